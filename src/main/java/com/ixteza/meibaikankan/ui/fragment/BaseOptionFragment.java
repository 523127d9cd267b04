/*
 * One fragment serves several account lists chosen by OPTION: two video lists on
 * BaseOptionVideoAdapter and four text lists on BaseOptionInfoAdapter. initBaseData has to be
 * called before the view is created, because it stores the option and creates the video adapter
 * that onCreateView looks for. initData sends page_num to the option's path, and initInfo parses
 * the JSON reply into the matching list, replacing it on page 1 and appending on later pages, then
 * switches between the list and the no-result view. Pull-to-refresh and load-more move pageNum,
 * and RefreshMine events reload the score and task lists.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.BaseOptionInfoAdapter;
import com.ixteza.meibaikankan.ui.adapter.BaseOptionVideoAdapter;
import com.ixteza.meibaikankan.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.util.ArrayList;
import java.util.List;

/**
 * PublicActivity 的列表页：OPTION 7 观看历史、12 收藏、14 消息通知、15 积分明细、22 任务中心、24 提现记录。
 * 历史与收藏的编辑、全选、删除由 PublicActivity 控制。
 */
public class BaseOptionFragment extends Fragment implements BaseOptionVideoAdapter.OnVideoListener {
    @BindView(R.id.public_recycleview)
    public SCRecyclerView publicRecycleview;
    @BindView(R.id.fragment_option_noresult)
    public LinearLayout fragmentOptionNoresult;
    @BindView(R.id.fragment_option_header)
    LinearLayout fragmentOptionHeader;
    @BindView(R.id.fragment_option_header_score)
    TextView fragmentOptionHeaderScore;
    @BindView(R.id.fragment_option_header_desc)
    TextView fragmentOptionHeaderDesc;

    /**
     * Only the video adapter that matches the option is created, and the other stays null; each
     * list is shared by reference with its adapter.
     */
    public BaseOptionVideoAdapter historyAdapter;
    public List<BaseVideo> videoHistoryBeanList = new ArrayList<>();
    public BaseOptionVideoAdapter baseOptionAdapter;
    public List<BaseVideo> list = new ArrayList<>();
    /**
     * Rows for the text lists, built by toItem; infoAdapter exists only when onCreateView found no
     * video adapter.
     */
    private List<BaseOptionInfoAdapter.Item> infoList = new ArrayList<>();
    private BaseOptionInfoAdapter infoAdapter;

    private int OPTION;
    /**
     * Top-bar views owned by the host and passed in through initBaseData; they may be null, which
     * onCheckedChange and showEmpty check.
     */
    private TextView allChoose;
    private TextView deleteDel;
    private RelativeLayout topbarRightOther;
    /**
     * Optional exchange-rate text given before the view exists; it fills the header description
     * until a non-empty scoretocash from the server replaces it.
     */
    private String scoretocash;
    /**
     * A 1-based page number; load-more increments it before the request, and a failure steps it
     * back.
     */
    private int pageNum = 1;
    private long lastClickTime;
    private FragmentActivity activity;
    private Unbinder unbinder;

    /**
     * Must run before onCreateView, which picks the adapter by whether historyAdapter or
     * baseOptionAdapter exists.
     */
    public void initBaseData(int option, TextView allChoose, TextView deleteDel, RelativeLayout topbarRightOther) {
        this.OPTION = option;
        this.allChoose = allChoose;
        this.deleteDel = deleteDel;
        this.topbarRightOther = topbarRightOther;
        if (option == 7) {
            historyAdapter = new BaseOptionVideoAdapter(videoHistoryBeanList, option, this);
        } else if (option == 12) {
            baseOptionAdapter = new BaseOptionVideoAdapter(list, option, this);
        }
    }

