/*
 * The Princeps Senatus action only reserves and returns influence through the base class; its
 * overrides add no side effects, so the cost is its whole bookkeeping.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

public class SenateWhip extends InfluenceAction {

	public SenateWhip() {
		this(false);
	}

	public SenateWhip(boolean hasJupiter) {
		// Jupiter raises the cost from 1000 to 2500, the largest fixed cost among these actions.
		if (hasJupiter) {
			influenceCost = 2500;
		} else {
			influenceCost = 1000;
		}

	}

	@Override
	public String GetName() {
		return GladiatorApp.getContextString(R.string.princeps_senatus);
	}

	@Override
	public String GetEffectText(Player player) {
		return GladiatorApp.getContextString(R.string.princeps_senatus_effect);
	}

	@Override
	public String GetDescription() {
		return GladiatorApp.getContextString(R.string.princeps_senatus_description);
	}

	@Override
	public void Deactivate(Player player) {
		super.Deactivate(player);
	}

	@Override
	public void Activate(Player player) {
		super.Activate(player);
	}

	@Override
	public void Effect(Player player) {
	}
}
