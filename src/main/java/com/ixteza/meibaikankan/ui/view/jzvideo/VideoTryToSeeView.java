/*
 * Drives the overlay layer on top of the video player, one episode at a time. initUI resets the
 * state and builds a countdown for the first advert, and that countdown's finish calls playVideo
 * to start the player. While the player reports progress through setCurrentTime, a trial episode
 * is paused once its allowed seconds pass, and the buy-VIP panel is shown. buySuccessRefarshUi, or
 * a refresh through initUI, lifts that pause again. Every change to the ad or trial panel ends in
 * updateBackLayout, so the back button matches what is covered.
 */
package com.ixteza.meibaikankan.ui.view.jzvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.model.BaseAd;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.activity.VipRechargeActivity;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import cn.jzvd.Jzvd;

/**
 * 播放器上的试看 / 广告层 (item_videotrytosee): 片头广告倒计时 (服务器 advert 第一条的 time 秒),
 * 试看 (purchase_info.probation == 1: 播到 try_time 秒暂停, 提示开通 VIP), 弹幕。
 */
public class VideoTryToSeeView {
    private static final String TAG = "VideoTryToSeeView";

    /**
     * Replaced on each new episode by initUI, and built there but not started in this class.
     */
    public MyCountDownTimer countDownTimer;
    /**
     * True from the first countdown tick until the countdown finishes, is cancelled, or playVideo
     * runs.
     */
    public boolean IsAdIng;
    /** 试看时间已到 (此时不续播) */
    public boolean tryToSeeTime;

    private final VideoInfoLookActivity activity;
    private final MyJzvdStd jzVideo;
    private VideoInfoBeen videoInfoBeen;
    private final View adLayout, trySeeLayout, backLayout;
    private final ImageView adImage;
    private final TextView adTime, tipsView;
    private final FrameLayout danmuLayout;
    /** 正在切换线路: 新线路从切换时的位置接着播 */
    private boolean switchSource;
    /**
     * Player position captured by setSwitchSource(true), and 0 when no switch is pending.
     */
    private long switchSourcePosition;
    /**
     * Row, from 0 to 3, for the next danmaku message; it cycles so that messages stack in four
     * lines.
     */
    private int danmuRow;

    public VideoTryToSeeView(VideoInfoLookActivity activity, MyJzvdStd jzVideo, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, FrameLayout frameLayout) {
        this.activity = activity;
        this.jzVideo = jzVideo;
        adLayout = frameLayout.findViewById(R.id.item_videotrytosee_ad_layout);
        adImage = frameLayout.findViewById(R.id.item_videotrytosee_ad_img);
        adTime = frameLayout.findViewById(R.id.item_videotrytosee_ad_time);
        tipsView = frameLayout.findViewById(R.id.item_videotrytosee_tips);
        trySeeLayout = frameLayout.findViewById(R.id.item_videotrytosee_trysee_layout);
        backLayout = frameLayout.findViewById(R.id.item_videotrytosee_trysee_back_layout);
        danmuLayout = frameLayout.findViewById(R.id.item_videotrytosee_danmu_layout);
        // Shared by the trial-end and ad-panel VIP buttons; it sets request code 300 first and
        // opens the recharge screen only when LoginUtils.goToLogin returns true.
        View.OnClickListener buyVip = v -> {
            LoginUtils.setRequestCode(300);
            if (LoginUtils.goToLogin(activity)) activity.startActivity(new Intent(activity, VipRechargeActivity.class));
        };
        frameLayout.findViewById(R.id.item_videotrytosee_trysee_buy).setOnClickListener(buyVip);
        frameLayout.findViewById(R.id.item_videotrytosee_ad_vip).setOnClickListener(buyVip);
        // Runs the full per-episode reset, not the refresh path.
        initUI(videoInfoBeen, false);
    }

    /** refresh = false: 新的一集 (重置试看和广告倒计时); true: 只是刷新, 不再受试看限制时恢复播放 */
    public void initUI(VideoInfoBeen videoInfoBeen, boolean refresh) {
        this.videoInfoBeen = videoInfoBeen;
        if (refresh) {
            // For example, a trial episode paused at its limit is refreshed after purchase with
            // probation no longer 1, so the panel is hidden and playback resumes.
            if (tryToSeeTime && !isTrySee()) buySuccessRefarshUi();
            return;
        }
        // Cancels the previous episode's countdown before replacing it; otherwise its onFinish
        // could still start playback.
        cancleCountDownTimer();
        tryToSeeTime = false;
        trySeeLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        countDownTimer = new MyCountDownTimer(getAdTime(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                IsAdIng = true;
                adTime.setText(String.format(LanguageUtil.getString(activity, R.string.video_trysee_ad_time), millisUntilFinished));
            }

            @Override
            public void onFinish() {
                IsAdIng = false;
                // 没有广告时 start() 里就结束: 下一轮再播, 等详情页做完 start() 之后的设置 (isEnableClick)
                jzVideo.post(() -> playVideo());
            }
        };
        tipsView.setVisibility(isTrySee() ? View.VISIBLE : View.GONE);
        tipsView.setText(isTrySee() ? String.format(LanguageUtil.getString(activity, R.string.video_trysee_tips), videoInfoBeen.purchase_info.try_time) : "");
        // A trial episode with no URL has nothing to play, so the end panel shows straight away.
        if (isTrySee() && TextUtils.isEmpty(videoInfoBeen.info.getUrl())) showTrySeeEnd();
        updateBackLayout();
    }

