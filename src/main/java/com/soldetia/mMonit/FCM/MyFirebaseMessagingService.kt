/*
 * Handles incoming Firebase Cloud Messaging pushes: it reads the title, body and data keys, stores
 * any payload it carries in the local SQLite store, and then posts a system notification.
 * onMessageReceived sets instance fields such as title, body, attendace_status, questions_status
 * and cameraID, and showNotification reads those same fields afterwards to choose which screen the
 * tap opens. Trouble tickets and camera alarm exceptions are saved through SQLite_DataHelper, and
 * an open ticket list is then refreshed on the main thread through static references held in
 * KotlinUtilities. A further helper requests plan installation data for a site code over Volley
 * and stores the reply.
 */
package com.soldetia.mMonit.FCM

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.android.volley.VolleyError
import com.soldetia.mMonit.Activity.Covid.CovidAccountActivity
import com.soldetia.mMonit.Activity.Covid.CovidDashboardActivity
import com.soldetia.mMonit.Activity.Covid.CovidExceptionsActivity
import com.soldetia.mMonit.Activity.Covid.CovidTicketActivity
import com.soldetia.mMonit.Activity.RoamingPatrolModule.SiteActivity
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationsResponseModel
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsModel
import com.soldetia.mMonit.Model.TroubleTicketModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

