/*
 * Robolectric checks of the main screen's bottom tabs. They cover which tab starts checked and
 * what it loads from the stub server, that each tab shows its own fragment, that recording without
 * a login opens LoginActivity, and that a refused camera request lands on the My tab.
 * visibleFragment reads whichever fragment is currently shown after each click.
 */
package com.ixvivex.paymentt;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.mainfragment.FoundFragment;
import com.ixvivex.paymentt.mainfragment.LifeFragment;
import com.ixvivex.paymentt.mainfragment.MyFragment;
import com.ixvivex.paymentt.mainfragment.VideoFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Scans the support fragment manager and returns the first fragment that reports isVisible, or
     * null when none does; a null makes the instanceof assertions fail instead of throwing.
     */
    private static Fragment visibleFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void startsOnTheVideoFeedWithTheServersVideos() {
        MainActivity activity = launch(MainActivity.class);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_video)).isChecked());
        assertTrue(visibleFragment(activity) instanceof VideoFragment);
        waitShows(activity, "今天的水煮鱼特别鲜嫩");
    }

    @Test
    public void eachTabOpensItsScreen() {
        MainActivity activity = launch(MainActivity.class);
        activity.findViewById(R.id.rb_found).performClick();
        // The condition never holds, so this just idles the main looper for about 200 ms, letting
        // the tab's fragment transaction run before the check.
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof FoundFragment);
        activity.findViewById(R.id.rb_life).performClick();
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof LifeFragment);
        activity.findViewById(R.id.rb_my).performClick();
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof MyFragment);
        // No user is logged in here, so the recording tab starts LoginActivity; Robolectric
        // records the intent instead of opening the screen.
        activity.findViewById(R.id.rb_recording).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTheCameraForRecordingShowsTheMyTab() {
        // Logging in first makes the recording tab ask for the camera instead of opening the login
        // screen.
        loginNewUser();
        MainActivity activity = launch(MainActivity.class);
        activity.findViewById(R.id.rb_recording).performClick();
        // Delivers the denial straight to the activity's callback. The test relies on 321 being
        // the request code the activity uses for this request; with any other code the tab would
        // not change.
        activity.onRequestPermissionsResult(321, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestServer.waitFor(() -> false, 200);
        assertTrue(visibleFragment(activity) instanceof MyFragment);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_my)).isChecked());
    }
}
