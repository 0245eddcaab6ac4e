/*
 * Tracks which influence opportunities a player has unlocked and turns them into game effects.
 * Opportunities sit in three ordered chains of five slots (lanista, senator, trickster). The
 * isNext methods report an opportunity as next when it is unheld and either starts its chain or
 * follows a held slot. A per-instance seed chooses the alternative at the swappable slots, and
 * changeSeed swaps the held pick and moves the seed so later chain checks read the new pick.
 * unlock charges an escalating cost and grants one-time rewards, while three opportunities toggle
 * on and off with matching undo steps on the Player; BribeGeneralEffect draws offered gladiators,
 * using a record of names so the four named legends are not returned twice.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TransferMessage;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Influence choices for the player.
 */
public class Influence {

    /**
     * Opportunities unlocked so far, in unlock order. Its size drives getNextCost and
     * hasAllInfluenceOpportunities, and changeSeed swaps entries here.
     */
    private List<InfluenceOpportunity> selectedOpportunities = new ArrayList<>();
    /**
     * Starts in 0..999 but changeSeed can push it below 0 or past 999. Its side of 500 picks the
     * lanista slot 3 entry, its parity the trickster slot 1 entry, and its floorMod by 3 the
     * senator slot 1 entry.
     */
    private int seed;


    /**
     * Draws the seed once from the given Random, so a seeded Random gives repeatable branch picks.
     */
    public Influence(Random random) {
        this.seed = random.nextInt(1000);
    }

    public List<InfluenceOpportunity> getSelectedOpportunities() {
        return this.selectedOpportunities;
    }

    public void addOpportunity(InfluenceOpportunity unlockedOpportunity){
        this.selectedOpportunities.add(unlockedOpportunity);
    }

    public boolean hasOpportunity(InfluenceOpportunity unlockedOpportunity){
        return selectedOpportunities.contains(unlockedOpportunity);
    }

    /**
     * Maps an opportunity to its title string resource; any value not listed falls back to the
     * organizer title.
     */
    public static int getTitle(InfluenceOpportunity unlockedOpportunity) {
        switch (unlockedOpportunity){
            case PublicSessions:
                return R.string.public_training_sessions;
            case TheOrganizer:
                return R.string.organizer_title;
            case BribeGeneral:
                return R.string.bribe_general;
            case ClassTraining:
                return R.string.class_training;
            case WeightedTraining:
                return R.string.weighted_training;
            case OpinionIncrease:
                return R.string.socializer;
            case MarketConnections:
                return R.string.market_connections;
            case PowerBegetsPower:
                return R.string.power_begets_power;
            case Loan:
                return R.string.take_a_loan;
            case Imperator:
                return R.string.imperator;
            case PrincepsSenatus:
                return R.string.princeps_senatus;
            case ElectedSenator:
                return R.string.elected_senator;
            case SenatorInfluence:
                return R.string.lobby_the_Senate;
            case Consul:
                return R.string.consul_elections;
            case ForbiddenContraband:
                return R.string.forbidden_contraband;
            case Informants:
                return R.string.informants;
            case Gambler:
                return R.string.gambler_name;
            case BacchusPatron:
                return R.string.bacchus_patron;
            case VeilOfNight:
                return R.string.veil_of_night;
        }
        return R.string.organizer_title;
    }

    /**
     * Same mapping as getTitle, for description resources, with the organizer description as
     * fallback.
     */
    public static int getDescription(InfluenceOpportunity unlockedOpportunity) {

        switch (unlockedOpportunity){
            case PublicSessions:
                return R.string.public_sessions_descriptions;
            case TheOrganizer:
                return R.string.organizer_description;
            case BribeGeneral:
                return R.string.bribe_general_description;
            case ClassTraining:
                return R.string.class_training_description;
            case WeightedTraining:
                return R.string.weighted_training_description;
            case OpinionIncrease:
                return R.string.socializer_description;
            case MarketConnections:
                return R.string.market_connections_description;
            case PowerBegetsPower:
                return R.string.power_begets_power_description;
            case Loan:
                return R.string.take_loan_description;
            case Imperator:
                return R.string.imperator_description;
            case PrincepsSenatus:
                return R.string.princeps_senatus_description;
            case ElectedSenator:
                return R.string.senator_elections_description;
            case SenatorInfluence:
                return R.string.lobby_senate_description;
            case Consul:
                return R.string.consul_elections_description;
            case ForbiddenContraband:
                return R.string.forbidden_contraband_description;
            case Informants:
                return R.string.informants_description;
            case Gambler:
                return R.string.gambler_description;
            case BacchusPatron:
                return R.string.bacchus_patron_description;
            case VeilOfNight:
                return R.string.veil_of_night_description;
        }
        return R.string.organizer_description;
    }

