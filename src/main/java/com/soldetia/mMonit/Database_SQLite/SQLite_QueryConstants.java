/*
 * Holds the local SQLite schema as Java constants: table names, column names, whole CREATE and
 * DROP statements, a schema version number and a set of plain phrase strings. The class has no
 * methods, so nothing here runs SQL; callers pass these values to database calls. Column-name
 * constants sit beside the DDL they match, and many tables reuse column names, so one value such
 * as "customer_id" serves several tables. A name ending in _TABLE may hold either a bare table
 * name or a full CREATE statement, so check the value before using it. All but one member are
 * compile-time constants, so callers get their values inlined and must be recompiled when a value
 * changes.
 */
package com.soldetia.mMonit.Database_SQLite;

/**
 * Only static members and no declared constructor, so the compiler supplies a public no-argument
 * one, and an instance would carry no state.
 */
public class SQLite_QueryConstants {
    //Database Version
    public static final int DATABASE_Version = 5;

    //Roaming Patrolling Trouble Ticket Title
    public static final String   Today_Planned_UR = "Today Planned";
    /**
     * Plain phrase strings with spaces and mixed case, not SQL identifiers; none of them,
     * Today_Planned_UR above included, appears in any CREATE statement in this class.
     */
    public static final String   Site_Live_Status_UR = "Site Live Status";
    public static final String Site_Access_UR = "Site Access";
    public static final String Ticket_List_UR = "Ticket List";
    public static final String Trouble_Ticket_UR = "Trouble Ticket";
    public static final String Resolve_Ticket_UR = "Resolve Ticket";
    public static final String Location_Map_UR = "Location Map";
    public static final String Question_Form_UR =  "Question Form";
    public static final String Roaming_Patrol_UR = "Roaming Patrol";
    public static final String Not_Resolve_Ticket_UR = "Not Resolve Ticket";

    //Normal Ticket
    public static final String  Clear_Ticket_UR = "Clear Ticket";
    public static final String  Ticket_Planning_UR = "Ticket Planning";

    //Navigation
    public static final String DASHBOARD_UR = "Dashboard";
    /**
     * Navigation keys mix joined words such as "SiteList" with spaced words such as "Nisa Eye", so
     * any match by string equality must use the exact form, spacing and case included.
     */
    public static final String SITE_LIST_UR = "SiteList";
    public static final String Nisa_Eye_UR = "Nisa Eye";
    public static final String TROUBLE_TICKET_LIST_UR = "TroubleTicketList";
    public static final String Attendance_System_UR = "Attendance System";
    public static final String Sync_UR = "Sync";
    /**
     * Language_UR and LANGUAGE_UR hold different spellings, "Langauge" and "Language", so equals
     * between them is false and neither can stand in for the other.
     */
    public static final String Language_UR = "Langauge";
    public static final String LANGUAGE_UR = "Language";
    public static final String ABOUT_US_UR = "AboutUs";
    public static final String ACCOUNT_UR = "Account";
    public static final String Logout_UR = "Logout";

    /**
     * Dashboard_UR holds the same text as DASHBOARD_UR, and Account_UR the same as ACCOUNT_UR, so
     * a lookup keyed on the string cannot tell either pair apart; About_Us_UR ("About Us") and
     * ABOUT_US_UR ("AboutUs") differ by a space and are distinct keys.
     */
    public static final String Dashboard_UR = "Dashboard";
    public static final String Google_Map_UR = "Google Map Us";
    public static final String Zonal_Manager_UR = "Zonal Manager";
    public static final String Services_UR = "Services";
    public static final String  Profile_UR = "Profile";
    public static final String Account_UR = "Account";
    public static final String About_Us_UR = "About Us";
    public static final String User_Picture_UR = "User Picture";

    //Roaming Patrol Table Name
    public static final String TRAVEL_MGMT_SYNC_TABLE = "TRAVEL_TABLE";
    /**
     * SITE_TABLE_SYNC names the table built by CREATE_SITE_TABLE, and TRAVEL_MGMT_SYNC_TABLE above
     * names the one built by CREATE_TRAVELSYNC_TABLE.
     */
    public static final String SITE_TABLE_SYNC = "SITE_TABLE";
    public static final String TROUBLE_TICKET_TABLE = "TROUBLE_TICKET_TABLE";
    /**
     * CREATE_PLAN_SYNCING_TABLE builds this table with the SYNC_TABLE queue layout plus site_code,
     * not with the PLANINSTL_* columns.
     */
    public static final String PLAN_TICKET_TABLE = "PLAN_TICKET_TABLE";
    /**
     * No primary key or unique constraint, so inserting the same instl_id twice leaves two rows.
     */
    public static final String CREATE_PLAN_INSTL_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS PLAN_MASTER_DATA (instl_id INTEGER , instl_name TEXT , instl_flag INTEGER)";
    public static final String INSTALL_MASTERID = "instl_id";
    public static final String INSTALL_NAME = "instl_name";
    public static final String INSTALL_FLAG = "instl_flag";
    /**
     * LIVE_SITE_TABLE holds one row per site_code and LIVE_DATA_TABLE one row per Siteid, so a
     * second insert for an existing key conflicts with the primary key.
     */
    public static final String LIVE_SITE_TABLE = "LIVE_SITE_TABLE";
    public static final String LIVE_DATA_TABLE = "LIVE_DATA_TABLE";

    public static final String COVID_TT_TABLE = "COVID_TT_TABLE";
    public static final String COVID_EXC_MASTER_TABLE = "COVID_EXC_MASTER_TABLE";
    /**
     * Same string as the table in CREATE_PLAN_INSTL_MASTER_TABLE, while PLAN_INSTALLATION_TABLE
     * names the separate table from CREATE_INSTLPLAN_TABLE, which has different columns.
     */
    public  static final String PLAN_INSTALLATION_MASTER_DATA= "PLAN_MASTER_DATA";
    public  static final String PLAN_INSTALLATION_TABLE= "PLAN_INSTL_TABLE";
    public static final String COVID_DASHBOARD_EXC_TABLE = "COVID_DSH_EXC_TABLE";

    public static final String COVID_DASHBOARD_EXC_SCORE_TABLE = "COVID_DSH_EXC_SCORE_TABLE";

    //Attendance Table Name
    public static final String ANSWER_TABLE = "ANSWER_TABLE";
    public static final String ATTENDANCE_DATE_TABLE = "ATTENDANCE_DATE_TABLE";




    //Supervisor Table Name
   public static final String LEAVE_APPROVAL_TABLE = "LEAVE_APPROVAL_TABLE";
    /**
     * REJECTED_QUES_TABLE is keyed on rej_site_id and ANSWERS_DRAFT_TABLE on answer_siteid, so
     * each site holds at most one stored response and one draft, each a single TEXT value.
     */
    public static final String  REJ_QUES_TABLE = "REJECTED_QUES_TABLE";
    public static final String  ANSWERS_DRAFT_TABLE = "ANSWERS_DRAFT_TABLE";
    //Other Table Nmae
    public static final String    DOWNLOADDEVICE_TABLE = "CREATE TABLE m_downloadfiles (path VARCHAR(255) ,state VARCHAR(20) ,updatedat VARCHAR(20), PRIMARY KEY(updatedat));";
    /**
     * DOWNLOADDEVICE_TABLE above holds a whole CREATE statement; the table name is
     * DEVICEDOWNLOAD_TABLENAME. The statement lacks IF NOT EXISTS, so running it when
     * m_downloadfiles exists raises an SQLite error. Its key is updatedat alone, so two rows with
     * the same updatedat text collide.
     */
    public static final String    DEVICEDOWNLOAD_PATH = "path";
    public static final String   DEVICEDOWNLOAD_STATE = "state";
    public static final String   DEVICEDOWNLOAD_UPDATEDAT = "updatedat";
    public static final String   DEVICEDOWNLOAD_TABLENAME ="m_downloadfiles";
    public static final String SERVICE_TABLE = "SERVICE_TABLE";
    public static final String QUESTION_TABLE = "QUESTION_TABLE";


