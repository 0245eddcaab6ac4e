/*
 * Provides the sword-and-axe fighter's frame tables and has DrawableLayerGenerator composite them
 * into 220×220 frames. Attack, idle and impact use body resources named from "dual_sword_axe_"
 * plus armor, with the head and optional shield on top. Yield, knockout and the armor-suffixed
 * fireball use the same resources as the dual-sword class.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class DualSwordAxeAnimation extends DrawableLayerGenerator implements IAnimate, IHaveFireball {

    /**
     * Concatenated after "dual_sword_axe_" for the body frames and tested by Fireball to choose
     * the cuirass or leather variant.
     */
    String armor;
    public DualSwordAxeAnimation(String armor){
        this.armor = armor;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, final String headNumber, final String shieldName) {
        // Identical to the other dual-weapon attack tables except the last entry, which uses
        // different values.
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(1, -28, 4, 400, 28, -4),
                new CombatantFrame(2, -28, -5, 600, 28, 5),
                new CombatantFrame(3, 30, 22, 300, -30, -22),
                new CombatantFrame(4, 30, 22, 300, -30, -22),
                new CombatantFrame(5, 30, 22, 600, -30, -22),
                new CombatantFrame(6, 5, 4, 400, -5, -4),
                new CombatantFrame(7, -30, 0, 500, 30, 0)
        };
        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, "dual_sword_axe_" + armor, headNumber, shieldName);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, final String headNumber, final String shieldName) {
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(7, -30, 5, 600, 30, -5),
                new CombatantFrame(8, -30, -3, 600, 30, 3)
        };
        // Idle reuses the same body prefix, so it needs frames for each armor value passed in.
        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, "dual_sword_axe_" + armor, headNumber, shieldName);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, final String headNumber, final String shieldName) {
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(9, -30, -2, 600, 30, 10),
                new CombatantFrame(10, -35, -2, 400, 35, 10),
                new CombatantFrame(11, -40, -2, 700, 40, 10),
                new CombatantFrame(10, -35, -2, 300, 35, 10)
        };
        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, "dual_sword_axe_" + armor, headNumber, shieldName);
    }

    @Override
    public Drawable GenerateKnockout(Context context, final String headNumber) {
        // Knockout ignores armor and head and returns the common defeated image.
        return ContextCompat.getDrawable(context, R.drawable.gladiator_1_defeated);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, final String headNumber) {
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(1,16, 64, 400, -5, -36),
                new CombatantFrame(2, 16, 68, 400, -5, -38)
        };
        // The yield frames are shared by all armors and carry no shield layer.
        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, "yield", headNumber);
    }

    @Override
    public AnimationDrawable Fireball(Context context, final String headNumber, final String shieldName) {
        String armorPrefix = "";
        // Containing "cuirass" wins; otherwise any armor containing "leather", or any non-empty
        // armor other than "1", selects "_leather". For example, "1" yields plain
        // "dual_sword_fireball".
        if(armor.contains("cuirass")){
            armorPrefix = "_cuirass";
        }else if(armor.contains("leather") || !armor.isEmpty() && !armor.equals("1")){
            armorPrefix = "_leather";
        }

        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(11, -12, 12, 100, 14, -8),
                new CombatantFrame(10, 14, -2, 100, -14, 6),
                new CombatantFrame(1, 14, -2, 100, -14, 6),
                new CombatantFrame(2, 8, -2, 150, -8, 6),
                new CombatantFrame(3, 2, -2, 200, -2, 6),
                new CombatantFrame(4, 2, -2, 200, -2, 6),
                new CombatantFrame(5, 14, -2, 100, -14, 6),
                new CombatantFrame(6, 16, -2, 100, -16, 6),
                new CombatantFrame(7, 22, -2, 100, -22, 6),
                new CombatantFrame(8, 4, -2, 200, -4, 6),
                new CombatantFrame(9, -2, -2, 500, 2, 6),
                new CombatantFrame(10, 2, -2, 400, -2, 6),
                new CombatantFrame(11, -12, 12, 150, 14, -8),
        };
        // Shares the dual-sword fireball resources and omits the shield.
        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, "dual_sword_fireball" + armorPrefix, headNumber);
    }
}