    public void setScoretocash(String scoretocash) {
        this.scoretocash = scoretocash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so RefreshMine can arrive after
        // onDestroyView; refresh tests publicRecycleview for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_base_option, container, false);
        unbinder = ButterKnife.bind(this, view);
        publicRecycleview.setLayoutManager(new MyContentLinearLayoutManager(activity));
        if (historyAdapter != null) {
            publicRecycleview.setAdapter(historyAdapter);
        } else if (baseOptionAdapter != null) {
            publicRecycleview.setAdapter(baseOptionAdapter);
        } else {
            infoAdapter = new BaseOptionInfoAdapter(infoList);
            publicRecycleview.setAdapter(infoAdapter);
        }
        publicRecycleview.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                initData();
            }
        });
        if (!TextUtils.isEmpty(scoretocash)) fragmentOptionHeaderDesc.setText(scoretocash);
        initData();
        return view;
    }

    private String getPath() {
        switch (OPTION) {
            case 7:
                return "/user/watch-log";
            case 12:
                return "/user/fav-list";
            case 14:
                return "/user/message";
            case 15:
                return "/user/score";
            case 22:
                return "/user/task";
            case 24:
                return "/user/withdraw-log";
        }
        // Any other option has no path, so initData shows the empty view and sends no request.
        return null;
    }

    public void initData() {
        String path = getPath();
        if (path == null) {
            showEmpty(true);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        HttpUtils.getInstance(activity).sendRequestRequestParams(path, params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after onDestroyView has set the bound views to null; in
                // that case the view is gone and the reply is dropped.
                if (publicRecycleview == null) return;
                publicRecycleview.refreshComplete();
                publicRecycleview.loadMoreComplete();
                initInfo(response);
            }

            @Override
            public void onErrorResponse(String ex) {
                if (publicRecycleview == null) return;
                publicRecycleview.refreshComplete();
                publicRecycleview.loadMoreComplete();
                // A failed load-more steps pageNum back so the next attempt asks for the same
                // page; a failed first page stays at 1.
                if (pageNum > 1) pageNum--;
                showEmpty(isEmpty());
            }
        });
    }

    private void initInfo(String response) {
        JsonObject object = HttpUtils.getGson().fromJson(response, JsonObject.class);
        // A reply that parses to null is ignored; the caller has already stopped the spinners.
        if (object == null) return;
        int currentPage = getInt(object, "current_page");
        // Load-more stops once current_page reaches total_page; for example, page 3 of 3 stops it,
        // and if both fields are missing they read as 0, so 0 >= 0 stops it too.
        publicRecycleview.setNoMore(currentPage >= getInt(object, "total_page"));
        JsonArray array = object.has("list") ? object.getAsJsonArray("list") : new JsonArray();
        if (OPTION == 7 || OPTION == 12) {
            List<BaseVideo> videos = HttpUtils.getGson().fromJson(array, new TypeToken<List<BaseVideo>>() {
            }.getType());
            List<BaseVideo> target = OPTION == 7 ? videoHistoryBeanList : list;
            BaseOptionVideoAdapter adapter = OPTION == 7 ? historyAdapter : baseOptionAdapter;
            // The server's current_page, not pageNum, decides whether to replace or append. Page
            // 1, or a missing page read as 0, also clears the checked items and the select-all
            // flag, so old selections do not survive a refresh.
            if (currentPage <= 1) {
                target.clear();
                adapter.checkedBookList.clear();
                adapter.AllChoose = false;
            }
            target.addAll(videos);
            adapter.notifyDataSetChanged();
        } else {
            if (currentPage <= 1) infoList.clear();
            for (JsonElement element : array) {
                infoList.add(toItem(element.getAsJsonObject()));
            }
            infoAdapter.notifyDataSetChanged();
            // Only the score and task lists show the header, read from the reply's top-level score
            // and scoretocash.
            if (OPTION == 15 || OPTION == 22) showHeader(object);
        }
        showEmpty(isEmpty());
    }

    private String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Missing and JSON-null keys become an empty string here, and 0 in getInt below, instead
        // of throwing.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private int getInt(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    /**
     * Builds one row as title, right-hand label, body and time, with the label chosen by option.
     * For example, option 15 with score 5 gives +5 followed by the unit, -3 gives -3 followed by
     * the unit, and 0 gives 0 with no sign.
     */
    private BaseOptionInfoAdapter.Item toItem(JsonObject o) {
        String unit = Constant.getCurrencyUnit(activity);
        String right;
        switch (OPTION) {
            case 14:
                // Messages show the unread label only when is_read is 0, and nothing otherwise.
                right = getInt(o, "is_read") == 0 ? LanguageUtil.getString(activity, R.string.BaseOptionFragment_unread) : "";
                break;
            case 15:
                right = (getInt(o, "score") > 0 ? "+" : "") + getInt(o, "score") + unit;
                break;
            case 22:
                // Tasks show the award with a plus sign and the unit, two spaces, then the done
                // label when status is 1 and the to-do label for any other value.
                right = "+" + getInt(o, "award") + unit + "  " + LanguageUtil.getString(activity,
                        getInt(o, "status") == 1 ? R.string.BaseOptionFragment_task_done : R.string.BaseOptionFragment_task_todo);
                break;
            default: // 24 提现记录
                // Withdrawals use their own layout: the money in the title format, the status as
                // the label, and the account with the amount after a minus sign as the body.
                return new BaseOptionInfoAdapter.Item(String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_withdraw_item), getString(o, "money")),
                        getString(o, "status"), getString(o, "alipay_accounts") + "  -" + getInt(o, "amount") + unit, getString(o, "created_at"));
        }
        // Tasks take their body from desc, while messages and score rows take theirs from content.
        return new BaseOptionInfoAdapter.Item(getString(o, "title"), right, getString(o, OPTION == 22 ? "desc" : "content"), getString(o, "created_at"));
    }

    /**
     * 积分明细、任务中心顶部：当前积分与兑换比例
     */
    private void showHeader(JsonObject object) {
        fragmentOptionHeader.setVisibility(View.VISIBLE);
        fragmentOptionHeaderScore.setText(String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_score),
                Constant.getCurrencyUnit(activity), getInt(object, "score")));
        String cash = getString(object, "scoretocash");
        if (!TextUtils.isEmpty(cash)) fragmentOptionHeaderDesc.setText(cash);
    }

    private boolean isEmpty() {
        // Emptiness is judged on the list bound to the adapter in use.
        if (OPTION == 7) return videoHistoryBeanList.isEmpty();
        if (OPTION == 12) return list.isEmpty();
        return infoList.isEmpty();
    }

    private void showEmpty(boolean empty) {
        // There is nothing to toggle once the bound views have been cleared.
        if (fragmentOptionNoresult == null) return;
        fragmentOptionNoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
        publicRecycleview.setVisibility(empty ? View.GONE : View.VISIBLE);
        // 没有内容时不能编辑
        if (empty && (OPTION == 7 || OPTION == 12) && topbarRightOther != null) topbarRightOther.setVisibility(View.GONE);
    }

    @Override
    public void onVideoClick(BaseVideo video) {
        long time = System.currentTimeMillis();
        // Clicks within 800 ms of the last accepted click are ignored; the first click always goes
        // through because lastClickTime starts at 0.
        if (time - lastClickTime <= 800) return;
        lastClickTime = time;
        startActivity(new Intent(activity, VideoInfoLookActivity.class).putExtra("baseVideo", video));
    }

    /**
     * 全选按钮和删除按钮的文字
     */
    @Override
    public void onCheckedChange(int checkedCount, boolean isAllChoose) {
        // Does nothing when the host gave no top bar; otherwise, for example, 3 checked items fill
        // the count format with 3, and 0 shows the plain delete text.
        if (allChoose == null) return;
        allChoose.setText(isAllChoose ? R.string.BaseOptionFragment_cancel_all : R.string.main_select_all);
        deleteDel.setText(checkedCount == 0 ? LanguageUtil.getString(activity, R.string.main_delete)
                : String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_delete_count), checkedCount));
    }

    /**
     * 积分变化后刷新积分明细与任务中心
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        // Only the score and task lists reload, starting from page 1, and only while the view is
        // bound.
        if ((OPTION == 15 || OPTION == 22) && publicRecycleview != null) {
            pageNum = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view to null, and the null checks in the response callbacks,
        // showEmpty and refresh depend on this.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
