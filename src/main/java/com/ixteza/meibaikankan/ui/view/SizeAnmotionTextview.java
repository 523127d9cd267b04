/*
 * Builds one spannable line from a tag list, skipping empty tags and coloring the first
 * highlightCount non-empty ones.
 */
package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/** TextView showing tags on one line, separated by " / "; the first highlightCount tags in the given colour. */
public class SizeAnmotionTextview extends TextView {

    public SizeAnmotionTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyText(List<String> tags, int highlightCount, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list sets empty text.
        if (tags != null) {
            for (String tag : tags) {
                // Skipping null or empty tags keeps the separator from appearing twice.
                if (TextUtils.isEmpty(tag)) continue;
                if (builder.length() > 0) builder.append(" / ");
                int start = builder.length();
                builder.append(tag);
                // Only non-empty tags use up the count. For ["A", "", "B", "C"] with
                // highlightCount 2, the text is "A / B / C" with A and B coloured. A count of zero
                // or less colours nothing.
                if (highlightCount-- > 0) builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
