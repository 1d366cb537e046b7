/*
 * Hands out the shared LinkMovementMethod instance, which routes taps on a TextView to its
 * clickable spans.
 */
package com.zero.dsa.widget.text;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public class MovementMethodFactory {

    /**
     * The movement method that makes clickable spans respond to taps.
     */
    public static MovementMethod create() {
        return LinkMovementMethod.getInstance();
    }
}
