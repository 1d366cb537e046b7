/*
 * Gives every screen a language-wrapped context, a layout chosen by getLayoutId, an onInit hook,
 * and showCode to open the code preview.
 */
package com.zero.dsa.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zero.dsa.util.LanguageUtils;

/**
 * Base of the app's screens: sets the layout from getLayoutId, then calls onInit. The title shows
 * in the action bar through setTitle.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, means every resource the screen reads goes through the
        // context from LanguageUtils.wrap.
        super.attachBaseContext(LanguageUtils.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // onInit runs after setContentView, so subclasses can look up their views there.
        onInit(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void onInit(Bundle savedInstanceState) {
    }

    /**
     * Opens the code preview titled titleRes, with the C and Java code of the two raw files.
     */
    protected void showCode(int titleRes, int cRawRes, int javaRawRes) {
        CodePreviewActivity.start(this, titleRes, cRawRes, javaRawRes);
    }
}
