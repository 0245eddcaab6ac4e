/*
 * Handles decision options whose result arrives later. From the event number, the constructor
 * picks the possible delayed outcomes, one-off denarii and influence costs, a recurring cost, any
 * spies used and the immediate message. select charges those costs and draws one outcome
 * uniformly. It registers that outcome on the player with a duration from getResultDuration,
 * except NothingHappens, which ends at once with a different message.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.DelayedResultOutcome;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;
import java.util.Random;

public class DelayedResultChoice extends Choice {
    private int denariiCost;
    private String selectedText = "";
    /**
     * Subtracted on select, so a negative value is a gain: event 2 sets -30, which gives the
     * player 30 influence.
     */
    private int influenceCost;
    /**
     * Each spy in use is taken off spy duty and the slave is lost on select; event 3 uses 2.
     */
    private int spiesInUse;
    /**
     * Applied to projected denarii rather than the current balance; for example, event 5 lowers it
     * by 50.
     */
    private int continuousCost;
    private final int eventNumber;

    /**
     * Durations are fixed per outcome except for the two plague outcomes, which draw 2 +
     * nextInt(3), giving 2, 3 or 4; outcomes not listed get 0.
     */
    public static int getResultDuration(DelayedResultOutcome eventOutcome) {
        int duration;
        switch (eventOutcome) {
            case YoungMiningSlaves:
                duration = 8 ;
                break;
            case CourtBattle:
                duration = 12;
                break;
            case BeggarGivesArtefact:
                duration = 2;
                break;
            case BeggarPaysBackBig:
                duration = 5;
                break;
            case BeggarStaysLongLeaves:
                duration = 4;
                break;
            case BeggarSteals:
            case NothingHappens:
                duration = 1;
                break;
            case BeggarKills:
            case BeggarPaysBack:
                duration = 2;
                break;
            case EmptyPromises:
                duration = 5;
                break;
            case Spying:
                duration = 4;
                break;
            case BeggarSpies:
                duration = 3;
                break;
            case PlaguePreparations:
                duration = 2 + new Random().nextInt(3);
                break;
            case PlagueNoPreparations:
                duration = 2 + new Random().nextInt(3);
                break;

            default:
                duration = 0;
                break;
        }
        return duration;
    }

    private final ArrayList<DelayedResultOutcome> outcomes;

    /**
     * Event numbers 0, 2, 3, 4, 5, 11 and 12 have their own setup; any other number, 1 included,
     * gets the beggar setup with seven equally likely outcomes.
     */
    public DelayedResultChoice(String description, int event) {
        super(description);
        eventNumber = event;
        outcomes = new ArrayList<>();
        if(eventNumber == 0) {
            outcomes.add(DelayedResultOutcome.NothingHappens);
            outcomes.add(DelayedResultOutcome.BeggarPaysBack);
            denariiCost = 50;
            // With two outcomes, this is a 50/50 draw between the man leaving and paying back.
            selectedText = GladiatorApp.getContextString(R.string.man_thanks_you);
        } else if(eventNumber == 2) {
            outcomes.add(DelayedResultOutcome.EmptyPromises);
            influenceCost = -30;
            selectedText = GladiatorApp.getContextString(R.string.empty_promises_text);
        } else if(eventNumber == 3){
            outcomes.add(DelayedResultOutcome.Spying);
            influenceCost = 0;
            spiesInUse = 2;
            denariiCost = 100;
            selectedText = GladiatorApp.getContextString(R.string.spies_working_on_plan);
        } else if(eventNumber == 4){
            outcomes.add(DelayedResultOutcome.YoungMiningSlaves);
            influenceCost = 5;
            spiesInUse = 0;
            denariiCost = 100;
            selectedText = GladiatorApp.getContextString(R.string.young_mining_slaves_selected);
        } else if(eventNumber == 5){
            outcomes.add(DelayedResultOutcome.CourtBattle);
            influenceCost = -5;
            continuousCost = 50;
            selectedText = GladiatorApp.getContextString(R.string.court_battle_starts);
        } else if(eventNumber == 11){
            outcomes.add(DelayedResultOutcome.PlaguePreparations);
            influenceCost = 5;
            denariiCost = 100;
            continuousCost = 150;
            selectedText = GladiatorApp.getContextString(R.string.plague_preparations_selected);
        } else if(eventNumber == 12){
            outcomes.add(DelayedResultOutcome.PlagueNoPreparations);
            influenceCost = -10;
            selectedText = GladiatorApp.getContextString(R.string.plague_no_preparations_selected);
        } else {

            // Costs 75 denarii and, because influenceCost is subtracted, 5 influence.
            denariiCost = 75;
            influenceCost = 5;
            outcomes.add(DelayedResultOutcome.BeggarStaysLongLeaves);
            outcomes.add(DelayedResultOutcome.BeggarPaysBack);
            outcomes.add(DelayedResultOutcome.BeggarSpies);
            outcomes.add(DelayedResultOutcome.BeggarSteals);
            outcomes.add(DelayedResultOutcome.BeggarKills);
            outcomes.add(DelayedResultOutcome.BeggarPaysBackBig);
            outcomes.add(DelayedResultOutcome.BeggarGivesArtefact);
            selectedText = GladiatorApp.getContextString(R.string.man_is_very_grateful);
        }
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }
    @Override
    public boolean isAvailable(Player player, OpponentData opponentData){
        // Only denarii is checked; influence and spies are not required to pick the option.
        return player.GetDenarii() >= denariiCost;
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);
        Random random = new Random();
        player.AddDenarii(-denariiCost);
        player.AddInfluence(-influenceCost);
        if(continuousCost != 0)
            player.changeProjectedDenarii(-continuousCost);

        // For event 3 this runs twice, and each round removes one spy and then one slave.
        for(int i = 0; i < spiesInUse; i++){
            player.FromSpies();
            player.loseSlave();
        }

        // A uniform draw over the list: in the beggar setup, each of the seven outcomes has a
        // one-in-seven chance.
        DelayedResultOutcome outcome = outcomes.get(random.nextInt(outcomes.size()));
        if(outcome.equals(DelayedResultOutcome.NothingHappens)){
            selectedText = GladiatorApp.getContextString(R.string.man_thanks_and_leaves);
            // Returning here skips the delayed-outcome registration and the founder-chain step
            // below, and it replaces the constructor's message.
            return;
        }
        // For example, BeggarPaysBack registers with duration 2; a plague outcome gets 2 to 4,
        // drawn once here.
        player.setDelayedOutcome(outcome, getResultDuration(outcome));

        // Only event 3 advances the founder chain, after its spying outcome has been set.
        if(eventNumber == 3)
            player.setFounderChainProgress(1);
    }
}
