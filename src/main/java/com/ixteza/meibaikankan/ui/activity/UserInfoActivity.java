/*
 * Shows the signed-in user's profile as read-only rows, plus a row that opens account cancellation
 * and a logout button. initData requests /user/info. initInfo parses the reply, stores the raw
 * JSON under "user", rebuilds the shared mineModels list and refreshes the adapter built on that
 * same list. Logout tells the server, clears local login, posts RefreshMine and closes. onRestart
 * also closes the screen when the user is no longer logged in.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.BindView;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.MineModel;
import com.ixteza.meibaikankan.model.UserInfo;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.adapter.MineListAdapter;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.user_info_list)
    ListView mUserInfoList;
    @BindView(R.id.settings_logout)
    TextView settingsLogout;

    /**
     * The adapter holds this same list object, so change it in place and then call
     * notifyDataSetChanged; replacing it would leave the adapter on the old list.
     */
    private List<MineModel> mineModels = new ArrayList<>();
    private MineListAdapter mineListAdapter;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.UserInfoActivity_title;
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        mineListAdapter = new MineListAdapter(activity, mineModels);
        mUserInfoList.setAdapter(mineListAdapter);
        mUserInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long time = System.currentTimeMillis();
                // A tap within 800 ms of the last accepted one is dropped.
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                MineModel mineModel = mineModels.get(position);
                // Only the final row carries an intent; info rows have null and do nothing when
                // tapped.
                if (mineModel.intent != null) startActivity(mineModel.intent);
            }
        });
        settingsLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams("/user/info", new ReaderParams(activity).generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String info) {
        UserInfo userInfo = HttpUtils.getGson().fromJson(info, UserInfo.class);
        // The raw reply is cached under "user" before any row is built.
        ShareUitls.putString(activity, "user", info);
        // Clearing first keeps rows from doubling if a reply arrives again.
        mineModels.clear();
        addRow(R.string.UserInfoActivity_nickname, userInfo.nickname);
        addRow(R.string.UserInfoActivity_uid, String.valueOf(userInfo.uid));
        addRow(R.string.UserInfoActivity_mobile, userInfo.mobile);
        // Only is_vip equal to 1 shows the yes text, a space and vip_end_time; any other value
        // shows the no text.
        addRow(R.string.UserInfoActivity_vip, userInfo.is_vip == 1
                ? LanguageUtil.getString(activity, R.string.UserInfoActivity_vip_yes) + " " + userInfo.vip_end_time
                : LanguageUtil.getString(activity, R.string.UserInfoActivity_vip_no));
        addRow(R.string.UserInfoActivity_score, String.valueOf(userInfo.score));
        addRow(R.string.UserInfoActivity_invite_code, userInfo.invite_code);
        // Added last, after the info rows. Unlike addRow entries, it passes true and an intent, so
        // tapping it opens UserOutActivity.
        mineModels.add(new MineModel(0, true, LanguageUtil.getString(activity, R.string.UserOutActivity_title), "",
                new Intent(activity, UserOutActivity.class)));
        mineListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds an info row: flag false, the localized title, the given value, no intent, and
     * isonLine set.
     */
    private void addRow(int titleRes, String value) {
        MineModel mineModel = new MineModel(0, false, LanguageUtil.getString(activity, titleRes), value, null);
        mineModel.isonLine = true;
        mineModels.add(mineModel);
    }

    /**
     * 退出登录：通知服务器使 token 失效，本地清除登录信息后关闭页面。
     */
    private void logout() {
        // With a null listener the server reply is ignored. Local logout runs right away without
        // waiting for it.
        httpUtils.sendRequestRequestParams("/user/logout", new ReaderParams(activity).generateParamsJson(), false, null);
        UserUtils.logout(activity);
        // Other subscribers to RefreshMine can update after the login state changes.
        EventBus.getDefault().post(new RefreshMine());
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.UserInfoActivity_logout_success));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 注销账号后回到这里时关闭页面
        if (!UserUtils.isLogin(activity)) finish();
    }
}
