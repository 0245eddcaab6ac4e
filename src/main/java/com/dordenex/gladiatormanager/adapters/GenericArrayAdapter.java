package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordenex.gladiatormanager.activities.BaseActivity;

import java.util.ArrayList;

/**
 * A list of single text rows; subclasses decide the text of each item. The list is kept by
 * reference, so callers change it and call notifyDataSetChanged.
 */
public abstract class GenericArrayAdapter<T> extends ArrayAdapter<T> {

    private final int resource;

    public GenericArrayAdapter(Context context, int resource, ArrayList<T> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    public abstract void drawText(TextView textView, T item);

    /**
     * The row layout's root is the TextView, as in android.R.layout.simple_list_item_1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false: the list view adds the row itself, while the parent still
            // supplies layout parameters.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            // Fonts are set only on new rows; a recycled row keeps the typeface it got then.
            BaseActivity.overrideFonts(convertView, getContext());
        }

        // Throws ClassCastException if the layout's root is not a TextView.
        drawText((TextView) convertView, getItem(position));
        return convertView;
    }
}
