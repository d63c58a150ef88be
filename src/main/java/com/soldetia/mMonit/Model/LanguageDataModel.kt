/*
 * Holds a flat set of string values, one per JSON key, which Gson fills by reflection when a
 * payload is parsed into this class. Each property carries @SerializedName, which fixes the JSON
 * key regardless of the Kotlin name, and @Expose, which only has an effect when the Gson instance
 * is built with excludeFieldsWithoutExposeAnnotation. The properties fall into two groups: the
 * earlier ones are non-null Strings that start as empty strings, and the later ones, from
 * excpDtOpTm on, are nullable Strings that start as null. Because the properties are mutable vars
 * and the class is Serializable, a parsed instance can be changed afterwards and written out with
 * Java serialization.
 */
package com.soldetia.mMonit.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * There is no explicit constructor, so Kotlin generates a no-arg one; Gson calls it, so every
 * initializer runs first and any key absent from the payload keeps its default. No
 * serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing a
 * property changes it, and instances serialized before the change then fail to deserialize with
 * InvalidClassException.
 */
class LanguageDataModel : Serializable {
    /**
     * Matching on the key string is exact and case-sensitive, and a mismatch raises no error. For
     * example, {"app_name":"X"} sets app_name to "X", while {"appName":"X"} leaves it at "".
     */
    @SerializedName("app_name")
    @Expose
    var app_name = ""

    /**
     * Gson writes fields by reflection and bypasses Kotlin's null checks. An explicit
     * "network_check_msg": null therefore stores null in this non-null String, and the failure
     * only shows up as a NullPointerException where the value is later used.
     */
    @SerializedName("network_check_msg")
    @Expose
    var network_check_msg = ""

    /**
     * Payload keys that match no property here are skipped by Gson's reflective adapter. Extra
     * keys in the payload therefore do no harm, and a missing key simply leaves the default.
     */
    @SerializedName("valid_username")
    @Expose
    var valid_username = ""

    @SerializedName("valid_password")
    @Expose
    var valid_password = ""

    // LOGOUT ALERT
    @SerializedName("logout_text_title")
    @Expose
    var logout_text_title = ""

    /**
     * If a payload repeats a key such as "yes", Gson's reflective adapter sets the field once per
     * occurrence, so the last value wins.
     */
    @SerializedName("yes")
    @Expose
    var yes = ""

    @SerializedName("no")
    @Expose
    var no = ""

    @SerializedName("logout_text")
    @Expose
    var logout_text = ""

    // NO SERVICE SCREEN
    @SerializedName("service_id")
    @Expose
    var service_id = ""

    @SerializedName("service_type")
    @Expose
    var service_type = ""

    // HERE MENU SCREEN
    @SerializedName("menu_sites")
    @Expose
    var menu_sites = ""

    /**
     * This key is camelCase, unlike the snake_case keys around it, and the payload must use
     * exactly this spelling.
     */
    @SerializedName("menuExcp")
    @Expose
    var menuExcp = ""

    @SerializedName("menu_sync")
    @Expose
    var menu_sync = ""

    @SerializedName("menu_map")
    @Expose
    var menu_map = ""

    @SerializedName("menu_site_list")
    @Expose
    var menu_site_list = ""

    @SerializedName("menu_about_us")
    @Expose
    var menu_about_us = ""

    @SerializedName("menu_logout")
    @Expose
    var menu_logout = ""

    @SerializedName("menu_select_language")
    @Expose
    var menu_select_language = ""

    // HERE ALL SCREEN TITLES
    @SerializedName("title_SiteListActivity")
    @Expose
    var title_SiteListActivity = ""

    @SerializedName("title_ProfileActivity")
    @Expose
    var title_ProfileActivity = ""

    @SerializedName("title_MoreActivity")
    @Expose
    var title_MoreActivity = ""

    @SerializedName("title_AboutUsActivity")
    @Expose
    var title_AboutUsActivity = ""

    @SerializedName("title_LocationActivity")
    @Expose
    var title_LocationActivity = ""

    @SerializedName("title_MapActivity")
    @Expose
    var title_MapActivity = ""

    @SerializedName("title_QuestionsActivity")
    @Expose
    var title_QuestionsActivity = ""

    @SerializedName("title_ServicesActivity")
    @Expose
    var title_ServicesActivity = ""

    @SerializedName("title_SiteActivity")
    @Expose
    var title_SiteActivity = ""

    /**
     * The key has a lower-case d, unlike its neighbours, and must match the payload exactly.
     */
    @SerializedName("title_dashboardActivity")
    @Expose
    var title_dashboardActivity = ""

    @SerializedName("title_SyncActivity")
    @Expose
    var title_SyncActivity = ""

