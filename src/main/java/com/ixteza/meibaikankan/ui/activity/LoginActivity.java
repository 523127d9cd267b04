/*
 * Shows the login screen and sends each login choice (phone number plus SMS code, guest, WeChat or
 * QQ) to a LoginUtils instance built in initView. initView sets which buttons are visible, creates
 * the WeChat API handle and adds text watchers that keep the code field and login button disabled
 * until a number and code are entered. getEvent then handles clicks on the bound views. Event-bus
 * subscribers close the screen when a login result arrives, and finish sets result code 30 before
 * closing. QQ and share results come back through onActivityResult and are passed to UMShareAPI.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.eventbus.LoginRefreshShelf;
import com.ixteza.meibaikankan.eventbus.WeChatLoginRefresh;
import com.ixteza.meibaikankan.model.HelpLink;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyShape;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ScreenSizeUtils;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Assigned only in initView, which must run before any click or bus event here reaches it.
     */
    LoginUtils loginUtils;
    /**
     * Created and registered with the app id in initView; getEvent checks it for null before
     * starting a WeChat login.
     */
    public IWXAPI iwxapi;
    @BindView(R.id.activity_login_phone_username)
    EditText activity_login_phone_username;
    @BindView(R.id.activity_login_phone_message)
    EditText activity_login_phone_message;
    @BindView(R.id.activity_login_phone_get_message_btn)
    Button activity_login_phone_get_message_btn;
    @BindView(R.id.activity_login_phone_btn)
    Button activity_login_phone_btn;
    @BindView(R.id.activity_login_phone_clear)
    ImageView activity_login_phone_clear;
    @BindView(R.id.activity_login_contract)
    TextView activity_login_contract;
    @BindView(R.id.activity_login_tourist_login)
    LinearLayout activity_login_tourist_login;
    @BindView(R.id.activity_login_weixin_login)
    LinearLayout activity_login_weixin_login;
    @BindView(R.id.activity_login_qq_login)
    LinearLayout activity_login_qq_login;
    @BindView(R.id.login_agree)
    TextView login_agree;

    /**
     * One click handler for every bound view, reached through the binding class's listeners. The
     * time check below applies one 800 ms gate across all of them: tapping guest login at t=0 and
     * WeChat at t=500 runs only the guest login.
     */
    @OnClick({R.id.activity_login_close, R.id.public_sns_topbar_back_img, R.id.activity_login_phone_get_message_btn,
            R.id.activity_login_phone_btn, R.id.activity_login_phone_clear, R.id.activity_login_contract,
            R.id.activity_login_tourist_login, R.id.activity_login_weixin_login, R.id.activity_login_qq_login})
    public void getEvent(View view) {
        // ignore clicks within 800 ms of the previous one
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime <= 800) {
            return;
        }
        lastClickTime = currentTimeMillis;
        switch (view.getId()) {
            case R.id.public_sns_topbar_back_img:
            case R.id.activity_login_close:
                finish();
                break;
            case R.id.activity_login_phone_get_message_btn:
                // Passes the typed number as it stands; the button is enabled only while the field
                // holds exactly 11 characters, so the number watcher is what blocks other lengths.
                loginUtils.getMessage(activity_login_phone_username.getText().toString(), activity_login_phone_get_message_btn, null);
                break;
            case R.id.activity_login_tourist_login:
                loginUtils.deviceUserLogin(false, null);
                break;
            case R.id.activity_login_weixin_login:
                if (iwxapi != null) loginUtils.weixinLogin(iwxapi, true);
                break;
            case R.id.activity_login_phone_clear:
                activity_login_phone_username.setText("");
                break;
            case R.id.activity_login_phone_btn:
                loginUtils.phoneUserLogin(activity_login_phone_username.getText().toString(), activity_login_phone_message.getText().toString(), null);
                break;
            case R.id.activity_login_qq_login:
                // QQ login is tried only when a QQ client is found; otherwise the user gets a
                // localized error toast.
                if (LoginUtils.isQQClientAvailable(activity))
                    loginUtils.qqLogin(false, true);
                else
                    MyToash.ToashError(activity, LanguageUtil.getString(activity,R.string.LoginActivity_noQQ));
                break;
            case R.id.activity_login_contract:
                // getUserPolicy is read twice, once to test for an empty link and once to fill the
                // url extra; an empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(HelpLink.getUserPolicy(activity))) startActivity(new Intent(this, WebViewActivity.class).putExtra(
                    "url", HelpLink.getUserPolicy(activity)).putExtra("title", LanguageUtil.getString(activity,R.string.AboutActivity_xieyi)));
                break;
            default:
                break;
        }
    }

    @BindView(R.id.login_layout)
    LinearLayout layout_login;

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public int initContentView() {
        contentViewFlag = true;
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_login.getLayoutParams();
        // Pushes the login block down to 1.2/3 (40%) of the screen height; a 2000 px screen gives
        // a top margin of 800 px.
        layoutParams.topMargin = (int) (ScreenSizeUtils.getScreenHeight(activity) * 1.2 / 3);
        // With both WeChat and QQ disabled, both social buttons are hidden and only guest login
        // shows. Otherwise each button is hidden by its own flag.
        if (!Constant.USE_WEIXIN && !Constant.USE_QQ) {
            activity_login_tourist_login.setVisibility(View.VISIBLE);
            activity_login_qq_login.setVisibility(View.GONE);
            activity_login_weixin_login.setVisibility(View.GONE);
        } else {
            if (!Constant.USE_WEIXIN) activity_login_weixin_login.setVisibility(View.GONE);
            if (!Constant.USE_QQ) activity_login_qq_login.setVisibility(View.GONE);
        }
        loginUtils = new LoginUtils(activity);
        login_agree.setText(String.format(getString(R.string.LoginActivity_agree), getString(R.string.app_name)));
        // The handle is created even when Constant.USE_WEIXIN hides the WeChat button.
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_PAY_APPID, true);
        iwxapi.registerApp(Constant.WEIXIN_PAY_APPID);
        // Starting state: the phone login button is grey and disabled, and the get-code button and
        // code field are disabled until the number watcher enables them.
        activity_login_phone_btn.setTextColor(Color.GRAY);
        activity_login_phone_btn.setBackground(MyShape.setMyCustomizeShape(this, 22, R.color.gray_3f));
        activity_login_phone_get_message_btn.setEnabled(false);
        activity_login_phone_btn.setEnabled(false);
        activity_login_phone_message.setEnabled(false);
        activity_login_phone_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters unlocks the get-code button and the code field. The login
                // button also needs a non-empty code, so a valid number with an empty code still
                // leaves it disabled. Any other length locks everything again, even if a code was
                // already typed.
                if(!TextUtils.isEmpty(s)&&s.length()==11){
                    activity_login_phone_get_message_btn.setEnabled(true);
                    activity_login_phone_get_message_btn.setTextColor(Color.parseColor("#E7554F"));
                    activity_login_phone_message.setEnabled(true);
                    activity_login_phone_clear.setVisibility(View.VISIBLE);
                    setLoginUI(!TextUtils.isEmpty(activity_login_phone_message.getText().toString()));
                } else {
                    activity_login_phone_get_message_btn.setEnabled(false);
                    activity_login_phone_get_message_btn.setTextColor(Color.parseColor("#D3D3D3"));
                    activity_login_phone_message.setEnabled(false);
                    activity_login_phone_clear.setVisibility(View.GONE);
                    setLoginUI(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        activity_login_phone_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only checks whether the code is empty; the number's length is checked by the
                // other watcher, which disables this field unless the number has 11 characters.
                setLoginUI(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        activity_login_phone_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear icon shows only while the number field has focus and is non-empty;
                // losing focus hides it.
                if (!hasFocus) activity_login_phone_clear.setVisibility(View.GONE);
                else if (!TextUtils.isEmpty(activity_login_phone_username.getText().toString()))
                    activity_login_phone_clear.setVisibility(View.VISIBLE);
                else activity_login_phone_clear.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the login button's enabled state, background and text colour in step; both watchers
     * call it.
     */
    private void setLoginUI(boolean enabled) {
        activity_login_phone_btn.setEnabled(enabled);
        if (enabled) {
            activity_login_phone_btn.setBackground(MyShape.setMyCustomizeShape(this, 22, R.color.maincolor));
            activity_login_phone_btn.setTextColor(Color.WHITE);
        } else {
            activity_login_phone_btn.setBackground(MyShape.setMyCustomizeShape(this, 22, R.color.gray_3f));
            activity_login_phone_btn.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the login flows it handles get their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exchanges the code through getWeiXinLogin only if the login succeeded and the BANGDINGWEIXIN
     * preference is stored as false. The preference defaults to true, so if it was never written
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isWeChatLogin(WeChatLoginRefresh weChatLoginRefresh) {
        if (weChatLoginRefresh.isLogin) {
            boolean flag = ShareUitls.getBoolean(activity, "BANGDINGWEIXIN", true);
            if (!flag) {
                loginUtils.getWeiXinLogin(weChatLoginRefresh.code);
            }
        }
    }

    /**
     * Any LoginUtils object delivered on the bus closes the screen; the parameter shadows the
     * loginUtils field and is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(LoginUtils loginUtils) {
        finish();
    }

    @Override
    public void finish() {
        // Every close path in this class, including the close and back buttons and the bus
        // handlers, goes through here, so the caller sees result code 30 with an empty Intent.
        setResult(30, new Intent());
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelf(LoginRefreshShelf loginRefreshShelf) {
        // Only events with isFinish set close the screen; others are ignored.
        if (loginRefreshShelf.isFinish) {
            finish();
        }
    }
}
