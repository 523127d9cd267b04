package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * TextView that shows a list of tags on one line, separated by " / ". The first highlightCount
 * tags are drawn in the given colour, the rest in the normal text colour.
 */
public class SizeAnmotionTextview extends TextView {

    public SizeAnmotionTextview(Context context) {
        super(context);
    }

    public SizeAnmotionTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeAnmotionTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyText(List<String> tags, int highlightCount, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            int index = 0;
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) continue;
                if (builder.length() > 0) builder.append(" / ");
                int start = builder.length();
                builder.append(tag);
                if (index < highlightCount) {
                    builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index++;
            }
        }
        setText(builder);
    }
}
