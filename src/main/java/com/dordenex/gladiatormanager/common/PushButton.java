/*
 * Gives a text button a pressed look and a gray disabled look. The touch handler adds a drop
 * distance from a dimension resource to the top padding on press and removes it on release or
 * cancel. setEnabled saves the text color and shows gray on disable, and restores the saved color
 * on enable.
 */
package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.dordenex.gladiatormanager.R;

public class PushButton extends Button {
    /**
     * Pixels added to the top padding while pressed, read once from pushbutton_drop_padding.
     */
    private int dropPixels;
    private boolean dropped = false;
    /**
     * Only read once activeColorSaved is true.
     */
    private int activeColor = -1;
    private boolean activeColorSaved = false;

    public PushButton(Context context) {
        super(context);
        init();
    }

    public PushButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PushButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PushButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        dropPixels = getContext().getResources().getDimensionPixelSize(R.dimen.pushbutton_drop_padding);
    }

    @Override
    public void setEnabled(boolean b) {
        // Restores the color saved when the button was disabled, if one was saved yet.
        if (b && activeColorSaved) {
            setTextColor(activeColor);
        } else if (!b) {
            // Example: white text is saved as white and shown gray; enabling again restores white.
            activeColor = getCurrentTextColor();
            activeColorSaved = true;
            setTextColor(Color.GRAY);
        }

        super.setEnabled(b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default handling runs before the enabled check, so it still sees every event.
        super.onTouchEvent(event);

        // Don't do anything if disabled.
        if (!this.isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!this.dropped)
                    this.setPadding(
                            this.getPaddingLeft(),
                            this.getPaddingTop() + dropPixels,
                            this.getPaddingRight(),
                            this.getPaddingBottom());
                this.dropped = true;
                break;

            case MotionEvent.ACTION_UP:
                this.setPadding(
                        this.getPaddingLeft(),
                        this.getPaddingTop() - dropPixels,
                        this.getPaddingRight(),
                        this.getPaddingBottom());
                this.dropped = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (this.dropped)
                    this.setPadding(
                            this.getPaddingLeft(),
                            this.getPaddingTop() - dropPixels,
                            this.getPaddingRight(),
                            this.getPaddingBottom());
                this.dropped = false;
                break;
        }
        this.invalidate();
        return true;
    }
}
