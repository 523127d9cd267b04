/*
 * Fills ChannelListActivity's four view fields from its layout and clears them again on unbind.
 * The one-argument constructor looks the views up under the activity window's decor view. Each
 * lookup throws an exception naming the field if the id is absent or, for typed lookups, the view
 * has another type.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

public class ChannelListActivity_ViewBinding implements Unbinder {
    private ChannelListActivity target;

    @UiThread
    public ChannelListActivity_ViewBinding(ChannelListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelListActivity_ViewBinding(ChannelListActivity target, View source) {
        this.target = target;

        target.public_recycleview_layout = Utils.findRequiredView(source, R.id.public_recycleview_layout, "field 'public_recycleview_layout'");
        target.public_recycleview = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'public_recycleview'", SCRecyclerView.class);
        target.fragment_option_noresult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'fragment_option_noresult'", LinearLayout.class);
        target.fragment_option_noresult_text = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'fragment_option_noresult_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelListActivity target = this.target;
        // The target reference is cleared first, so a second unbind fails here instead of running
        // twice; afterwards the activity's bound fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_recycleview_layout = null;
        target.public_recycleview = null;
        target.fragment_option_noresult = null;
        target.fragment_option_noresult_text = null;
    }
}
