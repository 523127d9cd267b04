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
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：服务器返回的用户资料、注销账号入口、退出登录。
 */
public class UserInfoActivity extends BaseActivity {
    private static final String TAG = UserInfoActivity.class.getSimpleName();

    @BindView(R.id.user_info_list)
    ListView mUserInfoList;
    @BindView(R.id.settings_logout)
    TextView settingsLogout;

    public UserInfo userInfo;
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
                // ignore clicks within 800 ms of the previous one
                long time = System.currentTimeMillis();
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                MineModel mineModel = mineModels.get(position);
                if (!mineModel.isonLine && mineModel.intent != null) {
                    startActivity(mineModel.intent);
                }
            }
        });
        settingsLogout.setVisibility(UserUtils.isLogin(activity) ? View.VISIBLE : View.GONE);
        settingsLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                logout();
            }
        });
    }

    @Override
    public void initData() {
        if (!UserUtils.isLogin(activity)) {
            LoginUtils.goToLogin(activity);
            return;
        }
        readerParams = new ReaderParams(activity);
        httpUtils.sendRequestRequestParams("/user/info", readerParams.generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String info) {
        userInfo = HttpUtils.getGson().fromJson(info, UserInfo.class);
        if (userInfo == null) return;
        // 保存最新的用户资料（token 不变）
        if (userInfo.token == null) userInfo.token = UserUtils.getToken(activity);
        ShareUitls.putString(activity, "user", HttpUtils.getGson().toJson(userInfo));
        mineModels.clear();
        addRow(R.string.UserInfoActivity_nickname, userInfo.nickname);
        addRow(R.string.UserInfoActivity_uid, String.valueOf(userInfo.uid));
        addRow(R.string.UserInfoActivity_mobile, userInfo.mobile);
        addRow(R.string.UserInfoActivity_vip, userInfo.is_vip == 1
                ? LanguageUtil.getString(activity, R.string.UserInfoActivity_vip_yes) + " " + (userInfo.vip_end_time == null ? "" : userInfo.vip_end_time)
                : LanguageUtil.getString(activity, R.string.UserInfoActivity_vip_no));
        addRow(R.string.UserInfoActivity_score, String.valueOf(userInfo.score));
        addRow(R.string.UserInfoActivity_invite_code, userInfo.invite_code);
        mineModels.add(new MineModel(0, true, LanguageUtil.getString(activity, R.string.UserOutActivity_title), "",
                new Intent(activity, UserOutActivity.class)));
        mineListAdapter.notifyDataSetChanged();
        settingsLogout.setVisibility(View.VISIBLE);
    }

    private void addRow(int titleRes, String value) {
        MineModel mineModel = new MineModel(0, false, LanguageUtil.getString(activity, titleRes), value == null ? "" : value, null);
        mineModel.isonLine = true;
        mineModels.add(mineModel);
    }

    /**
     * 退出登录：通知服务器使 token 失效，本地清除登录信息后关闭页面。
     */
    private void logout() {
        ReaderParams params = new ReaderParams(activity);
        httpUtils.sendRequestRequestParams("/user/logout", params.generateParamsJson(), false, null);
        UserUtils.logout(activity);
        EventBus.getDefault().post(new RefreshMine());
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.UserInfoActivity_logout_success));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 注销账号后回到这里时关闭页面
        if (!UserUtils.isLogin(activity)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页返回后：已登录则加载资料，否则关闭
        if (UserUtils.isLogin(activity)) {
            initData();
        } else {
            finish();
        }
    }
}
