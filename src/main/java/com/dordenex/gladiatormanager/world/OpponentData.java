/*
 * Keeps the world's computer-run opponents, a fallback default opponent and a list of online
 * players, and answers lookups over them by id, name, visibility and strength. Every lookup is a
 * linear scan in list order and returns the first match. Visibility and participation are filters
 * built on each other: visible means not defeated, and participating also means active. The online
 * list is transient and can be null, so the online-player methods create an empty list before
 * scanning, while getDominusById just skips the list when it is null.
 */
package com.dordenex.gladiatormanager.world;

import java.util.ArrayList;
import java.util.Collection;

public class OpponentData {
	private ArrayList<Opponent> _opponents =  new ArrayList<Opponent>();
	private Opponent _defaultOpponent;

	/**
	 * Marked transient, so it is not part of the serialized state and stays null until
	 * setOnlineOpponents or a lazy-initialising method runs.
	 */
	private transient ArrayList<Player> onlineOpponents;

	public ArrayList<Opponent> getOpponents() {
		return _opponents;
	}

	/**
	 * Builds on getVisibleOpponents, so a participating opponent must be visible, not defeated and
	 * active; a new list is built on each call.
	 */
	public ArrayList<Opponent> getParticipatingOpponents() {
		ArrayList<Opponent> participatingOpponents = new ArrayList<>();
		for(Opponent opponent : getVisibleOpponents()){
			if(opponent.GetActive()){
				participatingOpponents.add(opponent);
			}
		}
		return participatingOpponents;
	}

	public ArrayList<Opponent> getVisibleOpponents() {
		ArrayList<Opponent> visibleOpponents = new ArrayList<>();
		for(Opponent opponent : _opponents){
			if(opponent.GetVisible() && !opponent.isDefeated()){
				visibleOpponents.add(opponent);
			}
		}
		return visibleOpponents;
	}

	public Opponent getOpponentByName(String name) {
		for(Opponent opp : _opponents){
			if(opp.GetName().equals(name)){
				return opp;
			}
		}

		return null;
	}

	/**
	 * The default opponent is checked after the list and is dereferenced unconditionally, so
	 * setDefaultOpponent must have been called before any id lookup.
	 */
	public Opponent getOpponentById(String id) {
		for(Opponent opp : _opponents){
			if(opp.GetId().equals(id)){
				return opp;
			}
		}

		if(_defaultOpponent.GetId().equals(id)){
			return _defaultOpponent;
		}

		return null;
	}

	/**
	 * Search order is stored opponents, then the default opponent, then online players. An online
	 * player whose id matches an opponent's id is therefore never returned here.
	 */
	public Dominus getDominusById(String id) {
		for(Opponent opp : _opponents){
			if(opp.GetId().equals(id)){
				return opp;
			}
		}

		if(_defaultOpponent.GetId().equals(id)){
			return _defaultOpponent;
		}

		if(onlineOpponents != null) {
			for (Player player : onlineOpponents) {
				if (player.GetId().equals(id)) {
					return player;
				}
			}
		}

		return null;
	}

	/**
	 * Finds the opponent owning a gladiator or beast with this id; when nobody owns it the default
	 * opponent is returned rather than null.
	 */
	public Opponent getEnemyOwnerById(String id){
		for(Opponent opp : _opponents){
			Gladiator g = opp.GetGladiatorById(id);
			Beast b = opp.GetBeastById(id);
			if(g != null || b != null){
				return opp;
			}
		}

		return _defaultOpponent;
	}

	public Opponent getDefaultOpponent(){
		return _defaultOpponent;
	}

	public void setOpponents(ArrayList<Opponent> opponents) {
		this._opponents = opponents;
	}

	public void setDefaultOpponent(Opponent opp){
		_defaultOpponent = opp;
	}

	/**
	 * An opponent is taken if it is visible and either nothing is picked yet, the current pick has
	 * no best-fit gladiator, or this candidate has more fame. Example: A (no gladiator) is picked,
	 * then B with fame 50 replaces A, then C with fame 40 does not. Defeat is not checked, and
	 * null is returned when no opponent is visible.
	 */
	public Opponent getStrongestOpponent(){

		Opponent strongestOpp = null;
		Gladiator bestFitGladiator = null;
		for(Opponent opponent : getOpponents()){
			Gladiator candidate = opponent.GetBestFitGladiator(false);
			if(opponent._visible && (strongestOpp == null || bestFitGladiator == null || (candidate != null && candidate.getFame() > bestFitGladiator.getFame()))){
				strongestOpp = opponent;
				bestFitGladiator = candidate;
			}
		}

		return strongestOpp;
	}

