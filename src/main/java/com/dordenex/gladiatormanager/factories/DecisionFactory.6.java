package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.decisions.CheapBeastChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapGladiatorChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapSlaveChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.DelayedResultChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorInjuryChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RedistributionChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.SenatorInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossAndInfluenceChoice;

import java.util.ArrayList;
import java.util.Random;

/**
 * Builds the optional decision events offered to a player; each builder returns null when its
 * preconditions fail, so callers must treat null as "no event this time".
 */
public class DecisionFactory {

    /**
     * Marked transient so it is not serialized with the factory; it must be assigned before
     * TraitorConcubine, ragingFires, criminalGladiator or senatorGoneWild run, since those methods
     * use it directly.
     */
    private transient Random rand;

    private DecisionEvent TraitorConcubine(int day, Player player)
    {
        if (!Ascension.isMinimumVenusAscension(player.getAscensionLevel()))
        {
            return null;
        }

        if (player.GetEntertainmentSlaves() < 3)
        {
            return null;
        }

        var gladiators = player.GetHealthyActiveGladiators();
        if (gladiators.size() == 0)
        {
            return null;
        }

        var topGladiator = player.GetMostFamousGladiator(true);
        // The most famous gladiator, with true passed, can be null or away on an adventure, and
        // the injury choice below needs it present.
        if  (topGladiator == null || topGladiator.isOnAdventure()) return null;

        ArrayList<Choice> choices = new ArrayList<>();

        // One slave leaves when security slaves outnumber entertainment slaves, otherwise two; the
        // count also decides whether the extra clause is filled into the result text.
        int slavesLeaving = player.GetSecuritySlaves() > player.GetEntertainmentSlaves() ? 1 : 2;
        String text1 = GladiatorApp.getContextString(R.string.active_spy_slave_loss);
        String text2 = String.format(GladiatorApp.getContextString(R.string.active_spy_slave_loss_selected), slavesLeaving > 1 ? GladiatorApp.getContextString(R.string.active_spy_slave_loss_selected2) : "");
        choices.add(new SlaveLossAndInfluenceChoice(text1, text2,0, slavesLeaving));


        // A coin flip decides whether the second option injures the top gladiator or is a plain
        // rejection costing 5 influence.
        boolean didHurt = rand.nextBoolean();
        if (didHurt)
        {
            String choice2Desc3 = GladiatorApp.getContextString(R.string.active_spy_reject);
            String choice2Desc4 = String.format(GladiatorApp.getContextString(R.string.active_spy_injury_selected), topGladiator.GetName());
            choices.add(new GladiatorInjuryChoice(choice2Desc3, topGladiator, false, choice2Desc4));

        }
        else {
            String choice2Desc3 = GladiatorApp.getContextString(R.string.active_spy_reject);
            String choice2Desc4 = GladiatorApp.getContextString(R.string.active_spy_reject_selected);
            choices.add(new RejectionChoice(choice2Desc3, -5, choice2Desc4));
        }

        String eventText = GladiatorApp.getContextString(R.string.active_spy);
        String choice1Desc1 = GladiatorApp.getContextString(R.string.active_spy_descript);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.active_spy_subtext);
        return new DecisionEvent(eventText, day, choice1Desc1, choice1Desc2, choices);
    }

    private DecisionEvent talentedGladiator(int day, Player player, String eventText)
    {
        boolean valid = false;
        ArrayList<Message> messages = player.getMessages();
        for (Message m : messages)
        {
            if (m == null) continue;
            // Valid only if a pitfight summary message names the player; the surrounding spaces
            // keep a name that is merely part of a longer word from matching.
            if (m.getTitle().equals(GladiatorApp.getContextString(R.string.pitfights_have_concluded)) && m.getText().contains(" " + player.GetName() + " ")) valid = true;
        }

        if (!valid)
        {
            return null;
        }

        ArrayList<Choice> choices = new ArrayList<>();
        String choice2Desc1 = GladiatorApp.getContextString(R.string.scouted_reject);
        String choice2Desc3 = GladiatorApp.getContextString(R.string.scouted_welcome);
        String choice2Desc4 = GladiatorApp.getContextString(R.string.scouted_description);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.scouted_subtext);

        // A local Random is created here rather than using the field, so this method runs even
        // when the field is unset.
        Random rand = new Random();
        Gladiator newOne = Seed.RandomGladiator(rand, 2);
        // The gladiator is registered as offered before the choice is built, because the purchase
        // choice refers to it by id.
        player.AddOfferedGladiator(newOne);

        TraitFactory traitFactory = new TraitFactory();
        newOne.addTrait(traitFactory.CreateRandomTrait());
        choices.add(new RejectionChoice(choice2Desc1, 0));
        int cost = 150;
        choices.add(new CheapGladiatorChoice(choice2Desc3, newOne.GetName(), newOne.getId(), cost));
        String titleText = GladiatorApp.getContextString(R.string.scouted_gladiator);
        return new DecisionEvent(titleText, day, choice2Desc4, choice1Desc2, choices);
    }

    private DecisionEvent wildBeastsOffer(int day, Player player, String eventText, boolean RhinoAvailable, boolean elephantAvailable)
    {
        // Requires 100 denarii, day 10 or later, and an odd day.
        if (player.GetDenarii() < 100) return null;
        if (day < 10) return null;
        if (day % 2 == 0) return null;

        ArrayList<Choice> choices = new ArrayList<>();

        String choice2Desc1 = GladiatorApp.getContextString(R.string.beast_offer_reject);
        String choice2Desc2 = GladiatorApp.getContextString(R.string.beast_offer_lion);
        String choice2Desc3 = GladiatorApp.getContextString(R.string.beast_offer_rhino);
        String choice2Desc4 = GladiatorApp.getContextString(R.string.beast_offer_elephant);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.beast_offer_descript);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.beast_offer_subtext);

        Random rand = new Random();
        // Rhino and lion are always registered as offered; the elephant is registered and listed
        // only when elephantAvailable is set.
        Beast newRhino = BeastFactory.createRandomRhino(rand, "Feral Rhino", false);
        player.AddOfferedBeast(newRhino);

        var newLion = BeastFactory.createRandomLion(rand, "Feral Lion", false);
        player.AddOfferedBeast(newLion);

        var newElephant = BeastFactory.createRandomElephant(rand,"Wild Elephant", false);
        if (elephantAvailable)
        {
            player.AddOfferedBeast(newElephant);
        }

        TraitFactory traitFactory = new TraitFactory();

        choices.add(new RejectionChoice(choice2Desc1, 0));
        choices.add(new CheapBeastChoice(choice2Desc2, newLion.GetName(), newLion.getId(), 100, true));
        // The rhino is always listed, but its last argument comes from RhinoAvailable, unlike the
        // lion which passes true.
        choices.add(new CheapBeastChoice(choice2Desc3, newRhino.GetName(), newRhino.getId(), 200, RhinoAvailable));

        if (elephantAvailable)
        {
            choices.add(new CheapBeastChoice(choice2Desc4, newElephant.GetName(), newElephant.getId(), 300, elephantAvailable));
        }
        String titleText = GladiatorApp.getContextString(R.string.wild_beast_offer);
        return new DecisionEvent(titleText, day, choice1Desc2, choice1Desc3, choices);
    }


    private DecisionEvent ragingFires(int day, Player player)
    {
        if (player.GetSlaves() < 1) return null;

        // nextInt(10) > 7 holds for 8 or 9, so an active OpinionIncrease opportunity suppresses
        // this event about 20% of the time.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7) return null;

        ArrayList<Choice> choices = new ArrayList<>();
        String fireSelected = GladiatorApp.getContextString(R.string.fire_senate_selected);
        String choice1Desc1 = GladiatorApp.getContextString(R.string.fire_senate_connection);

        int influence = 10;
        choices.add(new SenatorInfluenceChoice(choice1Desc1, fireSelected, influence));

        String choice2Desc1 = GladiatorApp.getContextString(R.string.fire_reject);
        String choice4Desc = GladiatorApp.getContextString(R.string.fire_reject_selected);
        influence = -5;
        choices.add(new RejectionChoice(choice2Desc1, influence, choice4Desc));

        String choice4Desc2 = GladiatorApp.getContextString(R.string.fire_pay);

        int cost = 50;
        String choice4Desc3 = GladiatorApp.getContextString(R.string.fire_pay_selected);

        influence = 5;
        choices.add(new PayDenariiChoice(choice4Desc2, cost, choice4Desc3, influence));

        String eventText = GladiatorApp.getContextString(R.string.fires_city);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.fires_city_descript);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.fire_city_subtext);
        return new DecisionEvent(eventText, day, choice1Desc2, choice1Desc3, choices);
    }

    private DecisionEvent getPlebeInDebt(String decisionText, int day, Player player)
    {
        Random rand = new Random();
        Gladiator newOne = Seed.RandomGladiator(rand, 1);
        player.AddOfferedGladiator(newOne);

        ArrayList<Choice> choices = new ArrayList<>();
        String choice2Desc1 = GladiatorApp.getContextString(R.string.plebe_reject);
        choices.add(new RejectionChoice(choice2Desc1));
        String choice2Desc2 = GladiatorApp.getContextString(R.string.plebe_slave);
        int cost = 50;
        choices.add(new CheapSlaveChoice(choice2Desc2, cost));
        String choice2Desc3 = GladiatorApp.getContextString(R.string.plebe_gladiator);
        choices.add(new CheapGladiatorChoice(choice2Desc3, newOne.GetName(), newOne.getId(), cost));
        String choice1Desc1 = GladiatorApp.getContextString(R.string.plebe_debt);
        String choice2Desc4 = GladiatorApp.getContextString(R.string.plebe_descript);
        String choice1Desc2 = String.format(GladiatorApp.getContextString(R.string.plebe_subtext), cost);
        return new DecisionEvent(choice1Desc1, day, choice2Desc4, choice1Desc2, choices);
    }

    private DecisionEvent getOrphanedSlaves(String eventText, int day, Player player) {
        // Strictly more than 100 denarii, no pending delayed outcome, and day 2 or later.
        boolean valid = player.GetDenarii() > 100 && player.getDelayedOutcome() == null && day >= 2;
        if (!valid) return null;

        Random rand = new Random();

        // The extra argument, 14, is passed through to Seed.RandomGladiator for the orphan.
        Gladiator newOne = Seed.RandomGladiator(rand, 1, 14);

        player.AddOfferedGladiator(newOne);

        ArrayList<Choice> choices = new ArrayList<>();
        String choice2Desc2 = GladiatorApp.getContextString(R.string.local_orphanage_rejection);
        choices.add(new RejectionChoice(choice2Desc2));
        String choice2Desc3 = GladiatorApp.getContextString(R.string.local_orphanage_delayed_slaves);
        int delay = 4;
        choices.add(new DelayedResultChoice(choice2Desc3, delay));
        String choice2Desc4 = GladiatorApp.getContextString(R.string.local_orphanage_gladiator_choice);
        int cost = 100;
        choices.add(new CheapGladiatorChoice(choice2Desc4, newOne.GetName(), newOne.getId(), cost));

        String titleText = GladiatorApp.getContextString(R.string.local_orphanage_decision);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.local_orphanage_description);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.local_orphanage_subtext);
        return new DecisionEvent(titleText, day, choice1Desc2, choice1Desc3, choices);
    }

    private DecisionEvent oldFriend(int day, Player player) {

        ArrayList<Choice> choices = new ArrayList<>();

        // valid is computed before the consul choice is added; if it is false the method still
        // returns null, so the consul choice only appears together with the normal options.
        boolean valid = player.getDelayedOutcome() == null && day >= 5 && day % 2 != 0;
        if (player.isElectedConsul())
        {
            String text1 = GladiatorApp.getContextString(R.string.old_friend_consul);

            choices.add(new CheapSlaveChoice(text1, 0));

        }
        if (!valid) return null;
        String text1 = GladiatorApp.getContextString(R.string.old_friend_reject);

        choices.add(new RejectionChoice(text1));
        String text2 = GladiatorApp.getContextString(R.string.old_friend_accept);

        int delay = 0;
        // Two delayed outcomes with delay 0 and 1; the requirement above of no pending delayed
        // outcome matters because the player holds only one.
        choices.add(new DelayedResultChoice(text2, delay));
        String text3 = GladiatorApp.getContextString(R.string.old_friend_generous);

        delay = 1;
        choices.add(new DelayedResultChoice(text3, delay));
        String titleText = GladiatorApp.getContextString(R.string.old_friend);
        String text4 = GladiatorApp.getContextString(R.string.old_friend_descript);
        String text5 = GladiatorApp.getContextString(R.string.old_friend_subtext);
        return new DecisionEvent(titleText, day, text4, text5, choices);
    }

    private DecisionEvent criminalGladiator(int day, Player player) {
        if (player.GetHealthyGladiators().size() == 0 || day < 5) {
            return null;
        }

        // GetHealthyGladiators() is called three times; the index is only valid if the list keeps
        // its size between calls, which the size check above relies on as well.
        int idx = rand.nextInt(player.GetHealthyGladiators().size());
        Gladiator gladiator = (Gladiator) player.GetHealthyGladiators().get(idx);

        boolean eligibleForAdvocacy = Ascension.isMinimumMinervaAscension(player.getAscensionLevel());
        // Minerva ascension doubles the advocate fee, 75 to 150, and the amount is also appended
        // to the visible text below.
        int advocateCost = eligibleForAdvocacy ? 150 : 75;
        ArrayList<Choice> choices = new ArrayList<>();

        int crocodiles = player.getNumberOfCrocodiles();
        // rand.nextInt(n) returns 0..n-1, so with one crocodile this is never true and with n
        // crocodiles the chance is (n-1)/n, e.g. 3 crocodiles give 2 in 3. The count check first
        // keeps nextInt from receiving zero, which would throw.
        if (player.getNumberOfCrocodiles() > 0 && rand.nextInt(crocodiles) > 0)
        {
            String choice2Desc3 = GladiatorApp.getContextString(R.string.feed_criminal_to_crocodiles);
            String choice2Desc4 = String.format(GladiatorApp.getContextString(R.string.feed_to_crocodile_result), gladiator.GetName());
            choices.add(new GladiatorInjuryChoice(choice2Desc3, gladiator, true,true, true, choice2Desc4));
        }
        // The justice option is always added when the crocodile option was not, so the event never
        // lacks a way to surrender the accused.
        if  (choices.size() == 0 || eligibleForAdvocacy || !player.isElectedSenator())
        {
            String choice2Desc3 = GladiatorApp.getContextString(R.string.accusation_justice);
            choices.add(new GladiatorInjuryChoice(choice2Desc3, gladiator, true));
        }
            String choice1Desc2 = GladiatorApp.getContextString(R.string.accusation_advocate) + advocateCost  + " denarii)";

            choices.add(new PayDenariiChoice(choice1Desc2, advocateCost));
            // Without Minerva ascension the senate option is always offered; with it, only to an
            // elected senator.
            if (!eligibleForAdvocacy || player.isElectedSenator())
            {
                String choice2Desc4 = GladiatorApp.getContextString(R.string.accusation_senate);
                choices.add(new SenatorInfluenceChoice(choice2Desc4));
            }

            String eventText = String.format(GladiatorApp.getContextString(R.string.accusation), gladiator.GetName());
            String choice2Desc1 = GladiatorApp.getContextString(R.string.accusation_descript);
            String choice2Desc2 = GladiatorApp.getContextString(R.string.accusation_subtext);

            return new DecisionEvent(eventText, day, choice2Desc1, choice2Desc2, choices);
    }

    private DecisionEvent senatorGoneWild(int day, Player player)
    {
        if (player.GetEntertainmentSlaves() < 1)
        {
            return null;
        }

        if (day < 3) return null;

        // Same 20% suppression as in ragingFires when OpinionIncrease is open.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7) return null;

        ArrayList<Choice> choices = new ArrayList<>();
        if (player.getConstruction().getTavernLevel() > 0)
        {
            String hostSel = GladiatorApp.getContextString(R.string.party_tavern_selected);
            String hostDens = GladiatorApp.getContextString(R.string.party_tavern);

            int influence = 5;
            choices.add(new RejectionChoice(hostDens, influence, hostSel));
        }
        else
        {
            String fireSelected = GladiatorApp.getContextString(R.string.party_senate_selected);
            String choice1Desc1 = GladiatorApp.getContextString(R.string.party_senate_connections);

            choices.add(new SenatorInfluenceChoice(choice1Desc1, fireSelected));
        }

        String choice2Desc1 = GladiatorApp.getContextString(R.string.party_reject);
        String choice4Desc = GladiatorApp.getContextString(R.string.party_reject_selected);

        int influence = -10;
        choices.add(new RejectionChoice(choice2Desc1, influence, choice4Desc));

        String choice4Desc2 = GladiatorApp.getContextString(R.string.party_apologize);
        String choice4Desc3 = GladiatorApp.getContextString(R.string.party_apologize_selected);

        influence = 5;
        choices.add(new SlaveLossAndInfluenceChoice(choice4Desc2, choice4Desc3, influence, 1));

        String eventText = GladiatorApp.getContextString(R.string.party_escalated);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.party_descript);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.party_subtext);
        return new DecisionEvent(eventText, day, choice1Desc2, choice1Desc3, choices);
    }

    private DecisionEvent sensativeInformation(int day, Player player)
    {
        if (player.GetEntertainmentSlaves() < 1) return null;

        ArrayList<Choice> choices = new ArrayList<>();
        // A mansion owner who is not a senator gets a 10 influence option in place of the senator
        // one; a senator always gets the senator option.
        if (player.getConstruction().getMansionLevel() > 0 && !player.isElectedSenator())
        {
            String restricted = GladiatorApp.getContextString(R.string.sensitive_information_mansion);
            String hostSel = GladiatorApp.getContextString(R.string.party_tavern_selected);

            int influence = 10;
            choices.add(new RejectionChoice(restricted, influence, hostSel));
        }
        else
        {
            String fireSelected = GladiatorApp.getContextString(R.string.sensitive_information_senator_selected);
            String choice1Desc1 = GladiatorApp.getContextString(R.string.sensitive_information_senator);

            choices.add(new SenatorInfluenceChoice(choice1Desc1, fireSelected, 10));
        }

        String choice2Desc1 = GladiatorApp.getContextString(R.string.sensitive_information_reject);
        String choice4Desc = GladiatorApp.getContextString(R.string.sensitive_information_reject_selected);

        int influence = 5;
        choices.add(new RejectionChoice(choice2Desc1, influence, choice4Desc));

        String choice4Desc2 = String.format(GladiatorApp.getContextString(R.string.sensitive_information_blackmail), 150);
        String choice4Desc3 = String.format(GladiatorApp.getContextString(R.string.sensitive_information_blackmail_result), 150);

        influence = 0;
        // The amount is negative here while the text shows a positive 150, so this option pays the
        // player rather than charging.
        choices.add(new PayDenariiChoice(choice4Desc2, -150, choice4Desc3, influence));

        String eventText = GladiatorApp.getContextString(R.string.sensitive_information);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.sensitive_information_descript);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.sensitive_information_subtext);
        return new DecisionEvent(eventText, day, choice1Desc2, choice1Desc3, choices);
    }

    private DecisionEvent libraryFind(int day, Player player)
    {
        // Offered only while the Pericles status is 0 or less, with two or more entertainment
        // slaves, the library upgrade, day 5 or later and at least one fit champion.
        if (player.getPericlesStatus() > 0) return null;
        if (player.GetEntertainmentSlaves() < 2) return null;
        if (!player.getConstruction().hasLibraryUpgrade()) return null;
        ArrayList<Gladiator> champions = player.getChampionGladiators();
        ArrayList<Gladiator> goodFighters = new ArrayList<>();
        for (var champion : champions)
        {
            if (champion.isFightingFit())
            {
                goodFighters.add(champion);
            }
        }

        if (goodFighters.size() == 0 || day < 5)
        {
            return null;
        }

        ArrayList<Choice> choices = new ArrayList<>();
        int values = 3;

        int cnt = 0;
        String success = GladiatorApp.getContextString(R.string.pericles_adventure_success);
        String fail = GladiatorApp.getContextString(R.string.pericles_adv_fail);
        for (var fighter : goodFighters)
        {
            // At most three adventure choices, one for each of the first fit champions in list
            // order; the rejection is always added after them.
            if (cnt > values - 1) break;
            String adventure = String.format(GladiatorApp.getContextString(R.string.legend_of_pericles_adventure), fighter.GetAscendedName());
            choices.add(new GladiatorAdventureChoice(adventure, fighter.GetName(), fighter.getId(), 9, 3,
                    GladiatorApp.getContextString(R.string.pericles_report_text), success, fail, null));
            cnt++;
        }

        String choice2Desc1 = GladiatorApp.getContextString(R.string.legend_of_pericles_reject);
        choices.add(new RejectionChoice(choice2Desc1, -5));

        String eventText = GladiatorApp.getContextString(R.string.legend_of_pericles);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.legend_pericles_descript);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.legend_pericles_subtext);
        return new DecisionEvent(eventText, day, choice1Desc2, choice1Desc3, choices);

    }

    private DecisionEvent illegalOpportunity(int day, Player player)
    {
        int denarii = player.GetDenarii();
        // Before day 20 the event needs denarii at or under 200 and the fine is 300; from day 20
        // the limits are 1000 and 500. day % 2 != 1 limits it to even days.
        int limit = day < 20 ? 200 : 1000;
        boolean valid = denarii <= limit && day >= 2 && day % 2 != 1;

        if (!valid) return null;
        int fine = day < 20 ? 300 : 500;
        if (Ascension.isMinimumMinervaAscension(player.getAscensionLevel()))
        {
            // Minerva ascension lowers the fine by 100, e.g. 300 to 200 early on.
            fine -= 100;
        }

        ArrayList<Choice> choices = new ArrayList<>();
        String choice2Desc1 = GladiatorApp.getContextString(R.string.not_strictly_legal_rejection);
        choices.add(new RejectionChoice(choice2Desc1));

        String choice2Desc2 = String.format(GladiatorApp.getContextString(R.string.illegal_choice_text), fine);
        choices.add(new RedistributionChoice(choice2Desc2, -10, 1, fine));

        String choice1Desc1 = GladiatorApp.getContextString(R.string.not_strictly_legal_event);
        String choice2Desc3 = GladiatorApp.getContextString(R.string.not_strictly_legal_event_description);
        String choice2Desc4 = GladiatorApp.getContextString(R.string.not_strictly_legal_subtext);

        return new DecisionEvent(choice1Desc1, day, choice2Desc3, choice2Desc4, choices);
    }

}
