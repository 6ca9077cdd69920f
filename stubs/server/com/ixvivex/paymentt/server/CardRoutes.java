package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/**
 * Member cards on the merchant side: templates, issue, the lists, detail, publish, pay code; league cards.
 *
 * Table "vipCards", one record a card: {id, shopId, name, cardType, price (cents), photoUrl, styleId, rule,
 *   allCount, residueCount, getCount, expireType ("0" 领完服务, "1" until expireTime, "2" 永不), expireTime
 *   ("yyyy-MM-dd HH:mm:ss" or null), vipDateType ("0" week, "1" month), vipDate, consumeIntegral,
 *   generalIntegral, status (1 not yet published, 2 published), leagueId (league cards), giftLoggingType, createTime}
 * Table "cardGifts", the gifts a card carries: {id, cardId, giftId, count}.
 */
class CardRoutes {

    static void register(StubServer s, State st) {
        List<JSONObject> cards = st.table("vipCards");
        // CardTypeAct: data [{styleName, items [{id, url, styleTitle, styleContent}]}]
        s.route("vip/style/getStyles", req -> ok(st.table("cardStyles")));
        // AddCardAct, AddTeamCardAct: the points a card can hold, data [{number}]
        s.route("vip/card/integral", req -> ok(st.table("cardIntegrals")));
        // AddCardAct, AddTeamCardAct (with leagueId): {name, cardType, price, consumeIntegral, generalIntegral,
        // vipDateType, vipDate, allCount, expireType, endTime ("yyyy-MM-dd" or ""), status, rule, shopId,
        // styleId, type, leagueId?, giftLoggingType, strGiftList (JSON [{giftId, count}])}
        s.route("vip/card/2.0/save", req -> {
            int shopId = st.shop(req.need("shopId")).id;
            int allCount = State.intOf(req.need("allCount"));
            if (allCount <= 0) {
                return fail("请设置发行数量");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", st.nextId());
            c.put("shopId", shopId);
            c.put("name", req.need("name"));
            c.put("cardType", req.get("cardType"));
            c.put("price", Math.max(0, State.intOf(req.need("price"))));
            c.put("styleId", req.get("styleId"));
            c.put("photoUrl", styleUrl(st, req.get("styleId")));
            c.put("rule", req.get("rule"));
            c.put("allCount", allCount);
            c.put("residueCount", allCount);
            c.put("getCount", 0);
            c.put("expireType", req.need("expireType"));
            String end = req.get("endTime");
            c.put("expireTime", end == null || end.isEmpty() ? null : end + " 23:59:59");
            c.put("vipDateType", req.get("vipDateType"));
            c.put("vipDate", req.get("vipDate"));
            c.put("consumeIntegral", req.get("consumeIntegral"));
            c.put("generalIntegral", req.get("generalIntegral"));
            c.put("status", State.intOf(req.need("status")));
            String leagueId = req.get("leagueId");
            c.put("leagueId", leagueId == null || leagueId.isEmpty() ? null : State.intOf(leagueId));
            c.put("giftLoggingType", req.get("giftLoggingType"));
            c.put("createTime", now());
            cards.add(c);
            String gifts = req.get("strGiftList");
            if (gifts != null && !gifts.isEmpty()) {
                for (JSONObject g : JSON.parseArray(gifts, JSONObject.class)) {
                    JSONObject cg = new JSONObject(true);
                    cg.put("id", st.nextId());
                    cg.put("cardId", c.getIntValue("id"));
                    cg.put("giftId", g.getIntValue("giftId"));
                    cg.put("count", g.getIntValue("count"));
                    st.table("cardGifts").add(cg);
                }
            }
            return ok("添加成功", null);
        });
        // MyVipCardListFragment, the shop's own cards (league cards apart), newest first: {shopId, type, status, current, size}
        s.route("vip/card/merchant/list", req -> {
            int shopId = State.intOf(req.need("shopId"));
            String status = req.get("status");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : cards) {
                if (c.getIntValue("shopId") == shopId && c.get("leagueId") == null
                        && (status == null || status.equals(c.getString("status")))) {
                    list.add(0, c);
                }
            }
            return page(list, req);
        });
        // MyTeamCardListAct, the league cards the shop issued, newest first: {shopId, current, size}
        s.route("vip/card/shop/league/all", req -> {
            int shopId = State.intOf(req.need("shopId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : cards) {
                if (c.getIntValue("shopId") == shopId && c.get("leagueId") != null) {
                    list.add(0, c);
                }
            }
            return page(list, req);
        });
        // TeamCardListAct, a league's cards, newest first: {leagueId, current, size}
        s.route("vip/card/league/page", req -> {
            int leagueId = State.intOf(req.need("leagueId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : cards) {
                if (c.get("leagueId") != null && c.getIntValue("leagueId") == leagueId) {
                    list.add(0, c);
                }
            }
            return page(list, req);
        });
        // BusVipCardDetailActivity, VipCardDetailActivity: {cardId, userId, latitude, longitude} → the card
        // with its shop's fields and isHave ("1" when userId holds it)
        s.route("vip/card/get", req -> {
            JSONObject c = card(cards, req.need("cardId"));
            State.Shop shop = st.shop(c.getString("shopId"));
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.put("shopName", shop.name);
            o.put("shopImg", shop.img);
            o.put("shopMobile", shop.mobile);
            o.put("shopAddress", shop.address);
            o.put("latitude", shop.latitude);
            o.put("longitude", shop.longitude);
            String isHave = "0";
            for (JSONObject uc : st.table("userCards")) {
                if (uc.getIntValue("cardId") == c.getIntValue("id") && uc.getString("userId").equals(req.get("userId"))) {
                    isHave = "1";
                }
            }
            o.put("isHave", isHave);
            // "查看更多商户": the shops allied with the card's shop (user side)
            o.put("shopsMsg", UserCardRoutes.allies(st, c, req));
            return ok(o);
        });
        // BusVipCardDetailActivity publishes: {id, status}
        s.route("vip/card/update", req -> {
            card(cards, req.need("id")).put("status", State.intOf(req.need("status")));
            return ok("发布成功", null);
        });
        // The card's buy code: {shopId, cardId} → data = the URL of a QR image whose text the scan
        // routine reads as a card pay code ("scanType=PAY_CARD", cardId up to the next "&")
        s.route("vip/card/pay/code/download/url", req -> {
            JSONObject c = card(cards, req.need("cardId"));
            return ok(s.qrUrl("shopId=" + c.getString("shopId") + "&scanType=PAY_CARD&cardId=" + c.getString("id") + "&"));
        });
        // ChooseTeamAct, MyChooseTeamListAct: {shopId} → data [leagues the shop belongs to]
        s.route("league/relevance/list", req -> {
            int shopId = State.intOf(req.need("shopId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : st.table("leagues")) {
                if (l.getJSONArray("shopIds").contains(shopId)) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(l);
                    o.put("avatar", l.getString("img"));
                    list.add(o);
                }
            }
            return ok(list);
        });
    }

    static JSONObject card(List<JSONObject> cards, String id) {
        for (JSONObject c : cards) {
            if (c.getIntValue("id") == State.intOf(id)) {
                return c;
            }
        }
        throw new StubServer.Fail("会员卡不存在");
    }

    /** The image of a card template by its id, or null. */
    private static String styleUrl(State st, String styleId) {
        for (JSONObject style : st.table("cardStyles")) {
            for (JSONObject item : style.getJSONArray("items").toJavaList(JSONObject.class)) {
                if (item.getString("id").equals(styleId)) {
                    return item.getString("url");
                }
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
