/*
 * Runnable base with a volatile stop flag, so a stop() on one thread becomes visible to another
 * thread reading isStopped.
 */
package com.dordenex.gladiatormanager.common;

public abstract class StoppableRunnable implements Runnable {
    protected volatile boolean mIsStopped = false;

    public boolean isStopped() { return this.mIsStopped; }

    private void setStopped(boolean val) {
        if (mIsStopped != val) {
            mIsStopped = val;
        }
    }

    public void stop() {
        this.setStopped(true);
    }
}
