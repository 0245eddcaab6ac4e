/*
 * Runs a free election action in which healthy gladiators campaign for votes, worth up to 10 each
 * time Effect runs. While active, it raises the security penalty (4 if hard, otherwise 2) and
 * lowers training effectiveness by 10. Deactivate reverses both changes by the same amounts.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorCampaigning extends InfluenceAction
{
	private final boolean hard;
	
	public GladiatorCampaigning()
	{
		this(false);
	}
	
	public GladiatorCampaigning(boolean hard)
	{
		influenceCost = 0;
		this.hard = hard;
		electionAction = true;
	}

	@Override
	public String GetName() 
	{
		return GladiatorApp.getContextString(R.string.send_gladiators_on_campaign);
	}

	@Override
	public String GetEffectText(Player player) 
	{
		return String.format(GladiatorApp.getContextString(R.string.gladiators_campaign_effect), gladiatorBonusVotes(player));
	}

	@Override
	public String GetDescription() 
	{
		return GladiatorApp.getContextString(R.string.gladiators_campaign_description);
	}

	@Override
	public void Effect(Player player)
	{
		// Stores the votes in yield before adding them to the player's election votes.
		yield = gladiatorBonusVotes(player);
		player.addElectionVotes(yield);
	}
	
	@Override
	public boolean CanActivate(Player player)
	{
		// Requires at least one gladiator or beast, though only healthy gladiators earn votes.
		return super.CanActivate(player) && (player.GetGladiators().size() > 0 || player.GetBeasts().size() > 0);
	}
	
	@Override
	public void Deactivate(Player player) 
	{
		super.Deactivate(player);
		player.addSecurityPenalty(hard ? -4 : -2);
		player.getTraining().adjustBaseEffectiveness(10);
	}

	@Override
	public void Activate(Player player) 
	{
		super.Activate(player);
		player.addSecurityPenalty(hard ? 4 : 2);
		player.getTraining().adjustBaseEffectiveness(-10);
	}
	
	private int gladiatorBonusVotes(Player player)
	{
		int votes = 0;
		boolean consulElection = player.isCampaigningForConsulElection();
		// Each healthy gladiator gives 1 vote, plus 1 for each fame threshold it strictly exceeds;
		// consul elections use higher thresholds.
		for(Gladiator g : player.GetHealthyGladiators())
		{
			++votes;
			if(g.getFame() > (consulElection ? 300 : 100))
				++votes;
			if(g.getFame() > (consulElection ? 600 : 250))
				++votes;
			if(g.getFame() > (consulElection ? 1000 : 400))
				++votes;
			if(g.getFame() > (consulElection ? 1500 : 600))
				++votes;
			if(g.getFame() > (consulElection ? 2500 : 1000))
				++votes;
		}
		// Example in a normal election: fame 300 gives 3 votes (passing 100 and 250), and fame 50
		// gives 1, for 4 in total; the result is capped at 10.
		return votes > 10 ? 10 : votes;
	}
}
