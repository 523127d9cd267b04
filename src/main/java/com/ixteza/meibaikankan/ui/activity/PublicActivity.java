/*
 * Hosts one of several screens in a single activity, chosen by the integer OPTION extra. initView
 * reads the intent, sets the title and the optional right-hand top bar text, and adds the fragment
 * for that OPTION to the frame layout in one transaction. For OPTION 7 and 12 it also runs an edit
 * mode: the top bar toggle, select-all, cancel and delete buttons work on the hosted
 * BaseOptionFragment's adapters and lists, and delete sends the chosen ids to the server. initData
 * posts a sign-in request when the isSing extra is true, and finish always reports requestCode
 * back to the caller.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.dialog.GetDialog;
import com.ixteza.meibaikankan.ui.fragment.BaseOptionFragment;
import com.ixteza.meibaikankan.ui.fragment.CategoryFragment;
import com.ixteza.meibaikankan.ui.fragment.DownFragment;
import com.ixteza.meibaikankan.ui.fragment.GoodFriendFragment;
import com.ixteza.meibaikankan.ui.fragment.PublicSecondaryFragment;
import com.ixteza.meibaikankan.ui.fragment.WithDrawFragment;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 OPTION 加载不同页面的公共容器
 */
public class PublicActivity extends BaseActivity {
    /**
     * Log tag passed to LoginUtils.log by the download branches and by deleDate.
     */
    private static final String TAG = PublicActivity.class.getSimpleName();
    /**
     * Frame that receives whichever fragment initView adds; for OPTION 15 it gets an 80dp bottom
     * padding so its content clears the bottom button.
     */
    @BindView(R.id.activity_public_layout)
    FrameLayout activity_public_layout;
    /**
     * Right-side top bar button, shown only when a rightTitle extra is present; its click toggles
     * edit mode, or on OPTION 23 opens the record screen.
     */
    @BindView(R.id.public_sns_topbar_right_other)
    RelativeLayout public_sns_topbar_right_other;
    @BindView(R.id.public_sns_topbar_right_tv)
    TextView public_sns_topbar_right_tv;
    /**
     * Holder that gets a 19dp search icon when OPTION is 0.
     */
    @BindView(R.id.public_sns_topbar_right)
    LinearLayout public_sns_topbar_right;
    /**
     * Bottom button, made visible only for OPTION 15; its click opens OPTION 23 or OPTION 22
     * depending on Constant.GETMergeFission.
     */
    @BindView(R.id.avtiivty_option_bottom_layout)
    RelativeLayout avtiivty_option_bottom_layout;
    @BindView(R.id.avtiivty_option_bottom_layout_text)
    TextView avtiivty_option_bottom_layout_text;
    /**
     * Bar holding select-all, cancel and delete; it is shown when edit mode turns on and hidden
     * when it turns off.
     */
    @BindView(R.id.shelf_Book_delete_btn)
    LinearLayout shelf_Book_delete_btn;//删除按钮
    @BindView(R.id.fragment_novel_allchoose)
    TextView fragment_novel_allchoose;//全选按钮
    @BindView(R.id.fragment_novel_cancle)
    TextView fragment_novel_cancle;//取消按钮
    @BindView(R.id.shelf_Book_delete_del)
    TextView shelf_Book_delete_del;//删除按钮

    /**
     * Begun once in initView and committed by the one switch branch that adds a fragment; a
     * transaction can be committed only once, so it is not reused later.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Created only for OPTION 7, 11, 12, 14, 15, 18, 22 and 24; the edit-mode handlers read its
     * adapters and lists.
     */
    private BaseOptionFragment baseOptionFragment;
    /**
     * Screen selector read from the intent; a missing extra gives 0, which builds the category
     * screen.
     */
    private int OPTION;
    /**
     * True while edit mode is on; onClick flips it and deleDate resets it to false.
     */
    public boolean isBianji;
    /**
     * Either a comma-joined id list or the literal "all", built by deleDate and sent as video_id
     * or log_id.
     */
    private String idArr;
    /**
     * Result code that finish passes to setResult.
     */
    private int requestCode = 20;
    /**
     * Intent extra forwarded unchanged to BaseOptionFragment.setScoretocash.
     */
    private String scoretocash;

    @Override
    public void initInfo(String data) {
    }

