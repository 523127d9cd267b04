package com.ixteza.meibaikankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类: videos from /video/filter filtered by key/value pairs (e.g. channel_id from the channel
 * list), with a row of channels on top that changes the channel filter.
 */
public class CategoryFragment extends Fragment {
    private static final String TAG = CategoryFragment.class.getSimpleName();
    private static final String CHANNEL_KEY = "channel_id";
    private static final String CHANNEL_ALL = "0";

    /**
     * Filters given at creation; Back returns to them.
     */
    private final Map<String, String> initFilters = new LinkedHashMap<>();
    /**
     * Filters sent with the request.
     */
    private final Map<String, String> filters = new LinkedHashMap<>();
    private final List<BaseVideo> list = new ArrayList<>();
    private final List<Channels> channels = new ArrayList<>();
    private int pageNum = 1;
    private int requestSeq;
    private long lastClickTime;

    private FragmentActivity activity;
    private RecyclerView channelRecyclerView;
    private SCRecyclerView recyclerView;
    private TextView noResult;
    private ChannelAdapter channelAdapter;
    private VideoAdapter videoAdapter;

    public CategoryFragment() {
    }

    /**
     * @param searchFiledValues filters (SearchFiledValue key/value pairs), may be null
     */
    public CategoryFragment(List<SearchFiledValue> searchFiledValues) {
        if (searchFiledValues != null) {
            for (SearchFiledValue searchFiledValue : searchFiledValues) {
                initFilters.put(searchFiledValue.getKey(), searchFiledValue.getValue());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        channelRecyclerView = view.findViewById(R.id.fragment_category_channels);
        recyclerView = view.findViewById(R.id.fragment_category_recycleview);
        noResult = view.findViewById(R.id.fragment_category_noresult);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        channelAdapter = new ChannelAdapter();
        channelRecyclerView.setAdapter(channelAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        videoAdapter = new VideoAdapter();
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
        filters.clear();
        filters.putAll(initFilters);
        pageNum = 1;
        initData();
        return view;
    }

    private void initData() {
        if (activity == null) return;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        for (Map.Entry<String, String> entry : filters.entrySet()) {
            if (entry.getValue() != null) {
                params.putExtraParams(entry.getKey(), entry.getValue());
            }
        }
        final int seq = ++requestSeq;
        final int page = pageNum;
        HttpUtils.getInstance(activity).sendRequestRequestParams("/video/filter", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (!isAdded() || seq != requestSeq) return;
                initInfo(response, page);
            }

            @Override
            public void onErrorResponse(String ex) {
                if (!isAdded() || seq != requestSeq) return;
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (page > 1) {
                    pageNum--;
                }
                noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initInfo(String response, int page) {
        FilterPage filterPage = HttpUtils.getGson().fromJson(response, FilterPage.class);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (page == 1) {
            list.clear();
        }
        if (filterPage != null) {
            if (filterPage.list != null) {
                list.addAll(filterPage.list);
            }
            if (filterPage.channels != null && !filterPage.channels.isEmpty()) {
                channels.clear();
                channels.addAll(filterPage.channels);
                channelAdapter.notifyDataSetChanged();
            }
            recyclerView.setNoMore(filterPage.current_page >= filterPage.total_page);
        }
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "filters:" + filters + ",page:" + page + ",size:" + list.size());
        videoAdapter.notifyDataSetChanged();
        noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String getChannelId() {
        String channelId = filters.get(CHANNEL_KEY);
        return TextUtils.isEmpty(channelId) ? CHANNEL_ALL : channelId;
    }

    private void selectChannel(String channelId) {
        if (channelId == null || channelId.equals(getChannelId())) return;
        filters.put(CHANNEL_KEY, channelId);
        channelAdapter.notifyDataSetChanged();
        pageNum = 1;
        initData();
    }

    /**
     * Back on this page: when the filters were changed here, Back restores the ones the page
     * started with and is used up (true); otherwise the activity handles it (false).
     */
    public boolean BackPress() {
        if (activity == null || filters.equals(initFilters)) {
            return false;
        }
        filters.clear();
        filters.putAll(initFilters);
        channelAdapter.notifyDataSetChanged();
        pageNum = 1;
        initData();
        return true;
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
     * /video/filter answer: a page of videos plus the channels to filter by.
     */
    static class FilterPage extends PublicPage {
        List<BaseVideo> list;
        List<Channels> channels;
    }

    class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_category_channel, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Channels channel = channels.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(channel.getChannel_name());
            boolean checked = getChannelId().equals(channel.getChannel_id());
            textView.setTextColor(ContextCompat.getColor(activity, checked ? R.color.red : R.color.black));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) return;
                    selectChannel(channel.getChannel_id());
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_main_video_grid, parent, false);
            // the cell is laid out by weight in rows elsewhere; in the grid it fills its span
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BaseVideo video = list.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.item_main_video_name)).setText(video.video_name);
            ((TextView) view.findViewById(R.id.item_main_video_remarks)).setText(video.video_remarks);
            ((TextView) view.findViewById(R.id.item_main_video_flag)).setText(video.flag);
            view.findViewById(R.id.item_main_video_vip).setVisibility(video.is_vip == 1 ? View.VISIBLE : View.GONE);
            ImageView cover = view.findViewById(R.id.item_main_video_cover);
            if (!TextUtils.isEmpty(video.cover)) {
                MyGlide.GlideVideoImage(activity, video.cover, cover);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) return;
                    Intent intent = new Intent(activity, VideoInfoLookActivity.class);
                    intent.putExtra("baseVideo", video);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
