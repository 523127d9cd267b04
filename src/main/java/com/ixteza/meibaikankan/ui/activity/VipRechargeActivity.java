package com.ixteza.meibaikankan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.adapter.VipRechargeAdapter;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP 充值：服务器下发的套餐，选中后下单并通过微信支付付款。
 * 从“我的”打开时（BWNApplication.isSwitchTab）关闭页面返回结果 40。
 */
public class VipRechargeActivity extends BaseActivity {
    private static final String TAG = VipRechargeActivity.class.getSimpleName();

    @BindView(R.id.activity_vip_recharge_status)
    TextView activity_vip_recharge_status;
    @BindView(R.id.activity_vip_recharge_list)
    ListView activity_vip_recharge_list;
    @BindView(R.id.activity_vip_recharge_pay)
    TextView activity_vip_recharge_pay;

    public List<VipPackage> vipPackages = new ArrayList<>();
    private VipRechargeAdapter vipRechargeAdapter;
    /**
     * 已交给微信支付、等待确认的订单
     */
    private String payingOrderId;

    /**
     * 一个 VIP 套餐
     */
    public static class VipPackage {
        public long package_id;
        public String title;
        public String price;
        public String original_price;
        public int days;
        public String desc;
        public String tag;
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.VipRechargeActivity_title;
        return R.layout.activity_vip_recharge;
    }

    @Override
    public void initView() {
        vipRechargeAdapter = new VipRechargeAdapter(activity, vipPackages);
        activity_vip_recharge_list.setAdapter(vipRechargeAdapter);
        activity_vip_recharge_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vipRechargeAdapter.setSelectPosition(position);
            }
        });
        activity_vip_recharge_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks within 800 ms of the previous one
                long time = System.currentTimeMillis();
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                pay();
            }
        });
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        httpUtils.sendRequestRequestParams("/vip/list", readerParams.generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String info) {
        JsonObject object = HttpUtils.getGson().fromJson(info, JsonObject.class);
        if (object == null) return;
        List<VipPackage> list = HttpUtils.getGson().fromJson(object.get("list"), new TypeToken<List<VipPackage>>() {
        }.getType());
        vipPackages.clear();
        if (list != null) vipPackages.addAll(list);
        vipRechargeAdapter.setSelectPosition(0);
        boolean isVip = object.has("is_vip") && object.get("is_vip").getAsInt() == 1;
        BWNApplication.applicationContext.isVip = isVip;
        JsonElement endTime = object.get("vip_end_time");
        String end = endTime == null || endTime.isJsonNull() ? "" : endTime.getAsString();
        activity_vip_recharge_status.setText(isVip
                ? String.format(LanguageUtil.getString(activity, R.string.VipRechargeActivity_vip_end), end)
                : LanguageUtil.getString(activity, R.string.VipRechargeActivity_not_vip));
    }

    /**
     * 下单后拉起微信支付
     */
    private void pay() {
        VipPackage vipPackage = vipRechargeAdapter.getSelectPackage();
        if (vipPackage == null) {
            return;
        }
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("package_id", vipPackage.package_id);
        params.putExtraParams("pay_type", "wechat");
        httpUtils.sendRequestRequestParams("/pay/order", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonObject order = HttpUtils.getGson().fromJson(response, JsonObject.class);
                weChatPay(order);
            }

            @Override
            public void onErrorResponse(String ex) {
                LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "order:" + ex);
            }
        });
    }

    private void weChatPay(JsonObject order) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, Constant.WEIXIN_PAY_APPID, true);
        if (!iwxapi.isWXAppInstalled()) {
            // 未安装微信：订单保持未支付
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginUtils_noWeixin));
            return;
        }
        JsonObject wechat = order.getAsJsonObject("wechat");
        PayReq req = new PayReq();
        req.appId = wechat.get("appid").getAsString();
        req.partnerId = wechat.get("partnerid").getAsString();
        req.prepayId = wechat.get("prepayid").getAsString();
        req.packageValue = wechat.get("package").getAsString();
        req.nonceStr = wechat.get("noncestr").getAsString();
        req.timeStamp = wechat.get("timestamp").getAsString();
        req.sign = wechat.get("sign").getAsString();
        iwxapi.registerApp(req.appId);
        if (iwxapi.sendReq(req)) {
            payingOrderId = order.get("order_id").getAsString();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从微信支付返回后查询订单状态
        if (!TextUtils.isEmpty(payingOrderId)) {
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("order_id", payingOrderId);
            payingOrderId = null;
            httpUtils.sendRequestRequestParams("/pay/check", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    JsonObject object = HttpUtils.getGson().fromJson(response, JsonObject.class);
                    if (object != null && object.has("status") && object.get("status").getAsInt() == 1) {
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.VipRechargeActivity_pay_success));
                        EventBus.getDefault().post(new RefreshMine());
                        initData();
                    } else {
                        MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.VipRechargeActivity_unpaid));
                    }
                }

                @Override
                public void onErrorResponse(String ex) {
                }
            });
        }
    }

    @Override
    public void finish() {
        if (BWNApplication.applicationContext.isSwitchTab) {
            setResult(40);
        }
        super.finish();
    }
}
