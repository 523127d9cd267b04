package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.utils.LanguageUtil;

/**
 * "Parsing the video" overlay: a spinner and a line of text over the player area.
 */
public class LoadingParseLayout extends FrameLayout {

    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingParseLayout(Context context) {
        this(context, null);
    }

    public LoadingParseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingParseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(LanguageUtil.getString(context, R.string.models_loading_parse));
        contentLayout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentLayout.setVisibility(View.GONE);
    }

    public void displayLoading() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideDisplayLoading() {
        contentLayout.setVisibility(View.GONE);
    }

    public TextView getTextView() {
        return textView;
    }
}