/**
 * The service keeps one set of fields across messages, so onMessageReceived must assign or reset
 * every field that showNotification reads before it calls it.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set to the service itself at the start of each message; showNotification dereferences it
     * with !!, so it may only run after onMessageReceived has set it.
     */
    private var context: Context? = null
    internal var message = ""
    private var planInstallationSiteCode: String? = ""
    internal var titleMsg = ""
    /**
     * Built fresh for each message and read by showNotification to decide whether to add the
     * logged-in navigation target.
     */
    private var sessionManager: SessionManager? = null
    internal var title: String? = ""
    internal var body: String? = ""
    internal var attendace_status: String? = ""
    internal var message_data: String? = ""
    internal var notification_type: String? = ""
    internal var online_exam: String? = ""
    /**
     * Holds "1" only while the current message carries question_status "1"; it is cleared at the
     * start of each message so a previous message cannot route the next tap to SiteActivity.
     */
    internal var questions_status: String? = null
    internal var cameraTTDatas: JSONObject? = null
    /**
     * A non-empty value means the current message produced a camera alarm exception, and
     * showNotification then opens CovidExceptionsActivity.
     */
    internal var cameraID: String? = ""
    internal var date: String? = ""
    /**
     * Assigned inside onMessageReceived; the plan installation callback also dereferences it, so
     * it depends on a message having been handled first.
     */
    private var local_db: SQLite_DataHelper? = null

    /**
     * Runs in two guarded stages, field extraction and then payload storage, so that a failure in
     * either one still lets the notification be shown at the end.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        context = this
        sessionManager = SessionManager(context!!)
        // questions_status and cameraID are only set inside particular branches below, so they are
        // reset here; the other routing fields are reassigned from the data map on every message.
        questions_status = null
        cameraID = ""
        Log.e(TAG, "Notification Data==> " + remoteMessage.data)
        try {
            // The notification block wins. Only when both its title and body are null or empty are
            // the data keys "title" and "body" used. For example, a notification title "A" with no
            // body keeps "A" and a null body, so the generic text is shown later.
            title = if (remoteMessage.notification != null)
                remoteMessage.notification!!.title
            else
                ""
            body = if (remoteMessage.notification != null)
                remoteMessage.notification!!.body
            else
                ""
            if (title.isNullOrEmpty() && body.isNullOrEmpty()) {
                title = remoteMessage.data["title"]
                body = remoteMessage.data["body"]
            }
            // These keys are read unconditionally, so a key that is missing leaves the field null
            // rather than keeping the value from the previous message.
            attendace_status = remoteMessage.data["attendace_status"]
            notification_type = remoteMessage.data["notification_type"]
            message_data = remoteMessage.data["message_data"]
            date = remoteMessage.data["date"]
            planInstallationSiteCode = remoteMessage.data["site_code"]
            online_exam = remoteMessage.data["online_exam"]
            Log.e(TAG, "$title $body")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            local_db = SQLite_DataHelper.getInstance(this)
            val ttDataList = ArrayList<TroubleTicketModel>()
            // The data map holds only strings, so nested objects such as "datas" arrive as JSON
            // text and must be parsed again further down.
            val json_object = JSONObject(remoteMessage.data)
            Log.e(TAG, "JSON_OBJECT==> $json_object")

            message = json_object.optString("message")
            // The branches are exclusive and checked in this order: empty payload, attendance,
            // rejected questions, online exam, and then ticket or alarm data. A payload that has
            // both attendace_status "1" and "datas" therefore stores nothing.
            if (json_object.length() == 0) {
                // Empty payload: only the notification is shown
            } else if (json_object.optString("attendace_status") != null && json_object.optString("attendace_status") == "1") {
                attendace_status = json_object.optString("attendace_status")
            } else if (json_object.optString("question_status") != null && json_object.optString("question_status") == "1") {
                var rejectedQuestionsModel = RejectedQuestionsModel()
                questions_status = json_object.optString("question_status")
                rejectedQuestionsModel = KotlinUtilities.getRejectedQuestions(json_object.getString("message_data"))
                local_db!!.insertRejQuestionsSites(ArrayList(setOf(rejectedQuestionsModel)))
            }
            else if(json_object.optString("online_exam")!=null && json_object.optString("online_exam").equals("1"))
            {
                // Online exam notifications carry no data to store
            }
            else {
                // A "datas" string combined with type "TT" (case-insensitive) is treated as a
                // trouble ticket. Any other non-empty "datas" drops to the camera alarm branch
                // below.
                if (json_object.optString("datas") != null && json_object.optString("datas").isNotEmpty() &&
                    json_object.optString("type").isNotEmpty() &&
                    json_object.optString("type").equals("TT", ignoreCase = true)
                ) {
                    // Every ticket field is copied as a string with optString, which yields an
                    // empty string for missing keys, so a partial payload still produces a model.
                    val json_object2 = JSONObject(json_object.optString("datas"))
                    val ttModel = TroubleTicketModel()
                    ttModel.ttID = json_object2.optString("ttID")
                    ttModel.site_id = json_object2.optString("site_id")
                    ttModel.site_code = json_object2.optString("site_code")
                    ttModel.cust_sitecode = json_object2.optString("cust_sitecode")
                    ttModel.site_name = json_object2.optString("site_name")
                    ttModel.customer_id = json_object2.optString("customer_id")
                    ttModel.customer_name = json_object2.optString("customer_name")
                    ttModel.ttAlarmID = json_object2.optString("ttAlarmID")
                    ttModel.ttAlarmPinNo = json_object2.optString("ttAlarmPinNo")
                    ttModel.ttAlarmName = json_object2.optString("ttAlarmName")
                    ttModel.ttAlarmPriority = json_object2.optString("ttAlarmPriority")
                    ttModel.ttOpenTime = json_object2.optString("ttOpenTime")
                    ttModel.ttreopentime = json_object2.optString("ttreopentime")
                    ttModel.ttSystemreopentime = json_object2.optString("ttSystemreopentime")
                    ttModel.ttCloseTime = json_object2.optString("ttCloseTime")
                    ttModel.ttAckBy = json_object2.optString("ttAckBy")
                    ttModel.ttAckDt = json_object2.optString("ttAckDt")
                    ttModel.ttAssignedTo = json_object2.optString("ttAssignedTo")
                    ttModel.ttDescription = json_object2.optString("ttDescription")
                    ttModel.ttRootCause = json_object2.optString("ttRootCause")
                    ttModel.ttActionTaken = json_object2.optString("ttActionTaken")
                    ttModel.ttClearedDt = json_object2.optString("ttClearedDt")
                    ttModel.alarmCount = json_object2.optString("alarmCount")
                    ttModel.ttSiteVisited = json_object2.optString("ttSiteVisited")
                    ttModel.ttActionType = json_object2.optString("ttActionType")
                    ttModel.ttCreatedDt = json_object2.optString("ttCreatedDt")
                    ttModel.ttCreatedBy = json_object2.optString("ttCreatedBy")
                    ttModel.ttUpdatedDt = json_object2.optString("ttUpdatedDt")
                    ttModel.ttUpdatedBy = json_object2.optString("ttUpdatedBy")
                    ttModel.ttSLA_duration = json_object2.optString("ttSLA_duration")
                    ttModel.ttSiteVisitDetails = json_object2.optString("ttSiteVisitDetails")
                    ttModel.ttAssignedEmpid = json_object2.optString("ttAssignedEmpid")
                    ttModel.reference_id = json_object2.optString("reference_id")
                    ttModel.subcategory_name = json_object2.optString("subcategory_name")
                    ttModel.site_address = json_object2.optString("site_address")
                    ttModel.latitude = json_object2.optString("latitude")
                    ttModel.longitude = json_object2.optString("longitude")
                    val ttSource = json_object2.optString("ttSource")
                    ttModel.ttSource = ttSource
                    // Maps the numeric source code to a label, so "3" becomes "Manual". Any code
                    // outside 1 to 6 leaves ticketSourceType unassigned.
                    if (ttSource != null) {
                        when (ttSource) {
                            "1" -> ttModel.ticketSourceType = "System"
                            "2" -> ttModel.ticketSourceType = "SIROC"
                            "3" -> ttModel.ticketSourceType = "Manual"
                            "4" -> ttModel.ticketSourceType = "Customer"
                            "5" -> ttModel.ticketSourceType = "Projects"
                            "6" -> ttModel.ticketSourceType = "Footage Request"
                        }
                    }
                    ttModel.ttStatus = json_object2.optString("ttStatus")
                    // This has its own try so that a date that fails to parse skips only
                    // planned_date_server and the ticket is still saved.
                    try {
                        val planned_date = json_object2.optString("planned_date")
                        // optString returns the text "null" for a JSON null, which is why the
                        // literal is compared here. Only a real value goes through the yyyy-MM-dd
                        // HH:mm:ss conversion.
                        if (planned_date != null && planned_date != "null") {
                            ttModel.planned_date_server = Utils.convertDateFormat(planned_date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyy")
                        } else {
                            ttModel.planned_date_server = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    ttModel.zone_id=json_object2.optString("zone_id")
                    ttModel.zone_name=json_object2.optString("zone_name")
                    ttModel.circle_id=json_object2.optString("circle_id")
                    ttModel.circle_name=json_object2.optString("circle_name")
                    ttModel.cluster_id=json_object2.optString("cluster_id")
                    ttModel.cluster_name=json_object2.optString("cluster_name")

                    // These three values are read from the top-level message object, not from the
                    // nested "datas" object that supplies the other ticket fields.
                    ttModel.wLocID=json_object.optString("w_id")
                    ttModel.wLocName=json_object.optString("w_sitename")
                    ttModel.wNvrName=json_object.optString("nvr_no")
                    ttDataList.add(ttModel)

                    try {
                        local_db!!.setTroubleTicketData(ttDataList)
                        try {
                            // onMessageReceived is not called on the main thread, so the list
                            // refresh is posted to the main looper. The null check runs when the
                            // runnable executes, which skips the refresh if no ticket screen is
                            // registered at that moment.
                            val mainHandler = Handler(Looper.getMainLooper())
                            val myRunnable = Runnable {
                                if (KotlinUtilities.covidTrblTicketActivity != null) KotlinUtilities.covidTrblTicketActivity!!.setAndUpdateRecyclerView()
                            }
                            mainHandler.post(myRunnable)
                        } catch (e: Exception) {
                            println(e.localizedMessage)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    try {
                        if (json_object.optString("datas") != null && json_object.optString("datas").isNotEmpty()) {
                            Log.e("Covid data", "->" + json_object.optString("datas"))
                            // Camera alarm payloads reuse the "datas" key. cameraID is assigned
                            // before the model is built, so a non-empty ttID still steers the
                            // notification to CovidExceptionsActivity even if storing the model
                            // fails.
                            cameraTTDatas = JSONObject(json_object.optString("datas"))
                            cameraID = cameraTTDatas!!.optString("ttID")
                            try {
                                val alarmExceptionsModel = AlarmExceptionsModel()
                                // optInt returns 0 for a missing or non-numeric value, so ttID,
                                // customerId, siteID and wSiteID become 0 rather than throwing.
                                alarmExceptionsModel.ttID = cameraTTDatas!!.optInt("ttID")
                                alarmExceptionsModel.siteCode = cameraTTDatas!!.optString("site_code")
                                alarmExceptionsModel.customerId = cameraTTDatas!!.optInt("customer_id")
                                alarmExceptionsModel.siteID = cameraTTDatas!!.optInt("site_id")
                                alarmExceptionsModel.customerName = cameraTTDatas!!.optString("customer_name")
                                alarmExceptionsModel.siteName = cameraTTDatas!!.optString("site_name")
                                alarmExceptionsModel.ttAlarmName = cameraTTDatas!!.optString("ttAlarmName")
                                alarmExceptionsModel.ttOpenTime = cameraTTDatas!!.optString("ttOpenTime")
                                alarmExceptionsModel.ttReOpenTime = cameraTTDatas!!.optString("ttreopentime")
                                alarmExceptionsModel.ttImage = cameraTTDatas!!.optString("imagepath")
                                alarmExceptionsModel.wSiteID = cameraTTDatas!!.optInt("w_id")
                                alarmExceptionsModel.wSiteName = cameraTTDatas!!.optString("w_sitename")
                                alarmExceptionsModel.nvrName = cameraTTDatas!!.optString("nvr_no")


                                // If reading the status throws, the status falls back to 1.
                                try{
                                    alarmExceptionsModel.ttStatus=cameraTTDatas!!.optInt("ttStatus")
                                }
                                catch (e:Exception)
                                {
                                    alarmExceptionsModel.ttStatus=1
                                }

                                try {
                                    // The single exception is wrapped in a list because
                                    // insertAlarmExcpData takes a list. The fragment refresh is
                                    // then posted to the main thread just as the ticket refresh
                                    // is.
                                    val alarmExceptionsModelList = ArrayList<AlarmExceptionsModel>()
                                    alarmExceptionsModelList.add(alarmExceptionsModel)
                                    local_db!!.insertAlarmExcpData(alarmExceptionsModelList)
                                    try {
                                        val mainHandler = Handler(Looper.getMainLooper())
                                        val myRunnable = Runnable {
                                            if (KotlinUtilities.newCovidTicketFragment != null) KotlinUtilities.newCovidTicketFragment!!.newFragmentRecyclerCall()
                                        }
                                        mainHandler.post(myRunnable)
                                    } catch (e: Exception) {
                                        println(e.localizedMessage)
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // An empty or null body is replaced with the fixed company text so the notification never
        // has blank content.
        if (body != null && body!!.isNotEmpty()) {
            showNotification(body!!)
        } else showNotification("Northwind Systems")
    }

    /**
     * Builds the tap target from the routing fields that onMessageReceived set, then posts the
     * notification. On Android O and later it goes through a high-importance channel; below O it
     * sets the sound and large icon directly.
     */
    private fun showNotification(msg: String) {
        // The back stack starts from CovidAccountActivity's declared parents. When the user is
        // logged in, the account screen and then the chosen target are added on top, so pressing
        // back from the target returns to the account screen.
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(CovidAccountActivity::class.java)
        if (sessionManager!!.isLoggedIn()) {
            stackBuilder.addNextIntent(Intent(this, CovidAccountActivity::class.java))
            // The first match wins: attendance "1" opens the dashboard with an extra, a camera
            // exception opens the exceptions list, rejected questions open SiteActivity, and
            // anything else opens the ticket list.
            val resultIntent = when {
                attendace_status != null && attendace_status == "1" -> {
                    Intent(this, CovidDashboardActivity::class.java).also {
                        it.putExtra("attendance_status", "1")
                    }
                }
                cameraID != null && cameraID!!.isNotEmpty() -> {
                    Intent(this, CovidExceptionsActivity::class.java)
                }
                questions_status != null && questions_status!!.isNotEmpty() && questions_status == "1" -> {
                    Intent(this, SiteActivity::class.java).also {
                        it.putExtra("questions_status", 1)
                    }
                }
                else -> {
                    Intent(this, CovidTicketActivity::class.java)
                }
            }
            stackBuilder.addNextIntent(resultIntent)
        }
        var resultPendingIntent: PendingIntent? = null
        try {
            // FLAG_IMMUTABLE is required when targeting Android 12 and later. Because the request
            // code is always 0, a new notification with the same target updates the extras of the
            // existing PendingIntent rather than creating a separate one. If no intents were
            // added, getPendingIntent throws, and the catch leaves the notification without a tap
            // action.
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The app name is used whenever the title is null or empty.
        if (!title.isNullOrEmpty()) titleMsg = title!! else titleMsg = resources.getString(R.string.app_name)
        try {
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance: Int
            val NOTIFICATION_CHANNEL_ID = context!!.getString(R.string.default_notification_channel_id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importance = NotificationManager.IMPORTANCE_HIGH
                // The channel is created only once. Its display name comes from the title of the
                // message that first created it, and later messages reuse it unchanged, because a
                // channel's importance cannot be raised after creation.
                var notificationChannel: NotificationChannel? = mNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
                if (notificationChannel == null) {
                    notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, titleMsg, importance)
                    notificationChannel.enableVibration(true)
                    mNotificationManager.createNotificationChannel(notificationChannel)
                }
                // setPriority and setDefaults only take effect on pre-O devices. On O and later,
                // the channel's importance and vibration setting control how the notification
                // alerts.
                val notification = NotificationCompat.Builder(context!!, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(titleMsg)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(msg)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH).setContentIntent(resultPendingIntent)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(msg).setBigContentTitle(titleMsg))
                    .build()
                // The ID comes from NotificationID, so whether a new notification stacks or
                // replaces an earlier one depends on the values it returns.
                mNotificationManager.notify(NotificationID.getID(), notification)
            } else {
                val snoozeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // Below Android O the channel id passed here is ignored, which is why the sound,
                // large icon and big text style are set on the notification itself.
                val notification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(snoozeIcon)
                    .setContentTitle(titleMsg)
                    .setContentText(msg)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                    .build()
                mNotificationManager.notify(
                    NotificationID.getID() /* ID of notification */,
                    notification
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //region <Make api on receiving notification for plan installation data>
    private fun makeApiOnReceivingNotificationForPlan(siteCode: String?) {
        // The listener is registered under the same "getsiteinstallinfo" key that postMethod uses
        // below, so it has to be in place before the request is sent in order to receive the
        // reply.
        VolleySingleton.getInstance(applicationContext).addResponseListener("getsiteinstallinfo",
            object : VolleyResponseListener {
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.e(TAG, "Data Sync Success $response")
                    try {
                        val onlineJsonObject = JSONObject(response)
                        val status = onlineJsonObject.optString("status")
                        // Only a reply whose "status" is "success" is parsed and stored. Any other
                        // status is logged and nothing is written.
                        if (status == "success") {
                            val model: PlanInstallationsResponseModel?
                            try {
                                // Turning off FAIL_ON_UNKNOWN_PROPERTIES lets the reply contain
                                // fields that PlanInstallationsResponseModel lacks without failing
                                // to parse.
                                KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                model = KotlinUtilities.objectMapper.readValue<PlanInstallationsResponseModel>(response, object : TypeReference<PlanInstallationsResponseModel>() {

                                })
                                // Uses local_db, which is only set once onMessageReceived has run.
                                // A reply without data throws at model!!.data and is caught by the
                                // outer handler.
                                local_db!!.insertInstallationPlanData(model!!.data)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        }
                        Log.e(TAG, "status $status")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // A network or server error is printed and nothing is stored.
                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    error.printStackTrace()
                }
            })


        val insParams = HashMap<String, String>()
        // siteCode is force-unwrapped, so calling this with null throws before any request is
        // sent.
        insParams["sitecode"] = siteCode!!
        val installationUrl = NetworkConstants.getConstants("getsiteinstallinfo")
        VolleySingleton.getInstance(applicationContext).postMethod(
            "getsiteinstallinfo", 38, installationUrl, insParams)


    }
    //endregion

    companion object {
        /**
         * The class's simple name serves as the log tag.
         */
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }

}
