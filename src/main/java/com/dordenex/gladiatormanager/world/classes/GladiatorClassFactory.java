/*
 * Maps gladiator classes, gear and mounts to sprite animations and picks the class a gladiator is
 * best suited for. The two class-keyed methods build an idle or attack animation directly from a
 * per-class animation object. GetAnimation instead resolves an AnimationType from the mount, main
 * weapon, offhand inventory and armor, then asks AnimationFactory for that type by name. The
 * proficiency search builds a fresh GladiatorClass per candidate through GenerateClass and scores
 * each against the same gladiator; no state is shared between calls.
 */
package com.dordenex.gladiatormanager.world.classes;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.dordenex.gladiatormanager.animations.AnimationFactory;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.animations.AxeShieldAnimation;
import com.dordenex.gladiatormanager.animations.BowAnimation;
import com.dordenex.gladiatormanager.animations.DualSwordAnimation;
import com.dordenex.gladiatormanager.animations.FistAnimation;
import com.dordenex.gladiatormanager.animations.KnifeAnimation;
import com.dordenex.gladiatormanager.animations.SpearShieldAnimation;
import com.dordenex.gladiatormanager.animations.SwordShieldAnimation;
import com.dordenex.gladiatormanager.animations.WhipAnimation;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.OffhandAnimation;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Arrays;

public class GladiatorClassFactory {

    /**
     * Each call builds a new GladiatorClass, so callers that only need a score for one check get a
     * throwaway instance with no shared state.
     */
    public static GladiatorClass GenerateClass( ClassType classType ){
        return new GladiatorClass( classType);
    }

    /**
     * The dark flag picks a variant suffix passed to the animation constructor: the bow takes "2"
     * or "1", while the axe, whip, fist and knife take "_dark" or "". Hoplomachus, Dimachaerus,
     * Retiarius and Murmillo ignore dark. The last GenerateIdle argument names the offhand
     * appearance, such as a shield or net. Any class without its own case, including None, falls
     * to the knife animation.
     */
    public static AnimationDrawable getAnimationType(Context cs, ClassType classType, String state, boolean dark){
        switch( classType){
            case Sagittarius:
                return new BowAnimation(dark ? "2":"1").GenerateIdle(cs, state, "");
            case Hoplomachus:
                return new SpearShieldAnimation(true).GenerateIdle(cs, state, "hoplon_shield");
            case Dimachaerus:
                return new DualSwordAnimation("1").GenerateIdle(cs, state, null);
            case Retiarius:
                return new SpearShieldAnimation(false).GenerateIdle(cs, state, "rete");
            case Murmillo:
                return new SwordShieldAnimation("1").GenerateIdle(cs, state, "legionary_shield");
            case Barbarus:
                return new AxeShieldAnimation(dark ? "_dark":"", "1").GenerateIdle(cs , state,"wooden_shield_1");
            case Lorarius:
                return new WhipAnimation( dark ?"_dark":"").GenerateIdle(cs, state, null);
            case Cestarius:
                return new FistAnimation( dark ?"_dark":"").GenerateIdle(cs, state, null);
            default:
                return new KnifeAnimation( dark ? "_dark":"").GenerateIdle(cs,state, null);
        }
    }
    /**
     * Same class-to-animation mapping as getAnimationType, but with no dark parameter. The variant
     * is derived from state instead: a state of "7" selects the "2" bow or "_dark" suffix that the
     * idle method chooses when dark is true, and any other state selects the plain one.
     */
    public static AnimationDrawable getAnimationAttackType(Context cs, ClassType classType, String state){
        switch( classType){
            case Sagittarius:
                return new BowAnimation(state.equals("7")?"2":"1").GenerateAttack(cs, state,"");
            case Hoplomachus:
                return new SpearShieldAnimation(true).GenerateAttack(cs,state, "hoplon_shield");
            case Dimachaerus:
                return new DualSwordAnimation("1").GenerateAttack( cs, state, null);
            case Retiarius:
                return new SpearShieldAnimation(false).GenerateAttack( cs, state, "rete");
            case Murmillo:
                return new SwordShieldAnimation("1").GenerateAttack( cs, state,"legionary_shield");
            case Barbarus:
                return new AxeShieldAnimation( state.equals("7") ?"_dark":"","1").GenerateAttack( cs, state, "wooden_shield_1" );
            case Cestarius:
                return new FistAnimation( state.equals("7") ?"_dark":"").GenerateAttack( cs, state, null);
            case Lorarius:
                return new WhipAnimation( state.equals("7") ?"_dark":"").GenerateAttack(cs, state,null);
            default:
                return new KnifeAnimation( state.equals("7") ?"_dark":"").GenerateAttack(cs, state,null);
        }
    };


