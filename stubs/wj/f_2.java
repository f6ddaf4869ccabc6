/* Gson under the obfuscated name that the key SDK uses (wj.f_2): i = fromJson, q = toJson. */
package wj;

import com.google.gson.Gson;

public final class f_2 {
    private final Gson gson = new Gson();

    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String q(Object source) {
        return gson.toJson(source);
    }
}
