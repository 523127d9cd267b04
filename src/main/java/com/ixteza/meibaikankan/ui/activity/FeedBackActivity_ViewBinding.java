/*
 * Binds FeedBackActivity's action_list field to the MyListView with id action_list, and unbind
 * clears that field. Unbind works only once.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.MyListView;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Without an explicit root view, the lookup searches the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks this id or the view is not a MyListView.
        target.action_list = Utils.findRequiredViewAsType(source, R.id.action_list, "field 'action_list'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.action_list = null;
    }
}
