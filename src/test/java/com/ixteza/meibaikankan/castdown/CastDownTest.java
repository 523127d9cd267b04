/*
 * Drives casting and offline downloads through real screens in Robolectric. Each activity opened
 * through open() has its controller recorded, so closePages can tear it down after the test.
 * Download tests create DownloadVideoService locally and hand its binder to MainActivity through a
 * shadow binding. The service keeps download state in static chapter and video collections, which
 * are emptied before every test so that runs don't leak into each other. The assertions read
 * toasts, started intents, player state, the files on disk and the text shown in each window.
 */
package com.ixteza.meibaikankan.castdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.net.DownLoadUtils.DownloadVideoService;
import com.ixteza.meibaikankan.net.DownloadUtil;
import com.ixteza.meibaikankan.ui.activity.MainActivity;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.activity.WebViewActivity;
import com.ixteza.meibaikankan.utils.UserUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** Casting to a TV and downloads. */
public class CastDownTest extends AppTestBase {
    /**
     * Controllers are kept in opening order, so pages.get(0) is always the first screen a test
     * opened.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    private ServiceController<DownloadVideoService> service;

    @Before
    public void clearDownloads() {
        // Both lists are static, so they outlive a single test unless they are cleared here.
        DownloadVideoService.downChapters.clear();
        DownloadVideoService.downVideos.clear();
    }

    @After
    public void closePages() {
        // A test may destroy a page itself, as the cast-stop test does with its first page, so
        // pages that are already destroyed are skipped here.
        for (ActivityController<?> c : pages) if (!c.get().isDestroyed()) c.destroy();
        // Only startService() sets this; it stays null in the cast tests.
        if (service != null) service.destroy();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass replaces any component already in the intent, so an intent captured from
        // getNextStartedActivity can be reopened here as a real activity.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
        pages.add(c);
        return c.get();
    }

    private String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private VideoInfoLookActivity video(long id) throws Exception {
        VideoInfoLookActivity a = open(VideoInfoLookActivity.class, new Intent().putExtra("video_id", id));
        // Only id 1 has its own expected title; any other id waits for the title of video 3.
        waitFor(() -> shown(a).contains(id == 1 ? "流浪星球" : "星际迷航"));
        return a;
    }

    /** a user with 0 points */
    private void loginPoor() throws Exception {
        // Requests a code for another mobile number, reads the sent code back from the server and
        // stores that account's token, so later requests run as this account.
        request("/user/send-code", "mobile", "13900000000");
        String user = request("/user/mobile-login", "mobile", "13900000000", "code", server.sentCode("13900000000"));
        UserUtils.putToken(app, new JSONObject(user).getString("token"));
    }

