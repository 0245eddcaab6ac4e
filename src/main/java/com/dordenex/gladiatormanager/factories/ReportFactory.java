/*
 * Builds the narrative of fights, intrigue, trading and training as an ordered list of Report
 * entries, plus a separate list of plain strings meant for public display. Each Log method fetches
 * a localized format template through GladiatorApp.getContextString, fills it with names, damage
 * and other values, and appends the result. Attack methods funnel into the private
 * logAttackReport, which picks a sound effect from damage, weapon, beast status and target state
 * unless the caller forces one. AdjustLog and LogUnableToAttack edit the most recent entry, so
 * they depend on the order of calls.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.ActionType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * GetPublicLogs and ActionReport hand out the internal lists themselves, so a caller that modifies
 * them changes this factory's log.
 */
public class ReportFactory {
    /**
     * These static templates are fetched once, when the class is first initialized. They are
     * public and not final, so any code can replace them. The other templates are looked up again
     * on every call.
     */
    public static String InjuryTextTraining = GladiatorApp.getContextString(R.string.injury_text_training);
    public static String InjuryText = GladiatorApp.getContextString(R.string.injury_text);
    public static String AttackGlancingText = GladiatorApp.getContextString(R.string.attack_glancing_text);
    public static String WeaponAttackGlancingText = GladiatorApp.getContextString(R.string.weapon_attack_glancing_text);
    public static String AttackText = GladiatorApp.getContextString(R.string.attack_text);
    public static String WeaponAttackText = GladiatorApp.getContextString(R.string.weapon_attack_text);
    public static String WeaponCriticalAttackText = GladiatorApp.getContextString(R.string.weapon_critical_text);
    public static String AttackCriticalText = GladiatorApp.getContextString(R.string.attack_critical_text);
    public static String AttackCriticalSkillText = GladiatorApp.getContextString(R.string.attack_critical_skill_text);
    public static String AttackSkillText = GladiatorApp.getContextString(R.string.attack_skill_text);
    public static String IntrigueActionText = GladiatorApp.getContextString(R.string.intrigue_action_text);
    public static String IntrigueActionSuccessText = GladiatorApp.getContextString(R.string.intrigue_action_success_text);
    public static String IntrigueActionCriticalFailureText = GladiatorApp.getContextString(R.string.intrigue_action_critical_failure_text);
    public static String IntrigueActionFailureText = GladiatorApp.getContextString(R.string.intrigue_action_failure_text);
    /**
     * LogKnockout picks one of these three death templates at random. Each is formatted with the
     * victim's name first and the last attacker's name second.
     */
    ArrayList<String> deathTexts = new ArrayList<>(Arrays.asList(
            GladiatorApp.getContextString(R.string.death_text_1),
            GladiatorApp.getContextString(R.string.death_text_2),
            GladiatorApp.getContextString(R.string.death_text_3)));
    /**
     * Every entry, in the order it was appended. AdjustLog and LogUnableToAttack treat the last
     * element as the most recent event.
     */
    private final ArrayList<Report> _report;
    /**
     * Holds only strings, never Report objects. It is filled by Log(log, log_public) and by the
     * intrigue, escape and raid methods, and only ReportPublicStory and GetPublicLogs read it.
     */
    private final ArrayList<String> _publicReport;

    public ReportFactory() {
        _report = new ArrayList<>();
        _publicReport = new ArrayList<>();
    }

    public ArrayList<String> GetPublicLogs() {
        return _publicReport;
    }

    /**
     * Copies each entry's text into a new list in the same order, so changing the returned list
     * leaves this factory's log unchanged.
     */
    public ArrayList<String> Report() {
        ArrayList<String> result = new ArrayList<>();
        for (Report r : _report) {
            result.add(r.getLog());
        }
        return result;
    }

    public ArrayList<Report> ActionReport(){
        return _report;
    }

    /**
     * Puts a newline before every entry, so a non-empty result starts with one. For entries "A"
     * and "B" the result is "\nA\nB". With no entries it is "".
     */
    public String ReportStory() {
        String result = "";
        for (Report r : _report) {
            result += "\n" + (r.getLog());
        }
        return result;
    }

    /**
     * The flag is named first, but it turns true only after the first entry has been skipped.
     * Entries "A", "B", "C" give "\nB\nC", and a single entry gives "".
     */
    public String ReportStoryShort() {
        String result = "";
        boolean first = false;
        for (Report r : _report) {
            if (!first) {
                first = true;
                continue;
            }
            result += "\n" + (r.getLog());
        }
        return result;
    }

    /**
     * A separator goes in only when the accumulated text is non-empty. Two entries give "A\nB"
     * with no leading newline, and a leading empty entry adds no blank line.
     */
    public String ReportPublicStory() {
        String result = "";
        for (String r : _publicReport) {
            if (!result.isEmpty())
                result += "\n";
            result += (r);
        }
        return result;
    }

    /**
     * Only the main list is checked. Entries in the public list alone still count as empty.
     */
    public boolean isEmpty() {
        return _report.isEmpty();
    }

    /**
     * Delegates to the six-argument overload with no weapon and no short attack. That overload
     * always logs an ordinary hit, never a critical or glancing one.
     */
    public Report LogAttack(int damage, Combatant attacker, Combatant target, Technique technique) {
        return LogAttack(damage, attacker, target, technique, null, false);
    }

    /**
     * Fills in short_attack as false, so the action type becomes Attack rather than ShortAttack.
     */
    public Report LogAttack(int damage, Combatant attacker, Combatant target, Technique technique, boolean critical, boolean glancing, Inventory weapon) {
        return LogAttack(damage, attacker, target, technique, critical, glancing, false, weapon);
    }

    /**
     * critical is tested first, so a hit flagged both critical and glancing is logged as critical.
     * The glancing path drops the technique.
     */
    public Report LogAttack(int damage, Combatant attacker, Combatant target, Technique technique, boolean critical, boolean glancing, boolean short_attack, Inventory weapon) {
        if (critical) {
           return LogCriticalAttack(damage, attacker, target, technique, weapon, short_attack);
        } else if (glancing) {
            return LogGlancingAttack(damage, attacker, target, weapon, short_attack);
        } else {
            return LogAttack(damage, attacker, target, technique, weapon, short_attack);
        }
    }

