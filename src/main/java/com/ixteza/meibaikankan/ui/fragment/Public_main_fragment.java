/*
 * Loads /home/index for its type and turns the answer into rows for FragmentMainAdapter: a banner
 * row, a continue-watching row, then the server's labels, always in that order. Every load
 * rebuilds the whole list, whether it comes from creation, pull-refresh or the EventBus refresh
 * event. The fragment is registered with EventBus from onCreateView until onDestroyView. Search,
 * channel and adapter taps share one 800 ms guard.
 */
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
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 (type 1) 和会员页 (type 3): the feed from /home/index as labelled rows of videos; the top bar
 * opens search (BaseOptionActivity OPTION 19) and the channel list.
 */
public class Public_main_fragment extends Fragment {
    /**
     * Sent as the "type" parameter and passed to the adapter, so one class serves both tabs.
     */
    private final int type;
    private FragmentActivity activity;
    private SCRecyclerView recyclerView;
    private TextView noResult;
    private final List<BaseLabelBean> labelBeans = new ArrayList<>();
    private FragmentMainAdapter fragmentMainAdapter;
    /**
     * Shared by the search button, the channel button and the adapter callbacks.
     */
    private long lastClickTime;

    public Public_main_fragment(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Registering again without the matching unregister in onDestroyView would make EventBus
        // throw, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_public_main, container, false);
        recyclerView = view.findViewById(R.id.fragment_public_main_recycleview);
        noResult = view.findViewById(R.id.fragment_public_main_noresult);
        view.findViewById(R.id.fragment_public_main_search).setOnClickListener(v -> {
            if (!isFastClick()) startActivity(new Intent(activity, BaseOptionActivity.class).putExtra("OPTION", 19));
        });
        view.findViewById(R.id.fragment_public_main_channel).setOnClickListener(v -> {
            if (!isFastClick()) startActivity(new Intent(activity, ChannelListActivity.class));
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        fragmentMainAdapter = new FragmentMainAdapter(labelBeans, activity, "", new SCOnItemClickListener<BaseVideo>() {
            @Override
            public void OnItemClickListener(int flag, int position, BaseVideo video) {
                // Here position indexes labelBeans, so a click opens the more page of the whole
                // row, not of the video.
                if (!isFastClick()) openMore(labelBeans.get(position));
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, BaseVideo video) {
                // The long-click callback receives the video and opens its page directly.
                if (!isFastClick()) startActivity(new Intent(activity, VideoInfoLookActivity.class).putExtra("baseVideo", video));
            }
        }, type);
        recyclerView.setAdapter(fragmentMainAdapter, false);
        // The feed is a single page, so only refresh reloads; load-more does nothing.
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        initData();
        return view;
    }

    private boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 800) return true;
        lastClickTime = nowTime;
        return false;
    }

    /**
     * "More" of a row: a topic row opens the topic, a channel row the category page of that channel.
     */
    private void openMore(BaseLabelBean label) {
        Intent intent = new Intent(activity, PublicActivity.class).putExtra("title", label.label);
        // A non-empty topic_id takes priority. Otherwise the page is filtered by a one-entry
        // SearchFiledValue list holding the row's channel_id.
        if (!TextUtils.isEmpty(label.topic_id)) {
            intent.putExtra("OPTION", 17).putExtra("topic_id", label.topic_id);
        } else {
            ArrayList<SearchFiledValue> searchFiledValues = new ArrayList<>();
            searchFiledValues.add(new SearchFiledValue("channel_id", label.channel_id));
            intent.putExtra("OPTION", 0).putExtra("SearchFiledValue", searchFiledValues);
        }
        startActivity(intent);
    }

    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", type);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/home/index", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (isAdded()) initInfo(response);
            }

            @Override
            public void onErrorResponse(String ex) {
                // A failure parses as an empty answer. Every list is then null, so all rows are
                // removed and the no-result text shows.
                if (isAdded()) initInfo("{}");
            }
        });
    }

    private void initInfo(String response) {
        // The refresh indicator is stopped before parsing, whatever the answer holds.
        recyclerView.refreshComplete();
        HomeIndex homeIndex = HttpUtils.getGson().fromJson(response, HomeIndex.class);
        // The list is rebuilt in full each time, so reloads never duplicate rows.
        labelBeans.clear();
        if (homeIndex.banner != null && !homeIndex.banner.isEmpty()) {
            // The banner row has an empty label and appears only when the server sends at least
            // one banner video.
            labelBeans.add(new BaseLabelBean("", 2, false, homeIndex.banner));
        }
        if (homeIndex.continueLook != null && !homeIndex.continueLook.isEmpty()) {
            labelBeans.add(new BaseLabelBean(LanguageUtil.getString(activity, R.string.main_continue_look), 2, false, homeIndex.continueLook));
        }
        if (homeIndex.label != null) labelBeans.addAll(homeIndex.label);
        fragmentMainAdapter.notifyDataSetChanged();
        noResult.setVisibility(labelBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The video page saved a watch log: reload so the continue-watching row is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MainFragmentContinueLookViewRefarsh refarsh) {
        // isAdded skips events that arrive after the fragment has left its activity.
        if (refarsh.isRefarsh && isAdded()) initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onCreateView, so every new view registers once.
        EventBus.getDefault().unregister(this);
    }

    static class HomeIndex {
        List<BaseVideo> banner;
        List<BaseLabelBean> label;
        /**
         * "continue" is a Java keyword, so the JSON key is mapped onto a legal field name.
         */
        @SerializedName("continue")
        List<BaseVideo> continueLook;
    }
}
