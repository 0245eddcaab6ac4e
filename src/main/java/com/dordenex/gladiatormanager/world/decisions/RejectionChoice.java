/*
 * Offers a decline choice whose main effect is an influence change. Optional extras depend on the
 * constructor used: croceaMorsRetrieved, handing back a weapon by id, or recording a Hannibal
 * status. Every constructor except the single-argument one chains to the boolean one. The
 * single-argument one leaves influence at zero and uses the opportunity-passed text.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Weapon;

public class RejectionChoice extends Choice {
	private int influenceChange = 0;
	private final String selectedText;
	private boolean croceaMorsFound;
	private int hannibalStatus;
	private String lostWeaponId;

	public RejectionChoice(String string) {
		super(string);
		selectedText = GladiatorApp.getContextString(R.string.opportunity_has_passed);
	}

	public RejectionChoice(String string, int influenceChange) {
		this(string, influenceChange, GladiatorApp.getContextString(R.string.rejected));
	}

	public RejectionChoice(String string, int influenceChange, String selectedText) {
		this(string, influenceChange, selectedText, false);
	}

	public RejectionChoice(String string, int influenceChange, String selectedText, String giveBackWeapon) {
		this(string, influenceChange, selectedText, false);
		this.lostWeaponId = giveBackWeapon;
	}

	/**
	 * This overload differs from the weapon-id and boolean ones only by the type of its last
	 * argument, so the type of the value passed decides which runs.
	 */
	public RejectionChoice(String string, int influenceChange, String selectedText, int remainElephants) {
		this(string, influenceChange, selectedText, false);
		this.hannibalStatus = remainElephants;
	}

	public RejectionChoice(String string, int influenceChange, String selectedText, boolean croceaMors) {
		super(string);
		this.influenceChange = influenceChange;
		this.selectedText = selectedText;
		this.croceaMorsFound = croceaMors;
	}

	public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		player.AddInfluence(influenceChange);
		// Giving up the Crocea Mors raises every rival's opinion by 5.
		if (croceaMorsFound) {
			player.croceaMorsRetrieved();
			for (Opponent op : opponentData.getOpponents()) {
				op.AdjustOpinion(5);
			}
		}
		// Acts only if the player still holds the weapon; otherwise this step does nothing.
		if (lostWeaponId != null && player.getWeaponById(lostWeaponId) != null) {
			Weapon w = player.getWeaponById(lostWeaponId);
			// Giving up the DarkBlade costs two slaves and 10 loyalty from its assigned gladiator,
			// if it has one. Any other weapon pays 100 denarii, or 200 after week 25.
			if (w.getName().equals(Weapon.DarkBlade)) {
				player.loseSlave();
				player.loseSlave();
				Gladiator g = player.GetGladiatorById(w.getAssigned());
				if (g != null) {
					g.adjust_loyalty(-10);
				}
			} else {
				player.AddDenarii(world.getWeek() > 25 ? 200 : 100);
			}
			// The weapon is removed in both branches, after the payout or penalty.
			player.getWeapons().remove(w);
		}
		// A status of 0 means none was set, so nothing is recorded.
		if (hannibalStatus != 0) {
			player.setHannibalSetStatus(hannibalStatus);
		}
	}

	public String getSelectText() {
		return selectedText;
	}
}
