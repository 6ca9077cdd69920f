package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/**
 * Merchant leagues: create and edit, the lists, applications and invitations, members, league gifts.
 *
 * Table "leagues", one record a league:
 *   {id, name, type ("0" 商家, "1" 物业, "2" 团体), rule, img, bossId (the owner shop's id), bossName,
 *    startDate ("yyyy-MM-dd HH:mm:ss"), status ("1" open), shopIds (ids of every shop in it, the owner first)}
 * Table "leagueLogs", one record an application (type "0": shopId asks to join) or an invitation
 * (type "1": superId, the owner, invites shopId):
 *   {id, leagueId, shopId, shopName, img, type, superId, superName,
 *    status ("0" waiting, "1" agreed, "2" refused, "3" quit, "4" removed)}
 * Agreeing puts shopId into the league's shopIds; quitting or removal takes it out.
 * League gifts are the "gifts" records (GiftRoutes) of type "LEAGUE" whose leagueIds ("601,602,") name the league.
 */
class LeagueRoutes {

    static void register(StubServer s, State st) {
        List<JSONObject> leagues = st.table("leagues");
        List<JSONObject> logs = st.table("leagueLogs");
        // AddTeamAct: {name, bossId, bossName, type, img, startDate, rule, status}
        s.route("league/save", req -> {
            int bossId = st.shop(req.need("bossId")).id;
            JSONObject o = new JSONObject(true);
            o.put("id", st.nextId());
            o.put("name", req.need("name"));
            o.put("type", req.get("type"));
            o.put("rule", req.get("rule"));
            o.put("img", req.get("img"));
            o.put("bossId", bossId);
            o.put("bossName", req.get("bossName"));
            o.put("startDate", req.get("startDate"));
            o.put("status", req.get("status"));
            JSONArray shopIds = new JSONArray();
            shopIds.add(bossId);
            o.put("shopIds", shopIds);
            leagues.add(o);
            return ok("新建联盟成功", null);
        });
        // UpDateMyTeamAct: {id, name, rule}
        s.route("league/update", req -> {
            JSONObject o = find(leagues, req.need("id"), "联盟不存在");
            o.put("name", req.need("name"));
            o.put("rule", req.need("rule"));
            return ok("修改联盟成功", null);
        });
        // MyTeamAct, the leagues the shop owns: {shopId, current, size}
        s.route("league/create/list", req -> {
            int me = State.intOf(req.need("shopId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : newestFirst(leagues)) {
                if (o.getIntValue("bossId") == me) {
                    list.add(league(o));
                }
            }
            return page(list, req);
        });
        // SetTeamAct, the leagues the shop joined (not its own): {shopId, current, size}
        s.route("league/join/list", req -> {
            int me = State.intOf(req.need("shopId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : newestFirst(leagues)) {
                if (o.getIntValue("bossId") != me && o.getJSONArray("shopIds").contains(me)) {
                    list.add(league(o));
                }
            }
            return page(list, req);
        });
        // TeamSearchListAct, open leagues by name: {name, current, size}
        s.route("league/list", req -> {
            String name = req.get("name") == null ? "" : req.get("name");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : newestFirst(leagues)) {
                if ("1".equals(o.getString("status")) && o.getString("name").contains(name)) {
                    list.add(league(o));
                }
            }
            return page(list, req);
        });
        // TeamDetailActivity: {leagueId} → the league with leagueLoggingList, the records of its members
        s.route("league/get", req -> {
            JSONObject o = find(leagues, req.need("leagueId"), "联盟不存在");
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject log : logs) {
                if (log.getIntValue("leagueId") == o.getIntValue("id") && "1".equals(log.getString("status"))) {
                    members.add(message(o, log));
                }
            }
            JSONObject data = league(o);
            data.put("leagueLoggingList", members);
            return ok(data);
        });
        // TeamDetailActivity applies (type "0"), BusDetailActivity invites (type "1"):
        // {leagueId, shopId, shopName, img, type, superId, superName, status "0"}
        s.route("league/logging/save", req -> {
            JSONObject league = find(leagues, req.need("leagueId"), "联盟不存在");
            int shopId = st.shop(req.need("shopId")).id;
            if (league.getJSONArray("shopIds").contains(shopId)) {
                return fail("该商家已在联盟中");
            }
            JSONObject log = new JSONObject(true);
            log.put("id", st.nextId());
            log.put("leagueId", league.getIntValue("id"));
            log.put("shopId", shopId);
            log.put("shopName", req.get("shopName"));
            log.put("img", req.get("img"));
            log.put("type", req.need("type"));
            log.put("superId", State.intOf(req.need("superId")));
            log.put("superName", req.get("superName"));
            log.put("status", "0");
            logs.add(log);
            return ok("提交成功", null);
        });
        // MyMessageFragment agrees "1" / refuses "2", TeamDetailActivity removes a member "4": {id, status, ...}
        s.route("league/logging/dispose", req -> {
            JSONObject log = find(logs, req.need("id"), "消息不存在");
            String status = req.need("status");
            JSONArray shopIds = find(leagues, log.getString("leagueId"), "联盟不存在").getJSONArray("shopIds");
            Integer shopId = log.getInteger("shopId");
            if (status.equals("4")) {
                if (!"1".equals(log.getString("status"))) {
                    return fail("该商家不在联盟中");
                }
                shopIds.remove(shopId);
            } else {
                if (!"0".equals(log.getString("status"))) {
                    return fail("该消息已处理");
                }
                if (status.equals("1") && !shopIds.contains(shopId)) {
                    shopIds.add(shopId);
                }
            }
            log.put("status", status);
            return ok("处理成功", null);
        });
        // TeamDetailActivity, a member leaves: {leagueId, shopId, status "3"}
        s.route("league/logging/quit", req -> {
            JSONObject league = find(leagues, req.need("leagueId"), "联盟不存在");
            int shopId = State.intOf(req.need("shopId"));
            for (JSONObject log : logs) {
                if (log.getIntValue("leagueId") == league.getIntValue("id") && log.getIntValue("shopId") == shopId
                        && "1".equals(log.getString("status"))) {
                    log.put("status", req.need("status"));
                    league.getJSONArray("shopIds").remove((Integer) shopId);
                    return ok("退出成功", null);
                }
            }
            return fail("你不是该联盟成员");
        });
        // MyMessageFragment tabs: {shopId, type, current, size}; type "0" applications to my leagues,
        // "1" invitations to me, "2" my applications, "3" my invitations
        s.route("league/logging/msg", req -> {
            int me = State.intOf(req.need("shopId"));
            String type = req.need("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject log : newestFirst(logs)) {
                JSONObject league = find(leagues, log.getString("leagueId"), "联盟不存在");
                boolean apply = "0".equals(log.getString("type"));
                boolean mine;
                if (type.equals("0")) {
                    mine = apply && league.getIntValue("bossId") == me;
                } else if (type.equals("1")) {
                    mine = !apply && log.getIntValue("shopId") == me;
                } else if (type.equals("2")) {
                    mine = apply && log.getIntValue("shopId") == me;
                } else {
                    mine = !apply && log.getIntValue("superId") == me;
                }
                if (mine) {
                    list.add(message(league, log));
                }
            }
            return page(list, req);
        });
        // BusSearchListAct, approved shops by name to invite: {name, current, size}
        s.route("shop/search/name", req -> {
            String name = req.get("name") == null ? "" : req.get("name");
            List<JSONObject> list = new ArrayList<>();
            for (State.Shop shop : st.shops.values()) {
                if (shop.status == 1 && shop.name.contains(name)) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", shop.id);
                    o.put("name", shop.name);
                    o.put("shopType", shop.cataName);
                    o.put("img", shop.img);
                    o.put("address", shop.address);
                    o.put("mobile", shop.mobile);
                    list.add(o);
                }
            }
            return page(list, req);
        });
        // TeamGiftMarketListAct: {leagueId, shopId, type, current, size} → the league's approved gifts on sale,
        // isMe "1" for the viewer's own
        s.route("gift/league/list", req -> {
            String leagueId = req.need("leagueId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : newestFirst(st.table("gifts"))) {
                List<String> ids = Arrays.asList(String.valueOf(g.get("leagueIds")).split("\\D+"));
                if ("LEAGUE".equals(g.getString("type")) && ids.contains(leagueId)
                        && "1".equals(g.getString("auditStatus")) && "1".equals(g.getString("status"))) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(g);
                    o.put("isMe", String.valueOf(g.get("shopId")).equals(req.get("shopId")) ? "1" : "0");
                    list.add(o);
                }
            }
            return page(list, req);
        });
    }

    private static JSONObject find(List<JSONObject> table, String id, String missing) {
        for (JSONObject o : table) {
            if (o.getIntValue("id") == State.intOf(id)) {
                return o;
            }
        }
        throw new StubServer.Fail(missing);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> table) {
        List<JSONObject> list = new ArrayList<>(table);
        Collections.reverse(list);
        return list;
    }

    /** A league as TeamInfo reads it: the record, its image also as avatar, its type as typename. */
    private static JSONObject league(JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.putAll(o);
        v.put("avatar", o.getString("img"));
        v.put("typename", "1".equals(o.getString("type")) ? "物业" : "2".equals(o.getString("type")) ? "团体" : "商家");
        return v;
    }

    /** A log record as MessageInfo reads it, with its league's name and image. */
    private static JSONObject message(JSONObject league, JSONObject log) {
        JSONObject v = new JSONObject(true);
        v.putAll(log);
        v.put("leagueName", league.getString("name"));
        v.put("leagueImg", league.getString("img"));
        return v;
    }
}
