/*
 * Turns onInit into initViews for subclasses; findView and getContext are shortcuts to
 * findViewById and to the activity itself.
 */
package com.zero.dsa.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A screen that looks up its views in initViews.
 */
public abstract class ContentActivity extends BaseActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initViews();
    }

    protected abstract void initViews();

    protected View findView(int id) {
        return findViewById(id);
    }

    protected Context getContext() {
        return this;
    }
}
