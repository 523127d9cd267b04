package com.ixteza.meibaikankan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

/**
 * Binds WithDrawFragment views by resource id; every view is required, so a layout lacking one fails at
 * bind time.
 */
public class WithDrawFragment_ViewBinding implements Unbinder {
    private WithDrawFragment target;

    private View view_fragment_withdraw_submit;

    @UiThread
    public WithDrawFragment_ViewBinding(final WithDrawFragment target, View source) {
        this.target = target;

        View view;
        target.fragmentWithdrawScore = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_score, "field 'fragmentWithdrawScore'", TextView.class);
        target.fragmentWithdrawScoretocash = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_scoretocash, "field 'fragmentWithdrawScoretocash'", TextView.class);
        target.fragmentWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_account, "field 'fragmentWithdrawAccount'", EditText.class);
        target.fragmentWithdrawName = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_name, "field 'fragmentWithdrawName'", EditText.class);
        target.fragmentWithdrawAmounts = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_amounts, "field 'fragmentWithdrawAmounts'", LinearLayout.class);
        target.fragmentWithdrawIntro = Utils.findRequiredViewAsType(source, R.id.fragment_withdraw_intro, "field 'fragmentWithdrawIntro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_withdraw_submit, "field 'fragmentWithdrawSubmit' and method 'onClick'");
        target.fragmentWithdrawSubmit = Utils.castView(view, R.id.fragment_withdraw_submit, "field 'fragmentWithdrawSubmit'", TextView.class);
        view_fragment_withdraw_submit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentWithdrawScore = null;
        target.fragmentWithdrawScoretocash = null;
        target.fragmentWithdrawAccount = null;
        target.fragmentWithdrawName = null;
        target.fragmentWithdrawAmounts = null;
        target.fragmentWithdrawIntro = null;
        target.fragmentWithdrawSubmit = null;

        view_fragment_withdraw_submit.setOnClickListener(null);
        view_fragment_withdraw_submit = null;
    }
}
