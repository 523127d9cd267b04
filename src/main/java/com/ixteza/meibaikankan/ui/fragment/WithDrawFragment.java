/*
 * Loads /user/ali-info into the score line, the account and name fields, the intro and a row of
 * amount buttons. Picking a button sets amount and redraws the row. Submit posts the amount and
 * the trimmed account and name to /user/withdraw, then on success shows a toast, posts RefreshMine
 * and reloads. unbinder also marks whether the views exist: it is non-null only between
 * onCreateView and onDestroyView, and answers check it before touching any view.
 */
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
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
import java.util.List;

/**
 * 积分提现（PublicActivity OPTION 23）：支付宝账号、姓名，选择提现积分后提交，由服务器核对积分。
 */
public class WithDrawFragment extends Fragment {
    @BindView(R.id.fragment_withdraw_score)
    TextView fragmentWithdrawScore;
    @BindView(R.id.fragment_withdraw_account)
    EditText fragmentWithdrawAccount;
    @BindView(R.id.fragment_withdraw_name)
    EditText fragmentWithdrawName;
    @BindView(R.id.fragment_withdraw_amounts)
    LinearLayout fragmentWithdrawAmounts;
    @BindView(R.id.fragment_withdraw_intro)
    TextView fragmentWithdrawIntro;

    /**
     * /user/ali-info 的回答：账号信息加上积分和可选的提现积分
     */
    static class AliInfo extends AliInfoBean {
        int score;
        String scoretocash;
        List<Integer> amounts;
    }

    /**
     * Null until the first answer arrives. showAmounts reads its amounts.
     */
    private AliInfo aliInfo;
    /**
     * 选中的提现积分
     */
    private int amount;
    private long lastClickTime;
    private FragmentActivity activity;
    /**
     * Non-null only while the views are bound, so callbacks use it to test whether the views are
     * alive.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
                // Skips answers that arrive after onDestroyView has cleared the views.
                if (unbinder != null) initInfo(response);
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void initInfo(String response) {
        aliInfo = HttpUtils.getGson().fromJson(response, AliInfo.class);
        fragmentWithdrawScore.setText(String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_score),
                Constant.getCurrencyUnit(activity), aliInfo.score) + "  " + aliInfo.scoretocash);
        // 已填写的不覆盖
        if (TextUtils.isEmpty(fragmentWithdrawAccount.getText())) fragmentWithdrawAccount.setText(aliInfo.alipay_accounts);
        if (TextUtils.isEmpty(fragmentWithdrawName.getText())) fragmentWithdrawName.setText(aliInfo.alipay_name);
        fragmentWithdrawIntro.setText(aliInfo.intro);
        // Keeps the current choice if it is still offered; otherwise picks the first offer, or 0
        // when there is none. For example, with 50 chosen and the server offering [10, 20], amount
        // becomes 10.
        if (!aliInfo.amounts.contains(amount)) amount = aliInfo.amounts.isEmpty() ? 0 : aliInfo.amounts.get(0);
        showAmounts();
    }

    /**
     * 提现积分选项，选中的高亮
     */
    private void showAmounts() {
        // Each selection rebuilds every button, so exactly one highlight follows amount.
        fragmentWithdrawAmounts.removeAllViews();
        for (final Integer value : aliInfo.amounts) {
            TextView textView = new TextView(activity);
            textView.setText(value + Constant.getCurrencyUnit(activity));
            textView.setGravity(Gravity.CENTER);
            // The Integer is unboxed against the int amount, so this compares values, not
            // references.
            textView.setBackgroundResource(value == amount ? R.drawable.login_item_selected : R.drawable.login_item_normal);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amount = value;
                    showAmounts();
                }
            });
            // Width 0 with weight 1 splits the row evenly, and each button is 50 dp tall.
            fragmentWithdrawAmounts.addView(textView, new LinearLayout.LayoutParams(0, ImageUtil.dp2px(activity, 50), 1));
        }
    }

    @OnClick(R.id.fragment_withdraw_submit)
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        // This 800 ms guard is in addition to the debouncing in the view binding.
        if (time - lastClickTime <= 800) return;
        lastClickTime = time;
        ReaderParams params = new ReaderParams(activity);
        // amount may still be 0 if no answer has arrived yet or nothing is offered, and it is sent
        // as is.
        params.putExtraParams("amount", amount);
        params.putExtraParams("alipay_accounts", fragmentWithdrawAccount.getText().toString().trim());
        params.putExtraParams("alipay_name", fragmentWithdrawName.getText().toString().trim());
        // 账号、数额和积分是否足够都由服务器核对，不通过时 HttpUtils 提示服务器的消息
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/withdraw", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.WithDrawFragment_success));
                EventBus.getDefault().post(new RefreshMine());
                // The toast and the event are posted whatever the state of the view. Only the
                // reload waits for a live view.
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
        // unbind nulls the bound fields, and the null unbinder then tells late callbacks to skip
        // their view updates.
        unbinder.unbind();
        unbinder = null;
    }
}
