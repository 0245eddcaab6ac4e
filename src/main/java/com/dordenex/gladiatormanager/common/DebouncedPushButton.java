/*
 * Debounced button that shows a press by pushing its content down. On touch down it adds the
 * pushbutton_drop_padding dimension to the top padding, and on up or cancel it takes that amount
 * away again. A dropped flag keeps repeated downs from stacking the offset.
 */
package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dordenex.gladiatormanager.R;

public class DebouncedPushButton extends DebouncedButton {
    /**
     * Pixel size of the press offset, resolved once in init from the dimension resource.
     */
    private int dropPixels;
    /**
     * True while the extra top padding is applied.
     */
    private boolean dropped = false;

    public DebouncedPushButton(Context context){
        super(context);
        init();
    }

    public DebouncedPushButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public DebouncedPushButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        this.dropPixels = this.getContext().getResources().getDimensionPixelSize(R.dimen.pushbutton_drop_padding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so normal click and press handling, including the debounced listener,
        // still happens.
        super.onTouchEvent(event);
        // A disabled button returns false and skips the padding change.
        if (!this.isEnabled())
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!dropped)
                    this.setPadding(this.getPaddingLeft(), this.getPaddingTop() + dropPixels, this.getPaddingRight(), this.getPaddingBottom());
                dropped = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dropped)
                    this.setPadding(this.getPaddingLeft(), this.getPaddingTop() - dropPixels, this.getPaddingRight(), this.getPaddingBottom());
                dropped = false;
                break;
            case MotionEvent.ACTION_UP:
                // On a release the offset is subtracted without checking dropped.
                this.setPadding(this.getPaddingLeft(), this.getPaddingTop() - dropPixels, this.getPaddingRight(), this.getPaddingBottom());
                dropped = false;
        }

        invalidate();
        // Returns true so this view keeps receiving the rest of the gesture.
        return true;
    }
}
