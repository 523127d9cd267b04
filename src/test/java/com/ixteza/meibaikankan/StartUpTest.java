/*
 * Launches the main screen and checks that the home feed and the bottom tab labels render, after
 * first confirming that the application object is the app's BWNApplication class.
 */
package com.ixteza.meibaikankan;

import static org.junit.Assert.assertTrue;

import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartUpTest extends AppTestBase {
    @Test
    public void launcherShowsTabsAndHomeFeed() throws Exception {
        assertTrue(app instanceof BWNApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The feed loads asynchronously, so the test polls until a known title appears before it
        // reads the tab labels.
        waitFor(() -> texts(activity.findViewById(R.id.activity_main_FrameLayout)).contains("流浪星球"));
        assertTrue(texts(activity.findViewById(R.id.activity_main_RadioGroup)).contains("首页"));
        controller.destroy();
    }
}
