/*
 * Keeps the app's session state as key/value pairs in one private SharedPreferences file: login
 * flags, identifiers, an access token, device and firmware details, and cached lists. Each getter
 * and setter pair reads and writes a single key. Setters stage an edit and apply it
 * asynchronously. Getters return an empty string or false when the key was never written, or after
 * the whole file was cleared. Three lists of model objects are stored as Gson JSON strings and
 * rebuilt into ArrayLists on read, with an empty list as the fallback. The class holds no state of
 * its own beyond the preferences handle, so every instance, opened with any Context, sees the same
 * stored values.
 */
package com.soldetia.mMonit.Database_SQLite;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.SiteStatusModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The string values of the key constants below are the names actually stored on disk. Changing one
 * leaves anything saved under the old name unreachable, and the matching getter then falls back to
 * its default.
 */
public class SessionManager {
    private static final String Key_Login = "login";
    private static final String user_verf_Login = "user_verf";
    /**
     * Used as the preferences file name, not as a key; every key in this class lives inside this
     * one file.
     */
    private static final String PackageName = "com.soldetia.mMonit";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String PROFILE_PIC = "profile_pic";
    private static final String FIRST_TIME = "first_time";
    private static final String SITE_ID = "siteid";
    private static final String SITE_ID_VALUE = "siteid_value";
    private static final String SITE_STATUS_LIST = "site_status_list";
    private static final String DIRECT_TICKET_FLAG = "direct_ticket_flag";
    private static final String TICKET_ADAPTER_STATUS = "TicketAdapterStatus";
    private static final String SEND_ATTENDANCE = "send_attendance";
    private static final String PLAY_STORE_APP_VERSION = "play_store_app_version";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String IS_HIERARCHYEXISTS = "hierarchy";
    private static final String CHECK_FCM_ID = "check_fcm_id";
    private static final String SERVICE_ID = "service_id";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String CUSTOMER_NAME = "customer_name";
    private static final String FCM_ID = "fcm_id";
    private static final String USER_ROLE_LIST = "userRoleList";
    /**
     * Key "datetime" backs getFirsttime/setFirsttime and is separate from FIRST_TIME
     * ("first_time"), which backs getFirstTime/setFirstTime. The method names differ only in the
     * case of one letter, so calling the wrong one reads or writes the other key.
     */
    static private final String firsttime = "datetime";
    static private final String lastsyncktime = "lastsynctime";
    static private final String SIGNAL_STRENGTH = "SignalStrength";
    /**
     * The stored key is just "value"; it is shared by the fistTime/secondTime pair and by nothing
     * else here.
     */
    static private final String SYNC_VALUE = "value";
    static private final String USERNAME = "username";
    static private final String PASSWORD = "password";
    static private final String DEVICE_VERSION = "device_version";
    static private final String LAST_DEVICE_VERSION = "last_device_version";
    static private final String FINAL_PASSWORD = "final_password";
    static private final String IMEI_NUMBER = "imei_number";
    static private final String DEVICE_SERIAL_NO = "device_serial";
    /**
     * Despite the OLD_ prefix, this key is read and written by
     * getLastDeviceSerialNo/setLastDeviceSerialNo.
     */
    static private final String OLD_DEVICE_SERIAL_NO = "old_device_serial";
    static private final String UPGRADE_DEVICE_SERIAL_NO = "upgrade_device_serial_no";
    static private final String SIM_IP = "sim_ip";
    static private final String SSID_VERIFIED = "ssid_verified";
    static private final String FLASH_STATUS = "flash_status";
    static private final String SYNC_CHECK_HR = "sync_hr";
    static private final String RESTRICTED_STATUS = "restricted_status";
    static private final String DEVICE_SITEID = "device_siteid";
    static private final String DEVICE_PASSWORD = "device_password";
    static private final String DEVICE_FW_VERSION = "device_fw";
    static private final String LAST_DEVICE_FW_VERSION = "last_device_fw";
    static private final String DB_FW_VERSION = "db_fw";
    static private final String LAST_UPGRADE_DEVICE_SERIAL_NO = "last_upgrade_device_serial_no";
    static private final String DB_LATEST_FW_VERSION = "db_latestfw";
    static private final String VPN_STATUS = "vpn_status";
    static private final String LANGUAGE_LIST = "language_list";
    static private final String LANGUAGE_ID = "language_id";
    static private final String LOGIN_IN_TIME = "login_in_time";
    static private final String GET_PERMISSION_GRANTED = "permission";
    private static final String SITE_SYNC = "site_sync";
    /**
     * Set once in the constructor and used by every getter and setter; it is the only instance
     * state.
     */
    SharedPreferences sharedPreferences;

