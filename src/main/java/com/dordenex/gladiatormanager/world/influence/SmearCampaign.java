/*
 * An election action costing no influence that, while active, lowers projected influence costs by
 * 200 and, each time Effect runs, adds its yield to the player's election votes.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

public class SmearCampaign extends InfluenceAction {
	private final int denariiCost;

	public SmearCampaign(boolean hasVenus) {
		denariiCost = 200;
		// Venus lowers the votes gained per Effect from 8 to 6.
		if (hasVenus) {
			yield = 6;
		} else {
			yield = 8;
		}
		// With zero cost, CanActivate passes whenever available influence is not negative, and
		// AdjustInfluenceCost leaves the cost unchanged.
		influenceCost = 0;
		electionAction = true;
	}

	public SmearCampaign() {
		this(false);
	}

	@Override
	public String GetName() {
		return GladiatorApp.getContextString(R.string.smear_campaign);
	}

	@Override
	public String GetEffectText(Player player) {
		return String.format(GladiatorApp.getContextString(R.string.smear_campaign_effect), denariiCost, yield);
	}

	@Override
	public String GetDescription() {
		return GladiatorApp.getContextString(R.string.smear_campaign_description);
	}
	
	@Override
	public void Deactivate(Player player) {
		super.Deactivate(player);
		player.changeProjectedInfluenceCosts(denariiCost);
	}
	
	@Override
	public void Activate(Player player) {
		super.Activate(player);
		player.changeProjectedInfluenceCosts(-denariiCost);
	}
	
	@Override
	public void Effect(Player player) {
		player.addElectionVotes(yield);
	}
}
