// Stand-in of the company's HR server, for the app's tests and start: the home screen's data, the
// device token, the company's settings, the alarm lookups, salary slips and the games' can-play.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class HomeRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/home", req -> {
            int me = req.myId();
            Set<Integer> permitted = permissions(req.me());
            JsonObject company = s.seed.getAsJsonObject("company");
            JsonArray buttons = new JsonArray();
            for (JsonElement b : company.getAsJsonArray("home_buttons")) {
                if (permitted.contains(b.getAsJsonObject().get("id").getAsInt())) buttons.add(b);
            }
            String today = Store.now().substring(0, 10);
            JsonArray news = new JsonArray();
            for (JsonObject n : sorted(s.store.list("news"), "created_at", true)) {
                if (news.size() == 6) break;
                JsonObject item = n.deepCopy();
                item.addProperty("photo", url(s, n.get("photo")));
                news.add(item);
            }
            JsonArray slips = new JsonArray();
            List<JsonObject> mine = sorted(s.store.find("salary_slips", r -> owner(r) == me), "salary_date", true);
            if (permitted.contains(5) && !mine.isEmpty()) slips.add(slipSummary(mine.get(0)));
            return Resp.data(Resp.obj("buttons", buttons, "bannar", url(s, company.get("banner")), "news", news,
                    "visits", todaysVisits(s, me, today),
                    "individual_calendar", events(s, "calendar_events", r -> owner(r) == me && date(r).compareTo(today) >= 0),
                    "company_calendar", events(s, "calendar_events", r -> owner(r) == 0 && date(r).compareTo(today) >= 0),
                    "title", company.get("name"), "salary_slip", slips));
        });
        s.route("POST", "/api/fcm_token", req -> {
            JsonObject me = req.me();
            if (!String.valueOf(req.myId()).equals(req.str("employee_id"))) throw new Resp.Fail(403, "Not your account");
            me.addProperty("device_token", req.str("device_token"));
            int count = s.store.find("employees", e -> owner(e, "manager_id") == req.myId()).size();
            return Resp.ok(Resp.obj("count", count));
        });
        s.route("GET", "/api/company_settings", req -> {
            req.me();
            JsonObject settings = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("company").entrySet()) {
                if (e.getKey().startsWith("accessibility_") || e.getKey().startsWith("game_")) settings.add(e.getKey(), e.getValue());
            }
            return Resp.ok(settings);
        });
        s.route("GET", "/api/alarm_types", req -> list(s, req, "alarm_types"));
        s.route("GET", "/api/alarm_severities", req -> list(s, req, "alarm_severities"));
        s.route("GET", "/api/salary_slips/{id}", req -> {
            JsonObject slip = StoreRoutes.found(s.store.get("salary_slips", req.id()));
            if (owner(slip) != req.myId()) throw new Resp.Fail(404, "Not found");
            JsonObject summary = slipSummary(slip);
            JsonObject attributes = Resp.obj("period", Resp.obj("name", slip.get("period")));
            JsonObject items = s.seed.getAsJsonObject("company").getAsJsonObject("salary_items");
            for (String part : new String[]{"additions", "deductions", "info"}) {
                for (JsonElement name : items.getAsJsonArray(part)) {
                    attributes.add(name.getAsString(), value(amount(slip, part, name.getAsString())));
                }
            }
            for (String key : new String[]{"orginal_gross_salary", "total_additions", "total_deduction"}) {
                attributes.add(key, value(summary.get(key).getAsDouble()));
            }
            attributes.add("net_salary", value(summary.get("net_salary_egp").getAsDouble()));
            return Resp.data(Resp.obj("id", slip.get("id"), "attributes", attributes));
        });
        s.route("GET", "/api/games/can_play", req -> {
            boolean canPlay = permissions(req.me()).contains(22);
            return Resp.ok(Resp.obj("can_play", canPlay, "multi_player",
                    canPlay && "multiplayer".equals(StoreRoutes.text(s.seed.getAsJsonObject("company").get("game_type")))));
        });
    }

    private static Resp list(HrServer s, Req req, String coll) {
        req.me();
        JsonArray out = new JsonArray();
        for (JsonObject r : s.store.list(coll)) out.add(r);
        return Resp.ok(out);
    }

    /** The slip as the home screen lists it; the totals are summed from its items. */
    private static JsonObject slipSummary(JsonObject slip) {
        double additions = sum(slip, "additions"), deductions = sum(slip, "deductions");
        double gross = slip.get("orginal_gross_salary").getAsDouble();
        return Resp.obj("id", slip.get("id"), "salary_date", slip.get("salary_date"),
                "currency_abbreviation", slip.get("currency_abbreviation"), "orginal_gross_salary", gross,
                "total_additions", additions, "total_deduction", deductions, "net_salary_egp", gross + additions - deductions);
    }

    private static double sum(JsonObject slip, String part) {
        double total = 0;
        for (Map.Entry<String, JsonElement> e : slip.getAsJsonObject(part).entrySet()) total += e.getValue().getAsDouble();
        return total;
    }

    /** The slip's amount of the item; 0 when the slip has none. */
    private static double amount(JsonObject slip, String part, String name) {
        JsonElement v = slip.has(part) ? slip.getAsJsonObject(part).get(name) : null;
        return v == null ? 0 : v.getAsDouble();
    }

    private static JsonObject value(double v) {
        return Resp.obj("value", v);
    }

    /** The employee's visits planned for today, each by its client's name and its planned date. */
    private static JsonArray todaysVisits(HrServer s, int me, String today) {
        JsonArray out = new JsonArray();
        for (JsonObject v : s.store.find(VisitsRoutes.VISITS, r -> owner(r) == me && today.equals(StoreRoutes.text(r.get("planned_date"))))) {
            JsonObject client = s.store.get(CrmRoutes.CLIENTS, v.get("client_id").getAsInt());
            out.add(Resp.obj("name", client == null ? null : client.get("name"), "planned_start_date", v.get("planned_date")));
        }
        return out;
    }

    private static JsonArray events(HrServer s, String coll, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonObject r : sorted(s.store.find(coll, r -> r.has("planned_start_date") && p.test(r)), "planned_start_date", false)) {
            out.add(r);
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> records, String field, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>(records);
        Comparator<JsonObject> byField = Comparator.comparing(r -> String.valueOf(StoreRoutes.text(r.get(field))));
        out.sort(newestFirst ? byField.reversed() : byField);
        return out;
    }

    private static String date(JsonObject r) {
        return String.valueOf(StoreRoutes.text(r.get("planned_start_date")));
    }

    /** The record's employee id; 0 when it has none (a company-wide record). */
    private static int owner(JsonObject r) {
        return owner(r, "employee_id");
    }

    private static int owner(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    static Set<Integer> permissions(JsonObject employee) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement p : employee.getAsJsonArray("permissions_ids")) ids.add(p.getAsJsonObject().get("id").getAsInt());
        return ids;
    }

    private static String url(HrServer s, JsonElement path) {
        return "http://" + s.domain() + "/" + path.getAsString();
    }
}
