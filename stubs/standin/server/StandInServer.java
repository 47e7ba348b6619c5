// Stand-in for the app's HTTP server and its Aliyun OSS storage on 127.0.0.1 (in memory): entry point, HTTP plumbing and the test-facing API.
package standin.server;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API calls arrive under /api/PATH (PATH as in the Retrofit interfaces; the /api prefix may be
 * left out), OSS calls under /BUCKET/KEY. Usage: {@code StandInServer [port] [--seed]}.
 */
public final class StandInServer {
    public static final String BUCKET = "greasy";

    private final Store store = new Store();
    private final Oss oss = new Oss();
    private final Router router = new Router();
    private Http http;

    private StandInServer() {
        AccountRoutes.register(router, this);
        DynamicRoutes.register(router);
        GalleryRoutes.register(router);
        GiftWalletRoutes.register(router);
        TodoRoutes.register(router);
        LocationNewsListenRoutes.register(router);
        oss.objects.put(BUCKET + "/" + Catalog.GIFT_VIDEO_KEY, Catalog.GIFT_VIDEO);
        Catalog.PICTURES.forEach((key, bytes) -> oss.objects.put(BUCKET + "/" + key, bytes));
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = new Http(port, s::serve);
        return s;
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.port();
    }

    /** The app's API base URL (Retrofit base, ends with '/'). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The OSS endpoint for OSSClient (path-style: objects live at endpoint/BUCKET/key). */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public Oss oss() {
        return oss;
    }

    public Router router() {
        return router;
    }

    /** An account and its paired partner, both signed in (tokens issued), profiles filled. */
    public static final class Seeded {
        public long userId, cpUserId, pairId;
        public String mobile, cpMobile, password, token, cpToken;
    }

    public Seeded seed() {
        return seed("13800000001", "13800000002", "123456");
    }

    public Seeded seed(String mobile, String cpMobile, String password) {
        Seeded d = new Seeded();
        JsonObject a = store.createUser(mobile, password), b = store.createUser(cpMobile, password);
        int i = 0;
        for (JsonObject u : new JsonObject[]{a, b}) {
            u.addProperty("nickName", i == 0 ? "Alex" : "Sam");
            u.addProperty("cpTitle", i == 0 ? "Sam" : "Alex");
            u.addProperty("sex", i == 0 ? "男" : "女");
            u.addProperty("birthday", 631152000000L + i * 86_400_000L * 40);
            u.addProperty("headPic", "avatar/" + Store.num(u, "userId") + ".jpg");
            i++;
        }
        d.userId = Store.num(a, "userId");
        d.cpUserId = Store.num(b, "userId");
        d.pairId = Store.num(store.pair(d.userId, d.cpUserId), "id");
        d.mobile = mobile;
        d.cpMobile = cpMobile;
        d.password = password;
        d.token = store.issueToken(a);
        d.cpToken = store.issueToken(b);
        return d;
    }

    /** The STS answer (AliSts fields) pointing the OSS client at this server. */
    JsonObject sts() {
        return Json.o("key", "ali_sts", "StatusCode", 200, "Bucket", BUCKET, "BucketEndpoint", ossEndpoint(),
                "HttpHost", ossEndpoint() + "/" + BUCKET, "AccessKeyId", "STS.standin" + store.nextId(),
                "AccessKeySecret", "standin-secret", "SecurityToken", "standin-security-token-" + store.nextId(),
                "Expiration", Json.iso(System.currentTimeMillis() + 3_600_000L));
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void serve(Http.Exchange x) throws Exception {
        Map<String, String> q = query(x.rawQuery);
        String path = URLDecoder.decode(x.rawPath.replace("+", "%2B"), "UTF-8").replaceAll("^/+", "");
        String api = path.regionMatches(true, 0, "api/", 0, 4) ? path.substring(4) : path;
        String host = String.valueOf(x.header("Host")).replaceAll(":\\d+$", "");
        boolean virtualHost = host.indexOf('.') > 0 && !host.matches("[\\d.]+") && !host.startsWith("localhost");
        if (virtualHost) {
            oss.handle(x, host.substring(0, host.indexOf('.')), path, q, x.body);
        } else if (router.knows(api)) {
            answerApi(x, api, q, new String(x.body, StandardCharsets.UTF_8));
        } else {
            int slash = path.indexOf('/');
            oss.handle(x, slash < 0 ? path : path.substring(0, slash), slash < 0 ? "" : path.substring(slash + 1), q, x.body);
        }
        if (System.getProperty("standin.trace") != null)
            System.out.println(x.method + " " + x.rawPath + (x.rawQuery == null ? "" : "?" + x.rawQuery) + " -> " + x.status);
    }

    private void answerApi(Http.Exchange x, String api, Map<String, String> q, String body) throws Exception {
        Router.H h = router.find(x.method, api);
        if (h == null) {
            write(x, 405, "text/plain", ("use " + (x.method.equals("GET") ? "POST" : "GET")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = x.header("Authorization");
        if (token == null) token = x.header("token");
        token = token == null ? "" : token.replaceFirst("^Bearer\\s+", "").trim();
        Long authUid = token.isEmpty() ? Long.valueOf(0) : store.tokens.get(token);
        if (authUid == null) {
            write(x, 401, "text/plain", "unknown token".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object r = h.handle(new Router.Req(store, x.method, api, q, body, authUid));
        Router.Res res = r instanceof Router.Res ? (Router.Res) r : Router.ok(r);
        if (res.status != 200) {
            write(x, res.status, "text/plain", String.valueOf(res.msg).getBytes(StandardCharsets.UTF_8));
            return;
        }
        write(x, 200, res.raw != null ? res.rawType : "application/json; charset=UTF-8", Router.render(store, res));
    }

    private static void write(Http.Exchange x, int status, String type, byte[] b) {
        x.out.put("Content-Type", type);
        x.send(status, b);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    /** {@code StandInServer [port] [--seed]}: serves until killed; prints the URLs (and the seeded account). */
    public static void main(String[] args) throws Exception {
        int port = 8080;
        boolean seed = false;
        for (String a : args) {
            if (a.equals("--seed")) seed = true;
            else port = Integer.parseInt(a);
        }
        StandInServer s = start(port);
        System.out.println("API base URL (greasy.baseUrl):     " + s.baseUrl());
        System.out.println("OSS endpoint (greasy.ossEndpoint): " + s.ossEndpoint() + "  bucket " + BUCKET);
        if (seed) {
            Seeded d = s.seed();
            System.out.println("seeded user " + d.userId + " mobile " + d.mobile + " password " + d.password + " token " + d.token);
            System.out.println("seeded partner " + d.cpUserId + " mobile " + d.cpMobile + " password " + d.password + " token " + d.cpToken);
        }
        s.store.verbose = true;
        Thread.currentThread().join();
    }
}
