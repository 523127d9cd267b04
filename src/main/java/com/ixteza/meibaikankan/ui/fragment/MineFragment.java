/*
 * Shows the account tab. Each resume first shows the login state, then fetches /user/center,
 * redraws the header from its user and rebuilds the menu rows from its menu list. Taps on the
 * fixed entries go through onClick, which chooses a screen and a login request code, stores the
 * code with LoginUtils and starts the screen only when LoginUtils.goToLogin returns true. Fixed
 * entries and menu rows share one 800 ms tap guard.
 */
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

import java.util.List;

/**
 * 我的: the user header, the fixed entries and the server's menu rows from /user/center.
 * Entries behind login use the request codes MainActivity.onActivityResult waits for:
 * 300 VIP centre, 200 task centre, 600 feedback; 700 for the rest.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private FragmentActivity activity;
    private ImageView avatar;
    private TextView nickname;
    private TextView desc;
    private LinearLayout menuLayout;
    /**
     * Time of the last accepted tap. Fixed entries and menu rows share it, so a tap on either kind
     * blocks the other for 800 ms.
     */
    private long lastClickTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        avatar = view.findViewById(R.id.fragment_mine_avatar);
        nickname = view.findViewById(R.id.fragment_mine_nickname);
        desc = view.findViewById(R.id.fragment_mine_desc);
        menuLayout = view.findViewById(R.id.fragment_mine_menu);
        // All eight fixed entries share this fragment as their listener, and onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.fragment_mine_user, R.id.fragment_mine_vip, R.id.fragment_mine_sign, R.id.fragment_mine_task,
                R.id.fragment_mine_history, R.id.fragment_mine_download, R.id.fragment_mine_invite, R.id.fragment_mine_feedback}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Also back from login, user info, VIP or sign-in: shows the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Passing null only updates the logged-out state. A logged-in header keeps its old text
        // until the answer arrives.
        showUser(null);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/center", new ReaderParams(activity).generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // The answer can arrive after the fragment has left its activity. isAdded keeps
                // initInfo away from views and an activity that no longer belong to it.
                if (isAdded()) initInfo(response);
            }

            // On failure the header from showUser(null) and the previously built menu rows stay as
            // they are.
            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    private void initInfo(String response) {
        UserCenter userCenter = HttpUtils.getGson().fromJson(response, UserCenter.class);
        showUser(userCenter.user);
        // Rows are rebuilt from scratch, so repeated resumes do not stack duplicates. An answer
        // without a menu leaves the area empty.
        menuLayout.removeAllViews();
        if (userCenter.menu == null) return;
        for (MenuItem menuItem : userCenter.menu) {
            // A separate final AppIntent for each row lets every click lambda start its own entry.
            final AppIntent appIntent = new AppIntent(menuItem.action, menuItem.title, menuItem.num);
            View row = LayoutInflater.from(activity).inflate(R.layout.item_mine_menu, menuLayout, false);
            ((TextView) row.findViewById(R.id.item_mine_menu_title)).setText(menuItem.title);
            ((TextView) row.findViewById(R.id.item_mine_menu_desc)).setText(TextUtils.isEmpty(menuItem.num) ? menuItem.desc : menuItem.num);
            // Menu rows pass the application's scoretocash value to the intent and are not routed
            // through the login check in onClick.
            row.setOnClickListener(v -> {
                if (!isFastClick()) appIntent.startIntent(activity, BWNApplication.applicationContext.scoretocash);
            });
            menuLayout.addView(row);
        }
    }

    /**
     * When logged out, this shows the login prompt and clears the avatar whatever userInfo holds.
     * When logged in with a null userInfo, it changes nothing. Otherwise it shows the nickname, or
     * the mobile number if the nickname is empty, the score text with the VIP label added when
     * is_vip is 1, and the avatar only if one is set.
     */
    private void showUser(UserInfo userInfo) {
        if (!UserUtils.isLogin(activity)) {
            nickname.setText(LanguageUtil.getString(activity, R.string.main_mine_login));
            desc.setText(LanguageUtil.getString(activity, R.string.main_mine_login_desc));
            avatar.setImageDrawable(null);
        } else if (userInfo != null) {
            nickname.setText(TextUtils.isEmpty(userInfo.nickname) ? userInfo.mobile : userInfo.nickname);
            String text = String.format(LanguageUtil.getString(activity, R.string.main_mine_score), userInfo.score);
            desc.setText(userInfo.is_vip == 1 ? text + "  " + LanguageUtil.getString(activity, R.string.main_vip) : text);
            if (!TextUtils.isEmpty(userInfo.avatar)) MyGlide.GlideVideoImage(activity, userInfo.avatar, avatar);
        }
    }

    private boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        // For example, a tap at 10,000 ms sets the mark. A tap at 10,500 gives 500, which is at
        // most 800, so it is ignored and the mark stays. A tap at 10,900 is accepted. Ignored taps
        // never move the window.
        if (nowTime - lastClickTime <= 800) return true;
        lastClickTime = nowTime;
        return false;
    }

    /**
     * Builds an intent for PublicActivity, where OPTION selects the page and the title is resolved
     * from a string resource.
     */
    private Intent page(int option, int title) {
        return new Intent(activity, PublicActivity.class).putExtra("OPTION", option).putExtra("title", LanguageUtil.getString(activity, title));
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) return;
        int id = v.getId();
        // The default login code, 700, covers user info, history and invite. A resultCode of 0
        // means no result is expected.
        int loginCode = 700;
        int resultCode = 0;
        Intent intent;
        if (id == R.id.fragment_mine_user) {
            intent = new Intent(activity, UserInfoActivity.class);
        } else if (id == R.id.fragment_mine_vip) {
            // 会员中心: the VIP screen's result 40 comes back to MainActivity as request 400
            loginCode = 300;
            resultCode = 400;
            intent = new Intent(activity, VipRechargeActivity.class).putExtra("action", 1);
        } else if (id == R.id.fragment_mine_task || id == R.id.fragment_mine_sign) {
            // 任务中心 / 每日签到: logged out, the login's result 30 for request 200 opens the task centre
            loginCode = 200;
            resultCode = 100;
            intent = page(22, R.string.activity_taskcenter).putExtra("scoretocash", BWNApplication.applicationContext.scoretocash)
                    .putExtra("isSing", id == R.id.fragment_mine_sign);
        } else if (id == R.id.fragment_mine_history) {
            intent = page(7, R.string.main_mine_history).putExtra("rightTitle", LanguageUtil.getString(activity, R.string.acitivty_right_bianji));
        } else if (id == R.id.fragment_mine_download) {
            // Downloads opens at once, with no login check and no request code.
            startActivity(page(6, R.string.main_mine_download));
            return;
        } else if (id == R.id.fragment_mine_invite) {
            intent = page(25, R.string.main_mine_invite);
        } else {
            // Feedback is also the branch taken by any id not matched above.
            loginCode = 600;
            intent = new Intent(activity, FeedBackActivity.class);
        }
        // The code must be stored before goToLogin, so that a login started there reports back
        // under it.
        LoginUtils.setRequestCode(loginCode);
        // When goToLogin returns false, the chosen screen is not started here.
        if (!LoginUtils.goToLogin(activity)) return;
        // The flag is set only for the VIP centre, and before that screen starts.
        if (resultCode == 400) BWNApplication.applicationContext.isSwitchTab = true;
        // A negative request code makes startActivityForResult act like a plain start. The result
        // goes to the activity, not to this fragment.
        activity.startActivityForResult(intent, resultCode == 0 ? -1 : resultCode);
    }

    /**
     * Matches the shape of /user/center. Keys missing from the JSON leave their fields null.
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
        String desc;
        /**
         * When num is non-empty, it replaces desc as the row's second text and is passed to
         * AppIntent.
         */
        String num;
    }
}
