package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/**
 * Merchant gifts: publish, the gift warehouse, detail, take down and delete, the shared gift mall,
 * claiming, who claimed, a card's gifts.
 *
 * Table "gifts", one record a published gift (counts and codes as text): {id, shopId, name, price, rule,
 *   allCount, residueCount, destroyCount, upperLimit, type ("MYSELF" own, "INLAND" shared, "LEAGUE"),
 *   leagueIds ("601,602,"), auditStatus ("1" approved: this server has no reviewer, so a new gift is
 *   approved at once), status ("1" on sale, "0" taken down, "2" deleted), photoUrl, photos [urls],
 *   isMail, isBeforehand, inDate, expirationDate ("yyyy-MM-dd HH:mm:ss"), createTime}
 * Table "giftDepot", the shared and league gifts a shop claimed: {id, giftId, shopId, count, residueCount, status}.
 */
class GiftRoutes {

    static void register(StubServer s, State st) {
        List<JSONObject> gifts = st.table("gifts");
        List<JSONObject> depot = st.table("giftDepot");
        // AddGiftAct: {shopId, name, allCount, upperLimit, leagueIds?, inDate, expirationDate, rule,
        // isBeforehand, giftPhotoUrl ("u1,u2,u3,u4", "null" for an empty slot), type, price, isMail, ...}
        s.route("gift/2.0/save", req -> {
            int shopId = st.shop(req.need("shopId")).id;
            JSONArray photos = new JSONArray();
            for (String url : req.need("giftPhotoUrl").split(",")) {
                if (!url.isEmpty() && !url.equals("null")) {
                    photos.add(url);
                }
            }
            if (photos.isEmpty()) {
                return fail("礼品图片至少为一张");
            }
            JSONObject g = new JSONObject(true);
            g.put("id", st.nextId());
            g.put("shopId", shopId);
            g.put("name", req.need("name"));
            g.put("price", req.get("price"));
            g.put("rule", req.get("rule"));
            g.put("allCount", req.need("allCount"));
            g.put("residueCount", req.need("allCount"));
            g.put("destroyCount", "0");
            g.put("upperLimit", req.get("upperLimit"));
            g.put("type", req.need("type"));
            g.put("leagueIds", req.get("leagueIds"));
            g.put("auditStatus", "1");
            g.put("status", "1");
            g.put("photoUrl", photos.get(0));
            g.put("photos", photos);
            g.put("isMail", req.get("isMail"));
            g.put("isBeforehand", req.get("isBeforehand"));
            g.put("inDate", req.need("inDate"));
            g.put("expirationDate", req.get("expirationDate"));
            g.put("createTime", CardRoutes.now());
            gifts.add(g);
            return ok("添加成功", null);
        });
        // The warehouse (MyGiftListFragment, ChooseGiftToCardListFragment, MyGiftMarketListAct):
        // {shopId, type, status, current, size}, newest first; type "MYSELF" gives the gifts the shop published (any
        // type), "INLAND"/"LEAGUE" the gifts of that type it claimed, with the claimed count and what is left.
        s.route("gift/2.0/depot/list", req -> {
            int shopId = State.intOf(req.need("shopId"));
            String type = req.need("type");
            List<JSONObject> list = new ArrayList<>();
            if (type.equals("MYSELF")) {
                for (JSONObject g : gifts) {
                    if (g.getIntValue("shopId") == shopId && !"2".equals(g.getString("status"))) {
                        JSONObject o = view(g);
                        o.put("isMe", "1");
                        list.add(0, o);
                    }
                }
            } else {
                for (JSONObject d : depot) {
                    JSONObject g = gift(gifts, d.getString("giftId"));
                    if (d.getIntValue("shopId") == shopId && type.equals(g.getString("type"))
                            && !"2".equals(d.getString("status"))) {
                        JSONObject o = view(g);
                        o.put("isMe", "0");
                        o.put("loggingId", d.getString("id"));
                        o.put("allCount", d.getString("count"));
                        o.put("residueCount", d.getString("residueCount"));
                        o.put("status", d.getString("status"));
                        list.add(0, o);
                    }
                }
            }
            return page(list, req);
        });
        // GiftDetailActivity: {giftId} → the gift, its shop, photoList [{id, photoUrl}],
        // shopLeagueList (the leagues of a league gift)
        s.route("gift/2.0/get/one", req -> {
            JSONObject g = gift(gifts, req.need("giftId"));
            State.Shop shop = st.shop(g.getString("shopId"));
            JSONObject o = view(g);
            JSONObject shops = new JSONObject(true);
            shops.put("id", shop.id);
            shops.put("name", shop.name);
            shops.put("img", shop.img);
            shops.put("mobile", shop.mobile);
            shops.put("address", shop.address);
            o.put("shops", shops);
            // UserGiftDetailActivity also sends userId and cardId: the gift as that member sees it
            o.put("userGiftStatus", UserCardRoutes.giftStatus(st, g, req.get("userId"), req.get("cardId")));
            List<JSONObject> photoList = new ArrayList<>();
            JSONArray photos = g.getJSONArray("photos");
            for (Object url : photos != null ? photos : Arrays.asList(g.getString("photoUrl"))) {
                JSONObject p = new JSONObject(true);
                p.put("id", photoList.size() + 1);
                p.put("photoUrl", url);
                photoList.add(p);
            }
            o.put("photoList", photoList);
            List<JSONObject> leagues = new ArrayList<>();
            List<String> ids = Arrays.asList(String.valueOf(g.get("leagueIds")).split("\\D+"));
            for (JSONObject l : st.table("leagues")) {
                if (ids.contains(l.getString("id"))) {
                    leagues.add(l);
                }
            }
            o.put("shopLeagueList", leagues);
            return ok(o);
        });
        // GiftDetailActivity: {giftId, shopId, status "2" delete / "0" take down}; the publisher's gift
        // itself, or the shop's claimed share of another shop's gift
        s.route("gift/2.0/delete", req -> {
            JSONObject g = gift(gifts, req.need("giftId"));
            int shopId = State.intOf(req.need("shopId"));
            String status = req.need("status");
            if (g.getIntValue("shopId") == shopId) {
                g.put("status", status);
            } else {
                for (JSONObject d : depot) {
                    if (d.getIntValue("giftId") == g.getIntValue("id") && d.getIntValue("shopId") == shopId) {
                        d.put("status", status);
                    }
                }
            }
            return ok(status.equals("2") ? "删除成功" : "下架成功", null);
        });
        // GiftMarketListAct: {type "INLAND"/"LEAGUE", current, size} → the approved gifts on sale of that type, newest first
        s.route("gift/2.0/market/list", req -> {
            String type = req.need("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : gifts) {
                if (type.equals(g.getString("type")) && "1".equals(g.getString("auditStatus"))
                        && "1".equals(g.getString("status"))) {
                    list.add(0, view(g));
                }
            }
            return page(list, req);
        });
        // Claim a gift into the shop's warehouse: GiftDetailActivity {giftId, shopId, allCount},
        // GetGiftAct {giftId, cardId, shopId, count}
        s.route("gift/2.0/depot", req -> {
            JSONObject g = gift(gifts, req.need("giftId"));
            int shopId = st.shop(req.need("shopId")).id;
            int count = State.intOf(req.get("allCount") != null ? req.get("allCount") : req.need("count"));
            int left = State.intOf(g.getString("residueCount"));
            if (count <= 0 || count > left) {
                return fail("礼品库存不足");
            }
            g.put("residueCount", String.valueOf(left - count));
            JSONObject d = null;
            for (JSONObject o : depot) {
                if (o.getIntValue("giftId") == g.getIntValue("id") && o.getIntValue("shopId") == shopId
                        && "1".equals(o.getString("status"))) {
                    d = o;
                }
            }
            if (d == null) {
                d = new JSONObject(true);
                d.put("id", st.nextId());
                d.put("giftId", g.getIntValue("id"));
                d.put("shopId", shopId);
                d.put("count", 0);
                d.put("residueCount", 0);
                d.put("status", "1");
                depot.add(d);
            }
            d.put("count", d.getIntValue("count") + count);
            d.put("residueCount", d.getIntValue("residueCount") + count);
            return ok("领取成功", null);
        });
        // MyGiftWhoGetAct: {giftId, current, size} → data [{shopId, shopName, shortName, shopImg}] of the shops that claimed it
        s.route("gift/shops", req -> {
            int giftId = State.intOf(req.need("giftId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : depot) {
                if (d.getIntValue("giftId") == giftId && !"2".equals(d.getString("status"))) {
                    State.Shop shop = st.shop(d.getString("shopId"));
                    JSONObject o = new JSONObject(true);
                    o.put("shopId", String.valueOf(shop.id));
                    o.put("shopName", shop.name);
                    o.put("shortName", shop.shortName);
                    o.put("shopImg", shop.img);
                    list.add(o);
                }
            }
            return ok(list);
        });
        // AboutGiftListAct: {cardId, shopId} → data {result [gifts the card carries, with loggingId and num]}
        s.route("gift/2.0/card/list", req -> {
            int cardId = State.intOf(req.need("cardId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject cg : st.table("cardGifts")) {
                if (cg.getIntValue("cardId") == cardId) {
                    JSONObject o = view(gift(gifts, cg.getString("giftId")));
                    o.put("loggingId", cg.getString("id"));
                    o.put("num", cg.getString("count"));
                    list.add(o);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("result", list);
            return ok(data);
        });
    }

    static JSONObject gift(List<JSONObject> gifts, String id) {
        for (JSONObject g : gifts) {
            if (g.getIntValue("id") == State.intOf(id)) {
                return g;
            }
        }
        throw new StubServer.Fail("礼品不存在");
    }

    /** A copy of the gift as the lists give it: the image also under giftPhotoUrl. */
    private static JSONObject view(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.putAll(g);
        o.remove("photos");
        o.put("giftPhotoUrl", g.getString("photoUrl"));
        return o;
    }
}
