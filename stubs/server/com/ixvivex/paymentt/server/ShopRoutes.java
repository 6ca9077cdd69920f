package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;

/** The merchant side: shop login, password reset and the shop record. */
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
    }

    /** Every field of the shop but its password. */
    static JSONObject shopInfo(State.Shop shop) {
        JSONObject o = (JSONObject) JSON.toJSON(shop);
        o.remove("password");
        return o;
    }
}
