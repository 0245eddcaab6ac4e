/*
 * Carries out the war cry technique: it marks the user with the WARCRY effect and runs a stun
 * attempt on every combatant in the allies list. The stun strength comes from half the user's max
 * life, rank and favour. Axes with Momentum and Deceptive equipment add to it, unless the user is
 * disarmed. GetPriority scores it by how many allies there are and by how the user's life compares
 * with the target's.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Warcry extends Technique {

	@Override
	public void Effect(Combatant opponent, Combatant other, ReportFactory report, ArrayList<Combatant> allies,
			ArrayList<Combatant> opponents, Inventory weapon, boolean critical) {
		super.Effect(opponent, other, report, allies, opponents, weapon, critical);

		// The log gets a duration of 3 + rank * 2, while the effect itself is applied for 3.
		report.LogWarcryEffectActive(opponent, 3 + rank * 2);
		opponent.Effect(StatusEffect.WARCRY, 3);

		// For example, max life 40, rank 1 and favour 2 give 20 + 15 - 10 + 2 = 27.
		int roleDamage = opponent.GetMaxLife() / 2 + 15 * rank - 10 + opponent.getFavour();
		int axeDamage=0;
		int offHandAxeDamage=0;

		int offHandRoleDamage=0;
		// Every equipment bonus below is skipped while the user is disarmed.
		if (!opponent.hasStatusEffect(StatusEffect.DISARM)) {
			// With Momentum, an axe-type main weapon and an axe-type offhand each add a quarter of
			// the base value.
			if (opponent.getCombatEffects().contains(CombatEffect.Momentum)) {
				if(weapon!=null) {
					if (weapon.isAxeType())
						axeDamage = roleDamage / 4;
				}
			}

			if (opponent.getCombatEffects().contains(CombatEffect.Momentum)) {
				if(opponent.getOffhand()!=null) {
					if (opponent.getOffhand().isAxeType())
						offHandAxeDamage = roleDamage / 4;
				}
				}


			// Deceptive gear adds a quarter plus one per item; with 27 as the base, each Deceptive
			// item adds 6 + 1 = 7.
			if (weapon!=null) {
				if (weapon.hasEffect(EquipmentEffect.Deceptive)) {
					offHandRoleDamage=roleDamage/4+1;
				}
			}


			if (opponent.getOffhand()!=null) {
				if (opponent.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
					offHandRoleDamage++;
					offHandRoleDamage += roleDamage / 4;
				}
			}
		}

		// Every entry in allies gets a stun attempt lasting 2 at the summed strength.
		for (Combatant ally : allies) {
			ally.Stun(roleDamage+offHandRoleDamage+offHandAxeDamage+axeDamage, 2, report);
		}
	}

	@Override
	public int GetPriority(Combatant opponent, Combatant other, ArrayList<Combatant> allies,
			ArrayList<Combatant> enemies) {

		// With more than two allies the bonus is +5; with exactly two it is +4 above half life,
		// otherwise +2.
		if (allies.size() > 1) {
			if (allies.size() > 2) {
				return super.GetPriority(opponent, other, allies, enemies) + 5;
			}

			if (opponent.GetCurrentLife() > opponent.GetMaxLife() / 2) {
				return super.GetPriority(opponent, other, allies, enemies) + 4;
			}

			return super.GetPriority(opponent, other, allies, enemies) + 2;
		}

		// With one ally or none, it drops by 1 when the target's max life exceeds the user's.
		if (other.GetMaxLife() > opponent.GetMaxLife()) {
			return super.GetPriority(opponent, other, allies, enemies) - 1;
		}

		return super.GetPriority(opponent, other, allies, enemies);
	}

	public Warcry() {
		equipped=false;
		damage=0;
		techniqueType=TechniqueType.Warcry;
	}
}
