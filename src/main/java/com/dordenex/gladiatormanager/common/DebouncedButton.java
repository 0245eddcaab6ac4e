/*
 * Button that debounces clicks by wrapping every listener given to setOnClickListener in a
 * DebouncedClickListener. A tap arriving within 500 ms of the last accepted one is dropped.
 */
package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class DebouncedButton extends Button {

    public DebouncedButton(Context context){
        super(context);
    }

    public DebouncedButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public DebouncedButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l){
        // Null is passed straight through so the listener can still be cleared.
        if (l == null) {
            super.setOnClickListener(null);
            return;
        }
        // Each call creates a new wrapper with its own timer, so replacing the listener resets the
        // debounce window.
        super.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                l.onClick(view);
            }
        });
    }
}
