/*
 * Holds the training choice for either one gladiator or the whole team, and builds the texts and
 * validity check that IPlanner requires. Once a gladiator is set, the gladiator's own training
 * type drives the description text and teamTraining is ignored there. isValid depends only on a
 * gladiator being present, so a team-only choice never counts as valid.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.TrainingType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Training;

public class TrainingPlanner implements IPlanner {
    private Gladiator gladiator;
    private TrainingType teamTraining;

    @Override
    public void setGladiator(Gladiator gladiator) {
        this.gladiator = gladiator;
    }

    /**
     * Writes directly onto the current gladiator, so calling this before setGladiator throws a
     * NullPointerException.
     */
    public void setTraining(TrainingType type)
    {
        gladiator.setTrainingType(type);
    }

    public Gladiator getGladiator() { return gladiator; }

    public void setTeamTraining(TrainingType type)
    {
        this.teamTraining = type;
    }

    @Override
    public String getDescriptionText() {
        boolean isGladiatorTraining = gladiator != null;

        TrainingType type = (isGladiatorTraining) ? gladiator.getTrainingType() : teamTraining;

        // With no gladiator, the text is " " plus the team description. With a gladiator named Rex
        // and a null type, it is "Rex " plus the description for null. With a type set, it is
        // "Rex: " plus that type's description.
        return (isGladiatorTraining ? gladiator.GetName() : "") +
                ((!isGladiatorTraining || type == null) ? " " : ": ")
                + Training.getDescriptionFor(type);
    }

    public TrainingType getTeamTraining()
    {
        return teamTraining;
    }

    @Override
    public String planningText()
    {
        // Returns an empty string when no gladiator is set, even if a team training has been
        // chosen.
        return ((gladiator != null) ? String.format(GladiatorApp.getContextString(R.string.x_will_receive), gladiator.GetName(), gladiator.getTrainingType()) : "");
    }

    @Override
    public boolean isValid() {
        return gladiator != null;
    }
}