    public SessionManager(Context context) {
        // MODE_PRIVATE keeps the file to this app. Android caches SharedPreferences by name within
        // a process, so separate SessionManager instances read and write the same in-memory map.
        sharedPreferences = context.getSharedPreferences(PackageName, Context.MODE_PRIVATE);

    }

    public void ClearSessionManager() {
        // Removes every key, including the login flag, token and cached lists, so all getters
        // return their defaults afterwards. commit() writes synchronously, unlike the apply() used
        // by the setters, so the cleared state is on disk by the time this method returns.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Passing null removes the key, after which getUserId returns the empty-string default.
     */
    public void setUserId(String value) {
        // apply() updates the in-memory map at once, so an immediate getUserId() already sees the
        // new value. The disk write happens in the background, and a failure there is not reported
        // to the caller.
        sharedPreferences.edit().putString(USER_ID, value).apply();
    }

    public String getUserId() {
        // Returns "" rather than null when nothing is stored, for example before login or after
        // ClearSessionManager, so callers test for emptiness instead of null.
        return sharedPreferences.getString(USER_ID, "");
    }

    public void setFcmId(String value) {
        sharedPreferences.edit().putString(FCM_ID, value).apply();
    }

    public String getFcmId() {
        return sharedPreferences.getString(FCM_ID, "");
    }

    /**
     * putBoolean takes a primitive, so a null Boolean is unboxed here and throws
     * NullPointerException before anything is stored.
     */
    public void setIsHierarchyexists(Boolean value) {
        sharedPreferences.edit().putBoolean(IS_HIERARCHYEXISTS, value).apply();
    }

    /**
     * Never returns null: the stored primitive, or the default false, is boxed on the way out.
     */
    public Boolean getIsHierarchyExists() {
        return sharedPreferences.getBoolean(IS_HIERARCHYEXISTS, false);
    }

    public void setCheckFcmId(String value) {
        sharedPreferences.edit().putString(CHECK_FCM_ID, value).apply();
    }

    public String getCheckFcmId() {
        return sharedPreferences.getString(CHECK_FCM_ID, "");
    }

    public void setUserName(String value) {
        sharedPreferences.edit().putString(USER_NAME, value).apply();
    }

    public String getUserName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    public void setProfilePic(String value) {
        sharedPreferences.edit().putString(PROFILE_PIC, value).apply();
    }

    public String getProfilePic() {
        return sharedPreferences.getString(PROFILE_PIC, "");
    }

    /**
     * Stays false until setLogin(true) runs, and again after ClearSessionManager. It is stored
     * apart from the user id and access token, so each must be set and checked separately.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(Key_Login, false);
    }

    public void setLogin(boolean value) {
        sharedPreferences.edit().putBoolean(Key_Login, value).apply();
    }

    public boolean isUserVerificationSuccess() {
        return sharedPreferences.getBoolean(user_verf_Login, false);
    }

    public void setUserVerificationSuccess(boolean value) {
        sharedPreferences.edit().putBoolean(user_verf_Login, value).apply();
    }

    public boolean isSiteSync() {
        return sharedPreferences.getBoolean(SITE_SYNC, false);
    }

    public void setSiteSync(boolean value) {
        sharedPreferences.edit().putBoolean(SITE_SYNC, value).apply();
    }

    public boolean isPermissionGranted() {
        return sharedPreferences.getBoolean(GET_PERMISSION_GRANTED, false);
    }

    public void setPermissionGranted(boolean value) {
        sharedPreferences.edit().putBoolean(GET_PERMISSION_GRANTED, value).apply();
    }

    private static final String APP_VERSION = "app_version";

    public void setAppVersion(String value) {
        sharedPreferences.edit().putString(APP_VERSION, value).apply();
    }

    public String getAppVersion() {
        return sharedPreferences.getString(APP_VERSION, "");
    }

    private static final String TT_ID = "tt_id";

    public void setTtId(String value) {
        sharedPreferences.edit().putString(TT_ID, value).apply();
    }

    public String getTtId() {
        return sharedPreferences.getString(TT_ID, "");
    }

    public void setSendAttendance(String value) {
        sharedPreferences.edit().putString(SEND_ATTENDANCE, value).apply();
    }

    public String getSendAttendance() {
        return sharedPreferences.getString(SEND_ATTENDANCE, "");
    }

    public void setDirectTicketFlag(String value) {
        sharedPreferences.edit().putString(DIRECT_TICKET_FLAG, value).apply();
    }

    public String getDirectTicketFlag() {
        return sharedPreferences.getString(DIRECT_TICKET_FLAG, "");
    }

    public void setTicketAdapterStatus(String value) {
        sharedPreferences.edit().putString(TICKET_ADAPTER_STATUS, value).apply();
    }

    public String getTicketAdapterStatus() {
        return sharedPreferences.getString(TICKET_ADAPTER_STATUS, "");
    }

    /**
     * Writes key "first_time"; getFirsttime/setFirsttime use a different key despite the
     * near-identical name.
     */
    public void setFirstTime(String firstTime) {
        sharedPreferences.edit().putString(FIRST_TIME, firstTime).apply();
    }

    public String getFirstTime() {
        return sharedPreferences.getString(FIRST_TIME, "");
    }

    public void setServiceId(String value) {
        sharedPreferences.edit().putString(SERVICE_ID, value).apply();
    }

    public String getServiceId() {
        return sharedPreferences.getString(SERVICE_ID, "");
    }

    public void setCustomerId(String value) {
        sharedPreferences.edit().putString(CUSTOMER_ID, value).apply();
    }

    public String getCustomerId() {
        return sharedPreferences.getString(CUSTOMER_ID, "");
    }

    public void setSiteId(String siteId) {
        sharedPreferences.edit().putString(SITE_ID, siteId).apply();
    }

    public String getSiteId() {
        return sharedPreferences.getString(SITE_ID, "");
    }

    public void setSiteIdValue(String siteIdvalue) {
        sharedPreferences.edit().putString(SITE_ID_VALUE, siteIdvalue).apply();
    }

    public String getSiteIdValue() {
        return sharedPreferences.getString(SITE_ID_VALUE, "");
    }

    public void setLanguageID(String value) {
        sharedPreferences.edit().putString(LANGUAGE_ID, value).apply();
    }

    public String getLanguageID() {
        return sharedPreferences.getString(LANGUAGE_ID, "");
    }

    public void setAccessToken(String value) {
        sharedPreferences.edit().putString(ACCESS_TOKEN, value).apply();
    }

    public String getAccessToken() {
        return sharedPreferences.getString(ACCESS_TOKEN, "");
    }


    public void setLoginInTime(String value) {
        sharedPreferences.edit().putString(LOGIN_IN_TIME, value).apply();
    }

    public String getLoginInTime() {
        return sharedPreferences.getString(LOGIN_IN_TIME, "");
    }

    /**
     * Serialises the whole list to one JSON string and replaces whatever was stored. An empty list
     * is written as "[]", and a null list as the text "null".
     */
    public void setLanguageArrayList(ArrayList<ListLanguageModel> array) {

        Gson gson = new Gson();
        String json = gson.toJson(array);
        sharedPreferences.edit().putString(LANGUAGE_LIST, json).apply();

    }

    public ArrayList<ListLanguageModel> getLanguageArrayList() {
        Gson gson = new Gson();
        String json;
        json = sharedPreferences.getString(LANGUAGE_LIST, "");
        // The anonymous TypeToken subclass keeps the element type ListLanguageModel past generic
        // erasure. With a raw ArrayList type, Gson would fill the list with maps instead of model
        // objects.
        Type type = new TypeToken<ArrayList<ListLanguageModel>>() {
        }.getType();
        // Gson parses the empty-string default to null, so an absent key ends up in the null
        // branch below.
        ArrayList<ListLanguageModel> textfiledlist = gson.fromJson(json, type);

        // Three cases trace through this check. Nothing stored gives "", which parses to null and
        // yields a new empty list. A stored "null" from setLanguageArrayList(null) also parses to
        // null. A stored "[]" parses to a non-null empty list. Malformed text makes fromJson throw
        // JsonSyntaxException before this check is reached.
        if (textfiledlist == null) {
            textfiledlist = new ArrayList<>();
        } else {
            textfiledlist = gson.fromJson(json, type);
        }
        return textfiledlist;
    }

    public void setUserRoleArrayList(ArrayList<UserRoleModel> array) {

        Gson gson = new Gson();
        String json = gson.toJson(array);
        sharedPreferences.edit().putString(USER_ROLE_LIST, json).apply();

    }

    /**
     * Same JSON round trip as getLanguageArrayList, but for UserRoleModel: absent or "null"
     * content yields a new empty list, so callers never receive null.
     */
    public ArrayList<UserRoleModel> getUserRoleArrayList() {
        Gson gson = new Gson();
        String json;
        json = sharedPreferences.getString(USER_ROLE_LIST, "");
        Type type = new TypeToken<ArrayList<UserRoleModel>>() {
        }.getType();
        ArrayList<UserRoleModel> textfiledlist = gson.fromJson(json, type);

        if (textfiledlist == null) {
            textfiledlist = new ArrayList<>();
        } else {
            textfiledlist = gson.fromJson(json, type);
        }
        return textfiledlist;
    }

    public void setPlayStoreAppVersion(String value) {
        sharedPreferences.edit().putString(PLAY_STORE_APP_VERSION, value).apply();
    }

    public String getPlayStoreAppVersion() {
        return sharedPreferences.getString(PLAY_STORE_APP_VERSION, "");
    }

    /**
     * Replaces the whole stored list. To change one status, a caller reads the list, edits it and
     * writes it back through this method.
     */
    public void setSiteStatusList(ArrayList<SiteStatusModel> array) {

        Gson gson = new Gson();
        String json = gson.toJson(array);
        sharedPreferences.edit().putString(SITE_STATUS_LIST, json).apply();

    }

    /**
     * Each call deserialises fresh objects from the stored text. Changes to the returned list
     * therefore do not reach storage until it is passed back to setSiteStatusList.
     */
    public ArrayList<SiteStatusModel> getSiteStatusList() {
        Gson gson = new Gson();
        String json;
        json = sharedPreferences.getString(SITE_STATUS_LIST, "");
        Type type = new TypeToken<ArrayList<SiteStatusModel>>() {
        }.getType();
        ArrayList<SiteStatusModel> statusList = gson.fromJson(json, type);

        if (statusList == null) {
            statusList = new ArrayList<>();
        } else {
            statusList = gson.fromJson(json, type);
        }
        return statusList;
    }

    /**
     * Reads key "datetime", not "first_time"; compare getFirstTime.
     */
    public String getFirsttime() {
        return sharedPreferences.getString(firsttime, "");
    }

    public void setFirsttime(String value) {
        sharedPreferences.edit().putString(firsttime, value).apply();
    }

    public String getSignalStrength() {
        return sharedPreferences.getString(SIGNAL_STRENGTH, "");
    }

    /**
     * Despite the parameter name, the value is stored under SIGNAL_STRENGTH and has nothing to do
     * with the "datetime" key.
     */
    public void setSignalStrength(String firsttime) {
        sharedPreferences.edit().putString(SIGNAL_STRENGTH, firsttime).apply();
    }

    public String getDeviceVersion() {
        return sharedPreferences.getString(DEVICE_VERSION, "");
    }

    public void setDeviceVersion(String value) {
        sharedPreferences.edit().putString(DEVICE_VERSION, value).apply();
    }

    public String getLastDeviceVersion() {
        return sharedPreferences.getString(LAST_DEVICE_VERSION, "");
    }

    public void setLastDeviceVersion(String value) {
        sharedPreferences.edit().putString(LAST_DEVICE_VERSION, value).apply();
    }

    public String getFinalPassword() {
        return sharedPreferences.getString(FINAL_PASSWORD, "");
    }

    public void setFinalPassword(String value) {
        sharedPreferences.edit().putString(FINAL_PASSWORD, value).apply();
    }

    public String getImeiNumber() {
        return sharedPreferences.getString(IMEI_NUMBER, "");
    }

    public void setImeiNumber(String value) {
        sharedPreferences.edit().putString(IMEI_NUMBER, value).apply();
    }

    public String getDeviceSerialNo() {
        return sharedPreferences.getString(DEVICE_SERIAL_NO, "");
    }

    public void setDeviceSerialNo(String value) {
        sharedPreferences.edit().putString(DEVICE_SERIAL_NO, value).apply();
    }

    /**
     * This entry and the one read by getDeviceSerialNo are independent, and no method in this
     * class copies one into the other.
     */
    public String getLastDeviceSerialNo() {
        return sharedPreferences.getString(OLD_DEVICE_SERIAL_NO, "");
    }

    public void setLastDeviceSerialNo(String value) {
        sharedPreferences.edit().putString(OLD_DEVICE_SERIAL_NO, value).apply();
    }

    public String getSimIp() {
        return sharedPreferences.getString(SIM_IP, "");
    }

    public void setSimIp(String value) {
        sharedPreferences.edit().putString(SIM_IP, value).apply();
    }

    public String getCustomerName() {
        return sharedPreferences.getString(CUSTOMER_NAME, "");
    }

    public void setCustomerName(String value) {
        sharedPreferences.edit().putString(CUSTOMER_NAME, value).apply();
    }


    /**
     * The current and "last" upgrade serial numbers use separate keys, and each setter writes only
     * its own key.
     */
    public String getUpgradeDeviceSerialNo() {
        return sharedPreferences.getString(UPGRADE_DEVICE_SERIAL_NO, "");
    }

    public void setUpgradeDeviceSerialNo(String value) {
        sharedPreferences.edit().putString(UPGRADE_DEVICE_SERIAL_NO, value).apply();
    }

    public String getLastUpgradeDeviceSerialNo() {
        return sharedPreferences.getString(LAST_UPGRADE_DEVICE_SERIAL_NO, "");
    }

    public void setLastUpgradeDeviceSerialNo(String value) {
        sharedPreferences.edit().putString(LAST_UPGRADE_DEVICE_SERIAL_NO, value).apply();
    }

    public String getVpnStatus() {
        return sharedPreferences.getString(VPN_STATUS, "");
    }

    public void setVpnStatus(String value) {
        sharedPreferences.edit().putString(VPN_STATUS, value).apply();
    }

    public String getDeviceSiteID() {
        return sharedPreferences.getString(DEVICE_SITEID, "");
    }

    public void setDeviceSiteID(String value) {
        sharedPreferences.edit().putString(DEVICE_SITEID, value).apply();
    }

    public String getDevicePassword() {
        return sharedPreferences.getString(DEVICE_PASSWORD, "");
    }

    public void setDevicePassword(String value) {
        sharedPreferences.edit().putString(DEVICE_PASSWORD, value).apply();
    }


    public String getDeviceFMVersion() {
        return sharedPreferences.getString(DEVICE_FW_VERSION, "");
    }

    public void setDeviceFMVersion(String value) {
        sharedPreferences.edit().putString(DEVICE_FW_VERSION, value).apply();
    }

    public String getDBFMVersion() {
        return sharedPreferences.getString(DB_FW_VERSION, "");
    }

    public void setDBFMVersion(String value) {
        sharedPreferences.edit().putString(DB_FW_VERSION, value).apply();
    }

    public String getDBLatestFMVersion() {
        return sharedPreferences.getString(DB_LATEST_FW_VERSION, "");
    }

    /**
     * Stores the string exactly as given, with no format enforced, so writers and readers must
     * agree on how the time is written.
     */
    public void setLastsyncktime(String value) {
        sharedPreferences.edit().putString(lastsyncktime, value).apply();
    }

    public String getLastsyncktime() {
        return sharedPreferences.getString(lastsyncktime, "");
    }

    public void setDBLatestFMVersion(String value) {
        sharedPreferences.edit().putString(DB_LATEST_FW_VERSION, value).apply();
    }

    public String getLastDeviceFMVersion() {
        return sharedPreferences.getString(LAST_DEVICE_FW_VERSION, "");
    }

    public void setLastDeviceFMVersion(String value) {
        sharedPreferences.edit().putString(LAST_DEVICE_FW_VERSION, value).apply();
    }

    /**
     * The setter and getter names differ (setFlashDevice and getFlashStatus), but both use key
     * FLASH_STATUS.
     */
    public void setFlashDevice(boolean flashstatus) {
        sharedPreferences.edit().putBoolean(FLASH_STATUS, flashstatus).apply();
    }


    /**
     * Boxes the stored primitive and returns false when nothing has been written, so the result is
     * never null.
     */
    public Boolean getFlashStatus() {
        return sharedPreferences.getBoolean(FLASH_STATUS, false);
    }

    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString(PASSWORD, password).apply();
    }

