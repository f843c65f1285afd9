// Stand-in of the company's HR server, for the app's tests and start: a route's answer.
package hrserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Resp {
    static final Gson GSON = new Gson();
    public final int status;
    public final JsonElement json;
    public final byte[] bytes;
    public final String type;

    private Resp(int status, JsonElement json, byte[] bytes, String type) {
        this.status = status;
        this.json = json;
        this.bytes = bytes;
        this.type = type;
    }

    public static Resp of(int status, JsonElement json) {
        return new Resp(status, json, null, "application/json; charset=utf-8");
    }

    public static Resp ok(JsonElement json) {
        return of(200, json);
    }

    /** {"data": json} */
    public static Resp data(JsonElement json) {
        return ok(obj("data", json));
    }

    public static Resp file(byte[] bytes, String type) {
        return new Resp(200, null, bytes, type);
    }

    /** {"errors": [message]} with the status */
    public static Resp error(int status, String message) {
        JsonArray errors = new JsonArray();
        errors.add(message);
        return of(status, obj("errors", errors));
    }

    /** A JSON object from key, value pairs; values go through Gson. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Thrown by a handler to answer the status with {"errors": [message]}. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
