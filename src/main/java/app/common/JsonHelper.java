/*
 * Process-wide singleton around one Gson instance, so every caller converts objects to and from
 * JSON with the same default Gson settings.
 */
package app.common;

import com.google.gson.Gson;

public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
