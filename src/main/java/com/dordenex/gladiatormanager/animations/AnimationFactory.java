/*
 * Turns an animation name into a new animation object. Each method first converts the string to an
 * AnimationType constant with valueOf, then switches on that constant to pick a class and the
 * constructor arguments that choose its variant. getAnimation is the main lookup and returns an
 * IAnimate for every handled constant, while getIntrigueAnimation returns an IIntrigueAnimate.
 * Both methods are static and keep no state, so each call builds a new object and calls may come
 * in any order. A name that matches no constant fails inside valueOf before either switch runs.
 */
package com.dordenex.gladiatormanager.animations;

/**
 * Holds only static lookups and has no fields, so nothing needs to be created or set up before
 * calling them.
 */
public class AnimationFactory {

    /**
     * Returns a new SneakingAnimation for every accepted name, because the listed weapon cases,
     * the Gladiator and KidGladiator cases and the default all construct the same class; the
     * grouping of cases does not change the result.
     */
    public static IIntrigueAnimate getIntrigueAnimation(String animationName){
        IIntrigueAnimate returnAnimation = null;

        // Enum.valueOf matches names exactly, including case, and throws IllegalArgumentException
        // for an unknown name and NullPointerException for null, so "swordAnimation" fails while
        // "SwordAnimation" succeeds.
        switch(AnimationType.valueOf(animationName)){
            case SwordLeatherAnimation:
            case SwordCuirassAnimation:
            case BowAnimationDark:
            case SwordAnimation:
            case JavelinAnimation:
            case BowAnimationCuirass:
            case BowAnimationLeatherArmor:
            case BowAnimation:
            case SpearAnimation:
            case SpearArmoredAnimation:
                returnAnimation = new SneakingAnimation();
                break;
            case Gladiator:
            case KidGladiator:
            default:
                returnAnimation = new SneakingAnimation();
        };

        return returnAnimation;
    }

