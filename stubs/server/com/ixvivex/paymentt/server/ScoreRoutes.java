package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;
import static com.ixvivex.paymentt.server.StubServer.png;

/**
 * Merchant points-exchange activities: create, list, delete, their QR codes, who exchanged, the ranking.
 *
 * Table "scoreActivities": {id, shopId, subject, content, periodStart, periodEnd ("yyyy-MM-dd"), score,
 *   convertibleMax, convertibleTotal, remaining, createTime}
 * Table "scoreExchanges" (written by score/activity/exchange): {id, activityId (0 for an instant code),
 *   activityName, userId, shopId, score, exchangeType (0 activity, 1 instant), exchangeTime}
 * Table "scores", a user's points at a shop: {userId, shopId, score}
 * The QR codes hold the JSON the user side's scan understands:
 *   {"codeType":"activityExchange"|"instantExchange","score":..,"shopId":..,"activityId":..}
 */
class ScoreRoutes {

    static void register(StubServer s, State st) {
        List<JSONObject> activities = st.table("scoreActivities");
        // AddGoodsAct: {convertibleMax, convertibleTotal, periodEnd, periodStart, score, shopId, subject, content}
        s.route("score/activity/save", req -> {
            int total = State.intOf(req.need("convertibleTotal"));
            JSONObject a = new JSONObject(true);
            a.put("id", st.nextId());
            a.put("shopId", st.shop(req.need("shopId")).id);
            a.put("subject", req.need("subject"));
            a.put("content", req.need("content"));
            a.put("periodStart", req.need("periodStart"));
            a.put("periodEnd", req.need("periodEnd"));
            a.put("score", State.intOf(req.need("score")));
            a.put("convertibleMax", State.intOf(req.need("convertibleMax")));
            a.put("convertibleTotal", total);
            a.put("remaining", total);
            a.put("createTime", CardRoutes.now());
            activities.add(a);
            return ok("活动新添成功", null);
        });
        // VerificationExchangeAct: {shopId, current, size}, newest first
        s.route("score/activity/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : activities) {
                if (a.getString("shopId").equals(req.need("shopId"))) {
                    list.add(0, a);
                }
            }
            return page(list, req);
        });
        // VerificationExchangeAct, VerificationExchangeDetailsAct: {activityId, shopId}
        s.route("score/activity/remove", req -> {
            JSONObject a = activity(activities, req.need("activityId"));
            if (!a.getString("shopId").equals(req.need("shopId"))) {
                return fail("活动不存在");
            }
            activities.remove(a);
            return ok("删除成功", null);
        });
        // VerificationExchangeDetailsAct: score/activity/{id}/qrcode.png
        s.route("score/activity/*", req -> {
            JSONObject a = activity(activities, req.rest.split("/")[0]);
            return png(StubServer.qrPng(code("activityExchange", a.getString("score"), a.getString("shopId"), a.getString("id"))));
        });
        // VerificationExchangeAct manual entry: score/qrcode/{shopId}/{points}/instant.png
        s.route("score/qrcode/*", req -> {
            String[] parts = req.rest.split("/");
            return png(StubServer.qrPng(code("instantExchange", parts[1], parts[0], null)));
        });
        // UserExchangeListActivity: {activityId, shopId, current, size}, newest first
        s.route("score/activity/exchange/shop/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject e : st.table("scoreExchanges")) {
                if (e.getString("activityId").equals(req.need("activityId")) && e.getString("shopId").equals(req.need("shopId"))) {
                    list.add(0, PayRoutes.exchange(st, e));
                }
            }
            return page(list, req);
        });
        // RankingIntegralAct: {shopId, current, size} → the users' points at the shop, most first
        s.route("score/scoreline", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject sc : st.table("scores")) {
                if (sc.getString("shopId").equals(req.need("shopId"))) {
                    list.add(withUser(st, sc));
                }
            }
            list.sort(Collections.reverseOrder((a, b) -> Integer.compare(a.getIntValue("score"), b.getIntValue("score"))));
            return page(list, req);
        });
    }

    private static JSONObject activity(List<JSONObject> activities, String id) {
        for (JSONObject a : activities) {
            if (a.getIntValue("id") == State.intOf(id)) {
                return a;
            }
        }
        throw new StubServer.Fail("活动不存在");
    }

    private static String code(String type, String score, String shopId, String activityId) {
        JSONObject o = new JSONObject(true);
        o.put("codeType", type);
        o.put("score", score);
        o.put("shopId", shopId);
        if (activityId != null) {
            o.put("activityId", activityId);
        }
        return o.toJSONString();
    }

    /** A copy of the record with its user's nickName and avatar. */
    private static JSONObject withUser(State st, JSONObject record) {
        State.User u = st.user(record.getString("userId"));
        JSONObject o = new JSONObject(true);
        o.putAll(record);
        o.put("nickName", u.nickName);
        o.put("avatar", u.avatar);
        return o;
    }
}
