// Stand-in of the company's HR server, for the app's tests and start: password recovery and change, language and privacy.
package hrserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

public class SettingsRoutes implements Feature {
    /** The employee's show-access keys; an unset one is shown. */
    static final String[] SHOW_KEYS = {"show_contact_work_mobile", "show_contact_work_email", "show_twitter", "show_facebook",
            "show_linked_in", "show_contact_work_phone", "show_avatar", "show_my_notification"};
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(HrServer s) {
        // A code is mailed (kept in "sent_emails"); the answer only names the request.
        s.route("POST", "/api/password/forgot/email", req -> {
            JsonObject e = employee(s, "email", req.str("email"), "No employee has this email");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            long token = 1 + (RANDOM.nextLong() & 0xFFFFFFFFFL);
            startReset(s, e, Resp.obj("token", token, "code", code, "verified", false));
            s.store.add("sent_emails", Resp.obj("to", e.get("email"), "subject", "Password reset",
                    "body", "Your verification code is " + code));
            return Resp.ok(Resp.obj("token", token));
        });
        s.route("POST", "/api/password/forgot/national", req -> {
            String wrong = "The login ID, national ID digits or birth date is wrong";
            JsonObject e = employee(s, "employee_id", req.str("employee_login_id"), wrong);
            String digits = req.str("national_id_digits") == null ? "" : req.str("national_id_digits");
            if (digits.length() < 4 || !StoreRoutes.text(e.get("national_id")).endsWith(digits)
                    || !String.valueOf(req.str("birth_date")).equals(StoreRoutes.text(e.get("birth_date")))) {
                throw new Resp.Fail(422, wrong);
            }
            startReset(s, e, Resp.obj("verified", true));
            return Resp.ok(Resp.obj("success", true));
        });
        s.route("POST", "/api/password/forgot/verify", req -> {
            JsonObject reset = reset(s, employee(s, "email", req.str("email"), "No employee has this email"));
            if (reset == null || !StoreRoutes.text(reset.get("token")).equals(req.str("token"))
                    || !StoreRoutes.text(reset.get("code")).equals(req.str("code"))) {
                throw new Resp.Fail(422, "The verification code is wrong");
            }
            reset.addProperty("verified", true);
            return Resp.ok(Resp.obj("success", true));
        });
        s.route("POST", "/api/password/forgot/reset", req -> {
            JsonObject e = employee(s, "true".equals(req.str("is_email")) ? "email" : "employee_id", req.str("employee_login_id"),
                    "No such employee");
            JsonObject reset = reset(s, e);
            if (reset == null || !reset.get("verified").getAsBoolean()) throw new Resp.Fail(403, "The reset was not verified");
            e.addProperty("password", newPassword(req.str("password")));
            s.store.delete("password_resets", reset.get("id").getAsInt());
            return Resp.ok(Resp.obj("success", true));
        });
        s.route("PUT", "/api/employee/password", req -> {
            JsonObject me = req.me();
            if (!String.valueOf(req.str("old_password")).equals(StoreRoutes.text(me.get("password")))) {
                throw new Resp.Fail(422, "Wrong password");
            }
            me.addProperty("password", newPassword(req.str("new_password")));
            me.addProperty("login_first_time", false);
            return Resp.ok(Resp.obj("success", true));
        });
        s.route("PUT", "/api/employee/language", req -> {
            JsonObject me = req.me();
            String lang = String.valueOf(req.str("lang_id"));
            if (!s.seed.getAsJsonObject("labels").has(lang)) throw new Resp.Fail(422, "Unknown language");
            me.addProperty("lang_id", Integer.parseInt(lang));
            return Resp.ok(Resp.obj("success", true));
        });
        s.route("GET", "/api/employee/settings", req -> {
            JsonObject stored = req.me().getAsJsonObject("show_access_keys"), keys = new JsonObject();
            for (String k : SHOW_KEYS) keys.addProperty(k, stored == null || !stored.has(k) || stored.get(k).getAsBoolean());
            return Resp.data(Resp.obj("id", req.myId(), "attributes", Resp.obj("show_access_keys", keys)));
        });
        s.route("PUT", "/api/employee/privacy", req -> {
            JsonObject me = req.me(), keys = new JsonObject();
            for (String k : SHOW_KEYS) keys.addProperty(k, "true".equals(req.str(k)));
            me.add("show_access_keys", keys);
            return Resp.ok(Resp.obj("success", true));
        });
    }

    private static JsonObject employee(HrServer s, String field, String value, String notFound) {
        List<JsonObject> found = s.store.find("employees", e -> value != null && value.trim().equalsIgnoreCase(StoreRoutes.text(e.get(field))));
        if (found.isEmpty()) throw new Resp.Fail(404, notFound);
        return found.get(0);
    }

    /** The employee's one open reset, replacing an earlier one. */
    private static void startReset(HrServer s, JsonObject e, JsonObject reset) {
        JsonObject old = reset(s, e);
        if (old != null) s.store.delete("password_resets", old.get("id").getAsInt());
        reset.add("employee_id", e.get("id"));
        s.store.add("password_resets", reset);
    }

    private static JsonObject reset(HrServer s, JsonObject e) {
        List<JsonObject> found = s.store.find("password_resets", r -> r.get("employee_id").equals(e.get("id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String newPassword(String password) {
        if (password == null || password.trim().length() < 6) throw new Resp.Fail(422, "The password must have at least 6 characters");
        return password;
    }
}
