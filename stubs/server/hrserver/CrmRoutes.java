// Stand-in of the company's HR server, for the app's tests and start: CRM clients, opportunities and the lists their forms pick from.
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CrmRoutes implements Feature {
    static final String CLIENTS = "crm_clients";
    static final String OPPORTUNITIES = "crm_opportunities";

    @Override
    public void register(HrServer s) {
        named(s, "/api/crm/cities", "crm_cities", req -> r -> true);
        named(s, "/api/crm/client_sources", "crm_client_sources", req -> r -> true);
        named(s, "/api/crm/currencies", "crm_currencies", req -> r -> true);
        named(s, "/api/crm/services_groups", "crm_services_groups", req -> r -> true);
        named(s, "/api/crm/services_groups/{id}/services", "crm_services", req -> r -> req.param("id").equals(StoreRoutes.text(r.get("group_id"))));
        named(s, "/api/crm/opportunity_stages", "crm_opportunity_stages", req -> r -> true);
        named(s, "/api/crm/opportunity_stages/{id}/results", "crm_stage_results", req -> r -> req.param("id").equals(StoreRoutes.text(r.get("stage_id"))));

        s.route("GET", "/api/crm/clients", req -> list(s, req, CLIENTS, "name", r -> true, c -> client(s, c)));
        s.route("GET", "/api/crm/clients/{id}", req -> {
            req.me();
            return Resp.data(client(s, StoreRoutes.found(s.store.get(CLIENTS, req.id()))));
        });
        s.route("POST", "/api/crm/clients", req -> {
            req.me();
            JsonObject c = checkClient(s, req.body.getAsJsonObject("contractor_client"), 0);
            return Resp.data(client(s, s.store.add(CLIENTS, c)));
        });
        s.route("PATCH", "/api/crm/clients/{id}", req -> {
            req.me();
            StoreRoutes.found(s.store.get(CLIENTS, req.id()));
            return Resp.data(client(s, s.store.update(CLIENTS, req.id(), checkClient(s, req.body.getAsJsonObject("contractor_client"), req.id()))));
        });

        s.route("GET", "/api/crm/opportunities", req -> list(s, req, OPPORTUNITIES, "opportunity_name", r -> true, o -> opportunity(s, o)));
        s.route("GET", "/api/crm/opportunities/{id}", req -> {
            req.me();
            return Resp.data(opportunity(s, StoreRoutes.found(s.store.get(OPPORTUNITIES, req.id()))));
        });
        s.route("POST", "/api/crm/opportunities", req -> {
            JsonObject o = req.body.getAsJsonObject("contractor_opportunity");
            o.addProperty("employee_id", req.myId());
            Resp refused = refuseOpportunity(s, o);
            return refused != null ? refused : Resp.data(opportunity(s, s.store.add(OPPORTUNITIES, o)));
        });
        s.route("PATCH", "/api/crm/opportunities/{id}", req -> {
            req.me();
            JsonObject merged = StoreRoutes.found(s.store.get(OPPORTUNITIES, req.id())).deepCopy();
            JsonObject o = req.body.getAsJsonObject("contractor_opportunity");
            // A new stage without a result drops the old stage's result.
            if (o.has("def_opportunity_stage_id") && !o.has("def_opportunity_stage_result_id")
                    && id(o, "def_opportunity_stage_id") != id(merged, "def_opportunity_stage_id")) o.add("def_opportunity_stage_result_id", JsonNull.INSTANCE);
            for (String k : o.keySet()) merged.add(k, o.get(k));
            Resp refused = refuseOpportunity(s, merged);
            return refused != null ? refused : Resp.data(opportunity(s, s.store.update(OPPORTUNITIES, req.id(), o)));
        });
    }

    /** A paged list of {id, attributes: {name}} from the collection, filtered by the path and q. */
    private static void named(HrServer s, String path, String coll, Function<Req, Predicate<JsonObject>> filter) {
        s.route("GET", path, req -> list(s, req, coll, "name", filter.apply(req),
                r -> Resp.obj("id", r.get("id").getAsString(), "attributes", Resp.obj("name", r.get("name")))));
    }

    private static Resp list(HrServer s, Req req, String coll, String nameField, Predicate<JsonObject> filter, Function<JsonObject, JsonObject> render) {
        req.me();
        String q = req.q("q", "").toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.store.find(coll, r -> filter.test(r) && String.valueOf(StoreRoutes.text(r.get(nameField))).toLowerCase().contains(q)))
            rows.add(render.apply(r));
        return Resp.ok(Store.page(rows, req.qInt("page", 1), 10));
    }

    /** The client's fields to store; a missing or taken name or an unknown city or source is refused. */
    private static JsonObject checkClient(HrServer s, JsonObject c, int id) {
        String name = StoreRoutes.text(c.get("name"));
        if (id == 0 && (name == null || name.trim().isEmpty())) throw new Resp.Fail(422, "Name is required");
        if (name != null && !s.store.find(CLIENTS, o -> o.get("id").getAsInt() != id && name.trim().equalsIgnoreCase(StoreRoutes.text(o.get("name")))).isEmpty())
            throw new Resp.Fail(422, "A client with this name already exists");
        if (c.has("def_city_id")) StoreRoutes.found(s.store.get("crm_cities", c.get("def_city_id").getAsInt()));
        if (c.has("client_source_id")) StoreRoutes.found(s.store.get("crm_client_sources", c.get("client_source_id").getAsInt()));
        return c;
    }

    private static JsonObject client(HrServer s, JsonObject c) {
        JsonObject a = c.deepCopy();
        a.remove("id");
        a.add("pos_lat", c.has("pos_lat") ? Resp.GSON.toJsonTree(c.get("pos_lat").getAsString()) : null);
        a.add("pos_lng", c.has("pos_lng") ? Resp.GSON.toJsonTree(c.get("pos_lng").getAsString()) : null);
        a.add("city", Resp.obj("city_name", name(s, "crm_cities", c.get("def_city_id"))));
        a.add("client_source", Resp.obj("client_source", name(s, "crm_client_sources", c.get("client_source_id"))));
        return Resp.obj("id", c.get("id").getAsString(), "type", "contractor_client", "attributes", a);
    }

    /** The server's message when the opportunity cannot be stored: {"base": [message]} with 422, else null. */
    private static Resp refuseOpportunity(HrServer s, JsonObject o) {
        String refusal = null;
        if (StoreRoutes.text(o.get("opportunity_name")) == null || StoreRoutes.text(o.get("opportunity_name")).trim().isEmpty())
            refusal = "Opportunity name is required";
        else if (id(o, "contractor_client_id") == 0 || s.store.get(CLIENTS, id(o, "contractor_client_id")) == null)
            refusal = "Client not found";
        else if (id(o, "def_opportunity_stage_result_id") != 0 && !String.valueOf(id(o, "def_opportunity_stage_id"))
                .equals(StoreRoutes.text(StoreRoutes.found(s.store.get("crm_stage_results", id(o, "def_opportunity_stage_result_id"))).get("stage_id"))))
            refusal = "The stage result does not belong to the opportunity stage";
        return refusal == null ? null : Resp.of(422, Resp.obj("base", new String[]{refusal}, "errors", new String[]{refusal}));
    }

    private static int id(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static JsonObject opportunity(HrServer s, JsonObject o) {
        JsonObject a = Resp.obj("opportunity_name", o.get("opportunity_name"), "note", o.get("note"),
                "client_comment", o.get("client_comment"), "estimated_value", o.get("estimated_value"),
                "estimated_close_date", o.has("estimated_close_date") ? o.get("estimated_close_date").getAsString() + "T00:00:00.000" : null,
                "currency", lookup(s, o, "def_currency_id", "crm_currencies", "currency"),
                "services_group", lookup(s, o, "def_services_group_id", "crm_services_groups", "services_group"),
                "service", lookup(s, o, "def_service_id", "crm_services", "service"),
                "client_source", lookup(s, o, "client_source_id", "crm_client_sources", "client_source"),
                "opportunity_stage", lookup(s, o, "def_opportunity_stage_id", "crm_opportunity_stages", "name"),
                "opportunity_stage_result", lookup(s, o, "def_opportunity_stage_result_id", "crm_stage_results", "opportunity_stage_result"),
                "client_name", Resp.obj("client_id", id(o, "contractor_client_id"), "client_name", name(s, CLIENTS, o.get("contractor_client_id"))));
        return Resp.obj("id", o.get("id").getAsString(), "type", "contractor_opportunity", "attributes", a);
    }

    /** {"id": id or 0, key: its name or null} */
    private static JsonObject lookup(HrServer s, JsonObject o, String field, String coll, String key) {
        return Resp.obj("id", id(o, field), key, name(s, coll, o.get(field)));
    }

    private static JsonElement name(HrServer s, String coll, JsonElement id) {
        JsonObject r = id == null || id.isJsonNull() ? null : s.store.get(coll, id.getAsInt());
        return r == null ? null : r.get("name");
    }
}
