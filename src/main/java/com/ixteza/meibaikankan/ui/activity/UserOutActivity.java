/*
 * Lets the user apply to cancel the account after ticking agreement to the policy. setAgree keeps
 * isAgree, the check icon and the apply button's opacity in step. Applying without agreement shows
 * an error. With agreement and a login it posts /user/cancel, and the reply reaching initInfo logs
 * out locally, posts RefreshMine and closes. The policy text opens the page in WebViewActivity.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.OnClick;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.HelpLink;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.SizeAnmotionTextview;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.UserUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：勾选同意注销协议后提交注销申请，成功后退出登录。
 */
public class UserOutActivity extends BaseActivity {
    @BindView(R.id.activity_userout_layout)
    LinearLayout activityUseroutLayout;
    @BindView(R.id.activity_userout_img)
    ImageView activityUseroutImg;
    @BindView(R.id.activity_userout_xieyi)
    TextView activityUseroutXieyi;
    @BindView(R.id.activity_userout_apply)
    TextView activityUseroutApply;
    @BindView(R.id.activity_userout_des)
    SizeAnmotionTextview activity_userout_des;

    /**
     * Change it only through setAgree, so the icon and the button alpha match it.
     */
    private boolean isAgree;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.UserOutActivity_title;
        return R.layout.activity_userout;
    }

    @Override
    public void initView() {
        // Also draws the unchecked icon and the half-faded button at start, not just the field.
        setAgree(false);
    }

    @Override
    public void initData() {
    }

    /**
     * 注销成功：清除本地登录信息并关闭页面
     */
    @Override
    public void initInfo(String info) {
        UserUtils.logout(activity);
        EventBus.getDefault().post(new RefreshMine());
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.UserOutActivity_success));
        finish();
    }

    private void setAgree(boolean agree) {
        isAgree = agree;
        activityUseroutImg.setImageResource(agree ? R.mipmap.login_checked : R.mipmap.login_unchecked);
        // The button stays clickable at 0.5 alpha; onViewClicked checks isAgree itself.
        activityUseroutApply.setAlpha(agree ? 1f : 0.5f);
    }

    @OnClick({R.id.activity_userout_img, R.id.activity_userout_xieyi, R.id.activity_userout_apply, R.id.activity_userout_img1})
    public void onViewClicked(View view) {
        long time = System.currentTimeMillis();
        // The guard covers the tick too, so two taps within 800 ms toggle it only once.
        if (time - lastClickTime <= 800) return;
        lastClickTime = time;
        switch (view.getId()) {
            case R.id.activity_userout_img:
            // Both image ids flip the same agreement state.
            case R.id.activity_userout_img1:
                setAgree(!isAgree);
                break;
            case R.id.activity_userout_xieyi:
                // The policy address comes from HelpLink, and the title extra becomes the web
                // page's top-bar title.
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", HelpLink.getUserPolicy(activity))
                        .putExtra("title", LanguageUtil.getString(activity, R.string.UserOutActivity_xieyi)));
                break;
            case R.id.activity_userout_apply:
                if (!isAgree) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.UserOutActivity_need_agree));
                } else if (LoginUtils.goToLogin(activity)) {
                    httpUtils.sendRequestRequestParams("/user/cancel", new ReaderParams(activity).generateParamsJson(), false, responseListener);
                }
                break;
        }
    }
}