    // GET ANIMATION
    public static AnimationDrawable GetAnimation(Context cs, Weapon inventoryWeapon, Inventory inventory, String state, Equipment equipment, Mount mount, boolean final_boss){
        // Resolution runs in two stages. A mount sets a provisional type first, and any matching
        // weapon branch below then overwrites it. Branches that assign nothing leave the mount
        // type, or Gladiator when there is no mount.
        KnifeAnimation knifeAnimation = new KnifeAnimation("");

        // Gladiator is the fallback when neither the mount nor any weapon branch assigns a type.
        AnimationType type = AnimationType.Gladiator;
        if( mount != null){
            // inventoryWeapon may be null here, so it is guarded as in the later checks.
            if( mount.isHorse() && inventoryWeapon != null && inventoryWeapon.isSpearType()){
                // For a horse carrying a spear, "spectral" maps to the spectral spear type, and
                // both "grey" and "white" map to the single grey spear type. Anything else uses
                // the plain spear type.
                type = mount.getCombatAppearance().equals("spectral")?AnimationType.HorsemanSpearSpectralAnimation:mount.getCombatAppearance().equals("grey")|| mount.getCombatAppearance().equals("white")?AnimationType.HorsemanSpearGreyAnimation: AnimationType.HorsemanSpearAnimation;
            }else{
                // Without the horse-and-spear combination, grey and white each get their own type.
                // A spectral appearance is checked first, so it wins over the other names.
                type = mount.getCombatAppearance().equals("spectral")?AnimationType.HorsemanSpectralAnimation:mount.getCombatAppearance().equals("grey")?AnimationType.HorsemanGreyAnimation: mount.getCombatAppearance().equals("white")?AnimationType.HorsemanWhiteAnimation: AnimationType.HorsemanAnimation;
            }

        }
        // weapon based animations take precedence over the mount animation
        if( inventoryWeapon != null && inventoryWeapon.isSpearType() ){
            // A shield or net offhand takes precedence over armor. The armored spear type is
            // chosen only when no such offhand is present and the equipment reports
            // givesArmoredAnimation.
            type =  ((inventory != null && (inventory.getOffhandAnimation().equals(OffhandAnimation.Shield) || inventory.getOffhandAnimation().equals(OffhandAnimation.Net)))? AnimationType.SpearShieldAnimation:
                    (equipment != null && equipment.givesArmoredAnimation())?AnimationType.SpearArmoredAnimation:AnimationType.SpearAnimation);

        }else if( inventoryWeapon != null && inventoryWeapon.isWhipType() ){
            // A dagger-type offhand combines with the whip. Without an inventory, or with any
            // other offhand, the plain whip animation is used.
            type = inventory != null && inventory.isDaggerType() ? AnimationType.WhipKnifeAnimation : AnimationType.WhipAnimation;
        }else if( inventoryWeapon != null && inventoryWeapon.isJavelinType() ){
            // Both outcomes of the dagger test are JavelinAnimation, so any javelin weapon
            // resolves to that single type.
            type = inventory != null && inventory.isDaggerType() ? AnimationType.JavelinAnimation : AnimationType.JavelinAnimation;
        }else if( inventoryWeapon != null && inventoryWeapon.isBowType() ){
            // Armor category decides first: leather or linthorax uses the leather bow, and
            // cuirass, segmentata or cataphract uses the cuirass bow. Only other equipment, or
            // none, honors final_boss. A final boss wearing a Cuirass therefore gets
            // BowAnimationCuirass, not BowAnimationDark.
            type = equipment != null?(
                    (equipment.getEquipmentType() == EquipmentType.LeatherArmor || equipment.getEquipmentType() == EquipmentType.Linthorax)? AnimationType.BowAnimationLeatherArmor :
                            ( equipment.getEquipmentType() == EquipmentType.Cuirass || equipment.getEquipmentType() == EquipmentType.Segmentata || equipment.getEquipmentType() == EquipmentType.CataphractArmor) ?
                                    AnimationType.BowAnimationCuirass : ( final_boss? AnimationType.BowAnimationDark: AnimationType.BowAnimation)
            ): (final_boss? AnimationType.BowAnimationDark: AnimationType.BowAnimation);
        } else if( inventoryWeapon != null && inventoryWeapon.isFistType() && equipment != null && equipment.isHeavyArmor()){
            // The heavy-armor fist test must come before the plain fist branch, which would
            // otherwise catch every fist weapon.
            type = AnimationType.FistAnimationCuirass;
        } else if( inventoryWeapon != null && inventoryWeapon.isFistType() ){
            type = AnimationType.FistAnimation;
        }else if( inventory != null && inventory.isDualWieldOption(true) ){
            // Axes in both hands use the dual-axe set. AlexandersArmor is matched by name before
            // any type check, so its special type wins over whatever EquipmentType it carries.
            if( (inventoryWeapon != null && inventoryWeapon.isAxeType()) && inventory.isAxeType()){
                if( equipment != null && equipment.getName().equals( Equipment.AlexandersArmor)){
                    type = AnimationType.DualAxeAlexanderAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.LeatherArmor ){
                    type = AnimationType.DualAxeLeatherAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.Linthorax ){
                    type = AnimationType.DualAxeLinthoraxAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.Segmentata ){
                    type = AnimationType.DualAxeSegmentataAnimation;
                }else if( equipment != null && (equipment.getEquipmentType() == EquipmentType.Cuirass || equipment.getEquipmentType() == EquipmentType.CataphractArmor) ){
                    type = AnimationType.DualAxeCuirassAnimation;
                }else{
                    type = AnimationType.DualAxeAnimation;
                }
            }else if( (inventoryWeapon != null && inventoryWeapon.isAxeType()) || inventory.isAxeType()){
                if( equipment != null && equipment.getEquipmentType() == EquipmentType.LeatherArmor ){
                    type = AnimationType.DualSwordAxeLeatherAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.Linthorax ){
                    type = AnimationType.DualSwordAxeLinthoraxAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.Segmentata ){
                    type = AnimationType.DualSwordAxeSegmentataAnimation;
                }else if( equipment != null && (equipment.getEquipmentType() == EquipmentType.Cuirass || equipment.getEquipmentType() == EquipmentType.CataphractArmor) ){
                    type = AnimationType.DualSwordAxeCuirassAnimation;
                }else{
                    type = AnimationType.DualSwordAxeAnimation;
                }
            }else{
                // With neither hand holding an axe, the pair is treated as two swords. The armor
                // checks follow the same order as the dual-axe case.
                if( equipment != null && equipment.getName().equals( Equipment.AlexandersArmor)){
                    type = AnimationType.DualSwordAlexanderAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.LeatherArmor ){
                    type = AnimationType.DualSwordLeatherAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.Linthorax ){
                    type = AnimationType.DualSwordLinthoraxAnimation;
                }else if( equipment != null && equipment.getEquipmentType() == EquipmentType.Segmentata ){
                    type = AnimationType.DualSwordSegmentataAnimation;
                }else if( equipment != null && (equipment.getEquipmentType() == EquipmentType.Cuirass || equipment.getEquipmentType() == EquipmentType.CataphractArmor) ){
                    type = AnimationType.DualSwordCuirassAnimation;
                }else{
                    type = AnimationType.DualSwordAnimation;
                }
            }
        }else if( inventoryWeapon != null && inventoryWeapon.isAxeType() ){
            // AXE
            if( inventory != null && (inventory.getOffhandAnimation().equals(OffhandAnimation.Shield) || inventory.getOffhandAnimation().equals(OffhandAnimation.Net) )){
                // Linthorax and leather armor get their own axe-and-shield types; every other
                // armor, or none, uses AxeShieldAnimation.
                type = equipment != null && equipment.getEquipmentType() == EquipmentType.Linthorax ? AnimationType.AxeShieldLinthoraxAnimation :  equipment != null && equipment.getEquipmentType() == EquipmentType.LeatherArmor ? AnimationType.AxeShieldLeatherAnimation : AnimationType.AxeShieldAnimation;
            }else if( inventory == null){
                // A bare one-handed axe varies only for linthorax or leather armor.
                type = equipment != null && equipment.getEquipmentType() == EquipmentType.Linthorax ? AnimationType.AxeLinthoraxAnimation : equipment != null && equipment.getEquipmentType() == EquipmentType.LeatherArmor ? AnimationType.AxeLeatherAnimation: AnimationType.AxeAnimation;
            }
        }else if( inventoryWeapon == null || ( inventoryWeapon!= null && (inventoryWeapon.isSwordType() || inventoryWeapon.isDaggerType() ))){
            // Without an offhand, only leather-class or plate-class armor changes the type. Other
            // equipment, or none, keeps the earlier value, so a mounted swordsman with no armor
            // keeps the mount animation.
            if (inventory == null) {
                if( equipment != null ) {
                    if (equipment.getEquipmentType() == EquipmentType.LeatherArmor || equipment.getEquipmentType() == EquipmentType.Linthorax) {
                        type = AnimationType.SwordLeatherAnimation;
                    } else if (equipment.getEquipmentType() == EquipmentType.Cuirass || equipment.getEquipmentType() == EquipmentType.Segmentata || equipment.getEquipmentType() == EquipmentType.CataphractArmor) {
                        type = AnimationType.SwordCuirassAnimation;
                    }
                }
            } else if ( inventory.getOffhandAnimation().equals(OffhandAnimation.Shield) || inventory.getOffhandAnimation().equals(OffhandAnimation.Net) ) {
                if (equipment != null) {
                    if (equipment.getEquipmentType() == EquipmentType.Linthorax) {
                        // Alexander's armor is recognized here only when its type is Linthorax.
                        // Otherwise, a quality ranked above Regular in QualityType's declaration
                        // order selects the armored variant.
                        type = equipment.getName().equals(Equipment.AlexandersArmor) ? AnimationType.SwordShieldAlexanderArmoredAnimation: (equipment.getQuality().compareTo( QualityType.Regular) > 0?AnimationType.SwordShieldLinthoraxArmoredAnimation : AnimationType.SwordShieldLinthoraxAnimation);
                    }else if (equipment.getEquipmentType() == EquipmentType.Segmentata) {
                        // Segmentata and cuirass-like armor use the same rule: a quality above
                        // Regular gets the armored variant, and Regular or lower gets the plain
                        // one.
                        type = equipment.getQuality().compareTo( QualityType.Regular) > 0 ? AnimationType.SwordShieldSegmentataArmoredAnimation : AnimationType.SwordShieldSegmentataAnimation;
                    }else if (equipment.getEquipmentType() == EquipmentType.Cuirass || equipment.getEquipmentType() == EquipmentType.CataphractArmor) {
                        type = equipment.getQuality().compareTo( QualityType.Regular) > 0?AnimationType.SwordShieldCuirassArmoredAnimation : AnimationType.SwordShieldCuirassAnimation;
                    }else{
                        // Armor types without a dedicated set fall back on the equipment's own
                        // givesArmoredAnimation flag rather than on quality.
                        type = equipment.givesArmoredAnimation() ? AnimationType.SwordShieldArmoredAnimation : AnimationType.SwordShieldAnimation;
                    }
                }else{
                    // A shield or net with no armor at all resolves to the basic sword-and-shield
                    // animation.
                    type = AnimationType.SwordShieldAnimation;
                }
            }
        }

        // The factory looks up the animation by the enum constant's name, so each AnimationType
        // constant needs a matching entry there. The inventory's combat appearance is passed as
        // the offhand look, or null when there is no inventory.
        return AnimationFactory.getAnimation(type.toString()).GenerateIdle(cs,state, inventory!=null?inventory.getCombatAppearance():null);
    }

