/*
 * Robolectric tests of VideoInfoLookActivity: opening a video from different extras, playing
 * through MyJzvdStd, switching episode and source, favourites, the share and intro dialogs, and
 * what happens for the play URL the server parses. open() waits until the name field is filled,
 * and play() taps the play button and waits for Jzvd.STATE_PLAYING. The player's clock is moved on
 * by idling the main looper for a set time. click() clears BaseActivity's lastClickTime first, and
 * parseAnswers() passes a JSON body with a chosen URL to answerAll.
 */
package com.ixteza.meibaikankan.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.ui.activity.*;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.jzvd.Jzvd;

public class VideoPageTest extends AppTestBase {
    VideoInfoLookActivity open(Intent i) throws Exception {
        // setClass points any given Intent at the activity, so callers only supply extras.
        VideoInfoLookActivity a = Robolectric.buildActivity(VideoInfoLookActivity.class, i.setClass(app, VideoInfoLookActivity.class)).setup().get();
        waitFor(() -> text(a, R.id.item_videoinfo_information_name).length() > 0);
        return a;
    }

    VideoInfoLookActivity open(long id) throws Exception {
        return open(new Intent().putExtra("video_id", id));
    }

    String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start;
        // it throws on null if nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String url(MyJzvdStd p) {
        return p.jzDataSource.getCurrentUrl().toString();
    }

    /** past the 800 ms guard */
    void click(Activity a, int id) throws Exception {
        Field f = BaseActivity.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // A last click at time 0 makes the gap to now as large as possible, so clicks made one
        // after another in a test are not dropped.
        f.setLong(a, 0);
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    MyJzvdStd play(Activity a) throws Exception {
        MyJzvdStd p = a.findViewById(R.id.jz_video);
        a.findViewById(R.id.video_play_ad).performClick();
        waitFor(() -> p.state == Jzvd.STATE_PLAYING);
        return p;
    }

    /** /video/parse answers this URL */
    void parseAnswers(String url) throws Exception {
        // The URL is pasted into the JSON as is, so it must not contain quotes or backslashes.
        answerAll("{\"url\":\"" + url + "\"}");
    }

    @Test
    public void opensFromExtrasShowsInfoAndGuessLikeOpensInPlace() throws Exception {
        BaseVideo v = new BaseVideo();
        v.video_id = 4;
        // A BaseVideo carrying only its id is enough for the page to fetch and show the full
        // details.
        VideoInfoLookActivity a = open(new Intent().putExtra("baseVideo", v));
        assertEquals("山海经传", text(a, R.id.item_videoinfo_information_name));
        assertEquals("古装 / 奇幻", text(a, R.id.item_videoinfo_information_name_vip));
        assertEquals("古装 / 奇幻", text(a, R.id.item_videoinfo_information_tag));
        assertEquals("线路一", text(a, R.id.item_videoinfo_information_source_name));
        ViewGroup episodes = a.findViewById(R.id.item_videoinfo_option);
        assertEquals("第1集|第2集|第3集|", texts(episodes));
        for (int i = 0; i < 3; i++) {
            TextView e = episodes.getChildAt(i).findViewById(R.id.item_videochapter_text);
            // Only the first episode, the one selected on opening, is drawn in red.
            assertEquals(i == 0, e.getCurrentTextColor() == a.getColor(R.color.red));
        }
        assertTrue(texts(a.findViewById(R.id.item_videoinfo_guess_like)).contains("城市之光"));
        // video_id given as a String is accepted as well as a long.
        assertEquals("城市之光", text(open(new Intent().putExtra("video_id", "5")), R.id.item_videoinfo_information_name));
        // On video 1, tapping a guess-like item reloads this page with the new video and starts no
        // other activity.
        VideoInfoLookActivity b = open(1L);
        ((ViewGroup) b.findViewById(R.id.item_main_label_videos)).getChildAt(0).performClick();
        waitFor(() -> text(b, R.id.item_videoinfo_information_name).equals("长夜追凶"));
        assertNull(shadowOf(b).getNextStartedActivity());
        // With no extras at all, setup must still finish without throwing.
        Robolectric.buildActivity(VideoInfoLookActivity.class, new Intent(app, VideoInfoLookActivity.class)).setup();
    }

    @Test
    public void playButtonParsesTheUrlAndAdvancesToNextChapterAtTheEnd() throws Exception {
        MyJzvdStd p = play(open(4L));
        assertTrue(url(p).endsWith("/media/4/1/401.m3u8"));
        // Idling longer than the first chapter's playlist lasts ends it, and the player moves on
        // to chapter 402 by itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> p.state == Jzvd.STATE_PLAYING && url(p).endsWith("/media/4/1/402.m3u8"));
    }

    @Test
    public void episodeSavesWatchPositionAndSourceReloadThePage() throws Exception {
        login();
        VideoInfoLookActivity a = open(4L);
        MyJzvdStd p = play(a);
        ((ViewGroup) a.findViewById(R.id.item_videoinfo_option)).getChildAt(1).performClick();
        waitFor(() -> url(p).endsWith("/4/1/402.m3u8"));
        assertTrue(request("/user/watch-log").contains("\"chapter_id\":401"));
        click(a, R.id.item_videoinfo_information_source_layout);
        // The source dialog lists two sources; picking the second changes the source part of the
        // path from 1 to 2 and the shown source name.
        ViewGroup sources = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_videoinfo_buttom_RecyclerView);
        waitFor(() -> sources.getChildCount() == 2);
        sources.getChildAt(1).performClick();
        waitFor(() -> url(p).endsWith("/4/2/402.m3u8"));
        assertEquals("线路二", text(a, R.id.item_videoinfo_information_source_name));
    }

    @Test
    public void favouriteNeedsLoginTogglesAndShowsItsState() throws Exception {
        VideoInfoLookActivity a = open(1L);
        // Logged out, the favourite button opens LoginActivity instead of toggling.
        click(a, R.id.item_videoinfo_buttom_add_l);
        assertEquals(LoginActivity.class.getName(), next(a));
        login();
        click(a, R.id.item_videoinfo_buttom_add_l);
        waitFor(() -> text(a, R.id.item_videoinfo_buttom_add_t).equals("已收藏"));
        // A newly opened page reads the favourite state back from the server, and another click
        // turns it off.
        VideoInfoLookActivity b = open(1L);
        assertEquals("已收藏", text(b, R.id.item_videoinfo_buttom_add_t));
        click(b, R.id.item_videoinfo_buttom_add_l);
        waitFor(() -> text(b, R.id.item_videoinfo_buttom_add_t).equals("收藏"));
    }

    @Test
    public void shareSaysNotInstalledAndIntroShowsDetails() throws Exception {
        VideoInfoLookActivity a = open(4L);
        click(a, R.id.item_videoinfo_buttom_share_l);
        // Robolectric has no WeChat client installed, so sharing there only shows the "not
        // installed" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_videoinfo_share_weixin).performClick();
        assertEquals("未安装微信客户端", lastToast());
        click(a, R.id.item_videoinfo_information_jianjie);
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_videoinfo_buttom_intro)).contains("导演：李青"));
    }

    @Test
    public void failingUrlShowsErrorMenuWhoseReportOpensFeedback() throws Exception {
        login();
        VideoInfoLookActivity a = open(4L);
        // A non-local host fails in the stub player's prepare, which brings up the error menu with
        // three entries.
        parseAnswers("http://example.com/v.m3u8");
        a.findViewById(R.id.video_play_ad).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_menu_list);
        assertEquals("切换源|重试|报错反馈|", texts(menu));
        menu.getChildAt(2).performClick();
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedBakcPostActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback entry passes the video name, id and chapter title as extras.
        assertEquals("山海经传 4 第1集", feedback.getStringExtra("video_name") + " " + feedback.getLongExtra("video_id", 0) + " " + feedback.getStringExtra("video_chapter"));
    }

    @Test
    public void htmlUrlOpensThirdPartyPageWhoseResultClosesThePage() throws Exception {
        VideoInfoLookActivity a = open(4L);
        // A .html play URL is opened in ThirdPartyVideoActivity instead of the player.
        parseAnswers("http://127.0.0.1/play.html");
        a.findViewById(R.id.video_play_ad).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ThirdPartyVideoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/play.html", web.getStringExtra("video_url"));
        // Any result coming back from that page, here RESULT_CANCELED, closes this page.
        shadowOf(a).receiveResult(web, 0, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tryToSeeStopsAtServerTryTimeAndOffersVip() throws Exception {
        login();
        VideoInfoLookActivity a = open(3L);
        MyJzvdStd p = play(a);
        // Video 3 allows only a trial: after its try time, playback is paused and the trial layout
        // offers buying VIP.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Jzvd.STATE_PAUSE, p.state);
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_videotrytosee_trysee_layout).getVisibility());
        a.findViewById(R.id.item_videotrytosee_trysee_buy).performClick();
        assertEquals(VipRechargeActivity.class.getName(), next(a));
    }
}
