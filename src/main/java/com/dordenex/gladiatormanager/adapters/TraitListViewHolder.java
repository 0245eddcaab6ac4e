/*
 * Binds a trait row and its two buttons. The constructor stripes the row, sets the name and
 * configures the one action button by mode: hidden when neither flag is set, a red "X" for
 * removing and a green "+" for adding. A remove click deletes the trait from the shared list and
 * asks GladiatorEditorActivity to redraw. An add click returns the trait's type name as the result
 * and finishes the activity. The info button opens InfoActivity with the trait's story, stats and
 * effects, plus any positive expected loyalty change.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.GladiatorEditorActivity;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;

class TraitListViewHolder {

    private final Context _c;
    ViewGroup _parent;
    private final Trait _trait;
    public TextView name;
    public LinearLayout layout;
    public ImageButton info;
    public Button remove;
    public TraitListViewHolder(View row, final ViewGroup parent, final Context context, final Trait trait, int position, boolean canRemove, boolean canAdd, ArrayList<Trait> traits){
        _c = context;
        _parent = parent;
        _trait = trait;

        name = (TextView) row.findViewById(R.id.text_name);
        layout  =  (LinearLayout)row.findViewById(R.id.trait_layout);
        // Even positions get a very transparent gray and odd ones a very transparent white.
        layout.setBackground(context.getDrawable(position % 2 == 0 ? R.color.colorVeryTransparantGray : R.color.colorVeryTransparantWhite));
        info = (ImageButton)row.findViewById(R.id.button_info);
        remove = (Button)row.findViewById(R.id.button_remove);
        BuildInterface();


        if(!canRemove && !canAdd) {
            remove.setVisibility(View.GONE);
        }else {
            remove.setVisibility(View.VISIBLE);
        }

        // Action buttons
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity e = ActivityHelper.scanForActivity(context);

                // canRemove is checked first on click, while canAdd decides the label below.
                // Remove mode needs the host to be a GladiatorEditorActivity, which redraws to
                // reflect the shortened list.
                if (canRemove) {
                    traits.remove(trait);
                    ((GladiatorEditorActivity) e).drawDynamicUi();
                } else if(canAdd) {
                        // The caller receives the trait type's name under the "trait" extra with
                        // RESULT_OK.
                        e.setResult(Activity.RESULT_OK, new Intent().putExtra("trait", trait.getType().name()));
                        e.finish();
                }
            }
        });
        if(canAdd){
            remove.setText("+");
            remove.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGreen)));
        }else{
            remove.setText("X");
            remove.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));
        }

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoActivity.class);
                String message = String.format(
                        context.getString(R.string.trait_info_text),
                        trait.getStory(),
                        trait.getStatsText() + trait.getEffectText());
                // The loyalty line is appended only for a positive change; zero or negative adds
                // nothing.
                if(trait.expectedLoyaltyChange() > 0)
                    message += String.format(context.getString(R.string.trait_cumulative_info), trait.expectedLoyaltyChange(), context.getString(R.string.loyalty));
                intent.putExtra("info",message);
                intent.putExtra("title",  trait.getName());
                context.startActivity(intent);
            }
        });
        BaseActivity.overrideFonts(row, context);
    }

    protected void BuildInterface(){
        name.setText(_trait.getName());
    }
}
