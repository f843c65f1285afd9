// Stand-in of the company's HR server, for the app's tests and start: evaluations (employees, skills, ratings, adding and listing).
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static hrserver.StoreRoutes.found;
import static hrserver.StoreRoutes.text;

public class EvaluationRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        // Whom I may evaluate: everybody but me.
        s.route("GET", "/api/evaluations/employees", req -> {
            int me = req.myId();
            return Resp.data(brief(s, s.store.find("employees", e -> e.get("id").getAsInt() != me)));
        });
        s.route("GET", "/api/evaluations/skills", req -> {
            req.me();
            JsonArray out = new JsonArray();
            for (JsonObject skill : s.store.list("skills")) out.add(Resp.obj("skill", skill));
            return Resp.data(out);
        });
        s.route("GET", "/api/evaluations/ratings", req -> {
            req.me();
            return Resp.data(Resp.GSON.toJsonTree(s.store.list("ratings")));
        });
        s.route("POST", "/api/evaluations", req -> {
            JsonObject me = req.me(), employee = found(s.store.get("employees", Integer.parseInt(req.str("employee_id")))),
                    skill = found(s.store.get("skills", Integer.parseInt(req.str("skill_id"))));
            if (employee.get("id").equals(me.get("id"))) throw new Resp.Fail(422, "You cannot evaluate yourself");
            float rating = Float.parseFloat(req.str("rating"));
            if (rating < 0 || rating > 100) throw new Resp.Fail(422, "The rating must be from 0 to 100");
            return Resp.data(s.store.add("evaluations", Resp.obj("evaluator_id", me.get("id"), "evaluator_name", me.get("full_name"),
                    "employee_id", employee.get("id"), "employee_name", employee.get("full_name"), "skill_id", skill.get("id"),
                    "skill_name", skill.get("name"), "rating", rating,
                    "suggestions", req.body.has("suggestions") ? req.body.get("suggestions") : new JsonArray(),
                    "comment", req.str("comment") == null ? "" : req.str("comment"), "keep_it", "true".equals(req.str("keep_it")))));
        });
        // for_me=true: about me, but not those the evaluator kept; else: made by me. Newest first.
        s.route("GET", "/api/evaluations", req -> {
            int me = req.myId();
            boolean forMe = "true".equals(req.q("for_me", "false"));
            List<JsonObject> out = s.store.find("evaluations", r -> forMe
                    ? r.get("employee_id").getAsInt() == me && !r.get("keep_it").getAsBoolean()
                    : r.get("evaluator_id").getAsInt() == me);
            Collections.reverse(out);
            return Resp.data(Resp.GSON.toJsonTree(out));
        });
    }

    /** Employees as {id, full_name, job_job (title), image (address)}. */
    static JsonArray brief(HrServer s, List<JsonObject> employees) {
        JsonArray out = new JsonArray();
        for (JsonObject e : employees) {
            out.add(Resp.obj("id", e.get("id"), "full_name", e.get("full_name"),
                    "job_job", e.has("job_job") ? text(e.getAsJsonObject("job_job").get("name")) : "",
                    "image", "http://" + s.domain() + "/" + text(e.get("avatar_mobile"))));
        }
        return out;
    }
}
