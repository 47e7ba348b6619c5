// Stand-in server: the endpoints of api/GalleryApi.java (albums, media, recalls/groups, media comments and roses, music favourites).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static standin.server.Router.fail;
import static standin.server.Router.ok;
import static standin.server.Store.num;
import static standin.server.Store.str;

final class GalleryRoutes {
    private GalleryRoutes() {
    }

    static void register(Router r) {
        // ---- albums ----
        r.get("gallery/CategoryList", q -> albums(q.s, q.l("uid"), 0));
        r.get("gallery/CategoryListHistory", q -> albums(q.s, q.l("uid"), q.l("hisId")));
        r.get("gallery/CategoryDetail", q -> {
            JsonObject a = DynamicRoutes.seen(q.s, "album", q.l("cateid"), q.l("uid"));
            return a == null ? fail(6, "no such album") : ok(album(q.s, a));
        });
        r.get("gallery/CategoryFrontList", q -> DynamicRoutes.covers(q.s.seen("album", q.l("uid"), 0), "frpic"));
        r.get("gallery/CategoryRecommend", q -> AccountRoutes.top(q.s.catalog.get("albumRecommend"), q.i("topNum")));
        r.post("gallery/CategoryAdd", q -> {
            JsonObject b = q.obj();
            if (str(b, "cname").isEmpty()) return fail(2, "请填写相册名");
            if (num(b, "ctime") == 0) b.addProperty("ctime", System.currentTimeMillis());
            return q.s.add("album", num(b, "uid"), "id", b).get("id");
        });
        r.post("gallery/CategoryModify", q -> {
            JsonObject b = q.obj(), a = DynamicRoutes.seen(q.s, "album", num(b, "id"), num(b, "uid"));
            if (a == null) return fail(6, "相册不存在");
            for (String k : new String[]{"cname", "frpic", "allowImport"}) if (b.has(k)) a.add(k, b.get(k));
            return null;
        });
        r.post("gallery/CategoryDel", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : q.arr()) {
                JsonObject d = e.getAsJsonObject(), a = DynamicRoutes.seen(q.s, "album", num(d, "id"), num(d, "uid"));
                if (a != null) {
                    q.s.remove("album", num(a, "id"));
                    for (JsonObject m : q.s.find("media", m -> true)) removeValue(Json.arrOf(m, "_albums"), num(a, "id"));
                }
                d.addProperty("success", a != null);
                d.addProperty("errorMsg", a != null ? "" : "相册不存在");
                out.add(d);
            }
            return out;
        });
        // ---- media ----
        r.get("gallery/PictureList", q -> Json.arr(media(q.s, q.l("userId"), Router.page(inAlbum(q.s, q.l("userId"), q.l("categoryId"), 0), q.i("page"), q.i("size")))));
        r.get("gallery/PictureListHistory", q -> Json.arr(media(q.s, q.l("userId"), Router.page(inAlbum(q.s, q.l("userId"), q.l("categoryId"), q.l("hisId")), q.i("page"), q.i("size")))));
        r.get("gallery/PictureAllList", q -> allPictures(q.s, q.l("userId"), 0, q.i("page"), q.i("size")));
        r.get("gallery/PictureAllListHistory", q -> allPictures(q.s, q.l("userId"), q.l("hisId"), q.i("page"), q.i("size")));
        r.post("gallery/DropData", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : q.arr()) {
                JsonObject d = e.getAsJsonObject(), m = DynamicRoutes.seen(q.s, "media", num(d, "pid"), num(d, "uid"));
                boolean mine = m != null && num(m, "_owner") == num(d, "uid");
                if (mine) q.s.remove("media", num(m, "id"));
                d.addProperty("success", mine);
                d.addProperty("msg", mine ? "" : m == null ? "照片或视频不存在" : "不可以删除对方的照片或视频");
                out.add(d);
            }
            return out;
        });
        r.post("gallery/PictureVideoAddTo", q -> {
            JsonObject b = q.obj();
            for (JsonElement id : Json.arrOf(b, "pList")) {
                JsonObject m = DynamicRoutes.seen(q.s, "media", id.getAsLong(), num(b, "uid"));
                if (m == null) return fail(6, "照片或视频不存在：" + id);
                for (JsonElement c : Json.arrOf(b, "cList")) {
                    if (DynamicRoutes.category(q.s, num(b, "uid"), c.getAsLong()) == null) return fail(6, "事件不存在：" + c);
                    JsonArray ev = Json.arrOf(m, "_events");
                    if (!ev.contains(c)) ev.add(c);
                    if (num(m, "eid") == 0) m.addProperty("eid", c.getAsLong());
                }
            }
            return null;
        });
        r.get("gallery/SendRose", q -> {
            JsonObject m = DynamicRoutes.seen(q.s, "media", q.l("pid"), q.l("uid"));
            return m == null ? fail(6, "照片或视频不存在") : ok(DynamicRoutes.rose(q.s, q.l("uid"), m, 1, num(m, "id"), str(m, "objectKey")));
        });
        r.post("gallery/MessagePost", q -> {
            JsonObject b = q.obj(), m = DynamicRoutes.seen(q.s, "media", num(b, "pid"), num(b, "uid"));
            if (m == null) return fail(6, "照片或视频不存在");
            b.addProperty("headPic", str(q.s.user(num(b, "uid")), "headPic"));
            if (num(b, "msgTime") == 0) b.addProperty("msgTime", System.currentTimeMillis());
            Json.arrOf(m, "msgItems").add(b);
            if (num(m, "_owner") != num(b, "uid"))
                q.s.notify(num(m, "_owner"), num(b, "uid"), 1, 1, num(m, "id"), num(m, "gid"), "评论", str(b, "msg"), str(m, "objectKey"));
            return null;
        });
        r.get("gallery/MessageAll", q -> {
            JsonObject m = DynamicRoutes.seen(q.s, "media", q.l("pid"), q.l("userId"));
            return m == null ? fail(6, "照片或视频不存在") : ok(Json.arrOf(m, "msgItems"));
        });
        // ---- recalls (groups of imported media) ----
        r.post("gallery/importdata", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : q.arr()) {
                JsonObject g = e.getAsJsonObject();
                long uid = num(g, "uid");
                if (q.s.user(uid) == null) return fail(6, "no such user");
                JsonArray items = Json.arrOf(g, "items");
                g.remove("items");
                if (num(g, "gtime") == 0) g.addProperty("gtime", System.currentTimeMillis());
                q.s.add("group", uid, "id", g);
                for (JsonElement me : items) {
                    JsonObject m = me.getAsJsonObject();
                    m.addProperty("uid", uid);
                    m.addProperty("gid", num(g, "id"));
                    JsonArray albums = new JsonArray();
                    for (JsonElement a : Json.arrOf(m, "cateItems")) albums.add(num(a.getAsJsonObject(), "id"));
                    m.remove("cateItems");
                    m.add("_albums", albums);
                    if (num(m, "ptime") == 0) m.addProperty("ptime", System.currentTimeMillis());
                    q.s.add("media", uid, "id", m);
                }
                out.add(group(q.s, g, uid));
            }
            return out;
        });
        r.get("gallery/index", q -> home(q.s, q.l("userId"), 0));
        r.get("gallery/indexhistory", q -> home(q.s, q.l("userId"), q.l("hisId")));
        r.get("gallery/RecallList", q -> groups(q.s, q.l("userId"), 0, q.i("page"), q.i("size")));
        r.get("gallery/RecallListHistory", q -> groups(q.s, q.l("userId"), q.l("hisId"), q.i("page"), q.i("size")));
        r.get("gallery/RecallDetail", q -> recall(q.s, q.l("userId"), q.l("recallId"), 0));
        r.get("gallery/RecallDetailHistory", q -> recall(q.s, q.l("userId"), q.l("recallId"), q.l("hisId")));
        r.get("gallery/RecallDetailNext", q -> nextRecall(q.s, q.l("userId"), q.l("recallId"), 0, q.b("nextOne")));
        r.get("gallery/RecallDetailNextHistory", q -> nextRecall(q.s, q.l("userId"), q.l("recallId"), q.l("hisId"), q.b("nextOne")));
        // ---- music ----
        r.get("gallery/RecallMusicRecommend", q -> AccountRoutes.top(q.s.catalog.get("music"), q.i("topNum")));
        r.post("gallery/RecallMusicSet", q -> {
            JsonObject b = q.obj(), g = DynamicRoutes.seen(q.s, "group", num(b, "id"), num(b, "uid")), m = music(q.s, num(b, "mid"));
            if (g == null || m == null) return fail(6, g == null ? "回忆不存在" : "音乐不存在");
            Json.put(g, "mid", num(m, "musicId"));
            Json.put(g, "mname", str(m, "musicName"));
            Json.put(g, "singer", str(m, "singer"));
            Json.put(g, "url", str(m, "musicUrl"));
            Json.put(g, "furl", str(m, "musicPicUrl"));
            return null;
        });
        r.get("gallery/MusicFavoriteList", q -> Json.arr(Router.page(q.s.find("musicfav", f -> num(f, "_owner") == q.l("userId")), q.i("page"), q.i("size"))));
        r.post("gallery/MusicFavoriteOrCancel", q -> {
            JsonObject b = q.obj(), m = music(q.s, num(b, "mid"));
            long uid = num(b, "uid");
            if (m == null) return fail(6, "音乐不存在");
            List<JsonObject> had = q.s.find("musicfav", f -> num(f, "_owner") == uid && num(f, "musicId") == num(m, "musicId"));
            if (!had.isEmpty()) {
                q.s.remove("musicfav", num(had.get(0), "_id"));
                return null;
            }
            JsonObject f = m.deepCopy();
            f.addProperty("uid", uid);
            f.addProperty("fstate", true);
            f.addProperty("ftime", System.currentTimeMillis());
            q.s.add("musicfav", uid, "_fid", f);
            return null;
        });
    }

    static JsonObject music(Store s, long id) {
        for (JsonElement e : s.catalog.get("music").getAsJsonArray()) if (num(e.getAsJsonObject(), "musicId") == id) return e.getAsJsonObject();
        return null;
    }

    static void removeValue(JsonArray a, long v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsLong() == v) a.remove(i);
    }

    static JsonObject album(Store s, JsonObject a) {
        JsonObject o = a.deepCopy();
        long id = num(a, "id");
        o.addProperty("pnum", s.find("media", m -> Json.arrOf(m, "_albums").contains(new com.google.gson.JsonPrimitive(id))).size());
        return o;
    }

    static JsonArray albums(Store s, long uid, long hisId) {
        List<JsonObject> l = s.seen("album", uid, hisId);
        Collections.reverse(l);
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(album(s, x));
        return a;
    }

    static List<JsonObject> inAlbum(Store s, long uid, long album, long hisId) {
        return s.find("media", m -> s.visible(m, uid, hisId) && (album <= 0 || Json.arrOf(m, "_albums").contains(new com.google.gson.JsonPrimitive(album))));
    }

    /** Media as uid sees them: own flag, owner's avatar, albums. */
    static List<JsonObject> media(Store s, long uid, List<JsonObject> l) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject m : l) {
            JsonObject o = m.deepCopy();
            o.addProperty("own", num(m, "_owner") == uid);
            o.addProperty("headPic", str(s.user(num(m, "_owner")), "headPic"));
            JsonArray cats = new JsonArray();
            for (JsonElement id : Json.arrOf(m, "_albums")) {
                JsonObject a = s.get("album", id.getAsLong());
                if (a != null) cats.add(a);
            }
            o.add("cateItems", cats);
            out.add(o);
        }
        return out;
    }

    static JsonObject allPictures(Store s, long uid, long hisId, int page, int size) {
        List<JsonObject> l = inAlbum(s, uid, 0, hisId);
        return Json.o("pictures", Json.arr(media(s, uid, Router.page(l, page, size))), "total", l.size());
    }

    static JsonObject group(Store s, JsonObject g, long uid) {
        JsonObject o = g.deepCopy(), u = s.user(num(g, "_owner"));
        o.addProperty("headPic", str(u, "headPic"));
        o.addProperty("nickName", str(u, "nickName"));
        o.add("items", Json.arr(media(s, uid, s.find("media", m -> num(m, "gid") == num(g, "id")))));
        return o;
    }

    static JsonArray groups(Store s, long uid, long hisId, int page, int size) {
        JsonArray a = new JsonArray();
        for (JsonObject g : Router.page(s.seen("group", uid, hisId), page, size)) a.add(group(s, g, uid));
        return a;
    }

    static JsonObject home(Store s, long uid, long hisId) {
        return Json.o("recall", groups(s, uid, hisId, 1, 10), "category", albums(s, uid, hisId));
    }

    static Object recall(Store s, long uid, long id, long hisId) {
        JsonObject g = DynamicRoutes.seenIn(s, "group", id, uid, hisId);
        return g == null ? fail(6, "no such recall") : ok(group(s, g, uid));
    }

    static Object nextRecall(Store s, long uid, long id, long hisId, boolean nextOne) {
        List<JsonObject> l = s.seen("group", uid, hisId);
        // The viewer opened on no group (id 0, the gallery home's 回忆) starts before the first.
        if (id == 0) return nextOne && !l.isEmpty() ? ok(group(s, l.get(0), uid)) : fail(6, "no more recalls");
        for (int i = 0; i < l.size(); i++) {
            if (num(l.get(i), "id") != id) continue;
            int j = nextOne ? i + 1 : i - 1;
            return j >= 0 && j < l.size() ? ok(group(s, l.get(j), uid)) : fail(6, "no more recalls");
        }
        return fail(6, "no such recall");
    }
}
