/*
 * Handles the user's payment and points requests against the shared in-memory State tables.
 * Creating an order checks the pay password and balance when a voucher amount is sent, takes that
 * amount from the user's money, subtracts any card discount from the shop's "preferences" row, and
 * stores the order in "orders" with status 0. A points exchange checks the activity's limits,
 * deducts the points from the user's per-shop "scores" row and from the user's total, then records
 * a "scoreExchanges" entry.
 */
package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;

/**
 * The user's payments and points: paying a shop (orders), bills, vouchers, card points, points per
 * shop and exchanging them. Alipay and WeChat never complete a payment here: an order stays unpaid
 * (status 0); the voucher part, paid from the user's balance with the pay password, is taken at once.
 */
class PayRoutes {

    static void register(StubServer s, State st) {
        // PayAct: the user's card at the shop, {shopId, userId} → data{name, cardId, cardNum}, or data null
        s.route("shop/getMaxDiscount", req -> {
            JSONObject card = heldCard(st, req.need("userId"), req.need("shopId"), null);
            if (card == null) {
                return new StubServer.Raw(200, "application/json;charset=utf-8",
                        "{\"code\":0,\"msg\":\"暂无会员卡\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
            }
            return ok(card);
        });
        // PayAct: {sId, strPrice, cardNum, lId, wuserId} → data{discount} (no first-order offer is kept)
        s.route("order/countMoneySecond", req -> {
            State.Shop shop = st.shop(req.need("sId"));
            State.User u = st.user(req.need("wuserId"));
            JSONObject data = new JSONObject(true);
            data.put("discount", discount(st, u, shop, req.get("lId"), amount(req.need("strPrice"))).toPlainString());
            return ok(data);
        });
        // PayAct: {sId, payType, strPrice, wuserId, cardNum, lId, [money, payPassword], ip, mId} → data{orderSn, code_url}
        s.route("order/create", req -> {
            State.Shop shop = st.shop(req.need("sId"));
            State.User u = st.user(req.need("wuserId"));
            BigDecimal price = amount(req.need("strPrice"));
            BigDecimal money = amount(req.get("money"));
            if (money.signum() > 0) {
                if (u.payPassword == null) {
                    return fail("请先设置支付密码");
                }
                if (!u.payPassword.equalsIgnoreCase(req.get("payPassword"))) {
                    return fail("支付密码错误");
                }
                if (money.compareTo(BigDecimal.valueOf(u.money)) > 0) {
                    return fail("代金券余额不足");
                }
            }
            BigDecimal discount = discount(st, u, shop, req.get("lId"), price);
            u.money = BigDecimal.valueOf(u.money).subtract(money).doubleValue();
            int id = st.nextId();
            String sn = "P" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + id;
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("orderSn", sn);
            o.put("shopId", shop.id);
            o.put("userId", u.id);
            o.put("price", price.toPlainString());
            o.put("discount", discount.toPlainString());
            o.put("money", money.toPlainString());
            o.put("payPrice", price.subtract(discount).subtract(money).max(BigDecimal.ZERO).toPlainString());
            o.put("dongjiePrice", 0);
            o.put("payType", req.get("payType"));
            o.put("cardId", State.intOf(req.get("lId")));
            o.put("cardNum", req.get("cardNum"));
            o.put("status", 0);
            o.put("createTime", now());
            st.table("orders").add(o);
            JSONObject data = new JSONObject(true);
            data.put("orderSn", sn);
            data.put("code_url", "https://qr.alipay.example/" + sn);
            return ok("下单成功", data);
        });
        // BillActivity: {current, size, wuserId} → data{info{pages, current, records[{name, getTime, price}]}}
        s.route("member/getBill", req -> {
            State.User u = st.user(req.need("wuserId"));
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject o : newestFirst(st.table("orders"))) {
                if (o.getIntValue("userId") == u.id && o.getIntValue("status") == 1) {
                    records.add(bill(st, o));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("info", StubServer.page(records, req).getJSONObject("data"));
            return ok(data);
        });
        // VoucherActivity: {current, size, wuserId} → data{money, stayMoney, info{records[{name, ctime, dongjiePrice, userCoupons}]}}
        s.route("member/findVoucher", req -> {
            State.User u = st.user(req.need("wuserId"));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            BigDecimal stay = BigDecimal.ZERO;
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject o : newestFirst(st.table("orders"))) {
                if (o.getIntValue("userId") != u.id) {
                    continue;
                }
                BigDecimal back = amount(o.getString("dongjiePrice"));
                if (back.signum() > 0 && o.getString("createTime").startsWith(today)) {
                    stay = stay.add(back);
                }
                if (back.signum() > 0 || amount(o.getString("money")).signum() > 0) {
                    records.add(bill(st, o));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("money", BigDecimal.valueOf(u.money).toPlainString());
            data.put("stayMoney", stay.toPlainString());
            data.put("info", StubServer.page(records, req).getJSONObject("data"));
            return ok(data);
        });
        // PointActivity: the points on each held card, {current, size, userId} → data{sum, iPage{pages, records}}
        s.route("vip/user/all/integral", req -> {
            State.User u = st.user(req.need("userId"));
            int sum = 0;
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject uc : st.table("userCards")) {
                JSONObject card = card(st, uc.getIntValue("cardId"));
                if (uc.getIntValue("userId") != u.id || card == null) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("id", uc.get("id"));
                o.put("name", card.get("name"));
                o.put("createTime", uc.get("createTime"));
                o.put("expireType", card.get("expireType"));
                o.put("expireTime", card.get("expireTime"));
                o.put("photoUrl", card.get("photoUrl"));
                o.put("consumeIntegral", String.valueOf(uc.getIntValue("integral")));
                o.put("generalIntegral", "0");
                records.add(o);
                sum += uc.getIntValue("integral");
            }
            JSONObject data = new JSONObject(true);
            data.put("sum", String.valueOf(sum));
            data.put("iPage", StubServer.page(records, req).getJSONObject("data"));
            return ok(data);
        });
        // IntegralAct: the user's points at each shop, {current, size, userId} → records[{avatar, nickName, score}]
        s.route("score/list", req -> {
            State.User u = st.user(req.need("userId"));
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject sc : st.table("scores")) {
                State.Shop shop = st.shops.get(sc.getIntValue("shopId"));
                if (sc.getIntValue("userId") == u.id && shop != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("shopId", shop.id);
                    o.put("avatar", shop.img);
                    o.put("nickName", shop.shortName);
                    o.put("score", sc.getIntValue("score"));
                    records.add(o);
                }
            }
            return StubServer.page(records, req);
        });
        // MyExchangeListActivity: {current, size, userId} → records of exchanges, newest first
        s.route("score/activity/exchange/user/list", req -> {
            State.User u = st.user(req.need("userId"));
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject e : newestFirst(st.table("scoreExchanges"))) {
                if (e.getIntValue("userId") == u.id) {
                    records.add(exchange(st, e));
                }
            }
            return StubServer.page(records, req);
        });
        // ScanExchangeGoodsDetailActivity: {activityId, userId} → data{shopImg, shopName, subject, periodStart, periodEnd, content, userScore}
        s.route("score/activity/detail", req -> {
            JSONObject act = activity(st, req.need("activityId"));
            State.User u = st.user(req.need("userId"));
            State.Shop shop = st.shop(act.getString("shopId"));
            JSONObject o = new JSONObject(true);
            o.putAll(act);
            o.put("shopImg", shop.img);
            o.put("shopName", shop.shortName);
            o.put("userScore", String.valueOf(score(st, u.id, shop.id)));
            return ok(o);
        });
        // ScanExchangeGoodsDetailActivity: {score, shopId, userId, activityId} (no activityId: an instant exchange of score points)
        s.route("score/activity/exchange", req -> {
            State.User u = st.user(req.need("userId"));
            State.Shop shop = st.shop(req.need("shopId"));
            JSONObject act = req.get("activityId") == null ? null : activity(st, req.get("activityId"));
            int score = act == null ? State.intOf(req.need("score")) : act.getIntValue("score");
            if (score <= 0) {
                return fail("积分数量错误");
            }
            if (act != null) {
                if (act.getIntValue("shopId") != shop.id) {
                    return fail("该活动不属于此商家");
                }
                if (act.getIntValue("remaining") <= 0) {
                    return fail("该活动已兑换完");
                }
                int mine = 0;
                for (JSONObject e : st.table("scoreExchanges")) {
                    if (e.getIntValue("userId") == u.id && e.getIntValue("activityId") == act.getIntValue("id")) {
                        mine++;
                    }
                }
                if (mine >= act.getIntValue("convertibleMax")) {
                    return fail("已达到该活动的兑换上限");
                }
            }
            JSONObject row = null;
            for (JSONObject sc : st.table("scores")) {
                if (sc.getIntValue("userId") == u.id && sc.getIntValue("shopId") == shop.id) {
                    row = sc;
                }
            }
            if (row == null || row.getIntValue("score") < score) {
                return fail("积分不足，本店可用积分：" + (row == null ? 0 : row.getIntValue("score")));
            }
            row.put("score", row.getIntValue("score") - score);
            u.points = Math.max(0, u.points - score);
            JSONObject e = new JSONObject(true);
            e.put("id", st.nextId());
            e.put("activityId", act == null ? 0 : act.getIntValue("id"));
            e.put("activityName", act == null ? null : act.getString("subject"));
            e.put("userId", u.id);
            e.put("shopId", shop.id);
            e.put("score", score);
            e.put("exchangeType", act == null ? 1 : 0);
            e.put("exchangeTime", now());
            st.table("scoreExchanges").add(e);
            if (act != null) {
                act.put("remaining", act.getIntValue("remaining") - 1);
            }
            return ok("兑换成功", null);
        });
    }

