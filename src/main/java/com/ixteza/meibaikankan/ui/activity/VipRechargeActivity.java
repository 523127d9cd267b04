/*
 * Lists VIP packages from the server in a single-choice list, shows the current VIP status, and
 * pays for the chosen package through WeChat. initData asks /vip/list. initInfo replaces
 * vipPackages, builds one text row per package, checks the first row and updates the app-wide
 * isVip flag. The pay button runs pay, which posts /pay/order and passes the reply's "wechat"
 * object to weChatPay.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.BindView;
import com.google.gson.JsonObject;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP 充值：服务器下发的套餐，选中后下单并通过微信支付付款。
 * 从“我的”打开时（BWNApplication.isSwitchTab）关闭页面返回结果 40。
 */
public class VipRechargeActivity extends BaseActivity {
    @BindView(R.id.activity_vip_recharge_status)
    TextView activity_vip_recharge_status;
    @BindView(R.id.activity_vip_recharge_list)
    ListView activity_vip_recharge_list;
    @BindView(R.id.activity_vip_recharge_pay)
    TextView activity_vip_recharge_pay;

    /**
     * initInfo replaces this list, and row positions match its indexes, which pay relies on.
     */
    private List<VipPackage> vipPackages = new ArrayList<>();
    /**
     * Gson fills these fields by name from each package object in the reply.
     */
    static class VipPackage {
        long package_id;
        String title;
        String price;
        String desc;
    }

    /**
     * This is the shape of the /vip/list reply. If the reply has no list key, list stays the empty
     * list from its initializer.
     */
    static class VipInfo {
        List<VipPackage> list = new ArrayList<>();
        int is_vip;
        String vip_end_time;
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.VipRechargeActivity_title;
        return R.layout.activity_vip_recharge;
    }

    @Override
    public void initView() {
        // Single-choice mode makes getCheckedItemPosition in pay return the selected row.
        activity_vip_recharge_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        activity_vip_recharge_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                pay();
            }
        });
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams("/vip/list", new ReaderParams(activity).generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String info) {
        VipInfo vipInfo = HttpUtils.getGson().fromJson(info, VipInfo.class);
        vipPackages = vipInfo.list;
        List<String> rows = new ArrayList<>();
        // Each row is the title, two spaces, ¥ and the price, then desc on a second line. For
        // example, title "Month", price "30" and desc "d" give "Month  ¥30\nd".
        for (VipPackage vipPackage : vipPackages) rows.add(vipPackage.title + "  ¥" + vipPackage.price + "\n" + vipPackage.desc);
        activity_vip_recharge_list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, rows));
        // The first package is preselected, so pay has a position without a tap. With no packages,
        // pay's bounds check returns before ordering.
        activity_vip_recharge_list.setItemChecked(0, true);
        // Stored on the application object, so other screens see the refreshed VIP state.
        BWNApplication.applicationContext.isVip = vipInfo.is_vip == 1;
        activity_vip_recharge_status.setText(vipInfo.is_vip == 1
                ? String.format(LanguageUtil.getString(activity, R.string.VipRechargeActivity_vip_end), vipInfo.vip_end_time)
                : LanguageUtil.getString(activity, R.string.VipRechargeActivity_not_vip));
    }

    /**
     * 下单后拉起微信支付
     */
    private void pay() {
        int position = activity_vip_recharge_list.getCheckedItemPosition();
        // Returns with no order when nothing is checked (-1) or the index falls outside
        // vipPackages. Login is checked last, so it is reached only with a valid pick.
        if (position < 0 || position >= vipPackages.size() || !LoginUtils.goToLogin(activity)) return;
        ReaderParams params = new ReaderParams(activity);
        // The checked index is read against vipPackages, so it must still be the list being shown.
        params.putExtraParams("package_id", vipPackages.get(position).package_id);
        params.putExtraParams("pay_type", "wechat");
        httpUtils.sendRequestRequestParams("/pay/order", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // The reply must hold a "wechat" object, whose fields go straight to weChatPay.
                weChatPay(HttpUtils.getGson().fromJson(response, JsonObject.class).getAsJsonObject("wechat"));
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void weChatPay(JsonObject wechat) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, Constant.WEIXIN_PAY_APPID, true);
        if (!iwxapi.isWXAppInstalled()) {
            // 未安装微信：订单保持未支付
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginUtils_noWeixin));
            return;
        }
        PayReq req = new PayReq();
        // Lower-case server keys map onto the SDK request fields, for example "prepayid" to
        // prepayId. Each is read as a string.
        req.appId = wechat.get("appid").getAsString();
        req.partnerId = wechat.get("partnerid").getAsString();
        req.prepayId = wechat.get("prepayid").getAsString();
        req.packageValue = wechat.get("package").getAsString();
        req.nonceStr = wechat.get("noncestr").getAsString();
        req.timeStamp = wechat.get("timestamp").getAsString();
        req.sign = wechat.get("sign").getAsString();
        // Registers with the appid from the order reply before sending, so the request goes out
        // under that id.
        iwxapi.registerApp(req.appId);
        iwxapi.sendReq(req);
    }

    @Override
    public void finish() {
        // Set inside finish, so every way of closing, including back, carries result 40 when the
        // flag is on.
        if (BWNApplication.applicationContext.isSwitchTab) setResult(40);
        super.finish();
    }
}
