/*
 * Application subclass that sets up process-wide services at start-up and holds shared state for
 * the rest of the app. onCreate first starts crash reporting and the logger, publishes the
 * instance through the static applicationContext, and creates the main-thread Handler that toast
 * uses. It then opens the ObjectBox store, starts the Umeng, GDT and Aria SDKs, registers the
 * lifecycle listener and fetches start-up info from the server. Requests are built with
 * ReaderParams and sent through HttpUtils or OkHttp3, and syncStartInfo saves its results through
 * ShareUitls.
 */
package com.ixteza.meibaikankan.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.arialyy.aria.core.Aria;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qq.e.comm.managers.GDTAdSdk;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.model.MyObjectBox;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.OkHttp3;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.net.ResultCallback;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.objectbox.BoxStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Request;

public class BWNApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application has been created; toast uses it as
     * the Toast context.
     */
    public static BWNApplication applicationContext;
    /**
     * Bound to the main looper so toast can post from any thread; it is assigned in onCreate, so
     * calling toast before then throws a NullPointerException.
     */
    private static Handler sHandler;

    /**
     * Stays null when building the store throws in onCreate, so callers of getBoxStore must handle
     * null.
     */
    public BoxStore boxStore;
    public boolean isShowAdvertising = true;
    /**
     * Nine independent flags, all true at start; this class never reads or changes them.
     */
    public boolean showAdvertise[] = {true, true, true, true, true, true, true, true, true};
    public boolean isFirstShow = true;

    public boolean isVip = false;
    public boolean isSwitchTab = true;
    public String scoretocash = "";

    /**
     * Last activity passed to setActivity, returned as is by getActivity.
     */
    private FragmentActivity activity;

    /**
     * 获取BoxStore
     */
    public BoxStore getBoxStore() {
        return boxStore;
    }

    /**
     * 设置BoxStore
     */
    public void setBoxStore(BoxStore boxs) {
        boxStore = boxs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two calls sit outside the try block below, so an exception from either one
        // propagates out of onCreate.
        config(this);
        initLogger();

        // Assigned before the SDK setup below, which passes applicationContext to GDTAdSdk.init.
        applicationContext = this;
        sHandler = new Handler(Looper.getMainLooper());
        // Any Throwable in this block silently ends the remaining steps: for example, if initUM
        // throws, the GDT and Aria setup, the lifecycle listener and syncStartInfo are all
        // skipped.
        try {
            try { // 没有 ObjectBox 本地库的机器 (Arm) 上 store 保持 null
                // The failure is caught separately so that the rest of start-up still runs without
                // a store.
                boxStore = MyObjectBox.builder().androidContext(BWNApplication.this).build();
            } catch (Throwable e) { }
            initUM();

            GDTAdSdk.init(applicationContext, "YOUR_GDT_APP_ID");
            Aria.init(this);

            registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
            // The request is asynchronous, so preferences change only when the response arrives,
            // after onCreate has returned.
            syncStartInfo();
        }catch(Throwable e){

        }
    }

    /**
     * 同步推送设备ID到服务器
     */
    public void syncDeviceID(String registToken){
        try{
            // A null or empty argument falls back to the token saved under PUSH_TOKEN; if that is
            // also empty, no request is sent.
            if(TextUtils.isEmpty(registToken)){
                registToken=ShareUitls.getString(this,"PUSH_TOKEN","");
            }
            LoginUtils.log(LoginUtils.LOG.LOGI,"PUSH_TOKEN",registToken);
            if(!TextUtils.isEmpty(registToken)){
                ReaderParams params = new ReaderParams(getBaseContext());
                params.putExtraParams("device_id", registToken);
                String data = params.generateParamsJson();
                OkHttp3 okHttp3 = OkHttp3.getInstance(getBaseContext());
                // Both the reply and any failure are ignored, so the call is not retried and the
                // caller never learns the outcome.
                okHttp3.postAsyncHttp("/user/sync-device", data, new ResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {

                    }
                });
            }
        }catch(Throwable e){

        }
    }

    /**
     * 启动信息: 服务器的版本更新 (Update) 和公告 (service_announcement) 存起来, 没有时存空, MainActivity 下次启动时显示
     */
    public void syncStartInfo() {
        HttpUtils.getInstance(this).sendRequestRequestParams("/service/init", new ReaderParams(this).generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // If the response is not valid JSON, the JSONException is swallowed and both
                    // stored values keep their previous contents.
                    JSONObject info = new JSONObject(response);
                    // isNull is true for a missing key as well as for JSON null, and either case
                    // stores an empty string that clears any earlier value; otherwise the whole
                    // response string is stored, not just the version_update field.
                    ShareUitls.putString(BWNApplication.this, "Update", info.isNull("version_update") ? "" : response);
                    ShareUitls.putString(BWNApplication.this, "service_announcement", info.isNull("service_announcement") ? "" : info.getString("service_announcement"));
                } catch (JSONException ignored) {
                }
            }

            // A failed request leaves both stored values unchanged.
            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void initUM() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", UserUtils.getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Each share platform is registered only when its Constant flag is on.
        if (Constant.USE_WEIXIN) {
            PlatformConfig.setWeixin(Constant.WEIXIN_PAY_APPID, Constant.WEIXIN_APP_SECRET);
        }
        if (Constant.USE_QQ) {
            PlatformConfig.setQQZone(Constant.QQ_APPID, Constant.QQ_SECRET);
        }
    }

    private void initLogger() {
        // Entries carry the tag yinzuan and print seven stack frames each.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().tag("yinzuan").methodCount(7).build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false for every priority and tag means nothing logged through Logger
                // is printed by this adapter.
                return false;
            }
        });
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "notification channel";
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id is the package name string; notifications on API 26 and later must
            // name this id to be posted to this channel.
            NotificationChannel channel = new NotificationChannel("com.ixteza.meibaikankan", name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Alternating off and on durations in milliseconds, starting with a 100 ms wait before
            // the first vibration.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Register the channel with the system; you can't change the importance
// or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void setActivity(FragmentActivity a) {
        activity = a;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Posts to the main-thread handler, so background threads can call it; the text shows for the
     * short duration using the application context.
     */
    public static void toast(final String msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts Bugly crash reporting with this application instance as the context.
     */
    private void config(Context context){
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
    }

    public String getDiskCacheDir() {
        String cachePath;
        // The external cache is chosen when external storage is mounted or is built in (not
        // removable); otherwise the internal cache is used. For example, removable storage that is
        // not mounted gives getCacheDir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir().getPath();
        }else{
            cachePath = getCacheDir().getPath();
        }
        return cachePath;
    }

    //ssl证书验证处理：证书和主机名都交给系统默认的校验
    public void handleSSLHandshake() {
        // An exception thrown before setDefaultSSLSocketFactory is ignored, and the earlier
        // process defaults stay in place.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initialises the factory with the platform's default trusted
            // certificates, and its first trust manager is used as the X509 one.
            factory.init((KeyStore) null);
            final X509TrustManager systemTrust = (X509TrustManager) factory.getTrustManagers()[0];
            final HostnameVerifier systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    systemTrust.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    systemTrust.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return systemTrust.getAcceptedIssuers();
                }
            } };

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            // These defaults apply to every HttpsURLConnection created later in the process, not
            // to a single connection.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return systemVerifier.verify(hostname, session);
                }
            });
        } catch (Exception ignored) { }
    }
}
