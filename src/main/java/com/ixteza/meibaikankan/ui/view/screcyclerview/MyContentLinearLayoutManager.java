/*
 * Wraps LinearLayoutManager so that a layout pass throwing IndexOutOfBoundsException is logged and
 * skipped rather than crashing the app. It also switches off predictive item animations.
 */
package com.ixteza.meibaikankan.ui.view.screcyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.ui.utils.LoginUtils;

/** LinearLayoutManager that survives a list changed without a matching notify ("Inconsistency detected") instead of crashing. */
public class MyContentLinearLayoutManager extends LinearLayoutManager {

    public MyContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LoginUtils.log(LoginUtils.LOG.LOGE, "MyContentLinearLayoutManager", "onLayoutChildren:" + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run the extra pre-layout pass used for
        // predictive animations.
        return false;
    }
}
