/*
 * Exercises the main screen and what it leads to: bottom buttons and ToMain events switching
 * pages, back-to-exit, the announcement and update popups, request codes handed back from login,
 * task and VIP pages, an empty feed when no server answers, search, VIP channels, and the channel
 * and rank lists. start() records every controller it builds, so destroy() tears all of them down
 * after each test. Helpers click views by their exact text, read the pager index, and read tab
 * labels or a tab fragment's text through the pager adapter.
 */
package com.ixteza.meibaikankan.mainscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.eventbus.ToMain;
import com.ixteza.meibaikankan.ui.activity.*;
import com.ixteza.meibaikankan.ui.view.IndexPagerAdapter;
import com.ixteza.meibaikankan.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

public class MainScreenTest extends AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> c : started) c.destroy();
    }

    private <T extends Activity> T start(Class<T> c, Intent intent) {
        // The controller is recorded before setup, so destroy() still covers it if setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent);
        started.add(controller);
        return controller.setup().get();
    }

    static boolean click(View v, String text) {
        // Depth-first search for a TextView whose text matches exactly; the first match found is
        // the one clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v.performClick();
        }
        // Stops at the first subtree that reports a handled click.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void idle() throws Exception {
        // Sleeps past the wall-clock click guard, then drains the main looper before the next tap.
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity main() throws Exception {
        MainActivity a = start(MainActivity.class, null);
        waitFor(() -> texts(a.activity_main_FrameLayout).contains("流浪星球"));
        return a;
    }

    static void back(Activity a) {
        // Calls onKeyDown directly, so the activity's own back handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static int page(MainActivity a) {
        return a.activity_main_FrameLayout.getCurrentItem();
    }

    static Intent next(ShadowActivity s, int requestCode) {
        // Pops the next intent started for a result and fails unless it carries the expected
        // request code.
        ShadowActivity.IntentForResult r = s.getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    static String tabs(BaseOptionActivity a) {
        return texts(a.findViewById(R.id.public_selection_XTabLayout));
    }

    static String tab(BaseOptionActivity a, int i) {
        // Reads the view of the fragment at index i from the pager adapter, not the tab label.
        return texts(((IndexPagerAdapter) a.activity_baseoption_viewpage.getAdapter()).getItem(i).getView());
    }

    static void search(BaseOptionActivity a, String word) {
        a.fragment_store_search_Bookname.setText(word);
        // Triggers the keyboard's search action on the box, which is how the screen submits a
        // search.
        a.fragment_store_search_Bookname.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void buttonsAndToMainSwitchPages() throws Exception {
        MainActivity a = main();
        tap(a, R.id.activity_main_2);
        // Pager indices don't match the button numbers: button 2 shows page 1, button 4 shows page
        // 2 and button 5 shows page 3.
        waitFor(() -> page(a) == 1 && texts(a.activity_main_FrameLayout).contains("全部|电影|"));
        tap(a, R.id.activity_main_4);
        waitFor(() -> page(a) == 2 && texts(a.activity_main_FrameLayout).contains("会员专享"));
        tap(a, R.id.activity_main_5);
        waitFor(() -> page(a) == 3 && texts(a.findViewById(R.id.fragment_mine_user)).contains("点击登录"));
        // Both events take effect synchronously: ToMain(1) returns to page 0, and ToMain(4) checks
        // button 5 and shows page 3.
        EventBus.getDefault().post(new ToMain(1));
        assertEquals(0, page(a));
        EventBus.getDefault().post(new ToMain(4));
        assertTrue(a.activity_main_RadioGroup.getCheckedRadioButtonId() == R.id.activity_main_5 && page(a) == 3);
    }

    @Test
    public void homeVideoOpensAndBackTwiceExits() throws Exception {
        MainActivity a = main();
        click(a.activity_main_FrameLayout, "流浪星球");
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("VideoInfoLookActivity"));
        back(a);
        // The first back press only shows the exit toast; the second, right after it, finishes the
        // activity.
        assertEquals(a.getString(R.string.MainActivity_exit), lastToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void announcementAndBlockingUpdatePopup() throws Exception {
        // With update status 0 the announcement popup shows. Status 2 shows a popup with the
        // update message, and while it is up touches are not dispatched and back presses don't
        // finish the activity.
        ShareUitls.putString(app, "Update", "{\"version_update\":{\"status\":0}}");
        ShareUitls.putString(app, "service_announcement", "今晚维护");
        main();
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("公告|今晚维护"));
        ShareUitls.putString(app, "Update", "{\"version_update\":{\"status\":2,\"msg\":\"修复播放\"}}");
        MainActivity a = main();
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("修复播放"));
        assertFalse(a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        back(a);
        back(a);
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverAnnouncementShowsOnNextStart() throws Exception {
        ((BWNApplication) app).syncStartInfo();
        // syncStartInfo saves the server's announcement to preferences, and the wait makes sure it
        // is saved before the main screen reads it on start.
        waitFor(() -> !ShareUitls.getString(app, "service_announcement", "").isEmpty());
        main();
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("系统维护"));
    }

    @Test
    public void requestCodeRoundTrips() throws Exception {
        MainActivity a = main();
        var s = shadowOf(a);
        // Logged out, button 3 asks for login with request code 200. Answering 30 makes the screen
        // start the task page (OPTION 22) with code 100, and result 20 from that page lands on
        // pager page 2.
        tap(a, R.id.activity_main_3);
        s.receiveResult(next(s, 200), 30, null);
        Intent task = next(s, 100);
        assertEquals(22, task.getIntExtra("OPTION", 0));
        s.receiveResult(task, 20, null);
        assertEquals(2, page(a));
        tap(a, R.id.fragment_mine_vip);
        // The VIP button follows the same pattern: login with 300, then VipRechargeActivity with
        // 400, and result 40 returns to page 0.
        s.receiveResult(next(s, 300), 30, null);
        Intent vip = next(s, 400);
        assertEquals(VipRechargeActivity.class.getName(), vip.getComponent().getClassName());
        s.receiveResult(vip, 40, null);
        assertEquals(0, page(a));
    }

    @Test
    public void serverDownShowsEmptyFeed() throws Exception {
        // Points the saved base URL at local port 1 so that the feed request fails.
        ShareUitls.putString(app, "base_url", "http://127.0.0.1:1");
        MainActivity a = start(MainActivity.class, null);
        waitFor(() -> a.findViewById(R.id.fragment_public_main_noresult).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchHotWordsHistoryResultsAndCancel() throws Exception {
        ShareUitls.putString(app, "searchHistory", "a-b-c-d-e-f");
        var a = start(BaseOptionActivity.class, new Intent().putExtra("OPTION", 19));
        var results = a.activity_baseoption_viewpage_srach;
        waitFor(() -> tabs(a).contains("热搜榜|大家都在搜") && tab(a, 0).contains("流浪星球"));
        click(a.activity_baseoption_viewpage, "流浪星球");
        waitFor(() -> texts(a.public_selection_XTabLayout_serach_result).contains("全部|电影|电视剧|动漫") && texts(results).contains("流浪星球"));
        Object adapter = results.getAdapter();
        search(a, "山海");
        waitFor(() -> texts(results).contains("山海经传") && !texts(results).contains("流浪星球"));
        // A new search must reuse the same results adapter rather than replace it.
        assertSame(adapter, results.getAdapter());
        search(a, "  ");
        // The blank search adds nothing. The two real searches go in front, newest first, and
        // history stays at six entries, so e and f from the seeded six are dropped.
        assertEquals("山海-流浪星球-a-b-c-d", ShareUitls.getString(app, "searchHistory", ""));
        // With the server answering this body, the result tabs must shrink to exactly the two it
        // lists.
        answerAll("{\"list\":[],\"tabs\":[{\"channel_id\":\"0\",\"channel_name\":\"全部\"},{\"channel_id\":\"1\",\"channel_name\":\"电影\"}]}");
        search(a, "星");
        waitFor(() -> texts(a.public_selection_XTabLayout_serach_result).equals("全部|电影|"));
        // Each idle() gets past the click guard before the next tap.
        idle();
        // The first cancel only closes the results and shows the hot-word pager; the later cancel,
        // with no results open, finishes the screen.
        tap(a, R.id.fragment_store_search_cancle);
        assertTrue(results.getVisibility() == View.GONE && a.activity_baseoption_viewpage.isShown());
        idle();
        tap(a, R.id.fragment_store_search_delete_history);
        // Clearing history must empty both the in-memory list and the saved preference.
        assertTrue(a.searchHistoryList.isEmpty() && ShareUitls.getString(app, "searchHistory", "").isEmpty());
        idle();
        tap(a, R.id.fragment_store_search_cancle);
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipChannelsShowATabEach() throws Exception {
        var vip = start(BaseOptionActivity.class, new Intent().putExtra("OPTION", 21));
        // Each label is followed by a bar, so equality pins the exact tab list: one tab per VIP
        // channel.
        waitFor(() -> tabs(vip).equals("电影|电视剧|"));
    }

    @Test
    public void channelGridOpensChannelsAndRanksByPeriod() throws Exception {
        var c = start(ChannelListActivity.class, null);
        View grid = c.findViewById(R.id.public_recycleview);
        waitFor(() -> texts(grid).contains("排行榜|电影"));
        click(grid, "电影");
        View list = start(PublicActivity.class, shadowOf(c).getNextStartedActivity()).findViewById(R.id.activity_public_layout);
        // The channel page must show 流浪星球 but not 山海经传, which shows the list is limited to that
        // channel.
        waitFor(() -> texts(list).contains("流浪星球") && !texts(list).contains("山海经传"));
        idle();
        click(grid, "排行榜");
        var r = start(BaseOptionActivity.class, shadowOf(c).getNextStartedActivity());
        waitFor(() -> tabs(r).equals("总榜|电影榜|电视剧榜|动漫榜|") && tab(r, 0).startsWith("1|城市之光"));
        // The top bar's right button opens the period picker, and picking 月榜 must re-rank both the
        // overall tab and the movie tab.
        tap(r, R.id.public_sns_topbar_right_other);
        click(r.findViewById(R.id.public_selection_rank), "月榜");
        waitFor(() -> tab(r, 0).startsWith("1|流浪星球") && tab(r, 1).startsWith("1|流浪星球"));
    }
}
