package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLoyaltyChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossAndInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;

import java.util.ArrayList;
import java.util.Random;

/**
 * Builds the random decision events offered to the player. The builders
 * return a decision event with its choices, or null when the conditions
 * for that event are not met.
 */
public class DecisionFactory {
    /**
     * Random source for every roll in the builders; it is not serialized with the factory.
     */
    private transient Random rand;

/*
  The player's best weapon is threatened with sabotage
 */
    private DecisionEvent vulcanCurse(int week, Player player, OpponentData opponentData, boolean defeatedRitualDisaster) {

        // Needs week 20 or later and at least two weapons, so the targeted best weapon is never
        // the only one.
        if (week < 20 || player.getWeapons().size() < 2) {
            return null;

        }
        // At ascension level 2 or higher the event always goes on. Below that it needs a defeated
        // ritual disaster and a coin flip.
        if ((!rand.nextBoolean() && defeatedRitualDisaster) || player.getAscensionLevel() >= 2) {
            // nextInt(10) > 7 holds only for 8 or 9, so having the OpinionIncrease opportunity
            // cancels the event one time in five.
            if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7) {
                return null;
            }
            Weapon bestWeapon = WeaponSelectionFactory.getBestWeapon(player.getWeapons());

            // A null best weapon would break the worth comparisons and the name in the text below.
            if (bestWeapon == null) {
                return null;
            }

            // The weapon stays undefeated only if no opponent's best weapon is worth strictly
            // more. Equal worth still counts as undefeated, and opponents with no weapons are
            // skipped.
            boolean undefeatedWeapon = true;
            for (Opponent opponent : opponentData.getOpponents()) {
                Weapon bestOpponentWeapon = WeaponSelectionFactory.getBestWeapon(opponent.getWeapons());
                if (bestOpponentWeapon != null) {
                    if (bestOpponentWeapon.getWorth() > bestWeapon.getWorth()) {
                        undefeatedWeapon = false;
                    }
                }
            }
            // Below ascension level 2 the event only threatens a weapon no rival outranks. At
            // level 2 and above it targets the best weapon regardless.
            if (player.getAscensionLevel() < 2 && !undefeatedWeapon) {
                return null;
            }

            // Integer division, so odd worth rounds down. For example, worth 301 gives a payoff of
            // 150.
            int payoff = bestWeapon.getWorth() / 2;
            ArrayList<Choice> choices = new ArrayList<>();
            // The reforge option exists only with a blacksmith, so the cost divisor is at least 2.
            if (player.getConstruction().getBlacksmithLevel() > 0) {
                // Higher blacksmith levels cheapen the reforge. For example, payoff 150 at level 2
                // costs 150 / 3 = 50.
                int cost = (payoff) / (player.getConstruction().getBlacksmithLevel() + 1);
                String selectText = String.format(GladiatorApp.getContextString(R.string.armory_sabotage_reforge), cost);
                String provides = GladiatorApp.getContextString(R.string.armory_sabotage_reforge_selected);
                choices.add(new PayDenariiChoice(selectText, cost, provides, 0));
            }
            // The scrap amount is 100 up to week 25 and 200 after. Both strings use the same
            // condition so the offer and its result agree.
            String selectText =  String.format(GladiatorApp.getContextString(R.string.armory_sabotage_scrap),week > 25 ? 200 :100);
            String provides =  String.format(GladiatorApp.getContextString(R.string.armory_sabotage_scrap_selected), week > 25 ?200 :100);
            // This choice carries the best weapon's id, so picking it acts on that specific
            // weapon.
            choices.add(new RejectionChoice(selectText,0,provides,bestWeapon.getId()));
            selectText = String.format(GladiatorApp.getContextString(R.string.armory_sabotage_pay), payoff);
            provides = GladiatorApp.getContextString(R.string.armory_sabotage_pay_select);
            choices.add(new PayDenariiChoice(selectText, payoff, provides, 0));
            String title = GladiatorApp.getContextString(R.string.armory_sabotage);
            String text = String.format(GladiatorApp.getContextString(R.string.armory_sabotage_descript), bestWeapon.getName());
            String subText = GladiatorApp.getContextString(R.string.armory_sabotage_subtext);
            return new DecisionEvent(title, week, text, subText, choices);
        }

