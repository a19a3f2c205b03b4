package com.garronex.infra.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.garronex.MyApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small key-value store for lists of plain objects (public fields, e.g. PofInfo, VofInfo). Values
 * are kept in memory and written as JSON to the SharedPreferences file "kv", each as
 * {"class" (element class), "json"}, so they survive a restart. org.json.JSONObject items are
 * written as their own JSON text.
 */
public class KVStorage {

    private static final String PREFS_NAME = "kv";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new JSONObjectAdapter())
            .create();

    private static final Map<String, Object> cache = new HashMap<>();

    public static synchronized Object get(String key, Object def) {
        Object value;
        if (cache.containsKey(key)) {
            value = cache.get(key);
        } else {
            value = decode(prefs().getString(key, null));
            cache.put(key, value);
        }
        return value == null ? def : value;
    }

    public static synchronized void put(String key, Object value) {
        cache.put(key, value);
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, encode((List<?>) value));
        }
        editor.commit();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The class is null when the list holds no item (it then reads back as an empty list). */
    private static String encode(List<?> list) {
        String type = null;
        for (Object item : list) {
            if (item != null) {
                type = item.getClass().getName();
                break;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("class", type);
        record.addProperty("json", GSON.toJson(list));
        return record.toString();
    }

    private static Object decode(String stored) {
        if (stored == null) return null;
        JsonObject record = JsonParser.parseString(stored).getAsJsonObject();
        if (record.get("class").isJsonNull()) {
            return new ArrayList<>();
        }
        try {
            Class<?> type = Class.forName(record.get("class").getAsString());
            return GSON.fromJson(record.get("json").getAsString(), TypeToken.getParameterized(List.class, type).getType());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Stored class not found: " + record.get("class"), e);
        }
    }

    /** Writes a JSONObject as its JSON text and reads it back from that text. */
    private static class JSONObjectAdapter extends TypeAdapter<JSONObject> {
        @Override
        public void write(JsonWriter out, JSONObject value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.toString());
            }
        }

        @Override
        public JSONObject read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return new JSONObject(JsonParser.parseReader(in).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
