/*
 * Array adapter that draws hall-of-fame entries as rows, each with a portrait, a text line and an
 * optional challenge button. getView inflates hof_layout only when no recycled row is available,
 * caching the row's views in a ViewHolder stored as its tag. drawText then fills the row. Clicking
 * the challenge button passes that row's entry to the IChallengeHandler supplied at construction.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;

import java.util.ArrayList;

public class HallOfFameArrayAdapter<T> extends ArrayAdapter<HallOfFame>
{

    private LayoutInflater mInflater;
    private IChallengeHandler handler;
    private boolean showChallengeButton;


    /**
     * `showButton` decides for every row at once whether the challenge button is wired up or
     * hidden.
     */
    public HallOfFameArrayAdapter(Context context, int id, boolean showButton, ArrayList<HallOfFame> list, IChallengeHandler dialog) {
        super(context, id, list);
        init(context);
        handler = dialog;
        showChallengeButton = showButton;
    }


    /**
     * Holds the three views of a row so findViewById runs once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {
        public TextView textView;
        public ImageView headView;
        public FrameLayout button;

        private ViewHolder(View view) {
            textView = view.findViewById(R.id.text_name);
            headView = view.findViewById(R.id.glad_head);
            button = view.findViewById(R.id.button_challenge);
        }
    }
    private void init(Context c) {
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hof_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HallOfFame c = getItem(position);

        drawText(holder.textView, holder.headView, holder.button, c, handler);
        return convertView;
    }

    public void drawText(TextView labelsTextView, ImageView headView, FrameLayout button,
                         HallOfFame hof, IChallengeHandler handler) {
        // Uses the same drawable naming as gladiator rows, built from the entry's appearance
        // value.
        String uri = "gladiator_head_" + hof.appearance + "_zoomed";
        int imageResource = getContext().getResources().getIdentifier(uri, "drawable", getContext().getPackageName());
        Drawable res = getContext().getDrawable(imageResource);
        headView.setImageDrawable(res);
        // Filtering is turned off so the scaled portrait keeps sharp pixel edges.
        res.setFilterBitmap(false);
        labelsTextView.setText(hof.toDisplayString());
        // showChallengeButton is fixed for the adapter's lifetime, so a recycled row never
        // switches between these two branches.
        if(showChallengeButton)
        {
            // The listener is set anew on each bind, so a recycled row captures the entry it
            // currently shows rather than an earlier one.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    handler.onChallenged(hof);
                }
            });
        }
        else
        {
            button.setVisibility(View.GONE);
        }
    }


}
