/*
 * Shows one video's details page and plays its episodes, together with comments, guess-like picks,
 * favourites, downloads, ads and casting to a TV. The page opens with an ad cover. A tap on the
 * cover goes through showFullScreenAd, then playVideo, which asks /video/parse for a URL and hands
 * it to playNormal or to an HTML player page. Every server call shares the readerParams and
 * http_flag fields. Each caller sets http_flag before initData, because updateCurrentData picks
 * the endpoint from it and initInfo picks the parse branch from it. Episode and source switches
 * arrive as EventBus events. The watch position is saved first, and only then is the page reloaded
 * through the same initData path.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.aliyun.player.IPlayer;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.base.CommentRecAdapter;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.constant.PushConfig;
import com.ixteza.meibaikankan.eventbus.IntoTouping;
import com.ixteza.meibaikankan.eventbus.MainFragmentContinueLookViewRefarsh;
import com.ixteza.meibaikankan.eventbus.RefarshVideoInfo;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.eventbus.RefreshShoucan;
import com.ixteza.meibaikankan.eventbus.RefreshTencentAdPlayFinished;
import com.ixteza.meibaikankan.eventbus.RefreshVideoInfo;
import com.ixteza.meibaikankan.letou.IUIUpdateListener;
import com.ixteza.meibaikankan.letou.Logger;
import com.ixteza.meibaikankan.letou.NetworkReceiver;
import com.ixteza.meibaikankan.letou.OnCheckDeviceListener;
import com.ixteza.meibaikankan.letou.manager.CastManager;
import com.ixteza.meibaikankan.letou.manager.DeviceManager;
import com.ixteza.meibaikankan.model.BaseAd;
import com.ixteza.meibaikankan.model.BaseLabelBean;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.Comment;
import com.ixteza.meibaikankan.model.CommentReply;
import com.ixteza.meibaikankan.model.HelpLink;
import com.ixteza.meibaikankan.model.JzvdStdSetInterface;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.model.VideoInfo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.model.VideoInfoMenuDialogSpeed;
import com.ixteza.meibaikankan.model.VideoInfoPurchaseinfo;
import com.ixteza.meibaikankan.model.VideoSource;
import com.ixteza.meibaikankan.net.DownloadUtil;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.net.m3u8server.M3u8Server;
import com.ixteza.meibaikankan.ui.adapter.BaseCommentAdapter;
import com.ixteza.meibaikankan.ui.adapter.FragmentMainAdapter;
import com.ixteza.meibaikankan.ui.adapter.VideoInfoOptionIAdapter;
import com.ixteza.meibaikankan.ui.bwad.TTAdManagerHolder;
import com.ixteza.meibaikankan.ui.dialog.BaseMenuInfoDialog;
import com.ixteza.meibaikankan.ui.dialog.BottomMenuDialog;
import com.ixteza.meibaikankan.ui.dialog.VideoFindDeviceDialogFragment;
import com.ixteza.meibaikankan.ui.dialog.VideoInfoButtomDialog;
import com.ixteza.meibaikankan.ui.dialog.VideoInfoMenuDialog;
import com.ixteza.meibaikankan.ui.dialog.VideoInfoShareDialog;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.utils.MyShape;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.Input;
import com.ixteza.meibaikankan.ui.view.LoadingParseLayout;
import com.ixteza.meibaikankan.ui.view.SizeAnmotionTextview;
import com.ixteza.meibaikankan.ui.view.VideoWebView;
import com.ixteza.meibaikankan.ui.view.jzvideo.JZMediaAliyun;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvd;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;
import com.ixteza.meibaikankan.ui.view.jzvideo.VideoTryToSeeView;
import com.ixteza.meibaikankan.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.utils.AdvertisingManager;
import com.ixteza.meibaikankan.utils.AdvertisingUtils;
import com.ixteza.meibaikankan.utils.InternetUtils;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;
import com.ixteza.meibaikankan.utils.RecycleViewMessageUtil;
import com.ixteza.meibaikankan.utils.RegularUtlis;
import com.ixteza.meibaikankan.utils.ScreenSizeUtils;
import com.ixteza.meibaikankan.utils.TToast;
import com.ixteza.meibaikankan.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing onErroUrlListener lets the player report a bad URL back to onErrorUrl, which shows
 * the recovery menu. The setJzvdStdSetInterface call wires player state callbacks to
 * jzvdSetInterface near the end of the class.
 */
public class VideoInfoLookActivity extends BaseActivity implements MyJzvdStd.onErroUrlListener {
    private static final String TAG = VideoInfoLookActivity.class.getSimpleName();
    /**
     * Built on the first http_flag 0 reply in initInfo and reused after that. Most callers check
     * it for null because it stays null until that first reply has been parsed.
     */
    public VideoTryToSeeView videoTryToSeeView;
    /**
     * When set, playNormal calls restoreDefualt on it before each new URL, so a playback speed
     * picked for one episode does not carry over to the next.
     */
    public VideoInfoMenuDialogSpeed videoInfoMenuDialogSpeed;
    /**
     * Set only in finish(). It tells onPause that the page is closing, so the player is neither
     * paused nor marked as paused by the user.
     */
    public boolean isFinish;
    private boolean mIsLoaded = false;
    private boolean mHasShowDownloadActive = false;
    /**
     * Records in onPause whether the player was already in STATE_PAUSE. onRestart, and the retry
     * choices in onErrorUrl, restart playback only when this is false, so a video the user paused
     * stays paused.
     */
    public boolean IsPauseOut;
    @BindView(R.id.video_paly_background)
    ImageView videoPlayBackground;
    @BindView(R.id.neted_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.video_webview_layout)
    public VideoWebView videoWebView;
    @BindView(R.id.jz_video_layout)
    public View jz_video_layout;
    @BindView(R.id.activity_videoinfo_layout)
    View activity_videoinfo_layout;
    @BindView(R.id.loading_display)
    LoadingParseLayout loadingDisplay;
    @BindView(R.id.jz_video)
    public MyJzvdStd jzVideo;
    @BindView(R.id.vide_ad_layout)
    FrameLayout videoAdLayout;
    @BindView(R.id.video_play_ad)
    ImageView videoStartAdLayout;
    @BindView(R.id.item_videoinfo_information_name)
    TextView itemVideoinfoInformationName;
    @BindView(R.id.item_videoinfo_information_name_vip)
    TextView item_videoinfo_information_name_vip;
    @BindView(R.id.item_videoinfo_information_source_img)
    ImageView item_videoinfo_information_source_img;
    @BindView(R.id.item_videoinfo_information_source_layout)
    LinearLayout item_videoinfo_information_source_layout;
    @BindView(R.id.item_videoinfo_option_layout)
    View item_videoinfo_option_layout;
    @BindView(R.id.item_videoinfo_optionname)
    TextView itemVideoinfoOptionname;
    @BindView(R.id.item_videoinfo_option)
    RecyclerView itemVideoinfoOption;
    @BindView(R.id.list_ad_view_layout1)
    FrameLayout listAdViewLayout;
    @BindView(R.id.item_videoinfo_information_jianjie)
    LinearLayout itemVideoinfoInformationJianjie;
    @BindView(R.id.item_videoinfo_information_source_icon)
    ImageView itemVideoinfoInformationSourceIcon;
    @BindView(R.id.item_videoinfo_information_source_name)
    TextView itemVideoinfoInformationSourceName;
    @BindView(R.id.item_videoinfo_information_tag)
    SizeAnmotionTextview item_videoinfo_information_tag;
    @BindView(R.id.item_videoinfo_guess_like)
    RecyclerView itemVideoinfoGuessLike;
    @BindView(R.id.list_ad_view_layout2)
    FrameLayout listAdViewLayout2;
    @BindView(R.id.item_videoinfo_comment_title)
    TextView itemVideoinfoCommentTitle;
    @BindView(R.id.item_videoinfo_comment_RecyclerView)
    RecyclerView itemVideoinfoCommentRecyclerView;
    @BindView(R.id.item_videoinfo_buttom_edit)
    EditText itemVideoinfoButtomEdit;
    @BindView(R.id.item_videoinfo_buttom_down)
    ImageView itemVideoinfoButtomDown;
    @BindView(R.id.item_videoinfo_buttom_add)
    ImageView itemVideoinfoButtomAdd;
    @BindView(R.id.item_videoinfo_buttom_add_t)
    TextView item_videoinfo_buttom_add_t;
    @BindView(R.id.item_videoinfo_buttom_share_l)
    public View item_videoinfo_buttom_share_l;
    @BindView(R.id.item_videoinfo_option_more)
    ImageView itemVideoinfoOptionMore;
    @BindView(R.id.item_videoinfo_option_tag)
    TextView item_videoinfo_option_tag;
    @BindView(R.id.episodes_info)
    TextView episodes_info;
    /**
     * Working record of the current video. initViewVideo loads it from ObjectBox by id, or takes
     * it from the intent. Its source_id and chapter_id choose what /video/info returns. After each
     * full load it is written back to ObjectBox.
     */
    BaseVideo baseVideo;

    /**
     * Handed to BaseCommentAdapter when the adapter is built. The rows actually shown are replaced
     * later through setCommentRelyList(commentList).
     */
    private List<CommentReply.ListBean> comments; // 大评论列表
    private BaseCommentAdapter commentAdapter;
    private TTNativeExpressAd mTTAd;

    /**
     * Id this page was opened for, refreshed from info.video_id on each full load. Comment rows
     * from /comment/list whose video_id differs from it are dropped.
     */
    private long video_id;
    /**
     * Comment id of the row last tapped for a reply. It is sent as the parent id only while the
     * edit hint still holds the reply text.
     */
    private String commentId;
    private VideoInfo info;

