/*
 * Runs the login screen: it checks that the fields are filled in, posts the username, password and
 * push token, and on success saves the session and opens the next screen. When it starts, it binds
 * the views, fetches the Firebase token into the session and asks for language keys. The activity
 * receives Volley callbacks for the requests it registers under "user" and "appkeys". onSuccess
 * and onFailure tell the requests apart by the pair of type and url_id. The progress bar and the
 * touch block are shown before a request and cleared when any response arrives.
 */
package com.soldetia.mMonit.Activity.LoginModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import com.android.volley.VolleyError
import com.soldetia.mMonit.Activity.BaseActivity
import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity
import com.soldetia.mMonit.Activity.LoginVerificationModule.SignatureActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.ListLanguageModel
import com.soldetia.mMonit.Model.UserRoleModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONObject

/**
 * The activity handles its own button clicks and network callbacks, so every request it sends must
 * first register this instance under the same type string that onSuccess checks.
 */
class LoginActivity : BaseActivity(), View.OnClickListener,
    VolleyResponseListener {

    private lateinit var context: Context
    private lateinit var login_btn: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var sessionManager: SessionManager
    private var local_db: SQLite_DataHelper? = null
    private lateinit var password_et: EditText
    private lateinit var username_et: EditText
    private lateinit var username_et_layout: TextInputLayout
    private lateinit var password_et_layout: TextInputLayout
    /**
     * Starts empty and is replaced when a token arrives. LoginApiCall reads the token from
     * sessionManager.fcmId, not from this field.
     */
    private var regid: String = ""
    private val arrayListLanguage = ArrayList<ListLanguageModel>()
    private val userRoleArrayList = ArrayList<UserRoleModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        idInit()
        // Runs after idInit because the request needs context and sessionManager to be set.
        getLanguageAppsKeys()
    }

    private fun idInit() {
        context = this@LoginActivity
        sessionManager = SessionManager(context!!)
        progressBar = findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar)
        local_db = SQLite_DataHelper.getInstance(context)
        username_et_layout = findViewById(R.id.username_et_layout)
        password_et_layout = findViewById(R.id.password_et_layout)
        username_et = findViewById(R.id.username_et)
        password_et = findViewById(R.id.password_et)
        // Any edit clears the error shown on the username field.
        username_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                username_et_layout.isErrorEnabled = false
            }
        })

        // Any edit clears the error shown on the password field.
        password_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                password_et_layout.isErrorEnabled = false
            }
        })
        login_btn = findViewById(R.id.login_btn)
        login_btn.setOnClickListener(this)
        // The token comes back asynchronously, so the session may hold an older value until this
        // listener runs.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                regid = instanceIdResult.token
                Log.e("FCM", "RegID : $regid")
                sessionManager.fcmId = regid
            }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.login_btn -> {

                // Permission is requested on every click. Whether it was granted is read from the
                // session flag on the next line.
                Utils.marshmallowPermission(context, this@LoginActivity)

                if (sessionManager.isPermissionGranted) {
                    // Location is requested before the network check, so it runs even when the
                    // device is offline.
                    getLocation()
                    if (Utils.isNetworkAvailable(this)) {
                        FirebaseInstanceId.getInstance().instanceId
                            .addOnSuccessListener { instanceIdResult ->
                                regid = instanceIdResult.token
                                Log.e("FCM", "RegID : $regid")
                                sessionManager.fcmId = regid
                                // The token is fetched again so the fcmkey sent with the login is
                                // the current one. If the token fetch fails, the login is sent
                                // with the token already stored in the session.
                                LoginApiCall()
                            }
                            .addOnFailureListener { e ->
                                Log.e("FCM", "Token fetch failed", e)
                                LoginApiCall()
                            }
                    } else {
                        Toast.makeText(context, R.string.network_check_msg, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Without permission the request is repeated and nothing is sent. The user
                    // must tap again after granting it.
                    Utils.marshmallowPermission(context, this@LoginActivity)
                }
            }
        }
    }


    /**
     * Must be paired with hideProgressBar, or FLAG_NOT_TOUCHABLE stays set and the screen ignores
     * all touches.
     */
    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
        // Block touches while a request is running
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Trimming with it <= ' ' removes spaces and control characters, so "   " counts as empty. The
     * username is checked first and the method returns at the first failure, so only one error
     * shows at a time.
     */
    fun userValidation(): Boolean {
        if (username_et.text.toString().trim { it <= ' ' }.length == 0) {
            username_et_layout!!.error = getString(R.string.valid_username)
            username_et.requestFocus()
            return false
        } else {
            username_et_layout!!.isErrorEnabled = false
        }
        if (password_et.text.toString().trim { it <= ' ' }.length == 0) {
            password_et_layout!!.error = getString(R.string.valid_password)
            password_et.requestFocus()
            return false
        } else {
            password_et_layout!!.isErrorEnabled = false
        }
        return true
    }

    /**
     * If validation fails, no progress bar is shown and nothing is sent. The listener is
     * registered before the post, and url id 1 matches the login branch in onSuccess.
     */
    fun LoginApiCall() {
        if (userValidation()) {
            showProgressBar()
            VolleySingleton.getInstance(context).addResponseListener("user", this)
            val params: MutableMap<String, String> = HashMap()
            // The fields are sent untrimmed. Trimming is used only by the emptiness check.
            params["username"] = username_et!!.text.toString()
            params["password"] = password_et!!.text.toString()
            val regID = sessionManager.fcmId
            params["fcmkey"] = regID
            VolleySingleton.getInstance(context).postMethod("user", 1, NetworkConstants.getConstants("user"), params)
        }
    }
    /**
     * Offline, the language keys are skipped with no retry or message. The request uses url id 10
     * and has no parameters.
     */
    private fun getLanguageAppsKeys() {
        if (Utils.isNetworkAvailable(context!!)) {
            VolleySingleton.getInstance(context).addResponseListener("appkeys", this)
            val params: MutableMap<String, String> = HashMap()
            VolleySingleton.getInstance(context).getMethod("appkeys", 10, NetworkConstants.getConstants("appkeys"), params)
        }
    }

    /**
     * Responses are matched on both type and url_id, so a "user" response with any id other than 1
     * is ignored.
     */
    override fun onSuccess(type: String, response: String, url_id: Int) {
        if ("user" == type && 1 == url_id) {
            hideProgressBar()
            Log.d(TAG, "LOGIN Response received")
            try {
                val responseJson = JSONObject(response)
                // The opt getters return "" or 0 when a key is missing, so absent fields do not
                // throw. Only a body that is not valid JSON reaches the catch.
                val status = responseJson.optString("status")
                val image = responseJson.optString("image")
                val user_id = responseJson.optString("user_id")
                val hierarchyflag = responseJson.optBoolean("hierarchy",false)
                val regID = responseJson.optString("fcmkey")
                val attendance = responseJson.optString("attendance")
                val restrictedStatus = responseJson.optInt("restricted_status")
                val accessToken = responseJson.optString("token")
                // Only the exact string "Success" stores the session. Any other status only shows
                // its toast.
                if ("Success" == status) {
                    sessionManager.userId = user_id
                    sessionManager.profilePic = image
                    sessionManager.userName = username_et!!.text.toString()
                    sessionManager.setLogin(true)
                    sessionManager.setIsHierarchyexists(hierarchyflag)
                    sessionManager.loginInTime = Utils.formatCurrentDate()
                    // The language id is always set to "1" at login.
                    sessionManager.languageID = "1"
                    sessionManager.setSiteSync(true)
                    sessionManager.checkFcmId = regID
                    sessionManager.accessToken = accessToken
                    sessionManager.setRstatus(restrictedStatus.toString())
                    val editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                    // The user id is stored here as well as in SessionManager, under the key
                    // "userid".
                    editor.putString("userid", user_id)
                    // TimeService's settings: intervals in seconds, duty start and end as date-times.
                    for (key in listOf("interval", "geofencinginterval", "dutystarttime", "dutyendtime")) {
                        editor.putString(key, responseJson.optString(key))
                    }
                    // commit writes at once, so the values are saved before navigation starts.
                    editor.commit()
                    // A non-empty attendance value in the form yyyy-MM-dd HH:mm:ss is cut to
                    // yyyy-MM-dd. An empty one leaves sendAttendance unchanged.
                    if(attendance.isNotEmpty()){
                        sessionManager.sendAttendance =  Utils.convertDateFormat(attendance,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd")
                    }

                    // Called before the verification flag is read on the next line, which comes
                    // from KotlinUtilities.
                    KotlinUtilities.setUserPermissions(restrictedStatus.toString(),this)
                    // If this returns null, the force unwrap throws. The catch block shows the
                    // error, so there is no navigation.
                    val isLoginVerificationEnabled = KotlinUtilities.isLoginVerificationEnabled!!
                    if (isLoginVerificationEnabled){
                        startActivity(
                            Intent(this, SignatureActivity::class.java)
                        )
                    } else {
                        startActivity(
                            Intent(this, CovidAccountActivity::class.java).putExtra(
                                "initial",
                                true
                            )
                        )
                    }
                    // Passing 0 and 0 turns off the transition animation. finish removes the login
                    // screen from the back stack.
                    overridePendingTransition(0, 0)
                    finish()
                }
                // This runs after navigation too, so the status text is shown on success as well
                // as on failure.
                Toast.makeText(context, status, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, R.string.api_error_fail_msg, Toast.LENGTH_SHORT).show()
            }
        } else if ("appkeys" == type && url_id == 10) {
            try {
                Log.e(TAG, "GET_LANGUAGE_APPS_KEYS Response==> $response")
                showProgressBar()
                // Parse errors are only printed. The finally block hides the progress bar and
                // clears the touch block either way.
                KotlinUtilities.setLanguagesData(response,sessionManager)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                hideProgressBar()
            }
        }
    }

    override fun onFailure(type: String, error: VolleyError, url_id: Int) {
        // Hides progress for any request type, so a failed language-keys request also clears the
        // touch block.
        hideProgressBar()
        if ("user" == type && 1 == url_id) {
            // Only login failures are reported to the user. Other failures are only logged.
            KotlinUtilities.volleyError(this,error)
        }
        Log.e(TAG, "Volley Error==> $error")
    }
    companion object {
        private val TAG = LoginActivity::class.java.simpleName
    }
}
