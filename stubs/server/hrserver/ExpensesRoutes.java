// Stand-in of the company's HR server, for the app's tests and start: expenses, their currencies, categories and clients, and the manager's approval.
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static hrserver.StoreRoutes.found;
import static hrserver.StoreRoutes.text;
import static hrserver.TravelRoutes.named;

public class ExpensesRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/currencies", req -> {
            req.me();
            return Resp.data(Resp.GSON.toJsonTree(s.store.list("currencies")));
        });
        s.route("GET", "/api/currencies/{id}", req -> {
            req.me();
            return Resp.data(found(s.store.get("currencies", req.id())));
        });
        s.route("GET", "/api/expenses_categories", req -> {
            req.me();
            return Resp.ok(Store.page(s.store.list("expenses_categories"), 1, Integer.MAX_VALUE));
        });
        // A page of the company's clients whose name holds q.
        s.route("GET", "/api/clients", req -> {
            req.me();
            String q = req.q("q", "").toLowerCase();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : s.store.find("crm_clients", c -> text(c.get("name")).toLowerCase().contains(q))) {
                out.add(named(s, "crm_clients", c.get("id")));
            }
            return Resp.ok(Store.page(out, req.qInt("page", 1), 10));
        });
        // The employee's expenses, the latest first.
        s.route("GET", "/api/expenses", req -> {
            int me = req.myId();
            return Resp.data(Resp.GSON.toJsonTree(items(s, s.store.find("expenses", e -> e.get("employee_id").getAsInt() == me))));
        });
        s.route("GET", "/api/expenses/{id}", req -> Resp.data(item(s, mine(s, req))));
        s.route("POST", "/api/expenses", req -> {
            JsonObject e = merge(new JsonObject(), req);
            e.addProperty("employee_id", req.myId());
            e.addProperty("status", "pending");
            e.addProperty("paid", 0);
            return Resp.data(item(s, s.store.add("expenses", checked(s, e))));
        });
        s.route("PUT", "/api/expenses/{id}", req -> {
            JsonObject old = unpaid(mine(s, req), "Can Not Update Expense After Paid!");
            return Resp.data(item(s, s.store.update("expenses", req.id(), checked(s, merge(old.deepCopy(), req)))));
        });
        s.route("DELETE", "/api/expenses/{id}", req -> {
            s.store.delete("expenses", unpaid(mine(s, req), "Can Not Delete Expense After Paid!").get("id").getAsInt());
            return Resp.ok(Resp.obj("success", true));
        });
        // The pending expenses of the manager's employees, the latest first.
        s.route("GET", "/api/expenses_approval", req -> {
            int me = req.myId();
            return Resp.ok(Store.page(items(s, s.store.find("expenses", e -> "pending".equals(text(e.get("status"))) && managedBy(s, e, me))),
                    req.qInt("page", 1), 10));
        });
        // The manager approves or rejects a pending expense of one of the manager's employees.
        s.route("POST", "/api/expenses_approval/{id}", req -> {
            JsonObject e = found(s.store.get("expenses", req.id()));
            if (!managedBy(s, e, req.myId())) throw new Resp.Fail(403, "Only the employee's manager decides on this expense");
            if (!"pending".equals(text(e.get("status")))) throw new Resp.Fail(422, "This expense is already " + text(e.get("status")));
            String status = req.q("status", "");
            if (!status.equals("approved") && !status.equals("rejected")) throw new Resp.Fail(422, "Unknown decision");
            e.addProperty("status", status);
            e.addProperty("decided_by", req.myId());
            e.addProperty("decided_at", Store.now());
            return Resp.data(item(s, e));
        });
    }

    private static JsonObject mine(HrServer s, Req req) {
        JsonObject e = found(s.store.get("expenses", req.id()));
        if (e.get("employee_id").getAsInt() != req.myId()) throw new Resp.Fail(404, "Not found");
        return e;
    }

    private static JsonObject unpaid(JsonObject e, String message) {
        if (e.get("paid").getAsInt() != 0) throw new Resp.Fail(422, message);
        return e;
    }

    private static boolean managedBy(HrServer s, JsonObject e, int manager) {
        JsonObject employee = s.store.get("employees", e.get("employee_id").getAsInt());
        return employee != null && String.valueOf(manager).equals(text(employee.get("manager_id")));
    }

    /** The sent expense's fields (not its paid flag) over e. */
    private static JsonObject merge(JsonObject e, Req req) {
        JsonElement sent = req.body.get("expenses_transaction");
        if (sent == null || !sent.isJsonObject()) throw new Resp.Fail(422, "The expense is missing");
        for (Map.Entry<String, JsonElement> f : sent.getAsJsonObject().entrySet()) {
            if (!f.getValue().isJsonNull() && !f.getKey().equals("paid")) e.add(f.getKey(), f.getValue());
        }
        return e;
    }

    /** The expense, when it breaks none of the rules. */
    private static JsonObject checked(HrServer s, JsonObject e) {
        double amount;
        try {
            amount = Double.parseDouble(text(e.get("amount")));
        } catch (NumberFormatException | NullPointerException x) {
            throw new Resp.Fail(422, "The amount data is required");
        }
        if (amount <= 0) throw new Resp.Fail(422, "The amount data must be greater than 0");
        if (text(e.get("payee")) == null || text(e.get("payee")).trim().isEmpty()) throw new Resp.Fail(422, "The merchant data is required");
        try {
            LocalDate.parse(text(e.get("date")));
        } catch (DateTimeParseException | NullPointerException x) {
            throw new Resp.Fail(422, "The date is required");
        }
        if (named(s, "currencies", e.get("def_currency_id")).isJsonNull()) throw new Resp.Fail(422, "You must enter Currency");
        if (named(s, "expenses_categories", e.get("expenses_category_id")).isJsonNull()) throw new Resp.Fail(422, "You must enter category");
        if (named(s, "crm_clients", e.get("contractor_client_id")).isJsonNull()) throw new Resp.Fail(422, "You must enter Client");
        if (!"1".equals(text(e.get("payment"))) && !"2".equals(text(e.get("payment")))) throw new Resp.Fail(422, "You must enter Payment");
        return e;
    }

    /** The expense with its currency, category, client and employee, without the photo's data. */
    private static JsonObject item(HrServer s, JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("photo");
        o.add("currency", named(s, "currencies", e.get("def_currency_id")));
        o.add("category", named(s, "expenses_categories", e.get("expenses_category_id")));
        o.add("client", named(s, "crm_clients", e.get("contractor_client_id")));
        JsonObject employee = s.store.get("employees", e.get("employee_id").getAsInt());
        o.add("employee", employee == null ? null : Resp.obj("id", employee.get("id"), "name", employee.get("full_name")));
        return o;
    }

    /** The expenses as items, the latest date first, then the latest stored first. */
    private static List<JsonObject> items(HrServer s, List<JsonObject> expenses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : expenses) out.add(item(s, e));
        out.sort((a, b) -> {
            int byDate = text(b.get("date")).compareTo(text(a.get("date")));
            return byDate != 0 ? byDate : b.get("id").getAsInt() - a.get("id").getAsInt();
        });
        return out;
    }
}
