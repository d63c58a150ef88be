/*
 * Shows one alarm exception ticket passed in through the launching intent and lets the user
 * resolve it with remarks. onCreate calls init, which gets the database and session, reads the
 * model and calls setData to fill labels, values and row visibility. The resolve button stamps the
 * current server-format time and calls makeResultApi. Online, the parameters are posted through
 * the shared Volley queue, and on a success status updateDataToDB stores the updated model locally
 * and closes the screen; offline, the same parameters are queued in the sync table instead.
 */
package com.soldetia.mMonit.Activity.Covid

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.Covid.AlarmExceptionsModel
import com.soldetia.mMonit.Model.Covid.CovidSuccessResponseModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.SyncKeyConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_alarm_exception_details.*

class AlarmExceptionDetails : AppCompatActivity()
{
    // Set only in init from the intent extra, and changed later by updateDataToDB before it is
    // stored; every other method reads it, so none of them may run before onCreate.
    private lateinit var exceptionDetails : AlarmExceptionsModel
    private lateinit var local_db : SQLite_DataHelper
    private lateinit var sessionMngr : SessionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_exception_details)
        init()
    }

    private fun init()
    {
        local_db=SQLite_DataHelper.getInstance(this)
        sessionMngr= SessionManager(this)
        setSupportActionBar(findViewById<Toolbar>(com.soldetia.mmonitwarehouse.R.id.toolbar))
        // The !! relies on setSupportActionBar having just installed the toolbar found by id.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The launching intent must carry an AlarmExceptionsModel under "coviddata"; a missing or
        // different extra makes this cast fail inside onCreate.
        exceptionDetails=intent.getSerializableExtra("coviddata") as AlarmExceptionsModel
        // Uses the language-data text when getLanguageBasedKey accepts it and the English fallback
        // otherwise; setData labels follow the same pattern.
        title=
            KotlinUtilities.getLanguageBasedKey(
                KotlinUtilities.getLanguageData(this).actExcpDtTitle,
                "Exception Details"
            )
        setData()
        // Cancel closes the screen without any network or database work.
        cancelBtn.setOnClickListener {
            finish()
        }
        resolveBtn.setOnClickListener {
            // The time is taken once per click and passed along, so the posted sendtime and the
            // submittedOn stored after success are the same string.
            val currentDate=Utils.getConvertedServerDateTimeStringFromLocalDateTime()
            makeResultApi(currentDate)
        }
    }

    // Every menu item, not only the home arrow, is handled as back.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetTextI18n")
    private fun setData()
    {
        tt_idTitle_tv.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtttID,"TT ID")
        locNameTxt.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtLocNm,"Location")
        nvrNameTxt.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtNVR,"NVR")
        siteCodeTxt.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtCmId,"Camera ID")
        alarmNameTitle.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtAlmNam,"Alarm Name")
        customer_nameTitle_tv.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtCstNm,"Customer Name")
        siteNameTV.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtStNm,"Site Name")
        openTimeTitle_tv.text =KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtOpTm,"Open Time")
        site_nameTitle_tv.text =  KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpDtRopTm,"Reopen Time")
        site_address.text=KotlinUtilities.getLanguageBasedKey(KotlinUtilities.getLanguageData(this).excpAdpSbtOnTxt,"Submitted on")
        // The image card shows only when ttImage is neither null nor empty; ttImage is appended to
        // a fixed host prefix, and tapping the card opens CovidImageViewActivity with that same
        // URL under "img".
        if(exceptionDetails.ttImage!=null)
        {
            if(!exceptionDetails.ttImage.equals(""))
            {
                val url ="http://images.example:4080"+exceptionDetails.ttImage
                displayImage(url)
                imgCard.visibility=View.VISIBLE
                imgCard.setOnClickListener {
                    startActivity(Intent(this,CovidImageViewActivity::class.java).putExtra("img",url))
                }
            }
            else
            {
                imgCard.visibility=View.GONE
            }

        }
        else
        {
            imgCard.visibility=View.GONE
        }

        tt_id_tv.text=exceptionDetails.ttID.toString()
        customer_name_tv.text=exceptionDetails.customerName
        // Reformats yyyy-MM-dd HH:mm:ss into day-first dd-MM-yyyy HH:mm:ss, keeping the time part.
        openTimeVal.text= Utils.convertDateFormat(exceptionDetails.ttOpenTime,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy HH:mm:ss")
        alarmNameVal.text=if(exceptionDetails.ttAlarmName!=null) exceptionDetails.ttAlarmName else ""
        // Label and value are toggled together, so a null or empty site name hides the whole pair.
        if(exceptionDetails.siteName!=null)
        {
            if(exceptionDetails.siteName!!.isNotEmpty())
            {
                siteNameTV.visibility=View.VISIBLE
                siteNameVal.visibility=View.VISIBLE
                siteNameVal.text=exceptionDetails.siteName
            }
            else
            {
                siteNameTV.visibility=View.GONE
                siteNameVal.visibility=View.GONE
            }
        }
        else{
            siteNameTV.visibility=View.GONE
            siteNameVal.visibility=View.GONE
        }
        if(exceptionDetails.wSiteName!=null)
        {
            if(!exceptionDetails.wSiteName.equals(""))
            {
                locNameeLyt.visibility= View.VISIBLE
                locNameVal.text=exceptionDetails.wSiteName
            }
            else
            {
                locNameeLyt.visibility = View.GONE
            }
        }
        else{
            locNameeLyt.visibility = View.GONE
        }
        if(exceptionDetails.nvrName!=null)
        {
            if(!exceptionDetails.nvrName.equals(""))
            {
                nvrNameeLyt.visibility= View.VISIBLE
                // Prefixes the NVR name with a non-empty wSiteName and no separator, e.g.
                // wSiteName "A" and nvrName "N1" give "AN1"; a null or empty wSiteName gives just
                // "N1".
                nvrNameVal.text=(if(exceptionDetails.wSiteName!=null) if(!exceptionDetails.wSiteName.equals("")) exceptionDetails.wSiteName else "" else "")+exceptionDetails.nvrName
            }
            else
            {
                nvrNameeLyt.visibility =View.GONE
            }
        }
        else{
            nvrNameeLyt.visibility =View.GONE
        }
        // Reopen time is converted like the open time, and its row is hidden when the value is
        // null or empty.
        if(exceptionDetails.ttReOpenTime!=null)
        {
            if(!exceptionDetails.ttReOpenTime.equals(""))
            {
                reopenTimeLyt.visibility=View.VISIBLE
                reopenVal.text= Utils.convertDateFormat(exceptionDetails.ttReOpenTime,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy HH:mm:ss")
            }
            else
            {
                reopenTimeLyt.visibility=View.GONE
            }
        }
        else
        {
            reopenTimeLyt.visibility=View.GONE
        }

        siteCodeVal.text=exceptionDetails.siteCode
        // Both layouts are hidden whatever the model holds.
        submittedOnLyt.visibility = View.GONE
        btn_layout.visibility = View.GONE
    }

    // clearstatus is fixed at "6", the same value updateDataToDB writes into ttStatus, so the
    // server and local copies agree; remarks may be an empty string.
    fun makeResultApi(sendTime: String)
    {
        val param = HashMap<String, String>()
        param["userid"] = sessionMngr.userId
        param["id"] = exceptionDetails.ttID.toString()
        param["clearstatus"] = "6"
        param["remarks"] = remarksRespTxt.text.toString()
        param["sendtime"] = sendTime
        if(Utils.isNetworkAvailable(this)) {
            KotlinUtilities.displayProgressDialog(this)
            // The listener is registered under "submittechticket" before the post below uses the
            // same key and url id 50.
            VolleySingleton.getInstance(this).addResponseListener("submittechticket",object :VolleyResponseListener{
                override fun onSuccess(type: String, response: String, url_id: Int) {
                    Log.e("Response submission","->"+response)
                    // Changes the shared mapper, so unknown response fields are ignored here and
                    // for every later user of KotlinUtilities.objectMapper.
                    KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false)
                    try {
                    val insertedResult=KotlinUtilities.objectMapper.readValue<CovidSuccessResponseModel>(response,object : TypeReference<CovidSuccessResponseModel>(){})
                    // Compared case-insensitively with the success string resource; any other
                    // status leaves the screen open with no message.
                    if(insertedResult.status.equals(getString(R.string.success),true)){
                        // updateDataToDB finishes the activity before the toast is shown, which
                        // is skipped when datas is null.
                        updateDataToDB(sendTime)
                        insertedResult.datas?.let { KotlinUtilities.displayToast(this@AlarmExceptionDetails,it) }
                    }
                    } catch (e: Exception) {
                        // A response that fails to parse is only logged; the dialog is still
                        // dismissed below.
                        Log.e("Response submission", "Unreadable response", e)
                    }

                    // The dismissal is posted to run on the main thread after the current work.
                    runOnUiThread {
                        Handler().post{
                            KotlinUtilities.dismissProgressDialog()
                        }
                    }
                }

                override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                    runOnUiThread {
                        KotlinUtilities.dismissProgressDialog()
                        // Auth failures go to Utils.volleyError; every other error shows the
                        // generic failure toast.
                        if (error is AuthFailureError) {
                            Utils.volleyError(error, this@AlarmExceptionDetails)
                        } else {
                            Toast.makeText(
                                this@AlarmExceptionDetails,
                                getString(R.string.api_error_fail_msg),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            })
            VolleySingleton.getInstance(this).postMethod("submittechticket",50, NetworkConstants.getConstants("submittechticket"),param)
        }
        else{
            // Offline, the parameters are serialised and queued for later sync, keyed by ttID with
            // the COVID sync type; the local exception row is not updated and the screen stays
            // open.
            val value= Utils.getStringFromObject( param)
            //insert in db
            local_db.insertTravelSyncData("submittechticket",value, exceptionDetails.ttID.toString(),null,SyncKeyConstants.covidSyncType)
            Toast.makeText(this,"Data Saved successfully",Toast.LENGTH_SHORT).show()
        }
    }

    fun displayImage(imageUrl: String)
    {
        // The spinner stays visible until Picasso reports success or error; the placeholder image
        // serves both while loading and on failure.
        imgprogressBar.visibility = View.VISIBLE
        Picasso.with(this)
            .load(imageUrl)
            .error(R.drawable.placeholder_ticket)
            .placeholder(R.drawable.placeholder_ticket)
            .into(captured_img, object : com.squareup.picasso.Callback {
                override fun onSuccess() {
                    imgprogressBar.visibility = View.GONE
                }

                override fun onError() {
                    imgprogressBar.visibility=View.GONE

                }
            })
    }

    // Remarks are read from the field again at this point, not taken from the request; the model
    // is stored as a one-element list and then the screen finishes.
    fun updateDataToDB(dateTime:String)
    {
        exceptionDetails.remarks=remarksRespTxt.text.toString()
        exceptionDetails.submittedOn=dateTime
        exceptionDetails.ttStatus=6
        val data=ArrayList<AlarmExceptionsModel>()
        data.add(exceptionDetails)
        local_db.insertAlarmExcpData(data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still open when the screen is destroyed, such as after
        // updateDataToDB has finished it.
        KotlinUtilities.dismissProgressDialog()
    }
}
