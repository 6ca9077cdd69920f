package com.ixvivex.paymentt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.mainfragment.FoundFragment;
import com.ixvivex.paymentt.mainfragment.LifeFragment;
import com.ixvivex.paymentt.mainfragment.MyFragment;
import com.ixvivex.paymentt.mainfragment.VideoFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @After
    public void close() {
        TestServer.closeAll();
    }

    /** True when a visible TextView under view shows text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Fragment visibleFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void startsOnTheVideoFeedWithTheServersVideos() {
        MainActivity activity = TestServer.launch(MainActivity.class, null);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_video)).isChecked());
        assertTrue(visibleFragment(activity) instanceof VideoFragment);
        View root = activity.getWindow().getDecorView();
        assertTrue(TestServer.waitFor(() -> shows(root, "今天的水煮鱼特别鲜嫩")));
    }

    @Test
    public void eachTabOpensItsScreen() {
        MainActivity activity = TestServer.launch(MainActivity.class, null);
        activity.findViewById(R.id.rb_found).performClick();
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof FoundFragment);
        activity.findViewById(R.id.rb_life).performClick();
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof LifeFragment);
        activity.findViewById(R.id.rb_my).performClick();
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof MyFragment);
        activity.findViewById(R.id.rb_recording).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
