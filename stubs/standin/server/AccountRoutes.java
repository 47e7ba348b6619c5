// Stand-in server: the endpoints of api/AccountApi.java (accounts, SMS codes, sign-in, pairing, settings, STS) and the IM kit's chat/GetCharWordsCount.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.Function;

import static standin.server.Router.fail;
import static standin.server.Router.ok;
import static standin.server.Store.num;
import static standin.server.Store.str;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static final String REFUSED = "refused: sign-in through an outside service is not available here";

    /**
     * The v2/account bodies NetCryptoInterceptor encrypts. With its blank key the encryption throws
     * and is caught, so an empty text/plain body arrives: answered code 1. A body that is not JSON
     * cannot be decrypted here: code 3. A plain JSON body (interceptor not installed) is served.
     */
    static Object crypted(Router.Req q, Function<JsonObject, Object> f) {
        String b = q.body == null ? "" : q.body.trim();
        if (b.isEmpty()) return fail(1, "请求内容为空");
        if (!b.startsWith("{")) return fail(3, "request body cannot be decrypted");
        return f.apply(q.obj());
    }

    static JsonObject me(Router.Req q, String key) {
        return q.s.user(q.l(key));
    }

    static void register(Router r, StandInServer srv) {
        // ---- sign-in and SMS codes (v2/account) ----
        r.post("v2/account/UserLogin", q -> crypted(q, b -> {
            JsonObject u = q.s.userByMobile(str(b, "mobile"));
            if (u == null || !str(u, "_pwd").equals(str(b, "pwd")) || str(b, "pwd").isEmpty()) return fail("wrong mobile or password");
            return signedIn(q.s, u, b);
        }));
        r.post("v2/account/SMSLogin_SendCode", q -> crypted(q, b -> sendCode(q.s, str(b, "mobile"))));
        r.post("v2/account/SMSLogin", q -> crypted(q, b -> {
            if (!q.s.useSmsCode(str(b, "mobile"), str(b, "code"))) return fail(4, "wrong code");
            JsonObject u = q.s.userByMobile(str(b, "mobile"));
            return signedIn(q.s, u != null ? u : q.s.createUser(str(b, "mobile"), ""), b);
        }));
        r.post("v2/account/Register_SendCode", q -> crypted(q, b -> q.s.userByMobile(str(b, "mobile")) != null
                ? fail(7, "mobile already registered") : sendCode(q.s, str(b, "mobile"))));
        r.post("v2/account/Register", q -> crypted(q, b -> {
            if (q.s.userByMobile(str(b, "mobile")) != null) return fail(7, "mobile already registered");
            if (!q.s.useSmsCode(str(b, "mobile"), str(b, "code"))) return fail(4, "wrong code");
            return signedIn(q.s, q.s.createUser(str(b, "mobile"), str(b, "pwd")), b);
        }));
        r.post("v2/account/ForgotPassword_SendCode", q -> crypted(q, b -> q.s.userByMobile(str(b, "mobile")) == null
                ? fail(6, "no account with this mobile") : sendCode(q.s, str(b, "mobile"))));
        r.post("v2/account/ForgotPassword", q -> crypted(q, b -> {
            JsonObject u = q.s.userByMobile(str(b, "mobile"));
            if (u == null) return fail(6, "no account with this mobile");
            if (!q.s.useSmsCode(str(b, "mobile"), str(b, "code"))) return fail(4, "wrong code");
            u.addProperty("_pwd", str(b, "pwd"));
            return signedIn(q.s, u, b);
        }));
        r.post("v2/account/ChangeMobile_SendCode", q -> crypted(q, b -> q.s.userByMobile(str(b, "mobile")) != null
                ? fail(7, "mobile already in use") : sendCode(q.s, str(b, "mobile"))));
        r.post("v2/account/ChangeMobile", q -> crypted(q, b -> {
            JsonObject u = q.s.user(num(b, "uid"));
            if (u == null) return fail(6, "no such user");
            if (!q.s.useSmsCode(str(b, "mobile"), str(b, "code"))) return fail(4, "wrong code");
            u.addProperty("userAccount", str(b, "mobile"));
            return ok(null);
        }));
        r.post("v2/account/ThirdPartyLogin_SendCode", q -> crypted(q, b -> sendCode(q.s, str(b, "mobile"))));
        r.post("v2/account/CheckThirdPartyLoginInfo", q -> crypted(q, b -> fail(5, REFUSED)));
        r.post("v2/account/BindThirdPartyLoginInfo", q -> crypted(q, b -> fail(5, REFUSED)));
        r.post("v2/account/OneKeyLogin", q -> crypted(q, b -> fail(5, REFUSED)));
        r.post("account/BindThirdPartyLogin", q -> fail(5, REFUSED));
        r.post("account/UnBindThirdPartyLogin", q -> {
            JsonObject u = q.s.user(num(q.obj(), "userId"));
            if (u == null) return fail(6, "用户不存在");
            u.remove("_third" + num(q.obj(), "thirdPartType"));
            return null;
        });
        // ---- password and the CP-history lock ----
        r.get("account/ModifyPsw_SendCode", q -> {
            JsonObject u = me(q, "uid");
            return u == null ? fail(6, "用户不存在") : sendCode(q.s, str(u, "userAccount"));
        });
        r.post("account/ModifyPassword", q -> {
            JsonObject b = q.obj(), u = q.s.user(num(b, "uid"));
            if (u == null) return fail(6, "用户不存在");
            if (!q.s.useSmsCode(str(u, "userAccount"), str(b, "code"))) return fail(4, "验证码错误");
            u.addProperty("_pwd", str(b, "pwd"));
            return null;
        });
        r.post("v2/account/acrossset", q -> crypted(q, b -> {
            JsonObject u = q.s.user(num(b, "uid"));
            if (u == null) return fail(6, "no such user");
            u.addProperty("_across", str(b, "pwd"));
            return ok(true);
        }));
        r.post("v2/account/acrosscheck", q -> crypted(q, b -> {
            JsonObject u = q.s.user(num(b, "uid"));
            return ok(u != null && !str(u, "_across").isEmpty() && str(u, "_across").equals(str(b, "pwd")));
        }));
        r.get("v2/account/acrosspwdenable", q -> !str(me(q, "uid"), "_across").isEmpty());
        r.post("v2/account/acrosspwdclose", q -> {
            JsonObject u = q.s.user(num(q.obj(), "uid"));
            if (u == null) return fail(6, "用户不存在");
            u.remove("_across");
            return true;
        });
        // ---- profile and settings ----
        r.get("user/GetUserInfoById", q -> {
            JsonObject u = me(q, "userId");
            if (u == null) return fail(6, "用户不存在");
            JsonObject o = u.deepCopy();
            if (q.authUid != num(u, "userId")) o.addProperty("token", "");
            return o;
        });
        r.post("user/UserInfoAddOrUpdate", q -> {
            JsonObject b = q.obj(), u = q.s.user(num(b, "userId"));
            if (u == null) return fail(6, "用户不存在");
            for (String k : new String[]{"cpTitle", "headPic", "nickName", "birthday", "sex", "realName"})
                if (b.has(k) && !b.get(k).isJsonNull()) u.add(k, b.get(k));
            return null;
        });
        r.post("user/UpdateBirthday", q -> {
            JsonObject b = q.obj(), u = q.s.user(num(b, "userId"));
            if (u == null) return fail(6, "用户不存在");
            u.addProperty("birthday", num(b, "birthday"));
            return null;
        });
        r.get("account/GetAccountSetting", q -> {
            JsonObject u = me(q, "uid");
            if (u == null) return fail(6, "用户不存在");
            return Json.o("uid", num(u, "userId"), "pwd", !str(u, "_pwd").isEmpty(), "mobile", str(u, "userAccount"),
                    "weiXin", str(u, "_third1"), "qq", str(u, "_third2"), "alipay", str(u, "_alipay"), "locate", u.get("_locate").getAsBoolean());
        });
        r.get("account/setLocate", q -> {
            JsonObject u = me(q, "uid");
            if (u == null) return fail(6, "用户不存在");
            u.addProperty("_locate", q.b("locate"));
            return null;
        });
        r.post("account/cancel", q -> {
            JsonObject u = q.s.user(num(q.obj(), "uid"));
            if (u == null) return fail(6, "用户不存在");
            q.s.unpair(num(u, "userId"));
            u.addProperty("accountState", -1);
            u.addProperty("_cancelReason", str(q.obj(), "reason"));
            q.s.tokens.values().removeIf(id -> id == num(u, "userId"));
            return null;
        });
        r.get("account/OverView", q -> {
            JsonObject u = me(q, "uid");
            if (u == null) return fail(6, "no such user");
            long uid = num(u, "userId"), cp = q.s.cp(uid);
            List<JsonObject> got = q.s.find("rose", o -> num(o, "_to") == uid);
            long total = got.stream().mapToLong(o -> num(o, "_n")).sum();
            long today = got.stream().filter(o -> Json.onDay(num(o, "_time"), System.currentTimeMillis())).mapToLong(o -> num(o, "_n")).sum();
            JsonArray items = new JsonArray();
            for (JsonElement t : GiftWalletRoutes.totals(q.s, uid, true)) {
                JsonObject g = t.getAsJsonObject();
                items.add(Json.o("proName", str(g, "cname"), "num", num(g, "cnum")));
            }
            JsonObject o = Json.o("userId", uid, "accountState", num(u, "accountState"), "accountName", str(u, "userAccount"),
                    "nickName", str(u, "nickName"), "headPic", str(u, "headPic"), "cpHeadPic", str(q.s.user(cp), "headPic"),
                    "money", q.s.money(uid), "tlnum", total, "tdnum", today,
                    "msgnum", q.s.find("notice", n -> num(n, "_owner") == uid && num(n, "rstate") != 0).size(),
                    "proItems", items, "freeVip", true, "memberName", "", "memberValid", "");
            o.addProperty("adTotal", 0);
            o.addProperty("adNum", 0);
            return o;
        });
        r.get("member/list", q -> q.s.catalog.get("vip"));
        r.get("user/checkVerUpdate", q -> {
            JsonElement v = q.s.catalog.get("version");
            return v == null || v.isJsonNull() || num(v.getAsJsonObject(), "verCode") <= q.l("verCode") ? null : v;
        });
        r.get("push/report", q -> {
            q.s.add("report", q.l("uid"), "id", Json.o("ruid", q.l("ruid"), "type", q.i("type")));
            return null;
        });
        r.post("push/save", q -> {
            JsonObject b = q.obj();
            q.s.table("pushtoken").put(num(b, "userId"), b);
            return null;
        });
        r.get("account/BgRecommend", q -> top(q.s.catalog.get("bg"), q.i("topNum")));
        r.get("aliyun/GetAliStsToken", q -> Router.raw(q.s.gson.toJson(srv.sts()).getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json"));
        // ---- feedback (its check code is an image) ----
        r.get("push/feedbackvalicode", q -> {
            String code = String.valueOf(q.s.randomDigits(4));
            q.s.table("feedbackcode").put(q.l("uid"), Json.o("code", code));
            return Router.raw(png(code), "image/png");
        });
        r.post("push/feedbacksave", q -> {
            JsonObject b = q.obj(), c = q.s.table("feedbackcode").remove(num(b, "uid"));
            if (c == null || !str(c, "code").equals(str(b, "valiCode"))) return fail(4, "验证码错误");
            q.s.add("feedback", num(b, "uid"), "_fid", b);
            return null;
        });
        // ---- invitations ----
        r.get("spread/recommend", q -> {
            JsonObject u = me(q, "uid");
            if (u == null) return fail(6, "用户不存在");
            if (str(u, "_spreadCode").isEmpty()) u.addProperty("_spreadCode", "S" + q.s.randomDigits(6));
            List<JsonObject> inv = q.s.find("invite", o -> num(o, "_owner") == num(u, "userId"));
            return Json.o("friendTitle", "", "ruleUrl", "", "inviteCode", str(u, "_spreadCode"), "inviteNum", String.valueOf(inv.size()),
                    "downNum", "0", "income", "0", "details", Json.arr(inv));
        });
        r.get("spread/invite", q -> {
            long uid = q.l("uid");
            List<JsonObject> owners = q.s.find("user", u -> str(u, "_spreadCode").equalsIgnoreCase(q.s("code")) && !q.s("code").isEmpty());
            if (owners.isEmpty()) return fail(6, "邀请码不存在");
            long owner = num(owners.get(0), "userId");
            if (owner == uid) return fail("不能填写自己的邀请码");
            if (!q.s.find("invite", o -> num(o, "_invitee") == uid).isEmpty()) return fail(7, "已填写过邀请码");
            JsonObject i = q.s.add("invite", owner, "_iid", Json.o("nickName", str(q.s.user(uid), "nickName"),
                    "time", Json.date(System.currentTimeMillis()), "type", "invite", "_invitee", uid));
            i.addProperty("_pair", 0);
            q.s.notify(owner, uid, 0, 5, uid, 0, "邀请", "接受了你的邀请", null);
            return null;
        });
        // ---- pairing ----
        r.get("account/CpCodeCreate", q -> {
            long uid = q.l("userId");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            if (q.s.pairId(uid) != 0) return fail("已配对");
            return newPairCode(q.s, uid);
        });
        r.post("account/CpJoin", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "userId");
            List<JsonObject> codes = q.s.find("paircode", c -> str(c, "inviteCode").equals(str(b, "inviteCode").trim()));
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            if (codes.isEmpty()) return fail(6, "配对码不存在");
            long other = num(codes.get(0), "userId");
            if (other == uid) return fail("不能输入自己的配对码");
            if (q.s.pairId(uid) != 0 || q.s.pairId(other) != 0) return fail("已配对");
            q.s.pair(uid, other);
            q.s.table("paircode").remove(other);
            q.s.table("paircode").remove(uid);
            return other;
        });
        r.get("account/unCpPair", q -> q.s.unpair(q.l("uid")) ? null : fail("未配对"));
        r.post("account/UpdateNiyDate", q -> {
            JsonObject b = q.obj(), p = q.s.get("pair", q.s.pairId(num(b, "userId")));
            if (p == null) return fail("未配对");
            p.addProperty("startTime", num(b, "cpTime"));
            return null;
        });
        r.get("account/cpDetail", q -> {
            long uid = q.l("uid");
            JsonObject u = q.s.user(uid), cp = q.s.user(q.s.cp(uid)), p = q.s.get("pair", q.s.pairId(uid));
            if (u == null) return fail(6, "用户不存在");
            long start = num(p, "startTime");
            JsonObject code = q.s.table("paircode").get(uid);
            if (p == null && code == null) code = newPairCode(q.s, uid); // a single user's screen shows their code
            return Json.o("uid", uid, "nickName", str(u, "nickName"), "accountState", num(u, "accountState"),
                    "accountStateName", p == null ? "单身中" : "恋爱中", "cpNickName", str(cp, "nickName"),
                    "headPic", str(u, "headPic"), "cpHeadPic", str(cp, "headPic"),
                    "dateNum", p == null ? 0 : Json.daysBetween(start, System.currentTimeMillis()) + 1,
                    "edate", p == null ? "" : Json.day(start), "lunarDate", p == null ? "" : DynamicRoutes.lunar(start), "cpCode", code == null ? null : str(code, "inviteCode"),
                    "cpStartDate", p == null ? "" : Json.day(start), "cpSexDesc", str(cp, "sex"), "cpDesc", str(u, "cpTitle"));
        });
        r.get("account/cphistory", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : pairsOf(q.s, q.l("uid"))) a.add(num(p, "id"));
            return a;
        });
        r.get("account/cphistorylist", q -> {
            long uid = q.l("uid");
            JsonArray a = new JsonArray();
            for (JsonObject p : pairsOf(q.s, uid)) {
                long other = num(p, "a") == uid ? num(p, "b") : num(p, "a");
                boolean now = num(p, "endTime") == 0;
                JsonObject me = q.s.user(uid), cp = q.s.user(other);
                a.add(Json.o("id", num(p, "id"), "userId", uid, "cpUserId", other, "hisTitle", str(cp, "nickName"),
                        "stateName", now ? "恋爱中" : "已解除", "state", now ? 1 : 0, "hisLabel", "CP",
                        "nickName", str(me, "nickName"), "cpNickName", str(cp, "nickName"), "headPic", str(me, "headPic"),
                        "cpHeadPic", str(cp, "headPic"), "startTime", Json.day(num(p, "startTime")),
                        "endTime", now ? "" : Json.day(num(p, "endTime")), "desc", null));
            }
            return a;
        });
        // ---- chat records (kept for the history screens; the chat itself runs through the IM service) ----
        r.get("chat/listhistory", q -> {
            long from = q.l("startTime"), to = q.l("endTime");
            List<JsonObject> l = q.s.find("chat", o -> q.s.visible(o, q.l("uid"), q.l("hisId"))
                    && (from <= 0 || num(o, "msgTimestamp") >= from) && (to <= 0 || num(o, "msgTimestamp") <= to));
            return Json.arr(Router.page(l, q.i("page"), q.i("size")));
        });
        r.get("chat/GetCharWordsCount", q -> {
            long uid = q.l("userId"), now = System.currentTimeMillis();
            long[] c = new long[4];
            for (JsonObject o : q.s.find("chat", o -> num(o, "_owner") == uid)) {
                boolean today = Json.onDay(num(o, "msgTimestamp"), now), text = num(o, "msgType") == 1 || num(o, "msgType") == 0;
                long v = text ? str(o, "msg").length() : num(o, "dur");
                c[text ? 1 : 3] += v;
                if (today) c[text ? 0 : 2] += v;
            }
            return Json.o("chatWords", c[0], "chatWordTotal", c[1], "chatVoices", c[2], "chatVoicesTotal", c[3]);
        });
    }

    static JsonObject newPairCode(Store s, long uid) {
        JsonObject c = Json.o("userId", uid, "inviteCode", s.randomDigits(6), "createTime", System.currentTimeMillis());
        s.table("paircode").put(uid, c);
        return c;
    }

    static List<JsonObject> pairsOf(Store s, long uid) {
        return s.find("pair", p -> num(p, "a") == uid || num(p, "b") == uid);
    }

    static Object sendCode(Store s, String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) return fail(2, "手机号不能为空");
        s.issueSmsCode(mobile.trim());
        return ok(null);
    }

    static Object signedIn(Store s, JsonObject u, JsonObject body) {
        if (num(u, "accountState") < 0) return fail(5, "account cancelled");
        if (body.has("flag")) u.addProperty("flag", num(body, "flag"));
        s.issueToken(u);
        return ok(u);
    }

    static JsonArray top(JsonElement list, int n) {
        JsonArray a = new JsonArray();
        if (list == null || !list.isJsonArray()) return a;
        for (JsonElement e : list.getAsJsonArray()) if (n <= 0 || a.size() < n) a.add(e);
        return a;
    }

    /** A PNG with the digits drawn as blocks (no fonts needed). */
    static byte[] png(String digits) throws java.io.IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int cell = 6, w = (digits.length() * 4 + 1) * cell, h = 7 * cell;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xFFFFFF);
        for (int d = 0; d < digits.length(); d++) {
            String f = font[digits.charAt(d) - '0'];
            for (int i = 0; i < 15; i++) {
                if (f.charAt(i) != '1') continue;
                int x0 = (d * 4 + 1 + i % 3) * cell, y0 = (1 + i / 3) * cell;
                for (int y = y0; y < y0 + cell; y++) for (int x = x0; x < x0 + cell; x++) img.setRGB(x, y, 0x333333);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