    //Global Variable
    public static final String ONLINE_SITE = "online";
    /**
     * These values, with ONLINE_SITE above, are exactly the four column names of the SITE_COUNT
     * table from CREATE_SITE_COUNT_TABLE.
     */
    public static final String OFFLINE_SITE = "offline";
    public static final String ONLINE_SITE_COUNT = "onlinecnt";
    public static final String OFFLINE_SITE_COUNT = "offlinecnt";
    //SiteList Table Column Name


    public static final  String SITE_ID = "siteid";
    /**
     * TT_Site_ID ("site_id") and SITE_ID ("siteid") are different columns: SITE_TABLE is keyed on
     * siteid, while site_id is a column of TROUBLE_TICKET_TABLE, LIVE_DATA_TABLE and
     * ALARM_EXCP_TABLE.
     */
    public static final  String TT_Site_ID = "site_id";
    public static final  String INT_SITE_ID = "int_siteid";
    public static final  String SITE_NAME = "sitename";
    public static final  String  SITE_lOCATION =  "location";
    /**
     * The field customer_id and the later CUSTOMER_ID differ only in identifier case, which Java
     * treats as two fields; both hold "customer_id", as do TT_CUSTOMER_ID, SERVICE_CUSTOMER_ID,
     * QUESTION_CUSTOMER_ID, SITE_CUSTOMER_ID and FIRMWARE_CUSTID.
     */
    public static final  String  customer_id = "customer_id";
    public static final String VENDOR_id = "vendor_id";
    /**
     * Coordinates are TEXT columns, and comparing a TEXT column with a number literal in SQL
     * compares as text, so '10.5' > '9' is false; numeric filters need a CAST.
     */
    public static final  String  SITE_LATITUDE = "site_latitude";
    public static final  String  SITE_LONGITUDE = "site_longitude";

    public static final String SITE_ADDRESS = "site_address";
    /**
     * W_SITEID and W_SITENAME share values with CUST_LOC_ID and CUST_LOC_NAME; w_id, w_sitename
     * and nvr_no exist in SITE_TABLE, TROUBLE_TICKET_TABLE and ALARM_EXCP_TABLE, the last
     * declaring w_id INTEGER where the others use TEXT.
     */
    public static final String W_SITEID = "w_id";
    public static final String W_SITENAME = "w_sitename";
    public static final String W_NVR = "nvr_no";
    public static final String WH_CODE = "w_code";
    public static final String WH_SITEPHASE = "site_phase";
    public static final String SITE_ARM = "site_arm";

    /**
     * site_name is a column of TROUBLE_TICKET_TABLE, LIVE_DATA_TABLE and ALARM_EXCP_TABLE, while
     * SITE_TABLE uses sitename (SITE_NAME).
     */
    public static final String TT_SITE_NAME = "site_name";
    public static final String  SITE_RADIUS = "radius";
    public static final String  SITE_NEAR_BY_DISTANCE  = "near_by_distance";
    public static final String SITE_CODE = "site_code";
    public static final String SITE_STATUS = "site_status";

    /**
     * device_serialNo is a column of SITE_TABLE and LIVE_SITE_TABLE; LIVE_DATA_TABLE has SerialNo
     * instead.
     */
    public static final String DEVICE_SERIAL_NO = "device_serialNo";
    public static final String LIVE_ALARM_STATUS = "alarmstatus";
    public static  final  String LIVE_ALARM_PIN_NAME = "alarmpin";
    public static  final String LIVE_ALARM_NAME = "alarmname";

    /**
     * tt_count is TEXT in SITE_TABLE, so a count stored there reads back as a string and orders
     * lexically in SQL: '10' sorts before '9'.
     */
    public static final String TT_COUNT = "tt_count";
    /**
     * PLANINSTL_* values are the columns of PLAN_INSTL_TABLE. ip_id is INTEGER PRIMARY KEY
     * AUTOINCREMENT, so an insert that omits it gets an id above every id ever used, and ids freed
     * by deletes are never reused.
     */
    public static final String  PLANINSTL_ID = "ip_id";
    public static final String  PLANINSTL_SITECODE = "ip_sitecode";
    public static final String  PLANINSTL_PLANDATE = "ip_date";
    public static final String  PLANINSTL_API = "ip_api";
    public static final String  PLANINSTL_SITENAME= "ip_sitename";
    public static final String PLANINSTL_PLANACTIVITY ="ip_activity";
    public static final String PLANINSTL_PLANACTIVITY_ID =  "ip_activity_id";
    public static final String PLANINSTL_PLANACTION = "ip_action";
    public static final String PLANINSTL_PLANACTION_ID =  "ip_action_id";
    /**
     * Activity, action and status are each stored twice: a TEXT label column and an INTEGER id
     * column beside it.
     */
    public static final String PLANINSTL_PLANSTATUS = "ip_status";
    public static final String PLANINSTL_PLANSTATUS_ID =  "ip_status_id";
    /**
     * An insert that leaves them out gets ip_status_type 1 and ip_syncstatus 0 from the column
     * defaults; the other columns have no default and stay NULL.
     */
    public static final String  PLANINSTL_STATUSTYPE= "ip_status_type";
    public static final String  PLANINSTL_USERID= "ip_userid";
    public static final String  PLANINSTL_USERNAME= "ip_username";
    public static final String  PLANINSTL_PARAMS= "ip_params";
    public static final String  PLANINSTL_SYNCSTATUS= "ip_syncstatus";
    public static final String  PLANINSTL_REJREASON= "ip_rej_reason";
    public static final String PLANINSTL_SENDDATE = "ip_senddate";
    public static final String  PLANINSTL_VENDOR_id = "ip_vendor_id";

    /**
     * C_TT_* values are the columns of COVID_TT_TABLE. "ctt_id" is its INTEGER PRIMARY KEY, so it
     * aliases the rowid, must be an integer, and a repeated ctt_id conflicts.
     */
    public static final String  C_TT_CAMERA_ID = "ctt_id";
    public static final String C_TT_CUSTOMER_ID = "ctt_customer_id";
    public static final String C_TT_EXCEPTIONDATA = "ctt_exceptiondata";
    public static final String C_TT_CAMERA_NAME = "ctt_cameraname";
    public static final String C_TT_CUSTOMER_ZONE = "ctt_customer_zone";
    public static final String C_TT_SITECODE = "ctt_sitecode";
    public static final String C_TT_RECEIVE_TIME = "ctt_time";
    public static final String C_TT_IMG_TIME = "ctt_img_time";
    public static final String C_TT_IMG = "ctt_img";
    /**
     * ctt_status is TEXT in COVID_TT_TABLE but INTEGER in ALARM_EXCP_TABLE: a status of 2 is
     * stored as '2' in the first and as 2 in the second.
     */
    public static final String C_TT_STATUS = "ctt_status";
    public static final String C_TT_SENDTIME = "ctt_sendtime";
    public static final String C_TT_REMARKS = "ctt_remarks";


