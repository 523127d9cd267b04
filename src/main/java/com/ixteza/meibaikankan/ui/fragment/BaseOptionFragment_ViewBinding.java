/*
 * Binds five views of a BaseOptionFragment layout into the fragment's fields when constructed, and
 * sets them back to null on unbind so the fragment holds no views once unbound.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

public class BaseOptionFragment_ViewBinding implements Unbinder {
    private BaseOptionFragment target;

    /**
     * Each lookup uses findRequiredViewAsType, which throws when the id is not under source or the
     * view has another type; the quoted field name is used in that error message.
     */
    public BaseOptionFragment_ViewBinding(BaseOptionFragment target, View source) {
        this.target = target;
        target.publicRecycleview = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'publicRecycleview'", SCRecyclerView.class);
        target.fragmentOptionNoresult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'fragmentOptionNoresult'", LinearLayout.class);
        target.fragmentOptionHeader = Utils.findRequiredViewAsType(source, R.id.fragment_option_header, "field 'fragmentOptionHeader'", LinearLayout.class);
        target.fragmentOptionHeaderScore = Utils.findRequiredViewAsType(source, R.id.fragment_option_header_score, "field 'fragmentOptionHeaderScore'", TextView.class);
        target.fragmentOptionHeaderDesc = Utils.findRequiredViewAsType(source, R.id.fragment_option_header_desc, "field 'fragmentOptionHeaderDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseOptionFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared first, so after this call it no longer holds the
        // fragment.
        this.target = null;
        target.publicRecycleview = null;
        target.fragmentOptionNoresult = null;
        target.fragmentOptionHeader = null;
        target.fragmentOptionHeaderScore = null;
        target.fragmentOptionHeaderDesc = null;
    }
}
