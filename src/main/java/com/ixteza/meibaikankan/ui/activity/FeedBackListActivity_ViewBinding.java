/*
 * Binds the feedback list screen's views. The constructor fills the activity's recycler view and
 * its empty-result layout from the given source view, and unbind clears them again. Create it
 * before unbinding, and unbind only once.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

public class FeedBackListActivity_ViewBinding implements Unbinder {
    private FeedBackListActivity target;

    /**
     * Both lookups are required, so source must contain both ids with views of the named types.
     */
    public FeedBackListActivity_ViewBinding(FeedBackListActivity target, View source) {
        this.target = target;
        target.public_recycleview = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'public_recycleview'", SCRecyclerView.class);
        target.fragment_option_noresult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'fragment_option_noresult'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedBackListActivity target = this.target;
        // target was nulled by the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.public_recycleview = null;
        target.fragment_option_noresult = null;
    }
}
