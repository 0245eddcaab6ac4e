/*
 * Shows dark, rounded ViewTooltip bubbles anchored to views and keeps every one it shows so that
 * they can be dismissed together. The shorter show overloads fill in defaults of zero distance, no
 * auto-hide and a null parent, and all end in the six-argument show. close shuts and forgets every
 * tracked tooltip. A tooltip dismissed by a click or by auto-hide stays in the list until close
 * runs, so isActive reports tracked tooltips rather than visible ones.
 */
package com.dordenex.gladiatormanager.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dordenex.gladiatormanager.R;

import java.util.ArrayList;

public class TooltipManager {
    /**
     * Must be an Activity, because show casts it to one; any other Context causes a
     * ClassCastException.
     */
    private final Context context;
    ArrayList<ViewTooltip.TooltipView> activeTooltips;

    public TooltipManager(Context context)
    {
        this.context = context;
        activeTooltips = new ArrayList<>();
    }

    public void show(View view, ViewTooltip.Position position, String message)
    {
        show(view, position, message, 0);
    }

    public void show(View view, ViewTooltip.Position position, String message, int distance)
    {
        show(view, position, message, distance, 0);
    }

    /**
     * autoHide of 0 disables auto-hide; any other value turns it on and is passed through as the
     * hide duration.
     */
    public void show(View view, ViewTooltip.Position position, String message, int distance, int autoHide) {
        show(view, position, message, distance, autoHide, null);
    }

    public void show(View view, ViewTooltip.Position position, String message, int distance, int autoHide, ViewGroup parent) {
        // A null anchor or position shows nothing and adds nothing to activeTooltips.
        if (view == null || position == null) return;

        ViewTooltip.TooltipView tooltip = ViewTooltip
                .on((Activity) context, parent, view)
                .autoHide(autoHide != 0, autoHide).clickToHide(true)
                .distanceWithView(distance)
                .textColor(Color.WHITE)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 14)
                .color(Color.argb(255, 0, 0, 0))
                .corner(30)
                .position(position)
                .corner(30)
                .text(message)
                .border(context.getColor(R.color.colorBlack), 0f)
                .show();

        activeTooltips.add(tooltip);
    }

    public void close()
    {
        for (ViewTooltip.TooltipView tv :
                activeTooltips) {
            tv.closeNow();
        }

        // The list is emptied after each close, so a later close does not close the same tooltips
        // again.
        activeTooltips.clear();
    }

    public boolean isActive()
    {
        return activeTooltips.size() > 0;
    }
}
