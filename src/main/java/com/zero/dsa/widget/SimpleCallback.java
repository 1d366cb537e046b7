/*
 * Lets a click handler be written without the View argument, which it ignores.
 */
package com.zero.dsa.widget;

import android.view.View;

/**
 * A click listener that calls onCallback.
 */
public abstract class SimpleCallback implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onCallback();
    }

    public abstract void onCallback();
}