    public static final String PLAN_INSTALLATION_NOTF_TABLE = "PLAN_INSTL_NOTF_TABLE";
    /**
     * ip_notf_id sits third in the column list but is still INTEGER PRIMARY KEY AUTOINCREMENT, so
     * inserts that omit it get an increasing id that is never reused.
     */
    public static final String CREATE_PLANINSTL_NOTF_TABLE = "CREATE TABLE IF NOT EXISTS PLAN_INSTL_NOTF_TABLE (ip_notf_siteId TEXT , ip_notf_title TEXT , ip_notf_id INTEGER PRIMARY KEY AUTOINCREMENT , ip_notf_date TEXT , ip_notf_msg TEXT)";
    public static final String PLANINSTL_NOTF_ID = "ip_notf_id";
    public static final String PLANINSTL_NOTF_SITEID = "ip_notf_siteId";
    public static final String PLANINSTL_NOTF_TITLE = "ip_notf_title";
    public static final String PLANINSTL_NOTF_DATE = "ip_notf_date";
    public static final String PLANINSTL_NOTF_MSG ="ip_notf_msg";

    /**
     * TT_* values are the columns of TROUBLE_TICKET_TABLE, all declared TEXT, including times,
     * counts and ids; ttAlarmName, ttOpenTime and ttreopentime recur in ALARM_EXCP_TABLE.
     */
    public static final String TT_ALARM_ID = "ttAlarmID";
    public static final String TT_ALARM_PIN_NO = "ttAlarmPinNo";
    public static final String  TT_ALARM_NAME= "ttAlarmName";
    public static final String  TT_ALARM_PRIORITY= "ttAlarmPriority";
    public static final String  TT_OPEN_TIME= "ttOpenTime";
    public static final String  TT_REOPEN_TIME= "ttreopentime";
    /**
     * TT_SYSTEM_OPEN_TIME holds "ttSystemreopentime" and TT_REOPEN_TIME holds "ttreopentime"; they
     * are two separate columns.
     */
    public static final String  TT_SYSTEM_OPEN_TIME= "ttSystemreopentime";
    public static final String  TT_CLOSE_TIME= "ttCloseTime";
    public static final String TT_ACK_BY = "ttAckBy";
    public static final String TT_ACK_DATE = "ttAckDt";
    public static final String TT_ASSIGNED_TO = "ttAssignedTo";
    public static final String TT_ASSIGNED_EMPID = "ttAssignedEmpid";
    public static final String TT_REFERENCE_ID = "reference_id";
    public static final String TT_SUB_CATEGORY_NAME = "subcategory_name";

    public static final String TT_DESCRIPTION = "ttDescription";
    public static final String  TT_ROOT_CAUSE= "ttRootCause";
    public static final String TT_ACTION_TAKEN = "ttActionTaken";
    public static final String TT_PROBLEM_FOUND = "problem_found";
    public static final String TT_ACTION_TAKEN_RESOLVE = "action_taken_resolve";
    public static final String TT_REASON_NOT_RESOLVE = "reason_not_resolve";
    public static final String TT_RE_PLANE_DATE = "re_plan_date";
    public static final String TT_FOOTAGE_REQUEST = "footage_request";
    public static final String TT_CLEARED_DATE = "ttClearedDt";
    public static final String TT_SOURCE = "ttSource";
    public static final String  TT_STATUS= "ttStatus";
    public static final String TT_ALARM_COUNT = "alarmCount";
    public static final String TT_SITE_VISITED = "ttSiteVisited";
    public static final String TT_ACTION_TYPE = "ttActionType";
    public static final String TT_CREATED_DATE = "ttCreatedDt";
    public static final String TT_CREATED_BY = "ttCreatedBy";
    public static final String TT_UPDATED_DATE = "ttUpdatedDt";
    public static final String  TT_UPDATED_BY= "ttUpdatedBy";
    public static final String TT_SLA_DURATION = "ttSLA_duration";
    public static final String TT_SITE_VISIT_DETAILS = "ttSiteVisitDetails";
    public static final String  TT_PLANED_DATE_SERVER= "planned_date";
    /**
     * CUSTOMER_NAME, TT_CUSTOMER_NAME and the field customer_name all hold "customer_name", a
     * column of SITE_TABLE, TROUBLE_TICKET_TABLE, LIVE_DATA_TABLE, ALARM_EXCP_TABLE and
     * m_simmaster.
     */
    public static final  String CUSTOMER_NAME = "customer_name";
    public static final  String CUSTOMER_ID = "customer_id";

    /**
     * "site_code" is an ordinary column of SITE_TABLE and the primary key of LIVE_SITE_TABLE,
     * while cust_sitecode is a separate column of TROUBLE_TICKET_TABLE and LIVE_DATA_TABLE.
     */
    public static final String TT_SITE_CODE = "site_code";
    public static final String TT_CUSTOMER_SITE_CODE = "cust_sitecode";
    public static final String TT_CUSTOMER_NAME = "customer_name";
    public static final String TT_CUSTOMER_ID = "customer_id";
    public static final String  TT_FAULT_CODE= "fault_code";
    public static final String TT_LOCATION_ID= "location_id";
    public static final String TT_SITE_ADDRESS = "site_address";

    /**
     * The zone, circle and cluster columns share values with SITE_ZONE_ID through
     * SITE_CLUSTER_NAME, since SITE_TABLE and TROUBLE_TICKET_TABLE both carry them as TEXT.
     */
    public static final String TT_LATITUDE = "latitude";
    public static final String TT_LONGITUDE = "longitude";
    public static final String TT_ZONE_ID = "zone_id";
    public static final String TT_ZONE_NAME = "zone_name";
    public static final String TT_CIRCLE_ID = "circle_id";
    public static final String TT_CIRCLE_NAME = "circle_name";
    public static final String TT_CLUSTER_ID = "cluster_id";
    public static final String TT_CLUSTER_NAME = "cluster_name";
    /**
     * ttID is the TEXT primary key of TROUBLE_TICKET_TABLE, the INTEGER PRIMARY KEY of
     * ALARM_EXCP_TABLE, and a non-unique column of CLOSE_TT_EDIT_TABLE.
     */
    public static final String  TICKET_ID= "ttID";
    public static final String TT_TICKET_SOURCE_TYPE = "ticket_source_type";


    //SERVICE TABLE COLUMN NAME
    public static final String SERVICE_ID = "id";
    /**
     * SERVICE_ID ("id") is a TEXT column of SERVICE_TABLE, not its key; the key is
     * sync_service_id, assigned by AUTOINCREMENT, so the same id can sit in several rows.
     */
    public static final String SERVICE_CUSTOMER_ID = "customer_id";
    public static final String SERVICE_TYPE = "service_type";
    public static final String  SYNC_SERVICE_ID_AUTO_INCREMENT= "sync_service_id";

