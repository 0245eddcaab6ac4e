/*
 * Shows the player's ascension track as a row of tiles inside the ascension_details layout.
 * drawDetails wires the close button to the caller's listener. It then appends one tile for each
 * level from 1 to Ascension.maxAscension(), and picks each tile's backdrop and icon by comparing
 * that level with the player's level. Tapping a tile opens RedesignInfoActivity with that level's
 * description, name and icon as extras.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.RedesignInfoActivity;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.AscensionType;
import com.dordenex.gladiatormanager.world.Player;

public class AscensionDetails extends FrameLayout {
    private LinearLayout ascensionContainer;
    private PixelImageView bookmarkIcon;
    private FrameLayout close;

    public AscensionDetails(Context context) {
        super(context);
        init();
    }

    public AscensionDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AscensionDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ascension_details, this);
        close = findViewById(R.id.close_button);
        ascensionContainer = findViewById(R.id.ascension_container);
    }


    /**
     * Tiles are added to ascensionContainer on every call.
     */
    public void drawDetails(final Player player, OnClickListener listener) {
        close.setOnClickListener(listener);

        for (int i = 1; i <= Ascension.maxAscension(); i++) {
            // With a null root, inflate returns the inflated root itself, so the ascension_tile
            // layout must have a FrameLayout root for this cast.
            FrameLayout currentAscension = (FrameLayout)FrameLayout.inflate(getContext(), R.layout.ascension_tile, null);

            Drawable imageDrawable = getContext().getDrawable(R.drawable.paper_pop_36_ascenion_locked);

            // Example with player level 3: levels 1 and 2 get the completed backdrop and their
            // icon, level 3 gets the active backdrop and a Paper4-tinted icon, and levels 4 and
            // above stay locked with the icon hidden.
            if (player.getAscensionLevel() > i) {
                imageDrawable = getContext().getDrawable(R.drawable.paper_pop_36_ascenion_completed);
                ImageView ascensionImg = currentAscension.findViewById(R.id.ascension_details_icon);
                ascensionImg.setImageResource(Ascension.getAscensionIcon(Ascension.getAscensionTypeForLevel(i)));

            } else if (player.getAscensionLevel() == i){
                ImageView ascensionImg = currentAscension.findViewById(R.id.ascension_details_icon);
                ascensionImg.setImageResource(Ascension.getAscensionIcon(Ascension.getAscensionTypeForLevel(i)));

                imageDrawable = getContext().getDrawable(R.drawable.paper_pop_36_active);

                // This is the same view as ascensionImg, found again by id; the tint applies to
                // the icon just set.
                ImageView ascensionDetailsIcon = currentAscension.findViewById(R.id.ascension_details_icon);
                ascensionDetailsIcon.setImageTintList( ColorStateList.valueOf(getResources().getColor(R.color.Paper4)));

            } else {
                ImageView ascensionImg = currentAscension.findViewById(R.id.ascension_details_icon);
                ascensionImg.setVisibility(GONE);
            }

            // The anonymous listener can only capture an effectively final local, so each tile
            // keeps its own copy of the loop level.
            final int level = i;
            currentAscension.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AscensionType type = Ascension.getAscensionTypeForLevel(level);
                    Intent infoIntent = new Intent(getContext(), RedesignInfoActivity.class);
                    infoIntent.putExtra("info", Ascension.getAscensionEffectsDescription(type));
                    infoIntent.putExtra("title", Ascension.getAscensionName(type));
                    infoIntent.putExtra("icon", Ascension.getAscensionIcon(type));
                    getContext().startActivity(infoIntent);
                }
            });

            // Filtering is turned off after the branches so it applies to whichever backdrop
            // variant was chosen.
            imageDrawable.setFilterBitmap(false);

            ImageView ascensionBackdrop = currentAscension.findViewById(R.id.ascension_backdrop);
            ascensionBackdrop.setImageDrawable(imageDrawable);

            ascensionContainer.addView(currentAscension);
        }
    }
}
