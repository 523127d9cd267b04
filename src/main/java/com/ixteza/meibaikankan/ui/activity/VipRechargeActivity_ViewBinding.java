/*
 * Binds the VIP screen's status text, package list and pay button into the activity. unbind nulls
 * all three and refuses a second call.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;

public class VipRechargeActivity_ViewBinding implements Unbinder {
    private VipRechargeActivity target;

    /**
     * source must contain all three ids; each lookup is required and also checks the view's type.
     */
    public VipRechargeActivity_ViewBinding(VipRechargeActivity target, View source) {
        this.target = target;
        target.activity_vip_recharge_status = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_status, "field 'activity_vip_recharge_status'", TextView.class);
        target.activity_vip_recharge_list = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_list, "field 'activity_vip_recharge_list'", ListView.class);
        target.activity_vip_recharge_pay = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_pay, "field 'activity_vip_recharge_pay'", TextView.class);
    }

    @Override
    public void unbind() {
        VipRechargeActivity target = this.target;
        // target was nulled by an earlier unbind, so a repeat throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.activity_vip_recharge_status = null;
        target.activity_vip_recharge_list = null;
        target.activity_vip_recharge_pay = null;
    }
}
