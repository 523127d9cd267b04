package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.net.DownLoadUtils.DownloadVideoService;
import com.ixteza.meibaikankan.net.m3u8server.M3u8Server;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.jzvideo.JZMediaAliyun;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvd;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 下载页：OPTION 6 列出有下载的视频（点开 -> OPTION 68），OPTION 68 列出一个视频下载的章节和进度；
 * 下载完成的章节经本机 M3u8Server 离线播放；视频或章节可以删除。
 * 数据来自 DownloadVideoService（本次运行）和 ObjectBox，下载进度变化时（DownloadVideoServiceEvenbus）刷新。
 */
public class DownFragment extends Fragment {
    private static final String TAG = "DownFragment";

    private int option;
    private BaseVideo baseVideo;
    private long lastClickTime;

    private FragmentActivity activity;
    private JzvdStd player;
    private RecyclerView recyclerView;
    private TextView noResult;
    private final List<BaseVideo> videos = new ArrayList<>();
    private final List<VideoChapter> chapters = new ArrayList<>();
    private final DownAdapter adapter = new DownAdapter();

    public DownFragment() {
    }

    public DownFragment(int option) {
        this(option, null);
    }

    public DownFragment(int option, BaseVideo baseVideo) {
        Bundle bundle = new Bundle();
        bundle.putInt("OPTION", option);
        bundle.putSerializable("baseVideo", baseVideo);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            option = getArguments().getInt("OPTION", 6);
            baseVideo = (BaseVideo) getArguments().getSerializable("baseVideo");
        }
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_down, container, false);
        player = view.findViewById(R.id.fragment_down_player);
        recyclerView = view.findViewById(R.id.fragment_down_list);
        noResult = view.findViewById(R.id.fragment_down_noresult);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        M3u8Server.finish();
    }

    /** 下载状态变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
        if (recyclerView != null) initData();
    }

    private boolean isVideoList() {
        return option != 68 || baseVideo == null;
    }

    private void initData() {
        List<VideoChapter> downChapters = DownloadVideoService.getDownChapters();
        videos.clear();
        chapters.clear();
        if (isVideoList()) {
            for (VideoChapter chapter : downChapters) {
                BaseVideo video = findVideo(chapter.video_id);
                if (video != null && !videos.contains(video)) videos.add(video);
            }
        } else {
            // 本次运行的视频对象有最新的 down_chapters
            BaseVideo video = DownloadVideoService.getDownVideo(baseVideo.video_id);
            if (video != null) baseVideo = video;
            for (VideoChapter chapter : downChapters) {
                if (chapter.video_id == baseVideo.video_id) chapters.add(chapter);
            }
        }
        adapter.notifyDataSetChanged();
        noResult.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private BaseVideo findVideo(long videoId) {
        for (BaseVideo video : videos) {
            if (video.video_id == videoId) return video;
        }
        return DownloadVideoService.getDownVideo(videoId);
    }

    private int downCount(long videoId) {
        int count = 0;
        for (VideoChapter chapter : DownloadVideoService.getDownChapters()) {
            if (chapter.video_id == videoId && chapter.downStatus == 4) count++;
        }
        return count;
    }

    private boolean isFastClick() {
        // ignore clicks within 800 ms of the previous one
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 800) return true;
        lastClickTime = time;
        return false;
    }

    private void openVideo(BaseVideo video) {
        startActivity(new Intent(activity, PublicActivity.class)
                .putExtra("OPTION", 68)
                .putExtra("title", video.video_name)
                .putExtra("baseVideo", video));
    }

    /** 删除一集：停止下载，删文件，清下载状态 */
    private void deleteChapter(VideoChapter chapter, BaseVideo video) {
        EventBus.getDefault().post(new DownloadVideoServiceEvenbus(0, chapter));
        chapter.deleteDown(video);
    }

    private void deleteVideo(BaseVideo video) {
        for (VideoChapter chapter : DownloadVideoService.getDownChapters()) {
            if (chapter.video_id == video.video_id) deleteChapter(chapter, video);
        }
        video.down_chapters = 0;
        ObjectBoxUtils.addData(video, BaseVideo.class);
        DownloadVideoService.downVideos.remove(video);
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.castdown_down_deleted));
        initData();
    }

    /** 离线播放：本机 M3u8Server 提供下载目录里的 index.m3u8 */
    private void playChapter(VideoChapter chapter) {
        M3u8Server.execute();
        String url = M3u8Server.getUrl(chapter.resource_local);
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "play local:" + url);
        if (TextUtils.isEmpty(url)) return;
        // 视频页回来时据此重新设置它的播放器
        MyJzvd.IS_local = true;
        player.setVisibility(View.VISIBLE);
        player.setUp(url, baseVideo.video_name + "   " + chapter.getTitle(), Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
        player.startVideo();
    }

    private String chapterStatus(VideoChapter chapter) {
        switch (chapter.downStatus) {
            case 4:
                return LanguageUtil.getString(activity, R.string.castdown_down_done);
            case 5:
                return LanguageUtil.getString(activity, R.string.castdown_down_failed);
            case 2:
                return String.format(LanguageUtil.getString(activity, R.string.castdown_down_progress), percent(chapter));
            default:
                return LanguageUtil.getString(activity, R.string.castdown_down_waiting);
        }
    }

    private static int percent(VideoChapter chapter) {
        return chapter.down_total <= 0 ? 0 : (int) (chapter.down_progress * 100 / chapter.down_total);
    }

    private class DownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return isVideoList() ? 6 : 68;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 6 ? R.layout.item_down_video : R.layout.item_down_chapter;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View item = holder.itemView;
            if (isVideoList()) {
                final BaseVideo video = videos.get(position);
                ((TextView) item.findViewById(R.id.item_down_video_name)).setText(video.video_name);
                ((TextView) item.findViewById(R.id.item_down_video_count)).setText(
                        String.format(LanguageUtil.getString(activity, R.string.castdown_down_count), downCount(video.video_id)));
                if (!TextUtils.isEmpty(video.cover))
                    MyGlide.GlideVideoImage(activity, video.cover, (ImageView) item.findViewById(R.id.item_down_video_cover));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFastClick()) openVideo(video);
                    }
                });
                item.findViewById(R.id.item_down_video_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFastClick()) deleteVideo(video);
                    }
                });
            } else {
                final VideoChapter chapter = chapters.get(position);
                ((TextView) item.findViewById(R.id.item_down_chapter_title)).setText(chapter.getTitle());
                ((TextView) item.findViewById(R.id.item_down_chapter_status)).setText(chapterStatus(chapter));
                ((ProgressBar) item.findViewById(R.id.item_down_chapter_progress)).setProgress(chapter.downStatus == 4 ? 100 : percent(chapter));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFastClick() && chapter.downStatus == 4) playChapter(chapter);
                    }
                });
                item.findViewById(R.id.item_down_chapter_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFastClick()) return;
                        deleteChapter(chapter, baseVideo);
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.castdown_down_deleted));
                        initData();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return isVideoList() ? videos.size() : chapters.size();
        }
    }
}
