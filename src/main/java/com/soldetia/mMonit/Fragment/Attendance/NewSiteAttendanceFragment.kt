/*
 * Collects a site ID or site location for attendance at a site that is not in the nearby list.
 * onCreate builds the SessionManager and runs attendanceValidation, which records whether today's
 * attendance was already sent. onViewCreated binds the two input fields, and validation accepts
 * the form when at least one of them has text.
 */
package com.soldetia.mMonit.Fragment.Attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Database_SQLite.SessionManager
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SearchSiteModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.Utils

class NewSiteAttendanceFragment : Fragment() {
    private var siteID_et: EditText? = null
    private var location_et: EditText? = null
    private var sessionManager: SessionManager? = null
    /**
     * True only when the session's stored attendance date equals today in yyyy-MM-dd form. It
     * stays false until attendanceValidation runs.
     */
    private var sendAttendance: Boolean? = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before attendanceValidation, which dereferences sessionManager with !!.
        sessionManager = SessionManager(context)
       attendanceValidation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_site_attendance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        siteID_et = view.findViewById(R.id.siteID_et)
        location_et = view.findViewById(R.id.location_et)

    }

    private fun attendanceValidation() {
        try {
            // Today's dd-MM-yyyy date is reformatted to yyyy-MM-dd to match the stored value.
            val currentDate =
                Utils.convertDateFormat(Utils.compareCurrentDate(), "dd-MM-yyyy", "yyyy-MM-dd")
            if (sessionManager!!.sendAttendance == currentDate)  sendAttendance = true
            else sendAttendance = false
        } catch (e: Exception) {
            // On a conversion or session failure, the exception text is shown in a popup and
            // sendAttendance keeps its earlier value.
            Utils.AlertPopup(e.toString(), "OK", activity, object : AlertResponseAbstract() {
                    override fun submitButtonClicked() {
                        super.submitButtonClicked()
                    }
                })
        }
    }
    private fun validation(): Boolean {
        try {
            // The nested checks fail only when both fields are empty. Site ID "A12" with an empty
            // location passes, and so does the reverse.
            if (siteID_et!!.text.toString().isEmpty()) {
                if (location_et!!.text.toString().isEmpty()) {
                    Toast.makeText(context, "Please enter the Site Id or Site Location", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        } catch (e: Exception) {
            // Covers failures such as the fields not yet being bound before onViewCreated. The
            // error is shown and the form is treated as invalid.
            Utils.AlertPopup(e.toString(), "OK", activity, object : AlertResponseAbstract() {
                    override fun submitButtonClicked() {
                        super.submitButtonClicked()
                    }
                })
            return false
        }
        return true
    }


    companion object {
        /**
         * Stores the list under "pos", the same key LocationRadiusAttendanceFragment uses.
         */
        fun getInstance(position: ArrayList<SearchSiteModel>): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("pos", position)
            val fragment = NewSiteAttendanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
