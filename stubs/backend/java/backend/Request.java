// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/** One incoming request. */
public final class Request {
    /** Upper case, e.g. "GET". */
    public final String method;
    /** Path with duplicate slashes collapsed, URL-decoded, original case (e.g. "/api/Settings/x"). */
    public final String path;
    /** Raw query string without '?', "" when none. */
    public final String rawQuery;
    /** Body as UTF-8 text. */
    public final String body;
    private final Map<String, String> queryMap = new LinkedHashMap<>();
    private JSONObject json;

    Request(String method, String path, String rawQuery, byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.body = new String(body, StandardCharsets.UTF_8);
        parsePairs(this.rawQuery, queryMap);
    }

    /** Query parameter, name case-insensitive, URL-decoded; "" when absent. */
    public String query(String name) {
        String v = queryMap.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v;
    }

    /** Body as a JSON object; {} when empty. */
    public synchronized JSONObject json() {
        if (json != null) return json;
        String t = body.trim();
        try {
            json = t.isEmpty() ? new JSONObject() : new JSONObject(t);
        } catch (Exception e) {
            throw new IllegalArgumentException("Body is not a JSON object: " + body, e);
        }
        return json;
    }

    private static void parsePairs(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq)).toLowerCase(Locale.ROOT);
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (rawQuery.isEmpty() ? "" : "?" + rawQuery);
    }
}
