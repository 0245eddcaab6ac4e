/*
 * Click listener that forwards a click to onSingleClick only if at least 500 ms have passed since
 * the last forwarded one.
 */
package com.dordenex.gladiatormanager.common;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Timestamp of the last accepted click, on the elapsedRealtime clock.
     */
    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        // Uses elapsedRealtime, which keeps counting in deep sleep and is not moved by wall-clock
        // changes.
        if(SystemClock.elapsedRealtime()- mLastClickTime < 500){
            return;
        }
        mLastClickTime =SystemClock.elapsedRealtime();
        // Only accepted clicks reach subclasses; dropped clicks do not update the timestamp.
        onSingleClick(v);
    }
    public abstract void onSingleClick(View v);

}
