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
import static stubserver.Data.asList;
import static stubserver.Data.asMap;
import static stubserver.Data.obj;
import static stubserver.Data.textOf;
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
            case "synccustomer": return user() == null ? fail() : ok("datas", textOf(user(), "customer_id"));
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
            case "planinfo": return ok("datas", tableRows("plan_masters"));
            case "getvendor": return ok("datas", tableRows("vendors"));
            case "getsiteinstallation": return ok("datas", where("installations", "userid", requestParam("userid", "user_id")));
            case "getsiteinstallinfo": return ok("datas", where("installations", "site_code", requestParam("sitecode")));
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
        Map<String, Object> u = find("users", "username", requestParam("username"));
        if (u == null || requestParam("username").isEmpty() || !textOf(u, "password").equals(requestParam("password"))) {
            return obj("status", "Invalid username or password");
        }
        u.put("fcmkey", requestParam("fcmkey"));
        u.put("token", UUID.randomUUID().toString());
        String attendance = "";
        for (Map<String, Object> a : where("attendance", "user_id", textOf(u, "user_id"))) {
            if (textOf(a, "status").equals("1") && textOf(a, "createdAt").compareTo(attendance) > 0) attendance = textOf(a, "createdAt");
        }
        return obj("status", "Success", "image", url(textOf(u, "image")), "user_id", textOf(u, "user_id"),
                "hierarchy", !where("users", "supervisor", textOf(u, "user_id")).isEmpty(), "fcmkey", requestParam("fcmkey"),
                "attendance", attendance, "restricted_status", toInt(u.get("restricted_status")), "token", u.get("token"),
                "interval", textOf(u, "interval"), "geofencinginterval", textOf(u, "geofencinginterval"),
                "dutystarttime", textOf(u, "dutystarttime"), "dutyendtime", textOf(u, "dutyendtime"));
    }

    private Object appkeys() {
        Map<String, Object> labels = asMap(st.get("labels"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lang : tableRows("languages")) {
            Map<String, Object> texts = new LinkedHashMap<>(asMap(labels.get("1")));
            if (labels.get(textOf(lang, "id")) != null) texts.putAll(asMap(labels.get(textOf(lang, "id"))));
            texts.remove("_comment");
            out.add(obj("language_name", textOf(lang, "name"), "language_id", textOf(lang, "id"), "datas", List.of(texts)));
        }
        return obj("status", "Success", "language_array", out);
    }

    private Object updateFcm() {
        Map<String, Object> u = user();
        if (u == null) return fail();
        u.put("fcmkey", requestParam("fcmkey"));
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
            o.put("customer_name", customerName(textOf(site, "customer_id")));
            o.put("image", url(textOf(site, "image")));
            o.put("image2", url(textOf(site, "image2")));
            out.add(o);
        }
        return ok("datas", out);
    }

    private Object siteCount() {
        Map<String, Object> u = user();
        if (u == null) return fail();
        List<String> on = new ArrayList<>(), off = new ArrayList<>();
        for (Map<String, Object> site : userSites(u)) (textOf(site, "site_status").equals("1") ? on : off).add(textOf(site, "site_code"));
        return ok("online", String.join(",", on), "offline", String.join(",", off),
                "onlinecnt", String.valueOf(on.size()), "offlinecnt", String.valueOf(off.size()));
    }

    private Object liveSites() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> site : tableRows("sites")) {
            if (textOf(site, "site_status").equals("1")) out.add(sel(site, "site_code", "device_serialNo"));
        }
        return ok("datas", out);
    }

    private Object tickets() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "datas", List.of());
        String mode = requestParam("params");
        Set<String> codes = siteCodes(u);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> tt : tableRows("tickets")) {
            boolean closed = textOf(tt, "ttStatus").equals("4") || textOf(tt, "ttStatus").equals("6");
            if (!codes.contains(textOf(tt, "site_code")) || (mode.equals("open") && closed) || (mode.equals("close") && !closed)) continue;
            Map<String, Object> site = site(textOf(tt, "site_code"));
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : TT_KEYS) {
                Object v = tt.get(k);
                if ((v == null || "".equals(v)) && FROM_SITE.contains(k)) v = site == null ? null : site.get(k);
                o.put(k, v == null ? "" : String.valueOf(v));
            }
            o.put("customer_name", customerName(textOf(o, "customer_id")));
            o.put("latitude", textOf(site, "site_latitude"));
            o.put("longitude", textOf(site, "site_longitude"));
            if (textOf(o, "alarmCount").isEmpty()) o.put("alarmCount", "1");
            if (textOf(o, "ttCreatedDt").isEmpty()) o.put("ttCreatedDt", textOf(tt, "ttOpenTime"));
            if (textOf(o, "planned_date").isEmpty()) o.put("planned_date", null);
            out.add(o);
        }
        return ok("datas", out);
    }

    private Object closeTicket() {
        Map<String, Object> tt = find("tickets", "ttID", requestParam("ttID"));
        if (tt == null) return obj("status", "fail", "msg", "Unknown ticket");
        String result = requestParam("ticket_resolved_status");
        if (!result.equals("Success") && !result.equals("Fail")) return obj("status", "fail", "msg", "Unknown resolved status");
        String time = requestParam("tt_close_time").isEmpty() ? now() : requestParam("tt_close_time");
        if (result.equals("Success")) {
            tt.put("ttStatus", "6");
            tt.put("ttCloseTime", time);
            tt.put("ttClearedDt", time);
        } else {
            if (requestParam("re_plan_date").isEmpty()) return obj("status", "fail", "msg", "Re-plan date is required");
            tt.put("ttStatus", "2");
            tt.put("planned_date", requestParam("re_plan_date"));
            tt.put("reason_not_resolved", requestParam("reason_not_resolved"));
        }
        if (!requestParam("problem_found").isEmpty()) tt.put("ttRootCause", requestParam("problem_found"));
        if (!requestParam("action_taken").isEmpty()) tt.put("ttActionTaken", requestParam("action_taken"));
        for (String k : new String[]{"fault_code", "location_id", "footage_req_status", "footage_status", "ticket_url", "fail_remark"}) {
            if (!requestParam(k).isEmpty()) tt.put(k, requestParam(k));
        }
        tt.put("ttUpdatedBy", requestParam("username"));
        tt.put("ttUpdatedDt", time);
        tt.put("close_image", files.getOrDefault("source", ""));
        return ok();
    }

    private Object plannedDate() {
        Map<String, Object> site = site(requestParam("site_id"));
        if (site == null || requestParam("planned_date").isEmpty()) return obj("status", "fail", "msg", "Unknown site");
        int n = 0;
        for (Map<String, Object> tt : where("tickets", "site_code", textOf(site, "site_code"))) {
            if (Arrays.asList("1", "2", "5").contains(textOf(tt, "ttStatus"))) {
                tt.put("ttStatus", "2");
                tt.put("planned_date", requestParam("planned_date"));
                tt.put("ttUpdatedBy", requestParam("username"));
                n++;
            }
        }
        return ok("updated", n);
    }

    private Object manualTicket() {
        Map<String, Object> site = site(requestParam("site_code").isEmpty() ? requestParam("site_id") : requestParam("site_code"));
        if (site == null) return obj("data", "Unknown site");
        if (requestParam("ttAlarmName").isEmpty()) return obj("data", "Please select a category");
        if (requestParam("ttDescription").isEmpty()) return obj("data", "Please enter the details");
        int id = 0;
        for (Map<String, Object> tt : tableRows("tickets")) id = Math.max(id, toInt(tt.get("ttID")));
        Map<String, Object> cat = find("categories", "pin_id", requestParam("ttAlarmPinNo"));
        String now = now();
        Map<String, Object> tt = sel(p, "ttAlarmPinNo", "ttAlarmName", "ttDescription", "ttRootCause", "mockattack_time",
                "issue_type", "billable", "po_number");
        tt.putAll(obj("ttID", String.valueOf(id + 1), "site_code", textOf(site, "site_code"), "ttAlarmPriority", textOf(cat, "alarmpin_priority"),
                "ttOpenTime", now, "ttreopentime", now, "ttSource", "3", "ttStatus", "1", "planned_date", "",
                "subcategory_name", requestParam("ttAlarmName"), "ttCreatedBy", requestParam("username"), "ttCreatedDt", now, "reference_id", requestParam("reference")));
        add("tickets", tt);
        return obj("data", "success");
    }

    private Object categories() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : tableRows("categories")) {
            if (textOf(c, "issue_type").equals(requestParam("issue_type")) && asList(c.get("customers")).contains(requestParam("customer_id"))) {
                out.add(sel(c, "pin_id", "alarmpin_name", "alarmpin_priority", "pin_color"));
            }
        }
        return out;
    }

    // alarm exceptions, dashboard, arm

    private Object exceptionMaster() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : tableRows("exception_codes")) {
            if (requestParam("customer_id").isEmpty() || asList(c.get("customers")).contains(requestParam("customer_id"))) {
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
        for (Map<String, Object> e : tableRows("exceptions")) {
            if (!codes.contains(textOf(e, "site_code"))) continue;
            Map<String, Object> site = site(textOf(e, "site_code"));
            Map<String, Object> o = sel(site, "nvr_no", "site_name", "site_code", "w_sitename");
            o.putAll(sel(e, "ttOpenTime", "imagepath", "remarks", "submittedOn"));
            o.putAll(obj("site_id", toInt(site.get("site_id")), "customer_id", toInt(site.get("customer_id")),
                    "customer_name", customerName(textOf(site, "customer_id")), "ttID", toInt(e.get("ttID")),
                    "ttAlarmName", e.containsKey("ttAlarmName") ? textOf(e, "ttAlarmName") : textOf(find("exception_codes", "code", textOf(e, "code")), "name"),
                    "ttreopentime", textOf(e, e.containsKey("ttreopentime") ? "ttreopentime" : "ttOpenTime"),
                    "w_id", toInt(site.get("w_id")), "ttStatus", toInt(e.get("ttStatus"))));
            out.add(o);
        }
        return ok("datas", out);
    }

    private Object submitException() {
        Map<String, Object> e = find("exceptions", "ttID", requestParam("id"));
        if (e == null) return obj("status", "fail", "datas", "Unknown exception");
        if (requestParam("clearstatus").isEmpty()) return obj("status", "fail", "datas", "Status is required");
        e.put("ttStatus", toInt(requestParam("clearstatus")));
        e.put("remarks", requestParam("remarks"));
        e.put("submittedOn", requestParam("sendtime").isEmpty() ? now() : requestParam("sendtime"));
        e.put("submittedBy", requestParam("userid"));
        return obj("status", "success", "datas", "Exception " + textOf(e, "ttID") + " updated");
    }

    /**
     * Per location (w_id) and NVR: counts per exception code per `hrs`-hour slot over the last 24 hours (the app keeps
     * one answer and picks its 4/8/12/24 h slots by `to`), and image totals per 4/8/12/24 h. Older slots end a second
     * short of their hour mark, so the app's whole-second filter `to >= now - period` never takes in the slot past it.
     */
    private Object dashboard() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "datas", List.of());
        int hrs = Math.max(1, Math.min(24, requestParam("hrs").isEmpty() ? 4 : toInt(requestParam("hrs"))));
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> site : userSites(u)) {
            groups.computeIfAbsent(textOf(site, "w_id") + "|" + textOf(site, "nvr_no"), k -> new ArrayList<>()).add(site);
        }
        List<Object> out = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            Map<String, Object> first = group.get(0);
            Set<String> codes = new LinkedHashSet<>();
            int perHour = 0;
            for (Map<String, Object> site : group) {
                codes.add(textOf(site, "site_code"));
                perHour += site.containsKey("imgs_per_hour") ? toInt(site.get("imgs_per_hour")) : 60;
            }
            List<Map<String, Object>> excs = new ArrayList<>();
            for (Map<String, Object> e : tableRows("exceptions")) if (codes.contains(textOf(e, "site_code")) && time(e) != null) excs.add(e);
            List<Object> parts = new ArrayList<>();
            for (int k = 0; k * hrs < 24; k++) {
                LocalDateTime to = now.minusHours(k * hrs).minusSeconds(k == 0 ? 0 : 1);
                LocalDateTime from = now.minusHours(Math.min(24, (k + 1) * hrs)).minusSeconds(1);
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> code : tableRows("exception_codes")) {
                    int n = 0;
                    for (Map<String, Object> e : excs) {
                        if (textOf(e, "code").equals(textOf(code, "code")) && time(e).isAfter(from) && !time(e).isAfter(to)) n++;
                    }
                    if (n > 0) data.add(obj("name", textOf(code, "code"), "count", n));
                }
                parts.add(obj("from", from.format(DT), "to", to.format(DT), "exception_data", data));
            }
            List<Object> scores = new ArrayList<>();
            for (int h : new int[]{4, 8, 12, 24}) {
                int n = 0;
                for (Map<String, Object> e : excs) if (time(e).isAfter(now.minusHours(h)) && !time(e).isAfter(now)) n++;
                scores.add(obj("zoneid", textOf(first, "w_id"), "hrs", String.valueOf(h), "totalimgs", perHour * h, "expimages", n));
            }
            out.add(obj("zone_name", textOf(first, "w_sitename"), "zone_id", toInt(first.get("w_id")), "dataparts", parts,
                    "groupdata", obj("nvr_no", textOf(first, "nvr_no"), "zone_id", toInt(first.get("w_id")),
                            "w_sitename", textOf(first, "w_sitename"), "zonedatas", scores)));
        }
        return ok("datas", out);
    }

    private Object siteArm() {
        String status = requestParam("armstatus");
        List<Map<String, Object>> targets = new ArrayList<>();
        for (String id : requestParam("site_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> site = site(id.trim());
            if (site == null) return obj("status", "Unknown camera " + id.trim());
            targets.add(site);
        }
        if (targets.isEmpty() || !(status.equals("0") || status.equals("1"))) return obj("status", "fail");
        for (Map<String, Object> site : targets) site.put("site_arm", status);
        add("arm_log", obj("userid", requestParam("userid"), "username", requestParam("username"), "armdate", requestParam("armdate"),
                "armstatus", status, "site_id", requestParam("site_id")));
        return ok();
    }

    // roaming patrol

    private Object services() {
        Set<String> customers = new LinkedHashSet<>();
        Map<String, Object> u = user();
        for (Map<String, Object> site : u == null ? tableRows("sites") : userSites(u)) customers.add(textOf(site, "customer_id"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sv : tableRows("services")) {
            for (Object c : asList(sv.get("customers"))) {
                if (customers.contains(String.valueOf(c))) {
                    out.add(obj("id", textOf(sv, "id"), "service_type", textOf(sv, "service_type"), "customer_id", String.valueOf(c)));
                }
            }
        }
        return out;
    }

    private Object customerServices() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sv : tableRows("services")) {
            for (Object c : asList(sv.get("customers"))) {
                out.add(obj("tempid", out.size() + 1, "service_id", toInt(sv.get("id")), "customer_id", toInt(c)));
            }
        }
        return out;
    }

    private Object questions() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lang : tableRows("languages")) {
            for (Map<String, Object> q : tableRows("questions")) {
                String answers;
                try { answers = Data.JSON.writeValueAsString(q.get("answers")); } catch (Exception e) { answers = "[]"; }
                Map<String, Object> o = obj("id", String.valueOf(out.size() + 1), "language_id", textOf(lang, "id"), "answer", answers);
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
        for (Map<String, Object> r : where("rejections", "user_id", textOf(u, "user_id"))) {
            Map<String, Object> entry = bySite.computeIfAbsent(textOf(r, "site_code"),
                    k -> obj("site_code", k, "question", new ArrayList<>(), "respone", new ArrayList<>()));
            asList(entry.get("question")).add(sel(r, "question_id", "answer", "image_name", "question_name", "reject_reason",
                    "reject_remark", "state"));
            asList(entry.get("respone")).add(textOf(r, "question_id"));
        }
        return ok("data", new ArrayList<>(bySite.values()));
    }

    /** Questionnaire upload: userid, site_code (or siteid), service_id, answers = JSON [{question_id, answer, ...}], parts source0..N. */
    private Object answers() {
        Map<String, Object> site = site(requestParam("site_code", "sitecode", "siteid", "site_id"));
        String code = site == null ? requestParam("site_code", "sitecode", "siteid", "site_id") : textOf(site, "site_code");
        List<Object> answers = new ArrayList<>();
        try {
            String text = requestParam("answers", "data", "answer");
            if (!text.isEmpty()) answers = asList(Data.JSON.readValue(text, Object.class));
        } catch (Exception e) {
            return obj("status", "fail", "msg", "answers is not a JSON array");
        }
        String user = requestParam("userid", "user_id");
        add("submissions", obj("id", tableRows("submissions").size() + 1, "userid", user, "site_code", code,
                "service_id", requestParam("service_id", "serviceid"), "answers", answers, "params", new LinkedHashMap<>(p),
                "images", new ArrayList<>(files.values()), "time", now()));
        for (Object a : answers) {
            if (!(a instanceof Map)) continue;
            String qid = textOf(asMap(a), "question_id");
            tableRows("rejections").removeIf(r -> textOf(r, "site_code").equals(code) && textOf(r, "question_id").equals(qid)
                    && (user.isEmpty() || textOf(r, "user_id").equals(user)));
        }
        return ok("msg", "Answers received");
    }

    private Object face(String kind) {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "msg", "Unknown user");
        String img = files.get("source");
        if (img == null) return obj("status", "fail", "msg", "No picture received");
        Map<String, Object> row = sel(p, "siteid", "type", "latitude", "longitude", "datetime");
        row.putAll(obj("kind", kind, "userid", textOf(u, "user_id"), "image", img, "signature", files.getOrDefault("srcSign", "")));
        add("face_checks", row);
        return obj("status", "success", "msg", kind.equals("selfie") ? "Selfie stored" : "Face verified", "data", img);
    }

    private Object updateImage() {
        Map<String, Object> site = site(requestParam("siteid"));
        String img = files.get("source");
        if (site == null || img == null) return obj("status", "fail", "msg", site == null ? "Unknown site" : "No picture received");
        site.put(textOf(site, "image").isEmpty() ? "image" : "image2", img);
        return ok("image", url(img));
    }

    private Object updateSite() {
        Map<String, Object> site = site(requestParam("siteid"));
        if (site == null || requestParam("latitude").isEmpty() || requestParam("longitude").isEmpty()) return obj("status", "fail", "msg", "Unknown site or position");
        site.put("site_latitude", requestParam("latitude"));
        site.put("site_longitude", requestParam("longitude"));
        return ok();
    }

    // spares

    private Object sendSpares() {
        if (find("tickets", "ttID", requestParam("ttid")) == null) return obj("status", "fail", "msg", "Unknown ticket");
        List<Object> items;
        try { items = asList(Data.JSON.readValue(requestParam("data"), Object.class)); } catch (Exception e) { items = new ArrayList<>(); }
        if (items.isEmpty()) return obj("status", "fail", "msg", "No spares in the request");
        for (Object o : items) {
            Map<String, Object> item = new LinkedHashMap<>(asMap(o));
            String date = requestParam("requestdate").isEmpty() ? now() : requestParam("requestdate");
            item.put("requestid", "REQ" + (tableRows("spare_requests").size() + 1));
            item.put("requestdate", date.length() > 10 ? date.substring(0, 10) : date);
            item.put("userid", requestParam("userid"));
            item.put("ttid", requestParam("ttid"));
            item.put("sitecode", requestParam("sitecode"));
            item.put("consumed", false);
            add("spare_requests", item);
        }
        return ok("msg", items.size() + " spare(s) requested");
    }

    private Object requestedSpares() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : where("spare_requests", "ttid", requestParam("ttid"))) {
            if (!Boolean.TRUE.equals(r.get("consumed"))) out.add(r);
        }
        return ok("data", out);
    }

    private Object consumeSpare() {
        Map<String, Object> r = find("spare_requests", "requestid", requestParam("requestid"));
        if (r == null || Boolean.TRUE.equals(r.get("consumed"))) return obj("status", "fail", "msg", "Unknown or consumed request");
        r.put("consumed", true);
        r.put("consumingserialno", requestParam("consumingserialno"));
        r.put("replacedate", requestParam("replacedate"));
        r.put("consumedPartCode", requestParam("partcode"));
        r.put("consumedFaultCode", requestParam("faultcode"));
        r.put("consumedLocationCode", requestParam("locationcode"));
        return ok();
    }

    // site live status

    private Object lastKnown() {
        Map<String, Object> site = site(requestParam("sitecode"));
        List<Map<String, Object>> devices = site == null ? List.of() : where("devices", "site_code", textOf(site, "site_code"));
        if (devices.isEmpty()) return obj("status", "fail", "msg", "No data found");
        List<Object> data = new ArrayList<>(), pins = new ArrayList<>();
        for (Map<String, Object> d : devices) {
            Map<String, Object> o = sel(site, "site_id", "cust_sitecode", "site_name", "site_status", "customer_id");
            o.putAll(sel(d, "RecordingTimeStamp", "site_liveDt", "IP", "SerialNo", "APIkey", "ProductRevision"));
            o.putAll(obj("Siteid", textOf(site, "site_code"), "customer_name", customerName(textOf(site, "customer_id"))));
            data.add(o);
            pins.addAll(asList(d.get("pins")));
        }
        List<Object> frames = new ArrayList<>();
        for (int ch = 0; ch < toInt(site.get("channels")); ch++) frames.add(frame(site, ch));
        return ok("data", data, "alarmdata", pins, "images", frames);
    }

    private Object liveImage() {
        Map<String, Object> site = site(requestParam("sitecode"));
        int channels = site == null ? 0 : toInt(site.get("channels"));
        List<Object> frames = new ArrayList<>();
        if (requestParam("channelno").equals("99")) {
            for (int ch = 0; ch < channels; ch++) frames.add(frame(site, ch));
        } else if (!requestParam("channelno").isEmpty() && toInt(requestParam("channelno")) >= 0 && toInt(requestParam("channelno")) < channels) {
            frames.add(frame(site, toInt(requestParam("channelno"))));
        }
        return frames.isEmpty() ? obj("status", "fail", "images", frames) : ok("images", frames);
    }

    /** Renders a fresh picture of a channel and answers its path (a new query each time so caches reload). */
    private String frame(Map<String, Object> site, int ch) {
        String path = "/live/" + textOf(site, "site_code") + "_ch" + ch + ".png";
        images.put(path, Data.png(textOf(site, "site_code") + " ch" + ch + " " + now()));
        return path + "?t=" + System.nanoTime();
    }

    private Object remotes() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : tableRows("remotes")) {
            if (asList(r.get("customers")).contains(requestParam("customer_id"))) out.add(sel(r, "alarmpin_name", "alarmpin_sc", "curl_cmd", "Do_cmd"));
        }
        return ok("data", out);
    }

    private Object remoteCommand() {
        String[] cmd = requestParam("command").split(",");
        String pin = cmd[cmd.length - 1].trim();
        for (Map<String, Object> d : where("devices", "site_code", requestParam("sitecode"))) {
            if (!textOf(d, "IP").equals(requestParam("ip"))) continue;
            for (Object o : asList(d.get("pins"))) {
                if (textOf(asMap(o), "alarmpin").equals(pin)) {
                    asMap(o).put("alarmstatus", requestParam("value"));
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
        String uid = textOf(u, "user_id"), status = requestParam("status"), created = requestParam("currentdate").isEmpty() ? now() : requestParam("currentdate");
        String date = requestParam("attendance_date").isEmpty() ? LocalDate.now().format(DATE) : requestParam("attendance_date");
        List<Map<String, Object>> mine = where("attendance", "user_id", uid);
        Map<String, Object> base = sel(p, "latitude", "longitude", "imei", "selectedtab", "appversion");
        base.putAll(obj("user_id", uid, "image", files.getOrDefault("source", ""), "createdAt", created));
        if (status.equals("1") || status.equals("2")) {
            for (Map<String, Object> a : mine) {
                if (textOf(a, "attendance_date").equals(date) && !textOf(a, "status").equals("3")) {
                    return obj("status", "fail", "statusmsg", "Attendance already marked for " + date);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>(base);
            row.putAll(obj("id", nextId("attendance"), "attendance_date", date, "status", status, "site_code", requestParam("site_code"),
                    "from_location", requestParam("from_location"), "reason", requestParam("reason")));
            add("attendance", row);
            return obj("status", "success", "statusmsg", status.equals("1") ? "Attendance marked successfully" : "Absence recorded");
        }
        if (!status.equals("3")) return obj("status", "fail", "statusmsg", "Unknown status");
        List<String> dates = new ArrayList<>();
        for (String d : requestParam("calculate_date").split(",")) if (!d.trim().isEmpty()) dates.add(d.trim());
        if (dates.isEmpty()) return obj("status", "fail", "statusmsg", "Please select the leave dates");
        if (requestParam("reason").isEmpty()) return obj("status", "fail", "statusmsg", "Please enter the reason");
        dates.sort(null);
        for (Map<String, Object> a : mine) {
            boolean taken = textOf(a, "status").equals("3") ? !textOf(a, "leave_status").equals("3") : true;
            if (dates.contains(textOf(a, "attendance_date")) && taken) {
                return obj("status", "fail", "statusmsg", "Attendance or leave already exists for " + textOf(a, "attendance_date"));
            }
        }
        for (String d : dates) {
            Map<String, Object> row = new LinkedHashMap<>(base);
            row.putAll(obj("id", nextId("attendance"), "attendance_date", d, "status", "3", "leave_status", "1",
                    "reason", requestParam("reason"), "from_date", dates.get(0) + " 00:00:00", "to_date", dates.get(dates.size() - 1) + " 00:00:00"));
            add("attendance", row);
        }
        return obj("status", "success", "statusmsg", "Leave request submitted");
    }

    private Object attendanceInfo() {
        Map<String, Object> u = user();
        if (u == null) return obj("status", "fail", "data", List.of());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : where("attendance", "user_id", textOf(u, "user_id"))) {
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
        for (Map<String, Object> m : where("users", "supervisor", textOf(sup, "user_id"))) {
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> a : where("attendance", "user_id", textOf(m, "user_id"))) {
                if (textOf(a, "status").equals("3") && textOf(a, "leave_status").equals("1")) pending.add(a);
            }
            pending.sort((a, b) -> textOf(a, "attendance_date").compareTo(textOf(b, "attendance_date")));
            List<Object> details = new ArrayList<>();
            List<String> dates = new ArrayList<>();
            for (Map<String, Object> a : pending) {
                details.add(sel(a, "reason", "createdAt", "attendance_date"));
                dates.add(textOf(a, "attendance_date"));
            }
            Map<String, Object> firstLeave = pending.isEmpty() ? null : pending.get(0);
            out.add(obj("empid", textOf(m, "empid"), "empname", textOf(m, "name"), "empName", textOf(m, "name"), "emp_dep_name", textOf(m, "dept"),
                    "empcontactno", textOf(m, "contact"), "m_userid", textOf(m, "user_id"), "leavestatus", !pending.isEmpty(),
                    "empimg", url(textOf(m, "image")), "img", url(textOf(m, "image")), "createdAt", textOf(firstLeave, "createdAt"),
                    "attendance_date", textOf(firstLeave, "attendance_date"), "reason", textOf(firstLeave, "reason"),
                    "status", firstLeave == null ? "" : "3", "calculate_date", String.join(",", dates), "leavedetails", details));
        }
        return ok("data", out);
    }

    private Object respondLeave() {
        Map<String, Object> u = user();
        String status = requestParam("status");
        if (u == null) return obj("status", "Unknown user");
        if (!status.equals("2") && !status.equals("3")) return obj("status", "Unknown leave status");
        if (status.equals("3") && requestParam("reason").isEmpty()) return obj("status", "Please enter the reason");
        List<String> dates = Arrays.asList(requestParam("calculate_date").split(","));
        int n = 0;
        for (Map<String, Object> a : where("attendance", "user_id", textOf(u, "user_id"))) {
            if (textOf(a, "status").equals("3") && textOf(a, "leave_status").equals("1") && dates.contains(textOf(a, "attendance_date"))) {
                a.put("leave_status", status);
                a.put("reject_reason", status.equals("3") ? requestParam("reason") : "");
                a.put("responded_by", requestParam("username"));
                n++;
            }
        }
        return n == 0 ? obj("status", "No pending leave for these dates") : obj("status", "success", "updated", n);
    }

    // helpers

    /** The first non-empty parameter among the names given, or "". */
    private String requestParam(String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    private Map<String, Object> user() { return find("users", "user_id", requestParam("userid", "user_id")); }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> tableRows(String table) {
        return (List<Map<String, Object>>) st.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private void add(String table, Map<String, Object> row) { tableRows(table).add(row); }

    private Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> r : tableRows(table)) if (textOf(r, key).equals(value)) return r;
        return null;
    }

    private List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : tableRows(table)) if (textOf(r, key).equals(value)) out.add(r);
        return out;
    }

    private List<Object> pick(String table, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : tableRows(table)) out.add(sel(r, keys));
        return out;
    }

    /** A site by its code (site_code) or its number (site_id). */
    private Map<String, Object> site(String idOrCode) {
        Map<String, Object> site = find("sites", "site_code", idOrCode);
        return site != null || idOrCode.isEmpty() ? site : find("sites", "site_id", idOrCode);
    }

    private List<Map<String, Object>> userSites(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object code : asList(u.get("sites"))) {
            Map<String, Object> site = site(String.valueOf(code));
            if (site != null) out.add(site);
        }
        return out;
    }

    private Set<String> siteCodes(Map<String, Object> u) {
        Set<String> codes = new LinkedHashSet<>();
        for (Object c : asList(u.get("sites"))) codes.add(String.valueOf(c));
        return codes;
    }

    private String customerName(String id) { return textOf(find("customers", "customer_id", id), "customer_name"); }

    private String nextId(String table) {
        int max = 0;
        for (Map<String, Object> r : tableRows(table)) max = Math.max(max, toInt(r.get("id")));
        return String.valueOf(max + 1);
    }

    private static LocalDateTime time(Map<String, Object> e) {
        try { return LocalDateTime.parse(textOf(e, "ttOpenTime"), DT); } catch (Exception ex) { return null; }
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
