// Stand-in for the obfuscated MagicIndicator library: the line indicator.
package net.lucode.hackware.magicindicator.b.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.b.a.a.c_2;

/**
 * A plain bar along the bottom of the view, drawn in the first colour.
 */
public class a_2 extends View implements c_2 {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;

    public a_2(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the full-width line exists here, so the mode is ignored.
     */
    public void setMode(int mode) {
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), paint);
    }
}
