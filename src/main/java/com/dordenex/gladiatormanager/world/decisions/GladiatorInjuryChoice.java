/*
 * Punishes or tries one gladiator. It applies a random injury that may kill, cuts his loyalty by
 * 20 and cancels any spying he was doing. Optional flags add an amnesty for a caught intrigue or
 * feeding him to the crocodiles. When no failure text is supplied, select writes a trial verdict
 * from the outcome. When one is supplied, that text is used and a slave is lost.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorInjuryChoice extends Choice {
	/**
	 * The gladiator object is not serialized. After a reload it is null and select resolves it
	 * again from gladiatorId.
	 */
	private transient Gladiator gladiator;
	private final String gladiatorId;
	private TraitType traitGained;
	private String resultText;
	private boolean upholdLaw;
	private boolean fedToCrocs;
    private boolean willKill;
    private boolean canKill;

    public GladiatorInjuryChoice(String text, Gladiator gladiator, boolean canKill, boolean likelyToKill, boolean fedToCrocs, String fail) {
        super(text);
        this.gladiator = gladiator;
        gladiatorId = gladiator.getId();
        resultText = fail;
        this.canKill = canKill;
        this.willKill = likelyToKill;
        this.fedToCrocs = fedToCrocs;
	}

	public GladiatorInjuryChoice(String text, Gladiator gladiator, boolean canKill, boolean likelyToKill, boolean upholdLaw) {
		super (text);
		this.gladiator = gladiator;
		gladiatorId = gladiator.getId();
		resultText = null;
		this.canKill = canKill;
		this.willKill = likelyToKill;
		this.upholdLaw = upholdLaw;
	}

	public GladiatorInjuryChoice(String text, Gladiator gladiator, boolean canKill) {
		super (text);
		this.gladiator = gladiator;
		gladiatorId = gladiator.getId();
		resultText = null;
		this.canKill = canKill;
	}

	public GladiatorInjuryChoice(String text, Gladiator gladiator, boolean canKill, String fail, TraitType trait) {
		super(text);
		this.gladiator = gladiator;
		gladiatorId = gladiator.getId();
		resultText = fail;
		this.canKill = canKill;
		this.traitGained = trait;
	}

	public GladiatorInjuryChoice(String text, Gladiator gladiator, boolean canKill, String fail) {
		super(text);
		this.gladiator = gladiator;
		gladiatorId = gladiator.getId();
		resultText = fail;
		this.canKill = canKill;
	}

	@Override
	public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		var injuryFactory = new InjuryFactory();
		if (gladiator == null) {
			gladiator = player.GetGladiatorById(gladiatorId);
		}
		if (gladiator == null) {
			// Falls back to searching the opponents for the owner of this gladiator id, so the
			// choice also works on a rival's fighter.
			gladiator = player.getOwnerById(gladiatorId, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents()).GetGladiatorById(gladiatorId);
		}
		if (upholdLaw) {
			player.setIntrigueCaught(null);
		}
		// Feeding him to the crocodiles gives +10 influence and +15 loyalty to every gladiator,
		// the victim included, before his -20 below. Each crocodile beast becomes a ManEater and
		// gains level × 75 experience, for example 300 for a level 4 victim.
		if (fedToCrocs) {
			player.AddInfluence(10);
			for (var g : player.GetGladiators()) {
				g.adjust_loyalty(15);
			}
			opponentData.playerActionTaken(false);
			for (var beast : player.GetBeasts()) {
				if (beast.getAnimation() == AnimationType.Crocodile) {
					beast.addTrait(TraitType.ManEater);
					beast.addExperience(gladiator.getLevel() * 75);
					beast.giveTreat(world.getWeek() - 1);
				}
			}
		}

		// willKill is set only by the first two constructors. It raises the injury roll by 999
		// instead of 9, making a severe result far likelier.
		injuryFactory.GenerateInjury(gladiator.GetInjuryProne() + (willKill ? 999 : 9), gladiator.GetInjury(), canKill);
		gladiator.adjust_loyalty(-20);
		if (traitGained != null) {
			gladiator.addTrait(TraitType.MissingFingers);
		}
		if (gladiator.getIsSpyFor() != null) {
			gladiator.setSpy(null);
		}
		// A null resultText marks the trial constructors. The verdict text then follows the
		// outcome: executed if dead, lashed if injured, otherwise acquitted.
		if (resultText == null) {
			if (gladiator.IsDead()) {
				gladiator.setCauseOfDeath("Executed");
				resultText = gladiator.GetName() + " " + GladiatorApp.getContextString(R.string.trial_execution_text);
			} else if (gladiator.GetInjury().IsInjured()) {
				resultText = gladiator.GetName() + " " + GladiatorApp.getContextString(R.string.trial_public_lashings);
			} else {
				resultText = gladiator.GetName() + " " + GladiatorApp.getContextString(R.string.trial_acquitted);
			}
        } else {
            player.loseSlave();
            if (gladiator.IsDead()) {
                gladiator.setCauseOfDeath("Died of his wounds after an event decision");
            }
        }
	}

	@Override
	public String getSelectText() {
		// For the trial constructors this is null until select has run.
		return resultText;
	}
}
