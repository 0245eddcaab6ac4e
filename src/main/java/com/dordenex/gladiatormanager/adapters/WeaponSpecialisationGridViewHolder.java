/*
 * Fills one cell of a weapon-specialisation grid from a WeaponProficiency object and wires up the
 * cell's info button. The constructor does all the work. The type index picks which weapon's
 * level, bonus damage, bonus accuracy and progress are read. The level then picks the background
 * and icon art, and the progress percentage sets the width of a bar that is hidden at grandmaster.
 * Clicking the button plays a UI sound when one is available and opens DialogActivity with the
 * weapon title, level label and both bonus numbers as intent extras. Nothing is read again after
 * construction.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.DialogActivity;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.WeaponProficiency;

/**
 * Keeps no view references after construction. The views are bound once in the constructor and the
 * click listener captures what it needs, so changed proficiency data only shows up in a newly
 * built holder.
 */
class WeaponSpecialisationGridViewHolder {
    /**
     * Holds the type index passed to the constructor; the shown code only writes it.
     */
    private int index;
    /**
     * Used while binding to load drawables and strings. It is used again later inside the click
     * listener to reach the application object and start the dialog.
     */
    private final Context context;
    /**
     * Source of every level, bonus and progress value shown in the cell. It is read only during
     * construction; the click listener works from local copies instead.
     */
    private final WeaponProficiency proficiency;

