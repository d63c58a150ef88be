/*
 * Callback for a site chosen from the attendance site list.
 */
package com.soldetia.mMonit.Adapters.Attendance;

public interface AttendanceInterface {

    void onClickSite(String site_id, String site_name, String site_address, String latitude, String longitude);
}
