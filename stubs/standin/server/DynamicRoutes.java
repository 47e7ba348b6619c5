// Stand-in server: the endpoints of api/DynamicApi.java (posts and comments, roses, categories/events, memorials, miss-you records, home feed and tips).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvoza.greasy.util.calendar.Calendar;
import lunar.LunarCalendarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static standin.server.Router.fail;
import static standin.server.Router.ok;
import static standin.server.Store.num;
import static standin.server.Store.str;

final class DynamicRoutes {
    private DynamicRoutes() {
    }

    static void register(Router r) {
        // ---- categories (events) ----
        r.get("EventInfo/CategoryList", q -> Json.arr(categories(q.s, q.l("uid"))));
        r.get("EventInfo/CategoryFrontList", q -> covers(categories(q.s, q.l("uid")), "frpic"));
        r.get("EventInfo/CategoryRecommend", q -> AccountRoutes.top(q.s.catalog.get("categoryRecommend"), q.i("topNum")));
        r.get("EventInfo/CategoryDetail", q -> orMissing(category(q.s, q.l("uid"), q.l("id"))));
        r.get("EventInfo/getdefaultevent", q -> sys(q.s, q.l("uid"), "default"));
        r.get("EventInfo/getimportantevent", q -> sys(q.s, q.l("uid"), "important"));
        r.post("EventInfo/CategoryAdd", q -> {
            JsonObject b = q.obj();
            if (str(b, "cname").isEmpty()) return fail(2, "请填写事件名称");
            b.addProperty("isSys", false);
            if (num(b, "ctime") == 0) b.addProperty("ctime", System.currentTimeMillis());
            Json.arrOf(b, "attrList");
            return q.s.add("category", num(b, "uid"), "id", b).get("id");
        });
        r.post("EventInfo/CategoryModify", q -> {
            JsonObject b = q.obj(), c = category(q.s, num(b, "uid"), num(b, "id"));
            if (c == null) return fail(6, "事件不存在");
            for (String k : new String[]{"cname", "frpic", "attrList"}) if (b.has(k)) c.add(k, b.get(k));
            return null;
        });
        r.post("EventInfo/CategoryDel", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : q.arr()) {
                JsonObject d = e.getAsJsonObject(), c = category(q.s, num(d, "uid"), num(d, "id"));
                boolean okDel = c != null && !c.get("isSys").getAsBoolean();
                if (okDel) {
                    q.s.remove("category", num(c, "id"));
                    for (JsonObject p : q.s.find("post", p -> true)) removeById(Json.arrOf(p, "cateList"), "id", num(c, "id"));
                }
                d.addProperty("success", okDel);
                d.addProperty("errorMsg", okDel ? "" : c == null ? "no such category" : "system category");
                out.add(d);
            }
            return out;
        });
        // ---- posts ----
        r.post("EventInfo/Post", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "uid");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            if (num(b, "postTime") == 0) b.addProperty("postTime", System.currentTimeMillis());
            b.addProperty("rtotal", 0);
            b.add("rusers", new JsonArray());
            b.add("msgList", new JsonArray());
            b.add("cateList", resolve(q.s, uid, Json.arrOf(b, "cateList")));
            Json.arrOf(b, "feeList");
            Json.arrOf(b, "attrList");
            JsonObject post = q.s.add("post", uid, "eid", b);
            for (JsonElement m : Json.arrOf(post, "picList")) {
                JsonObject media = m.getAsJsonObject();
                media.addProperty("uid", uid);
                media.addProperty("eid", num(post, "eid"));
                if (num(media, "ptime") == 0) media.addProperty("ptime", num(post, "postTime"));
                q.s.add("media", uid, "id", media);
            }
            return null;
        });
        r.get("EventInfo/List", q -> {
            long uid = q.l("uid"), cat = q.l("id");
            List<JsonObject> l = q.s.find("post", p -> q.s.visible(p, uid, 0) && (cat <= 0 || has(Json.arrOf(p, "cateList"), "id", cat)));
            return posts(q.s, Router.page(l, q.i("page"), q.i("size")), uid);
        });
        r.get("EventInfo/Detail", q -> {
            JsonObject p = seen(q.s, "post", q.l("eid"), q.l("uid"));
            return p == null ? fail(6, "动态不存在") : post(q.s, p, q.l("uid"));
        });
        r.get("EventInfo/delete", q -> {
            JsonObject p = seen(q.s, "post", q.l("eid"), q.l("uid"));
            if (p == null || num(p, "_owner") != q.l("uid")) return fail(6, "动态不存在");
            q.s.remove("post", num(p, "eid"));
            for (JsonElement m : Json.arrOf(p, "picList")) q.s.remove("media", num(m.getAsJsonObject(), "id"));
            return null;
        });
        r.post("EventInfo/UpdateCategory", q -> {
            JsonObject b = q.obj(), p = seen(q.s, "post", num(b, "eid"), num(b, "uid"));
            if (p == null) return fail(6, "动态不存在");
            JsonArray ids = new JsonArray();
            for (JsonElement e : Json.arrOf(b, "clist")) ids.add(Json.o("id", e.getAsLong()));
            p.add("cateList", resolve(q.s, num(b, "uid"), ids));
            return Json.o("feeList", p.get("feeList"), "attrList", p.get("attrList"), "cateList", p.get("cateList"));
        });
        r.post("EventInfo/UpdateBgPic", q -> {
            JsonObject b = q.obj(), p = seen(q.s, "post", num(b, "eid"), num(b, "uid"));
            if (p == null) return fail(6, "动态不存在");
            p.addProperty("bgUrl", str(b, "bgUrl"));
            return null;
        });
        r.post("EventInfo/MessagePost", q -> {
            JsonObject b = q.obj(), p = seen(q.s, "post", num(b, "eid"), num(b, "uid"));
            if (p == null) return fail(6, "动态不存在");
            JsonObject u = q.s.user(num(b, "uid"));
            b.addProperty("nickName", str(u, "nickName"));
            b.addProperty("headPic", str(u, "headPic"));
            if (num(b, "msgTime") == 0) b.addProperty("msgTime", System.currentTimeMillis());
            Json.arrOf(p, "msgList").add(b);
            if (num(p, "_owner") != num(b, "uid"))
                q.s.notify(num(p, "_owner"), num(b, "uid"), 1, 0, num(p, "eid"), 0, str(p, "title"), str(b, "msg"), firstPic(p));
            return null;
        });
        r.get("EventInfo/SendRose", q -> {
            JsonObject p = seen(q.s, "post", q.l("eid"), q.l("uid"));
            if (p == null) return fail(6, "动态不存在");
            return rose(q.s, q.l("uid"), p, 0, num(p, "eid"), firstPic(p));
        });
        // ---- memorials: posts in the "important" category ----
        r.get("EventInfo/importantlist", q -> memorials(q.s, q.l("uid"), 0, q.i("page"), q.i("size")));
        r.get("EventInfo/importantlisthistory", q -> memorials(q.s, q.l("uid"), q.l("hisId"), q.i("page"), q.i("size")));
        r.get("EventInfo/ImportantBgRecommend", q -> AccountRoutes.top(q.s.catalog.get("bg"), q.i("topNum")));
        // ---- miss-you ----
        r.post("missyou/post", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "uid"), cp = q.s.cp(uid), n = num(b, "rnum");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            if (n > 0 && !q.s.changeRoses(uid, -n, "想你了玫瑰"))
                return Json.o("success", false, "failTitle", "玫瑰不足", "failTips", "剩余玫瑰：" + q.s.roses(uid), "serialNo", "");
            if (n > 0 && cp != 0) received(q.s, cp, uid, n, "想你了玫瑰");
            JsonObject u = q.s.user(uid);
            b.add("pro", b.remove("province"));
            b.addProperty("likeState", false);
            b.addProperty("headPic", str(u, "headPic"));
            b.addProperty("nickName", str(u, "nickName"));
            List<JsonObject> mine = q.s.find("missyou", m -> num(m, "_owner") == uid);
            long total = mine.size() + 1, today = mine.stream().filter(m -> Json.onDay(num(m, "mdate"), num(b, "mdate"))).count() + 1;
            b.addProperty("mcount", total);
            b.addProperty("totalNum", total);
            b.addProperty("todayNum", today);
            b.addProperty("tdno", total);
            b.addProperty("tlno", today);
            b.addProperty("rcount", n);
            b.addProperty("sgNum", 0);
            String serial = "MY" + q.s.nextId();
            b.addProperty("_serial", serial);
            JsonObject m = q.s.add("missyou", uid, "id", b);
            q.s.notify(cp, uid, 1, 4, num(m, "id"), 0, "想你了", str(b, "msg"), str(b, "purl"));
            return Json.o("success", true, "failTitle", null, "failTips", null, "serialNo", serial);
        });
        r.get("missyou/confirmpost", q -> {
            List<JsonObject> l = q.s.find("missyou", m -> str(m, "_serial").equals(q.s("serialNo")) && q.s.visible(m, q.l("uid"), 0));
            if (l.isEmpty()) return fail(6, "记录不存在");
            l.get(0).addProperty("_confirmed", true);
            return null;
        });
        r.get("missyou/list", q -> missYou(q, 0));
        r.get("missyou/listhistory", q -> missYou(q, q.l("hisId")));
        r.get("missyou/detail", q -> orMissing(seen(q.s, "missyou", q.l("id"), q.l("uid"))));
        r.get("missyou/detailhistory", q -> orMissing(seenIn(q.s, "missyou", q.l("id"), q.l("uid"), q.l("hisId"))));
        r.get("missyou/next", q -> next(q.s, q.l("uid"), q.l("id"), 0, q.b("nextOne")));
        r.get("missyou/nexthistory", q -> next(q.s, q.l("uid"), q.l("id"), q.l("hisId"), q.b("nextOne")));
        r.get("missyou/like", q -> {
            JsonObject m = seen(q.s, "missyou", q.l("id"), q.l("uid"));
            if (m == null) return fail(6, "记录不存在");
            m.addProperty("likeState", true);
            if (num(m, "_owner") != q.l("uid")) q.s.notify(num(m, "_owner"), q.l("uid"), 1, 4, num(m, "id"), 0, "想你了", "赞了你的想你了", str(m, "purl"));
            return null;
        });
        r.get("missyou/todayinfo", q -> {
            long uid = q.l("uid"), day = q.l("date") > 0 ? q.l("date") : System.currentTimeMillis();
            List<JsonObject> mine = q.s.find("missyou", m -> num(m, "_owner") == uid);
            return Json.o("todayNum", mine.stream().filter(m -> Json.onDay(num(m, "mdate"), day)).count(), "totalNum", mine.size());
        });
        r.get("missyou/soupall", q -> Router.raw(q.s.gson.toJson(q.s.catalog.get("soup")).getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json"));
        // ---- home ----
        r.get("index/list", q -> feed(q.s, q.l("uid"), 0, q.i("page"), q.i("size")));
        r.get("index/ListHistory", q -> feed(q.s, q.l("uid"), q.l("hisId"), q.i("page"), q.i("size")));
        r.get("index/topdata", q -> topData(q.s, q.l("uid")));
        r.get("index/systips", q -> {
            List<JsonObject> l = q.s.find("notice", n -> num(n, "_owner") == q.l("uid") && num(n, "type") == 0 && !n.has("_closed"));
            if (l.isEmpty()) return null;
            JsonObject n = l.get(0);
            return Json.o("dataId", num(n, "id"), "dtype", num(n, "mtype"), "title", str(n, "msgTitle"), "content", str(n, "msg"), "burl", n.get("dataPic"));
        });
        r.get("index/systipsclose", q -> {
            for (JsonObject n : q.s.find("notice", n -> num(n, "_owner") == q.l("uid") && num(n, "type") == 0)) n.addProperty("_closed", true);
            return null;
        });
        r.post("index/share", q -> {
            JsonObject b = q.obj();
            return "share/" + num(q.s.add("share", num(b, "uid"), "_sid", b), "_sid");
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Object orMissing(JsonObject o) {
        return o == null ? fail(6, "记录不存在") : ok(o);
    }

    static JsonObject seen(Store s, String table, long id, long uid) {
        JsonObject o = s.get(table, id);
        return o != null && s.visible(o, uid, 0) ? o : null;
    }

    static JsonObject seenIn(Store s, String table, long id, long uid, long hisId) {
        JsonObject o = s.get(table, id);
        return o != null && s.visible(o, uid, hisId) ? o : null;
    }

    static List<JsonObject> categories(Store s, long uid) {
        sys(s, uid, "default");
        sys(s, uid, "important");
        List<JsonObject> l = s.seen("category", uid, 0);
        Collections.reverse(l);
        return l;
    }

    static JsonObject category(Store s, long uid, long id) {
        return seen(s, "category", id, uid);
    }

    /** The user's system category ("default" or "important"), made on first use. */
    static JsonObject sys(Store s, long uid, String kind) {
        if (s.user(uid) == null) return null;
        for (JsonObject c : s.seen("category", uid, 0)) if (kind.equals(str(c, "_sys"))) return c;
        return s.add("category", uid, "id", Json.o("uid", uid, "cname", kind.equals("default") ? "日常" : "纪念日",
                "frpic", "", "isSys", true, "ctime", System.currentTimeMillis(), "attrList", new JsonArray(), "_sys", kind));
    }

    static JsonArray covers(List<JsonObject> l, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) if (!str(o, key).isEmpty()) a.add(str(o, key));
        return a;
    }

    /** The stored categories for the ids in list (unknown ids are dropped). */
    static JsonArray resolve(Store s, long uid, JsonArray list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            JsonObject c = category(s, uid, num(e.getAsJsonObject(), "id"));
            if (c != null) a.add(c);
        }
        return a;
    }

    static boolean has(JsonArray a, String key, long id) {
        for (JsonElement e : a) if (e.isJsonObject() && num(e.getAsJsonObject(), key) == id) return true;
        return false;
    }

    static void removeById(JsonArray a, String key, long id) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).isJsonObject() && num(a.get(i).getAsJsonObject(), key) == id) a.remove(i);
    }

    static String firstPic(JsonObject p) {
        JsonArray pics = Json.arrOf(p, "picList");
        return pics.size() == 0 ? null : str(pics.get(0).getAsJsonObject(), "objectKey");
    }

    /** A post as uid sees it: own flag and the author's current profile. */
    static JsonObject post(Store s, JsonObject p, long uid) {
        JsonObject o = p.deepCopy(), u = s.user(num(p, "_owner"));
        o.addProperty("own", num(p, "_owner") == uid);
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("headPic", str(u, "headPic"));
        o.addProperty("sex", sexCode(u));
        return o;
    }

    static JsonArray posts(Store s, List<JsonObject> l, long uid) {
        JsonArray a = new JsonArray();
        for (JsonObject p : l) a.add(post(s, p, uid));
        return a;
    }

    /** uid gives one rose for a post (mtype 0) or a media item (mtype 1): costs a rose, counted on the item. */
    static JsonObject rose(Store s, long uid, JsonObject item, int mtype, long dataId, String pic) {
        long owner = num(item, "_owner");
        if (!s.changeRoses(uid, -1, "送出玫瑰"))
            return Json.o("success", false, "failMsg", "玫瑰不足", "failTips", "剩余玫瑰：" + s.roses(uid), "rtotal", num(item, "rtotal"));
        received(s, owner, uid, 1, "收到玫瑰");
        item.addProperty("rtotal", num(item, "rtotal") + 1);
        if (mtype == 0) {
            JsonObject u = Store.out(s.user(uid)).getAsJsonObject();
            u.addProperty("token", "");
            Json.arrOf(item, "rusers").add(u);
        }
        s.notify(owner, uid, 2, mtype, dataId, mtype == 1 ? num(item, "gid") : 0, "玫瑰", "送了你一朵玫瑰", pic);
        return Json.o("success", true, "failMsg", null, "failTips", null, "rtotal", num(item, "rtotal"));
    }

    /** Records n roses received by to from from (counted in the account overview). */
    static void received(Store s, long to, long from, long n, String what) {
        if (to == 0 || to == from) return;
        s.changeRoses(to, n, what);
        JsonObject r = s.add("rose", from, "_rid", Json.o("_to", to, "_n", n));
        r.addProperty("_pair", s.pairId(to));
    }

    static JsonArray memorials(Store s, long uid, long hisId, int page, int size) {
        JsonObject imp = hisId == 0 ? sys(s, uid, "important") : null;
        List<JsonObject> l = s.find("post", p -> s.visible(p, uid, hisId) && (imp != null
                ? has(Json.arrOf(p, "cateList"), "id", num(imp, "id"))
                : p.getAsJsonArray("cateList").toString().contains("\"_sys\":\"important\"")));
        JsonObject me = s.user(uid), cp = s.user(s.cp(uid));
        JsonArray a = new JsonArray();
        for (JsonObject p : Router.page(l, page, size)) {
            long t = num(p, "postTime"), days = Json.daysBetween(t, System.currentTimeMillis());
            a.add(Json.o("eid", num(p, "eid"), "uid", num(p, "_owner"), "title", str(p, "title"), "headPic", str(me, "headPic"),
                    "cpHeadPic", str(cp, "headPic"), "attrList", p.get("attrList"), "cateList", p.get("cateList"), "did", 0,
                    "dateTips", days >= 0 ? "已经" : "还有", "dateNum", String.valueOf(Math.abs(days)),
                    "edate", Json.day(t), "lunarDate", lunar(t), "recommendIf", false, "medias", p.get("picList")));
        }
        return a;
    }

    /** The lunar date of the day of ms, as the app's lunar helper writes it (2026年冬月廿六). */
    static String lunar(long ms) {
        java.util.Calendar c = Json.cal(ms);
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        LunarCalendarHelper.INSTANCE.setupLunarCalendar(day);
        return LunarCalendarHelper.INSTANCE.formatLunarDate(day.getLunarCalendar());
    }

    static Object missYou(Router.Req q, long hisId) {
        long uid = q.l("uid"), date = q.l("date");
        boolean received = q.b("receive"), sent = q.b("like");
        List<JsonObject> l = q.s.find("missyou", m -> q.s.visible(m, uid, hisId) && Json.onDay(num(m, "mdate"), date)
                && (received == sent || (received ? num(m, "_owner") != uid : num(m, "_owner") == uid)));
        // The app reads dataInfo as day groups, each with its records in items.
        JsonArray groups = new JsonArray();
        JsonObject g = null;
        for (JsonObject m : Router.page(l, q.i("page"), q.i("size"))) {
            if (g == null || !Json.onDay(num(m, "mdate"), num(g, "mdate"))) groups.add(g = Json.o("id", 0, "mdate", num(m, "mdate"), "mcount", 0, "items", new JsonArray()));
            g.getAsJsonArray("items").add(m);
            g.addProperty("mcount", num(g, "mcount") + 1);
        }
        return Json.o("total", l.size(), "dataInfo", groups);
    }

    static Object next(Store s, long uid, long id, long hisId, boolean nextOne) {
        List<JsonObject> l = s.find("missyou", m -> s.visible(m, uid, hisId));
        for (int i = 0; i < l.size(); i++) {
            if (num(l.get(i), "id") != id) continue;
            int j = nextOne ? i + 1 : i - 1;
            return j >= 0 && j < l.size() ? ok(l.get(j)) : fail(6, "no more records");
        }
        return fail(6, "no such record");
    }

    /** The home feed: posts (dtype 0), gifts (1), location sharing (3) and miss-you records (4), newest first. */
    static JsonArray feed(Store s, long uid, long hisId, int page, int size) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject cp = s.user(s.cp(uid));
        for (JsonObject p : s.find("post", p -> s.visible(p, uid, hisId))) {
            JsonObject o = item(s, p, uid, 0, num(p, "eid"), str(p, "title"), str(p, "content"), num(p, "postTime"));
            for (String k : new String[]{"picList", "feeList", "attrList", "cateList", "msgList", "rusers"}) o.add(k, p.get(k));
            o.addProperty("location", str(p, "location"));
            o.addProperty("longitude", p.has("longitude") ? p.get("longitude").getAsDouble() : 0);
            o.addProperty("latitude", p.has("latitude") ? p.get("latitude").getAsDouble() : 0);
            o.add("burl", p.get("bgUrl"));
            o.addProperty("rtotal", num(p, "rtotal"));
            o.addProperty("num", Json.arrOf(p, "picList").size());
            items.add(o);
        }
        for (JsonObject g : s.find("giftrec", g -> s.visible(g, uid, hisId))) {
            JsonObject o = item(s, g, uid, 1, num(g, "id"), str(g, "giftTitle"), str(g, "typeName"), num(g, "_time"));
            o.addProperty("purl", str(g, "iconUrl"));
            o.addProperty("num", num(g, "pnum"));
            items.add(o);
        }
        for (JsonObject e : s.find("locevent", e -> s.visible(e, uid, hisId))) {
            JsonObject o = item(s, e, uid, 3, num(e, "_eid"), "位置共享", str(e, "locationAddress"), num(e, "_time"));
            o.addProperty("location", str(e, "locationAddress"));
            o.add("longitude", e.get("longitude"));
            o.add("latitude", e.get("latitude"));
            items.add(o);
        }
        for (JsonObject m : s.find("missyou", m -> s.visible(m, uid, hisId))) {
            JsonObject o = item(s, m, uid, 4, num(m, "id"), "想你了", str(m, "msg"), num(m, "mdate"));
            o.add("purl", m.get("purl"));
            o.add("voice", m.get("vurl"));
            o.addProperty("location", str(m, "location"));
            o.addProperty("num", num(m, "rnum"));
            items.add(o);
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> num(o, "utime")).reversed());
        JsonArray a = Json.arr(Router.page(items, page, size));
        for (JsonElement e : a) e.getAsJsonObject().addProperty("cpHeadPic", str(cp, "headPic"));
        return a;
    }

    private static JsonObject item(Store s, JsonObject rec, long uid, int dtype, long id, String title, String content, long time) {
        JsonObject u = s.user(num(rec, "_owner"));
        return Json.o("dataId", id, "headPic", str(u, "headPic"), "headTitle", str(u, "nickName"), "subTitle", Json.date(time),
                "title", title, "content", content, "dtype", dtype, "num", 0, "utime", time, "own", num(rec, "_owner") == uid,
                "rtotal", 0, "sex", sexCode(u));
    }

    /** The user's sex as these answers number it (1 男, 2 女, 0 unset), from the form the app writes. */
    static int sexCode(JsonObject u) {
        String sex = str(u, "sex");
        return sex.equals("男") ? 1 : sex.equals("女") ? 2 : 0;
    }

    static JsonObject topData(Store s, long uid) {
        long cp = s.cp(uid), now = System.currentTimeMillis();
        JsonObject me = s.user(uid), cpu = s.user(cp), pair = s.get("pair", s.pairId(uid));
        List<JsonObject> got = s.find("missyou", m -> s.visible(m, uid, 0) && num(m, "_owner") == cp && cp != 0);
        String cpBirth = null;
        if (cpu != null && num(cpu, "birthday") > 0) {
            java.util.Calendar b = Json.cal(num(cpu, "birthday")), n = Json.cal(now);
            b.set(java.util.Calendar.YEAR, n.get(java.util.Calendar.YEAR));
            if (Json.daysBetween(n.getTimeInMillis(), b.getTimeInMillis()) < 0) b.add(java.util.Calendar.YEAR, 1);
            cpBirth = String.valueOf(Json.daysBetween(now, b.getTimeInMillis()) + 1);
        }
        JsonObject a = s.table("location").get(uid), c = s.table("location").get(cp);
        String distance = a == null || c == null ? null : String.format("%.1f", km(a, c));
        List<JsonObject> todos = s.find("todo", t -> s.visible(t, uid, 0) && Json.ms(num(t, "rtime")) >= now);
        todos.sort(Comparator.comparingLong(t -> num(t, "rtime")));
        List<JsonObject> gifts = s.find("giftrec", g -> s.visible(g, uid, 0));
        List<JsonObject> listens = s.find("listen", l -> num(l, "_to") == uid && l.get("unRead").getAsBoolean());
        return Json.o("tdMnum", String.valueOf(got.stream().filter(m -> Json.onDay(num(m, "mdate"), now)).count()),
                "tlMnum", String.valueOf(got.size()), "tlReceive", !got.isEmpty(),
                "cpDay", pair == null ? null : String.valueOf(Json.daysBetween(num(pair, "startTime"), now) + 1),
                "cpBirth", cpBirth, "distance", distance, "wkNum", null, "twkNum", null,
                "headPic", str(me, "headPic"), "cpHeadPic", cpu == null ? null : str(cpu, "headPic"),
                "todo", todos.isEmpty() ? "添加一个待办吧" : str(todos.get(0), "content"),
                "remindFlag", !todos.isEmpty() && num(todos.get(0), "remind") == 1,
                "iconUrl", todos.isEmpty() ? null : str(todos.get(0), "iconUrl"), "needAdd", todos.isEmpty(),
                "misyInfo", got.isEmpty() ? null : str(got.get(0), "msg"), "chatInfo", null,
                "giftInfo", gifts.isEmpty() ? null : str(gifts.get(0), "giftTitle"),
                "listening", !listens.isEmpty(), "hasCpData", cpu != null);
    }

    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("latitude").getAsDouble()), la2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dl = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
