// Stand-in server: the endpoints of api/ShareLocationApi.java, NewsApi.java, ListenApi.java and StickingApi.java (location sharing and its messages, notices, voice notes, the widget's data).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Router.fail;
import static standin.server.Router.ok;
import static standin.server.Store.num;
import static standin.server.Store.str;

final class LocationNewsListenRoutes {
    private LocationNewsListenRoutes() {
    }

    static void register(Router r) {
        // ---- location sharing: one row per user in table "location", keyed by user id ----
        r.post("sharelocation/StartShareLocation", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "userId");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            if (num(b, "shareType") <= 0) b.addProperty("shareType", 1);
            b.addProperty("shareUpdateTime", System.currentTimeMillis());
            q.s.table("location").put(uid, b);
            JsonObject e = b.deepCopy();
            q.s.add("locevent", uid, "_eid", e);
            q.s.notify(q.s.cp(uid), uid, 1, 2, num(e, "_eid"), 0, "位置共享", str(b, "locationAddress"), null);
            return null;
        });
        r.post("sharelocation/UpdateUserShareLocation", q -> {
            JsonObject b = q.obj(), cur = q.s.table("location").get(num(b, "userId"));
            long uid = num(b, "userId");
            if (q.s.user(uid) == null) return fail(6, "no such user");
            if (cur == null) cur = b;
            for (String k : new String[]{"longitude", "latitude", "locationAddress", "locationCity", "shareEndTime", "shareType"})
                if (b.has(k) && !(k.equals("shareType") && num(b, k) <= 0)) cur.add(k, b.get(k));
            cur.addProperty("shareUpdateTime", System.currentTimeMillis());
            q.s.table("location").put(uid, cur);
            return shared(q.s, uid);
        });
        r.get("sharelocation/GetUserShareLocation", q -> shared(q.s, q.l("userId")));
        r.get("sharelocation/CloseShareLocation", q -> {
            JsonObject cur = q.s.table("location").get(q.l("userId"));
            if (cur != null) cur.addProperty("shareType", 0);
            return null;
        });
        r.post("message/SendMessage", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "sendUserId");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            b.addProperty("headPic", str(q.s.user(uid), "headPic"));
            b.addProperty("msgTime", System.currentTimeMillis());
            b.addProperty("_unread", true);
            q.s.add("locmsg", uid, "_mid", b);
            return null;
        });
        r.get("message/GetLastestMessage", q -> {
            long uid = q.l("userId"), cp = q.s.cp(uid);
            List<JsonObject> l = q.s.find("locmsg", m -> q.s.visible(m, uid, 0) && num(m, "_owner") == cp && cp != 0);
            if (l.isEmpty()) return null;
            JsonObject m = l.get(0);
            return Json.o("msgInfo", str(m, "msgInfo"), "msgType", num(m, "msgType"), "msgAttachment", str(m, "msgAttachment"),
                    "audioLength", num(m, "audioLength"), "noReadNum", l.stream().filter(x -> x.get("_unread").getAsBoolean()).count(),
                    "nickName", str(q.s.user(cp), "nickName"));
        });
        r.get("message/GetMessageList", q -> {
            long uid = q.l("userId");
            List<JsonObject> l = Router.page(q.s.find("locmsg", m -> q.s.visible(m, uid, 0)), q.i("page"), q.i("pageSize"));
            for (JsonObject m : l) if (num(m, "_owner") != uid) m.addProperty("_unread", false);
            return Json.arr(l);
        });
        // ---- notices: type 0 system, 1 messages, 2 roses and gifts ----
        r.get("news/history", q -> Json.arr(Router.page(notices(q.s, q.l("uid"), q.i("type")), q.i("page"), q.i("size"))));
        r.get("news/readed", q -> {
            long uid = q.l("uid"), id = q.l("dataId");
            int type = q.i("type");
            List<JsonObject> l = q.s.find("notice", n -> num(n, "_owner") == uid && (type == 0 ? num(n, "id") == id
                    : num(n, "type") == type && num(n, "dataId") == id));
            for (JsonObject n : l) n.addProperty("rstate", 0);
            return Json.arr(l);
        });
        r.get("news/clear", q -> {
            for (JsonObject n : notices(q.s, q.l("uid"), q.i("type"))) q.s.remove("notice", num(n, "id"));
            return null;
        });
        r.get("news/latestNew", q -> {
            List<JsonObject> l = notices(q.s, q.l("uid"), 0);
            l.removeIf(n -> num(n, "rstate") == 0); // a read notice no longer comes back
            return l.isEmpty() ? null : l.get(0);
        });
        r.get("news/topunread", q -> {
            long[] n = new long[3];
            for (JsonObject x : unread(q.s, q.l("uid"))) if (num(x, "type") >= 0 && num(x, "type") < 3) n[(int) num(x, "type")]++;
            return Json.o("msgUnreadCount", n[1], "roseUnreadCount", n[2], "sysUnreadCount", n[0]);
        });
        r.get("news/unread", q -> {
            List<JsonObject> l = unread(q.s, q.l("uid"));
            return Json.o("type", l.isEmpty() ? 0 : num(l.get(0), "type"), "newNum", l.size());
        });
        // ---- voice notes ("listen") ----
        r.post("listen/post", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "uid");
            if (q.s.user(uid) == null) return fail(6, "no such user");
            b.addProperty("unRead", true);
            if (num(b, "utime") == 0) b.addProperty("utime", System.currentTimeMillis());
            b.addProperty("_to", q.s.cp(uid));
            q.s.add("listen", uid, "id", b);
            return null;
        });
        r.get("listen/list", q -> {
            long uid = q.l("uid");
            boolean sent = q.b("isSend");
            List<JsonObject> l = q.s.find("listen", x -> sent ? num(x, "_owner") == uid : num(x, "_to") == uid);
            JsonObject cp = q.s.user(q.s.cp(uid));
            return Json.o("headPic", cp == null ? "" : str(cp, "headPic"),
                    "listening", !q.s.find("listen", x -> num(x, "_to") == uid && x.get("unRead").getAsBoolean()).isEmpty(),
                    "list", Json.arr(Router.page(l, q.i("page"), q.i("size"))));
        });
        r.get("listen/read", q -> {
            JsonObject x = q.s.get("listen", q.l("id"));
            if (x == null || num(x, "_to") != q.l("uid")) return fail(6, "no such voice note");
            x.addProperty("unRead", false);
            return null;
        });
        r.get("listen/delete", q -> {
            JsonObject x = q.s.get("listen", q.l("id"));
            if (x == null || (num(x, "_to") != q.l("uid") && num(x, "_owner") != q.l("uid"))) return fail(6, "no such voice note");
            q.s.remove("listen", q.l("id"));
            return null;
        });
        // ---- the home-screen widget: the newest thing from the partner ----
        r.get("index/sticking", q -> sticking(q.s, q.l("uid")));
    }

    /** LocationShared as uid sees it: their own state, the partner's position when the partner shares. */
    static Object shared(Store s, long uid) {
        long cp = s.cp(uid);
        JsonObject me = live(s, uid), other = live(s, cp), cpu = s.user(cp);
        boolean on = other != null && num(other, "shareType") > 0;
        return ok(Json.o("userId", uid, "state", me == null ? 0 : num(me, "shareType"), "endTime", me == null ? 0 : num(me, "shareEndTime"),
                "cpUserId", cp, "shareType", on ? num(other, "shareType") : 0, "headPic", cpu == null ? "" : str(cpu, "headPic"),
                "latitude", on ? other.get("latitude") : null, "longitude", on ? other.get("longitude") : null,
                "locationAddress", on ? str(other, "locationAddress") : "", "shareUpdateTime", on ? num(other, "shareUpdateTime") : 0));
    }

    /** A user's sharing row, switched off once its end time has passed. */
    static JsonObject live(Store s, long uid) {
        JsonObject l = s.table("location").get(uid);
        if (l != null && num(l, "shareEndTime") > 0 && num(l, "shareEndTime") < System.currentTimeMillis()) l.addProperty("shareType", 0);
        return l;
    }

    static List<JsonObject> notices(Store s, long uid, int type) {
        return s.find("notice", n -> num(n, "_owner") == uid && num(n, "type") == type);
    }

    static List<JsonObject> unread(Store s, long uid) {
        return s.find("notice", n -> num(n, "_owner") == uid && num(n, "rstate") != 0);
    }

    static Object sticking(Store s, long uid) {
        long cp = s.cp(uid), now = System.currentTimeMillis();
        if (cp == 0) return null;
        List<JsonObject[]> c = new ArrayList<>();
        for (JsonObject m : s.find("media", m -> s.visible(m, uid, 0) && num(m, "_owner") == cp)) c.add(new JsonObject[]{m, Json.o("t", 1)});
        for (JsonObject g : s.find("giftrec", g -> num(g, "_to") == uid)) c.add(new JsonObject[]{g, Json.o("t", 2)});
        for (JsonObject m : s.find("missyou", m -> s.visible(m, uid, 0) && num(m, "_owner") == cp)) c.add(new JsonObject[]{m, Json.o("t", 3)});
        for (JsonObject l : s.find("listen", l -> num(l, "_to") == uid)) c.add(new JsonObject[]{l, Json.o("t", 4)});
        for (JsonObject t : s.find("todo", t -> s.visible(t, uid, 0) && num(t, "_owner") == cp)) c.add(new JsonObject[]{t, Json.o("t", 5)});
        for (JsonObject e : s.find("locevent", e -> s.visible(e, uid, 0) && num(e, "_owner") == cp)) c.add(new JsonObject[]{e, Json.o("t", 6)});
        if (c.isEmpty()) return null;
        c.sort(java.util.Comparator.comparingLong((JsonObject[] x) -> num(x[0], "_time")).reversed());
        JsonObject rec = c.get(0)[0];
        int type = (int) num(c.get(0)[1], "t");
        List<JsonObject> miss = s.find("missyou", m -> s.visible(m, uid, 0) && num(m, "_owner") == cp);
        return Json.o("dataType", type, "title", type == 2 ? str(rec, "giftTitle") : type == 5 ? str(rec, "content") : type == 6 ? str(rec, "locationAddress") : null,
                "avatarUrl", str(s.user(cp), "headPic"),
                "missYouId", type == 3 ? num(rec, "id") : 0, "todayMissCount", miss.stream().filter(m -> Json.onDay(num(m, "mdate"), now)).count(),
                "missCount", miss.size(), "hasTodoAlarm", type == 5 && num(rec, "remind") == 1, "todoIconUrl", type == 5 ? str(rec, "iconUrl") : "",
                "todoTime", type == 5 ? Json.date(num(rec, "rtime")) : "", "giftId", type == 2 ? num(rec, "id") : 0,
                "giftImageUrl", type == 2 ? str(rec, "iconUrl") : null, "dynamicId", type == 1 ? num(rec, "eid") : 0,
                "imageUrl", type == 1 ? str(rec, "objectKey") : null);
    }
}
