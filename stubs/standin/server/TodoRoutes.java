// Stand-in server: the endpoints of api/TodoApi.java (todos, their calendar and unread count, the todo panel, weather pushed by the app).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import static standin.server.Router.fail;
import static standin.server.Store.num;
import static standin.server.Store.str;

final class TodoRoutes {
    private TodoRoutes() {
    }

    static void register(Router r) {
        r.post("todo/post", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "uid");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            long now = System.currentTimeMillis();
            if (num(b, "cime") == 0) b.addProperty("cime", now);
            b.addProperty("mtime", now);
            b.addProperty("avatarUrl", str(q.s.user(uid), "headPic"));
            b.addProperty("_unreadFor", q.s.cp(uid));
            q.s.add("todo", uid, "id", b);
            return null;
        });
        r.post("todo/modify", q -> {
            JsonObject b = q.obj(), t = DynamicRoutes.seen(q.s, "todo", num(b, "id"), num(b, "uid"));
            if (t == null) return fail(6, "待办不存在");
            for (String k : new String[]{"iconId", "iconUrl", "content", "bgColor", "bstate", "rtime", "remind", "vurl", "dur"})
                if (b.has(k)) t.add(k, b.get(k));
            t.addProperty("mtime", System.currentTimeMillis());
            t.addProperty("_unreadFor", q.s.cp(num(b, "uid")));
            return null;
        });
        r.get("todo/del", q -> {
            JsonObject t = DynamicRoutes.seen(q.s, "todo", q.l("id"), q.l("uid"));
            if (t == null) return fail(6, "待办不存在");
            q.s.remove("todo", q.l("id"));
            return null;
        });
        r.get("todo/list", q -> {
            long uid = q.l("uid");
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(q.i("year"), q.i("month") - 1, Math.max(1, q.i("day")));
            long day = Long.parseLong(String.format("%04d%02d%02d", q.i("year"), q.i("month"), Math.max(1, q.i("day"))));
            List<JsonObject> l = q.s.find("todo", t -> q.s.visible(t, uid, 0) && Json.onDay(num(t, "rtime"), day)
                    && (q.i("type") == 0 || (q.i("type") == 1) == (num(t, "_owner") == uid)) && (q.i("remind") == 0 || num(t, "remind") == 1));
            l.sort(java.util.Comparator.comparingLong(t -> num(t, "rtime")));
            JsonArray items = new JsonArray();
            for (JsonObject t : l) {
                if (num(t, "_unreadFor") == uid) t.addProperty("_unreadFor", 0);
                items.add(asSeenBy(t, uid));
            }
            List<JsonObject> w = q.s.find("weather", x -> num(x, "_owner") == uid && num(x, "dnum") == day);
            return Json.o("dateTitle", Json.day(c.getTimeInMillis()), "lunarDate", DynamicRoutes.lunar(c.getTimeInMillis()), "weather", w.isEmpty() ? null : str(w.get(0), "weather"),
                    "location", w.isEmpty() ? null : str(w.get(0), "city"), "items", items);
        });
        r.get("todo/listhistory", q -> {
            long uid = q.l("uid");
            List<JsonObject> l = q.s.find("todo", t -> q.s.visible(t, uid, q.l("hisId")) && inMonth(num(t, "rtime"), q.i("year"), q.i("month")));
            JsonArray items = new JsonArray();
            for (JsonObject t : Router.page(l, q.i("page"), q.i("size"))) items.add(asSeenBy(t, uid));
            return items;
        });
        r.get("todo/calendar", q -> {
            long uid = q.l("uid");
            TreeMap<Integer, Integer> days = new TreeMap<>();
            for (JsonObject t : q.s.find("todo", t -> q.s.visible(t, uid, 0) && inMonth(num(t, "rtime"), q.i("year"), q.i("month"))
                    && (q.i("type") == 0 || (q.i("type") == 1) == (num(t, "_owner") == uid))))
                days.merge(Json.cal(num(t, "rtime")).get(Calendar.DAY_OF_MONTH), 1, Integer::sum);
            JsonArray a = new JsonArray();
            days.forEach((d, n) -> a.add(Json.o("year", q.i("year"), "month", q.i("month"), "day", d, "scheme", String.valueOf(n))));
            return a;
        });
        r.get("todo/unread", q -> unread(q.s, q.l("uid")));
        r.get("todo/topdata", q -> {
            long uid = q.l("uid");
            JsonObject cp = q.s.user(q.s.cp(uid));
            return Json.o("newNum", unread(q.s, uid), "headPic", str(q.s.user(uid), "headPic"), "cpHeadPic", cp == null ? null : str(cp, "headPic"), "hasCp", cp != null);
        });
        r.get("todo/icon", q -> q.s.catalog.get("todoPanel"));
        r.post("index/pushweather", q -> {
            JsonObject b = q.obj();
            if (q.s.user(num(b, "uid")) == null) return fail(6, "no such user");
            q.s.add("weather", num(b, "uid"), "_wid", b);
            return null;
        });
        r.get("index/weather", q -> {
            List<JsonObject> l = q.s.find("weather", w -> str(w, "city").equals(q.s("city")));
            if (l.isEmpty()) return fail(6, "no weather for this city");
            JsonObject w = l.get(0);
            return Json.o("city", str(w, "city"), "weather", str(w, "weather"), "temperature", null, "date", String.valueOf(num(w, "dnum")));
        });
    }

    /** A copy of the todo as uid sees it: {@code own} tells whether uid made it. */
    static JsonObject asSeenBy(JsonObject todo, long uid) {
        JsonObject o = todo.deepCopy();
        o.addProperty("own", num(todo, "_owner") == uid);
        return o;
    }

    static boolean inMonth(long ms, int year, int month) {
        if (year <= 0) return true; // no year and month asked (the history's refresh): every month
        Calendar c = Json.cal(ms);
        return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month;
    }

    static int unread(Store s, long uid) {
        return s.find("todo", t -> s.visible(t, uid, 0) && num(t, "_unreadFor") == uid).size();
    }
}
