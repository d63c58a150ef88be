/*
 * Shows exception statistics for a chosen location and site as a pie chart, a grouped bar chart
 * and a score out of ten, all read from the local SQLite store. Startup builds a horizontal list
 * of locations; picking a location rebuilds the site list for it and redraws, and picking a site
 * redraws for that site. Every redraw reads the shared fields selectedLocName, selectSiteID,
 * requiredTime and excpScorerequireTime, while exceptionsMasterData supplies both the pie
 * categories and the colour of each exception code. The radio buttons change only the time-window
 * strings and redraw from local data. The refresh button posts a request, replaces the local
 * tables with the response and redraws.
 */
package com.soldetia.mMonit.Activity.Covid

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Adapters.Covid.DashboardCovidAdapter
import com.soldetia.mMonit.Adapters.Covid.MainLocationswareHouseAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardCardNamesModel
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardDynamicPieChartGraph
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardRspModel
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ExceptionsGraphListData
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.IndividualExceptionData
import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.ZonalHrScoreData
import com.soldetia.mMonit.Model.Covid.CovidExcepMasterModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.KotlinUtilities.convertDpToPixel
import com.soldetia.mMonit.Utility.KotlinUtilities.covidBtmBarclickEvents
import com.soldetia.mMonit.Utility.KotlinUtilities.dismissProgressDialog
import com.soldetia.mMonit.Utility.KotlinUtilities.displayDateTimeFmt
import com.soldetia.mMonit.Utility.KotlinUtilities.displayProgressDialog
import com.soldetia.mMonit.Utility.KotlinUtilities.displayToast
import com.soldetia.mMonit.Utility.KotlinUtilities.getLanguageBasedKey
import com.soldetia.mMonit.Utility.KotlinUtilities.getLanguageData
import com.soldetia.mMonit.Utility.KotlinUtilities.objectMapper
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import kotlinx.android.synthetic.main.activity_covid_dashboard.*

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class CovidDashboardActivity : BaseActivity() {
    /**
     * Accessed with !! everywhere, so init must assign it before any list, chart or network method
     * runs.
     */
    private var local_db: SQLite_DataHelper? = null
    private var sessionMngr: SessionManager? = null
    private var selectedLocName = ""
    /**
     * Serves both as the x offset between bars of one time slot and as the bar width, so
     * neighbouring bars in a slot touch; with 0.1, the bars of slot 2 sit at 2.0, 2.1, 2.2 and so
     * on.
     */
    private var bar_seperation = 0.1f
    /**
     * Time-window argument for the pie and bar queries; setDataToList and updateGraphData
     * overwrite it from string resources, and the 24-hour choice sets it to an empty string.
     */
    private var requiredTime = "-4 Hour"
    /**
     * Time-window argument for the score query; the radio handler changes it together with
     * requiredTime so the score matches the charts.
     */
    private var excpScorerequireTime = "4"
    /**
     * Sites of the selected location; setAndUpdateNvrData replaces it, and the first entry gives
     * the default selectSiteID.
     */
    private var covidDashboardNamesList: ArrayList<CovidDashboardCardNamesModel>? = ArrayList()
    private var covidDashboardCovidAdapter: DashboardCovidAdapter? = null
    private var mainLocAdapter: MainLocationswareHouseAdapter? = null
    /**
     * Site whose data is charted; it keeps its previous value when a location has no sites.
     */
    private var selectSiteID = ""
    /**
     * Bar-chart rows, one per time slot, each holding that slot's per-exception counts; reloaded
     * on every bar redraw.
     */
    private var exceptionsGraphData: ArrayList<ExceptionsGraphListData>? = ArrayList()
    /**
     * Exception codes with their colours; pie slices are built from its distinct codes and
     * setGraphColors looks colours up in it.
     */
    private var exceptionsMasterData: ArrayList<CovidExcepMasterModel>? = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_dashboard)
        init()
    }

    /**
     * local_db and sessionMngr are assigned first because setDataToList, called next, queries
     * both.
     */
    private fun init() {
        local_db = SQLite_DataHelper.getInstance(this)
        sessionMngr = SessionManager(this)
        clickEvents()
        setDataToList()
        setAnimationBottombar()
        mainLocTxt.text = getLanguageBasedKey(getLanguageData(this).dshMyLocSTtl, "My Locations")
        myLocTxt.text = getLanguageBasedKey(getLanguageData(this).dshNVRSTtl, "NVR's")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds the location list and makes its first name the default selection; when there are no
     * locations, selectedLocName stays empty and the site and chart queries run with "".
     */
    private fun setDataToList() {
        val mainLocDashboardNames = local_db!!.mainLocDashboardNames
        if (mainLocDashboardNames!!.size > 0) {
            selectedLocName = mainLocDashboardNames[0].name!!
        }
        mainLocAdapter =
            MainLocationswareHouseAdapter(this, mainLocDashboardNames, object : AlertResponseAbstract() {
                // Reloads the site list before redrawing, so the charts show the first site of the
                // newly picked location rather than a site of the old one.
                override fun submitButtonClicked(location: String?) {
                    super.submitButtonClicked(location)
                    Log.d("ClickedData", "->$location")
                    selectedLocName = location!!
                    setAndUpdateNvrData()
                    updateGraphData()
                }
            })
        mainLocRcView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mainLocRcView.adapter = mainLocAdapter
        setAndUpdateNvrData()
        requiredTime = getString(R.string.four_hrs_db)
        excpScorerequireTime = getString(R.string.excp_score_four_hrs_db)
        updateGraphData()
    }


    /**
     * Rebuilds the site list for selectedLocName and points selectSiteID at its first site; the
     * adapter also receives the location name along with the list.
     */
    fun setAndUpdateNvrData() {
        covidDashboardNamesList = local_db!!.getDashboardDataNames(selectedLocName)
        if (covidDashboardNamesList!!.size > 0) {
            selectSiteID = covidDashboardNamesList!![0].id!!
        }
        covidDashboardCovidAdapter = DashboardCovidAdapter(
            this,
            covidDashboardNamesList!!,
            selectedLocName,
            object : AlertResponseAbstract() {
                // Redraws for the clicked site, then notifies the adapter so every site row is
                // rebound after the selection changes.
                override fun submitButtonClicked(id: String?) {
                    super.submitButtonClicked(id)
                    Log.d("ClickedData", "->$id")
                    selectSiteID = id!!
                    updateGraphData()
                    covidDashboardCovidAdapter!!.notifyDataSetChanged()
                }
            })
        clusterRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        clusterRecyclerView.adapter = covidDashboardCovidAdapter
    }

    /**
     * Sets up the bottom bar, the refresh button and the time-window radio group.
     */
    private fun clickEvents() {
        covidBtmBarclickEvents(this@CovidDashboardActivity)
        refrshImgView.setOnClickListener {
            // Refresh only starts the request when a network is available; otherwise it shows a
            // toast and leaves the charts as they are.
            if (Utils.isNetworkAvailable(this@CovidDashboardActivity)) {
                dashboardDataApi1()
            } else {
                val networkCheckMsg = getString(R.string.network_check_msg)
                displayToast(this@CovidDashboardActivity, networkCheckMsg)
            }
        }
        // Each choice sets both window strings and redraws from the local database without any
        // network call.
        graphhrsradioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.eightRBtn -> {
                    requiredTime = getString(R.string.eight_hrs_db)
                    excpScorerequireTime = getString(R.string.excp_score_eight_hrs_db)
                    updatePieAndBarChart()
                }
                // This branch compares against fourRbtn's id from the com.soldetia.mmonitwarehouse
                // R class rather than the imported R.
                com.soldetia.mmonitwarehouse.R.id.fourRbtn -> {
                    requiredTime = getString(R.string.four_hrs_db)
                    excpScorerequireTime = getString(R.string.excp_score_four_hrs_db)
                    updatePieAndBarChart()
                }
                R.id.tfourRBtn -> {
                    // An empty requiredTime is what the pie and bar queries receive for the
                    // 24-hour window, while the score query still gets its own resource string.
                    requiredTime = ""
                    excpScorerequireTime = getString(R.string.excp_score_tfour_hrs_db)
                    updatePieAndBarChart()
                }
                R.id.twelveRBtn -> {
                    requiredTime = getString(R.string.twelve_hrs_db)
                    excpScorerequireTime = getString(R.string.excp_score_twelve_hrs_db)
                    updatePieAndBarChart()
                }
            }
        }
    }

    /**
     * Marks the home tab active, plays the shake animation on it and clears the animation 2200 ms
     * later through a Handler bound to the main thread.
     */
    private fun setAnimationBottombar() {
        home_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_active, 0, 0)
        home_tv.setTextColor(resources.getColor(R.color.app_bar_color))

        //////////Animation on Bottom Bar
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
        shake.reset()
        home_tv.clearAnimation()
        home_tv.startAnimation(shake)
        home_tv.visibility = View.VISIBLE
        android.os.Handler().postDelayed({ home_tv.clearAnimation() }, 2200)

    }

    /**
     * Each location or site change and each successful full refresh returns the view to the 4-hour
     * window. It resets both strings and clicks fourRbtn so the radio group shows the same window.
     * The click fires the checked-change listener only if the button was not already checked, so
     * the charts can be drawn once or twice here. The last sync time is then shown and the
     * exception master list is reloaded.
     */
    private fun updateGraphData() {
        requiredTime = getString(R.string.four_hrs_db)
        excpScorerequireTime = getString(R.string.excp_score_four_hrs_db)
        fourRbtn.performClick()
        updatePieAndBarChart()
        updatedDTVal.setText(sessionMngr!!.lastsyncktime)
        exceptionsMasterData = local_db!!.exceptionMasterData
    }

    /**
     * Order matters: the pie draw loads exceptionsMasterData if it is empty, so the bar colours
     * looked up afterwards can find their codes; the score text is set even when barChartDynamic
     * has hidden it.
     */
    private fun updatePieAndBarChart() {
        pieChartDynamic()
        barChartDynamic()
        osTxtVal.text =
            displayExceptionScore(local_db!!.getCovidExcepScoreData(excpScorerequireTime, selectSiteID, selectedLocName))
    }

    /**
     * Makes one slice per distinct master code by summing expCount over the rows whose name equals
     * that code. With codes {A, B} and rows A=3, A=2, B=0, the result is A=5 and B=0. Rows whose
     * name matches no master code are dropped, and the HashSet leaves slice order unspecified.
     */
    private fun pieChartDynamic() {
       /***************************************************
         * helper method this is use for pie chart generate
         */
        if (exceptionsMasterData!!.size <= 0) {
            exceptionsMasterData = local_db!!.exceptionMasterData
        }
        val getCovidDashboardExceptionData =
            local_db!!.getCovidDashboardDynamicExceptionData(selectSiteID, requiredTime, selectedLocName)

        val list = ArrayList<CovidDashboardDynamicPieChartGraph>()
        val list1 = ArrayList<String>()
        for (model in exceptionsMasterData!!) {
            list1.add(model.code!!)
        }
        val mySet = HashSet<String>(list1)
        Log.e("name", "->" + mySet.size)
        for (name in mySet) {
            val covidDashboardDynamicPieChartGraph = CovidDashboardDynamicPieChartGraph()
            val data = ArrayList<IndividualExceptionData>()
            for (individualData in getCovidDashboardExceptionData) {
                if (individualData.name!!.equals(name)) {
                    data.add(individualData)
                }
            }
            covidDashboardDynamicPieChartGraph.name = (name)
            var count = 0
            for (datas in data) {
                count += datas.expCount!!
            }
            covidDashboardDynamicPieChartGraph.count = (count)
            list.add(covidDashboardDynamicPieChartGraph)
        }
        pieChartDynamicGenerate(list)
    }

    /**
     * Draws the pie from the prepared counts and builds a custom legend from the same
     * index-aligned lists of colours and display names, so entry i of each list belongs to the
     * same exception.
     */
    fun pieChartDynamicGenerate(pieChartGraphModelList: ArrayList<CovidDashboardDynamicPieChartGraph>) {
        pieChart.clear()
        pieChart.isRotationEnabled = true
        pieChart.isScrollContainer = false
        pieChart.isVerticalScrollBarEnabled = false
        val pieEntries = ArrayList<PieEntry>()
        val graphXAxislabels = ArrayList<String>()
        val colorlist = ArrayList<Int>()
        for (data in pieChartGraphModelList) {
            pieEntries.add(PieEntry(data.count.toString().toFloat()))
            // The legend shows the display name from getExceptionName, not the raw code.
            graphXAxislabels.add(local_db!!.getExceptionName(data.name!!))
            colorlist.add(Color.parseColor(setGraphColors(data.name!!)))
        }
        val labels = ArrayList<LegendEntry>()
        // Legend entries pair colorlist[i] with graphXAxislabels[i]; both lists were filled in the
        // same loop, so their sizes match.
        if (pieChartGraphModelList.size > 0) {
            for (i in colorlist.indices) {
                val entry = LegendEntry()
                entry.formColor = colorlist[i]
                entry.label = graphXAxislabels[i]
                labels.add(entry)
            }
        }
        pieChart.legend.setCustom(labels)
        val dataSet = PieDataSet(pieEntries, graphXAxislabels.toString())
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 5f
        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        data.setDrawValues(false)
        dataSet.colors = colorlist
        pieChart.description.isEnabled = false
        var totalCount = 0
        // Adds up the truncated slice values; a total of 0, including an empty list, shows the
        // no-data message instead of a pie made only of zero slices.
        for (j in pieEntries.indices) {
            totalCount += pieEntries[j].value.toInt()
        }
        if (totalCount > 0) {
            //Add values to graph
            pieChart.data = data
            // Slices are drawn as percentages of the total, but setDrawValues(false) keeps the
            // values from appearing on the chart.
            pieChart.setUsePercentValues(true)
            pieChart.animateY(0)
            pieChart.legend.isEnabled = true
        } else {
            // Enlarges the info paint so the no-data message is drawn at 40 px.
            val p = pieChart.getPaint(Chart.PAINT_INFO)
            p.textSize = 40f
            pieChart.setNoDataText(
                getLanguageBasedKey(
                    getLanguageData(this).dshNChrtDExstMsg,
                    "No chart data exist"
                )
            )
            pieChart.clear()
        }
        //get legend object
        val legend = pieChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
        legend.position = Legend.LegendPosition.BELOW_CHART_LEFT
        legend.setDrawInside(false)
        legend.xEntrySpace = 10f
        legend.yEntrySpace = 10f
        legend.yOffset = 10f
        legend.isWordWrapEnabled = true
        legend.textSize = 12f
        //remove inside labels
        pieChart.setDrawEntryLabels(false)
        // Both radii are percentages of the pie radius, so only a thin ring shows around a large
        // empty centre.
        pieChart.holeRadius = 80f
        pieChart.transparentCircleRadius = 85f
        //Set color and size of value text
        pieChart.setEntryLabelColor(Color.BLACK)
        pieChart.setEntryLabelTextSize(12f)
        // The line count is read 300 ms later, after the chart has had the chance to lay out its
        // legend. When the legend wraps, the chart's minimum height grows by 25 dp per line and
        // the score layout moves down. For example, 3 lines give a minimum height of 275 dp and a
        // top margin of 65 dp.
        Handler().postDelayed({
            val line_sizes = legend.calculatedLineSizes
            val lines = line_sizes.size
            if (lines > 1) {
                //calculate height of pie chart
                pieChart.minimumHeight = convertDpToPixel(200 + 25 * lines, this@CovidDashboardActivity)
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                layoutParams.topMargin = convertDpToPixel(10 * lines + 35, this@CovidDashboardActivity)
                osTxtLyt.layoutParams = layoutParams
            }
        }, 300)
        // Hides both colour-indicator layouts on every pie draw.
        setIndicatorLyt()
    }

    /**
     * Draws one group of bars per time slot, with slot index n and bar index i giving x = n + i *
     * bar_seperation; slot 1 with three exceptions gives x = 1.0, 1.1 and 1.2. Bars stay inside
     * their slot only while a slot has at most 10 exceptions, because i = 10 reaches n + 1.
     * Entries are grouped by exception name in map, and each name becomes its own coloured
     * BarDataSet. When there are no slots at all, both charts show the no-data text and the score
     * is hidden.
     */
    private fun barChartDynamic() {
        exceptionsGraphData =
            local_db!!.getCovidExcepGraphDynamicData(requiredTime, selectSiteID, selectedLocName)
        if (exceptionsGraphData!!.size > 0) {
            osTxtVal.visibility = View.VISIBLE
            bar_chart.visibility = View.VISIBLE
            pieChart.visibility = View.VISIBLE
            bar_chart.clear()
            bar_chart.setDrawBarShadow(false)
            bar_chart.setDrawValueAboveBar(true)
            bar_chart.description.isEnabled = false
            bar_chart.setMaxVisibleValueCount(60)

            bar_chart.setPinchZoom(true)
            // Scaling stays off until a dataset is actually set below.
            bar_chart.setScaleEnabled(false)
            bar_chart.setDrawGridBackground(false)

            bar_chart.legend.isEnabled = false
            val xAxis = bar_chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Rotates the date labels to vertical so the "dd,HH:mm" strings do not overlap.
            xAxis.labelRotationAngle = -90f
            xAxis.setDrawGridLines(false)
            xAxis.granularity = 1f
            val leftAxis = bar_chart.axisLeft
            leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            leftAxis.spaceTop = 15f
            leftAxis.axisMinimum = 0f
            // Left-axis labels are truncated to whole numbers because the counts are integers.
            leftAxis.valueFormatter =
                IAxisValueFormatter { value, axis -> value.toInt().toString() }
            val rightAxis = bar_chart.axisRight
            rightAxis.setDrawGridLines(false)
            rightAxis.spaceTop = 15f
            rightAxis.axisMinimum = 0f
            rightAxis.isEnabled = false

//entries
            val entries = ArrayList<BarEntry>()
            val colorList = ArrayList<Int>()
            val map: MutableMap<String, ArrayList<BarEntry>> = HashMap()
            val graphXAxislabels = ArrayList<String>()
            var count = 0
            try {
                for ((n, data) in exceptionsGraphData!!.withIndex()) {
                    // Counts the slots that have no exceptions; only when every slot is empty does
                    // the bar chart switch to the no-data text, and the dataset block below is
                    // then skipped.
                    if (data.exceptionData!!.size == 0) {
                        count++
                        if (count == exceptionsGraphData!!.size) {
                            hideBarChartLyt()
                        }
                    }
                    for ((i, exceptionData) in data.exceptionData!!.withIndex()) {
                        val x = n + i * bar_seperation
                        val y = exceptionData.expCount!!.toFloat()
                        entries.add(BarEntry(x, y))
                        colorList.add(Color.parseColor(setGraphColors(exceptionData.name!!)))
                        // Each BarEntry also goes into its exception's list in map, so one
                        // exception's bars across all slots share one dataset and one colour.
                        map.getOrPut(exceptionData.name!!) { ArrayList() }.add(entries.last())
                    }
                    // One label per slot, taken from the slot's "to" time in server format and
                    // shown as "dd,HH:mm".
                    graphXAxislabels.add(
                        Utils.convertDateFormat(
                            data.to,
                            KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                            "dd,HH:mm"
                        )
                    )
                }
            } catch (e: NumberFormatException) {
                // A NumberFormatException ends the loop early; whatever entries were collected
                // before it are still charted when not every slot was empty.
                e.printStackTrace()
            }
            if (count != exceptionsGraphData!!.size) {
                val barDataSets: MutableList<IBarDataSet> = ArrayList()
                // HashMap iteration order decides dataset order, but the position of each bar
                // comes only from its own x value.
                for ((key, value) in map) {
                    val set1: BarDataSet
                    set1 = BarDataSet(value, key)
                    set1.colors = arrayListOf(Color.parseColor(setGraphColors(key)))
                    barDataSets.add(set1)
                }
                val data = BarData(barDataSets)
                bar_chart.setScaleEnabled(true)
                data.isHighlightEnabled = false
                data.setValueTextSize(10f)
                data.setDrawValues(false)
                // Width equal to the x step makes the bars of one slot sit side by side with no
                // gap.
                data.barWidth = bar_seperation
                data.setValueFormatter(DefaultValueFormatter(0))
                val yAxis = bar_chart.axisLeft
                yAxis.isGranularityEnabled = true
                yAxis.granularity = 1f
                bar_chart.data = data
                // Maps an x value back to its slot label by truncation, so x = 2.3 shows slot 2's
                // time; any index past the label list shows "0".
                bar_chart.xAxis.valueFormatter = IAxisValueFormatter { value, axis ->
                    val i = value.toInt()
                    if (i < graphXAxislabels.size) {
                        graphXAxislabels[i]
                    } else {
                        "0"
                    }
                }
            }
        } else {
            val p1: Paint = bar_chart.getPaint(Chart.PAINT_INFO)
            p1.textSize = 40f
            bar_chart.setNoDataText(
                getLanguageBasedKey(
                    getLanguageData(this).dshNChrtDExstMsg,
                    "No chart data exist"
                )
            )
            // The pie drawn a moment earlier in updatePieAndBarChart is cleared here too, so both
            // charts show the no-data text.
            bar_chart.clear()

            val p: Paint = pieChart.getPaint(Chart.PAINT_INFO)
            p.textSize = 40f
            pieChart.setNoDataText(
                getLanguageBasedKey(
                    getLanguageData(this).dshNChrtDExstMsg,
                    "No chart data exist"
                )
            )
            pieChart.clear()
            osTxtVal.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the localized no-data message on the bar chart only; the pie chart and the score are
     * left as they are.
     */
    fun hideBarChartLyt() {
        val p1: Paint = bar_chart.getPaint(Chart.PAINT_INFO)
        p1.textSize = 40f
        bar_chart.setNoDataText(
            getLanguageBasedKey(
                getLanguageData(this).dshNChrtDExstMsg,
                "No chart data exist"
            )
        )
        bar_chart.clear()
    }

    private fun setIndicatorLyt() {
        colorsLinearLayout.visibility = View.GONE
        colorsLinearLayout1.visibility = View.GONE
    }

    /**
     * Returns the colour of the first master entry whose code equals excpName, and "#ffffff" when
     * no entry matches or its colour is null. The result goes straight to Color.parseColor, which
     * throws on a string it cannot parse.
     */
    private fun setGraphColors(excpName: String): String {
        for (i in exceptionsMasterData!!.indices) {
            if (exceptionsMasterData!![i].code.equals(excpName)) {
                return if (exceptionsMasterData!![i].color == null) "#ffffff" else exceptionsMasterData!![i].color!!
            }
        }
        return "#ffffff"
    }

    /**
     * Computes 10 - 10 * excpImgs / totoalImgs with one decimal, so fewer exception images give a
     * higher score. For example, 5 of 20 gives 0.25 * 10 - 10 = -7.5, negated to "7.5/10". Zero
     * exception images give "10.0", shown as "10/10". With 0 of 0 the result is NaN, which formats
     * as "NaN" and is shown as an empty string. Any exception, such as a null count, yields
     * "10/10".
     */
    private fun displayExceptionScore(zonalHrScoreData: ZonalHrScoreData): String {
        return try {
            val v =
                zonalHrScoreData.excpImgs!!.toDouble() / zonalHrScoreData.totoalImgs!!.toDouble() * 10 - 10
            val exceptionScoreCal = String.format(java.util.Locale.US, "%.1f", 0f - v.toFloat())
            if (exceptionScoreCal == "10.0") {
                "10/10"
            } else if (exceptionScoreCal.equals("Nan", ignoreCase = true)) {
                ""
            } else {
                "$exceptionScoreCal/10"
            }
        } catch (e: ArithmeticException) {
            "10/10"
        } catch (e: Exception) {
            "10/10"
        }
    }

    /**
     * Full refresh for the 4-hour window, posted with id 101. The listener is registered under
     * "newdashboardv2" before posting so the response has a handler. A "success" status clears the
     * dashboard and score tables, stores the last sync time in display format, saves the new data
     * and redraws. The progress dialog is dismissed on both success and failure.
     */
    fun dashboardDataApi1() {
        displayProgressDialog(this, "")
        VolleySingleton.getInstance(this).addResponseListener(
            "newdashboardv2",
            object : VolleyResponseListener {
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.d("Dashboard1", "->$response")
                    // Sets FAIL_ON_UNKNOWN_PROPERTIES to false on the shared objectMapper, so
                    // extra response fields are ignored rather than failing the parse.
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                        val model: CovidDashboardRspModel =
                            objectMapper.readValue(response, object : TypeReference<CovidDashboardRspModel>() {})
                        // Any other status leaves the local tables and charts unchanged; the
                        // dialog is still dismissed below.
                        if (model.status.equals("success", ignoreCase = true)) {
                            local_db!!.deleteCovidDashboardTableData()
                            local_db!!.deleteCovidDashboardScoreTableData()
                            sessionMngr!!.setLastsyncktime(
                                Utils.convertDateFormat(
                                    Utils.getConvertedServerDateTimeStringFromLocalDateTime(),
                                    KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                                    displayDateTimeFmt
                                )
                            )
                            local_db!!.setCovidDashboardExceptionData(model.datas)

                            updateGraphData()
                        }
                    } catch (e: Exception) {
                        Log.d("excp", "->" + e.localizedMessage)
                        displayToast(this@CovidDashboardActivity, "No user data found")
                    }
                    dismissProgressDialog()
                }

                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    // Authentication failures go to Utils.volleyError; every other error gets the
                    // generic failure toast.
                    if (error is AuthFailureError) {
                        Utils.volleyError(error, this@CovidDashboardActivity)
                    } else
                        Toast.makeText(
                            this@CovidDashboardActivity,
                            getString(R.string.api_error_fail_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    dismissProgressDialog()
                }
            })
        val map = HashMap<String, String>()
        map["userid"] = sessionMngr!!.userId!!
        map["hrs"] = "4"
        VolleySingleton.getInstance(this).postMethod(
            "newdashboardv2",
            101,
            NetworkConstants.getConstants("newdashboardv2"),
            map
        )
    }

    /**
     * Background variant for the 8-hour window (hrs "8", id 51). It shows no dialog, clears only
     * the dashboard table and keeps the score table. It saves the data without redrawing, and it
     * ignores failures.
     */
    fun dashboardDataApi2() {
        VolleySingleton.getInstance(this).addResponseListener(
            "newdashboardv2",
            object : VolleyResponseListener {

                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.d("Dashboard2", "->$response")
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                        val model: CovidDashboardRspModel =
                            objectMapper.readValue(response, object : TypeReference<CovidDashboardRspModel>() {})
                        if (model.status.equals("success", ignoreCase = true)) {
                            local_db!!.deleteCovidDashboardTableData()
                            sessionMngr!!.setLastsyncktime(
                                Utils.convertDateFormat(
                                    Utils.getConvertedServerDateTimeStringFromLocalDateTime(),
                                    KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                                    displayDateTimeFmt
                                )
                            )
                            local_db!!.setCovidDashboardExceptionData(model.datas)
                        }
                    } catch (e: Exception) {
                        Log.d("excp", "->" + e.localizedMessage)
                    }
                }

                // Failures are dropped without any message.
                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                }
            })
        val map = HashMap<String, String>()
        map["userid"] = sessionMngr!!.userId!!
        map["hrs"] = "8"
        VolleySingleton.getInstance(this).postMethod(
            "newdashboardv2", 51,
            NetworkConstants.getConstants("newdashboardv2"), map
        )
    }

    /**
     * Same as the 8-hour variant but sends hrs "12", and failures are passed to Utils.volleyError.
     */
    fun dashboardDataApi3() {
        VolleySingleton.getInstance(this).addResponseListener(
            "newdashboardv2",
            object : VolleyResponseListener {
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.d("Dashboard3", "->$response")
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                        val model: CovidDashboardRspModel =
                            objectMapper.readValue(response, object : TypeReference<CovidDashboardRspModel>() {})
                        if (model.status.equals("success", ignoreCase = true)) {
                            local_db!!.deleteCovidDashboardTableData()
                            sessionMngr!!.setLastsyncktime(
                                Utils.convertDateFormat(
                                    Utils.getConvertedServerDateTimeStringFromLocalDateTime(),
                                    KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                                    displayDateTimeFmt
                                )
                            )
                            local_db!!.setCovidDashboardExceptionData(model.datas)
                        }
                    } catch (e: Exception) {
                        Log.d("excp", "->" + e.localizedMessage)
                    }
                }

                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    Utils.volleyError(error, this@CovidDashboardActivity)
                }
            })
        val map = HashMap<String, String>()
        map["userid"] = sessionMngr!!.userId!!
        map["hrs"] = "12"
        VolleySingleton.getInstance(this).postMethod(
            "newdashboardv2", 51,
            NetworkConstants.getConstants("newdashboardv2"), map
        )
    }

    /**
     * Full refresh for the 24-hour window, posted with id 104. Like the 4-hour refresh it shows a
     * dialog, clears the dashboard and score tables, saves the data and redraws. It closes the
     * dialog only for callbacks carrying id 104.
     */
    fun dashboardDataApi4() {
        displayProgressDialog(this, "")
        VolleySingleton.getInstance(this).addResponseListener(
            "newdashboardv2",
            object : VolleyResponseListener {

                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.d("Dashboard4", "->$response")
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                        val model: CovidDashboardRspModel =
                            objectMapper.readValue(response, object : TypeReference<CovidDashboardRspModel>() {})
                        if (model.status.equals("success", ignoreCase = true)) {
                            local_db!!.deleteCovidDashboardTableData()
                            local_db!!.deleteCovidDashboardScoreTableData()
                            sessionMngr!!.setLastsyncktime(
                                Utils.convertDateFormat(
                                    Utils.getConvertedServerDateTimeStringFromLocalDateTime(),
                                    KotlinUtilities.SERVER_DATE_TIME_FORMAT,
                                    displayDateTimeFmt
                                )
                            )

                            local_db!!.setCovidDashboardExceptionData(model.datas)
                            updateGraphData()
                        }
                    } catch (e: Exception) {
                        Log.d("excp", "->" + e.localizedMessage)
                        displayToast(this@CovidDashboardActivity, "No user data found")
                    }
                    // The dialog opened by this method is closed only when the callback's url_id
                    // matches the 104 used in the post below.
                    if (url_id == 104) {
                        dismissProgressDialog()
                    }
                }

                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    if (url_id == 104) {
                        dismissProgressDialog()
                    }
                    displayToast(this@CovidDashboardActivity, getString(R.string.api_error_fail_msg))
                }
            })
        val map = HashMap<String, String>()
        map["userid"] = sessionMngr!!.userId!!
        map["hrs"] = "24"
        VolleySingleton.getInstance(this).postMethod(
            "newdashboardv2",
            104,
            NetworkConstants.getConstants("newdashboardv2"),
            map
        )
    }
}
