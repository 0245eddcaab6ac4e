/*
 * Pairs one intrigue action with the gladiator sent to carry it out, shows the action's success
 * chance and passes resolution and its report through to the action.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.SabotageAction;

import java.util.ArrayList;

public class IntrigueActionPlanner implements IPlanner {
    private IntrigueAction _action;
    private Gladiator _gladiator;

    @Override
    public void setGladiator(Gladiator g) {
        _gladiator = g;
    }

    @Override
    public String planningText() {
        // Without an action the text is empty; with one, the chance computed for the current
        // gladiator is shown as a plain number.
        if (_action != null) {
            return Integer.toString(_action.computeChance(_gladiator));
        }

        return "";
    }

    @Override
    public String getDescriptionText() {
        return "";
    }

    @Override
    public boolean isValid() {
        // resolve and getReport use the action, and getAgentName uses the gladiator, all without
        // null checks, so this check needs to pass before they are called.
        return _action != null && _gladiator != null &&
                !_gladiator.IsDead() && !_gladiator.isOnAdventure();
    }

    public void setAction(IntrigueAction action) {
        _action = action;
    }

    public boolean resolve() {
        return _action.resolve(_gladiator);
    }

    public boolean isSabotage() {
        return _action instanceof SabotageAction;
    }

    public ArrayList<String> getReport() {
        return _action.GetReport();
    }

    public String getAgentName() {
        return _gladiator.GetName();
    }
}
