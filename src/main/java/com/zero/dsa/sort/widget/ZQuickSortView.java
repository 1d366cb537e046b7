/*
 * Animates a quick sort one step at a time on the view's own copy of the values. A driver calls
 * setData once, then showCompare when each partition starts, setLow and setHigh as the markers
 * move, showSwap for each exchange and showFinish at the end. showCompare and showSwap each run a
 * 500 ms animation whose progress sits in fraction, which onDraw reads to fade the range in or
 * slide two bars. When the animation ends, the step's state is committed and animEnd fires. Every
 * animation writes the same fraction field, so the next animated step should wait for animEnd.
 */
package com.zero.dsa.sort.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.list.widget.AnimEndListener;

/**
 * Draws the values of a quick sort as bars with their values, the current partition, the pivot
 * and the low and high markers. Swaps and compares are animated and end in animEnd.
 */
public class ZQuickSortView extends View {

    private static final long ANIM_DURATION = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path markerPath = new Path();
    private AnimEndListener listener;

    // The view keeps its own copy; the sort changes its array before the view shows the step.
    private int[] values = new int[0];
    /**
     * A floor of 1 keeps the bar height division in onDraw from dividing by zero when no value is
     * above 0.
     */
    private int max = 1;
    /**
     * An index of -1 means nothing to show: drawMarker skips negative indexes, and no bar index
     * ever equals -1.
     */
    private int low = -1;
    private int high = -1;
    private int pivot = -1;
    // The range being partitioned, highlighted from showCompare on
    private int rangeStart = -1;
    private int rangeEnd = -1;
    // The two bars sliding in a swap, -1 when no swap runs
    private int swapA = -1;
    private int swapB = -1;
    /**
     * While true, the range highlight's alpha follows fraction, so the range fades in. It goes
     * false when the animation ends and the highlight stays opaque.
     */
    private boolean comparing;
    /**
     * Set only by showFinish; it paints every bar in the done colour, over the pivot colour.
     */
    private boolean finished;
    // Progress of the running animation, 0 to 1
    private float fraction;

