/*
 * Records the consumption of a spare part against a pending request. The screen fills three
 * spinners from local spare master data and, when the intent names an index, shows that entry from
 * the shared KotlinUtilities.consumeMgmtList. It then posts the chosen codes and the typed serial
 * to the "consumespare" endpoint. init must run before setDataToSpinnersAndValidations, because
 * the latter uses the database helper and validator that init creates. On a success status the
 * entry is removed from the shared list and the screen closes; when the list becomes empty,
 * KotlinUtilities.latestActivity is finished too.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.android.volley.VolleyError
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.SpareMangement.SpareMgmtAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsMainModel
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SpareManagmentModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Constants
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.KotlinUtilities.dismissProgressDialog
import com.soldetia.mMonit.Utility.KotlinUtilities.displayProgressDialog
import com.soldetia.mMonit.Utility.KotlinUtilities.setSpinnerAdapter
import com.soldetia.mMonit.Utility.Utils
import com.soldetia.mMonit.Utility.Utils.getConvertedServerDateTimeStringFromLocalDateTime
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature

import kotlinx.android.synthetic.main.activity_consume_spare.*

import java.util.HashMap

class ConsumeSpareActivity : AppCompatActivity() {
    private var awesomeValidation: AwesomeValidation? = null
    private var local_db: SQLite_DataHelper?=null
    private var sessionManager: SessionManager?=null
    private var spareMgmtAdapter: SpareMgmtAdapter? = null
    /**
     * Index into KotlinUtilities.consumeMgmtList of the entry being consumed. It stays -1 when the
     * intent has no "editPosition" extra, and that value decides both whether entry details are
     * shown and whether onDestroy clears the shared list.
     */
    private var editPosition:Int?=-1
    /**
     * The pending entry being consumed; its requestId is sent as "requestid", so without an edit
     * position this is a freshly constructed model.
     */
    var consumeSpareManagmentModel=SpareManagmentModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consume_spare)
        init()
        setDataToSpinnersAndValidations()
        // Pressing the button runs spinner checks and serial validation, and posts only when all
        // of them pass.
        consumeBtn.setOnClickListener { validateAndRequestForSpare() }

    }

    override fun onResume() {
        super.onResume()
    }

    fun init()
    {
        // The up arrow is enabled here, so taps on it reach onOptionsItemSelected.
        setSupportActionBar(findViewById<Toolbar>(com.soldetia.mmonitwarehouse.R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        awesomeValidation = AwesomeValidation(ValidationStyle.BASIC)
        local_db = SQLite_DataHelper.getInstance(this)
        sessionManager= SessionManager(this)
    }

    /**
     * Every menu item, including the up arrow, is treated as a back press that finishes the
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun setDataToSpinnersAndValidations()
    {
        // Each spinner gets its own category list from the local database.
        // validateAndRequestForSpare rejects position 0, so the first entry of each list is never
        // accepted as a choice.
        setSpinnerAdapter(this, locationCodeSpinner, null,
                null, local_db!!.getSpareMasterDropDownData(KotlinUtilities.locationCodes), null)
        setSpinnerAdapter(this,partCodeSpinner, null,
                null, local_db!!.getSpareMasterDropDownData(KotlinUtilities.partCodes), null)
        setSpinnerAdapter(this, faultCodeSpinner,
                null, null, local_db!!.getSpareMasterDropDownData(KotlinUtilities.faultCodes), null)

        // The pattern needs at least one non-whitespace character, so an empty or blank consuming
        // serial fails with the spare_req_validation_edittxt message.
        awesomeValidation!!.addValidation(this, com.soldetia.mmonitwarehouse.R.id.inputCosnSerialno, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.spare_req_validation_edittxt)
        val position=consumingSerialInputLyt.visibility
        if (intent.hasExtra("editPosition"))
        {
            editPosition= intent.getIntExtra("editPosition",-1)
        }
        // An edit position means an existing pending entry is shown for consumption
        if (editPosition!! >= 0)
        {
            // Takes the shared list item by reference; the index must be inside the list bounds or
            // this throws.
            consumeSpareManagmentModel= KotlinUtilities.consumeMgmtList!![editPosition!!]
            serialNoVal.text=consumeSpareManagmentModel.serialNo
            locationCodeVal.text=consumeSpareManagmentModel.locationName
            partCodeVal.text=consumeSpareManagmentModel.partName
            faultCodeVal.text=consumeSpareManagmentModel.faultName
            reasonVal.text=consumeSpareManagmentModel.requestReason
        }
    }

    fun validateAndRequestForSpare()
    {
        // Checks run in the order location, fault, part, and only the first missing choice is
        // reported; the serial is validated only after all three spinners are set.
        if (locationCodeSpinner.selectedItemPosition==0)
        {
            displayErrorMsg("Select location Code")
        }
        else if (faultCodeSpinner.selectedItemPosition==0)
        {
            displayErrorMsg("Select Fault Code")
        }
        else if (partCodeSpinner.selectedItemPosition==0)
        {
            displayErrorMsg("Select Part Code")
        }
      else  if (awesomeValidation!!.validate())
        {
            var spareModel= SpareManagmentModel()
            // Each selected item is cast to PlanInstallationMasterDataDropDown; its id, as a
            // string, becomes the code sent to the server, and its name is kept alongside.
            spareModel.locationName=(locationCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).name
            spareModel.locationCode=(locationCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).id.toString()
            spareModel.partCode=(partCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).id.toString()
            spareModel.partName=(partCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).name
            spareModel.faultCode=(faultCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).id.toString()
            spareModel.faultName=(faultCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).name
            spareModel.consumingSerial=inputCosnSerialno.text.toString()
            apiRequestForSpare(spareModel)
        }

    }

    private fun displayErrorMsg(displayMsg: String)
    {
        Toast.makeText(this,displayMsg,Toast.LENGTH_LONG).show()
    }

    /**
     * Resets every spinner to its first entry, which is the unselected state, and clears the
     * serial field.
     */
    fun emptyFields()
    {
        locationCodeSpinner.setSelection(0)
        partCodeSpinner.setSelection(0)
        faultCodeSpinner.setSelection(0)
        inputCosnSerialno.setText("")
    }


    fun apiRequestForSpare(spareManagmentModel: SpareManagmentModel)
    {
        // When offline, only a toast is shown and no request or progress dialog is started.
        if (Utils.isNetworkAvailable(this))
        {
            displayProgressDialog(this)
            run {

                // The listener is registered under the same "consumespare" tag that postMethod
                // uses below, and before the request is sent.
                VolleySingleton.getInstance(this).addResponseListener("consumespare", object : VolleyResponseListener {
                    override fun onSuccess(type: String?, response: String?, url_id: Int) {
                        Log.e("Response","->" + response)
                        // Unknown fields in the reply are ignored instead of making readValue
                        // throw.
                        KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        try {
                        val rejectedQuestionsMainModel : RejectedQuestionsMainModel =KotlinUtilities.objectMapper.readValue(response, object : TypeReference<RejectedQuestionsMainModel>() {
                        })
                        // Any status other than the success string only dismisses the progress
                        // dialog, with no message and the entry left in the list.
                        if (rejectedQuestionsMainModel!!.status.equals(getString(R.string.success_status_txt))) {
                            // Example: a list of 3 with editPosition 1 leaves 2 entries and closes
                            // this screen; a list of 1 becomes empty, so latestActivity and this
                            // activity are both finished.
                            KotlinUtilities.consumeMgmtList!!.removeAt(editPosition!!)
                            if (KotlinUtilities.consumeMgmtList!!.size > 0) {
                                Toast.makeText(this@ConsumeSpareActivity,"Cosumed Successfully",Toast.LENGTH_SHORT).show()
                            }
                            if (KotlinUtilities.consumeMgmtList!!.size > 0) {
                                finish()
                            }
                            else
                            {
                                if (KotlinUtilities.latestActivity != null) {
                                    KotlinUtilities.latestActivity!!.finish()
                                }
                                Toast.makeText(this@ConsumeSpareActivity,"Pendings consumed successfully",Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                        else {
                            dismissProgressDialog()
                        }
                        } catch (e: Exception) {
                            // An unreadable reply is taken as a failed request.
                            e.printStackTrace()
                            // Routing the exception through onFailure gives a parse error the same
                            // toast and dialog dismissal as a network failure.
                            onFailure(type, VolleyError(e), url_id)
                        }
                    }
                    override fun onFailure(type: String?, error: VolleyError?, url_id: Int) {

                        Toast.makeText(this@ConsumeSpareActivity, getString(R.string.api_error_fail_msg), Toast.LENGTH_LONG).show()
                        dismissProgressDialog()
                    }
                })

                // Location comes from the last values in Constants, requestid from the pending
                // entry, and the codes and serial from the current form. replacedate is the
                // current time converted to server format, and each !! throws before posting if
                // its value is null.
                val params = HashMap<String, String>()
                params["userid"] = sessionManager!!.userId!!
                params["latitude"] = Constants.latitude_current.toString()
                params["longitude"] = Constants.longitude_current.toString()
                params["requestid"] = consumeSpareManagmentModel.requestId!!
                params["consumingserialno"] = spareManagmentModel.consumingSerial!!
                params["partcode"]=spareManagmentModel.partCode!!
                params["faultcode"]=spareManagmentModel.faultCode!!
                params["replacedate"]=getConvertedServerDateTimeStringFromLocalDateTime()
                params["locationcode"]=spareManagmentModel.locationCode!!
                VolleySingleton.getInstance(this).postMethod("consumespare", 43, NetworkConstants.getConstants("consumespare"), params)




            }

        }
        else
        {
            Toast.makeText(this, getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Dismissing here keeps the progress dialog from outliving the activity. The shared list is
     * cleared only when the screen was opened without an edit position.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissProgressDialog()
        if (editPosition!=null && editPosition==-1)
        {
            KotlinUtilities.consumeMgmtList!!.clear()
        }
    }
}
