/*
 * Shows a searchable list of users fetched from the server for attendance. onCreate wires the
 * toolbar and search field, then waits 800 ms before calling getUsersListApi. That method
 * registers a listener under the "requestUsers" key, then posts the session's user id. The reply
 * is parsed with Jackson into UserInfoResponseModel, and its data is fed to a new adapter that the
 * search field filters. A shared flag in KotlinUtilities makes onResume reload the list; onDestroy
 * clears that flag.
 */
package com.soldetia.mMonit.Activity.AccountModule.AttendanceModule

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.soldetia.mMonit.Adapters.Attendance.UsersListAttendanceAdapter
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.UserAttendance.UserInfoResponseModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature

import java.util.Locale

class UsersListForAttendance : AppCompatActivity() {

    /**
     * Stays null until a successful reply with at least one user, so typing before then throws on
     * the null check and the catch in onTextChanged swallows it.
     */
    var usersListAdapter: UsersListAttendanceAdapter? = null
    var sessionManager: SessionManager? = null
    /**
     * Replaced by each parsed reply; the parse result's data list is handed straight to the
     * adapter.
     */
    var userInfoResponseModel: UserInfoResponseModel? = UserInfoResponseModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_users_list_for_attendance)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        initialize()

        // The no-argument Handler binds to the main looper here, so the first fetch runs on the UI
        // thread 800 ms after creation.
        Handler().postDelayed({
            getUsersListApi()
        }, 800)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so if the flag is already true the list is
        // fetched twice: once now and once after the delay.
        if (KotlinUtilities.leaveAcceptanceUpdated!!) {
            getUsersListApi()
        }
    }

    private fun initialize() {
        findViewById<EditText>(R.id.search_et).hint = "Search Users"
        sessionManager = SessionManager(this@UsersListForAttendance)
        findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                try {
                    // Reads the field itself rather than cs, lowercased with the default locale,
                    // before handing it to the adapter's filter.
                    val text = findViewById<EditText>(R.id.search_et).text.toString().lowercase(Locale.getDefault())
                    usersListAdapter!!.getFilter().filter(text, object : Filter.FilterListener {
                        // i is the number of rows left after filtering: 0 swaps the list for the
                        // no-data layout, and anything else swaps back.
                        override fun onFilterComplete(i: Int) {
                            if (i == 0) {
                                findViewById<RecyclerView>(R.id.siteRecyclerView).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.noDataFoundLyt).visibility = View.VISIBLE
                            } else {
                                findViewById<RecyclerView>(R.id.siteRecyclerView).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.noDataFoundLyt).visibility = View.GONE
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(arg0: Editable) {}
        })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the up arrow, is treated as back.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun getUsersListApi() {
        // When offline, only a toast is shown and the listener and request are skipped.
        if (Utils.isNetworkAvailable(this@UsersListForAttendance)) {
            // Posting to mainLyt queues the dialog on the UI thread behind pending view work.
            findViewById<RelativeLayout>(R.id.mainLyt).post {
                KotlinUtilities.displayProgressDialog(this@UsersListForAttendance)
            }
            // The listener is registered before postMethod, so a reply tagged "requestUsers" has a
            // receiver when it arrives.
            VolleySingleton.getInstance(this@UsersListForAttendance).addResponseListener("requestUsers", object : VolleyResponseListener {
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.e("Response", "->$response")
                    // Mutates the shared mapper, so unknown JSON fields are ignored for every
                    // later caller of objectMapper too.
                    KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    try {
                    userInfoResponseModel = KotlinUtilities.objectMapper.readValue(response, object : TypeReference<UserInfoResponseModel?>() {})
                    // Any status other than the success string hides the search bar and shows the
                    // no-data layout, just like an empty user list.
                    if (userInfoResponseModel!!.status == getString(R.string.success_status_txt)) {
                        if (userInfoResponseModel!!.data.size > 0) {
                            findViewById<RelativeLayout>(R.id.usersSearchLyt).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.noDataFoundLyt).visibility = View.GONE
                            // A fresh adapter per reply means the filter starts over on the new
                            // data, though any text left in the search field is not reapplied
                            // until it changes.
                            usersListAdapter = UsersListAttendanceAdapter(this@UsersListForAttendance, userInfoResponseModel!!.data)
                            findViewById<RecyclerView>(R.id.siteRecyclerView).adapter = usersListAdapter
                            KotlinUtilities.setRecyclerManager(this@UsersListForAttendance, findViewById(R.id.siteRecyclerView))
                        } else {
                            findViewById<RelativeLayout>(R.id.usersSearchLyt).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.noDataFoundLyt).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.usersSearchLyt).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.noDataFoundLyt).visibility = View.VISIBLE
                    }
                    } catch (e: Exception) {
                        // An unreadable reply leaves the list as it was.
                        e.printStackTrace()
                    }

                    // Runs after the try/catch, so the dialog is dismissed even when parsing
                    // fails; the inner post defers dismissal by one more message.
                    runOnUiThread { Handler().post { KotlinUtilities.dismissProgressDialog() } }
                }

                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    // A failed request only dismisses the dialog, and the views keep their
                    // previous state.
                    runOnUiThread { KotlinUtilities.dismissProgressDialog() }
                }
            })
            val params: MutableMap<String, String> = HashMap()
            // The only parameter sent is the logged-in user's id from the session.
            params["userid"] = sessionManager!!.userId
            // 28 is the request id handed back to the listener as url_id
            VolleySingleton.getInstance(this@UsersListForAttendance).postMethod("requestUsers", 28, NetworkConstants.getConstants("requestUsers"), params)

        } else {
            Toast.makeText(this@UsersListForAttendance, getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the shared flag stops a later instance from reloading on resume until the flag
        // is set true again.
        KotlinUtilities.leaveAcceptanceUpdated = false
        KotlinUtilities.dismissProgressDialog()
    }
}
