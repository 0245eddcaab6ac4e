package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.AscensionType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.ConstructionChoice;
import com.dordenex.gladiatormanager.world.decisions.DangerousChoice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.DelayedResultChoice;
import com.dordenex.gladiatormanager.world.decisions.EquipmentPurchaseChoice;
import com.dordenex.gladiatormanager.world.decisions.InvestChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossAndInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;

import java.util.ArrayList;
import java.util.Random;

/**
 * Builds one kind of DecisionEvent per private method; each method returns null when its
 * preconditions fail, so callers must treat null as "no event this time".
 */
public class DecisionFactory {
    /**
     * Used by most event methods below for their random gates and rolls; it is never assigned
     * here, so it must be set before any of those methods run or they throw NullPointerException.
     */
    private transient Random rand;

    /**
     * Offered only from year 10 on, to an elected senator or a player at Minerva ascension or
     * above, and never while a delayed outcome is already pending.
     */
    private DecisionEvent takenToCourt(int year, Player player, OpponentData opponentData)
    {
        if ((!player.isElectedSenator() && !Ascension.isMinimumMinervaAscension(player.getAscensionLevel())) || year < 10 || player.getDelayedOutcome() != null)
            return null;
        Gladiator cityOfficial = null;
        // Reuses the default opponent's "City Guard" if it can fight; an unfit one is removed
        // first, so the default opponent never holds two guards.
        Gladiator official = opponentData.getDefaultOpponent().GetGladiatorByName("City Guard");
        if (official != null && !official.isFightingFit())
        {
            opponentData.getDefaultOpponent().RemoveGladiator(official);
        }
        else
            cityOfficial = official;
        if (cityOfficial == null)
        {
            LegendaryGladiatorType type = LegendaryGladiatorType.None;
            // Recreated with fixed stats and the same traits and techniques each time, so every
            // fresh guard is identical.
            cityOfficial = new Gladiator("City Guard", 14, 8, 40, 9, true, "2", 1352, type);
            cityOfficial.addTrait(TraitType.Enforcer);
            cityOfficial.addTrait(TraitType.Strong);
            cityOfficial.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
            cityOfficial.addTrait(TraitType.Preparation);
            cityOfficial.LearnTechnique(TechniqueType.Disarm, true);
            cityOfficial.LearnTechnique(TechniqueType.Smash, true);
            opponentData.getDefaultOpponent().AddGladiator(cityOfficial);
        }
        Gladiator bestGladiator = player.GetMostFamousGladiator(true);
        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choice = String.format(GladiatorApp.getContextString(R.string.taken_to_court_legal_battle));
        // Delayed outcome 5 resolves later; this is why the method refuses to run while another
        // delayed outcome exists.
        choices.add(new DelayedResultChoice(choice, 5));
        choice = String.format(GladiatorApp.getContextString(R.string.taken_to_court_pay),500);
        String result = GladiatorApp.getContextString(R.string.reimburst_choice);
        choices.add(new PayDenariiChoice(choice, 500, result, -5));
        // The street-fight choice needs a gladiator to send, so it is left out when the player has
        // no famous gladiator.
        if (bestGladiator != null)
        {
            choice = String.format(GladiatorApp.getContextString(R.string.taken_to_court_assasinate),bestGladiator.GetAscendedName());
            result = GladiatorApp.getContextString(R.string.taken_to_court_event_streetfight_selected_choice);
            choices.add(new StreetfightChoice(choice, bestGladiator, opponentData.getDefaultOpponent(), cityOfficial, true, 0, result, false, null, 4));
        }
        String dialogTitle = GladiatorApp.getContextString(R.string.taken_to_court_title);
        String sender = GladiatorApp.getContextString(R.string.taken_to_court_event);
        String body = GladiatorApp.getContextString(R.string.taken_to_court_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Offered only from year 20 on, at Pluto ascension or above, when no delayed outcome is
     * pending and the world plague status is 0.
     */
    private DecisionEvent deadlyPlague(int year, Player player, World world)
    {
        if (!Ascension.isMinimumPlutoAscension(player.getAscensionLevel()) || year < 20 || player.getDelayedOutcome() != null || world.getPlagueStatus() != 0)
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choice = String.format(GladiatorApp.getContextString(R.string.plague_preparations_choice));
        // Both answers defer their result, as delayed outcomes 11 and 12.
        choices.add(new DelayedResultChoice(choice, 11));
        choice = String.format(GladiatorApp.getContextString(R.string.plague_no_preparations_choice));
        choices.add(new DelayedResultChoice(choice, 12));
        String dialogTitle = GladiatorApp.getContextString(R.string.rumors_of_death);
        String sender = GladiatorApp.getContextString(R.string.rumors_of_death_description);
        String body = GladiatorApp.getContextString(R.string.rumors_of_death_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Needs at least 2 mining slaves. Below ascension level 2 it waits until year 15; at level 2
     * or above it can appear from year 6.
     */
    private DecisionEvent collapsedMine(int year, Player player)
    {
        if (player.GetMiningSlaves() < 2)
            return null;
        if (player.getAscensionLevel() < 2)
        {
            if (year < 15)
                return null;
        }
        else if (year < 6)
            return null;
        // With the OpinionIncrease opportunity, a roll of 8 or 9 on 0..9 suppresses the event,
        // about a 20% chance.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        // Rescue cost grows 50 per mining slave beyond the first. Above 200 the excess is halved,
        // and the result is capped at 300. For example, 4 slaves cost 150; 6 slaves give 250, then
        // 100 + 125 = 225; 10 slaves give 450, then 325, capped to 300.
        int goldNeeded = 50*player.GetMiningSlaves() - 50;
        if (goldNeeded > 200)
            goldNeeded = 100 + goldNeeded/2;
        if (goldNeeded > 300)
            goldNeeded = 300;

        // Rolls 1..5 with a fresh Random rather than the shared one. If the roll exceeds the slave
        // count, loss falls back to 2, which the method's 2-slave minimum always covers.
        int slavesLost = new Random().nextInt(5)+1;
        if (slavesLost > player.GetMiningSlaves())
            slavesLost = 2;
        ArrayList<Choice> choices = new ArrayList<Choice>();
        // Consuls may refuse outright, which costs 10 influence-like points through the -10 value.
        if (player.isElectedConsul())
        {
            String choiceText = String.format(GladiatorApp.getContextString(R.string.mine_collapsed_consul), goldNeeded);
            String result = GladiatorApp.getContextString(R.string.mine_collapsed_consul_selected);
            choices.add(new RejectionChoice(choiceText, -10, result));
        }
        String choiceText = String.format(GladiatorApp.getContextString(R.string.mine_collapsed_rescue), goldNeeded);
        String result = GladiatorApp.getContextString(R.string.mine_collapsed_rescue_selected);
        choices.add(new PayDenariiChoice(choiceText, goldNeeded, result, 0));
        choiceText = GladiatorApp.getContextString(R.string.mine_collapsed_slave_loss);
        choices.add(new SlaveLossChoice(choiceText, slavesLost));

        String dialogTitle = GladiatorApp.getContextString(R.string.mine_collapsed);
        String sender = GladiatorApp.getContextString(R.string.mine_collapsed_descript);
        String body = GladiatorApp.getContextString(R.string.mine_collapsed_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Offered only between years 2 and 25, and only before any ascension.
     */
    private DecisionEvent familyHeirloom(int year, Player player)
    {
        if (year < 2 || year > 25 || player.getAscensionLevel() > 0)
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText = String.format(GladiatorApp.getContextString(R.string.family_heirloom_event_take_tome));
        ItemType item = ItemType.TomeOfTraits;
        // A free (cost 0) single item. The second option's amulet is picked by a coin flip.
        choices.add(new EquipmentPurchaseChoice(choiceText, 0, 1, item, null));
         choiceText = String.format(GladiatorApp.getContextString(R.string.family_heirloom_event_amulet));
        item = rand.nextBoolean() ? ItemType.JupiterAmulet : ItemType.PoseidonAmulet;
        choices.add(new EquipmentPurchaseChoice(choiceText, 0, 1, item, null));
        choiceText = String.format(GladiatorApp.getContextString(R.string.family_heirloom_gold));
        String result = String.format(GladiatorApp.getContextString(R.string.denarii_added_to_coffers), 250);
        // A negative payment credits 250 denarii to the player.
        choices.add(new PayDenariiChoice(choiceText, -250, result, 5));
        String dialogTitle = GladiatorApp.getContextString(R.string.family_heirloom_event);
        String sender = GladiatorApp.getContextString(R.string.family_heirloom_event_description);
        String body = GladiatorApp.getContextString(R.string.family_heirloom_event_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Never returns null for a low construction level. Only the high-level branch has the
     * OpinionIncrease suppression roll.
     */
    private DecisionEvent taxEvent(int year, Player player)
    {
        ArrayList<Choice> choices = new ArrayList<Choice>();
        // The threshold rises from 4 to 6 when the player has senator influence.
        int minArchitectLevel = 4;
        if (player.hasSenatorInfluence())
            minArchitectLevel += 2;

        if (player.getConstruction().getConstructionLevel() < minArchitectLevel)
        {
            // The low-level bribe falls 50 per construction level and is halved before year 15 if
            // still above 200. For example, with senator influence at level 3: 700 - 150 = 550,
            // then 275 before year 15.
            int bribe = (player.hasSenatorInfluence()) ? 700 : 400;
            bribe -= player.getConstruction().getConstructionLevel()*50;
            if (bribe > 200 && year < 15)
                bribe /= 2;
            String choiceText = String.format(GladiatorApp.getContextString(R.string.tax_collector_pay), bribe);
            String result = String.format(GladiatorApp.getContextString(R.string.tax_collector_pay_selected), bribe);
            // The bribe is passed as a negative amount here, while the high-level branch below
            // passes it as a positive amount.
            choices.add(new PayDenariiChoice(choiceText, -bribe, result, 0));
            choiceText = GladiatorApp.getContextString(R.string.tax_collector_reject);
            result = GladiatorApp.getContextString(R.string.tax_collector_rejext_selected);
            choices.add(new RejectionChoice(choiceText, 15, result));
            String dialogTitle = GladiatorApp.getContextString(R.string.tax_collector);
            String sender = GladiatorApp.getContextString(R.string.tax_collector_descript);
            String body = GladiatorApp.getContextString(R.string.tax_collector_subtext);
            DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
            return event;
        }
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;
        // The high-level bribe is 100 per construction level minus 300. Level 4 gives 100, and
        // level 10 gives 700, halved to 350 below ascension level 2 and before year 100.
        int bribe = player.getConstruction().getConstructionLevel() * 100 - 300;
        if (bribe > 500 && player.getAscensionLevel() < 2 && year < 100)
            bribe /= 2;
        if (player.isElectedConsul())
        {
            String choiceText = GladiatorApp.getContextString(R.string.tax_collector_consul);
            String result = GladiatorApp.getContextString(R.string.tax_collector_reject_consul_selected);
            choices.add(new RejectionChoice(choiceText, 5, result));
        }

        String choiceText = String.format(GladiatorApp.getContextString(R.string.tax_collector_pay_2), bribe);
        String result = String.format(GladiatorApp.getContextString(R.string.tax_collector_pay2_selected), bribe);
        choices.add(new PayDenariiChoice(choiceText, bribe, result, 0));

        // Slaves can be given instead of coin, one per full 100 of the bribe, but only when the
        // player has more slaves than that. Otherwise the alternative is a rejection costing 50.
        if (player.GetSlaves() > bribe/100)
        {
            choiceText = GladiatorApp.getContextString(R.string.tax_collector_slave_loss);
            result = String.format(GladiatorApp.getContextString(R.string.tax_collector_slave_loss_selected), bribe/100);
            choices.add(new SlaveLossAndInfluenceChoice(choiceText, result, 5, bribe/100));
        }
        else
        {
            choiceText = GladiatorApp.getContextString(R.string.tax_collector_reject2);
            result = GladiatorApp.getContextString(R.string.tax_collector_reject2_selected);
            choices.add(new RejectionChoice(choiceText, -50, result));
        }
        String dialogTitle = GladiatorApp.getContextString(R.string.tax_collector);
        String sender = GladiatorApp.getContextString(R.string.tax_collector_descript2);
        String body = GladiatorApp.getContextString(R.string.tax_collector_subtext2);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Requires any mining slaves. Outside nightmare mode it appears only half the time.
     */
    private DecisionEvent mineVeinFound(int year, Player player, World world)
    {
        if (player.GetMiningSlaves() == 0)
            return null;
        if (!world.isNightmareModeEnabled() && rand.nextBoolean())
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText = String.format(GladiatorApp.getContextString(R.string.mineral_vein_sell), 200);
        String result = GladiatorApp.getContextString(R.string.mine_vein_sell_selected);
        choices.add(new PayDenariiChoice(choiceText, -200, result, 0));

        choiceText = GladiatorApp.getContextString(R.string.mineral_vein_invest);
        result = GladiatorApp.getContextString(R.string.mineral_vein_invest_selected);
        choices.add(new InvestChoice(choiceText, 100, 1, result));
        String dialogTitle = GladiatorApp.getContextString(R.string.mineral_vein);
        String sender = GladiatorApp.getContextString(R.string.mineral_vein_descript);
        String body = GladiatorApp.getContextString(R.string.mineral_vein_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * A rescue offer for struggling starts: up to 200 denarii, by year 40, no first-place trophy,
     * and below Saturn ascension.
     */
    private DecisionEvent investor(int year, Player player)
    {
        if (player.GetDenarii() > 200 || year > 40 || player.getFirstPlaceTrophies().size() > 0 || Ascension.isMinimumSaturnAscension(player.getAscensionLevel()))
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        choices.add(new InvestChoice(GladiatorApp.getContextString(R.string.investor_invest), -400, -1, GladiatorApp.getContextString(R.string.investor_invest_selected), -5, -5));
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.investor_invest_reject)));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.investor_event), year, GladiatorApp.getContextString(R.string.investor_descript), GladiatorApp.getContextString(R.string.investor_subtext), choices);
    }

    /**
     * Needs construction level 5 or more, year 10 or later, and the ascension level at which
     * NeptuneWrath unlocks.
     */
    private DecisionEvent wrathOfNeptune(int year, Player player)
    {
        if (player.getConstruction().getConstructionLevel() < 5 || Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) > player.getAscensionLevel() || year < 10)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        int slaves = player.GetSlaves();
        int sandbagLevel = player.getConstruction().getWallLevel();
        // Each wall level cuts the sandbag cost by 200 from 500. Level 1 costs 300, level 2 costs
        // 100, and level 3 or above would go to zero or negative.
        int sandBagcost = (sandbagLevel > 0) ? 500-200*sandbagLevel : 500;
        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText, selectedChoice;
        if (player.isPrincipalSenator())
        {
            choiceText = String.format(GladiatorApp.getContextString(R.string.flooding_senate));
            selectedChoice = GladiatorApp.getContextString(R.string.flooding_senate_selected);
            choices.add(new ConstructionChoice(choiceText, 0, true, true, 1, 1, selectedChoice, 0, 1000));
        }
        // The sacrifice option needs Pluto favour or a shrine, plus Poseidon's blessings.
        if (player.getPlutoFavoured() || player.getConstruction().getShrineLevel() > 0)
        {
            if (player.isPoseidonsBlessingsAdded())
            {
                choiceText = String.format(GladiatorApp.getContextString(R.string.flooding_sacrifice));
                selectedChoice = GladiatorApp.getContextString(R.string.flooding_sacrifice_selected);
                choices.add(new ConstructionChoice(choiceText, 0, true, true, 1, 0, selectedChoice, -500, 0));
            }
        }
        choiceText = String.format(GladiatorApp.getContextString(R.string.flooding_dangerous));
        // The dangerous option is always offered, so the event never has an empty choice list.
        choices.add(new DangerousChoice(choiceText, 10, 1));
        // Sandbagging needs a wall and more than 3 slaves to fill the bags.
        if (sandbagLevel > 0 && slaves > 3)
        {
            choiceText = String.format(GladiatorApp.getContextString(R.string.flooding_sandbags), sandBagcost);
            selectedChoice = GladiatorApp.getContextString(R.string.flooding_sandbags_selected);
            choices.add(new ConstructionChoice(choiceText, 0, true, true, 1, 2, selectedChoice, -sandBagcost, 0));
        }
        String dialogTitle = GladiatorApp.getContextString(R.string.decision_flooding);
        String sender = GladiatorApp.getContextString(R.string.flooding_descript);
        String body = GladiatorApp.getContextString(R.string.flooding_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Shares the NeptuneWrath ascension gate with flooding, and needs at least 5 slaves from year
     * 8 on.
     */
    private DecisionEvent drought(int year, Player player, World world)
    {
        if (player.GetSlaves() < 5 || Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) > player.getAscensionLevel() || year < 8)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        boolean floodDecisionExists = false;
        // Decisions are matched by the localized flooding title, so a pending flood blocks a
        // drought in the same period. Renaming that string keeps both in step.
        for (DecisionEvent decision : player.getDecisions())
        {
            if (decision.getName().equals(GladiatorApp.getContextString(R.string.decision_flooding)))
                floodDecisionExists = true;
        }
        if (floodDecisionExists)
            return null;

        // One coin flip decides whether every option in this event carries losses. The per-option
        // rolls below apply only when it is dangerous.
        boolean dangerousDrought = rand.nextBoolean();
        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText, result;
        int loss = 0;
        int goldCost = 0;
        int stockupCostLoss = 0;
        // The thirst toll of 1..6 is rolled even when unused, which keeps the random sequence
        // consistent.
        int thirst = rand.nextInt(6)+1;
        choiceText = String.format(GladiatorApp.getContextString(R.string.drought_pillage));
        result = GladiatorApp.getContextString((dangerousDrought) ? R.string.drought_pillage_dangerous : R.string.drought_pillage_selected);
        // Pillaging in a dangerous drought loses 2..5.
        if (dangerousDrought)
            loss = rand.nextInt(4)+2;
        choices.add(new SlaveLossChoice(choiceText, 1, result, 50, loss,-20,-5));
        // An aqueduct replaces both stockpiling and waiting with a single safe refusal.
        if (player.getConstruction().getAqueductLevel() > 0)
        {
            choiceText = GladiatorApp.getContextString(R.string.flood_decision_aqueduct);
            result = GladiatorApp.getContextString(R.string.flood_decision_aqueduct_result);
            choices.add(new RejectionChoice(choiceText, 20, result));
        }
        else
        {
            choiceText = String.format(GladiatorApp.getContextString(R.string.drought_stockup), 200);
            result = GladiatorApp.getContextString((dangerousDrought) ? R.string.drought_stockup_danger : R.string.drought_stockup_selected);
            if (dangerousDrought)
                stockupCostLoss = rand.nextInt(4);
            choices.add(new SlaveLossChoice(choiceText, 0, result, -200, stockupCostLoss));
            choiceText = String.format(GladiatorApp.getContextString(R.string.drought_hope));
            int deadSlaves = (dangerousDrought) ? thirst : 0;
            result = (dangerousDrought) ? String.format(GladiatorApp.getContextString(R.string.drought_hope_selected), thirst) : GladiatorApp.getContextString(R.string.drought_hope_selected_2);
            goldCost = (dangerousDrought) ? rand.nextInt(4) : 0;
            choices.add(new SlaveLossChoice(choiceText, deadSlaves, result, 0, goldCost));
        }
        String dialogTitle = GladiatorApp.getContextString(R.string.decision_drought);
        String sender = GladiatorApp.getContextString(R.string.drought_descript);
        String body = GladiatorApp.getContextString(R.string.drought_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    /**
     * Requires mining slaves and at least ascension level 1. It is subject to the same 20%
     * OpinionIncrease suppression as the other events.
     */
    private DecisionEvent mineVeinFoolsGold(int year, Player player)
    {
        if (player.GetMiningSlaves() == 0 || player.getAscensionLevel() < 1)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText = String.format(GladiatorApp.getContextString(R.string.fools_gold_sell));
        String result = String.format(GladiatorApp.getContextString(R.string.fools_gold_sell_selected), 100, 15);
        // Sells the fool's gold for a credit of 100 (negative amount) with a -15 side effect,
        // matching the 100 and 15 shown in the result text.
        choices.add(new InvestChoice(choiceText, -100, -1, result, -15, 0));
        choiceText = String.format(GladiatorApp.getContextString(R.string.fools_gold_pay), 200);
        result = GladiatorApp.getContextString(R.string.fools_gold_pay_selected);
        choices.add(new PayDenariiChoice(choiceText, 200, result, 0));
        choiceText = GladiatorApp.getContextString(R.string.fools_gold_invest);
        result = GladiatorApp.getContextString(R.string.fools_gold_invest_selected);
        choices.add(new InvestChoice(choiceText, 200, -1, result));
        String dialogTitle = GladiatorApp.getContextString(R.string.fools_gold);
        String sender = GladiatorApp.getContextString(R.string.fools_gold_descript);
        String body = GladiatorApp.getContextString(R.string.fools_gold_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }
}
