/*
 * Shows videos in one of two modes, chosen by whether path is null. With a path, initData posts
 * the page number plus any id, period and keyword to that path. initInfo then merges each page
 * into the list, with page 1 replacing it, sets the no-more state and toggles the empty text.
 * Pull-refresh restarts at page 1 and load-more moves to the next page. With a null path, only the
 * list given to the constructor is shown as numbered hot words, and no request is made. requestSeq
 * drops any answer that is no longer current.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.RefreashSearchBean;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.PublicPage;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.FragmentMainAdapter;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级列表页: a paged video list from a path and an id (ranks, VIP channels, actor, topic, search
 * results), or the hot words of a search tab (path null), where a tap posts RefreashSearchBean.
 */
public class PublicSecondaryFragment extends Fragment {
    /**
     * A null path means hot-word mode: no requests, no pull-refresh, and the hot-word item layout.
     */
    private String path;
    /**
     * rank_id, channel_id, actor_id or topic_id, depending on the path.
     */
    private String id;
    private String keyword;
    private String period_id;
    /**
     * The page to request next. A value of 1 makes initInfo replace the list instead of adding to
     * it.
     */
    private int pageNum = 1;
    /**
     * Counts requests, so an answer for an older keyword or period is dropped.
     */
    private int requestSeq;
    private long lastClickTime;

    private FragmentActivity activity;
    private SCRecyclerView recyclerView;
    private TextView noResult;
    /**
     * The one list the adapter reads. The hot-word constructor fills it once, and answers fill it
     * in paged mode.
     */
    private final List<BaseVideo> list = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new VideoAdapter();

    public PublicSecondaryFragment(String path, int option, String id) {
        this.path = path;
        this.id = id;
    }

    public PublicSecondaryFragment(String path, int option, String channelId, String keyword) {
        this(path, option, channelId);
        this.keyword = keyword;
    }

    /**
     * Path stays null, so requests never replace this list. A null list gives an empty screen with
     * the no-result text.
     */
    public PublicSecondaryFragment(int option, List<BaseVideo> list) {
        if (list != null) this.list.addAll(list);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_public_secondary, container, false);
        recyclerView = view.findViewById(R.id.fragment_public_secondary_recycleview);
        noResult = view.findViewById(R.id.fragment_public_secondary_noresult);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter, path != null);
        // Pull-refresh is offered only in paged mode.
        recyclerView.setPullRefreshEnabled(path != null);
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // pageNum moves forward before the request. The captured page, not this field,
                // decides how the answer is merged.
                pageNum++;
                initData();
            }
        });
        // Set before any answer. In hot-word mode this is the final state.
        noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        initData();
        return view;
    }

    private void initData() {
        // Calls made before onCreateView only store their values. The initData in onCreateView
        // then sends them.
        if (path == null || recyclerView == null) return;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        // The path decides the id key: for example, "/actor/videos" sends actor_id, and any path
        // not listed, search included, sends channel_id.
        String idKey = path.equals("/rank/list") ? "rank_id" : path.equals("/actor/videos") ? "actor_id" : path.equals("/topic/video") ? "topic_id" : "channel_id";
        if (id != null) params.putExtraParams(idKey, id);
        if (period_id != null) params.putExtraParams("period_id", period_id);
        if (keyword != null) params.putExtraParams("keyword", keyword);
        // Each request takes a new number. If request 3 answers after request 4 has been sent, seq
        // 3 no longer matches and the answer is dropped.
        final int seq = ++requestSeq;
        // The page is captured so that a first-page answer still clears the list even if pageNum
        // has changed since.
        final int page = pageNum;
        HttpUtils.getInstance(activity).sendRequestRequestParams(path, params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (isAdded() && seq == requestSeq) initInfo(response, page);
            }

            @Override
            public void onErrorResponse(String ex) {
                // A failure is treated as an empty answer. On page 1 the list empties and the
                // no-result text shows, while later pages keep what is already there.
                if (isAdded() && seq == requestSeq) initInfo("{}", page);
            }
        });
    }

    private void initInfo(String response, int page) {
        VideoPage videoPage = HttpUtils.getGson().fromJson(response, VideoPage.class);
        // Both indicators are stopped, since either refresh or load-more may have started this
        // request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (page == 1) list.clear();
        if (videoPage.list != null) list.addAll(videoPage.list);
        // For example, current_page 2 of total_page 2 stops further loading, while 1 of 3 allows
        // it.
        recyclerView.setNoMore(videoPage.current_page >= videoPage.total_page);
        adapter.notifyDataSetChanged();
        noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Search again in place: new path, channel and keyword, from the first page.
     */
    public void refarshSerachResult(String path, int option, String channelId, String keyword) {
        // The old rows stay until the page-1 answer replaces them. Any answer still pending for
        // the old search is dropped by initData's new number.
        this.path = path;
        this.id = channelId;
        this.keyword = keyword;
        pageNum = 1;
        initData();
    }

    /**
     * Empties the list (search cancelled); a later refarshSerachResult fills it again.
     */
    public void cleanSerachResult() {
        // Bumping the counter means an answer still in flight cannot refill the list just cleared.
        requestSeq++;
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rank period chosen: reload the rank from the first page.
     */
    public void setPeriod_id(String period_id) {
        // From now on, every page request carries this period_id until it is changed again.
        this.period_id = period_id;
        pageNum = 1;
        initData();
    }

    static class VideoPage extends PublicPage {
        List<BaseVideo> list;
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout follows the current mode, which must agree with the branch taken in
            // onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(path == null ? R.layout.item_hot_word : R.layout.item_main_video_line, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BaseVideo video = list.get(position);
            View view = holder.itemView;
            if (path == null) {
                ((TextView) view.findViewById(R.id.item_hot_word_index)).setText(String.valueOf(position + 1));
                ((TextView) view.findViewById(R.id.item_hot_word_text)).setText(video.video_name);
            } else {
                TextView rank = view.findViewById(R.id.item_main_video_rank);
                // The 1-based rank number, position plus 1, appears only on /rank/list.
                rank.setVisibility(path.equals("/rank/list") ? View.VISIBLE : View.GONE);
                rank.setText(String.valueOf(position + 1));
                FragmentMainAdapter.bindVideo(activity, view, video);
            }
            // All rows share one 800 ms guard, so a quick second tap on any row is ignored.
            view.setOnClickListener(v -> {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime <= 800) return;
                lastClickTime = nowTime;
                if (path == null) {
                    // 热词: BaseOptionActivity.refreashSearch searches it
                    EventBus.getDefault().post(new RefreashSearchBean(video.video_name));
                } else {
                    startActivity(new Intent(activity, VideoInfoLookActivity.class).putExtra("baseVideo", video));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
