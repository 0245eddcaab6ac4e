/*
 * Offers a choice that charges the player a fixed denarii cost. Options set at construction add
 * side effects: an influence change, an entertainment bonus, and one of four numbered scenario
 * effects. isAvailable gates the choice on what the player can afford. select takes the payment
 * and then applies each configured effect in a fixed order. getSelectText returns the message
 * shown afterwards, which falls back to a localized default when no text was given.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.story.Story;

public class PayDenariiChoice extends Choice {
	private final int cost;
	/**
	 * Loaded from the app context when the object is built, so a choice made with the two-argument
	 * constructor still has text to show.
	 */
	private String selectedText = GladiatorApp.getContextString(R.string.pay_denarii_default_text);
	private int influenceChange;
	private int scenario; // selects an extra story effect applied on selection
	private int entertainmentBonus;

	public PayDenariiChoice(String text, int cost) {
		super(text);
		this.cost = cost;
	}

	public PayDenariiChoice(String text, int cost, String selectedText, int changeInfluence,
							int extraEntertainment, int nothing) {
		this(text, cost, selectedText, changeInfluence);
		this.entertainmentBonus = extraEntertainment;
	}

	public PayDenariiChoice(String text, int cost, String selectedText, int changeInfluence) {
		this(text, cost);
		this.selectedText = selectedText;
		this.influenceChange = changeInfluence;
	}

	public PayDenariiChoice(String text, int cost, String selectedText, int changeInfluence,
			int setScenario) {
		this(text, cost);
		this.selectedText = selectedText;
		this.influenceChange = changeInfluence;
		this.scenario = setScenario;
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}

	@Override
	public boolean isAvailable(Player p, OpponentData opponentData) {
		// A zero or negative cost is always offered. For example, a cost of -50 passes with 0
		// denarii, and select then adds 50 because it subtracts cost.
		return p.GetDenarii() >= cost || cost <= 0;
	}

	@Override
	public void select(Player p, World w, OpponentData opponentData) {
		super.select(p, w, opponentData);
		// This deduction is unconditional, and isAvailable is the only check on the player's
		// purse.
		p.AddDenarii(-cost);
		if (scenario == 1) {
			// Scenario 1 also credits the same amount to the world's plundered gold total.
			w.addPlunderedGold(cost);
		}
		if (influenceChange != 0) {
			p.AddInfluence(influenceChange);
		}
		if (scenario == 2) {
			p.setFounderChainProgress(20);
		}
		if (scenario == 3) {
			p.setAgiadFound();
		}
		if (scenario == 4) {
			// Uses the player's existing RestorationOfTroy story if the factory returns one.
			// Otherwise a new story starting at 0 is created just to set progress 2 on the player.
			Story troy = StoryFactory.getStory(StoryLine.RestorationOfTroy, p);
			if (troy != null) {
				troy.setProgress(p, 2);
			} else {
				new Story(StoryLine.RestorationOfTroy, 0).setProgress(p, 2);
			}
		}
		if (entertainmentBonus != 0) {
			p.adjustEntertainmentBonus(entertainmentBonus);
		}
	}
}
