// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import org.json.JSONArray;
import org.json.JSONObject;

/** A response: status, content type and body bytes. */
public final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    /** 200 application/json. Accepts a JSONObject, JSONArray, a Collection (made a JSONArray) or a JSON string. */
    public static Response json(Object jsonObjectOrArray) {
        Object o = jsonObjectOrArray;
        if (o instanceof Collection) o = new JSONArray((Collection<?>) o);
        String s = o == null ? "null" : o.toString();
        return new Response(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 {"Message": msg}. */
    public static Response message(String msg) {
        JSONObject o = new JSONObject();
        try {
            o.put("Message", msg);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return json(o);
    }

    public static Response html(String html) {
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] data) {
        return new Response(200, contentType, data);
    }

    /** Any status; content type is JSON when the body looks like JSON, else text/plain. */
    public static Response status(int code, String body) {
        String b = body == null ? "" : body;
        String t = b.trim();
        String type = t.startsWith("{") || t.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        return new Response(code, type, b.getBytes(StandardCharsets.UTF_8));
    }
}