	/**
	 * Mirror of getStrongestOpponent with lower fame winning: with A at fame 80 then B at fame 30,
	 * B is returned.
	 */
	public Opponent getWeakestOpponent(){
		Opponent weakestOpp = null;
		Gladiator bestFitGladiator = null;
		for(Opponent opponent : getOpponents()){
			Gladiator candidate = opponent.GetBestFitGladiator(false);
			if(opponent._visible && (weakestOpp == null || bestFitGladiator == null || (candidate != null && candidate.getFame() < bestFitGladiator.getFame()))){
				weakestOpp = opponent;
				bestFitGladiator = candidate;
			}
		}

		return weakestOpp;
	}

	/**
	 * Passes one player action to each stored opponent so each can adjust its own reaction.
	 */
	public void playerActionTaken(boolean increaseRelations){
		for(Opponent o : getOpponents()){
			o.reactToPlayerAction(increaseRelations);
		}
	}

	public void setOnlineOpponents(ArrayList<Player> onlineOpponents){
		this.onlineOpponents = onlineOpponents;
	}

	public Collection<Player> getOnlineOpponents() {
		if (onlineOpponents == null) {
			onlineOpponents = new ArrayList<>();
		}

		return onlineOpponents;
	}

	public Player getOnlinePlayerById(String id) {
		if (onlineOpponents == null) {
			onlineOpponents = new ArrayList<>();
		}

		for (Player player : onlineOpponents) {
			if (player.GetId().equals(id)) {
				return player;
			}
		}

		return null;
	}

	/**
	 * Returns a new list of the online players that are not defeated, so callers can change it
	 * without touching the stored list.
	 */
	public Collection<Player> getActiveOnlinePlayers(String myId) {
		if (onlineOpponents == null) {
			onlineOpponents = new ArrayList<>();
		}

		ArrayList<Player> playerCopy = new ArrayList<>();

		for (Player player : onlineOpponents) {
			if (!player.isDefeated()) {
				playerCopy.add(player);
			}
		}

		return playerCopy;
	}

	/**
	 * Inserts or updates by id, keyed on sync version. With a stored version of 3, an incoming 4
	 * replaces the stored player and returns true, while an incoming 3 is ignored and returns
	 * false. Removing inside the loop is followed by an immediate return, so the iteration never
	 * continues after the change. A replaced player moves to the end of the list, and an unknown
	 * id is appended.
	 */
	public boolean updateOnlineOpponent(Player player) {
		if (onlineOpponents == null){
			onlineOpponents = new ArrayList<>();
		}
		for(Player curPlayer : onlineOpponents){
			if(curPlayer.GetId().equals(player.GetId())){
				if (curPlayer.getSyncVersion() < player.getSyncVersion()){
					onlineOpponents.remove(curPlayer);
					onlineOpponents.add(player);
					return true;
				}
				return false;
			}
		}
		onlineOpponents.add(player);
		return true;
	}

	/**
	 * Only online players are searched, not computer opponents; the first whose first-place
	 * trophies contain this trophy wins, otherwise the result is null.
	 */
	public Dominus getTrophyWinner(Trophy trophy) {
		if (onlineOpponents == null) {
			onlineOpponents = new ArrayList<>();
		}

		for(Player player : onlineOpponents){
			if(player.getFirstPlaceTrophies().contains(trophy)){
				return player;
			}
		}

		return null;
	}

	/**
	 * Searches for opponents that loaned a trainer to the player.
	 * @param player player to search for
	 * @return a loaned gladiator or null
	 */
	public Gladiator getLoanedGladiator(Player player){
		// Opponents are checked in list order and the first loaned gladiator found is returned.
		for(Opponent opp : getOpponents()){
			Gladiator g = opp.getLoanedGladiator(player.GetId());
			if(g != null){
				return g;
			}
		}
		return null;
	}
}
