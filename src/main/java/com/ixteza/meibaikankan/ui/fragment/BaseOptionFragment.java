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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixteza.meibaikankan.eventbus.ToMain;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.BaseOptionInfoAdapter;
import com.ixteza.meibaikankan.ui.adapter.BaseOptionVideoAdapter;
import com.ixteza.meibaikankan.ui.dialog.GetDialog;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * PublicActivity 的列表页：OPTION 7 观看历史、12 收藏、14 消息通知、15 积分明细、22 任务中心、24 提现记录。
 * 历史与收藏可编辑（PublicActivity 控制编辑、全选、删除）。
 */
public class BaseOptionFragment extends Fragment {
    private static final String TAG = BaseOptionFragment.class.getSimpleName();

    @BindView(R.id.public_recycleview)
    public SCRecyclerView publicRecycleview;
    @BindView(R.id.fragment_option_noresult)
    public LinearLayout fragmentOptionNoresult;
    @BindView(R.id.fragment_option_noresult_text)
    TextView fragmentOptionNoresultText;
    @BindView(R.id.fragment_option_header)
    LinearLayout fragmentOptionHeader;
    @BindView(R.id.fragment_option_header_score)
    TextView fragmentOptionHeaderScore;
    @BindView(R.id.fragment_option_header_desc)
    TextView fragmentOptionHeaderDesc;

    /**
     * 观看历史（OPTION 7）
     */
    public BaseOptionVideoAdapter historyAdapter;
    public List<BaseVideo> videoHistoryBeanList = new ArrayList<>();
    /**
     * 收藏（OPTION 12）
     */
    public BaseOptionVideoAdapter baseOptionAdapter;
    public List<BaseVideo> list = new ArrayList<>();
    /**
     * 其他页面的文字行
     */
    public List<BaseOptionInfoAdapter.Item> infoList = new ArrayList<>();
    private BaseOptionInfoAdapter infoAdapter;

    private int OPTION;
    private TextView allChoose;
    private TextView deleteDel;
    private RelativeLayout topbarRightOther;
    private String scoretocash;
    private int pageNum = 1;
    private long lastClickTime;
    private FragmentActivity activity;
    private Unbinder unbinder;

    public BaseOptionFragment() {
    }

    /**
     * 保存页面类型和 PublicActivity 的全选、删除、右上角按钮
     */
    public void initBaseData(int option, TextView allChoose, TextView deleteDel, RelativeLayout topbarRightOther) {
        this.OPTION = option;
        this.allChoose = allChoose;
        this.deleteDel = deleteDel;
        this.topbarRightOther = topbarRightOther;
        BaseOptionVideoAdapter.OnVideoListener onVideoListener = new BaseOptionVideoAdapter.OnVideoListener() {
            @Override
            public void onVideoClick(BaseVideo video) {
                if (isFastClick()) return;
                Intent intent = new Intent(activity, VideoInfoLookActivity.class);
                intent.putExtra("baseVideo", video);
                startActivity(intent);
            }

            @Override
            public void onCheckedChange(int checkedCount, boolean isAllChoose) {
                setCheckedText(checkedCount, isAllChoose);
            }
        };
        if (option == 7) {
            historyAdapter = new BaseOptionVideoAdapter(videoHistoryBeanList, option, onVideoListener);
        } else if (option == 12) {
            baseOptionAdapter = new BaseOptionVideoAdapter(list, option, onVideoListener);
        }
    }

