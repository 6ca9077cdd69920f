package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.ok;
import static com.ixvivex.paymentt.server.StubServer.page;

/** Videos: the lists, the detail, likes and the points for watching a shop video. */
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
            JSONObject data = new JSONObject(true);
            data.put("message", liked ? "点赞成功" : "取消点赞成功");
            data.put("likes", likes(st, v));
            data.put("score", 0);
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
