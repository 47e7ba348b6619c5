// Stand-in server: the endpoints of api/GiftApi.java and api/WalletApi.java (gifts, balances, bills, recharge orders that stay unpaid, cash-out).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Router.fail;
import static standin.server.Router.ok;
import static standin.server.Store.num;
import static standin.server.Store.str;

final class GiftWalletRoutes {
    private GiftWalletRoutes() {
    }

    static void register(Router r) {
        // ---- gifts ----
        r.get("user/giftList", q -> Json.o("total", q.s.money(q.l("uid")), "rtotal", q.s.roses(q.l("uid")), "cateItems", q.s.catalog.get("gift")));
        r.post("user/giftSend", q -> {
            JsonObject b = q.obj(), gift = gift(q.s, num(b, "pid")), attr = null;
            long from = num(b, "suid"), to = num(b, "uid");
            if (q.s.user(from) == null || q.s.user(to) == null) return fail(6, "用户不存在");
            if (gift == null) return fail(6, "礼物不存在");
            for (JsonElement e : Json.arrOf(gift, "expandItems")) if (num(e.getAsJsonObject(), "id") == num(b, "eid")) attr = e.getAsJsonObject();
            if (attr == null) return fail(6, "礼物选项不存在");
            long count = num(attr, "cstate") == 1 ? num(b, "pnum") : num(attr, "pnum"), cost = count * num(gift, "rnum");
            if (count <= 0) return fail(2, "请选择数量");
            if (!q.s.changeRoses(from, -cost, "送出礼物：" + str(gift, "pname"))) {
                JsonObject order = order(q.s, from, str(gift, "pname"), BigDecimal.valueOf(cost - q.s.roses(from)), "recharge", 0);
                return Json.o("rtype", 2, "sendData", null, "orderData", order);
            }
            DynamicRoutes.received(q.s, to, from, cost, "收到礼物：" + str(gift, "pname"));
            long now = System.currentTimeMillis();
            JsonObject rec = q.s.add("giftrec", from, "id", Json.o("nickName", str(q.s.user(from), "nickName"), "typeName", "送出",
                    "giftTitle", str(gift, "pname"), "iconUrl", str(gift, "purl"), "dtime", Json.date(now), "rnum", String.valueOf(cost),
                    "pnum", String.valueOf(count), "tnum", String.valueOf(cost), "dayTitle", Json.day(now), "subTitle", null,
                    "items", new JsonArray(), "_to", to, "_gift", num(gift, "id")));
            q.s.notify(to, from, 2, 3, num(rec, "id"), 0, "礼物", str(gift, "pname"), str(gift, "purl"));
            return Json.o("rtype", 1, "sendData", Json.o("rtotal", q.s.roses(from), "title", str(gift, "pname"), "rnum", cost,
                    "iconUrl", str(gift, "purl"), "headPic", str(q.s.user(from), "headPic"), "cpHeadPic", str(q.s.user(to), "headPic")), "orderData", null);
        });
        r.post("user/giftshow", q -> {
            JsonObject rec = q.s.get("giftrec", q.l("id"));
            if (rec == null || !(num(rec, "_owner") == q.l("uid") || num(rec, "_to") == q.l("uid"))) return fail(6, "礼物记录不存在");
            JsonObject g = gift(q.s, num(rec, "_gift"));
            return Json.o("id", num(rec, "id"), "pname", str(g, "pname"), "ename", str(g, "ename"), "pmsg", str(g, "pmsg"),
                    "iconUrl", str(g, "purl"), "aurl", g == null ? null : g.get("aurl"), "vurl", g == null ? null : g.get("vurl"), "rnum", num(rec, "rnum"), "burl", null,
                    "gtime", str(rec, "dtime"));
        });
        r.get("user/myGiftInfo", q -> {
            List<JsonObject> l = Router.page(gifts(q.s, q.l("uid"), q.i("receive") == 1), q.i("page"), q.i("size"));
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject g : l) {
                JsonObject head = days.computeIfAbsent(str(g, "dayTitle"), d -> {
                    JsonObject h = g.deepCopy();
                    h.add("items", new JsonArray());
                    return h;
                });
                head.getAsJsonArray("items").add(g);
            }
            return Json.arr(days.values());
        });
        r.post("user/mygifttotal", q -> totals(q.s, q.l("uid"), q.i("receive") == 1));
        // ---- wallet ----
        r.get("user/getBlance", q -> Json.o("total", q.s.money(q.l("uid")), "rtotal", q.s.roses(q.l("uid"))));
        r.get("user/recharge", q -> Json.o("rtotal", q.s.roses(q.l("uid")), "items", q.s.catalog.get("recharge")));
        r.post("user/rechargePost", q -> {
            JsonObject b = q.obj();
            long uid = num(b, "uid");
            if (q.s.user(uid) == null) return fail(6, "用户不存在");
            boolean member = b.has("isMember") && b.get("isMember").getAsBoolean();
            JsonObject pkg = null;
            for (JsonElement e : q.s.catalog.get(member ? "vip" : "recharge").getAsJsonArray())
                if (num(e.getAsJsonObject(), member ? "memberId" : "id") == num(b, "pid")) pkg = e.getAsJsonObject();
            if (pkg == null) return fail(6, "套餐不存在");
            BigDecimal amount = member ? new BigDecimal(str(pkg, "disPrice"))
                    : num(pkg, "cstate") == 1 ? b.get("amount").getAsBigDecimal() : pkg.get("rprice").getAsBigDecimal();
            return order(q.s, uid, str(pkg, member ? "memberName" : "pname"), amount, member ? "member" : "recharge", num(b, "pid"));
        });
        r.post("user/OrderAppPay", q -> {
            JsonObject b = q.obj();
            List<JsonObject> l = q.s.find("order", o -> str(o, "orderNo").equals(str(b, "orderNo")) && num(o, "_owner") == num(b, "uid"));
            if (l.isEmpty()) return fail(6, "订单不存在");
            return fail("暂无支付服务，订单未支付");
        });
        r.post("user/moneyCashPost", q -> {
            JsonObject b = q.obj(), u = q.s.user(num(b, "uid"));
            if (u == null) return fail(6, "用户不存在");
            BigDecimal amount = b.has("cashAmount") ? b.get("cashAmount").getAsBigDecimal() : BigDecimal.ZERO;
            String account = str(u, num(b, "cashType") == 1 ? "_third1" : "_alipay");
            if (amount.signum() <= 0) return fail(2, "请填写提现金额");
            if (account.isEmpty()) return fail("未绑定提现账户");
            synchronized (q.s) {
                BigDecimal money = q.s.money(num(b, "uid"));
                if (money.compareTo(amount) < 0) return fail("余额不足");
                u.addProperty("_money", money.subtract(amount).toPlainString());
            }
            q.s.add("bill", num(b, "uid"), "id", Json.o("billName", "提现", "iconUrl", "", "plus", 0, "nvals", amount,
                    "blance", q.s.money(num(b, "uid")), "_kind", "现金", "_cash", true));
            return Json.o("cashTypeName", num(b, "cashType") == 1 ? "微信" : "支付宝", "cashAmount", amount, "msg", "提现申请已提交");
        });
        r.get("user/moneyCashPre", q -> {
            JsonObject u = q.s.user(q.l("uid"));
            if (u == null) return fail(6, "用户不存在");
            return Json.o("cashAmount", q.s.money(q.l("uid")), "bindAlipay", !str(u, "_alipay").isEmpty(), "alipay", str(u, "_alipay"),
                    "bindMicro", !str(u, "_third1").isEmpty(), "micro", str(u, "_third1"), "fee", q.s.catalog.get("cashFee"), "openMicro", false);
        });
        r.get("user/moneyDetailShow", q -> {
            JsonObject bill = q.s.get("bill", q.l("id"));
            if (bill == null || num(bill, "_owner") != q.l("uid")) return fail(6, "账单不存在");
            return Json.o("iconUrl", str(bill, "iconUrl"), "title", str(bill, "billName"),
                    "total", (num(bill, "plus") == 1 ? "+" : "-") + str(bill, "nvals"),
                    "items", Json.o("时间", Json.date(num(bill, "_time")), "余额", str(bill, "blance"), "类型", str(bill, "_kind")));
        });
        r.get("user/moneyDetailPage", q -> {
            long uid = q.l("uid");
            int type = q.i("type");
            List<JsonObject> all = q.s.find("bill", b -> num(b, "_owner") == uid && (type == 0 || (type == 1) == (num(b, "plus") == 1)));
            Map<String, JsonObject> months = new LinkedHashMap<>();
            for (JsonObject b : Router.page(all, q.i("page"), q.i("size"))) {
                String month = Json.day(num(b, "_time")).substring(0, 7);
                JsonObject o = b.deepCopy();
                o.addProperty("dtime", Json.date(num(b, "_time")));
                o.addProperty("month", month);
                JsonObject h = months.computeIfAbsent(month, m -> Json.o("id", 0, "dnum", 0, "iconUrl", "", "billName", "", "plus", 0,
                        "nvals", 0, "blance", 0, "dtime", "", "month", m, "outcome", BigDecimal.ZERO, "income", BigDecimal.ZERO, "items", new JsonArray()));
                String k = num(b, "plus") == 1 ? "income" : "outcome";
                h.addProperty(k, h.get(k).getAsBigDecimal().add(b.get("nvals").getAsBigDecimal()));
                h.addProperty("dnum", num(h, "dnum") + 1);
                h.getAsJsonArray("items").add(o);
            }
            BigDecimal cashed = BigDecimal.ZERO;
            for (JsonObject b : q.s.find("bill", b -> num(b, "_owner") == uid && b.has("_cash"))) cashed = cashed.add(b.get("nvals").getAsBigDecimal());
            return Json.o("dnum", all.size(), "total", q.s.money(uid), "rtotal", q.s.roses(uid), "cashOut", cashed,
                    "noCashOut", q.s.money(uid), "monItems", Json.arr(months.values()));
        });
    }

    static JsonObject gift(Store s, long id) {
        for (JsonElement c : s.catalog.get("gift").getAsJsonArray())
            for (JsonElement g : Json.arrOf(c.getAsJsonObject(), "items")) if (num(g.getAsJsonObject(), "id") == id) return g.getAsJsonObject();
        return null;
    }

    static List<JsonObject> gifts(Store s, long uid, boolean received) {
        return s.find("giftrec", g -> received ? num(g, "_to") == uid : num(g, "_owner") == uid);
    }

    /** Gifts sent (or received) by uid, counted per gift name. */
    static JsonArray totals(Store s, long uid, boolean received) {
        Map<String, Long> n = new LinkedHashMap<>();
        for (JsonObject g : gifts(s, uid, received)) n.merge(str(g, "giftTitle"), num(g, "pnum"), Long::sum);
        List<JsonElement> out = new ArrayList<>();
        n.forEach((k, v) -> out.add(Json.o("cnum", v, "cname", k)));
        return Json.arr(out);
    }

    /** A new order, unpaid; nothing here marks it paid. */
    static JsonObject order(Store s, long uid, String name, BigDecimal amount, String type, long pkg) {
        long now = System.currentTimeMillis();
        JsonObject o = Json.o("orderNo", "SO" + now + s.randomDigits(4), "pname", name, "orAmount", amount, "amount", amount,
                "orderType", type, "otime", now + 15 * 60_000L, "_paid", false, "_pkg", pkg);
        return s.add("order", uid, "_oid", o);
    }
}
