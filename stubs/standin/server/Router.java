// Stand-in server: the route table (method + path -> handler), the request view handlers read, and the BaseResult envelope.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Router {

    /** One endpoint. Returns the BaseResult data (wrapped with code 100), or a {@link Res}. */
    public interface H {
        Object handle(Req q) throws Exception;
    }

    /** An answer: BaseResult(code, data, msg), or raw bytes (no envelope), or an HTTP status. */
    public static final class Res {
        public final int code;
        public final String msg;
        public final Object data;
        public final byte[] raw;
        public final String rawType;
        public final int status;

        Res(int code, String msg, Object data, byte[] raw, String rawType, int status) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.raw = raw;
            this.rawType = rawType;
            this.status = status;
        }
    }

    public static Res ok(Object data) {
        return new Res(100, "操作成功", data, null, null, 200);
    }

    public static Res fail(int code, String msg) {
        return new Res(code, msg, null, null, null, 200);
    }

    /** code 99: the operation could not be done (bad id, not allowed, not enough balance...). */
    public static Res fail(String msg) {
        return fail(99, msg);
    }

    public static Res raw(byte[] body, String type) {
        return new Res(0, null, null, body, type, 200);
    }

    public static Res status(int status, String msg) {
        return new Res(0, msg, null, null, null, status);
    }

    /** The parsed request as handlers see it. */
    public static final class Req {
        public final Store s;
        public final String method, path, body;
        public final Map<String, String> query;
        /** User id of the token sent in the Authorization header, 0 if none was sent. */
        public final long authUid;

        Req(Store s, String method, String path, Map<String, String> query, String body, long authUid) {
            this.s = s;
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authUid = authUid;
        }

        public String s(String k) {
            String v = query.get(k);
            return v == null ? "" : v;
        }

        public long l(String k) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int i(String k) {
            return (int) l(k);
        }

        public boolean b(String k) {
            return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k));
        }

        public JsonElement json() {
            return body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        }

        public JsonObject obj() {
            JsonElement e = json();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public JsonArray arr() {
            JsonElement e = json();
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    private final Map<String, H> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Router get(String path, H h) {
        routes.put("GET " + path, h);
        return this;
    }

    public Router post(String path, H h) {
        routes.put("POST " + path, h);
        return this;
    }

    /** The handler for method and path (path relative to the API base, without a leading '/'). */
    public H find(String method, String path) {
        return routes.get(method + " " + path);
    }

    public boolean knows(String path) {
        return routes.containsKey("GET " + path) || routes.containsKey("POST " + path);
    }

    public int size() {
        return routes.size();
    }

    public java.util.Set<String> keys() {
        return routes.keySet();
    }

    /** The bytes and content type of an answer. */
    static byte[] render(Store s, Res r) {
        if (r.raw != null) return r.raw;
        JsonObject o = new JsonObject();
        o.addProperty("code", r.code);
        o.add("data", r.data == null ? null : Store.out(r.data instanceof JsonElement ? (JsonElement) r.data : s.gson.toJsonTree(r.data)));
        o.addProperty("msg", r.msg);
        return s.gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Page p (1-based; 0 or less is the first) of size n from list. */
    public static <T> List<T> page(List<T> list, int p, int n) {
        if (n <= 0) n = 20;
        int from = Math.max(0, (Math.max(p, 1) - 1) * n);
        if (from >= list.size()) return list.subList(0, 0);
        return list.subList(from, Math.min(list.size(), from + n));
    }
}
