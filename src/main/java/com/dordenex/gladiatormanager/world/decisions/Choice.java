/*
 * Base decision option: select marks it as chosen, and subclasses override select, calling super
 * first, to apply their effects. getSelectText supplies the result message and isAvailable gates
 * whether the option can be picked.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class Choice {
    private boolean selected;
    /**
     * Holds the runtime subclass name, e.g. the fully qualified CheapSlaveChoice name for that
     * subclass.
     */
    private final String serializeName = this.getClass().getName();
    protected String description;

    public Choice(String description){
        this.description = description;
    }

    public void select (Player player, World world, OpponentData opponentData){
        selected = true;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDescription() {
        return description;
    }
    public String getSelectText() {return "";}
    public boolean isAvailable(Player player, OpponentData opponentData){
        return true;
    }
}
