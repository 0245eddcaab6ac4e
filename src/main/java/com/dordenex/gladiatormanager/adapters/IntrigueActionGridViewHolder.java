/*
 * Binds one grid cell to an intrigue action: it sets the icon and, on a tap, makes that action the
 * planner's choice. It climbs the parent chain to reach views outside the grid, the action name
 * and description beside it and the success chance and confirm button further up, and updates them
 * on click. Clearing the other cells depends on every child of the grid holding one of these
 * holders as its tag.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.common.IntrigueActionPlanner;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;

class IntrigueActionGridViewHolder {
    private final IntrigueAction _action;
    private boolean _active;
    private final Context _c;
    private final IntrigueActionPlanner _planner;
    public ImageButton actionImage;

    public IntrigueActionGridViewHolder(View v, ViewGroup parent, Context c, IntrigueAction action, IntrigueActionPlanner planner) {
        _c = c;
        _planner = planner;
        _action = action;
        Resources res = _c.getResources();
        // The icon is a drawable named after the lowercased action type, so a type printing as
        // Poison loads the drawable poison.
        String movesName = action.getType().toString().toLowerCase();
        actionImage = (ImageButton) v.findViewById(R.id.imageButton);
        actionImage.setImageResource(res.getIdentifier(movesName, "drawable", c.getPackageName()));
        BuildInterface();

        // MULTIPLY blends the gold tint set on a click with the existing background rather than
        // replacing it.
        actionImage.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        // This assumes the grid's parent holds the action text views and its grandparent holds the
        // success chance text and the confirm button.
        View root = (View) parent.getParent().getParent();
        root.findViewById(R.id.right_layout);
        View bottom = (View) parent.getParent();
        TextView actionText = (TextView) bottom.findViewById(R.id.text_action);
        TextView actionDescription = (TextView) bottom.findViewById(R.id.text_action_description);
        TextView successChanceText = (TextView) root.findViewById(R.id.success_chance);
        Button confirm = (Button) root.findViewById(R.id.button_confirm);
        actionImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clear the highlight on every action before marking this one
                for (int i = 0; i < parent.getChildCount(); i++) {
                    IntrigueActionGridViewHolder gGVH = (IntrigueActionGridViewHolder) parent.getChildAt(i).getTag();
                    gGVH.updateActive();
                }

                _planner.setAction(_action);

                // The success chance and the enabled confirm button appear only once the planner
                // has both an action and whatever else it needs to be valid.
                if (_planner.isValid()) {
                    successChanceText.setText(_planner.planningText());
                    confirm.setEnabled(true);
                }
                actionImage.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorGold)));
                actionText.setText(action.getName());
                actionDescription.setText(action.getDescription());
                _active = true;
            }
        });

        BaseActivity.overrideFonts(v,c);
    }

    /**
     * Removes the gold highlight and marks the cell as not selected; the click handler calls it on
     * every cell before highlighting one.
     */
    public void updateActive(){
        actionImage.setBackgroundTintList(null);
        _active = false;
    }

    private void BuildInterface(){
    }
}
