/*
 * Links a clickable text span to ClickListener and passes on the stored user data with each click.
 * The span needs a movement method such as LinkMovementMethod on its TextView to receive taps.
 */
package com.zero.dsa.widget.text;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of text that hands its user data to a listener.
 */
public class ClickCallback extends ClickableSpan {

    public interface ClickListener {
        void onClick(Object userData);
    }

    private final ClickListener listener;
    private final Object userData;

    public ClickCallback(ClickListener listener, Object userData) {
        this.listener = listener;
        this.userData = userData;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(userData);
    }
}
