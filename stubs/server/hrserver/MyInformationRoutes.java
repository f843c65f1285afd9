// Stand-in of the company's HR server, for the app's tests and start: my information, attendance, check in/out, profile, documents and last salary.
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class MyInformationRoutes implements Feature {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    /** The profile's editable fields: the app's name -> the employee record's field, and the edit access that allows it. */
    static final String[][] CONTACTS = {
            {"contact_work_mobile", "mobile", "accessibility_contact_work_mobile"},
            {"contact_work_email", "work_email", "accessibility_contact_work_email"},
            {"contact_work_phone", "work_phone", "accessibility_contact_home_phone"},
            {"contact_facebook_account", "facebook", "accessibility_facebook"},
            {"contact_linked_in_account", "linkedin", "accessibility_linked_in"},
            {"contact_twitter_account", "twitter", "accessibility_twitter"}};
    /** Uploaded avatars by path. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    /** One working session: from a check-in to its check-out (or now), with its break time. */
    static class Session {
        LocalDateTime in, out, breakStart;
        long breakSeconds;
        String last;

        long work(LocalDateTime now) {
            return seconds(in, out == null ? now : out) - breakSeconds - (breakStart == null ? 0 : seconds(breakStart, now));
        }

        long breaks(LocalDateTime now) {
            return breakSeconds + (breakStart == null ? 0 : seconds(breakStart, now));
        }
    }

    @Override
    public void register(HrServer s) {
        JsonObject settings = s.seed.getAsJsonObject("my_information");
        // Seeded attendance is given in days before today, so the weeks around the start hold data.
        for (JsonObject log : s.store.list("attendance_logs")) {
            if (log.has("days_ago")) log.addProperty("at", TIME.format(LocalDate.now().minusDays(log.get("days_ago").getAsInt())
                    .atTime(LocalTime.parse(log.get("time").getAsString()))));
        }
        link(s, settings);

        s.route("GET", "/api/my_information", req -> {
            JsonObject me = req.me();
            int id = req.myId();
            LocalDateTime now = LocalDateTime.now();
            List<Session> sessions = sessions(s, id, now);
            JsonObject employee = Resp.obj("id", id, "avatar", address(s, me.get("avatar_mobile")), "full_name", me.get("full_name"),
                    "branch", name(me, "job_branch"), "job", name(me, "job_job"), "department", name(me, "department"),
                    "mobile", me.get("mobile"), "landline", me.get("work_phone"), "email", me.get("work_email"),
                    "facebook", me.get("facebook"), "twitter", me.get("twitter"), "linkedin", me.get("linkedin"),
                    "hr_officer", name(me, "hr_data"), "manager", name(me, "direct_manager_data"),
                    "documents", s.store.find("documents", mine(id)));
            JsonObject salary = null;
            for (JsonObject r : s.store.find("salaries", mine(id))) {
                if (salary == null || r.get("period").getAsString().compareTo(salary.get("period").getAsString()) > 0) salary = r;
            }
            if (salary != null) {
                salary = salary.deepCopy();
                salary.addProperty("net_salary_egp", String.valueOf(salary.get("orginal_gross_salary").getAsLong()
                        - salary.get("tax").getAsLong() - salary.get("total_deduction").getAsLong()));
            }
            Session last = sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
            return Resp.ok(Resp.obj("employee", employee,
                    "last_signinout", Resp.obj("is_out", last == null || last.out != null,
                            "current_week_working_hours", hours(sessions, weekStart(now.toLocalDate(), 0), now.toLocalDate(), now),
                            "current_month_working_hours", hours(sessions, now.toLocalDate().withDayOfMonth(1), now.toLocalDate(), now)),
                    "last_salary", salary == null ? JsonNull.INSTANCE : salary,
                    "hr_data_access_settings", settings.get("hr_data_access_settings"),
                    "manager_data_access_settings", settings.get("manager_data_access_settings")));
        });

        s.route("GET", "/api/attendance", req -> {
            int id = Integer.parseInt(req.q("employee_id", String.valueOf(req.myId())));
            LocalDateTime now = LocalDateTime.now();
            List<Session> sessions = sessions(s, id, now);
            LocalDate start = weekStart(now.toLocalDate(), req.qInt("week", 0));
            List<JsonObject> days = new ArrayList<>();
            for (LocalDate day = start; day.isBefore(start.plusDays(7)) && !day.isAfter(now.toLocalDate()); day = day.plusDays(1)) {
                Session first = null, lastOfDay = null;
                for (Session x : sessions) if (x.in.toLocalDate().equals(day)) {
                    if (first == null) first = x;
                    lastOfDay = x;
                }
                if (first == null) continue;
                days.add(Resp.obj("day", day.toString(), "check_in", TIME.format(first.in),
                        "check_out", lastOfDay.out == null ? JsonNull.INSTANCE : TIME.format(lastOfDay.out),
                        "working_hours", hours(sessions, day, day, now),
                        "current_week_working_hours", hours(sessions, start, day, now),
                        "current_month_working_hours", hours(sessions, day.withDayOfMonth(1), day, now)));
            }
            return Resp.ok(Resp.obj("data", days));
        });

        s.route("GET", "/api/attendance/today", req -> Resp.ok(workingHours(s, req.myId())));

        s.route("POST", "/api/attendance", req -> {
            int id = req.myId();
            String action = String.valueOf(req.str("action"));
            List<Session> sessions = sessions(s, id, LocalDateTime.now());
            Session last = sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
            boolean in = last != null && last.out == null, onBreak = in && last.breakStart != null;
            boolean allowed = action.equals("check_in") ? !in : action.equals("check_out") ? in
                    : action.equals("break_in") ? in && !onBreak : action.equals("break_out") && onBreak;
            if (!allowed) throw new Resp.Fail(422, "You cannot " + action.replace('_', ' ') + " now");
            s.store.add("attendance_logs", Resp.obj("employee_id", id, "action", action, "at", TIME.format(LocalDateTime.now()),
                    "latitude", Double.parseDouble(req.str("latitude")), "longitude", Double.parseDouble(req.str("longitude"))));
            return Resp.ok(workingHours(s, id));
        });

        s.route("GET", "/api/employees/{id}/edit_permissions", req -> {
            req.me();
            return Resp.ok(settings.get("profile_edit_access"));
        });

        s.route("PUT", "/api/employees/{id}/profile", req -> {
            JsonObject me = req.me();
            if (req.id() != req.myId()) throw new Resp.Fail(403, "You can only edit your own profile");
            JsonObject sent = req.body.getAsJsonObject("employee"), access = settings.getAsJsonObject("profile_edit_access");
            String email = sent.has("contact_work_email") ? sent.get("contact_work_email").getAsString() : null;
            if (email != null && access.get("accessibility_contact_work_email").getAsBoolean() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                throw new Resp.Fail(422, "Invalid email");
            }
            for (String[] c : CONTACTS) {
                if (sent.has(c[0]) && access.get(c[2]).getAsBoolean()) me.add(c[1], sent.get(c[0]));
            }
            String avatar = sent.has("avatar") ? sent.get("avatar").getAsString() : null;
            if (avatar != null && access.get("accessibility_avatar").getAsBoolean()) {
                String path = "api/avatars/" + req.myId() + "/" + (avatars.size() + 1);
                avatars.put(path, Base64.getDecoder().decode(avatar.substring(avatar.indexOf(',') + 1)));
                me.addProperty("avatar_mobile", path);
            }
            link(s, settings);
            JsonObject data = Resp.obj("avatar_mobile", address(s, me.get("avatar_mobile")));
            for (String[] c : CONTACTS) data.add(c[0], me.get(c[1]));
            return Resp.data(data);
        });

        s.route("GET", "/api/avatars/{id}/{n}", req -> {
            byte[] image = avatars.get("api/avatars/" + req.param("id") + "/" + req.param("n"));
            if (image == null) throw new Resp.Fail(404, "Not found");
            return Resp.file(image, "image/png");
        });
    }

    /** Gives each employee the HR officer's and the direct manager's contacts ({"id":0} when there is none). */
    private static void link(HrServer s, JsonObject settings) {
        for (JsonObject e : s.store.list("employees")) {
            e.add("hr_data", contact(s.store.get("employees", settings.get("hr_officer_id").getAsInt())));
            JsonElement manager = e.get("manager_id");
            e.add("direct_manager_data", contact(manager == null || manager.isJsonNull() ? null : s.store.get("employees", manager.getAsInt())));
        }
    }

    private static JsonObject contact(JsonObject e) {
        return e == null ? Resp.obj("id", 0) : Resp.obj("id", e.get("id"), "name", e.get("full_name"),
                "contact_work_email", e.get("work_email"), "contact_work_mobile", e.get("mobile"), "avatar", e.get("avatar_mobile"));
    }

    /** The employee's sessions in time order, from the posted actions. */
    static List<Session> sessions(HrServer s, int id, LocalDateTime now) {
        List<JsonObject> logs = s.store.find("attendance_logs", mine(id));
        logs.sort(Comparator.comparing(l -> l.get("at").getAsString()));
        List<Session> sessions = new ArrayList<>();
        Session cur = null;
        for (JsonObject log : logs) {
            String action = log.get("action").getAsString();
            LocalDateTime at = LocalDateTime.parse(log.get("at").getAsString(), TIME);
            if (action.equals("check_in")) sessions.add(cur = new Session());
            if (cur == null || cur.out != null) continue;
            if (action.equals("check_in")) cur.in = at;
            if (cur.breakStart != null && !action.equals("break_in")) {
                cur.breakSeconds += seconds(cur.breakStart, at);
                cur.breakStart = null;
            }
            if (action.equals("break_in")) cur.breakStart = at;
            if (action.equals("check_out")) cur.out = at;
            cur.last = action;
        }
        return sessions;
    }

    /** The last session with the server's current time and the week's and month's hours. */
    private static JsonObject workingHours(HrServer s, int id) {
        LocalDateTime now = LocalDateTime.now();
        List<Session> sessions = sessions(s, id, now);
        Session last = sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
        JsonObject a = Resp.obj("current_time", TIME.format(now),
                "current_week_working_hours", hours(sessions, weekStart(now.toLocalDate(), 0), now.toLocalDate(), now),
                "current_month_working_hours", hours(sessions, now.toLocalDate().withDayOfMonth(1), now.toLocalDate(), now));
        if (last != null) {
            a.addProperty("day", last.in.toLocalDate().toString());
            a.addProperty("check_in", TIME.format(last.in));
            if (last.out != null) a.addProperty("check_out", TIME.format(last.out));
            a.addProperty("break_duration", duration(last.breaks(now)));
            a.addProperty("working_duration", duration(last.work(now)));
            a.addProperty("last_action", last.last);
        }
        return Resp.obj("data", Resp.obj("attributes", a));
    }

    /** "HH:mm:ss" worked in sessions that began between from and to (both days included). */
    private static String hours(List<Session> sessions, LocalDate from, LocalDate to, LocalDateTime now) {
        long total = 0;
        for (Session x : sessions) {
            LocalDate day = x.in.toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) total += x.work(now);
        }
        return duration(total);
    }

    /** Monday of the week that is `back` weeks before the one holding the day. */
    static LocalDate weekStart(LocalDate day, int back) {
        return day.minusWeeks(back).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    static String duration(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    static long seconds(LocalDateTime from, LocalDateTime to) {
        return Duration.between(from, to).getSeconds();
    }

    static Predicate<JsonObject> mine(int id) {
        return r -> String.valueOf(id).equals(StoreRoutes.text(r.get("employee_id")));
    }

    private static JsonElement name(JsonObject e, String field) {
        JsonElement v = e.get(field);
        return v != null && v.isJsonObject() && v.getAsJsonObject().has("name") ? v.getAsJsonObject().get("name") : JsonNull.INSTANCE;
    }

    /** The full address of a path on this server, as the app loads pictures with it. */
    static String address(HrServer s, JsonElement path) {
        String p = StoreRoutes.text(path);
        return p == null || p.startsWith("http") ? p : "http://" + s.domain() + "/" + p;
    }
}
