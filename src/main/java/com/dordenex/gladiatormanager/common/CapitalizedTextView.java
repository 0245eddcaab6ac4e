package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that upper-cases only the first character of any text it is given and leaves the rest
 * unchanged.
 */
public class CapitalizedTextView extends TextView {

    public CapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null or empty text is passed through unchanged, because charAt(0) would throw on it.
        // For example, "gladius" becomes "Gladius".
        super.setText((text != null && text.length() > 0) ? String.valueOf(text.charAt(0)).toUpperCase() + text.subSequence(1, text.length()) : text, type);
    }
}
