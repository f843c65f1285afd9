// Stand-in of the company's HR server, for the app's tests and start: named collections of JSON records in memory.
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();

    /** Takes {"coll": [records...], ...}; later ids continue after the seeded ones. */
    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) add(e.getKey(), r.getAsJsonObject());
        }
    }

    /** The collection's records (a copy of the list; the records are live). */
    public synchronized List<JsonObject> list(String coll) {
        return new ArrayList<>(records(coll));
    }

    public synchronized List<JsonObject> find(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(coll)) if (p.test(r)) out.add(r);
        return out;
    }

    /** The record or null. */
    public synchronized JsonObject get(String coll, int id) {
        for (JsonObject r : records(coll)) if (r.get("id").getAsInt() == id) return r;
        return null;
    }

    /** Stores obj, setting "id" (when absent) and "created_at" ("yyyy-MM-dd HH:mm", when absent). */
    public synchronized JsonObject add(String coll, JsonObject obj) {
        int last = lastIds.containsKey(coll) ? lastIds.get(coll) : 0;
        if (!obj.has("id")) obj.addProperty("id", last + 1);
        lastIds.put(coll, Math.max(last, obj.get("id").getAsInt()));
        if (!obj.has("created_at")) obj.addProperty("created_at", now());
        records(coll).add(obj);
        return obj;
    }

    /** Merges partial's fields into the record (not its id); null when there is no such record. */
    public synchronized JsonObject update(String coll, int id, JsonObject partial) {
        JsonObject r = get(coll, id);
        if (r != null) for (Map.Entry<String, JsonElement> e : partial.entrySet()) {
            if (!e.getKey().equals("id")) r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    public synchronized boolean delete(String coll, int id) {
        return records(coll).remove(get(coll, id));
    }

    /** {"data":[...],"meta":{"current_page","per_page","total_pages","total_count"}}; pages count from 1. */
    public static JsonObject page(List<? extends JsonElement> items, int page, int perPage) {
        JsonArray data = new JsonArray();
        int from = Math.max(page - 1, 0) * perPage;
        for (int i = from; i < Math.min(items.size(), from + perPage); i++) data.add(items.get(i));
        return Resp.obj("data", data, "meta", Resp.obj("current_page", page, "per_page", perPage,
                "total_pages", (items.size() + perPage - 1) / perPage, "total_count", items.size()));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private List<JsonObject> records(String coll) {
        return colls.computeIfAbsent(coll, k -> new ArrayList<>());
    }
}
