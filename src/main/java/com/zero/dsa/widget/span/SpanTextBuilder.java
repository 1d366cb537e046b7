/*
 * Gathers text in one SpannableStringBuilder and puts spans only on the piece just appended. Plain
 * append never colours. appendText and appendClickable add a colour span once setColor has run,
 * and that colour cannot be cleared afterwards. build returns the builder itself, so appending
 * after build changes text already handed out.
 */
package com.zero.dsa.widget.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import com.zero.dsa.widget.text.ClickCallback;

/**
 * Builds styled text piece by piece. A colour set with setColor applies to the pieces added by
 * appendText and appendClickable after it.
 */
public class SpanTextBuilder {
    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private Integer color;

    public SpanTextBuilder(Context context) {
        this.context = context;
    }

    public SpanTextBuilder append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpanTextBuilder appendSuperscript(String text) {
        // Raises the text and shrinks it to 60 percent of the surrounding size.
        return appendSpans(text, new SuperscriptSpan(), new RelativeSizeSpan(0.6f));
    }

    public SpanTextBuilder setColor(int colorRes) {
        color = context.getResources().getColor(colorRes);
        return this;
    }

    public SpanTextBuilder appendText(String text) {
        return color == null ? append(text) : appendSpans(text, new ForegroundColorSpan(color));
    }

    public SpanTextBuilder appendClickable(String text, ClickCallback.ClickListener listener, Object... userData) {
        // userData reaches ClickCallback as the whole varargs array, so the listener gets an
        // Object[] and not its first element.
        ClickCallback click = new ClickCallback(listener, userData);
        return color == null ? appendSpans(text, click) : appendSpans(text, click, new ForegroundColorSpan(color));
    }

    private SpanTextBuilder appendSpans(CharSequence text, Object... spans) {
        // The spans run from start to the new length, exactly over the appended piece.
        // EXCLUSIVE_EXCLUSIVE keeps them from growing over later appends. E.g. after "ab",
        // appending "cd" puts its spans on 2 to 4.
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public Spannable build() {
        return builder;
    }
}
