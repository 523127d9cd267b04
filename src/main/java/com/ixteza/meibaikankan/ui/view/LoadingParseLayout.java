/*
 * A vertical, centred overlay built entirely in code: a progress spinner above white text. Callers
 * show it with displayLoading and remove it with hideDisplayLoading.
 */
package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;

/** "Parsing the video" overlay over the player area: a spinner and a line of text. */
public class LoadingParseLayout extends LinearLayout {

    public LoadingParseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.models_loading_parse);
        addView(textView);
    }

    public void displayLoading() {
        setVisibility(VISIBLE);
    }

    public void hideDisplayLoading() {
        // GONE removes the overlay from layout instead of only hiding it, so it takes no space.
        setVisibility(GONE);
    }
}