    @SerializedName("title_TicketDashboardActivity")
    @Expose
    var title_TicketDashboardActivity = ""

    // SUBMIT BUTTON
    @SerializedName("submit_btn")
    @Expose
    var submit_btn = ""

    // BOTTOM LABELS
    @SerializedName("bottom_home")
    @Expose
    var bottom_home = ""

    @SerializedName("bottom_site")
    @Expose
    var bottom_site = ""

    @SerializedName("bottom_other")
    @Expose
    var bottom_other = ""

    @SerializedName("bottom_profile")
    @Expose
    var bottom_profile = ""

    @SerializedName("bottom_sitearm")
    @Expose
    var bottom_sitearm = ""

    // SITE ARM
    @SerializedName("sitearm_activity")
    @Expose
    var sitearm_activity = ""

    // QUESTION ACTIVITY
    @SerializedName("question_validation")
    @Expose
    var question_validation = ""

    @SerializedName("question_image_validation")
    @Expose
    var question_image_validation = ""

    @SerializedName("search_box")
    @Expose
    var search_box = ""

    @SerializedName("question_edit_text_hint")
    @Expose
    var question_edit_text_hint = ""


    // MAP TITLE
    @SerializedName("map_heading")
    @Expose
    var map_heading = ""


    // BOTTOM LABELS
    @SerializedName("bottom_trouble")
    @Expose
    var bottom_trouble = ""

    // TT DASHBOARD
    @SerializedName("new_ticket")
    @Expose
    var new_ticket = ""

    @SerializedName("planned_ticket")
    @Expose
    var planned_ticket = ""

    @SerializedName("bottom_plannedtodayTT")
    @Expose
    var bottom_plannedtodayTT = ""

    /**
     * Properties grouped under one comment heading share nothing at runtime. Gson maps each key
     * independently, so the order of declarations does not affect parsing.
     */
    @SerializedName("closed_ticket")
    @Expose
    var closed_ticket = ""

    // tickets
    @SerializedName("title_TicketSiteActivity")
    @Expose
    var title_TicketSiteActivity = ""

    @SerializedName("openTicket")
    @Expose
    var openTicket = ""


    /**
     * Each of these keys is separate, with no fallback between them. If one is missing, only that
     * property stays "".
     */
    @SerializedName("newFragment")
    @Expose
    var newFragment = ""

    @SerializedName("todayFragment")
    @Expose
    var todayFragment = ""

    @SerializedName("upcomingFragment")
    @Expose
    var upcomingFragment = ""

    @SerializedName("clearFragment")
    @Expose
    var clearFragment = ""


    @SerializedName("title_ResolvedTicketActivity")
    @Expose
    var title_ResolvedTicketActivity = ""

    @SerializedName("action_ticket_radio_btn")
    @Expose
    var action_ticket_radio_btn = ""


    /**
     * success and fail hold whatever text the payload gives. Nothing here checks or limits their
     * content or length.
     */
    @SerializedName("success")
    @Expose
    var success = ""

    @SerializedName("fail")
    @Expose
    var fail = ""

    @SerializedName("fail_remark_hint")
    @Expose
    var fail_remark_hint = ""

    @SerializedName("fault_hint")
    @Expose
    var fault_hint = ""

    @SerializedName("location_id_hint")
    @Expose
    var location_id_hint = ""

    @SerializedName("root_cause_hint")
    @Expose
    var root_cause_hint = ""

    @SerializedName("action_taken_hint")
    @Expose
    var action_taken_hint = ""

    @SerializedName("ticket_url_hint")
    @Expose
    var ticket_url_hint = ""

    @SerializedName("reason_hint")
    @Expose
    var reason_hint = ""

    @SerializedName("replan_hint")
    @Expose
    var replan_hint = ""

    /**
     * A caller cannot tell an absent key from one sent as "", since both leave this property at
     * "".
     */
    @SerializedName("url_valid_toast")
    @Expose
    var url_valid_toast = ""

    @SerializedName("url_prefix_valid_toast")
    @Expose
    var url_prefix_valid_toast = ""

    @SerializedName("fault_code_valid_toast")
    @Expose
    var fault_code_valid_toast = ""

    @SerializedName("location_id_valid_toast")
    @Expose
    var location_id_valid_toast = ""

    @SerializedName("problem_found_valid_toast")
    @Expose
    var problem_found_valid_toast = ""

    @SerializedName("action_taken_resolve_valid_toast")
    @Expose
    var action_taken_resolve_valid_toast = ""

    @SerializedName("fail_remark_valid_toast")
    @Expose
    var fail_remark_valid_toast = ""

    @SerializedName("reason_not_resolve_valid_toast")
    @Expose
    var reason_not_resolve_valid_toast = ""