    //QUESTION TABLE COLUMN NAME
    public static final String  QUESTION_SYNC_TABLE= "QUESTION_SYNC_TABLE";
    /**
     * QUESTION_TABLE also keys on an autoincrement sync_service_id, so "id" and question_id are
     * ordinary TEXT columns with no uniqueness.
     */
    public static final String QUESTION_TABLE_ID = "id";
    public static final String QUESTION_ID = "question_id";
    public static final String QUESTION_CUSTOMER_ID = "customer_id";
    public static final String QUESTION_LANGUAGE_ID = "language_id";
    public static final String QUESTION_TOOL_TYPE = "tool_type";
    public static final String QUESTION_SERVICE_ID = "service_id";
    public static final String QUESTION_NAME = "question";
    /**
     * answer_type_status, validation_size and image_flag are TEXT, so a size limit read back is a
     * string and must be parsed before numeric use.
     */
    public static final String QUESTION_ANSWER_TYPE_STATUS = "answer_type_status";
    public static final String QUESTION_VALIDATION_SIZE = "validation_size";
    public static final String QUESTION_VALIDATION_SPECIAL_CHAR = "validation_special_char";
    public static final String QUESTION_ANSWER = "answer";
    public static final String QUESTION_IMAGE_FLAG = "image_flag";



    //TABLE SYNC TABLE COLUMN NAME
    public static final String CREATE_SYNCING_TABLE = "CREATE TABLE IF NOT EXISTS SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT , API_NAME INTEGER , PARAMS TEXT , IMAGE_PARAMS TEXT, NO_OF_TRY TEXT)";
    /**
     * The question queue has the same five columns as SYNC_TABLE from CREATE_SYNCING_TABLE just
     * above, so the SYNC_* column constants serve both; in each, ROW_ID grows with insertion order
     * through AUTOINCREMENT.
     */
    public static final String CREATE_SYNCING_QUESTION_TABLE = "CREATE TABLE IF NOT EXISTS QUESTION_SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT , API_NAME INTEGER , PARAMS TEXT , IMAGE_PARAMS TEXT, NO_OF_TRY TEXT)";
    /**
     * Adds site_code between PARAMS and IMAGE_PARAMS; column order matters only to code that reads
     * by position rather than by name.
     */
    public static final String CREATE_PLAN_SYNCING_TABLE = "CREATE TABLE IF NOT EXISTS PLAN_TICKET_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT , API_NAME INTEGER , PARAMS TEXT , site_code TEXT , IMAGE_PARAMS TEXT, NO_OF_TRY TEXT)";
    /**
     * TRAVEL_TABLE uses its own t_* names instead of the SYNC_* columns; t_travel_id is the
     * AUTOINCREMENT key and t_api is TEXT, unlike the INTEGER API_NAME of the other queues.
     */
    public static final String CREATE_TRAVELSYNC_TABLE = "CREATE TABLE IF NOT EXISTS TRAVEL_TABLE (t_travel_id INTEGER PRIMARY KEY AUTOINCREMENT , t_api TEXT , t_imgparams TEXT , t_syncinputtype TEXT , t_site_id TEXT , t_params TEXT ) ";
    public static final String TABLE_SYNC = "SYNC_TABLE";

    /**
     * SYNC_* values name columns shared by SYNC_TABLE, QUESTION_SYNC_TABLE, PLAN_TICKET_TABLE and
     * CLOSE_TT_SYNC_TABLE; CLOSE_TT_ID exists only in CLOSE_TT_SYNC_TABLE.
     */
    public static final String SYNC_ROW_ID = "ROW_ID";
    /**
     * API_NAME has INTEGER affinity: text that reads as an integer, such as '12', is stored as 12,
     * while other text stays text.
     */
    public static final String SYNC_API_NAME = "API_NAME";
    public static final String SYNC_PARAMS_ = "PARAMS";
    public static final String SYNC_CLOSE_TT_ID = "CLOSE_TT_ID";
    public static final String SYNC_IMAGE_PARAMS = "IMAGE_PARAMS";
    /**
     * NO_OF_TRY is TEXT, so a retry count written as 3 is stored as '3' and SQL comparisons on it
     * are textual, where '10' < '9'; cast it before comparing against a limit.
     */
    public static final String SYNC_NO_OF_TRIES = "NO_OF_TRY";

    //Site Master Table Column Name
    public static final String CREATE_SITE_TABLE = "CREATE TABLE IF NOT EXISTS SITE_TABLE (siteid TEXT PRIMARY KEY , sitename  TEXT, int_siteid  TEXT, location TEXT, customer_id TEXT, vendor_id TEXT, site_latitude TEXT, site_longitude TEXT, owner_name TEXT, contact_no TEXT, image TEXT, image2 TEXT, radius TEXT, near_by_distance TEXT, tt_count TEXT, site_code TEXT, site_status  TEXT, device_serialNo TEXT, site_activestatus TEXT, fw_upgrade_allow TEXT, site_address TEXT, circle_id TEXT, circle_name TEXT, cluster_id TEXT, cluster_name TEXT, zone_id TEXT, zone_name TEXT, czone_id TEXT, czone_name TEXT, nvr_no TEXT, w_id TEXT, w_sitename TEXT, w_code TEXT, site_phase TEXT, site_arm TEXT, sitetype TEXT, customer_name TEXT )";
    /**
     * SITE_TABLE, built just above, is keyed on siteid and all 37 of its columns are TEXT. Because
     * it uses IF NOT EXISTS, adding a column to that string changes nothing in a database that
     * already holds the table.
     */
    public static final String SITE_CUSTOMER_ID = "customer_id";
    public static final String SITE_OWNER_NAME = "owner_name";
    public static final String SITE_CONTACT_NUMBER = "contact_no";
    public static final String SITE_IMAGE = "image";
    public static final String SITE_IMAGE2 = "image2";

    public static final String ALLOW_FW_UPDATE = "fw_upgrade_allow";

    public static final String SITE_ZONE_ID = "zone_id";
    public static final String SITE_ZONE_NAME = "zone_name";
    public static final String SITE_CIRCLE_ID = "circle_id";
    public static final String SITE_CIRCLE_NAME = "circle_name";
    public static final String SITE_CLUSTER_ID = "cluster_id";
    public static final String SITE_CLUSTER_NAME = "cluster_name";
    /**
     * czone_id and czone_name are separate from zone_id and zone_name; SITE_TABLE holds both
     * pairs.
     */
    public static final String CUST_ZONE_ID = "czone_id";
    public static final String CUST_ZONE_NAME = "czone_name";
    public static final String CUST_LOC_ID = "w_id";
    public static final String CUST_LOC_NAME = "w_sitename";


    /**
     * DISMANTLED_STATUS holds "site_activestatus" and ALLOW_FW_UPDATE holds "fw_upgrade_allow", so
     * tracing these columns means searching by value, not by constant name.
     */
    public static final String DISMANTLED_STATUS = "site_activestatus";

    //Live Site Table
    public static final String CREATE_LIVE_SITE_TABLE = "CREATE TABLE IF NOT EXISTS LIVE_SITE_TABLE (site_code TEXT PRIMARY KEY , device_serialNo TEXT)";
    /**
     * "Siteid" is the primary key of LIVE_DATA_TABLE; LIVE_SITE_TABLE, from CREATE_LIVE_SITE_TABLE
     * above, is keyed on site_code and has no Siteid column.
     */
    public static final String LIVE_SITE_CODE = "Siteid";

