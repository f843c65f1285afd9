// Stand-in of the company's HR server, for the app's tests and start: plain REST over the store's collections.
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/store/{coll}", req -> {
            int me = req.myId();
            String q = req.q("q", "").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.store.find(req.param("coll"), r -> matches(r, req.query, me)
                    && (q.isEmpty() || contains(r, q)))) out.add(HrServer.open(r));
            return Resp.ok(Store.page(out, req.qInt("page", 1), req.qInt("per_page", 10)));
        });
        s.route("GET", "/api/store/{coll}/{id}", req -> {
            req.me();
            return Resp.data(HrServer.open(found(s.store.get(req.param("coll"), req.id()))));
        });
        s.route("POST", "/api/store/{coll}", req -> {
            JsonObject o = req.body;
            o.remove("id");
            if (!o.has("employee_id")) o.addProperty("employee_id", req.myId());
            return Resp.data(HrServer.open(s.store.add(req.param("coll"), o)));
        });
        Handler update = req -> {
            req.me();
            return Resp.data(HrServer.open(found(s.store.update(req.param("coll"), req.id(), req.body))));
        };
        s.route("PUT", "/api/store/{coll}/{id}", update);
        s.route("PATCH", "/api/store/{coll}/{id}", update);
        s.route("DELETE", "/api/store/{coll}/{id}", req -> {
            req.me();
            found(s.store.delete(req.param("coll"), req.id()) ? true : null);
            return Resp.ok(Resp.obj("success", true));
        });
    }

    static <T> T found(T record) {
        if (record == null) throw new Resp.Fail(404, "Not found");
        return record;
    }

    /** mine=1 keeps the employee's own records; other parameters (but page, per_page, q) must equal the field. */
    private static boolean matches(JsonObject r, Map<String, String> query, int me) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            String k = e.getKey();
            if (k.equals("page") || k.equals("per_page") || k.equals("q")) continue;
            if (k.equals("mine")) {
                if (e.getValue().equals("1") && !String.valueOf(me).equals(text(r.get("employee_id")))) return false;
            } else if (!e.getValue().equals(text(r.get(k)))) return false;
        }
        return true;
    }

    static String text(JsonElement v) {
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static boolean contains(JsonElement e, String q) {
        if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isString() && e.getAsString().toLowerCase().contains(q);
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (contains(x, q)) return true;
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().equals("password") && contains(x.getValue(), q)) return true;
        }
        return false;
    }
}
