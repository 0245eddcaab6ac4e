/*
 * The builder's setters write straight into one TooltipView and return the builder for chaining;
 * show() adds that view to the chosen container and returns it. The view places itself with a
 * one-shot pre-draw listener, setting translation offsets relative to the container. Autohide and
 * click-to-hide both end in closeNow, which detaches it. clickToHide and autoHide are read in
 * showIn, so they only count when set before show().
 */
package com.dordenex.gladiatormanager.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text bubble shown next to a target view. It is added on top of the given root when that is a
 * FrameLayout, otherwise on top of the activity's content, and placed beside the target once laid
 * out. Build it with on(...) and the setters, then show().
 */
public class ViewTooltip {

    public enum Position {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    private final ViewGroup container;
    private final TooltipView tooltipView;

    private ViewTooltip(Activity activity, View rootView, View targetView) {
        this.container = rootView instanceof FrameLayout ? (FrameLayout) rootView : (ViewGroup) activity.findViewById(android.R.id.content);
        this.tooltipView = new TooltipView(activity, targetView);
    }

    /**
     * rootView may be null; anything but a FrameLayout is passed over for the activity's content.
     */
    public static ViewTooltip on(Activity activity, View rootView, View targetView) {
        return new ViewTooltip(activity, rootView, targetView);
    }

    /**
     * When autoHide is true the tooltip closes itself duration milliseconds after show().
     */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        // A false flag, or a duration of zero or below, leaves the timer off, because showIn posts
        // the closer only for a positive value.
        tooltipView.autoHideDuration = autoHide ? duration : 0;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        tooltipView.clickToHide = clickToHide;
        return this;
    }

    /**
     * The gap between target and tooltip, in pixels.
     */
    public ViewTooltip distanceWithView(int distance) {
        // Read in place(), so a change made after show() still applies if it comes before the
        // first draw.
        tooltipView.distance = distance;
        return this;
    }

    public ViewTooltip textColor(int color) {
        tooltipView.setTextColor(color);
        return this;
    }

    public ViewTooltip textSize(int unit, float size) {
        tooltipView.setTextSize(unit, size);
        return this;
    }

    public ViewTooltip color(int color) {
        // Recolours the shared GradientDrawable, replacing the black the constructor sets.
        tooltipView.background.setColor(color);
        return this;
    }

    /**
     * The corner radius, in pixels.
     */
    public ViewTooltip corner(int corner) {
        tooltipView.background.setCornerRadius(corner);
        return this;
    }

    public ViewTooltip position(Position position) {
        tooltipView.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        tooltipView.setText(text);
        return this;
    }

    /**
     * A width of 0 draws no border.
     */
    public ViewTooltip border(int color, float width) {
        // The width is rounded to whole pixels: 1.6 becomes a 2-pixel stroke.
        tooltipView.background.setStroke(Math.round(width), color);
        return this;
    }

    /**
     * The returned view is the handle for closing the tooltip early with closeNow.
     */
    public TooltipView show() {
        tooltipView.showIn(container);
        return tooltipView;
    }

    /**
     * The bubble itself: a TextView whose GradientDrawable background carries colour, corners and
     * border, and which holds the placement settings the builder fills in.
     */
    public static class TooltipView extends TextView {
        private final View targetView;
        private final GradientDrawable background = new GradientDrawable();
        private Position position = Position.BOTTOM;
        private int distance;
        private long autoHideDuration;
        private boolean clickToHide;

        /**
         * Kept as a field so closeNow can cancel the same Runnable that showIn posted.
         */
        private final Runnable closer = new Runnable() {
            @Override
            public void run() {
                closeNow();
            }
        };

        TooltipView(Context context, View targetView) {
            super(context);
            this.targetView = targetView;
            float density = context.getResources().getDisplayMetrics().density;
            // 10 dp sideways and 6 dp vertically: at density 2 that is 20 px left and right, and
            // 12 px top and bottom.
            setPadding(Math.round(10 * density), Math.round(6 * density), Math.round(10 * density), Math.round(6 * density));
            background.setColor(Color.BLACK);
            setBackground(background);
        }

        private void showIn(ViewGroup container) {
            // Invisible until placed, so it never shows for a frame at the container's top-left
            // corner.
            setVisibility(INVISIBLE);
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Placed just before the first draw, when both the target and the tooltip have sizes.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before placing, so the tooltip is positioned once and not on every
                    // later frame.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    place();
                    setVisibility(VISIBLE);
                    return true;
                }
            });

            if (clickToHide) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeNow();
                    }
                });
            }
            if (autoHideDuration > 0) {
                // Posted on this view, so removeCallbacks in closeNow can cancel it.
                postDelayed(closer, autoHideDuration);
            }
        }

        private void place() {
            View container = (View) getParent();
            // No parent means the tooltip was closed before its first draw.
            if (container == null) return;

            int[] targetLocation = new int[2];
            int[] containerLocation = new int[2];
            targetView.getLocationInWindow(targetLocation);
            container.getLocationInWindow(containerLocation);
            // Subtracting the container's window position gives the target's position inside the
            // container: a target at 300 and a container at 100 give 200.
            int targetX = targetLocation[0] - containerLocation[0];
            int targetY = targetLocation[1] - containerLocation[1];

            int x;
            int y;
            switch (position) {
                case TOP:
                    // Centred above: a target at x 100 that is 80 wide, with a 40-wide tooltip,
                    // gives x = 100 + (80 - 40) / 2 = 120.
                    x = targetX + (targetView.getWidth() - getWidth()) / 2;
                    y = targetY - getHeight() - distance;
                    break;
                case LEFT:
                    x = targetX - getWidth() - distance;
                    y = targetY + (targetView.getHeight() - getHeight()) / 2;
                    break;
                case RIGHT:
                    x = targetX + targetView.getWidth() + distance;
                    y = targetY + (targetView.getHeight() - getHeight()) / 2;
                    break;
                case BOTTOM:
                default:
                    x = targetX + (targetView.getWidth() - getWidth()) / 2;
                    y = targetY + targetView.getHeight() + distance;
                    break;
            }

            // Kept inside the container.
            x = Math.max(0, Math.min(x, container.getWidth() - getWidth()));
            // Max is applied last, so a tooltip larger than the container sticks at 0; with a
            // container height of 500 and a tooltip height of 60, y 470 becomes 440.
            y = Math.max(0, Math.min(y, container.getHeight() - getHeight()));
            setTranslationX(x);
            setTranslationY(y);
        }

        /**
         * Removes the tooltip at once. Calling it again, or after it hid itself, does nothing.
         */
        public void closeNow() {
            // Cancels a pending autohide so it cannot run after a manual close.
            removeCallbacks(closer);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }
    }
}
