/*
 * Image view that turns off bitmap filtering on its drawable, so scaled images keep hard pixel
 * edges.
 */
package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PixelImageView extends ImageView {
    public PixelImageView(Context context) {
        super(context);
        init();
    }

    public PixelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PixelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PixelImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Keep pixel art sharp when scaled
        if (this.getDrawable() != null) {
            this.getDrawable().setFilterBitmap(false);
        }
    }
}
