/*
 * Part of the stand-in back end (see Server.java): its state, lists of JSON records by name,
 * seeded from stubs/server/seed.json and kept in memory.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Store {

    private final JSONObject state;
    private int nextId = 1000;

    public Store(JSONObject seed) {
        state = seed;
        Long seedNow = seed.getLong("seed_now");
        if (seedNow != null) shiftDates(seed, System.currentTimeMillis() / 1000 - seedNow);
    }

    /**
     * The seed's dates (keys "time" and "*_date", in seconds; 0 means none) are written as of its
     * "seed_now": they move by the same amount so that "now" is the server's start and "today" and
     * "3小时前" stay true.
     */
    private static void shiftDates(Object node, long by) {
        if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) shiftDates(o, by);
        } else if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                boolean date = e.getKey().equals("time") || e.getKey().endsWith("_date");
                if (date && e.getValue() instanceof Number && ((Number) e.getValue()).longValue() != 0) {
                    e.setValue(((Number) e.getValue()).longValue() + by);
                } else {
                    shiftDates(e.getValue(), by);
                }
            }
        }
    }

    public JSONArray list(String name) {
        JSONArray list = state.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            state.put(name, list);
        }
        return list;
    }

    public JSONObject find(String name, String key, Object value) {
        for (Object o : list(name)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(key))) return item;
        }
        return null;
    }

    public List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : list(name)) {
            JSONObject item = (JSONObject) o;
            if (String.valueOf(value).equals(item.getString(key))) found.add(item);
        }
        return found;
    }

    /** Adds the record under a new id in the given key and answers the id. */
    public String add(String name, String idKey, JSONObject item) {
        String id = String.valueOf(nextId++);
        item.put(idKey, id);
        list(name).add(item);
        return id;
    }

    /** A copy of the record without the keys that never leave the server. */
    public static JSONObject shown(JSONObject item, String... hidden) {
        JSONObject copy = item.clone();
        for (String key : hidden) copy.remove(key);
        return copy;
    }
}
