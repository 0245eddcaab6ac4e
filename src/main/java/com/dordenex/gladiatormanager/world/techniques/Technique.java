/*
 * Base type for combat techniques. It holds per-instance state: the equipped flag, rank, remaining
 * cooldown, base damage and a manual priority offset. Through switch tables it maps each
 * TechniqueType to its display name, icon, main stat, cooldown, stat requirement, description and
 * base priority. Subclasses set techniqueType and damage in their constructors, override the stat
 * modifiers and Effect, and call super.Effect so the cooldown restarts on each use. In a fight,
 * GetPriority ranks techniques, Useable filters them, Effect applies them and ProcessCooldown
 * counts cooldowns down between uses.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public abstract class Technique {
	
	protected Boolean equipped = false;
	/**
	 * Turns left before the technique can be used again; 0 means ready. It is marked transient, so
	 * serializers that honor the modifier leave it out of saved data.
	 */
	protected transient int currentCooldown = 0;
	/**
	 * Base damage points; subclasses set it in their constructor and may raise it in RankUp.
	 */
	protected int damage = 0;
	protected TechniqueType techniqueType;
	protected int rank = 1;
	/**
	 * Manual priority offset, added unchanged to GetPriority; set and read through setPriority and
	 * getPriority.
	 */
	protected int mp = 0;
	
	/**
	 * Parses a display name back to a type. The seven names whose spelling differs from their enum
	 * constant are matched first. Every other name goes through valueOf, so it must equal the
	 * constant exactly, including case. A null name throws NullPointerException at the first
	 * equals.
	 */
	public static TechniqueType StringToTechniqueype(String name){
		if (name.equals("Cheap shot"))
			return TechniqueType.CheapShot;
		
		if (name.equals("Throw sand"))
			return TechniqueType.ThrowSand;
		
		if (name.equals("Strike and roll"))
			return TechniqueType.StrikeAndRoll;
		
		if (name.equals("Shield Bash"))
			return TechniqueType.ShieldBash;
		
		if (name.equals("Sneak Attack"))
			return TechniqueType.SneakAttack;
		
		if (name.equals("Hail of Arrows"))
			return TechniqueType.HailOfArrows;
		
		if (name.equals("Thunderstrike"))
			return TechniqueType.ThunderStrike;
		
		try {
			return TechniqueType.valueOf(name);
		} catch (IllegalArgumentException e) {
			// unknown names fall back to Smash
			return TechniqueType.Smash;
		}
	}
	
	/**
	 * Scales a stat by the matching modifier and truncates toward zero: a strength of 20 with a
	 * 0.4 modifier gives 8. The base modifiers return 0, so these helpers give 0 unless a subclass
	 * overrides the modifier.
	 */
	public int getStrengthDamage(int baseDamage){
		return (int)(baseDamage * getStrengthModifier());
	}

	public int getInitiativeDamage(int baseDamage){
		return (int)(baseDamage * getInitiativeModifier());
	}

	public int getCunningDamage(int baseDamage){
		return (int)(baseDamage * getCunningModifier());
	}

	public int getHealthDamage(int baseDamage){
		return (int)(baseDamage * getHealthModifier());
	}

	/**
	 * Defaults for techniques that are not weapon attacks and draw nothing from any stat;
	 * subclasses override only what applies to them.
	 */
	public boolean isWeaponAttack(){
		return false;
	}
	
	public WeaponType getWeaponType(){
		return null;
	}

	public float getStrengthModifier(){
		return 0;
	}

	public float getInitiativeModifier(){
		return 0;
	}

	public float getCunningModifier(){
		return 0;
	}

	public float getHealthModifier(){
		return 0;
	}

	/**
	 * Returns the drawable for a type. Hurricane uses the sky attack image, and any type not
	 * listed, such as ThunderStrikeSplash, falls through to the warcry icon.
	 */
	public static int getTechniqueIcon(TechniqueType technique){
		switch (technique) {
		case Bite: return R.drawable.tech_bite;
		case Charge: return R.drawable.tech_charge;
		case CheapShot: return R.drawable.tech_cheap_shot;
		case Cleave: return R.drawable.tech_cleave;
		case Decimate: return R.drawable.tech_decimate;
		case Disarm: return R.drawable.tech_disarm;
		case Execute: return R.drawable.tech_execute;
		case Feint: return R.drawable.tech_feint;
		case Fireball: return R.drawable.tech_fireball;
		case Gouge: return R.drawable.tech_gouge;
		case Headbutt: return R.drawable.tech_headbutt;
		case Hurricane: return R.drawable.tech_sky_attack;
		case Kick: return R.drawable.tech_kick;
		case Lunge: return R.drawable.tech_lunge;
		case Maul: return R.drawable.tech_maul;
		case Parry: return R.drawable.tech_parry;
		case Pounce: return R.drawable.tech_pounce;
		case ShieldBash: return R.drawable.tech_shield_bash;
		case SneakAttack: return R.drawable.tech_sneak_attack;
		case Rally: return R.drawable.tech_rally;
		case Rampage: return R.drawable.tech_rampage;
		case Smash: return R.drawable.tech_smash;
		case StrikeAndRoll: return R.drawable.tech_strike_and_roll;
		case Sunder: return R.drawable.tech_sunder;
		case Swipe: return R.drawable.tech_swipe;
		case ThrowSand: return R.drawable.tech_throw_sand;
		case HailOfArrows: return R.drawable.tech_hail_of_arrows;
		case Impale: return R.drawable.tech_impale;
		case Uppercut: return R.drawable.tech_uppercut;
		case ThunderStrike: return R.drawable.tech_thunderstrike;
		case Warcry: return R.drawable.tech_warcry;
		}
		
		return R.drawable.tech_warcry;
	}
	
	/**
	 * Display names here must stay in step with StringToTechniqueype, which turns them back into
	 * types; unlisted types give "None".
	 */
	public String GetName(){
		switch (techniqueType) {
		case Bite: return "Bite";
		case Charge: return "Charge";
		case CheapShot: return "Cheap shot";
		case Cleave: return "Cleave";
		case Decimate: return "Decimate";
		case Disarm: return "Disarm";
		case Execute: return "Execute";
		case Feint: return "Feint";
		case Fireball: return "Fireball";
		case Gouge: return "Gouge";
		case Headbutt: return "Headbutt";
		case Hurricane: return "Hurricane";
		case Kick: return "Kick";
		case Lunge: return "Lunge";
		case Maul: return "Maul";
		case Parry: return "Parry";
		case Pounce: return "Pounce";
		case ShieldBash: return "Shield Bash";
		case SneakAttack: return "Sneak Attack";
		case Rally: return "Rally";
		case Rampage: return "Rampage";
		case Smash: return "Smash";
		case StrikeAndRoll: return "Strike and roll";
		case Sunder: return "Sunder";
		case Swipe: return "Swipe";
		case ThrowSand: return "Throw sand";
		case HailOfArrows: return "Hail of Arrows";
		case Impale: return "Impale";
		case Uppercut: return "Uppercut";
		case ThunderStrike: return "Thunderstrike";
		case Warcry: return "Warcry";
		}
		
		return "None";
	}
	
	/**
	 * Rank is not bounded here; it feeds GetReq, GetPriority, the Rally description and the
	 * subclass damage formulas.
	 */
	public void RankUp(){
		rank++;
	}
	
	public void RankDown(){
		rank--;
	}
	
	public int GetRank(){
		return rank;
	}
	
	/**
	 * Maps a stat to its string resource id, or -1 for a stat not listed.
	 */
	public static int StatTypeToStringResource(StatType stat){
		switch (stat) {
		case Strength: return R.string.strength;
		case Initiative: return R.string.initiative;
		case Cunning: return R.string.cunning;
		case Health: return R.string.health;
		case Loyalty: return R.string.loyalty;
		}
		
		return -1;
	}
	
	/**
	 * Stat the technique mainly depends on; types not listed default to Strength.
	 */
	public StatType MainStat(){
		switch (techniqueType) {
		case Bite: return StatType.Initiative;
		case Charge: return StatType.Initiative;
		case CheapShot: return StatType.Cunning;
		case Cleave: return StatType.Strength;
		case Decimate: return StatType.Strength;
		case Disarm: return StatType.Cunning;
		case Execute: return StatType.Strength;
		case Feint: return StatType.Initiative;
		case Fireball: return StatType.Cunning;
		case Gouge: return StatType.Cunning;
		case Headbutt: return StatType.Strength;
		case Hurricane: return StatType.Initiative;
		case Kick: return StatType.Initiative;
		case Lunge: return StatType.Initiative;
		case Maul: return StatType.Strength;
		case Parry: return StatType.Initiative;
		case Pounce: return StatType.Initiative;
		case ShieldBash: return StatType.Strength;
		case SneakAttack: return StatType.Cunning;
		case Rally: return StatType.Cunning;
		case Rampage: return StatType.Strength;
		case Smash: return StatType.Strength;
		case StrikeAndRoll: return StatType.Initiative;
		case Sunder: return StatType.Strength;
		case Swipe: return StatType.Initiative;
		case ThrowSand: return StatType.Cunning;
		case HailOfArrows: return StatType.Initiative;
		case Impale: return StatType.Strength;
		case Uppercut: return StatType.Strength;
		case ThunderStrike: return StatType.Initiative;
		case Warcry: return StatType.Health;
		}
		
		return StatType.Strength;
	}
	
	/**
	 * Reordering or inserting constants in TechniqueType changes which cooldown each type gets.
	 * Any ordinal not listed has a cooldown of 2.
	 */
	public int GetCooldown(){
		// cases are TechniqueType ordinals
		switch (techniqueType.ordinal()) {
		case 0:
		case 3:
		case 6:
		case 9:
		case 10:
		case 11:
		case 15:
		case 19:
		case 23:
		case 26:
		case 27:
		case 30: return 3;
		case 25: return 4;
		case 2:
		case 8:
		case 12:
		case 32: return 1;
		default: return 2;
		}
	}

	/**
	 * Base stat requirement at rank 1; types not listed need 2. GetReq scales it by rank.
	 */
	public int GetRequirement(){
		switch (techniqueType) {
		case CheapShot: return 8;
		case Smash: return 5;
		case Hurricane: return 8;
		case Fireball: return 15;
		case ThrowSand: return 3;
		case Disarm: return 6;
		case Execute: return 8;
		case Cleave: return 10;
		case Decimate: return 8;
		case Sunder: return 7;
		case Lunge: return 5;
		case Kick: return 7;
		case Feint: return 9;
		case Charge: return 6;
		case Warcry: return 40;
		case Rally: return 5;
		case Gouge: return 7;
		case Headbutt: return 8;
		case Swipe: return 6;
		case ShieldBash: return 7;
		case Uppercut: return 6;
		case ThunderStrike: return 6;
		case Pounce: return 12;
		case StrikeAndRoll: return 8;
		case Rampage: return 9;
		case SneakAttack: return 5;
		case HailOfArrows: return 10;
		case Parry: return 8;
		case Maul: return 6;
		case Impale: return 10;
		}
		
		return 2;
	}
	
	public int GetCurrentCooldown(){
		return currentCooldown;
	}
	
	/**
	 * Counts the cooldown down by one per call and stops at 0.
	 */
	public void ProcessCooldown(){
		if (currentCooldown != 0)
			currentCooldown--;
	}
	
	/**
	 * The requirement grows by half the base (integer division) per rank. With the flag true it
	 * uses the current rank; with false it uses one rank lower. For Cleave, base 10 at rank 2:
	 * true gives 10 + 5 * 2 = 20 and false gives 10 + 5 * 1 = 15. Throw sand, base 3, adds only 1
	 * per rank.
	 */
	public int GetReq(boolean TechniqCurrentRank){
		int initialReq = GetRequirement(); 
		return initialReq + (initialReq / 2 * (rank - (TechniqCurrentRank ? 0 : 1)));
	}
	
	public int GetDamage(){
		return damage;
	}

	/**
	 * The base ignores the critical flag; subclasses may override it.
	 */
	public int GetDamage(boolean critical){
		return damage;
	}
	
	/**
	 * Case order inside the switch does not matter: default is taken only for types with no case,
	 * whatever its position. Rally fills its text with 5 and 5 times the rank.
	 */
	public String GetDescription(){
		switch (techniqueType) {
		case CheapShot: return GladiatorApp.getContextString(R.string.cheap_shot_description);
		case Smash: return GladiatorApp.getContextString(R.string.smash_description);
		case Hurricane: return GladiatorApp.getContextString(R.string.sky_attack_description);
		case Fireball: return GladiatorApp.getContextString(R.string.fireball_description);
		case ThrowSand: return GladiatorApp.getContextString(R.string.throw_sand_description);
		case Disarm: return GladiatorApp.getContextString(R.string.disarm_description);
		case Execute: return GladiatorApp.getContextString(R.string.execute_Description);
		case Cleave: return GladiatorApp.getContextString(R.string.cleave_description);
		case Decimate: return GladiatorApp.getContextString(R.string.decimate_description);
		case Bite: return GladiatorApp.getContextString(R.string.bite_description);
		case Sunder: return GladiatorApp.getContextString(R.string.sunder_description);
		case Lunge: return GladiatorApp.getContextString(R.string.lunge_description);
		case Kick: return GladiatorApp.getContextString(R.string.kick_description);
		case Feint: return GladiatorApp.getContextString(R.string.feint_description);
		case Charge: return GladiatorApp.getContextString(R.string.charge_description);
		case Warcry: return GladiatorApp.getContextString(R.string.warcry_description);
		case Rally: return String.format(GladiatorApp.getContextString(R.string.rally_description), 5, 5 * rank);
		case Gouge: return GladiatorApp.getContextString(R.string.gouge_description);
		default: return GladiatorApp.getContextString(R.string.unknown);
		case Headbutt: return GladiatorApp.getContextString(R.string.headbutt_description);
		case Swipe: return GladiatorApp.getContextString(R.string.swipe_description);
		case ShieldBash: return GladiatorApp.getContextString(R.string.shield_bash_description);
		case Uppercut: return GladiatorApp.getContextString(R.string.uppercut_description);
		case ThunderStrike: return GladiatorApp.getContextString(R.string.thunderstrike_description);
		case Pounce: return GladiatorApp.getContextString(R.string.pounce_description);
		case StrikeAndRoll: return GladiatorApp.getContextString(R.string.strike_and_roll_description);
		case Rampage: return GladiatorApp.getContextString(R.string.rampage_description);
		case SneakAttack: return GladiatorApp.getContextString(R.string.sneak_attack_description);
		case HailOfArrows: return GladiatorApp.getContextString(R.string.hail_of_arrows_description);
		case Parry: return GladiatorApp.getContextString(R.string.parry_description);
		case Maul: return GladiatorApp.getContextString(R.string.maul_description);
		case Impale: return GladiatorApp.getContextString(R.string.impale_description);
		}
	}
	
	public Boolean IsEquipped(){
		return equipped;
	}
	
	/**
	 * Only ThunderStrike and Fireball count as mythical.
	 */
	public Boolean IsMythical(){
		switch (techniqueType) {
		case ThunderStrike: 
		case Fireball: return true;
		default: return false;
		}
	}
	
	public void setPriority(int value){
		mp = value;
	}
	
	public int getPriority(){
		return mp;
	}
	
	/**
	 * Like GetCooldown, this depends on the declared order of TechniqueType.
	 */
	public Boolean IsRare(){
		// cases are TechniqueType ordinals
		switch (techniqueType.ordinal()) {
		case 8: 
		case 10: 
		case 11: 
		case 13: 
		case 14: 
		case 23: 
		case 24: 
		case 25: 
		case 26: 
		case 27: 
		case 28: 
		case 30: return true;		
		default: return false;
		}
	}
	
	/**
	 * Piercing types may still be used on a critical hit (see Useable); a null type is not
	 * piercing.
	 */
	public static Boolean IsPiercing(TechniqueType technique){
		if (technique == null)
			return false;
		
		switch (technique) {
		case Fireball:
		case ThunderStrikeSplash:
		case Feint: return true;
		default: return false;
		}
	}
	
	/**
	 * Ready means equipped with fewer than 1 turn of cooldown left.
	 */
	public Boolean IsEquippedAndOffCooldown(){
		return IsEquipped() && GetCurrentCooldown() < 1;
	}
	
	public TechniqueType GetType(){
		return techniqueType;
	}
	
	public void SetEquip(Boolean value){
		equipped = value;
	}
	
	/**
	 * On a critical hit only piercing techniques qualify. For example, Smash with isCritical true
	 * returns false, while Feint returns true.
	 */
	public boolean Useable(Combatant attacker, Combatant defender, boolean isCritical){
		if (isCritical && !IsPiercing(techniqueType))
			return false;
		
		return true;
	}
	
	/**
	 * The base effect only starts the cooldown; subclasses call it first and then apply their own
	 * damage or status effects.
	 */
	public void Effect(Combatant attacker, Combatant defender, ReportFactory factory, ArrayList<Combatant> opponents, 
			ArrayList<Combatant> team, Inventory equipment, boolean isCritical){
		
		currentCooldown = GetCooldown();
	}
	
	/**
	 * Starts the cooldown without applying any effect.
	 */
	public void setToCooldown(){
		currentCooldown = GetCooldown();
	}
	
	/**
	 * Applies damage through the defender, which returns whether it defended. The report's life
	 * bar for the defender's slot is updated unless the defender has just transformed. The
	 * attacker's damage done is recorded with the full amount even when the hit was defended.
	 */
	protected boolean damageOpponent(Combatant attacker, Combatant defender, int damage, ReportFactory factory, 
			Inventory equipment, Report report, boolean isCritical){
		
		boolean defended = defender.TakeDamage(attacker, damage, factory, equipment, 
			techniqueType, isCritical, false);
		
		if (!defender.justTransformed())
			report.SetDefLifeRemaining(defender.GetOrder(), defender.GetPercentageLifeRemaining());
		
		attacker.setDamageDone(damage);
		
		return defended;
	}
	
	/**
	 * Base weight of the technique when choosing what to use; types not listed score 0.
	 */
	private int getBasePriority(){
		switch (techniqueType) {
		case Execute: return 2;
		case Decimate: 
		case Gouge: 
		case SneakAttack: return 1;
		case HailOfArrows:
		case Uppercut: 
		case ThunderStrike:
		case Headbutt: 
		case StrikeAndRoll: 
		case Smash: 
		case Hurricane: 
		case Warcry:
		case Kick: return 3;
		case Impale:
		case Fireball: return 5;		
		case Charge: return 7;
		case CheapShot: return 8;
		case Lunge: 
		case Rampage: 
		case Pounce: 
		case Cleave: 
		case Parry:
		case Rally: 
		case Sunder:
		case ShieldBash: return 1;
		case Feint: 
		case Maul: 
		case Swipe: 
		case ThrowSand: 
		case Disarm: return 0;
		}

		return 0;
	}
	
	/**
	 * Priority = base + (rank - 1) + 1 if the attacker's class prefers this type + mp. A null
	 * class adds nothing. Example: Cheap shot at rank 2, preferred by the class, mp 0 gives 8 + 1
	 * + 1 + 0 = 10.
	 */
	public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> opponents, ArrayList<Combatant> team){
		return getBasePriority()
				+ rank - 1	
				+ (attacker.getGladiatorClass() != null && attacker.getGladiatorClass().hasPreferredTechnique(techniqueType) ? 1 : 0)
				+ mp;					
	}
	
	/**
	 * Clears the cooldown so the technique is ready at once.
	 */
	public void ResetCooldowns(){
		currentCooldown = 0;
	}
}
