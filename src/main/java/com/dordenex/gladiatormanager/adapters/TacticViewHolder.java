/*
 * Builds one tile of the tactics grid: it shows a technique's icon and colours a border to show
 * whether the controlling activity currently counts that technique as selected. The constructor
 * finds the child views, sets the icon from the technique's type and paints the border once
 * through refresh. refresh can be called again later to repaint the border after the selection
 * changes.
 */
package com.dordenex.gladiatormanager.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.TacticsActivity;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.world.techniques.Technique;

class TacticViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public FrameLayout container;
    public Technique technique;
    TacticsActivity c;
    public View border;

    public TacticViewHolder(View row, TacticsActivity controller, Technique tech, AchievementData achievementData, ViewGroup parent) {
        super(row);
        container = (FrameLayout)row.findViewById(R.id.container_tactics);
        icon = row.findViewById(R.id.tactics_tech_icon);
        border = row.findViewById(R.id.border);

        this.technique = tech;
        icon.setImageResource(Technique.getTechniqueIcon(tech.GetType()));
        // Turning off bitmap filtering keeps a scaled-up icon's pixels sharp instead of smoothing
        // them.
        icon.getDrawable().setFilterBitmap(false);

        this.c = controller;
        refresh();
    }

    /**
     * Reads the selection from the activity on every call rather than caching it, so the border
     * always matches current state: light gray when selected, disabled gray otherwise.
     */
    public void refresh(){
        if(c.isSelected(technique)){
            border.setBackgroundResource(R.color.dialogLightGray);
        }else{
            border.setBackgroundResource(R.color.DisabledGray);
        }
    }

    /**
     * Repaints every sibling tile in the parent except this one. Each child's tag must be a
     * TacticViewHolder or the cast throws. equals is not overridden here, so this compares
     * identity.
     */
    private void updateOthersAdapters(ViewGroup parent){
        for(int i = 0; i < parent.getChildCount(); i++){
            TacticViewHolder vh = (TacticViewHolder)parent.getChildAt(i).getTag();
            if (!vh.equals(this)){
                vh.refresh();
            }
        }
    }
}