    /**
     * Same mapping for effect text resources, falling back to the organizer effect.
     */
    public static int getEffectText(InfluenceOpportunity unlockedOpportunity) {

        switch (unlockedOpportunity){
            case PublicSessions:
                return R.string.public_sessions_effect;
            case TheOrganizer:
                return R.string.organizer_effect;
            case BribeGeneral:
                return R.string.bribe_general_effect;
            case ClassTraining:
                return R.string.class_training_effect;
            case WeightedTraining:
                return R.string.weighted_training_effect;
            case OpinionIncrease:
                return R.string.socializer_effect;
            case MarketConnections:
                return R.string.market_connections_effect;
            case PowerBegetsPower:
                return R.string.power_begets_power_effect;
            case Loan:
                return R.string.take_loan_effect;
            case Imperator:
                return R.string.imperator_effect;
            case PrincepsSenatus:
                return R.string.princeps_senatus_effect;
            case ElectedSenator:
                return R.string.senator_elections_effect;
            case SenatorInfluence:
                return R.string.lobby_senate_effect;
            case Consul:
                return R.string.consul_elections_effect;
            case ForbiddenContraband:
                return R.string.forbidden_contraband_effect;
            case Informants:
                return R.string.informants_effect;
            case Gambler:
                return R.string.gambler_effect;
            case BacchusPatron:
                return R.string.bacchus_patron_effect;
            case VeilOfNight:
                return R.string.veil_of_night_effect;
        }
        return R.string.organizer_effect;
    }

    /**
     * Returns SenateElections for ElectedSenator and SenatorInfluence and null for every other
     * opportunity, so null means no upgrade is tied to it.
     */
    public static UpgradeType isLocked(InfluenceOpportunity opportunity){
        switch (opportunity){
            case ElectedSenator:
                return UpgradeType.SenateElections;
            case SenatorInfluence:
                return UpgradeType.SenateElections;
            default:
                return null;
        }
    }

