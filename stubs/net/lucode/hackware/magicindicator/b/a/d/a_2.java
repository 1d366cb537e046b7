// Stand-in for the obfuscated MagicIndicator library: the common pager title view.
package net.lucode.hackware.magicindicator.b.a.d;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.b.a.a.d;

/**
 * A title that holds one content view and forwards selection changes to its listener.
 */
public class a_2 extends FrameLayout implements d {
    private b_2 listener;

    /**
     * Told when the title is selected (a) or deselected (b); the float overloads are never called
     * here.
     */
    public interface b_2 {
        void a(int index, int totalCount);

        void a(int index, int totalCount, float fraction, boolean leftToRight);

        void b(int index, int totalCount);

        void b(int index, int totalCount, float fraction, boolean leftToRight);
    }

    public a_2(Context context) {
        super(context);
    }

    public void a(View content, FrameLayout.LayoutParams params) {
        removeAllViews();
        addView(content, params);
    }

    public void setOnPagerTitleChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(int index, int totalCount) {
        listener.a(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount) {
        listener.b(index, totalCount);
    }
}
