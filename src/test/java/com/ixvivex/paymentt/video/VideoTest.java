/*
 * Exercises the video parts of the app through Robolectric against the stub server: the main feed,
 * the found tab, the player, a publisher's page, the My tab's lists, recording, and going to the
 * background. Several tests reach into the server's private routes map by reflection and wrap a
 * handler so that it records each request's videoId and can delay its answer. The original
 * handlers are kept in spied, and unspy puts them back after every test, so a wrapper lasts for
 * one test only. Assertions read views, toasts, started intents, local broadcasts, and the likes,
 * follows and points in the shared State.
 */
package com.ixvivex.paymentt.video;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvivex.paymentt.AppTest;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.TestServer;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.CollectionAct;
import com.ixvivex.paymentt.activity.FocusAct;
import com.ixvivex.paymentt.activity.LikeVideoAct;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.TopicVideoAct;
import com.ixvivex.paymentt.activity.UserVideoHomeAct;
import com.ixvivex.paymentt.activity.VideoPlayActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.activity.user.ShopDetailActivity;
import com.ixvivex.paymentt.activity.videoRecordedActivity.activity.VideoRecordActivity;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.mainfragment.MyFragment;
import com.ixvivex.paymentt.server.State;
import com.ixvivex.paymentt.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video feed, found tab, player, publisher page, my lists, recording, background. */
public class VideoTest extends AppTest {

