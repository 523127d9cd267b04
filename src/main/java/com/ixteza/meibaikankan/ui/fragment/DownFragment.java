/*
 * Lists downloaded videos and their episodes taken from DownloadVideoService, and rebuilds the
 * list on every resume and every DownloadVideoServiceEvenbus event. With OPTION 68 and a video, it
 * shows one row per episode with its status. Otherwise it shows one row per video with a count of
 * finished episodes, and a tap opens PublicActivity at OPTION 68 for that video. Finished episodes
 * play in the embedded player from a URL given by M3u8Server. Delete buttons clear download state
 * and post an event to the service. The fragment registers with the event bus in onCreate, and in
 * onDestroy it unregisters and calls M3u8Server.finish.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.net.DownLoadUtils.DownloadVideoService;
import com.ixteza.meibaikankan.net.m3u8server.M3u8Server;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.jzvideo.JZMediaAliyun;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvd;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 下载页：OPTION 6 列出有下载的视频（点开 -> OPTION 68），OPTION 68 列出 baseVideo 下载的章节和进度；
 * 下载完成的章节经本机 M3u8Server 离线播放；视频或章节可以删除。
 * 数据来自 DownloadVideoService（本次运行）和 ObjectBox，下载状态变化（DownloadVideoServiceEvenbus）时刷新。
 */
public class DownFragment extends Fragment {
    /**
     * 68 selects the episode view of baseVideo; any other value, 6 by default, selects the video
     * view.
     */
    private int option;
    private BaseVideo baseVideo;
    private long lastClickTime;
    private JzvdStd player;
    private LinearLayout list;
    private View noResult;

    public DownFragment() {
    }

    public DownFragment(int option) {
        this(option, null);
    }

    /**
     * Option and video go into the arguments bundle, so they survive recreation through the
     * no-argument constructor; baseVideo may be null.
     */
    public DownFragment(int option, BaseVideo baseVideo) {
        Bundle bundle = new Bundle();
        bundle.putInt("OPTION", option);
        bundle.putSerializable("baseVideo", baseVideo);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = requireArguments().getInt("OPTION", 6);
        baseVideo = (BaseVideo) requireArguments().getSerializable("baseVideo");
        // Registration happens before any view exists, which is why refresh checks list first.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down, container, false);
        player = view.findViewById(R.id.fragment_down_player);
        list = view.findViewById(R.id.fragment_down_list);
        noResult = view.findViewById(R.id.fragment_down_noresult);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up changes made while another page was in front, such as
        // the episode page opened from here.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players stops offline playback once the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        M3u8Server.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
        // list is still null between onCreate and onCreateView, and an event may already arrive
        // then.
        if (list != null) initData();
    }

