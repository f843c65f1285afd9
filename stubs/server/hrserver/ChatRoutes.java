// Stand-in of the company's HR server, for the app's tests and start: the public chat room.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ChatRoutes implements Feature {
    private static final int PAGE = 20;

    @Override
    public void register(HrServer s) {
        // Page 1 holds the newest messages; each page is sent oldest first.
        s.route("GET", "/api/chat/public/messages", req -> {
            req.me();
            List<JsonObject> all = s.store.list("chat_messages");
            int page = req.qInt("page", 1);
            JsonArray out = new JsonArray();
            for (int i = Math.max(0, all.size() - page * PAGE); i < Math.max(0, all.size() - (page - 1) * PAGE); i++) out.add(all.get(i));
            return Resp.ok(out);
        });
        s.route("POST", "/api/chat/public/messages", req -> {
            JsonObject me = req.me();
            JsonObject message = req.body.has("message") ? req.body.getAsJsonObject("message") : new JsonObject();
            String body = StoreRoutes.text(message.get("body"));
            if (body == null || body.trim().isEmpty()) throw new Resp.Fail(422, "Message is empty");
            return Resp.ok(s.store.add("chat_messages", Resp.obj("body", body, "employee", Resp.obj("id", me.get("id"),
                    "full_name", me.get("full_name"), "avatar_mobile", me.get("avatar_mobile")))));
        });
        s.route("POST", "/api/chat/public/messages/{id}/report", req -> {
            StoreRoutes.found(s.store.get("chat_messages", req.id()));
            s.store.add("chat_reports", Resp.obj("message_id", req.id(), "employee_id", req.myId()));
            return Resp.ok(Resp.obj("message", "Message reported to the manager"));
        });
    }
}
