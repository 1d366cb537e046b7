/*
 * Sizes a dialog window with no title as shares of the screen's width and, optionally, its height.
 */
package com.zero.dsa.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zero.dsa.util.ScreenUtils;

/**
 * A dialog in the middle of the screen. Its width is widthRatio of the screen width; a heightRatio
 * of 0 wraps the content, otherwise it is that share of the screen height.
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, double widthRatio, double heightRatio, View contentView) {
        super(context);
        // This must come before setContentView, because a window refuses feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        int height = heightRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (context.getResources().getDisplayMetrics().heightPixels * heightRatio);
        // E.g. widthRatio 0.8 on a 1080 px wide screen gives 864 px; the cast drops any fraction.
        getWindow().setLayout((int) (ScreenUtils.getScreenWidth(context) * widthRatio), height);
    }
}
