/*
 * Builds a search-filter screen from five lists read from the local SQLite helper: customer names,
 * categories, sub-categories, ticket statuses and ticket sources. makeJSONFormatForFilter packs
 * these lists into a JSON array of five titled groups, parses that array back into
 * SearchFilterModel objects and gives them to SearchFilterAdapter, which fills the RecyclerView.
 * The adapter reports checkbox choices through onClickCheckBox, which keeps one comma-joined
 * string per group in this activity's fields. Two date rows open a DatePickerDialog that writes a
 * day-month-year string into a TextView. The filter icon sends the five strings and both date
 * texts to FilterActivity, and the reset icon restarts this activity.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Adapters.SearchAdapter.SearchFilterAdapter
import com.soldetia.mMonit.Adapters.SearchAdapter.SearchFilterInterface
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.FilterModel.AlarmNameModel
import com.soldetia.mMonit.Model.FilterModel.CustomerNameModel
import com.soldetia.mMonit.Model.FilterModel.SearchFilterModel
import com.soldetia.mMonit.Model.FilterModel.SubCategoryModel
import com.soldetia.mMonit.Model.FilterModel.TicketSourceModel
import com.soldetia.mMonit.Model.FilterModel.TicketStatusModel
import com.soldetia.mMonit.R
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the click listener for the two toolbar icons and the two date rows, and as the
 * SearchFilterInterface callback that the adapter calls when a checkbox changes.
 */
class SearchActivity : BaseActivity(), View.OnClickListener, SearchFilterInterface {

    private var toolbar: Toolbar? = null
    private var local_db: SQLite_DataHelper? = null
    private var recyclerView: RecyclerView? = null
    private var searchFilterAdapter: SearchFilterAdapter? = null

    /**
     * Kept as a field so getDatePicker can see whether a dialog is already showing and refuse to
     * open a second one.
     */
    var datePickerDialog: DatePickerDialog? = null
    /**
     * Type codes passed to getDatePicker. Its when branches compare against the literals 1 and 2,
     * so changing these values without changing those branches would leave the picked date written
     * nowhere.
     */
    var forPlanDate = 1
    var forReopenTime = 2

    private lateinit var context: Context
    private lateinit var sessionManager: SessionManager
    private var reset_iv: android.widget.ImageView? = null
    private var filter_iv: android.widget.ImageView? = null

