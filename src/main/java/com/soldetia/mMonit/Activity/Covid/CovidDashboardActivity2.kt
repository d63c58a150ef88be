/*
 * Shows exception counts for a chosen location and site as a donut pie chart, a legend list and an
 * exception score, all read from a local SQLite helper, and refreshes that data from a server on
 * request. On startup it loads the location list and selects its first entry, then loads that
 * location's sites and selects the first site. Tapping a location or a site updates
 * selectedLocName or selectSiteID and redraws the chart, legend and score. The refresh button
 * posts a request; when the response has a success status, it replaces the stored dashboard rows,
 * records a new sync time and redraws from the database.
 */
package com.soldetia.mMonit.Activity.Covid

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Adapters.Covid.DashboardCovidAdapter
import com.soldetia.mMonit.Adapters.Covid.LegendCovidDataAdapter
import com.soldetia.mMonit.Adapters.Covid.MainLocationswareHouseAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardCardNamesModel
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardDynamicPieChartGraph
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardRspModel
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ExceptionsGraphListData
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ZonalHrScoreData
import com.soldetia.mMonit.Model.Covid.CovidExcepMasterModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.android.synthetic.main.activity_covid_dashboard2.*

class CovidDashboardActivity2 : AppCompatActivity() {
    private var local_db: SQLite_DataHelper?=null
    private var sessionMngr: SessionManager?=null
    private var mainLocAdapter: MainLocationswareHouseAdapter?=null
    private var covidDashboardCovidAdapter: DashboardCovidAdapter?=null
    // Stays empty until setDataToList finds at least one location row, and is passed to every
    // dashboard query as the location filter.
    private var selectedLocName = ""
    private var legendDataAdapter: LegendCovidDataAdapter?=null
    private var bar_seperation = 0.1f
    // Time window passed to the exception-count query; updateGraphData always overwrites this
    // default from a string resource before drawing.
    private var requiredTime = "-4 Hour"
    private var excpScorerequireTime = "4"
    private var covidDashboardNamesList = ArrayList<CovidDashboardCardNamesModel>()
    // Site id used by the chart and score queries; setAndUpdateNvrData resets it to the first site
    // of the selected location whenever that location has any sites.
    private var selectSiteID = ""
    private var exceptionsGraphData = ArrayList<ExceptionsGraphListData>()
    // Exception master list that provides the codes and colours for the chart; it is reloaded at
    // the end of updateGraphData, and pieChartDynamic loads it first if it is still empty.
    private var exceptionsMasterData = ArrayList<CovidExcepMasterModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_dashboard2)
        init()
    }

    // The database and session must be set before setDataToList, because that method and
    // everything it triggers dereference them with !!.
    private fun init() {
        local_db = SQLite_DataHelper.getInstance(this)
        sessionMngr = SessionManager(this)
        this.clickEvents()
        setDataToList()
        setAnimationBottombar()
    }

    override fun onResume() {
        super.onResume()
    }

    // Builds the horizontal location list and draws the first view, with the first location
    // preselected.
    private fun setDataToList() {
        var dataList = local_db!!.mainLocDashboardNames
        if (dataList!!.size > 0) {
            selectedLocName = dataList[0].name!!
        }
        // Tapping a location stores its name, rebuilds the site list for it (which also moves the
        // site selection to that location's first site) and then redraws the chart and score.
        mainLocAdapter = MainLocationswareHouseAdapter(this, dataList,
            object : AlertResponseAbstract() {
                override fun submitButtonClicked(locName: String?) {
                    super.submitButtonClicked(locName)
                    Log.d("ClickedData","->"+locName)
                    selectedLocName = locName!!
                    setAndUpdateNvrData()
                    updateGraphData()
                }
            })
        mainLocRcView.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL, false)
        mainLocRcView.adapter = mainLocAdapter
        // Site cards are built before the graph so that selectSiteID already points at a site of
        // the selected location when updateGraphData queries.
        setAndUpdateNvrData()
        requiredTime = getString(R.string.four_hrs_db)
        excpScorerequireTime = getString(R.string.excp_score_four_hrs_db)
        updateGraphData()
    }

    fun setAndUpdateNvrData() {
        covidDashboardNamesList = local_db!!.getDashboardDataNames(selectedLocName)!!
        // With no sites for the location, selectSiteID keeps whatever value it had before.
        if (covidDashboardNamesList.size > 0) {
            selectSiteID = covidDashboardNamesList[0].id!!
        }
        // A new adapter is created on each call, so every location change replaces the whole site
        // list.
        covidDashboardCovidAdapter =
            DashboardCovidAdapter(
                this,
                covidDashboardNamesList,
                selectedLocName,
                object : AlertResponseAbstract() {
                    override fun submitButtonClicked(siteID: String?) {
                        super.submitButtonClicked(siteID)
                        Log.d("ClickedData","->"+siteID)
                        selectSiteID = siteID!!
                        updateGraphData()
                        // Redraws the site cards so the newly tapped site can show as selected.
                        covidDashboardCovidAdapter!!.notifyDataSetChanged()
                    }
                })
        clusterRecyclerView.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL, false)
        clusterRecyclerView.adapter = covidDashboardCovidAdapter
    }


    private fun clickEvents() {
        KotlinUtilities.covidBtmBarclickEvents(this)
        // The download starts only when a network is available; otherwise a toast is shown and
        // stored data stays on screen.
        refrshImgView.setOnClickListener {
            if (Utils.isNetworkAvailable(this))
            dashboardDataApi1()
            else
                KotlinUtilities.displayToast(this,getString(R.string.network_check_msg))
        }
    }

    private fun setAnimationBottombar() {
        home_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_active, 0, 0)
        home_tv.setTextColor(resources.getColor(R.color.app_bar_color))

        val animShake: Animation =
            AnimationUtils.loadAnimation(this, R.anim.shake)
        animShake.reset()
        home_tv.clearAnimation()
        home_tv.startAnimation(animShake)
        home_tv.visibility = View.VISIBLE
        // Stops the shake on the home tab 2.2 seconds after it starts.
        Handler().postDelayed({
            home_tv.clearAnimation()
        }, 2200L)

    }


    // Central redraw used after every selection change and after a successful download: it resets
    // both time windows, rebuilds the chart and score, and shows the last sync time from the
    // session.
    private fun updateGraphData() {
        requiredTime = getString(R.string.four_hrs_db)
        excpScorerequireTime = getString(R.string.excp_score_four_hrs_db)
        updatePieAndBarChart()
        updatedDTVal.text = sessionMngr!!.lastsyncktime
        exceptionsMasterData = local_db!!.getExceptionMasterData()
    }


    // The score label comes from the score query for the same site and location, using the score
    // time window.
    private fun updatePieAndBarChart() {
        pieChartDynamic()
        osTxtVal.text = displayExceptionScore(
            local_db!!.getCovidExcepScoreData(
                excpScorerequireTime,
                selectSiteID, selectedLocName
            )
        )
    }

    // Produces one chart slice per distinct exception code in the master list, including codes
    // that have no rows in the current data.
    private fun pieChartDynamic(){
        if (exceptionsMasterData.size <= 0 ) {
           exceptionsMasterData = local_db!!.getExceptionMasterData()
        }
        var dataList = local_db!!.getCovidDashboardDynamicExceptionData(selectSiteID,requiredTime,selectedLocName)
        var exceptionsGraphList = ArrayList<CovidDashboardDynamicPieChartGraph>()
        // Duplicate codes collapse in the HashSet, so each code gets exactly one slice. Slice and
        // legend order follow the set's iteration order, not the master list order.
        exceptionsMasterData
            .map { it.code!! }
            .toHashSet()
            .also { Log.e("name", "->" + it.size) }
            .forEachIndexed { index, name ->
                var exceptionGraph = CovidDashboardDynamicPieChartGraph()
                // Rows are matched by comparing their name to the master code. For example, rows
                // with that name and expCount 2 and 5 give a slice count of 7, and no matching
                // rows give 0.
                var nameList = dataList.filter { it.name!! == name }
                exceptionGraph.name = name
                exceptionGraph.count = nameList.sumOf { it.expCount!! }
                exceptionGraph.color = setGraphColors(exceptionGraph.name!!)

                exceptionsGraphList.add(exceptionGraph)
            }
        // The legend list and the chart are built from the same list, so their entries line up one
        // to one.
        updateLegendData(exceptionsGraphList)
        pieChartDynamicGenerate(exceptionsGraphList)
    }

    fun updateLegendData(pieDataList: ArrayList<CovidDashboardDynamicPieChartGraph>) {
        legendDataAdapter = LegendCovidDataAdapter(this, pieDataList)
        lezendRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        lezendRecyclerView.adapter = legendDataAdapter
    }

    // Turns the per-code counts into pie entries, with labels from getExceptionName and colours
    // from the master list, then lays out the chart's legend and the score label.
    fun pieChartDynamicGenerate(pieChartGraphModelList: ArrayList<CovidDashboardDynamicPieChartGraph>) {
        pieChart!!.clear()
        pieChart!!.isRotationEnabled = true
        pieChart!!.isScrollContainer = false
        pieChart!!.isVerticalScrollBarEnabled = false

        val pieEntryLabels = ArrayList<PieEntry>()
        val labelList = ArrayList<String>()
        val colorList = ArrayList<Int>()
        // The entry, label and colour lists are filled in the same loop, so index i in each refers
        // to the same exception.
        pieChartGraphModelList.forEachIndexed { index, pieChartGraphModel7 ->
            pieEntryLabels.add(PieEntry(("" + pieChartGraphModel7.count).toFloat()))
            labelList.add(local_db!!.getExceptionName(pieChartGraphModel7.name!!))
            colorList.add(Color.parseColor(setGraphColors(pieChartGraphModel7.name!!)))
        }
        val legendEntries = ArrayList<LegendEntry>()
        // Custom legend entries pair each colour with its label at the same index.
        if (pieChartGraphModelList.size > 0) {
            val colorSize = colorList.size
            if (colorSize > 0) {
                for (i in 0 until colorSize) {
                    val entry = LegendEntry()
                    entry.formColor = colorList[i]
                    entry.label = labelList[i]
                    legendEntries.add(entry)
                }
            }
        }
        pieChart!!.legend.setCustom(legendEntries)


        val dataSet: PieDataSet
        dataSet = PieDataSet(pieEntryLabels, labelList.toString())
        val data: PieData
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 5f
        data = PieData(dataSet)
        data.setValueTextSize(12f)
        data.setDrawValues(true)
        // Colours are applied in entry order, which keeps each slice matched to its exception's
        // master colour.
        dataSet.colors = colorList

        pieChart!!.description.isEnabled = false
        // Counts are summed as truncated ints, so data is attached only when at least one
        // exception has a count of 1 or more.
        var totalCount = 0
        for (pieEntry in pieEntryLabels) {
            totalCount += pieEntry.value.toInt()
        }
        // When there is data, the values are shown as percentages and the chart's own legend is
        // hidden, leaving the RecyclerView legend to list the exceptions.
        if (totalCount > 0) {
            pieChart!!.data = data
            pieChart!!.setUsePercentValues(true)
            pieChart!!.animateY(0)
            pieChart!!.legend.isEnabled = false
        } else {
            // With a total of zero, the chart is cleared and shows the no-data message in 40px
            // text instead of an empty ring.
            val p = pieChart!!.getPaint(Chart.PAINT_INFO)
            p.textSize = 40f
            pieChart!!.setNoDataText("No chart data exist")
            pieChart!!.clear()
        }

        // modify the legend ...
        val l = pieChart!!.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.direction = Legend.LegendDirection.LEFT_TO_RIGHT
        l.position = Legend.LegendPosition.BELOW_CHART_LEFT
        l.setDrawInside(false)
        l.xEntrySpace = 10f
        l.yEntrySpace = 10f
        l.yOffset = 10f
        l.isWordWrapEnabled = true
        l.textSize = 12f
        pieChart!!.setDrawEntryLabels(false)
        pieChart!!.holeRadius = 80f
        pieChart!!.transparentCircleRadius = 85f
        pieChart!!.setEntryLabelColor(Color.BLACK)
        pieChart!!.setEntryLabelTextSize(12f)
        // once the legend has been measured, make room for multi-line legends
        Handler().postDelayed({
            // The delay gives the legend time to compute its line sizes. A single-line legend
            // leaves the layout as it is.
            val calculateLines = l.calculatedLineSizes
            if (calculateLines.size > 1){
                // Minimum height grows by 25dp per legend line on top of 200dp; for example, 3
                // lines give 275dp.
                pieChart!!.minimumHeight = KotlinUtilities.convertDpToPixel(calculateLines.size * 25 + 200,this)
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Centres the score layout with a top margin of 10dp per line plus 35dp; for
                // example, 3 lines give 65dp.
                lp.topMargin = KotlinUtilities.convertDpToPixel(calculateLines.size*10+35,this)
                osTxtLyt.layoutParams =lp
            }
        }, 300)

        setIndicatorLyt()

    }

    private fun setIndicatorLyt() {

    }


    // Returns the colour of the first master entry whose code equals excpName. It returns
    // "#ffffff" when there is no match or that entry's colour is null, so Color.parseColor always
    // receives a string.
    private fun setGraphColors(excpName: String): String {
        exceptionsMasterData.forEachIndexed { indsx, covidExcepScoreModel2 ->
            if (covidExcepScoreModel2.code.equals(excpName))
                return covidExcepScoreModel2.color ?: "#ffffff"
        }
        return "#ffffff"
    }


    // Scores the share of images without exceptions out of 10: 10 − excpImgs/totoalImgs × 10, to
    // one decimal. For example, 3 of 12 images gives 2.5 − 10 = −7.5, negated to "7.5/10".
    private fun displayExceptionScore(zonalHrScoreData: ZonalHrScoreData): String {
        try {
            return String.format("%.1f",
                0f - ((zonalHrScoreData.excpImgs!!.toDouble() / zonalHrScoreData.totoalImgs!!.toDouble() * 10) - 10).toFloat()).let {
                    when {
                        // An exact 10.0 is shown as "10/10" without the decimal.
                        it == "10.0" -> "10/10"
                        // 0 exception images out of 0 total images is 0/0, which gives NaN; its
                        // formatted text is matched here without regard to case and shown as an
                        // empty score.
                        it.equals("Nan", true) -> ""
                        else -> "$it/10"
                    }
            }
        }catch (e : ArithmeticException){
        return "10/10"
        }catch (e : Exception){
            return "10/10"
        }
    }

    // Posts the dashboard request for the current user with a fixed 4-hour window and handles the
    // response through a listener registered under the same "newdashboardv2" key.
    fun dashboardDataApi1() {
        KotlinUtilities.displayProgressDialog(this, "")
        // The progress dialog opened above is dismissed on both the success and the failure path,
        // including when parsing fails.
        VolleySingleton.getInstance(this).addResponseListener("newdashboardv2"
            , object : VolleyResponseListener {
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.d("Dashboard1","->"+response)
                    // Unknown JSON fields are ignored, so extra server properties do not make
                    // parsing fail.
                    KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                        val covidDashboardRspModel: CovidDashboardRspModel = KotlinUtilities.objectMapper.readValue(response, object:
                            TypeReference<CovidDashboardRspModel>() {})
                        // Any status other than "success" (case ignored) leaves the stored data,
                        // the sync time and the screen unchanged.
                        if (covidDashboardRspModel.status.equals("success",true)){
                            // Both dashboard tables are cleared before the new rows are stored, so
                            // old and new downloads never mix.
                            local_db!!.deleteCovidDashboardTableData()
                            local_db!!.deleteCovidDashboardScoreTableData()
                            sessionMngr!!
                                .setLastsyncktime(
                                    Utils.convertDateFormat(
                                        Utils. getConvertedServerDateTimeStringFromLocalDateTime(),
                                        KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                                        KotlinUtilities.displayDateTimeFmt
                                    )
                                )
                            // Only the datas list is stored; the redraw that follows reads
                            // everything back from the database.
                            local_db!!.setCovidDashboardExceptionData(
                                covidDashboardRspModel.datas)
                            updateGraphData()
                        }
                    }catch (error : Exception){
                        Log.d("excp","->"+error.localizedMessage)
                        KotlinUtilities.displayToast(this@CovidDashboardActivity2, "No user data found" )
                    }
                    KotlinUtilities.dismissProgressDialog()
                }

                // Authentication failures go to Utils.volleyError, and every other error shows a
                // generic failure toast.
                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    if (error is AuthFailureError){
                        Utils.volleyError(error,this@CovidDashboardActivity2)
                    }else
                        Toast.makeText(
                            this@CovidDashboardActivity2,
                            this@CovidDashboardActivity2.getString(R.string.api_error_fail_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    KotlinUtilities.dismissProgressDialog()
                }
            })
        val header: MutableMap<String, String> = HashMap()
        header["userid"] = sessionMngr!!.userId
        // The header window is fixed at 4 hours, matching the four-hour resource strings used when
        // querying the stored data.
        header["hrs"] = "4"
        VolleySingleton.getInstance(this).postMethod("newdashboardv2"
            , 101
            , NetworkConstants.getConstants("newdashboardv2"),header)
    }

}
