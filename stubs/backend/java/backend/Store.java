// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory data: named collections (JSON arrays of objects) seeded from seed/*.json,
 * plus files (uploaded ones in memory, checked-in ones under files/).
 */
public final class Store {
    private static final Pattern TODAY = Pattern.compile("\\{\\{today(?:([+-])(\\d+))?\\}\\}");

    private final Map<String, JSONArray> collections = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final File filesDir;

    public Store(File baseDir) {
        this.filesDir = new File(baseDir, "files");
        File seedDir = new File(baseDir, "seed");
        File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) return;
        Arrays.sort(seeds);
        for (File f : seeds) {
            try {
                JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                Iterator<String> keys = o.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    JSONArray src = o.getJSONArray(k);
                    JSONArray dst = list(k);
                    for (int i = 0; i < src.length(); i++) dst.put(expand(src.get(i)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Bad seed file " + f + ": " + e.getMessage(), e);
            }
        }
    }

    /** The live array of a collection (created empty when absent). */
    public synchronized JSONArray list(String collection) {
        JSONArray a = collections.get(collection);
        if (a == null) {
            a = new JSONArray();
            collections.put(collection, a);
        }
        return a;
    }

    /** Rows whose key, as a string, equals value ignoring case. */
    public synchronized List<JSONObject> where(String collection, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(collection);
        for (int i = 0; i < a.length(); i++) {
            JSONObject row = a.optJSONObject(i);
            if (row != null && matches(row, key, value)) out.add(row);
        }
        return out;
    }

    /** First row whose key equals value (ignoring case), or null. */
    public synchronized JSONObject find(String collection, String key, String value) {
        List<JSONObject> l = where(collection, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Appends row, setting row[idKey] to (max numeric id in the collection + 1) as a String. */
    public synchronized JSONObject add(String collection, String idKey, JSONObject row) {
        JSONArray a = list(collection);
        long max = 0;
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.optJSONObject(i);
            if (r == null) continue;
            try {
                max = Math.max(max, Long.parseLong(r.optString(idKey, "").trim()));
            } catch (NumberFormatException ignored) {
                // non-numeric id
            }
        }
        try {
            row.put(idKey, String.valueOf(max + 1));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        a.put(row);
        return row;
    }

    /** Removes every row whose key equals value (ignoring case); true if any was removed. */
    public synchronized boolean remove(String collection, String key, String value) {
        JSONArray a = list(collection);
        boolean any = false;
        for (int i = a.length() - 1; i >= 0; i--) {
            JSONObject row = a.optJSONObject(i);
            if (row != null && matches(row, key, value)) {
                a.remove(i);
                any = true;
            }
        }
        return any;
    }

    /** rows[offset .. offset+size), clamped; size <= 0 means all from offset. */
    public static List<JSONObject> page(List<JSONObject> rows, int offset, int size) {
        int from = Math.max(0, Math.min(offset, rows.size()));
        int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        return new ArrayList<>(rows.subList(from, to));
    }

    /** Decodes base64 (a "data:...;base64," prefix is allowed) and keeps it at "/folder/fileName"; returns that path. */
    public synchronized String saveBase64(String folder, String fileName, String base64) {
        String b = base64 == null ? "" : base64;
        int comma = b.indexOf(',');
        if (b.startsWith("data:") && comma > 0) b = b.substring(comma + 1);
        byte[] data = Base64.getMimeDecoder().decode(b);
        String path = "/" + folder + "/" + fileName;
        files.put(key(path), data);
        return normalise(path);
    }

    /** Bytes of an uploaded file or of a file under files/ (case-insensitive path), or null. */
    public synchronized byte[] file(String path) {
        byte[] b = files.get(key(path));
        if (b != null) return b;
        File f = filesDir;
        for (String seg : normalise(path).split("/")) {
            if (seg.isEmpty()) continue;
            if (seg.equals("..") || seg.equals(".")) return null;
            File[] kids = f.listFiles();
            if (kids == null) return null;
            File next = null;
            for (File k : kids) {
                if (k.getName().equalsIgnoreCase(seg)) {
                    next = k;
                    break;
                }
            }
            if (next == null) return null;
            f = next;
        }
        if (!f.isFile()) return null;
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Collapses duplicate slashes and ensures a leading slash. */
    static String normalise(String path) {
        String p = path == null ? "/" : path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    private static String key(String path) {
        return normalise(path).toLowerCase(Locale.ROOT);
    }

    private static boolean matches(JSONObject row, String key, String value) {
        if (!row.has(key) || row.isNull(key)) return value == null;
        return value != null && String.valueOf(row.opt(key)).equalsIgnoreCase(value);
    }

    private static Object expand(Object v) throws JSONException {
        if (v instanceof String) return expandString((String) v);
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            List<String> keys = new ArrayList<>();
            Iterator<String> it = o.keys();
            while (it.hasNext()) keys.add(it.next());
            for (String k : keys) o.put(k, expand(o.get(k)));
            return o;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) a.put(i, expand(a.get(i)));
            return a;
        }
        return v;
    }

    private static String expandString(String s) {
        if (!s.contains("{{")) return s;
        Matcher m = TODAY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            LocalDate d = LocalDate.now();
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(2));
                d = m.group(1).equals("+") ? d.plusDays(n) : d.minusDays(n);
            }
            m.appendReplacement(sb, d.format(DateTimeFormatter.ISO_LOCAL_DATE));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
