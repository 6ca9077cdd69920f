package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/** Videos: the lists, the detail, likes, the points for watching a shop video; follows and favourites of publishers. */
class VideoRoutes {

    static void register(StubServer s, State st) {
        // {current, size, userId (the viewer, for "liked"), publisherId?, topic?, type?}:
        // one publisher's videos in every status, otherwise the published ones.
        s.route("video/list", req -> {
            String publisherId = req.get("publisherId");
            String topic = req.get("topic");
            List<JSONObject> list = new ArrayList<>();
            for (State.Video v : st.videos.values()) {
                boolean mine = publisherId != null && String.valueOf(v.publisherId).equals(publisherId);
                if ((publisherId == null ? v.status == 1 : mine)
                        && (topic == null || topic.isEmpty() || topic.equals(v.topic))) {
                    list.add(video(st, v, req.get("userId")));
                }
            }
            return page(list, req);
        });
        // VideoPlayActivity: {userId, videoId, publisherId?}
        s.route("video/detail", req -> {
            State.Video v = st.video(req.need("videoId"));
            JSONObject o = video(st, v, req.get("userId"));
            o.put("following", st.follows.contains(req.get("userId") + ":" + v.publisherId) ? 1 : 0);
            return ok(o);
        });
        // Toggles the like: {userId, videoId} → data{message, likes, score}
        s.route("video/like", req -> {
            State.User u = st.user(req.need("userId"));
            State.Video v = st.video(req.need("videoId"));
            String key = u.id + ":" + v.id;
            boolean liked = st.likes.add(key);
            if (!liked) {
                st.likes.remove(key);
            }
            JSONObject data = message(liked ? "点赞成功" : "取消点赞成功");
            data.put("likes", likes(st, v));
            return ok(data);
        });
        // After 10 s of a shop video: {userId, videoId} → data = the points earned as text, "0" if none
        s.route("video/score", req -> {
            State.User u = st.user(req.need("userId"));
            State.Video v = st.video(req.need("videoId"));
            if (v.shopId == 0 || v.status != 1) {
                return ok("该视频没有积分", "0");
            }
            if (!st.scored.add(u.id + ":" + v.id)) {
                return ok("已领取过积分", "0");
            }
            u.points += v.score;
            return ok("积分已到账", String.valueOf(v.score));
        });
        // LikeVideoAct "喜欢", UserVideoHomeAct: {current, size, userId} → the videos userId likes
        s.route("video/like/list", req -> {
            String userId = req.need("userId");
            List<JSONObject> list = new ArrayList<>();
            for (State.Video v : st.videos.values()) {
                if (st.likes.contains(userId + ":" + v.id)) {
                    list.add(video(st, v, userId));
                }
            }
            return page(list, req);
        });
        // UserVideoHomeAct toggles the follow: {userId, publisherId} → data{message, score}
        s.route("video/follow", req -> {
            State.User u = st.user(req.need("userId"));
            State.User p = st.user(req.need("publisherId"));
            String key = u.id + ":" + p.id;
            boolean followed = st.follows.add(key);
            if (!followed) {
                st.follows.remove(key);
            }
            return ok(message(followed ? "关注成功" : "取消关注成功"));
        });
        // FocusAct: {userId, current, size} → records [{publisherId, nickName, avatar}]
        s.route("video/follow/list", req -> {
            State.User u = st.user(req.need("userId"));
            List<JSONObject> list = new ArrayList<>();
            for (State.User p : st.users.values()) {
                if (st.follows.contains(u.id + ":" + p.id)) {
                    list.add(publisher(p));
                }
            }
            return page(list, req);
        });
        // ShopDetailActivity toggles the favourite: {userId, publisherId} → data{message, score}
        s.route("video/collect", req -> {
            State.User u = st.user(req.need("userId"));
            State.User p = st.user(req.need("publisherId"));
            JSONObject c = collect(st, u.id, p.id);
            if (c != null) {
                st.table("collects").remove(c);
                return ok(message("取消收藏成功"));
            }
            c = new JSONObject(true);
            c.put("userId", u.id);
            c.put("publisherId", p.id);
            st.table("collects").add(c);
            return ok(message("收藏成功"));
        });
        // CollectionAct: {current, size, userId} → records [{publisherId, userId, nickName, avatar, shopId}]
        s.route("video/collect/list", req -> {
            State.User u = st.user(req.need("userId"));
            List<JSONObject> list = new ArrayList<>();
            for (State.User p : st.users.values()) {
                if (collect(st, u.id, p.id) != null) {
                    list.add(publisher(p));
                }
            }
            return page(list, req);
        });
        // UserVideoHomeAct, ShopDetailActivity: {userId (the viewer), publisherId} → the publisher's
        // profile with "followed" and "collected" for the viewer
        s.route("member/publisher", req -> {
            State.User p = st.user(req.need("publisherId"));
            String userId = req.get("userId");
            JSONObject o = AccountRoutes.member(st, p);
            o.put("followed", st.follows.contains(userId + ":" + p.id) ? 1 : 0);
            o.put("collected", collect(st, State.intOf(userId), p.id) != null ? 1 : 0);
            return ok(o);
        });
    }

    /** The reply data of the toggles: the app tells them apart by message; no points are given. */
    private static JSONObject message(String message) {
        JSONObject data = new JSONObject(true);
        data.put("message", message);
        data.put("score", 0);
        return data;
    }

    /** A followed or collected publisher as the lists give it. */
    private static JSONObject publisher(State.User p) {
        JSONObject o = new JSONObject(true);
        o.put("publisherId", p.id);
        o.put("userId", p.id);
        o.put("nickName", p.nickName);
        o.put("avatar", p.avatar);
        o.put("shopId", p.shopId == null ? 0 : p.shopId);
        return o;
    }

    private static JSONObject collect(State st, int userId, int publisherId) {
        for (JSONObject c : st.table("collects")) {
            if (c.getIntValue("userId") == userId && c.getIntValue("publisherId") == publisherId) {
                return c;
            }
        }
        return null;
    }

    static int likes(State st, State.Video v) {
        int n = 0;
        for (String like : st.likes) {
            if (like.endsWith(":" + v.id)) {
                n++;
            }
        }
        return n;
    }

    /** A video record as the lists and the detail give it; "liked" is for the viewer. */
    static JSONObject video(State st, State.Video v, String viewerId) {
        State.User publisher = st.users.get(v.publisherId);
        JSONObject o = new JSONObject(true);
        o.put("id", v.id);
        o.put("publisherId", v.publisherId);
        o.put("userId", v.publisherId);
        o.put("shopId", v.shopId);
        o.put("status", v.status);
        o.put("title", v.title);
        o.put("description", v.description);
        o.put("topic", v.topic);
        o.put("address", v.address);
        o.put("cover", v.cover);
        o.put("url", v.url);
        o.put("likes", likes(st, v));
        o.put("liked", st.likes.contains(viewerId + ":" + v.id) ? 1 : 0);
        if (publisher != null) {
            o.put("nickName", publisher.nickName);
            o.put("avatar", publisher.avatar);
        }
        return o;
    }
}
