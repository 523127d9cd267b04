/*
 * Fills WithDrawFragment's five view fields from the layout by id and sends taps on the submit
 * view to the fragment's onClick. It uses ButterKnife's required lookups, so each id must exist
 * with the expected type. unbind nulls the fields and detaches the listener, and may run only
 * once.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;

public class WithDrawFragment_ViewBinding implements Unbinder {
    private WithDrawFragment target;

    /**
     * Only the submit view is kept, because it is the one with a listener that unbind must remove.
     */
    private View view_fragment_withdraw_submit;

    public WithDrawFragment_ViewBinding(final WithDrawFragment target, View source) {
        this.target = target;
        target.fragmentWithdrawScore = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_score, "field 'fragmentWithdrawScore'", TextView.class);
        target.fragmentWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_account, "field 'fragmentWithdrawAccount'", EditText.class);
        target.fragmentWithdrawName = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_name, "field 'fragmentWithdrawName'", EditText.class);
        target.fragmentWithdrawAmounts = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_amounts, "field 'fragmentWithdrawAmounts'", LinearLayout.class);
        target.fragmentWithdrawIntro = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_intro, "field 'fragmentWithdrawIntro'", TextView.class);
        // Submit is not a field of the fragment, so it is looked up only as a click target.
        View view = Utils.findRequiredView(source, R.id.fragment_withdraw_submit, "method 'onClick'");
        view_fragment_withdraw_submit = view;
        // The debouncing listener drops rapid repeat taps before the fragment's own 800 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WithDrawFragment target = this.target;
        // A second unbind throws, and WithDrawFragment guards against this by nulling its unbinder
        // after the call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentWithdrawScore = null;
        target.fragmentWithdrawAccount = null;
        target.fragmentWithdrawName = null;
        target.fragmentWithdrawAmounts = null;
        target.fragmentWithdrawIntro = null;
        // Detaching the listener stops the submit view from keeping the fragment reachable.
        view_fragment_withdraw_submit.setOnClickListener(null);
        view_fragment_withdraw_submit = null;
    }
}
