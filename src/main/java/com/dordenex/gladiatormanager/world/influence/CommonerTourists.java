/*
 * Runs an influence action that earns influence income from the player's gladiators and beasts, at
 * the cost of security and training. Activate adds the calculated amount to the projected
 * influence figure, raises the security penalty by 1 and lowers training effectiveness by 3, and
 * Deactivate undoes all three. Effect recalculates the amount each time, and currentIncome tracks
 * what is currently counted in the projection.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Player;

public class CommonerTourists extends InfluenceAction
{
	/**
	 * Must match what was last added to the projection, so Effect and Deactivate can remove
	 * exactly that amount.
	 */
	private int currentIncome = 0;
	
	public CommonerTourists()
	{
		this(false, false);
	}
	
	public CommonerTourists(boolean campaigning, boolean consulElection)
	{
		influenceCost = consulElection ? 150 : campaigning ? 45 : 25;
	}

	@Override
	public String GetName() 
	{
		return GladiatorApp.getContextString(R.string.public_training_sessions);
	}

	@Override
	public String GetEffectText(Player player) 
	{
		return String.format(GladiatorApp.getContextString(R.string.public_sessions_effect), calculateIncome(player));
	}

	@Override
	public String GetDescription() 
	{
		return GladiatorApp.getContextString(R.string.public_sessions_descriptions);
	}

	@Override
	public void Effect(Player player) 
	{
		// Removes the old contribution before adding the new one, so the projection never counts
		// two amounts at once.
		player.changeProjectedInfluenceCosts(-currentIncome);
		currentIncome = calculateIncome(player);
		player.changeProjectedInfluenceCosts(currentIncome);
	}
	
	@Override
	public boolean CanActivate(Player player)
	{
		return super.CanActivate(player) && (player.GetGladiators().size() > 0 || player.GetBeasts().size() > 0);
	}
	
	@Override
	public void Deactivate(Player player) 
	{
		super.Deactivate(player);
		player.changeProjectedInfluenceCosts(-currentIncome);
		player.addSecurityPenalty(-1);
		player.getTraining().adjustBaseEffectiveness(3);
	}

	@Override
	public void Activate(Player player) 
	{
		super.Activate(player);
		currentIncome = calculateIncome(player);
		player.changeProjectedInfluenceCosts(currentIncome);
		player.addSecurityPenalty(1);
		player.getTraining().adjustBaseEffectiveness(-3);
	}
	
	public static int calculateIncome(Dominus player)
	{
		int championBonus = 5 * player.getNumberOfArenaChampions();
		// Influence/10 is used up to 200; above that it becomes 180 + influence/100, so 3000
		// influence gives 210.
		int influenceBonus = player.GetInfluence()/10 > 200 ? 180 + player.GetInfluence()/100 : player.GetInfluence()/10;
		int totalAnimals = player.GetGladiators().size() + player.GetBeasts().size();
		// Scaled by up to five animals: 500 influence gives 50, and with 4 animals 50/5*4 = 40.
		influenceBonus = influenceBonus/5 * (totalAnimals > 5 ? 5 : totalAnimals);
		
		int fameBonus = player.getTotalGladiatorFame()/10;
		// Example: 3 gladiators, 1 beast, no champions, 500 influence and 2000 fame give 0 + 40 +
		// 200 + 2*(3+2) = 250.
		fameBonus = fameBonus > 500 ? 450 + fameBonus/100 : fameBonus; 
		int actionDemandBonus = 2 * (player.GetGladiators().size() + 2 * player.GetBeasts().size());
		
		return championBonus + influenceBonus + fameBonus + actionDemandBonus;
	}
}