    public static boolean hasElections(InfluenceOpportunity opportunity){
        switch (opportunity){
            case ElectedSenator:
            case Consul:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lists exactly the opportunities changeSeed swaps: the two lanista slot 3 picks, the two
     * trickster slot 1 picks and the three senator slot 1 picks.
     */
    public static boolean isChangingOpportunity(InfluenceOpportunity opportunity){
        switch (opportunity){
            case ClassTraining:
            case WeightedTraining:
            case OpinionIncrease:
            case MarketConnections:
            case PowerBegetsPower:
            case ForbiddenContraband:
            case Informants:
                return true;
        }
        return false;
    }

    /**
     * Swaps a branch pick for its alternative: the given opportunity is dropped if held, its
     * partner is added, and the seed is moved so the matching unlock lookup now returns the
     * partner. Seed and list must move together because the isNext walks check a later slot by
     * looking up the current pick of the slot before it in this list.
     */
    public void changeSeed(Player player, InfluenceOpportunity opportunity){
        boolean changingOpportunity = hasOpportunity(opportunity);

        // When the opportunity was not held, nothing is removed, but the partner is still added
        // below.
        if (changingOpportunity)
            this.selectedOpportunities.remove(opportunity);

        switch (opportunity) {
            case ClassTraining:
                // Moving onto WeightedTraining applies the same +3 that unlock grants for
                // WeightedTraining.
                player.getTraining().adjustBaseEffectiveness(3);
                this.selectedOpportunities.add(InfluenceOpportunity.WeightedTraining);
                // ClassTraining is picked above 500, so taking 600 from 501..999 lands on -99..399
                // and the pick becomes WeightedTraining. 600 is even and a multiple of 3, so the
                // trickster and senator picks stay put.
                this.seed -= 600;
                break;
            case WeightedTraining:
                // Takes back the +3 only when WeightedTraining was held, since only then had
                // unlock added it.
                if (changingOpportunity)
                    player.getTraining().adjustBaseEffectiveness(-3);
                this.selectedOpportunities.add(InfluenceOpportunity.ClassTraining);
                // Adding 600 lifts any seed at or below 500, even a negative one such as -99 (to
                // 501), above 500, so ClassTraining is picked next.
                this.seed += 600;
                break;
            case ForbiddenContraband:
                this.selectedOpportunities.add(InfluenceOpportunity.Informants);
                // A step of 3 or -3 flips the parity and so the trickster pick: seed 10 (even,
                // Informants) becomes 13 (odd, ForbiddenContraband). Both are multiples of 3, so
                // the senator pick is unchanged.
                this.seed += swapStep(3, -3);
                break;
            case Informants:
                this.selectedOpportunities.add(InfluenceOpportunity.ForbiddenContraband);
                this.seed += swapStep(3, -3);
                break;
            case OpinionIncrease:
                this.selectedOpportunities.add(InfluenceOpportunity.PowerBegetsPower);
                // Both 2 and -4 lower floorMod by 3 by one, wrapping 0 to 2, and both are even so
                // the trickster pick stays. Seed 14 (residue 2, OpinionIncrease) becomes 16
                // (residue 1, PowerBegetsPower).
                this.seed += swapStep(2, -4);
                break;
            case PowerBegetsPower:
                // PowerBegetsPower (residue 1) becomes MarketConnections (residue 0) by the same
                // step.
                this.selectedOpportunities.add(InfluenceOpportunity.MarketConnections);
                this.seed += swapStep(2, -4);
                break;
            case MarketConnections:
                // MarketConnections (residue 0) wraps to OpinionIncrease (residue 2), closing the
                // three-way cycle.
                this.selectedOpportunities.add(InfluenceOpportunity.OpinionIncrease);
                this.seed += swapStep(2, -4);
                break;
        }
    }

    /**
     * The seed's step for a branch swap, taken the other way where it would cross 500, so the
     * lanista branch that the side of 500 picks stays as it is.
     */
    private int swapStep(int step, int stepBack) {
        // Example: seed 499 with swapStep(2, -4) would reach 501, so -4 is used and the seed
        // becomes 495. Each caller passes a pair with the same effect on its own branch (same
        // parity flip, or same residue mod 3), so the swap still takes place.
        return (this.seed <= 500 && this.seed + step > 500) ? stepBack : step;
    }

    /**
     * Senator chain: slot 0 SenatorInfluence, slot 1 picked by the seed, then ElectedSenator,
     * PrincepsSenatus and Consul. Any other slot number, including the -1, 5 and 6 that the isNext
     * walk passes, returns SenatorInfluence.
     */
    public InfluenceOpportunity getSenatorUnlock(int current){
        switch (current) {
            case 0:
            default:
                return InfluenceOpportunity.SenatorInfluence;
            case 1:
                // floorMod keeps the residue in 0..2 even for a negative seed, where % would give
                // a negative value.
                int branch = Math.floorMod(this.seed, 3);
                if (branch == 0) {
                    return InfluenceOpportunity.MarketConnections;
                } else if (branch == 1) {
                    return InfluenceOpportunity.PowerBegetsPower;
                } else {
                    return InfluenceOpportunity.OpinionIncrease;
                }
            case 2:
                return InfluenceOpportunity.ElectedSenator;
            case 3:
                return InfluenceOpportunity.PrincepsSenatus;
            case 4:
                return InfluenceOpportunity.Consul;
        }
    }

    /**
     * Lanista chain: PublicSessions, BribeGeneral, TheOrganizer, a seed pick, Imperator;
     * out-of-range slots give PublicSessions.
     */
    public InfluenceOpportunity getLanistaUnlock(int current){
        switch (current) {
            case 0:
            default:
                return InfluenceOpportunity.PublicSessions;
            case 1:
                return InfluenceOpportunity.BribeGeneral;
            case 2:
                return InfluenceOpportunity.TheOrganizer;
            case 3:
                // Seed 501 and up gives ClassTraining, 500 and below WeightedTraining; changeSeed
                // crosses this line by moving 600.
                if (this.seed > 500) {
                    return InfluenceOpportunity.ClassTraining;
                } else {
                    return InfluenceOpportunity.WeightedTraining;
                }
            case 4:
                return InfluenceOpportunity.Imperator;
        }
    }

    /**
     * Trickster chain: Loan, a seed pick, Gambler, BacchusPatron, VeilOfNight; out-of-range slots
     * give Loan.
     */
    public InfluenceOpportunity getTricksterUnlock(int current){
        switch (current) {
            case 0:
            default:
                return InfluenceOpportunity.Loan;
            case 1:
                // Java's % keeps the sign, so a negative odd seed gives -1 and, like a positive
                // odd one, picks ForbiddenContraband.
                if (this.seed % 2 == 0) {
                    return InfluenceOpportunity.Informants;
                } else {
                    return InfluenceOpportunity.ForbiddenContraband;
                }
            case 2:
                return InfluenceOpportunity.Gambler;
            case 3:
                return InfluenceOpportunity.BacchusPatron;
            case 4:
                return InfluenceOpportunity.VeilOfNight;
        }
    }

    /**
     * Maps an opportunity to its drawable; anything not listed, PublicSessions among them, gets
     * the public sessions icon.
     */
    public static int getOpportunityIconResource(InfluenceOpportunity opportunity){
        switch (opportunity) {
            case ClassTraining:
                return R.drawable.opp_class_training;
            case Consul:
                return R.drawable.opp_consul;
            case BribeGeneral:
                return R.drawable.opp_bribe_general;
            case ElectedSenator:
                return R.drawable.opp_princeps_senatus;
            case ForbiddenContraband:
                return R.drawable.opp_forbidden_contraband;
            case Informants:
                return R.drawable.opp_informants;
            case OpinionIncrease:
                return R.drawable.opp_socializer;
            case Imperator:
                return R.drawable.opp_imperator;
            case MarketConnections:
                return R.drawable.opp_market_connections;
            case SenatorInfluence:
                return R.drawable.opp_senator_influence;
            case PowerBegetsPower:
                return R.drawable.opp_power_begets_power;
            case PrincepsSenatus:
                return R.drawable.opp_elected_senator;
            case Loan:
                return R.drawable.opp_loan;
            case TheOrganizer:
                return R.drawable.opp_organizer;
            case WeightedTraining:
                return R.drawable.opp_weighted_training;
            case Gambler:
                return R.drawable.opp_gambler;
            case VeilOfNight:
                return R.drawable.opp_veil_of_night;
            case BacchusPatron:
                return R.drawable.opp_bacchus_patron;
            default:
                return R.drawable.opp_public_sessions;
        }
    }

    /**
     * Price of the next unlock: a base chosen by how many opportunities are already held, grown by
     * half that base per week.
     */
    public int getNextCost(int week){

        int cost;
        // The count before the new unlock picks the base, rising from 20 to 60000 at 15 held; the
        // default arm also takes any count not listed.
        switch (this.selectedOpportunities.size()){
            case 0:
            default:
                cost = 20;
                break;
            case 1:
                cost = 40;
                break;
            case 2:
                cost = 80;
                break;
            case 3:
                cost = 160;
                break;
            case 4:
                cost = 300;
                break;
            case 5:
                cost = 500;
                break;
            case 6:
                cost = 1000;
                break;
            case 7:
                cost = 2000;
                break;
            case 8:
                cost = 4000;
                break;
            case 9:
                cost = 8000;
                break;
            case 10:
                cost = 14000;
                break;
            case 11:
                cost = 20000;
                break;
            case 12:
                cost = 28000;
                break;
            case 13:
                cost = 34000;
                break;
            case 14:
                cost = 45000;
                break;
            case 15:
                cost = 60000;
                break;
        }

        // week * cost is taken before halving, so odd products round down: 3 held at week 4 gives
        // 160 + 640 / 2 = 480, and 0 held at week 1 gives 20 + 10 = 30.
        return cost + (week * cost / 2);
    }

    /**
     * True when the opportunity is unheld and is the next open slot in any chain, trying lanista,
     * then senator, then trickster.
     */
    public boolean isNextOpportunity(InfluenceOpportunity opportunity){
        if(!hasOpportunity(opportunity))
        {
            if (isNextLanista(-1, 0, opportunity))
                return true;
            if (isNextSenator(-1, 0, opportunity))
                return true;
            if (isNextTrickster(-1, 0, opportunity))
                return true;
        }
        return false;
    }

    /**
     * Restricts the check to one chain: 1 lanista, 2 senator, 3 trickster; any other preference
     * gives false.
     */
    public boolean isNextOpportunity(InfluenceOpportunity opportunity, int preference){
        if(!hasOpportunity(opportunity))
        {
            if (preference == 1)
                return isNextLanista(-1, 0, opportunity);

            if (preference == 2)
                return isNextSenator(-1, 0, opportunity);

            if (preference == 3)
                return isNextTrickster(-1, 0, opportunity);
        }
        return false;
    }

    /**
     * Walks slots 0 through 6 recursively, with previous one behind current. A match at slot 0
     * needs nothing held; a match at a later slot needs the current pick of the slot before it.
     * TheOrganizer matches at slot 2 and is next only if BribeGeneral is held, and Imperator needs
     * whichever slot 3 pick the seed now names.
     */
    public boolean isNextLanista(int previous, int current, InfluenceOpportunity opportunity){
        if (getLanistaUnlock(current) == opportunity && (current == 0 || hasOpportunity(getLanistaUnlock(previous)))) {
            return true;
        } else if (current < 6) {
            return isNextLanista(previous +1, current+1,  opportunity);
        }
        return false;
    }

    /**
     * Same walk for the senator chain; ElectedSenator at slot 2 needs the slot 1 pick that
     * floorMod(seed, 3) currently names.
     */
    public boolean isNextSenator(int previous, int current, InfluenceOpportunity opportunity){
        if (getSenatorUnlock(current) == opportunity && (current == 0 || hasOpportunity(getSenatorUnlock(previous)))) {
            return true;
        } else if (current < 6) {
            return isNextSenator(previous +1, current+1,  opportunity);
        }
        return false;
    }

    /**
     * Same walk for the trickster chain; Gambler at slot 2 needs the parity-chosen slot 1 pick.
     */
    public boolean isNextTrickster(int previous, int current, InfluenceOpportunity opportunity){
        if (getTricksterUnlock(current) == opportunity && (current == 0 || hasOpportunity(getTricksterUnlock(previous)))) {
            return true;
        } else if (current < 6) {
            return isNextTrickster(previous +1, current+1,  opportunity);
        }
        return false;
    }

    /**
     * On/off states of the three toggleable opportunities; they start false and change through
     * toggleOpportunity.
     */
    private boolean bribeGeneralActive;
    private boolean loanActive;
    private boolean publicSessionsActive;

    /**
     * Flips one of the three toggleable opportunities, pairing each switch-on with a switch-off
     * that reverses its Player changes; other opportunities are ignored.
     */
    public void toggleOpportunity(Player player, InfluenceOpportunity opportunity){
        switch (opportunity){
            case PublicSessions:
                if(this.publicSessionsActive)
                    DeactivatePublicSessions(player);
                else
                    ActivatePublicSessions(player);
                break;
            case BribeGeneral:
                // The flag flips first, so the branch below passes -5 when switching on and gives
                // back the 5 when switching off.
                this.bribeGeneralActive = !this.bribeGeneralActive;
                if (this.bribeGeneralActive) {
                    player.changeProjectedInfluenceCosts(-5);
                } else {
                    player.changeProjectedInfluenceCosts(5);
                }
                break;
            case Loan:
                if(this.loanActive)
                    DeactivateLoan(player);
                else
                    ActivateLoan(player);
                break;
        }
    }

    /**
     * True for the three opportunities that toggleOpportunity handles.
     */
    public static boolean canActivate(InfluenceOpportunity opportunity){
        switch (opportunity){
            case PublicSessions:
            case BribeGeneral:
            case Loan:
                return true;
        }
        return false;
    }

    public boolean IsAllowedToToggle(Player player, InfluenceOpportunity opportunity) {
        switch (opportunity){
            case PublicSessions:
            case BribeGeneral:
            default:
                return true;
            case Loan:
                // Switching the loan off repays 500 denarii, so it is refused while the player
                // holds less; switching it on is always allowed, as are the other toggles.
                return (!this.loanActive) || (player.GetDenarii() >= 500);
        }
    }

    /**
     * Reports the stored flag for the three toggleable opportunities and false for the rest.
     */
    public boolean isActive(InfluenceOpportunity opportunity){
        switch (opportunity){
            case Loan:
                return this.loanActive;
            case PublicSessions:
                return this.publicSessionsActive;
            case BribeGeneral:
                return this.bribeGeneralActive;
        }
        return false;
    }

    public boolean isLoanActive() {
        return this.loanActive;
    }

    public boolean isPublicSessionsActive(){
        return this.publicSessionsActive;
    }

    /**
     * Returns true for every opportunity, ignoring its argument.
     */
    public static boolean isAvailable(InfluenceOpportunity opportunity){
        return true;
    }

    /**
     * Buys an opportunity: charges the cost, advances an ExertInfluence objective, adds it to the
     * list and grants its one-time reward.
     */
    public void unlock(Player player, InfluenceOpportunity unlockedOpportunity, int week) {
        // The cost is read before the opportunity is added, so the current count sets the price;
        // adding first would charge the next tier.
        player.allocateInfluence(getNextCost(week));

        Objective objective = player.getObjective(ObjectiveType.ExertInfluence);
        // Only an objective that exists and is active is touched.
        if (objective != null && objective.isActive()) {
            objective.setProgress(1, player);
        }

        if (unlockedOpportunity == InfluenceOpportunity.PowerBegetsPower) {
            // Grants a tenth of the influence read after allocateInfluence has run; integer
            // division drops the remainder, so 95 gives 9.
            player.AddInfluence(player.GetInfluence() / 10);
        }

        this.selectedOpportunities.add(unlockedOpportunity);

        if (unlockedOpportunity == InfluenceOpportunity.WeightedTraining) {
            // This +3 is what changeSeed takes back when a held WeightedTraining is swapped out.
            player.getTraining().adjustBaseEffectiveness(3);
        }
        if (unlockedOpportunity == InfluenceOpportunity.MarketConnections) {
            // MarketConnections gives two Regular bandages; ForbiddenContraband below gives one
            // Regular TomeOfTraits.
            player.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));
            player.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));
        }
        if (unlockedOpportunity == InfluenceOpportunity.ForbiddenContraband){
            player.getItems().add(new Item(ItemType.TomeOfTraits, QualityType.Regular));
        }
    }

    /**
     * While the bribe is active, sometimes offers the player a promising gladiator
     * and otherwise reports once that none could be found.
     */
    public void BribeGeneralEffect(Player player) {

        // Does nothing unless the bribe is both unlocked and switched on.
        if (!hasOpportunity(InfluenceOpportunity.BribeGeneral))
            return;

        if (!this.bribeGeneralActive)
            return;

        // Passing forPreview as false lets a successful draw set promisingSearchPending.
        Gladiator offered = sometimesRandomPromisingGladiator(player.getWeek(), false);
        if (offered != null) {
            player.AddOfferedGladiator(offered);
            player.addMessage(new TransferMessage("General Gallaecus",
                    offered.getPrice(),offered.GetName(), offered.getId(), null,
                    player.getWeek(), false, false));
            // Returning here leaves the pending flag set, so the next draw that finds nothing
            // sends the no-gladiators message.
            return;
        } else if (this.promisingSearchPending) {
            player.addMessage(new Message("General Gallaecus", GladiatorApp.getContextString(R.string.bribe_general_no_gladiators_text),
                    GladiatorApp.getContextString(R.string.no_promising_gladiators)));
        }
        // Clearing the flag keeps later misses silent until another draw succeeds, so the message
        // goes out once per run of misses.
        this.promisingSearchPending = false;
    }

    /**
     * Set by a non-preview draw that produces a gladiator and cleared once BribeGeneralEffect has
     * handled a miss.
     */
    private boolean promisingSearchPending;

    /**
     * Draws in 4 of 10 rolls (nextInt(10) above 5 means 6..9), or on every call while the record
     * is empty, and otherwise returns null. It uses its own Random, so results do not follow the
     * instance seed.
     */
    public Gladiator sometimesRandomPromisingGladiator(int week, boolean forPreview) {
        Random r = new Random();
        if (r.nextInt(10) > 5 || this.boughtGladiators.equals("")) {
            if (!forPreview)
                this.promisingSearchPending = true;

            Gladiator gladiator = getRandomPromisingGladiator(r, week);

            // Only these four names are recorded, whether or not forPreview is set; a gladiator
            // with any other name adds nothing, so an empty record keeps every call drawing.
            if (gladiator.GetName().equals("Crixus") || gladiator.GetName().equals("Barca") ||
                    gladiator.GetName().equals("Hermes") || gladiator.GetName().equals("Maximus")){
                this.boughtGladiators += gladiator.GetName();
            }

            return gladiator;
        }
        return null;
    }

    /**
     * Recorded names joined with no separator; addUnique tests it by substring, so a recorded name
     * keeps that gladiator out of later draws.
     */
    private String boughtGladiators = "";

    /**
     * Builds the candidates whose names are not yet recorded and picks one uniformly. Crixus,
     * Barca and Hermes each gain an extra trait after week 20.
     */
    private Gladiator getRandomPromisingGladiator(Random r, int week) {
        TraitFactory tf = new TraitFactory();
        ArrayList<Gladiator> promising = new ArrayList<>();

        Gladiator crixus = new Gladiator("Crixus", 8, 7, 35, 7, false,
                "4", 1248, LegendaryGladiatorType.Crixus, OriginType.Gaul);
        crixus.setLevel(3);
        crixus.addTrait(tf.CreateTrait(TraitType.Fanatic));
        crixus.addTrait(tf.CreateTrait(TraitType.Strong));
        if (week > 20)
            crixus.addTrait(TraitType.Temperamental);
        crixus.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Warcry));
        addUnique(promising, crixus);

        Gladiator barca = new Gladiator("Barca", 10, 4, 30, 7,
                false, "6", 1456, LegendaryGladiatorType.None, OriginType.Punic);
        barca.setLevel(3);
        barca.addTrait(tf.CreateTrait(TraitType.Giant));
        barca.addTrait(tf.CreateTrait(TraitType.Enforcer));
        if (week > 20)
            barca.addTrait(TraitType.Indomitable);
        addUnique(promising, barca);

        Gladiator hermes = new Gladiator("Hermes", 6, 6, 30, 7,
                "3", 1352);
        hermes.setLevel(1);
        hermes.addTrait(tf.CreateTrait(TraitType.Talented));
        hermes.addTrait(TraitType.Conditioning);
        if (week > 20)
            hermes.addTrait(TraitType.Ambidextrous);
        addUnique(promising, hermes);

        // Maximus appears only once the other three are all recorded, on a coin flip, and after
        // week 24; after week 40 he gains one more trait.
        if (promising.size() == 0 && r.nextBoolean() && week > 24) {
            Gladiator maximus = new Gladiator("Maximus", 8, 8, 50, 8,
                    false, "8",  1352, LegendaryGladiatorType.Maximus,
                    OriginType.Roman);
            maximus.setLevel(5);
            maximus.addTrait(tf.CreateTrait(TraitType.Veteran));
            maximus.addTrait(TraitType.Tactician);
            maximus.addTrait(TraitType.Indomitable);
            maximus.addTrait(TraitType.TrueGrit);
            maximus.addTrait(TraitType.LostFamily);
            if (week > 40)
                maximus.addTrait(TraitType.Preparation);
            maximus.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Execute));
            maximus.addTechniquePoint();
            maximus.addTechniquePoint();
            addUnique(promising, maximus);
        }

        // When no legend is left, one epic gladiator is added, so the list is never empty and
        // nextInt below gets a positive bound.
        if (promising.size() == 0) {
            int level;
            // Base level is week / 10 up to week 100 and week / 50 + 5 beyond it: week 37 gives 3,
            // week 150 gives 8.
            if (week > 100)
                level = (week / 50) + 5;
            else
                level = week / 10;

            // Adds 1..5, so week 37 yields levels 4 to 8.
            level += r.nextInt(5) + 1;

            promising.add(Seed.EpicGladiator(r, level, true));
        }


        int select = r.nextInt(promising.size());
        return promising.get(select);
    }

    public String getBought() {
        return this.boughtGladiators;
    }

    /**
     * Appends a name to the record so addUnique leaves that gladiator out of later draws.
     */
    public void addBought(String bought) {
        this.boughtGladiators += bought;
    }

    /**
     * Adds the gladiator unless its name already occurs anywhere in the record.
     */
    private void addUnique(ArrayList<Gladiator> promising, Gladiator gladiator) {
        if (boughtGladiators.contains(gladiator.GetName()))
            return;

        promising.add(gladiator);
    }

    /**
     * Replaces the record outright; an empty string makes sometimesRandomPromisingGladiator draw
     * on every call again.
     */
    public void setBought(String boughtGladiators) {
        this.boughtGladiators = boughtGladiators;
    }

    /**
     * The income last added to projected influence costs, kept so exactly that amount can be taken
     * back; reset to 0 on deactivation.
     */
    private int publicSessionIncome;

    public int getPublicSessionIncome() {
        return this.publicSessionIncome;
    }

    /**
     * Reverses ActivatePublicSessions step for step, using the stored income so projected costs
     * return to their earlier value even if calculateIncome would now give a different number.
     */
    public void DeactivatePublicSessions(Player player) {
        this.publicSessionsActive = false;
        player.changeProjectedInfluenceCosts(-publicSessionIncome);
        player.addSecurityPenalty(-1);
        player.getTraining().adjustBaseEffectiveness(2);
        this.publicSessionIncome = 0;
    }

    /**
     * Stores the income it adds so DeactivatePublicSessions and UpdatePublicSessions can remove
     * that same amount later.
     */
    public void ActivatePublicSessions(Player player) {
        this.publicSessionsActive = true;
        int incomeInfluence = calculateIncome(player);
        this.publicSessionIncome = incomeInfluence;
        player.changeProjectedInfluenceCosts(incomeInfluence);
        player.addSecurityPenalty(1);
        player.getTraining().adjustBaseEffectiveness(-2);
    }

    /**
     * Sums 5 per arena champion, an influence share scaled by roster size up to 5, a fame share,
     * and 2 per gladiator plus 4 per beast. Example: 2 champions, influence 1500, 3 gladiators, 1
     * beast and total fame 3000 give 10 + 120 + 300 + 10 = 440.
     */
    public static int calculateIncome(Dominus player) {
        int income = 0;
        int numChamps = player.getNumberOfArenaChampions();
        int infl;
        // Above 200 the share grows ten times slower: influence 2010 gives 20 + 180 = 200, meeting
        // the lower formula, and 5000 gives 230.
        if (player.GetInfluence() / 10 > 200)
            infl = player.GetInfluence() / 100 + 180;
        else
            infl = player.GetInfluence() / 10;

        int gladcount = player.GetGladiators().size() + player.GetBeasts().size();
        // Capping the roster at 5 limits the influence share to five fifths of its base.
        if (gladcount > 5) gladcount = 5;
        // Divides before multiplying, so 152 with 4 in the roster gives 30 * 4 = 120.
        infl = infl / 5 * gladcount;
        int fame = player.getTotalGladiatorFame() / 10;
        // Above 500 the fame share becomes fame / 100 + 450, so total fame 8000 gives 800, then 8
        // + 450 = 458.
        if (fame > 500)
            fame = fame / 100 + 450;

        // Beasts count twice in the last term, so 3 gladiators and 1 beast add (3 + 2) * 2 = 10.
        income = (numChamps * 5) + infl + fame
                + ((player.GetGladiators().size() + player.GetBeasts().size() * 2) * 2);
        return income;
    }

    /**
     * Repays the 500 denarii and undoes the -25 passed on activation; IsAllowedToToggle is the
     * check that the 500 is on hand.
     */
    public void DeactivateLoan(Player player) {
        this.loanActive = false;
        player.changeProjectedInfluenceCosts(25);
        player.AddDenarii(-500);
    }

    /**
     * Lends 500 denarii and passes -25 to the projected influence costs until the loan is switched
     * off.
     */
    public void ActivateLoan(Player player) {
        this.loanActive = true;
        player.AddDenarii(500);
        player.changeProjectedInfluenceCosts(-25);
    }

    /**
     * Swaps the stored income for a fresh calculateIncome result, subtracting the old amount first
     * so projected costs carry only the current one.
     */
    public void UpdatePublicSessions(Player player) {
        player.changeProjectedInfluenceCosts(-this.publicSessionIncome);
        this.publicSessionIncome = calculateIncome(player);
        player.changeProjectedInfluenceCosts(this.publicSessionIncome);
    }

    /**
     * More than 14 means all 15 chain slots (three chains of five) are filled; swapping a held
     * pick replaces it, so the count stays the same.
     */
    public boolean hasAllInfluenceOpportunities() {
        return this.getSelectedOpportunities().size() > 14;
    }
}
