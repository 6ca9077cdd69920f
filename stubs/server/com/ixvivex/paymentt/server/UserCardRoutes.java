package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/**
 * The user side of shops, member cards and gifts: the shop lists, a shop's pay code, the card search,
 * claiming and buying cards, my cards, scanned card codes, a card's gifts, claiming a gift and its
 * redeem code.
 *
 * Table "userCards", the cards users hold: {id, userId, cardId, cardNum, integral, createTime}.
 * Table "userGifts", the gifts users claimed: {id, userId, giftId, cardId, shopId, count (left to redeem)};
 *   the redeem QR reads "id={id}&...", which the merchant's scan takes as the code.
 * Table "cardOrders", card purchases by Alipay, never paid here: {id, orderSn, userId, cardId, price, payType,
 *   status 0, createTime}.
 */
class UserCardRoutes {

    static void register(StubServer s, State st) {
        List<JSONObject> cards = st.table("vipCards");
        // LifeFragment (MoreShops02Activity with cityId): {current, size, cityId, latitude, longitude,
        // isRecommend 0 by distance / 1 by cards taken} → a page of approved shops
        s.route("shop/hot", req -> {
            Map<JSONObject, Double> key = new IdentityHashMap<>();
            List<JSONObject> list = new ArrayList<>();
            for (State.Shop shop : st.shops.values()) {
                if (shop.status == 1 && inCity(shop, req.get("cityId"))) {
                    JSONObject o = shopRow(shop, req);
                    if (o.get("distance") == null) {
                        o.put("distance", "0");
                    }
                    key.put(o, "0".equals(req.get("isRecommend"))
                            ? Double.parseDouble(o.getString("distance")) : -taken(st, shop.id));
                    list.add(o);
                }
            }
            list.sort(Comparator.comparing(key::get));
            return page(list, req);
        });
        // The scan of a shop's pay code: {shopId} → data = the shop's code on the UnionPay QR link
        s.route("shop/code/get", req -> {
            State.Shop shop = st.shop(req.need("shopId"));
            return shop.status == 1 ? ok(String.format("%010d", shop.id)) : fail("商家收款码还在审核中");
        });
        // SearchListAct (MainFragment, VipMarketFragment1/2): {current, size, userId, cityId, name, latitude,
        // longitude, type} → a page of cards whose name or shop name holds name, nearest first when the
        // coordinates are given, else the most taken first
        s.route("vip/card/2.0/rand", req -> {
            String name = req.get("name") == null ? "" : req.get("name");
            Map<JSONObject, Double> key = new IdentityHashMap<>();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : cards) {
                State.Shop shop = st.shops.get(c.getIntValue("shopId"));
                if (shop != null && shop.status == 1 && inCity(shop, req.get("cityId"))
                        && (c.getString("name").contains(name) || shop.name.contains(name))) {
                    JSONObject o = cardRow(st, c, shop, req.get("userId"));
                    o.put("distance", shopRow(shop, req).get("distance"));
                    key.put(o, o.get("distance") != null ? Double.parseDouble(o.getString("distance"))
                            : -c.getDoubleValue("getCount"));
                    list.add(o);
                }
            }
            list.sort(Comparator.comparing(key::get));
            return page(list, req);
        });
        // VipCardDetailActivity, userVipCardDetailActivity, ScanVipCardDetailActivity claim a free card:
        // {cardId, userId}
        s.route("vip/user/get", req -> {
            State.User u = st.user(req.need("userId"));
            JSONObject c = CardRoutes.card(cards, req.need("cardId"));
            if (userCard(st, u.id, c.getIntValue("id")) != null) {
                return fail("您已领取过该会员卡");
            }
            if (c.getIntValue("price") > 0) {
                return fail("该会员卡需要购买");
            }
            if (c.getIntValue("residueCount") <= 0) {
                return fail("会员卡已领完");
            }
            JSONObject uc = new JSONObject(true);
            uc.put("id", st.nextId());
            uc.put("userId", u.id);
            uc.put("cardId", c.getIntValue("id"));
            uc.put("cardNum", String.format("VIP%06d", uc.getIntValue("id")));
            uc.put("integral", 0);
            uc.put("createTime", CardRoutes.now());
            st.table("userCards").add(uc);
            c.put("residueCount", c.getIntValue("residueCount") - 1);
            c.put("getCount", c.getIntValue("getCount") + 1);
            return ok("领取成功", null);
        });
        // VipCardDetailActivity, PayCardDetailActivity buy a priced card by Alipay: {cardId, userId, payType}
        // → data{code_url}; the order stays unpaid
        s.route("vip/user/pay/get", req -> {
            State.User u = st.user(req.need("userId"));
            JSONObject c = CardRoutes.card(cards, req.need("cardId"));
            if (userCard(st, u.id, c.getIntValue("id")) != null) {
                return fail("您已拥有该会员卡");
            }
            if (c.getIntValue("price") <= 0) {
                return fail("该会员卡可免费领取");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", st.nextId());
            o.put("orderSn", "C" + System.currentTimeMillis() + o.getIntValue("id"));
            o.put("userId", u.id);
            o.put("cardId", c.getIntValue("id"));
            o.put("price", c.getIntValue("price"));
            o.put("payType", req.get("payType"));
            o.put("status", 0);
            o.put("createTime", CardRoutes.now());
            st.table("cardOrders").add(o);
            JSONObject data = new JSONObject(true);
            data.put("code_url", "https://qr.alipay.com/" + o.getString("orderSn"));
            return ok(data);
        });
        // PersonVipCardNoPassAct (status 0, valid), PersonVipCardHasPassAct (status 1, expired),
        // PersonVipCardListAct: {current, size, userId, status} → records [{id, cardId, name, photoUrl,
        // expireTime ("" when it never expires), cardNum}]
        s.route("vip/user/all/list", req -> {
            // MyChooseVipCardListAct (GetGiftAct) sends the shop's id with status 2: the shop's own cards
            if ("2".equals(req.get("status"))) {
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject c : cards) {
                    if (c.getIntValue("shopId") == st.shop(req.need("userId")).id) {
                        own.add(c);
                    }
                }
                return page(own, req);
            }
            State.User u = st.user(req.need("userId"));
            boolean expired = "1".equals(req.get("status"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject uc : st.table("userCards")) {
                JSONObject c = uc.getIntValue("userId") == u.id ? find(cards, uc.getIntValue("cardId")) : null;
                if (c != null && expired(c) == expired) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", uc.getIntValue("id"));
                    o.put("cardId", c.getIntValue("id"));
                    o.put("name", c.getString("name"));
                    o.put("photoUrl", c.getString("photoUrl"));
                    o.put("expireTime", "1".equals(c.getString("expireType")) ? c.getString("expireTime") : "");
                    o.put("cardNum", uc.getString("cardNum"));
                    list.add(o);
                }
            }
            return page(list, req);
        });
        // ScanMarketActivity (content = the scanned "shopId=…&scanType=CARD", type 0) and ShopDetailActivity
        // (content = the shop id, type 1): {content, userId, type} → data [the shop's cards for userId];
        // for type 1 a shop without cards answers data "未查询到商家有会员卡", which that screen reads
        s.route("vip/user/code/get", req -> {
            String content = req.need("content");
            int at = content.indexOf("shopId=");
            State.Shop shop = st.shop(at < 0 ? content : content.substring(at + 7).split("&")[0]);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : cards) {
                if (c.getIntValue("shopId") == shop.id) {
                    list.add(cardRow(st, c, shop, req.get("userId")));
                }
            }
            return ok(list.isEmpty() && "1".equals(req.get("type")) ? "未查询到商家有会员卡" : list);
        });
        // ScanVipCardDetailActivity: {isHave, id, userCardById} → the card with its shop's fields
        s.route("vip/user/code/one", req -> {
            JSONObject c = CardRoutes.card(cards, req.need("id"));
            State.Shop shop = st.shop(c.getString("shopId"));
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.put("shopId", shop.id);
            o.put("shopName", shop.name);
            o.put("shopImg", shop.img);
            o.put("shopMobile", shop.mobile);
            o.put("shopAddress", shop.address);
            o.put("isHave", req.get("isHave"));
            JSONObject uc = find(st.table("userCards"), State.intOf(req.get("userCardById")));
            o.put("cardNum", uc == null ? null : uc.getString("cardNum"));
            return ok(o);
        });
        // A card's gifts (VipCardDetailActivity, userVipCardDetailActivity, ScanGiftMarketListAct):
        // {current, size, isHave, id = the card, cardNum} → a page of gifts, each with the count a member gets
        s.route("vip/user/gift/list", req -> {
            int cardId = State.intOf(req.need("id"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject cg : st.table("cardGifts")) {
                if (cg.getIntValue("cardId") == cardId) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(GiftRoutes.gift(st.table("gifts"), cg.getString("giftId")));
                    o.remove("photos");
                    o.put("count", cg.getIntValue("count"));
                    list.add(o);
                }
            }
            return page(list, req);
        });
        // UserGiftDetailActivity claims a gift of a held card: {giftId, shopId, userId, cardId}
        s.route("gift/user/pull", req -> {
            State.User u = st.user(req.need("userId"));
            JSONObject g = GiftRoutes.gift(st.table("gifts"), req.need("giftId"));
            int cardId = State.intOf(req.need("cardId"));
            JSONObject link = null;
            for (JSONObject cg : st.table("cardGifts")) {
                if (cg.getIntValue("cardId") == cardId && cg.getIntValue("giftId") == g.getIntValue("id")) {
                    link = cg;
                }
            }
            String status = giftStatus(st, g, String.valueOf(u.id), String.valueOf(cardId));
            if (status == null) {
                return fail("请先领取会员卡");
            }
            if (link == null) {
                return fail("该会员卡没有此礼品");
            }
            if (!status.equals("0")) {
                return fail(status.equals("2") ? "礼品已过期" : status.equals("4") ? "礼品已领完" : "您已领取过该礼品");
            }
            int count = Math.max(1, link.getIntValue("count"));
            g.put("residueCount", String.valueOf(Math.max(0, g.getIntValue("residueCount") - count)));
            JSONObject ug = new JSONObject(true);
            ug.put("id", st.nextId());
            ug.put("userId", u.id);
            ug.put("giftId", g.getIntValue("id"));
            ug.put("cardId", cardId);
            ug.put("shopId", State.intOf(req.get("shopId")));
            ug.put("count", count);
            st.table("userGifts").add(ug);
            return ok("领取成功", null);
        });
        // UserGiftDetailActivity "到店核销礼品": {giftId, userId, cardId} → data{url of the redeem QR, count left}
        s.route("gift/code/download/url", req -> {
            JSONObject ug = userGift(st, req.need("userId"), req.need("giftId"), req.need("cardId"));
            if (ug == null) {
                return fail("您还未领取该礼品");
            }
            JSONObject data = new JSONObject(true);
            data.put("url", s.qrUrl("id=" + ug.getIntValue("id") + "&giftId=" + ug.getIntValue("giftId")));
            data.put("count", ug.getIntValue("count"));
            return ok(data);
        });
    }

    /**
     * A gift as userId sees it on the card: null when the card is not held, "0" can be claimed, "1" all
     * redeemed, "2" expired, "3" claimed and waiting to be redeemed in store, "4" none left.
     */
    static String giftStatus(State st, JSONObject gift, String userId, String cardId) {
        if (userCard(st, State.intOf(userId), State.intOf(cardId)) == null) {
            return null;
        }
        JSONObject ug = userGift(st, userId, gift.getString("id"), cardId);
        if (ug != null) {
            return ug.getIntValue("count") > 0 ? "3" : "1";
        }
        String end = gift.getString("expirationDate");
        if (end != null && end.compareTo(CardRoutes.now()) < 0) {
            return "2";
        }
        return gift.getIntValue("residueCount") <= 0 ? "4" : "0";
    }

    /** The approved shops that share a league with the card's shop (or are in the card's league), nearest first. */
    static List<JSONObject> allies(State st, JSONObject card, StubServer.Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (State.Shop shop : st.shops.values()) {
            boolean ally = false;
            for (JSONObject l : st.table("leagues")) {
                List<Integer> ids = l.getJSONArray("shopIds").toJavaList(Integer.class);
                ally |= ids.contains(shop.id) && (card.get("leagueId") != null
                        ? l.getIntValue("id") == card.getIntValue("leagueId") : ids.contains(card.getIntValue("shopId")));
            }
            if (ally && shop.status == 1 && shop.id != card.getIntValue("shopId")) {
                list.add(shopRow(shop, req));
            }
        }
        return list;
    }

    private static JSONObject userCard(State st, int userId, int cardId) {
        for (JSONObject uc : st.table("userCards")) {
            if (uc.getIntValue("userId") == userId && uc.getIntValue("cardId") == cardId) {
                return uc;
            }
        }
        return null;
    }

    private static JSONObject userGift(State st, String userId, String giftId, String cardId) {
        for (JSONObject ug : st.table("userGifts")) {
            if (ug.getIntValue("userId") == State.intOf(userId) && ug.getIntValue("giftId") == State.intOf(giftId)
                    && ug.getIntValue("cardId") == State.intOf(cardId)) {
                return ug;
            }
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> table, int id) {
        for (JSONObject o : table) {
            if (o.getIntValue("id") == id) {
                return o;
            }
        }
        return null;
    }

    private static boolean expired(JSONObject card) {
        String end = card.getString("expireTime");
        return "1".equals(card.getString("expireType")) && end != null && end.compareTo(CardRoutes.now()) < 0;
    }

    private static boolean inCity(State.Shop shop, String cityId) {
        return cityId == null || cityId.isEmpty() || cityId.equals(String.valueOf(shop.cityId));
    }

    /** The cards taken at the shop. */
    private static int taken(State st, int shopId) {
        int n = 0;
        for (JSONObject c : st.table("vipCards")) {
            n += c.getIntValue("shopId") == shopId ? c.getIntValue("getCount") : 0;
        }
        return n;
    }

    /** A card as the lists give it (HomeIndex): isHave and userCardById for userId. */
    private static JSONObject cardRow(State st, JSONObject c, State.Shop shop, String userId) {
        JSONObject uc = userCard(st, State.intOf(userId), c.getIntValue("id"));
        JSONObject o = new JSONObject(true);
        o.put("id", c.getIntValue("id"));
        o.put("name", c.getString("name"));
        o.put("photoUrl", c.getString("photoUrl"));
        o.put("rule", c.getString("rule"));
        o.put("allCount", c.getIntValue("allCount"));
        o.put("getCount", c.getIntValue("getCount"));
        o.put("shopName", shop.name);
        o.put("shopImg", shop.img);
        o.put("isHave", uc == null ? "0" : "1");
        o.put("userCardById", uc == null ? null : uc.getIntValue("id"));
        o.put("cardNum", uc == null ? null : uc.getString("cardNum"));
        return o;
    }

    /**
     * A shop as the shop lists give it (ShopHotBean, ShopsInfo), with its distance in whole metres from the
     * request's latitude/longitude, or no distance when they are missing or 0.
     */
    private static JSONObject shopRow(State.Shop shop, StubServer.Req req) {
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.id);
        o.put("userId", shop.userId == null ? null : String.valueOf(shop.userId));
        o.put("userid", shop.userId == null ? null : String.valueOf(shop.userId));
        o.put("shopName", shop.name);
        o.put("shortName", shop.shortName);
        o.put("content", shop.content);
        o.put("shopImg", shop.img);
        o.put("shopsImg", shop.shopsImg);
        o.put("shopsDoorImg", shop.shopsDoorImg);
        o.put("shopsCashiImg", shop.shopsCashiImg);
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.get("latitude"));
            lng = Double.parseDouble(req.get("longitude"));
        } catch (RuntimeException e) {
            return o;
        }
        if (lat != 0 || lng != 0) {
            double dLat = Math.toRadians(shop.latitude - lat);
            double dLng = Math.toRadians(shop.longitude - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(shop.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
            o.put("distance", String.valueOf(Math.round(12742000 * Math.asin(Math.sqrt(a)))));
        }
        return o;
    }
}
