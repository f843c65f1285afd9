// Stand-in of the company's HR server, for the app's tests and start: company, labels, sign-in and files.
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AuthRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/company", req -> Resp.ok(companyAnswer(s)));
        s.route("GET", "/api/labels", req -> {
            JsonElement labels = s.seed.getAsJsonObject("labels").get(req.q("lang_id", "1"));
            return Resp.data(labels == null ? new JsonObject() : labels);
        });
        s.route("POST", "/api/login", req -> {
            String login = req.str("email") == null ? "" : req.str("email").trim();
            for (JsonObject e : s.store.find("employees", e -> (login.equalsIgnoreCase(StoreRoutes.text(e.get("email")))
                    || login.equalsIgnoreCase(StoreRoutes.text(e.get("employee_id"))))
                    && req.str("password") != null && req.str("password").equals(StoreRoutes.text(e.get("password"))))) {
                if (req.str("device_token") != null) e.addProperty("device_token", req.str("device_token"));
                JsonObject answer = companyAnswer(s);
                JsonObject employee = HrServer.open(e);
                // the app shows the signed-in employee's avatar from this address as it is
                if (e.has("avatar_mobile")) employee.addProperty("avatar_mobile", "http://" + s.domain() + "/" + StoreRoutes.text(e.get("avatar_mobile")));
                answer.add("employee", employee);
                answer.add("user", Resp.obj("authentication_token", s.signIn(e.get("id").getAsInt()),
                        "login_first_time", e.has("login_first_time") && e.get("login_first_time").getAsBoolean()));
                return Resp.ok(answer);
            }
            return Resp.error(401, "Invalid email or password");
        });
        s.route("DELETE", "/api/logout", req -> {
            req.me();
            s.tokens.remove(req.token);
            return Resp.ok(Resp.obj("success", true));
        });
        s.route("GET", "/files/{name}", req -> {
            Path p = Paths.get("stubs/files").resolve(Paths.get(req.param("name")).getFileName());
            if (!Files.isRegularFile(p)) throw new Resp.Fail(404, "Not found");
            String type = Files.probeContentType(p);
            return Resp.file(Files.readAllBytes(p), type == null ? "application/octet-stream" : type);
        });
    }

    /** {"company":{...}, "appearance":{...}, "mobile_categories":[...]} */
    private static JsonObject companyAnswer(HrServer s) {
        JsonObject company = s.seed.getAsJsonObject("company").deepCopy();
        return Resp.obj("company", company, "appearance", company.get("appearance"),
                "mobile_categories", s.seed.get("mobile_categories").deepCopy());
    }
}
