/*
 * Applies a fixed package of construction and mining losses and gains when chosen: a denarii
 * change, slaves killed, the player's own wall and random buildings lost, and walls and buildings
 * lost by every visible opponent. All amounts are fixed at construction. getSelectText reports
 * either the supplied text or a formatted slave-loss count.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class ConstructionChoice extends Choice {
    private int killedSlaves;
    private final String selectText;
    private final int denariiGained;
    private final int denariiForAll;
    private int randomBuildingLost;
    private final boolean wallsLost;
    private int opponentBuildingsLost;
    private final boolean opponentsLoseWalls;

    public ConstructionChoice(String description, int buildingsLost, boolean wallLost, boolean opponentLoseWall, int opponentLostRandomBuildings, int slavesKilledInMiningAccident, String selectedText, int denariiGained, int denariiForAll) {
        super(description);
        this.killedSlaves = slavesKilledInMiningAccident;
        this.selectText = selectedText;
        this.denariiGained = denariiGained;
        this.denariiForAll = denariiForAll;
        randomBuildingLost = buildingsLost;
        wallsLost = wallLost;
        opponentBuildingsLost = opponentLostRandomBuildings;
        opponentsLoseWalls = opponentLoseWall;
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);


        // A zero amount skips the call; a negative value passes through as a loss.
        if(denariiGained != 0)
            player.AddDenarii(denariiGained);

        // Count down on copies so the configured amounts stay intact for getSelectText
        int slavesToLose = killedSlaves;
        // Zero or negative counts lose nothing.
        if(slavesToLose > 0){
            while (slavesToLose > 0){
                player.loseSlave();
                slavesToLose -= 1;
            }
        }

        if(wallsLost)
            player.getConstruction().destroyWall();

        int buildingsToLose = randomBuildingLost;
        if(buildingsToLose > 0){
            while (buildingsToLose > 0){
                player.loseRandomBuilding();
                buildingsToLose -= 1;
            }
        }
        if(opponentsLoseWalls)
            for(Opponent opponent : opponentData.getVisibleOpponents())
                opponent.getConstruction().destroyWall();

        // Each visible opponent loses the full count, so 2 buildings with 3 visible opponents
        // removes 6 in all.
        if(opponentBuildingsLost > 0)
            for(Opponent opponent : opponentData.getVisibleOpponents()) {
                // Reset per opponent so one opponent's countdown does not use up the next one's.
                int opponentBuildingsToLose = opponentBuildingsLost;
                while (opponentBuildingsToLose > 0) {
                    opponent.loseRandomBuilding();
                    opponentBuildingsToLose -= 1;
                }
            }
    }

    @Override
    public String getSelectText() {
        // A null text falls back to the mining message; with 3 killed slaves it formats the
        // slave-loss string with 3.
        return selectText == null ? String.format(GladiatorApp.getContextString(R.string.slaves_lost_in_mine), killedSlaves) : selectText;
    }
}