    private NetworkReceiver mNetworkReceiver;
    /**
     * Rebuilt on every /comment/list reply. When the server returns no comments, it holds one
     * empty ListBean, so the adapter still gets a row to draw.
     */
    List<CommentReply.ListBean> commentList = new ArrayList<>();
    private TTFullScreenVideoAd mttFullScreenVideoAd;
    private TTRewardVideoAd mttRewardVideoAd;
    private VideoFindDeviceDialogFragment dialogFragment;
    private VideoInfoMenuDialog deviceDialog;
    public VideoChapter videoChapter;
    private VideoInfoBeen videoInfoBeen;
    private AdvertisingUtils rechargeAdvertisingUtils;
    /**
     * Cover URL passed as an extra when no BaseVideo was passed, used to paint the background
     * before any data arrives.
     */
    private String image;
    /**
     * Ids taken from the checked chapter and the checked source in the latest /video/info reply
     * and sent to /video/parse. They differ from baseVideo's source_id and chapter_id, which are
     * request inputs.
     */
    private long source_id, chapter_id;
    @Override
    public int initContentView() {
        isRecyclerView = true;
        useEventBus = true;
        MyJzvd.IS_local = false;
        InternetUtils.internett(this);
        return R.layout.activity_test_video_info;
    }

    @Override
    public void initInfo(String json) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "http_flag:" + this.http_flag + ",json:" + json);
        if (TextUtils.isEmpty(json)) return;
        // Flag 3 leaves the layout alone. It only hands the fresh data to the player and to the
        // try-see view, with initUI's second argument true.
        if (http_flag == 3) {
            videoInfoBeen = HttpUtils.getGson().fromJson(json, VideoInfoBeen.class);
            info = videoInfoBeen.info;
            baseVideo.next_chapter = info.next_chapter;
            jzVideo.setVideo(videoInfoBeen);
            jzVideo.setVideo(baseVideo);
            videoTryToSeeView.initUI(videoInfoBeen, true);
        } else if (http_flag == 1) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A status of 1 means the video is now a favourite. RefreshMine with FLAG 1 is
                // skipped by this page's own subscriber, so only the other screens reload.
                setIS_Fav(jsonObject.getInt("status") == 1);
                EventBus.getDefault().post(new RefreshMine(1));
                EventBus.getDefault().post(new RefreshShoucan());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (http_flag == 2) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "MainFragmentContinueLookViewRefarsh:" + true);
            EventBus.getDefault().post(new MainFragmentContinueLookViewRefarsh(true));
        } else if (http_flag == 0) {
            // Flag 0 is the full load. It fills the web view, the player, the episode strip, the
            // source row, the guess-like list and the comments, then persists baseVideo.
            videoInfoBeen = HttpUtils.getGson().fromJson(json, VideoInfoBeen.class);
            videoWebView.setContentValue(videoInfoBeen, baseVideo);
            info = videoInfoBeen.info;
            baseVideo.next_chapter = info.next_chapter;
            video_id=info.video_id;
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "video_id:" + video_id);
            List<VideoChapter> videos = info.videos;
            // currentChapter becomes the index of the first chapter with checked == 1. If the
            // third chapter is checked it is 2. If none is checked it ends equal to videos.size().
            // It is used to scroll the episode strip.
            int currentChapter = 0;
            if (videos != null && !videos.isEmpty()) {
                for (VideoChapter chapter:videos){
                    if (chapter.checked==1) {
                        videoChapter = chapter;
                        chapter_id = videoChapter.chapter_id;
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "chapter_id:" + chapter_id);
                        break;
                    }
                    currentChapter++;
                }
            }
            // Only a source with checked == 1 updates source_id. If none is checked, the value
            // from the previous load stays in place for /video/parse.
            List<VideoSource> source = info.source;
            if (source != null && !source.isEmpty()) {
                for (VideoSource videoSource : source) {
                    if (videoSource.checked == 1) {
                        source_id = videoSource.source_id;
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "source_id:" + source_id);
                        break;
                    }
                }
            }
            //设置观看起始位置
            if (!TextUtils.isEmpty(info.getUrl())) {
                if (videoChapter!= null){
                    if (info.last_play_time!= 0){
                        videoChapter.seekToInAdvance= info.last_play_time;
                    }
                    jzVideo.seekToInAdvance= videoChapter.seekToInAdvance * 1000;
                }
            }

            jzVideo.setVideo(videoInfoBeen);
            jzVideo.setVideo(baseVideo);
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "prepare to play,videoTryToSeeView:" + videoTryToSeeView + ",url:" + info.getUrl() + ",title:" + info.getVideo_name() + "   " + info.chapter_title);
            // Only one try-see overlay is ever attached to the player frame. Later loads cancel
            // its countdown and re-init it with the new data.
            if (videoTryToSeeView == null) {
                videoTryToSeeView = new VideoTryToSeeView(this, jzVideo, baseVideo, videoInfoBeen, jzVideo.activity_videoinfolook_FrameLayout);
            } else {
                videoTryToSeeView.cancleCountDownTimer();
                videoTryToSeeView.initUI(videoInfoBeen, false);
            }
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, " initinfo videoTryToSeeView:" + videoTryToSeeView);
            // Set by episode changes and by auto-continue. showFullScreenAd either plays at once,
            // for VIP users or when ad slot 4 is off, or shows a reward ad whose close or error
            // calls playVideo. Clearing the flag keeps a plain refresh from starting playback
            // again.
            if (isSwitchEpisodes) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "showFullScreenAd start!");
                showFullScreenAd();
                isSwitchEpisodes = false;
            }
            // Slots 6 and 7 of showAdvertise control the two in-list ad frames, and both also need
            // the global isShowAdvertising switch.
            if (BWNApplication.applicationContext.isShowAdvertising && BWNApplication.applicationContext.showAdvertise[6]) {
                BaseAd baseAd = new BaseAd();
                listAdViewLayout.setLabelFor(13);
                baseAd.setAd_type(2);
                listAdViewLayout.setVisibility(View.VISIBLE);
                baseAd.setAd(activity, listAdViewLayout, 1, "YOUR_LIST_AD_CODE_ID_1");
            }
            if (BWNApplication.applicationContext.isShowAdvertising && BWNApplication.applicationContext.showAdvertise[7]) {
                BaseAd baseAd = new BaseAd();
                baseAd.setAd_type(2);
                listAdViewLayout2.setLabelFor(15);
                listAdViewLayout2.setVisibility(View.VISIBLE);
                baseAd.setAd(activity, listAdViewLayout2, 1, "YOUR_LIST_AD_CODE_ID_2");
            }
            // The episode strip appears only when the reply has a videos list. total_chapter taken
            // from its size also decides baseVideo.type at the end of this branch: one chapter
            // gives 1, more give 2.
            if (videos != null) {
                baseVideo.total_chapter = videos.size();
                if (!TextUtils.isEmpty(info.flag) && info.type==2) {
                    item_videoinfo_option_tag.setText(info.flag);
                    item_videoinfo_option_tag.setVisibility(View.GONE);
                } else {
                    item_videoinfo_option_tag.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(info.video_remarks)) {
                    episodes_info.setText(info.video_remarks);
                }
                item_videoinfo_option_layout.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemVideoinfoOption.setLayoutManager(linearLayoutManager);
                VideoInfoOptionIAdapter videoInfoOptionIAdapter = new VideoInfoOptionIAdapter(null, activity, 1, baseVideo, info.videos);
                itemVideoinfoOption.setAdapter(videoInfoOptionIAdapter);
                videoInfoOptionIAdapter.notifyDataSetChanged();
                // The strip is scrolled to the checked episode only when there are more than four
                // episodes. With four or fewer it stays at its start.
                if (baseVideo.total_chapter>4){
                    RecycleViewMessageUtil.MoveToPosition(linearLayoutManager,itemVideoinfoOption,currentChapter);
                }
            }
            //是否收藏
            setIS_Fav(info.getIs_fav() == 1);
            jzVideo.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemVideoinfoInformationName.setText(info.getVideo_name());
            if (!TextUtils.isEmpty(info.tag)) {
                item_videoinfo_information_name_vip.setVisibility(View.VISIBLE);
                item_videoinfo_information_name_vip.setText(info.tag);
            } else {
                item_videoinfo_information_name_vip.setVisibility(View.GONE);
            }
            // With several sources the row is clickable, shows the arrow, and displays the checked
            // source. With exactly one it shows that source and cannot be clicked. With none the
            // row is hidden. If several exist but none is checked, the icon and name are left as
            // they were.
            if (info.source != null && !info.source.isEmpty()) {
                item_videoinfo_information_source_layout.setVisibility(View.VISIBLE);
                if (info.source.size() > 1) {
                    item_videoinfo_information_source_layout.setClickable(true);
                    item_videoinfo_information_source_img.setVisibility(View.VISIBLE);
                    for (VideoSource videoSource : info.source) {
                        if (videoSource.getChecked() != 1) continue;
                        // Glide is given the application context here, so the image request is
                        // tied to the application rather than to this activity.
                        Context appContext = getApplicationContext();
                        if (appContext != null) {
                            Glide.with(appContext).load(videoSource.getIcon()).into(itemVideoinfoInformationSourceIcon);
                        }
                        itemVideoinfoInformationSourceName.setText(videoSource.getName());
                        break;
                    }
                } else {
                    item_videoinfo_information_source_layout.setClickable(false);
                    item_videoinfo_information_source_img.setVisibility(View.GONE);
                    Context appContext = getApplicationContext();
                    if (appContext != null) {
                        Glide.with(appContext).load(info.source.get(0).getIcon()).into(itemVideoinfoInformationSourceIcon);
                    }
                    itemVideoinfoInformationSourceName.setText(info.source.get(0).getName());
                }
            } else {
                item_videoinfo_information_source_layout.setVisibility(View.GONE);
            }
            item_videoinfo_information_tag.setMyText(info.getCats(), 1, Color.RED);
            List<BaseVideo> guess_like = videoInfoBeen.guess_like;
            if (guess_like != null && !guess_like.isEmpty()) {
                // At most six guess-like videos are shown: ten returned gives six, four returned
                // gives four. They are wrapped in a single labelled section for
                // FragmentMainAdapter.
                BaseLabelBean baseLabelBean = new BaseLabelBean(LanguageUtil.getString(activity,R.string.activity_videoinfo_guess_like), 1, true, videoInfoBeen.guess_like.subList(0, Math.min(6, videoInfoBeen.guess_like.size())));
                List<BaseLabelBean> baseLabelBeans = new ArrayList<>();
                baseLabelBeans.add(baseLabelBean);
                // Passed to the guess-like dialog, not to the list. A long-press inside the dialog
                // loads that video through initData(BaseVideo) and dismisses the dialog.
                SCOnItemClickListener guessLikeListener = new SCOnItemClickListener<BaseVideo>() {
                    @Override
                    public void OnItemClickListener(int position, int index, BaseVideo baseVideo) {
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "guess like OnItemClickListener!");
                    }

                    @Override
                    public void OnItemLongClickListener(int position, int index, BaseVideo baseVideo) {
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "guess like OnItemLongClickListener!");
                        initData(baseVideo);
                        if (videoInfoButtomDialog != null) {
                            videoInfoButtomDialog.dismiss();
                            videoInfoButtomDialog = null;
                        }
                    }
                };
                // In the inline list, a tap opens the full guess-like dialog. A long-press rearms
                // the start ad, resets and hides the player, shows the ad cover over the chosen
                // video's image, and loads that video.
                FragmentMainAdapter fragmentMainAdapter = new FragmentMainAdapter(baseLabelBeans, activity, "", new SCOnItemClickListener<BaseVideo>() {

                    @Override
                    public void OnItemClickListener(int position, int index, BaseVideo video) {
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "guess OnItemClickListener!");
                        videoInfoButtomDialog = new VideoInfoButtomDialog(guessLikeListener, activity, baseVideo, videoInfoBeen, 2, LanguageUtil.getString(activity,R.string.activity_videoinfo_guess_like));
                        videoInfoButtomDialog.show();
                    }

                    @Override
                    public void OnItemLongClickListener(int position, int index, BaseVideo baseVideo) {
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "guess OnItemLongClickListener!");
                        // The distance is the screen height taken through px, dp and back to px,
                        // then made negative, minus 250. A 1920 px screen scrolls up by about 2170
                        // px, bringing the player at the top into view.
                        nestedScrollView.smoothScrollBy(0, -ImageUtil.dp2px(activity, ImageUtil.px2dip(activity, ScreenSizeUtils.getScreenHeight(activity))) - 250);
                        initFullScreenVideoAd("YOUR_FULL_SCREEN_AD_CODE_ID", 1);
                        jzVideo.reset();
                        jzVideo.setVisibility(View.GONE);
                        if (videoAdLayout != null)
                            videoAdLayout.setVisibility(View.VISIBLE);
                        if (jz_video_layout != null)
                            jz_video_layout.setVisibility(View.GONE);
                        if (videoWebView != null)
                            videoWebView.setVisibility(View.GONE);
                        if (baseVideo.cover != null && !TextUtils.isEmpty(baseVideo.cover)) {
                            MyGlide.GlideVideoImage(VideoInfoLookActivity.this, baseVideo.cover, videoPlayBackground);
                        }
                        initData(baseVideo);
                    }
                }, 1);
                LinearLayoutManager guessLikeLayoutManager = new MyContentLinearLayoutManager(activity);
                guessLikeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                itemVideoinfoGuessLike.setLayoutManager(guessLikeLayoutManager);
                itemVideoinfoGuessLike.setAdapter(fragmentMainAdapter);
            }
            // 判断缓存
            if (info.is_down == 0) {
                itemVideoinfoButtomDown.setImageResource(R.mipmap.ic_down_no);
            } else {
                itemVideoinfoButtomDown.setImageResource(R.mipmap.ic_down_videoinfo);
            }
            // Reloads the comment list for the current video_id, reusing the adapter that
            // initViewVideo built.
            initComment(false, videoInfoBeen.comments, null);
            // Name, cover and type are copied into baseVideo and stored. initViewVideo prefers
            // this stored record the next time the same id is opened.
            baseVideo.video_name = info.video_name;
            baseVideo.type = baseVideo.total_chapter == 1 ? 1 : 2;
            baseVideo.cover = info.cover;
            ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
        }
    }

    @Override
    public void initView() {
        if (!Constant.USE_SHARE)
            item_videoinfo_buttom_share_l.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = jz_video_layout.getLayoutParams();
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        layoutParams.height = Constant.getVideoHeight(activity);
        jz_video_layout.setLayoutParams(layoutParams);
        // The intent may carry a whole BaseVideo or only an id. initViewVideo handles both.
        BaseVideo intentVideo = (BaseVideo) intent.getSerializableExtra("baseVideo");
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "intentVideo:" + (intentVideo != null ? intentVideo.toString() : "null"));
        if (intentVideo != null && intentVideo.cover != null && !TextUtils.isEmpty(intentVideo.cover)) {
            MyGlide.GlideVideoImage(this, intentVideo.cover, videoPlayBackground);
        }
        initViewVideo(intentVideo);
        jzVideo.ScreenFullscreen = false;
        isSwitchEpisodes = false;
        videoAdLayout.setVisibility(View.VISIBLE);
        jz_video_layout.setVisibility(View.GONE);
        videoStartAdLayout.setAlpha(0.50f);
        // The ad helper must exist before the cover can be tapped, because showFullScreenAd calls
        // loadRewardVideoAd on it.
        initFullScreenVideoAd("YOUR_FULL_SCREEN_AD_CODE_ID", 1);
        videoStartAdLayout.setOnClickListener(view -> showFullScreenAd());
        jzVideo.setOnErroUrlListener(this);
    }
    /**
     * Resolves the id in order: the BaseVideo extra, then a long extra, then a numeric string
     * extra. The string "12345" becomes 12345. A non-numeric string leaves 0, and then neither the
     * casting SDK nor the comments are set up.
     */
    public void initViewVideo(BaseVideo intentVideo) {
        if (intentVideo == null) {
            video_id = intent.getLongExtra("video_id", 0);
            image = intent.getStringExtra("image");
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "video_id:" + video_id + ",image:" + image);
            if (!TextUtils.isEmpty(image))
                MyGlide.GlideVideoImage(this, image, videoPlayBackground);
            if (video_id == 0) {
                String video_idStr = intent.getStringExtra("video_id");
                if (!TextUtils.isEmpty(video_idStr) && RegularUtlis.isNumber(video_idStr)) {
                    video_id = Long.parseLong(video_idStr);
                }
            }
        } else {
            video_id = intentVideo.video_id;
        }
        // A record already in ObjectBox wins over the intent's copy, so saved chapter, source and
        // download fields survive reopening.
        if (video_id != 0) {
            baseVideo = ObjectBoxUtils.getBaseVideo(video_id);
            if (baseVideo == null) {
                if (intentVideo == null) {
                    baseVideo = new BaseVideo();
                    baseVideo.video_id = video_id;
                } else {
                    baseVideo = intentVideo;
                }
            }
            jzVideo.setJzvdStdSetInterface(jzvdSetInterface);
            itemVideoinfoButtomEdit.setBackground(MyShape.setMyshapeStroke2(activity, 20, 1, ContextCompat.getColor(activity, R.color.grayline), ContextCompat.getColor(activity, R.color.graybg)));
            // Binds the casting SDK and registers the network receiver. onDestroy unbinds and
            // unregisters both.
            initSDK();
            initComment(true, null, null);
        }
    }

    /**
     * With isInit true, it wires the send action and builds the comment adapter, which happens
     * once, from initViewVideo. Both paths then request /comment/list for pageNum and video_id,
     * and the reply goes to baseResponseListener.
     */
    private void initComment(boolean isInit, List<Comment> comments, Comment comment) {
        if (isInit) {
            Drawable drawable = getResources().getDrawable(R.mipmap.edit_pen);
            drawable.setBounds(0, 0, ImageUtil.dp2px(activity, 12), ImageUtil.dp2px(activity, 12));
            itemVideoinfoButtomEdit.setCompoundDrawables(drawable, null, null, null);
            // Reply mode or plain mode is chosen from the hint text, not from a flag. A tap on a
            // comment puts the reply text into the hint, and a successful reply restores the
            // default hint. Returning true consumes the IME send action.
            itemVideoinfoButtomEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (itemVideoinfoButtomEdit.getHint().toString().contains(getString(R.string.comment_reply))) {
                            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "reply message!");
                            String content = itemVideoinfoButtomEdit.getText().toString();
                            // "\\s*" matches an empty or whitespace-only string, so input such as
                            // three spaces shows the error toast instead of being sent.
                            if (!TextUtils.isEmpty(content) && !Pattern.matches("\\s*",content)){
                                CommentActivity.sendComment(itemVideoinfoButtomEdit, activity, baseVideo.getVideo_id(), commentId, baseVideo.chapter_id, content, new CommentActivity.SendSuccess() {

                                    @Override
                                    public void Success(Comment comment) {
                                        // After a reply succeeds, the list is fetched again with
                                        // the same pageNum, and the hint is reset so that the next
                                        // send is a plain comment.
                                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "comment:" + comment.toString());
                                        itemVideoinfoButtomEdit.setTag(comment);
                                        readerParams = new ReaderParams(activity);
                                        readerParams.putExtraParams("page_num", String.valueOf(pageNum));
                                        readerParams.putExtraParams("video_id", video_id);
                                        HttpUtils.getInstance(activity).sendRequestRequestParams("/comment/list", readerParams.generateParamsJson(), true, baseResponseListener);
                                        itemVideoinfoButtomEdit.setHint(LanguageUtil.getString(activity, R.string.CommentListActivity_some));
                                    }
                                });
                            }else {
                                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_some));
                            }
                        } else {
                            String content = itemVideoinfoButtomEdit.getText().toString();
                            LoginUtils.log(LoginUtils.LOG.LOGI, TAG,"sendmessage:"+content);
                            if (videoTryToSeeView != null)
                                videoTryToSeeView.sendDanMuMessage(content);
                            if (!TextUtils.isEmpty(content) && !Pattern.matches("\\s*",content)){
                                CommentActivity.sendComment(itemVideoinfoButtomEdit, activity, baseVideo.getVideo_id(), null, baseVideo.chapter_id, content, new CommentActivity.SendSuccess() {

                                    @Override
                                    public void Success(Comment comment) {
                                    }
                                });
                            }else {
                                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_some));
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });

            this.comments = new ArrayList<>();
            // A tap on a comment opens the keyboard, focuses the field, sets the hint to the reply
            // prefix plus the nickname, and stores the comment id. Together these put the send
            // action into reply mode.
            commentAdapter = new BaseCommentAdapter(activity, this.comments, new CommentRecAdapter.OnItemClickListener<CommentReply.ListBean>() {
                @Override
                public void OnItemClickListener(View view, int position, int childPositon, CommentReply.ListBean bean) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    itemVideoinfoButtomEdit.requestFocus();
                    itemVideoinfoButtomEdit.setHint(LanguageUtil.getString(activity, R.string.CommentListActivity_huifu) + bean.getNickname());
                    commentId = String.valueOf(bean.getComment_id());
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "commentId:" + commentId);
                }

                @Override
                public void OnItemLongClickListener(View view, int position, int childPositon, CommentReply.ListBean bean) {

                }
            }, 2, 0);
            LinearLayoutManager linearLayoutManager = new MyContentLinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemVideoinfoCommentRecyclerView.setLayoutManager(linearLayoutManager);
            itemVideoinfoCommentRecyclerView.setAdapter(commentAdapter);
            itemVideoinfoCommentRecyclerView.setVisibility(View.VISIBLE);
        } else {
            itemVideoinfoCommentRecyclerView.setVisibility(View.VISIBLE);
        }
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("page_num", pageNum);
        readerParams.putExtraParams("video_id", video_id);
        // /comment/list
        HttpUtils.getInstance(activity).sendRequestRequestParams("/comment/list", readerParams.generateParamsJson(), true, baseResponseListener);
    }

    /**
     * Shared by the first load, later reloads and the refresh after a reply. Network errors are
     * dropped silently, and the current rows stay on screen.
     */
    private HttpUtils.ResponseListener baseResponseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onErrorResponse(String ex) {
        }

        @Override
        public void onResponse(String json) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "response:" + json);
            String reply = itemVideoinfoButtomEdit.getHint().toString();
            if (!TextUtils.isEmpty(reply)) {
                String[] split = reply.split("@");
                if (split.length >= 2) {
                    split[1].trim();
                }
            }
            CommentReply commentReply = null;
            // A reply that does not parse leaves commentReply null, and in that case the adapter
            // is not updated.
            try {
                commentReply = HttpUtils.getGson().fromJson(json, CommentReply.class);
            } catch (Exception e) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "parse data failed!");
            }
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "base_video_id:" + video_id);
            commentList.clear();
            if (commentReply != null) {
                List<CommentReply.ListBean> list = commentReply.getList();
                // The title counts every comment returned, before the video_id filter below. Five
                // returned with three matching gives a title of 5 and three rows.
                itemVideoinfoCommentTitle.setText(String.format(LanguageUtil.getString(activity,R.string.commentListActivityBookPing), list.size()));
                if (list.size() == 0) {
                    commentList.add(new CommentReply.ListBean());
                } else {
                    for (CommentReply.ListBean listBean : list) {
                        int comment_id = listBean.getComment_id();
                        int video_id = listBean.getVideo_id();
                        String nickname = listBean.getNickname();
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "listBean:" + listBean.toString());
                        List<CommentReply.ListBean.ReplylistBean> replylist = listBean.getReplylist();
                        if (replylist != null && !replylist.isEmpty()) {
                            for (CommentReply.ListBean.ReplylistBean replylistBean : replylist) {
                                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "comment_id:" + comment_id + ",replylistBean:" + replylistBean.toString());
                                // Each reply's content is rewritten to read "replier, reply word,
                                // parent nickname: text", so the adapter can show it as one line.
                                // Each parse makes new objects, so the prefix is added only once.
                                replylistBean.setContent(String.format("%s %s %s:%s", replylistBean.getNickname(), getString(R.string.comment_reply), nickname, replylistBean.getContent()));
                            }
                        }
                        // The local video_id shadows the field, so the field is reached through
                        // VideoInfoLookActivity.this.
                        if (video_id == VideoInfoLookActivity.this.video_id) {
                            commentList.add(listBean);
                        }
                    }
                }
                commentAdapter.setCommentRelyList(commentList);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    @OnClick({R.id.item_videoinfo_buttom_add_l, R.id.item_videoinfo_buttom_down_l,R.id.item_videoinfo_buttom_share_l,
            R.id.item_videoinfo_information_source_layout, R.id.item_videoinfo_information_jianjie, R.id.item_videoinfo_option_more,R.id.item_videoinfo_option_tag
             ,R.id.episodes, R.id.item_videotrytosee_trysee_back_layout})
    public void onViewClicked(View view) {
        // Clicks within 800 ms of the last accepted one are ignored. With lastClickTime at 1000, a
        // click at 1700 is dropped and one at 1801 passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= 800) return;
        lastClickTime = currentTime;
        // Before the first info reply only the try-see back button responds. With info loaded,
        // that button still backs out when the video has no URL.
        if (info != null) {
            if (TextUtils.isEmpty(info.getUrl()) && R.id.item_videotrytosee_trysee_back_layout == view.getId()) {
                jzVideo.backPress2();
            }
            switch (view.getId()) {
                case R.id.item_videoinfo_buttom_add_l:
                    // Request code 700 goes to the login flow. When the user is already logged in,
                    // goToLogin returns true and the favourite toggle is sent through http_flag 1.
                    LoginUtils.setRequestCode(700);
                    if (LoginUtils.goToLogin(activity)) {
                        http_flag = 1;
                        initData();
                    }
                    break;
                case R.id.item_videoinfo_buttom_share_l:
                    new VideoInfoShareDialog(activity, baseVideo);
                    break;
                // All three views open the episode picker (mode 1), and only when there are
                // episodes to pick.
                case R.id.item_videoinfo_option_more:
                case R.id.item_videoinfo_option_tag:
                case R.id.episodes:
                    List<VideoChapter> videos = info.videos;
                    if (videos != null && !videos.isEmpty()) {
                        new VideoInfoButtomDialog(activity, baseVideo, videoInfoBeen, 1, LanguageUtil.getString(activity, R.string.activity_videoinfo_seleteoption)).show();
                    }
                    break;
                case R.id.item_videoinfo_buttom_down_l:
                    // Download needs at least one episode and is_down equal to exactly 1.
                    // Otherwise a toast explains that download is not available.
                    if (info.videos == null || info.videos.isEmpty() || info.is_down != 1) {
                        MyToash.ToashError(activity,R.string.activity_videoinfo_change_down_nodown);
                        return;
                    }
                    // down_chapters is copied from the stored record, when there is one, so the download dialog shows
                    // what is already downloaded.
                    BaseVideo storedVideo = ObjectBoxUtils.getBaseVideo(baseVideo.video_id);
                    if (storedVideo != null) baseVideo.down_chapters = storedVideo.down_chapters;
                    new VideoInfoButtomDialog(activity, baseVideo, videoInfoBeen, 4, LanguageUtil.getString(activity,R.string.activity_videoinfo_change_down)).show();
                    break;
                // Mode 0 opens the details dialog titled with the video name. Mode 3 below opens
                // the source picker, and only when sources exist.
                case R.id.item_videoinfo_information_jianjie:
                    new VideoInfoButtomDialog(activity, baseVideo, videoInfoBeen, 0, info.video_name).show();
                    break;
                case R.id.item_videoinfo_information_source_layout:
                    List<VideoSource> source = info.source;
                    if (source != null && !source.isEmpty()) {
                        new VideoInfoButtomDialog(activity, baseVideo, videoInfoBeen, 3, LanguageUtil.getString(activity,R.string.activity_videoinfo_exchangesource)).show();
                    }
                    break;
            }
        }else {
            if (R.id.item_videotrytosee_trysee_back_layout == view.getId()) {
                jzVideo.backPress2();
            }
        }

    }

    private boolean isSwitchEpisodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int checked = baseVideo != null ? baseVideo.checked : 0;
        jzVideo.setMediaInterface(JZMediaAliyun.class);
        M3u8Server.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadUtil.get().deleteDownTempFile();
        M3u8Server.finish();
        // Cast teardown order: stop browsing and playing, disconnect the current device, unbind
        // the SDK, then drop this page's device listener.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkDisconnect();
        LelinkSourceSDK.getInstance().unBindSdk();
        DeviceManager.getInstance().removeUIListener(mUIListener);
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        MyJzvd.IS_VIDEOINFO_PLAYING = false;
        Jzvd.releaseAllVideos();
        if (videoTryToSeeView != null) {
            videoTryToSeeView.cancleCountDownTimer();
        }
    }

    /**
     * Chooses the endpoint from http_flag: 1 posts to /user/fav, while 0 and 3 fetch /video/info.
     * source_id and chapter_id are sent only when non-zero, and chapter_id is also left out for
     * one request after a source switch. The reply goes to the base class's responseListener.
     */
    private void updateCurrentData() {
        if (baseVideo != null) {
            readerParams = new ReaderParams(activity);
            if (http_flag == 1) {
                // 添加收藏：/user/fav
                httpUrl = "/user/fav";
                readerParams.putExtraParams("video_id", baseVideo.video_id);
            }
            if (http_flag == 3 || http_flag ==0) {
                httpUrl = "/video/info";
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "source_id:" + baseVideo.source_id + ",video_id:" + baseVideo.video_id + ",chapter_id:" + baseVideo.chapter_id);
                if (baseVideo.source_id != 0)
                    readerParams.putExtraParams("source_id", baseVideo.source_id);
                readerParams.putExtraParams("video_id", baseVideo.video_id);
                if (baseVideo.chapter_id != 0 && !videoSourceSwitch)
                    readerParams.putExtraParams("chapter_id", baseVideo.chapter_id);
            }
            videoSourceSwitch = false;
            HttpUtils.getInstance(activity).sendRequestRequestParams(httpUrl, readerParams.generateParamsJson(), true, responseListener);
        }
    }
    /**
     * Loads the URL into the player, titled "name   chapter", keeping the current fullscreen mode.
     * VIP users play at once if the try-see view exists. Otherwise, if ad slot 4 or 5 is on, the
     * ad picture, tips and countdown run first and player taps are disabled. With neither slot on,
     * playback starts at once.
     */
    private void playNormal(String url) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "playNormal start:" + url);
        if (info!=null)
            jzVideo.setUp(url, info.getVideo_name() + "   " + info.chapter_title, jzVideo.ScreenFullscreen ? Jzvd.SCREEN_FULLSCREEN : Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
        // 恢复默认值
        if (videoInfoMenuDialogSpeed!= null){
            videoInfoMenuDialogSpeed.restoreDefualt(this);
        }
        boolean isShow = BWNApplication.applicationContext.isShowAdvertising && BWNApplication.applicationContext.showAdvertise[4];
        boolean showTimer = BWNApplication.applicationContext.isShowAdvertising && BWNApplication.applicationContext.showAdvertise[5];
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "isShow:" + isShow + ","+"showtimer:"+showTimer);
        boolean isVip =BWNApplication.applicationContext.isVip;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "isVip:" + isVip);
        if (isVip) { // 是vip
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "vip playvideo start,+videoTryToSeeView:" + videoTryToSeeView);
            if (videoTryToSeeView != null) {
                videoTryToSeeView.playVideo();
                return;
            }
        }
        if (isShow || showTimer) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "countDownTimer start,videoTryToSeeView:" + videoTryToSeeView + ",videoTryToSeeView.countDownTimer:" + (videoTryToSeeView != null ? videoTryToSeeView.countDownTimer : "null"));
            if (videoTryToSeeView != null) {
                videoTryToSeeView.updateAdPicture();
                videoTryToSeeView.showVideoTips();
                stopLoadingDisplay();
                if (videoTryToSeeView.countDownTimer != null) {
                    videoTryToSeeView.countDownTimer.start();
                    jzVideo.isEnableClick = false;
                }
            }
        } else {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "playvideo start,videoTryToSeeView:" + videoTryToSeeView);
            if (videoTryToSeeView != null) {
                videoTryToSeeView.playVideo();
            }
        }
    }
    /**
     * Switches the video area to the web view. When the reply carries adverts, the web view's
     * timer is restarted with the first advert's time and a 1000 ms interval.
     */
    private void playWeb() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "playWeb start!");
        videoAdLayout.setVisibility(View.GONE);
        jzVideo.setVisibility(View.GONE);
        jz_video_layout.setVisibility(View.VISIBLE);
        videoWebView.setVisibility(View.VISIBLE);
        List<BaseAd> advertise = videoInfoBeen.advert;
        if (advertise != null && !advertise.isEmpty()) {
            BaseAd baseAd = advertise.get(0);
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onAdClose--->startTimer!");
            videoWebView.cancelTimer();
            videoWebView.startTimer(baseAd.time, 1000L);
        }
    }
    /**
     * Asks /video/parse for a playable URL, sending only the non-zero ids. Until the reply
     * arrives, the ad cover and error layout are hidden and the loading animation shows. Outside
     * fullscreen the player and web view are hidden as well.
     */
    public void playVideo() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "info:" + info);
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "source_id:" + source_id + ",video_id:" + video_id + ",chapter_id:" + chapter_id);
        readerParams = new ReaderParams(activity);
        if (source_id != 0)
            readerParams.putExtraParams("source_id", source_id);
        if (video_id != 0)
            readerParams.putExtraParams("video_id", video_id);
        if (chapter_id != 0)
            readerParams.putExtraParams("chapter_id", chapter_id);
        if (!jzVideo.ScreenFullscreen) {
            jzVideo.setVisibility(View.GONE);
            videoWebView.setVisibility(View.GONE);
        }
        if (videoAdLayout != null)
            videoAdLayout.setVisibility(View.GONE);
        if (jzVideo.video_loading_error_layout != null)
            jzVideo.video_loading_error_layout.setVisibility(View.GONE);
        if (jz_video_layout != null)
            jz_video_layout.setVisibility(View.VISIBLE);
        loadingDisplay.setVisibility(View.VISIBLE);
        loadingDisplay.displayLoading();
        if (videoTryToSeeView != null)
            videoTryToSeeView.hideImageAdTips();
        // 请求api解析播放地址
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "startTimeBegin:");
            HttpUtils.getInstance(activity).sendRequestRequestParams("/video/parse", readerParams.generateParamsJson(), false, new HttpUtils.ResponseListener() {
                @Override
                public void onErrorResponse(String ex) {
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onErrorResponse,ex:" + ex);
                }

                @Override
                public void onResponse(String json) {
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "startTimeEnd:");
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "response:" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws when "url" is missing. The catch below only logs it,
                        // and the loading animation stays up.
                        String url = jsonObject.getString("url");
                        if (TextUtils.isEmpty(url)) url = "http://www.xxy.com.m3u8";
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "playUrl:" + url);
                        if (!TextUtils.isEmpty(url)) {
                            if (info != null)
                                info.resource_url = url;

                            // A page URL such as ".../play.html" opens ThirdPartyVideoActivity
                            // with request 1000, and onActivityResult closes this page when that
                            // activity returns result 0. Any other URL, such as ".../a.m3u8", goes
                            // to playNormal.
                            if (url.endsWith(".htm") || url.endsWith(".html")) {
                                Intent intent = new Intent(VideoInfoLookActivity.this, ThirdPartyVideoActivity.class);
                                intent.putExtra("video_url", url);
                                startActivityForResult(intent, 1000);
                            } else {
                                playNormal(url);
                            }
                        } else {
                            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "play url is empty！");
                            stopLoadingDisplay();
                            jzVideo.reset();
                            onErrorUrl();
                        }
                    } catch (JSONException e) {
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "JSONException:" + e);
                    }
                }
            });
    }

    /**
     * Casting is offered only when purchase_info is absent or its probation is not 1. Otherwise a
     * toast asks the user to buy. Choosing a device needs login and a /advert/download-video reply
     * of "true". Boolean.parseBoolean treats any other text as false.
     */
    public void setDeviceDialog() {
        VideoInfoPurchaseinfo purchase_info = videoInfoBeen.purchase_info;
        boolean castNeedsPurchase = purchase_info != null && purchase_info.probation == 1;
        if (!castNeedsPurchase) {
            if (deviceDialog == null)
                deviceDialog = new VideoInfoMenuDialog((VideoInfoLookActivity) activity, 3, "");
            deviceDialog.show();
            LelinkStartBrowse();
            deviceDialog.setOnCheckDeviceListener(new OnCheckDeviceListener() {
                @Override
                public void onCheck() {
                    deviceDialog.dismiss();
                    if (LoginUtils.goToLogin(activity)) {
                        ReaderParams params = new ReaderParams(activity);
                        params.putExtraParams("video_id", baseVideo.video_id);
                        if (baseVideo.chapter_id != 0)
                            params.putExtraParams("chapter_id", baseVideo.chapter_id);
                        HttpUtils.getInstance(activity).sendRequestRequestParams("/advert/download-video", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
                            @Override
                            public void onErrorResponse(String ex) {
                                MyToash.ToashError(activity, "网络错误，无法完成投屏！");
                            }

                            @Override
                            public void onResponse(String json) {
                                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "response:" + json + ",boolean:" + Boolean.parseBoolean(json));
                                if (Boolean.parseBoolean(json)) {
                                    EventBus.getDefault().post(new RefreshMine());
                                    // The cast path plays info.getUrl() in onConnect, so an
                                    // encrypted URL is swapped for JZMediaAliyun's download URL
                                    // before connecting.
                                    if (info.getUrl().contains("encryption"))
                                        info.setUrl(JZMediaAliyun.encryptionDownloadUrl);
                                    LelinkConnect();
                                } else {
                                    MyToash.ToashError(activity, "积分不够，无法完成投屏！");
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Toast.makeText(activity, R.string.activity_videoinfo_touping_needbuy, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each call replaces the ad helper with a new one. Both closing the ad and an ad error
     * continue to playVideo, so playback starts whether or not the ad was shown.
     */
    private void initFullScreenVideoAd(String mCodeId, int type) {
        rechargeAdvertisingUtils = new AdvertisingUtils(activity, mCodeId, 9) {
            @Override
            public void onAdCloseListener() {
                playVideo();
            }

            @Override
            public void onAdErrorListener() {
                playVideo();
            }
        };
    }

    /**
     * VIP users and users with ad slot 4 turned off go straight to playVideo. Others get a reward
     * ad, whose close or error starts playVideo. If the helper was never created, nothing starts.
     */
    private void showFullScreenAd() {
        boolean isShow = BWNApplication.applicationContext.isShowAdvertising && BWNApplication.applicationContext.showAdvertise[4];
        if (BWNApplication.applicationContext.isVip) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "current is vip!");
            playVideo();
        } else if (isShow) {
            if (rechargeAdvertisingUtils != null)
                rechargeAdvertisingUtils.loadRewardVideoAd("recharge");
        } else {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "current is not vip!");
            playVideo();
        }
    }

    /**
     * Only when ad slot 3 is on: it rearms the start ad and puts the cover back over the player.
     * With the slot off, the current view is left as it is.
     */
    public void switchToDefaultView() {
        boolean isShow = BWNApplication.applicationContext.isShowAdvertising&&BWNApplication.applicationContext.showAdvertise[3];
        if (isShow) {
            initFullScreenVideoAd("YOUR_FULL_SCREEN_AD_CODE_ID", 1);
            videoAdLayout.setVisibility(View.VISIBLE);
            jz_video_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as setDeviceDialog, using the find-device fragment instead of the menu dialog, and
     * MyToash instead of a plain Toast for the purchase message.
     */
    public void startDeviceDialog() {
        VideoInfoPurchaseinfo purchase_info = videoInfoBeen.purchase_info;
        boolean castNeedsPurchase = purchase_info != null && purchase_info.probation == 1;
        if (!castNeedsPurchase) {
            if (dialogFragment == null)
                dialogFragment = new VideoFindDeviceDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "VideoFindDeviceDialogFragment");
            LelinkStartBrowse();
            dialogFragment.setOnCheckDevice(new OnCheckDeviceListener() {
                @Override
                public void onCheck() {
                    dialogFragment.dismiss();
                    if (LoginUtils.goToLogin(activity)) {
                        ReaderParams params = new ReaderParams(activity);
                        params.putExtraParams("video_id", baseVideo.video_id);
                        if (baseVideo.chapter_id != 0)
                            params.putExtraParams("chapter_id", baseVideo.chapter_id);
                        HttpUtils.getInstance(activity).sendRequestRequestParams("/advert/download-video", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
                            @Override
                            public void onErrorResponse(String ex) {
                                MyToash.ToashError(activity, "网络错误，无法完成投屏！");
                            }

                            @Override
                            public void onResponse(String json) {
                                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "response:" + json + ",boolean:" + Boolean.parseBoolean(json));
                                if (Boolean.parseBoolean(json)) {
                                    EventBus.getDefault().post(new RefreshMine());
                                    if (info.getUrl().contains("encryption"))
                                        info.setUrl(JZMediaAliyun.encryptionDownloadUrl);
                                    LelinkConnect();
                                } else {
                                    MyToash.ToashError(activity, "积分不够，无法完成投屏！");
                                }
                            }
                        });
                    }
                }
            });
        } else {
            MyToash.ToashError(activity, R.string.activity_videoinfo_touping_needbuy);
        }
    }


    //投屏start
    private void LelinkConnect() {
        // With no device selected in DeviceManager there is nothing to connect, so the call is a
        // no-op. LelinkDisconnect below follows the same rule.
        LelinkServiceInfo currClingDevice = DeviceManager.getInstance().getCurrClingDevice();
        if (currClingDevice == null) return;
        LelinkSourceSDK.getInstance().connect(currClingDevice);
    }

    private void LelinkDisconnect() {
        LelinkServiceInfo currClingDevice = DeviceManager.getInstance().getCurrClingDevice();
        if (currClingDevice == null) return;
        LelinkSourceSDK.getInstance().disconnect(currClingDevice);
    }

    private void LelinkStartBrowse() {
        // 可直接配置，也可以用BrowserConfigBean
        BrowserConfigBean bcb = new BrowserConfigBean();
        // All four discovery channels are switched on, so devices reachable by any of them appear
        // in the browse results.
        bcb.useLelink = true;
        bcb.useDlna = true;
        bcb.useBLE = true;
        bcb.useSonic = true;
        LelinkSourceSDK.getInstance().startBrowse(bcb);
    }

    private void LelinkStartPlay(final String url, final int type, final boolean isLocalPath) {
        // Builds the cast request for DeviceManager's current device. Album, artist and director
        // metadata are added only for type 101. The caller in onConnect passes 102. The duration
        // comes from PushConfig for the same URL.
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        if (isLocalPath)
            info.setLocalPath(url);
        else {
            info.setUrl(url);
        }
        info.setType(type);
        info.setUrl(url);
        //非必需配置，非必需配置
        MediaAssetBean mediaAssetBean = new MediaAssetBean();
        mediaAssetBean.setName("测试资源");
        if (type == 101) {
            mediaAssetBean.setAlbum("专辑-xxx");
            mediaAssetBean.setAlbumArtURI("https://img2.baidu.com/it/u=2192265457,2884791613&fm=26&fmt=auto");
            mediaAssetBean.setActor("艺术家-xxx");
            mediaAssetBean.setDirector("创造者-xxx");
        }
        mediaAssetBean.setDuration(PushConfig.getInstance().getDuration(url));
        Logger.i(TAG, "startPlay duration:" + mediaAssetBean.getDuration());
        info.setMediaAsset(mediaAssetBean);
        //必需配置
        info.setLelinkServiceInfo(DeviceManager.getInstance().getCurrClingDevice());
        LelinkSourceSDK.getInstance().startPlayMedia(info);
        Logger.i(TAG, "startPlay startPlayMedia end:");
    }

    /**
     * Registered with DeviceManager in initSDK and removed in onDestroy. onConnect is the step
     * that actually starts casting: it stores the URL in PushConfig, makes mPushListener the only
     * player listener, then pushes the URL.
     */
    private final IUIUpdateListener mUIListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> infos) {
            updateBrowseAdapter(infos);
        }

        @Override
        public void onConnect(final LelinkServiceInfo info) {
            // The parameter named info shadows the field, so the page's VideoInfo is reached
            // through VideoInfoLookActivity.this.
            PushConfig.getInstance().setNetVideo(VideoInfoLookActivity.this.info.getUrl());
            CastManager.getInstance().clearPlayerListeners();
            CastManager.getInstance().addPlayerListener(mPushListener);
            LelinkStartPlay(VideoInfoLookActivity.this.info.getUrl(), 102, false);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info) {
        }

        @Override
        public void onBindSuccess() {
        }

        @Override
        public void onNetChanged() {
            refreshWifiName();
        }
    };

    public void refreshWifiName() {
    }

    private void updateBrowseAdapter(List<LelinkServiceInfo> infos) {
    }

    /**
     * Turns cast playback states into toasts. onError maps known extra codes to messages, -2
     * shares the message for 0, and any other code gets the generic message.
     */
    private final INewPlayerListener mPushListener = new INewPlayerListener() {
        @Override
        public void onStart(CastBean castBean) {
            Logger.i(TAG, "mPushListener onStart");
            BWNApplication.toast("投屏-开始播放");
        }

        @Override
        public void onLoading(CastBean castBean) {
            Logger.i(TAG, "mPushListener onLoading");
            BWNApplication.toast("投屏-开始加载");
        }

        @Override
        public void onPause(CastBean castBean) {
            Logger.i(TAG, "mPushListener onPause");
            BWNApplication.toast("投屏-暂停播放");
        }

        @Override
        public void onCompletion(CastBean castBean, int what) {
            Logger.i(TAG, "mPushListener onCompletion");
            BWNApplication.toast("投屏-播放完成");
        }

        @Override
        public void onStop(CastBean castBean) {
            Logger.i(TAG, "mPushListener onStop");
            BWNApplication.toast("投屏-播放停止");
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            String msg = null;
            switch (extra) {
                case -2:
                    // SDK认证失败
                case 0:
                    msg = "SDK认证失败";
                    break;
                case 211026:
                    msg = "请输入密码";
                    break;
                case 210004:
                    msg = "接收端不在线";
                    break;
                case 210011:
                    msg = "网络通讯异常";
                    break;

                default:
                    msg = "未知异常";
                    break;

            }
            if (TextUtils.isEmpty(msg)) {
                msg = "推送 onError " + what + "/" + extra;
            }
            Logger.i(TAG, "mPushListener onError:" + msg);
            BWNApplication.toast(msg);
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            Logger.i(TAG, "mPushListener onInfo:" + what + "/" + extra);
        }

        @Override
        public void onInfo(CastBean castBean, int what, String extra) {
            Logger.i(TAG, "mPushListener onInfo:" + what + "/" + extra);
            // For info code 16 the string extra is shown as the current playback rate. Other codes
            // are only logged.
            if (what == 16) {
                BWNApplication.toast("当前倍率是:" + extra);
            }
        }

        @Override
        public void onSeekComplete(CastBean castBean, int position) {

        }

        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {

        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {

        }
    };

    /**
     * FLAG 1 makes this page's own RefreshMine subscriber skip its reload. The try-see view
     * redraws its purchased state instead.
     */
    public void buySuccess() {
        EventBus.getDefault().post(new RefreshMine(1));
        MyToash.ToashSuccess(activity,LanguageUtil.getString(activity,R.string.activity_videoinfo_tryseetext_buysuccess));
        if (videoTryToSeeView != null)
            videoTryToSeeView.buySuccessRefarshUi();
    }

//    投屏end

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(IntoTouping intoTouping) {
        // Does nothing when no help link is configured. Otherwise the cast help page opens in
        // WebViewActivity with its title.
        if (TextUtils.isEmpty(HelpLink.getHelpLink(activity)))return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", HelpLink.getHelpLink(activity));
        intent.putExtra("title", LanguageUtil.getString(activity,R.string.activity_cast_screen_tips));
        startActivity(intent);
    }

    /**
     * Set from each RefarshVideoInfo event. updateCurrentData then leaves chapter_id out of one
     * /video/info request and clears the flag.
     */
    private boolean videoSourceSwitch = false;// 视频，线路切换，不传章节
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefarshVideoInfo refarshVideoInfo) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "refarshVideoInfo:" + refarshVideoInfo);
        videoSourceSwitch = refarshVideoInfo.isVideoSourceSwitch();
        if (refarshVideoInfo.baseVideo!=null&&refarshVideoInfo.videoSource==null|| videoSourceSwitch){
            isSwitchEpisodes = true;
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initFullScreenVideoAd on refresh!");
            initFullScreenVideoAd("YOUR_FULL_SCREEN_AD_CODE_ID", 1);
        }
        // 切换线路
        if (refarshVideoInfo.baseVideo!=null && refarshVideoInfo.videoSource !=null){
            videoTryToSeeView.setSwitchSource(true);
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "isSwitchSource:" + true);

        }
        saveHistroy(new SaveHistory() {
            @Override
            public void saveSuccess() {
                switchToDefaultView();
                onClickOption(refarshVideoInfo);
            }
        });
    }

    /**
     * Events for another video id are ignored. An episode pick changes only chapter_id and
     * reloads. A source pick copies source, video and chapter ids, reloads, and at once loads the
     * event's resource_url into the player and updates the source row, without waiting for the
     * reply.
     */
    private void onClickOption(RefarshVideoInfo refarshVideoInfo) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "refarshVideoInfo:" + refarshVideoInfo.toString());
        if (refarshVideoInfo != null) {
            BaseVideo video = refarshVideoInfo.baseVideo;
            if (video != null && video.video_id == baseVideo.video_id) {
                if (refarshVideoInfo.videoSource == null) {
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onClickOption start!");
                    http_flag = 0;
                    baseVideo.chapter_id = refarshVideoInfo.baseVideo.chapter_id;
                    initData();
                } else {
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onClickOption middle!");
                    http_flag = 0;
                    baseVideo.source_id = refarshVideoInfo.baseVideo.source_id;
                    baseVideo.video_id = refarshVideoInfo.baseVideo.video_id;
                    baseVideo.chapter_id = refarshVideoInfo.baseVideo.chapter_id;
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "baseVideo.source_id:" + baseVideo.source_id + ",baseVideo.video_id:" + baseVideo.video_id + ",baseVideo.chapter_id:" + baseVideo.chapter_id);
                    initData();
                    videoTryToSeeView.cancleCountDownTimer();
                    baseVideo.source_id = refarshVideoInfo.baseVideo.source_id;
                    baseVideo.resource_url = refarshVideoInfo.baseVideo.resource_url;
                    jzVideo.setUp(baseVideo.resource_url, info.getVideo_name(), jzVideo.ScreenFullscreen ? Jzvd.SCREEN_FULLSCREEN : Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
                    Glide.with(activity).load(refarshVideoInfo.videoSource.getIcon()).into(itemVideoinfoInformationSourceIcon);
                    itemVideoinfoInformationSourceName.setText(refarshVideoInfo.videoSource.getName());
                    videoTryToSeeView.initUI(videoInfoBeen, false);
                }
                ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
            }
        }
    }

    /**
     * Continuation run after saveHistroy finishes, whether the save succeeded, failed, or was
     * skipped because the user is logged out.
     */
    interface SaveHistory{
        void saveSuccess();
    }
    /**
     * Needs both baseVideo and videoChapter, and returns without calling the callback when either
     * is null. current_time is in milliseconds and watch_time in seconds, so 125400 is sent as
     * 125.
     */
    final void saveHistroy( SaveHistory saveHistory) {
        // /user/add-watch-log
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "saveHistroy,activity:" + activity);
        if (baseVideo == null || videoChapter == null) return;
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("video_id", baseVideo.video_id);
        if (baseVideo.source_id != 0)
            readerParams.putExtraParams("source_id", baseVideo.source_id);
        // With a chapter id set, the chapter row is stored locally too. Download fields are first
        // copied from the stored row, so that saving the position does not wipe download progress.
        if (baseVideo.chapter_id != 0) {
            readerParams.putExtraParams("chapter_id", videoChapter.chapter_id);
            videoChapter.seekToInAdvance = jzVideo.current_time / 1000;
            List<VideoChapter> videoChapters = ObjectBoxUtils.getVideoChapterMovie(videoChapter.video_id, videoChapter.chapter_id);
            if (videoChapters != null && videoChapters.size() >= 1) {
                videoChapter.video_id = video_id;
                videoChapter.downStatus = videoChapters.get(0).downStatus;
                videoChapter.resource_local = videoChapters.get(0).resource_local;
                videoChapter.down_progress = videoChapters.get(0).down_progress;
                videoChapter.down_total = videoChapters.get(0).down_total;
                videoChapter.mTaskId = videoChapters.get(0).mTaskId;
            }
            ObjectBoxUtils.addData(videoChapter, VideoChapter.class);
        }
        videoChapter.seekToInAdvance = jzVideo.current_time / 1000;
        readerParams.putExtraParams("watch_time", videoChapter.seekToInAdvance);
        // When logged out, the callback runs at once without a request. When logged in, it runs
        // once the reply comes, so a failed save does not stop the switch that waits on it.
        if (UserUtils.isLogin(activity)) {
            HttpUtils.getInstance(activity).sendRequestRequestParams("/user/add-watch-log", readerParams.generateParamsJson(), true, new HttpUtils.ResponseListener() {
                @Override
                public void onErrorResponse(String ex) {
                    if (saveHistory!= null)
                        saveHistory.saveSuccess();
                }

                @Override
                public void onResponse(String json) {
                    if (saveHistory!= null)
                        saveHistory.saveSuccess();
                }
            });
        }else {
            if (saveHistory!= null)
                saveHistory.saveSuccess();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            jzVideo.backPress2();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (info == null || TextUtils.isEmpty(info.getUrl()))
            return;
        onPause = true;
        if (!isFinish){
            // When state is not STATE_PAUSE, playback is paused here and IsPauseOut is false. When it is,
            // IsPauseOut is true, and onRestart will not resume playback.
            if (jzVideo.state != Jzvd.STATE_PAUSE){
                IsPauseOut = false;
                Jzvd.goOnPlayOnPause();
            } else {
                IsPauseOut = true;
            }
            if (videoTryToSeeView != null && videoTryToSeeView.IsAdIng && videoTryToSeeView.countDownTimer!= null)
                videoTryToSeeView.countDownTimer.onPause();
        }
        MyToash.Log("http1","null");
        saveHistroy(null);
    }

    @Override
    protected void onResume() {
        // MyJzvd.IS_VIDEOINFO_PLAYING is cleared again in onDestroy. onPause is handed to the
        // try-see view on every play or pause state change.
        super.onResume();
        MyJzvd.IS_VIDEOINFO_PLAYING = true;
        onPause = false;
    }
    private boolean onPause;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (info == null || TextUtils.isEmpty(info.getUrl()))
            return;
        if (videoTryToSeeView.IsAdIng) {
            MyJzvd.IS_local = false;
            if (videoTryToSeeView!= null && videoTryToSeeView.countDownTimer!= null)
                videoTryToSeeView.countDownTimer.onResume();

        } else if (!videoTryToSeeView.tryToSeeTime) {
            if (!MyJzvd.IS_local) {
                if (!IsPauseOut)
                    Jzvd.goOnPlayOnResume();
            } else {
                MyJzvd.IS_local = false;
                if (!IsPauseOut) {
                    jzVideo.seekToInAdvance = videoChapter.seekToInAdvance * 1000;
                    jzVideo.setUp(info.getUrl(), info.getVideo_name() + "   " +info.chapter_title, jzVideo.ScreenFullscreen ? Jzvd.SCREEN_FULLSCREEN : Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onRestart---->startVideo!");
                    jzVideo.startVideo();
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshVideoInfo refarshVideoInfo) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "refresh comment!");
        info.total_comment++;
        initComment(false, null, refarshVideoInfo.comment);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshTencentAdPlayFinished mRefreshTencentAdPlayFinished) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "refresh RefreshTencentAdPlayFinished!");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == 300 && resultCode == 30) {
            String video_name = info.video_name;
            long video_id = info.video_id;
        } else if (requestCode == 1000 && resultCode == 0) {
            finish();
        }
    }
    public void setIS_Fav(boolean is_Fav) {
        // Switches both the icon and the label between the favourite and not-favourite states.
        itemVideoinfoButtomAdd.setImageResource(is_Fav ? R.mipmap.ic_shoucang_yes : R.mipmap.ic_shoucang);
        item_videoinfo_buttom_add_t.setText(is_Fav ? LanguageUtil.getString(activity, R.string.fragment_favorite_yes) : LanguageUtil.getString(activity,R.string.fragment_favorite));
    }
    /**
     * Each menu choice sets both Jzvd's static display type and the Aliyun player's scale mode,
     * for fill with aspect, stretch to fill, or fit.
     */
    public void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.scale_aspect_fill:
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "SCALE_ASPECT_FILL start!");
                        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
                        jzVideo.mediaInterface.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        break;
                    case R.id.scale_to_fill:
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "SCALE_TO_FILL start!");
                        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
                        jzVideo.mediaInterface.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                        break;
                    case R.id.scale_aspect_fit:
                        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "SCALE_ASPECT_FIT start!");
                        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL);
                        jzVideo.mediaInterface.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    public void stopLoadingDisplay() {
        // Counterpart of playVideo's loading state: hides the loader and shows the player again.
        loadingDisplay.setVisibility(View.GONE);
        loadingDisplay.hideDisplayLoading();
        jzVideo.setVisibility(View.VISIBLE);
    }
    /**
     * Player callbacks into this page. Play, pause, progress and UI visibility go to the try-see
     * view, the menu buttons open dialogs, and fullscreen changes resize the page.
     */
    JzvdStdSetInterface jzvdSetInterface = new JzvdStdSetInterface() {
        @Override
        public void onStatePlaying() {
            if (videoTryToSeeView!= null)
                videoTryToSeeView.onStatePlaying(true, onPause);
        }

        @Override
        public void onStatePause() {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onStatePause start!");
            if (videoTryToSeeView!= null)
                videoTryToSeeView.onStatePlaying(false, onPause);
        }

        @Override
        public void onStateAutoComplete() {
            // 连播
            if (baseVideo.next_chapter != 0) {
                http_flag = 0;
                baseVideo.chapter_id = baseVideo.next_chapter;
                isSwitchEpisodes = true;
                switchToDefaultView();
                initData();
            }
        }

        @Override
        public void onStatePreparingPlaying() {

        }

        @Override
        public void set() {
            // In fullscreen the menu is VideoInfoMenuDialog in mode 0. Otherwise
            // BaseMenuInfoDialog is used. changeOption and changeSource below open the same dialog
            // in modes 1 and 2.
            if (jzVideo.ScreenFullscreen) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "ScreenFullscreen VideoInfoMenuDialog---->start!");
                new VideoInfoMenuDialog(VideoInfoLookActivity.this, jzVideo, baseVideo, videoInfoBeen, 0, info.video_name).show();
            } else {
                new BaseMenuInfoDialog(VideoInfoLookActivity.this, jzVideo, baseVideo, videoInfoBeen, 0, info.video_name).show();
            }
        }

        @Override
        public void changeOption() {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "changeOption VideoInfoMenuDialog--->start!");
            new VideoInfoMenuDialog(VideoInfoLookActivity.this, jzVideo, baseVideo, videoInfoBeen, 1, info.video_name).show();
        }

        @Override
        public void changeSource() {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "changeSource VideoInfoMenuDialog---->start!");
            new VideoInfoMenuDialog(VideoInfoLookActivity.this, jzVideo, baseVideo, videoInfoBeen, 2, info.video_name).show();
        }

        @Override
        public void jzvdUiINVISIBLE(boolean invisible) {
            if (videoTryToSeeView!= null)
            videoTryToSeeView.jzvdUiINVISIBLE(invisible);
        }

        @Override
        public void progrssTime(long proccessTime) {
            // The progress time is narrowed to int for the try-see view, which checks try-see
            // limits against it.
            if (videoTryToSeeView != null)
                videoTryToSeeView.setCurrentTime((int) proccessTime);
        }

        @Override
        public void setScreenFullscreen(boolean isTrue) {
            if (videoTryToSeeView != null) {
                if (isTrue) {// 全屏
                    ViewGroup.LayoutParams layoutParams = activity_videoinfo_layout.getLayoutParams();
                    layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenHeight() - ImageUtil.dp2px(activity, 80);
                    layoutParams.height = ScreenSizeUtils.getInstance(activity).getScreenWidth();
                    activity_videoinfo_layout.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams jzVideoLayoutParams = jzVideo.getLayoutParams();
                    jzVideoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    jzVideoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    jzVideo.setLayoutParams(jzVideoLayoutParams);
                } else {// 正常
                    ViewGroup.LayoutParams layoutParams = activity_videoinfo_layout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    activity_videoinfo_layout.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams jzVideoLayoutParams = jzVideo.getLayoutParams();
                    jzVideoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    jzVideoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    jzVideo.setLayoutParams(jzVideoLayoutParams);
                }
                videoTryToSeeView.chengUi(isTrue);
                Input.getInstance().hindInput(itemVideoinfoButtomEdit, getApplicationContext());
            }
        }

    };
    /**
     * Kept so that a long-press in the guess-like dialog can dismiss the dialog that was opened.
     */
    private VideoInfoButtomDialog videoInfoButtomDialog = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine mRefreshMine) {
        if (mRefreshMine.FLAG != 1) {
            http_flag = 3;
            initData();
        }
    }
    @Override
    public void initData() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initData!");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BWNApplication applicationContext = BWNApplication.applicationContext;
                boolean showInterstitial = applicationContext.isShowAdvertising && applicationContext.isFirstShow && applicationContext.showAdvertise[3];
                if (showInterstitial) {
                    applicationContext.isFirstShow = false;
                    ScreenSizeUtils screenSizeUtils = ScreenSizeUtils.getInstance(VideoInfoLookActivity.this);
                    int screenWidthDP = screenSizeUtils.getScreenWidthDP();
                    int screenHeightDP = screenSizeUtils.getScreenHeightDP();
                    int screenWidth = screenSizeUtils.getScreenWidth();
                    int screenHeight = screenSizeUtils.getScreenHeight();
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "screenWidth:" + screenWidth + ",screenHeight:" + screenHeight + ",width:" + (int) (screenWidth * 1.0 / 4) + ",height:" + (int) (screenHeight * 1.0 / 4));
                    loadInterestitialAd("YOUR_INTERACTION_AD_CODE_ID", 640, 320);
                }
            }
        }, 500);
        updateCurrentData();
    }

    /**
     * Loads another video by id alone. The reply goes to VideoInfoHistoryListener, not to this
     * page's responseListener.
     */
    public void initData(BaseVideo video) {
        http_flag = 0;
        readerParams = new ReaderParams(activity);
        httpUrl = "/video/info";
        readerParams.putExtraParams("video_id", video.video_id);
        HttpUtils.getInstance(activity).sendRequestRequestParams(httpUrl, readerParams.generateParamsJson(), true, new VideoInfoHistoryListener(this, video));
    }

    /**
     * Asks for up to two interaction ads and keeps only the first. The ad is shown from
     * onRenderSuccess, after render() has finished.
     */
    private void loadInterestitialAd(String mCodeId, int expressViewWidth, int expressViewHeight) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "loadInterestitialAd--->start:" + mCodeId + ",expressViewWidth:" + expressViewWidth + ",expressViewHeight:" + expressViewHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(280, 0)
                .setImageAcceptedSize(expressViewWidth, expressViewHeight)
                .setNativeAdType(2)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.getTTAdNative(activity);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(VideoInfoLookActivity.this, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onNativeExpressAdLoad--->start:" + ads.size());
                if (ads == null || ads.size() == 0) {
                    return;
                }
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onNativeExpressAdLoad--->middle!");
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });

    }
    /**
     * Clicks and shows are reported to AdvertisingManager as slot 7, with the click's screen
     * point. The download listener is added only for interaction type 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onAdDismiss() {
                TToast.show(VideoInfoLookActivity.this, "广告关闭");
            }

            @Override
            public void onAdClicked(View view, int type) {
                int[] desLocation = new int[2];
                view.getLocationOnScreen(desLocation);
                long[] desPoint = {desLocation[0], desLocation[1]};
                AdvertisingManager.getInstance().sendClickedInfo(desPoint, 7, VideoInfoLookActivity.this);
                TToast.show(VideoInfoLookActivity.this, "广告被点击");

            }

            @Override
            public void onAdShow(View view, int type) {
                AdvertisingManager.getInstance().sendbrowseInfo(7, VideoInfoLookActivity.this);
                TToast.show(VideoInfoLookActivity.this, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                int originWidth = view.getWidth();
                int originHeight = view.getHeight();
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "render fail:" + msg + ",code:" + code + ",width:" + originWidth + ",height:" + originHeight);
                TToast.show(VideoInfoLookActivity.this, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ViewGroup parent = (ViewGroup) view.getParent();
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "viewParent:" + parent);
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onRenderSuccess:" + width + ",height:" + height + ",viewWidth:" + view.getWidth() + ",viewHeight:" + view.getHeight());
                TToast.show(VideoInfoLookActivity.this, "渲染成功");
                mTTAd.showInteractionExpressAd(VideoInfoLookActivity.this);
            }
        });

        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            // Per-ad flag so the "downloading" toast appears once, not on every progress callback.
            boolean downloadActiveShown = false;

            @Override
            public void onIdle() {
                TToast.show(VideoInfoLookActivity.this, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActiveShown) {
                    downloadActiveShown = true;
                    TToast.show(VideoInfoLookActivity.this, "下载中，点击暂停", Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(VideoInfoLookActivity.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(VideoInfoLookActivity.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(VideoInfoLookActivity.this, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(VideoInfoLookActivity.this, "点击安装", Toast.LENGTH_LONG);
            }
        });
    }
    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    /**
     * bindSdk comes last in the chain, after every listener and the init info are set. The
     * receiver is given mUIListener and watches hotspot and connectivity changes. onDestroy
     * unregisters it and unbinds the SDK.
     */
    private void initSDK() {
        DeviceManager manager = DeviceManager.getInstance();
        manager.addUIListener(mUIListener);
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        //绑定sdk回调
        sdk.setBindSdkListener(manager.getBindListener()).
                //绑定浏览回调
                        setBrowseResultListener(manager.getBrowseListener()).
                //绑定连接回调
                        setConnectListener(manager.getConnectListener()).
                //绑定播放回调
                        setNewPlayListener(CastManager.getInstance().getPlayerListener()).
                //初始化sdk参数
                        setSdkInitInfo(getApplicationContext(), PushConfig.letou_app_id, PushConfig.letou_app_secret).
                //开启sdk
                        bindSdk();
        mNetworkReceiver = new NetworkReceiver();
        mNetworkReceiver.setUIListener(mUIListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetworkReceiver, filter);
    }

    @Override
    public void onErrorUrl() {
        if (jzVideo.video_loading_error_layout != null)
            jzVideo.video_loading_error_layout.setVisibility(View.VISIBLE);
        LoginUtils.setRequestCode(300);
        if (info!= null) {
            String[] strings;
            List<VideoSource> source = info.source;
            if (source!= null && !source.isEmpty()){
                strings = new String[]{"切换源","重试","报错反馈"};
            } else {
                strings = new String[]{"重试","报错反馈"};
            }
            new BottomMenuDialog().showBottomMenuDialog(activity, strings, new SCOnItemClickListener() {
                @Override
                public void OnItemClickListener(int position, int index, Object o) {
                    if (info.source!= null && !info.source.isEmpty()){
                        if (index == 0){
                            if (info.source!= null && !info.source.isEmpty()){
                                new VideoInfoButtomDialog(activity, baseVideo, videoInfoBeen, 3, LanguageUtil.getString(activity,R.string.activity_videoinfo_exchangesource)).show();
                            }
                        } else if (index ==1){
                            MyJzvd.IS_local = false;
                            if (!IsPauseOut) {
                                jzVideo.seekToInAdvance = 0;
                                jzVideo.setUp(info.getUrl(), info.getVideo_name() + "   " + info.chapter_title, jzVideo.ScreenFullscreen ? Jzvd.SCREEN_FULLSCREEN : Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
                                jzVideo.startVideo();
                            }
                        } else if (index ==2){
                            if (LoginUtils.goToLogin(VideoInfoLookActivity.this)) {
                                Intent intent = new Intent(VideoInfoLookActivity.this, FeedBakcPostActivity.class);
                                intent.putExtra("video_name", info.video_name);
                                intent.putExtra("video_id", info.video_id);
                                intent.putExtra("video_chapter", info.chapter_title);
                                startActivity(intent);
                            }
                        }
                    }else {
                        if (index ==0){
                            MyJzvd.IS_local = false;
                            if (!IsPauseOut) {
                                jzVideo.seekToInAdvance = 0;
                                jzVideo.setUp(info.getUrl(), info.getVideo_name() + "   " + info.chapter_title, jzVideo.ScreenFullscreen ? Jzvd.SCREEN_FULLSCREEN : Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
                                jzVideo.startVideo();
                            }
                        }else if (index ==1){
                            if (LoginUtils.goToLogin(VideoInfoLookActivity.this)){
                            Intent intent = new Intent(VideoInfoLookActivity.this, FeedBakcPostActivity.class);
                            intent.putExtra("video_name", info.video_name);
                            intent.putExtra("video_id", info.video_id);
                            intent.putExtra("video_chapter", info.chapter_title);
                            startActivity(intent);
                            }
                        }
                    }
                }

                @Override
                public void OnItemLongClickListener(int position, int index, Object o) {

                }
            });
        }

    }

}
