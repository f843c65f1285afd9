// Stand-in of the company's HR server, for the app's tests and start: time sheets (entries, task types, projects, start and end).
package hrserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static hrserver.StoreRoutes.found;
import static hrserver.StoreRoutes.text;

public class TimeSheetRoutes implements Feature {
    /** Start and end times; entries' dates are "yyyy-MM-dd'T'00:00:00.000". */
    static final String STAMP = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/time_sheets/task_types", req -> list(s, req, "task_types"));
        s.route("GET", "/api/time_sheets/projects", req -> list(s, req, "projects"));
        s.route("GET", "/api/time_sheets/employees", req -> {
            req.me();
            return Resp.data(EvaluationRoutes.brief(s, s.store.list("employees")));
        });
        // An employee's entries (employee_id, default mine), newest first; date "yyyy-MM-dd" and q (task, project, description) filter.
        s.route("GET", "/api/time_sheets", req -> {
            String employee = req.q("employee_id", String.valueOf(req.myId())), date = req.q("date", ""), q = req.q("q", "").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.store.find("time_sheets", r -> employee.equals(text(r.get("employee_id")))
                    && text(r.get("date")).startsWith(date) && (text(r.get("task_type_name")) + " " + text(r.get("project_name"))
                    + " " + text(r.get("description"))).toLowerCase().contains(q))) out.add(0, item(r));
            return Resp.ok(Store.page(out, req.qInt("page", 1), 10));
        });
        s.route("POST", "/api/time_sheets", req -> {
            JsonObject task = pick(s, "task_types", req.str("task_type_id"), "Task type not found");
            return Resp.data(item(s.store.add("time_sheets", Resp.obj("employee_id", req.myId(), "task_type_id", task.get("id"),
                    "task_type_name", task.get("name"), "project_id", JsonNull.INSTANCE, "project_name", "", "date", day(req.str("date")),
                    "time_from", "", "time_to", "", "duration", 0, "is_billable", "false", "description", ""))));
        });
        // Starting (again) records the time and clears the end.
        s.route("POST", "/api/time_sheets/{id}/start", req -> {
            JsonObject r = mine(s, req);
            r.addProperty("time_from", new SimpleDateFormat(STAMP).format(new Date()));
            r.addProperty("time_to", "");
            r.addProperty("duration", 0);
            return Resp.data(item(r));
        });
        // Ending records the time and the duration in hours (whole minutes); a task must be started first.
        s.route("POST", "/api/time_sheets/{id}/end", req -> {
            JsonObject r = mine(s, req);
            if (text(r.get("time_from")).isEmpty()) throw new Resp.Fail(422, "Start the task first");
            Date end = new Date();
            long minutes = Math.round((end.getTime() - new SimpleDateFormat(STAMP).parse(text(r.get("time_from"))).getTime()) / 60000.0);
            r.addProperty("time_to", new SimpleDateFormat(STAMP).format(end));
            r.addProperty("duration", minutes / 60.0);
            return Resp.data(item(r));
        });
        s.route("PUT", "/api/time_sheets/{id}", req -> {
            JsonObject r = mine(s, req), task = pick(s, "task_types", req.str("task_type_id"), "Task type not found");
            boolean noProject = req.str("project_id") == null || req.str("project_id").isEmpty();
            JsonObject project = noProject ? null : pick(s, "projects", req.str("project_id"), "Project not found");
            r.add("task_type_id", task.get("id"));
            r.add("task_type_name", task.get("name"));
            r.add("project_id", noProject ? JsonNull.INSTANCE : project.get("id"));
            r.addProperty("project_name", noProject ? "" : text(project.get("title")));
            r.addProperty("date", day(req.str("date")));
            for (String field : new String[]{"time_from", "time_to", "is_billable", "description"}) {
                r.addProperty(field, req.str(field) == null ? "" : req.str(field));
            }
            r.addProperty("duration", Double.parseDouble(req.str("duration")));
            return Resp.data(item(r));
        });
        s.route("DELETE", "/api/time_sheets/{id}", req -> {
            s.store.delete("time_sheets", mine(s, req).get("id").getAsInt());
            return Resp.ok(Resp.obj("success", true));
        });
    }

    private static Resp list(HrServer s, Req req, String coll) {
        req.me();
        return Resp.data(Resp.GSON.toJsonTree(s.store.list(coll)));
    }

    /** {"id": .., "data": the entry} */
    private static JsonObject item(JsonObject r) {
        return Resp.obj("id", r.get("id"), "data", r);
    }

    /** The signed-in employee's own entry. */
    private static JsonObject mine(HrServer s, Req req) {
        JsonObject r = found(s.store.get("time_sheets", req.id()));
        if (r.get("employee_id").getAsInt() != req.myId()) throw new Resp.Fail(403, "Not your time sheet entry");
        return r;
    }

    private static JsonObject pick(HrServer s, String coll, String id, String missing) {
        JsonObject r = id == null || !id.matches("\\d+") ? null : s.store.get(coll, Integer.parseInt(id));
        if (r == null) throw new Resp.Fail(422, missing);
        return r;
    }

    /** "yyyy-M-d", padded or not, or a full stamp, as "yyyy-MM-dd'T'00:00:00.000". */
    private static String day(String date) throws Exception {
        if (date == null) throw new Resp.Fail(422, "Date is required");
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000").format(new SimpleDateFormat("y-M-d").parse(date));
    }
}
