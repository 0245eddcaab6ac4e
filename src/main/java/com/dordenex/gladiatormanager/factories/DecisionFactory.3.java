package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.decisions.AuctionChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapGladiatorChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorInjuryChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLossChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLoyaltyChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RebelFightChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Random;

/**
 * Builds the optional decision events offered to the player; each builder returns null when its
 * preconditions or random rolls fail, so callers must handle null.
 */
public class DecisionFactory {
    /**
     * Transient, so it is not serialized with the factory and must be assigned again before any
     * builder runs, or every random call throws.
     */
    private transient Random rand;

    private DecisionEvent gladiatorSpy(int year, Player player, OpponentData od) {
        Gladiator spy = null;
        ArrayList<Gladiator> potentialSpies = player.getSpyingAvailableGladiators();
        if(!potentialSpies.isEmpty())
            spy = potentialSpies.get(rand.nextInt(potentialSpies.size()));
        // A real spy always passes the first test; with no spy, nextInt(10) >= 7 passes 3 times in
        // 10. Either way the event also needs year 20 or later and a further coin flip.
        if((spy != null || rand.nextInt(10) >= 7) && year >= 20 && !rand.nextBoolean()) {
            Dominus d = null;
            boolean verified = false;
            if(spy == null) { //suspect a random gladiator who is not a spy
                // Informants let the player avoid suspecting an innocent: with that opportunity,
                // nextInt(10) > 5 drops the event 4 times in 10.
                if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants) && rand.nextInt(10) > 5)
                    return null;
                spy = player.GetRandomAvailableGladiator();
            } else { //suspect a gladiator that is actually a spy
                d = od.getDominusById(spy.getIsSpyFor());
                // verified is true only when the spy's employer resolves to a known dominus, so d
                // is non-null wherever verified is checked below.
                verified = d != null;
            }
            // GetRandomAvailableGladiator may find no one, and everything below dereferences spy.
            if(spy == null)
                return null;
            Player p = player;
            Gladiator f = player.GetMostFamousActiveGladiator(true);
            ArrayList<Choice> c = new ArrayList<>();
            int numCrocs = player.getNumberOfCrocodiles();
            // numCrocs is checked positive first because nextInt(0) throws. The roll fails only on
            // 0, so with 1 crocodile this branch never runs, with 2 it runs half the time, and
            // with 4 it runs 3 times in 4.
            if(player.getNumberOfCrocodiles() > 0 && rand.nextInt(numCrocs) > 0) {
                String question = GladiatorApp.getContextString(R.string.feed_to_crocodiles);
                String result = String.format(GladiatorApp.getContextString(R.string.feed_to_crocodile_result), spy.GetName());
                c.add(new GladiatorInjuryChoice(question, spy, true, true, true ,result));
            } else {

                String question = GladiatorApp.getContextString(R.string.suspected_punish);
                String result = verified ? String.format(GladiatorApp.getContextString(R.string.suspected_punish_result_spy), d.GetName(), spy.GetName())
                        : String.format(GladiatorApp.getContextString(R.string.suspected_punish_result_innocent), spy.GetName());
                // Only an innocent suspect gains MissingFingers from the punishment; a real spy
                // gains no trait.
                TraitType t = verified ? null : TraitType.MissingFingers;
                c.add(new GladiatorInjuryChoice(question, spy, false, result, t));
            }
            // The follow option needs a famous gladiator other than the suspect, since that
            // gladiator shadows the suspect.
            if(f != null && f != spy) {
                Gladiator g1 = Seed.RandomGladiator(rand, "Hired Thug", 3);
                Gladiator g2 = Seed.RandomGladiator(rand, "Bandit", 4);
                if(verified && rand.nextBoolean()) {
                    String question = String.format(GladiatorApp.getContextString(R.string.suspected_follow), f.GetName(), d.GetName());
                    String result = String.format(GladiatorApp.getContextString(R.string.suspected_follow_result), f.GetName());
                    // The thugs are generated before the branch even though only this branch uses
                    // them, so each call takes the same number of random draws before the next
                    // flip.
                    c.add(new StreetfightChoice(question, f, d, g1, true, 0, result, false, g2, 27));
                } else if(rand.nextBoolean()) {
                    String question = String.format(GladiatorApp.getContextString(R.string.suspected_follow), f.GetName(), spy.GetName());
                    Dominus tgt = verified ? d : p;
                    // Fight id 29 is the fight against the spy's real master, 28 the fight against
                    // the player's own suspect; the target changes to match.
                    int fightId = verified ? 29 : 28;
                    String result = String.format(GladiatorApp.getContextString(R.string.suspected_follow_result2), spy.GetName());
                    c.add(new StreetfightChoice(question, f, tgt, spy, false, fightId, result));
                } else {
                    String question = String.format(GladiatorApp.getContextString(R.string.suspected_follow), f.GetName(), spy.GetName());
                    String result = String.format(GladiatorApp.getContextString(R.string.suspected_follow_result3), f.GetName(), spy.GetName());
                    c.add(new RejectionChoice(question, 0, result, false));
                }
            }
            String question = GladiatorApp.getContextString(R.string.suspected_ignore);
            // Ignoring an innocent suspect may make them Loyal; ignoring a real spy gives no
            // trait. Loyalty falls by 10 in both cases.
            TraitType t = verified ? null : TraitType.Loyal;
            String result = String.format(GladiatorApp.getContextString(R.string.suspected_ignore_result));
            c.add(new GladiatorLoyaltyChoice(question, 0, -10, t,result, spy.getId()) );
            return new DecisionEvent(GladiatorApp.getContextString(R.string.gladiator_suspected),
                    year, String.format(GladiatorApp.getContextString(R.string.gladiator_suspected_event_description), spy.GetName()),
                    GladiatorApp.getContextString(R.string.gladiator_suspected_event_subtext), c);
        }
        return null;
    }

    private DecisionEvent auctionForLeonidasShield(int turn, Player player, boolean canSellEquipment) {
        // Offered only while equipment can be sold and the shield has not yet been auctioned, and
        // only to a senator or to a player holding the Imperator or BacchusPatron opportunity.
        if(canSellEquipment && !player.auctionedLeonidasShield() && (player.isElectedSenator()
                || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Imperator)
                || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron))) {
            ArrayList<Choice> c = new ArrayList<>();
            c.add(new AuctionChoice(GladiatorApp.getContextString(R.string.attend_auction),  Equipment.ShieldOfLeonidas));
            c.add(new RejectionChoice(GladiatorApp.getContextString(R.string.no_time_choice), 0,
                    String.format(GladiatorApp.getContextString(R.string.no_time_selected_choice), GladiatorApp.getContextString(R.string.shield)), false));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.leonidas_event_title),turn,
                    GladiatorApp.getContextString(R.string.leonidas_event_description),
                    GladiatorApp.getContextString(R.string.leonidas_event_subtext), c);
        } else return null;
    }

    private DecisionEvent auctionForHannibalHelmet(int turn, Player player, boolean canSellEquipment) {
        // Needs a Hannibal set status from 3 to 20 inclusive, plus senator influence or Imperator.
        // No flag is checked here, so whatever advances the status limits how often this repeats.
        if(canSellEquipment && player.getHannibalSetStatus() >= 3 && (player.hasSenatorInfluence()
                || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Imperator))
                && player.getHannibalSetStatus() <= 20) {
            ArrayList<Choice> c = new ArrayList<>();
            c.add(new AuctionChoice(GladiatorApp.getContextString(R.string.attend_auction),  Equipment.HannibalsHelmet));
            c.add(new RejectionChoice(GladiatorApp.getContextString(R.string.no_time_choice), 0,
                    String.format(GladiatorApp.getContextString(R.string.no_time_selected_choice), GladiatorApp.getContextString(R.string.helmet))));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.hannibal_helmet_event_title),turn,
                    GladiatorApp.getContextString(R.string.hannibal_helmet_event_description),
                    GladiatorApp.getContextString(R.string.leonidas_event_subtext), c);
        } else return null;
    }

    private DecisionEvent gladiatorAsksForHopliteTraining(int turn, Player player, boolean canLongQuest) {
        if(!canLongQuest) return null;
        ArrayList<Choice> c = new ArrayList<>();
        Gladiator g = null;
        for(Gladiator gl : player.GetHealthyActiveGladiators()) {
            // Gauls, Britons and Romans are never eligible. The Greek test binds only to
            // PROFICIENT, so any other origin still qualifies at SPECIALIST or above.
            if(gl.getOriginType() != OriginType.Gaul && gl.getOriginType() != OriginType.Briton && gl.getOriginType() != OriginType.Roman) {
                if((gl.getOriginType() == OriginType.Greek && gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.PROFICIENT
                        || gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.SPECIALIST
                        || gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.MASTER
                        || gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER)
                        && !gl.hasTrait(TraitType.Hoplite)) {
                    g = gl;
                    // The leave lasts 3 to 5 turns.
                    int timeNeeded = 3 + rand.nextInt(3);
                    c.add(new GladiatorAdventureChoice(String.format(GladiatorApp.getContextString(R.string.give_leave_for_war), gl.GetAscendedName()),
                            gl.GetName(), gl.getId(), 0, timeNeeded,
                            String.format(GladiatorApp.getContextString(R.string.hoplite_training_selected), gl.GetAscendedName()),
                            GladiatorApp.getContextString(R.string.hoplite_training_success),
                    GladiatorApp.getContextString(R.string.hoplite_training_failure), TraitType.Hoplite,0,5));
                    // Only the first eligible healthy gladiator is offered, so the list order
                    // decides who is picked.
                    break;
                }
            }
        }

        if(c.size() != 0 && g != null) {

            // Any origin not matched here falls back to Carthage in the description text.
            String country = g.getOriginType() == OriginType.Iberian ? "Iberia" :
                    (g.getOriginType() == OriginType.Greek) ? "Greece" :
                            (g.getOriginType() == OriginType.Thracian) ? "Thrace" : "Carthage";
            // Refusing costs 30 loyalty, more than most refusals in this factory.
            c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.rejection_stay_home), 0, -30, null,
                    String.format(GladiatorApp.getContextString(R.string.rejection_stay_home_selected), g.GetName()), g.getId()));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.hoplite_training),turn,
                    String.format(GladiatorApp.getContextString(R.string.hoplite_training_event_description), g.GetAscendedName(), country),
                    GladiatorApp.getContextString(R.string.hoplite_training_event_subtext), c);
        } else return null; //no eligible glad found

    }

    private DecisionEvent agiadGladiator(int turn, Player player, World world, boolean canSellEquipment) {
        // && binds tighter than ||, so a Greek heritage alone is enough. Otherwise the player
        // needs senator influence, BribeGeneral or Gambler. Each of these only applies once
        // equipment can be sold and no Agiad has been found yet.
        if(!canSellEquipment || player.getAgiadFound() || player.getHeritageType() != HeritageType.Greek && !player.hasSenatorInfluence()
             && !player.getInfluenceData().hasOpportunity(InfluenceOpportunity.BribeGeneral)
                && !player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Gambler))
            return null;
        // The 100 denarii floor matches the cost of the welcome choice below.
        if(rand.nextBoolean() || player.GetDenarii() < 100) {
            return null;
        }
        ArrayList<Choice> c = new ArrayList<>();
        Gladiator g = Seed.getAgiad();
        // The gladiator is registered as offered before any choice is made, so the
        // CheapGladiatorChoice can find it by id.
        player.AddOfferedGladiator(g);
        c.add(new RejectionChoice(GladiatorApp.getContextString(R.string.greek_royalty_reject), 0));
        c.add(new CheapGladiatorChoice(GladiatorApp.getContextString(R.string.greek_royalty_welcome), g.GetName(), g.getId(), 100, true));
        // Betraying the Agiad pays the player 200 denarii, since the amount is negative here.
        c.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.greek_royalty_betray), -200,
                GladiatorApp.getContextString(R.string.greek_royalty_betray_selected), 10, 3));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.greek_royalty),
                turn, GladiatorApp.getContextString(R.string.greek_royalty_description),
                GladiatorApp.getContextString(R.string.greek_royalty_subtext), c);
    }

    private DecisionEvent famousGladiatorWantsFreedom(int year, Player player) {
        Gladiator g = player.GetMostFamousGladiator(true);
        // && binds tighter than ||. When the top gladiator is missing or already free, a coin flip
        // decides whether to look again; a top gladiator on an adventure always triggers another
        // look that excludes them.
        if((g == null || g.hasTrait(TraitType.Freedom)) && rand.nextBoolean() || g != null && g.isOnAdventure()) {
            g = player.GetMostFamousGladiator(true, false, g);
        }
        if(g == null || g.hasTrait(TraitType.Freedom)
                || g.getTournamentWins() < (g.hasTrait(TraitType.GlorySeeker) ? 25 : 10)
                || g.hasTrait(TraitType.DemandingFreedom) || g.isOnAdventure()) return null;
        ArrayList<Choice> c = new ArrayList<>();
        c.add(new GladiatorLossChoice(GladiatorApp.getContextString(R.string.grant_freedom),
                g.getId(), g.GetName() + " " + GladiatorApp.getContextString(R.string.gladiator_freedom_result),25, 25, true));
        c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.threaten_lashings), 0, -25,
                TraitType.DemandingFreedom,
                String.format(GladiatorApp.getContextString(R.string.lashings_choice_result), g.GetName(), 15), g.getId()));
        // The reward costs 100 denarii per level, so a level 7 gladiator costs 700. The same value
        // is shown in the label and charged.
        c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.lavish_reward_descript) + g.getLevel()*100 + " denarii)",
                g.getLevel()*100, -15, null,
                String.format(GladiatorApp.getContextString(R.string.lavish_reward_choice_result), g.GetName(), 15), g.getId()));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.glad_requests_rudis), year,
                String.format(GladiatorApp.getContextString(R.string.glad_request_rudis_descript), g.GetName()),
                GladiatorApp.getContextString(R.string.glad_request_rudis_subtext), c);
    }




    private DecisionEvent gladiatorIsLazy(int turn, Player player) {
        Gladiator g = player.GetRandomAvailableGladiator();
        // Fanatic, GlorySeeker and Arrogant gladiators are never lazy. The player needs at least 2
        // league trophies and the gladiator at least 2 wins.
        if(g != null && player.GetNumberOfLeagueTrophies(false) >= 2  && g.getTournamentWins() >= 2
                && !g.hasTrait(TraitType.Fanatic) && !g.hasTrait(TraitType.GlorySeeker)
                    && !g.hasTrait(TraitType.Arrogant)) {
            // The famous gladiator is picked with the lazy one excluded, so no one is set to fight
            // themself; if none remains, only two choices are offered.
            Gladiator f = player.GetMostFamousGladiator(true, false, g);
            ArrayList<Choice> c = new ArrayList<>();
            if(f != null)
                c.add(new StreetfightChoice(String.format(GladiatorApp.getContextString(R.string.lazy_streetfight_choice), f.GetName()),
                    f, player, g, false, 0,  String.format(GladiatorApp.getContextString(R.string.lazy_streetfight_choice_result), f.GetName()),
                    false,null, 7)
                );
            c.add(new GladiatorInjuryChoice(GladiatorApp.getContextString(R.string.threaten_lazy_lashings), g, false,
                    String.format(GladiatorApp.getContextString(R.string.lashings_lazy_choice_result))));
            // Doing nothing may make the gladiator Arrogant, which also keeps them out of this
            // event later.
            c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.lazy_glad_do_nothing_descript), 0, -10, TraitType.Arrogant,
                    String.format(GladiatorApp.getContextString(R.string.lazy_arrogant_choice_result), g.GetName(), 15), g.getId()));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.glad_lazy_title),
                    turn, String.format(GladiatorApp.getContextString(R.string.glad_lazy_descript), g.GetName()),
                    GladiatorApp.getContextString(R.string.glad_lazy_subtext), c);

        } return null;
    }


    private DecisionEvent allyAttackedByRogueGlads(int year, Player player, World world, OpponentData od) {
        // Needs a LudusPact story in states 1 to 10; its initiator becomes the ally being
        // attacked.
        Story s = StoryFactory.getStoryInDesiredState(player, od, StoryLine.LudusPact, 1, 10);
        Opponent ally = null;
        if(s != null)
            ally = od.getOpponentByName(s.getInitiator(player, od).name());
        Gladiator g2 = world.GetRogueChampion();
        Gladiator f = player.GetMostFamousGladiator(true, true, null);
        // The ally also needs a champion gladiator before the attack is offered.
        if (ally != null && g2 != null && f != null && ally.getChampionGladiator() != null) {
            ArrayList<Choice> c = new ArrayList<>();

            if(f != null) {
                c.add(new StreetfightChoice(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_streetfight_descript)),
                        f, ally, g2, true, world.getTotalSlaveArmySize(), String.format(GladiatorApp.getContextString(R.string.help_ally_streetfight_choice_result),
                        f.GetName(), f.GetName()),
                        true,null, 16)
                );
            }
            // Sending guards needs at least 2 security slaves and sends a third of them plus one,
            // so 7 slaves send 3.
            if(player.GetSecuritySlaves() > 1) {
                c.add(new RebelFightChoice(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_help_a_bit_descript)),
                        -10, ally.GetId(), player.GetSecuritySlaves()/3 + 1));
            }
            // Doing nothing costs 15, more than the partial help at 10, and sends no slaves.
            c.add(new RebelFightChoice(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_do_nothing_descript)),
                    -15, ally.GetId(), 0));
            return new DecisionEvent(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_title), ally.GetName()),
                    year, String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack), ally.GetName()),
                    String.format(GladiatorApp.getContextString(R.string.rebel_attack_ally_subtext)), c);
        }
        return null;
    }

}
