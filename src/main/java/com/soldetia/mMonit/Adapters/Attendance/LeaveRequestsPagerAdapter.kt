/*
 * Builds one leave-approval page per UsersInfoModel for a ViewPager, filling it with the
 * employee's details and an approve-or-reject choice. The radio group writes the chosen status
 * straight into the page's model object, and the submit button copies the typed reason into it
 * before asking for confirmation. The model is handed to the LeaveRequestResponseAbstract callback
 * only when the confirmation dialog's submit fires. updateLeavesData swaps the list, and because
 * getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
 */
package com.soldetia.mMonit.Adapters.Attendance

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter

import com.soldetia.mMonit.Abstract.AlertResponseAbstract
import com.soldetia.mMonit.Abstract.LeaveRequestResponseAbstract
import com.soldetia.mMonit.Model.UserAttendance.UsersInfoModel
import com.soldetia.mMonit.R
import com.soldetia.mMonit.Utility.KotlinUtilities

class LeaveRequestsPagerAdapter(val mContext:Activity,private var usersList:ArrayList<UsersInfoModel>,val leaveResponseAbstract: LeaveRequestResponseAbstract):PagerAdapter()
{
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        // model is the list element itself, so the status and enteredReason written below change
        // the caller's list entry.
        val model=usersList[position]
        val layout = LayoutInflater.from(mContext).inflate(
            R.layout.activity_viewpager_leave_approval,
            collection,
            false
        ) as ViewGroup
        val acceptRejRadioGrp=layout.findViewById<RadioGroup>(R.id.acceptRejRadioGrp)
        val reason_et=layout.findViewById<EditText>(R.id.reason_et)
        val empImg=layout.findViewById<ImageView>(com.soldetia.mmonitwarehouse.R.id.empImg)
        val empIdValTxt=layout.findViewById<TextView>(R.id.empIdValTxt)
        val empNameValTxt=layout.findViewById<TextView>(R.id.empNameValTxt)
        val empDeptValTxt=layout.findViewById<TextView>(R.id.empDeptValTxt)
        val fromDateTv=layout.findViewById<TextView>(R.id.fromDate_tv)
        val toDateTv=layout.findViewById<TextView>(R.id.toDate_tv)
        val reasonVal=layout.findViewById<TextView>(com.soldetia.mmonitwarehouse.R.id.reasonVal)
        val daysValTxt=layout.findViewById<TextView>(R.id.daysValTxt)
        val submitBtn=layout.findViewById<Button>(R.id.submitBtn)


        // Options are found by position. Child 0 is approve and child 1 is reject, the same
        // indices the listener and the submit check rely on.
        val radio_approve=acceptRejRadioGrp.getChildAt(0) as RadioButton
        // This runs before the listener is attached, so model.status is set to approved here
        // as well.
        radio_approve.isChecked=true;
        model.status=mContext.getString(R.string.leave_accept_status)

        // The reason field starts hidden to match the preselected approve option, and only reject
        // shows it.
        reason_et.visibility= View.GONE
        empIdValTxt.text=model.empId
        empNameValTxt.text=model.empName
        empDeptValTxt.text=model.empDept
        fromDateTv.text="From :"+model.from_date
        // With no end date, the To label keeps whatever text the layout gives it.
        if(!model.to_date.isNullOrEmpty())
        {
            toDateTv.text="To :"+model.to_date
        }
        reasonVal.text=model.reason
        daysValTxt.text=model.totalDays
        KotlinUtilities.displayImage(mContext,empImg,model.empImg)
        acceptRejRadioGrp.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                var selectedRadioButton = acceptRejRadioGrp.findViewById<View>(checkedId) as RadioButton

                // indexOfChild turns the checked id into a position. Any index other than 0 or 1
                // leaves the status and the field visibility unchanged.
                var radioIndex = acceptRejRadioGrp.indexOfChild(selectedRadioButton)
                if(radioIndex==0)
                {
                    reason_et.visibility=View.GONE
                    model.status=mContext.getString(R.string.leave_accept_status);
                }
                else if(radioIndex==1)
                {
                    reason_et.visibility=View.VISIBLE
                    model.status=mContext.getString(R.string.leave_rej_status);
                }
            }

        })
        submitBtn.setOnClickListener {
            val rejectRadioBtn = acceptRejRadioGrp.getChildAt(1) as RadioButton
            // A rejection needs a non-empty reason, and an empty one only shows a toast, so
            // nothing is sent. An approval may have an empty reason.
            if(rejectRadioBtn.isChecked && reason_et.text.toString().isEmpty())
            {
                Toast.makeText(mContext,"Enter reason for rejection before submitting",Toast.LENGTH_SHORT).show()
            }
            else
            {
                // The reason is stored before the dialog opens, so it stays on the model even if
                // the dialog is dismissed.
                model.enteredReason=reason_et.text.toString()
                KotlinUtilities.displayConfirmationDialog(mContext,
                    "Are you sure to submit",
                    "",true,object:AlertResponseAbstract()
                    {
                        override fun submitButtonClicked() {
                            super.submitButtonClicked()
                            // The callback receives the model with the status and reason set on
                            // this page.
                            leaveResponseAbstract.submitButtonClicked(model)

                        }
                    })
            }

        }

        // The same layout object is added to the container and returned, so isViewFromObject can
        // match the page against it.
        collection.addView(layout)
        return layout


    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        return view==`object`
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        val layout = view as View
        collection.removeView(layout)
    }

    override fun getCount(): Int {

        return usersList.size
    }

    override fun getItemPosition(`object`: Any): Int {

        // After notifyDataSetChanged, every page is treated as stale, destroyed and rebuilt from
        // the list. The rebuild re-runs instantiateItem, which resets each model's status to
        // approved.
        return POSITION_NONE
    }


    fun updateLeavesData(updatedUserList:ArrayList<UsersInfoModel>)
    {
        // The list reference is replaced rather than copied, so later page edits go into the new
        // list's objects.
        usersList=updatedUserList;
        notifyDataSetChanged();

    }
}