        return null;
    }

/*
   A rival publicly challenges the player's most famous gladiator
 */
    private DecisionEvent streetfight(int week, Player player, OpponentData opponentData) {

        // These guards keep the random index below in range and make sure a famous gladiator can
        // exist.
        if (player.GetGladiators().size() == 0 || opponentData.getVisibleOpponents().size() == 0 || week < 2) {
            return null;
        }
        Gladiator gladiator = player.GetMostFamousGladiator();
        if (gladiator != null && !gladiator.IsDead()) {
            // Picks a random visible opponent. The size check above guarantees the bound passed to
            // nextInt is positive.
            Opponent opponent = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));
            // The opponent may have no fit gladiator, and then the challenge cannot be staged.
            Gladiator fighter = opponent.GetBestFitGladiator(false);
            if (fighter == null) {
                return null;
            }

            ArrayList<Choice> streetFightChoices = new ArrayList<>();
            String selectText = String.format(GladiatorApp.getContextString(R.string.public_challenge_fight), gladiator.GetAscendedName());
            // The fight and the fight to the death share both combatants and differ only in the
            // last flag.
            streetFightChoices.add(new StreetfightChoice(
                    selectText,
                    gladiator, opponent, fighter, false));
            selectText = GladiatorApp.getContextString(R.string.public_challenge_death);
            streetFightChoices.add(new StreetfightChoice(selectText, gladiator, opponent, fighter, true));
            selectText = GladiatorApp.getContextString(R.string.public_challenge_reject);
            // Declining costs 10, so refusing a public challenge is never free.
            streetFightChoices.add(new RejectionChoice(selectText, -10));
            String title = String.format(GladiatorApp.getContextString(R.string.public_challenge), gladiator.GetName());
            String text = String.format(GladiatorApp.getContextString(R.string.public_challenge_descript), opponent.GetName());
            String subText = GladiatorApp.getContextString(R.string.public_challenge_subtext);

            return new DecisionEvent(title, week, text, subText, streetFightChoices);

        }
        return null;
    }
    /*
   The subterranean people launch an assault upon the ludus, the player must fight them off or suffer losses
   */
    private DecisionEvent underWorldAttack(int week, Player player, World world, OpponentData opponentData) {

        Gladiator stoutest = player.GetMostFamousGladiator(true);
        // The second pick excludes the first, so the two defenders are always different gladiators
        // when both exist.
        Gladiator stoutest2 = player.GetMostFamousGladiator(true, true, stoutest);
        ArrayList<Choice> underworldChoices = new ArrayList<>();
        // Both defender options need two gladiators. With fewer, only the reject choice is
        // offered.
        if (stoutest != null && stoutest2 != null) {
            String selectionText = String.format(GladiatorApp.getContextString(R.string.underworld_attack_easy), stoutest.GetAscendedName(), stoutest2.GetAscendedName());
            underworldChoices.add(new StreetfightChoice(selectionText,
                    stoutest, opponentData.getDefaultOpponent(), stoutest2, false, 98, GladiatorApp.getContextString(R.string.while_the_rest_of_your_men_defend)));
            selectionText = String.format(GladiatorApp.getContextString(R.string.underworld_attack_hard), stoutest.GetAscendedName(), stoutest2.GetAscendedName());
            underworldChoices.add(new StreetfightChoice(selectionText, stoutest, opponentData.getDefaultOpponent(), stoutest2, false, 99, GladiatorApp.getContextString(R.string.your_champions_head_out_to_the_thick_of_the_fighting)));
        }

        // The loss grows with the world's week, not the week argument. For example, week 10 gives
        // 2 * 10 + 50 = 70, passed as -70.
        int fightResult = 2 * world.getWeek() + 50;
        String selectionText = GladiatorApp.getContextString(R.string.underworld_attack_reject);
        String provides = String.format(GladiatorApp.getContextString(R.string.the_horrors_have_been_driven_away_the), -fightResult);
        // This choice is always added, so this builder never returns null.
        underworldChoices.add(new SlaveLossAndInfluenceChoice(selectionText,
                provides,
                -fightResult, 1));

        String title = String.format(GladiatorApp.getContextString(R.string.underworld_attack));
        String message = String.format(GladiatorApp.getContextString(R.string.underworld_attack_descr));
        String subText = GladiatorApp.getContextString(R.string.underworld_attack_subtext);

        return new DecisionEvent(title, week, message, subText, underworldChoices);
    }

    /*
A myrmex champion challenges one of the player's gladiators to a cestus duel
 */
    private DecisionEvent myrmexFight(int week, Player player, World world, OpponentData opponentData) {
        // Needs the Melankomas flag, no earlier myrmex event, at least one gladiator and week 20
        // or later.
        if (!player.hasMelankomasJoined() || player.hasMyrmexEvent() || player.GetGladiators().size() == 0 || week < 20) {
            return null;
        }
        Gladiator gladiator = player.GetMostFamousGladiator();

        if (gladiator == null || gladiator.IsDead()) {
            return null;
        }

        // May be null. Then only one duel option is offered.
        Gladiator secondGladiator = player.GetMostFamousGladiator(true, true, gladiator);


        Gladiator myrmex = opponentData.getDefaultOpponent().getGladiator(LegendaryGladiatorType.MyrmexChampion);

        // A missing or dead champion is recreated and attached to the default opponent, so later
        // calls find him again by legendary type.
        if (myrmex == null || myrmex.IsDead()) {
            myrmex = new Gladiator("Theagenes", 17, 8, 75, 14, false, "14", 1872, LegendaryGladiatorType.MyrmexChampion);
            opponentData.getDefaultOpponent().AddGladiator(myrmex);
            myrmex.addTrait(TraitType.Pugilist);
            myrmex.addTrait(TraitType.FistsOfSteel);
            myrmex.addTrait(TraitType.Strong);
            myrmex.addTrait(TraitType.Conditioning);
            myrmex.addTrait(TraitType.ExoticFightingStyle);
            myrmex.LearnTechnique(TechniqueType.Uppercut, true);
            myrmex.LearnTechnique(TechniqueType.Kick, true);

            // Hard and nightmare modes stack their extra traits, so nightmare with hard enabled
            // gets all four.
            if (world.isHardModeEnabled()) {
                myrmex.addTrait(TraitType.Tough);
                myrmex.addTrait(TraitType.Ambidextrous);
            }
            if (world.isNightmareModeEnabled()) {
                myrmex.addTrait(TraitType.Alert);
                myrmex.addTrait(TraitType.Indomitable);
            }

            if (player.getAscensionLevel() > 3) {
                myrmex.addTrait(TraitType.ColossusSlayer);
            }
            // Strictly after week 20. A champion created exactly at week 20 gets no bonus
            // experience.
            if (week > 20) {
                myrmex.addExperience(500);
            }
            // The created champion is hidden, unlike one reused from the default opponent, which
            // keeps its current state.
            myrmex.setHidden(true);
        } else {
            // An existing champion is cured before each duel, so he always fights at full health.
            if (myrmex.GetInjury().IsInjured()) {
                myrmex.GetInjury().Cured();
            }
        }
        ArrayList<Choice> myrmexChoices = new ArrayList<>();
        String selectText = String.format(GladiatorApp.getContextString(R.string.cestus_duel_fight), gladiator.GetAscendedName());
        myrmexChoices.add(new StreetfightChoice(selectText,
                gladiator, opponentData.getDefaultOpponent(), myrmex, false, 20));
        if (secondGladiator != null) {
            selectText = String.format(GladiatorApp.getContextString(R.string.cestus_duel_fight), secondGladiator.GetAscendedName());
            myrmexChoices.add(new StreetfightChoice(selectText,
                    secondGladiator, opponentData.getDefaultOpponent(), myrmex, false, 20));
        }
        selectText = GladiatorApp.getContextString(R.string.cestus_duel_reject);
        // Declining the duel costs 5.
        myrmexChoices.add(new RejectionChoice(selectText, -5));
        String title = String.format(GladiatorApp.getContextString(R.string.cestus_duel_title), gladiator.GetName());
        String message = String.format(GladiatorApp.getContextString(R.string.cestus_duel_descript), myrmex.GetName());
        String subText = String.format(GladiatorApp.getContextString(R.string.cestus_duel_subtext), myrmex.GetName());
        return new DecisionEvent(title, week, message, subText, myrmexChoices);

    }