    public String getRStatus() {
        return sharedPreferences.getString(RESTRICTED_STATUS, "");
    }

    public void setRstatus(String rstatus) {
        sharedPreferences.edit().putString(RESTRICTED_STATUS, rstatus).apply();
    }

    /**
     * Reads the boolean under key "value", which only secondTime writes. It stays false until
     * secondTime(true) has run, and again after ClearSessionManager.
     */
    public boolean fistTime() {
        return sharedPreferences.getBoolean(SYNC_VALUE, false);
    }

    public void secondTime(boolean syncValue) {
        sharedPreferences.edit().putBoolean(SYNC_VALUE, syncValue).apply();
    }

    public boolean isSsidVerified() {
        return sharedPreferences.getBoolean(SSID_VERIFIED, false);
    }

    /**
     * Writes the flag read by isSsidVerified. That flag reads false until this is called with
     * true.
     */
    public void SsidVerified(boolean status) {
        sharedPreferences.edit().putBoolean(SSID_VERIFIED, status).apply();
    }


    /**
     * Defaults to false; setSyncCheck is the only writer of this key in the class.
     */
    public boolean isSyncCheck() {
        return sharedPreferences.getBoolean(SYNC_CHECK_HR, false);
    }

    public void setSyncCheck(boolean status) {
        sharedPreferences.edit().putBoolean(SYNC_CHECK_HR, status).apply();
    }
}
