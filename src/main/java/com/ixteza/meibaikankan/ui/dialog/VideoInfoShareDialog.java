/*
 * Each of the four buttons calls share with a platform constant and the string naming the client
 * app it needs. share debounces taps, checks through UMShareAPI that the client is installed,
 * builds a web card for the video and starts a ShareAction whose callback reports the result. Like
 * the other BaseDialog subclasses, it sets its title and close button in the constructor and wires
 * its views in initView.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseDialog;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** 分享视频 (友盟分享): 微信, 朋友圈, QQ, QQ空间; 没装客户端时提示。构造即显示。 */
public class VideoInfoShareDialog extends BaseDialog {
    @BindView(R.id.dialog_videoinfo_share_weixin)
    View shareWeixin;
    @BindView(R.id.dialog_videoinfo_share_weixin_circle)
    View shareWeixinCircle;
    @BindView(R.id.dialog_videoinfo_share_qq)
    View shareQQ;
    @BindView(R.id.dialog_videoinfo_share_qzone)
    View shareQzone;

    private final BaseVideo baseVideo;
    private long lastClickTime;

    public VideoInfoShareDialog(Activity activity, BaseVideo baseVideo) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast fails unless the caller passes a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        this.baseVideo = baseVideo;
        title = LanguageUtil.getString(activity, R.string.video_share_title);
        showCloseButton = true;
        // show runs last, after every field is assigned.
        show();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_videoinfo_share;
    }

    @Override
    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareWeixin.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN, R.string.video_share_weixin));
        // The circle and zone targets reuse the name of their base app, since the not-installed
        // message names the app to install.
        shareWeixinCircle.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE, R.string.video_share_weixin));
        shareQQ.setOnClickListener(v -> share(SHARE_MEDIA.QQ, R.string.video_share_qq));
        shareQzone.setOnClickListener(v -> share(SHARE_MEDIA.QZONE, R.string.video_share_qq));
    }

    /** clientName: 需要安装的客户端 (微信 / QQ) */
    private void share(SHARE_MEDIA platform, int clientName) {
        long now = System.currentTimeMillis();
        // One 800 ms window is shared by all four buttons: a tap within 800 ms of the last
        // accepted tap on any of them is dropped.
        if (now - lastClickTime <= 800) return;
        lastClickTime = now;
        // Stops before building anything when the platform's client is missing, and names that
        // client in the error toast.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            MyToash.ToashError(activity, String.format(LanguageUtil.getString(activity, R.string.video_share_not_installed), LanguageUtil.getString(activity, clientName)));
            return;
        }
        // The link is the saved base_url, or the base_url string resource when none is saved,
        // followed by the share page path with the video id appended; a video with id 42 ends in
        // video_id=42.
        UMWeb web = new UMWeb(ShareUitls.getString(activity, "base_url", LanguageUtil.getString(activity, R.string.base_url)) + "/page/share?video_id=" + baseVideo.video_id);
        web.setTitle(baseVideo.video_name);
        // A null remark becomes an empty description.
        web.setDescription(baseVideo.video_remarks == null ? "" : baseVideo.video_remarks);
        new ShareAction(activity).setPlatform(platform).withText(baseVideo.video_name).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.video_share_success));
                // Only success closes the dialog; an error leaves it open for another try, and
                // start and cancel do nothing.
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.video_share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
            }
        }).share();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }
}
