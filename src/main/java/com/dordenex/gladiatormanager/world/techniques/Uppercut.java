/*
 * Carries out the uppercut technique: a short unarmed or fist-weapon strike that deals damage and
 * may then stun or daze the target. Effect builds damage from the user's strength, initiative and
 * the technique's damage, adds critical bonuses, and scales the total by any fist-weapon bonus
 * before applying it. A target still standing afterwards gets a stun check and, if that fails, a
 * daze check. Useable limits the technique to users who are unarmed, fist-armed, disarmed or
 * beasts. GetPriority favours it when the user is disarmed and avoids it against an
 * already-stunned target.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;

public class Uppercut extends Technique {

	/**
	 * Starts at base damage 4; each RankUp adds 3, so rank one gives 7.
	 */
	public Uppercut() {

		equipped = false;
		damage = 4;
		techniqueType = TechniqueType.Uppercut;
	}

	@Override
	public void Effect(Combatant opponent, Combatant other, ReportFactory report, ArrayList<Combatant> allies,
			ArrayList<Combatant> opponents, Inventory weapon, boolean critical) {
		super.Effect(opponent, other, report, allies, opponents, weapon, critical);

		// Only fist-type weapons add a bonus; any other weapon leaves the modifier at 0, so damage
		// is unscaled.
		int weaponDamageModifier = 0;
		if (weapon != null) {
			if (weapon instanceof Weapon && ((Weapon) weapon).isFistType()) {
				weaponDamageModifier = weapon.getStatBonus().damageBonus;
				weaponDamageModifier += opponent.getWeaponDamageBonus(critical, true);
			}
		}
		int damageToOpponent = getStrengthDamage(opponent.GetStrength()) +
				getInitiativeDamage(opponent.GetInitiative()) +
				(damage / 2) + 1 + opponent.getBonusDamage();

		// The critical damage bonus is computed from the total after strength is added, so it sees
		// the larger value.
		if (critical) {
			damageToOpponent += opponent.GetStrength();
			damageToOpponent += opponent.GetInitiative() / 2 +
					opponent.getCriticalDamageBonus(damageToOpponent);
		}

		// The modifier works in tenths: with 20 damage and a modifier of 5, 20 * 5 / 10 adds 10,
		// giving 30.
		damageToOpponent += (int) (damageToOpponent * new Double(weaponDamageModifier) / 10);

		damageOpponent(opponent, other, damageToOpponent, report, weapon, report.LogUppercutAttack(
				damageToOpponent, opponent, other, critical), critical);

		// The stun or daze is attempted only if the strike left the target standing.
		if (!other.isDefeated() && other.GetCurrentLife() > 0) {
			// Favour and rank raise only the stun and daze strength, not the damage already dealt.
			damageToOpponent += opponent.getFavour() + rank;

			// Daze is tried only when the stun fails; its strength weights damage four times as
			// heavily as the stun's does.
			if (other.Stun(rank * 2 + damageToOpponent / 2, 2, report)) {
				opponent.addEffectCaused(StatusEffect.STUNNED);
			} else if (other.Daze(rank * 2 + damageToOpponent * 2, 4, report, null)) {
				opponent.addEffectCaused(StatusEffect.DAZED);
			}
		}
	}

	@Override
	public void RankUp() {
		super.RankUp();
		damage += 3;
	}

	@Override
	public int GetPriority(Combatant opponent, Combatant other, ArrayList<Combatant> allies,
			ArrayList<Combatant> enemies) {
		// Base bonus is +1, or -2 against a target already stunned, plus 2 more when the user is
		// disarmed.
		int modifier = 1;
		if (other.hasStatusEffect(StatusEffect.STUNNED))
			modifier = -2;

		if (opponent.hasStatusEffect(StatusEffect.DISARM)) {
			modifier += 2;
		}

		return modifier + super.GetPriority(opponent, other, allies, enemies);
	}

	@Override
	public boolean Useable(Combatant opponent, Combatant other, boolean critical) {
		// A held weapon blocks the technique unless it is fist-type, the user is disarmed, or the
		// user is a beast.
		if (opponent.getWeapon() != null) {
			if (opponent.getWeapon().isFistType() ||
					opponent.hasStatusEffect(StatusEffect.DISARM) || opponent.isBeast()) {
				return super.Useable(opponent, other, critical);
			}
			return false;
		}

		return super.Useable(opponent, other, critical);
	}

	@Override
	public int GetDamage(boolean critical) {
		return damage + 3;
	}

	@Override
	public float getInitiativeModifier() {
		return 0.5f;
	}

	@Override
	public float getStrengthModifier() {
		return 1.0f;
	}

	@Override
	public boolean isWeaponAttack() {
		return true;
	}
}