    /**
     * One selection per filter group, set only by onClickCheckBox and read when the filter icon is
     * tapped. An empty string means nothing is chosen in that group, and it is still sent to
     * FilterActivity as an empty extra.
     */
    private var cust_nameValue: String = ""
    private var tt_statusValue: String = ""
    private var tt_sourceValue: String = ""
    private var categoryValue: String = ""
    private var subCategoryValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Must run first, because makeJSONFormatForFilter uses local_db, context and recyclerView,
        // which are all assigned here. In the other order, the non-null assertions on those fields
        // would fail.
        idInit()
        makeJSONFormatForFilter()
    }

    /**
     * Sets up the context, database helper, session manager and toolbar, makes both icons visible,
     * and sends the clicks of the icons and date rows to onClick.
     */
    private fun idInit() {
        context = this@SearchActivity
        local_db = SQLite_DataHelper.getInstance(context)
        sessionManager = SessionManager(context)

        toolbar = findViewById(com.soldetia.mmonitwarehouse.R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar having run on the line before.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        filter_iv = findViewById(R.id.filter_iv)
        filter_iv!!.visibility = View.VISIBLE
        filter_iv!!.setOnClickListener(this)

        reset_iv = findViewById(R.id.reset_iv)
        reset_iv!!.visibility = View.VISIBLE
        reset_iv!!.setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.planDateLyt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ttReopenLyt).setOnClickListener(this)

        recyclerView = findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = layoutManager
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.filter_iv -> {
                // Only the first non-empty value, checked in the order customer name, status,
                // source, category, sub-category, has its leading comma stripped, because the
                // else-if chain stops there. For example, with an empty customer name and a status
                // of ",Open", only the status becomes "Open".
                if (cust_nameValue.isNotEmpty()) {
                    if (cust_nameValue.startsWith(",")) {
                        // replaceFirst removes one comma. Since startsWith has just matched, that
                        // comma is the leading one, so ",A,B" becomes "A,B".
                        cust_nameValue = Regex(",").replaceFirst(cust_nameValue, "")
                    }
                } else if (tt_statusValue.isNotEmpty()) {
                    if (tt_statusValue.startsWith(",")) {
                        tt_statusValue = Regex(",").replaceFirst(tt_statusValue, "")
                    }
                } else if (tt_sourceValue.isNotEmpty()) {
                    if (tt_sourceValue.startsWith(",")) {
                        tt_sourceValue = Regex(",").replaceFirst(tt_sourceValue, "")
                    }
                } else if (categoryValue.isNotEmpty()) {
                    if (categoryValue.startsWith(",")) {
                        categoryValue = Regex(",").replaceFirst(categoryValue, "")
                    }
                } else if (subCategoryValue.isNotEmpty()) {
                    if (subCategoryValue.startsWith(",")) {
                        subCategoryValue = Regex(",").replaceFirst(subCategoryValue, "")
                    }
                }

                val intent = Intent(context, FilterActivity::class.java)
                intent.putExtra("cust_nameValue", "$cust_nameValue")
                intent.putExtra("tt_statusValue", "$tt_statusValue")
                intent.putExtra("tt_sourceValue", "$tt_sourceValue")
                intent.putExtra("categoryValue", "$categoryValue")
                intent.putExtra("subCategoryValue", "$subCategoryValue")
                // The date extras are read from the TextViews at click time, so they carry
                // whatever the date pickers last wrote there, or the views' initial text.
                intent.putExtra("planDateVal", "${findViewById<TextView>(R.id.planDateVal).text}")
                intent.putExtra("reopenVal", "${findViewById<TextView>(R.id.reopenVal).text}")
                startActivity(intent)
            }
            R.id.reset_iv -> {
                // Reset starts a fresh instance and finishes this one.
                // overridePendingTransition(0, 0) stops the swap from animating. The new instance
                // begins with its field initializers and rebuilds the lists in onCreate. The
                // assignments after finish() only change the instance that is closing.
                val intent = Intent(context, SearchActivity::class.java)
                startActivity(intent)
                this.overridePendingTransition(0, 0)
                finish()
                cust_nameValue = ""
                tt_statusValue = ""
                tt_sourceValue = ""
                categoryValue = ""
            }
            // Each date row opens the shared picker with its own type code, which decides the
            // TextView that receives the result.
            com.soldetia.mmonitwarehouse.R.id.planDateLyt -> getDatePicker(forPlanDate)
            com.soldetia.mmonitwarehouse.R.id.ttReopenLyt -> getDatePicker(forReopenTime)
        }
    }

    private fun getDatePicker(forType: Int) {
        // Returns early while a dialog is on screen, so repeated taps on a date row do not stack
        // dialogs.
        if (datePickerDialog != null) {
            if (datePickerDialog!!.isShowing)
                return
        }

        // The dialog opens on the device's current date.
        val c = Calendar.getInstance()
        val mYear = c.get(Calendar.YEAR)
        val mMonth = c.get(Calendar.MONTH)
        val mDay = c.get(Calendar.DAY_OF_MONTH)

        datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val month: String
            val day: String

            // DatePickerDialog reports months from zero, so one is added. The month string carries
            // its own leading dash, and single digits get a leading zero. For example, day 5 with
            // monthOfYear 2 gives "05" and "-03", and the text "05-03-" followed by the year.
            val month_num = monthOfYear + 1
            month = if (month_num >= 10) {
                "-$month_num"
            } else {
                "-0$month_num"
            }
            day = if (dayOfMonth >= 10) {
                dayOfMonth.toString()
            } else {
                "0$dayOfMonth"
            }

            // 1 = plan date, 2 = reopen time
            when (forType) {
                1 -> {
                    findViewById<TextView>(R.id.planDateVal).text = "$day$month-$year"
                }
                2 -> {
                    findViewById<TextView>(R.id.reopenVal).text = "$day$month-$year"
                }
            }
        }, mYear, mMonth, mDay)
        datePickerDialog!!.show()
        // Because the dialog is not cancelable, the back key and taps outside it do not close it.
        // Only the dialog's own buttons do.
        datePickerDialog!!.setCancelable(false)
    }

    /**
     * Builds the adapter data in two passes. First, each list becomes an array of one-field
     * objects under a titled key, and the five groups go into one array in a fixed order. Second,
     * that array is read back by position, so index 0 is customer names and index 4 is ticket
     * sources. The order of the five put blocks must match the index checks below. Any exception
     * thrown inside the try is printed, and the adapter is then never set, so the list stays
     * empty.
     */
    private fun makeJSONFormatForFilter() {
        val customerList = ArrayList<CustomerNameModel>()
        // These database reads happen outside the try, so an error here is not caught by the catch
        // below.
        customerList.addAll(local_db!!.customerNameList)

        val categoryList = ArrayList<AlarmNameModel>()
        categoryList.addAll(local_db!!.alarmNameList)

        val subCategoryList = ArrayList<SubCategoryModel>()
        subCategoryList.addAll(local_db!!.subCategoryList)

        val ticketStatusList = ArrayList<TicketStatusModel>()
        ticketStatusList.addAll(local_db!!.ticketStatusList)

        val ticketSourceList = ArrayList<TicketSourceModel>()
        ticketSourceList.addAll(local_db!!.ticketSourceList)

        try {
            val jsonArrayRoot = JSONArray()
            // The same variable is reassigned to a new object for each group, so each group ends
            // up as a separate element of jsonArrayRoot.
            var jsonObjectRoot: JSONObject

            // region Customer Name
            val customerJsonArray = JSONArray()
            for (i in customerList.indices) {
                val customerNameJsonObject = JSONObject()
                // If customer_name is null, put removes the key, and optString on the way back
                // yields an empty string for that entry.
                customerNameJsonObject.put("customer_name", customerList[i].customer_name)
                customerJsonArray.put(customerNameJsonObject)
            }
            jsonObjectRoot = JSONObject()
            jsonObjectRoot.put("Customer Name", customerJsonArray)
            jsonArrayRoot.put(jsonObjectRoot)
            // endregion

            // region Category (AlarmNameList)
            val categoryJsonArray = JSONArray()
            for (i in categoryList.indices) {
                val categoryNameJsonObject = JSONObject()
                categoryNameJsonObject.put("ttAlarmName", categoryList[i].ttAlarmName)
                categoryJsonArray.put(categoryNameJsonObject)
            }
            jsonObjectRoot = JSONObject()
            jsonObjectRoot.put("Category", categoryJsonArray)
            jsonArrayRoot.put(jsonObjectRoot)
            // endregion

            // region SubCategory
            val subCategoryJsonArray = JSONArray()
            for (i in subCategoryList.indices) {
                val subCategoryNameJsonObject = JSONObject()
                subCategoryNameJsonObject.put("subcategory_name", subCategoryList[i].subcategory_name)
                subCategoryJsonArray.put(subCategoryNameJsonObject)
            }
            jsonObjectRoot = JSONObject()
            jsonObjectRoot.put("Sub-Category", subCategoryJsonArray)
            jsonArrayRoot.put(jsonObjectRoot)
            // endregion

            // region TTStatusList
            val ttStatusJsonArray = JSONArray()
            for (i in ticketStatusList.indices) {
                val ttStatusNameJsonObject = JSONObject()
                ttStatusNameJsonObject.put("ttStatus", ticketStatusList[i].ttStatus)
                ttStatusJsonArray.put(ttStatusNameJsonObject)
            }
            jsonObjectRoot = JSONObject()
            jsonObjectRoot.put("Ticket Status", ttStatusJsonArray)
            jsonArrayRoot.put(jsonObjectRoot)
            // endregion

            // region TTSourceList
            val ttSourceJsonArray = JSONArray()
            for (i in ticketSourceList.indices) {
                val ttSourceNameJsonObject = JSONObject()
                ttSourceNameJsonObject.put("ttSource", ticketSourceList[i].ttSource)
                ttSourceJsonArray.put(ttSourceNameJsonObject)
            }
            jsonObjectRoot = JSONObject()
            jsonObjectRoot.put("Ticket Source", ttSourceJsonArray)
            jsonArrayRoot.put(jsonObjectRoot)
            // endregion

            val jsonObjectPrimary = JSONObject()
            jsonObjectPrimary.put("datas", jsonArrayRoot)

            // Serializing and reparsing produces the same content as jsonArrayRoot. optString
            // returns the "datas" array as text, which JSONArray(result) parses again.
            val loginObject = JSONObject(jsonObjectPrimary.toString())
            val result = loginObject.optString("datas")

            val filterCategoryArrayList = ArrayList<SearchFilterModel>()
            filterCategoryArrayList.clear()

            val filterJsonArray = JSONArray(result)
            val jsonLength = filterJsonArray.length()
            // jsonLength is five here, one element per group. The while(true) loop with a break at
            // the end visits each index once.
            if (jsonLength > 0) {
                var index = 0
                while (true) {
                    val jsonObjectNested = filterJsonArray.optJSONObject(index)
                    val clusterObject = SearchFilterModel()

                    // The group is chosen by position alone. The titles set here are the same
                    // strings that onClickCheckBox matches in its when, so a change to a title
                    // must be made in both places.
                    if (index == 0) {
                        val customerListValue = jsonObjectNested.optString("Customer Name")
                        val customerListArray = JSONArray(customerListValue)

                        clusterObject.filterTitle = "Customer Name"
                        val customerArrayList = ArrayList<CustomerNameModel>()
                        val customerCount = customerListArray.length()
                        // Same visit-each-index pattern as the outer loop. An empty array skips
                        // the loop and leaves the group's list empty.
                        if (customerCount > 0) {
                            var custIndex = 0
                            while (true) {
                                val customerListObject = customerListArray.optJSONObject(custIndex)
                                val model = CustomerNameModel()
                                model.customer_name = customerListObject.optString("customer_name")
                                customerArrayList.add(model)

                                custIndex++
                                if (custIndex >= customerCount)
                                    break
                            }
                        }
                        clusterObject.customerList = customerArrayList
                    }

                    if (index == 1) {
                        val categoryListValue = jsonObjectNested.optString("Category")
                        val categoryListArray = JSONArray(categoryListValue)

                        clusterObject.filterTitle = "Category"
                        val categoryArrayList = ArrayList<AlarmNameModel>()
                        val categoryCount = categoryListArray.length()
                        if (categoryCount > 0) {
                            var catIndex = 0
                            while (true) {
                                val categoryListObject = categoryListArray.optJSONObject(catIndex)
                                val model = AlarmNameModel()
                                model.ttAlarmName = categoryListObject.optString("ttAlarmName")
                                categoryArrayList.add(model)

                                catIndex++
                                if (catIndex >= categoryCount)
                                    break
                            }
                        }
                        clusterObject.categoryArrayList = categoryArrayList
                    }

                    if (index == 2) {
                        val subCategoryListValue = jsonObjectNested.optString("Sub-Category")
                        val subCategoryListArray = JSONArray(subCategoryListValue)

                        clusterObject.filterTitle = "Sub-Category"
                        val subCategoryArrayList = ArrayList<SubCategoryModel>()
                        val subCategoryCount = subCategoryListArray.length()
                        if (subCategoryCount > 0) {
                            var subCatIndex = 0
                            while (true) {
                                val subCategoryListObject = subCategoryListArray.optJSONObject(subCatIndex)
                                val model = SubCategoryModel()
                                model.subcategory_name = subCategoryListObject.optString("subcategory_name")
                                subCategoryArrayList.add(model)

                                subCatIndex++
                                if (subCatIndex >= subCategoryCount)
                                    break
                            }
                        }
                        clusterObject.subCategoryArrayList = subCategoryArrayList
                    }

                    if (index == 3) {
                        val ttStatusListValue = jsonObjectNested.optString("Ticket Status")
                        val ttStatusListArray = JSONArray(ttStatusListValue)

                        clusterObject.filterTitle = "Ticket Status"
                        val ttStatusArrayList = ArrayList<TicketStatusModel>()
                        val ttStatusCount = ttStatusListArray.length()
                        if (ttStatusCount > 0) {
                            var ttStatusIndex = 0
                            while (true) {
                                val ttStatusListObject = ttStatusListArray.optJSONObject(ttStatusIndex)
                                val model = TicketStatusModel()
                                model.ttStatus = ttStatusListObject.optString("ttStatus")
                                ttStatusArrayList.add(model)

                                ttStatusIndex++
                                if (ttStatusIndex >= ttStatusCount)
                                    break
                            }
                        }
                        // The status and source lists are stored through setter methods rather
                        // than property assignment.
                        clusterObject.setTTStatusArrayList(ttStatusArrayList)
                    }

                    if (index == 4) {
                        val ttSourceListValue = jsonObjectNested.optString("Ticket Source")
                        val ttSourceListArray = JSONArray(ttSourceListValue)

                        clusterObject.filterTitle = "Ticket Source"
                        val ttSourceArrayList = ArrayList<TicketSourceModel>()
                        val ttSourceCount = ttSourceListArray.length()
                        if (ttSourceCount > 0) {
                            var ttSourceIndex = 0
                            while (true) {
                                val ttSourceListObject = ttSourceListArray.optJSONObject(ttSourceIndex)
                                val model = TicketSourceModel()
                                model.ttSource = ttSourceListObject.optString("ttSource")
                                ttSourceArrayList.add(model)

                                ttSourceIndex++
                                if (ttSourceIndex >= ttSourceCount)
                                    break
                            }
                        }
                        clusterObject.setTTSourceArrayList(ttSourceArrayList)
                    }

                    // Each index adds one SearchFilterModel, so the adapter receives exactly five
                    // groups, in the order they were built.
                    filterCategoryArrayList.add(clusterObject)
                    index++
                    if (index >= jsonLength)
                        break
                }
            }

            // Passing this as the interface is how the adapter's checkbox events reach
            // onClickCheckBox.
            searchFilterAdapter = SearchFilterAdapter(context, filterCategoryArrayList, this)
            recyclerView!!.adapter = searchFilterAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // getting filtered type value
    override fun onClickCheckBox(category_type: String, resultValue: String) {
        // Drops one leading comma, so ",A,B" is stored as "A,B" and a value without a leading
        // comma is kept as it is.
        var filteredValue = resultValue
        if (filteredValue.startsWith(",")) {
            filteredValue = Regex(",").replaceFirst(filteredValue, "")
        }
        Log.e(TAG, "Type==> $category_type" + " Value==> $filteredValue")

        // Each call replaces the stored value for that group rather than appending to it, so
        // resultValue must hold the whole current selection. A category_type that matches none of
        // the five titles is ignored.
        when (category_type) {
            "Customer Name" -> cust_nameValue = filteredValue
            "Ticket Status" -> tt_statusValue = filteredValue
            "Ticket Source" -> tt_sourceValue = filteredValue
            "Category" -> categoryValue = filteredValue
            "Sub-Category" -> subCategoryValue = filteredValue
        }
    }

    /**
     * Every menu item, including the toolbar's up arrow, is treated as back navigation before the
     * default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * The class's simple name, used as the tag for the log line in onClickCheckBox.
         */
        private val TAG = SearchActivity::class.java.simpleName
    }
}
