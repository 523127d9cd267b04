/*
 * Describes one menu entry by action and title; startIntent maps the action to an Intent and
 * launches it from the given Activity. An unmatched action builds no new Intent.
 */
package com.ixteza.meibaikankan.model;

import android.app.Activity;
import android.content.Intent;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.ui.activity.FeedBackActivity;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.activity.VipRechargeActivity;
import com.ixteza.meibaikankan.utils.LanguageUtil;

public class AppIntent {

	public String title;
	public String action;
	public String content;
	public String icon;
	public String desc;
	public String num;
	/**
	 * Set by startIntent; it stays null until a case matches, and the null check before launching
	 * relies on that.
	 */
	Intent intent;

	public AppIntent(String action, String title) {
		this.action = action;
		this.title = title;
	}

	public AppIntent(String action, String title, String num) {
		this.action = action;
		this.title = title;
		this.num = num;
	}

	/**
	 * action must be non-null, since switching on a null String throws NullPointerException;
	 * scoretocash is forwarded only for the score action.
	 */
	public void startIntent(Activity act,String scoretocash) {
		switch (action) {
			case "coupon":
				// Flag set on the application object before VipRechargeActivity opens.
				BWNApplication.applicationContext.isSwitchTab = true;
				intent = new Intent(act, VipRechargeActivity.class).putExtra("action", 1);
			break;
			case "score":
				// The title fills the activity_myInteger format with the currency unit from
				// Constant.
				intent = new Intent(act, PublicActivity.class)
						.putExtra("OPTION", 15)
						.putExtra("scoretocash", scoretocash)
						.putExtra("title", String.format(LanguageUtil.getString(act, R.string.activity_myInteger), Constant.getCurrencyUnit(act)));
			break;
			case "collect":
				intent = new Intent(act, PublicActivity.class)
						.putExtra("OPTION", 12)
						.putExtra("title",LanguageUtil.getString(act, R.string.activity_collection_title))
						.putExtra("rightTitle", LanguageUtil.getString(act, R.string.acitivty_right_bianji));
			break;
			case "message":
				intent = new Intent(act, FeedBackActivity.class);//反馈建议
			break;
		}
		if (intent != null) {
			act.startActivity(intent);
		}
	}



}