    public void setScoretocash(String scoretocash) {
        this.scoretocash = scoretocash;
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
        View view = inflater.inflate(R.layout.fragment_base_option, container, false);
        unbinder = ButterKnife.bind(this, view);
        publicRecycleview.setLayoutManager(new MyContentLinearLayoutManager(activity));
        if (historyAdapter != null) {
            publicRecycleview.setAdapter(historyAdapter);
        } else if (baseOptionAdapter != null) {
            publicRecycleview.setAdapter(baseOptionAdapter);
        } else {
            infoAdapter = new BaseOptionInfoAdapter(infoList, new BaseOptionInfoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseOptionInfoAdapter.Item item) {
                    if (OPTION == 22 && !isFastClick()) onTaskClick(item);
                }
            });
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
        fragmentOptionNoresultText.setText(LanguageUtil.getString(activity, R.string.BaseOptionFragment_nodata));
        if (!TextUtils.isEmpty(scoretocash)) fragmentOptionHeaderDesc.setText(scoretocash);
        setCheckedText(0, false);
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
        return null;
    }

    public void initData() {
        String path = getPath();
        if (path == null) {
            // 没有对应接口的页面只显示空页面
            showEmpty(true);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        HttpUtils.getInstance(activity).sendRequestRequestParams(path, params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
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
                if (pageNum > 1) pageNum--;
                showEmpty(isEmpty());
            }
        });
    }

    private void initInfo(String response) {
        JsonObject object = HttpUtils.getGson().fromJson(response, JsonObject.class);
        if (object == null) return;
        int currentPage = object.has("current_page") ? object.get("current_page").getAsInt() : 1;
        int totalPage = object.has("total_page") ? object.get("total_page").getAsInt() : 1;
        publicRecycleview.setNoMore(currentPage >= totalPage);
        JsonArray array = object.has("list") && object.get("list").isJsonArray() ? object.getAsJsonArray("list") : new JsonArray();
        if (OPTION == 7 || OPTION == 12) {
            List<BaseVideo> videos = HttpUtils.getGson().fromJson(array, new TypeToken<List<BaseVideo>>() {
            }.getType());
            List<BaseVideo> target = OPTION == 7 ? videoHistoryBeanList : list;
            BaseOptionVideoAdapter adapter = OPTION == 7 ? historyAdapter : baseOptionAdapter;
            if (currentPage <= 1) {
                target.clear();
                adapter.checkedBookList.clear();
                adapter.AllChoose = false;
            }
            if (videos != null) target.addAll(videos);
            adapter.notifyDataSetChanged();
        } else {
            if (currentPage <= 1) infoList.clear();
            for (JsonElement element : array) {
                infoList.add(toItem(element.getAsJsonObject()));
            }
            infoAdapter.notifyDataSetChanged();
            if (OPTION == 15 || OPTION == 22) showHeader(object);
        }
        showEmpty(isEmpty());
    }

    private String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private int getInt(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    /**
     * 把服务器的一行转成文字行
     */
    private BaseOptionInfoAdapter.Item toItem(JsonObject o) {
        String unit = Constant.getCurrencyUnit(activity);
        switch (OPTION) {
            case 14:
                return new BaseOptionInfoAdapter.Item(getString(o, "title"),
                        getInt(o, "is_read") == 0 ? LanguageUtil.getString(activity, R.string.BaseOptionFragment_unread) : "",
                        getString(o, "content"), getString(o, "created_at"), null);
            case 15: {
                int score = getInt(o, "score");
                return new BaseOptionInfoAdapter.Item(getString(o, "title"), (score > 0 ? "+" : "") + score + unit,
                        null, getString(o, "created_at"), null);
            }
            case 22: {
                boolean done = getInt(o, "status") == 1;
                String right = "+" + getInt(o, "award") + unit + "  " + LanguageUtil.getString(activity,
                        done ? R.string.BaseOptionFragment_task_done : R.string.BaseOptionFragment_task_todo);
                return new BaseOptionInfoAdapter.Item(getString(o, "title"), right, getString(o, "desc"), null, getString(o, "action"));
            }
            default: // 24 提现记录
                return new BaseOptionInfoAdapter.Item(
                        String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_withdraw_item), getString(o, "money")),
                        getString(o, "status"),
                        getString(o, "alipay_accounts") + "  -" + getInt(o, "amount") + unit,
                        getString(o, "created_at"), null);
        }
    }

    /**
     * 积分明细、任务中心顶部：当前积分与兑换比例
     */
    private void showHeader(JsonObject object) {
        fragmentOptionHeader.setVisibility(View.VISIBLE);
        fragmentOptionHeaderScore.setText(String.format(LanguageUtil.getString(activity, R.string.BaseOptionFragment_score),
                Constant.getCurrencyUnit(activity), getInt(object, "score")));
        String cash = getString(object, "scoretocash");
        if (!TextUtils.isEmpty(cash)) scoretocash = cash;
        fragmentOptionHeaderDesc.setText(scoretocash == null ? "" : scoretocash);
    }

    private boolean isEmpty() {
        if (OPTION == 7) return videoHistoryBeanList.isEmpty();
        if (OPTION == 12) return list.isEmpty();
        return infoList.isEmpty();
    }

    private void showEmpty(boolean empty) {
        if (fragmentOptionNoresult == null) return;
        fragmentOptionNoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
        publicRecycleview.setVisibility(empty ? View.GONE : View.VISIBLE);
        // 没有内容时不能编辑
        if (empty && (OPTION == 7 || OPTION == 12) && topbarRightOther != null) {
            topbarRightOther.setVisibility(View.GONE);
        }
    }

    /**
     * 全选按钮和删除按钮的文字
     */
    private void setCheckedText(int checkedCount, boolean isAllChoose) {
        if (allChoose != null) {
            allChoose.setText(LanguageUtil.getString(allChoose.getContext(),
                    isAllChoose ? R.string.BaseOptionFragment_cancel_all : R.string.BaseOptionFragment_select_all));
        }
        if (deleteDel != null) {
            deleteDel.setText(checkedCount == 0 ? LanguageUtil.getString(deleteDel.getContext(), R.string.BaseOptionFragment_delete)
                    : String.format(LanguageUtil.getString(deleteDel.getContext(), R.string.BaseOptionFragment_delete_count), checkedCount));
        }
    }

    /**
     * 任务中心：签到、邀请好友，看视频和评论回到首页
     */
    private void onTaskClick(BaseOptionInfoAdapter.Item item) {
        if (item.action == null) return;
        switch (item.action) {
            case "sign":
                sign();
                break;
            case "invite":
                startActivity(new Intent(activity, PublicActivity.class)
                        .putExtra("OPTION", 25)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.BaseOptionFragment_invite)));
                break;
            default:
                EventBus.getDefault().post(new ToMain(1));
                activity.finish();
                break;
        }
    }

    /**
     * 每日签到，成功后弹出奖励并刷新
     */
    private void sign() {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/sign", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    String award = new JSONObject(response).getString("award");
                    new GetDialog().SingPopwindow(activity, award);
                } catch (JSONException e) {
                    LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "sign:" + e.getMessage());
                }
                EventBus.getDefault().post(new RefreshMine());
            }

            @Override
            public void onErrorResponse(String ex) {
            }
        });
    }

    /**
     * 积分变化后刷新积分明细与任务中心
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        if ((OPTION == 15 || OPTION == 22) && publicRecycleview != null) {
            pageNum = 1;
            initData();
        }
    }

    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 800) return true;
        lastClickTime = time;
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
