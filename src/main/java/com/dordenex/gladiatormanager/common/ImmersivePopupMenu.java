/*
 * Shows a popup menu after setting the sticky immersive and stable-layout system UI flags on the
 * owning window's decor view.
 */
package com.dordenex.gladiatormanager.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

public class ImmersivePopupMenu extends PopupMenu {
    private final Context _context;

    public ImmersivePopupMenu(Context context, View anchor) {
        super(context, anchor);
        _context = context;
    }

    @Override
    public void show() {
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Window window = ((Activity) _context).getWindow();
        View view = window.getDecorView();
        // The flags replace the decor view's current visibility flags and are set before
        // super.show() so they apply when the menu appears.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        super.show();
    }
}
