package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.annotations.SerializedName;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.MainFragmentContinueLookViewRefarsh;
import com.ixteza.meibaikankan.model.BaseLabelBean;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.SearchFiledValue;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.BaseOptionActivity;
import com.ixteza.meibaikankan.ui.activity.ChannelListActivity;
import com.ixteza.meibaikankan.ui.activity.PublicActivity;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.FragmentMainAdapter;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyShape;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 (type 1) 和会员页 (type 3): the tab's feed from /home/index as labelled rows of videos.
 * The top bar opens search (BaseOptionActivity OPTION 19) and the channel list.
 */
public class Public_main_fragment extends Fragment {
    private static final String TAG = Public_main_fragment.class.getSimpleName();

    /**
     * Feed type sent to /home/index: 1 = home page, 3 = the second feed page.
     */
    private int type;
    private FragmentActivity activity;
    private SCRecyclerView recyclerView;
    private TextView noResult;
    private final List<BaseLabelBean> labelBeans = new ArrayList<>();
    /**
     * Server rows behind labelBeans (null for the banner and continue-watching rows), for "more".
     */
    private final List<HomeLabel> homeLabels = new ArrayList<>();
    private FragmentMainAdapter fragmentMainAdapter;
    private long lastClickTime;

    public Public_main_fragment() {
        this(1);
    }

    public Public_main_fragment(int type) {
        this.type = type;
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
        View view = inflater.inflate(R.layout.fragment_public_main, container, false);
        recyclerView = view.findViewById(R.id.fragment_public_main_recycleview);
        noResult = view.findViewById(R.id.fragment_public_main_noresult);
        View search = view.findViewById(R.id.fragment_public_main_search);
        search.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 17), ContextCompat.getColor(activity, R.color.main_search_bg)));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                Intent intent = new Intent(activity, BaseOptionActivity.class);
                intent.putExtra("OPTION", 19);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.fragment_public_main_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                startActivity(new Intent(activity, ChannelListActivity.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        fragmentMainAdapter = new FragmentMainAdapter(labelBeans, activity, "", new SCOnItemClickListener<BaseVideo>() {
            @Override
            public void OnItemClickListener(int flag, int position, BaseVideo video) {
                // "more" of a row
                if (isFastClick()) return;
                openMore(position);
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, BaseVideo video) {
                // a video of a row
                if (isFastClick()) return;
                Intent intent = new Intent(activity, VideoInfoLookActivity.class);
                intent.putExtra("baseVideo", video);
                startActivity(intent);
            }
        }, type);
        recyclerView.setAdapter(fragmentMainAdapter, false);
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });
        initData();
        return view;
    }

    private boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 800) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    /**
     * A channel row opens the category page filtered by that channel; a topic row opens the topic.
     */
    private void openMore(int position) {
        if (position < 0 || position >= homeLabels.size() || homeLabels.get(position) == null) return;
        HomeLabel homeLabel = homeLabels.get(position);
        Intent intent = new Intent(activity, PublicActivity.class);
        intent.putExtra("title", homeLabel.title);
        if (!TextUtils.isEmpty(homeLabel.topic_id)) {
            intent.putExtra("OPTION", 17);
            intent.putExtra("topic_id", homeLabel.topic_id);
        } else {
            ArrayList<SearchFiledValue> searchFiledValues = new ArrayList<>();
            searchFiledValues.add(new SearchFiledValue("channel_id", homeLabel.channel_id));
            intent.putExtra("OPTION", 0);
            intent.putExtra("SearchFiledValue", searchFiledValues);
        }
        startActivity(intent);
    }

    public void initData() {
        if (activity == null) return;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", type);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/home/index", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                recyclerView.refreshComplete();
                initInfo(response);
            }

            @Override
            public void onErrorResponse(String ex) {
                if (!isAdded()) return;
                recyclerView.refreshComplete();
                if (labelBeans.isEmpty()) {
                    noResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initInfo(String response) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "type:" + type + ",initInfo");
        HomeIndex homeIndex = HttpUtils.getGson().fromJson(response, HomeIndex.class);
        labelBeans.clear();
        homeLabels.clear();
        if (homeIndex != null) {
            if (homeIndex.banner != null && !homeIndex.banner.isEmpty()) {
                labelBeans.add(new BaseLabelBean("", 3, false, homeIndex.banner));
                homeLabels.add(null);
            }
            if (homeIndex.continueLook != null && !homeIndex.continueLook.isEmpty()) {
                labelBeans.add(new BaseLabelBean(LanguageUtil.getString(activity, R.string.main_continue_look), 3, false, homeIndex.continueLook));
                homeLabels.add(null);
            }
            if (homeIndex.label != null) {
                for (HomeLabel homeLabel : homeIndex.label) {
                    // the row's own can_more and style when the server sends them; otherwise a row
                    // with a channel or topic has "more", and videos show as a grid
                    boolean canMore = homeLabel.can_more != null ? homeLabel.can_more
                            : !TextUtils.isEmpty(homeLabel.channel_id) || !TextUtils.isEmpty(homeLabel.topic_id);
                    int style = homeLabel.style > 0 ? homeLabel.style : 2;
                    labelBeans.add(new BaseLabelBean(homeLabel.title, style, canMore, homeLabel.list));
                    homeLabels.add(homeLabel);
                }
            }
        }
        fragmentMainAdapter.notifyDataSetChanged();
        noResult.setVisibility(labelBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The video page saved a watch log: reload so the continue-watching row is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MainFragmentContinueLookViewRefarsh refarsh) {
        if (refarsh.isRefarsh && isAdded()) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * /home/index answer.
     */
    static class HomeIndex {
        List<BaseVideo> banner;
        List<HomeLabel> label;
        @SerializedName("continue")
        List<BaseVideo> continueLook;
    }

    static class HomeLabel {
        String title;
        int style;
        Boolean can_more;
        String channel_id;
        String topic_id;
        List<BaseVideo> list;
    }
}
