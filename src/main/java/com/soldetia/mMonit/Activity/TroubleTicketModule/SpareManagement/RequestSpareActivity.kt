/*
 * Lets a user build spare-part requests one at a time and keeps them in the shared
 * KotlinUtilities.spareMgmtList, which the details screen opened from the count bar can show.
 * onCreate runs init, then fills the spinners and registers validations, then wires the add
 * button. Intent extras pick the mode: "editPosition" loads that list entry for updating, and
 * "consume" shows the consuming serial field and makes it required. Each valid submission builds a
 * SpareManagmentModel from the spinners and text fields, adds it to the list or replaces an entry,
 * and resets the form. apiRequestForSpare posts a user id through VolleySingleton and reports the
 * outcome with toasts.
 */
package com.soldetia.mMonit.Activity.TroubleTicketModule.SpareManagement

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import com.android.volley.VolleyError
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.soldetia.mMonit.Adapters.FragmentAdapters.TroubleTicketAdapter.SpareMangement.SpareMgmtAdapter
import com.soldetia.mMonit.Database_SQLite.SQLite_DataHelper
import com.soldetia.mMonit.Model.PlanInstallationModel.PlanInstallationMasterDataDropDown
import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsMainModel
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SpareManagmentModel
import com.soldetia.mMonit.Network.NetworkConstants
import com.soldetia.mMonit.Network.VolleyResponseListener
import com.soldetia.mMonit.Network.VolleySingleton
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities
import com.soldetia.mMonit.Utility.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import kotlinx.android.synthetic.main.activity_request_spare.*