    /**
     * One row per Siteid, every column TEXT; live_data and live_image are single TEXT columns, so
     * any collection kept there must be stored as one string per row.
     */
    public static  final String CREATE_LIVE_DATA_TABLE = "CREATE TABLE IF NOT EXISTS LIVE_DATA_TABLE (Siteid TEXT PRIMARY KEY , site_id TEXT , RecordingTimeStamp TEXT , cust_sitecode TEXT , site_name TEXT , site_status TEXT , site_liveDt TEXT , customer_name TEXT , customer_id TEXT , IP TEXT , SerialNo TEXT , APIkey TEXT , ProductRevision TEXT , live_data TEXT , live_image TEXT , date_time TEXT)";
    public static final String LIVE_SITE_ID = "site_id";
    public static final String LIVE_DATA_ARRAY = "live_data";
    public static final String LIVE_IMAGE_ARRAY = "live_image";
    public static final String LIVE_DATE_TIME = "date_time";
    public static final String LIVE_IMAGE = "image";
    public static final String LIVE_IMAGE_ID = "image_id";
    public static final String SITE_TYPE = "sitetype";
    /**
     * These lowercase fields are named exactly as their values, and several repeat values of
     * upper-case constants such as TT_SITE_NAME and TT_CUSTOMER_SITE_CODE.
     */
    public static final String site_name = "site_name";
    public static final String site_status = "site_status";
    public static final String site_liveDt = "site_liveDt";
    public static final String cust_sitecode = "cust_sitecode";
    public static final String customer_name = "customer_name";

    //Customer ID & Service id
    public static final String CREATE_CUSTOMER_SERVICE_TABLE = "CREATE TABLE IF NOT EXISTS CUSTOMER_SERVICE_TABLE (tempid INTEGER PRIMARY KEY , service_id INTEGER , customer_id INTEGER)";
    /**
     * tempid is INTEGER PRIMARY KEY without AUTOINCREMENT: it aliases the rowid, an insert that
     * omits it gets one above the current largest, and an id freed by deleting the top row can be
     * reused. "service_id" equals QUESTION_SERVICE_ID.
     */
    public static final String CUSTOMER_SERVICE_TEMPID = "tempid";
    public static final String CUSTOMER_SERVICE_ID = "service_id";
    public static final String CUSTOMER_SERVICE_TABLE = "CUSTOMER_SERVICE_TABLE";

    //Service Master Table Constants
    public static final String CREATE_SERVICE_TABLE = "CREATE TABLE IF NOT EXISTS SERVICE_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT , id TEXT , service_type TEXT , customer_id TEXT)";

    //Question and Answer
    public static final String CREATE_QUESTION_TABLE = "CREATE TABLE IF NOT EXISTS QUESTION_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT , id TEXT , question_id TEXT , customer_id TEXT , language_id TEXT , tool_type TEXT , service_id TEXT , question TEXT , answer_type_status TEXT , validation_size TEXT , validation_special_char TEXT , image_flag TEXT , answer TEXT)";
    /**
     * ANSWER_TABLE shares the key name sync_service_id and the question_id, language_id and
     * customer_id columns with QUESTION_TABLE; no foreign key links them, so answers meet
     * questions only by matching those values in queries.
     */
    public static final String CREATE_ANSWER_TABLE = "CREATE TABLE IF NOT EXISTS ANSWER_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT , question_id TEXT , language_id TEXT , customer_id TEXT , answer TEXT , image_flag TEXT , default_select TEXT)";
    /**
     * ANSWER and QUESTION_ANSWER both hold "answer", and ANSWER_IMAGE_FLAG and QUESTION_IMAGE_FLAG
     * both hold "image_flag"; each names a column of QUESTION_TABLE and ANSWER_TABLE alike.
     */
    public static final String ANSWER = "answer";
    public static final String ANSWER_IMAGE_FLAG = "image_flag";
    public static final String ANSWER_DEFAULT_SELECT = "default_select";

    //Trouble Ticket Table
    public static final String CREATE_TROUBLE_TICKET_TABLE = "CREATE TABLE IF NOT EXISTS TROUBLE_TICKET_TABLE (ttID TEXT PRIMARY KEY , site_id  TEXT, site_code TEXT, cust_sitecode TEXT, site_name TEXT, customer_id TEXT, customer_name TEXT, ttAlarmID TEXT, ttAlarmPinNo TEXT, ttAlarmName TEXT, ttAlarmPriority TEXT, ttOpenTime TEXT, ttreopentime TEXT, ttSystemreopentime TEXT, ttCloseTime TEXT, ttAckBy TEXT, ttAckDt TEXT, ttAssignedTo TEXT, ttDescription TEXT, ttRootCause TEXT, ttActionTaken TEXT, ttClearedDt TEXT, ttSource TEXT, ttStatus TEXT, alarmCount TEXT, ttSiteVisited TEXT, ttActionType TEXT, ttCreatedDt TEXT, ttCreatedBy TEXT, ttUpdatedDt TEXT, ttUpdatedBy TEXT, ttSLA_duration TEXT, ttSiteVisitDetails TEXT, ttAssignedEmpid TEXT, reference_id TEXT, subcategory_name TEXT, site_address TEXT, fault_code TEXT, location_id TEXT, problem_found TEXT, action_taken_resolve TEXT, reason_not_resolve TEXT, re_plan_date TEXT, footage_request TEXT, ticket_source_type TEXT, planned_date TEXT, latitude TEXT, longitude TEXT, zone_id TEXT, zone_name TEXT, circle_id TEXT, circle_name TEXT, cluster_id TEXT, w_id TEXT, w_sitename TEXT, nvr_no TEXT, cluster_name TEXT)";

    //Cust Site Planned Table
    public static final String CREATE_INSTLPLAN_TABLE = "CREATE TABLE IF NOT EXISTS PLAN_INSTL_TABLE (ip_id INTEGER PRIMARY KEY AUTOINCREMENT , ip_sitecode TEXT , ip_date TEXT , ip_api TEXT , ip_sitename TEXT , ip_activity TEXT , ip_activity_id INTEGER , ip_action TEXT , ip_action_id INTEGER , ip_status TEXT , ip_status_id INTEGER , ip_userid TEXT , ip_username TEXT , ip_params TEXT , ip_senddate TEXT , ip_rej_reason TEXT , ip_syncstatus INTEGER DEFAULT 0, ip_status_type INTEGER DEFAULT 1, ip_vendor_id TEXT)";
    /**
     * A boxed Integer, so unlike the rest it is not a compile-time constant and is not inlined
     * into callers; 10 lies in the range Integer.valueOf caches, so an autoboxed 10 is this same
     * object. PLAN_INSTL_TABLE keeps status both as ip_status_id and ip_status.
     */
    public static final Integer planInstCompleteID = 10;
    public static final String planInstCompleteTxt = "Complete";




    //Travel Sync Column Name
    public static final String t_travel_id = "t_travel_id";
    /**
     * t_apiname holds "t_api" and t_syncinputType holds "t_syncinputtype"; the Java names differ
     * from the columns, so match by value.
     */
    public static final String t_apiname = "t_api";
    public static final String t_imgparams = "t_imgparams";
    public static final String t_syncinputType = "t_syncinputtype";
    public static final String t_siteId = "t_site_id";
    public static final String t_params = "t_params";