    @SerializedName("next_plan_date_valid_toast")
    @Expose
    var next_plan_date_valid_toast = ""

    @SerializedName("title_troubleTicketTabActivity")
    @Expose
    var title_troubleTicketTabActivity = ""

    @SerializedName("not_resolved_btn")
    @Expose
    var not_resolved_btn = ""

    @SerializedName("resolved_btn")
    @Expose
    var resolved_btn = ""

    @SerializedName("tt_id_text")
    @Expose
    var tt_id_text = ""

    @SerializedName("customer_name_text")
    @Expose
    var customer_name_text = ""

    @SerializedName("site_id_text")
    @Expose
    var site_id_text = ""

    @SerializedName("site_name_text")
    @Expose
    var site_name_text = ""

    @SerializedName("site_address")
    @Expose
    var site_address = ""

    @SerializedName("alarm_name")
    @Expose
    var alarm_name = ""

    @SerializedName("tt_sub_category")
    @Expose
    var tt_sub_category = ""

    @SerializedName("tt_reopen_time")
    @Expose
    var tt_reopen_time = ""

    @SerializedName("tt_source")
    @Expose
    var tt_source = ""

    @SerializedName("tt_status")
    @Expose
    var tt_status = ""

    @SerializedName("tt_description")
    @Expose
    var tt_description = ""

    @SerializedName("tt_fault_code")
    @Expose
    var tt_fault_code = ""

    @SerializedName("tt_location_id")
    @Expose
    var tt_location_id = ""

    @SerializedName("tt_problem_found")
    @Expose
    var tt_problem_found = ""

    @SerializedName("tt_action_taken_to_resolve")
    @Expose
    var tt_action_taken_to_resolve = ""

    @SerializedName("tt_reason")
    @Expose
    var tt_reason = ""

    @SerializedName("tt_re_plan")
    @Expose
    var tt_re_plan = ""

    @SerializedName("tt_footage_request")
    @Expose
    var tt_footage_request = ""

    // TT ADAPTER
    @SerializedName("site_id_adapter")
    @Expose
    var site_id_adapter = ""

    @SerializedName("category_adapter")
    @Expose
    var category_adapter = ""

    @SerializedName("sub_category_adapter")
    @Expose
    var sub_category_adapter = ""

    @SerializedName("source_system_adapter")
    @Expose
    var source_system_adapter = ""

    @SerializedName("source_manual_adapter")
    @Expose
    var source_manual_adapter = ""

    /**
     * The property named empty also defaults to "". Reading "" here does not show whether the
     * payload supplied the key.
     */
    @SerializedName("empty")
    @Expose
    var empty = ""

    @SerializedName("tt_number_adapter")
    @Expose
    var tt_number_adapter = ""

    @SerializedName("tt_source_adapter")
    @Expose
    var tt_source_adapter = ""

    @SerializedName("today_plan_adapter")
    @Expose
    var today_plan_adapter = ""

    @SerializedName("today_plan_logo_adapter")
    @Expose
    var today_plan_logo_adapter = ""

    @SerializedName("close_date_adapter")
    @Expose
    var close_date_adapter = ""

    @SerializedName("upcoming_plan_date")
    @Expose
    var upcoming_plan_date = ""

    @SerializedName("title_PlannedTicketActivity")
    @Expose
    var title_PlannedTicketActivity = ""

    @SerializedName("title_PlannedTodayActivity")
    @Expose
    var title_PlannedTodayActivity = ""

    @SerializedName("title_CloseTicketActivity")
    @Expose
    var title_CloseTicketActivity = ""

    @SerializedName("acknowledge_btn")
    @Expose
    var acknowledge_btn = ""

    @SerializedName("menu_live_site")
    @Expose
    var menu_live_site = ""

    @SerializedName("menu_attendance")
    @Expose
    var menu_attendance = ""

    /**
     * bottom_qc and bottom_nd each carry their own pair of annotations. Dropping either annotation
     * on one of them affects only that key.
     */
    @SerializedName("bottom_qc")
    @Expose
    var bottom_qc = ""
    @SerializedName("bottom_nd")
    @Expose
    var bottom_nd = ""

    @SerializedName("logout_dataremove")
    @Expose
    var logout_dataremove = ""

    @SerializedName("qc_tab_new")
    @Expose
    var qc_tab_new = ""

    @SerializedName("qc_tab_saved")
    @Expose
    var qc_tab_saved = ""

    @SerializedName("qc_tab_rej")
    @Expose
    var qc_tab_rej = ""

    @SerializedName("save_btn_txt")
    @Expose
    var save_btn_txt = ""

