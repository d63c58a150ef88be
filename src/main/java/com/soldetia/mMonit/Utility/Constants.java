/*
 * Holds the app's shared constants: request codes for camera, gallery, settings and permission
 * prompts, and display labels with numeric string codes for ticket sources and statuses and for
 * Do/Di alarm states. A few static fields are not final, so any class can read or overwrite them.
 * Their values last only as long as the process.
 */
package com.soldetia.mMonit.Utility;

import android.Manifest;

import java.util.ArrayList;

public class Constants {

    public static final String FromDatePlan = "FromDatePlan";
    public static final String ToDatePlan = "ToDatePlane";
    /**
     * The integer codes 124, 3, 4, 1, 2, 253, 250 and 123 in this class are all distinct, so a
     * callback comparing against them cannot confuse two of them.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    public static final int REQUEST_RESULT = 3;
    public static final int RETURN_ACTIVITY_ACTION = 4;
    public static final String PERMISSION_TAG = "Marshmallow_permission";
    public static final int CAMERA_REQUEST = 1;
    public static final int GALLERY_ACTION = 2;

    /**
     * This raw, untyped list is shared across the process, and this class neither restricts what
     * it holds nor clears it.
     */
    public static ArrayList imageArrayList =  new ArrayList();
    /**
     * Both folder values begin and end with a slash, so a file name can be appended without an
     * extra separator.
     */
    public static String TempImageFolder = "/Temp/";
    public static String SavedImageFolder = "/ndHelper/";


    /**
     * These stay at 0.0 until something assigns them, so a real reading of exactly 0.0, 0.0 looks
     * the same as having no position yet.
     */
    public static double latitude_current = 0.0;
    public static double longitude_current = 0.0;

    public static String latitude_time = "";
    public static String longitude_time = "";

    public static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static final int LOCATION_REQUEST = 253;
    /**
     * This field is package-private, unlike its neighbours, so only classes in this Utility
     * package can read it.
     */
    static final Double userRadius = 0.009;
    public static double earthRadius = 0.1;
    public static final int INITIAL_REQUEST = 250;

    public static final String Present = "Present";
    public static final String Plan = "Plan";
    public static final String Absent = "Absent";


    public static final int REQUEST_CHECK_SETTINGS = 123;
    public static final String Access = "access";


    public static final String Denied = "denied";
    public static final String Ticket_Source = "Ticket Source";


    public static final String Ticket_Status = "Ticket Status";
    public static final String customer_name = "Customer Name";
    public static final String category = "Category";

    /**
     * The 10-minute note on the upgrade interval implies milliseconds, so 180000 is a three-minute
     * interval.
     */
    public static final int TIME_INTERVAL_SCAN_DEVICE = 180000;

    public static final int ANIMATION_CLOSE = 2200;
    public static final String sub_category = "Sub-Category";

    /**
     * Status codes overlap across groups: "3" is both the COVID clear code and HOLD_TT_STATUS
     * below. Compare a status only against its own group.
     */
    public static final String COVID_OPEN_TT_STATUS = "1";
    public static final String COVID_CLEAR_TT_STATUS = "3";


    //TT STATUS NAMES....
    public static final String TT_STATUS_WIP = "WIP";
    public static final String TT_STATUS_OPEN = "Open";
    public static final String TT_STATUS_PLANNED = "Planned";
    public static final String TT_STATUS_CLOSED = "Closed";
    public static final String TT_STATUS_CLEAR = "Clear";

    public static final String TT_STATUS_OM = "O&M";


    public static final String TT_SOURCE_MANUAL = "Manual";
    public static final String TT_SOURCE_SIROC = "SIROC";
    public static final String TT_SOURCE_CUSTOMER = "Customer";
    public static final String TT_SOURCE_SYSTEM = "System";
    public static final String TT_SOURCE_PROJECTS = "Projects";
    public static final String TT_FOOTAGE_REQUEST = "Footage Request";

    /**
     * This continues the source numbering below, which runs from 1 to 5. The same "6" is also
     * CLEAR_TT_STATUS.
     */
    public static final String TT_FOOTAGE_REQUEST_NO = "6";

    //THIS IS FOR TT TYPE....
    public static final String TT_SOURCE_MANUAL_NO = "3";
    public static final String TT_SOURCE_SYSTEM_NO = "1";
    public static final String TT_SOURCE_CUSTOMER_NO = "4";
    public static final String TT_SOURCE_SIROC_NO = "2";
    public static final String TT_SOURCE_PROJECTS_NO = "5";

    //THIS IS FOR TT STATUES....
    public static final String OPEN_TT_STATUS = "1";
    public static final String PLANNED_TT_STATUS = "2";
    public static final String HOLD_TT_STATUS = "3";
    public static final String CLOSED_TT_STATUS = "4";
    public static final String REVISIT_TT_STATUS = "5";
    public static final String CLEAR_TT_STATUS  = "6";

    /**
     * Do codes pair with the name constants below: 1 On, 0 Off, 2 Open, 3 Close. Code 4 has no
     * matching name.
     */
    public static final String DO_ALARM_NAME = "Do";
    public static final String DO_ON_ALARM_STATUS = "1";
    public static final String DO_OFF_ALARM_STATUS = "0";
    public static final String DO_OPEN_ALARM_STATUS = "2";
    public static final String DO_CLOSE_ALARM_STATUS = "3";
    public static final String DO_NOT_USED = "4";

    public static final String DO_ON_ALARM_STATUS_NAME = "On";
    public static final String DO_OFF_ALARM_STATUS_NAME = "Off";
    public static final String DO_OPEN_ALARM_STATUS_NAME = "Open";
    public static final String DO_CLOSE_ALARM_STATUS_NAME = "Close";


    /**
     * Di codes pair with the names below: 0 Alarm, 1 Normal, 2 Alarm Open, 3 Alarm Closed, 4 Not
     * Used. Here 0 means the alarm state, whereas for Do it means Off.
     */
    public static final String DI_ALARM_NAME = "Di";
    public static final String DI_ALARM_STATUS = "0";
    public static final String DI_NORMAL_STATUS = "1";
    public static final String DI_ALARM_OPEN_STATUS = "2";
    public static final String DI_ALARM_CLOSED_STATUS = "3";
    public static final String DI_NOT_USED_STATUS = "4";

    public static final String DI_ALARM_STATUS_NAME = "Alarm";
    public static final String DI_NORMAL_STATUS_NAME = "Normal";
    public static final String DI_ALARM_OPEN_STATUS_NAME = "Alarm Open";
    public static final String DI_ALARM_CLOSED_STATUS_NAME = "Alarm Closed";
    public static final String DI_NOT_USED_STATUS_NAME = "Not Used";


    public final static int TIME_INTERVAL_UPGRADE_DEVICE = 600000;//10min
}
