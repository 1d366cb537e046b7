/*
 * Lays a shaded, clickable layer over an activity's content to point at one view. Builder collects
 * the target, the guide view, an offset, the shade colour and a click listener into a single
 * instance. show adds a new Layer to the activity's content frame, and dismiss takes it out again.
 * The Layer finds the target's position again on every layout and draw, so the guide view and the
 * ring follow the target. target and guideView must be set before show, because Layer reads both.
 */
package com.zero.dsa.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A shaded layer over the screen that rings a target view and shows a guide view below it. A tap
 * on the layer calls the guide click listener.
 */
public class GuideOverlay {

    public enum Position {
        BOTTOM
    }

    public enum Shape {
        CIRCULAR
    }

    public interface OnGuideClickListener {
        void onGuideClick();
    }

    private final Activity activity;
    private View target;
    private View guideView;
    private int offsetX;
    private int offsetY;
    private int backgroundColor;
    private OnGuideClickListener listener;
    /**
     * The layer now attached. It is null before show and after dismiss, so a second dismiss does
     * nothing.
     */
    private Layer layer;

    private GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    /**
     * The setters write straight into one GuideOverlay and build returns that same object, so a
     * setter called after build still changes it.
     */
    public static class Builder {
        private final GuideOverlay guide;

        private Builder(Activity activity) {
            guide = new GuideOverlay(activity);
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTarget(View target) {
            guide.target = target;
            return this;
        }

        public Builder setGuideView(View guideView) {
            guide.guideView = guideView;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guide.offsetX = x;
            guide.offsetY = y;
            return this;
        }

        /**
         * The guide view always goes below the target, the only position there is.
         */
        public Builder setPosition(Position position) {
            return this;
        }

        /**
         * The target is always ringed by a circle, the only shape there is.
         */
        public Builder setShape(Shape shape) {
            return this;
        }

        /**
         * This colour fills the whole layer behind the ring and the guide view. If it is never
         * set, it stays 0, which is transparent.
         */
        public Builder setBackgroundColor(int color) {
            guide.backgroundColor = color;
            return this;
        }

        public Builder setOnGuideClickListener(OnGuideClickListener listener) {
            guide.listener = listener;
            return this;
        }

        public GuideOverlay build() {
            return guide;
        }
    }

    public void show() {
        // Each show makes a new layer, and the guide view is added into it.
        layer = new Layer(activity);
        layer.setBackgroundColor(backgroundColor);
        // The guide view goes to the layer's top-left corner at its own size. onLayout then moves
        // it with translations.
        layer.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Setting a click listener makes the layer clickable, so taps on it stop there and do not
        // reach the views underneath. The listener itself does not remove the layer.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuideClick();
                }
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (layer != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer = null;
        }
    }

    /**
     * Places the guide view below the target and draws the ring once the target is laid out.
     */
    private class Layer extends FrameLayout {
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Reused on every layout and draw so that no arrays are allocated per frame.
         */
        private final int[] targetAt = new int[2];
        private final int[] layerAt = new int[2];

        Layer(Context context) {
            super(context);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            ringPaint.setColor(Color.WHITE);
        }

        /**
         * Turns the target's window position into the layer's own coordinates. E.g. a target at
         * (200, 500) and a layer at (0, 80) give (200, 420).
         */
        private void locateTarget() {
            target.getLocationInWindow(targetAt);
            getLocationInWindow(layerAt);
            targetAt[0] -= layerAt[0];
            targetAt[1] -= layerAt[1];
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            locateTarget();
            // The guide's left edge lines up with the target's left plus offsetX, and its top sits
            // at the target's bottom plus offsetY. E.g. a target 120 tall at y 420 with offsetY 10
            // puts the guide at y 550.
            guideView.setTranslationX(targetAt[0] + offsetX);
            guideView.setTranslationY(targetAt[1] + target.getHeight() + offsetY);
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            locateTarget();
            // The radius is half the larger side. A 100 by 60 target gets radius 50: the ring
            // meets the left and right edges and clears the top and bottom by 20, while the
            // corners, about 58 from the centre, reach past it.
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f;
            canvas.drawCircle(targetAt[0] + target.getWidth() / 2f, targetAt[1] + target.getHeight() / 2f,
                    radius, ringPaint);
            // The background shade is already painted at this point. The ring is drawn before the
            // children, so the guide view lies over it.
            super.dispatchDraw(canvas);
        }
    }
}
