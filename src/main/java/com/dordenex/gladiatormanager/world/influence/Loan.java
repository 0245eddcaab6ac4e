/*
 * A loan that, while active, holds influence, grants 500 denarii and lowers projected influence
 * costs by 25; deactivating repays the denarii and restores the 25.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

public class Loan extends InfluenceAction {
	private final int denarii;
	private final int denariiCost;

	public Loan(boolean hasMars, boolean hasJupiter) {
		denarii = 500;
		denariiCost = 25;

		// Jupiter raises the influence held from 10 to 40.
		if (hasJupiter) {
			influenceCost = 40;
		} else {
			influenceCost = 10;
		}
	}

	public Loan() {
		this(false, false);
	}

	@Override
	public String GetName() {
		return GladiatorApp.getContextString(R.string.take_a_loan);
	}

	@Override
	public String GetEffectText(Player player) {
		return String.format(GladiatorApp.getContextString(R.string.take_loan_effect),
				denarii);
	}

	@Override
	public String GetDescription() {
		return String.format(GladiatorApp.getContextString(R.string.take_loan_description),
				denarii);
	}

	@Override
	public boolean CanDeactivate(Player player) {
		// Repayment needs the full 500 denarii, so a player short of it keeps the loan even when
		// Update finds available influence negative.
		return super.CanDeactivate(player) && player.GetDenarii() >= denarii;
	}

	@Override
	public void Deactivate(Player player) {
		super.Deactivate(player);
		player.changeProjectedInfluenceCosts(denariiCost);
		player.AddDenarii(-denarii);
	}

	@Override
	public void Activate(Player player) {
		super.Activate(player);
		player.AddDenarii(denarii);
		player.changeProjectedInfluenceCosts(-denariiCost);
	}
}