    private void initData() {
        // Rows are rebuilt from scratch, so every status text reflects the service's current
        // chapter list.
        list.removeAllViews();
        List<VideoChapter> downChapters = DownloadVideoService.getDownChapters();
        if (option != 68 || baseVideo == null) {
            // Video ids that already have a row, so a video with several downloaded episodes
            // appears once.
            List<Long> shown = new ArrayList<>();
            for (VideoChapter chapter : downChapters) {
                final BaseVideo video = DownloadVideoService.getDownVideo(chapter.video_id);
                // Chapters whose video the service no longer knows are skipped.
                if (video == null || shown.contains(video.video_id)) continue;
                shown.add(video.video_id);
                int done = 0;
                // Counts only this video's episodes with downStatus 4, the value chapterStatus
                // shows as done; e.g. three episodes with two at status 4 give 2.
                for (VideoChapter c : downChapters) {
                    if (c.video_id == video.video_id && c.downStatus == 4) done++;
                }
                addItem(video.video_name, String.format(text(R.string.castdown_down_count), done),
                        v -> startActivity(new Intent(getActivity(), PublicActivity.class).putExtra("OPTION", 68)
                                .putExtra("title", video.video_name).putExtra("baseVideo", video)),
                        v -> delete(video, null));
            }
        } else {
            // 本次运行的视频对象有最新的 down_chapters
            BaseVideo video = DownloadVideoService.getDownVideo(baseVideo.video_id);
            // When the service has no object for this id, the video from the arguments is kept.
            if (video != null) baseVideo = video;
            for (final VideoChapter chapter : downChapters) {
                if (chapter.video_id != baseVideo.video_id) continue;
                addItem(chapter.getTitle(), chapterStatus(chapter), v -> {
                    // A tap on an episode that is not finished does nothing.
                    if (chapter.downStatus == 4) playChapter(chapter);
                }, v -> delete(baseVideo, chapter));
            }
        }
        // The empty view shows whenever no row was added, in either mode.
        noResult.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addItem(String title, String status, View.OnClickListener open, View.OnClickListener delete) {
        View item = getLayoutInflater().inflate(R.layout.item_down, list, false);
        ((TextView) item.findViewById(R.id.item_down_title)).setText(title);
        ((TextView) item.findViewById(R.id.item_down_status)).setText(status);
        // The row and its delete button share one 800 ms guard through lastClickTime, so a tap on
        // either briefly blocks the other.
        item.setOnClickListener(v -> {
            if (!isFastClick()) open.onClick(v);
        });
        item.findViewById(R.id.item_down_delete).setOnClickListener(v -> {
            if (!isFastClick()) delete.onClick(v);
        });
        list.addView(item);
    }

    private String text(int id) {
        return LanguageUtil.getString(getActivity(), id);
    }

    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 800) return true;
        lastClickTime = time;
        return false;
    }

    /** 删除一集（chapter 为 null 时删整个视频）：删文件、清下载状态，再通知下载服务停止 */
    private void delete(BaseVideo video, VideoChapter chapter) {
        for (VideoChapter c : DownloadVideoService.getDownChapters()) {
            // Matching uses chapter.equals, so only entries in the service's list that equal the
            // passed chapter are cleared.
            if (c.video_id != video.video_id || chapter != null && !chapter.equals(c)) continue;
            // 先清状态：服务收到 state 0 重新计数时就不算这一集
            c.deleteDown(video);
            // This fragment also subscribes to this event type, so each post also triggers refresh
            // and a rebuild.
            EventBus.getDefault().post(new DownloadVideoServiceEvenbus(0, c));
        }
        // Only whole-video deletion removes the entry from downVideos; deleting single episodes
        // leaves it even when none remain.
        if (chapter == null) DownloadVideoService.downVideos.remove(video);
        MyToash.ToashSuccess(getActivity(), text(R.string.castdown_down_deleted));
        initData();
    }

    /** 离线播放：本机 M3u8Server 提供下载目录里的 index.m3u8 */
    private void playChapter(VideoChapter chapter) {
        M3u8Server.execute();
        String url = M3u8Server.getUrl(chapter.resource_local);
        // With no URL the player stays hidden and nothing plays.
        if (url == null) return;
        // 视频页回来时据此重新设置它的播放器
        MyJzvd.IS_local = true;
        player.setVisibility(View.VISIBLE);
        // The player title is the video name and episode title separated by three spaces.
        player.setUp(url, baseVideo.video_name + "   " + chapter.getTitle(), Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
        player.startVideo();
        // 阿里云内核不等 surface, 和 MyJzvdStd.startVideo() 一样直接准备
        player.mediaInterface.prepare();
    }

    private String chapterStatus(VideoChapter chapter) {
        switch (chapter.downStatus) {
            case 4:
                return text(R.string.castdown_down_done);
            case 5:
                return text(R.string.castdown_down_failed);
            case 2:
                // A total of zero or less shows 0 rather than dividing; otherwise e.g. 60 of 120
                // shows 50.
                return String.format(text(R.string.castdown_down_progress), chapter.down_total <= 0 ? 0 : chapter.down_progress * 100 / chapter.down_total);
            // Any status other than 2, 4 or 5 is shown as waiting.
            default:
                return text(R.string.castdown_down_waiting);
        }
    }
}
