package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.Location;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.decisions.CheapSlaveChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.DelayedResultChoice;
import com.dordenex.gladiatormanager.world.decisions.EquipmentPurchaseChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorInjuryChoice;
import com.dordenex.gladiatormanager.world.decisions.InvestChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.SenatorInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;

import java.util.ArrayList;
import java.util.Random;

public class DecisionFactory {

    /**
     * Transient, so the field is not serialized and must be assigned again before any event that
     * rolls is built.
     */
    private transient Random rand;

    private DecisionEvent darkBladeWarning(int week, Player player) {
        Weapon weapon = player.getWeaponByName(Weapon.DarkBlade);
        // Only an assigned dark blade that is neither bloody nor sated triggers the warning. Once
        // the blade reaches either augmentation, this event stops appearing.
        if(weapon != null && weapon.getAssigned() != null && weapon.getAugmentation() != AugmentType.DarkBladeBloody &&
                weapon.getAugmentation() != AugmentType.DarkBladeSated) {
            Gladiator wielder = player.GetGladiatorById(weapon.getAssigned());
            if(wielder == null)
                return null;
            // The challenger is the most famous gladiator other than the wielder. Without one
            // there is nobody to fight and nothing to warn about, so no event is made.
            Gladiator challenger = player.GetMostFamousGladiator(true, false, wielder);
            if(challenger == null)
                return null;
            ArrayList<Choice> choices = new ArrayList<>();

            if(challenger != null) {
                String descript = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_streetfight_choice), wielder.GetName());
                String resultText = String.format(GladiatorApp.getContextString(R.string.dark_blade_choice_result), wielder.GetName(), challenger.GetName());
                // The streetfight pits the challenger against the wielder within the player's own
                // stable.
                choices.add(new StreetfightChoice(descript, challenger, player, wielder, false, 0, resultText, false, null, 14));
            }
            String descript = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_do_nothing_descript), wielder.GetName());
            String resultText = String.format(GladiatorApp.getContextString(R.string.dark_blade_ignore_choice_result), challenger.GetName());
            choices.add(new RejectionChoice(descript, 5, resultText));

            descript = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_destroy_descript), wielder.GetName());
            resultText = String.format(GladiatorApp.getContextString(R.string.dark_blade_destroy_choice_result), wielder.GetName());
            String id = weapon.getId();
            // Passing the weapon id marks this rejection as the one that destroys the blade,
            // unlike the plain ignore choice above.
            choices.add(new RejectionChoice(descript, 5, resultText, id));

            String title = GladiatorApp.getContextString(R.string.glad_dark_blade);
            String msg = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_descript), challenger.GetName(), wielder.GetName());
            String subtext = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_subtext), wielder.GetName());
            return new DecisionEvent(title, week, msg, subtext, choices);
        }
        return null;
    }

    private DecisionEvent holyShrineRumors(int week, Player player) {
        // Shrine rumours require no Ariminum camp yet, more than 1000 denarii and 200 influence,
        // and some senator or patron connection. They also need more than ten slaves with at least
        // two committed as spies.
        if(player.getConstruction().getAriminiumCampLevel() <= 0 && player.GetDenarii() > 1000 &&
                player.GetInfluence() > 200 && (player.hasSenatorInfluence() || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.TheOrganizer)
                || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron))&&
                player.GetSlaves() > 10 && player.GetCommittedSpySlaves() > 1) {
            ArrayList<Choice> choices = new ArrayList<>();
            String descript = GladiatorApp.getContextString(R.string.event_shrine_reject);
            choices.add(new RejectionChoice(descript));
            descript = String.format(GladiatorApp.getContextString(R.string.event_sacred_ruins_invest_description), 1000);
            // The investment costs exactly the 1000 denarii shown in the choice text, which the
            // denarii check above guarantees the player can afford.
            choices.add(new InvestChoice(descript, 1000, Location.Ariminum, GladiatorApp.getContextString(R.string.event_shrine_invest_selected)));
            String title = GladiatorApp.getContextString(R.string.event_sacred_ruins_found);
            descript = String.format(GladiatorApp.getContextString(R.string.event_sacred_shrine_description));
            String subtext = GladiatorApp.getContextString(R.string.event_sacred_shrine_subtext);
            return new DecisionEvent(title, week, descript, subtext, choices);
        }
        return null;
    }

    private DecisionEvent gambling(int week, Player player, World world) {
        ArrayList<Choice> choices = new ArrayList<>();
        // The event is skipped once the player owns loaded dice and during the first two weeks.
        // The dice purchase choice in the else branch is what grants them.
        if(player.getItemByType(ItemType.LoadedDice, true) == null && week >= 3) {
            choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.tavern_night_stop_gambling), -150,
                    GladiatorApp.getContextString(R.string.tavern_night_stop_gambling_result), 0));
            // At ascension level 5 or more, or in hard mode, there is an even chance that both
            // gambling choices become the failing variants. Those pay out nothing and grant no
            // dice or slave.
            if((player.getAscensionLevel() >= 5 || world.isHardModeEnabled()) && !rand.nextBoolean()) {
                choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.tavern_night_gambling_spy), 0,
                        GladiatorApp.getContextString(R.string.tavern_night_gambling_spy_fail_result), 0));
                choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.event_tavern_night_dice), 100,
                        GladiatorApp.getContextString(R.string.event_tavern_night_dice_fail_result), 0));
            } else {
                choices.add(new CheapSlaveChoice(GladiatorApp.getContextString(R.string.tavern_night_gambling_spy), 0,
                        GladiatorApp.getContextString(R.string.tavern_night_gambling_spy_result), 1));
                Choice shopping = new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.event_tavern_night_dice)),
                        0, 1, ItemType.LoadedDice, null);
                choices.add(shopping);
            }

            return new DecisionEvent(GladiatorApp.getContextString(R.string.night_at_the_tavern), week,
                    String.format( GladiatorApp.getContextString(R.string.event_tavern_night_description)),
                    GladiatorApp.getContextString(R.string.event_tavern_night_subtext), choices);
        }
        return null;
    }

    private DecisionEvent upholdTheLaw(int week, Player player, OpponentData opponentData) {
        if(player.isElectedConsul() && player.getIntrigueCaught() != null) {
            Dominus owner = player.getOwnerById(player.getIntrigueCaught(), opponentData.getOpponents(),
                    opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            Gladiator gladiator = owner.GetGladiatorById(player.getIntrigueCaught());
            // A gladiator caught spying who belongs to the player is not punished, so the event
            // only targets rivals' gladiators.
            if(gladiator != null && owner != player) {
                ArrayList<Choice> choices = new ArrayList<>();
                int crocs = player.getNumberOfCrocodiles();
                // nextInt(crocs) is 0 for a single crocodile, so the crocodile option needs at
                // least two crocodiles. With n crocodiles it appears with chance (n-1)/n, for
                // example 2 of 3 with three. Otherwise the lashing option takes this slot.
                if (player.getNumberOfCrocodiles() > 0 && rand.nextInt(crocs) > 0) {
                    String title = GladiatorApp.getContextString(R.string.feed_to_crocodiles);
                    String result = String.format(GladiatorApp.getContextString(R.string.feed_to_crocodile_result), gladiator.GetName());
                    choices.add(new GladiatorInjuryChoice(title, gladiator, true, true, true, result));
                } else {
                    String title = GladiatorApp.getContextString(R.string.event_uphold_law_lashings);
                    choices.add(new GladiatorInjuryChoice(title, gladiator, false, false, true));
                }
                // Both execution texts lead to the same injury outcome; the coin flip only varies
                // the wording.
                if (rand.nextBoolean()) {
                    String title = GladiatorApp.getContextString(R.string.event_uphold_law_execution);
                    choices.add(new GladiatorInjuryChoice(title, gladiator, true, true, true));
                } else {
                    String title = GladiatorApp.getContextString(R.string.event_uphold_law_execution_2);
                    choices.add(new GladiatorInjuryChoice(title, gladiator, true, true, true));
                }
                String title = String.format(GladiatorApp.getContextString(R.string.event_uphold_law_rejection));
                String result = GladiatorApp.getContextString(R.string.the_matter_has_been_laid_to_rest);
                choices.add(new RejectionChoice(title, 10, result));

                title = GladiatorApp.getContextString(R.string.uphold_law);
                String msg = String.format(GladiatorApp.getContextString(R.string.uphold_law_description), gladiator.GetName());
                String subtext = GladiatorApp.getContextString(R.string.uphold_law_subtext);
                return new DecisionEvent(title, week, msg, subtext, choices);
            }
        }
        return null;
    }

    private DecisionEvent slaveAbduction(int week, Player player) {
        // Without slaves there is nothing to abduct, so no event is made.
        if(player.GetSlaves() < 1)
            return null;
        Gladiator gladiator = player.GetMostFamousGladiator(true);
        // One abducted slave per five weeks, capped first at the slaves owned and then to the
        // range 1..8. Since at least one slave is owned here, the result never exceeds the slave
        // count. For example, week 23 gives 4, and week 47 gives 9, which becomes 8 when nine or
        // more slaves are owned.
        int numAbducted = week / 5;
        if(numAbducted > player.GetSlaves())
            numAbducted = player.GetSlaves();
        if(numAbducted< 1)
            numAbducted = 1;
        else if(numAbducted > 8)
            numAbducted = 8;

        ArrayList<Choice> choices = new ArrayList<>();

        // With no available gladiator, the rescue adventure is left out and only loss or ransom is
        // offered.
        if(gladiator != null ) {
            String title = String.format(GladiatorApp.getContextString(R.string.slaves_abducted_adventure_choice), gladiator.GetName(), numAbducted);
            String tag = gladiator.GetAscendedName();
            String netTag = gladiator.getId();
            String adventureLocation = GladiatorApp.getContextString(R.string.engaged_in_combat);
            String successDescript = String.format(GladiatorApp.getContextString(R.string.slaves_abducted_adventure_success), numAbducted);
            String failDescript = String.format(GladiatorApp.getContextString(R.string.slaves_abducted_adventure_fail), numAbducted);
            choices.add(new GladiatorAdventureChoice(title, tag, netTag, 4, 1, adventureLocation, successDescript, failDescript, TraitType.Hero,
                    numAbducted, 10));
        }

        String title = GladiatorApp.getContextString(R.string.slaves_abducted_lost);
        String descript = String.format(GladiatorApp.getContextString(R.string.slaves_abducted_lost_selecteed), numAbducted);
        choices.add(new SlaveLossChoice(title, numAbducted, descript));
        title = GladiatorApp.getContextString(R.string.slaves_abducted_pay_denarii);
        // The ransom scales with the abducted count at 50 each, so 8 slaves cost 400 denarii. The
        // same figure is shown in the event message.
        int denariiPaid = numAbducted * 50;
        descript = GladiatorApp.getContextString(R.string.slaves_abducted_pay_selected);
        choices.add(new PayDenariiChoice(title, denariiPaid, descript, 0));

        title = GladiatorApp.getContextString(R.string.slaves_abducted);
        String msg = String.format(GladiatorApp.getContextString(R.string.slaves_abducted_description), numAbducted, denariiPaid);
        String subtext = GladiatorApp.getContextString(R.string.slaves_abducted_subtext) + " " + numAbducted + " " +
                GladiatorApp.getContextString(R.string.slaves);
        return new DecisionEvent(title, week, msg, subtext, choices);
    }


    private DecisionEvent popularPoliticalRival(int week, Player player) {
        // Unlike callInFavors, this event only fires within the first four weeks of the election,
        // counting the fourth week itself.
        if(player.getElectionStartWeek() + 4 >= week) {
            ArrayList<Gladiator> gladiators = player.GetHealthyGladiators();
            ArrayList<Choice> choices = new ArrayList<>();

            for(Gladiator gladiator : gladiators) {
                String title = GladiatorApp.getContextString(R.string.send) + " " + gladiator.GetName() + " " +
                        GladiatorApp.getContextString(R.string.senate_candidate_eliminate);
                String tag = gladiator.GetAscendedName();
                String netTag = gladiator.getId();
                String selectedDescript = String.format(GladiatorApp.getContextString(R.string.senate_candidate_eliminate_selected), gladiator.GetName());
                String successDescript = GladiatorApp.getContextString(R.string.senate_candidate_eliminate_success);
                String failDescript = GladiatorApp.getContextString(R.string.senate_candidate_eliminate_selected_failed);
                choices.add(new GladiatorAdventureChoice(title, tag, netTag, 5, 1, selectedDescript,
                        successDescript, failDescript, TraitType.Assassin, 0, 20));
                // The loop stops once two choices exist, so at most two gladiators are offered for
                // the assassination. The pay and ignore choices are always added after it.
                if(choices.size() > 1)
                    break;
            }
            String title = GladiatorApp.getContextString(R.string.senate_candidate_match_spending);
            String descript = GladiatorApp.getContextString(R.string.senate_candidate_spend_result);
            choices.add(new PayDenariiChoice(title, 200, descript, 0));

            title = GladiatorApp.getContextString(R.string.senate_candidate_ignore);
            descript = GladiatorApp.getContextString(R.string.senate_candidate_ignore_selected);
            choices.add(new RejectionChoice(title, -10, descript));

            title = String.format(GladiatorApp.getContextString(R.string.new_senate_candidate_title), GladiatorApp.getContextString(player.isCampaigningForConsulElection() ? R.string.consul : R.string.the_senate));
            String msg = GladiatorApp.getContextString(R.string.senate_candidate_descript);
            String subtext = GladiatorApp.getContextString(R.string.senate_candidate_subtext);
            return new DecisionEvent(title, week, msg, subtext, choices);

        }
        return null;
    }


    private DecisionEvent politicalSponsor(int week, Player player) {
        ArrayList<Choice> choices = new ArrayList<>();

        String title = GladiatorApp.getContextString(R.string.political_sponsor_rejection);
        choices.add(new RejectionChoice(title));
        String descript = GladiatorApp.getContextString(R.string.political_sponsor_invest);
        // The investment pairs a 200 denarii stake with influence effects, set against the larger
        // 500 denarii payment below.
        choices.add(new InvestChoice(descript, 200, -2, GladiatorApp.getContextString(R.string.political_sponsor_invest_selected), 20, -5));
        title = GladiatorApp.getContextString(R.string.political_sponsor_pay_denarii);
        descript = GladiatorApp.getContextString(R.string.political_sponsor_pay_selected);
        choices.add(new PayDenariiChoice(title, -500, descript, -30));

        title = GladiatorApp.getContextString(R.string.political_sponsor);
        descript = GladiatorApp.getContextString(R.string.political_sponsor_description);
        String subtext = GladiatorApp.getContextString(player.isCampaigningForConsulElection() ? R.string.political_sponsor_consul_subtext : R.string.political_sponsor_subtext);
        return new DecisionEvent(title, week, descript, subtext, choices);

    }

    private DecisionEvent callInFavors(int week, Player player) {
        // Calling in favours needs at least four weeks since the election started, fewer than 100
        // votes, and no pending delayed outcome. The DelayedResultChoice would create a new
        // delayed outcome.
        if(player.getElectionStartWeek() + 4 > week|| player.getElectionVotes() >= 100 || player.getDelayedOutcome() != null)
            return null;
        ArrayList<Choice> choices = new ArrayList<>();
        String title = GladiatorApp.getContextString(R.string.call_in_favors_result_choice);
        choices.add(new DelayedResultChoice(title, 2));
        title = GladiatorApp.getContextString(R.string.call_in_favors_rejection);
        String descript = GladiatorApp.getContextString(R.string.call_in_favors_reject_selected);
        choices.add(new RejectionChoice(title, -10, descript));

        title = GladiatorApp.getContextString(R.string.call_in_favors);
        String msg = GladiatorApp.getContextString(R.string.call_in_favors_descript);
        String subtext = GladiatorApp.getContextString(R.string.call_in_favors_subtext);
        return new DecisionEvent(title, week, msg, subtext, choices);

    }

    private DecisionEvent rivalAmbush(int week, Player player, OpponentData opponentData) {
        Gladiator bodyguard = player.GetMostFamousGladiator(true);
        ArrayList<Choice> choices = new ArrayList<>();
        // The ambush demand is 200 denarii or the whole purse if smaller. A player holding 150
        // pays 150, so the payment never asks for more than the player has.
        int denariiPaid = (player.GetDenarii() > 200) ? 200 : player.GetDenarii();
        if(bodyguard != null) {
            // Ambushers are looked up by name on the default opponent, so the names here must
            // match those given when they are created below.
            Gladiator ruffian = opponentData.getDefaultOpponent().GetGladiatorByName("Ruffian");
            Gladiator mercenary = opponentData.getDefaultOpponent().GetGladiatorByName("Mercenary");
            // A ruffian or mercenary kept from an earlier ambush is dropped from the default
            // opponent when not fighting fit, so each ambush faces fit fighters. Fresh ones are
            // added to the default opponent and reused next time.
            if(ruffian != null && !ruffian.isFightingFit()) {
                opponentData.getDefaultOpponent().RemoveGladiator(ruffian);
                ruffian = null;
            }
            if(ruffian == null) {
                ruffian = new Gladiator("Ruffian", 9, 6,35,
                        9, true, "bandit", 1300, LegendaryGladiatorType.None);
                ruffian.addTrait(TraitType.Enforcer);
                ruffian.LearnTechnique(TechniqueType.Disarm, true);
                opponentData.getDefaultOpponent().AddGladiator(ruffian);
            }
            if(mercenary != null && !mercenary.isFightingFit()) {
                opponentData.getDefaultOpponent().RemoveGladiator(mercenary);
                mercenary = null;
            }
            if(mercenary == null) {
                mercenary = new Gladiator("Mercenary", 10, 3,
                        35, 7, "6", 25);
                mercenary.addTrait(TraitType.Strong);
                mercenary.LearnTechnique(TechniqueType.Kick, true);
                opponentData.getDefaultOpponent().AddGladiator(mercenary);

            }
            String title = String.format(GladiatorApp.getContextString(R.string.ambush_streetfight), bodyguard.GetAscendedName());
             choices.add(new StreetfightChoice(title, bodyguard, opponentData.getDefaultOpponent(),  ruffian, true, 0,
                     String.format(GladiatorApp.getContextString(R.string.ambush_streetfight_success), bodyguard.GetName()), false, mercenary, 1));

            title = GladiatorApp.getContextString(R.string.ambush_pay);
            // The amount is appended to the localized text, which is expected to end just before
            // the figure and its closing parenthesis.
            String descript = GladiatorApp.getContextString(R.string.ambush_pay_selected) + denariiPaid + " denarii)";
            choices.add(new PayDenariiChoice(title, denariiPaid, descript, -20));
            title = GladiatorApp.getContextString(R.string.ambush_rejection);
            descript = String.format(GladiatorApp.getContextString(R.string.ambush_rejection_bodyguard), bodyguard.GetName());
            // Refusing while a bodyguard is present costs less reputation (-10) than refusing
            // alone (-30).
            choices.add(new RejectionChoice(title, -10, descript));

            title = GladiatorApp.getContextString(R.string.ambush);
            String msg = GladiatorApp.getContextString(R.string.ambush_descript);
            String subtext = String.format(GladiatorApp.getContextString(R.string.ambush_subtext_with_bodyguard), bodyguard.GetName());
            return new DecisionEvent(title, week, msg, subtext, choices);
        }
        String title = GladiatorApp.getContextString(R.string.ambush_pay);
        String descript = GladiatorApp.getContextString(R.string.ambush_pay_selected) + denariiPaid + " denarii)";
        choices.add(new PayDenariiChoice(title, denariiPaid, descript, -20));

        title = GladiatorApp.getContextString(R.string.ambush_rejection);
        descript = GladiatorApp.getContextString(R.string.ambush_rejection_selected);
        choices.add(new RejectionChoice(title, -30, descript));

        title = GladiatorApp.getContextString(R.string.ambush);
        String msg = GladiatorApp.getContextString(R.string.ambush_descript);
        String subtext = GladiatorApp.getContextString(R.string.ambush_subtext);
        return new DecisionEvent(title, week, msg, subtext, choices);

    }
    private DecisionEvent senatorBuysSlave(int week, Player player) {
        // The senator wants a slave, so a player with none gets no offer.
        if(player.GetSlaves() < 1)
            return null;
        ArrayList<Choice> choices = new ArrayList<>();
        String title = GladiatorApp.getContextString(R.string.slave_offer_senate);
        String descript = GladiatorApp.getContextString(R.string.slave_offer_senate_selected);

        // The senator influence choice here trades a slave for influence with the Senate rather
        // than for coin.
        choices.add(new SenatorInfluenceChoice(title, descript, 0, 300, 1));
        title = GladiatorApp.getContextString(R.string.slave_offer_rejected);
        descript = GladiatorApp.getContextString(R.string.slave_offer_rejection_selected);
        choices.add(new RejectionChoice(title, 5, descript));
        title = GladiatorApp.getContextString(R.string.slave_offer_deal);
        descript = GladiatorApp.getContextString(R.string.slave_offer_deal_selected);
        // Selling gives up one slave for 200 denarii.
        choices.add(new SlaveLossChoice(title, 1, descript, 200));

        title = GladiatorApp.getContextString(R.string.slave_purchase_offer);
        String msg = GladiatorApp.getContextString(R.string.slave_offer_descript);
        String subtext = GladiatorApp.getContextString(R.string.slave_offer_subtext);
        return new DecisionEvent(title, week, msg, subtext, choices);

    }

}
