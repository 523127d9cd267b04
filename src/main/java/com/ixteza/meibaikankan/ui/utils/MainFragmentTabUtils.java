/*
 * Connects the RadioGroup bottom bar to the pager. The constructor installs an adapter over the
 * given fragment list, listens for checks and selects the starting tab. Every check goes through
 * onTabChecked, which turns a button id into a page index through BUTTONS and records it in
 * possition. The fourth button is not a page: it puts the check back on the previous button,
 * ignores rapid repeat taps, and then opens the task centre or starts login.
 */
package com.ixteza.meibaikankan.ui.utils;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.fragment.CategoryFragment;
import com.ixteza.meibaikankan.ui.view.CustomScrollViewPager;

import java.util.List;

/**
 * 首页底部标签: buttons 1, 2, 4, 5 show pages 0-3; button 3 opens the task centre (behind login) and
 * the previous button stays checked.
 */
public class MainFragmentTabUtils {
  /**
   * An entry's array index is its page index. activity_main_3 has no entry, so it never maps to a
   * page.
   */
  private static final int[] BUTTONS = {R.id.activity_main_1, R.id.activity_main_2, R.id.activity_main_4, R.id.activity_main_5};
  /**
   * Index of the last page selected; must be between 0 and 3, or BUTTONS[possition] throws.
   */
  public int possition;
  /**
   * The last CategoryFragment in the list, or null if there is none.
   */
  public CategoryFragment categoryFragment;
  private final FragmentActivity activity;
  private final CustomScrollViewPager viewPager;
  private final RadioGroup radioGroup;
  private long lastClickTime;

  public MainFragmentTabUtils(int possition, FragmentActivity activity, final List<Fragment> fragments, CustomScrollViewPager viewPager, RadioGroup radioGroup) {
    this.possition = possition;
    this.activity = activity;
    this.viewPager = viewPager;
    this.radioGroup = radioGroup;
    for (Fragment fragment : fragments) {
      if (fragment instanceof CategoryFragment) categoryFragment = (CategoryFragment) fragment;
    }
    // A limit equal to the fragment count keeps every page created once it has been built.
    viewPager.setOffscreenPageLimit(fragments.size());
    // Only the page on screen is resumed; the others stay started.
    viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    });
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        onTabChecked(checkedId);
      }
    });
    // check() fires the listener only when the id changes, so the next line sets the page again in
    // case this button was already checked.
    radioGroup.check(BUTTONS[possition]);
    viewPager.setCurrentItem(possition);
  }

  private void onTabChecked(int id) {
    for (int page = 0; page < BUTTONS.length; page++) {
      if (BUTTONS[page] == id) {
        possition = page;
        viewPager.setCurrentItem(page);
        return;
      }
    }
    // Other ids, including -1 from a cleared group, are ignored.
    if (id != R.id.activity_main_3) return;
    // This runs before the debounce, so even ignored taps leave the bar on the previous tab. The
    // re-check passes through onTabChecked again and keeps the same page.
    radioGroup.check(BUTTONS[possition]);
    long nowTime = System.currentTimeMillis();
    // A tap within 800 ms of the last accepted one is dropped without updating lastClickTime. For
    // example, taps at 0, 500 and 900 ms: the one at 500 ms is dropped and the one at 900 ms is
    // accepted.
    if (nowTime - lastClickTime <= 800) return;
    lastClickTime = nowTime;
    // logged out: MainActivity opens the task centre when the login returns 30
    LoginUtils.setRequestCode(200);
    if (LoginUtils.goToLogin(activity)) {
      Intent intent = new Intent(activity, PublicActivity.class);
      intent.putExtra("OPTION", 22);
      intent.putExtra("title", activity.getString(R.string.activity_taskcenter));
      intent.putExtra("scoretocash", BWNApplication.applicationContext.scoretocash);
      // Opened with request code 100 when the user is already logged in.
      activity.startActivityForResult(intent, 100);
    }
  }
}
