// Stand-in of the company's HR server, for the app's tests and start: trainings the employee is invited to, and the answers.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static hrserver.StoreRoutes.found;

public class TrainingRoutes implements Feature {
    @Override
    public void register(HrServer s) {
        // My trainings, each with only my attendee record; status "pending" (answer and status 0) or "history" filters.
        s.route("GET", "/api/trainings", req -> {
            int me = req.myId();
            String status = req.q("status", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject training : s.store.list("trainings")) {
                JsonObject mine = attendee(training, me);
                if (mine == null || (!status.isEmpty() && status.equals("pending") != pending(mine))) continue;
                JsonObject copy = training.deepCopy();
                JsonArray only = new JsonArray();
                only.add(mine);
                copy.add("training_attendees", only);
                out.add(copy);
            }
            JsonObject page = Store.page(out, req.qInt("page", 1), 10);
            page.add("meta", Resp.obj("pagination", Resp.obj("total_pages", page.getAsJsonObject("meta").get("total_pages").getAsString())));
            return Resp.ok(page);
        });
        // Accepting or declining sets my answer and status (1 accepted, 2 declined), once.
        s.route("POST", "/api/trainings/{id}/{answer}", req -> {
            JsonObject mine = attendee(found(s.store.get("trainings", req.id())), req.myId());
            int answer = "accept".equals(req.param("answer")) ? 1 : "decline".equals(req.param("answer")) ? 2 : 0;
            if (mine == null || answer == 0) throw new Resp.Fail(404, "Not found");
            if (!pending(mine)) throw new Resp.Fail(422, "This training is already answered");
            mine.addProperty("answare", answer);
            mine.addProperty("attendee_status", answer);
            return Resp.data(mine);
        });
    }

    private static JsonObject attendee(JsonObject training, int employee) {
        for (JsonElement a : training.getAsJsonArray("training_attendees")) {
            if (a.getAsJsonObject().get("employee_id").getAsInt() == employee) return a.getAsJsonObject();
        }
        return null;
    }

    private static boolean pending(JsonObject attendee) {
        return attendee.get("answare").getAsInt() == 0 && attendee.get("attendee_status").getAsInt() == 0;
    }
}
