/*
 * Binds the five TextView fields of GoodFriendFragment to views found by id in the given layout
 * and sends taps on the share view to the fragment's onClick. The lookups are ButterKnife's
 * required lookups, so the layout must contain every id with the expected type. unbind reverses
 * all of this exactly once.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;

public class GoodFriendFragment_ViewBinding implements Unbinder {
    private GoodFriendFragment target;

    /**
     * Kept so that unbind can still detach the listener after the fragment's field has been
     * nulled.
     */
    private View view_fragment_good_friend_share;

    public GoodFriendFragment_ViewBinding(final GoodFriendFragment target, View source) {
        this.target = target;
        target.fragmentGoodFriendTitle = Utils.findRequiredViewAsType(source, R.id.fragment_good_friend_title, "field 'fragmentGoodFriendTitle'", TextView.class);
        target.fragmentGoodFriendDesc = Utils.findRequiredViewAsType(source, R.id.fragment_good_friend_desc, "field 'fragmentGoodFriendDesc'", TextView.class);
        target.fragmentGoodFriendCode = Utils.findRequiredViewAsType(source, R.id.fragment_good_friend_code, "field 'fragmentGoodFriendCode'", TextView.class);
        target.fragmentGoodFriendQr = Utils.findRequiredViewAsType(source, R.id.fragment_good_friend_qr, "field 'fragmentGoodFriendQr'", TextView.class);
        // One lookup serves as both the share field and the click target, so both always refer to
        // the same view.
        View view = Utils.findRequiredView(source, R.id.fragment_good_friend_share, "field 'fragmentGoodFriendShare' and method 'onClick'");
        target.fragmentGoodFriendShare = Utils.castView(view, R.id.fragment_good_friend_share, "field 'fragmentGoodFriendShare'", TextView.class);
        view_fragment_good_friend_share = view;
        // ButterKnife's debouncing listener drops rapid repeat taps before they reach the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GoodFriendFragment target = this.target;
        // A second unbind throws, so each binding may be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentGoodFriendTitle = null;
        target.fragmentGoodFriendDesc = null;
        target.fragmentGoodFriendCode = null;
        target.fragmentGoodFriendQr = null;
        target.fragmentGoodFriendShare = null;
        // Removing the listener stops the view from keeping the fragment reachable through the
        // anonymous listener.
        view_fragment_good_friend_share.setOnClickListener(null);
        view_fragment_good_friend_share = null;
    }
}
