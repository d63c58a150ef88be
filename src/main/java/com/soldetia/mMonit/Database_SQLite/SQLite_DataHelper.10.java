/*
 * Defines the tables of the app's local SQLite database file and how that file is rebuilt when the
 * schema version changes. A private nested SQLiteOpenHelper creates every table in onCreate when
 * the file is first opened. On a version change, onUpgrade drops one table, deletes the database
 * file through the class's static Context, and then runs onCreate again on the same handle. Tables
 * that already exist are skipped by the IF NOT EXISTS statements, while the plain CREATE
 * statements inside the try block throw on an existing table and cut short the rest of that block.
 * The static context field is state that onUpgrade reads, so it must hold a Context before any
 * upgrade runs.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds only a shared Context and the nested helper; because OpenHelper is private, only code
 * inside this class can construct it.
 */
public class SQLite_DataHelper {
    /**
     * Static, so every OpenHelper shares this one value; the OpenHelper constructor's parameter of
     * the same name shadows it, so constructing a helper does not assign it, yet onUpgrade calls
     * deleteDatabase on it.
     */
    private static Context context;

    // Creates the database tables and recreates the database when its version changes.
    private static class OpenHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper opens lazily, so this constructor creates no file; the database is
         * created or upgraded on the first getWritableDatabase or getReadableDatabase call, and
         * the null factory means the default cursor type is used.
         */
        OpenHelper(Context context) {
            // The file name must stay in step with the name passed to deleteDatabase in onUpgrade.
            // The helper compares 49 with the version stored in the file: a stored 48 leads to
            // onUpgrade(db, 48, 49); a stored 49 calls neither hook; a stored 50 goes to
            // onDowngrade, whose default throws.
            super(context, "mwarehouse.db", null, 49);
        }

