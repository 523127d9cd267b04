/*
 * Detects two gestures on a plain RecyclerView. A downward drag of more than 60 dp that ends while
 * the list is at its top calls onRefresh, and scrolling until the last adapter row is visible
 * calls onLoadMore. The isRefreshing and isLoadingMore flags keep each callback from firing again
 * until refreshComplete, loadMoreComplete or setNoMore clears them. A started refresh also clears
 * noMore, so paging can resume.
 */
package com.ixteza.meibaikankan.ui.view.screcyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh (drag down at the top) and load-more (the last row comes into
 * view), both reported to a LoadingListener. No header or footer rows.
 */
public class SCRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private LoadingListener mLoadingListener;
    /**
     * -1 means no ACTION_DOWN has been seen for the current gesture.
     */
    private float downY = -1;

    public SCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter, boolean loadMore) {
        // The flag is set before the adapter, so the first load-more checks already see it.
        setLoadingMoreEnabled(loadMore);
        setAdapter(adapter);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) isLoadingMore = false;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** No more pages: loading more stops until a refresh or setNoMore(false). */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        isLoadingMore = false;
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The threshold scales with density, so 60 dp is 180 px at density 3. A cancelled
            // gesture never counts as a pull.
            boolean pulled = action == MotionEvent.ACTION_UP && downY != -1 && e.getRawY() - downY > 60 * getResources().getDisplayMetrics().density;
            downY = -1;
            // canScrollVertically(-1) being false means the list cannot move further up, so it is
            // at its top.
            if (pulled && pullRefreshEnabled && !canScrollVertically(-1) && mLoadingListener != null && !isRefreshing) {
                isRefreshing = true;
                noMore = false;
                mLoadingListener.onRefresh();
            }
        }
        // Touches are always passed on, so normal scrolling keeps working alongside the pull
        // check.
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Also checked when scrolling stops, to catch a list that settles with its last row
        // visible.
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    private void checkLoadMore() {
        if (mLoadingListener == null || !loadingMoreEnabled || noMore || isLoadingMore || isRefreshing) return;
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        // With 20 rows, reaching last visible position 19 triggers one load.
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            isLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
