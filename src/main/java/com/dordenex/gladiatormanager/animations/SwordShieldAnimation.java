/*
 * Builds sword-and-shield animations whose asset prefix is "sword_shield_" followed by the armor
 * string given at construction, so armor "1" gives "sword_shield_1". Attack, idle and impact use
 * ten-value entries and forward the variant argument. Fireball derives its own prefix from armor,
 * and knockout and yield use fixed assets.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class SwordShieldAnimation extends DrawableLayerGenerator implements IAnimate , IHaveFireball{


    /**
     * Concatenated unchanged into the prefix. Fireball calls contains on it, so it must be
     * non-null there.
     */
    String armor;
    public SwordShieldAnimation(String armor)
    {
        this.armor = armor;
    }
    @Override
    public AnimationDrawable GenerateAttack(Context context, String colour, String variant) {

        // The entries for frames 4, 5 and 6 put 999, 999, -999, -999 in their last four places;
        // the other entries use small values.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(2, -25, 5, 400, 25, 0, 25, 15, -25, -15),
                new CombatantFrame(3, -10, 5, 200, 10, 0, 45, 15, -45, -15),
                new CombatantFrame(4, 10, 8, 200, -10, 0, 999, 999, -999, -999),
                new CombatantFrame(5, 20, 15, 200, -20, -15, 999, 999, -999, -999),
                new CombatantFrame(6, 27, 18, 400, -27, -18, 999, 999, -999, -999),
                new CombatantFrame(7, -10, 8, 300, 10, -8, 25, 15, -25, 15),
                new CombatantFrame(8, -20, 5, 500, 20, -5, 30, 5, -30, -5),
                new CombatantFrame(9, -20, 5, 500, 20, -5, 30, 10, -30, -10),
                },context,"sword_shield_"+this.armor,colour,variant);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String colour, String variant) {
        // Idle alternates frames 1 and 9, and the frame 9 entry is identical to the attack's final
        // entry.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, -20, 10, 500, 20, -10, 35, 15, -35, -15),
                new CombatantFrame(9, -20, 5, 500, 20, -5, 30, 10, -30, -10),
                },context,"sword_shield_"+this.armor,colour,variant);

    }

    @Override
    public AnimationDrawable Fireball(Context context, String colour, String variant) {
        // Maps armor to a fireball suffix. A value containing "_cuirass" gives "_cuirass";
        // otherwise a value containing "_leather", or any other non-empty value except "1", gives
        // "_leather"; "1" or an empty string gives no suffix. So "1" loads "sword_shield_fireball"
        // and "2" loads "sword_shield_fireball_leather".
        String fireball_with_armor = "";
        if (armor.contains("_cuirass")) fireball_with_armor = "_cuirass";
        else if (armor.contains("_leather")) fireball_with_armor = "_leather";
        else if (!armor.isEmpty() && !armor.equals("1")) fireball_with_armor = "_leather";

        // Starts and ends on the same frame 11 entry, and does not forward variant.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(11, -12, 12,150, 14, -8),
                new CombatantFrame(1, 14, -2, 100, -14, 6),
                new CombatantFrame(2, 8, -2, 200, -8, 6),
                new CombatantFrame(3, 2, -2, 200, -2, 6),
                new CombatantFrame(4, 2, -2, 200, -2, 6),
                new CombatantFrame(5, 14, -2, 100, -14, 6),
                new CombatantFrame(6, 16, -2, 100, -16, 6),
                new CombatantFrame(7, 22, -2, 100, -22, 6),
                new CombatantFrame(8, 4, -2, 200, -4, 6),
                new CombatantFrame(9, -2, -2, 500, 2, 6),
                new CombatantFrame(10, 2, -2, 400, -2, 6),
                new CombatantFrame(11, -12, 12, 150, 14, -8),
        },context,"sword_shield_fireball" + fireball_with_armor,colour);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String colour, String variant) {
        // Impact repeats the idle entries.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, -20, 10, 500, 20, -10, 35, 15, -35, -15),
                new CombatantFrame(9, -20, 5, 500, 20, -5, 30, 10, -30, -10),
                }, context,"sword_shield_"+this.armor,colour,variant);

    }

    @Override
    public Drawable GenerateKnockout(Context context, String colour) {

        // Returns the same static defeated drawable as the sword-only class.
        return ContextCompat.getDrawable(context,R.drawable.gladiator_1_defeated);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String colour) {

        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 16, 64, 400, -5, -36),
                new CombatantFrame(2, 16, 68, 400, -5, -38),
        },context,"yield", colour,null);
    }

}
