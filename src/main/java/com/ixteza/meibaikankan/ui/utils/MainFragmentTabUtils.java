package com.ixteza.meibaikankan.ui.utils;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.fragment.CategoryFragment;
import com.ixteza.meibaikankan.ui.view.CustomScrollViewPager;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.List;

/**
 * 首页底部标签: maps the five RadioButtons onto the four pages of the pager.
 * Button 1 -> page 0, 2 -> 1, 4 -> 2, 5 -> 3. Button 3 has no page: it opens the task centre behind
 * login (request code 200 while logged out; PublicActivity OPTION 22 for request 100 when logged in)
 * and the previous button stays checked.
 */
public class MainFragmentTabUtils {
    private static final String TAG = MainFragmentTabUtils.class.getSimpleName();

    /**
     * Index of the page on screen (1 is the category page).
     */
    public int possition;
    /**
     * The category page, asked first when Back is pressed on page 1.
     */
    public CategoryFragment categoryFragment;

    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final CustomScrollViewPager viewPager;
    private final RadioGroup radioGroup;
    /**
     * Button checked for the page on screen, restored after button 3 is tapped.
     */
    private int checkedId;
    private long lastClickTime;

    public MainFragmentTabUtils(int possition, FragmentActivity activity, List<Fragment> fragments,
                                CustomScrollViewPager viewPager, RadioGroup radioGroup) {
        this.possition = possition;
        this.activity = activity;
        this.fragments = fragments;
        this.viewPager = viewPager;
        this.radioGroup = radioGroup;
        for (Fragment fragment : fragments) {
            if (fragment instanceof CategoryFragment) {
                categoryFragment = (CategoryFragment) fragment;
            }
        }
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return MainFragmentTabUtils.this.fragments.get(position);
            }

            @Override
            public int getCount() {
                return MainFragmentTabUtils.this.fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MainFragmentTabUtils.this.possition = position;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabChecked(checkedId);
            }
        });
        checkedId = getButtonId(possition);
        radioGroup.check(checkedId);
        viewPager.setCurrentItem(possition);
    }

    private void onTabChecked(int id) {
        int page = getPage(id);
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onTabChecked page:" + page);
        if (page >= 0) {
            checkedId = id;
            possition = page;
            viewPager.setCurrentItem(page);
            return;
        }
        if (id == R.id.activity_main_3) {
            // 任务中心: the button itself has no page, so the previous button is checked again.
            radioGroup.check(checkedId);
            openTaskCenter();
        }
    }

    private void openTaskCenter() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 800) {
            return;
        }
        lastClickTime = nowTime;
        // Logged out: LoginActivity opens for request 200, and MainActivity opens the task centre
        // when the login returns 30.
        LoginUtils.setRequestCode(200);
        if (LoginUtils.goToLogin(activity)) {
            Intent intent = new Intent(activity, PublicActivity.class);
            intent.putExtra("OPTION", 22);
            intent.putExtra("title", LanguageUtil.getString(activity, R.string.activity_taskcenter));
            intent.putExtra("scoretocash", BWNApplication.applicationContext.scoretocash);
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Page shown by a button, or -1 for the button without a page.
     */
    private int getPage(int id) {
        if (id == R.id.activity_main_1) {
            return 0;
        } else if (id == R.id.activity_main_2) {
            return 1;
        } else if (id == R.id.activity_main_4) {
            return 2;
        } else if (id == R.id.activity_main_5) {
            return 3;
        }
        return -1;
    }

    private int getButtonId(int page) {
        switch (page) {
            case 1:
                return R.id.activity_main_2;
            case 2:
                return R.id.activity_main_4;
            case 3:
                return R.id.activity_main_5;
            default:
                return R.id.activity_main_1;
        }
    }
}
