/*
 * Shows a three-row menu that links to the feedback list, the feedback form and the message
 * notices, and asks for login as soon as the screen is created. initView builds the rows as
 * MineModel items, and each item carries the Intent its row opens. A debounced click handler
 * checks login and online flags before starting that Intent. onResume reads a static flag set by
 * the feedback form, shows a success toast once, then clears the flag.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.model.MineModel;
import com.ixteza.meibaikankan.ui.adapter.MineListAdapter;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.MyListView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    private static final String TAG = FeedBackActivity.class.getSimpleName();

    @BindView(R.id.action_list)
    MyListView action_list;

    /**
     * Backs the adapter and is indexed by click position, so its order must match the rows on
     * screen.
     */
    private List<MineModel> mineModelsLocal = new ArrayList<>();

    private MineListAdapter mineListAdapter;

    @Override
    public int initContentView() {
        // Sets the title shown for this screen, using the base class fields useToolbar and titleRes.
        useToolbar = true;
        titleRes = R.string.FeedBackActivity_title;
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // Clearing first keeps a repeated initView call from adding a second set of three rows.
        mineModelsLocal.clear();
        mineModelsLocal.add(new MineModel(R.mipmap.my_feed_book, false, LanguageUtil.getString(activity, R.string.activityMyFeedBack), "", new Intent(activity, FeedBackListActivity.class)));
        mineModelsLocal.add(new MineModel(R.mipmap.yijian_feed_book, false, LanguageUtil.getString(activity, R.string.activityFeedBack), "", new Intent(activity, FeedBakcPostActivity.class)));
        // The message row passes OPTION 14 and a localized title to PublicActivity as Intent
        // extras.
        mineModelsLocal.add(new MineModel(R.mipmap.message, false, LanguageUtil.getString(activity, R.string.activityMessage), "", new Intent(activity, PublicActivity.class).putExtra("OPTION", 14).putExtra("title", LanguageUtil.getString(activity, R.string.activity_message_notice_title))));

        mineListAdapter = new MineListAdapter(activity, mineModelsLocal);
        action_list.setAdapter(mineListAdapter);

        action_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long ll = System.currentTimeMillis();
                // ignore clicks within 800 ms of the previous one
                if (ll - lastClickTime <= 800) return;
                // lastClickTime moves only on an accepted click. With clicks at 1000, 1700 and
                // 1900 ms, the 1700 click is dropped (700 ≤ 800), and the 1900 click is accepted
                // because it is compared with 1000 (900 > 800).
                lastClickTime = ll;
                MineModel mineModel = mineModelsLocal.get(position);
                // Setting 700 again on every click, not only in onCreate, keeps that request code
                // in place for any login started from this list.
                LoginUtils.setRequestCode(700);
                if (mineModel.needLogin) {
                    // When goToLogin returns false, the row's screen is not opened.
                    if (!LoginUtils.goToLogin(activity)) {
                        return;
                    }
                }
                // Rows with isonLine set do nothing when clicked.
                if (mineModel.isonLine) {
                    return;
                }
                // A row built without an Intent is simply ignored.
                if (mineModelsLocal.get(position).intent != null) {
                    startActivity(mineModelsLocal.get(position).intent);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginUtils.setRequestCode(700);
        // Logged out, goToLogin opens the login screen; the message notice (OPTION 14) is a row of
        // this list.
        LoginUtils.goToLogin(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static on FeedBakcPostActivity, so resetting it here makes the toast appear
        // once per successful submit.
        if(FeedBakcPostActivity.isCommentSuccess){
            MyToash.ToashSuccess(activity,LanguageUtil.getString(activity,R.string.activitySubmitSuccess));
            FeedBakcPostActivity.isCommentSuccess=false;

        }
    }

    @Override
    public void initInfo(String info) {

    }
}
