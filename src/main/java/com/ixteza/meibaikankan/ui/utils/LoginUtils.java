/*
 * Handles phone-code, device, WeChat and QQ login against the server. Every route ends in the
 * private login(), which posts the parameters and reads "token" from the reply. Only a non-empty
 * token counts as success: the token is stored, the raw reply is saved as "user", a toast is
 * shown, the optional callback runs, and EventBus events are posted. Requesting an SMS code also
 * runs a 60-second countdown on the caller's button. goToLogin reads a static request code, so
 * callers set it with setRequestCode beforehand.
 */
package com.ixteza.meibaikankan.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.LoginActivity;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

/**
 * 登录成功后保存 token 与用户信息, 并把本实例通过 EventBus 发出 (LoginActivity 收到后关闭).
 */
public class LoginUtils {
  private static final String TAG = "LoginUtils";
  // goToLogin 打开登录页时用的请求码, 调用方在跳转前设置
  private static int requestCode = 700;
  private final Activity activity;
  /**
   * One timer per instance: startCountDown cancels the old one before replacing it, so repeated
   * code requests never have two timers writing to a button.
   */
  private CountDownTimer countDownTimer;

  /**
   * Chooses Log.e or Log.i in log().
   */
  public enum LOG {
    LOGI, LOGE
  }

  /**
   * Receives the raw server response string on success.
   */
  public interface LoginResultCallback {
    void getResult(String response);
  }

  public LoginUtils(Activity activity) {
    this.activity = activity;
  }

  /**
   * Only LOGE goes to Log.e; LOGI and a null level both go to Log.i. String.valueOf turns a null
   * msg into "null".
   */
  public static void log(LOG log, String tag, String msg) {
    if (log == LOG.LOGE) Log.e(tag, String.valueOf(msg));
    else Log.i(tag, String.valueOf(msg));
  }

  /**
   * The value is static and shared: every later goToLogin, from any caller, uses it until it is
   * set again.
   */
  public static void setRequestCode(int code) {
    requestCode = code;
  }

  /**
   * 已登录返回 true; 未登录则以当前请求码打开登录页并返回 false
   */
  public static boolean goToLogin(Activity activity) {
    if (UserUtils.isLogin(activity)) return true;
    // The result arrives in the given activity's onActivityResult under the current static request
    // code.
    activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    return false;
  }

  public static boolean isQQClientAvailable(Activity activity) {
    // True only when UMShareAPI reports that the QQ client is installed.
    return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
  }

  private boolean checkPhone(String phone) {
    // matches() needs the whole string to be exactly 11 digits, so "13800138000" passes and
    // "+8613800138000" fails. A null phone also gets the error toast.
    if (phone != null && phone.matches("\\d{11}")) return true;
    MyToash.ToashError(activity, R.string.LoginUtils_phone_error);
    return false;
  }

  public void getMessage(String phone, final Button button, final LoginResultCallback callback) {
    if (!checkPhone(phone)) return;
    ReaderParams params = new ReaderParams(activity);
    params.putExtraParams("mobile", phone);
    HttpUtils.getInstance(activity).sendRequestRequestParams("/user/send-code", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
      @Override
      public void onResponse(String response) {
        MyToash.ToashSuccess(activity, activity.getString(R.string.LoginUtils_code_sent));
        // The countdown starts only after a successful response, so the button stays enabled while
        // the request is pending or if it fails.
        startCountDown(button);
        if (callback != null) callback.getResult(response);
      }

      @Override
      public void onErrorResponse(String ex) {
      }
    });
  }

  private void startCountDown(final Button button) {
    if (countDownTimer != null) countDownTimer.cancel();
    button.setEnabled(false);
    // Runs for 60 seconds and ticks about once a second. The button stays disabled until onFinish.
    countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Rounds the remaining time up to whole seconds: 59400 ms shows 60 and 1 ms shows 1, so
        // the label never shows 0 while the timer is running.
        button.setText(activity.getString(R.string.LoginUtils_countdown, (int) ((millisUntilFinished + 999) / 1000)));
      }

      @Override
      public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.LoginUtils_get_code);
      }
    }.start();
  }

  /**
   * Checks the phone first and then the code. Either failure shows a toast and returns before any
   * request is made.
   */
  public void phoneUserLogin(String phone, String code, LoginResultCallback callback) {
    if (!checkPhone(phone)) return;
    if (TextUtils.isEmpty(code)) {
      MyToash.ToashError(activity, R.string.LoginUtils_code_empty);
      return;
    }
    ReaderParams params = new ReaderParams(activity);
    params.putExtraParams("mobile", phone);
    params.putExtraParams("code", code);
    login("/user/mobile-login", params, callback);
  }

  public void deviceUserLogin(boolean showLoading, LoginResultCallback callback) {
    // Sends a fresh ReaderParams to the device-login path with no extra fields.
    login("/user/device-login", new ReaderParams(activity), callback);
  }

  public void weixinLogin(IWXAPI iwxapi, boolean isLogin) {
    if (!iwxapi.isWXAppInstalled()) {
      MyToash.ToashError(activity, R.string.LoginUtils_noWeixin);
      return;
    }
    // 授权回调里 BANGDINGWEIXIN 为 false 时才用 code 登录, true 表示绑定
    ShareUitls.putBoolean(activity, "BANGDINGWEIXIN", !isLogin);
    // Sends a WeChat OAuth request for user-info scope. This method gets no reply; getWeiXinLogin
    // completes the login with the returned code.
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_login";
    iwxapi.sendReq(req);
  }

  public void getWeiXinLogin(String code) {
    ReaderParams params = new ReaderParams(activity);
    params.putExtraParams("code", code);
    // No callback is passed, so this route reports only through the toast and the EventBus posts.
    login("/user/wechat-login", params, null);
  }

  public void qqLogin(boolean isBind, boolean isLogin) {
    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        ReaderParams params = new ReaderParams(activity);
        // String.valueOf turns a missing key into the literal "null" rather than a null parameter.
        params.putExtraParams("access_token", String.valueOf(map.get("accessToken")));
        params.putExtraParams("openid", String.valueOf(map.get("openid")));
        login("/user/qq-login", params, null);
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        // Any QQ authorization error shows the "no QQ" toast.
        MyToash.ToashError(activity, R.string.LoginActivity_noQQ);
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int action) {
      }
    });
  }

  private void login(String path, ReaderParams params, final LoginResultCallback callback) {
    HttpUtils.getInstance(activity).sendRequestRequestParams(path, params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
      @Override
      public void onResponse(String response) {
        String token = "";
        try {
          // optString returns "" when "token" is absent, and a parse failure leaves token as "".
          // Both cases stop at the next check.
          token = new JSONObject(response).optString("token");
        } catch (Exception e) {
          log(LOG.LOGE, TAG, "login:" + e);
        }
        // Without a token nothing is stored, no toast is shown and the callback is not called.
        if (TextUtils.isEmpty(token)) return;
        UserUtils.putToken(activity, token);
        ShareUitls.putString(activity, "user", response);
        MyToash.ToashSuccess(activity, activity.getString(R.string.LoginUtils_success));
        // The callback runs before the two EventBus posts.
        if (callback != null) callback.getResult(response);
        EventBus.getDefault().post(new RefreshMine());
        EventBus.getDefault().post(LoginUtils.this);
      }

      @Override
      public void onErrorResponse(String ex) {
      }
    });
  }
}
