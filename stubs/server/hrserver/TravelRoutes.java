// Stand-in of the company's HR server, for the app's tests and start: travels with their days and day statuses, countries and travel purposes.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;

import static hrserver.StoreRoutes.found;
import static hrserver.StoreRoutes.text;

public class TravelRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/travels/countries", req -> choices(s, req, "countries"));
        s.route("GET", "/api/travels/purposes", req -> choices(s, req, "travel_purposes"));
        s.route("GET", "/api/travels/day_statuses", req -> {
            req.me();
            return Resp.data(Resp.GSON.toJsonTree(s.store.list("travel_day_statuses")));
        });
        // The employee's travels, the latest first.
        s.route("GET", "/api/travels", req -> {
            int me = req.myId();
            List<JsonObject> mine = s.store.find("travels", t -> t.get("employee_id").getAsInt() == me);
            mine.sort((a, b) -> text(b.get("date_from")).compareTo(text(a.get("date_from"))));
            JsonArray out = new JsonArray();
            for (JsonObject t : mine) out.add(item(s, t));
            return Resp.data(out);
        });
        s.route("POST", "/api/travels", req -> save(s, req, new JsonObject()));
        s.route("PUT", "/api/travels/{id}", req -> save(s, req, mine(s, req)));
        s.route("PATCH", "/api/travels/{id}/days/{day_id}", req -> {
            JsonObject day = null;
            for (JsonElement d : days(mine(s, req))) {
                if (d.getAsJsonObject().get("id").getAsString().equals(req.param("day_id"))) day = d.getAsJsonObject();
            }
            found(day);
            if (named(s, "travel_day_statuses", req.body.get("status_id")).isJsonNull()) return base("Choose a valid status");
            day.add("status_id", req.body.get("status_id"));
            return Resp.data(day(s, day));
        });
    }

    /** {"base": [message]}, the travel screens' error answer. */
    private static Resp base(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        return Resp.of(422, Resp.obj("base", messages));
    }

    private static JsonObject mine(HrServer s, Req req) {
        JsonObject t = found(s.store.get("travels", req.id()));
        if (t.get("employee_id").getAsInt() != req.myId()) throw new Resp.Fail(404, "Not found");
        return t;
    }

    /** A page of the collection's records whose name holds q. */
    private static Resp choices(HrServer s, Req req, String coll) {
        req.me();
        String q = req.q("q", "").toLowerCase();
        return Resp.ok(Store.page(s.store.find(coll, r -> text(r.get("name")).toLowerCase().contains(q)), req.qInt("page", 1), 10));
    }

    /** The sent fields over the stored travel (none for a new one), checked and stored; new dates give new days. */
    private static Resp save(HrServer s, Req req, JsonObject old) {
        JsonElement sent = req.body.get("traveling_travel_time");
        if (sent == null || !sent.isJsonObject()) return base("The travel is missing");
        JsonObject t = old.deepCopy();
        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) t.add(e.getKey(), e.getValue());
        }
        t.addProperty("employee_id", req.myId());
        String error = check(s, t);
        if (error != null) return base(error);
        if (!text(t.get("date_from")).equals(text(old.get("date_from"))) || !text(t.get("date_to")).equals(text(old.get("date_to")))) {
            t.remove("days");
            old.remove("days");
        }
        return Resp.data(item(s, old.has("id") ? s.store.update("travels", old.get("id").getAsInt(), t) : s.store.add("travels", t)));
    }

    /** The first broken rule of the travel, or null. */
    private static String check(HrServer s, JsonObject t) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(text(t.get("date_from")));
            to = LocalDate.parse(text(t.get("date_to")));
        } catch (DateTimeParseException | NullPointerException e) {
            return "Travel date and return date are required";
        }
        if (to.isBefore(from)) return "The return date should be after travel date";
        if (named(s, "countries", t.get("def_country_id")).isJsonNull()) return "You must select country";
        if (named(s, "travel_purposes", t.get("def_travel_purpose_id")).isJsonNull()) return "You must select purpose of travel";
        for (JsonObject other : s.store.find("travels", o -> o.get("employee_id").equals(t.get("employee_id")) && !o.get("id").equals(t.get("id")))) {
            if (!from.isAfter(LocalDate.parse(text(other.get("date_to")))) && !to.isBefore(LocalDate.parse(text(other.get("date_from"))))) {
                return "You already have a travel from " + text(other.get("date_from")) + " to " + text(other.get("date_to"));
            }
        }
        return null;
    }

    /** The travel's days, one per date from its travel date to its return date (made when missing). */
    private static JsonArray days(JsonObject t) {
        if (!t.has("days")) {
            JsonArray days = new JsonArray();
            LocalDate to = LocalDate.parse(text(t.get("date_to")));
            for (LocalDate d = LocalDate.parse(text(t.get("date_from"))); !d.isAfter(to); d = d.plusDays(1)) {
                days.add(Resp.obj("id", days.size() + 1, "date", d.toString(), "status_id", JsonNull.INSTANCE));
            }
            t.add("days", days);
        }
        return t.getAsJsonArray("days");
    }

    private static JsonObject day(HrServer s, JsonElement day) {
        JsonObject d = day.getAsJsonObject().deepCopy();
        d.add("status", named(s, "travel_day_statuses", d.get("status_id")));
        return d;
    }

    /** The travel with its country, purpose, next destination and days' statuses. */
    private static JsonObject item(HrServer s, JsonObject t) {
        JsonArray days = new JsonArray();
        for (JsonElement d : days(t)) days.add(day(s, d));
        JsonObject o = t.deepCopy();
        o.add("days", days);
        o.add("def_country", named(s, "countries", t.get("def_country_id")));
        o.add("def_travel_purpose", named(s, "travel_purposes", t.get("def_travel_purpose_id")));
        o.add("next_destination", named(s, "countries", t.get("next_destination_id")));
        return o;
    }

    /** {"id", "name"} of the collection's record with the id, else JSON null. */
    static JsonElement named(HrServer s, String coll, JsonElement id) {
        JsonObject r = id == null || id.isJsonNull() ? null : s.store.get(coll, id.getAsInt());
        return r == null ? JsonNull.INSTANCE : Resp.obj("id", r.get("id"), "name", r.get("name"));
    }
}
