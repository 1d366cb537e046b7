// Stand-in for the MagicIndicator library: the line indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A plain bar along the bottom of the view, drawn in the first colour.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the full-width line exists here, so the mode is ignored.
     */
    public void setMode(int mode) {
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used, while MagicIndicator's LinePagerIndicator takes a colour
        // per page from the list and blends between them while scrolling.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), paint);
    }
}
