/*
 * Sends one of the player's gladiators away on a timed adventure, identified by id. Some
 * difficulty values also trigger story side effects. The three constructors chain down to the
 * six-argument one, which sets defaults: 200 denarii, 10 influence, the text "Great success!" and
 * an empty failure text. Later overloads overwrite these. select turns the stored settings into an
 * Adventure, attaches it to the gladiator and posts a departure message. isAvailable keeps the
 * choice hidden unless the gladiator exists, is alive and is not already away.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Adventure;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.story.Story;

public class GladiatorAdventureChoice extends Choice {
	private final String gladiatorId;
	private int denariiReward = 200;
	private int influenceReward = 10;
	private String successText, failText;
	private final String reportText;
	private TraitType traitReward;
	private final int difficulty;
	private final String name;
	private final int duration;

	public GladiatorAdventureChoice(String text, String name, String gladiatorId, int difficulty, int duration, String reportText) {
		super(text);
		this.reportText = reportText;
        this.name = name;
        this.gladiatorId = gladiatorId;
		this.difficulty = difficulty;
		this.duration = duration;
		this.successText = "Great success!";
		this.failText = "";
	}

	public GladiatorAdventureChoice(String text, String name, String gladiatorId, int difficulty, int duration, String reportText, String successText, String failText, TraitType traitReward, int denariiReward, int influenceReward) {
		this(text, name, gladiatorId, difficulty, duration, reportText, successText, failText, traitReward);
		this.denariiReward = denariiReward;
		this.influenceReward = influenceReward;
	}

	public GladiatorAdventureChoice(String text, String name, String gladiatorId, int difficulty, int duration, String reportText, String successText, String failText, TraitType traitReward) {
		this(text, name, gladiatorId, difficulty, duration, reportText);
		this.successText = successText;
		this.failText = failText;
		this.traitReward = traitReward;
	}

	@Override
	public void select(Player player, World world, OpponentData opponentData) {
		var gladiator = player.GetGladiatorById(gladiatorId);
		// A gladiator leaving on an adventure can no longer serve as doctore, so the post is
		// cleared if he holds it.
		if (player.GetDoctore() != null && player.GetDoctore().equals(gladiator)) {
			player.SetDoctore(null);
		}
		// Here denariiReward also serves as the number of slaves removed, one loseSlave call per
		// unit.
		if (difficulty == 4) { // Free people
			for (int i = 0; i < denariiReward; ++i) {
				player.loseSlave();
			}
		}
		if (difficulty == 7) { // start Founder chain
			player.setFounderChainProgress(1);
		}
		if (difficulty == 8) {
			player.setFounderChainProgress(21);
		}
		if (difficulty == 9) {
			player.setPericlesStatus(1);
		}
		if (difficulty == 250) {
			player.setHannibalSetStatus(2);
		}
		if (difficulty == 11) {
			// If the factory has no RestorationOfTroy story for this player, a new one is created
			// at progress 0 and moved to 1, so the chain starts either way.
			Story restorationOfTroy = StoryFactory.getStory(StoryLine.RestorationOfTroy, player);
			if (restorationOfTroy != null) {
				restorationOfTroy.setProgress(player, 1);
			} else {
				new Story(StoryLine.RestorationOfTroy, 0).setProgress(player, 1);
			}
		}
		// A negative reward is an upfront cost. It is charged now and zeroed, so the adventure
		// carries no reward, and this mutation persists in the field.
		if (denariiReward < 0) {
			player.AddDenarii(denariiReward);
			denariiReward = 0;
		}
		var adventure = new Adventure(reportText, difficulty, duration, denariiReward, influenceReward, successText, failText, traitReward, null);
		gladiator.sendOnAdventure(adventure);
		player.addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), gladiator.GetName(), duration), GladiatorApp.getContextString(R.string.departed_on_mission_title)));
		// Unlike the sibling choices, the base select runs last, after the adventure is set up.
		super.select(player, world, opponentData);
	}

	@Override
	public boolean isAvailable(Player player, OpponentData opponentData) {
		var gladiator = player.GetGladiatorById(gladiatorId);
		return gladiator != null && !gladiator.IsDead() && !gladiator.isOnAdventure();
	}

	@Override
	public String getSelectText() {
		// A one-week trip uses the "until next week" wording, and longer trips show the number of
		// weeks.
		if (duration == 1) return String.format(GladiatorApp.getContextString(R.string.x_departed_until_next_week), name);
		return String.format(GladiatorApp.getContextString(R.string.x_departed_until_y), name, duration);
	}
}