    /** An exchange record with its user's and shop's names and pictures. */
    static JSONObject exchange(State st, JSONObject e) {
        JSONObject o = new JSONObject(true);
        o.putAll(e);
        State.User u = st.users.get(e.getIntValue("userId"));
        State.Shop shop = st.shops.get(e.getIntValue("shopId"));
        if (u != null) {
            o.put("nickName", u.nickName);
            o.put("avatar", u.avatar);
        }
        if (shop != null) {
            o.put("shopName", shop.name);
            o.put("shortName", shop.shortName);
            o.put("shopLogo", shop.img);
        }
        return o;
    }

    /** The user's points at the shop. */
    static int score(State st, int userId, int shopId) {
        for (JSONObject sc : st.table("scores")) {
            if (sc.getIntValue("userId") == userId && sc.getIntValue("shopId") == shopId) {
                return sc.getIntValue("score");
            }
        }
        return 0;
    }

    private static JSONObject activity(State st, String id) {
        for (JSONObject a : st.table("scoreActivities")) {
            if (a.getIntValue("id") == State.intOf(id)) {
                return a;
            }
        }
        throw new StubServer.Fail("兑换活动不存在");
    }

    private static JSONObject card(State st, int id) {
        for (JSONObject c : st.table("vipCards")) {
            if (c.getIntValue("id") == id) {
                return c;
            }
        }
        return null;
    }

