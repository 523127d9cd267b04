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
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级列表页: a paged video list from a path and an id (ranks, VIP channels, actor, topic, search
 * results), or the hot words of one search tab. A video opens VideoInfoLookActivity; a hot word posts
 * RefreashSearchBean so BaseOptionActivity searches it.
 */
public class PublicSecondaryFragment extends Fragment {
    private static final String TAG = PublicSecondaryFragment.class.getSimpleName();
    /**
     * OPTION of the hot-word tabs (BaseOptionActivity's search screen).
     */
    private static final int OPTION_HOT_WORD = 19;

    private String path;
    private int option;
    /**
     * rank_id, channel_id, actor_id or topic_id, depending on the path.
     */
    private String id;
    private String keyword;
    private String period_id;
    private int pageNum = 1;
    /**
     * Counts requests, so an answer for an older keyword or period is dropped.
     */
    private int requestSeq;
    private long lastClickTime;

    private FragmentActivity activity;
    private SCRecyclerView recyclerView;
    private TextView noResult;
    private final List<BaseVideo> list = new ArrayList<>();
    private VideoAdapter adapter;

    public PublicSecondaryFragment() {
    }

    /**
     * @param path   /rank/list (id = rank_id), /video/vip (channel_id), /actor/videos (actor_id),
     *               /topic/video (topic_id)
     */
    public PublicSecondaryFragment(String path, int option, String id) {
        this.path = path;
        this.option = option;
        this.id = id;
    }

    /**
     * Search results: /search/result in one channel for a keyword.
     */
    public PublicSecondaryFragment(String path, int option, String channelId, String keyword) {
        this.path = path;
        this.option = option;
        this.id = channelId;
        this.keyword = keyword;
    }

    /**
     * Hot words: shows the list it is given, no request.
     */
    public PublicSecondaryFragment(int option, List<BaseVideo> list) {
        this.option = option;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_public_secondary, container, false);
        recyclerView = view.findViewById(R.id.fragment_public_secondary_recycleview);
        noResult = view.findViewById(R.id.fragment_public_secondary_noresult);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new VideoAdapter();
        boolean hotWord = path == null;
        recyclerView.setAdapter(adapter, !hotWord);
        recyclerView.setPullRefreshEnabled(!hotWord);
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
        if (hotWord) {
            noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            pageNum = 1;
            initData();
        }
        return view;
    }

    private void initData() {
        if (path == null || activity == null || recyclerView == null) return;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        if (!TextUtils.isEmpty(id)) {
            params.putExtraParams(getIdKey(), id);
        }
        if ("/rank/list".equals(path) && !TextUtils.isEmpty(period_id)) {
            params.putExtraParams("period_id", period_id);
        }
        if (keyword != null) {
            params.putExtraParams("keyword", keyword);
        }
        final int seq = ++requestSeq;
        final int page = pageNum;
        HttpUtils.getInstance(activity).sendRequestRequestParams(path, params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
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

    private String getIdKey() {
        if ("/rank/list".equals(path)) {
            return "rank_id";
        } else if ("/actor/videos".equals(path)) {
            return "actor_id";
        } else if ("/topic/video".equals(path)) {
            return "topic_id";
        }
        // /video/vip and /search/result
        return "channel_id";
    }

    private void initInfo(String response, int page) {
        VideoPage videoPage = HttpUtils.getGson().fromJson(response, VideoPage.class);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (page == 1) {
            list.clear();
        }
        if (videoPage != null) {
            if (videoPage.list != null) {
                list.addAll(videoPage.list);
            }
            recyclerView.setNoMore(videoPage.current_page >= videoPage.total_page);
        }
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, path + " page " + page + ", size:" + list.size());
        adapter.notifyDataSetChanged();
        noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Search again in place: new path, channel and keyword, from the first page.
     */
    public void refarshSerachResult(String path, int option, String channelId, String keyword) {
        this.path = path;
        this.option = option;
        this.id = channelId;
        this.keyword = keyword;
        pageNum = 1;
        initData();
    }

    /**
     * Empties the list (search cancelled); a later refarshSerachResult fills it again.
     */
    public void cleanSerachResult() {
        requestSeq++;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rank period chosen: reload the rank from the first page.
     */
    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
        pageNum = 1;
        initData();
    }

    private boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 800) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    private void onItemClick(BaseVideo video) {
        if (isFastClick()) return;
        if (path == null && option == OPTION_HOT_WORD) {
            // 热词: BaseOptionActivity.refreashSearch searches it
            EventBus.getDefault().post(new RefreashSearchBean(video.video_name));
        } else {
            Intent intent = new Intent(activity, VideoInfoLookActivity.class);
            intent.putExtra("baseVideo", video);
            startActivity(intent);
        }
    }

    /**
     * A page of videos.
     */
    static class VideoPage extends PublicPage {
        List<BaseVideo> list;
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return path == null ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.item_hot_word : R.layout.item_main_video_line;
            View view = LayoutInflater.from(activity).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BaseVideo video = list.get(position);
            View view = holder.itemView;
            if (getItemViewType(position) == 1) {
                ((TextView) view.findViewById(R.id.item_hot_word_index)).setText(String.valueOf(position + 1));
                ((TextView) view.findViewById(R.id.item_hot_word_text)).setText(video.video_name);
            } else {
                TextView rank = view.findViewById(R.id.item_main_video_rank);
                if ("/rank/list".equals(path)) {
                    rank.setVisibility(View.VISIBLE);
                    rank.setText(String.valueOf(position + 1));
                } else {
                    rank.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.item_main_video_name)).setText(video.video_name);
                ((TextView) view.findViewById(R.id.item_main_video_tag)).setText(video.tag);
                ((TextView) view.findViewById(R.id.item_main_video_remarks)).setText(video.video_remarks);
                ((TextView) view.findViewById(R.id.item_main_video_score)).setText(video.score);
                ((TextView) view.findViewById(R.id.item_main_video_flag)).setText(video.flag);
                view.findViewById(R.id.item_main_video_vip).setVisibility(video.is_vip == 1 ? View.VISIBLE : View.GONE);
                ImageView cover = view.findViewById(R.id.item_main_video_cover);
                if (!TextUtils.isEmpty(video.cover)) {
                    MyGlide.GlideVideoImage(activity, video.cover, cover);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(video);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
