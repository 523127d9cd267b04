/*
 * Checks behaviour that several screens share: ChannelListActivity's title, its server-filled
 * list, the guard that ignores a quick second tap, and its back button; FeedBackActivity's visible
 * top bar; and BaseOptionActivity in search mode, which hides the top bar and takes EventBus posts
 * only while it is alive.
 */
package com.ixteza.meibaikankan.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.RefreashSearchBean;
import com.ixteza.meibaikankan.ui.activity.BaseOptionActivity;
import com.ixteza.meibaikankan.ui.activity.ChannelListActivity;
import com.ixteza.meibaikankan.ui.activity.FeedBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the first commit's screens get from BaseActivity: title bar, responses reaching initInfo, click guard, EventBus. */
public class BaseScreenTest extends AppTestBase {
  private static String title(android.app.Activity activity) {
    return ((TextView) activity.findViewById(R.id.public_sns_topbar_title)).getText().toString();
  }

  @Test
  public void channelListShowsTitleChannelsOpensRankAndBackFinishes() throws Exception {
    ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
    assertEquals("频道", title(activity));
    RecyclerView list = activity.findViewById(R.id.public_recycleview);
    // The test waits for both the rank entry and a channel, so the list has loaded from the server
    // before it taps.
    waitFor(() -> texts(list).contains("排行榜|") && texts(list).contains("动漫|"));

    list.getChildAt(0).performClick();
    // The second tap comes immediately after the first, so only one started intent may be
    // recorded, and it must carry OPTION 16 for the rank page.
    list.getChildAt(0).performClick();
    Intent rank = shadowOf(activity).getNextStartedActivity();
    assertEquals(BaseOptionActivity.class.getName(), rank.getComponent().getClassName());
    assertEquals(16, rank.getIntExtra("OPTION", 0));
    assertNull("second tap within 800 ms is ignored", shadowOf(activity).getNextStartedActivity());

    activity.findViewById(R.id.public_sns_topbar_back).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void feedBackShowsItsTitle() {
    FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    assertEquals("帮助与反馈", title(activity));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.public_sns_topbar_layout).getVisibility());
  }

  @Test
  public void searchScreenGetsEventsWithoutFlagAndHidesTopBar() {
    // OPTION 19 opens the search mode of the screen.
    Intent intent = new Intent(app, BaseOptionActivity.class).putExtra("OPTION", 19);
    ActivityController<BaseOptionActivity> controller = Robolectric.buildActivity(BaseOptionActivity.class, intent).setup();
    BaseOptionActivity activity = controller.get();
    assertEquals(View.GONE, activity.findViewById(R.id.public_sns_topbar_layout).getVisibility());

    EventBus.getDefault().post(new RefreashSearchBean("长夜"));
    // The search box is checked right after post() with no wait, so delivery must happen within
    // post().
    assertEquals("长夜", activity.fragment_store_search_Bookname.getText().toString());
    controller.destroy();
    // Destroying the activity must unregister it; otherwise it would keep receiving events after
    // it is gone.
    assertFalse(EventBus.getDefault().isRegistered(activity));
  }
}
