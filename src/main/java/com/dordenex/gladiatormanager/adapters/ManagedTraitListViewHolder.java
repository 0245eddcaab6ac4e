/*
 * Binds one Trait to a row view that shows its name, story and any non-zero attribute modifiers,
 * with an on/off toggle. The constructor looks up the row's widgets and records the starting
 * toggle state. It then fills the row through BuildInterface and applies the app fonts. Tapping
 * the toggle flips the checked flag and image through toggle. When the context resolves to a
 * TraitEditorActivity, the tap also reports the trait to it as added or removed. A positive
 * modifier is shown in black with a plus sign, a negative one in red with its minus sign, and a
 * zero modifier is hidden together with its icon.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.TraitEditorActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.world.Trait;

class ManagedTraitListViewHolder {
    private final Context _c;
    private final Trait _trait;
    ViewGroup _parent;

    public TextView name;
    public TextView description;
    public TextView strength;
    public TextView ini;
    public TextView cunning;
    public TextView health;
    public TextView ascension;
    public TextView loyalty;
    public LinearLayout layout;
    public LinearLayout traitToggleLayout;
    public ImageView traitToggle;

    /**
     * Current toggle state, set from the constructor argument and flipped only by toggle; both the
     * toggle image and the add/remove callback read it.
     */
    private boolean checked;

    /**
     * The view must contain every widget id looked up here, because BuildInterface uses them
     * directly.
     */
    public ManagedTraitListViewHolder(View view, ViewGroup managed, Context c, Trait obj, boolean checked ) {
        this._c = c;
        this._parent = managed;
        this._trait = obj;

        name = view.findViewById(R.id.text_name);
        description = view.findViewById(R.id.text_description);
        strength = view.findViewById(R.id.strength_text);
        ini = view.findViewById(R.id.ini_text);
        cunning = view.findViewById(R.id.cunning_text);
        health = view.findViewById(R.id.health_text);
        loyalty = view.findViewById(R.id.loyalty_text);
        ascension = view.findViewById(R.id.ascension_text);
        layout = view.findViewById(R.id.trait_layout);
        traitToggleLayout = view.findViewById(R.id.trait_toggle_container);
        traitToggle = view.findViewById(R.id.trait_toggle);

        this.checked = checked;

        // Runs after checked is assigned, because BuildInterface picks the initial toggle image
        // from it.
        BuildInterface(view);
        BaseActivity.overrideFonts(view, c);
    }

    /**
     * Flips the state and swaps the image to match; it notifies no one itself, since the click
     * listener does that after calling it.
     */
    public void toggle(){
        this.checked = !this.checked;

        if( this.checked ) {
            traitToggle.setImageResource(R.drawable.paper_statebutton_on);
        } else {
            traitToggle.setImageResource(R.drawable.paper_statebutton_off);
        }
    }

    protected void BuildInterface(View view) {
        name.setText(_trait.getName());

        String effect = _trait.getEffectText();
        // The effect text goes on its own line under the story only when it is non-empty: story
        // "Born fighter" with effect "Hits harder" becomes "Born fighter\nHits harder", while an
        // empty effect leaves the story unchanged.
        String story = _trait.getStory() + ( effect.length() > 0 ? "\n" + effect : "");

        traitToggleLayout.setVisibility(View.VISIBLE);
        traitToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first means checked already holds the new state, so a tap that turns
                // the toggle on reports traitAdded and one that turns it off reports traitRemoved.
                toggle();
                // The context is resolved to its Activity; if that is anything other than a
                // TraitEditorActivity, the tap only changes the image.
                Activity a = ActivityHelper.scanForActivity(_c);
                if (a instanceof TraitEditorActivity ) {
                    if (checked) {
                        ((TraitEditorActivity) a).traitAdded(_trait);
                    } else {
                        ((TraitEditorActivity) a).traitRemoved(_trait);
                    }
                }
            }
        });

        // Same image choice as toggle, applied here without flipping so the row opens in the state
        // it was given.
        if( this.checked ) {
            traitToggle.setImageResource(R.drawable.paper_statebutton_on);
        } else {
            traitToggle.setImageResource(R.drawable.paper_statebutton_off);
        }

        int strAttMod = _trait.getStrengthBonus();
        int iniAttMod = _trait.getInitiativeBonus();
        int cunAttMod = _trait.getCunningBonus();
        int healthAttMod = _trait.getHealthBonus();
        // Loyalty comes from the trait's expected loyalty change rather than a bonus getter, but
        // it is displayed the same way as the four attributes.
        int loyAttMod = _trait.expectedLoyaltyChange();

        // traits carry no ascension modifier
        view.findViewById(R.id.ascension_icon).setVisibility(View.GONE);
        ascension.setVisibility(View.GONE);

        description.setText(story);

        // All five icons are made visible first so that only the zero modifiers below hide theirs,
        // whatever the view showed before.
        view.findViewById(R.id.ini_icon).setVisibility(View.VISIBLE);
        view.findViewById(R.id.strength_icon).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cunning_icon).setVisibility(View.VISIBLE);
        view.findViewById(R.id.health_icon).setVisibility(View.VISIBLE);
        view.findViewById(R.id.loyalty_icon).setVisibility(View.VISIBLE);

        if (strAttMod == 0) {
            strength.setVisibility(View.GONE);
            view.findViewById(R.id.strength_icon).setVisibility(View.GONE);
        } else if (strAttMod < 0) {
            strength.setVisibility(View.VISIBLE);
            // Negating the value and prefixing a minus gives the same text as the other stats: -3
            // becomes "-" + 3, shown as "-3" in red.
            strength.setText("-" + -strAttMod);
            strength.setTextColor(_c.getColor(R.color.redesign_accent_red));
        } else {
            strength.setVisibility(View.VISIBLE);
            strength.setText("+" + strAttMod);
            strength.setTextColor(_c.getColor(R.color.colorBlack));
        }

        if (iniAttMod == 0 ) {
            ini.setVisibility(View.GONE);
            view.findViewById(R.id.ini_icon).setVisibility(View.GONE);
        } else if (iniAttMod < 0) {
            ini.setVisibility(View.VISIBLE);
            // A negative int already carries its minus sign and is concatenated as is, while a
            // positive value such as 2 gets an explicit "+" and black text.
            ini.setText("" + iniAttMod);
            ini.setTextColor(_c.getColor(R.color.redesign_accent_red));
        } else {
            ini.setVisibility(View.VISIBLE);
            ini.setTextColor(_c.getColor(R.color.colorBlack));
            ini.setText("+" + iniAttMod);
        }

        if (cunAttMod == 0 ) {
            cunning.setVisibility(View.GONE);
            view.findViewById(R.id.cunning_icon).setVisibility(View.GONE);
        } else if (cunAttMod < 0) {
            cunning.setVisibility(View.VISIBLE);
            cunning.setText("" + cunAttMod);
            cunning.setTextColor(_c.getColor(R.color.redesign_accent_red));
        } else {
            cunning.setVisibility(View.VISIBLE);
            cunning.setTextColor(_c.getColor(R.color.colorBlack));
            cunning.setText("+" + cunAttMod);
        }

        if (healthAttMod == 0 ) {
            health.setVisibility(View.GONE);
            view.findViewById(R.id.health_icon).setVisibility(View.GONE);
        } else if (healthAttMod < 0) {
            health.setVisibility(View.VISIBLE);
            health.setText("" + healthAttMod);
            health.setTextColor(_c.getColor(R.color.redesign_accent_red));
        } else {
            health.setVisibility(View.VISIBLE);
            health.setTextColor(_c.getColor(R.color.colorBlack));
            health.setText("+" + healthAttMod);
        }

        if (loyAttMod == 0 ) {
            loyalty.setVisibility(View.GONE);
            view.findViewById(R.id.loyalty_icon).setVisibility(View.GONE);
        } else if (loyAttMod < 0) {
            loyalty.setVisibility(View.VISIBLE);
            loyalty.setText("" + loyAttMod);
            loyalty.setTextColor(_c.getColor(R.color.redesign_accent_red));
        } else {
            loyalty.setVisibility(View.VISIBLE);
            loyalty.setTextColor(_c.getColor(R.color.colorBlack));
            loyalty.setText("+" + loyAttMod);
        }
    }
}
