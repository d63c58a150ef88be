// Stand-in server (not app code): the endpoints the app calls, answered from the stand-in's state
// (seed.json) and the request; updates change that state.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Data.DATE;
import static stubserver.Data.DT;
import static stubserver.Data.L;
import static stubserver.Data.M;
import static stubserver.Data.obj;
import static stubserver.Data.s;
import static stubserver.Data.sel;
import static stubserver.Data.toInt;

final class Api {
    static final String IMAGE_HOST = "http://app-server.example:4080";
    private static final String[] TT_KEYS = ("ttID site_id site_code cust_sitecode site_name customer_id customer_name"
            + " ttAlarmID ttAlarmPinNo ttAlarmName ttAlarmPriority ttOpenTime ttreopentime ttSystemreopentime ttCloseTime"
            + " ttAckBy ttAckDt ttAssignedTo ttDescription ttRootCause ttActionTaken ttClearedDt alarmCount ttSiteVisited"
            + " ttActionType ttCreatedDt ttCreatedBy ttUpdatedDt ttUpdatedBy ttSLA_duration ttSiteVisitDetails"
            + " ttAssignedEmpid reference_id subcategory_name site_address latitude longitude ttSource ttStatus planned_date"
            + " zone_id zone_name circle_id circle_name cluster_id cluster_name w_id w_sitename nvr_no").split(" ");
    private static final List<String> FROM_SITE = Arrays.asList("site_id", "cust_sitecode", "site_name", "customer_id",
            "site_address", "zone_id", "zone_name", "circle_id", "circle_name", "cluster_id", "cluster_name", "w_id",
            "w_sitename", "nvr_no");

    private final Map<String, Object> st;
    private final Map<String, String> p;
    private final Map<String, String> files;
    private final Map<String, byte[]> images;

    Api(Map<String, Object> state, Map<String, String> params, Map<String, String> files, Map<String, byte[]> images) {
        this.st = state;
        this.p = params;
        this.files = files;
        this.images = images;
    }

    /** The answer (a map or list as JSON, a String as text), or null for an unknown endpoint. */
    Object call(String name) {
        switch (name) {
            case "user": return login();
            case "language": return obj("status", "Success", "data", pick("languages", "id", "name"));
            case "appkeys": return appkeys();
            case "updatefcm": return updateFcm();
            case "technicalticket": return tickets();
            case "syncsitedata": return sites();
            case "sitecount": return siteCount();
            case "synccustomer": return user() == null ? fail() : ok("datas", s(user(), "customer_id"));
            case "exceptionmasterv1": return exceptionMaster();
            case "synctroubleticket": return alarmExceptions();
            case "newdashboardv2": return dashboard();
            case "submittechticket": return submitException();
            case "sitearm": return siteArm();
            case "service": return services();
            case "questions": return questions();
            case "customerservice": return customerServices();
            case "rejectquestion": return rejectedQuestions();
            case "sendtoserver": return answers();
            case "faceverify": return face("face check");
            case "selfyimage": return face("selfie");
            case "updateimage": return updateImage();
            case "updatesite": return updateSite();
            case "trackinfo": add("tracks", new LinkedHashMap<>(p)); return "Success";
            case "closeticket": return closeTicket();
            case "setPlannedDate": return plannedDate();
            case "getspares": return st.get("spare_masters");
            case "travelexpensesmaster": return st.get("travel_masters");
            case "sendspares": return sendSpares();
            case "requestspare": return requestedSpares();
            case "consumespare": return consumeSpare();
            case "planinfo": return ok("datas", t("plan_masters"));
            case "getvendor": return ok("datas", t("vendors"));
            case "getsiteinstallation": return ok("datas", where("installations", "userid", p("userid", "user_id")));
            case "getsiteinstallinfo": return ok("datas", where("installations", "site_code", p("sitecode")));
            case "livesitesync": return liveSites();
            case "lastknown": return lastKnown();
            case "liveimage": return liveImage();
            case "category": return categories();
            case "save": return manualTicket();
            case "remote": return remotes();
            case "remotecmd": return remoteCommand();
            case "attendance": return attendance();
            case "attendanceinfo": return attendanceInfo();
            case "requestUsers": return team();
            case "respondleave": return respondLeave();
            default: return null;
        }
    }

    // login, languages

