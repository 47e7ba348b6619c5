// Stand-in server: the in-memory store behind every endpoint (accounts, pairs, records as JSON in the app's field names).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Records are kept as JsonObjects with the app's JSON names. Keys starting with '_' are the
 * store's own (owner, pair, password...) and are stripped from every answer. Each record carries
 * "_owner" (user id) and "_pair" (the pair id it was made in, 0 when unpaired): a user sees the
 * records of the current pair, plus their own records made while unpaired; hisId selects a past pair.
 */
public final class Store {
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    /**
     * table name -> id -> record. Tables: user, pair, paircode, post (comments in its msgList), category, missyou,
     * todo, weather, album, media (comments in msgItems), group (recalls), musicfav, listen, notice, location,
     * locevent, locmsg, chat, rose, giftrec, order, bill, invite, feedback, feedbackcode, report, pushtoken, share.
     */
    private final Map<String, Map<Long, JsonObject>> tables = new ConcurrentHashMap<>();
    /** token -> user id */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** mobile -> last SMS code issued */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** catalogs the app reads (gift list, recharge packages, VIP plans, ...): name -> entries. */
    public final Map<String, JsonElement> catalog = new ConcurrentHashMap<>();

    /** When set (by main), issued SMS codes are printed to stdout. */
    public volatile boolean verbose;

    public Store() {
        Catalog.fill(this);
    }

    // ---- tables -------------------------------------------------------------------------------

    public Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Adds rec to table under a new id written to idKey; sets _owner and _pair. */
    public synchronized JsonObject add(String name, long owner, String idKey, JsonObject rec) {
        long id = nextId();
        rec.addProperty(idKey, id);
        rec.addProperty("_id", id);
        rec.addProperty("_owner", owner);
        rec.addProperty("_pair", pairId(owner));
        rec.addProperty("_time", System.currentTimeMillis());
        table(name).put(id, rec);
        return rec;
    }

    public JsonObject get(String name, long id) {
        return table(name).get(id);
    }

    public JsonObject remove(String name, long id) {
        return table(name).remove(id);
    }

