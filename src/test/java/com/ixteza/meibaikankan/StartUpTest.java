package com.ixteza.meibaikankan;

import static org.junit.Assert.assertTrue;

import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartUpTest extends AppTestBase {
    @Test
    public void launcherShowsTabsAndHomeFeed() throws Exception {
        assertTrue(app instanceof BWNApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.activity_main_FrameLayout)).contains("流浪星球"));
        assertTrue(texts(activity.findViewById(R.id.activity_main_RadioGroup)).contains("首页"));
    }
}