    /** The first card the user holds at the shop (that card only, when cardId is given): {name, cardId, cardNum}. */
    private static JSONObject heldCard(State st, String userId, String shopId, String cardId) {
        for (JSONObject uc : st.table("userCards")) {
            JSONObject card = card(st, uc.getIntValue("cardId"));
            if (card != null && uc.getIntValue("userId") == State.intOf(userId)
                    && card.getIntValue("shopId") == State.intOf(shopId)
                    && (cardId == null || card.getIntValue("id") == State.intOf(cardId))) {
                JSONObject o = new JSONObject(true);
                o.put("name", card.getString("name"));
                o.put("cardId", card.getIntValue("id"));
                o.put("cardNum", uc.getString("cardNum"));
                return o;
            }
        }
        return null;
    }

    /**
     * Paying with a card the user holds at a shop running its campaign takes the shop's total discount
     * (its saved rules, table "preferences", leagueDiscount in percent) off the price.
     */
    private static BigDecimal discount(State st, State.User u, State.Shop shop, String cardId, BigDecimal price) {
        if (shop.isCampaign != 1 || cardId == null || heldCard(st, String.valueOf(u.id), String.valueOf(shop.id), cardId) == null) {
            return BigDecimal.ZERO;
        }
        for (JSONObject p : st.table("preferences")) {
            if (p.getIntValue("shopId") == shop.id) {
                return price.multiply(amount(p.getString("leagueDiscount"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            }
        }
        return BigDecimal.ZERO;
    }

    /** A bill or voucher row of an order. */
    private static JSONObject bill(State st, JSONObject order) {
        State.Shop shop = st.shops.get(order.getIntValue("shopId"));
        JSONObject o = new JSONObject(true);
        o.put("name", shop == null ? "" : shop.shortName);
        o.put("getTime", order.getString("createTime"));
        o.put("ctime", order.getString("createTime"));
        o.put("price", order.getString("payPrice"));
        o.put("dongjiePrice", amount(order.getString("dongjiePrice")));
        o.put("userCoupons", amount(order.getString("money")));
        return o;
    }

    /** An amount in yuan; missing or empty is 0. */
    private static BigDecimal amount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("金额格式错误");
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> all) {
        List<JSONObject> list = new ArrayList<>(all);
        Collections.reverse(list);
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
