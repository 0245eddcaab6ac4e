/*
 * Wraps a decision as an event of type Decision that holds its text and its list of choices. Once
 * a choice's select has run, getSelectedText returns that choice's result message.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.enums.EventType;
import com.dordenex.gladiatormanager.world.Event;

import java.util.ArrayList;

public class DecisionEvent extends Event {
    private final ArrayList<Choice> choices;
    private final String description;
    private final String subtext;
    /**
     * False unless the six-argument constructor sets it.
     */
    private boolean senateProposal;


    public DecisionEvent(String name, int duration, String description, String subtext, ArrayList<Choice> choices, boolean senateProposal) {
        this(name, duration, description, subtext, choices);
        this.senateProposal = senateProposal;
    }

    public DecisionEvent(String name, int duration, String description, String subtext, ArrayList<Choice> choices) {
        super(name, duration, EventType.Decision);
        this.choices = choices;
        this.description = description;
        this.subtext = subtext;
    }


    public String getDescription() {
        return description;
    }
    public String getSubtext() {
        return subtext;
    }
    public ArrayList<Choice>  getChoices() {
        return choices;
    }

    /**
     * Returns the text of the first selected choice in list order, or null when none has been
     * selected yet.
     */
    public String getSelectedText() {
        for(Choice c : choices)
            if(c.isSelected())
                return c.getSelectText();

        return null;
    }
}
