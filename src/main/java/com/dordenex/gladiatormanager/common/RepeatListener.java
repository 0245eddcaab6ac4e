/*
 * One main-thread Handler and a Runnable that reposts itself turn a held touch into repeated
 * clicks. touchedView is shared by onTouch and that Runnable: it is set on down and cleared on up
 * or cancel.
 */
package com.dordenex.gladiatormanager.common;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holding a view down repeats its click: once on touch, again after initialInterval, then every
 * normalInterval until the finger is lifted.
 */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // Rescheduling first keeps the normalInterval rhythm counted from the moment this run
            // starts.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any repeat still pending from an earlier press, so two chains never run
                // at once.
                handler.removeCallbacks(repeater);
                handler.postDelayed(repeater, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stops the chain; without this the clicks would keep firing after release.
                handler.removeCallbacks(repeater);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                return true;
        }
        // Other actions, such as moves, are reported as unhandled; a repeat already running
        // continues until up or cancel.
        return false;
    }
}
