/*
 * Gives an image button a pressed look by moving its image down while a finger is on it. Each
 * constructor reads the drop distance from a dimension resource. The touch handler moves that many
 * pixels of padding from bottom to top on press and moves them back on release or cancel. A flag
 * keeps a repeated down from shifting twice. The default touch handling still runs first, so
 * clicks work as usual.
 */
package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.dordenex.gladiatormanager.R;

public class ImagePushButton extends ImageButton {
    /**
     * Pixels the image moves down while pressed, read once from image_pushbutton_drop_padding.
     */
    private int dropPixels;
    /**
     * True while the padding shift is in place; ACTION_DOWN checks it so a second down does not
     * shift again, and ACTION_CANCEL checks it before undoing.
     */
    private boolean dropped = false;

    public ImagePushButton(Context context) {
        super(context);
        init();
    }

    public ImagePushButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePushButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ImagePushButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        dropPixels = getContext().getResources().getDimensionPixelSize(R.dimen.image_pushbutton_drop_padding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Top grows and bottom shrinks by the same amount, so the total padding and the
                // view's size stay the same and only the image moves; with a drop of 4 and
                // paddings of 10 and 10, a press gives 14 and 6.
                if (!this.dropped)
                    this.setPadding(
                            this.getPaddingLeft(),
                            this.getPaddingTop() + dropPixels,
                            this.getPaddingRight(),
                            this.getPaddingBottom() - dropPixels);
                this.dropped = true;
                break;

            case MotionEvent.ACTION_UP:
                this.setPadding(
                        this.getPaddingLeft(),
                        this.getPaddingTop() - dropPixels,
                        this.getPaddingRight(),
                        this.getPaddingBottom() + dropPixels);
                this.dropped = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (this.dropped)
                    this.setPadding(
                            this.getPaddingLeft(),
                            this.getPaddingTop() - dropPixels,
                            this.getPaddingRight(),
                            this.getPaddingBottom() + dropPixels);
                this.dropped = false;
                break;
        }
        this.invalidate();
        // Returning true keeps this view receiving the rest of the gesture, including the up or
        // cancel that undoes the shift.
        return true;
    }
}
