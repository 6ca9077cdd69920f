package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.ixvivex.paymentt.server.StubServer.fail;
import static com.ixvivex.paymentt.server.StubServer.ok;

/** Member accounts: SMS codes, sign-up, the two logins, the profile and both passwords. */
class AccountRoutes {

    static void register(StubServer s, State st) {
        // RegisterActivity, LoginActivity, the forget-password screens, PayPwdSetAct: {phone}
        s.route("sms/getCode", req -> {
            st.sendCode(req.need("phone"));
            return ok("短信发送成功", null);
        });
        // PayPwdSetAct checks the code it was sent: {phone, code}
        s.route("sms/getEqCode", req -> {
            st.checkCode(req.need("phone"), req.need("code"));
            return ok("验证成功", null);
        });
        // RegisterActivity: {pcode, account, password=md5}
        s.route("sms/register", req -> {
            String phone = req.need("account");
            st.checkCode(phone, req.need("pcode"));
            if (st.userByPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            st.newUser(phone).password = req.need("password");
            return ok("注册成功", null);
        });
        // LoginActivity, RegisterActivity: {tel, password=md5} → data{token, info{id, nickName, avatar}}
        s.route("sms/pwLogin", req -> {
            State.User u = st.userByPhone(req.need("tel"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (u.password == null || !u.password.equalsIgnoreCase(req.need("password"))) {
                return fail("密码错误");
            }
            return ok("登录成功", login(u));
        });
        // LoginActivity by SMS code, signing up an unknown phone: {phone, pcode}
        s.route("sms/plogin", req -> {
            String phone = req.need("phone");
            st.checkCode(phone, req.need("pcode"));
            State.User u = st.userByPhone(phone);
            return ok("登录成功", login(u != null ? u : st.newUser(phone)));
        });
        // The profile, read by MyFragment, UserSetAct, UserInfoActivity, the pay screens: {userId}
        s.route("member/getById", req -> ok(member(st, st.user(req.need("userId")))));
        // UserInfoActivity: {id, avatar, nickName, account, description}
        s.route("member/update", req -> {
            State.User u = st.user(req.need("id"));
            u.nickName = req.need("nickName");
            if (req.get("avatar") != null) {
                u.avatar = req.get("avatar");
            }
            if (req.get("description") != null) {
                u.description = req.get("description");
            }
            return ok("修改成功", null);
        });
        // UserForgetPwdActivity: {mobile, code, pwd=md5}
        s.route("member/getPwd", req -> {
            String phone = req.need("mobile");
            st.checkCode(phone, req.need("code"));
            State.User u = st.userByPhone(phone);
            if (u == null) {
                return fail("该手机号未注册");
            }
            u.password = req.need("pwd");
            return ok("密码重置成功", null);
        });
        // PwdSetAct: {userId, oldPw (md5, "" when none is set yet), newPw=md5}
        s.route("member/setPassword", req -> {
            State.User u = st.user(req.need("userId"));
            if (u.password != null && !u.password.equalsIgnoreCase(req.get("oldPw"))) {
                return fail("原密码错误");
            }
            u.password = req.need("newPw");
            return ok("密码设置成功", null);
        });
        // PayPwdSetAct: {userId, tel, code, password=md5}
        s.route("member/setPayPassword", req -> {
            State.User u = st.user(req.need("userId"));
            st.checkCode(req.need("tel"), req.need("code"));
            u.payPassword = req.need("password");
            return ok("支付密码设置成功", null);
        });
    }

    private static JSONObject login(State.User u) {
        JSONObject info = new JSONObject(true);
        info.put("id", u.id);
        info.put("nickName", u.nickName);
        info.put("avatar", u.avatar);
        info.put("account", u.phone);
        JSONObject data = new JSONObject(true);
        data.put("token", UUID.randomUUID().toString());
        data.put("info", info);
        return data;
    }

    /** A member as member/getById gives it; also the shape of other member look-ups. */
    static JSONObject member(State st, State.User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("account", u.phone);
        o.put("nickName", u.nickName);
        // UserInfoActivity sends the avatar back on save, and a form field can't be null
        o.put("avatar", u.avatar == null ? "" : u.avatar);
        o.put("description", u.description);
        o.put("ispwd", u.password == null ? 0 : 1);
        o.put("ispaypwd", u.payPassword == null ? 0 : 1);
        o.put("money", u.money);
        o.put("jifen", u.points);
        o.put("isLifeCarnivalUser", u.isLifeCarnivalUser);
        int likes = 0;
        for (State.Video v : st.videos.values()) {
            if (v.publisherId == u.id) {
                likes += VideoRoutes.likes(st, v);
            }
        }
        int fans = 0;
        int follows = 0;
        for (String f : st.follows) {
            if (f.endsWith(":" + u.id)) {
                fans++;
            }
            if (f.startsWith(u.id + ":")) {
                follows++;
            }
        }
        o.put("likes", likes);
        o.put("fans", fans);
        o.put("follows", follows);
        State.Shop shop = u.shopId == null ? null : st.shops.get(u.shopId);
        if (shop != null) {
            o.put("shopId", String.valueOf(shop.id));
            o.put("shopLogo", shop.img);
            o.put("shortName", shop.shortName);
        }
        return o;
    }
}