/*
A skilled challenger challenges a player's Gladiator to a joust
 */

    private DecisionEvent joustingMatch(int week, Player player, OpponentData opponentData, boolean canChallenge) {
        // Needs week 30 or later, stable effects, no Enbarr and the caller's permission, plus at
        // least one gladiator and one visible opponent.
        if (player.GetGladiators().size() == 0 || opponentData.getVisibleOpponents().size() == 0 || week < 30 || !player.hasStableEffects() || player.hasEnbarr() || !canChallenge) {
            return null;
        }
        Gladiator gladiator = player.GetMostFamousGladiator();

        if (gladiator == null) {
            return null;
        }
        // The challenger is found by name, so renaming him in the constructor below would create
        // duplicates.
        Gladiator leader = opponentData.getDefaultOpponent().GetGladiatorByName("Lugh");
        // an unfit challenger is replaced by a fresh one
        if (leader != null && !leader.isFightingFit()) {
            opponentData.getDefaultOpponent().RemoveGladiator(leader);
            leader = null;
        }
        // Reached both when he never existed and when the unfit one was just removed.
        if (leader == null) {
            leader = new Gladiator("Lugh", 16, 16, 50, 12, true, "3", 1144, LegendaryGladiatorType.None, OriginType.Briton);
            leader.addTrait(TraitType.EquesSlayer);
            leader.addTrait(TraitType.SpearMaster);
            leader.addTrait(TraitType.Fanatic);
            leader.addTrait(TraitType.MasterHorseman);
            leader.addTrait(TraitType.Hero);
            leader.LearnTechnique(TechniqueType.Disarm, true);
            leader.LearnTechnique(TechniqueType.Charge, true);
            leader.LearnTechnique(TechniqueType.Feint, true);
            leader.LearnTechnique(TechniqueType.Decimate, true);
            opponentData.getDefaultOpponent().AddGladiator(leader);
        }

        ArrayList<Choice> joustingChoices = new ArrayList<>();

        String selectText = String.format(GladiatorApp.getContextString(R.string.jousting_challenge_street_fight), gladiator.GetAscendedName());
        joustingChoices.add(new StreetfightChoice(
                selectText, gladiator, opponentData.getDefaultOpponent(), leader, false, 5));
        selectText = String.format(GladiatorApp.getContextString(R.string.jousting_challenge_rejection), gladiator.GetName());
        joustingChoices.add(new RejectionChoice(selectText, -5));

        // The training offer appears only for a gladiator who lacks Master Horseman, so it never
        // grants a trait he already has.
        if (!gladiator.hasTrait(TraitType.MasterHorseman)) {
            selectText = String.format(GladiatorApp.getContextString(R.string.jousting_challenge_loyalty), 300);
            // The trait name is passed as a literal here, not from a string resource.
            String provides = String.format(GladiatorApp.getContextString(R.string.jousting_challenge_loyalty_selected), gladiator.GetName(), "Master Horseman");

            joustingChoices.add(new GladiatorLoyaltyChoice(
                    selectText, 300, -10, TraitType.MasterHorseman, provides, gladiator.getId()));
        }
        String title = String.format(GladiatorApp.getContextString(R.string.public_challenge), gladiator.GetName());
        String text = GladiatorApp.getContextString(R.string.jousting_challenge_descript);
        String subText = GladiatorApp.getContextString(R.string.jousting_challenge_subtext);

        return new DecisionEvent(title, week, text, subText, joustingChoices);


    }

    /*
    offer a beast show against a hidden beast master
     */
    private DecisionEvent beastShow(int week, Player player, World world, OpponentData opponentData) {
        // In nightmare mode a coin flip cancels the show half the time even when healthy beasts
        // exist.
        if (player.GetHealthyAndActiveBeasts().size() == 0 || (world.isNightmareModeEnabled() && rand.nextBoolean())) {
            return null;
        }
        Beast beast = player.GetMostFamousBeast(true);
        // The second beast excludes the first, so two options never name the same beast.
        Beast beast2 = player.GetMostFamousBeast(true, beast);

        if (beast == null) {
            return null;
        }
        Opponent defaultOpponent = opponentData.getDefaultOpponent();
        Gladiator beastMaster = defaultOpponent.getGladiator(LegendaryGladiatorType.BeastMaster);

        // As with the myrmex champion, a missing or dead beast master is recreated, attached to
        // the default opponent and hidden.
        if (beastMaster == null || beastMaster.IsDead()) {
            beastMaster = new Gladiator("Beast Master", 6, 6, 30, 8, false, "3", 1300, LegendaryGladiatorType.BeastMaster);
            opponentData.getDefaultOpponent().AddGladiator(beastMaster);
            beastMaster.addTrait(TraitType.Bestiarii);
            beastMaster.LearnTechnique(TechniqueType.StrikeAndRoll, true);
            if (world.isHardModeEnabled()) {
                beastMaster.addTrait(TraitType.Strong);
                beastMaster.addTrait(TraitType.SpearSpecialist);
                beastMaster.addTrait(TraitType.Conditioning);

            }
            if (world.isHardModeEnabled()) {
                beastMaster.addTrait(TraitType.BeastTamer);


            }
            if (week > 20) {
                beastMaster.addExperience(500);
            }
            beastMaster.setHidden(true);
        } else {
            if (beastMaster.GetInjury().IsInjured()) {
                beastMaster.GetInjury().Cured();
            }
        }

        ArrayList<Choice> showChoices = new ArrayList<>();
        String showText = String.format(GladiatorApp.getContextString(R.string.chance_for_fame_street_fight2), beast.GetName());
        showChoices.add(new StreetfightChoice(showText,
                beast, opponentData.getDefaultOpponent(), beastMaster, false, 3));
        if (beast2 != null) {
            showText = String.format(GladiatorApp.getContextString(R.string.chance_for_fame_street_fight), beast2.GetName());
            showChoices.add(new StreetfightChoice(showText, beast2, opponentData.getDefaultOpponent(), beastMaster, false, 3));
        }
        showText = GladiatorApp.getContextString(R.string.chance_for_fame_reject);
        // Declining the show costs nothing.
        showChoices.add(new RejectionChoice(showText, 0));
        String title = GladiatorApp.getContextString(R.string.chance_for_fame);
        String text = GladiatorApp.getContextString(R.string.chance_for_fame_descript);
        String subText = GladiatorApp.getContextString(R.string.chance_for_fame_subtext);

        return new DecisionEvent(title, week, text, subText, showChoices);
    }

