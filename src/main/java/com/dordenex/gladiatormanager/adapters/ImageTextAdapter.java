/*
 * Shows a list of image-and-text rows, recycling row views through a tag-stored view holder. Each
 * row can be highlighted with a translucent white background, turns orange when touched, and
 * passes its clicks to a listener set by the caller instead of the AdapterView's own click
 * handling.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.common.ImageTextTuple;

import java.util.List;

public class ImageTextAdapter extends ArrayAdapter<ImageTextTuple> {

    /**
     * Used to get the layout inflater and to apply the app fonts to new rows.
     */
    Context context;

    /**
     * Rows send their clicks here, with a null AdapterView, the row position and the view id.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    public ImageTextAdapter(Context context, int resourceId,
                            List<ImageTextTuple> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private class ViewHolder {
        LinearLayout container;
        ImageView imageView;
        TextView txtTitle;
    }

    public void setOnClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * New views are inflated and tagged with a holder; recycled ones reuse the holder found in
     * their tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ImageTextTuple rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_text_layout, null);
            holder = new ViewHolder();
            holder.txtTitle = convertView.findViewById(R.id.text);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.container = convertView.findViewById(R.id.text_image_layout);
            convertView.setTag(holder);
            // Fonts are applied only when a row is inflated, and recycled rows keep them.
            BaseActivity.overrideFonts(convertView, context);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtTitle.setText(rowItem.text);
        // An image resource of -1 leaves the image view as it is.
        if (rowItem.imgResource != -1) {
            holder.imageView.setImageResource(rowItem.imgResource);
        }

        if (rowItem.highlighted) {
            holder.container.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            holder.container.setBackgroundResource(R.color.colorTransparantWhite);
        } else {
            // Resource 0 clears the background, which undoes a highlight left by a recycled row.
            holder.container.setBackgroundResource(0);
        }
        // Any touch event paints the row orange; returning false lets the click listener below
        // still receive the tap.
        holder.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof LinearLayout) {
                    v.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                    v.setBackgroundResource(R.color.colorOrange);
                }
                return false;
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(null, v, position, v.getId());
            }
        });
        return convertView;
    }
}
