package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.DelayedResultChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorInjuryChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLoyaltyChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;

import java.util.ArrayList;
import java.util.Random;

/**
 * Builds optional DecisionEvents for a turn. Each builder returns null when its conditions are not
 * met, so callers must treat null as "no event this turn".
 */
public class DecisionFactory {
    /**
     * Used by gladiatorMisbehaving. Being transient, Java serialization does not restore it, so it
     * must be assigned again after deserialization before that method runs.
     */
    private transient Random rand;

    private DecisionEvent questForCroceaMors(int turn, Player player, boolean playerBusy) {
        var allEligible = player.GetHealthyGladiators();
        if (allEligible.size() != 0 && turn >= 20 && playerBusy && !player.hasCroceaMors()) {
            var choices = new ArrayList<Choice>();
            // Stat threshold is modifier + 9, using integer division. At turn 30 the modifier is
            // 5, so a stat must exceed 14. At turn 41 it is 4, so a stat must exceed 13. At turn
            // 60 it is 6, so a stat must exceed 15.
            var modifier = turn > 40 ? turn / 10 : turn / 6;
            for (var g : allEligible) {
                if (g == null || g.isOnAdventure()) continue;
                String title;
                // Checks run in order cunning, then initiative, then strength. The first stat over
                // the threshold picks the title, and gladiators with none are skipped.
                if (g.GetCunning() > modifier + 9) {
                    title = String.format(GladiatorApp.getContextString(R.string.crocea_mors_start_cunning), g.GetName());
                } else if (g.GetInitiative() > modifier + 9) {
                    title = String.format(GladiatorApp.getContextString(R.string.crocea_mors_start_ini), g.GetName());
                } else if (g.GetStrength() > modifier + 9) {
                    title = String.format(GladiatorApp.getContextString(R.string.crocea_mors_start_str), g.GetName());
                } else {
                    continue;
                }
                choices.add(new GladiatorAdventureChoice(title, g.GetName(), g.getId(), 150, 4,
                        GladiatorApp.getContextString(R.string.crocea_mors_requesting_orders),
                        GladiatorApp.getContextString(R.string.crocea_mors_success),
                        GladiatorApp.getContextString(R.string.crocea_mors_failure), null, 0, 10));
                // Stops after two gladiator choices, so the event has at most four choices
                // including the two rejections.
                if (choices.size() > 1) {
                    break;
                }
            }
            // Without a qualifying gladiator the event is dropped, so the museum and not-now
            // options never appear alone.
            if (choices.size()==0) return null;
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.crocea_mors_museum), 15,
                    GladiatorApp.getContextString(R.string.crocea_mors_museum_selected), true));
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.crocea_mors_not_now), 0,
                    GladiatorApp.getContextString(R.string.crocea_mors_not_now_selected)));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.crocea_mors_title), turn,
                    GladiatorApp.getContextString(R.string.crocea_mors_description),
                    GladiatorApp.getContextString(R.string.crocea_mors_subtext),
                    choices);
        }
        return null;
    }

    private DecisionEvent TheRestorationOfTroy(int turn, Player player, boolean playerBusy) {
        if (!playerBusy || StoryFactory.isStoryActive(player, StoryLine.RestorationOfTroy) ||
                turn < 10 || player.getTotalGladiatorFame() < 150) return null;
        var choices = new ArrayList<Choice>();
        var popularG = player.GetMostFamousActiveGladiator(true);
        // Without a living famous gladiator the champion choice cannot be built, so the whole
        // event is skipped.
        if (popularG == null || popularG.IsDead()) return null;
        String title;
        title = String.format(GladiatorApp.getContextString(R.string.restoration_of_troy_pay), 250);
        var selectedText = String.format(GladiatorApp.getContextString(R.string.troy_pay_selected));
        choices.add(new PayDenariiChoice(title, 250, selectedText, 0, 4));
        title = String.format(GladiatorApp.getContextString(R.string.restoration_of_troy_send_champ), popularG.GetName());
        choices.add(new GladiatorAdventureChoice(title, popularG.GetName(), popularG.getId(),
                11 ,2,
                GladiatorApp.getContextString(R.string.troy_champ_attacked),
                GladiatorApp.getContextString(R.string.troy_champ_wins),
                GladiatorApp.getContextString(R.string.troy_champ_defeated),
                TraitType.Alert,  0, 10));
        title = GladiatorApp.getContextString(R.string.restoration_of_troy_not_now);
        selectedText = GladiatorApp.getContextString(R.string.restoration_of_troy_not_now_selected);
        choices.add(new RejectionChoice(title,0, selectedText));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.restoration_of_troy), turn,
                GladiatorApp.getContextString(R.string.restoration_of_troy_descript),
                GladiatorApp.getContextString(R.string.restoration_of_troy_subtext), choices);
    }

    private DecisionEvent questForHannibalsRegalia(int turn, Player player, boolean playerBusy) {
        var allEligible = player.GetHealthyGladiators();
        if (allEligible.size() >= 2 && turn >= 12 + player.getAscensionLevel() * 2 &&
                player.GetInfluence() >= 100 && player.GetSpySlaves() >= 1) {
            // A status above 1 ends the quest. Past this line hannibalStatus is therefore 0 or 1.
            if (!playerBusy || player.getHannibalSetStatus() > 1) return null;
            var alreadyAddedG = 0;
            var hannibalStatus = player.getHannibalSetStatus();
            var choices = new ArrayList<Choice>();
            String title;
            // The favourite gladiator is listed first. The loop below skips it via equals so it is
            // not offered twice.
            var bestChoiceG = player.GetReadyFavoriteGladiator(true);
            if (bestChoiceG != null) {
                var modifier = 0;
                if (bestChoiceG.getOriginType() == OriginType.Punic) {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_punic), bestChoiceG.GetName());
                    modifier = 1;
                } else {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_not_punic), bestChoiceG.GetName());
                }
                // The difficulty argument drops by 1 for a Punic origin and by 1 at status 1. A
                // Punic gladiator at status 1 gets 4 - 2 = 2, and a non-Punic one at status 0
                // keeps 4.
                choices.add(new GladiatorAdventureChoice(title, bestChoiceG.GetName(), bestChoiceG.getId(),
                        250, 4 - (modifier + hannibalStatus),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_requesting_orders),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_success),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_failure), null, 0, 10));
                alreadyAddedG++;
            }
            for (var g : allEligible) {
                if (g == null || g.isOnAdventure() || g.equals(bestChoiceG)) continue;
                var modifier = 0;
                if (g.getOriginType() == OriginType.Punic) {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_punic), g.GetName());
                    modifier = 1;
                } else {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_not_punic), g.GetName());
                }
                choices.add(new GladiatorAdventureChoice(title, g.GetName(), g.getId(),
                        250, 4 - (modifier + hannibalStatus),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_requesting_orders),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_success),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_failure), null, 0, 10));
                alreadyAddedG++;
                // alreadyAddedG counts the favourite too, so at most three gladiator choices are
                // offered in total.
                if (alreadyAddedG > 2) {  
                    break;
                }
            }
            if (choices.size()==0) return null;
            // The first appearance uses its own rejection with a trailing argument of 1 and the
            // first description. Later appearances reuse the Crocea Mors not-now option and the
            // second description.
            if (hannibalStatus == 0) {
                choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.hannibals_legacy_not_now), 0,
                        GladiatorApp.getContextString(R.string.crocea_mors_not_now_selected), 1));
            } else {
                choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.crocea_mors_not_now), 0,
                        GladiatorApp.getContextString(R.string.crocea_mors_not_now_selected)));
            }
            return new DecisionEvent(GladiatorApp.getContextString(R.string.hannibals_legacy), turn,
                    GladiatorApp.getContextString(hannibalStatus == 0 ? R.string.hannibals_legacy_description : R.string.hannibals_legacy_description2),
                    GladiatorApp.getContextString(R.string.hannibals_legacy_subtext),
                    choices);
        }
        return null;
    }

    private DecisionEvent founderEventChain(int turn, Player player, OpponentData opDB, boolean playerBusy) {
        if (turn < 10 || !playerBusy) return null;
        var maxG = player.GetMostFamousGladiator(true);
        var choices = new ArrayList<Choice>();
        String title;
        String description;
        String subtext;
        // Chain progress moves in steps of 10. Each stage needs more than 100 denarii. The first
        // stage needs more than one spy slave, later stages more than two.
        if (player.getFounderChainProgress() == 0 && player.GetSpySlaves() > 1 && player.GetDenarii() > 100) {
            title = GladiatorApp.getContextString(R.string.founder_event_reject);
            choices.add(new RejectionChoice(title, 0));
            // The delayed option is only offered while no delayed outcome is pending, so two
            // cannot overlap.
            if (player.getDelayedOutcome() == null) {
                title = GladiatorApp.getContextString(R.string.founder_event_delayed_start);
                choices.add(new DelayedResultChoice(title, 3));
            }
            if (maxG != null) {
                title = String.format(GladiatorApp.getContextString(R.string.founder_event_send_glad), maxG.GetName());
                choices.add(new GladiatorAdventureChoice(title, maxG.GetName(), maxG.getId(), 7, 2,
                        String.format(GladiatorApp.getContextString(R.string.founder_event_gladiator_result), maxG.GetName())));
            }
            // The rejection alone is not a decision. At least one of the delayed or gladiator
            // options must exist.
            if (choices.size() < 2) return null;
            description = GladiatorApp.getContextString(R.string.founder_event_description);
            subtext = GladiatorApp.getContextString(R.string.founder_event_subtext);
            return new DecisionEvent("The Mythical Romulus", turn, description, subtext, choices);
        } else if (player.getFounderChainProgress() == 10 && player.GetSpySlaves() > 2 && player.GetDenarii() > 100) {
            // scholar choices
            int payment = 10 * turn + 500;
            var success = GladiatorApp.getContextString(R.string.decipher_success_text);
            title = GladiatorApp.getContextString(R.string.now_is_not_a_good_time);
            choices.add(new RejectionChoice(title, 0));
            title = String.format(GladiatorApp.getContextString(R.string.founder_event_pay_scholar_choice), payment);
            choices.add(new PayDenariiChoice(title, payment, success, 0, 2));
            // Principal senators get a second way to get the same success text at zero cost.
            if (player.isPrincipalSenator()) {
                title = GladiatorApp.getContextString(R.string.founder_event_threaten_scholar_choice);
                choices.add(new PayDenariiChoice(title, 0, success, 0, 2));
            }
            // bodyguard choices
            if (maxG != null) {// challenge bodyguard
                // The bodyguard lives on the default opponent and is found by name. One that is no
                // longer fighting fit is removed and replaced, so the streetfight always faces a
                // fit one.
                Gladiator bg = opDB.getDefaultOpponent().GetGladiatorByName("Bodyguard");
                if (bg != null && !bg.isFightingFit()) {
                    opDB.getDefaultOpponent().RemoveGladiator(bg);
                    bg = null;
                }
                if (bg == null || !bg.isFightingFit()) {
                    // A fresh bodyguard receives fixed stats, two traits and two techniques each
                    // time it is recreated.
                    bg = new Gladiator("Bodyguard", 10, 8, 40, 9, true, "1", 1300, LegendaryGladiatorType.None);
                    bg.addTrait(TraitType.Strong);
                    bg.addTrait(TraitType.Preparation);
                    bg.LearnTechnique(TechniqueType.Feint, true);
                    bg.LearnTechnique(TechniqueType.StrikeAndRoll, true);
                    opDB.getDefaultOpponent().AddGladiator(bg);
                }
                title = String.format(GladiatorApp.getContextString(R.string.founder_event_streetfight_choice), maxG.GetAscendedName());
                choices.add(new StreetfightChoice(title, maxG, opDB.getDefaultOpponent(),
                        bg, false, 0, GladiatorApp.getContextString(R.string.founder_event_streetfight_selected_choice),
                        false, null, 2));
            }
            description = GladiatorApp.getContextString(R.string.founder_event_second_description);
            subtext =  GladiatorApp.getContextString(R.string.founder_event_second_subtext);
            return new DecisionEvent("The mythical Romulus part II", turn, description, subtext, choices);
        } else if (player.getFounderChainProgress() == 20 && player.GetSpySlaves() > 2 && player.GetDenarii() > 100) {
            // final part
            title = GladiatorApp.getContextString(R.string.founder_event_second_rejection);
            choices.add(new RejectionChoice(title, 0));
            // The rejection is added first, so breaking when the size exceeds 2 leaves at most two
            // gladiator choices. With no healthy gladiators only the rejection is offered.
            for (var gladiator: player.GetHealthyGladiators()) {
                title = String.format(GladiatorApp.getContextString(R.string.founder_event_second_adventure_choice), gladiator.GetAscendedName());
                choices.add(new GladiatorAdventureChoice(title, gladiator.GetName(), gladiator.getId(), 8,3,
                        String.format(GladiatorApp.getContextString(R.string.founder_event_adventure_selected), gladiator.GetName()),
                        GladiatorApp.getContextString(R.string.founder_event_adventure_selected_success),
                        GladiatorApp.getContextString(R.string.founder_event_adventure_selected_failed),
                        null, 500, 10));
                if (choices.size() > 2) break;
            }
            description = GladiatorApp.getContextString(R.string.founder_event_third_description);
            subtext =  GladiatorApp.getContextString(R.string.founder_event_third_subtext);
            return new DecisionEvent("The mythical Romulus part III", turn, description, subtext, choices);
        }
        return null;
    }

    private DecisionEvent gladiatorMisbehaving(int turn, Player player) {
        var g = player.GetRandomAvailableGladiator();
        // A fully blind gladiator is excluded, because the eye-for-an-eye choice has no worse
        // trait to give.
        if (g == null || g.hasTrait(TraitType.Blind)) return null;
        // Misbehaviour only happens at the minimum Apollo ascension or beyond, or after turn 100.
        boolean checkStatLimit = Ascension.isMinimumApolloAscension(player.getAscensionLevel()) || turn > 100;
        // end conditions
        if (!checkStatLimit || g.getLoyalty() > 95) return null;
        // nextInt(10) > 7 is true for 8 or 9. So with the opinion opportunity, 20% of otherwise
        // valid events are suppressed.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7) {
            return null;
        }
        var choices = new ArrayList<Choice>();
        var bribe = 100;
        // The bribe is tiered by denarii. 150 or less gives 50, up to 1000 gives 100, up to 2000
        // gives 150, up to 4000 gives 250, and above 4000 gives 300. For example, 1500 denarii
        // gives 150.
        if (player.GetDenarii() <= 150) bribe = 50;
        else if (player.GetDenarii() <= 1000) bribe = 100;
        else if (player.GetDenarii() <= 2000) bribe = 150;
        else if (player.GetDenarii() <= 4000) bribe = 250;
        if (player.GetDenarii() > 4000) bribe = 300;
        var text = GladiatorApp.getContextString(R.string.misbehave_accept);
        // The loyalty change is a tenth of the bribe, using integer division. A bribe of 150 gives
        // -15 here and +15 for the eye-for-an-eye choice.
        choices.add(new GladiatorLoyaltyChoice(text, bribe, -1*bribe/10, TraitType.Thief,
                GladiatorApp.getContextString(R.string.misbehave_accept_result), g.getId()));
        text = GladiatorApp.getContextString(R.string.misbehave_torture);
        choices.add(new GladiatorInjuryChoice(text, g, false,
                String.format(GladiatorApp.getContextString(R.string.misbehave_torture_result), g.GetName())));
        text = GladiatorApp.getContextString(R.string.misbehave_eye_for_an_eye);
        // The punishment escalates. A partially blind gladiator becomes blind, and any other
        // gladiator becomes partially blind.
        TraitType t = g.hasTrait(TraitType.PartiallyBlind) ? TraitType.Blind : TraitType.PartiallyBlind;
        choices.add(new GladiatorLoyaltyChoice(text, bribe, bribe/10, t,
                String.format(GladiatorApp.getContextString(R.string.misbehave_eye_for_an_eye_result), g.GetName()), g.getId()));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.gladiator_misbehaving_title),
                turn, String.format(GladiatorApp.getContextString(R.string.misbehaving_event_description), g.GetName(), bribe),
                GladiatorApp.getContextString(R.string.misbehaving_event_subtext),
                choices);
    }

}