    /**
     * Repeats the value of VENDOR_id, a column of SITE_TABLE and the only column of
     * VENDOR_LIST_TABLE.
     */
    public static final String SITE_VENDOR_ID = "vendor_id";


    //Attendance Table column Name
    public static final String CREATE_ATTENDANCE_DATE_TABLE = "CREATE TABLE IF NOT EXISTS ATTENDANCE_DATE_TABLE (id TEXT PRIMARY KEY , attendance_date TEXT , status TEXT , from_date TEXT , to_date TEXT , reason TEXT)";
    /**
     * ATTENDANCE_DATE_TABLE, built above, keys on a TEXT id, so a repeated id conflicts; these
     * column names also fit ATTENDANCE_INFO_TABLE, which shares them.
     */
    public static final String ATTENDANCE_ID = "id";
    public static final String ATTENDANCE_DATE = "attendance_date";
    public static final String ATTENDANCE_STATUS = "status";
    public static final String ATTENDANCE_FROM_DATE = "from_date";
    public static final String ATTENDANCE_TO_DATE = "to_date";
    public static final String ATTENDANCE_REASON = "reason";

    public static final String ATTENDANCE_INFO_TABLE = "ATTENDANCE_INFO_TABLE";
    /**
     * Same date and reason columns plus leave_status and reject_reason, but id is INTEGER PRIMARY
     * KEY AUTOINCREMENT, so each insert keeps a new row under a new id instead of one row per
     * supplied id.
     */
    public static final String CREATE_ATTENDANCE_INFO = "CREATE TABLE IF NOT EXISTS ATTENDANCE_INFO_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT , attendance_date TEXT , status TEXT , leave_status TEXT , reject_reason TEXT , from_date TEXT , to_date TEXT , reason TEXT)";

    public static final String ATTENDANCE_LEAVE_STATUS = "leave_status";
    /**
     * This table spells the column "reject_reason", while LEAVE_REJECT_REASON below is
     * "rej_reason".
     */
    public static final String ATTENDANCE_REJ_REASON = "reject_reason";

    //Leave Approval
    public static final String CREATE_LEAVE_RESPONSE_TABLE = "CREATE TABLE IF NOT EXISTS LEAVE_APPROVAL_TABLE (pending_req_id INTEGER PRIMARY KEY , approve_status TEXT , rej_reason TEXT)";
    /**
     * pending_req_id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the supplied request id
     * becomes the rowid; a second row for the same id conflicts and a non-integer id fails.
     */
    public static final String LEAVE_PENDINGREQ_ID = "pending_req_id";
    public static final String LEAVE_APPROVE_STATUS = "approve_status";
    public static final String LEAVE_REJECT_REASON = "rej_reason";
    //Rej Questions Resposne

    public static final String CREATE_REJ_QUESTIONS_TABLE = "CREATE TABLE IF NOT EXISTS REJECTED_QUES_TABLE (rej_site_id TEXT PRIMARY KEY , rej_resp TEXT ) ";
    public static final String REJ_SITEID = "rej_site_id";
    public static final String REJ_RESP = "rej_resp";
    //Answers Draft
    public static final String CREATE_ANSWERS_DRAFT_TABLE = "CREATE TABLE IF NOT EXISTS ANSWERS_DRAFT_TABLE (answer_siteid TEXT PRIMARY KEY , answer_response TEXT ) ";
    public static final String ANSWER_DRAFT_RESPONSE = "answer_response";
    public static final String ANSWER_DRAFT_SITEID = "answer_siteid";
    //Language Table
    public static final String LANGUAGE_TYPE = "LANGUAGE_TYPE";


    /**
     * id is TEXT, so language ids compare as strings: '2' and '02' are distinct keys.
     */
    public static final String CREATE_LANGUAGE_TYPE = "CREATE TABLE IF NOT EXISTS LANGUAGE_TYPE (id TEXT PRIMARY KEY , name TEXT)";
    public static final String LANGUAGE_ID = "id";
    public static final String LANGUAGE_NAME = "name";

    //Device Customer Firmware table
    public static final String FIRMWARE_TABLE = "CREATE TABLE m_firmware (customer_id VARCHAR(10),customer_name VARCHAR(255),device_version VARCHAR(10),firmware_version VARCHAR(10),config_version VARCHAR(10),PRIMARY KEY(customer_id,device_version))";
    /**
     * FIRMWARE_TABLE above lacks IF NOT EXISTS, so it errors when m_firmware exists. Its composite
     * key allows one row per customer_id and device_version pair: customer 7 may hold versions 1
     * and 2, but a second 7 with 1 conflicts.
     */
    public static final String FIRMWARE_TABLENAME ="m_firmware";
    public static final String FIRMWARE_DEVICEVER = "device_version";
    public static final String FIRMWARE_VER = "firmware_version";
    public static final String FIRMWARE_CUSTID = "customer_id";
    public static final String FIRMWARE_CUSTNAME = "customer_name";
    public static final String FIRMWARE_CONFIGVER = "config_version";


    // Login table
    public static final String CREATE_TABLE = "CREATE TABLE myTable (CustomerID VARCHAR(10),CustomerName VARCHAR(255),CustName VARCHAR(255),CustState VARCHAR(10),FirmVerNo VARCHAR(20),ConfVerNo VARCHAR(20),Latestfmversion VARCHAR(20),Path TEXT,deviceversion VARCHAR(5), PRIMARY KEY(CustName,FirmVerNo));";
    /**
     * myTable is keyed on CustName plus FirmVerNo; since CREATE_TABLE has no IF NOT EXISTS,
     * DROP_TABLE, the only DROP statement here, must run before CREATE_TABLE can succeed a second
     * time.
     */
    public static final String TABLE_NAME = "myTable";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS myTable";
    public static final String CUSTID = "CustomerID";
    public static final String NAME = "CustomerName";
    public static final String CUSTNAME = "CustName";
    public static final String CUSTSTATE = "CustState";
    public static final String MyFIRMWARE = "FirmVerNo";
    public static final String MyCONFVER = "ConfVerNo";
    /**
     * LATESTCONFVER maps to the column Latestfmversion and NAME to CustomerName; these constant
     * names do not mirror their columns.
     */
    public static final String LATESTCONFVER = "Latestfmversion";
    public static final String MyPATH= "Path";
    public static final String DEVICEVERSION = "deviceversion";
    //Device Info Table
    public static final String DEVICE_TABLE = "CREATE TABLE m_device_info (SiteID VARCHAR(20), CustomerName VARCHAR(50),DeviceSerialNumber VARCHAR(50),BaseBoardSerialNumber VARCHAR(50),FW_Version VARCHAR(10),ConfigVersion VARCHAR(10),OpenVPNInstalled VARCHAR(3),DataSentTime VARCHAR(20),PRIMARY KEY(SiteID,DeviceSerialNumber));";
    /**
     * DEVICE_TABLE above is DDL and this is the name; the key SiteID plus DeviceSerialNumber
     * allows one row per device per site, and SQLite gives VARCHAR columns TEXT affinity without
     * enforcing the length.
     */
    public static final String DEVICE_TABLE_NAME ="m_device_info";
    //Device Records Table
    public static final String TRANS_TABLE = "CREATE TABLE t_device_records (RecordingTimeStamp VARCHAR(25),Username VARCHAR(50),Mobileno VARCHAR(25),IMEINo VARCHAR(35),SiteID VARCHAR(30),CustomerName VARCHAR(50),DeviceSerialNumber VARCHAR(50),FW_Version VARCHAR(20),ConfigVersion VARCHAR(20),OpenVPNInstalled VARCHAR(5),DataSentTime VARCHAR(30),PRIMARY KEY(RecordingTimeStamp));";
    /**
     * t_device_records, from TRANS_TABLE above, is keyed on RecordingTimeStamp alone, so two
     * records with identical timestamp text conflict whatever device or site they describe.
     */
    public static final String LASTKNOWN_TABLE_NAME ="t_device_records";

