/*
 * Keeps a running point total for one combatant under one dominus in a league. League.addScore
 * finds an entry by both ids and grows it through updateScore. The dominus id can be reassigned,
 * while the combatant id stays fixed.
 */
package com.dordenex.gladiatormanager.world.league;

public class LeagueScore {
   private final String combatantId;
   private String dominusId;
   private int score;

    public LeagueScore(String combatantId, String dominusId, int score) {
        this.combatantId = combatantId;
        this.dominusId = dominusId;
        this.score = score;
    }

    public void updateScore(int amount) {
        score += amount;
    }

    public String getDominusId() {
        return dominusId;
    }

    public String getCombatantId() {
        return combatantId;
    }

    public int getScore() {
        return score;
    }

    public void setDominusId(String dominusId) {
        this.dominusId = dominusId;
    }
}
