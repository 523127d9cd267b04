package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.eventbus.LoginRefreshShelf;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.AppIntent;
import com.ixteza.meibaikankan.model.UserInfo;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.FeedBackActivity;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.activity.UserInfoActivity;
import com.ixteza.meibaikankan.ui.activity.VipRechargeActivity;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the user header (LoginActivity when logged out, UserInfoActivity when in), the fixed
 * entries (VIP centre, sign-in, task centre, history, downloads, invite, feedback) and the
 * server's menu rows from /user/center, each started through AppIntent.startIntent.
 * The entries behind login use the request codes MainActivity.onActivityResult waits for:
 * 300 VIP centre, 200 task centre, 600 feedback; 700 for the rest.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = MineFragment.class.getSimpleName();

    private FragmentActivity activity;
    private ImageView avatar;
    private TextView nickname;
    private TextView desc;
    private LinearLayout menuLayout;
    private final List<AppIntent> menuList = new ArrayList<>();
    private long lastClickTime;

    public MineFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        avatar = view.findViewById(R.id.fragment_mine_avatar);
        nickname = view.findViewById(R.id.fragment_mine_nickname);
        desc = view.findViewById(R.id.fragment_mine_desc);
        menuLayout = view.findViewById(R.id.fragment_mine_menu);
        int[] ids = {R.id.fragment_mine_user, R.id.fragment_mine_vip, R.id.fragment_mine_sign, R.id.fragment_mine_task,
                R.id.fragment_mine_history, R.id.fragment_mine_download, R.id.fragment_mine_invite, R.id.fragment_mine_feedback};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from login, user info, VIP or sign-in: show the current state
        initData();
    }

    public void initData() {
        if (activity == null) return;
        showUser(null);
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/center", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                initInfo(response);
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void initInfo(String response) {
        UserCenter userCenter = HttpUtils.getGson().fromJson(response, UserCenter.class);
        if (userCenter == null) return;
        showUser(userCenter.user);
        menuList.clear();
        if (userCenter.menu != null) {
            for (MenuItem menuItem : userCenter.menu) {
                AppIntent appIntent = new AppIntent(menuItem.action, menuItem.title, menuItem.num);
                appIntent.desc = menuItem.desc;
                appIntent.icon = menuItem.icon;
                menuList.add(appIntent);
            }
        }
        menuLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final AppIntent appIntent : menuList) {
            View row = inflater.inflate(R.layout.item_mine_menu, menuLayout, false);
            ((TextView) row.findViewById(R.id.item_mine_menu_title)).setText(appIntent.title);
            String rowDesc = !TextUtils.isEmpty(appIntent.num) ? appIntent.num : appIntent.desc;
            ((TextView) row.findViewById(R.id.item_mine_menu_desc)).setText(rowDesc);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) return;
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "menu:" + appIntent.action);
                    appIntent.startIntent(activity, BWNApplication.applicationContext.scoretocash);
                }
            });
            menuLayout.addView(row);
        }
        menuLayout.setVisibility(menuList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Header: the user's name, points and VIP state when logged in, the login prompt otherwise.
     */
    private void showUser(UserInfo userInfo) {
        if (userInfo != null && UserUtils.isLogin(activity)) {
            nickname.setText(TextUtils.isEmpty(userInfo.nickname) ? userInfo.mobile : userInfo.nickname);
            String text = String.format(LanguageUtil.getString(activity, R.string.main_mine_score), userInfo.score);
            if (userInfo.is_vip == 1) {
                text = text + "  " + LanguageUtil.getString(activity, R.string.main_vip);
            }
            desc.setText(text);
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                MyGlide.GlideVideoImage(activity, userInfo.avatar, avatar);
            }
        } else if (!UserUtils.isLogin(activity)) {
            nickname.setText(LanguageUtil.getString(activity, R.string.main_mine_login));
            desc.setText(LanguageUtil.getString(activity, R.string.main_mine_login_desc));
            avatar.setImageDrawable(null);
        }
    }

    private boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 800) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) return;
        int id = v.getId();
        if (id == R.id.fragment_mine_user) {
            LoginUtils.setRequestCode(700);
            if (LoginUtils.goToLogin(activity)) {
                startActivity(new Intent(activity, UserInfoActivity.class));
            }
        } else if (id == R.id.fragment_mine_vip) {
            // 会员中心: the VIP screen's result 40 comes back to MainActivity as request 400
            LoginUtils.setRequestCode(300);
            if (LoginUtils.goToLogin(activity)) {
                BWNApplication.applicationContext.isSwitchTab = true;
                activity.startActivityForResult(new Intent(activity, VipRechargeActivity.class).putExtra("action", 1), 400);
            }
        } else if (id == R.id.fragment_mine_task || id == R.id.fragment_mine_sign) {
            // 任务中心 / 每日签到: logged out, the login's result 30 for request 200 opens the task centre
            LoginUtils.setRequestCode(200);
            if (LoginUtils.goToLogin(activity)) {
                Intent intent = new Intent(activity, PublicActivity.class);
                intent.putExtra("OPTION", 22);
                intent.putExtra("title", LanguageUtil.getString(activity, R.string.activity_taskcenter));
                intent.putExtra("scoretocash", BWNApplication.applicationContext.scoretocash);
                if (id == R.id.fragment_mine_sign) {
                    intent.putExtra("isSing", true);
                }
                activity.startActivityForResult(intent, 100);
            }
        } else if (id == R.id.fragment_mine_history) {
            LoginUtils.setRequestCode(700);
            if (LoginUtils.goToLogin(activity)) {
                startActivity(new Intent(activity, PublicActivity.class)
                        .putExtra("OPTION", 7)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.main_mine_history))
                        .putExtra("rightTitle", LanguageUtil.getString(activity, R.string.acitivty_right_bianji)));
            }
        } else if (id == R.id.fragment_mine_download) {
            startActivity(new Intent(activity, PublicActivity.class)
                    .putExtra("OPTION", 6)
                    .putExtra("title", LanguageUtil.getString(activity, R.string.main_mine_download)));
        } else if (id == R.id.fragment_mine_invite) {
            LoginUtils.setRequestCode(700);
            if (LoginUtils.goToLogin(activity)) {
                startActivity(new Intent(activity, PublicActivity.class)
                        .putExtra("OPTION", 25)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.main_mine_invite)));
            }
        } else if (id == R.id.fragment_mine_feedback) {
            LoginUtils.setRequestCode(600);
            if (LoginUtils.goToLogin(activity)) {
                startActivity(new Intent(activity, FeedBackActivity.class));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        if (isAdded()) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(LoginRefreshShelf loginRefreshShelf) {
        if (isAdded()) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * /user/center answer.
     */
    static class UserCenter {
        UserInfo user;
        List<MenuItem> menu;
    }

    /**
     * A menu entry as the server sends it (AppIntent itself holds an Intent, which Gson cannot fill).
     */
    static class MenuItem {
        String title;
        String action;
        String icon;
        String desc;
        String num;
    }
}
