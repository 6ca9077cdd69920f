package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/**
 * The merchant side: shop login, password reset, sign-up and re-application with their pickers, the shop
 * record, settings and rules, payment codes, income reports computed from the paid orders, and write-offs.
 */
class ShopRoutes {

    static void register(StubServer s, State st) {
        // BusinessLoginActivity: {mobile, password=md5} → data{status, id, cause, token, info{id, name, img, mobile}}
        s.route("shop/login", req -> {
            State.Shop shop = st.shopByMobile(req.need("mobile"));
            if (shop == null) {
                return fail("该手机号未注册商家");
            }
            if (!shop.password.equalsIgnoreCase(req.need("password"))) {
                return fail("密码错误");
            }
            JSONObject info = new JSONObject(true);
            info.put("id", shop.id);
            info.put("name", shop.name);
            info.put("img", shop.img);
            info.put("mobile", shop.mobile);
            JSONObject data = new JSONObject(true);
            data.put("status", shop.status);
            data.put("id", shop.id);
            data.put("cause", shop.cause);
            if (shop.status == 1) {
                data.put("token", UUID.randomUUID().toString());
                data.put("info", info);
            }
            return ok("登录成功", data);
        });
        // BusForgetPwdActivity: {mobile, code, pwd=md5}
        s.route("shop/getPwd", req -> {
            String mobile = req.need("mobile");
            st.checkCode(mobile, req.need("code"));
            State.Shop shop = st.shopByMobile(mobile);
            if (shop == null) {
                return fail("该手机号未注册商家");
            }
            shop.password = req.need("pwd");
            return ok("密码重置成功", null);
        });
        // The merchant sign-up screens check the SMS code before they submit: {mobile, code}
        s.route("shop/getEqCodeOfShop", req -> {
            st.checkCode(req.need("mobile"), req.need("code"));
            return ok("验证成功", null);
        });
        // BusMainAct, SetAct, ShopSetAct, ShopDetailActivity, PayAct: {id}
        s.route("shop/getShopsinfo", req -> ok(shopInfo(st.shop(req.need("id")))));
        registerEnter(s, st);
        registerHome(s, st);
        registerIncome(s, st);
        registerWriteOffs(s, st);
    }

    // ---------------------------------------------------------------- sign-up and re-application

