/*
 * Shows a gladiator's zoomed head as a 128x128 image button and keeps one selected gladiator per
 * grid through an IPlanner. activate deactivates every cell in the parent through their view tags,
 * tints this button gold and hands this gladiator to the planner. deactivate removes the tint and
 * clears the planner's gladiator.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.common.IPlanner;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.world.Gladiator;

class GladiatorGridViewHolder {

    private final Gladiator         _gladiator;
    private final Context           _c;
    public ImageButton              actionImage;
    /**
     * This is true from activate until the next deactivate call on this holder.
     */
    private boolean                 _active;

    public GladiatorGridViewHolder(View v, ViewGroup parent, Context c, Gladiator gladiator, final ListType listType, final IPlanner planner){
        _c = c;
        _gladiator = gladiator;
        actionImage = v.findViewById(R.id.imageButton);


        //picture
        String appearance = _gladiator.getAppearance();
        // A null appearance falls back to "1", giving the resource name gladiator_head_1_zoomed.
        if(appearance == null)
            appearance = "1";

        Bitmap bitmap = null;
        int picResourceId = c.getResources().getIdentifier("gladiator_head_" + appearance + "_zoomed", "drawable", c.getPackageName());

        // A missing drawable gives id 0, for which decodeResource returns null, so the image setup
        // below is skipped and the button keeps its inflated image.
        bitmap = BitmapFactory.decodeResource(c.getResources(), picResourceId);

        if(bitmap != null)
        {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            try
            {
                bitmap    = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight);
                // The bitmap is scaled to 128x128 without filtering so the pixel art keeps hard
                // edges.
                bitmap    = Bitmap.createScaledBitmap(bitmap, 128, 128, false);
                Drawable drawable = new BitmapDrawable(c.getResources(), bitmap);
                drawable.setFilterBitmap(false);
                actionImage.setImageDrawable(drawable);
            }
            catch(Exception e)
            {

            }
        }

        BaseActivity.overrideFonts(v, _c);
    }

    private void deactivate(IPlanner planner){
        actionImage.setActivated(false);
        actionImage.setBackgroundTintList(null);
        planner.setGladiator(null);
        _active = false;
    }

    private void activate(ViewGroup vi, IPlanner planner){
        // Deactivating every child, this cell included, must come before the planner is set below;
        // in the other order, this cell's own deactivate would clear the gladiator just chosen.
        for(int i = 0; i < vi.getChildCount(); i++){
            ((GladiatorGridViewHolder)vi.getChildAt(i).getTag()).deactivate(planner);
        }
        actionImage.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorGold)));
        actionImage.setActivated(true);
        planner.setGladiator(_gladiator);

        _active = true;
    }
}
