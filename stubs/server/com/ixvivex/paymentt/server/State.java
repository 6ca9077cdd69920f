package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stub server's data, in memory. Users, shops and videos are typed; every other collection of
 * seed.json (cards, gifts, banners, regions, banks, ...) is kept as a table of JSON records by its
 * name. Passwords are kept as the app sends them: the lower-case hex MD5 of the password.
 */
public class State {

    public static class User {
        public int id;
        public String phone;
        public String nickName;
        public String avatar;
        public String description;
        /** MD5 of the login password; null when the user signed up by SMS code only. */
        public String password;
        /** MD5 of the pay password, or null. */
        public String payPassword;
        public double money;
        public int points;
        /** The shop this user runs, or null. */
        public Integer shopId;
        public int isLifeCarnivalUser;
    }

    public static class Shop {
        public int id;
        /** The member account of the owner, or null. */
        public Integer userId;
        public String mobile;
        public String password;
        public String name;
        public String shortName;
        public String img;
        public String address;
        /** The city shown with the address. */
        public String detailName;
        public Integer provinceId;
        public Integer cityId;
        public Integer districtId;
        public Integer regionId;
        public double latitude;
        public double longitude;
        /** 0 awaiting review, 1 approved, 2 rejected (see cause). */
        public int status;
        public String cause;
        public int isCampaign;
        public String cataId;
        public String cataName;
        public String openTime;
        public String preferential;
        public String content;
        public String shopsDoorImg;
        public String shopsImg;
        public String shopsCashiImg;
    }

    public static class Video {
        public int id;
        public int publisherId;
        /** The publisher's shop for a shop video (watching it earns points), else 0. */
        public int shopId;
        /** 0 under review, 1 published, 2 rejected. */
        public int status;
        /** Points for watching a shop video, once per user. */
        public int score;
        public String title;
        public String description;
        public String topic;
        public String address;
        public String cover;
        public String url;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<Integer, Video> videos = new LinkedHashMap<>();
    /** "userId:videoId" of every like. */
    public final Set<String> likes = new HashSet<>();
    /** "userId:publisherId" of every follow. */
    public final Set<String> follows = new HashSet<>();
    /** "userId:videoId" of every video/score reward paid. */
    public final Set<String> scored = new HashSet<>();
    /** The other seed collections by name, e.g. "gifts", "regions", "banners". */
    public final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded and generated files by name, served at files/NAME. */
    public final Map<String, byte[]> files = new HashMap<>();

    private final Random random = new SecureRandom();
    private int nextId = 1000;

    public int nextId() {
        return nextId++;
    }

    /** A seed collection by name (an empty one is made if the seed has none). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- SMS codes

    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Codes stay valid until the next one for the phone: some screens check one code twice. */
    public void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new StubServer.Fail("验证码错误");
        }
    }

    // ---------------------------------------------------------------- look-ups

    public User user(String id) {
        User u = users.get(intOf(id));
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    public Shop shop(String id) {
        Shop s = shops.get(intOf(id));
        if (s == null) {
            throw new StubServer.Fail("商家不存在");
        }
        return s;
    }

    public Shop shopByMobile(String mobile) {
        for (Shop s : shops.values()) {
            if (mobile.equals(s.mobile)) {
                return s;
            }
        }
        return null;
    }

    public Video video(String id) {
        Video v = videos.get(intOf(id));
        if (v == null) {
            throw new StubServer.Fail("视频不存在");
        }
        return v;
    }

    public static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads com/ixvivex/paymentt/server/seed.json from the class path. "{base}" in it becomes the
     * server's own address; plain passwords in it are kept as their MD5.
     */
    static State load(String baseUrl) throws IOException {
        String text;
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("com/ixvivex/paymentt/server/seed.json is not on the class path");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject seed = JSON.parseObject(text.replace("{base}", baseUrl));
        State st = new State();
        for (User u : seed.getJSONArray("users").toJavaList(User.class)) {
            u.password = u.password == null ? null : md5(u.password);
            u.payPassword = u.payPassword == null ? null : md5(u.payPassword);
            st.users.put(u.id, u);
        }
        for (Shop s : seed.getJSONArray("shops").toJavaList(Shop.class)) {
            s.password = md5(s.password);
            st.shops.put(s.id, s);
        }
        for (Video v : seed.getJSONArray("videos").toJavaList(Video.class)) {
            st.videos.put(v.id, v);
        }
        for (JSONObject o : seed.getJSONArray("likes").toJavaList(JSONObject.class)) {
            st.likes.add(o.getIntValue("userId") + ":" + o.getIntValue("videoId"));
        }
        for (JSONObject o : seed.getJSONArray("follows").toJavaList(JSONObject.class)) {
            st.follows.add(o.getIntValue("userId") + ":" + o.getIntValue("publisherId"));
        }
        for (String key : seed.keySet()) {
            Object value = seed.get(key);
            if (value instanceof JSONArray && !st.typed(key)) {
                st.tables.put(key, ((JSONArray) value).toJavaList(JSONObject.class));
            }
        }
        return st;
    }

    private boolean typed(String key) {
        return key.equals("users") || key.equals("shops") || key.equals("videos")
                || key.equals("likes") || key.equals("follows");
    }
}
