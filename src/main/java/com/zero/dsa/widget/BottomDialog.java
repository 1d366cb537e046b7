/*
 * Inflates a layout into a themed dialog and pins its window to the bottom edge at full width,
 * with the height fitting the content. The inflated root is kept so callers can find views in it.
 * setAnimStyle sets the window's enter and exit animations.
 */
package com.zero.dsa.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog that shows a layout at the bottom of the screen, full width.
 */
public class BottomDialog extends Dialog {
    private final View contentView;

    public BottomDialog(Context context, int themeRes, int layoutRes) {
        super(context, themeRes);
        // The layout is inflated with no parent, so its root's own size attributes are dropped.
        // The window layout below sets the size instead.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return contentView;
    }

    public void setAnimStyle(int styleRes) {
        getWindow().setWindowAnimations(styleRes);
    }
}