        /**
         * Runs once for a file with no stored version, inside a transaction the helper opens and
         * commits only if this method returns normally; the statements before the try block are
         * not caught, so an SQL error there rolls everything back and the open fails.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            //site table
            db.execSQL("CREATE TABLE IF NOT EXISTS SITE_TABLE (siteid TEXT PRIMARY KEY " +
                    ", sitename  TEXT, int_siteid  TEXT, location TEXT, customer_id TEXT, vendor_id " +
                    "TEXT, site_latitude TEXT, site_longitude TEXT, owner_name TEXT, contact_no " +
                    "TEXT, image TEXT, image2 TEXT, radius TEXT, near_by_distance TEXT, tt_count " +
                    "TEXT, site_code TEXT, site_status  TEXT, device_serialNo TEXT, site_activestatus " +
                    "TEXT, fw_upgrade_allow TEXT, site_address TEXT, circle_id TEXT, circle_name " +
                    "TEXT, cluster_id TEXT, cluster_name TEXT, zone_id TEXT, zone_name TEXT, " +
                    "czone_id TEXT, czone_name TEXT, nvr_no TEXT, w_id TEXT, w_sitename TEXT, " +
                    "w_code TEXT, site_phase TEXT, site_arm TEXT, sitetype TEXT, customer_name TEXT )");

            //service table
            db.execSQL("CREATE TABLE IF NOT EXISTS SERVICE_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", id TEXT " +
                    ", service_type TEXT " +
                    ", customer_id TEXT)");

            //sync data table
            db.execSQL("CREATE TABLE IF NOT EXISTS SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //question table
            db.execSQL("CREATE TABLE IF NOT EXISTS QUESTION_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", id TEXT " +
                    ", question_id TEXT " +
                    ", customer_id TEXT " +
                    ", language_id TEXT " +
                    ", tool_type TEXT " +
                    ", service_id TEXT " +
                    ", question TEXT " +
                    ", answer_type_status TEXT " +
                    ", validation_size TEXT " +
                    ", validation_special_char TEXT " +
                    ", image_flag TEXT " +
                    ", answer TEXT)");

            //answer table
            db.execSQL("CREATE TABLE IF NOT EXISTS ANSWER_TABLE (sync_service_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", question_id TEXT " +
                    ", language_id TEXT " +
                    ", customer_id TEXT " +
                    ", answer TEXT " +
                    ", image_flag TEXT " +
                    ", default_select TEXT)");

            //tt table
            db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_TICKET_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", site_code TEXT " +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //language table
            db.execSQL("CREATE TABLE IF NOT EXISTS LANGUAGE_TYPE (id TEXT PRIMARY KEY " +
                    ", name TEXT)");

            //SyncQuestionAPI table
            db.execSQL("CREATE TABLE IF NOT EXISTS QUESTION_SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //tt table
            db.execSQL("CREATE TABLE IF NOT EXISTS TROUBLE_TICKET_TABLE (ttID TEXT PRIMARY KEY " +
                    ", site_id  TEXT, site_code TEXT, cust_sitecode TEXT, site_name TEXT, customer_id " +
                    "TEXT, customer_name TEXT, ttAlarmID TEXT, ttAlarmPinNo TEXT, ttAlarmName TEXT, " +
                    "ttAlarmPriority TEXT, ttOpenTime TEXT, ttreopentime TEXT, ttSystemreopentime TEXT, " +
                    "ttCloseTime TEXT, ttAckBy TEXT, ttAckDt TEXT, ttAssignedTo TEXT, ttDescription " +
                    "TEXT, ttRootCause TEXT, ttActionTaken TEXT, ttClearedDt TEXT, ttSource TEXT, " +
                    "ttStatus TEXT, alarmCount TEXT, ttSiteVisited TEXT, ttActionType TEXT, " +
                    "ttCreatedDt TEXT, ttCreatedBy TEXT, ttUpdatedDt TEXT, ttUpdatedBy TEXT, " +
                    "ttSLA_duration TEXT, ttSiteVisitDetails " +
                    "TEXT, ttAssignedEmpid TEXT, reference_id TEXT, subcategory_name TEXT, site_address " +
                    "TEXT, fault_code TEXT, location_id TEXT, problem_found TEXT, action_taken_resolve " +
                    "TEXT, reason_not_resolve TEXT, re_plan_date TEXT, footage_request TEXT, ticket_source_type " +
                    "TEXT, planned_date TEXT, latitude TEXT, longitude TEXT, zone_id TEXT, zone_name " +
                    "TEXT, circle_id TEXT, circle_name TEXT, cluster_id TEXT, w_id TEXT, w_sitename " +
                    "TEXT, nvr_no TEXT, cluster_name TEXT)");

            //close tt sync table
            db.execSQL("CREATE TABLE IF NOT EXISTS CLOSE_TT_SYNC_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", API_NAME INTEGER " +
                    ", PARAMS TEXT " +
                    ", CLOSE_TT_ID TEXT" +
                    ", IMAGE_PARAMS TEXT" +
                    ", NO_OF_TRY TEXT)");

            //close tt edit table
            db.execSQL("CREATE TABLE IF NOT EXISTS CLOSE_TT_EDIT_TABLE (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", ttID TEXT)");

            //LiveData table
            db.execSQL("CREATE TABLE IF NOT EXISTS LIVE_DATA_TABLE (Siteid TEXT PRIMARY KEY " +
                    ", site_id TEXT " +
                    ", RecordingTimeStamp TEXT " +
                    ", cust_sitecode TEXT " +
                    ", site_name TEXT " +
                    ", site_status TEXT " +
                    ", site_liveDt TEXT " +
                    ", customer_name TEXT " +
                    ", customer_id TEXT " +
                    ", IP TEXT " +
                    ", SerialNo TEXT " +
                    ", APIkey TEXT " +
                    ", ProductRevision TEXT " +
                    ", live_data TEXT " +
                    ", live_image TEXT " +
                    ", date_time TEXT)");

            //Attendance table
            db.execSQL("CREATE TABLE IF NOT EXISTS ATTENDANCE_INFO_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", attendance_date TEXT " +
                    ", status TEXT " +
                    ", leave_status TEXT " +
                    ", reject_reason TEXT " +
                    ", from_date TEXT " +
                    ", to_date TEXT " +
                    ", reason TEXT)");

            //Attendance table
            db.execSQL("CREATE TABLE IF NOT EXISTS ATTENDANCE_DATE_TABLE (id TEXT PRIMARY KEY " +
                    ", attendance_date TEXT " +
                    ", status TEXT " +
                    ", from_date TEXT " +
                    ", to_date TEXT " +
                    ", reason TEXT)");

            //Site Online Offline Count
            db.execSQL("CREATE TABLE IF NOT EXISTS SITE_COUNT (online TEXT " +
                    ", offline TEXT " +
                    ", onlinecnt TEXT " +
                    ", offlinecnt TEXT)");

            //customer Service Table
            db.execSQL("CREATE TABLE IF NOT EXISTS CUSTOMER_SERVICE_TABLE (tempid INTEGER PRIMARY KEY " +
                    ", service_id INTEGER " +
                    ", customer_id INTEGER)");

            //leave_approval_table
            db.execSQL("CREATE TABLE IF NOT EXISTS LEAVE_APPROVAL_TABLE (pending_req_id INTEGER PRIMARY KEY " +
                    ", approve_status TEXT " +
                    ", rej_reason TEXT)");

            //answer draft table
            db.execSQL("CREATE TABLE IF NOT EXISTS ANSWERS_DRAFT_TABLE (answer_siteid TEXT PRIMARY KEY " +
                    ", answer_response TEXT ) ");

            //rejected question table
            db.execSQL("CREATE TABLE IF NOT EXISTS REJECTED_QUES_TABLE (rej_site_id TEXT PRIMARY KEY " +
                    ", rej_resp TEXT ) ");


            //spare master table
            db.execSQL("CREATE TABLE IF NOT EXISTS SPARE_MASTER_TABLE (spare_master_id INTEGER PRIMARY KEY " +
                    ", spare_master_datatitle TEXT " +
                    ", spare_master_data TEXT ) ");


            //table to capture and process travel path data
            db.execSQL("CREATE TABLE IF NOT EXISTS TRAVEL_TABLE (t_travel_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ", t_api TEXT " +
                    ", t_imgparams TEXT " +
                    ", t_syncinputtype TEXT " +
                    ", t_site_id TEXT " +
                    ", t_params TEXT ) ");

            //covid trouble ticket table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_TT_TABLE (ctt_id INTEGER PRIMARY KEY " +
                    ", ctt_customer_id INTEGER " +
                    ", ctt_exceptiondata TEXT " +
                    ", ctt_cameraname TEXT " +
                    ", ctt_customer_zone TEXT " +
                    ", ctt_sitecode TEXT " +
                    ", ctt_time TEXT " +
                    ", ctt_img_time TEXT " +
                    ", ctt_img TEXT " +
                    ", ctt_status TEXT " +
                    ", ctt_sendtime TEXT " +
                    ", ctt_remarks TEXT ) ");

            //covid dashboard exception table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_DSH_EXC_TABLE (c_dsh_id INTEGER PRIMARY KEY " +
                    ", c_dsh_siteid TEXT " +
                    ", c_dsh_from TEXT " +
                    ", c_dsh_to TEXT " +
                    ", c_dsh_sc_locname TEXT " +
                    ", c_dsh_nvrname TEXT " +
                    ", c_dsh_excp_cnt_data TEXT ) ");

            //covid dashboard (name,hrs) score table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_DSH_EXC_SCORE_TABLE (c_dsh_sc_id INTEGER PRIMARY KEY " +
                    ", c_dsh_sc_siteid TEXT " +
                    ", c_dsh_sc_locname TEXT " +
                    ", c_dsh_nvrname TEXT " +
                    ", c_dsh_sc_hrs TEXT " +
                    ", c_dsh_sc_timgs INTEGER " +
                    ", c_dsh_sc_excimgs INTEGER ) ");

            //covid trouble ticket exception master modal table
            db.execSQL("CREATE TABLE IF NOT EXISTS COVID_EXC_MASTER_TABLE (c_m_id INTEGER PRIMARY KEY " +
                    ", c_m_name TEXT " +
                    ", c_m_code TEXT " +
                    ", c_m_color TEXT ) ");

            //alarm exception table
            db.execSQL("CREATE TABLE IF NOT EXISTS ALARM_EXCP_TABLE (ttID INTEGER PRIMARY KEY " +
                    ", site_id INTEGER " +
                    ", site_code TEXT " +
                    ", customer_id INTEGER " +
                    ", customer_name TEXT " +
                    ", site_name TEXT " +
                    ", ttAlarmName TEXT " +
                    ", ttOpenTime TEXT " +
                    ", ttreopentime TEXT " +
                    ", ctt_img TEXT " +
                    ", ctt_status INTEGER " +
                    ", ctt_sendtime TEXT " +
                    ", w_id INTEGER " +
                    ", w_sitename TEXT " +
                    ", nvr_no TEXT " +
                    ", ctt_remarks TEXT ) ");

            // Most statements here lack IF NOT EXISTS and throw SQLException when their table
            // exists, and the first throw skips every later line of the block. For example, if
            // myTable is created but m_device_info is still present, the statements for
            // m_device_info through PLAN_INSTL_NOTF_TABLE never run in that call, even the ones
            // that use IF NOT EXISTS.
            try {
                // Keyed on the pair (CustName, FirmVerNo), so a plain insert of a second row with
                // the same name and firmware version fails. The VARCHAR lengths only give the
                // columns TEXT affinity; SQLite neither truncates nor rejects longer strings.
                db.execSQL("CREATE TABLE myTable (CustomerID VARCHAR(10),"
                        + "CustomerName VARCHAR(255),"
                        + "CustName VARCHAR(255),"
                        + "CustState VARCHAR(10),"
                        + "FirmVerNo VARCHAR(20),"
                        + "ConfVerNo VARCHAR(20),"
                        + "Latestfmversion VARCHAR(20),"
                        + "Path TEXT,deviceversion VARCHAR(5), PRIMARY KEY(CustName,FirmVerNo));");

                // Uses IF NOT EXISTS, so it cannot throw because the table exists, but it is
                // reached only if the myTable statement before it succeeded.
                db.execSQL("CREATE TABLE IF NOT EXISTS LIVE_SITE_TABLE (site_code TEXT PRIMARY KEY , device_serialNo TEXT)");

                // The composite key allows one row per device serial number for each site ID, so
                // the same serial may appear under different sites.
                db.execSQL("CREATE TABLE m_device_info (SiteID VARCHAR(20), CustomerName VARCHAR(50),DeviceSerialNumber VARCHAR(50),BaseBoardSerialNumber VARCHAR(50),FW_Version VARCHAR(10),ConfigVersion VARCHAR(10),OpenVPNInstalled VARCHAR(3),DataSentTime VARCHAR(20),"
                        + "PRIMARY KEY(SiteID,DeviceSerialNumber));");

                // Keyed on the timestamp string alone, so two records whose RecordingTimeStamp
                // text is identical conflict, whatever their site or device.
                db.execSQL("CREATE TABLE t_device_records (RecordingTimeStamp VARCHAR(25),Username VARCHAR(50),Mobileno VARCHAR(25),IMEINo VARCHAR(35),SiteID VARCHAR(30),CustomerName VARCHAR(50),DeviceSerialNumber VARCHAR(50),FW_Version VARCHAR(20),"
                        + "ConfigVersion VARCHAR(20),OpenVPNInstalled VARCHAR(5),DataSentTime VARCHAR(30),PRIMARY KEY(RecordingTimeStamp));");

                // The key is updatedat, not path: two downloads stamped with the same updatedat
                // text conflict, while the same path may appear in many rows.
                db.execSQL("CREATE TABLE m_downloadfiles (path VARCHAR(255) ,state VARCHAR(20) ,updatedat VARCHAR(20), PRIMARY KEY(updatedat));");

                // One row per customer and device version pair; the firmware and config versions
                // are plain columns that an insert for an existing pair cannot add a second time.
                db.execSQL("CREATE TABLE m_firmware (customer_id VARCHAR(10),customer_name VARCHAR(255),device_version VARCHAR(10),firmware_version VARCHAR(10),config_version VARCHAR(10),PRIMARY KEY(customer_id,device_version))");

                // RECORD_TIME has no declared type, so it gets no type affinity. An insert that
                // omits it stores the default UTC text in the form YYYY-MM-DD HH:MM:SS, while an
                // explicit null breaks the NOT NULL rule. Rows are unique on rec_id, operator and
                // SIM serial together.
                db.execSQL("CREATE TABLE m_siminfo (rec_id VARCHAR(10),"
                        + "site_code VARCHAR(32),"
                        + "connection_state VARCHAR(20),"
                        + "gsmtype VARCHAR(20),"
                        + "subscriberid VARCHAR(30),"
                        + "latitude VARCHAR(20),"
                        + "longitude VARCHAR(20),"
                        + "operator_name VARCHAR(20),"
                        + "service_state VARCHAR(20),"
                        + "signal_strength VARCHAR(20),"
                        + "sim_serialno VARCHAR(40),"
                        + "phone_type VARCHAR(20),"
                        + "network_type VARCHAR(20),"
                        + "signal_measure VARCHAR(20),"
                        + "sim_ip VARCHAR(20),"
                        + "sim_info VARCHAR(20),"
                        + "google_ping_status VARCHAR(20),"
                        + "server_ping_status VARCHAR(20),"
                        + "sim_operator VARCHAR(20),"
                        + "RECORD_TIME NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                        + "PRIMARY KEY(rec_id,operator_name,sim_serialno))");

                // ID INTEGER PRIMARY KEY aliases the rowid, and AUTOINCREMENT tracks the highest
                // ID in sqlite_sequence so IDs of deleted rows are not handed out again.
                // TINYINT(1) gives rec_state INTEGER affinity, so its '0' default is stored as the
                // integer 0.
                db.execSQL("CREATE TABLE m_simmaster(ID INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ",site_code VARCHAR(32)," +
                        "site_name VARCHAR(64)," +
                        "site_address VARCHAR(255)," +
                        "site_pincode VARCHAR(20)," +
                        "customer_name VARCHAR(64)," +
                        "latitude VARCHAR(20)," +
                        "longitude VARCHAR(20)," +
                        "branch_name VARCHAR(64)," +
                        "branch_address VARCHAR(255)," +
                        "ir_authority VARCHAR(32)," +
                        "ir_authcontact VARCHAR(80)," +
                        "bk_keyholder VARCHAR(80)," +
                        "bk_keyholdercontactno VARCHAR(20)," +
                        "cra_name VARCHAR(30)," +
                        "cra_contactno VARCHAR(20)," +
                        "cra_craschedule VARCHAR(100)," +
                        "site_accessfrom VARCHAR(20)," +
                        "site_accessto VARCHAR(20)," +
                        "storage_space VARCHAR(20)," +
                        "bkroom_condition VARCHAR(20)," +
                        "falsecelling_cond VARCHAR(20)," +
                        "nisaeye_loc VARCHAR(30)," +
                        "noof_atm VARCHAR(2)," +
                        "noof_ac VARCHAR(2)," +
                        "ups_available VARCHAR(20)," +
                        "cable_available VARCHAR(20)," +
                        "conduits_available VARCHAR(20)," +
                        "power_availability VARCHAR(20)," +
                        "power_socketdrilling VARCHAR(20)," +
                        "site_type VARCHAR(20)," +
                        "atm1 VARCHAR(30)," +
                        "atm2 VARCHAR(30)," +
                        "atm3 VARCHAR(30)," +
                        "atm4 VARCHAR(30)," +
                        "atm5 VARCHAR(30)," +
                        "atm6 VARCHAR(30)," +
                        "image_path VARCHAR(500)," +
                        "file_path VARCHAR(500)," +
                        "imageArrayList VARCHAR(4000)," +
                        "shop_name VARCHAR(100)," +
                        "shop_distance VARCHAR(100), " +
                        "rec_state TINYINT(1) default '0'," +
                        "createdAt VARCHAR(20)," +
                        "updatedAt VARCHAR(20)," +
                        "user_name VARCHAR(50)," +
                        "police_no VARCHAR(20)," +
                        "fire_no VARCHAR(20)," +
                        "manager_name VARCHAR(50)," +
                        "manager_mobno VARCHAR(10)," +
                        "manager_email VARCHAR(30)," +
                        "no_of_battery VARCHAR(2)," +
                        "type_of_connection VARCHAR(30)," +
                        "signage_available VARCHAR(3)," +
                        "ups_connectivity_available VARCHAR(3)," +
                        "mains_connectivity_available VARCHAR(3)," +
                        "chequebox_available VARCHAR(3)" +
                        ");");

                // Same columns as m_siminfo, but keyed on rec_id alone, so a second row with the
                // same rec_id conflicts even when the operator or SIM serial differs.
                db.execSQL("CREATE TABLE m_usersiminfo (rec_id VARCHAR(10),"
                        + "site_code VARCHAR(32),"
                        + "connection_state VARCHAR(20),"
                        + "gsmtype VARCHAR(20),"
                        + "subscriberid VARCHAR(30),"
                        + "latitude VARCHAR(20),"
                        + "longitude VARCHAR(20),"
                        + "operator_name VARCHAR(20),"
                        + "service_state VARCHAR(20),"
                        + "signal_strength VARCHAR(20),"
                        + "sim_serialno VARCHAR(40),"
                        + "phone_type VARCHAR(20),"
                        + "network_type VARCHAR(20),"
                        + "signal_measure VARCHAR(20),"
                        + "sim_ip VARCHAR(20),"
                        + "sim_info VARCHAR(20),"
                        + "google_ping_status VARCHAR(20),"
                        + "server_ping_status VARCHAR(20),"
                        + "sim_operator VARCHAR(20),"
                        + "RECORD_TIME NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                        + "PRIMARY KEY(rec_id))");

                // Printed only when all eight statements above succeeded; on Android, System.out
                // output goes to logcat.
                System.out.println("New Table Created Successfully");

                //plan master data model  defn.
                db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_MASTER_DATA (instl_id INTEGER " +
                        ", instl_name TEXT " +
                        ", instl_flag INTEGER)");

                //vendor list table
                db.execSQL("CREATE TABLE IF NOT EXISTS VENDOR_LIST_TABLE (vendor_id TEXT)");

                //plan instl table
                db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_INSTL_TABLE (ip_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                        ", ip_sitecode TEXT " +
                        ", ip_date TEXT " +
                        ", ip_api TEXT " +
                        ", ip_sitename TEXT " +
                        ", ip_activity TEXT " +
                        ", ip_activity_id INTEGER " +
                        ", ip_action TEXT " +
                        ", ip_action_id INTEGER " +
                        ", ip_status TEXT " +
                        ", ip_status_id INTEGER " +
                        ", ip_userid TEXT " +
                        ", ip_username TEXT " +
                        ", ip_params TEXT " +
                        ", ip_senddate TEXT " +
                        ", ip_rej_reason TEXT " +
                        ", ip_syncstatus INTEGER DEFAULT 0" +
                        ", ip_status_type INTEGER DEFAULT 1" +
                        ", ip_vendor_id TEXT" +
                        ")");

                //plan installation notification table
                db.execSQL("CREATE TABLE IF NOT EXISTS PLAN_INSTL_NOTF_TABLE (ip_notf_siteId TEXT " +
                        ", ip_notf_title TEXT " +
                        ", ip_notf_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                        ", ip_notf_date TEXT " +
                        ", ip_notf_msg TEXT)");


            } catch (Exception e) {
                // failures here (e.g. a table that already exists) are ignored
            }

        }


        /**
         * Called by the helper inside the same kind of transaction as onCreate; the old and new
         * values are the stored version and the 49 given to the constructor.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
            // The helper calls onUpgrade only when the stored version is lower, so this test holds
            // on every such call; when it is false the method does nothing.
            if (newversion > oldversion) {
                // Logs at warning level under the tag "Example"; the message is the only record of
                // the rebuild.
                Log.w("Example",
                        "Upgrading database, this will drop tables and recreate.");
                // Only myTable is dropped on this handle. That lets its plain CREATE, the first
                // statement of onCreate's try block, succeed instead of throwing at once and
                // skipping the whole block.
                db.execSQL("DROP TABLE IF EXISTS myTable");

                // Removes the file named in the constructor, along with its companion files,
                // through the static context; the returned boolean is ignored, so a failed delete
                // goes unnoticed here.
                context.deleteDatabase("mwarehouse.db");
                // Reruns the whole schema on the same handle that was passed in, not on a newly
                // opened one; its IF NOT EXISTS statements skip tables still present on that
                // handle, and the try block behaves as described at its start.
                onCreate(db);
            }
        }

    }

}
