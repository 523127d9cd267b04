/*
 * Fills CommentActivity's seven view fields from its layout and routes clicks on the
 * activity_comment_back view to onCommentOnclick; unbind undoes both. The one-argument constructor
 * looks views up under the window's decor view. Any missing or wrongly typed view throws an
 * exception naming the field or method.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    /**
     * Kept so unbind can detach the back view's click listener.
     */
    private View view7f080079;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        target.publicRecycleview = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'publicRecycleview'", SCRecyclerView.class);
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_comment_title, "field 'activityTitle'", TextView.class);
        target.activity_comment_list_add_comment = Utils.findRequiredViewAsType(source, R.id.activity_comment_list_add_comment, "field 'activity_comment_list_add_comment'", EditText.class);
        target.fragment_option_noresult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'fragment_option_noresult'", LinearLayout.class);
        target.fragment_option_noresult_text = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'fragment_option_noresult_text'", TextView.class);
        target.activity_comment_layout = Utils.findRequiredViewAsType(source, R.id.activity_comment_layout, "field 'activity_comment_layout'", RelativeLayout.class);
        target.activity_layout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activity_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_comment_back, "method 'onCommentOnclick'");
        view7f080079 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has
        // processed the previous one, so a rapid double tap on back calls onCommentOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicRecycleview = null;
        target.activityTitle = null;
        target.activity_comment_list_add_comment = null;
        target.fragment_option_noresult = null;
        target.fragment_option_noresult_text = null;
        target.activity_comment_layout = null;
        target.activity_layout = null;

        // Removing the listener drops the reference to the activity that it holds through the
        // captured target.
        view7f080079.setOnClickListener(null);
        view7f080079 = null;
    }
}
