// Stand-in of the company's HR server, for the app's tests and start: employees directory, My HR, vacancies and referrals, news.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EmployeesRoutes implements Feature {
    private static final String[] SHOW = {"show_avatar", "show_contact_work_mobile", "show_contact_work_email", "show_facebook",
            "show_twitter", "show_linked_in"};

    @Override
    public void register(HrServer s) {
        // All employees, or the signed-in employee's subordinates (subordinates=true); q filters by name.
        s.route("GET", "/api/employees", req -> {
            String me = String.valueOf(req.myId());
            boolean subordinates = Boolean.parseBoolean(req.q("subordinates", "false"));
            String q = req.q("q", "").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.store.find("employees", e -> (!subordinates || me.equals(StoreRoutes.text(e.get("manager_id"))))
                    && StoreRoutes.text(e.get("full_name")).toLowerCase().contains(q))) out.add(listing(s, e));
            return Resp.ok(Store.page(out, req.qInt("page", 1), 10));
        });
        // HR categories, each with the signed-in employee's requests in it.
        s.route("GET", "/api/my_hr", req -> {
            int me = req.myId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.store.list("hr_categories")) {
                JsonObject category = c.deepCopy();
                category.add("requests", Resp.GSON.toJsonTree(s.store.find("hr_requests", r -> r.get("employee_id").getAsInt() == me
                        && r.get("category_id").getAsInt() == c.get("id").getAsInt())));
                out.add(category);
            }
            return Resp.ok(Store.page(out, req.qInt("page", 1), 10));
        });
        s.route("GET", "/api/vacancies", req -> {
            req.me();
            return Resp.data(Resp.GSON.toJsonTree(s.store.find("vacancies", v -> v.get("open").getAsBoolean())));
        });
        // A referral needs every field and an open vacancy; it is kept with the vacancy and the referring employee.
        s.route("POST", "/api/hr_refer_friends", req -> {
            int me = req.myId();
            JsonElement body = req.body.get("hr_refer_friend");
            if (body == null || !body.isJsonObject()) throw new Resp.Fail(422, "hr_refer_friend is required");
            JsonObject referral = body.getAsJsonObject();
            for (String field : new String[]{"name", "email", "phone", "qualifications", "vacancy_id"}) {
                if (StoreRoutes.text(referral.get(field)) == null || StoreRoutes.text(referral.get(field)).trim().isEmpty())
                    throw new Resp.Fail(422, field + " is required");
            }
            JsonObject vacancy = s.store.get("vacancies", referral.get("vacancy_id").getAsInt());
            if (vacancy == null || !vacancy.get("open").getAsBoolean()) throw new Resp.Fail(422, "The vacancy is not open");
            referral.addProperty("vacancy_id", vacancy.get("id").getAsInt());
            referral.addProperty("referred_by", me);
            return Resp.data(s.store.add("hr_refer_friends", referral));
        });
        s.route("GET", "/api/news", req -> {
            req.me();
            List<JsonObject> news = s.store.list("news");
            news.sort(Comparator.comparing((JsonObject n) -> n.get("created_at").getAsString()).reversed());
            return Resp.data(Resp.GSON.toJsonTree(news));
        });
    }

    /** {"id": "...", "attributes": {...}}: what others may see of the employee; a show flag not set is true. */
    private static JsonObject listing(HrServer s, JsonObject e) {
        JsonObject show = new JsonObject();
        JsonObject own = e.has("show_access_keys") ? e.getAsJsonObject("show_access_keys") : new JsonObject();
        for (String key : SHOW) show.addProperty(key, !own.has(key) || own.get(key).getAsBoolean());
        JsonObject a = Resp.obj("show_access_keys", show, "full_name", e.get("full_name"),
                "avatar_mobile", "http://" + s.domain() + "/" + StoreRoutes.text(e.get("avatar_mobile")),
                "job_job", name(e.get("job_job")), "job_branch", name(e.get("job_branch")), "job_department", name(e.get("department")),
                "direct_manager_name", fullName(s, e.get("manager_id")), "hr_name", fullName(s, e.get("hr_id")),
                "contact_work_mobile", e.get("mobile"), "contact_work_email", e.get("work_email"),
                "last_sign_in_out", Resp.obj("is_out", !e.get("present").getAsBoolean()));
        for (String key : new String[]{"contact_facebook_account", "contact_twitter_account", "contact_linked_in_account"}) {
            a.add(key, e.get(key));
        }
        return Resp.obj("id", e.get("id").getAsString(), "type", "employee", "attributes", a);
    }

    private static String name(JsonElement named) {
        return named == null || !named.isJsonObject() ? null : StoreRoutes.text(named.getAsJsonObject().get("name"));
    }

    private static String fullName(HrServer s, JsonElement id) {
        JsonObject e = id == null || id.isJsonNull() ? null : s.store.get("employees", id.getAsInt());
        return e == null ? null : StoreRoutes.text(e.get("full_name"));
    }
}
