// Stand-in of the company's HR server, for the app's tests and start: employees' visits to CRM clients (planned, open, ended).
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitsRoutes implements Feature {
    static final String VISITS = "visits";

    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/visits/open", req -> {
            List<JsonObject> open = s.store.find(VISITS, v -> of(v, employee(req)) && "open".equals(StoreRoutes.text(v.get("status"))));
            return Resp.data(open.isEmpty() ? null : render(s, open.get(0)));
        });
        s.route("GET", "/api/visits", req -> {
            String status = "true".equals(req.q("planned", "false")) ? "planned" : "ended";
            String order = status.equals("planned") ? "planned_date" : "start_date";
            List<JsonObject> found = s.store.find(VISITS, v -> of(v, employee(req)) && status.equals(StoreRoutes.text(v.get("status"))));
            found.sort((a, b) -> String.valueOf(StoreRoutes.text(b.get(order))).compareTo(String.valueOf(StoreRoutes.text(a.get(order)))));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject v : found) rows.add(render(s, v));
            // The app counts pages from 0.
            return Resp.ok(Store.page(rows, req.qInt("page", 0) + 1, 10));
        });
        s.route("POST", "/api/visits", req -> {
            int me = req.myId();
            if (!s.store.find(VISITS, v -> of(v, me) && "open".equals(StoreRoutes.text(v.get("status")))).isEmpty())
                throw new Resp.Fail(422, "You have an open visit; end it first");
            JsonObject visit = req.str("visit_id") == null ? new JsonObject() : mine(s, req, "planned");
            if (!visit.has("id")) {
                JsonObject client = StoreRoutes.found(req.str("client_id") == null ? null : s.store.get(CrmRoutes.CLIENTS, Integer.parseInt(req.str("client_id"))));
                visit.addProperty("employee_id", me);
                visit.addProperty("client_id", client.get("id").getAsInt());
                s.store.add(VISITS, visit);
            }
            JsonArray contacts = new JsonArray();
            JsonElement ids = req.body.get("contact_ids");
            JsonElement all = s.store.get(CrmRoutes.CLIENTS, visit.get("client_id").getAsInt()).get("contacts");
            if (ids != null && all != null) for (JsonElement c : all.getAsJsonArray()) if (ids.getAsJsonArray().contains(c.getAsJsonObject().get("id"))) contacts.add(c);
            visit.add("contacts", contacts);
            return move(s, req, visit, "open", "start");
        });
        s.route("PATCH", "/api/visits/{id}/end", req -> move(s, req, mine(s, req, "open"), "ended", "end"));
        s.route("PATCH", "/api/visits/{id}", req -> {
            JsonObject visit = mine(s, req, "planned");
            if (req.str("notes") != null) visit.addProperty("notes", req.str("notes"));
            return Resp.data(render(s, visit));
        });
        s.route("DELETE", "/api/visits/{id}", req -> {
            s.store.delete(VISITS, mine(s, req, "planned").get("id").getAsInt());
            return Resp.ok(Resp.obj("success", true));
        });
    }

    /** Puts the visit in the status, noting when and where (fields "start_..." or "end_...") and the notes sent. */
    private static Resp move(HrServer s, Req req, JsonObject visit, String status, String when) {
        visit.addProperty("status", status);
        visit.addProperty(when + "_date", now());
        visit.add(when + "_lat", req.body.get("lat"));
        visit.add(when + "_lng", req.body.get("lng"));
        if (req.str("notes") != null) visit.addProperty("notes", req.str("notes"));
        return Resp.data(render(s, visit));
    }

    private static int employee(Req req) {
        return Integer.parseInt(req.q("employee_id", String.valueOf(req.myId())));
    }

    private static boolean of(JsonObject visit, int employee) {
        return visit.get("employee_id").getAsInt() == employee;
    }

    /** The signed-in employee's visit (id from the path or the body's visit_id) in the status, else 404 or 422. */
    private static JsonObject mine(HrServer s, Req req, String status) {
        int me = req.myId();
        JsonObject visit = StoreRoutes.found(s.store.get(VISITS, Integer.parseInt(req.params.containsKey("id") ? req.param("id") : req.str("visit_id"))));
        if (!of(visit, me)) throw new Resp.Fail(404, "Not found");
        if (!status.equals(StoreRoutes.text(visit.get("status")))) throw new Resp.Fail(422, "The visit is not " + status);
        return visit;
    }

    private static JsonObject render(HrServer s, JsonObject v) {
        JsonObject client = s.store.get(CrmRoutes.CLIENTS, v.get("client_id").getAsInt());
        return Resp.obj("id", v.get("id").getAsString(), "type", "visit", "attributes", Resp.obj(
                "visit_id", v.get("id"), "client_id", v.get("client_id"), "client_name", client == null ? null : client.get("name"),
                "notes", v.get("notes"), "status", v.get("status"), "planned_date", v.get("planned_date"),
                "contacts", v.has("contacts") ? v.get("contacts") : new JsonArray(),
                "visit_date", Resp.obj("start_date", v.get("start_date"), "end_date", v.get("end_date"))));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    }
}
