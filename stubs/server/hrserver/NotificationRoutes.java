// Stand-in of the company's HR server, for the app's tests and start: notifications and the informer.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotificationRoutes implements Feature {

    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/notifications", req -> {
            int me = req.myId();
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject n : s.store.find("notifications", n -> n.get("employee_id").getAsInt() == me)) items.add(item(s, n));
            Collections.reverse(items);
            return Resp.ok(Store.page(items, req.qInt("page", 1), 10));
        });
        s.route("GET", "/api/notifications/{id}", req -> {
            JsonObject n = StoreRoutes.found(s.store.get("notifications", req.id()));
            if (n.get("employee_id").getAsInt() != req.myId()) throw new Resp.Fail(404, "Not found");
            return Resp.ok(item(s, n));
        });
        // An informer notification to the employees in receiver_ids; each gets it among their notifications.
        s.route("POST", "/api/informer/send", req -> {
            int me = req.myId();
            String title = req.str("title"), message = req.str("message");
            JsonElement ids = req.body.get("receiver_ids");
            if (title == null || title.trim().isEmpty() || message == null || message.trim().isEmpty() || ids == null) {
                throw new Resp.Fail(422, "Title, message and receivers are required");
            }
            JsonArray list = new JsonArray(), receivers = new JsonArray();
            if (ids.isJsonArray()) list = ids.getAsJsonArray();
            else list.add(ids);
            for (JsonElement id : list) {
                StoreRoutes.found(s.store.get("employees", id.getAsInt()));
                receivers.add(Resp.obj("employee_id", id.getAsInt(), "received_at", JsonNull.INSTANCE));
            }
            JsonObject informer = s.store.add("informer_notifications", Resp.obj("sender_id", me, "title", title,
                    "message", message, "sent_at", now(), "receivers", receivers));
            for (JsonElement r : receivers) notify(s, r.getAsJsonObject().get("employee_id").getAsInt(), me, title, message);
            return Resp.data(informer);
        });
        s.route("GET", "/api/informer/{box}", req -> {
            boolean sent = req.param("box").equals("sent");
            int me = req.myId();
            JsonArray items = new JsonArray();
            for (JsonObject i : s.store.find("informer_notifications", i -> sent ? i.get("sender_id").getAsInt() == me : receiver(i, me) != null)) {
                JsonObject sender = s.store.get("employees", i.get("sender_id").getAsInt());
                items.add(Resp.obj("id", i.get("id"), "title", i.get("title"), "message", i.get("message"), "sent_at", i.get("sent_at"),
                        "sender_name", sender == null ? JsonNull.INSTANCE : sender.get("full_name"),
                        "receivers_count", i.getAsJsonArray("receivers").size()));
            }
            return Resp.data(items);
        });
        // Opening a received one marks it received for its sender to see.
        s.route("GET", "/api/informer/received/{id}", req -> {
            JsonObject i = StoreRoutes.found(s.store.get("informer_notifications", req.id()));
            JsonObject mine = StoreRoutes.found(receiver(i, req.myId()));
            if (mine.get("received_at").isJsonNull()) mine.addProperty("received_at", now());
            return Resp.ok(Resp.obj("title", i.get("title"), "message", i.get("message"), "sent_at", i.get("sent_at")));
        });
        s.route("GET", "/api/informer/sent/{id}", req -> {
            JsonObject i = StoreRoutes.found(s.store.get("informer_notifications", req.id()));
            if (i.get("sender_id").getAsInt() != req.myId()) throw new Resp.Fail(404, "Not found");
            JsonArray to = new JsonArray();
            for (JsonElement r : i.getAsJsonArray("receivers")) {
                JsonObject e = s.store.get("employees", r.getAsJsonObject().get("employee_id").getAsInt());
                to.add(Resp.obj("full_name", e.get("full_name"), "received_at", r.getAsJsonObject().get("received_at")));
            }
            return Resp.ok(Resp.obj("notification_details", Resp.obj("title", i.get("title"), "message", i.get("message"),
                    "sent_at", i.get("sent_at")), "send_to_details", to));
        });
    }

    /** Adds a notification for the employee from the sender, or an automatic one when the sender is null. */
    public static JsonObject notify(HrServer s, int employeeId, Integer senderId, String title, String message) {
        return s.store.add("notifications", Resp.obj("employee_id", employeeId, "sender_id", senderId == null ? JsonNull.INSTANCE : senderId,
                "title", title, "message", message, "created_at", now()));
    }

    private static JsonObject item(HrServer s, JsonObject n) {
        JsonElement senderId = n.get("sender_id");
        JsonObject sender = senderId == null || senderId.isJsonNull() ? null : s.store.get("employees", senderId.getAsInt());
        return Resp.obj("id", n.get("id"), "attributes", Resp.obj("title", n.get("title"), "message", n.get("message"),
                "created_at", n.get("created_at"), "employee_data", sender == null ? JsonNull.INSTANCE
                        : Resp.obj("id", sender.get("id"), "full_name", sender.get("full_name"), "avatar_mobile", sender.get("avatar_mobile"))));
    }

    private static JsonObject receiver(JsonObject informer, int employeeId) {
        for (JsonElement r : informer.getAsJsonArray("receivers")) {
            if (r.getAsJsonObject().get("employee_id").getAsInt() == employeeId) return r.getAsJsonObject();
        }
        return null;
    }

    /** The app's date-time form. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    }
}
