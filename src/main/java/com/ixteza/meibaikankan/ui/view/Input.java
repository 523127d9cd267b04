/*
 * A single lazily created instance that hides the soft keyboard for the window a given view is
 * attached to.
 */
package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helper. */
public class Input {
    private static Input input;

    public static Input getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (input == null) input = new Input();
        return input;
    }

    public void hindInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even if it was shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
