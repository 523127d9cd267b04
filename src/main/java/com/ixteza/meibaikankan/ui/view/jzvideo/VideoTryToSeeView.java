package com.ixteza.meibaikankan.ui.view.jzvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.model.BaseAd;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.model.VideoInfoPurchaseinfo;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.activity.VipRechargeActivity;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.List;

import cn.jzvd.Jzvd;

/**
 * 播放器上的试看 / 广告层 (布局 item_videotrytosee, 在 MyJzvdStd 里面):
 * 片头广告倒计时 (时长 = 服务器 advert 第一条的 time 秒, 没有广告时直接播放),
 * 试看 (purchase_info.probation == 1: 播到 try_time 秒暂停, 提示开通 VIP), 弹幕, 全屏时的界面调整。
 */
public class VideoTryToSeeView {
    private static final String TAG = "VideoTryToSeeView";
    private static final long DANMU_DURATION = 8000L;
    private static final int DANMU_ROWS = 4;

    /** 片头广告倒计时, 详情页在 playNormal 里 start(), onPause/onRestart 里暂停/继续 */
    public MyCountDownTimer countDownTimer;
    /** 广告倒计时进行中 */
    public boolean IsAdIng;
    /** 试看时间已到 (此时不续播) */
    public boolean tryToSeeTime;