    /**
     * Binds viewRoot for the weapon at index type: 0 sword, 1 spear, 2 axe, 3 dagger, 4 ranged
     * (bow getters), 5 unarmed (fist getters), 6 whip. Any other index only sets the title and
     * picks sword values for the dialog; the background, icon, level label and bar keep whatever
     * the layout gave them. The parent argument is not used.
     */
    public WeaponSpecialisationGridViewHolder(View viewRoot, ViewGroup parent, Context context, WeaponProficiency proficiency, int type) {
        this.context = context;
        this.proficiency = proficiency;
        this.index = type;
        context.getResources();
        // Passes the whole cell view tree to BaseActivity.overrideFonts before any text is set on
        // it.
        BaseActivity.overrideFonts(viewRoot, context);
        int title;
        Proficiency level;
        // All six views are looked up in viewRoot. The inflated layout must contain every one of
        // these ids, otherwise the first call on a missing view throws NullPointerException.
        TextView proficiencyType = viewRoot.findViewById(R.id.mastery_weapon_type);
        TextView masteryLevel = viewRoot.findViewById(R.id.mastery_level);
        ImageView background = viewRoot.findViewById(R.id.mastery_weapon_bg);
        ImageView icon = viewRoot.findViewById(R.id.mastery_weapon_icon);
        LinearLayout specialisationProgress = viewRoot.findViewById(R.id.specialisation_progressbar);
        FrameLayout specialisationButton = viewRoot.findViewById(R.id.weapon_spec_button);
        // Pixels per dp for the current screen. The bar sizes below are written in dp and
        // multiplied by this value.
        float density = context.getResources().getDisplayMetrics().density;
        int damage;
        int hit;
        // Each numbered branch repeats the same sequence for one weapon: read level and bonuses,
        // set the level label, pick art by level, size the progress bar, then show or hide the
        // bar's container.
        if (type == 0) {
            title = R.string.sword;
            level = proficiency.getSwordProficiencyLevel();
            damage = proficiency.getSwordBonusDamage();
            hit = proficiency.getSwordBonusAccuracy();
            // getLabelFor returns a string resource id. setText resolves it here, and the click
            // listener resolves the same id with getString.
            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            // Each of the four named levels has its own background and icon. Any other level falls
            // to the last branch, which uses the plain paper_pop_80 background with the proficient
            // icon.
            if (level == Proficiency.PROFICIENT) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
                weaponIcon = context.getDrawable(R.drawable.icon_sword_proficient_v2);
            } else if (level == Proficiency.SPECIALIST) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
                weaponIcon = context.getDrawable(R.drawable.icon_sword_specialised);
            } else if (level == Proficiency.MASTER) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
                weaponIcon = context.getDrawable(R.drawable.icon_sword_master);
            } else if (level == Proficiency.GRANDMASTER) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
                weaponIcon = context.getDrawable(R.drawable.icon_sword_grandmaster);
            } else {
                background.setImageResource(R.drawable.paper_pop_80);
                weaponIcon = context.getDrawable(R.drawable.icon_sword_proficient_v2);
            }
            // With filtering off, the bitmap is sampled nearest-neighbour when scaled. This keeps
            // pixel-art edges sharp instead of blurring them.
            weaponIcon.setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);
            // getDrawable has to come after setImageResource so the filter flag is applied to the
            // background just set, not to the layout's earlier one.
            background.getDrawable().setFilterBitmap(false);

            // The width is the percentage scaled onto a 168 dp track (percent * 168 * density /
            // 100), truncated to whole pixels; the height is fixed at 90 dp. Example: at density
            // 2.0 and 50 percent, 50 * 3.36 = 168 px wide and 90 * 2 = 180 px tall, while 100
            // percent fills 336 px. New params replace any the layout set on the bar.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getSwordProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            // At grandmaster the bar's parent container is set to GONE, so it takes no space.
            // Every other level sets it to VISIBLE, which overrides any visibility the layout gave
            // it.
            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);


        } else if (type == 1) {
            // Spear branch. It follows the sword steps, reading the spear getters and spear icons.
            title = R.string.spear;
            level = proficiency.getSpearProficiencyLevel();
            damage = proficiency.getSpearBonusDamage();
            hit = proficiency.getSpearBonusAccuracy();
            proficiencyType.setText(R.string.spear);

            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            if (level == Proficiency.PROFICIENT) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
            weaponIcon = context.getDrawable(R.drawable.icon_spear_proficient_v2);
            } else if (level == Proficiency.SPECIALIST) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
                weaponIcon = context.getDrawable(R.drawable.icon_spear_specialised);
            } else if (level == Proficiency.MASTER) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
                weaponIcon = context.getDrawable(R.drawable.icon_spear_master);
            } else if (level == Proficiency.GRANDMASTER) {
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
                weaponIcon = context.getDrawable(R.drawable.icon_spear_grandmaster);
            } else {
                background.setImageResource(R.drawable.paper_pop_80);
                weaponIcon = context.getDrawable(R.drawable.icon_spear_proficient_v2);
            }
            weaponIcon.setFilterBitmap(false);
            background.getDrawable().setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getSpearProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);

        } else if (type == 2) {
            // Axe branch. Same steps, but the icon is fetched before the background is set. The
            // background filter flag below still comes after setImageResource.
            title = R.string.axe;
            level = proficiency.getAxeProficiencyLevel();
            damage = proficiency.getAxeBonusDamage();
            hit = proficiency.getAxeBonusAccuracy();
            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            if (level == Proficiency.PROFICIENT) {
                weaponIcon = context.getDrawable(R.drawable.icon_axe_proficient);
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
            } else if (level == Proficiency.SPECIALIST) {
                weaponIcon = context.getDrawable(R.drawable.icon_axe_specialised);
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
            } else if (level == Proficiency.MASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_axe_master);
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
            } else if (level == Proficiency.GRANDMASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_axe_grandmaster);
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
            } else {
                weaponIcon = context.getDrawable(R.drawable.icon_axe_proficient);
                background.setImageResource(R.drawable.paper_pop_80);
            }
            weaponIcon.setFilterBitmap(false);
            // Again applied after the branch has set the new background resource.
            background.getDrawable().setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getAxeProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);

        } else if (type == 3) {
            // Dagger branch, built with the same steps and dagger art.
            title = R.string.dagger;
            level = proficiency.getDaggerProficiencyLevel();
            damage = proficiency.getDaggerBonusDamage();
            hit = proficiency.getDaggerBonusAccuracy();
            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            if (level == Proficiency.PROFICIENT) {
                weaponIcon = context.getDrawable(R.drawable.icon_dagger_proficient);
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
            } else if (level == Proficiency.SPECIALIST) {
                weaponIcon = context.getDrawable(R.drawable.icon_dagger_specialised);
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
            } else if (level == Proficiency.MASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_dagger_master);
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
            } else if (level == Proficiency.GRANDMASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_dagger_grandmaster);
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
            } else {
                weaponIcon = context.getDrawable(R.drawable.icon_dagger_proficient);
                background.setImageResource(R.drawable.paper_pop_80);
            }
            // Called after setImageResource in every dagger case, so it reaches the current
            // background.
            background.getDrawable().setFilterBitmap(false);
            weaponIcon.setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getDaggerProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);

        } else if (type == 4) {
            // Ranged entry. It is titled with the ranged_weapons string but reads the bow getters
            // and bow icons.
            title = R.string.ranged_weapons;
            level = proficiency.getBowProficiencyLevel();
            damage = proficiency.getBowBonusDamage();
            hit = proficiency.getBowBonusAccuracy();
            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            if (level == Proficiency.PROFICIENT) {
                weaponIcon = context.getDrawable(R.drawable.icon_bow_proficient);
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
            } else if (level == Proficiency.SPECIALIST) {
                weaponIcon = context.getDrawable(R.drawable.icon_bow_specialised);
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
            } else if (level == Proficiency.MASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_bow_master);
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
            } else if (level == Proficiency.GRANDMASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_bow_grandmaster);
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
            } else {
                weaponIcon = context.getDrawable(R.drawable.icon_bow_proficient);
                background.setImageResource(R.drawable.paper_pop_80);
            }
            background.getDrawable().setFilterBitmap(false);
            weaponIcon.setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getBowProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);

        } else if (type == 5) {
            // Unarmed entry. It is titled with the unarmed string but reads the fist getters and
            // fist icons.
            title = R.string.unarmed;
            level = proficiency.getFistProficiencyLevel();
            damage = proficiency.getFistBonusDamage();
            hit = proficiency.getFistBonusAccuracy();
            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            if (level == Proficiency.PROFICIENT) {
                weaponIcon = context.getDrawable(R.drawable.icon_fist_proficient);
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
            } else if (level == Proficiency.SPECIALIST) {
                weaponIcon = context.getDrawable(R.drawable.icon_fist_specialised);
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
            } else if (level == Proficiency.MASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_fist_master);
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
            } else if (level == Proficiency.GRANDMASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_fist_grandmaster);
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
            } else {
                weaponIcon = context.getDrawable(R.drawable.icon_fist_proficient);
                background.setImageResource(R.drawable.paper_pop_80);
            }
            background.getDrawable().setFilterBitmap(false);
            weaponIcon.setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getFistProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);

        } else if (type == 6) {
            // Whip branch, the last index with full art and bar binding.
            title = R.string.whip;
            level = proficiency.getWhipProficiencyLevel();
            damage = proficiency.getWhipBonusDamage();
            hit = proficiency.getWhipBonusAccuracy();
            masteryLevel.setText(WeaponProficiency.getLabelFor(level));
            Drawable weaponIcon;
            if (level == Proficiency.PROFICIENT) {
                weaponIcon = context.getDrawable(R.drawable.icon_whip_proficient);
                background.setImageResource(R.drawable.paper_pop_80_weapon_proficient);
            } else if (level == Proficiency.SPECIALIST) {
                weaponIcon = context.getDrawable(R.drawable.icon_whip_specialised);
                background.setImageResource(R.drawable.paper_pop_80_weapon_specialised);
            } else if (level == Proficiency.MASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_whip_master);
                background.setImageResource(R.drawable.paper_pop_80_weapon_master);
            } else if (level == Proficiency.GRANDMASTER) {
                weaponIcon = context.getDrawable(R.drawable.icon_whip_grandmaster);
                background.setImageResource(R.drawable.paper_pop_80_weapon_grandmaster);
            } else {
                weaponIcon = context.getDrawable(R.drawable.icon_whip_proficient);
                background.setImageResource(R.drawable.paper_pop_80);
            }
            background.getDrawable().setFilterBitmap(false);
            weaponIcon.setFilterBitmap(false);
            icon.setImageDrawable(weaponIcon);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams((int) (proficiency.getWhipProgressPercentage() * ((168 * density) / 100)), (int) (90 * density));
            specialisationProgress.setLayoutParams(layoutParams);

            // As in the other branches, only the grandmaster level hides the bar container.
            if (level == Proficiency.GRANDMASTER) ((View)specialisationProgress.getParent()).setVisibility(View.GONE);
            else ((View)specialisationProgress.getParent()).setVisibility(View.VISIBLE);
        } else {
            // Fallback for an index outside 0 to 6. Title and sword values are chosen only so the
            // shared title line and the dialog have data; no art, label or bar size is applied.
            title = R.string.sword;
            level = proficiency.getSwordProficiencyLevel();
            damage = proficiency.getSwordBonusDamage();
            hit = proficiency.getSwordBonusAccuracy();
        }

        // Runs after every branch, including the fallback. This sets the cell title once for all
        // weapons.
        proficiencyType.setText(title);

        // Bind-time copies that the listener reads when clicked. The dialog therefore shows the
        // title, level and bonuses captured here, even if the proficiency object reports different
        // values later.
        int titleResId = title;
        Proficiency levelForClick = level;
        int damageForClick = damage;
        int hitForClick = hit;
        // Subclasses DebouncedClickListener and overrides only onSingleClick. Clicks on the button
        // reach the body below through that class.
        specialisationButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The application context is cast to GladiatorApp. The app must run with that
                // Application class, or this line throws ClassCastException on the first click.
                GladiatorApp app = (GladiatorApp) WeaponSpecialisationGridViewHolder.this.context.getApplicationContext();
                UiSoundHandler uiSoundHandler = app.getSoundHandler();
                // A null sound handler only skips the pop sound; the dialog still opens.
                if (uiSoundHandler != null) {
                    uiSoundHandler.playUiSound(SoundEffectType.Pop);
                }
                // Started from the holder's stored context rather than from the clicked view's
                // context.
                Intent intent = new Intent(context, DialogActivity.class);
                // The title is resolved to text now, in the current locale, and passed as a String
                // rather than as a resource id.
                intent.putExtra("title", context.getString(titleResId));
                // The level label id captured at bind time is turned into its display string,
                // which the dialog receives under the "score" key.
                intent.putExtra("score", context.getString(WeaponProficiency.getLabelFor(levelForClick)));
                // "weapon_spec" is the content value DialogActivity receives here, alongside the
                // explanatory mainText string.
                intent.putExtra("content", "weapon_spec");
                intent.putExtra("mainText", context.getString(R.string.gladiators_specialise_expl));
                // The damage bonus goes under weapon_spec_bonus_1 and the accuracy bonus under
                // weapon_spec_bonus_2, both as int extras captured at bind time.
                intent.putExtra("weapon_spec_bonus_1", damageForClick);
                intent.putExtra("weapon_spec_bonus_2", hitForClick);
                // The dialog is launched last, after every extra has been put on the intent.
                context.startActivity(intent);
            }
        });

    }

}
