// Stand-in of the company's HR server, for the app's tests and start: request types, the employee's requests and the manager's decisions.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Requests are stored in "vacation_requests" with dates "yyyy-MM-dd'T'HH:mm:ss.SSS", status "0"
 * pending, "1" accepted, "2" declined; types in "request_definitions" (balance: days a year,
 * linked_with: the type that must have been accepted first).
 */
public class RequestsRoutes implements Feature {
    private static final String REQUESTS = "vacation_requests", TYPES = "request_definitions";
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/requests_definitions", req -> {
            req.me();
            JsonArray types = new JsonArray();
            for (JsonObject t : s.store.list(TYPES)) types.add(t.deepCopy());
            return Resp.ok(types);
        });
        s.route("GET", "/api/vacation_requests", req -> {
            int me = req.myId();
            return Resp.ok(Store.page(views(s, s.store.find(REQUESTS, r -> r.get("employee_id").getAsInt() == me)), req.qInt("page", 1), 10));
        });
        s.route("GET", "/api/vacation_requests/{id}", req -> {
            JsonObject r = StoreRoutes.found(s.store.get(REQUESTS, req.id()));
            if (r.get("employee_id").getAsInt() != req.myId() && !managerOf(s, req.myId(), r)) throw new Resp.Fail(403, "Not your request");
            return Resp.data(view(s, r));
        });
        s.route("POST", "/api/vacation_requests", req -> save(s, req, new JsonObject()));
        s.route("PATCH", "/api/vacation_requests/{id}", req -> {
            JsonObject r = StoreRoutes.found(s.store.get(REQUESTS, req.id()));
            if (r.get("employee_id").getAsInt() != req.myId()) throw new Resp.Fail(403, "Not your request");
            if (!"0".equals(r.get("status").getAsString())) throw new Resp.Fail(422, "The request is already decided");
            return save(s, req, r);
        });
        s.route("GET", "/api/manager/vacation_requests/{state}", req -> {
            int me = req.myId();
            boolean pending = req.param("state").equals("pending");
            return Resp.ok(Store.page(views(s, s.store.find(REQUESTS, r -> managerOf(s, me, r)
                    && pending == "0".equals(r.get("status_manager").getAsString()))), req.qInt("page", 1), 10));
        });
        s.route("POST", "/api/manager/vacation_requests/{id}/action", req -> {
            JsonObject r = StoreRoutes.found(s.store.get(REQUESTS, req.id()));
            String action = req.str("action");
            if (!managerOf(s, req.myId(), r)) throw new Resp.Fail(403, "Not a request of your team");
            if (!"0".equals(r.get("status_manager").getAsString())) throw new Resp.Fail(422, "The request is already decided");
            if (!"1".equals(action) && !"2".equals(action)) throw new Resp.Fail(422, "Unknown action");
            s.store.update(REQUESTS, r.get("id").getAsInt(), Resp.obj("status", action, "status_manager", action,
                    "status_title", action.equals("1") ? "Accepted" : "Declined"));
            return Resp.data(view(s, r));
        });
        s.route("GET", "/uploads/{name}", req -> {
            byte[] file = StoreRoutes.found(uploads.get(req.param("name")));
            return Resp.file(file, "image/jpeg");
        });
    }

    /** Checks the request against its type's rules and the employee's other requests, then stores it as pending. */
    private Resp save(HrServer s, Req req, JsonObject old) throws ParseException {
        JsonObject me = req.me(), errors = new JsonObject();
        JsonObject type = s.store.get(TYPES, Integer.parseInt(req.str("requests_definition_id")));
        if (type == null) throw new Resp.Fail(422, "Unknown request type");
        SimpleDateFormat day = utc("yyyy-MM-dd");
        String from = req.str("from").substring(0, 10), to = req.str("to").substring(0, 10);
        long span = TimeUnit.MILLISECONDS.toDays(day.parse(to).getTime() - day.parse(from).getTime());
        if (span < 0) error(errors, "to", "must be on or after the start date");
        JsonObject company = s.seed.getAsJsonObject("company");
        double days = span + 1;
        if (span == 0 && "true".equals(req.str("half_day")) && company.get("half_day_request").getAsBoolean()) days = 0.5;
        if (span == 0 && "true".equals(req.str("quarter_day")) && company.get("quarter_day_request").getAsBoolean()) days = 0.25;
        if (is(type, "add_from_and_to") && req.str("start_time") != null && minutes(req.str("end_time")) <= minutes(req.str("start_time"))) {
            error(errors, "end_time", "must be after the start time");
        }
        int oldId = old.has("id") ? old.get("id").getAsInt() : 0;
        double used = 0;
        for (JsonObject r : s.store.find(REQUESTS, r -> r.get("employee_id").equals(me.get("id")) && r.get("id").getAsInt() != oldId
                && !"2".equals(r.get("status").getAsString()))) {
            if (r.get("requests_definition_id").equals(type.get("id"))) used += r.get("number_days").getAsDouble();
            if (r.get("date_from").getAsString().substring(0, 10).compareTo(to) <= 0 && r.get("date_to").getAsString().substring(0, 10).compareTo(from) >= 0) {
                error(errors, "base", "overlaps your request #" + r.get("id").getAsString());
            }
        }
        if (type.has("balance") && used + days > type.get("balance").getAsDouble()) {
            error(errors, "number_days", "exceeds your balance: " + number(type.get("balance").getAsDouble() - used) + " days left");
        }
        if (type.has("linked_with") && s.store.find(REQUESTS, r -> r.get("employee_id").equals(me.get("id"))
                && r.get("requests_definition_id").equals(type.get("linked_with")) && "1".equals(r.get("status").getAsString())).isEmpty()) {
            error(errors, "linked_with", "needs an accepted " + s.store.get(TYPES, type.get("linked_with").getAsInt()).get("name").getAsString() + " request first");
        }
        if (errors.size() > 0) return Resp.of(422, errors);
        JsonObject r = Resp.obj("employee_id", me.get("id"), "requests_definition_id", type.get("id"),
                "date_from", req.str("from") + ":00.000", "date_to", req.str("to") + ":00.000",
                "number_days", number(days), "comment", req.str("comment"), "status", "0", "status_title", "Pending",
                "status_manager", "0", "status_hr", "0");
        if (req.str("start_time") != null) r.addProperty("start_time", req.str("start_time"));
        if (req.str("end_time") != null) r.addProperty("end_time", req.str("end_time"));
        r = oldId == 0 ? s.store.add(REQUESTS, r) : s.store.update(REQUESTS, oldId, r);
        String image = req.str("image");
        if (image != null && image.contains(",")) {
            String name = "request" + r.get("id").getAsString() + "_" + req.str("document_name").replaceAll("[^\\w.-]", "");
            uploads.put(name, Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)));
            r.addProperty("document", "uploads/" + name);
        }
        return Resp.data(view(s, r));
    }

    private static boolean managerOf(HrServer s, int manager, JsonObject request) {
        JsonObject owner = s.store.get("employees", request.get("employee_id").getAsInt());
        return owner != null && owner.has("manager_id") && !owner.get("manager_id").isJsonNull() && owner.get("manager_id").getAsInt() == manager;
    }

    /** Newest first. */
    private static List<JsonObject> views(HrServer s, List<JsonObject> requests) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) out.add(view(s, requests.get(i)));
        return out;
    }

    /** The request with its type (null once the type is deleted), its employee and what the manager may still do. */
    private static JsonObject view(HrServer s, JsonObject r) {
        JsonObject v = r.deepCopy(), owner = s.store.get("employees", r.get("employee_id").getAsInt());
        boolean open = "0".equals(r.get("status_manager").getAsString());
        JsonObject type = s.store.get(TYPES, r.get("requests_definition_id").getAsInt());
        v.add("requests_definition", type == null ? null : type.deepCopy());
        v.add("employee", Resp.obj("id", owner.get("id"), "full_name", owner.get("full_name"), "avatar_mobile", MyInformationRoutes.address(s, owner.get("avatar_mobile"))));
        v.addProperty("approval_hint", open ? "Waiting for your approval" : "Decided");
        v.addProperty("show_buttons", open);
        return v;
    }

    private static boolean is(JsonObject type, String flag) {
        return type.has(flag) && type.get(flag).getAsBoolean();
    }

    /** "hh:mm AM" to minutes of the day; -1 when absent. */
    private static int minutes(String time) throws ParseException {
        if (time == null) return -1;
        return (int) TimeUnit.MILLISECONDS.toMinutes(utc("hh:mm a").parse(time).getTime());
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String number(double days) {
        return BigDecimal.valueOf(days).stripTrailingZeros().toPlainString();
    }

    private static void error(JsonObject errors, String field, String message) {
        if (!errors.has(field)) errors.add(field, new JsonArray());
        errors.getAsJsonArray(field).add(message);
    }
}
