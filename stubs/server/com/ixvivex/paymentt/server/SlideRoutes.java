package com.ixvivex.paymentt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.ixvivex.paymentt.server.StubServer.ok;

/** Slides: banners and background images by type (0 merchant home, 1 user home, 2 card market, 3 background). */
class SlideRoutes {

    static void register(StubServer s, State st) {
        // {type} → data [{id, type, photoUrl, content}]
        s.route("slide/merchant/list", req -> {
            String type = req.need("type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : st.table("banners")) {
                if (type.equals(b.getString("type"))) {
                    list.add(b);
                }
            }
            return ok(list);
        });
    }
}