/*
Your Beast has attached to one of your gladiators, they want to spend time together
 */
private DecisionEvent beastHangout(int week, Player player, World world, OpponentData opponentData) {
    // The event exists only for a beast with the GoodBoy trait.
    Beast goodBoy = player.GetBeastWithTrait(TraitType.GoodBoy);
    if (goodBoy == null) {
        return null;
    }

    ArrayList<Choice> beastBondingChoices = new ArrayList<>();
    Trait selectedTrait;
    Gladiator gladiatorToTrain;
    Gladiator bestGladiator = player.GetMostFamousGladiator();
    if (bestGladiator == null) {
        return null;
    }

    TraitFactory traitFactory = new TraitFactory();
    selectedTrait = traitFactory.LearnRandomTrait();
    gladiatorToTrain = bestGladiator;
    // Rerolls once only, so the second draw can still be a trait the gladiator has. Line 367
    // checks again.
    if (gladiatorToTrain.hasTrait(selectedTrait.getType())) {
        selectedTrait = traitFactory.LearnRandomTrait();
    }
    String selectText;
    String provides;

    if (!gladiatorToTrain.hasTrait(selectedTrait.getType())) {

        selectText = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_train_harder));
        provides = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_train_harder_result), gladiatorToTrain.GetName(), selectedTrait.getName());
        beastBondingChoices.add(new GladiatorLoyaltyChoice(selectText, 0, -10, selectedTrait.getType(), provides, gladiatorToTrain.getId()));

    } else {
        gladiatorToTrain = player.GetMostFamousGladiator(true, true, bestGladiator);

        if (gladiatorToTrain != null) {
            if (gladiatorToTrain.hasTrait(selectedTrait.getType())) {
                selectedTrait = traitFactory.LearnRandomTrait();
            }
            if (!gladiatorToTrain.hasTrait(selectedTrait.getType())) {
                selectText = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_train_harder));
                provides = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_train_harder_result), gladiatorToTrain.GetName(), selectedTrait.getName());
                beastBondingChoices.add(new GladiatorLoyaltyChoice(selectText, 0, -10, selectedTrait.getType(), provides, gladiatorToTrain.getId()));
            } else {
                gladiatorToTrain = player.GetRandomAvailableGladiator();
                if (gladiatorToTrain != null && !gladiatorToTrain.hasTrait(selectedTrait.getType())) {
                    selectText = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_train_harder));
                    provides = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_train_harder_result), gladiatorToTrain.GetName(), selectedTrait.getName());
                    beastBondingChoices.add(new GladiatorLoyaltyChoice(selectText, 0, -10, selectedTrait.getType(), provides, gladiatorToTrain.getId()));
                }


            }
        }

    }
    // With no trainee who lacks the trait, the event is dropped instead of offering only the beast
    // and reject options.
    if (beastBondingChoices.size() == 0) {
        return null;
    }
    // The beast option is added only after a gladiator option exists, so it is never the sole
    // non-reject choice.
    Trait bestBoyTrait = traitFactory.CreateTrait(TraitType.BestBoy);
    selectText = String.format(GladiatorApp.getContextString(R.string.strongest_bond_strengthen), goodBoy.GetName());
    provides = String.format(GladiatorApp.getContextString(R.string.strengthen_bond_result), goodBoy.GetName(), bestBoyTrait.getName());
    beastBondingChoices.add(new GladiatorLoyaltyChoice(selectText, 0, -5, bestBoyTrait.getType(), provides, goodBoy.getId()));
    selectText = GladiatorApp.getContextString(R.string.strongest_bond_reject);
    provides = GladiatorApp.getContextString(R.string.strongest_bond_ignore_selected);
    // Ignoring the beast carries 20, unlike the penalties of the challenge rejections.
    beastBondingChoices.add(new RejectionChoice(selectText, 20, provides));
    String title = GladiatorApp.getContextString(R.string.good_boy_attention);
    String text = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_descript), goodBoy.GetName());
    String subtext = GladiatorApp.getContextString(R.string.strongest_bond_subtext);

    return new DecisionEvent(title, week, text, subtext, beastBondingChoices);
}
}