class RequestSpareActivity : AppCompatActivity() {
    // -1 means add mode; a value of zero or more is the index of the KotlinUtilities.spareMgmtList
    // entry being edited.
    private var editPosition: Int? = -1
    // Set in init; setDataToSpinnersAndValidations dereferences it with !!, so init must run
    // before it.
    private var local_db: SQLite_DataHelper? = null
    private var spareMgmtAdapter: SpareMgmtAdapter? = null
    private var awesomeValidation: AwesomeValidation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_spare)

        // init must come before the next call, because it sets local_db and the consuming serial
        // layout's visibility, and setDataToSpinnersAndValidations reads both.
        init()

        setDataToSpinnersAndValidations()

        addBtn.setOnClickListener { _ ->
            validateAndRequestForSpare()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, so the count bar shows entries added or removed
        // elsewhere; in edit mode the bar is hidden and the button reads Update. Example: with 3
        // entries in the list the bar shows "3 Requests Added".
        if (intent.hasExtra("editPosition")) {
            editPosition = intent.getIntExtra("editPosition", -1)
            addBtn.text = "Update"
            spareItemsCountLyt.visibility = View.GONE
        } else {
            val spareMgmtList = KotlinUtilities.spareMgmtList!!
            if (spareMgmtList.size == 0) {
                spareItemsCountLyt.visibility = View.GONE

            } else {
                spareItemsCountLyt.visibility = View.VISIBLE
                updateCountListTxt.text = "${KotlinUtilities.spareMgmtList!!.size} Requests Added"
            }
        }
    }

    fun init() {

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        KotlinUtilities.latestActivity = this
        awesomeValidation = AwesomeValidation(ValidationStyle.BASIC)

        local_db = SQLite_DataHelper.getInstance(this)

        // Only the presence of the extra matters, not its value.
        if (intent.hasExtra("consume")) {
            consumingSerialInputLyt.visibility = View.VISIBLE
        } else {
            consumingSerialInputLyt.visibility = View.GONE
        }

        spareItemsCountLyt.setOnClickListener {
            startActivity(Intent(this, RequestSpareDetailsActivity::class.java))
        }
    }

    // Every menu item, including the toolbar's up arrow, is handled as a back press.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setDataToSpinnersAndValidations() {
        // Each master spinner is filled from SQLite rows picked by a KotlinUtilities key; its
        // items are PlanInstallationMasterDataDropDown objects, which validateAndRequestForSpare
        // casts back to read name and id.
        KotlinUtilities.setSpinnerAdapter(this, locationCodeSpinner, null, null, local_db!!.getSpareMasterDropDownData(KotlinUtilities.locationCodes), null)

        KotlinUtilities.setSpinnerAdapter(this, partCodeSpinner, null, null, local_db!!.getSpareMasterDropDownData(KotlinUtilities.partCodes), null)

        KotlinUtilities.setSpinnerAdapter(this, faultCodeSpinner, null, null, local_db!!.getSpareMasterDropDownData(KotlinUtilities.faultCodes), null)

        KotlinUtilities.setSpinnerAdapter(this, reqReasonSpinner, null, resources.getStringArray(R.array.req_reason_array))

        // The pattern needs a line that starts with optional blanks followed by a non-whitespace
        // character: "  A1" passes, while "" and "   " fail.
        KotlinUtilities.setValidationForSpinners(
            this@RequestSpareActivity,
            com.soldetia.mmonitwarehouse.R.id.reqReasonSpinner,
            awesomeValidation!!,
            "(?m)^\\s*\\S+[\\s\\S]*\$",
            R.string.spare_req_validation_spinner
        )
        awesomeValidation!!.addValidation(
            this@RequestSpareActivity,
            com.soldetia.mmonitwarehouse.R.id.inputSerialno,
            "(?m)^\\s*\\S+[\\s\\S]*\$",
            R.string.spare_req_validation_edittxt
        )
        // Reads the visibility set in init, so the consuming serial is required only when the
        // screen was opened with the "consume" extra.
        if (consumingSerialInputLyt.visibility == View.VISIBLE) {
            awesomeValidation!!.addValidation(
                this@RequestSpareActivity,
                com.soldetia.mmonitwarehouse.R.id.inputCosnSerialno,
                "(?m)^\\s*\\S+[\\s\\S]*\$",
                R.string.spare_req_validation_edittxt
            )
        }

        if (intent.hasExtra("editPosition")) {
            editPosition = intent.getIntExtra("editPosition", -1)
            title = "Edit Spare"
        }
        // Edit mode prefills the form from the stored entry; the index must lie within the shared
        // list or get throws.
        if (editPosition!! >= 0) {
            var model = SpareManagmentModel()
            val spareMgmtList = KotlinUtilities.spareMgmtList!!
            model = spareMgmtList.get(editPosition!!)

            // Master spinners are matched by display name through selectSpinnerItemByValue; the
            // reason spinner holds plain strings and is matched with ArrayAdapter.getPosition.
            setValueToSpinner(locationCodeSpinner, model.locationName!!, true)
            setValueToSpinner(partCodeSpinner, model.partName!!, true)
            setValueToSpinner(faultCodeSpinner, model.faultName!!, true)
            setValueToSpinner(reqReasonSpinner, model.requestReason!!)

            inputSerialno.setText(model.serialNo)
        }

    }

    // isCustomAdapter chooses the lookup: true searches the custom adapter by value, while false
    // treats the adapter as an ArrayAdapter of strings and selects the index that getPosition
    // returns.
    fun setValueToSpinner(spinner: AppCompatSpinner, value: String, isCustomAdapter: Boolean? = false) {
        if(isCustomAdapter!!) KotlinUtilities.selectSpinnerItemByValue(spinner, value)
        else spinner.setSelection((spinner.adapter as ArrayAdapter<String>).getPosition(value))
    }

    fun validateAndRequestForSpare() {

        // Position 0 of each master spinner counts as nothing chosen. Checks stop at the first
        // failure, in the order location, fault, part, then the registered validations. For
        // example, a chosen location with fault still at 0 shows only "Select Fault Code".
        if(locationCodeSpinner.selectedItemPosition == 0) displayErrorMsg("Select location Code")
        else if (faultCodeSpinner.selectedItemPosition == 0 )
            displayErrorMsg("Select Fault Code")
        else if (partCodeSpinner.selectedItemPosition == 0 )
            displayErrorMsg("Select Part Code")
        else if (awesomeValidation!!.validate()) {
            val model = SpareManagmentModel()
            model.locationName = (locationCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).name
            model.locationCode = (locationCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).id.toString()
            model.partCode = (partCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).id.toString()
            model.partName = (partCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).name
            model.faultCode = (faultCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).id.toString()
            model.faultName = (faultCodeSpinner.selectedItem as PlanInstallationMasterDataDropDown).name
            model.serialNo = inputSerialno.text.toString()
            // requestReason stores the selected string itself, which setValueToSpinner looks up by
            // equality when the entry is edited later.
            model.requestReason = reqReasonSpinner.selectedItem.toString()

            // Without the consume extra, edit mode replaces the entry in place and closes the
            // screen, while add mode appends and stays open for another request.
            if (consumingSerialInputLyt.visibility == View.GONE) {
                if (editPosition!! >= 0) {
                    Toast.makeText(this, "Spare Request updated.", Toast.LENGTH_SHORT)
                        .show()
                    val spareMgmtList = KotlinUtilities.spareMgmtList!!
                    spareMgmtList[editPosition!!] = model

                    finish()
                } else {
                    Toast.makeText(this, "Spare Request is added", Toast.LENGTH_SHORT).show()
                    val spareMgmtList = KotlinUtilities.spareMgmtList!!
                    spareMgmtList.add(model)

                }
            }
            else {
                // Consume mode appends a new entry that also carries the consuming serial.
                Toast.makeText(this, "Cosumed Request Submitted Successfully", Toast.LENGTH_SHORT).show()
                model.consumingSerial = inputCosnSerialno.text.toString()
                val spareMgmtList = KotlinUtilities.spareMgmtList!!

                spareMgmtList.add(model)
            }

            // The count is shown once the list holds an entry; emptyFields then sets every spinner
            // back to position 0 and clears both text inputs, so the next request starts blank.
            spareItemsCountLyt.visibility = View.VISIBLE
            updateCountListTxt.text = "${KotlinUtilities.spareMgmtList!!.size} Requests Added"

            emptyFields()
        }
    }

    private fun displayErrorMsg(displayMsg: String) {
        Toast.makeText(this, displayMsg, Toast.LENGTH_LONG).show()
    }

    fun emptyFields() {
        locationCodeSpinner.setSelection(0)
        partCodeSpinner.setSelection(0)
        faultCodeSpinner.setSelection(0)
        reqReasonSpinner.setSelection(0)
        inputSerialno.setText("")
        inputCosnSerialno.setText("")
    }

    fun apiRequestForSpare(spareManagmentModel: SpareManagmentModel) {

        // Without a network, no progress dialog is shown and nothing is sent.
        if (Utils.isNetworkAvailable(this)) {
            KotlinUtilities.displayProgressDialog(this)

            // The listener is registered under the same key as the post below, and before it, so
            // the response for that post is routed here.
            VolleySingleton.getInstance(this).addResponseListener(
                "respondleave",
                object : VolleyResponseListener {
                    override fun onSuccess(type: String, response: String, url_id: Int) {
                        Log.e("Response", "->$response")
                        // Unknown JSON properties are ignored, so the reply only has to match the
                        // fields that RejectedQuestionsMainModel declares.
                        KotlinUtilities.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        try {
                        val mainModel: RejectedQuestionsMainModel =
                            KotlinUtilities.objectMapper.readValue(response, object : TypeReference<RejectedQuestionsMainModel>() {})
                        // The status is compared with the app's success string; any other status
                        // dismisses the progress dialog.
                        if (mainModel.status.equals(getString(R.string.success_status_txt))) {

                        } else {
                            KotlinUtilities.dismissProgressDialog()
                        }
                        } catch (e: Exception) {
                            // An unreadable reply is taken as a failed request.
                            e.printStackTrace()
                            onFailure(type, VolleyError(e), url_id)
                        }
                    }

                    // Handles network errors and, through the catch above, unreadable replies; in
                    // either case it shows a toast and dismisses the progress dialog.
                    override fun onFailure(type: String, error: VolleyError, url_id: Int) {
                        Toast.makeText(
                            this@RequestSpareActivity,
                            "Something went wrong. Please try again",
                            Toast.LENGTH_LONG
                        ).show()
                        KotlinUtilities.dismissProgressDialog()
                    }
                })

            val map = HashMap<String, String>()
            // userId must be set on the model; a null value throws here, after the dialog is shown
            // but before anything is posted.
            map["userid"] = spareManagmentModel.userId!!

            VolleySingleton.getInstance(this).postMethod(
                "respondleave",
                30,
                NetworkConstants.getConstants("respondleave"),
                map
            )
        } else {
            Toast.makeText(this, getString(R.string.network_check_msg), Toast.LENGTH_SHORT).show()
        }
    }

    // A screen opened in add mode clears the shared list when it is destroyed, so its entries last
    // only while it exists; a screen with an edit position leaves the list intact.
    override fun onDestroy() {
        super.onDestroy()
        if (editPosition == -1) {
            KotlinUtilities.spareMgmtList!!.clear()
        }
    }
}
