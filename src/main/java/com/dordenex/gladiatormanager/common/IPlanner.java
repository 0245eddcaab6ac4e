/*
 * Contract for a plan applied to one gladiator, with validity and text for the UI.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.world.Gladiator;

public interface IPlanner {
    boolean isValid();

    void setGladiator(Gladiator gladiator);

    String planningText();

    String getDescriptionText();
}
