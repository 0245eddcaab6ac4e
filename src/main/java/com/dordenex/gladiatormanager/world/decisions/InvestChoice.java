/*
 * Spends denarii on an investment. Depending on the constructor, the investment adds a mining
 * bonus, an influence change or a move that builds the Ariminum camp. Each select applies every
 * effect in turn, and an effect whose value was never set passes 0 or is skipped. A Location
 * constructor, for example, leaves change at 0, so addMiningBonus(0) runs.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.enums.Location;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class InvestChoice extends Choice {
    private final int cost;
    private String selectedText = "Show me the money!";
    private int change;
    int globalChange;
    int influenceChange;
    Location newLocation;

    public InvestChoice(String text, int cost) {
        super(text);
        this.cost = cost;
    }

    public InvestChoice(String text, int cost, int change, String selectedText, int influenceChange, int stoneQualityChange) {
        this(text, cost, change, selectedText);
        this.influenceChange = influenceChange;
    }

    public InvestChoice(String text, int cost, int change, String selectedText) {
        this(text, cost);
        this.selectedText = selectedText;
        this.change = change;
    }

    public InvestChoice(String text, int cost, Location newLocation, String selectedText) {
        super(text);
        this.cost = cost;
        this.newLocation = newLocation;
        this.selectedText = selectedText;
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }

    @Override
    public boolean isAvailable(Player player, OpponentData opponentData) {
        // Choices with a zero or negative cost stay available regardless of the player's denarii.
        return player.GetDenarii() >= cost || cost <= 0;
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);
        player.AddDenarii(-cost);
        player.addMiningBonus(change);
        player.changeProjectedDenarii(globalChange);
        // The camp is founded only when its level is still 0, and founding it uses up one slave. A
        // later identical choice does neither.
        if (newLocation != null && newLocation == Location.Ariminum && player.getConstruction().getAriminiumCampLevel() == 0) {
            player.getConstruction().improveAriminiumCamp(player, true);
            player.RemoveSlave();
        }
        if (influenceChange != 0) {
            player.AddInfluence(influenceChange);
        }
    }
}
