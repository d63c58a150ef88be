package com.soldetia.mMonit.Abstract

import com.soldetia.mMonit.Model.UserAttendance.UsersInfoModel

/**
 * A leave request confirmed on its page.
 */
open class LeaveRequestResponseAbstract {
    open fun submitButtonClicked(usersInformationModel: UsersInfoModel?) {}
}
