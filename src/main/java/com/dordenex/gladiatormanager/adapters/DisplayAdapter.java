/*
 * Adapter for any list of IDisplayable items, relying on GenericArrayAdapter for the rows and
 * setting each row's text to the item's toDisplayString() result in drawText.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.widget.TextView;

import com.dordenex.gladiatormanager.common.IDisplayable;

import java.util.ArrayList;

public class DisplayAdapter extends GenericArrayAdapter<IDisplayable> {

    public DisplayAdapter(Context context, int resource, ArrayList<? extends IDisplayable> objects) {
        super(context, resource, (ArrayList<IDisplayable>) objects);
    }

    @Override
    public void drawText(TextView textView, IDisplayable item) {
        textView.setText(item.toDisplayString());
    }
}