    private boolean isTrySee() {
        return videoInfoBeen != null && videoInfoBeen.purchase_info != null && videoInfoBeen.purchase_info.probation == 1;
    }

    private BaseAd getAd() {
        return videoInfoBeen == null || videoInfoBeen.advert == null || videoInfoBeen.advert.isEmpty() ? null : videoInfoBeen.advert.get(0);
    }

    private long getAdTime() {
        // 0 means no ad wait: there is no advert, the user is a VIP, or a negative time is clamped
        // by Math.max.
        return getAd() == null || BWNApplication.applicationContext.isVip ? 0 : Math.max(0, getAd().time);
    }

    public void cancleCountDownTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        IsAdIng = false;
    }

    public void playVideo() {
        IsAdIng = false;
        hideImageAdTips();
        jzVideo.isEnableClick = true;
        activity.stopLoadingDisplay();
        // Once the trial limit is hit, starting again would only play past it, so the end panel is
        // shown instead and any pending source switch stays for later.
        if (tryToSeeTime) {
            showTrySeeEnd();
            return;
        }
        // The new source starts at the saved position, and the flag is cleared so later plays
        // start normally.
        if (switchSource) {
            switchSource = false;
            jzVideo.seekToInAdvance = switchSourcePosition;
        }
        jzVideo.startVideo();
    }

    public void updateAdPicture() {
        if (getAd() != null && !TextUtils.isEmpty(getAd().ad_image)) MyGlide.GlideVideoImage(activity, getAd().ad_image, adImage);
    }

    public void showVideoTips() {
        // Nothing is shown when getAdTime is 0, so this panel never appears for VIP users or for
        // episodes without an advert.
        if (getAdTime() <= 0) return;
        adTime.setText(String.format(LanguageUtil.getString(activity, R.string.video_trysee_ad_time), getAdTime()));
        adLayout.setVisibility(View.VISIBLE);
        updateBackLayout();
    }

    public void hideImageAdTips() {
        adLayout.setVisibility(View.GONE);
        updateBackLayout();
    }

    public void setSwitchSource(boolean switchSource) {
        this.switchSource = switchSource;
        switchSourcePosition = switchSource ? jzVideo.current_time : 0;
    }

    public void buySuccessRefarshUi() {
        tryToSeeTime = false;
        trySeeLayout.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        updateBackLayout();
        // Only a paused player that has a media interface is resumed; other states are left to the
        // player.
        if (jzVideo.state == Jzvd.STATE_PAUSE && jzVideo.mediaInterface != null) {
            jzVideo.mediaInterface.start();
            jzVideo.onStatePlaying();
        }
    }

    /** 开始播放时: 试看已结束或页面已在后台就立即暂停 */
    public void onStatePlaying(boolean playing, boolean onPause) {
        if (!playing) return;
        hideImageAdTips();
        if (tryToSeeTime) showTrySeeEnd();
        // Covers playback that begins after the trial limit or while the page is in the
        // background.
        if (tryToSeeTime || onPause) pausePlayer();
    }

    public void jzvdUiINVISIBLE(boolean invisible) {
        // The trial hint follows the player's controls only while the trial is still running;
        // after the limit the end panel takes its place.
        if (isTrySee() && !tryToSeeTime) tipsView.setVisibility(invisible ? View.GONE : View.VISIBLE);
    }

    /** 播放进度 (毫秒) */
    public void setCurrentTime(int currentTime) {
        // try_time is in seconds and currentTime is in milliseconds, so with try_time 30 the cut
        // happens at the first report of 30000 or more. It happens only once, because tryToSeeTime
        // then short-circuits this check.
        if (!isTrySee() || tryToSeeTime || currentTime < videoInfoBeen.purchase_info.try_time * 1000L) return;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "try to see end:" + currentTime);
        tryToSeeTime = true;
        pausePlayer();
        showTrySeeEnd();
    }

    public void chengUi(boolean fullscreen) {
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fullscreen ? 16 : 14);
        updateBackLayout();
    }

    public void sendDanMuMessage(String message) {
        // Blank or whitespace-only messages are dropped.
        if (TextUtils.isEmpty(message) || message.trim().isEmpty()) return;
        final TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Rows sit at 10, 38, 66 and 94 dp from the top for danmuRow 0 to 3.
        params.topMargin = ImageUtil.dp2px(activity, 10 + 28 * danmuRow);
        danmuRow = (danmuRow + 1) % 4;
        danmuLayout.addView(textView, params);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The text slides from one screen width right of its place to one width left over 8 s, for
        // example from +1080 px to -1080 px on a 1080 px wide screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", width, -width).setDuration(8000L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the view when the animation ends, so the layout does not keep growing
                // with each message.
                danmuLayout.removeView(textView);
            }
        });
        animator.start();
    }

    private void pausePlayer() {
        // Pausing only from STATE_PLAYING leaves a stopped or preparing player untouched.
        if (jzVideo.state == Jzvd.STATE_PLAYING && jzVideo.mediaInterface != null) {
            jzVideo.mediaInterface.pause();
            jzVideo.onStatePause();
        }
    }

    private void showTrySeeEnd() {
        tipsView.setVisibility(View.GONE);
        trySeeLayout.setVisibility(View.VISIBLE);
        updateBackLayout();
    }

    /** 广告或试看结束盖住播放器 (播放器自己的返回键点不到) 时显示返回 */
    private void updateBackLayout() {
        boolean covered = adLayout.getVisibility() == View.VISIBLE || trySeeLayout.getVisibility() == View.VISIBLE;
        backLayout.setVisibility(covered ? View.VISIBLE : View.GONE);
    }
}
