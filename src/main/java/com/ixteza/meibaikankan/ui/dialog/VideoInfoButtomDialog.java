package com.ixteza.meibaikankan.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseDialog;
import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.model.VideoInfo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.adapter.VideoInfoOptionIAdapter;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情页底部弹窗: flag 0 简介, 1 选集, 2 猜你喜欢, 3 播放源, 4 下载 (选集 / 播放源 / 下载的格子用 VideoInfoOptionIAdapter)。
 */
public class VideoInfoButtomDialog extends BaseDialog {
    private static final String TAG = "VideoInfoButtomDialog";

    @BindView(R.id.dialog_videoinfo_buttom_intro)
    View introLayout;
    @BindView(R.id.dialog_videoinfo_buttom_intro_text)
    TextView introText;
    @BindView(R.id.dialog_videoinfo_buttom_RecyclerView)
    RecyclerView recyclerView;

    private final BaseVideo baseVideo;
    private final VideoInfoBeen videoInfoBeen;
    private final int flag;
    private SCOnItemClickListener scOnItemClickListener;
    private RecyclerView.Adapter<?> adapter;

    public VideoInfoButtomDialog(Activity activity, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = (FragmentActivity) activity;
        this.baseVideo = baseVideo;
        this.videoInfoBeen = videoInfoBeen;
        this.flag = flag;
        this.title = title;
        mode = flag;
        showCloseButton = true;
        // 下载: 跟着下载进度刷新格子上的状态
        eventBusEnabled = flag == 4;
    }

    /** 猜你喜欢 (flag 2): 点视频回调 listener 的 OnItemLongClickListener, 与 FragmentMainAdapter 一样 */
    public VideoInfoButtomDialog(SCOnItemClickListener scOnItemClickListener, Activity activity, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        this(activity, baseVideo, videoInfoBeen, flag, title);
        this.scOnItemClickListener = scOnItemClickListener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_videoinfo_buttom;
    }

    @Override
    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        VideoInfo info = videoInfoBeen == null ? null : videoInfoBeen.info;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "flag:" + flag);
        switch (flag) {
            case 0:
                introLayout.setVisibility(View.VISIBLE);
                introText.setText(introText(info));
                break;
            case 1:
            case 4:
                if (info != null) {
                    VideoInfoOptionIAdapter optionAdapter = new VideoInfoOptionIAdapter(false, this, activity, flag, baseVideo, videoInfoBeen, info.videos);
                    if (flag == 4) {
                        optionAdapter.setOnChangeEpisodeListener(new VideoInfoOptionIAdapter.OnChangeEpisodeListener() {
                            @Override
                            public void onClickEpisode(VideoChapter videoChapter) {
                                startDownload(videoChapter);
                            }
                        });
                    }
                    showGrid(optionAdapter, 4);
                }
                break;
            case 3:
                if (info != null) {
                    showGrid(new VideoInfoOptionIAdapter(false, this, activity, 3, baseVideo, videoInfoBeen, info.source), 4);
                }
                break;
            case 2:
                List<BaseVideo> guessLike = videoInfoBeen == null || videoInfoBeen.guess_like == null ? new ArrayList<BaseVideo>() : videoInfoBeen.guess_like;
                showGrid(new GuessLikeAdapter(guessLike), 3);
                break;
        }
    }

    private void showGrid(RecyclerView.Adapter<?> adapter, int spanCount) {
        this.adapter = adapter;
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setAdapter(adapter);
    }

    private String introText(VideoInfo info) {
        if (info == null) return "";
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(info.video_name)) builder.append(info.video_name).append('\n');
        if (!TextUtils.isEmpty(info.tag)) builder.append(info.tag).append('\n');
        if (info.getCats() != null && !info.getCats().isEmpty()) {
            builder.append(String.format(LanguageUtil.getString(activity, R.string.video_intro_type), TextUtils.join(" / ", info.getCats()))).append('\n');
        }
        if (!TextUtils.isEmpty(info.actor)) builder.append(String.format(LanguageUtil.getString(activity, R.string.video_intro_actor), info.actor)).append('\n');
        if (!TextUtils.isEmpty(info.director)) builder.append(String.format(LanguageUtil.getString(activity, R.string.video_intro_director), info.director)).append('\n');
        if (!TextUtils.isEmpty(info.video_remarks)) builder.append(String.format(LanguageUtil.getString(activity, R.string.video_intro_remarks), info.video_remarks)).append('\n');
        if (!TextUtils.isEmpty(info.intro)) builder.append(String.format(LanguageUtil.getString(activity, R.string.video_intro_content), info.intro));
        return builder.toString().trim();
    }

    /** 下载 (已扣过积分): 交给下载服务 */
    private void startDownload(VideoChapter videoChapter) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "startDownload:" + videoChapter.chapter_id);
        if (videoChapter.video_id == 0) videoChapter.video_id = baseVideo.video_id;
        ObjectBoxUtils.addData(videoChapter, VideoChapter.class);
        EventBus.getDefault().post(new DownloadVideoServiceEvenbus(100, videoChapter));
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.video_down_added));
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }

    /** 猜你喜欢的格子 */
    private class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeAdapter.Holder> {
        private final List<BaseVideo> videos;

        GuessLikeAdapter(List<BaseVideo> videos) {
            this.videos = videos;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_videoinfo_guess_like, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final BaseVideo video = videos.get(position);
            holder.name.setText(video.video_name);
            if (!TextUtils.isEmpty(video.cover)) {
                MyGlide.GlideVideoImage(activity, video.cover, holder.cover);
            }
            final int index = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scOnItemClickListener != null) {
                        scOnItemClickListener.OnItemLongClickListener(2, index, video);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView cover;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.item_videoinfo_guess_like_cover);
                name = itemView.findViewById(R.id.item_videoinfo_guess_like_name);
            }
        }
    }
}