    //Sim Master Table
    public static final String SIM_MASTER_TABLE = "CREATE TABLE m_simmaster(ID INTEGER PRIMARY KEY AUTOINCREMENT,site_code VARCHAR(32),site_name VARCHAR(64),site_address VARCHAR(255),site_pincode VARCHAR(20),customer_name VARCHAR(64),latitude VARCHAR(20),longitude VARCHAR(20),branch_name VARCHAR(64),branch_address VARCHAR(255),ir_authority VARCHAR(32),ir_authcontact VARCHAR(80),bk_keyholder VARCHAR(80),bk_keyholdercontactno VARCHAR(20),cra_name VARCHAR(30),cra_contactno VARCHAR(20),cra_craschedule VARCHAR(100),site_accessfrom VARCHAR(20),site_accessto VARCHAR(20),storage_space VARCHAR(20),bkroom_condition VARCHAR(20),falsecelling_cond VARCHAR(20),nisaeye_loc VARCHAR(30),noof_atm VARCHAR(2),noof_ac VARCHAR(2),ups_available VARCHAR(20),cable_available VARCHAR(20),conduits_available VARCHAR(20),power_availability VARCHAR(20),power_socketdrilling VARCHAR(20),site_type VARCHAR(20),atm1 VARCHAR(30),atm2 VARCHAR(30),atm3 VARCHAR(30),atm4 VARCHAR(30),atm5 VARCHAR(30),atm6 VARCHAR(30),image_path VARCHAR(500),file_path VARCHAR(500),imageArrayList VARCHAR(4000),shop_name VARCHAR(100),shop_distance VARCHAR(100), rec_state TINYINT(1) default '0',createdAt VARCHAR(20),updatedAt VARCHAR(20),user_name VARCHAR(50),police_no VARCHAR(20),fire_no VARCHAR(20),manager_name VARCHAR(50),manager_mobno VARCHAR(10),manager_email VARCHAR(30),no_of_battery VARCHAR(2),type_of_connection VARCHAR(30),signage_available VARCHAR(3),ups_connectivity_available VARCHAR(3),mains_connectivity_available VARCHAR(3),chequebox_available VARCHAR(3));";

    //User Sim Info
    static final String USER_SIM_TABLENAME = "m_usersiminfo";
    /**
     * USER_SIM_TABLENAME above lacks public, so only classes in this package can read it.
     * RECORD_TIME has no declared type; when an insert omits it, CURRENT_TIMESTAMP fills it with
     * UTC text as YYYY-MM-DD HH:MM:SS, and NOT NULL rejects an explicit NULL.
     */
    public static final String USER_SIM_INFO_TABLE = "CREATE TABLE m_usersiminfo (rec_id VARCHAR(10),site_code VARCHAR(32),connection_state VARCHAR(20),gsmtype VARCHAR(20),subscriberid VARCHAR(30),latitude VARCHAR(20),longitude VARCHAR(20),operator_name VARCHAR(20),service_state VARCHAR(20),signal_strength VARCHAR(20),sim_serialno VARCHAR(40),phone_type VARCHAR(20),network_type VARCHAR(20),signal_measure VARCHAR(20),sim_ip VARCHAR(20),sim_info VARCHAR(20),google_ping_status VARCHAR(20),server_ping_status VARCHAR(20),sim_operator VARCHAR(20),RECORD_TIME NOT NULL DEFAULT CURRENT_TIMESTAMP,PRIMARY KEY(rec_id))";

    //SIM Info
    public static final String SIM_TABLENAME = "m_siminfo";
    /**
     * Same columns as m_usersiminfo, but the key is rec_id, operator_name and sim_serialno
     * together, so one rec_id may hold a row per operator and SIM serial, where m_usersiminfo
     * allows one row per rec_id.
     */
    public static final String SIM_TABLE = "CREATE TABLE m_siminfo (rec_id VARCHAR(10),site_code VARCHAR(32),connection_state VARCHAR(20),gsmtype VARCHAR(20),subscriberid VARCHAR(30),latitude VARCHAR(20),longitude VARCHAR(20),operator_name VARCHAR(20),service_state VARCHAR(20),signal_strength VARCHAR(20),sim_serialno VARCHAR(40),phone_type VARCHAR(20),network_type VARCHAR(20),signal_measure VARCHAR(20),sim_ip VARCHAR(20),sim_info VARCHAR(20),google_ping_status VARCHAR(20),server_ping_status VARCHAR(20),sim_operator VARCHAR(20),RECORD_TIME NOT NULL DEFAULT CURRENT_TIMESTAMP,PRIMARY KEY(rec_id,operator_name,sim_serialno))";

    //Design Column Table
    public static final String CLOSE_TT_SYNC_TABLE = "CLOSE_TT_SYNC_TABLE";
    /**
     * CLOSE_TT_EDIT_TABLE puts no uniqueness on ttID, so the same ticket id can be listed under
     * several ROW_ID values.
     */
    public static final String CLOSE_TT_EDIT_TABLE = "CLOSE_TT_EDIT_TABLE";
    public static  final String CREATE_CLOSE_TT_SYNC_TABLE = "CREATE TABLE IF NOT EXISTS CLOSE_TT_SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT , API_NAME INTEGER , PARAMS TEXT , CLOSE_TT_ID TEXT, IMAGE_PARAMS TEXT, NO_OF_TRY TEXT)";
    public static  final String CREATE_CLOSE_TT_EDIT_TABLE = "CREATE TABLE IF NOT EXISTS CLOSE_TT_EDIT_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT , ttID TEXT)";


    //Simcolumn Table
    public static final String SIM_INFO = "sim_info";
    /**
     * SIM_* values name columns of both m_siminfo and m_usersiminfo; site_code, latitude and
     * longitude also appear in m_simmaster and other tables.
     */
    public static final String SIM_SITECODE ="site_code";
    public static final String SIM_CONNECTION_STATE = "connection_state";
    /**
     * "sim_operator" and "operator_name" (SIM_OPERATORNAME) are separate columns, and only
     * operator_name is part of m_siminfo's key.
     */
    public static final String SIM_SIMOPERATORNAME = "sim_operator";
    public static final String SIM_GSMTYPE ="gsmtype";
    public static final String SIM_SUBSCRIBERID = "subscriberid";
    public static final String SIM_LATITUDE = "latitude";
    public static final String SIM_LONGITUDE = "longitude";
    public static final String SIM_OPERATORNAME = "operator_name";
    public static final String SIM_SERVICESTATE ="service_state";
    public static final String SIM_SIGNALSTRENGTH = "signal_strength";
    public static final String SIM_SERIALNO = "sim_serialno";
    public static final String SIM_PHONETYPE = "phone_type";
    public static final String SIM_NETWORK_TYPE = "network_type";
    public static final String SIM_SIGNAL_MEASURE = "signal_measure";
    public static final String SIM_ID = "rec_id";
    public static final String SIM_IP = "sim_ip";

