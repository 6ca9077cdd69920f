package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/**
 * The screens nothing in the app opens: the life carnival (tables lifes, lifeContents, lifeOrders),
 * the demo mall on its own hosts (mallCategories, mallGoods, mallCarts; replies {err_code, err_msg,
 * data}), the address book (addresses) and the pickers (industries, mccs, vipCards).
 */
class UnreachedRoutes {

    static void register(StubServer s, State st) {
        life(s, st);
        mall(s, st);
        // MyAddressActivity: {userId} → data [address]
        s.route("address/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : st.table("addresses")) {
                if (a.getString("userId").equals(req.need("userId"))) {
                    list.add(a);
                }
            }
            return ok(list);
        });
        // AddAddressAct: {userId, name, phone, address, street, isDefault, provinceId, cityId,
        // districtId, regionId, id ("0" adds)} → data the address; a default one unsets the others.
        s.route("address/save", req -> {
            String userId = req.need("userId");
            st.user(userId);
            JSONObject a = null;
            for (JSONObject o : st.table("addresses")) {
                if (o.getString("id").equals(req.get("id")) && o.getString("userId").equals(userId)) {
                    a = o;
                }
            }
            if (a == null) {
                if (!"0".equals(req.get("id"))) {
                    return fail("地址不存在");
                }
                a = new JSONObject(true);
                a.put("id", String.valueOf(st.nextId()));
                a.put("userId", userId);
                st.table("addresses").add(a);
            }
            for (String key : Arrays.asList("name", "phone", "address", "street", "isDefault")) {
                a.put(key, req.need(key));
            }
            for (String key : Arrays.asList("provinceId", "cityId", "districtId", "regionId")) {
                a.put(key, req.get(key));
            }
            if ("1".equals(a.getString("isDefault"))) {
                for (JSONObject o : st.table("addresses")) {
                    if (o != a && o.getString("userId").equals(userId)) {
                        o.put("isDefault", "0");
                    }
                }
            }
            return ok("地址保存成功", a);
        });
        // MyAddressActivity: {userId, id} → removes that address of the user
        s.route("address/delete", req -> {
            String userId = req.need("userId");
            String id = req.need("id");
            if (!st.table("addresses").removeIf(a -> a.getString("id").equals(id) && a.getString("userId").equals(userId))) {
                return fail("地址不存在");
            }
            return ok("地址删除成功", null);
        });
        // HangyeTypeAct → data [{id, cataName}]
        s.route("shop/getShopIndustryList", req -> ok(st.table("industries")));
        // WXandZFBMccActivity: {name, index, type} → data {index, list [{name, categoryId}]}.
        // Index "0" lists the kinds, "1" the groups of the kind called name, "2" the codes of that group
        // for the merchant's kind (type).
        s.route("yaspay/vx/mcc", req -> mcc(st, "vx", req));
        s.route("yaspay/ali/mcc", req -> mcc(st, "ali", req));
        // MyChooseTeamCardListAct02: {shopId, current, size} → the shop's cards {id, name, photoUrl}
        s.route("vip/card/consume/rule/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.table("vipCards")) {
                if (c.getString("shopId").equals(req.need("shopId"))) {
                    list.add(c);
                }
            }
            return page(list, req);
        });
    }

    private static JSONObject mcc(State st, String channel, StubServer.Req req) {
        String index = req.need("index");
        String name = req.get("name");
        if (!Arrays.asList("0", "1", "2").contains(index)) {
            return fail("没有下一级了");
        }
        // type, the merchant's kind: "1" and "3" individual, "2" enterprise; other values any kind
        String kind = "2".equals(req.get("type")) ? "企业" : Arrays.asList("1", "3").contains(req.get("type")) ? "个体工商户" : null;
        Set<String> seen = new LinkedHashSet<>();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : st.table("mccs")) {
            if (!m.getString("channel").equals(channel)
                    || index.equals("1") && !m.getString("kind").equals(name)
                    || index.equals("2") && (!m.getString("group").equals(name) || kind != null && !m.getString("kind").equals(kind))) {
                continue;
            }
            String shown = index.equals("0") ? m.getString("kind") : index.equals("1") ? m.getString("group")
                    : m.getString("name");
            if (seen.add(shown)) {
                JSONObject o = new JSONObject(true);
                o.put("name", shown);
                if (index.equals("2")) {
                    o.put("categoryId", m.getString("categoryId"));
                }
                list.add(o);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("index", String.valueOf(Integer.parseInt(index) + 1));
        data.put("list", list);
        return ok(data);
    }

    // ---------------------------------------------------------------- life carnival

    private static void life(StubServer s, State st) {
        // FeelActActivity: {type} → data {type, content}
        s.route("life/content/getOne", req -> {
            for (JSONObject c : st.table("lifeContents")) {
                if (c.getString("type").equals(req.need("type"))) {
                    return ok(c);
                }
            }
            return fail("活动说明不存在");
        });
        // FeelActActivity: {current, size} → records [{id, name, strPrice, strShowPrice, content, photoList [{url}]}]
        s.route("life/page", req -> page(st.table("lifes"), req));
        // FeelActDetailActivity: {carnivalId}
        s.route("life/one", req -> ok(carnival(st, req.need("carnivalId"))));
        // PayFeelAct, Alipay: {address, carnivalId, installTime, nickname, openid, payType, tel, userId}
        // → an unpaid order and data {orderId, code_url}; Alipay never pays it here.
        s.route("life/user/get", req -> {
            JSONObject life = carnival(st, req.need("carnivalId"));
            st.user(req.need("userId"));
            JSONObject o = new JSONObject(true);
            o.put("id", st.nextId());
            o.put("userId", req.get("userId"));
            o.put("carnivalId", life.get("id"));
            o.put("status", "0");
            for (String key : Arrays.asList("nickname", "tel", "address", "installTime", "payType")) {
                o.put(key, req.need(key));
            }
            o.put("helpers", new JSONArray());
            o.put("periods", new JSONArray());
            st.table("lifeOrders").add(o);
            JSONObject data = new JSONObject(true);
            data.put("orderId", o.get("id"));
            data.put("code_url", "https://qr.alipay.com/life" + o.get("id"));
            return ok(data);
        });
        // MyFeelActivity: {current, size, userId} → the user's paid orders {id, name, url, status, ...}
        s.route("lifeOrder/getOrder", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : st.table("lifeOrders")) {
                if (o.getString("userId").equals(req.need("userId")) && !o.getString("status").equals("0")) {
                    list.add(order(st, o));
                }
            }
            return page(list, req);
        });
        // MyFeelActDetailActivity, HelpMyFeelActDetailActivity: {userId, orderId} → the order with
        // memberList, the members who helped
        s.route("life/findShopsContract", req -> {
            JSONObject o = lifeOrder(st, req);
            JSONObject data = order(st, o);
            List<JSONObject> members = new ArrayList<>();
            for (Object id : o.getJSONArray("helpers")) {
                State.User u = st.user(String.valueOf(id));
                JSONObject m = new JSONObject(true);
                m.put("id", u.id);
                m.put("nickname", u.nickName);
                m.put("avatar", u.avatar);
                m.put("phone", u.phone);
                members.add(m);
            }
            data.put("memberList", members);
            return ok(data);
        });
        // FeelBillActivity: {orderId, userId} → data {nowOrder (the last period), list (every period)}
        s.route("lifeOrder/orderDetail", req -> {
            JSONArray periods = lifeOrder(st, req).getJSONArray("periods");
            JSONObject data = new JSONObject(true);
            data.put("nowOrder", periods.isEmpty() ? null : periods.getJSONObject(periods.size() - 1).clone());
            data.put("list", periods);
            return ok(data);
        });
    }

    private static JSONObject carnival(State st, String id) {
        for (JSONObject l : st.table("lifes")) {
            if (l.getString("id").equals(id)) {
                return l;
            }
        }
        throw new StubServer.Fail("活动不存在");
    }

    private static JSONObject lifeOrder(State st, StubServer.Req req) {
        for (JSONObject o : st.table("lifeOrders")) {
            if (o.getString("id").equals(req.need("orderId")) && o.getString("userId").equals(req.need("userId"))) {
                return o;
            }
        }
        throw new StubServer.Fail("订单不存在");
    }

    /** An order with its carnival's name, first photo, prices and instalments. */
    private static JSONObject order(State st, JSONObject o) {
        JSONObject life = carnival(st, o.getString("carnivalId"));
        JSONObject r = new JSONObject(true);
        r.putAll(o);
        r.remove("helpers");
        r.remove("periods");
        for (String key : Arrays.asList("name", "strPrice", "strShowPrice", "eachAmount", "eachCount", "helperCount")) {
            r.put(key, life.get(key));
        }
        r.put("url", life.getJSONArray("photoList").getJSONObject(0).getString("url"));
        return r;
    }

    // ---------------------------------------------------------------- demo mall

    private static JSONObject mallOk(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("err_code", 0);
        o.put("err_msg", "");
        o.put("data", data);
        return o;
    }

    private static JSONObject mallFail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("err_code", 1);
        o.put("err_msg", msg);
        return o;
    }

    private static void mall(StubServer s, State st) {
        // ClassifyMainFragment: {depth} → data the category tree [{category_id, depth, name, image, ..., children}]
        s.route("v1/category/list", req -> mallOk(st.table("mallCategories")));
        // GoodsListAvtivity: {page, pageSize, sort ("", "±price", "±sale_num"), keyword, category_id
        // (0 = all; a category takes in its subcategories)} → data [goods], _meta {pageCount, ...}
        s.route("v1/goods/list", req -> {
            String keyword = req.get("keyword") == null ? "" : req.get("keyword");
            int category = req.intOr("category_id", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : st.table("mallGoods")) {
                if (g.getString("name").contains(keyword) && (category == 0 || within(st, g.getIntValue("category_id"), category))) {
                    list.add(g);
                }
            }
            String sort = req.get("sort") == null ? "" : req.get("sort").trim();
            if (!sort.isEmpty()) {
                String key = sort.replaceFirst("^[-+]", "");
                Comparator<JSONObject> by = Comparator.comparingDouble(g -> g.getDoubleValue(key));
                list.sort(sort.startsWith("-") ? by.reversed() : by);
            }
            int size = Math.max(1, req.intOr("pageSize", 10));
            int current = Math.max(1, req.intOr("page", 1));
            int pageCount = Math.max(1, (list.size() + size - 1) / size);
            List<JSONObject> records = new ArrayList<>();
            for (int i = (current - 1) * size; i < Math.min(list.size(), current * size); i++) {
                records.add(list.get(i));
            }
            JSONObject meta = new JSONObject(true);
            meta.put("totalCount", list.size());
            meta.put("pageCount", pageCount);
            meta.put("currentPage", current);
            meta.put("perPage", size);
            JSONObject o = mallOk(records);
            o.put("_meta", meta);
            return o;
        });
        // GoodDetailActivity: {goods_id, user_id} → data the goods with its detail fields; counts the view
        s.route("v1/goods/view", req -> {
            JSONObject g = goods(st, req.get("goods_id"));
            if (g == null) {
                return mallFail("商品不存在");
            }
            g.put("view_num", g.getIntValue("view_num") + 1);
            return mallOk(g);
        });
        // ShopcartMainFragment: {user_id} → data the user's cart lines, each with its goods' name,
        // subtitle (title), image, prices, stock and type
        s.route("v1/cart/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.table("mallCarts")) {
                if (c.getString("user_id").equals(req.get("user_id"))) {
                    JSONObject g = goods(st, c.getString("goods_id"));
                    JSONObject line = new JSONObject(true);
                    line.put("id", c.getString("id"));
                    line.put("goods_id", c.getString("goods_id"));
                    line.put("sku_id", c.getIntValue("sku_id"));
                    line.put("title", g.getString("subtitle"));
                    line.put("name", g.getString("name"));
                    line.put("image", g.getString("cover_image"));
                    line.put("market_price", g.getString("market_price"));
                    line.put("price", g.getString("price"));
                    line.put("qty", c.getIntValue("qty"));
                    line.put("stock", g.getIntValue("stock"));
                    line.put("limit_num", 0);
                    line.put("type", g.getIntValue("type"));
                    line.put("recommend_user_id", 0);
                    line.put("profit", g.getIntValue("max_rebate"));
                    line.put("sku_title", "");
                    list.add(line);
                }
            }
            return mallOk(list);
        });
        // GoodDetailActivity: {user_id, goods_id, sku_id, qty} → adds qty to the user's line of that
        // goods and sku (a new line if none); data {cart_total (units in the cart), price}
        s.route("v1/cart/add", req -> {
            JSONObject g = goods(st, req.get("goods_id"));
            if (g == null) {
                return mallFail("商品不存在");
            }
            JSONObject line = null;
            int total = 0;
            for (JSONObject c : st.table("mallCarts")) {
                if (c.getString("user_id").equals(req.get("user_id"))) {
                    if (c.getString("goods_id").equals(req.get("goods_id")) && c.getIntValue("sku_id") == req.intOr("sku_id", 0)) {
                        line = c;
                    }
                    total += c.getIntValue("qty");
                }
            }
            if (line == null) {
                line = new JSONObject(true);
                line.put("id", String.valueOf(st.nextId()));
                line.put("user_id", req.get("user_id"));
                line.put("goods_id", req.get("goods_id"));
                line.put("sku_id", req.intOr("sku_id", 0));
                st.table("mallCarts").add(line);
            }
            line.put("qty", line.getIntValue("qty") + req.intOr("qty", 1));
            JSONObject data = new JSONObject(true);
            data.put("cart_total", total + req.intOr("qty", 1));
            data.put("price", g.getString("price"));
            return mallOk(data);
        });
        // ShopcartMainFragment: {user_id, cart_id ("1,2,")} → removes those lines of the user's cart
        s.route("v1/cart/delete", req -> {
            List<String> ids = Arrays.asList(String.valueOf(req.get("cart_id")).split(","));
            int before = st.table("mallCarts").size();
            st.table("mallCarts").removeIf(c -> c.getString("user_id").equals(req.get("user_id")) && ids.contains(c.getString("id")));
            if (st.table("mallCarts").size() == before) {
                return mallFail("购物车中没有这些商品");
            }
            return mallOk("删除成功");
        });
    }

    private static JSONObject goods(State st, String id) {
        for (JSONObject g : st.table("mallGoods")) {
            if (g.getString("goods_id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** True when the category id is cat or lies under it in the category tree. */
    private static boolean within(State st, int id, int cat) {
        for (JSONObject c : st.table("mallCategories")) {
            JSONObject found = find(c, cat);
            if (found != null) {
                return find(found, id) != null;
            }
        }
        return false;
    }

    private static JSONObject find(JSONObject c, int id) {
        if (c.getIntValue("category_id") == id) {
            return c;
        }
        JSONArray children = c.getJSONArray("children");
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONObject found = find(children.getJSONObject(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