    /**
     * Turns on the inherited top bar and resets requestCode to 20 before handing over the layout.
     */
    @Override
    public int initContentView() {
        hasTopBar = true;
        requestCode = 20;
        return R.layout.activity_public;

    }

    @Override
    public void initData() {
        // When isSing is true, posts to /user/sign; on success it broadcasts RefreshMine and shows
        // the response's award field in a popup.
        if (intent.getBooleanExtra("isSing", false)) {//签到功能
            httpUtils.sendRequestRequestParams("/user/sign", readerParams.generateParamsJson(), false, new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        // RefreshMine is posted before parsing, so listeners refresh even when the
                        // award field is missing and the JSONException branch runs.
                        EventBus.getDefault().post(new RefreshMine());
                        JSONObject object = new JSONObject(response);
                        String award = object.getString("award");
                        new GetDialog().SingPopwindow(context, award);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToash.Log("award   :   ", e.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(String response) {

                }
            });
        }

    }

    @Override
    public void initView() {
        // Reads title, rightTitle, scoretocash and OPTION from the intent, then builds the
        // fragment for OPTION; a value with no case adds no fragment.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        String title = intent.getStringExtra("title");
        scoretocash = intent.getStringExtra("scoretocash");
        OPTION = intent.getIntExtra("OPTION", 0);
        if (!TextUtils.isEmpty(title)) {//页面title
            titleView.setText(title);
        }
        /*************   右面的标题按钮文字是否显示*/
        String rightStr = intent.getStringExtra("rightTitle");
        // An empty or absent rightTitle hides the right-hand button, which also hides the edit
        // toggle on list screens.
        if (!TextUtils.isEmpty(rightStr)) {
            public_sns_topbar_right_other.setVisibility(View.VISIBLE);
            public_sns_topbar_right_tv.setText(rightStr);
        } else {
            public_sns_topbar_right_other.setVisibility(View.GONE);
        }
        activity_public_layout.setVisibility(View.VISIBLE);

        switch (OPTION) {
            case 68://下载视频
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "down chapter start!");
                // Case 68 passes the serialized BaseVideo to DownFragment, while case 6 below uses
                // the constructor without a video.
                BaseVideo baseVideo = (BaseVideo) intent.getSerializableExtra("baseVideo");
                DownFragment downFragment = new DownFragment(OPTION, baseVideo);
                fragmentTransaction.add(R.id.activity_public_layout, downFragment);
                fragmentTransaction.commit();
                break;
            case 6://下载视频
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "down start!");
                DownFragment downFragment1 = new DownFragment(OPTION);
                fragmentTransaction.add(R.id.activity_public_layout, downFragment1);
                fragmentTransaction.commit();
                break;
            case 4://明星详情
                String actor_id = intent.getStringExtra("actor_id");
                // PublicSecondaryFragment gets an endpoint path, OPTION and an id; case 17 reuses
                // it with /topic/video and topic_id.
                PublicSecondaryFragment mStarFragment = new PublicSecondaryFragment("/actor/videos", OPTION, actor_id);
                fragmentTransaction.add(R.id.activity_public_layout, mStarFragment);
                fragmentTransaction.commit();
                break;
            case 25://好友邀请
                GoodFriendFragment mInviteFragment = new GoodFriendFragment();
                fragmentTransaction.add(R.id.activity_public_layout, mInviteFragment);
                fragmentTransaction.commit();
                break;
            case 0://分类
                // Only this case shows the right-hand holder, and fills it with a search icon
                // instead of text.
                public_sns_topbar_right.setVisibility(View.VISIBLE);
                Intent searchIntent = new Intent();
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.ic_srach);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImageUtil.dp2px(context, 19),
                        ImageUtil.dp2px(context, 19));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same 800 ms guard as onClick, sharing lastClickTime: with taps at 1000
                        // ms and 1700 ms the difference is 700, which is <= 800, so the second tap
                        // returns.
                        long time = System.currentTimeMillis();
                        long timediffence = time - lastClickTime;
                        if (timediffence <= 800) {
                            return;
                        }
                        lastClickTime = time;
                        searchIntent.setClass(context, BaseOptionActivity.class);
                        // Opens BaseOptionActivity with OPTION 19.
                        searchIntent.putExtra("OPTION", 19);
                        startActivity(searchIntent);
                    }
                });
                public_sns_topbar_right.addView(imageView, layoutParams);
                // The SearchFiledValue extra reaches CategoryFragment as a raw List.
                List topList = (List) intent.getSerializableExtra("SearchFiledValue");
                CategoryFragment categoryFragment = new CategoryFragment(topList);
                fragmentTransaction.add(R.id.activity_public_layout, categoryFragment);
                fragmentTransaction.commit();
                break;
            case 17://专题详情
                String topic_id = intent.getStringExtra("topic_id");
                PublicSecondaryFragment mTopickFragment = new PublicSecondaryFragment("/topic/video", OPTION, topic_id);
                fragmentTransaction.add(R.id.activity_public_layout, mTopickFragment);
                fragmentTransaction.commit();
                break;
            case 7://历史记录
            case 11:
            case 12://收藏
            case 14:
            case 15:
            case 18:
            case 22:
            case 24:
                // All these options share BaseOptionFragment, which is handed the select-all,
                // delete and right-button views so it can update them itself.
                baseOptionFragment = new BaseOptionFragment();
                baseOptionFragment.initBaseData(OPTION, fragment_novel_allchoose, shelf_Book_delete_del,
                        public_sns_topbar_right_other);
                baseOptionFragment.setScoretocash(scoretocash);
                fragmentTransaction.add(R.id.activity_public_layout, baseOptionFragment);
                fragmentTransaction.commit();
                break;
            case 23: //提现
                WithDrawFragment mWithFragment = new WithDrawFragment();
                fragmentTransaction.add(R.id.activity_public_layout, mWithFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
        //积分页底部按钮
        if (OPTION == 15) {
            // For OPTION 15 the padding keeps the list above the bottom button, whose label puts
            // the currency unit into the huoqujifen format string.
            activity_public_layout.setPadding(0, 0, 0, ImageUtil.dp2px(context, 80));
            avtiivty_option_bottom_layout.setVisibility(View.VISIBLE);
            avtiivty_option_bottom_layout_text.setBackgroundResource(R.mipmap.img_sore_btn);
            avtiivty_option_bottom_layout_text.setText(String.format(LanguageUtil.getString(context, R.string.huoqujifen),
                    Constant.getCurrencyUnit(context)));
        }
    }


    /**
     * Handles the five bound buttons; cancel shares the top bar button's branch, so while edit
     * mode is on, tapping cancel turns it off in the same way.
     */
    @OnClick({R.id.fragment_novel_allchoose, R.id.public_sns_topbar_right_other, R.id.shelf_Book_delete_del, R.id.avtiivty_option_bottom_layout, R.id.fragment_novel_cancle})
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        long timediffence = time - lastClickTime;
        // Clicks within 800 ms of the last accepted one are dropped; a click exactly 800 ms later
        // is also dropped because the test is <=.
        if (timediffence <= 800) {
            return;
        }
        lastClickTime = time;
        switch (view.getId()) {
            case R.id.fragment_novel_cancle://取消: 和顶栏的取消一样退出编辑
            case R.id.public_sns_topbar_right_other:
                // On the OPTION 23 screen the right button opens a new PublicActivity with OPTION
                // 24 instead of toggling edit mode.
                if (OPTION == 23) {
                    startActivity(new Intent(context, PublicActivity.class)
                            .putExtra("OPTION", 24)
                            .putExtra("title", LanguageUtil.getString(context, R.string.activity_with_draw_record)));
                } else {
                    //编辑
                    if (isBianji) {
                        // Leaving edit mode: the label returns to the edit text, setCancleDelete
                        // turns off the adapter's delete status, and the delete bar hides.
                        public_sns_topbar_right_tv.setText(LanguageUtil.getString(context, R.string.acitivty_right_bianji));
                        isBianji = false;
                        setCancleDelete(OPTION);
                        shelf_Book_delete_btn.setVisibility(View.GONE);
                    } else {
                        // Entering edit mode: the label becomes cancel, the delete bar shows, and
                        // setDelStatus puts the adapter for OPTION 7 or 12 into delete status.
                        public_sns_topbar_right_tv.setText(LanguageUtil.getString(context, R.string.app_cancel));
                        isBianji = true;
                        shelf_Book_delete_btn.setVisibility(View.VISIBLE);
                        setDelStatus(OPTION);
                    }
                }
                break;
            case R.id.fragment_novel_allchoose://全选
                selectAll(OPTION);
                break;
            case R.id.shelf_Book_delete_del://删除
                deleDate(OPTION);
                break;
            case R.id.avtiivty_option_bottom_layout://底部按钮
                // A value of 1 opens the OPTION 23 screen with a record button on the right; any
                // other value opens OPTION 22 and finishes this screen.
                if (Constant.GETMergeFission(context) ==1){//提现
                    startActivity(new Intent(context, PublicActivity.class)
                            .putExtra("OPTION", 23)
                            .putExtra("title", LanguageUtil.getString(context, R.string.activity_I_Need_with_draw))
                            .putExtra("rightTitle",LanguageUtil.getString(context,R.string.activity_with_draw_record)));
                }else {//获取积分
                    startActivity(new Intent(context, PublicActivity.class)
                            .putExtra("OPTION", 22)
                            .putExtra("title", LanguageUtil.getString(context,R.string.activity_taskcenter)));
                    context.finish();
                }
                break;
        }

    }

    /**
     * 设置删除编辑状态
     *
     * @param OPTION
     */
    public void setDelStatus(int OPTION) {
        // Only OPTION 7 and 12 have an effect; each turns on delete status in its matching adapter
        // if that adapter already exists.
        switch (OPTION) {
            case 7://历史记录
                if (baseOptionFragment.historyAdapter != null)
                    baseOptionFragment.historyAdapter.setDelStatus(true);
                break;
            case 12://收藏
                if (baseOptionFragment.baseOptionAdapter != null)
                    baseOptionFragment.baseOptionAdapter.setDelStatus(true);
                break;
        }
    }

    /**
     * 删除编辑状态下全选
     *
     * @param OPTION
     */
    public void selectAll(int OPTION) {
        // OPTION 7 calls the history adapter's selectAll, OPTION 12 passes OPTION to the
        // favourites adapter's selectAll, and other values do nothing.
        switch (OPTION) {
            case 7://历史记录
                if (baseOptionFragment.historyAdapter != null)
                    baseOptionFragment.historyAdapter.selectAll();
                break;
            case 12://收藏
                if (baseOptionFragment != null) {
                    if (baseOptionFragment.baseOptionAdapter != null)
                        baseOptionFragment.baseOptionAdapter.selectAll(OPTION);
                }
                break;
        }

    }

    /**
     * 删除编辑状态下删除
     *
     * @param OPTION
     */
    public void deleDate(int OPTION) {
        // For OPTION 12 or 7, removes the checked items from the fragment's local list, sends
        // their ids or "all" to the server, leaves delete status, and shows the empty view once
        // the list is empty; the shared tail then hides the delete bar and restores the edit
        // label.
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "deleDate:" + OPTION);
        // A new ReaderParams is created so the id extra added below goes into a fresh parameter
        // set.
        readerParams = new ReaderParams(context);
        if (OPTION == 12) {//删除收藏
            if (baseOptionFragment.baseOptionAdapter != null) {
                boolean isAllChoice = baseOptionFragment.baseOptionAdapter.AllChoose;
                // With AllChoose the server gets "all" and the local list is cleared without
                // walking checkedBookList.
                if (isAllChoice) {//全选删除
                    idArr = "all";
                    baseOptionFragment.list.clear();
                } else {//指定删除
                    // As for history, nothing ticked sends no request.
                    if (baseOptionFragment.baseOptionAdapter.checkedBookList.isEmpty()) return;
                    // Each id gets a leading comma and the first character is then dropped: ids 5
                    // and 9 give ",5,9", then "5,9".
                    StringBuilder builder = new StringBuilder();
                    for (BaseVideo video : baseOptionFragment.baseOptionAdapter.checkedBookList) { //遍历勾选的视频集合
                        builder.append("," + video.getVideo_id());
                    }
                    idArr = builder.toString().substring(1);
                    baseOptionFragment.list.removeAll(baseOptionFragment.baseOptionAdapter.checkedBookList); //移除集合中所有勾选的视频
                }
            }
            // Delete status is turned off before the request goes out, so the adapter leaves edit
            // mode whatever the server answers.
            baseOptionFragment.baseOptionAdapter.setDelStatus(false);
            readerParams.putExtraParams("video_id", idArr);
            httpUtils.sendRequestRequestParams("/user/fav", readerParams.generateParamsJson(), false, new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // A successful delete broadcasts RefreshMine; the local list was already
                    // changed above.
                    EventBus.getDefault().post(new RefreshMine());//删除收藏
                }

                @Override
                public void onErrorResponse(String response) {

                }
            });
            // The empty state comes from the local list right away, not from the server reply.
            if (baseOptionFragment != null && baseOptionFragment.list.isEmpty()) {
                baseOptionFragment.fragmentOptionNoresult.setVisibility(View.VISIBLE);
                baseOptionFragment.publicRecycleview.setVisibility(View.GONE);
                public_sns_topbar_right_other.setVisibility(View.GONE);
            }
        } else if (OPTION == 7) {//删除历史记录
            List<BaseVideo> checkedHistoryVideos = baseOptionFragment.historyAdapter.checkedBookList;
            // With nothing checked this branch sends nothing, but the shared tail below still
            // hides the delete bar and resets isBianji.
            if (checkedHistoryVideos == null || checkedHistoryVideos.isEmpty()) {

            } else {
                boolean isAllChoice = baseOptionFragment.historyAdapter.AllChoose;
                if (isAllChoice) {
                    idArr = "all";
                    baseOptionFragment.videoHistoryBeanList.clear();
                } else {
                    StringBuilder builder = new StringBuilder();
                    for (BaseVideo bookBean : baseOptionFragment.historyAdapter.checkedBookList) { //遍历勾选的视频集合
                        // Same comma join as for favourites, read from the video_id field, but
                        // sent under the log_id key.
                        builder.append("," + bookBean.video_id);
                    }
                    baseOptionFragment.videoHistoryBeanList.removeAll(baseOptionFragment.historyAdapter.checkedBookList); //移除集合中所有勾选的视频
                    idArr = builder.toString().substring(1);
                }
                readerParams.putExtraParams("log_id", idArr);
                // Uses the shared responseListener rather than a local one.
                httpUtils.sendRequestRequestParams("/user/del-watch-log", readerParams.generateParamsJson(), false, responseListener);
                baseOptionFragment.historyAdapter.setDelStatus(false);
                if (baseOptionFragment != null && baseOptionFragment.videoHistoryBeanList.isEmpty()) {
                    baseOptionFragment.fragmentOptionNoresult.setVisibility(View.VISIBLE);
                    baseOptionFragment.publicRecycleview.setVisibility(View.GONE);
                    public_sns_topbar_right_other.setVisibility(View.GONE);
                }
            }
        }
        // Runs on every path except the early return for an empty favourites selection.
        shelf_Book_delete_btn.setVisibility(View.GONE);
        public_sns_topbar_right_tv.setText(LanguageUtil.getString(context, R.string.acitivty_right_bianji));
        // 标题已恢复为“编辑”，编辑状态同步退出
        isBianji = false;
    }


    /**
     * 删除编辑状态下退出
     *
     * @param OPTION
     */
    public void setCancleDelete(int OPTION) {
        // Leaves delete status for OPTION 12 or 7: the favourites adapter is reset whether or not
        // the bar is shown, the history adapter only when the bar was still visible.
        if (baseOptionFragment != null) {
            switch (OPTION) {
                case 12://取消删除收藏
                    if (baseOptionFragment.baseOptionAdapter != null) {
                        baseOptionFragment.baseOptionAdapter.setDelStatus(false);
                        if (shelf_Book_delete_btn.getVisibility() == View.VISIBLE) {
                            shelf_Book_delete_btn.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 7://取消删除历史记录
                    if (baseOptionFragment.historyAdapter != null) {
                        if (shelf_Book_delete_btn.getVisibility() == View.VISIBLE) {
                            shelf_Book_delete_btn.setVisibility(View.GONE);
                            baseOptionFragment.historyAdapter.setDelStatus(false);

                        }
                    }
                    break;
            }
        }

    }


    @Override
    public void finish() {
        // Every finish returns requestCode with an empty Intent, so the caller gets 20 unless
        // setRequestCode changed it after initContentView.
        setResult(requestCode, new Intent());
        super.finish();
    }

    /**
     * initContentView sets requestCode back to 20, so a value set here lasts only if it is set
     * after that.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Receives RefreshMine on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the OPTION 14 screen posts RefreshMine when it is destroyed.
        if (OPTION == 14) {
            EventBus.getDefault().post(new RefreshMine());
        }
    }
}