    public static final String GOOGLE_PING_STATUS = "google_ping_status";
    public static final String SERVER_PING_STATUS ="server_ping_status";
    //Table Column Constants
    public static final String RecordingTimeStamp = "RecordingTimeStamp";
    /**
     * These match LIVE_DATA_TABLE columns in the DDL's case; SQLite matches column names
     * case-insensitively inside SQL.
     */
    public static final String ProductRevision = "ProductRevision";
    public static final String APIkey = "APIkey";
    public static final String SerialNo = "SerialNo";
    public static final String IP = "IP";

    //Count Data
    public static final String SITE_COUNT_TABLE = "SITE_COUNT";
    public static final String SITE_COUNT_IP = "IP";
    public static final String SITE_COUNT_CODE = "site_code";
    public static final String SITE_COUNT_OPERATOR = "operator";
    /**
     * SITE_COUNT has no key, so each insert adds a row alongside earlier ones, and its counts are
     * TEXT.
     */
    public static final String CREATE_SITE_COUNT_TABLE = "CREATE TABLE IF NOT EXISTS SITE_COUNT (online TEXT , offline TEXT , onlinecnt TEXT , offlinecnt TEXT)";

    //Covid 19 Column Table Name
    //Master Table
    public static final String CREATE_COVID_EXCP_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS COVID_EXC_MASTER_TABLE (c_m_id INTEGER PRIMARY KEY , c_m_name TEXT , c_m_code TEXT , c_m_color TEXT ) ";
    /**
     * c_m_id is INTEGER PRIMARY KEY, aliasing the rowid, so each entry id is unique and must be an
     * integer.
     */
    public static final String C_MASTER_ID = "c_m_id";
    public static final String C_MASTER_NAME = "c_m_name";
    public static final String C_MASTER_CODE = "c_m_code";
    public static final String C_MASTER_COLOR = "c_m_color";

    //Covid Listing
    public static final String CREATE_COVID_TT_TABLE = "CREATE TABLE IF NOT EXISTS COVID_TT_TABLE (ctt_id INTEGER PRIMARY KEY , ctt_customer_id INTEGER , ctt_exceptiondata TEXT , ctt_cameraname TEXT , ctt_customer_zone TEXT , ctt_sitecode TEXT , ctt_time TEXT , ctt_img_time TEXT , ctt_img TEXT , ctt_status TEXT , ctt_sendtime TEXT , ctt_remarks TEXT ) ";

    //Dahsboard
    public static final String CREATE_COVID_DASHBOARD_EXC_TABLE = "CREATE TABLE IF NOT EXISTS COVID_DSH_EXC_TABLE (c_dsh_id INTEGER PRIMARY KEY , c_dsh_siteid TEXT , c_dsh_from TEXT , c_dsh_to TEXT , c_dsh_sc_locname TEXT , c_dsh_nvrname TEXT , c_dsh_excp_cnt_data TEXT ) ";
    /**
     * The score table repeats c_dsh_sc_locname and c_dsh_nvrname from COVID_DSH_EXC_TABLE, so
     * C_DSH_SCORE_LOCNAME and C_DSH_SCORE_NVRNAME fit either table; its hours value is TEXT.
     */
    public static final String CREATE_COVID_DASHBOARD_EXC_SCR_TABLE = "CREATE TABLE IF NOT EXISTS COVID_DSH_EXC_SCORE_TABLE (c_dsh_sc_id INTEGER PRIMARY KEY , c_dsh_sc_siteid TEXT , c_dsh_sc_locname TEXT , c_dsh_nvrname TEXT , c_dsh_sc_hrs TEXT , c_dsh_sc_timgs INTEGER , c_dsh_sc_excimgs INTEGER ) ";




    //Ext
    public static final String C_DSH_SITE_ID = "c_dsh_siteid";
    public static final String C_DSH_FROM = "c_dsh_from";
    public static final String C_DSH_TO ="c_dsh_to";
    public static final String C_DSH_SCORE_LOCNAME = "c_dsh_sc_locname";
    public static final String C_DSH_WH_EXCP_CNT_DATA ="c_dsh_excp_cnt_data";
    public static final String C_DSH_ID = "c_dsh_id";

    //Score Column
    public static final String C_DSH_SC_ID = "c_dsh_sc_id";
    public static final String C_DSH_SCORE_SITE_ID = "c_dsh_sc_siteid";
    public static final String C_DSH_SCORE_NVRNAME = "c_dsh_nvrname";
    public static final String C_DSH_SCORE_HRS = "c_dsh_sc_hrs";
    /**
     * c_dsh_sc_timgs and c_dsh_sc_excimgs have INTEGER affinity, so SQL division between them is
     * integer division: 3 / 4 gives 0 unless one side is multiplied by 1.0 first.
     */
    public static final String C_DSH_SCORE_TIMGS ="c_dsh_sc_timgs";
    public static final String C_DSH_SCORE_EXCIMGS = "c_dsh_sc_excimgs";

    //Spare Master Data
    public static final String SPARE_MASTER_TABLE = "SPARE_MASTER_TABLE";
    /**
     * spare_master_id is INTEGER PRIMARY KEY, giving one row per id; spare_master_title holds
     * "spare_master_datatitle".
     */
    public static final String CREATE_SPARE_MASTER_DATA = "CREATE TABLE IF NOT EXISTS SPARE_MASTER_TABLE (spare_master_id INTEGER PRIMARY KEY , spare_master_datatitle TEXT , spare_master_data TEXT ) ";
    public static final String spare_master_id = "spare_master_id";
    public static final String spare_master_title = "spare_master_datatitle";
    public static final String spare_master_data ="spare_master_data";

    //Alarm tt planned
    public static final String ALARM_EXCP_TABLE = "ALARM_EXCP_TABLE";
    /**
     * Reuses names from TROUBLE_TICKET_TABLE, COVID_TT_TABLE and SITE_TABLE, so TT_*, C_TT_* and
     * W_* constants address it, yet ttID, site_id, customer_id, w_id and ctt_status are INTEGER
     * here. As ttID aliases the rowid, '123' is stored as 123, while an id with letters fails the
     * insert.
     */
    public static final String CREATE_ALARM_EXCP_TT_TABLE = "CREATE TABLE IF NOT EXISTS ALARM_EXCP_TABLE (ttID INTEGER PRIMARY KEY , site_id INTEGER , site_code TEXT , customer_id INTEGER , customer_name TEXT , site_name TEXT , ttAlarmName TEXT , ttOpenTime TEXT , ttreopentime TEXT , ctt_img TEXT , ctt_status INTEGER , ctt_sendtime TEXT , w_id INTEGER , w_sitename TEXT , nvr_no TEXT , ctt_remarks TEXT ) ";

    //Build Vendors List Table
    public static final String VENDORS_LIST_TABLE = "VENDOR_LIST_TABLE";
    /**
     * One column and no key, so the same vendor_id can be stored any number of times;
     * VENDORS_LIST_TABLE above holds the table name.
     */
    public static final String CREATE_VENDORDATA_TABLE = "CREATE TABLE IF NOT EXISTS VENDOR_LIST_TABLE (vendor_id TEXT)";

}