    private Object login() {
        Map<String, Object> u = find("users", "username", p("username"));
        if (u == null || p("username").isEmpty() || !s(u, "password").equals(p("password"))) {
            return obj("status", "Invalid username or password");
        }
        u.put("fcmkey", p("fcmkey"));
        u.put("token", UUID.randomUUID().toString());
        String attendance = "";
        for (Map<String, Object> a : where("attendance", "user_id", s(u, "user_id"))) {
            if (s(a, "status").equals("1") && s(a, "createdAt").compareTo(attendance) > 0) attendance = s(a, "createdAt");
        }
        return obj("status", "Success", "image", url(s(u, "image")), "user_id", s(u, "user_id"),
                "hierarchy", !where("users", "supervisor", s(u, "user_id")).isEmpty(), "fcmkey", p("fcmkey"),
                "attendance", attendance, "restricted_status", toInt(u.get("restricted_status")), "token", u.get("token"));
    }

    private Object appkeys() {
        Map<String, Object> labels = M(st.get("labels"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lang : t("languages")) {
            Map<String, Object> texts = new LinkedHashMap<>(M(labels.get("1")));
            if (labels.get(s(lang, "id")) != null) texts.putAll(M(labels.get(s(lang, "id"))));
            texts.remove("_comment");
            out.add(obj("language_name", s(lang, "name"), "language_id", s(lang, "id"), "datas", List.of(texts)));
        }
        return obj("status", "Success", "language_array", out);
    }

    private Object updateFcm() {
        Map<String, Object> u = user();
        if (u == null) return fail();
        u.put("fcmkey", p("fcmkey"));
        return ok();
    }

    // sites, tickets

    private Object sites() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "datas", List.of());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> site : userSites(u)) {
            Map<String, Object> o = new LinkedHashMap<>(site);
            o.remove("channels");
            o.remove("imgs_per_hour");
            o.put("customer_name", customerName(s(site, "customer_id")));
            o.put("image", url(s(site, "image")));
            o.put("image2", url(s(site, "image2")));
            out.add(o);
        }
        return ok("datas", out);
    }

    private Object siteCount() {
        Map<String, Object> u = user();
        if (u == null) return fail();
        List<String> on = new ArrayList<>(), off = new ArrayList<>();
        for (Map<String, Object> site : userSites(u)) (s(site, "site_status").equals("1") ? on : off).add(s(site, "site_code"));
        return ok("online", String.join(",", on), "offline", String.join(",", off),
                "onlinecnt", String.valueOf(on.size()), "offlinecnt", String.valueOf(off.size()));
    }

    private Object liveSites() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> site : t("sites")) {
            if (s(site, "site_status").equals("1")) out.add(sel(site, "site_code", "device_serialNo"));
        }
        return ok("datas", out);
    }

    private Object tickets() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "datas", List.of());
        String mode = p("params");
        Set<String> codes = siteCodes(u);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> tt : t("tickets")) {
            boolean closed = s(tt, "ttStatus").equals("4") || s(tt, "ttStatus").equals("6");
            if (!codes.contains(s(tt, "site_code")) || (mode.equals("open") && closed) || (mode.equals("close") && !closed)) continue;
            Map<String, Object> site = site(s(tt, "site_code"));
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : TT_KEYS) {
                Object v = tt.get(k);
                if ((v == null || "".equals(v)) && FROM_SITE.contains(k)) v = site == null ? null : site.get(k);
                o.put(k, v == null ? "" : String.valueOf(v));
            }
            o.put("customer_name", customerName(s(o, "customer_id")));
            o.put("latitude", s(site, "site_latitude"));
            o.put("longitude", s(site, "site_longitude"));
            if (s(o, "alarmCount").isEmpty()) o.put("alarmCount", "1");
            if (s(o, "ttCreatedDt").isEmpty()) o.put("ttCreatedDt", s(tt, "ttOpenTime"));
            if (s(o, "planned_date").isEmpty()) o.put("planned_date", null);
            out.add(o);
        }
        return ok("datas", out);
    }

    private Object closeTicket() {
        Map<String, Object> tt = find("tickets", "ttID", p("ttID"));
        if (tt == null) return obj("status", "fail", "msg", "Unknown ticket");
        String result = p("ticket_resolved_status");
        if (!result.equals("Success") && !result.equals("Fail")) return obj("status", "fail", "msg", "Unknown resolved status");
        String time = p("tt_close_time").isEmpty() ? now() : p("tt_close_time");
        if (result.equals("Success")) {
            tt.put("ttStatus", "6");
            tt.put("ttCloseTime", time);
            tt.put("ttClearedDt", time);
        } else {
            if (p("re_plan_date").isEmpty()) return obj("status", "fail", "msg", "Re-plan date is required");
            tt.put("ttStatus", "2");
            tt.put("planned_date", p("re_plan_date"));
            tt.put("reason_not_resolved", p("reason_not_resolved"));
        }
        if (!p("problem_found").isEmpty()) tt.put("ttRootCause", p("problem_found"));
        if (!p("action_taken").isEmpty()) tt.put("ttActionTaken", p("action_taken"));
        for (String k : new String[]{"fault_code", "location_id", "footage_req_status", "footage_status", "ticket_url", "fail_remark"}) {
            if (!p(k).isEmpty()) tt.put(k, p(k));
        }
        tt.put("ttUpdatedBy", p("username"));
        tt.put("ttUpdatedDt", time);
        tt.put("close_image", files.getOrDefault("source", ""));
        return ok();
    }

    private Object plannedDate() {
        Map<String, Object> site = site(p("site_id"));
        if (site == null || p("planned_date").isEmpty()) return obj("status", "fail", "msg", "Unknown site");
        int n = 0;
        for (Map<String, Object> tt : where("tickets", "site_code", s(site, "site_code"))) {
            if (Arrays.asList("1", "2", "5").contains(s(tt, "ttStatus"))) {
                tt.put("ttStatus", "2");
                tt.put("planned_date", p("planned_date"));
                tt.put("ttUpdatedBy", p("username"));
                n++;
            }
        }
        return ok("updated", n);
    }

    private Object manualTicket() {
        Map<String, Object> site = site(p("site_code").isEmpty() ? p("site_id") : p("site_code"));
        if (site == null) return obj("data", "Unknown site");
        if (p("ttAlarmName").isEmpty()) return obj("data", "Please select a category");
        if (p("ttDescription").isEmpty()) return obj("data", "Please enter the details");
        int id = 0;
        for (Map<String, Object> tt : t("tickets")) id = Math.max(id, toInt(tt.get("ttID")));
        Map<String, Object> cat = find("categories", "pin_id", p("ttAlarmPinNo"));
        String now = now();
        Map<String, Object> tt = sel(p, "ttAlarmPinNo", "ttAlarmName", "ttDescription", "ttRootCause", "mockattack_time",
                "issue_type", "billable", "po_number");
        tt.putAll(obj("ttID", String.valueOf(id + 1), "site_code", s(site, "site_code"), "ttAlarmPriority", s(cat, "alarmpin_priority"),
                "ttOpenTime", now, "ttreopentime", now, "ttSource", "3", "ttStatus", "1", "planned_date", "",
                "subcategory_name", p("ttAlarmName"), "ttCreatedBy", p("username"), "ttCreatedDt", now, "reference_id", p("reference")));
        add("tickets", tt);
        return obj("data", "success");
    }

    private Object categories() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : t("categories")) {
            if (s(c, "issue_type").equals(p("issue_type")) && L(c.get("customers")).contains(p("customer_id"))) {
                out.add(sel(c, "pin_id", "alarmpin_name", "alarmpin_priority", "pin_color"));
            }
        }
        return out;
    }

    // alarm exceptions, dashboard, arm

    private Object exceptionMaster() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : t("exception_codes")) {
            if (p("customer_id").isEmpty() || L(c.get("customers")).contains(p("customer_id"))) {
                Map<String, Object> o = obj("id", toInt(c.get("id")));
                o.putAll(sel(c, "code", "name", "color"));
                out.add(o);
            }
        }
        return ok("datas", out);
    }

    private Object alarmExceptions() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "datas", List.of());
        Set<String> codes = siteCodes(u);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : t("exceptions")) {
            if (!codes.contains(s(e, "site_code"))) continue;
            Map<String, Object> site = site(s(e, "site_code"));
            Map<String, Object> o = sel(site, "nvr_no", "site_name", "site_code", "w_sitename");
            o.putAll(sel(e, "ttOpenTime", "imagepath", "remarks", "submittedOn"));
            o.putAll(obj("site_id", toInt(site.get("site_id")), "customer_id", toInt(site.get("customer_id")),
                    "customer_name", customerName(s(site, "customer_id")), "ttID", toInt(e.get("ttID")),
                    "ttAlarmName", e.containsKey("ttAlarmName") ? s(e, "ttAlarmName") : s(find("exception_codes", "code", s(e, "code")), "name"),
                    "ttreopentime", s(e, e.containsKey("ttreopentime") ? "ttreopentime" : "ttOpenTime"),
                    "w_id", toInt(site.get("w_id")), "ttStatus", toInt(e.get("ttStatus"))));
            out.add(o);
        }
        return ok("datas", out);
    }

    private Object submitException() {
        Map<String, Object> e = find("exceptions", "ttID", p("id"));
        if (e == null) return obj("status", "fail", "datas", "Unknown exception");
        if (p("clearstatus").isEmpty()) return obj("status", "fail", "datas", "Status is required");
        e.put("ttStatus", toInt(p("clearstatus")));
        e.put("remarks", p("remarks"));
        e.put("submittedOn", p("sendtime").isEmpty() ? now() : p("sendtime"));
        e.put("submittedBy", p("userid"));
        return obj("status", "success", "datas", "Exception " + s(e, "ttID") + " updated");
    }

    /** Per location (w_id) and NVR: counts per exception code per one-hour slot within the last `hrs` hours, and image totals per 4/8/12/24 h. */
    private Object dashboard() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "datas", List.of());
        int hrs = Math.max(1, Math.min(24, p("hrs").isEmpty() ? 4 : toInt(p("hrs"))));
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> site : userSites(u)) {
            groups.computeIfAbsent(s(site, "w_id") + "|" + s(site, "nvr_no"), k -> new ArrayList<>()).add(site);
        }
        List<Object> out = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            Map<String, Object> first = group.get(0);
            Set<String> codes = new LinkedHashSet<>();
            int perHour = 0;
            for (Map<String, Object> site : group) {
                codes.add(s(site, "site_code"));
                perHour += site.containsKey("imgs_per_hour") ? toInt(site.get("imgs_per_hour")) : 60;
            }
            List<Map<String, Object>> excs = new ArrayList<>();
            for (Map<String, Object> e : t("exceptions")) if (codes.contains(s(e, "site_code")) && time(e) != null) excs.add(e);
            List<Object> parts = new ArrayList<>();
            for (int k = 0; k < hrs; k++) {
                LocalDateTime to = now.minusHours(k), from = to.minusHours(1);
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> code : t("exception_codes")) {
                    int n = 0;
                    for (Map<String, Object> e : excs) {
                        if (s(e, "code").equals(s(code, "code")) && time(e).isAfter(from) && !time(e).isAfter(to)) n++;
                    }
                    if (n > 0) data.add(obj("name", s(code, "code"), "count", n));
                }
                parts.add(obj("from", from.format(DT), "to", to.format(DT), "exception_data", data));
            }
            List<Object> scores = new ArrayList<>();
            for (int h : new int[]{4, 8, 12, 24}) {
                int n = 0;
                for (Map<String, Object> e : excs) if (time(e).isAfter(now.minusHours(h)) && !time(e).isAfter(now)) n++;
                scores.add(obj("zoneid", s(first, "w_id"), "hrs", String.valueOf(h), "totalimgs", perHour * h, "expimages", n));
            }
            out.add(obj("zone_name", s(first, "w_sitename"), "zone_id", toInt(first.get("w_id")), "dataparts", parts,
                    "groupdata", obj("nvr_no", s(first, "nvr_no"), "zone_id", toInt(first.get("w_id")),
                            "w_sitename", s(first, "w_sitename"), "zonedatas", scores)));
        }
        return ok("datas", out);
    }

    private Object siteArm() {
        String status = p("armstatus");
        List<Map<String, Object>> targets = new ArrayList<>();
        for (String id : p("site_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> site = site(id.trim());
            if (site == null) return obj("status", "Unknown camera " + id.trim());
            targets.add(site);
        }
        if (targets.isEmpty() || !(status.equals("0") || status.equals("1"))) return obj("status", "fail");
        for (Map<String, Object> site : targets) site.put("site_arm", status);
        add("arm_log", obj("userid", p("userid"), "username", p("username"), "armdate", p("armdate"),
                "armstatus", status, "site_id", p("site_id")));
        return ok();
    }

    // roaming patrol

    private Object services() {
        Set<String> customers = new LinkedHashSet<>();
        Map<String, Object> u = user();
        for (Map<String, Object> site : u == null ? t("sites") : userSites(u)) customers.add(s(site, "customer_id"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sv : t("services")) {
            for (Object c : L(sv.get("customers"))) {
                if (customers.contains(String.valueOf(c))) {
                    out.add(obj("id", s(sv, "id"), "service_type", s(sv, "service_type"), "customer_id", String.valueOf(c)));
                }
            }
        }
        return out;
    }

    private Object customerServices() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sv : t("services")) {
            for (Object c : L(sv.get("customers"))) {
                out.add(obj("tempid", out.size() + 1, "service_id", toInt(sv.get("id")), "customer_id", toInt(c)));
            }
        }
        return out;
    }

    private Object questions() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lang : t("languages")) {
            for (Map<String, Object> q : t("questions")) {
                String answers;
                try { answers = Data.JSON.writeValueAsString(q.get("answers")); } catch (Exception e) { answers = "[]"; }
                Map<String, Object> o = obj("id", String.valueOf(out.size() + 1), "language_id", s(lang, "id"), "answer", answers);
                o.putAll(sel(q, "question_id", "customer_id", "tool_type", "service_id", "question", "validation_size",
                        "validation_special_char", "image_flag"));
                out.add(o);
            }
        }
        return out;
    }

    private Object rejectedQuestions() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "data", List.of());
        Map<String, Map<String, Object>> bySite = new LinkedHashMap<>();
        for (Map<String, Object> r : where("rejections", "user_id", s(u, "user_id"))) {
            Map<String, Object> entry = bySite.computeIfAbsent(s(r, "site_code"),
                    k -> obj("site_code", k, "question", new ArrayList<>(), "respone", new ArrayList<>()));
            L(entry.get("question")).add(sel(r, "question_id", "answer", "image_name", "question_name", "reject_reason",
                    "reject_remark", "state"));
            L(entry.get("respone")).add(s(r, "question_id"));
        }
        return ok("data", new ArrayList<>(bySite.values()));
    }

    /** Questionnaire upload: userid, site_code (or siteid), service_id, answers = JSON [{question_id, answer, ...}], parts source0..N. */
    private Object answers() {
        Map<String, Object> site = site(p("site_code", "sitecode", "siteid", "site_id"));
        String code = site == null ? p("site_code", "sitecode", "siteid", "site_id") : s(site, "site_code");
        List<Object> answers = new ArrayList<>();
        try {
            String text = p("answers", "data", "answer");
            if (!text.isEmpty()) answers = L(Data.JSON.readValue(text, Object.class));
        } catch (Exception e) {
            return obj("status", "fail", "msg", "answers is not a JSON array");
        }
        String user = p("userid", "user_id");
        add("submissions", obj("id", t("submissions").size() + 1, "userid", user, "site_code", code,
                "service_id", p("service_id", "serviceid"), "answers", answers, "params", new LinkedHashMap<>(p),
                "images", new ArrayList<>(files.values()), "time", now()));
        for (Object a : answers) {
            if (!(a instanceof Map)) continue;
            String qid = s(M(a), "question_id");
            t("rejections").removeIf(r -> s(r, "site_code").equals(code) && s(r, "question_id").equals(qid)
                    && (user.isEmpty() || s(r, "user_id").equals(user)));
        }
        return ok("msg", "Answers received");
    }

    private Object face(String kind) {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "msg", "Unknown user");
        String img = files.get("source");
        if (img == null) return obj("status", "fail", "msg", "No picture received");
        Map<String, Object> row = sel(p, "siteid", "type", "latitude", "longitude", "datetime");
        row.putAll(obj("kind", kind, "userid", s(u, "user_id"), "image", img, "signature", files.getOrDefault("srcSign", "")));
        add("face_checks", row);
        return obj("status", "success", "msg", kind.equals("selfie") ? "Selfie stored" : "Face verified", "data", img);
    }

    private Object updateImage() {
        Map<String, Object> site = site(p("siteid"));
        String img = files.get("source");
        if (site == null || img == null) return obj("status", "fail", "msg", site == null ? "Unknown site" : "No picture received");
        site.put(s(site, "image").isEmpty() ? "image" : "image2", img);
        return ok("image", url(img));
    }

    private Object updateSite() {
        Map<String, Object> site = site(p("siteid"));
        if (site == null || p("latitude").isEmpty() || p("longitude").isEmpty()) return obj("status", "fail", "msg", "Unknown site or position");
        site.put("site_latitude", p("latitude"));
        site.put("site_longitude", p("longitude"));
        return ok();
    }

    // spares

    private Object sendSpares() {
        if (find("tickets", "ttID", p("ttid")) == null) return obj("status", "fail", "msg", "Unknown ticket");
        List<Object> items;
        try { items = L(Data.JSON.readValue(p("data"), Object.class)); } catch (Exception e) { items = new ArrayList<>(); }
        if (items.isEmpty()) return obj("status", "fail", "msg", "No spares in the request");
        for (Object o : items) {
            Map<String, Object> item = new LinkedHashMap<>(M(o));
            String date = p("requestdate").isEmpty() ? now() : p("requestdate");
            item.put("requestid", "REQ" + (t("spare_requests").size() + 1));
            item.put("requestdate", date.length() > 10 ? date.substring(0, 10) : date);
            item.put("userid", p("userid"));
            item.put("ttid", p("ttid"));
            item.put("sitecode", p("sitecode"));
            item.put("consumed", false);
            add("spare_requests", item);
        }
        return ok("msg", items.size() + " spare(s) requested");
    }

    private Object requestedSpares() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : where("spare_requests", "ttid", p("ttid"))) {
            if (!Boolean.TRUE.equals(r.get("consumed"))) out.add(r);
        }
        return ok("data", out);
    }

    private Object consumeSpare() {
        Map<String, Object> r = find("spare_requests", "requestid", p("requestid"));
        if (r == null || Boolean.TRUE.equals(r.get("consumed"))) return obj("status", "fail", "msg", "Unknown or consumed request");
        r.put("consumed", true);
        r.put("consumingserialno", p("consumingserialno"));
        r.put("replacedate", p("replacedate"));
        r.put("consumedPartCode", p("partcode"));
        r.put("consumedFaultCode", p("faultcode"));
        r.put("consumedLocationCode", p("locationcode"));
        return ok();
    }

    // site live status

    private Object lastKnown() {
        Map<String, Object> site = site(p("sitecode"));
        List<Map<String, Object>> devices = site == null ? List.of() : where("devices", "site_code", s(site, "site_code"));
        if (devices.isEmpty()) return obj("status", "fail", "msg", "No data found");
        List<Object> data = new ArrayList<>(), pins = new ArrayList<>();
        for (Map<String, Object> d : devices) {
            Map<String, Object> o = sel(site, "site_id", "cust_sitecode", "site_name", "site_status", "customer_id");
            o.putAll(sel(d, "RecordingTimeStamp", "site_liveDt", "IP", "SerialNo", "APIkey", "ProductRevision"));
            o.putAll(obj("Siteid", s(site, "site_code"), "customer_name", customerName(s(site, "customer_id"))));
            data.add(o);
            pins.addAll(L(d.get("pins")));
        }
        List<Object> frames = new ArrayList<>();
        for (int ch = 0; ch < toInt(site.get("channels")); ch++) frames.add(frame(site, ch));
        return ok("data", data, "alarmdata", pins, "images", frames);
    }

    private Object liveImage() {
        Map<String, Object> site = site(p("sitecode"));
        int channels = site == null ? 0 : toInt(site.get("channels"));
        List<Object> frames = new ArrayList<>();
        if (p("channelno").equals("99")) {
            for (int ch = 0; ch < channels; ch++) frames.add(frame(site, ch));
        } else if (!p("channelno").isEmpty() && toInt(p("channelno")) >= 0 && toInt(p("channelno")) < channels) {
            frames.add(frame(site, toInt(p("channelno"))));
        }
        return frames.isEmpty() ? obj("status", "fail", "images", frames) : ok("images", frames);
    }

    /** Renders a fresh picture of a channel and answers its path (a new query each time so caches reload). */
    private String frame(Map<String, Object> site, int ch) {
        String path = "/live/" + s(site, "site_code") + "_ch" + ch + ".png";
        images.put(path, Data.png(s(site, "site_code") + " ch" + ch + " " + now()));
        return path + "?t=" + System.nanoTime();
    }

    private Object remotes() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : t("remotes")) {
            if (L(r.get("customers")).contains(p("customer_id"))) out.add(sel(r, "alarmpin_name", "alarmpin_sc", "curl_cmd", "Do_cmd"));
        }
        return ok("data", out);
    }

    private Object remoteCommand() {
        String[] cmd = p("command").split(",");
        String pin = cmd[cmd.length - 1].trim();
        for (Map<String, Object> d : where("devices", "site_code", p("sitecode"))) {
            if (!s(d, "IP").equals(p("ip"))) continue;
            for (Object o : L(d.get("pins"))) {
                if (s(M(o), "alarmpin").equals(pin)) {
                    M(o).put("alarmstatus", p("value"));
                    return ok();
                }
            }
        }
        return obj("status", "fail", "msg", "Unknown device or pin");
    }

    // attendance and leave

    private Object attendance() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "statusmsg", "Unknown user");
        String uid = s(u, "user_id"), status = p("status"), created = p("currentdate").isEmpty() ? now() : p("currentdate");
        String date = p("attendance_date").isEmpty() ? LocalDate.now().format(DATE) : p("attendance_date");
        List<Map<String, Object>> mine = where("attendance", "user_id", uid);
        Map<String, Object> base = sel(p, "latitude", "longitude", "imei", "selectedtab", "appversion");
        base.putAll(obj("user_id", uid, "image", files.getOrDefault("source", ""), "createdAt", created));
        if (status.equals("1") || status.equals("2")) {
            for (Map<String, Object> a : mine) {
                if (s(a, "attendance_date").equals(date) && !s(a, "status").equals("3")) {
                    return obj("status", "fail", "statusmsg", "Attendance already marked for " + date);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>(base);
            row.putAll(obj("id", nextId("attendance"), "attendance_date", date, "status", status, "site_code", p("site_code"),
                    "from_location", p("from_location"), "reason", p("reason")));
            add("attendance", row);
            return obj("status", "success", "statusmsg", status.equals("1") ? "Attendance marked successfully" : "Absence recorded");
        }
        if (!status.equals("3")) return obj("status", "fail", "statusmsg", "Unknown status");
        List<String> dates = new ArrayList<>();
        for (String d : p("calculate_date").split(",")) if (!d.trim().isEmpty()) dates.add(d.trim());
        if (dates.isEmpty()) return obj("status", "fail", "statusmsg", "Please select the leave dates");
        if (p("reason").isEmpty()) return obj("status", "fail", "statusmsg", "Please enter the reason");
        dates.sort(null);
        for (Map<String, Object> a : mine) {
            boolean taken = s(a, "status").equals("3") ? !s(a, "leave_status").equals("3") : true;
            if (dates.contains(s(a, "attendance_date")) && taken) {
                return obj("status", "fail", "statusmsg", "Attendance or leave already exists for " + s(a, "attendance_date"));
            }
        }
        for (String d : dates) {
            Map<String, Object> row = new LinkedHashMap<>(base);
            row.putAll(obj("id", nextId("attendance"), "attendance_date", d, "status", "3", "leave_status", "1",
                    "reason", p("reason"), "from_date", dates.get(0) + " 00:00:00", "to_date", dates.get(dates.size() - 1) + " 00:00:00"));
            add("attendance", row);
        }
        return obj("status", "success", "statusmsg", "Leave request submitted");
    }

    private Object attendanceInfo() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "data", List.of());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : where("attendance", "user_id", s(u, "user_id"))) {
            Map<String, Object> o = sel(a, "id", "status", "leave_status", "reject_reason", "attendance_date", "from_date", "to_date", "reason");
            o.replaceAll((k, v) -> "".equals(v) && k.endsWith("_date") && !k.startsWith("att") ? null : v);
            out.add(o);
        }
        return ok("data", out);
    }

    private Object team() {
        Map<String, Object> sup = user();
        if (sup == null) return obj("status", "fail", "data", List.of());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : where("users", "supervisor", s(sup, "user_id"))) {
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> a : where("attendance", "user_id", s(m, "user_id"))) {
                if (s(a, "status").equals("3") && s(a, "leave_status").equals("1")) pending.add(a);
            }
            pending.sort((a, b) -> s(a, "attendance_date").compareTo(s(b, "attendance_date")));
            List<Object> details = new ArrayList<>();
            List<String> dates = new ArrayList<>();
            for (Map<String, Object> a : pending) {
                details.add(sel(a, "reason", "createdAt", "attendance_date"));
                dates.add(s(a, "attendance_date"));
            }
            Map<String, Object> firstLeave = pending.isEmpty() ? null : pending.get(0);
            out.add(obj("empid", s(m, "empid"), "empname", s(m, "name"), "empName", s(m, "name"), "emp_dep_name", s(m, "dept"),
                    "empcontactno", s(m, "contact"), "m_userid", s(m, "user_id"), "leavestatus", !pending.isEmpty(),
                    "empimg", url(s(m, "image")), "img", url(s(m, "image")), "createdAt", s(firstLeave, "createdAt"),
                    "attendance_date", s(firstLeave, "attendance_date"), "reason", s(firstLeave, "reason"),
                    "status", firstLeave == null ? "" : "3", "calculate_date", String.join(",", dates), "leavedetails", details));
        }
        return ok("data", out);
    }

    private Object respondLeave() {
        Map<String, Object> u = user();
        String status = p("status");
        if (u == null) return obj("status", "Unknown user");
        if (!status.equals("2") && !status.equals("3")) return obj("status", "Unknown leave status");
        if (status.equals("3") && p("reason").isEmpty()) return obj("status", "Please enter the reason");
        List<String> dates = Arrays.asList(p("calculate_date").split(","));
        int n = 0;
        for (Map<String, Object> a : where("attendance", "user_id", s(u, "user_id"))) {
            if (s(a, "status").equals("3") && s(a, "leave_status").equals("1") && dates.contains(s(a, "attendance_date"))) {
                a.put("leave_status", status);
                a.put("reject_reason", status.equals("3") ? p("reason") : "");
                a.put("responded_by", p("username"));
                n++;
            }
        }
        return n == 0 ? obj("status", "No pending leave for these dates") : obj("status", "success", "updated", n);
    }

    // helpers

    /** The first non-empty parameter among the names given, or "". */
    private String p(String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    private Map<String, Object> user() { return find("users", "user_id", p("userid", "user_id")); }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> t(String table) {
        return (List<Map<String, Object>>) st.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private void add(String table, Map<String, Object> row) { t(table).add(row); }

    private Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> r : t(table)) if (s(r, key).equals(value)) return r;
        return null;
    }

    private List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : t(table)) if (s(r, key).equals(value)) out.add(r);
        return out;
    }

    private List<Object> pick(String table, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : t(table)) out.add(sel(r, keys));
        return out;
    }

    /** A site by its code (site_code) or its number (site_id). */
    private Map<String, Object> site(String idOrCode) {
        Map<String, Object> site = find("sites", "site_code", idOrCode);
        return site != null || idOrCode.isEmpty() ? site : find("sites", "site_id", idOrCode);
    }

    private List<Map<String, Object>> userSites(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object code : L(u.get("sites"))) {
            Map<String, Object> site = site(String.valueOf(code));
            if (site != null) out.add(site);
        }
        return out;
    }

    private Set<String> siteCodes(Map<String, Object> u) {
        Set<String> codes = new LinkedHashSet<>();
        for (Object c : L(u.get("sites"))) codes.add(String.valueOf(c));
        return codes;
    }

    private String customerName(String id) { return s(find("customers", "customer_id", id), "customer_name"); }

    private String nextId(String table) {
        int max = 0;
        for (Map<String, Object> r : t(table)) max = Math.max(max, toInt(r.get("id")));
        return String.valueOf(max + 1);
    }

    private static LocalDateTime time(Map<String, Object> e) {
        try { return LocalDateTime.parse(s(e, "ttOpenTime"), DT); } catch (Exception ex) { return null; }
    }

    static String url(String path) { return path.startsWith("/") ? IMAGE_HOST + path : path; }

    private static String now() { return LocalDateTime.now().withNano(0).format(DT); }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", "success");
        m.putAll(obj(kv));
        return m;
    }

    private static Map<String, Object> fail() { return obj("status", "fail"); }
}