    /** the cast entry, then the stand-in TV picked in the device list */
    private void pickTv(VideoInfoLookActivity a) throws Exception {
        // Scans the player's top bar for the child whose text is exactly "投屏" and clicks that
        // child.
        for (int i = 0; i < a.jzVideo.topContainer.getChildCount(); i++) {
            View v = a.jzVideo.topContainer.getChildAt(i);
            if (v instanceof TextView && "投屏".contentEquals(((TextView) v).getText())) v.performClick();
        }
        // The device dialog is a fragment looked up by tag, and the wait ends only when its view
        // exists and lists the expected device label.
        waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("VideoFindDeviceDialogFragment");
            return f != null && f.getView() != null && texts(f.getView()).contains("stand-in");
        });
        ViewGroup list = a.getSupportFragmentManager().findFragmentByTag("VideoFindDeviceDialogFragment").getView().findViewById(R.id.dialog_find_device_list);
        // The first row of the list is the device that the callers expect playback to start on.
        list.getChildAt(0).performClick();
    }

    @Test
    public void castPlaysOnTvAndStopsWhenPageIsLeft() throws Exception {
        login();
        pickTv(video(1));
        waitFor(() -> ShadowToast.showedToast("投屏-开始播放"));
        // Moves the first page through pause, stop and destroy, so that leaving the page is what
        // must produce the stop toast.
        pages.get(0).pause().stop().destroy();
        waitFor(() -> ShadowToast.showedToast("投屏-播放停止"));
    }

    @Test
    public void castRefusedWithoutPointsOrPurchase() throws Exception {
        loginPoor();
        pickTv(video(1));
        waitFor(() -> ShadowToast.showedToast("积分不够，无法完成投屏！"));
        // Video 3 is refused as soon as the dialog is requested, so the toast is already there
        // without any wait.
        video(3).startDeviceDialog();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.activity_videoinfo_touping_needbuy)));
    }

    @Test
    public void castHelpOpensHelpPage() throws Exception {
        VideoInfoLookActivity a = video(1);
        a.startDeviceDialog();
        // Idles the main looper so that the dialog fragment commits and its view exists before the
        // help button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        a.getSupportFragmentManager().findFragmentByTag("VideoFindDeviceDialogFragment").getView().findViewById(R.id.dialog_find_device_help).performClick();
        // Consumes the intent that the help button started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/page/cast-help"));
    }

    /** MainActivity bound to the download service */
    private DownloadVideoService.DownloadBinder startService() {
        // create() runs only onCreate. The binder is taken straight from onBind and registered
        // under the service's component name, so MainActivity's bind receives this same binder.
        service = Robolectric.buildService(DownloadVideoService.class).create();
        DownloadVideoService.DownloadBinder binder = (DownloadVideoService.DownloadBinder) service.get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadVideoService.class), binder);
        open(MainActivity.class, new Intent());
        return binder;
    }

    /** the second chapter (102, not the one playing) tapped in the video page's download dialog */
    private void tapDownload() throws Exception {
        // The download button opens a dialog, which is then read as the latest dialog shown.
        video(1).findViewById(R.id.item_videoinfo_buttom_down_l).performClick();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_videoinfo_buttom_RecyclerView);
        // The chapter grid fills asynchronously, and index 1 needs at least two children.
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.item_videochapter_layout).performClick();
    }

    private View row(Activity a) {
        // Only the first row of the download list is ever read or tapped.
        return ((ViewGroup) a.findViewById(R.id.fragment_down_list)).getChildAt(0);
    }

    @Test
    public void downloadShowsInDownloadPagesAndPlaysOffline() throws Exception {
        startService();
        login();
        tapDownload();
        // OPTION selects what PublicActivity shows; with 6 it lists downloaded videos together
        // with their chapter counts.
        PublicActivity videos = open(PublicActivity.class, new Intent().putExtra("OPTION", 6));
        waitFor(() -> shown(videos).contains("流浪星球|已下载 1 集"));
        // Asks the server to download the same chapter again; the user info must stay unchanged,
        // so a repeat download costs nothing.
        String paid = request("/user/info");
        request("/advert/download-video", "video_id", 1, "chapter_id", 102);
        assertEquals(paid, request("/user/info"));
        row(videos).performClick();
        // The row click started the chapter page, and that intent is reopened here as a real
        // activity.
        PublicActivity chapters = open(PublicActivity.class, shadowOf(videos).getNextStartedActivity());
        assertTrue(shown(chapters).contains("已下载，点击播放"));
        row(chapters).performClick();
        JzvdStd player = chapters.findViewById(R.id.fragment_down_player);
        // Offline playback must point at a local HTTP address rather than at the server.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().startsWith("http://127.0.0.1:"));
        // Preparing the player is asynchronous, so its state is polled until it reports playing.
        waitFor(() -> player.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void downloadWithoutPointsShowsError() throws Exception {
        startService();
        loginPoor();
        tapDownload();
        waitFor(() -> ShadowToast.showedToast("积分不够，无法下载！"));
    }

    @Test
    public void deletingAWaitingChapterCancelsItsDownload() throws Exception {
        DownloadVideoService.DownloadBinder binder = startService();
        BaseVideo video = new BaseVideo();
        video.video_id = 1;
        // OPTION 68 with a baseVideo opens video 1's chapter download list directly, without going
        // through the video page.
        PublicActivity page = open(PublicActivity.class, new Intent().putExtra("OPTION", 68).putExtra("baseVideo", video));
        VideoChapter chapter = new VideoChapter();
        chapter.video_id = 1;
        chapter.chapter_id = 101;
        binder.startDownload(new DownloadVideoServiceEvenbus(100, chapter));
        // This is checked without waiting, so the waiting row must already appear when
        // startDownload returns.
        assertTrue(shown(page).contains("等待下载"));
        row(page).findViewById(R.id.item_down_delete).performClick();
        // Deletion spans background work and the main looper, so the loop alternates real sleeps
        // with advancing the looper: 30 rounds of 50 ms, about 1.5 s of each.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(shown(page).contains("还没有下载的视频"));
        // The chapter's playlist file must not exist, which shows the download itself stopped and
        // was not only hidden from the list.
        assertFalse(new File(DownloadUtil.get().getChapterDir(1, 101), "index.m3u8").exists());
    }
}
