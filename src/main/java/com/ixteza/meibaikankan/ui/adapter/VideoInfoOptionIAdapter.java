/*
 * Fills a grid of small chips in a RecyclerView, either with video sources or with chapters, each
 * cell inflated from item_videochapter. onHolder sizes every cell, colours it by its selected
 * state and by full-screen mode, and installs a click handler. The handler changes the shared
 * baseVideo and the list's checked flags, posts EventBus events and dismisses the dialog when
 * there is one. In download mode a tap asks the server for a download, reports one already done,
 * or cancels one through the chapter model and ObjectBox. Download mode reads videoInfo, which
 * only the constructor taking a VideoInfoBeen sets.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseRecAdapter;
import com.ixteza.meibaikankan.base.BaseRecViewHolder;
import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.eventbus.RefarshVideoInfo;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.model.VideoSource;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyShape;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;
import com.ixteza.meibaikankan.utils.ScreenSizeUtils;
import com.ixteza.meibaikankan.utils.ShareUitls;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoInfoOptionIAdapter extends BaseRecAdapter<Object, VideoInfoOptionIAdapter.ViewHolder> {
    private static final String TAG = "VideoInfoOptionIAdapter";
    /**
     * Decides both the type each bean is cast to in onHolder (VideoSource for 3, VideoChapter for
     * 1 and 4) and what a tap does. Any other value only sizes and backgrounds the cell.
     */
    private int flag;//1选集 3视频源 4下载
    /**
     * When non-null, cells use the four-per-row margin rule and a selection closes it. When null,
     * every cell keeps its right margin and loses its padding.
     */
    private Dialog dialog;
    private BaseVideo baseVideo;
    private int cornerRadius;
    private int spacingTiny;
    private int spacingSmall;
    /**
     * True draws the full-screen style: a filled videoinfo_full_option chip with white text, or a
     * red stroke when selected. False keeps the rounded videoinfo_option background with black or
     * red text.
     */
    private boolean isFUll;
    /**
     * Used only in download mode, to mark the chapter whose id equals info.play_chapter_id.
     */
    private VideoInfoBeen videoInfo;
    /**
     * Pixel size given to every cell's inner layout in onHolder. Each constructor computes it
     * once.
     */
    private int itemWidth, itemHeight;
    private long SnycTime;
    /**
     * Download mode starts a download only when this is set. It is called after the server accepts
     * the request.
     */
    private OnChangeEpisodeListener onChangeEpisodeListener;

    public void setOnChangeEpisodeListener(OnChangeEpisodeListener onChangeEpisodeListener) {
        this.onChangeEpisodeListener = onChangeEpisodeListener;
    }

    /**
     * Runs the base constructor, then adds full-screen mode and videoInfo. The spacing and size
     * values are computed again with the same formulas as the base constructor.
     */
    public VideoInfoOptionIAdapter(boolean isFUll, Dialog dialog, Activity activity, int flag, BaseVideo baseVideo, VideoInfoBeen videoInfo, List list) {
        this(dialog, activity, flag, baseVideo, list);
        this.isFUll = isFUll;
        this.videoInfo = videoInfo;
        cornerRadius = ImageUtil.dp2px(activity, 3);
        spacingTiny = ImageUtil.dp2px(activity, 2);
        spacingSmall = ImageUtil.dp2px(activity, 5);
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        int spacing = ImageUtil.dp2px(activity, 50);
        // Four cells share the screen width minus 50dp. For example, at 1080px wide and 3px per
        // dp, (1080 - 150) / 4 = 232px wide and 232 * 5 / 9 = 128px high, with integer division.
        itemWidth = (screenWidth - spacing) / 4;
        itemHeight = itemWidth * 5 / 9;
    }

    /**
     * Replaces the screen-based size with a fixed 76 by 42 dp cell and leaves videoInfo unset, so
     * this form suits flags 1 and 3.
     */
    public VideoInfoOptionIAdapter(boolean isFUll, Dialog dialog, Activity activity, int flag, BaseVideo baseVideo, List list, int deviation) {
        this(dialog, activity, flag, baseVideo, list);
        this.isFUll = isFUll;
        itemWidth = ImageUtil.dp2px(activity, 76);
        itemHeight = ImageUtil.dp2px(activity, 42);
    }

    /**
     * Base constructor: super stores the list and activity used by onHolder. It sizes cells four
     * to a row with a 5:9 height-to-width ratio.
     */
    public VideoInfoOptionIAdapter(Dialog dialog, Activity activity, int flag, BaseVideo baseVideo, List list) {
        super(list, activity);
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        int spacing = ImageUtil.dp2px(activity, 50);
        itemWidth = (screenWidth - spacing) / 4;
        itemHeight = itemWidth * 5 / 9;
        this.dialog = dialog;
        this.baseVideo = baseVideo;
        cornerRadius = ImageUtil.dp2px(activity, 3);
        spacingTiny = ImageUtil.dp2px(activity, 2);
        spacingSmall = ImageUtil.dp2px(activity, 5);
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Inflated without a parent. The cell size therefore comes only from the params that
        // onHolder sets on item_videochapter_layout2, not from the root.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_videochapter, null, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.item_videochapter_text)
        TextView optionText;
        @BindView(R.id.item_videochapter_layout2)
        View item_videochapter_layout2;
        @BindView(R.id.item_videochapter_layout)
        View item_videochapter_layout;
        @BindView(R.id.item_publicvideolistadapter_vip)
        TextView item_publicvideolistadapter_vip;
        @BindView(R.id.item_publicvideolistadapter_down_status)
        ImageView downStatus;

        ViewHolder(View rootView) {
            super(rootView);
        }
    }

    @Override
    public void onHolder(final ViewHolder holder, final Object bean, final int position) {

        // The cast needs item_videochapter_layout2 to sit inside a FrameLayout in
        // item_videochapter. The params are changed in place and set back below, so every bind
        // resizes the cell.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.item_videochapter_layout2.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        // In a dialog, every fourth cell, with position at 3, 7, 11 and so on, drops its right margin so
        // four cells fit a row. Outside a dialog every cell keeps the 10dp margin and loses its
        // padding.
        if (dialog != null && ((position + 1) % 4) == 0)
            layoutParams.rightMargin = ImageUtil.dp2px(activity, 0);
        else {
            // Also used for dialog cells that are not at the end of a row.
            layoutParams.rightMargin = ImageUtil.dp2px(activity, 10);
            if (dialog == null)
                holder.item_videochapter_layout.setPadding(0, 0, 0, 0);
        }
        holder.item_videochapter_layout2.setLayoutParams(layoutParams);

        // Sets the non-full-screen background first. The flag branches below only replace it in
        // full-screen mode.
        if (!isFUll)
            holder.optionText.setBackground(MyShape.setMyshape(cornerRadius, ContextCompat.getColor(activity, R.color.videoinfo_option)));
        switch (flag) {
            case 3:
                // With flag 3 every bean must be a VideoSource, or this cast throws.
                VideoSource newVideoSourceEntity = (VideoSource) bean;
                holder.optionText.setText(newVideoSourceEntity.getName());
                holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // A checked value of 1 marks the current source. It gets red text and, in
                // full-screen mode, a red stroke of width 1 around the full-option fill.
                if (newVideoSourceEntity.getChecked() == 1) {
                    if (isFUll)
                        holder.optionText.setBackground(MyShape.setMyshapeStroke
                                (activity, 3, 1,
                                        ContextCompat.getColor(activity, R.color.red),
                                        ContextCompat.getColor(activity, R.color.videoinfo_full_option)));
                    holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                } else {
                    if (!isFUll)
                        holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    else {
                        holder.optionText.setBackground(MyShape.setMyshape(cornerRadius, ContextCompat.getColor(activity, R.color.videoinfo_full_option)));
                        holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    }
                }

                // The listener is set again on every bind because holders are recycled. It
                // captures this cell's source object.
                holder.item_videochapter_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "item_videochapter_layout-->onClick!");
                        // Tapping the source already in use does nothing. Sources are compared by
                        // source_id.
                        if (baseVideo.source_id == newVideoSourceEntity.getSource_id())
                            return;
                        baseVideo.source_id = newVideoSourceEntity.getSource_id();
                        baseVideo.resource_url = newVideoSourceEntity.getResource_url();
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "source_id:" + baseVideo.source_id + ",resource_url:" + baseVideo.resource_url);
                        // Switching source resets the chapter to 0. The event is flagged as a
                        // source switch before it is posted to subscribers.
                        baseVideo.chapter_id = 0;
                        EventBus.getDefault().post(new RefarshVideoInfo(baseVideo, newVideoSourceEntity).setVideoSourceSwitch(true));
                        // The entry equal to the tapped one gets checked 1 and every other entry
                        // gets 0. notifyDataSetChanged then redraws all cells with the new
                        // highlight.
                        for (Object item : list) {
                            VideoSource videoSource = (VideoSource) item;
                            if (newVideoSourceEntity.equals(videoSource)) {
                                videoSource.checked = 1;
                            } else
                                videoSource.checked = 0;
                        }
                        notifyDataSetChanged();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case 4:
            case 1:
                // Case 4 falls through to case 1. Both treat the bean as a VideoChapter and share
                // the title, tag and click code.
                final VideoChapter newVideoChapter = (VideoChapter) bean;
                holder.optionText.setText(newVideoChapter.getTitle());
                holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                if (flag == 1) {
                    if (newVideoChapter.getChecked() == 1) {
                        holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        if (isFUll)
                            holder.optionText.setBackground(MyShape.setMyshapeStroke
                                    (activity, 3, 1,
                                            ContextCompat.getColor(activity, R.color.red),
                                            ContextCompat.getColor(activity, R.color.videoinfo_full_option)));
                    } else {
                        if (!isFUll)
                            holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        else {
                            holder.optionText.setBackground(MyShape.setMyshape(cornerRadius, ContextCompat.getColor(activity, R.color.videoinfo_full_option)));
                            holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        }
                    }
                } else if (flag == 4) {
                    // Download mode highlights the chapter that is playing, by id, instead of
                    // reading the chapter's checked flag.
                    if (videoInfo.info.play_chapter_id == newVideoChapter.chapter_id) {
                        holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        if (isFUll)
                            holder.optionText.setBackground(MyShape.setMyshapeStroke
                                    (activity, 3, 1,
                                            ContextCompat.getColor(activity, R.color.red),
                                            ContextCompat.getColor(activity, R.color.videoinfo_full_option)));
                    } else {
                        if (!isFUll)
                            holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        else {
                            holder.optionText.setBackground(MyShape.setMyshape(cornerRadius, ContextCompat.getColor(activity, R.color.videoinfo_full_option)));
                            holder.optionText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        }
                    }
                }
                if (flag == 4) {
                    // downStatus 4 shows the finished icon, any other non-zero value shows the
                    // in-progress icon, and 0 hides the icon. With flag 1 this view keeps its
                    // inflated state.
                    if (newVideoChapter.downStatus == 4) {
                        holder.downStatus.setVisibility(View.VISIBLE);
                        holder.downStatus.setImageResource(R.mipmap.icon_downed);
                    } else if (newVideoChapter.downStatus != 0) {
                        holder.downStatus.setVisibility(View.VISIBLE);
                        holder.downStatus.setImageResource(R.mipmap.icon_down);
                    } else
                        holder.downStatus.setVisibility(View.GONE);
                }
                // A non-empty tag shows as a corner badge. A null or empty tag hides the badge so
                // a recycled cell does not show a stale one.
                if (!TextUtils.isEmpty(newVideoChapter.tag)) {
                    holder.item_publicvideolistadapter_vip.setVisibility(View.VISIBLE);
                    holder.item_publicvideolistadapter_vip.setText(newVideoChapter.tag);
                    holder.item_publicvideolistadapter_vip.setBackgroundResource(R.mipmap.img_subscript);
                } else
                    holder.item_publicvideolistadapter_vip.setVisibility(View.GONE);
                holder.item_videochapter_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onClickTime is stored on the chapter object, so the two-second guard
                        // applies per chapter and survives rebinding. For example, taps at 1000
                        // and 2500 ms give 1500 < 2000, and the second tap is ignored.
                        long nowTime = System.currentTimeMillis();
                        // ignore repeated clicks within two seconds
                        if (nowTime - newVideoChapter.onClickTime >= 2000) {
                            newVideoChapter.onClickTime = nowTime;
                            if (flag == 1) {
                                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "select videochapter!");
                                // chapter_id is updated before RefarshVideoInfo is posted with a
                                // null source, so subscribers read the new chapter from baseVideo.
                                baseVideo.chapter_id = newVideoChapter.chapter_id;
                                for (Object item : list) {
                                    VideoChapter videoChapter = (VideoChapter) item;
                                    if (newVideoChapter.equals(videoChapter)) {
                                        videoChapter.checked = 1;
                                    } else
                                        videoChapter.checked = 0;
                                }
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new RefarshVideoInfo(baseVideo, null));
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Saves the tapped adapter position for later scrolling, as it was at
                                // bind time.
                                ShareUitls.putInt(activity, "movePosition", position);
                            } else if (flag == 4) {
                                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "start download:" + newVideoChapter.downStatus);
                                // Status 0 or 5 starts a download, and only when a listener is set
                                // for onResponse to call.
                                if (onChangeEpisodeListener != null && (newVideoChapter.downStatus == 0 ||
                                        newVideoChapter.downStatus == 5)) {
                                    // The request is only sent when LoginUtils.goToLogin returns
                                    // true for this activity.
                                    if (LoginUtils.goToLogin(activity)) {
                                        ReaderParams readerParams = new ReaderParams(activity);
                                        readerParams.putExtraParams("video_id", baseVideo.video_id);
                                        // chapter_id is the tapped chapter's, sent only when non-zero.
                                        if (newVideoChapter.chapter_id != 0)
                                            readerParams.putExtraParams("chapter_id", newVideoChapter.chapter_id);
                                        // The body comes back as a string and is read as a
                                        // boolean. A request failure only shows a network error
                                        // toast and changes nothing.
                                        HttpUtils.getInstance(activity).sendRequestRequestParams("/advert/download-video", readerParams.generateParamsJson(), true, new HttpUtils.ResponseListener() {
                                            @Override
                                            public void onErrorResponse(String response) {
                                                MyToash.ToashError(activity, "网络错误，下载失败！");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "response:" + response + ",boolean:" + Boolean.parseBoolean(response));
                                                // parseBoolean is true only for "true", in any
                                                // letter case. Any other body, including null, shows
                                                // the not-enough-points toast and starts nothing.
                                                if (Boolean.parseBoolean(response)) {
                                                    EventBus.getDefault().post(new RefreshMine());
                                                    // RefreshMine is posted before the listener is told
                                                    // to download this chapter.
                                                    onChangeEpisodeListener.onClickEpisode(newVideoChapter);
                                                } else
                                                    MyToash.ToashError(activity, "积分不够，无法下载！");
                                            }
                                        });
                                    }
                                } else if (newVideoChapter.downStatus == 4) {
                                    // Status 4 means the chapter is already downloaded, so the tap
                                    // only shows a message.
                                    MyToash.Toash(activity, LanguageUtil.getString(activity,R.string.activity_videoinfo_change_down_yetdown));
                                } else {
                                    // Every other case cancels, including status 0 or 5 when no
                                    // listener is set. The chapter's download is removed against
                                    // baseVideo and baseVideo is saved. A
                                    // DownloadVideoServiceEvenbus with 0 is posted, the chapter is
                                    // saved, and the grid is redrawn.
                                    newVideoChapter.deleteDown(baseVideo);
                                    ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
                                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity,R.string.activity_videoinfo_change_down_yetcancle));
                                    EventBus.getDefault().post(new DownloadVideoServiceEvenbus(0, newVideoChapter));
                                    ObjectBoxUtils.addData(newVideoChapter, VideoChapter.class);
                                    notifyDataSetChanged();
                                }
                                MyToash.Log("downStatus", newVideoChapter.downStatus + "");
                            }
                        }
                    }
                });
        }
    }


    /**
     * Receives the chapter whose download request the server accepted. Only download-mode taps
     * call it.
     */
    public interface OnChangeEpisodeListener {
        void onClickEpisode(VideoChapter videoChapter);
    }
}
