/*
 * View helpers for the app's drawings: a thin divider view, a text-colour blink animation that
 * ends by calling a listener, and a line with a triangular arrowhead drawn on a Canvas. drawArrow
 * finds the two head corners with rotateAndScale, which turns the line's offset by an angle and
 * resizes it to the head's side length.
 */
package com.zero.dsa.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.list.widget.AnimEndListener;

public class ViewUtils {
    public static View createDivider(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.divider_height)));
        view.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
        return view;
    }

    public static void startTextColorAnimation(
            final Context context, final TextView textView, int duration, final AnimEndListener listener) {
        // The value runs from 0 to 100 over duration milliseconds and only selects a colour band.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                // Grey for 1–24 and 51–75, highlight for 0, 25–50 and 76–100. The text therefore
                // flashes twice and ends highlighted; for example, 30 gives highlight and 60 gives
                // grey.
                if (((value > 0) && (value < 25))
                        || ((value > 50) && (value <= 75))) {
                    textView.setTextColor(context.getResources().getColor(R.color.text_color_grey));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.text_color_code_highlight));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is shown when the animation starts, so it may begin hidden.
                textView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // listener may be null; when one is given, it receives the animated TextView.
                if (listener != null) {
                    listener.animEnd(textView);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public static void drawArrow(Canvas canvas, int fromx, int fromy, int tox, int toy, Paint paint) {
        double headLength = 8.0;
        double headHeight = 3.5;
        // The head is 8 units long and 3.5 units to each side, so atan is its half-angle, about
        // 0.41 rad, and sqrt its side length, about 8.73.
        double atan = Math.atan(headHeight / headLength);
        double sqrt = Math.sqrt(headLength * headLength + headHeight * headHeight);
        // The line's offset is rotated by plus and minus that angle and scaled to the side length.
        // Subtracting each result from the tip gives the two back corners of the head.
        double[] doubleRight = rotateAndScale(tox - fromx, toy - fromy, atan, true, sqrt);
        double[] doubleLeft = rotateAndScale(tox - fromx, toy - fromy, -atan, true, sqrt);
        double toxLeft = tox - doubleLeft[0];
        double toyLeft = toy - doubleLeft[1];
        double toxRight = tox - doubleRight[0];
        double toyRight = toy - doubleRight[1];

        // The int cast truncates toward zero. For an arrow from (0,0) to (100,0), the corners (92,
        // -3.5) and (92, 3.5) become (92, -3) and (92, 3).
        int xLeft = (int) toxLeft;
        int yLeft = (int) toyLeft;
        int xRight = (int) toxRight;
        int yRight = (int) toyRight;

        // The shaft is drawn first, then the closed triangle from tip to right corner to left
        // corner, both with the same paint.
        canvas.drawLine(fromx, fromy, tox, toy, paint);
        Path path = new Path();

        path.moveTo(tox, toy);
        path.lineTo(xRight, yRight);
        path.lineTo(xLeft, yLeft);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Applies the standard 2D rotation by angle in radians, then rescales the vector to newLen.
     * Only the scale branch fills out, so when scale is false the result stays {0, 0}.
     */
    public static double[] rotateAndScale(int offx, int offy, double angle, boolean scale, double newLen) {
        double[] out = new double[2];
        double tox2 = offx * Math.cos(angle) - offy * Math.sin(angle);
        double toy2 = offx * Math.sin(angle) + offy * Math.cos(angle);
        if (scale) {
            // For a zero-length offset, r is 0 and the division gives NaN, which the int cast
            // later turns into 0.
            double r = Math.sqrt(tox2 * tox2 + toy2 * toy2);
            tox2 = tox2 / r * newLen;
            toy2 = toy2 / r * newLen;
            out[0] = tox2;
            out[1] = toy2;
        }
        return out;
    }
}
