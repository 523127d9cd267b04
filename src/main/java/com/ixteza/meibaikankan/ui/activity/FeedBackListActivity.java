/*
 * Shows the user's feedback entries page by page: initData posts /feedback/list with the current
 * page number, and initInfo parses a page reply and merges its entries into the list the adapter
 * shows. Tapping an image in an entry opens the large-image screen with that entry's images, text
 * and time.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.BindView;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.model.AnswerFeedBackListBean;
import com.ixteza.meibaikankan.model.PublicPage;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.adapter.FeedBackListAdapter;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends BaseActivity {
    @BindView(R.id.public_recycleview)
    SCRecyclerView public_recycleview;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout fragment_option_noresult;

    /**
     * Owned here and shared with the adapter; changes appear only after notifyDataSetChanged.
     */
    private List<AnswerFeedBackListBean> list = new ArrayList<>();
    private FeedBackListAdapter feedBackListAdapter;

    /**
     * Gson shape of the reply data: PublicPage's paging numbers plus the entries.
     */
    static class FeedBackPage extends PublicPage {
        List<AnswerFeedBackListBean> list;
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.activityMyFeedBack;
        return R.layout.activity_feed_back_list;
    }

    @Override
    public void initView() {
        initRecyclerView(public_recycleview, 1, 0);
        feedBackListAdapter = new FeedBackListAdapter(activity, list, new FeedBackListAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(AnswerFeedBackListBean bean, int imagePosition) {
                long time = System.currentTimeMillis();
                // Taps within 800 ms of the last accepted one are ignored, e.g. a tap at 1500 ms
                // after one accepted at 1000 ms does nothing.
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                // The images are copied into an ArrayList because the string-list extra requires
                // that type.
                startActivity(new Intent(activity, LookBigImageActivity.class)
                        .putStringArrayListExtra("images", new ArrayList<>(bean.getImages()))
                        .putExtra("position", imagePosition)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.activityMyFeedBack))
                        .putExtra("content", bean.getContent())
                        .putExtra("time", bean.getCreated_at()));
            }
        });
        public_recycleview.setAdapter(feedBackListAdapter, true);
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        // pageNum comes from the base class; the page sent here decides whether initInfo replaces
        // or appends.
        readerParams.putExtraParams("page_num", pageNum);
        httpUtils.sendRequestRequestParams("/feedback/list", readerParams.generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String info) {
        FeedBackPage page = HttpUtils.getGson().fromJson(info, FeedBackPage.class);
        // Page 1 or lower replaces the list and later pages append; e.g. page 2 of 3 appends and
        // allows more loading, while page 3 of 3 marks the end.
        if (page.current_page <= 1) list.clear();
        list.addAll(page.list);
        public_recycleview.setNoMore(page.current_page >= page.total_page);
        feedBackListAdapter.notifyDataSetChanged();
        // An empty list shows the no-result view in place of the list.
        fragment_option_noresult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        public_recycleview.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