    /**
     * The sound is always Parry and no technique type is recorded. The text takes the arguments
     * attacker, target, [weapon short name], damage, with the weapon inserted only when one is
     * given.
     */
    public Report LogGlancingAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean short_attack) {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackGlancingText, attacker.GetName(), target.GetName(), damage) :
                        String.format(WeaponAttackGlancingText, attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
        weapon, null,
        SoundEffectType.Parry, short_attack ? ActionType.ShortAttack : ActionType.Attack);
    }

    /**
     * When a technique is given, its skill template is used and the weapon is left out of the
     * text. The weapon is still passed on for the image and the sound choice. A sound is forced
     * only for Disarm; otherwise null lets logAttackReport derive one from the damage and the
     * weapon.
     */
    public Report LogAttack(int damage, Combatant attacker, Combatant target, Technique technique, Inventory weapon, boolean short_attack) {
        return logAttackReport(damage, attacker, target,
                technique == null ? (weapon == null ?
                        String.format(AttackText, attacker.GetName(), target.GetName(), damage) :
                        String.format(WeaponAttackText, attacker.GetName(), target.GetName(), weapon.getShortName(), damage)) :
                        String.format(AttackSkillText, attacker.GetName(), technique.GetName(), target.GetName(), damage),
                        weapon, technique != null ? technique.GetType() : null,
                technique != null && technique.GetType() == TechniqueType.Disarm ? SoundEffectType.Disarmed : null,
                short_attack ? ActionType.ShortAttack : ActionType.Attack);
    }

    /**
     * Without a weapon, the generic skill template is used with the literal "Smash" and no
     * critical suffix, though the Critical sound is still forced when isCritical. With a weapon,
     * the critical suffix is joined to the template before formatting, so it can add its own
     * placeholders. The action type defaults to Attack.
     */
    public Report LogSmashAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Smash", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.smash_attack_weapon_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
                weapon, TechniqueType.Smash, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * The Thunderclap sound is forced whether or not the hit is critical. isCritical affects only
     * the text, and only when a weapon is given.
     */
    public Report LogThunderstrikeAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Thunderstrike", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.thunderstrike_attack_weapon_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
                weapon, TechniqueType.ThunderStrike, SoundEffectType.Thunderclap);
    }

    /**
     * No weapon is involved. The template gets attacker, target and damage, and a null weapon is
     * passed, so the report has no image.
     */
    public Report LogUppercutAttack(int damage, Combatant attacker, Combatant target, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                String.format(GladiatorApp.getContextString(R.string.uppercut_attack_weapon_text)  +
                                (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                        attacker.GetName(), target.GetName(), damage), null, TechniqueType.Uppercut, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * A critical hit changes only the sound. No critical suffix is added to the fireball text.
     */
    public Report LogFireball(int damage, Combatant attacker, Combatant target, boolean isCritical){
        return logAttackReport(damage, attacker, target, String.format(
                GladiatorApp.getContextString(R.string.s_gathers_a_fiery_ball_of_death_and_hurls_it_at_s_for_d_damage), attacker.GetName(),
                target.GetName(), damage), null, TechniqueType.Fireball, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * Follows the same pattern as LogSmashAttack: generic "Impale" text without a weapon, and a
     * weapon template plus an optional critical suffix with one.
     */
    public Report LogImpaleAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Impale", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.impale_attack_weapon_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
                weapon, TechniqueType.Impale, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * The weapon template takes its arguments in the order attacker, weapon short name, target,
     * damage, unlike the other weapon templates, which put the target before the weapon.
     */
    public Report LogShieldBashAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Shield Bash", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.shield_bash_attack_weapon_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), weapon.getShortName(), target.GetName(), damage),
                weapon, TechniqueType.ShieldBash, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * The text names only the target and the damage. The attacker appears solely through its order
     * in the report, and the weapon is used only for the image.
     */
    public Report LogHail(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                String.format(GladiatorApp.getContextString(R.string.hail_attack_weapon_text)  +
                                (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                        target.GetName(), damage), weapon, TechniqueType.HailOfArrows, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * The technique is recorded as Rampage, and "Rampage" is the word used in the weaponless text.
     */
    public Report LogFervorAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Rampage", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.rampage_weapon_attack_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
                weapon, TechniqueType.Rampage, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * Same structure as the other weapon techniques, recording TechniqueType.Gouge.
     */
    public Report LogGougeAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Gouge", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.gouge_weapon_attack_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
                weapon, TechniqueType.Gouge, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * Same structure as the other weapon techniques, recording TechniqueType.Lunge.
     */
    public Report LogLungeAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                weapon == null ? String.format(AttackSkillText, attacker.GetName(), "Lunge", target.GetName(), damage) :
                        String.format(GladiatorApp.getContextString(R.string.lunge_weapon_attack_text)  +
                                        (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), target.GetName(), weapon.getShortName(), damage),
                weapon, TechniqueType.Lunge, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * The generic skill template is always used, with the critical suffix appended whether or not
     * a weapon is given. The weapon affects only the report's image.
     */
    public Report LogPounceAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                String.format(AttackSkillText + (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), "Pounce", target.GetName(), damage),
                weapon, TechniqueType.Pounce, isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * Same as LogPounceAttack but with the word "Sneak-Attack" and TechniqueType.SneakAttack.
     */
    public Report LogSneakAttackAttack(int damage, Combatant attacker, Combatant target, Inventory weapon, boolean isCritical)
    {
        return logAttackReport(damage, attacker, target,
                String.format(AttackSkillText + (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : ""),
                                attacker.GetName(), "Sneak-Attack", target.GetName(), damage), weapon, TechniqueType.SneakAttack,
                isCritical ? SoundEffectType.Critical : null);
    }

    /**
     * Builds its Report directly instead of going through logAttackReport, so a zero-damage hit
     * stays 0 rather than becoming -1. target1, target2 and technique are dereferenced and must
     * not be null. target3 is optional.
     */
    public Report LogAttackMultiple(int damage, Combatant attacker, Combatant target1, Combatant target2, Combatant target3, Technique technique, boolean isCritical) {
        // Stays empty, so a non-critical hit appends nothing to the template.
        String messageAdd = "";
        // Checks are made in this order: 0 damage gives Miss, 1 or 2 gives Blocked, then a beast
        // attacker gives Bite, then a whip weapon gives WhipCrack, otherwise Flesh. For example, 5
        // damage from a beast gives Bite, and 2 damage from anyone gives Blocked.
        SoundEffectType soundEffectType = damage == 0 ? SoundEffectType.Miss : damage < 3 ? SoundEffectType.Blocked : attacker.isBeast() ? SoundEffectType.Bite :
                attacker.getWeapon() != null && attacker.getWeapon() instanceof Weapon && attacker.getWeapon().isWhipType()
                        ? SoundEffectType.WhipCrack : SoundEffectType.Flesh;

        // The two-target and three-target templates differ only in how many target names they take
        // before the damage.
        String log = target3 == null ?
                String.format(GladiatorApp.getContextString(R.string.multiple_attack_text) + (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : messageAdd),
                        attacker.GetName(), technique.GetName(), target1.GetName(), target2.GetName(), damage) :
                String.format(GladiatorApp.getContextString(R.string.multiple_attack_text_3) + (isCritical ? GladiatorApp.getContextString(R.string.critical_hit_text) : messageAdd),
                        attacker.GetName(), technique.GetName(), target1.GetName(), target2.GetName(), target3.GetName(), damage);
        // Order numbers and remaining-life percentages are passed for up to three targets. A
        // missing third target gets order -1 and 0 percent. The same damage value fills all three
        // damage positions.
        Report report = new Report(log, ActionType.Attack, attacker.GetOrder(),
                target1.GetOrder(),target1.GetPercentageLifeRemaining(),
                target2.GetOrder(), target3 != null ? target3.GetOrder() : -1, target2.GetPercentageLifeRemaining(),
                target3 != null ? target3.GetPercentageLifeRemaining() : 0, damage, damage, damage, null, soundEffectType, attacker);
        // Set after construction, since this constructor takes no technique type.
        report.setTechniqueType(technique.GetType());
        _report.add(report);
        return report;
    }

    /**
     * The template is chosen by testing target2 first. A non-null target3 with a null target2 is
     * left out of the text but still fills the third order and life slots.
     */
    public Report LogSplashDamage(int damage, Combatant attacker, Combatant target1, Combatant target2, Combatant target3) {
        String log = target2 == null ? String.format(GladiatorApp.getContextString(R.string.splash_damage_text_1), target1.GetName(), damage) : target3 == null ?
                String.format(GladiatorApp.getContextString(R.string.splash_damage_text), target1.GetName(), target2.GetName(), damage) :
                String.format(GladiatorApp.getContextString(R.string.splash_damage_text_3), target1.GetName(), target2.GetName(), target3.GetName(), damage);
        // No sound effect is given, and the action type is Splash. Absent targets get order -1 and
        // 0 percent, as in LogAttackMultiple.
        Report report = new Report(log, ActionType.Splash, attacker.GetOrder(),
                target1.GetOrder(),target1.GetPercentageLifeRemaining(),
                target2 != null ? target2.GetOrder() : -1, target3 != null ? target3.GetOrder() : -1, target2 != null ? target2.GetPercentageLifeRemaining() : 0,
                target3 != null ? target3.GetPercentageLifeRemaining() : 0, damage, damage, damage, null, null, attacker);
        _report.add(report);
        return report;
    }

    /**
     * The Critical sound is always forced. With a technique, the critical skill template is used.
     * Without one, the weapon template is used when a weapon is given, and the plain critical
     * template otherwise.
     */
    public Report LogCriticalAttack(int damage, Combatant attacker, Combatant target, Technique technique, Inventory weapon, boolean short_attack) {
        return logAttackReport(damage, attacker, target,
                technique == null ? weapon == null ? String.format(AttackCriticalText, attacker.GetName(), target.GetName(), damage) :
                        String.format(WeaponCriticalAttackText, attacker.GetName(), target.GetName(),
                                weapon.getShortName(), damage) : String.format(AttackCriticalSkillText, attacker.GetName(), technique.GetName(), target.GetName(), damage),
                weapon, technique != null ? technique.GetType() : null,
                SoundEffectType.Critical, short_attack ? ActionType.ShortAttack : ActionType.Attack);
    }

    /**
     * The shortest overload: no technique type, no forced sound, and action type Attack.
     */
    private Report logAttackReport(int damage, Combatant attacker, Combatant target, String log, Inventory weapon) {
        return logAttackReport(damage, attacker, target, log, weapon, null, null);
    }

    /**
     * Defaults the action type to Attack.
     */
    private Report logAttackReport(int damage, Combatant attacker, Combatant target, String log, Inventory weapon,
                                   TechniqueType techniqueType, SoundEffectType soundEffectForced) {
        return logAttackReport(damage, attacker, target, log, weapon, techniqueType, soundEffectForced, ActionType.Attack);
    }

    /**
     * The log text is formatted by the caller before this runs, so a miss still shows the original
     * 0 in the text even though the report stores -1. The report is built from the target's life
     * percentage at the moment of the call.
     */
    private Report logAttackReport(int damage, Combatant attacker, Combatant target, String log, Inventory weapon,
                                   TechniqueType techniqueType, SoundEffectType soundEffectForced, ActionType actionType)
    {
        // True while the target still has life left. The shield and armor sounds below are used
        // only once the target is down.
        boolean isActive = target.GetCurrentLife() > 0;
        SoundEffectType soundEffect;
        // A forced sound overrides every derived one, including the miss case, so forced sounds
        // keep a damage of 0 as given.
        if (soundEffectForced != null)
            soundEffect = soundEffectForced;
        else if (damage == 0) {
            soundEffect = SoundEffectType.Miss;
            // Only the unforced miss path stores -1 instead of 0.
            damage = -1;
        }
        else if (damage < 3)
            soundEffect = SoundEffectType.Blocked;
        else if (weapon == null)
            soundEffect = attacker.isBeast() ? SoundEffectType.Bite : SoundEffectType.Blocked;
        else if (weapon.isAxeType())
            soundEffect = SoundEffectType.Chop;
        else if (weapon instanceof Weapon && ((Weapon) weapon).isWhipType())
            soundEffect = SoundEffectType.WhipCrack;
        else if (target.getOffhand() != null && target.getOffhand().isShield() &&
                !isActive && target.GetPercentageLifeRemaining() % 2 == 0)
            soundEffect = SoundEffectType.Shield;
        else if (target.getArmor() != null && target.getArmor().isHeavyArmor() && !isActive)
            soundEffect = SoundEffectType.Armor;
        else if (attacker.isBeast())
            soundEffect = SoundEffectType.Bite;
        else
            soundEffect = SoundEffectType.Flesh;

        // Only the primary target's order and life are filled. The second and third target slots
        // get -1 and 0, and damage appears only in the first damage position. The weapon's image
        // name is stored when a weapon is present.
        Report report = new Report(log, actionType, attacker.GetOrder(),
                target.GetOrder(), target.GetPercentageLifeRemaining(), -1, -1, 0,
                0, damage, 0, 0, weapon != null ? weapon.getImageName() : null, soundEffect, attacker);
        // The entry is appended before its technique type is set. The list holds the same object,
        // so the later setter still reaches the stored entry.
        _report.add(report);
        report.setTechniqueType(techniqueType);
        return report;
    }

    /**
     * The private entry is text only. A public copy is added only when log_public is non-null.
     */
    public void Log(String log, String log_public) {
        _report.add(new Report(log));
        if (log_public != null)
            _publicReport.add(log_public);
    }


    public void Log(String log) {
        Log(log, null);
    }

    /**
     * Ties a plain text entry to the combatant, presumably for display.
     */
    public void LogAct(String log, Combatant entrant) {
        _report.add(new Report(log, entrant));
    }

    /**
     * The attacker's order goes first and the target's second. The life percentage is the target's
     * at the time of logging, so the damage must already be applied if the shown life is to
     * reflect it.
     */
    public void LogPoisonDamage(Combatant attacker, Combatant target, int damage) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.poison_damage_text), attacker.GetName(),
                target.GetName(), damage), ActionType.Poison, attacker.GetOrder(), target.GetOrder(),
                target.GetPercentageLifeRemaining(), -1, 0,  damage, 0, attacker));
    }

    /**
     * The single combatant fills both order slots and supplies the life percentage, with action
     * type Bleed.
     */
    public void LogBleedDamage(Combatant attacker, int damage) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.bleed_damage_text), attacker.GetName(), damage),
                ActionType.Bleed, attacker.GetOrder(), attacker.GetOrder(), attacker.GetPercentageLifeRemaining(), -1, 0, damage, 0,
                attacker));
    }

    /**
     * Same layout as LogBleedDamage, with action type Caltrop.
     */
    public void LogCaltropDamage(Combatant attacker, int damage) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.caltrops_damage), attacker.GetName(), damage),
                ActionType.Caltrop, attacker.GetOrder(), attacker.GetOrder(), attacker.GetPercentageLifeRemaining(), -1, 0, damage, 0,
                attacker));
    }

    /**
     * Rewrites the newest entry, so call it right after the entry it should change. On an empty
     * log, get(-1) throws IndexOutOfBoundsException.
     */
    public void AdjustLog(int oldDamage, String log, String public_log, int newDamage) {
        Report report = _report.get(_report.size() - 1);
        report.Adjust(log, public_log);
        report.SetDamage(oldDamage, newDamage);
    }

    /**
     * The parrying combatant is the actor and the attacker is the target. The attacker's life
     * percentage is recorded, the parried damage goes in the first damage position, and the
     * parrier's weapon image is used when there is one.
     */
    public void ParryAttack(int damage, Combatant parry, Combatant attacker) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.parry_attack_text), parry.GetName(),  damage),
                ActionType.Parry, parry.GetOrder(), attacker.GetOrder(), attacker.GetPercentageLifeRemaining(), -1, -1, 0, 0, damage, 0, 0,
                parry.getWeapon() != null ? parry.getWeapon().getImageName() : null, SoundEffectType.Parry, parry));
    }

    public void ParryFails(Combatant parry) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.parry_failure_text), parry.GetName())));
    }

    /**
     * Chooses the arena or the event wording of the draw message.
     */
    public void LogDraw(boolean isArena){
        if (isArena)
            _report.add(new Report(GladiatorApp.getContextString(R.string.draw_arena_text)));
        else
            _report.add(new Report(GladiatorApp.getContextString(R.string.draw_event_text)));
    }

    /**
     * The template takes the arguments gladiator name, target, action, so the target comes before
     * the action even though the parameters are ordered the other way.
     */
    public void LogIntrigueAction(Gladiator gladiator, String action, String target) {
        _report.add(new Report(String.format(IntrigueActionText, gladiator.GetName(), target, action)));
    }

    /**
     * The same text goes to both lists. The target's injury must be set, since its name is read
     * twice.
     */
    public void LogIntrigueActionSuccess(Gladiator gladiator, Gladiator target) {
        _report.add(new Report(String.format(IntrigueActionSuccessText, gladiator.GetName(), target.GetName(), target.GetInjury().GetName())));
        _publicReport.add(String.format(IntrigueActionSuccessText, gladiator.GetName(), target.GetName(), target.GetInjury().GetName()));
    }

    /**
     * The private text names both gladiators. The public text names only the target.
     */
    public void LogIntriguePersuasionActionSuccess(Gladiator gladiator, Gladiator target) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.persuasion_success_text), gladiator.GetName(), target.GetName())));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.seeds_of_rebellion_success), target.GetName()));
    }

    /**
     * The text names only the converted target.
     */
    public void LogIntriguePersuasionConvertedSuccess(Gladiator gladiator, Gladiator target) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.persuasion_conversion_text), target.GetName())));
    }

    /**
     * The private text reuses the generic success template. The public text depends on whether the
     * target died of the poison.
     */
    public void LogIntriguePoisonActionSuccess(Gladiator gladiator, Gladiator target) {
        _report.add(new Report(String.format(IntrigueActionSuccessText, gladiator.GetName(), target.GetName(), target.GetInjury().GetName())));
        _publicReport.add(String.format(GladiatorApp.getContextString(target.IsDead() ? R.string.gladiator_poison_death : R.string.gladiator_poisoned_injured), target.GetName()));
    }

    /**
     * The public version names only the sabotaged target, never the gladiator or the dominus.
     */
    public void LogIntrigueSabotageActionSuccess(Gladiator gladiator, Dominus dominus, String target) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.sabotage_success_text), gladiator.GetName(), dominus.GetName(), target)));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.enemy_sabotage_success_text), target));
    }


    /**
     * The public copy reuses the same template, with the localized "someone" in place of the
     * gladiator's name.
     */
    public void LogIntrigueSabotageActionCriticalSuccess(Gladiator gladiator, Dominus dominus) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.sabotage_critical_success_text), gladiator.GetName(), dominus.GetName())));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.sabotage_critical_success_text), GladiatorApp.getContextString(R.string.someone), dominus.GetName()));
    }

    /**
     * Both texts use the item's full name, not its short name.
     */
    public void LogIntrigueStealActionCriticalSuccess(Gladiator gladiator, Dominus dominus, Inventory weapon) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.steal_critical_success_text), gladiator.GetName(), dominus.GetName(), weapon.getName())));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.steal_critical_public_success_text), weapon.getName()));
    }

    /**
     * The public line is always written, whatever the outcome for the gladiator. A null target
     * selects the wording without a target name.
     */
    public void LogIntrigueActionFailure(Gladiator gladiator, Gladiator target, String action) {
        if (target == null)
            _publicReport.add(String.format(GladiatorApp.getContextString(R.string.it_appears_someone_has_attempted_to_s_us), action));
        else
            _publicReport.add(String.format(GladiatorApp.getContextString(R.string.it_appears_someone_has_attempted_to_target), action, target.GetName()));

        // The UnInjured test comes before IsDead, so an uninjured gladiator always gets the plain
        // failure text. An injured one gets the death text if dead, or otherwise the critical
        // failure text naming the injury.
        if (gladiator.GetInjury().GetInjuryType() == InjuryType.UnInjured)
            _report.add(new Report(String.format(IntrigueActionFailureText, gladiator.GetName())));
        else if (gladiator.IsDead())
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.intrigue_action_critical_failure_death_text), gladiator.GetName())));
        else
            _report.add(new Report(String.format(IntrigueActionCriticalFailureText, gladiator.GetName(), gladiator.GetInjury().GetName())));
    }

    /**
     * Delegates with an empty suffix, which leads to the "becomes" wording and the Incapacitated
     * action.
     */
    public void LogSpecialEffect(StatusEffect id, Combatant gladiator) {
        LogSpecialEffect(id, gladiator, "");
    }
    /**
     * Builds the sentence from a fixed "%s %s %s!" pattern, using the localized "is" and the
     * effect's enum text, and records the effect on an Incapacitated entry.
     */
    public void LogBleedingEffect(StatusEffect id, Combatant gladiator) {
        _report.add(new Report(String.format("%s %s %s!", gladiator.GetName(), GladiatorApp.getContextString(R.string.is), id.toString()), ActionType.Incapacitated,
                gladiator.GetOrder(), gladiator.GetOrder(), gladiator.GetPercentageLifeRemaining(), -1, 0, id, gladiator));
    }

    /**
     * The restored amount appears in the text and is also stored on the report alongside the
     * effect.
     */
    public void LogManyHeadsEffect(StatusEffect id, Combatant gladiator, int value) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.s_spawns_a_new_head_restoring_d_health), gladiator.GetName(), value), ActionType.SpawnHead,
                gladiator.GetOrder(), gladiator.GetOrder(), gladiator.GetPercentageLifeRemaining(), -1, 0, id, value, gladiator));
    }

    /**
     * Fixes isGain to false, so the entry uses the "becomes" verb and the Incapacitated action.
     */
    public void LogSpecialEffect(StatusEffect id, Combatant gladiator, String suffix){
        LogSpecialEffectType(id, gladiator, suffix, false);
    }

    /**
     * Fixes isGain to false for the multi-combatant variant.
     */
    public void LogSpecialMultiEffect(Combatant gladiator, StatusEffect effect, String name, List<Integer>intValues, String suffix){
        LogSpecialMultiEffectType(gladiator, effect, name, intValues, suffix, false);
    }

    /**
     * isGain chooses both the verb template and the action type: Block for a gain, Incapacitated
     * otherwise. The suffix is appended after the exclamation mark, so "X becomes Y!" plus " (2)"
     * gives "X becomes Y! (2)". TIME_CURSE is shown as "Time-Bound" instead of its enum text.
     */
    public void LogSpecialEffectType(StatusEffect id, Combatant gladiator, String suffix, boolean isGain) {
        String id_str = id.toString();
        if (id == StatusEffect.TIME_CURSE)
            id_str = "Time-Bound";
        _report.add(new Report(String.format("%s %s %s!", gladiator.GetName(),
                GladiatorApp.getContextString(isGain ? R.string.gains_status_text : R.string.becomes_status_text), id_str) + suffix,
                isGain ? ActionType.Block : ActionType.Incapacitated, gladiator.GetOrder(),
                gladiator.GetOrder(), gladiator.GetPercentageLifeRemaining(), -1, 0, id, gladiator));
    }


    /**
     * The caller supplies the name, and plural verb templates are used. Both order slots get -1
     * and the life percentage gets 0, so the entry is not bound to a position in the fight.
     */
    public void LogSpecialMultiEffectType(Combatant gladiator, StatusEffect effect, String name, List<Integer>intValues, String suffix, boolean isGain)
    {
        // Missing list elements default to -1, so an empty list is accepted.
        int statusNr = intValues.size() > 0 ? intValues.get(0) : -1;
        int turns = intValues.size() > 1 ? intValues.get(1) : -1;
        String id_str = effect.toString();
        if (effect == StatusEffect.TIME_CURSE)
            id_str = "Time-Bound";
        _report.add(new Report(String.format("%s %s %s!", name,
                GladiatorApp.getContextString(isGain ? R.string.gain_status_text : R.string.become_status_text), id_str) + suffix,
                isGain ? ActionType.Block : ActionType.Incapacitated, -1,
               -1, 0, -1, 0, effect, gladiator));
    }

    public void LogFearsomeEffect(Combatant gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.fearsome_effect_text), gladiator.GetName()),
                gladiator));
    }

    /**
     * The first combatant in the list becomes the report's subject, so an empty list throws
     * IndexOutOfBoundsException. The group name is supplied separately and is the only name in the
     * text.
     */
    public void LogFearsomeEffect(ArrayList<Combatant> gladiators, String name) {
        Combatant first = gladiators.get(0);
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.fearsome_effect_text_multi), name),
                first));
    }

    /**
     * Uses the weapon's full name rather than its short name.
     */
    public void LogWeaponFearsomeEffect(Combatant gladiator, Inventory weapon) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.fearsome_weapon_text), gladiator.GetName(), weapon.getName()),
                gladiator));
    }

    /**
     * No combatant is attached to this entry.
     */
    public void LogWeaponFearsomeElephant(Combatant gladiator, String name) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.fearsome_elephant_text), name, gladiator)));
    }

    public void LogSpecialEffectActive(StatusEffect id, Combatant gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.effect_start_text), gladiator.GetName(), id.toString()),
                gladiator));
    }

    public void LogSpecialEffectActive2(StatusEffect id, Combatant gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.effect_gain_text), gladiator.GetName(), id.toString()),
                gladiator));
    }

    public void LogCreateDistance(StatusEffect id, Combatant gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.distance_gain_text), gladiator.GetName(), id.toString()),
                gladiator));
    }

    /**
     * Logged as an Attack with the Grunt sound and the Warcry technique type, and the amount is
     * shown in the text.
     */
    public void LogWarcryEffectActive(Combatant gladiator, int amount) {
        Report report =new Report(String.format(GladiatorApp.getContextString(R.string.warcry_effect_text), gladiator.GetName(), amount),
                ActionType.Attack, gladiator.GetOrder(), SoundEffectType.Grunt, gladiator);
        report.setTechniqueType(TechniqueType.Warcry);
        _report.add(report);
    }

    public void LogForfeit(String team_name) {
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.forfeit_text), team_name)));
    }

    public void LogTeamDecided(String team_name) {
        // A Victory entry with no combatant attached.
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.fight_decided_text), team_name), ActionType.Victory, null));
    }

    /**
     * isEvent selects the event or arena wording. Both play the CrowdCheers sound.
     */
    public void LogCrowdFavorite(String team_name, boolean isEvent) {
        if (!isEvent)
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.draw_decision_text), team_name), SoundEffectType.CrowdCheers));
        else
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.draw_decision_event_text), team_name), SoundEffectType.CrowdCheers));
    }

    /**
     * The death text is used only when lethal and a last attacker is known. A lethal knockout
     * without a last attacker falls through to the yield or knockout text. Beasts and werewolves
     * get the KnockoutBeast sound on every branch.
     */
    public void LogKnockout(Combatant gladiator, boolean lethal, boolean isYield) {
        if (lethal && gladiator.GetLastAttacker() != null) {
            // A new Random on each call picks one of the three death templates uniformly.
            Random random = new Random();
            String text = deathTexts.get(random.nextInt(deathTexts.size()));
            _report.add(new Report(String.format(text, gladiator.GetName(),
                            gladiator.GetLastAttacker().GetName()), ActionType.Death, gladiator.GetOrder(),
                            gladiator.isBeast() || gladiator.hasStatusEffect(StatusEffect.WEREWOLF) ? SoundEffectType.KnockoutBeast  : SoundEffectType.Death, gladiator));
        }
        else if (isYield) {
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.knocked_down), gladiator.GetName()),
                    ActionType.Yield, gladiator.GetOrder(),
                    gladiator.isBeast() || gladiator.hasStatusEffect(StatusEffect.WEREWOLF) ? SoundEffectType.KnockoutBeast: SoundEffectType.Knockout, gladiator));
        }
        else {
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.knocked_out_text), gladiator.GetName()),
                    ActionType.Knockout, gladiator.GetOrder(),
                    gladiator.isBeast() || gladiator.hasStatusEffect(StatusEffect.WEREWOLF) ? SoundEffectType.KnockoutBeast : SoundEffectType.Knockout, gladiator));
        }
    }

    /**
     * Same layout as the bleed entry, with action type Injury and zero damage.
     */
    public void LogInjuredStart(Combatant gladiator, String injuryName) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.injured_start_text), gladiator.GetName(), injuryName), ActionType.Injury,
                gladiator.GetOrder(), gladiator.GetOrder(), gladiator.GetPercentageLifeRemaining(), -1, 0, 0, 0, gladiator));
    }

    /**
     * Logs only when the combatant is now injured and the injury type differs from startType. For
     * example, starting UnInjured and ending with any injury logs once, while keeping the same
     * injury logs nothing. training selects the training wording.
     */
    public void LogInjuries(ICombatant gladiator, InjuryType startType, boolean training)
    {
        if (!gladiator.GetInjury().GetInjuryType().equals(InjuryType.UnInjured) && startType != gladiator.GetInjury().GetInjuryType())
            _report.add(new Report(String.format(training ? InjuryTextTraining : InjuryText, gladiator.GetName(), gladiator.GetInjury().GetName())));
    }

    public void LogInjuries(ICombatant gladiator, InjuryType startType)
    {
        LogInjuries(gladiator, startType, false);
    }

    /**
     * The entry is attached to the combatant that the ICombatant exposes through GetCombatant.
     */
    public void LogKill(ICombatant gladiator)
    {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.killed_text), gladiator.GetName()), ActionType.Death, gladiator.GetCombatant()));
    }

    /**
     * The template takes the effect first and the combatant's name second. CALTROPS_THROWN is
     * shown as "Caltrops effect".
     */
    public void LogSpecialEffectFades(StatusEffect id, Combatant gladiator) {
        String id_str = id.toString();
        if (id == StatusEffect.CALTROPS_THROWN)
            id_str = "Caltrops effect";
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.effect_fades_text), id_str, gladiator.GetName())));
    }

    /**
     * A null effect switches to the heavy-weapon wording. The caller supplies the life percentage,
     * so the report shows the value from before the effect instead of reading the current one.
     */
    public void LogImpairedAttack(StatusEffect statusEffect, Combatant gladiator, int attacker_order, int earlier_life_percentage) {
        String id_str = statusEffect != null ? statusEffect.toString() : GladiatorApp.getContextString(R.string.slowed_down_by_his_heavy_weapon);
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.impaired_attack_effect_text), gladiator.GetName(), id_str), ActionType.Attack,
                gladiator.GetOrder(), attacker_order,  earlier_life_percentage, -1, 0, null, SoundEffectType.Miss, gladiator));
    }

    /**
     * Logged as an Attack with the Miss sound, so it plays like a failed swing.
     */
    public void LogImpairedAttack(Combatant gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.impaired_attack_text), gladiator.GetName()), ActionType.Attack,
                gladiator.GetOrder(), SoundEffectType.Miss, gladiator));
    }

    public void LogImpairedAttackOffhand(Combatant gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.impaired_attack_offhand), gladiator.GetName()), ActionType.Attack,
                gladiator.GetOrder(), SoundEffectType.Miss, gladiator));
    }

    /**
     * When the newest entry is an Incapacitated entry for the same combatant, that entry is
     * reworded instead of adding a second line. Otherwise, including on an empty log, a new entry
     * with action type None is added.
     */
    public void LogUnableToAttack(StatusEffect id, Combatant gladiator) {
        Report   report = _report.size() > 0 ? _report.get(_report.size() - 1) : null;
        if (report != null && report.GetOrderNr() == gladiator.GetOrder() && report.getActionType().equals(ActionType.Incapacitated))
            report.Adjust(id.toString() + "!", id.toString() + GladiatorApp.getContextString(R.string.attack_unable_effect_text));
        else
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.attack_unable_text), gladiator.GetName(), id.toString()),
                    ActionType.None, gladiator.GetOrder(), gladiator));
    }

    /**
     * The template takes the arguments gladiator, item, dominus, price, which is a different order
     * from the parameters. The same applies to the three transfer methods below.
     */
    public void LogWeaponPurchase(String gladiator, String dominus, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.purchase_weapon_text),
                gladiator, weapon, dominus, price)));
    }
    public void LogEquipmentPurchase(String gladiator, String dominus, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.purchase_equipment_text),
                gladiator, weapon, dominus, price)));
    }
    public void LogTransfer(String gladiator, String dominus, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.purchased_generic_from_text),
                gladiator, weapon, dominus, price)));
    }
    public void LogGladiatorTransfer(String gladiator, String dominus, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.purchased_gladiator_from_text),
                gladiator, weapon, dominus, price)));
    }

    /**
     * The shared "sold" template gets a localized category word, weapon or gladiator, as its
     * second argument.
     */
    public void LogWeaponSold(String gladiator, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.x_sold_text), gladiator, GladiatorApp.getContextString(R.string.weapon), weapon, price)));
    }
    public void LogGladiatorSold(String gladiator, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.x_sold_text), gladiator, GladiatorApp.getContextString(R.string.gladiator), weapon, price)));
    }
    public void LogEquipmentSold(String gladiator, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.equipment_sold_text), gladiator, weapon, price)));
    }

    /**
     * Records the dominus and the number of slaves bought.
     */
    public void LogSlavesBought(String dominus, int slaves) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.slaves_bought_text), dominus, slaves)));
    }

    public void LogBeastTransfer(String beast, String dominus, String weapon, int price) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.purchased_beast_from_text), beast, weapon, dominus, price)));
    }

    /**
     * IsActive selects one of two training templates. Both take trainer, level and gladiator name
     * in that order.
     */
    public void LogTraining(int level, String trainer, Gladiator gladiator) {
        if (gladiator.IsActive())
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.training_result_text), trainer, level, gladiator.GetName())));
        else
            _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.training_result_no_doctore_text), trainer, level, gladiator.GetName())));
    }

    public void LogDoctore(Gladiator doctore, int level) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.training_doctore_result_text), doctore.GetName(), level)));
    }

    /**
     * Returns the private text. The public copy also names the dominus the gladiator escaped to.
     */
    public String LogGladiatorEscape(Gladiator gladiator, String targetDominus) {
        String log = String.format(GladiatorApp.getContextString(R.string.gladiator_escaped_text), gladiator.GetName());
        _report.add(new Report(log));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.other_gladiator_escaped_text), gladiator.GetName(), targetDominus));
        return log;
    }

    /**
     * The number passed to the template is ten times the group size, so three escapees give 30.
     * Names are joined by getNamesFromGladiators, which requires a non-empty list.
     */
    public String LogMultiGladiatorEscape(ArrayList<Gladiator> gladiator, String targetDominus) {
        String log = String.format(GladiatorApp.getContextString(R.string.multi_gladiator_escape_text), getNamesFromGladiators(gladiator), gladiator.size() * 10);
        _report.add(new Report(log));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.multi_other_gladiator_escape_text), getNamesFromGladiators(gladiator), targetDominus));
        return log;
    }

    public String LogGladiatorFailedEscape(Gladiator gladiator) {
        String log = String.format(GladiatorApp.getContextString(R.string.escape_attempted_text), gladiator.GetName());
        _report.add(new Report(log));
        return log;
    }

    public String LogMultiGladiatorEscapeFail(ArrayList<Gladiator> gladiator) {
        String log = String.format(GladiatorApp.getContextString(R.string.multi_attempted_escape_text), getNamesFromGladiators(gladiator));
        _report.add(new Report(log));
        return log;
    }

    /**
     * Appends ", " after each name and then removes the last two characters, so "A", "B" becomes
     * "A, B". An empty list makes substring(0, -2) throw StringIndexOutOfBoundsException.
     */
    private String getNamesFromGladiators(ArrayList<Gladiator> gladiator) {
        String names = "";
        for (Gladiator gladiatick : gladiator) {
            names += gladiatick.GetName() + ", ";
        }
        return names.substring(0, names.length() - 2);
    }

    /**
     * Returns the logged text so the caller can reuse it.
     */
    public String LogSlainSecurity(int slaves) {
        String log = String.format(GladiatorApp.getContextString(R.string.escape_security_slain_text), slaves);
        _report.add(new Report(log));
        return log;
    }

    public void LogLevelUp(Gladiator gladiator) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.level_up_text), gladiator.GetName(), gladiator.getLevel())));
    }

    public void LogLevelUp(Beast beast) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.level_up_beast_text), beast.GetName(), beast.getLevel())));
    }

    public void LogTechniqueLearned(Gladiator gladiator, TechniqueType type) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.technique_learned_text), gladiator.GetName(), type.toString())));
    }
    public void LogRareTechniqueAvailable(Gladiator gladiator, TechniqueType technique) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.rare_technique_learned_text), gladiator.GetName(), technique.toString())));
    }

    /**
     * Names all participating gladiators through getNamesFromGladiators, so the list must not be
     * empty.
     */
    public void LogSlaveUprising(ArrayList<Gladiator> gladiators, String slaveName) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.slave_uprising_text), slaveName, getNamesFromGladiators(gladiators))));
    }

    /**
     * Same as LogSlaveUprising but with the failure template, and it returns the text.
     */
    public String LogFailedSlaveUprising(ArrayList<Gladiator> gladiators, String slaveName) {
        String log = String.format(GladiatorApp.getContextString(R.string.slave_uprising_failed_text), slaveName, getNamesFromGladiators(gladiators));
        _report.add(new Report(log));
        return log;
    }

    /**
     * Logged as an Attack with the Grunt sound and the Rally technique type. The ego amount
     * appears only in the text.
     */
    public void LogRallyEffect(Combatant combatant, int ego) {
        Report report = new Report(String.format(GladiatorApp.getContextString(R.string.rally_effect_text), combatant.GetName(), ego),
                ActionType.Attack, combatant.GetOrder(), SoundEffectType.Grunt, combatant);
        report.setTechniqueType(TechniqueType.Rally);
        _report.add(report);
    }

    /**
     * Uses the Block action and the Grunt sound, and sets no technique type.
     */
    public void LogShieldBashEffect(Combatant combatant, int ego) {
        Report report = new Report(String.format(GladiatorApp.getContextString(R.string.shield_bash_effect_text), combatant.GetName(), ego),
                ActionType.Block, combatant.GetOrder(), SoundEffectType.Grunt, combatant);
        _report.add(report);
    }

    public void LogDisarmed(Combatant disarmed) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.disarmed_effect_text), disarmed.GetName())));
    }

    /**
     * The entry is keyed to the summoned mandrake's order, not the summoner's, and uses the
     * Entrance action.
     */
    public void LogSummonMandrake(Combatant summoner, Combatant mandrake) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.mandrake_summon), summoner.GetName()), ActionType.Entrance,
                mandrake.GetOrder(), mandrake));
    }

    /**
     * The healer fills both order slots, the life percentage is passed as 0, and the healed amount
     * goes in the first damage position with the Heal sound.
     */
    public void LogLifesteal(Combatant healer, int hp) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.lifesteal_effect_text), healer.GetName(), hp),
                ActionType.Heal, healer.GetOrder(), healer.GetOrder(), 0, -1, -1, 0, 0, hp, 0, 0, null, SoundEffectType.Heal, healer));
    }

    public void LogSundered(Combatant combatant, String changeLog) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.sundered_effect_text),
                combatant.GetName(), changeLog), ActionType.Incapacitated, combatant.GetOrder(), combatant));
    }

    /**
     * Only entries whose getOrder() equals the old number are changed. Any other order values
     * stored in a report are not compared here. If newOrderNr is already in use, the two groups
     * can no longer be told apart.
     */
    public void updateOrderNrs(int oldOrderNr, int newOrderNr) {
        for (Report report : _report) {
            if (report.getOrder() == oldOrderNr)
                report.setOrder(newOrderNr);
        }
    }

    /**
     * A prevented death is named with the literal "Death" rather than the name
     * Injury.GetInjuryName returns. The injury the combatant ends up with is read from the
     * combatant itself.
     */
    public void LogInjuryPrevented(ICombatant gladiator, InjuryType injuryType) {
        String old_injury = Injury.GetInjuryName(injuryType);
        if (injuryType == InjuryType.Dead)
            old_injury = "Death";
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.injury_prevented_text), gladiator.GetName(),
                old_injury, gladiator.GetInjury().GetName())));
    }

    /**
     * The public copy reuses the same template, with the localized "someone" in place of the
     * gladiator's name.
     */
    public void LogIntrigueRaidActionSuccess(Gladiator gladiator, Dominus dominus) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.raid_success_text), gladiator.GetName(), dominus.GetName())));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.raid_success_text),  GladiatorApp.getContextString(R.string.someone), dominus.GetName()));
    }

    /**
     * Same substitution as the raid success, using the failure template.
     */
    public void LogIntrigueRaidActionFailure(Gladiator gladiator, Dominus dominus) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.raid_failure_text), gladiator.GetName(), dominus.GetName())));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.raid_failure_text), GladiatorApp.getContextString(R.string.someone), dominus.GetName()));
    }

    /**
     * The private text says "your" and the public text says "some", both filled into the same
     * template.
     */
    public void LogIntrigueRaidBattleSuccess() {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.raid_battle_success_text), GladiatorApp.getContextString(R.string.your))));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.raid_battle_success_text), GladiatorApp.getContextString(R.string.some)));
    }

    /**
     * The private text says "your" and the public text says "the".
     */
    public void LogIntrigueRaidBattleFailure() {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.raid_battle_failure_text), GladiatorApp.getContextString(R.string.your))));
        _publicReport.add(String.format(GladiatorApp.getContextString(R.string.raid_battle_failure_text), GladiatorApp.getContextString(R.string.the)));
    }

    /**
     * Recorded as a Death action for the combatant, with no sound given.
     */
    public void LogAlreadyDead(Combatant combatant) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.already_dead_text), combatant.GetName()),
                ActionType.Death, combatant.GetOrder(), combatant));
    }

    /**
     * The remaining count appears in the text and is also stored on the report along with the
     * effect.
     */
    public void LogWerewolfEffect(StatusEffect se, Combatant combatant, int remaining) {
        _report.add(new Report(String.format(GladiatorApp.getContextString(R.string.s_transforms_to_werewolf),  combatant.GetName(), remaining),
                ActionType.TransformWerewolf, combatant.GetOrder(), combatant.GetOrder(), combatant.GetPercentageLifeRemaining(),
        -1,0, se, remaining, combatant));
    }
}
