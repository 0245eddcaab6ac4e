/*
 * Runs an influence action that offers the player gladiators through a general, either named ones
 * built here or a generated epic one. Activate and Deactivate reserve and release 5 projected
 * denarii, and Effect asks sometimesRandomPromisingGladiator for a candidate each time it runs. If
 * a candidate comes back, it is added to the player's offers and a transfer message follows. The
 * names already picked are kept in one string, which filters later picks and can be read, extended
 * or replaced for saving and loading.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TransferMessage;

import java.util.ArrayList;
import java.util.Random;

public class BribeGeneral extends InfluenceAction
{
	/**
	 * Set when a real pick is made and cleared on a week with no candidate, so the "no gladiators"
	 * message goes out only once after a run of offers.
	 */
	private boolean previousSuccess;
	private final int denariiCost = 5;
	/**
	 * Names are joined with no separator, for example "CrixusHermes", and are matched by substring
	 * in addUnique.
	 */
	private String boughtGladiators = "";
	
	public BribeGeneral()
	{
		this(false, false);
	}
	
	public BribeGeneral(boolean campaigning, boolean consulElection)
	{
		// Consul election takes precedence over campaigning: 150, then 70, otherwise 40.
		influenceCost = consulElection ? 150 : campaigning ? 70 : 40;
	}

	@Override
	public String GetName() 
	{
		return GladiatorApp.getContextString(R.string.bribe_general);
	}

	@Override
	public String GetEffectText(Player player) 
	{
		return String.format(GladiatorApp.getContextString(R.string.bribe_general_effect), denariiCost);
	}

	@Override
	public String GetDescription() 
	{
		return GladiatorApp.getContextString(R.string.bribe_general_description);
	}

	@Override
	public void Deactivate(Player player) 
	{
		super.Deactivate(player);
		player.changeProjectedDenarii(5);
	}

	@Override
	public void Activate(Player player) 
	{
		super.Activate(player);
		// Deactivate adds back exactly these 5, so the two calls must stay paired.
		player.changeProjectedDenarii(-5);
	}

	@Override
	public void Effect(Player player) 
	{
		Gladiator gladiator = sometimesRandomPromisingGladiator(player.getWeek(), false);
		if(gladiator != null)
		{
			player.AddOfferedGladiator(gladiator);
			// The transfer message asks 100 less than the gladiator's own price.
			player.addMessage(new TransferMessage("General Gallaecus", (gladiator.getPrice() - 100), gladiator.GetName(), gladiator.getId(), null, player.getWeek(), false, false));
		}
		else
		{
			if(previousSuccess)
				player.addMessage(new Message("General Gallaecus",GladiatorApp.getContextString(R.string.bribe_general_no_gladiators_text),GladiatorApp.getContextString(R.string.no_promising_gladiators)));
				
				// This runs on every empty result, not only after a message, so the flag is
				// cleared whenever no candidate is found.
				previousSuccess = false;
		}
	}
	
	public Gladiator sometimesRandomPromisingGladiator(int week, boolean lookingAhead)
	{
		Random rand = new Random();
		// nextInt(10) <= 5 covers six of ten values, giving a 60% chance of no offer, but only
		// once some name has been recorded, so the first call always yields a gladiator.
		if(rand.nextInt(10) <= 5 && !boughtGladiators.equals(""))
			return null;
		if(!lookingAhead)
			previousSuccess = true;
		Gladiator gladiator = getRandomPromisingGladiator(rand, week);
		// Names are recorded even when lookingAhead is true, so a preview also removes that
		// gladiator from later picks.
		if(gladiator.GetName().equals("Crixus") || gladiator.GetName().equals("Barca") || gladiator.GetName().equals("Hermes") || gladiator.GetName().equals("Maximus"))
			boughtGladiators += gladiator.GetName();
		return gladiator;
	}
	
	private Gladiator getRandomPromisingGladiator(Random rand, int week)
	{
		TraitFactory factory = new TraitFactory();
		ArrayList<Gladiator> closeOnes = new ArrayList<Gladiator>();
		Gladiator crixus = new Gladiator("Crixus", 8, 7, 35, 7, false, "4", 1248, LegendaryGladiatorType.Crixus, OriginType.Gaul);
		crixus.setLevel(3);
		crixus.addTrait(factory.CreateTrait(TraitType.Fanatic));
		crixus.addTrait(factory.CreateTrait(TraitType.Strong));
		// A cost of 150 only arises in a consul election, and each named gladiator then gets one
		// extra trait.
		if(influenceCost == 150)
			crixus.addTrait(TraitType.Temperamental);
		crixus.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Warcry));
		addUnique(closeOnes, crixus);
		
		Gladiator barca = new Gladiator("Barca", 10, 4, 30, 7, false, "6", 1456, LegendaryGladiatorType.None, OriginType.Punic);
		barca.setLevel(3);
		barca.addTrait(factory.CreateTrait(TraitType.Giant));
		barca.addTrait(factory.CreateTrait(TraitType.Enforcer));
		if(influenceCost == 150)
			barca.addTrait(TraitType.Indomitable);
		addUnique(closeOnes, barca);

		Gladiator hermes = new Gladiator("Hermes", 6, 6, 30, 7, "3", 1352);
		hermes.setLevel(1);
		hermes.addTrait(factory.CreateTrait(TraitType.Talented));
		hermes.addTrait(TraitType.Conditioning);
		if(influenceCost == 150)
			hermes.addTrait(TraitType.Ambidextrous);
		addUnique(closeOnes, hermes);
		
		// Maximus can appear only when Crixus, Barca and Hermes have all been recorded, the week
		// is past 24, and a coin flip succeeds.
		if(closeOnes.size() == 0 && rand.nextBoolean() && week > 24)
		{
			Gladiator maximus = new Gladiator("Maximus", 8, 8, 50, 8, false, "8", 1352, LegendaryGladiatorType.Maximus, OriginType.Roman);
			maximus.setLevel(5);
			maximus.addTrait(factory.CreateTrait(TraitType.Veteran));
			maximus.addTrait(TraitType.Tactician);
			maximus.addTrait(TraitType.Indomitable);
			maximus.addTrait(TraitType.TrueGrit);
			maximus.addTrait(TraitType.LostFamily);
			if(influenceCost == 150)
				maximus.addTrait(TraitType.Preparation);
			maximus.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Execute));
			maximus.addTechniquePoint();
			maximus.addTechniquePoint();
			addUnique(closeOnes, maximus);
		}
		
		if(closeOnes.size() == 0)
		{
			// Week 30 gives 3, so the value passed is 4 to 8, and week 200 gives 200/50+5 = 9, so
			// it is 10 to 14.
			int weekAdjustment = week > 100 ? week/50 + 5 :  week/10;
			closeOnes.add(Seed.EpicGladiator(rand, rand.nextInt(5) + 1 + weekAdjustment, true));
		}
		// Picks uniformly among the remaining named gladiators, or returns the single generated
		// one.
		return closeOnes.get(rand.nextInt(closeOnes.size()));
	}

	
	public String getBought() {
		return boughtGladiators;
	}

	
	public void addBought(String bought) 
	{
		this.boughtGladiators += bought;
	}
	
	/**
	 * Uses contains on the joined string, so any recorded name that includes this name as a
	 * substring excludes it.
	 */
	private void addUnique(ArrayList<Gladiator> list, Gladiator gladiator)
	{
		if(!boughtGladiators.contains(gladiator.GetName()))
			list.add(gladiator);
	}

	
	/**
	 * Replaces the whole record, unlike addBought, which appends.
	 */
	public void setBought(String bought) 
	{
		this.boughtGladiators = bought;
	}
}
