/*
 * Hosts the main screen: four fragments in a paging container driven by a five-button bottom radio
 * group whose icons are sized in initDrawable. initView builds the fragments and tab helper, then
 * binds the download service; event-bus handlers and back-key handling pass work to its binder
 * only once it has connected. initData, after a 500 ms delay, may load an interstitial ad whose
 * SDK callbacks land on this class, and it shows either a stored update popup or a stored
 * announcement dialog. Result codes from child screens switch tabs or open further screens in
 * onActivityResult.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.eventbus.PauseHome;
import com.ixteza.meibaikankan.eventbus.ToMain;
import com.ixteza.meibaikankan.model.AppUpdate;
import com.ixteza.meibaikankan.net.DownLoadUtils.DownloadVideoService;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.MainHttpTask;
import com.ixteza.meibaikankan.ui.dialog.GetDialog;
import com.ixteza.meibaikankan.ui.dialog.UpAppPopWindow;
import com.ixteza.meibaikankan.ui.fragment.CategoryFragment;
import com.ixteza.meibaikankan.ui.fragment.MineFragment;
import com.ixteza.meibaikankan.ui.fragment.Public_main_fragment;
import com.ixteza.meibaikankan.ui.utils.DemoBiddingC2SUtils;
import com.ixteza.meibaikankan.ui.utils.DemoUtil;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MainFragmentTabUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.CustomScrollViewPager;
import com.ixteza.meibaikankan.utils.AdvertisingManager;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ScreenSizeUtils;
import com.ixteza.meibaikankan.utils.ShareUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements UnifiedInterstitialADListener,
    UnifiedInterstitialMediaListener {
  private static final String TAG = MainActivity.class.getSimpleName();
  /**
   * Static handle to the running instance, set in initView and used as the Context across this
   * class; finish sets it back to null.
   */
  public static FragmentActivity activity;
  @BindView(R.id.activity_main_FrameLayout)
  public CustomScrollViewPager activity_main_FrameLayout;
  @BindView(R.id.activity_main_RadioGroup)
  public RadioGroup activity_main_RadioGroup;

  @BindView(R.id.activity_main_1)
  RadioButton activity_main_1;
  @BindView(R.id.activity_main_5)
  RadioButton activity_main_5;
  /**
   * Built in initView; onKeyDown reads its possition and categoryFragment, so back handling needs
   * initView to have run.
   */
  MainFragmentTabUtils tabUtils;
  @BindViews({R.id.activity_main_1, R.id.activity_main_2, R.id.activity_main_3, R.id.activity_main_4,
      R.id.activity_main_5})
  List<RadioButton> rb_bottom;
  /**
   * Page order: index 0 and 2 are Public_main_fragment with arguments 1 and 3, index 1 the
   * category fragment, index 3 the mine fragment; the page indices in ToStore refer to this order.
   */
  List<Fragment> fragments;
  /**
   * 底部标签按钮图标
   */
  Drawable[] tabIconDrawables = new Drawable[5];
  /**
   * Time of the last back press that showed the exit toast; it starts at 0, so the first press
   * always shows the toast.
   */
  public long mExitTime;
  /**
   * Holds either the update popup or the announcement dialog from initData; while it is showing,
   * touches and the back key are swallowed.
   */
  PopupWindow upAppPopWindow;

  /**
   * Null until the service connection reports in; every use checks for null, so download events
   * that arrive before binding are dropped.
   */
  private DownloadVideoService.DownloadBinder downloadBinder;

  @Override
  public void initInfo(String key) {

  }

  private ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      downloadBinder = (DownloadVideoService.DownloadBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
  };

  /**
   * BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds with the same
   * connection object.
   */
  public void startDownService() {
    Intent serviceIntent = new Intent(MainActivity.this, DownloadVideoService.class);
    bindService(serviceIntent, connection, BIND_AUTO_CREATE);  // 绑定服务
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "refresh,downloadVideoServiceEvenbus:" + downloadVideoServiceEvenbus);
    // Only state 100 starts a download; events with any other state are just logged.
    if (downloadVideoServiceEvenbus.state == 100) {  //下载通知
      if (downloadBinder != null) {
        downloadBinder.startDownload(downloadVideoServiceEvenbus);
      }
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void PauseHome(PauseHome home) {
    // Calls HomeSaveM3u8 on the bound service, the same call onKeyDown makes before exiting.
    if (downloadBinder != null) {
      downloadBinder.HomeSaveM3u8();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // 更新弹窗显示时屏蔽触摸
    if (upAppPopWindow != null && upAppPopWindow.isShowing()) {
      // Returning false without calling super keeps every touch from reaching the views beneath
      // while the popup is up.
      return false;
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
    // Each branch matches one request/result pair: 100/20 selects the fourth button, 200/30 opens
    // the task center for request 100, 300/30 opens VIP recharge for request 400, 400/40 selects
    // the first button, and 600/30 opens feedback. These chain: a 300 request answered with 30
    // opens recharge, and a 40 result from recharge then selects the first button.
    if (requestCode == 100 && resultCode == 20) {
      LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "change fragment!");
      activity_main_RadioGroup.check(R.id.activity_main_4);
    } else if (requestCode == 200 && resultCode == 30) {
      LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "start taskcenter!");
      Intent intent = new Intent(MainActivity.this, PublicActivity.class);
      intent.putExtra("OPTION", 22);
      intent.putExtra("title", LanguageUtil.getString(MainActivity.this, R.string.activity_taskcenter));
      intent.putExtra("scoretocash", BWNApplication.applicationContext.scoretocash);
      startActivityForResult(intent, 100);
    } else if (requestCode == 300 && resultCode == 30) {
      LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "start  vip center!");
      BWNApplication.applicationContext.isSwitchTab = true;
      Intent intent = new Intent(activity, VipRechargeActivity.class).putExtra("action", 1);
      startActivityForResult(intent, 400);
    } else if (requestCode == 400 && resultCode == 40) {
      LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "change main fragment!");
      activity_main_RadioGroup.check(R.id.activity_main_1);
    } else if (requestCode == 600 && resultCode == 30) {
      LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "start FeedBackActivity!");
      Intent intent = new Intent(activity, FeedBackActivity.class);
      startActivity(intent);
    }
  }

  // 捕获返回事件按钮

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    LoginUtils.log(LoginUtils.LOG.LOGI, "keyCode", "" + keyCode);
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (upAppPopWindow != null && upAppPopWindow.isShowing()) {
        // Back is consumed, so the popup stays up.
        return true;
      }
      // On the category tab that fragment gets the first chance; if BackPress returns true it has
      // handled the press and the exit logic is skipped.
      if (tabUtils.possition == 1) {
        boolean GoTo = tabUtils.categoryFragment.BackPress();
        if (GoTo) {
          return true;
        }
      }
      // System.currentTimeMillis()无论何时调用，肯定大于2000
      if ((System.currentTimeMillis() - mExitTime) > 2000) {
        MyToash.ToashSuccess(activity,
            LanguageUtil.getString(activity, R.string.MainActivity_exit));
        mExitTime = System.currentTimeMillis();
      } else {
        if (downloadBinder != null) {
          downloadBinder.HomeSaveM3u8();
        }
        finish();
      }
      // Back is always consumed in this branch; the activity closes only through the finish call
      // above.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void ToStore(ToMain toMain) {
    MyToash.Log("ToMain", toMain.OPTION);
    // OPTION 1 selects the first button and page 0; OPTION 4 selects the fifth button and page 3,
    // the last of the four fragments; other values change nothing.
    switch (toMain.OPTION) {
      case 1:
        activity_main_1.setChecked(true);
        activity_main_FrameLayout.setCurrentItem(0);
        break;
      case 4:
        activity_main_5.setChecked(true);
        activity_main_FrameLayout.setCurrentItem(3);
        break;
    }
  }

  @Override
  public int initContentView() {
    // Marks this activity as an event-bus user; the @Subscribe methods here receive events only
    // while it is registered.
    useEventBus = true;
    return R.layout.activity_main;
  }

  @Override
  public void initData() {
    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initData---->start:");
    // After 500 ms the ad loads only if advertising is on globally and slot 2 of showAdvertise is
    // enabled.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        BWNApplication applicationContext = BWNApplication.applicationContext;
        boolean isShow = (applicationContext.isShowAdvertising && applicationContext.showAdvertise[2]);
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "isShow:" + isShow);
        //判断是否开启显示广告功能
        if (isShow) {
          loadInterestitialTencentAd();
        }
      }
    }, 500);
    try {
      // Update holds the JSON of an AppUpdate stored earlier; an empty string means none is
      // stored.
      String Update = ShareUitls.getString(activity, "Update", "");
      if (!TextUtils.isEmpty(Update)) {
        AppUpdate appUpdate = HttpUtils.getGson().fromJson(Update, AppUpdate.class);
        // A non-zero status schedules the update popup and returns, so the announcement is skipped
        // on the same launch.
        if (appUpdate.version_update.getStatus() != 0) {
          // View.post defers building the popup until the radio group is attached to the window.
          activity_main_RadioGroup.post(new Runnable() {
            @Override
            public void run() {
              // The popup is the screen width minus 80 dp, and its height is 6/5 of that: on a
              // 1080 px screen at 3x density, 1080 - 240 = 840 wide and 840 * 6 / 5 = 1008 high.
              int popupWidth =
                  ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity,
                      80.0F);
              upAppPopWindow =
                  new UpAppPopWindow(activity, popupWidth, popupWidth * 6 / 5, appUpdate.version_update,
                      null);
            }
          });
          return;
        }
      }
      // Reached only when no update with a non-zero status is stored.
      String announcement =
          ShareUitls.getString(activity, "service_announcement", "");
      if (!TextUtils.isEmpty(announcement)) {
        activity_main_RadioGroup.post(new Runnable() {
          @Override
          public void run() {
            GetDialog getDialog = new GetDialog();
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                upAppPopWindow = getDialog.ServiceAnnouncementDialog(activity, announcement);
              }
            });
          }
        });
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public void initView() {
    // activity must be set before initDrawable, which passes it to dp2px.
    activity = this;
    initDrawable();
    rb_bottom = new ArrayList<>();
    fragments = new ArrayList<>();
    fragments.add(new Public_main_fragment(1));
    fragments.add(new CategoryFragment());
    fragments.add(new Public_main_fragment(3));
    fragments.add(new MineFragment());
    // Starts on index 0 and ties the pager to the radio group.
    tabUtils = new MainFragmentTabUtils(0, this, fragments, activity_main_FrameLayout,
        activity_main_RadioGroup);//创建fragment

    startDownService();
  }

  private UnifiedInterstitialAD iad;
  private TTNativeExpressAd mTTAd;
  private Resources resources;
  /**
   * Icon edge length in dp; at 3x density 23 dp becomes 69 px.
   */
  private int size = 23;
  private boolean isRenderFail;

  /**
   * Loads five selector icons, gives each the same square bounds and sets it as the top drawable
   * of the matching bottom button; setCompoundDrawables uses these bounds rather than the
   * intrinsic size, so setBounds has to come first.
   */
  private void initDrawable() {
    //设置图片大小
    Rect bounds = new Rect(0, 0, ImageUtil.dp2px(activity, size),
        ImageUtil.dp2px(activity, size));
    resources = getResources();
    Drawable drawable = resources.getDrawable(R.drawable.selector_home_1);
    drawable.setBounds(bounds);//要求是个矩形,左上右下
    tabIconDrawables[0] = drawable;
    drawable = resources.getDrawable(R.drawable.selector_home_2);
    drawable.setBounds(bounds);//要求是个矩形,左上右下
    tabIconDrawables[1] = drawable;
    drawable = resources.getDrawable(R.drawable.selector_home_3);
    drawable.setBounds(bounds);//要求是个矩形,左上右下
    tabIconDrawables[2] = drawable;
    drawable = resources.getDrawable(R.drawable.selector_home_4);
    drawable.setBounds(bounds);//要求是个矩形,左上右下
    tabIconDrawables[3] = drawable;
    drawable = resources.getDrawable(R.drawable.selector_home_5);
    drawable.setBounds(bounds);//要求是个矩形,左上右下
    tabIconDrawables[4] = drawable;
    // Needs rb_bottom to hold the five bound buttons, in the id order of the BindViews list.
    for (int i = 0; i < 5; i++) {
      rb_bottom.get(i).setCompoundDrawables(null, tabIconDrawables[i], null, null);
    }
  }


  private void close() {
    if (iad != null) {
      iad.close();
    } else {
      Toast.makeText(this, "广告尚未加载 ！ ", Toast.LENGTH_LONG).show();
    }
  }

  // isValid()方法表示广告是否有效
  private void isAdValid() {
    if (iad == null) {
      Toast.makeText(this, "请加载广告后再进行校验 ！ ", Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(this, "广告" + (iad.isValid() ? "有效" : "无效"), Toast.LENGTH_LONG).show();
    }

  }

  private void showAD() {
    if (iad != null && iad.isValid() && !isRenderFail) {
      iad.show();
    } else {
      Toast.makeText(this, "请加载广告并渲染成功后再进行展示 ！ ", Toast.LENGTH_LONG).show();
    }
  }

  private void showAsPopup() {
    // Called from onADReceive; unlike showAD, it does not check isRenderFail.
    if (iad != null && iad.isValid()) {
      iad.showAsPopupWindow();
    } else {
      Toast.makeText(this, "请加载广告并渲染成功后再进行展示 ！ ", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Closes and destroys any previous ad before creating a new one, and clears isRenderFail so that
   * a failure of the old ad does not carry over.
   */
  private UnifiedInterstitialAD getIAD() {
    if (iad != null) {
      iad.close();
      iad.destroy();
    }
    isRenderFail = false;
    String posId = getPosId();
    this.iad = new UnifiedInterstitialAD(this, posId, this);
    return iad;
  }

  @Override
  public void finish() {
    // Clears MainHttpTask before finishing, then nulls the static activity handle.
    MainHttpTask.getInstance().clean();
    super.finish();
    activity = null;
  }

  private void setVideoOption() {
    VideoOption videoOption = new VideoOption.Builder()
        .build();
    iad.setVideoOption(videoOption);
  }

  @Override
  public void onADReceive() {
    Log.d(TAG,
        "onADReceive eCPMLevel = " + iad.getECPMLevel() + ", ECPM: " + iad.getECPM()
            + ", videoduration=" + iad.getVideoDuration() + ", testExtraInfo:" + iad.getExtraInfo()
            .get("mp"));
    // The bidding result is reported before the ad is shown as a popup, and the popup is requested
    // as soon as the ad is received.
    reportBiddingResult(iad);
    showAsPopup();
  }

  /**
   * Reports win or loss through DemoBiddingC2SUtils and, when DemoUtil asks for it, sets a bid
   * eCPM of 300.
   */
  private void reportBiddingResult(UnifiedInterstitialAD iad) {
    DemoBiddingC2SUtils.reportBiddingWinLoss(iad);
    if (DemoUtil.isNeedSetBidECPM()) {
      iad.setBidECPM(300);
    }
  }

  @Override
  public void onVideoInit() {
    Log.i(TAG, "onVideoInit");
  }

  @Override
  public void onVideoLoading() {
    Log.i(TAG, "onVideoLoading");
  }

  @Override
  public void onVideoReady(long duration) {
    Log.i(TAG, "onVideoReady, duration = " + duration);
  }

  @Override
  public void onVideoStart() {
    Log.i(TAG, "onVideoStart");
  }

  @Override
  public void onVideoPause() {
    Log.i(TAG, "onVideoPause");
  }

  @Override
  public void onVideoComplete() {
    Log.i(TAG, "onVideoComplete");
  }

  @Override
  public void onVideoError(AdError error) {
    Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
  }

  @Override
  public void onVideoPageOpen() {
    Log.i(TAG, "onVideoPageOpen");
  }

  @Override
  public void onVideoPageClose() {
    Log.i(TAG, "onVideoPageClose");
  }

  @Override
  public void onADExposure() {
    Log.i(TAG, "onADExposure");
    Log.e(TAG, "onADExposed");
    // Reports the exposure to AdvertisingManager with code 5, the same code onADClicked passes for
    // clicks.
    AdvertisingManager.getInstance().sendbrowseInfo(5, this);
  }

  @Override
  public void onADClicked() {
    Log.i(TAG, "onADClicked");
    long[] mDownArray = {0, 1};
    AdvertisingManager
        .getInstance()
        .sendClickedInfo(mDownArray, 5, this);

  }

  @Override
  public void onADLeftApplication() {
    Log.i(TAG, "onADLeftApplication");
  }

  @Override
  public void onADOpened() {
    Log.i(TAG, "onADOpened");
  }

  @Override
  public void onADClosed() {
    Log.i(TAG, "onADClosed");
  }

  @Override
  public void onRenderSuccess() {
    Log.i(TAG, "onRenderSuccess，建议在此回调后再调用展示方法");
  }

  @Override
  public void onRenderFail() {
    Log.i(TAG, "onRenderFail");
    // Makes showAD refuse to show this ad; getIAD resets it for the next one.
    isRenderFail = true;
  }

  private String getPosId() {
    return "YOUR_GDT_POS_ID";
  }


  @Override
  public void onNoAD(AdError error) {
    // Shows the SDK's error code and message in a long toast, for example "onNoAD, error code:
    // 5004, error msg: ...".
    Toast.makeText(this, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
        error.getErrorCode(), error.getErrorMsg()), Toast.LENGTH_LONG).show();
  }

  /**
   * Order matters: getIAD assigns iad, setVideoOption then configures it, and only then does
   * loadAD run; the results arrive through the listener callbacks in this class.
   */
  private void loadInterestitialTencentAd() {
    iad = getIAD();
    setVideoOption();
    iad.loadAD();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the bind in startDownService; unbinding a connection that was never bound throws
    // IllegalArgumentException.
    unbindService(connection);
    // The ad is destroyed only if one was ever created by loadInterestitialTencentAd.
    if (iad != null) {
      iad.destroy();
    }
  }
}