    public ZQuickSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 14 scaled pixels, so it follows the user's font scale. onDraw and
        // drawMarker also size the space left for labels and markers from it.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAnimEndListener(AnimEndListener listener) {
        this.listener = listener;
    }

    public void setData(int[] data) {
        // The view works on a copy so that the sort's own array changes do not move bars before
        // the matching step is animated.
        values = data.clone();
        max = 1;
        for (int value : values) {
            max = Math.max(max, value);
        }
        // Clears the markers and range left by an earlier run.
        low = high = pivot = rangeStart = rangeEnd = -1;
        finished = false;
        invalidate();
    }

    /**
     * Slides the bars at a and b into each other's place; the pivot then stands at pivot.
     */
    public void showSwap(final int a, final int b, final int pivot) {
        // These are set before play so the first frames already slide the two bars. The values
        // themselves change only in the end runnable, so during the slide each value is still
        // drawn from its old index.
        swapA = a;
        swapB = b;
        play(new Runnable() {
            @Override
            public void run() {
                int temp = values[a];
                values[a] = values[b];
                values[b] = temp;
                swapA = swapB = -1;
                // The qualified name is needed because the parameter hides the field.
                ZQuickSortView.this.pivot = pivot;
            }
        });
    }

    /**
     * Starts the partition of curr..high around the pivot at pivot: the range fades in and the
     * markers take its ends.
     */
    public void showCompare(int curr, int high, int pivot) {
        // The range ends are kept apart from low and high, so the markers can move inside the
        // range while its highlight stays.
        rangeStart = low = curr;
        rangeEnd = this.high = high;
        this.pivot = pivot;
        comparing = true;
        play(new Runnable() {
            @Override
            public void run() {
                comparing = false;
            }
        });
    }

    public void setHigh(int index) {
        high = index;
        invalidate();
    }

    public void setLow(int index) {
        low = index;
        invalidate();
    }

    public void showFinish() {
        low = high = pivot = rangeStart = rangeEnd = -1;
        finished = true;
        invalidate();
    }

    private void play(final Runnable end) {
        // Reset so the first frame does not reuse the 1 left by the previous animation.
        fraction = 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The committed state goes in before the redraw and the listener, so the last
                // frame and the driver's next step both see it.
                end.run();
                invalidate();
                if (listener != null) {
                    listener.animEnd(ZQuickSortView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.length;
        if (count == 0) {
            return;
        }
        float textSize = paint.getTextSize();
        // E.g. width 1000 and 10 values give slot 100 and halfBar 30, so each bar is 60 px wide
        // with 40 px between bars.
        float slot = getWidth() / (float) count;
        float halfBar = slot * 0.3f;
        // Room for the markers below the bars and for the value above the tallest bar
        float bottom = getHeight() - 2 * textSize;
        // E.g. height 800 and text size 28 give bottom 744 and maxHeight 688, leaving 56 px above
        // for the tallest bar's label.
        float maxHeight = bottom - 2 * textSize;

        for (int i = 0; i < count; i++) {
            float cx = slot * (i + 0.5f);
            if (i == swapA) {
                // E.g. swapA 2, swapB 5 and slot 100: bar 2 moves right by 300 * fraction and bar
                // 5 left by the same. At fraction 1 each sits on the other's centre, and the end
                // runnable then swaps the values and clears the offsets without a jump.
                cx += (swapB - swapA) * slot * fraction;
            } else if (i == swapB) {
                cx += (swapA - swapB) * slot * fraction;
            }
            // The bar holding max gets the full maxHeight; a value of half of max gets half of it.
            float top = bottom - maxHeight * values[i] / max;

            int color = R.color.sort_bar;
            if (finished) {
                color = R.color.sort_bar_done;
            } else if (i == pivot) {
                color = R.color.sort_bar_pivot;
            }
            paint.setColor(getResources().getColor(color));
            canvas.drawRect(cx - halfBar, top, cx + halfBar, bottom, paint);
            // The active colour is drawn over each bar inside the range except the pivot, so the
            // pivot keeps its own colour.
            if (i != pivot && i >= rangeStart && i <= rangeEnd) {
                paint.setColor(getResources().getColor(R.color.sort_bar_active));
                // The alpha is set after setColor because setColor also sets the paint's alpha.
                paint.setAlpha(comparing ? (int) (255 * fraction) : 255);
                canvas.drawRect(cx - halfBar, top, cx + halfBar, bottom, paint);
            }

            // This setColor also replaces the alpha left by the fade, so the labels are not faded.
            paint.setColor(getResources().getColor(R.color.text_color_main));
            canvas.drawText(String.valueOf(values[i]), cx, top - textSize / 2, paint);
        }

        drawMarker(canvas, low, slot, bottom, R.color.sort_marker_low);
        drawMarker(canvas, high, slot, bottom, R.color.sort_marker_high);
    }

    // An upward triangle under the bar at index
    private void drawMarker(Canvas canvas, int index, float slot, float bottom, int color) {
        if (index < 0) {
            return;
        }
        // The marker stays at the slot centre with no swap offset, so it does not follow a sliding
        // bar.
        float cx = slot * (index + 0.5f);
        float size = paint.getTextSize();
        markerPath.reset();
        // The triangle's tip is half a text size below the bars and its base one and a half below,
        // with a width of one text size. This fits inside the two text sizes kept under the bars.
        markerPath.moveTo(cx, bottom + size / 2);
        markerPath.lineTo(cx - size / 2, bottom + size * 1.5f);
        markerPath.lineTo(cx + size / 2, bottom + size * 1.5f);
        markerPath.close();
        paint.setColor(getResources().getColor(color));
        canvas.drawPath(markerPath, paint);
    }
}
