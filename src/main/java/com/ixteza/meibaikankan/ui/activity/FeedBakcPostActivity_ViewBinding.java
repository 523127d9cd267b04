/*
 * Connects the feedback form's views and its submit button. The constructor fills the label and
 * edit fields and routes submit clicks through a debouncing listener to onClick. unbind clears the
 * fields, detaches that listener and drops the held button. A second unbind throws.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;

public class FeedBakcPostActivity_ViewBinding implements Unbinder {
    private FeedBakcPostActivity target;

    /**
     * Kept only so unbind can remove the click listener from this same button.
     */
    private View view_activity_feedback_post_submit;

    public FeedBakcPostActivity_ViewBinding(final FeedBakcPostActivity target, View source) {
        this.target = target;
        target.activity_feedback_post_video = Utils.findRequiredViewAsType(source, R.id.activity_feedback_post_video, "field 'activity_feedback_post_video'", TextView.class);
        target.activity_feedback_post_content = Utils.findRequiredViewAsType(source, R.id.activity_feedback_post_content, "field 'activity_feedback_post_content'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.activity_feedback_post_submit, "method 'onClick'");
        view_activity_feedback_post_submit = view;
        // The debouncing listener is a guard on top of onClick's own 800 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBakcPostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.activity_feedback_post_video = null;
        target.activity_feedback_post_content = null;
        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the cleared activity.
        view_activity_feedback_post_submit.setOnClickListener(null);
        view_activity_feedback_post_submit = null;
    }
}