    private final VideoInfoLookActivity activity;
    private final MyJzvdStd jzVideo;
    private VideoInfoBeen videoInfoBeen;
    private final View adLayout;
    private final ImageView adImage;
    private final TextView adTime;
    private final TextView tipsView;
    private final View trySeeLayout;
    private final View backLayout;
    private final FrameLayout danmuLayout;
    /** 正在切换线路: 新线路从切换时的位置接着播 */
    private boolean switchSource;
    private long switchSourcePosition;
    private int danmuRow;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        View.OnClickListener buyVip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVip();
            }
        };
        frameLayout.findViewById(R.id.item_videotrytosee_trysee_buy).setOnClickListener(buyVip);
        frameLayout.findViewById(R.id.item_videotrytosee_ad_vip).setOnClickListener(buyVip);
        initUI(videoInfoBeen, false);
    }

    /**
     * 新的详情数据。refresh = false: 新的一集 (重置试看和广告倒计时); true: 只是刷新
     * (例如开通 VIP 回来), 不再受试看限制时恢复播放。
     */
    public void initUI(VideoInfoBeen videoInfoBeen, boolean refresh) {
        this.videoInfoBeen = videoInfoBeen;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initUI refresh:" + refresh + ",isTrySee:" + isTrySee() + ",tryTime:" + getTryTime());
        if (refresh) {
            if (tryToSeeTime && !isTrySee()) {
                buySuccessRefarshUi();
            }
            return;
        }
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
                // 没有广告时 start() 里就直接结束: 放到下一轮再播放, 让详情页先做完 start() 之后的设置
                // (它会把 isEnableClick 置为 false, playVideo 再打开)
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        playVideo();
                    }
                });
            }
        };
        if (isTrySee()) {
            tipsView.setText(String.format(LanguageUtil.getString(activity, R.string.video_trysee_tips), getTryTime()));
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        if (videoInfoBeen != null && videoInfoBeen.info != null && TextUtils.isEmpty(videoInfoBeen.info.getUrl()) && isTrySee()) {
            // 没有可播放地址: 只能开通 VIP
            showTrySeeEnd();
        }
        updateBackLayout();
    }

    /** 试看: 服务器说这一集还没买 */
    private boolean isTrySee() {
        VideoInfoPurchaseinfo purchaseInfo = videoInfoBeen == null ? null : videoInfoBeen.purchase_info;
        return purchaseInfo != null && purchaseInfo.probation == 1;
    }

    /** 试看时长, 秒 */
    private int getTryTime() {
        VideoInfoPurchaseinfo purchaseInfo = videoInfoBeen == null ? null : videoInfoBeen.purchase_info;
        return purchaseInfo == null ? 0 : purchaseInfo.try_time;
    }

    private BaseAd getAd() {
        if (videoInfoBeen == null) return null;
        List<BaseAd> advert = videoInfoBeen.advert;
        return advert == null || advert.isEmpty() ? null : advert.get(0);
    }

    /** 片头广告秒数; VIP 或没有广告为 0 */
    private long getAdTime() {
        BaseAd ad = getAd();
        if (ad == null || BWNApplication.applicationContext.isVip) return 0;
        return Math.max(0, ad.time);
    }

    public void cancleCountDownTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        IsAdIng = false;
    }

    /** 广告结束 (或不需要广告) 后开始播放 */
    public void playVideo() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "playVideo,tryToSeeTime:" + tryToSeeTime + ",switchSource:" + switchSource);
        IsAdIng = false;
        hideImageAdTips();
        jzVideo.isEnableClick = true;
        activity.stopLoadingDisplay();
        if (tryToSeeTime) {
            showTrySeeEnd();
            return;
        }
        if (switchSource) {
            switchSource = false;
            jzVideo.seekToInAdvance = switchSourcePosition;
        }
        jzVideo.startVideo();
    }

    /** 片头广告图 */
    public void updateAdPicture() {
        BaseAd ad = getAd();
        if (ad != null && !TextUtils.isEmpty(ad.ad_image)) {
            MyGlide.GlideVideoImage(activity, ad.ad_image, adImage);
        } else {
            adImage.setImageDrawable(null);
        }
    }

    /** 显示广告层和倒计时 */
    public void showVideoTips() {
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

    /** 开通 VIP / 购买成功: 解除试看限制并接着播放 */
    public void buySuccessRefarshUi() {
        tryToSeeTime = false;
        trySeeLayout.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        updateBackLayout();
        if (jzVideo.state == Jzvd.STATE_PAUSE && jzVideo.mediaInterface != null) {
            jzVideo.mediaInterface.start();
            jzVideo.onStatePlaying();
        }
    }

    /**
     * 播放器开始 / 暂停播放。playing 且页面已在后台 (onPause) 或试看已结束时立即暂停。
     */
    public void onStatePlaying(boolean playing, boolean onPause) {
        if (!playing) return;
        hideImageAdTips();
        if (tryToSeeTime) {
            pausePlayer();
            showTrySeeEnd();
        } else if (onPause) {
            pausePlayer();
        }
    }

    /** 播放器控制栏隐藏 (true) / 显示 (false) */
    public void jzvdUiINVISIBLE(boolean invisible) {
        if (tipsView.getText().length() > 0 && isTrySee() && !tryToSeeTime) {
            tipsView.setVisibility(invisible ? View.GONE : View.VISIBLE);
        }
    }

    /** 播放进度 (毫秒): 试看时到了 try_time 就暂停 */
    public void setCurrentTime(int currentTime) {
        if (!isTrySee() || tryToSeeTime) return;
        if (currentTime >= getTryTime() * 1000L) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "try to see end:" + currentTime);
            tryToSeeTime = true;
            pausePlayer();
            showTrySeeEnd();
        }
    }

    /** 全屏 / 竖屏 */
    public void chengUi(boolean fullscreen) {
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fullscreen ? 14 : 12);
        updateBackLayout();
    }

    /** 弹幕: 文字从右向左飘过画面 */
    public void sendDanMuMessage(String message) {
        if (TextUtils.isEmpty(message) || message.trim().isEmpty()) return;
        final TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setSingleLine(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ImageUtil.dp2px(activity, 10 + 28 * danmuRow);
        danmuRow = (danmuRow + 1) % DANMU_ROWS;
        danmuLayout.addView(textView, params);
        int width = danmuLayout.getWidth() > 0 ? danmuLayout.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", width, -width);
        animator.setDuration(DANMU_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                danmuLayout.removeView(textView);
            }
        });
        animator.start();
    }

    private void pausePlayer() {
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

    private void openVip() {
        LoginUtils.setRequestCode(300);
        if (LoginUtils.goToLogin(activity)) {
            activity.startActivity(new Intent(activity, VipRechargeActivity.class));
        }
    }
}
