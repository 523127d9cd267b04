/*
 * Binds LoginActivity's view fields to the views in its layout and sends clicks on nine views to
 * target.getEvent; unbind undoes both. The constructor looks up each id under the source view,
 * which is the window's decor view unless one is passed in. It assigns each typed view to its
 * field and keeps the clickable views in private fields so unbind can detach their listeners.
 * unbind clears the target and every bound field, and throws if called a second time.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null after that marks the binding as cleared.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the decor view, so the activity's content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is another type; the
        // quoted text names the field in that error.
        target.activity_login_phone_username = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_username, "field 'activity_login_phone_username'", EditText.class);
        target.activity_login_phone_message = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_message, "field 'activity_login_phone_message'", EditText.class);
        View view;
        // Clickable views are first looked up without a type, so the same View can be cast into
        // the field and also kept in clickGetMessage for unbind.
        view = Utils.findRequiredView(source, R.id.activity_login_phone_get_message_btn, "field 'activity_login_phone_get_message_btn' and method 'getEvent'");
        target.activity_login_phone_get_message_btn = Utils.castView(view, R.id.activity_login_phone_get_message_btn, "field 'activity_login_phone_get_message_btn'", Button.class);
        clickGetMessage = view;
        // Each listener forwards to getEvent, which branches on the view id; debouncing here comes
        // on top of the 800 ms check in getEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.activity_login_phone_btn, "field 'activity_login_phone_btn' and method 'getEvent'");
        target.activity_login_phone_btn = Utils.castView(view, R.id.activity_login_phone_btn, "field 'activity_login_phone_btn'", Button.class);
        clickPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.activity_login_phone_clear, "field 'activity_login_phone_clear' and method 'getEvent'");
        target.activity_login_phone_clear = Utils.castView(view, R.id.activity_login_phone_clear, "field 'activity_login_phone_clear'", ImageView.class);
        clickClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.activity_login_contract, "field 'activity_login_contract' and method 'getEvent'");
        target.activity_login_contract = Utils.castView(view, R.id.activity_login_contract, "field 'activity_login_contract'", TextView.class);
        clickContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });



        view = Utils.findRequiredView(source, R.id.activity_login_tourist_login, "field 'activity_login_tourist_login' and method 'getEvent'");
        target.activity_login_tourist_login = Utils.castView(view, R.id.activity_login_tourist_login, "field 'activity_login_tourist_login'", LinearLayout.class);
        clickTourist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_login_weixin_login, "field 'activity_login_weixin_login' and method 'getEvent'");
        target.activity_login_weixin_login = Utils.castView(view, R.id.activity_login_weixin_login, "field 'activity_login_weixin_login'", LinearLayout.class);
        clickWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.activity_login_qq_login, "field 'activity_login_qq_login' and method 'getEvent'");
        target.activity_login_qq_login = Utils.castView(view, R.id.activity_login_qq_login, "field 'activity_login_qq_login'", LinearLayout.class);
        clickQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });

        // These two views have no click handler, so they are only cast into their fields.
        target.login_agree = Utils.findRequiredViewAsType(source, R.id.login_agree, "field 'login_agree'", TextView.class);
        target.layout_login = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'layout_login'", LinearLayout.class);

        // The close and back images have no field in LoginActivity; they are kept only in
        // clickClose and clickBack so their listeners can be removed.
        view = Utils.findRequiredView(source, R.id.activity_login_close, "method 'getEvent'");
        clickClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.public_sns_topbar_back_img, "method 'getEvent'");
        clickBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves LoginActivity holding no views; any use of them after unbind
        // hits null.
        target.activity_login_phone_username = null;
        target.activity_login_phone_message = null;
        target.activity_login_phone_get_message_btn = null;
        target.activity_login_phone_btn = null;
        target.activity_login_phone_clear = null;
        target.activity_login_contract = null;
        target.activity_login_tourist_login = null;
        target.activity_login_weixin_login = null;
        target.activity_login_qq_login = null;
        target.login_agree = null;
        target.layout_login = null;

        // Removing each listener drops its captured target reference, so these views no longer
        // reach the activity through the listeners.
        clickGetMessage.setOnClickListener(null);
        clickGetMessage = null;
        clickPhone.setOnClickListener(null);
        clickPhone = null;
        clickClear.setOnClickListener(null);
        clickClear = null;
        clickContract.setOnClickListener(null);
        clickContract = null;
        clickTourist.setOnClickListener(null);
        clickTourist = null;
        clickWeixin.setOnClickListener(null);
        clickWeixin = null;
        clickQq.setOnClickListener(null);
        clickQq = null;
        clickClose.setOnClickListener(null);
        clickClose = null;
        clickBack.setOnClickListener(null);
        clickBack = null;
    }

    /**
     * One field per clickable view, set in the constructor and used only to detach listeners in
     * unbind.
     */
    private View clickGetMessage;
    private View clickPhone;
    private View clickClear;
    private View clickContract;
    private View clickTourist;
    private View clickWeixin;
    private View clickQq;
    private View clickClose;
    private View clickBack;
}
