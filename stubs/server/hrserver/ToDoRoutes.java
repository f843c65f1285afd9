// Stand-in of the company's HR server, for the app's tests and start: the employees' to-do tasks and the form's choices.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class ToDoRoutes implements Feature {
    /** Request field -> the name of the chosen record, and the choice list it comes from. */
    private static final String[][] CHOICES = {{"category_id", "category", "categories"}, {"branch_id", "branch", "branches"},
            {"client_id", "client", "clients"}, {"project_id", "project", "projects"}, {"group_id", "group", "groups"},
            {"task_id", "task", "tasks"}};

    @Override
    public void register(HrServer s) {
        s.route("GET", "/api/todo/choices/{kind}", req -> {
            req.me();
            return Resp.ok(Resp.obj("data", s.store.list("todo_choice_" + req.param("kind"))));
        });
        s.route("GET", "/api/todo/tasks", req -> {
            String me = String.valueOf(req.myId());
            JsonArray out = new JsonArray();
            List<JsonObject> tasks = s.store.find("todo_tasks", t -> me.equals(StoreRoutes.text(t.get("employee_id")))
                    || me.equals(StoreRoutes.text(t.get("assigned_to_id"))));
            for (int i = tasks.size() - 1; i >= 0; i--) out.add(tasks.get(i));
            return Resp.data(out);
        });
        s.route("POST", "/api/todo/tasks", req -> {
            JsonObject task = checked(s, req.body);
            task.remove("id");
            task.addProperty("employee_id", req.myId());
            return Resp.data(s.store.add("todo_tasks", task));
        });
        s.route("PUT", "/api/todo/tasks/{id}", req -> {
            JsonObject task = StoreRoutes.found(s.store.get("todo_tasks", req.id()));
            if (task.get("employee_id").getAsInt() != req.myId()) throw new Resp.Fail(403, "Only the task's owner can edit it");
            JsonObject edit = checked(s, req.body);
            edit.remove("id");
            edit.remove("employee_id");
            return Resp.data(s.store.update("todo_tasks", req.id(), edit));
        });
    }

    /** The task's rules (title, start and due dates, due not before start) and the names of its choices. */
    private static JsonObject checked(HrServer s, JsonObject body) {
        String title = StoreRoutes.text(body.get("title")), start = StoreRoutes.text(body.get("start_date")), due = StoreRoutes.text(body.get("due_to"));
        if (title == null || title.trim().isEmpty()) throw new Resp.Fail(422, "Title is required");
        if (start == null || start.isEmpty() || due == null || due.isEmpty()) throw new Resp.Fail(422, "Start and due dates are required");
        if (due.substring(0, Math.min(10, due.length())).compareTo(start.substring(0, Math.min(10, start.length()))) < 0) {
            throw new Resp.Fail(422, "Due date must be after start date");
        }
        JsonObject task = body.deepCopy();
        for (String[] c : CHOICES) task.add(c[1], choice(s.store.list("todo_choice_" + c[2]), body.get(c[0])));
        JsonObject assignee = body.has("assigned_to_id") && !body.get("assigned_to_id").isJsonNull()
                ? s.store.get("employees", body.get("assigned_to_id").getAsInt()) : null;
        task.add("assigned_to", assignee == null ? null : Resp.obj("id", assignee.get("id"), "name", assignee.get("full_name")));
        return task;
    }

    private static JsonElement choice(List<JsonObject> choices, JsonElement id) {
        for (JsonObject c : choices) if (id != null && !id.isJsonNull() && c.get("id").getAsString().equals(id.getAsString())) return c;
        return null;
    }
}