    /**
     * Maps each handled AnimationType to one animation class, with the constructor arguments
     * choosing the variant; for example, AxeShieldLinthoraxAnimation becomes an AxeShieldAnimation
     * with an empty skin tone and the armor "linthorax".
     */
    public static IAnimate getAnimation(String animationName){
        // Parsed into its own variable before the switch, so the original string is still
        // available for the message in the default branch.
        AnimationType animationType = AnimationType.valueOf(animationName);
        IAnimate returnAnimation;

        switch(animationType){
            case Wraith:
                returnAnimation = new WraithAnimation();
                break;
            case Harpy:
                returnAnimation = new HarpyAnimation();
                break;
            case Mandrake:
                returnAnimation = new MandrakeAnimation();
                break;
            case Minotaur:
                returnAnimation = new MinotaurAnimation();
                break;
            case Cyclops:
                returnAnimation = new CyclopsAnimation();
                break;
            case Medusa:
                returnAnimation = new MedusaAnimation();
                break;
            case Manticore:
                returnAnimation = new ManticoreAnimation();
                break;
            case Gryphon:
                returnAnimation = new GryphonAnimation();
                break;
            case Lion:
                returnAnimation = new LionAnimation();
                break;
            case Bear:
                returnAnimation = new BearAnimation();
                break;
            case Crocodile:
                returnAnimation = new CrocodileAnimation();
                break;
            case Gorilla:
                returnAnimation = new GorillaAnimation();
                break;
            // Wolf and Wolf_dire share WolfAnimation and differ only in the suffix string, which
            // is empty for the plain constant; Rhino and Rhino_white below follow the same
            // pattern.
            case Wolf:
                returnAnimation = new WolfAnimation("");
                break;
            case Wolf_dire:
                returnAnimation = new WolfAnimation("_dire");
                break;
            case Rhino:
                returnAnimation = new RhinoAnimation("");
                break;
            case Elephant:
                returnAnimation = new ElephantAnimation("");
                break;
            case Rhino_white:
                returnAnimation = new RhinoAnimation("_white");
                break;
            case Bandit:
                returnAnimation = new BanditAnimation();
                break;
            case Mummy:
                returnAnimation = new MummyAnimation();
                break;
            case Hydra:
                returnAnimation = new HydraAnimation();
                break;
            // AxeAnimation receives two strings, here "_dark" and "1"; the plain, Linthorax and
            // Leather axe cases near the end pass an empty first string and vary only the second.
            case AxeAnimationDark:
                returnAnimation = new AxeAnimation("_dark", "1");
                break;
            case DualSwordAxeLeatherAnimation:
                returnAnimation = new DualSwordAxeAnimation("leather");
                break;
            case DualSwordAxeCuirassAnimation:
                returnAnimation = new DualSwordAxeAnimation("cuirass");
                break;
            case DualSwordAxeLinthoraxAnimation:
                returnAnimation = new DualSwordAxeAnimation("linthorax");
                break;
            case DualSwordAxeSegmentataAnimation:
                returnAnimation = new DualSwordAxeAnimation("segmentata");
                break;
            // KidGladiator gets a YoungBloodAnimation here, while getIntrigueAnimation gives it
            // the same SneakingAnimation as every other name.
            case KidGladiator:
                returnAnimation = new YoungBloodAnimation();
                break;
            case WhipAnimation:
                returnAnimation = new WhipAnimation("1");
                break;
            case WhipKnifeAnimation:
                returnAnimation = new WhipKnifeAnimation("1");
                break;
            case JavelinAnimation:
                returnAnimation = new JavelinAnimation("1");
                break;
            case BowAnimation:
                returnAnimation = new BowAnimation("1");
                break;
            case BowAnimationCuirass:
                returnAnimation = new BowAnimation("cuirass");
                break;
            case BowAnimationLeatherArmor:
                returnAnimation = new BowAnimation("leather");
                break;
            case BowAnimationDark:
                returnAnimation = new BowAnimation("2");
                break;
            // Gladiator falls through to SwordAnimation, so both names produce the same
            // KnifeAnimation with an empty string; GladiatorDark and the leather and cuirass sword
            // types differ only in that string.
            case Gladiator:
            case SwordAnimation:
                returnAnimation = new KnifeAnimation("");
                break;
            case GladiatorDark:
                returnAnimation = new KnifeAnimation("_dark");
                break;
            case SwordLeatherAnimation:
                returnAnimation = new KnifeAnimation("_leather");
                break;
            case SwordCuirassAnimation:
                returnAnimation = new KnifeAnimation("_cuirass");
                break;
            // Horseman variants pass a string that ends in an underscore, such as "spectral_" or
            // "grey_", while knife and fist variants pass one that starts with it, such as
            // "_dark". A new variant string should copy the form its class already receives.
            case HorsemanAnimation:
                returnAnimation = new HorsemanAnimation("");
                break;
            case HorsemanSpectralAnimation:
                returnAnimation = new HorsemanAnimation("spectral_");
                break;
            case HorsemanSpearAnimation:
                returnAnimation = new HorsemanSpearAnimation("");
                break;
            case HorsemanSpearSpectralAnimation:
                returnAnimation = new HorsemanSpearAnimation("spectral_");
                break;
            case ElephantRiderAnimation:
                returnAnimation = new ElephantRiderAnimation("");
                break;
            case GryphonRiderAnimation:
                returnAnimation = new GryphonRiderAnimation("");
                break;
            case HorsemanGreyAnimation:
                returnAnimation = new HorsemanAnimation("grey_");
                break;
            case HorsemanSpearGreyAnimation:
                returnAnimation = new HorsemanSpearAnimation("grey_");
                break;
            case HorsemanWhiteAnimation:
                returnAnimation = new HorsemanAnimation("white_");
                break;
            case FistAnimation:
                returnAnimation = new FistAnimation("");
                break;
            case FistAnimationCuirass:
                returnAnimation = new FistAnimation("_cuirass");
                break;
            // SpearAnimation and SpearShieldAnimation take a boolean instead of a string: true for
            // the Armored constants and false otherwise.
            case SpearAnimation:
                returnAnimation = new SpearAnimation(false);
                break;
            case SpearArmoredAnimation:
                returnAnimation = new SpearAnimation(true);
                break;
            case SpearShieldArmoredAnimation:
                returnAnimation = new SpearShieldAnimation(true);
                break;
            case SpearShieldAnimation:
                returnAnimation = new SpearShieldAnimation(false);
                break;
            // Dual-weapon classes take an armor name, with "1" for the base constant that has no
            // armor word. For example, DualAxeAnimation maps to DualAxeAnimation("1") and
            // DualAxeCuirassAnimation maps to DualAxeAnimation("cuirass").
            case DualSwordAnimation:
                returnAnimation = new DualSwordAnimation("1");
                break;
            case DualSwordLeatherAnimation:
                returnAnimation = new DualSwordAnimation("leather");
                break;
            case DualSwordLinthoraxAnimation:
                returnAnimation = new DualSwordAnimation("linthorax");
                break;
            case DualSwordCuirassAnimation:
                returnAnimation = new DualSwordAnimation("cuirass");
                break;
            case DualSwordSegmentataAnimation:
                returnAnimation = new DualSwordAnimation("segmentata");
                break;
            case DualSwordAlexanderAnimation:
                returnAnimation = new DualSwordAnimation("alexander");
                break;
            case DualAxeAnimation:
                returnAnimation = new DualAxeAnimation("1");
                break;
            case DualAxeLeatherAnimation:
                returnAnimation = new DualAxeAnimation("leather");
                break;
            case DualAxeLinthoraxAnimation:
                returnAnimation = new DualAxeAnimation("linthorax");
                break;
            case DualAxeCuirassAnimation:
                returnAnimation = new DualAxeAnimation("cuirass");
                break;
            case DualAxeSegmentataAnimation:
                returnAnimation = new DualAxeAnimation("segmentata");
                break;
            case DualAxeAlexanderAnimation:
                returnAnimation = new DualAxeAnimation("alexander");
                break;
            case DualSwordAxeAnimation:
                returnAnimation = new DualSwordAxeAnimation("1");
                break;
            // SwordShieldAnimation gets one combined string: "1" or "2" for the base pair, and an
            // armor name plus "_1" or "_2" for the others. The Armored constant of each pair
            // always takes the 2 form.
            case SwordShieldAnimation:
                returnAnimation = new SwordShieldAnimation("1");
                break;
            case SwordShieldArmoredAnimation:
                returnAnimation = new SwordShieldAnimation("2");
                break;
            case SwordShieldAlexanderAnimation:
                returnAnimation = new SwordShieldAnimation("alexander_1");
                break;
            case SwordShieldAlexanderArmoredAnimation:
                returnAnimation = new SwordShieldAnimation("alexander_2");
                break;
            case SwordShieldSegmentataAnimation:
                returnAnimation = new SwordShieldAnimation("segmentata_1");
                break;
            case SwordShieldSegmentataArmoredAnimation:
                returnAnimation = new SwordShieldAnimation("segmentata_2");
                break;
            case SwordShieldLinthoraxAnimation:
                returnAnimation = new SwordShieldAnimation("linthorax_1");
                break;
            case SwordShieldLinthoraxArmoredAnimation:
                returnAnimation = new SwordShieldAnimation("linthorax_2");
                break;
            case SwordShieldCuirassAnimation:
                returnAnimation = new SwordShieldAnimation("cuirass_1");
                break;
            case SwordShieldCuirassArmoredAnimation:
                returnAnimation = new SwordShieldAnimation("cuirass_2");
                break;
            // AxeShieldAnimation receives the skin tone first and the armor second, and only the
            // Dark constant sets a skin tone. With armor "1", its attack frames are requested
            // under the name "axe_shield_v2_1".
            case AxeShieldAnimationDark:
                returnAnimation = new AxeShieldAnimation("_dark", "1");
                break;
            case AxeShieldAnimation:
                returnAnimation = new AxeShieldAnimation("", "1");
                break;
            case AxeShieldLinthoraxAnimation:
                returnAnimation = new AxeShieldAnimation("", "linthorax");
                break;
            case AxeShieldLeatherAnimation:
                returnAnimation = new AxeShieldAnimation("", "leather");
                break;
            case AxeAnimation:
                returnAnimation = new AxeAnimation("", "1");
                break;
            case AxeLinthoraxAnimation:
                returnAnimation = new AxeAnimation("", "linthorax");
                break;
            case AxeLeatherAnimation:
                returnAnimation = new AxeAnimation("", "leather");
                break;
            // Any AnimationType constant without a case here throws, even though valueOf accepted
            // the name, so a new constant also needs a branch in this switch.
            default:
                throw new IllegalArgumentException(animationName + "is not handled in the animationFactory");
        }
        // Every branch that does not throw assigns returnAnimation before its break, so the value
        // returned here is never null.
        return returnAnimation;
    }
}