    /**
     * Polls until the RecyclerView has bound a holder for the position, looking the view up again
     * on each check, then clicks that holder's item view.
     */
    private static void clickItem(Activity a, int rv, int position) {
        TestServer.waitFor(() -> ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Searches depth-first, children in index order, for the first VideoView at or under view;
     * returns null when the tree holds none.
     */
    private static VideoView videoView(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView v = videoView(((ViewGroup) view).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Holds the original handler for each route path that spy wrapped; unspy restores them after
     * the test.
     */
    private final Map<String, StubServer.Handler> spied = new HashMap<>();

    /** The server's route for path, wrapped: each request's videoId is recorded, then answered after delay ms. */
    @SuppressWarnings("unchecked")
    private List<String> spy(String path, long delay) throws Exception {
        // routes is private in StubServer, so reflection reaches the live map of the running
        // server; replacing an entry affects the next request to that path.
        Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Map<String, StubServer.Handler> routes = (Map<String, StubServer.Handler>) f.get(TestServer.get());
        StubServer.Handler real = routes.get(path);
        spied.put(path, real);
        // The list is synchronized because the wrapper may add to it from a different thread than
        // the test that reads it.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        routes.put(path, req -> {
            // The id is recorded before the delay, so a test sees the call as soon as it is made,
            // not when it is answered.
            calls.add(req.get("videoId"));
            Thread.sleep(delay);
            return real.handle(req);
        });
        return calls;
    }

    @After
    public void unspy() {
        // Puts each saved handler back through the server's route method; without this, the
        // recording or delaying wrapper would stay in place for later tests.
        spied.forEach(TestServer.get()::route);
    }

    private static VideoListBean.DataBean.RecordsBean record(String json) {
        // fastjson accepts the tests' lenient JSON, with unquoted keys and single-quoted strings.
        return JSON.parseObject(json, VideoListBean.DataBean.RecordsBean.class);
    }

    @Test
    public void feedShowsTheVideoLikesItAndPaysPointsAfterTenSeconds() {
        int id = loginNewUser().id;
        MainActivity a = launch(MainActivity.class, null);
        waitText(a, R.id.tv_introduce, "今天的水煮鱼特别鲜嫩");
        assertEquals("@川味小馆", text(a, R.id.tv_name));
        assertEquals("深圳市南山区科技园...", text(a, R.id.tv_address));
        // The expected count is the screen's current count plus one, so the test holds whatever
        // like count the seed has.
        String likes = String.valueOf(Integer.parseInt(text(a, R.id.tv_likes)) + 1);
        click(a, R.id.ll_like);
        waitText(a, R.id.tv_likes, likes);
        // Likes are stored as "userId:videoId", and video 1 is the video shown first.
        assertTrue(st().likes.contains(id + ":1"));
        // The points toast comes only after a stretch of viewing, so the wait allows up to 20 s;
        // the user's record then holds 10 points.
        assertTrue(TestServer.waitFor(() -> "恭喜你，获得了10积分".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(10, st().users.get(id).points);
        // the next page: the second video's detail
        RecyclerView rv = a.findViewById(R.id.rv_little_video);
        // Scrolling to position 1 loads the second video's detail into the same text views.
        rv.smoothScrollToPosition(1);
        waitText(a, R.id.tv_introduce, "带你看看我们的后厨");
    }

    /**
     * Video 1 shown in a, then a quick swipe to the next video and back while details take 0.8 s:
     * both late details start a countdown, the second replaces the first, so one score call follows.
     */
    private void aQuickSwipeOnASlowNetworkLeavesOneCountdown(Activity a, int user) throws Exception {
        List<String> details = spy("video/detail", 800);
        List<String> scores = spy("video/score", 0);
        RecyclerView rv = a.findViewById(R.id.rv_little_video);
        rv.smoothScrollToPosition(1);
        // Each wait confirms that a detail request was made; with the 0.8 s delay, both answers
        // arrive after the swipe back.
        assertTrue(TestServer.waitFor(() -> details.size() == 1));
        rv.smoothScrollToPosition(0);
        assertTrue(TestServer.waitFor(() -> details.size() == 2));
        assertTrue(TestServer.waitFor(() -> !scores.isEmpty(), 20000));
        // A condition that is never true waits 2.5 s more, which gives a second countdown time to
        // send another score call if one had been left running.
        TestServer.waitFor(() -> false, 2500);
        // Only video 1's score is requested, and the user gains 10 points once.
        assertEquals(List.of("1"), scores);
        assertEquals(10, st().users.get(user).points);
    }

    @Test
    public void aQuickSwipeInTheFeedLeavesOneCountdown() throws Exception {
        int id = loginNewUser().id;
        MainActivity a = launch(MainActivity.class, null);
        waitText(a, R.id.tv_introduce, "今天的水煮鱼特别鲜嫩");
        aQuickSwipeOnASlowNetworkLeavesOneCountdown(a, id);
    }

    @Test
    public void aQuickSwipeInThePlayerLeavesOneCountdown() throws Exception {
        int id = loginNewUser().id;
        // The list is wrapped in an ArrayList so that the Serializable overload of putExtra
        // applies; type "online" is the mode in which the player pages the server's list.
        Intent intent = new Intent().putExtra("type", "online")
                .putExtra("first_video_bean", record("{id:1,status:1,url:'v1.mp4'}"))
                .putExtra("video_bean", new ArrayList<>(List.of(record("{id:1,status:1,url:'v1.mp4'}"))));
        VideoPlayActivity p = launch(VideoPlayActivity.class, intent);
        waitText(p, R.id.tv_introduce, "今天的水煮鱼特别鲜嫩");
        // The player starts from one record and grows to three once the online list arrives; the
        // swipe helper needs position 1 to exist.
        assertTrue(TestServer.waitFor(() -> ((RecyclerView) p.findViewById(R.id.rv_little_video)).getAdapter().getItemCount() == 3));
        aQuickSwipeOnASlowNetworkLeavesOneCountdown(p, id);
    }

    @Test
    public void pausingAndResumingAfterThePointsAsksForNoMorePoints() throws Exception {
        loginNewUser();
        List<String> scores = spy("video/score", 0);
        Intent intent = new Intent().putExtra("type", "online")
                .putExtra("first_video_bean", record("{id:1,status:1,url:'v1.mp4'}"))
                .putExtra("video_bean", new ArrayList<>(List.of(record("{id:1,status:1,url:'v1.mp4'}"))));
        VideoPlayActivity p = launch(VideoPlayActivity.class, intent);
        waitText(p, R.id.tv_introduce, "今天的水煮鱼特别鲜嫩");
        assertTrue(TestServer.waitFor(() -> !scores.isEmpty(), 20000));
        // The tap goes to the VideoView's parent; the two clicks pause play and then resume it.
        View player = (View) videoView(p.findViewById(R.id.rv_little_video)).getParent();
        player.performClick();
        player.performClick();
        // After the points have been given, resuming must not start a new countdown, so 2.5 s
        // later the list still holds a single score call.
        TestServer.waitFor(() -> false, 2500);
        assertEquals(List.of("1"), scores);
    }

    @Test
    public void feedPageTwoKeepsThePlayingVideo() throws Exception {
        List<Integer> added = new ArrayList<>();
        synchronized (st()) {
            // Eight extra published videos by publisher 2 at shop 101 make the feed longer than
            // its first page; they are added under the State's lock.
            for (int i = 0; i < 8; i++) {
                State.Video v = new State.Video();
                v.id = st().nextId();
                v.publisherId = 2;
                v.shopId = 101;
                v.status = 1;
                v.score = 10;
                v.description = "分页视频" + v.id;
                v.url = "v" + v.id + ".mp4";
                st().videos.put(v.id, v);
                added.add(v.id);
            }
        }
        // The finally block removes the added videos, so later tests see the seed's feed again.
        try {
            loginNewUser();
            MainActivity a = launch(MainActivity.class, null);
            waitText(a, R.id.tv_introduce, "今天的水煮鱼特别鲜嫩");
            List<String> details = spy("video/detail", 0);
            RecyclerView rv = a.findViewById(R.id.rv_little_video);
            // Position 9 lies beyond the first page; the adapter reaching 11 items, the 8 added
            // plus the feed's 3 others, shows that the second page was appended.
            rv.smoothScrollToPosition(9);
            assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 11));
            // Position 9 holds the seventh added video (index 6), because the feed's first three
            // entries come before the added ones.
            waitText(a, R.id.tv_introduce, "分页视频" + added.get(6));
            TestServer.waitFor(() -> false, 300);
            // Only one detail was requested, for the video at position 9, where the scroll came to
            // rest.
            assertEquals(List.of(String.valueOf(added.get(6))), details);
        } finally {
            synchronized (st()) {
                added.forEach(st().videos::remove);
            }
        }
    }

    @Test
    public void foundTabOpensBannerTopicsAndVideos() {
        // An id of "0" leaves the app logged out, which is why the banner url carries userId=0 and
        // the scan label leads to LoginActivity.
        AppSpInfoUtils.setId("0");
        MainActivity a = launch(MainActivity.class, null);
        click(a, R.id.rb_found);
        TestServer.waitFor(() -> a.findViewById(R.id.banner) != null);
        // The banner's first child is the pager that holds the pages, and the test waits until it
        // has one.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(TestServer.waitFor(() -> pager.getChildCount() > 0));
        pager.getChildAt(0).performClick();
        Intent web = next(a, WebViewAct.class);
        assertEquals("https://h5.merchantapp.example/activity/1.html?userId=0", web.getStringExtra("url"));
        // The second topic's intent carries that topic's name as video_topic.
        clickItem(a, R.id.rv_special, 1);
        Intent topic = next(a, TopicVideoAct.class);
        assertEquals("美食", topic.getStringExtra("video_topic"));
        TopicVideoAct t = launch(TopicVideoAct.class, topic);
        // The topic list holds two videos, and tapping the second opens the player on video 2.
        clickItem(t, R.id.recycleview, 1);
        assertEquals(2, ((RecyclerView) t.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(2, ((VideoListBean.DataBean.RecordsBean) next(t, VideoPlayActivity.class)
                .getSerializableExtra("first_video_bean")).getId());
        // The third entry of the full list opens the online player on video 3.
        clickItem(a, R.id.rv_all, 2);
        Intent play = next(a, VideoPlayActivity.class);
        assertEquals("online", play.getStringExtra("type"));
        assertEquals(3, ((VideoListBean.DataBean.RecordsBean) play.getSerializableExtra("first_video_bean")).getId());
        // the scan label (bound as tv_scan) now opens the scan, which asks a logged-out user to log in
        click(a, R.id.tv_scan);
        next(a, LoginActivity.class);
    }

    @Test
    public void playerPagesTheOnlineListAndLikes() {
        int id = loginNewUser().id;
        Intent intent = new Intent().putExtra("type", "online")
                .putExtra("first_video_bean", record("{id:2,status:1,url:'v2.mp4'}"))
                .putExtra("video_bean", new ArrayList<>(List.of(record("{id:2,status:1,url:'v2.mp4'}"))));
        VideoPlayActivity p = launch(VideoPlayActivity.class, intent);
        waitText(p, R.id.tv_introduce, "带你看看我们的后厨");
        // The one-record list given in the intent has grown to three, from the online list.
        assertEquals(3, ((RecyclerView) p.findViewById(R.id.rv_little_video)).getAdapter().getItemCount());
        click(p, R.id.ll_like);
        assertTrue(TestServer.waitFor(() -> st().likes.contains(id + ":2")));
        // Video 2's count goes to 1 with this user's like, which is stored as "id:2".
        waitText(p, R.id.tv_likes, "1");
    }

    @Test
    public void playerRefusesLikesOfAVideoInReviewAndWhenLoggedOut() {
        loginNewUser();
        // status 0 marks a video that is still in review; this intent carries no type extra.
        VideoListBean.DataBean.RecordsBean review = record("{id:4,status:0,url:'v4.mp4'}");
        Intent intent = new Intent().putExtra("first_video_bean", review)
                .putExtra("video_bean", new ArrayList<>(List.of(review)));
        VideoPlayActivity p = launch(VideoPlayActivity.class, intent);
        waitText(p, R.id.tv_introduce, "刚拍的，还在审核");
        // A like on a video in review is refused with a toast.
        click(p, R.id.ll_like);
        assertEquals("亲，该视频还在审核中~", ShadowToast.getTextOfLatestToast());
        // When logged out, the like button sends the user to LoginActivity instead.
        AppSpInfoUtils.setId("0");
        VideoPlayActivity q = launch(VideoPlayActivity.class, intent);
        click(q, R.id.ll_like);
        next(q, LoginActivity.class);
    }

    @Test
    public void publisherPageFromTheFeedFollowsAndUnfollows() {
        int id = loginNewUser().id;
        MainActivity a = launch(MainActivity.class, null);
        waitText(a, R.id.tv_name, "@川味小馆");
        click(a, R.id.iv_icon);
        // The publisher page opens with publisher 2's id as shopid, and the main_video cache entry
        // changes from the value it holds while the feed is on screen.
        Intent intent = next(a, UserVideoHomeAct.class);
        assertEquals("2", intent.getStringExtra("shopid"));
        assertEquals("不在此页面", ACache.get(a).getAsString("main_video"));
        UserVideoHomeAct h = launch(UserVideoHomeAct.class, intent);
        // The name, the 2 works and the 1 like are waited for in a single condition.
        assertTrue(TestServer.waitFor(() -> showsText(h, R.id.tv_name, "川味小馆")
                && showsText(h, R.id.tv_my_video, "作品  2") && showsText(h, R.id.tv_collection_video, "喜欢  1")));
        assertEquals("+关注", text(h, R.id.tv_add_focus));
        // Each tap toggles the follow; follows stores "userId:publisherId", and the button text
        // changes to match.
        click(h, R.id.tv_add_focus);
        waitText(h, R.id.tv_add_focus, "已关注");
        assertTrue(st().follows.contains(id + ":2"));
        click(h, R.id.tv_add_focus);
        waitText(h, R.id.tv_add_focus, "+关注");
        assertFalse(st().follows.contains(id + ":2"));
        AppSpInfoUtils.setId("0");
        UserVideoHomeAct out = launch(UserVideoHomeAct.class, intent);
        click(out, R.id.tv_add_focus);
        next(out, LoginActivity.class);
    }

    @Test
    public void myTabListsFollowsFavouritesAndVideos() {
        int id = loginNewUser().id;
        State st = st();
        synchronized (st) {
            // One follow, one liked video and one collected publisher, all for this user, give
            // each list a single row.
            st.follows.add(id + ":2");
            st.likes.add(id + ":1");
            st.table("collects").add(JSON.parseObject("{userId:" + id + ",publisherId:2}"));
        }
        MainActivity a = launch(MainActivity.class, null);
        click(a, R.id.rb_my);
        TestServer.waitFor(() -> a.findViewById(R.id.ll_focus) != null);
        click(a, R.id.ll_focus);
        FocusAct f = openNext(a, FocusAct.class);
        clickItem(f, R.id.recycleview, 0);
        assertEquals("2", next(f, UserVideoHomeAct.class).getStringExtra("shopid"));
        // The collected publisher opens its shop detail, carrying shop 101 and publisher 2.
        click(a, R.id.rl_collection);
        CollectionAct c = openNext(a, CollectionAct.class);
        clickItem(c, R.id.recycleview, 0);
        Intent shop = next(c, ShopDetailActivity.class);
        assertEquals("101", shop.getStringExtra("shopid"));
        assertEquals("2", shop.getStringExtra("publisherId"));
        click(a, R.id.ll_collection_video);
        LikeVideoAct liked = openNext(a, LikeVideoAct.class);
        waitText(liked, R.id.tv_title, "喜欢1");
        // user 1 has one published video and one in review: only the published one is listed
        AppSpInfoUtils.setId("1");
        click(a, R.id.ll_my_video);
        LikeVideoAct mine = openNext(a, LikeVideoAct.class);
        waitText(mine, R.id.tv_title, "作品1");
        clickItem(mine, R.id.recycleview, 0);
        // Opening one's own video passes my_video "1" to the player.
        assertEquals("1", next(mine, VideoPlayActivity.class).getStringExtra("my_video"));
    }

    @Test
    public void recordTabRecordsAfterThePermissionAndReturnsToMyTab() {
        loginNewUser();
        MainActivity a = launch(MainActivity.class, null);
        // The record tab first asks for the camera permission with request code 321; the test
        // delivers the grant by calling onRequestPermissionsResult directly, and then the recorder
        // is started for a result.
        click(a, R.id.rb_recording);
        assertEquals(321, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(321, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent rec = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordActivity.class.getName(), rec.getComponent().getClassName());
        VideoRecordActivity r = launch(VideoRecordActivity.class, rec);
        // Pressing done before anything has been recorded is refused with a toast.
        click(r, R.id.tv_done);
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());
        // The first tap starts recording and the second stops it; done then finishes the screen
        // and leaves a file at getVideoPath.
        click(r, R.id.tv_record);
        click(r, R.id.tv_record);
        click(r, R.id.tv_done);
        assertTrue(r.isFinishing());
        assertTrue(new File(VideoRecordActivity.getVideoPath(r)).exists());
        // A cancelled result returns the main screen to its My tab; the 200 ms wait lets that
        // switch happen before the visible fragment is read.
        shadowOf(a).receiveResult(rec, Activity.RESULT_CANCELED, null);
        TestServer.waitFor(() -> false, 200);
        Fragment shown = null;
        // If more than one fragment is visible, the last one found is kept.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        assertTrue(shown instanceof MyFragment);
    }

    @Test
    public void goingToTheBackgroundPausesTheFeedAndComingBackResumesIt() {
        ActivityController<MainActivity> c = TestServer.start(MainActivity.class, null);
        View feed = c.get().findViewById(R.id.rv_little_video);
        assertTrue(TestServer.waitFor(() -> videoView(feed) != null));
        // While the feed is shown, the main_video cache entry holds its on-page value.
        assertEquals("在此页面", ACache.get(c.get()).getAsString("main_video"));
        List<String> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter("finish_video_fm");
        filter.addAction("reset_video_fm");
        // Records the two local broadcast actions that the feed sends around the trip to the
        // background and back.
        LocalBroadcastManager.getInstance(c.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, filter);
        ShadowVideoView video = shadowOf(videoView(feed));
        // Pausing and stopping sends finish_video_fm and pauses the video; restarting and resuming
        // sends reset_video_fm and starts it again.
        c.pause().stop();
        TestServer.waitFor(() -> true);
        assertEquals(List.of("finish_video_fm"), sent);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        c.restart().start().resume();
        TestServer.waitFor(() -> true);
        assertEquals(List.of("finish_video_fm", "reset_video_fm"), sent);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