    /**
     * These three properties are declared without blank lines between them, which has no effect on
     * parsing or serialization.
     */
    @SerializedName("live_data_txt")
    @Expose
    var live_data_txt = ""
    @SerializedName("live_img_txt")
    @Expose
    var live_img_txt = ""
    @SerializedName("manual_tt_txt")
    @Expose
    var manual_tt_txt = ""
    @SerializedName("ip_txt")
    @Expose
    var ip_txt = ""

    /**
     * This is the last non-null property. Everything declared before it is guaranteed a non-null
     * default when its key is absent, though an explicit JSON null still overrides that.
     */
    @SerializedName("serialNo_txt")
    @Expose
    var serialNo_txt = ""
    @SerializedName("recording_time_txt")
    @Expose
    var recording_time_txt = ""




    /**
     * From here on, properties are nullable and start as null. A key absent from the payload
     * leaves them null, so callers need a null check or a fallback. For example, a payload without
     * "excpDtOpTm" gives null here, while one without "app_name" gives "".
     */
    @SerializedName("excpDtOpTm")
    @Expose
    var excpDtOpTm: String? = null

    @SerializedName("excpDtCmId")
    @Expose
    var excpDtCmId: String? = null

    @SerializedName("excpDtRopTm")
    @Expose
    var excpDtRopTm: String? = null

    @SerializedName("excpDtNVR")
    @Expose
    var excpDtNVR: String? = null

    @SerializedName("excpDtCstNm")
    @Expose
    var excpDtCstNm: String? = null

    @SerializedName("excpDtStNm")
    @Expose
    var excpDtStNm: String? = null

    @SerializedName("excpDtAlmNam")
    @Expose
    var excpDtAlmNam: String? = null

    @SerializedName("excpDtttID")
    @Expose
    var excpDtttID: String? = null

    @SerializedName("excpDtLocNm")
    @Expose
    var excpDtLocNm: String? = null

    /**
     * noDtFndTxt and ttNoTtFndTxt are separate keys, and neither is filled from the other.
     */
    @SerializedName("noDtFndTxt")
    @Expose
    var noDtFndTxt: String? = null

    @SerializedName("excpPnTabTxt")
    @Expose
    var excpPnTabTxt: String? = null

    @SerializedName("excpTdTabTxt")
    @Expose
    var excpTdTabTxt: String? = null

    @SerializedName("excpAdpSbtOnTxt")
    @Expose
    var excpAdpSbtOnTxt: String? = null

    @SerializedName("excpAdpCmIdTxt")
    @Expose
    var excpAdpCmIdTxt: String? = null

    @SerializedName("excpAdpGrpTxt")
    @Expose
    var excpAdpGrpTxt: String? = null

    @SerializedName("excpAdpttIDTxt")
    @Expose
    var excpAdpttIDTxt: String? = null

    @SerializedName("excpAdpAlmNmTxt")
    @Expose
    var excpAdpAlmNmTxt: String? = null

    @SerializedName("excpSrchCmHnt")
    @Expose
    var excpSrchCmHnt: String? = null

    /**
     * actExcp and actExcpDtTitle are independent keys, so each must be present in the payload to
     * be non-null.
     */
    @SerializedName("actExcp")
    @Expose
    var actExcp: String? = null

    @SerializedName("actTTTtl")
    @Expose
    var actTTTtl: String? = null

    @SerializedName("ttSbtLocMsg")
    @Expose
    var ttSbtLocMsg: String? = null

    @SerializedName("ttCpImgCptPPBtn")
    @Expose
    var ttCpImgCptPPBtn: String? = null

    @SerializedName("ttCpImgRsPPMsg")
    @Expose
    var ttCpImgRsPPMsg: String? = null

    @SerializedName("ttNoTtFndTxt")
    @Expose
    var ttNoTtFndTxt: String? = null

    @SerializedName("ttDtLocNm")
    @Expose
    var ttDtLocNm: String? = null

    @SerializedName("ttDtNVR")
    @Expose
    var ttDtNVR: String? = null

    @SerializedName("ttRslvBtn")
    @Expose
    var ttRslvBtn: String? = null

    /**
     * Like the rest of this group, an explicit JSON null and a missing key both end as null here.
     */
    @SerializedName("dtSyncScsMsg")
    @Expose
    var dtSyncScsMsg: String? = null

    @SerializedName("actExcpDtTitle")
    @Expose
    var actExcpDtTitle: String? = null

    @SerializedName("dshMyLocSTtl")
    @Expose
    var dshMyLocSTtl: String? = null

    @SerializedName("dshNVRSTtl")
    @Expose
    var dshNVRSTtl: String? = null

    /**
     * This is the final property. New keys can be added after it in the same form, with a nullable
     * or non-null default chosen according to how callers should see a missing key.
     */
    @SerializedName("dshNChrtDExstMsg")
    @Expose
    var dshNChrtDExstMsg: String? = null

}
