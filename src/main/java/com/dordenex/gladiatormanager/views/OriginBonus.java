/*
 * Builds one origin-bonus row with a name, a value, an icon and a separator from the origin_bonus
 * layout. Content is given only through the constructors, and each of them runs init. The XML and
 * plain-context constructors pass null and -1, so the layout's defaults stay in place.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;

public class OriginBonus extends FrameLayout {
    private TextView nameView, valueView;
    private PixelImageView iconView, separatorView;


    public OriginBonus(Context context) {
        super(context);
        init(null, null, -1, -1, false);
    }

    public OriginBonus(Context context, String name, String value, int icon, int color) {
        super(context);
        init(name, value, icon, color, false);
    }

    public OriginBonus(Context context, String name, String value, int icon, int color, boolean ignoreSeperator) {
        super(context);
        init(name, value, icon, color, ignoreSeperator);
    }

    public OriginBonus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null, null, -1, -1, false);
    }

    public OriginBonus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(null, null, -1, -1, false);
    }

    /**
     * -1 marks an unset icon or colour, and null an unset text; only values that are given replace
     * the layout defaults.
     */
    private void init(String name, String value, int icon, int color, boolean ignoreSeperator) {
        inflate(getContext(), R.layout.origin_bonus, this);
        this.nameView = findViewById(R.id.origin_bonus_text);
        this.valueView = findViewById(R.id.origin_bonus_value);
        this.iconView = findViewById(R.id.origin_icon);
        this.separatorView = findViewById(R.id.separator);

        // ignoreSeperator hides the separator and takes away its space.
        if (ignoreSeperator)
            this.separatorView.setVisibility(GONE);

        if (name != null)
            this.nameView.setText(name);

        if (value != null) {
            this.valueView.setText(value);
            // The colour is applied only together with a value, so a colour passed with a null
            // value is ignored.
            if (color != -1)
                this.valueView.setTextColor(color);
        }

        // Filtering is turned off on the drawable the icon view now holds, so the pixel icon
        // scales with hard edges.
        if (icon != -1) {
            this.iconView.setImageResource(icon);
            this.iconView.getDrawable().setFilterBitmap(false);
        }
    }
}