    /**
     * Candidates are tried in a fixed order, and only a strictly higher score replaces the leader,
     * so ties keep the earlier class. For example, a current Murmillo scoring 40 stays Murmillo
     * when Hoplomachus also scores 40. If Sagittarius then scores 55, it replaces Murmillo.
     */
    public static ClassType getMostProficientGladiatorClassType(Gladiator gladiator, int _bestScore){

        int proficiency = gladiator.getGladiatorClass().getProficiency(gladiator);
        ClassType bestClass = gladiator.getGladiatorClass().getType();
        // A gladiator whose class is None has no current score to beat, so _bestScore acts as the
        // threshold. If no candidate exceeds it, None is returned.
        int bestScore = gladiator.getGladiatorClass().getType().equals(ClassType.None) ? _bestScore : proficiency;

        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Hoplomachus).getProficiency(gladiator);

        if( proficiency > bestScore ){
            bestScore = proficiency;
            bestClass = ClassType.Hoplomachus;
        }
        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Sagittarius).getProficiency(gladiator);

        if( proficiency > bestScore ){
            bestScore = proficiency;
            bestClass = ClassType.Sagittarius;
        }

        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Cestarius).getProficiency(gladiator);

        if( proficiency > bestScore ){
            bestScore = proficiency;
            bestClass = ClassType.Cestarius;
        }
        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Dimachaerus).getProficiency(gladiator);

        if( GladiatorClassFactory.GenerateClass( ClassType.Dimachaerus).getProficiency(gladiator) > bestScore ){
            bestScore = proficiency;
            bestClass = ClassType.Dimachaerus;
        }
        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Murmillo).getProficiency(gladiator);

        if( GladiatorClassFactory.GenerateClass( ClassType.Murmillo).getProficiency(gladiator) > bestScore ){
            bestScore = proficiency;
            bestClass = ClassType.Murmillo;
        }
        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Retiarius).getProficiency(gladiator);

        if(GladiatorClassFactory.GenerateClass(ClassType.Retiarius).getProficiency(gladiator) > bestScore ){
            bestScore = proficiency;
            bestClass = ClassType.Retiarius;
        }
        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Barbarus).getProficiency(gladiator);

        if (GladiatorClassFactory.GenerateClass(ClassType.Barbarus).getProficiency(gladiator) > bestScore){
            bestScore = proficiency;
            bestClass = ClassType.Barbarus;
        }
        proficiency = GladiatorClassFactory.GenerateClass( ClassType.Cestarius).getProficiency(gladiator);

        if (GladiatorClassFactory.GenerateClass(ClassType.Cestarius).getProficiency(gladiator) > bestScore){
            bestScore = proficiency;
            bestClass = ClassType.Cestarius;
        }
        proficiency = GladiatorClassFactory.GenerateClass(ClassType.Lorarius).getProficiency(gladiator);

        if (GladiatorClassFactory.GenerateClass(ClassType.Lorarius).getProficiency(gladiator) > bestScore){
            bestScore = proficiency;
            bestClass = ClassType.Lorarius;
        }

        // The result is the gladiator's current class unless a candidate scored strictly above the
        // starting threshold.
        return bestClass;
    }

    /**
     * A new mutable list is built on each call, so callers may add or remove entries without
     * affecting later calls. It contains six entries and includes None; Sagittarius, Cestarius and
     * Lorarius are not among them.
     */
    public static ArrayList<ClassType> getAvailableClasses(){
        return new ArrayList<>(Arrays.asList( ClassType.None, ClassType.Barbarus, ClassType.Hoplomachus, ClassType.Murmillo, ClassType.Retiarius, ClassType.Dimachaerus ));
    }
}