    /** All records of a table matching p, newest first. */
    public List<JsonObject> find(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (table(name)) {
            for (JsonObject o : table(name).values()) if (p.test(o)) out.add(o);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "_id")).reversed());
        return out;
    }

    /** Records seen by uid: hisId == 0 the current view, else those of past pair hisId. */
    public List<JsonObject> seen(String name, long uid, long hisId) {
        return find(name, o -> visible(o, uid, hisId));
    }

    public boolean visible(JsonObject o, long uid, long hisId) {
        long owner = num(o, "_owner"), pair = num(o, "_pair");
        if (hisId > 0) return pair == hisId && inPair(hisId, uid);
        long cur = pairId(uid);
        if (cur != 0 && pair == cur) return true;
        return owner == uid && pair == 0;
    }

    // ---- accounts and pairs -------------------------------------------------------------------

    public JsonObject user(long uid) {
        return get("user", uid);
    }

    public JsonObject userByMobile(String mobile) {
        List<JsonObject> l = find("user", u -> mobile != null && mobile.equals(str(u, "userAccount")) && num(u, "accountState") >= 0);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized JsonObject createUser(String mobile, String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("userAccount", mobile);
        u.addProperty("accountState", 0);
        u.addProperty("cpUserId", 0);
        u.addProperty("token", "");
        u.addProperty("cpTitle", "");
        u.addProperty("headPic", "");
        u.addProperty("nickName", "");
        u.add("birthday", null);
        u.addProperty("sex", "");
        u.addProperty("syncState", 0);
        u.addProperty("realName", "");
        u.addProperty("flag", 0);
        u.addProperty("_pwd", pwd == null ? "" : pwd);
        u.addProperty("_roses", 0L);
        u.addProperty("_money", "0.00");
        u.addProperty("_locate", true);
        long id = nextId();
        u.addProperty("userId", id);
        u.addProperty("_id", id);
        u.addProperty("_owner", id);
        u.addProperty("_pair", 0);
        table("user").put(id, u);
        return u;
    }

    /** Issues a new token (48 hex characters; the client slices characters 24..31 of it). */
    public String issueToken(JsonObject u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String t = sb.toString();
        tokens.put(t, num(u, "userId"));
        u.addProperty("token", t);
        return t;
    }

    public String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        if (verbose) System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True once when code matches the last one issued to mobile. */
    public boolean useSmsCode(String mobile, String code) {
        return mobile != null && code != null && smsCodes.remove(mobile, code);
    }

    public int randomDigits(int n) {
        int lo = (int) Math.pow(10, n - 1);
        return lo + random.nextInt(9 * lo);
    }

    public long cp(long uid) {
        JsonObject u = user(uid);
        return u == null ? 0 : num(u, "cpUserId");
    }

    /** Id of uid's current pair, 0 when unpaired. */
    public long pairId(long uid) {
        JsonObject u = user(uid);
        return u == null ? 0 : num(u, "_curPair");
    }

    public boolean inPair(long pairId, long uid) {
        JsonObject p = get("pair", pairId);
        return p != null && (num(p, "a") == uid || num(p, "b") == uid);
    }

    public synchronized JsonObject pair(long a, long b) {
        JsonObject p = new JsonObject();
        p.addProperty("a", a);
        p.addProperty("b", b);
        p.addProperty("startTime", System.currentTimeMillis());
        p.addProperty("endTime", 0L);
        long id = nextId();
        p.addProperty("id", id);
        p.addProperty("_id", id);
        p.addProperty("_owner", a);
        p.addProperty("_pair", id);
        table("pair").put(id, p);
        for (long[] x : new long[][]{{a, b}, {b, a}}) {
            JsonObject u = user(x[0]);
            u.addProperty("cpUserId", x[1]);
            u.addProperty("_curPair", id);
            u.addProperty("accountState", 5); // the app reads 5 as paired
        }
        return p;
    }

    public synchronized boolean unpair(long uid) {
        long pid = pairId(uid);
        if (pid == 0) return false;
        JsonObject p = get("pair", pid);
        p.addProperty("endTime", System.currentTimeMillis());
        for (long x : new long[]{num(p, "a"), num(p, "b")}) {
            JsonObject u = user(x);
            u.addProperty("cpUserId", 0);
            u.addProperty("_curPair", 0);
            u.addProperty("accountState", 0);
        }
        return true;
    }

    // ---- roses and money: every change writes a bill ----------------------------------------

    public long roses(long uid) {
        return num(user(uid), "_roses");
    }

    public java.math.BigDecimal money(long uid) {
        return new java.math.BigDecimal(str(user(uid), "_money"));
    }

    /** Adds delta roses (negative to spend) and writes a bill; false if the balance is too low. */
    public synchronized boolean changeRoses(long uid, long delta, String billName) {
        JsonObject u = user(uid);
        if (u == null || roses(uid) + delta < 0) return false;
        u.addProperty("_roses", roses(uid) + delta);
        JsonObject bill = new JsonObject();
        bill.addProperty("billName", billName);
        bill.addProperty("iconUrl", "");
        bill.addProperty("plus", delta >= 0 ? 1 : 0);
        bill.addProperty("nvals", Math.abs(delta));
        bill.addProperty("blance", roses(uid));
        bill.addProperty("_kind", "玫瑰");
        add("bill", uid, "id", bill);
        return true;
    }

    /** Sets a user's rose balance directly: for tests and seeding only. */
    public void setRoses(long uid, long roses) {
        user(uid).addProperty("_roses", roses);
    }

    // ---- notices to a user -------------------------------------------------------------------

    /** type 0 system, 1 message, 2 rose/gift; mtype 0 post, 1 media, 2 location, 3 gift, 4 miss-you, 5 invite, 6 assets. */
    public JsonObject notify(long to, long from, int type, int mtype, long dataId, long gid, String title, String msg, String dataPic) {
        if (to == 0 || user(to) == null) return null;
        JsonObject f = user(from);
        JsonObject n = new JsonObject();
        n.addProperty("nickName", f == null ? "" : str(f, "nickName"));
        n.addProperty("headPic", f == null ? "" : str(f, "headPic"));
        n.addProperty("msgTitle", title);
        n.addProperty("msg", msg);
        n.addProperty("rstate", 1); // the app reads 0 as read
        n.addProperty("msgType", 0);
        n.addProperty("type", type);
        n.addProperty("vlen", 0);
        n.addProperty("mtype", mtype);
        n.addProperty("gid", gid);
        n.addProperty("dataId", dataId);
        n.addProperty("dataPic", dataPic);
        n.addProperty("ptime", Json.date(System.currentTimeMillis()));
        n.addProperty("sysUrl", (String) null);
        JsonObject rec = add("notice", to, "id", n);
        rec.addProperty("_pair", 0); // notices belong to the addressee alone
        return rec;
    }

    // ---- JSON helpers --------------------------------------------------------------------------

    public static long num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        if (e.isJsonPrimitive() && ((JsonPrimitive) e).isBoolean()) return e.getAsBoolean() ? 1 : 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException x) {
            try {
                return (long) e.getAsDouble();
            } catch (RuntimeException y) {
                return 0;
            }
        }
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Deep copy without the store's own '_' keys. */
    public static JsonElement out(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_")) o.add(en.getKey(), out(en.getValue()));
            return o;
        }
        return e;
    }
}
