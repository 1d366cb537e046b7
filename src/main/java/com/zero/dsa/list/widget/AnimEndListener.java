/*
 * Callback through which an animated view hands control back to its screen.
 */
package com.zero.dsa.list.widget;

import android.view.View;

/**
 * Told when a view has finished showing one animation step.
 */
public interface AnimEndListener {
    void animEnd(View view);
}
