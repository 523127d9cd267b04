package com.ixteza.meibaikankan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.AliInfoBean;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分提现（PublicActivity OPTION 23）：支付宝账号、姓名，选择提现积分后提交，由服务器核对积分。
 */
public class WithDrawFragment extends Fragment {
    private static final String TAG = WithDrawFragment.class.getSimpleName();

    @BindView(R.id.fragment_withdraw_score)
    TextView fragmentWithdrawScore;
    @BindView(R.id.fragment_withdraw_scoretocash)
    TextView fragmentWithdrawScoretocash;
    @BindView(R.id.fragment_withdraw_account)
    EditText fragmentWithdrawAccount;
    @BindView(R.id.fragment_withdraw_name)
    EditText fragmentWithdrawName;
    @BindView(R.id.fragment_withdraw_amounts)
    LinearLayout fragmentWithdrawAmounts;
    @BindView(R.id.fragment_withdraw_intro)
    TextView fragmentWithdrawIntro;
    @BindView(R.id.fragment_withdraw_submit)
    TextView fragmentWithdrawSubmit;

    public AliInfoBean aliInfoBean;
    /**
     * 可选的提现积分
     */
    public List<Integer> amounts = new ArrayList<>();
    /**
     * 选中的提现积分
     */
    public int amount;
    private long lastClickTime;
    private FragmentActivity activity;
    private Unbinder unbinder;

    public WithDrawFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/ali-info", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (unbinder == null) return;
                initInfo(response);
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void initInfo(String response) {
        aliInfoBean = HttpUtils.getGson().fromJson(response, AliInfoBean.class);
        JsonObject object = HttpUtils.getGson().fromJson(response, JsonObject.class);
        if (aliInfoBean == null || object == null) return;
        String unit = Constant.getCurrencyUnit(activity);
        fragmentWithdrawScore.setText(String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_score),
                unit, object.has("score") ? object.get("score").getAsInt() : 0));
        JsonElement cash = object.get("scoretocash");
        fragmentWithdrawScoretocash.setText(cash == null || cash.isJsonNull() ? "" : cash.getAsString());
        // 已填写的不覆盖
        if (TextUtils.isEmpty(fragmentWithdrawAccount.getText()) && aliInfoBean.alipay_accounts != null) {
            fragmentWithdrawAccount.setText(aliInfoBean.alipay_accounts);
        }
        if (TextUtils.isEmpty(fragmentWithdrawName.getText()) && aliInfoBean.alipay_name != null) {
            fragmentWithdrawName.setText(aliInfoBean.alipay_name);
        }
        fragmentWithdrawIntro.setText(aliInfoBean.intro);
        amounts.clear();
        if (object.has("amounts") && object.get("amounts").isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray("amounts")) {
                amounts.add(element.getAsInt());
            }
        }
        if (!amounts.contains(amount)) amount = amounts.isEmpty() ? 0 : amounts.get(0);
        showAmounts();
    }

    /**
     * 提现积分选项，选中的高亮
     */
    private void showAmounts() {
        fragmentWithdrawAmounts.removeAllViews();
        String unit = Constant.getCurrencyUnit(activity);
        for (final Integer value : amounts) {
            TextView textView = new TextView(activity);
            textView.setText(value + unit);
            textView.setGravity(Gravity.CENTER);
            textView.setSelected(value == amount);
            textView.setBackgroundResource(value == amount ? R.drawable.login_item_selected : R.drawable.login_item_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ImageUtil.dp2px(activity, 50), 1);
            layoutParams.setMargins(ImageUtil.dp2px(activity, 5), 0, ImageUtil.dp2px(activity, 5), 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amount = value;
                    showAmounts();
                }
            });
            fragmentWithdrawAmounts.addView(textView, layoutParams);
        }
    }

    @OnClick(R.id.fragment_withdraw_submit)
    public void onClick(View view) {
        // ignore clicks within 800 ms of the previous one
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 800) return;
        lastClickTime = time;
        String account = fragmentWithdrawAccount.getText().toString().trim();
        String name = fragmentWithdrawName.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.WithDrawFragment_need_account));
            return;
        }
        if (amount <= 0) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.WithDrawFragment_need_amount));
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("amount", amount);
        params.putExtraParams("alipay_accounts", account);
        params.putExtraParams("alipay_name", name);
        // 积分是否足够由服务器判断，不足时提示服务器的消息
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/withdraw", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.WithDrawFragment_success));
                EventBus.getDefault().post(new RefreshMine());
                if (unbinder != null) initData();
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