    private static void registerEnter(StubServer s, State st) {
        // BusinessLoginActivity "重新注册": {id} → the application the shop sent last (table "applications")
        s.route("shop/findSwiftpassInfo", req -> {
            JSONObject app = find(st.table("applications"), "shopId", req.need("id"));
            return app == null ? fail("未找到入驻资料") : ok(app);
        });
        // RegisterMiddle7Act (id = the member id) and RegisterAct0001 (id = the rejected shop's id): every
        // field of the application. A new shop, or the resubmitted one, waits for review (status 0).
        s.route("shop/shopEnterSwiftpass", req -> {
            String mobile = req.need("mobile");
            State.Shop shop = st.shops.get(State.intOf(req.get("id")));
            if (shop == null) {
                if (st.shopByMobile(mobile) != null) {
                    return fail("该手机号已注册商家");
                }
                shop = new State.Shop();
                shop.id = st.nextId();
                State.User owner = st.users.get(State.intOf(req.get("id")));
                shop.userId = owner == null ? null : owner.id;
                st.shops.put(shop.id, shop);
            }
            shop.mobile = mobile;
            shop.password = req.need("password");
            shop.name = req.need("merchantName");
            shop.shortName = req.need("shortName");
            shop.img = req.get("img");
            shop.address = req.get("BusinessAddress") + req.get("address");
            shop.cataId = req.get("industrId");
            shop.cataName = req.get("industrName");
            shop.provinceId = intOrNull(req.get("provinceId"));
            shop.cityId = intOrNull(req.get("cityId"));
            shop.districtId = intOrNull(req.get("districtId"));
            shop.regionId = intOrNull(req.get("regionId"));
            shop.shopsDoorImg = req.get("shopsDoorImg");
            shop.shopsImg = req.get("storeHallPhoto");
            shop.shopsCashiImg = req.get("storeCashierPhoto");
            shop.status = 0;
            shop.cause = null;
            JSONObject app = new JSONObject(true);
            app.putAll(req.params);
            app.put("businessAddress", app.remove("BusinessAddress"));
            app.remove("password");
            app.put("shopId", shop.id);
            st.table("applications").remove(find(st.table("applications"), "shopId", String.valueOf(shop.id)));
            st.table("applications").add(app);
            JSONObject data = new JSONObject(true);
            data.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.put("num", String.valueOf(shop.id));
            return ok("提交成功", data);
        });
        // MccActivity: {type, parentName} → [{categoryId, categoryName}]
        s.route("shop/getCategory", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.table("categories")) {
                if (req.get("parentName") == null || req.get("parentName").equals(c.getString("parentName"))) {
                    list.add(c);
                }
            }
            return ok(list);
        });
        // ChooseAddressOnLineForRegisterActivity, three levels: {code, "" for the provinces} → [{code, name}]
        s.route("shop/getArea", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : children(st, req.get("code"))) {
                if (r.getIntValue("regionLevel") <= 3) {
                    JSONObject o = new JSONObject(true);
                    o.put("code", r.getString("id"));
                    o.put("name", r.getString("regionName"));
                    list.add(o);
                }
            }
            return ok(list);
        });
        // ChooseAddressOnLineActivity, MainAddressOnLineActivity, FeelActDetailActivity: {regionId, "" for the
        // provinces} → [{id, parentId, regionLevel, regionName}]
        s.route("region/list", req -> ok(children(st, req.get("regionId"))));
        // BankListAct: {current, size, name} → a page of {id, bankName, bankCode}
        s.route("shop/getBank", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : st.table("banks")) {
                if (b.getString("bankName").contains(req.get("name") == null ? "" : req.get("name"))) {
                    list.add(b);
                }
            }
            return page(list, req);
        });
        // BankZhiHangListAct: {current, size, name, id = the bank's code} → a page of branches
        s.route("shop/getSisterBank", req -> {
            String code = req.get("id") == null ? "" : req.get("id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : st.table("bankBranches")) {
                if ((code.isEmpty() || code.equals(b.getString("bankCode")))
                        && b.getString("sisterBankName").contains(req.get("name") == null ? "" : req.get("name"))) {
                    list.add(b);
                }
            }
            return page(list, req);
        });
    }

    // ---------------------------------------------------------------- home, codes, settings, profile, rules

    private static void registerHome(StubServer s, State st) {
        // BusPaymentCodeAct: {shopId} → data = the URL of the shop's pay QR (the user's scan reads shopId, scanType)
        s.route("shop/code/download/url", req -> ok(s.qrUrl(
                "https://pay.merchantapp.example/#/pages/user/payment/payment?shopId=" + st.shop(req.need("shopId")).id
                        + "&scanType=pay")));
        // PaymentCodeAct: {shopId} → data = the URL of the QR for the shop's member cards
        s.route("vip/card/code/download/url", req -> ok(s.qrUrl(
                "https://pay.merchantapp.example/#/pages/user/card/list?shopId=" + st.shop(req.need("shopId")).id
                        + "&scanType=CARD")));
        // SetAct campaign switch: {shopId, state 1/0}
        s.route("shop/activit", req -> {
            State.Shop shop = st.shop(req.need("shopId"));
            shop.isCampaign = "1".equals(req.need("state")) ? 1 : 0;
            return ok(shop.isCampaign == 1 ? "已参加活动" : "已取消活动", null);
        });
        // ShopSetAct "修改": {id, img, content}
        s.route("shop/updateShop", req -> {
            State.Shop shop = st.shop(req.need("id"));
            shop.img = req.need("img");
            shop.content = req.get("content");
            return ok("修改成功", null);
        });
        // TeamConsumeAct: {shopId} → the saved rules (table "preferences"), {} when none were saved yet
        s.route("shop/preference/getShopPreference", req -> {
            JSONObject p = find(st.table("preferences"), "shopId", String.valueOf(st.shop(req.need("shopId")).id));
            JSONObject o = new JSONObject(true);
            if (p != null) {
                o.putAll(p);
                o.remove("shopId");
                o.put("anames", cardNames(st, p.getString("aids")));
                o.put("bnames", cardNames(st, p.getString("bids")));
                o.put("cnames", cardNames(st, p.getString("cids")));
            }
            return ok(o);
        });
        // TeamConsumeAct: every rule field; the total discount is required
        s.route("shop/preference/savePreference", req -> {
            String shopId = String.valueOf(st.shop(req.need("shopId")).id);
            req.need("leagueDiscount");
            JSONObject p = find(st.table("preferences"), "shopId", shopId);
            if (p == null) {
                p = new JSONObject(true);
                p.put("shopId", Integer.valueOf(shopId));
                p.put("id", st.nextId());
                st.table("preferences").add(p);
            }
            String[][] names = {{"leagueDiscount", "leagueDiscount"}, {"shopDiscount", "shopDiscount"},
                    {"aDiscount", "adiscount"}, {"aCardIds", "aids"}, {"bDiscount", "bdiscount"}, {"bCardIds", "bids"},
                    {"cDiscount", "cdiscount"}, {"cCardIds", "cids"}, {"oneComboCardIds", "oneIds"},
                    {"twoComboCardIds", "twoIds"}, {"definedComboCardIds", "definedComboCardIds"},
                    {"definedDiscount", "definedDiscount"}, {"profitShopId", "profitShopId"},
                    {"profitMoney", "profitMoney"}, {"profitShopName", "profitShopName"}};
            for (String[] n : names) {
                p.put(n[1], req.get(n[0]));
            }
            return ok("保存成功", null);
        });
        // MyChooseTeamCardListAct: {shopId} → the shop's member cards [{id, name, photoUrl}]
        s.route("vip/card/league/boss/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.table("vipCards")) {
                if (req.need("shopId").equals(c.getString("shopId"))) {
                    list.add(c);
                }
            }
            return ok(list);
        });
    }

    // ---------------------------------------------------------------- income, from the paid orders (table "orders")

    private static void registerIncome(StubServer s, State st) {
        // ComeDetailAct "每日汇总": {id, time} → one row a day of that month up to the day
        s.route("income/reportDaily", req -> report(paid(st, req.need("id"), null), req.need("time"), 10));
        // ComeDetailAct "每月汇总": {id, time} → one row a month of that year up to the month
        s.route("income/reportMonth", req -> report(paid(st, req.need("id"), null), req.need("time"), 7));
        // ComeDetailAct "每日流水": {id, time} → the day's orders
        s.route("income/priceDay", req -> {
            List<JSONObject> rows = new ArrayList<>();
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal yprice = BigDecimal.ZERO;
            for (JSONObject o : paid(st, req.need("id"), req.need("time"))) {
                JSONObject row = new JSONObject(true);
                row.put("cTime", o.getString("createTime"));
                row.put("price", money(o, "payPrice").toPlainString());
                row.put("yprice", money(o, "price").toPlainString());
                row.put("discount", money(o, "discount").toPlainString());
                row.put("userCoupons", money(o, "money").toPlainString());
                rows.add(row);
                price = price.add(money(o, "price"));
                yprice = yprice.add(money(o, "payPrice"));
            }
            JSONObject data = new JSONObject(true);
            data.put("cTime", req.need("time"));
            data.put("count", price.toPlainString());
            data.put("yPriceCount", yprice.toPlainString());
            data.put("shopsTurnover", rows);
            return ok(data);
        });
        // AllComeInAct {shopId} (the totals) and ComeInActivity {current, size, shopId} (each paid order and the
        // points it earned; sum = all those points)
        s.route("income/shopCount", req -> {
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal yPrice = BigDecimal.ZERO;
            BigDecimal discount = BigDecimal.ZERO;
            int points = 0;
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject o : paid(st, req.need("shopId"), null)) {
                price = price.add(money(o, "payPrice"));
                yPrice = yPrice.add(money(o, "price"));
                discount = discount.add(money(o, "discount"));
                int earned = money(o, "payPrice").intValue();
                points += earned;
                State.User u = st.users.get(o.getIntValue("userId"));
                JSONObject r = new JSONObject(true);
                r.put("id", o.get("id"));
                r.put("name", u == null ? "" : u.nickName);
                r.put("createTime", o.getString("createTime"));
                r.put("consumeIntegral", earned);
                r.put("generalIntegral", 0);
                records.add(r);
            }
            JSONObject data = new JSONObject(true);
            data.put("price", price.toPlainString());
            data.put("yPrice", yPrice.toPlainString());
            data.put("serviceCharge", price.multiply(new BigDecimal("0.006")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.put("issuerEarnings", discount.toPlainString());
            data.put("sum", points);
            data.put("iPage", page(records, req).get("data"));
            return ok(data);
        });
        // ProfitActivity: {current, size, id, time} → the day's paid orders brought by another shop's card
        // (order field fromShopId) with the discount given: data{pages, current, orderList}
        s.route("shop/OffereOf", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : paid(st, req.need("id"), req.need("time"))) {
                State.Shop from = st.shops.get(o.getIntValue("fromShopId"));
                if (from != null) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", o.get("id"));
                    r.put("name", from.shortName);
                    r.put("ctime", o.getString("createTime"));
                    r.put("price", money(o, "discount").toPlainString());
                    rows.add(r);
                }
            }
            JSONObject data = page(rows, req).getJSONObject("data");
            data.put("orderList", data.remove("records"));
            return ok(data);
        });
    }

    // ---------------------------------------------------------------- write-offs by scanning

    private static void registerWriteOffs(StubServer s, State st) {
        // WriteOffListAct: {shopId, content = the id of a user's gift (table "userGifts")}
        s.route("gift/scan/cancel", req -> {
            JSONObject ug = find(st.table("userGifts"), "id", req.need("content"));
            if (ug == null) {
                return fail("无效的核销码");
            }
            if (ug.getIntValue("count") <= 0) {
                return fail("该礼品已全部核销");
            }
            JSONObject gift = find(st.table("gifts"), "id", ug.getString("giftId"));
            JSONObject data = new JSONObject(true);
            data.put("userId", ug.getString("userId"));
            data.put("giftId", ug.getString("giftId"));
            data.put("count", ug.getString("count"));
            data.put("shopId", req.need("shopId"));
            data.put("issueShopId", gift.getString("shopId"));
            data.put("cardId", ug.getString("cardId"));
            data.put("photoUrl", gift.getString("photoUrl"));
            data.put("name", gift.getString("name"));
            return ok(data);
        });
        // WriteOffListAct: {shopId, cardId, count, giftId, issueShopId, userId} → the user's count drops
        s.route("gift/shop/cancel", req -> {
            JSONObject ug = null;
            for (JSONObject g : st.table("userGifts")) {
                if (req.need("userId").equals(g.getString("userId")) && req.need("giftId").equals(g.getString("giftId"))
                        && req.need("cardId").equals(g.getString("cardId"))) {
                    ug = g;
                }
            }
            int count = req.intOr("count", 0);
            if (ug == null || count <= 0 || count > ug.getIntValue("count")) {
                return fail("核销数量超出剩余数量");
            }
            ug.put("count", ug.getIntValue("count") - count);
            return ok("核销成功", null);
        });
        // BusScanExchangeGoodsDetailActivity: {code, orderSn} of a points-goods order (table "goodsOrders")
        s.route("order/verifyingsheet", req -> ok(goodsOrder(st, req)));
        s.route("order/writeoff", req -> {
            goodsOrder(st, req).put("status", 1);
            return ok("核销成功", null);
        });
    }

    private static JSONObject goodsOrder(State st, StubServer.Req req) {
        JSONObject o = find(st.table("goodsOrders"), "orderSn", req.need("orderSn"));
        if (o == null || !req.need("code").equals(o.getString("code"))) {
            throw new StubServer.Fail("订单不存在");
        }
        if (o.getIntValue("status") != 0) {
            throw new StubServer.Fail("该订单已核销");
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** The first record whose field, as text, equals value; or null. */
    static JSONObject find(List<JSONObject> table, String field, String value) {
        for (JSONObject o : table) {
            if (value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    private static Integer intOrNull(String s) {
        int i = s == null ? -1 : State.intOf(s);
        return i < 0 ? null : i;
    }

    /** The regions under parent ("" or null: the provinces). */
    private static List<JSONObject> children(State st, String parent) {
        String p = parent == null || parent.isEmpty() ? "0" : parent;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : st.table("regions")) {
            if (p.equals(r.getString("parentId"))) {
                list.add(r);
            }
        }
        return list;
    }

    /** The names of the member cards "id1,id2", joined by ",". */
    private static String cardNames(State st, String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject c = find(st.table("vipCards"), "id", id);
            if (c != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(c.getString("name"));
            }
        }
        return sb.toString();
    }

    /** The shop's paid orders (status 1), of the day "yyyy-MM-dd" when day is given, newest first. */
    private static List<JSONObject> paid(State st, String shopId, String day) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : st.table("orders")) {
            if (shopId.equals(o.getString("shopId")) && o.getIntValue("status") == 1
                    && (day == null || o.getString("createTime").startsWith(day))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return list;
    }

    /** An amount in yuan with two decimals; replies give amounts as such text. */
    private static BigDecimal money(JSONObject o, String field) {
        String v = o.getString(field);
        return new BigDecimal(v == null || v.isEmpty() ? "0" : v).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Sums the orders by the first len characters of their time (10: days, 7: months), keeping the periods of
     * time's month (len 10) or year (len 7) up to time: data{cTime, count, shopsTurnover [{upTime, price, yprice}]}.
     */
    private static JSONObject report(List<JSONObject> orders, String time, int len) {
        String within = time.substring(0, len == 10 ? 7 : 4);
        String upTo = time.substring(0, Math.min(len, time.length()));
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        BigDecimal count = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            String period = o.getString("createTime").substring(0, len);
            if (period.startsWith(within) && period.compareTo(upTo) <= 0) {
                BigDecimal[] sum = sums.computeIfAbsent(period, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                sum[0] = sum[0].add(money(o, "price"));
                sum[1] = sum[1].add(money(o, "payPrice"));
                count = count.add(money(o, "price"));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("upTime", e.getKey());
            row.put("price", e.getValue()[1].toPlainString());
            row.put("yprice", e.getValue()[0].toPlainString());
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("cTime", upTo);
        data.put("count", count.toPlainString());
        data.put("shopsTurnover", rows);
        return ok(data);
    }

    /** Every field of the shop but its password. */
    static JSONObject shopInfo(State.Shop shop) {
        JSONObject o = (JSONObject) JSON.toJSON(shop);
        o.remove("password");
        return o;
    }
}
