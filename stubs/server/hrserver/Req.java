// Stand-in of the company's HR server, for the app's tests and start: a request as the routes see it.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public final String method;
    public final String path;
    /** Path parameters named in the route pattern, e.g. {id}. */
    public final Map<String, String> params;
    /** Query parameters (last value wins). */
    public final Map<String, String> query;
    /** JSON, form-urlencoded or multipart body; repeated or "name[]" fields become arrays, file parts their file name. */
    public final JsonObject body;
    /** The signed-in employee (the store's live record) or null. */
    public final JsonObject employee;
    public final String token;

    Req(String method, String path, Map<String, String> params, String rawQuery, String contentType, byte[] raw,
        String token, JsonObject employee) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : form(rawQuery).entrySet()) {
            JsonElement v = e.getValue();
            query.put(e.getKey(), v.isJsonArray() ? v.getAsJsonArray().get(v.getAsJsonArray().size() - 1).getAsString() : v.getAsString());
        }
        this.body = body(contentType == null ? "" : contentType, raw);
        this.token = token;
        this.employee = employee;
    }

    /** The signed-in employee; answers 401 when there is none. */
    public JsonObject me() {
        if (employee == null) throw new Resp.Fail(401, "Unauthorized");
        return employee;
    }

    public int myId() {
        return me().get("id").getAsInt();
    }

    public String param(String name) {
        return params.get(name);
    }

    public int id() {
        return Integer.parseInt(params.get("id"));
    }

    public String q(String name, String def) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int qInt(String name, int def) {
        return Integer.parseInt(q(name, String.valueOf(def)));
    }

    /** A body field as a string, or null. */
    public String str(String name) {
        JsonElement v = body.get(name);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static JsonObject body(String type, byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        if (type.startsWith("multipart/")) return multipart(type, raw);
        if (type.contains("json") || (!type.contains("form") && (text.startsWith("{") || text.startsWith("[")))) {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : Resp.obj("data", e);
        }
        return form(text);
    }

    private static JsonObject form(String text) {
        JsonObject o = new JsonObject();
        if (text == null) return o;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            put(o, decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
        }
        return o;
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");

    private static JsonObject multipart(String type, byte[] raw) {
        JsonObject o = new JsonObject();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher m = DISPOSITION.matcher(part.substring(0, head));
            if (!m.find()) continue;
            String value = part.substring(head + 4).replaceAll("\r\n$", "");
            put(o, m.group(1), m.group(2) != null ? m.group(2)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return o;
    }

    private static void put(JsonObject o, String key, String value) {
        boolean many = key.endsWith("[]");
        if (many) key = key.substring(0, key.length() - 2);
        JsonElement old = o.get(key);
        if (old == null && !many) {
            o.addProperty(key, value);
            return;
        }
        JsonArray a = old == null ? new JsonArray() : old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
        if (old != null && !old.isJsonArray()) a.add(old);
        a.add(new JsonPrimitive(value));
        o.add(key, a);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
