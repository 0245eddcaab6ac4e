/*
 * Lobbying the Senate holds influence while active and, through changeProjectedInfluenceCosts,
 * lowers projected influence costs by 10, which deactivating restores.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

public class LobbySenate extends InfluenceAction {
	private final int denariiCost;

	public LobbySenate(boolean hasMinerva, boolean hasJupiter) {
		denariiCost = 10;
		// Jupiter is checked first, so with both flags set the cost is 300, not 120; without
		// either it is 60.
		if (hasJupiter) {
			influenceCost = 300;
		} else if (hasMinerva) {
			influenceCost = 120;
		} else {
			influenceCost = 60;
		}
	}

	public LobbySenate() {
		this(false, false);
	}

	@Override
	public String GetName() {
		return GladiatorApp.getContextString(R.string.lobby_the_Senate);
	}

	@Override
	public String GetEffectText(Player player) {
		return String.format(GladiatorApp.getContextString(R.string.lobby_senate_effect), denariiCost);
	}

	@Override
	public String GetDescription() {
		return GladiatorApp.getContextString(R.string.lobby_senate_description);
	}

	@Override
	public void Deactivate(Player player) {
		super.Deactivate(player);
		// The positive 10 here undoes the negative 10 passed in Activate, so the two calls must
		// stay symmetric.
		player.changeProjectedInfluenceCosts(denariiCost);
	}

	@Override
	public void Activate(Player player) {
		super.Activate(player);
		player.changeProjectedInfluenceCosts(-denariiCost);
	}

	@Override
	public void Effect(Player player) {

	}
}
