/*
 * Binds one inventory row and decides its colours, label and whether it can be picked. The
 * constructor copies the state flags, marks the gear as an injured or busy beast when its id is in
 * the matching id list, fills in name, quality and image, wires the select button, and then calls
 * refresh. refresh draws one of three states: equipped, available, or blocked with a reason. A
 * click, honoured only inside GearSelectionActivity, clears the selection of every other holder
 * among the parent's children, reports the gear to the activity and redraws this row. This depends
 * on every child view of the parent having its holder set as the tag.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.GearSelectionActivity;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;

import java.util.ArrayList;

class InventoryListViewHolder {

    public TextView name;
    public TextView quality;
    public ImageView selectButton;
    public ImageView imageView;

    public boolean available;
    public boolean equipped;
    public boolean locked;
    public boolean assigned;
    public boolean selected;
    public boolean injuredBeast;
    public boolean busyBeast;

    private final Inventory _gear;
    private final Context _c;
    public InventoryListViewHolder(final View base, Context context, final Inventory gear, boolean available, boolean assigned, ArrayList<String> injuredBeasts, ArrayList<String> busyBeasts, boolean equipped, final ViewGroup parent, boolean locked) {
        this._c = context;
        this._gear = gear;
        name = (TextView)base.findViewById(R.id.text_name);
        quality = (TextView)base.findViewById(R.id.text_quality);
        selectButton = (ImageView)base.findViewById(R.id.button_select);
        imageView = (ImageView)base.findViewById(R.id.weapon_image);

        this.available = available;
        this.equipped = equipped;
        this.locked = locked;
        this.assigned = assigned;
        // A row starts selected exactly when its gear is equipped.
        this.selected = equipped;
        // Any matching id sets the flag. With no match the flag keeps its default of false.
        for (String id : injuredBeasts) {
            if (id.equals(gear.getId())) {
                injuredBeast = true;
            }
        }
        for (String id : busyBeasts) {
            if (id.equals(gear.getId())) {
                busyBeast = true;
            }
        }

        BuildInterface();

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside GearSelectionActivity the button does nothing.
                if (_c instanceof GearSelectionActivity) {
                    // The other rows are cleared first, so only this row stays highlighted after
                    // the click.
                    updateOthersAdapters(parent);
                    ((GearSelectionActivity)_c).selected(_gear);
                    setSelected(true);
                    refresh(base);
                }
            }
        });
        refresh(base);
        BaseActivity.overrideFonts(base, _c);
    }

    public void refresh(View base) {
        // Availability gives the starting enabled state; the equipped and available branches below
        // switch the button back on.
        selectButton.setEnabled(available);

        TextView taken = (TextView) base.findViewById(R.id.taken_text);
        // The assigned icon follows only the gear's assignee, whichever branch below is taken.
        if (_gear.getAssigned() != null) {
            base.findViewById(R.id.assigned_icon).setVisibility(View.VISIBLE);
        } else {
            base.findViewById(R.id.assigned_icon).setVisibility(View.GONE);
        }
        Player player = ((GladiatorApp)_c.getApplicationContext()).getPlayerState();

        taken.setVisibility(View.GONE);

        // Equipped takes priority over every other state: the row shows the current label and
        // stays clickable even when not available. Selection swaps the colours, with a cream tint
        // and black text when selected and a black tint and cream text when not.
        if (equipped) {
            taken.setVisibility(View.VISIBLE);
            taken.setText(R.string.current);
            selectButton.setEnabled(true);

            int grey = _c.getResources().getColor(R.color.colorBlack);
            int cream = _c.getResources().getColor(R.color.Cream);
            if (selected) {
                selectButton.setImageTintList(ColorStateList.valueOf(cream));
                name.setTextColor(grey);
                taken.setTextColor(grey);
                quality.setTextColor(grey);
            } else {
                selectButton.setImageTintList(ColorStateList.valueOf(grey));
                name.setTextColor(cream);
                taken.setTextColor(cream);
                quality.setTextColor(cream);
            }
            return;
        } else if (available && !injuredBeast && !busyBeast) {
            // When the row is flagged as assigned and the gear has an assignee, the label shows
            // that gladiator's name, or the generic assigned text if the player has no gladiator
            // with that id.
            if (assigned && _gear.getAssigned() != null) {
                String assignedText = _c.getString(R.string.assigned);
                Gladiator assignedGlad;
                if ((assignedGlad = player.GetGladiatorById(_gear.getAssigned())) != null) {
                    assignedText = assignedGlad.GetName();
                }

                taken.setText(assignedText);
                taken.setVisibility(View.VISIBLE);

                // Gear that cannot be unequipped is greyed and disabled, and the return skips the
                // normal colours below.
                if (!_gear.canUnequip()) {
                    selectButton.setEnabled(false);

                    int grey = _c.getResources().getColor(R.color.disabledGray);
                    int warmgray = _c.getResources().getColor(R.color.Warmgray);
                    selectButton.setImageTintList(ColorStateList.valueOf(grey));
                    name.setTextColor(warmgray);
                    taken.setTextColor(warmgray);
                    quality.setTextColor(warmgray);
                    return;
                }
            }
                selectButton.setEnabled(true);

                int grey = _c.getResources().getColor(R.color.colorBlack);
                int cream = _c.getResources().getColor(R.color.Cream);
                if (selected) {
                    selectButton.setImageTintList(ColorStateList.valueOf(cream));
                    name.setTextColor(grey);
                    taken.setTextColor(grey);
                    quality.setTextColor(grey);
                } else {
                    selectButton.setImageTintList(ColorStateList.valueOf(grey));
                    name.setTextColor(cream);
                    taken.setTextColor(cream);
                    quality.setTextColor(cream);
                }


        } else {
            // The reason text is chosen in this order: busy, injured, a gryphon mount, an item
            // consumed on assignment, taken when not locked, and blank when locked.
            if (busyBeast) {
                taken.setText(R.string.busy_this_week);
            } else if (injuredBeast) {
                taken.setText(R.string.injured);
            } else if (_gear instanceof Mount && ((Mount) _gear).getMountType() == MountType.Gryphon) {
                taken.setText(R.string.unworthy);
            } else if (_gear instanceof Item && ((Item) _gear).ConsumeOnAssign()) {
                taken.setText(R.string.unable);
            } else if (!locked) {
                taken.setText(R.string.taken);
            } else {
                taken.setText("");
            }
            taken.setVisibility(View.VISIBLE);
            selectButton.setEnabled(false);

            int grey = _c.getResources().getColor(R.color.disabledGray);
            int warmgray = _c.getResources().getColor(R.color.Warmgray);
            selectButton.setImageTintList(ColorStateList.valueOf(grey));
            name.setTextColor(warmgray);
            taken.setTextColor(warmgray);
            quality.setTextColor(warmgray);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private void BuildInterface() {
        String eName = _gear.getShortName();
        // Only for the id "default" with a name longer than 16 characters, the last 16 are cut
        // off; a 20-character name keeps its first 4.
        if (_gear.getId().equals("default") && eName.length() > 16) {
            eName = eName.substring(0, eName.length() - 16);
        }
        name.setText(eName);
        quality.setText(_gear.getQuality().name());

        // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
        // drawable matches.
        int id = _c.getResources().getIdentifier(_gear.getImageName(), "drawable", _c.getPackageName());
        imageView.setImageResource(id);
    }

    private void updateOthersAdapters(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View base2 = parent.getChildAt(i);
            // The cast assumes every child is tagged with an InventoryListViewHolder. This class
            // does not override equals, so the check skips only this same instance.
            InventoryListViewHolder holder = (InventoryListViewHolder) base2.getTag();
            if (!holder.equals(this)) {
                holder.setSelected(false);
                holder.refresh(base2);
            }
        }
    }
}
