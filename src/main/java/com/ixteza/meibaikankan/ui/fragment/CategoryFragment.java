/*
 * Shows a paged, three-column grid of videos from /video/filter, above which sits a horizontal row
 * of channels; tapping a channel swaps the channel_id filter and reloads. initData sends every
 * entry of filters as an extra request parameter beside page_num. initInfo merges the reply into
 * list and channels and refreshes both adapters. Pull-to-refresh resets pageNum to 1 and load-more
 * increments it: a page-1 reply replaces the list and any later page appends to it. Both adapters
 * share lastClickTime, and channel taps go through setFilters.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.Channels;
import com.ixteza.meibaikankan.model.PublicPage;
import com.ixteza.meibaikankan.model.SearchFiledValue;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.FragmentMainAdapter;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类: videos from /video/filter filtered by key/value pairs, with a row of channels that changes
 * the channel filter.
 */
public class CategoryFragment extends Fragment {
    /**
     * Filters given at creation; Back returns to them.
     */
    private final Map<String, String> initFilters = new HashMap<>();
    /**
     * Filters now applied; each entry becomes a request parameter, and its channel_id decides
     * which channel is highlighted.
     */
    private final Map<String, String> filters = new HashMap<>();
    private final List<BaseVideo> list = new ArrayList<>();
    private final List<Channels> channels = new ArrayList<>();
    /**
     * 1-based page for the next request; reset to 1 on refresh and on every filter change.
     */
    private int pageNum = 1;
    /**
     * Time of the last accepted tap, shared by the channel row and the grid, so a second tap
     * anywhere within 800 ms is ignored.
     */
    private long lastClickTime;

    private FragmentActivity activity;
    private SCRecyclerView recyclerView;
    private TextView noResult;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> channelAdapter, videoAdapter;

    public CategoryFragment() {
    }

    /**
     * A null list leaves initFilters empty, as with the no-argument constructor; duplicate keys
     * keep the last value.
     */
    public CategoryFragment(List<SearchFiledValue> searchFiledValues) {
        if (searchFiledValues != null) for (SearchFiledValue value : searchFiledValues) initFilters.put(value.getKey(), value.getValue());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        RecyclerView channelRecyclerView = view.findViewById(R.id.fragment_category_channels);
        recyclerView = view.findViewById(R.id.fragment_category_recycleview);
        noResult = view.findViewById(R.id.fragment_category_noresult);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        channelAdapter = new Adapter(true);
        channelRecyclerView.setAdapter(channelAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        videoAdapter = new Adapter(false);
        recyclerView.setAdapter(videoAdapter, true);
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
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
        // Copies the creation filters in before the first request; keys already present in filters
        // take the initFilters value.
        filters.putAll(initFilters);
        initData();
        return view;
    }

    private void initData() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        for (Map.Entry<String, String> entry : filters.entrySet()) {
            params.putExtraParams(entry.getKey(), entry.getValue());
        }
        // The page is captured because pageNum can change before the reply arrives; initInfo uses
        // this value to decide between replacing and appending.
        final int page = pageNum;
        HttpUtils.getInstance(activity).sendRequestRequestParams("/video/filter", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after the fragment is detached is dropped, so no views are
                // touched.
                if (isAdded()) initInfo(response, page);
            }

            @Override
            public void onErrorResponse(String ex) {
                // A failed request is processed as an empty JSON object: nothing is added, the
                // loading indicators stop, and for page 1 the list is cleared.
                if (isAdded()) initInfo("{}", page);
            }
        });
    }

    private void initInfo(String response, int page) {
        FilterPage filterPage = HttpUtils.getGson().fromJson(response, FilterPage.class);
        // Both indicators are stopped because the same reply path serves refresh and load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (page == 1) list.clear();
        if (filterPage.list != null) list.addAll(filterPage.list);
        // A reply without channels keeps the current row; a reply with channels replaces the row
        // entirely.
        if (filterPage.channels != null) {
            channels.clear();
            channels.addAll(filterPage.channels);
            channelAdapter.notifyDataSetChanged();
        }
        // Load-more is disabled once the reply's current page reaches the total, e.g. current_page
        // 3 of total_page 3.
        recyclerView.setNoMore(filterPage.current_page >= filterPage.total_page);
        videoAdapter.notifyDataSetChanged();
        // The empty view follows the accumulated list, not this reply, so an empty later page
        // still leaves earlier results visible.
        noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The channel row is repainted so the red highlight follows the new channel_id; the old videos
     * stay on screen until the page-1 reply clears them in initInfo.
     */
    private void setFilters(Map<String, String> newFilters) {
        filters.clear();
        filters.putAll(newFilters);
        channelAdapter.notifyDataSetChanged();
        pageNum = 1;
        initData();
    }

    /**
     * Back on this page: when the filters were changed here, Back restores the ones the page
     * started with and is used up (true); otherwise the activity handles it (false).
     */
    public boolean BackPress() {
        // activity is null until onCreateView has run, so a Back press before then is left to the
        // activity.
        if (activity == null || filters.equals(initFilters)) return false;
        setFilters(initFilters);
        return true;
    }

    /**
     * Reply shape: PublicPage supplies the paging counters, list holds the videos and channels the
     * row; either list may be absent.
     */
    static class FilterPage extends PublicPage {
        List<BaseVideo> list;
        List<Channels> channels;
    }

    /**
     * The channel row (channel = true) or the video grid.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Fixed per instance; it selects the layout, the data list and the click action in every
         * callback.
         */
        final boolean channel;

        Adapter(boolean channel) {
            this.channel = channel;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(channel ? R.layout.item_category_channel : R.layout.item_main_video_grid, parent, false);
            // Channel items size to their text so the row can scroll sideways, while grid items
            // fill their column.
            view.getLayoutParams().width = channel ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            if (channel) {
                Channels item = channels.get(position);
                // With no channel_id filter, the channel whose id is "0" is drawn red and all
                // others black.
                String channelId = filters.containsKey("channel_id") ? filters.get("channel_id") : "0";
                ((TextView) view).setText(item.getChannel_name());
                ((TextView) view).setTextColor(item.getChannel_id().equals(channelId) ? 0xFFFF0000 : 0xFF000000);
            } else {
                FragmentMainAdapter.bindVideo(activity, view, list.get(position));
            }
            view.setOnClickListener(v -> {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime <= 800) return;
                lastClickTime = nowTime;
                // The position is read at click time, not captured at bind time, so it matches the
                // data after later changes.
                int p = holder.getAdapterPosition();
                if (channel) {
                    Map<String, String> newFilters = new HashMap<>(filters);
                    // Only channel_id is replaced and every other filter is kept, e.g. {k=v} plus
                    // a tap on channel 5 gives {k=v, channel_id=5}.
                    newFilters.put("channel_id", channels.get(p).getChannel_id());
                    setFilters(newFilters);
                } else {
                    startActivity(new Intent(activity, VideoInfoLookActivity.class).putExtra("baseVideo", list.get(p)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return channel ? channels.size() : list.size();
        }
    }
}
