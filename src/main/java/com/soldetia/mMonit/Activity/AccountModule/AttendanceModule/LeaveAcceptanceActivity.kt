/*
 * Shows pending leave requests one per page in a ViewPager and sends the supervisor's response for
 * each one to the server. The launching intent supplies an employee id and a list of users.
 * initialize regroups that list off the main thread into one entry per distinct leave creation
 * time, then builds the pager adapter on the UI thread and opens it at the first entry for that
 * employee. When the adapter reports a submit, LeaveRespondApi posts the decision; on a success
 * status it drops the answered entry from usersList and refreshes the pager. A progress bar tracks
 * the current page against the number of entries left.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.soldetia.mMonit.Abstract.LeaveRequestResponseAbstract
import com.soldetia.mMonit.Adapters.Attendance.LeaveRequestsAdapter
import com.soldetia.mMonit.Adapters.Attendance.LeaveRequestsPagerAdapter
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsMainModel
import com.soldetia.mMonit.Model.UserAttendance.UsersInfoModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.KotlinUtilities.calculateDateToSendToServer
import com.soldetia.mMonit.Utility.KotlinUtilities.dismissProgressDialog
import com.soldetia.mMonit.Utility.KotlinUtilities.displayDateFmt
import com.soldetia.mMonit.Utility.KotlinUtilities.displayProgressDialog
import com.soldetia.mMonit.Utility.KotlinUtilities.getDaysBetweenDates
import com.soldetia.mMonit.Utility.KotlinUtilities.leaveAcceptanceUpdated
import com.soldetia.mMonit.Utility.KotlinUtilities.serverDateFmt
import com.soldetia.mMonit.Utility.Utils.convertDateFormat
import com.soldetia.mMonit.Utility.Utils.isNetworkAvailable
import com.soldetia.mMonit.Utility.doAsync
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import kotlinx.android.synthetic.main.activity_leave_approval.*

class LeaveAcceptanceActivity : AppCompatActivity() {

    var leaveReqAdapter : LeaveRequestsAdapter?= null
    var leaveReqPagerAdapter : LeaveRequestsPagerAdapter?= null
    // Holds the intent's raw list until the background grouping replaces it with one entry per
    // leave request; LeaveRespondApi removes answered entries from it.
    var usersList:ArrayList<UsersInfoModel> = ArrayList()
    var userDetails = UsersInfoModel()
    private lateinit var sessionManager: SessionManager
    private var empId = ""
    // Page to open first, set by queryForPendingLeaveRequests to the index of the first entry
    // whose empId matches empId; it stays 0 when none matches.
    private var selectIndexPosition: Int?=0
    // Guards selectIndexPosition so only the first matching entry sets it.
    private var indexPositionTriggered = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_approval)

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initialize()
    }

    private fun initialize() {
        // Both extras are required: a missing empId throws here, and pendingList is cast without a
        // check.
        empId = intent.getStringExtra("empId")!!
        usersList = intent.getSerializableExtra("pendingList") as ArrayList<UsersInfoModel>
        sessionManager = SessionManager(this)

        // Posting defers the dialog to a later pass of the main loop, and any failure to show it
        // is ignored.
        Handler().post {
            try {
                displayProgressDialog(this,"")
            } catch (e: Exception) {
                // ignored
            }

        }

       // The grouping runs through doAsync, while every view and adapter change below is made on
       // the UI thread via runOnUiThread.
       doAsync {
           //Create list item for users whose pending leaves awaiting approval
           usersList = queryForPendingLeaveRequests(usersList)
           runOnUiThread {
                    leaveReqPagerAdapter = LeaveRequestsPagerAdapter(this, usersList,object : LeaveRequestResponseAbstract() {
                        override fun submitButtonClicked(usersInformationModel:UsersInfoModel?){
                            super.submitButtonClicked(usersInformationModel)
                            // The adapter's submit callback carries the chosen user entry, which
                            // must not be null here.
                            LeaveRespondApi(usersInformationModel!!)
                        }

                    })
                    leavesViewPager.adapter = leaveReqPagerAdapter
                    // The bar's maximum is the number of grouped entries, so its progress reads as
                    // page number out of total.
                    progressBar.max = usersList.size
                    leavesViewPager.offscreenPageLimit = 1
                    // Jumps to the first page of the launching employee, as computed while
                    // grouping.
                    leavesViewPager.setCurrentItem(selectIndexPosition!!, true)
                    dismissProgressDialog()
           }
        }

        leavesViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // Progress is the page position plus one, so position 2 shows 3; the animated
                    // overload exists only from API 24 (N).
                    progressBar.setProgress(position+1, true)
                } else {
                    progressBar.setProgress(position+1)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {

            }
        })


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the Up arrow, acts as Back.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }



    // Sends one leave decision to the respondleave endpoint and updates the list on success;
    // without a network connection it only shows a toast.
    fun LeaveRespondApi(usersInformationModel: UsersInfoModel) {
        val noInternetMsg = getString(R.string.network_check_msg)

        if (isNetworkAvailable(this)) {
            displayProgressDialog(this)
        // The listener is registered under the same respondleave key that postMethod uses below,
        // so it must be added before the request is posted.
        VolleySingleton.getInstance(this).addResponseListener("respondleave", object : VolleyResponseListener {
            override fun onSuccess(type: String, response: String, url_id: Int) {
                Log.e("Response", "->$response")
                val model: RejectedQuestionsMainModel

                // This setting is applied to the shared objectMapper, so it stays in effect for
                // its other callers too.
                KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                try {
                model = KotlinUtilities.objectMapper.readValue(response, object : TypeReference<RejectedQuestionsMainModel>() {

                })

                // The status must match the success string exactly, with case counted.
                if(model.status.equals(getString(R.string.success_status_txt),false))
                {

                    // Only the first entry with the same empId and to_date is removed, and break
                    // ends the loop right after the removal, so iteration never continues over the
                    // changed list.
                    for((index,value) in usersList.withIndex()) {
                       if (value.empId == usersInformationModel.empId && value.to_date.equals(usersInformationModel.to_date, false)) {
                            Log.e("Size","Before"+usersList.size)
                            usersList.removeAt(index)
                            Handler().postDelayed(
                                    {
                                        // The adapter receives the shortened list 100 ms later, on
                                        // the main looper.
                                        leaveReqPagerAdapter!!.updateLeavesData(usersList)
                                    }, 100)
                           Log.e("Size","After"+usersList.size)
                            // When the last entry is answered, the pager is hidden and the no-data
                            // layout is shown.
                            if(usersList.size == 0){
                                leavesViewPager.visibility = View.GONE
                                noDataFoundLyt.visibility = View.VISIBLE
                            }

                           progressBar.max = usersList.size
                            // Shared flag in KotlinUtilities recording that a leave response was
                            // accepted.
                            leaveAcceptanceUpdated = true
                            dismissProgressDialog()
                            Toast.makeText(this@LeaveAcceptanceActivity,model.status,Toast.LENGTH_LONG).show()
                            break
                        }

                       }
               }
                else{
                    dismissProgressDialog()
                    Toast.makeText(this@LeaveAcceptanceActivity,model.status,Toast.LENGTH_LONG).show()
                }
                } catch (e: Exception) {
                    // An unreadable reply is taken as a failed request.
                    e.printStackTrace()
                    // Reuses the failure path, so the generic error toast is shown and the dialog
                    // is dismissed.
                    onFailure(type, VolleyError(e), url_id)
                }
            }

            override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                Toast.makeText(this@LeaveAcceptanceActivity,"Something went wrong. Please try again",Toast.LENGTH_LONG).show()
                dismissProgressDialog()
            }
        })

        val map = HashMap<String, String>()
        map["userid"] = usersInformationModel.userId!!
        // A missing status is sent as 2.
        map["status"] = usersInformationModel.status ?: "2"
        map["username"] = sessionManager.userName
        val enteredReason: String? = usersInformationModel.enteredReason
        // A null or empty reason is sent as an empty string.
        map["reason"] = if(enteredReason.isNullOrEmpty()) ""
        else enteredReason

        val from_date = usersInformationModel.from_date!!
        val to_date = usersInformationModel.to_date!!

        // Both dates are in display format, as produced by queryForPendingLeaveRequests, and
        // calculateDateToSendToServer derives the calculate_date value from them.
        map["calculate_date"] = calculateDateToSendToServer(from_date,to_date)

        VolleySingleton.getInstance(this).postMethod("respondleave", 30, NetworkConstants.getConstants("respondleave"), map )

        }else{
            Toast.makeText(this, noInternetMsg, Toast.LENGTH_SHORT).show()
        }
    }




    // Builds one pager entry per distinct createdAt value in each user's leaveDetails and copies
    // the user's identity fields onto each entry. Example: user A with leaves created at two times
    // and user B with one gives the entries A, A, B. If empId is B's, itemPosition is 3 at B, so
    // selectIndexPosition becomes 2. The order of A's two entries follows the HashSet and is not
    // fixed.
    private fun queryForPendingLeaveRequests(userInfoLeaveList : ArrayList<UsersInfoModel>): ArrayList<UsersInfoModel> {

        var leaveList = ArrayList<UsersInfoModel>()
        // position of the next item in leaveList
        var itemPosition = 0
        for (userInfoModelLeave in userInfoLeaveList) {

            // The HashSet removes duplicate creation times, so several leave days filed together
            // collapse into one entry.
            val dates = userInfoModelLeave.leaveDetails.map { it.createdAt }.toHashSet()


            for (date in dates) {
                val leaveListData = UsersInfoModel()
                leaveListData.empId = userInfoModelLeave.empId
                leaveListData.empDept = userInfoModelLeave.empDept
                leaveListData.empContactNo = userInfoModelLeave.empContactNo
                leaveListData.empName = userInfoModelLeave.empName
                leaveListData.empImg = userInfoModelLeave.empImg
                leaveListData.userId = userInfoModelLeave.userId

                itemPosition++
                if(leaveListData.empId == empId){
                    if(!indexPositionTriggered)
                    {
                        selectIndexPosition = itemPosition - 1
                        indexPositionTriggered = true
                    }

                }

                // from_date comes from the first detail of the group and to_date from the last,
                // both converted from server to display format, so the range relies on the
                // details' list order.
                val leaveDetailsFiltered = userInfoModelLeave.leaveDetails.filter { it.createdAt!! == date }
                if(leaveDetailsFiltered.size>0){
                    leaveListData.reason = leaveDetailsFiltered[0].reason
                    leaveListData.createdAt = leaveDetailsFiltered[0].createdAt
                    leaveListData.from_date = convertDateFormat(leaveDetailsFiltered[0].attendance_date, serverDateFmt, displayDateFmt)
                    leaveListData.to_date = convertDateFormat(leaveDetailsFiltered[leaveDetailsFiltered.size - 1].attendance_date, serverDateFmt, displayDateFmt)
                    // totalDays is the count of dates that getDaysBetweenDates returns for that
                    // range, stored as a string.
                    leaveListData.totalDays = getDaysBetweenDates(leaveListData.from_date, leaveListData.to_date!!).size.toString()
                }

                leaveList.add(leaveListData)
            }


        }
        return leaveList
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes any progress dialog still showing, including one left open by a pending request.
        dismissProgressDialog()
    }
}
