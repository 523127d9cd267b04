/*
 * Fills a white, full-width dialog according to flag: the intro text for 0, a three-column grid of
 * recommended videos for 2, and a four-column VideoInfoOptionIAdapter grid of episodes or sources
 * for the rest. It overrides BaseDialog's initContentView, initView, initData and initInfo and
 * uses fields inherited from it, such as activity, title, inflater, showCloseButton and
 * eventBusEnabled. In download mode the option adapter hands a chosen episode to startDownload,
 * which stores it, posts it to the download service and redraws the grid.
 */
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
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 详情页底部弹窗: flag 0 简介, 1 选集, 2 猜你喜欢, 3 播放源, 4 下载 */
public class VideoInfoButtomDialog extends BaseDialog {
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

    public VideoInfoButtomDialog(Activity activity, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        super(activity);
        // Must run before any content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast throws ClassCastException unless the caller passes a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        this.baseVideo = baseVideo;
        this.videoInfoBeen = videoInfoBeen;
        this.flag = flag;
        this.title = title;
        showCloseButton = true;
        // 下载: 跟着下载进度刷新格子上的状态
        eventBusEnabled = flag == 4;
    }

    /** 猜你喜欢 (flag 2): 点视频回调 listener 的 OnItemLongClickListener, 与 FragmentMainAdapter 一样 */
    public VideoInfoButtomDialog(SCOnItemClickListener scOnItemClickListener, Activity activity, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        this(activity, baseVideo, videoInfoBeen, flag, title);
        // Assigned after delegation, so dialogs built with the other constructor keep a null
        // listener; a guess-like tap then only closes the dialog.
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
        VideoInfo info = videoInfoBeen.info;
        RecyclerView.Adapter<?> adapter;
        if (flag == 0) {
            introLayout.setVisibility(View.VISIBLE);
            introText.setText(introText(info));
            // Returning here leaves the RecyclerView hidden and without an adapter.
            return;
        } else if (flag == 2) {
            adapter = new GuessLikeAdapter(videoInfoBeen.guess_like);
        } else {
            // flag goes through unchanged as the adapter mode; 3 lists info.source, while 1, 4 and
            // any other value reaching this branch list info.videos.
            VideoInfoOptionIAdapter optionAdapter = new VideoInfoOptionIAdapter(false, this, activity, flag, baseVideo, videoInfoBeen, flag == 3 ? info.source : info.videos);
            // Only download mode gets the episode callback, and the adapter decides when to call
            // it.
            if (flag == 4) optionAdapter.setOnChangeEpisodeListener(this::startDownload);
            adapter = optionAdapter;
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, flag == 2 ? 3 : 4));
        recyclerView.setAdapter(adapter);
    }

    private String introText(VideoInfo info) {
        // Starts with the name, then the tag if there is one, then one formatted line per
        // non-empty field, each ending in a newline; trim removes the last newline. For example,
        // name A with only an actor B gives A, a newline, then the actor format applied to B.
        StringBuilder builder = new StringBuilder(info.video_name + "\n");
        if (!TextUtils.isEmpty(info.tag)) builder.append(info.tag).append('\n');
        // Categories are joined with a slash between spaces, so Drama and Crime read Drama /
        // Crime; a null or empty list adds no line.
        if (info.getCats() != null && !info.getCats().isEmpty()) line(builder, R.string.video_intro_type, TextUtils.join(" / ", info.getCats()));
        line(builder, R.string.video_intro_actor, info.actor);
        line(builder, R.string.video_intro_director, info.director);
        line(builder, R.string.video_intro_remarks, info.video_remarks);
        line(builder, R.string.video_intro_content, info.intro);
        return builder.toString().trim();
    }

    private void line(StringBuilder builder, int format, String value) {
        // format is a string resource id whose text takes one string argument; null or empty
        // values add nothing.
        if (!TextUtils.isEmpty(value)) builder.append(String.format(LanguageUtil.getString(activity, format), value)).append('\n');
    }

    /** 下载 (已扣过积分): 交给下载服务 */
    private void startDownload(VideoChapter videoChapter) {
        // A chapter still carrying video id 0 takes the id of the video this dialog shows, so both
        // the stored record and the event carry that id.
        if (videoChapter.video_id == 0) videoChapter.video_id = baseVideo.video_id;
        // Stored in ObjectBox first, then posted on the default EventBus with code 100 for the
        // download service to pick up.
        ObjectBoxUtils.addData(videoChapter, VideoChapter.class);
        EventBus.getDefault().post(new DownloadVideoServiceEvenbus(100, videoChapter));
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.video_down_added));
        // Redraws every cell so the new download state shows at once.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
        // Each download event delivered here redraws the whole grid on the main thread.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }

    /** 猜你喜欢的格子 */
    private class GuessLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BaseVideo> videos;

        GuessLikeAdapter(List<BaseVideo> videos) {
            this.videos = videos;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
            // child views are looked up again on every bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_videoinfo_guess_like, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseVideo video = videos.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_videoinfo_guess_like_name)).setText(video.video_name);
            MyGlide.GlideVideoImage(activity, video.cover, (ImageView) holder.itemView.findViewById(R.id.item_videoinfo_guess_like_cover));
            holder.itemView.setOnClickListener(v -> {
                // The listener gets type 2, the bound position and the video; the dialog then
                // closes whether or not a listener was set.
                if (scOnItemClickListener != null) scOnItemClickListener.OnItemLongClickListener(2, position, video);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
