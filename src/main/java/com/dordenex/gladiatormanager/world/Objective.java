/*
 * Tracks one game objective for a Player: its type, a countdown of weeks, a primary and a
 * secondary progress counter, and visible and claimed flags. Titles, texts, required amounts,
 * rewards, deadlines, sort order and start and end bounds are not stored; each is looked up by
 * switching on the ObjectiveType. Callers report progress through setProgress and
 * setSecondaryProgress, and when both thresholds are met, complete adds the next step of the
 * Guidance or Pythia chain to the player; claim later pays out denarii, influence and any gear.
 * iterateWeek drives the deadline that isFailed checks, and onCancel hides the objective. For
 * TrainLoanedGladiator the stored amounts act as baselines, and progress is recomputed from a
 * loaned gladiator's stats and fame.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.story.Story;

public class Objective {
    /**
     * Every per-type lookup below switches on this value, so it must be non-null before any of
     * them is called.
     */
    private ObjectiveType type;

    /**
     * Counts down once per iterateWeek call and stops at -1. For types with a duration of 0 it has
     * no effect on isFailed.
     */
    private int weeksRemaining;
    //Amount is by default 0
    private int currentAmount;
    /**
     * Second counter, checked against getRequiredSecondaryAmount; types that return 0 there have
     * no secondary goal.
     */
    private int secondaryAmount;

    /**
     * Cleared by onCancel; isActive treats a hidden objective as inactive whatever its progress.
     */
    private boolean visible;

    /**
     * Set by claim so that claimable turns false and the reward cannot be paid twice through that
     * check.
     */
    private boolean claimed;

    /**
     * Maps a stored ordinal back to the enum. An index at or past the end yields null. A negative
     * index is not range-checked, so the array access throws ArrayIndexOutOfBoundsException.
     */
    public static ObjectiveType getObjectiveTypeForInt(int typeIndex){
        if(ObjectiveType.values().length > typeIndex){
            return ObjectiveType.values()[typeIndex];
        }
        return null;
    }

    //region Constructors
    public Objective(ObjectiveType type){
        // New objectives start with their type's full duration as the countdown, for example 20
        // weeks for MountUp and 0 for types without a deadline.
        this.type = type;
        weeksRemaining = getWeeksDuration(type);
        currentAmount = 0;
        secondaryAmount = 0;
        visible = true;
        claimed = false;
    }

    public Objective(int typeIndex, int weeksRemaining, int amount, int secondaryAmount){
        // Restores saved state. The countdown is taken as given rather than reset to the type's
        // duration. An out-of-range index leaves type null.
        type = getObjectiveTypeForInt(typeIndex);
        this.weeksRemaining = weeksRemaining;
        this.currentAmount = amount;
        this.secondaryAmount = secondaryAmount;
        visible = true;
        claimed = false;
    }

    //endregion

    public String getTitle(){
        // Chained steps share one base string with a step suffix; Pythia1 and Pythia1Alt both show
        // step 1 of 4. Any type not listed here yields null.
        switch(type){
            case Guidance1: return GladiatorApp.getContextString(R.string.getting_started) + " (1/6)";
            case Guidance2: return GladiatorApp.getContextString(R.string.getting_started) + " (2/6)";
            case Guidance3: return GladiatorApp.getContextString(R.string.getting_started) + " (3/6)";
            case Guidance4: return GladiatorApp.getContextString(R.string.getting_started) + " (4/6)";
            case Guidance5: return GladiatorApp.getContextString(R.string.getting_started) + " (5/6)";
            case Guidance6: return GladiatorApp.getContextString(R.string.getting_started) + " (6/6)";
            case ExpandLudus: return GladiatorApp.getContextString(R.string.expand_the_ludus);
            case RecruitSpy: return GladiatorApp.getContextString(R.string.cloak_and_dagger);
            case WheredoesItHurt: return GladiatorApp.getContextString(R.string.where_does_it_hurt);
            case Imperator: return GladiatorApp.getContextString(R.string.imperator);
            case Security: return GladiatorApp.getContextString(R.string.security_concerns);
            case Poison: return GladiatorApp.getContextString(R.string.underhanded_methods);
            case MountUp: return GladiatorApp.getContextString(R.string.mount_up);
            case Ascension: return GladiatorApp.getContextString(R.string.ascension);
            case ExertInfluence: return GladiatorApp.getContextString(R.string.exert_influence);
            case Organize: return GladiatorApp.getContextString(R.string.organize_tournament);
            case Thievery: return GladiatorApp.getContextString(R.string.one_mans_loss);
            case BeastNaming: return GladiatorApp.getContextString(R.string.name_your_Beast);
            case Pythia1: case Pythia1Alt: return GladiatorApp.getContextString(R.string.pythia_obj_1) + " (1/4)";
            case Pythia2: return GladiatorApp.getContextString(R.string.pythia_obj_1) + " (2/4)";
            case Pythia3: return GladiatorApp.getContextString(R.string.pythia_obj_1) + " (3/4)";
            case Pythia4: return GladiatorApp.getContextString(R.string.pythia_obj_1) + " (4/4)";
            case GodsChosen: return GladiatorApp.getContextString(R.string.gods_chosen);
            case TrainLoanedGladiator: return GladiatorApp.getContextString(R.string.train_loaned_glad);
        }
        return null;
    }

    public void iterateWeek(){
        // The floor of -1 keeps the counter from sinking further once an objective has run out.
        // For example, a duration of 10 reaches -1 after 11 calls, and isFailed becomes true.
        if(weeksRemaining >= 0) weeksRemaining--;
    }

    public int getOrder(){
        // Returns a sort key. The Pythia chain is not numbered in step order: Pythia3 gets 81 and
        // Pythia2 gets 82. ExpandLudus, ExertInfluence and any other unlisted type fall to the
        // default of 10.
        switch(type){
            case Guidance1: return 1;
            case Guidance2: return 2;
            case Guidance3: return 3;
            case Guidance4: return 4;
            case Guidance5: return 5;
            case Guidance6: return 6;
            case RecruitSpy: return 15;
            case WheredoesItHurt: return 12;
            case Imperator: return 20;
            case Security: return 13;
            case Poison: return 9;
            case MountUp: return 25;
            case Ascension: return 50;
            case Organize: return 30;
            case Thievery: return 16;
            case BeastNaming: return 17;
            case Pythia1: case Pythia1Alt: return 80;
            case Pythia2: return 82;
            case Pythia3: return 81;
            case Pythia4: return 83;
            case GodsChosen: return 84;
            case TrainLoanedGladiator: return 40;
        }
        return 10;
    }

    //region Objective Actions
    public boolean hasReward(){
        // Each call to getItemReward builds a new gear object, so this check constructs one only
        // to test for null.
        return getDenariiReward() > 0 || getInfluenceReward() > 0 || getItemReward() != null;
    }

    public void claim(Player player){
        // Does not check claimable(), so callers must test it first. The item reward is routed by
        // its runtime class to the matching player collection. Denarii and influence are added
        // even when they are 0.
        claimed = true;
        Inventory gear = getItemReward();
        if(gear instanceof Equipment){
            player.AddEquipment((Equipment)gear);
        }
        if(gear instanceof Weapon){
            player.AddWeapon((Weapon)gear);
        }
        if(gear instanceof Item){
            player.getItems().add((Item)gear);
        }
        player.AddDenarii(getDenariiReward());
        player.AddInfluence(getInfluenceReward());
    }

    public boolean claimable(){
        // Requires all three: not yet claimed, some reward to pay, and both thresholds met. An
        // objective with no reward is never claimable.
        return !claimed && hasReward() && isCompleted();
    }

    public boolean isCompleted(){
        // Both counters must reach their thresholds. Types with no secondary goal have a threshold
        // of 0, so a fresh secondary counter of 0 already passes.
        return currentAmount >= getRequiredAmount() && secondaryAmount >= getRequiredSecondaryAmount();
    }

    public boolean isFailed(){
        // A duration of 0 means no deadline, so those types never fail, even once weeksRemaining
        // has dropped below 0.
        return getWeeksDuration() > 0 && weeksRemaining < 0;
    }

    public boolean isActive(){
        // Being active means still in play: not done, not failed, not hidden and not claimed.
        return !isCompleted() && !isFailed() && visible && !claimed;
    }

    public void setProgress(int amount, Player player){
        //If amount has changed: update UI and check for completion
        if(amount != currentAmount){
            this.currentAmount = amount;
            if(amount >= getRequiredAmount() && secondaryAmount >= getRequiredSecondaryAmount()){
                player.setObjectivesUpdated(true);
                complete(player);
            }
        }
    }

    public String getFirstObjectiveString(){
        // Text for the primary sub-goal. Types whose only goal is described by getExplanation
        // return null.
        switch (type){
            case ExpandLudus: return GladiatorApp.getContextString(R.string.mine);
            case RecruitSpy: return GladiatorApp.getContextString(R.string.upgrade_residence);
            case WheredoesItHurt: return GladiatorApp.getContextString(R.string.construct_medicus);
            case Poison: return GladiatorApp.getContextString(R.string.gladiator_poisoned);
            case MountUp: return GladiatorApp.getContextString(R.string.construct_stables);
            case ExertInfluence: return GladiatorApp.getContextString(R.string.activate_influence_action);
            case Organize: return GladiatorApp.getContextString(R.string.organize_a_tournament);
            case Thievery: return GladiatorApp.getContextString(R.string.steal_from_a_rival);
            case Pythia3: return GladiatorApp.getContextString(R.string.won_league);
            case Pythia4: return GladiatorApp.getContextString(R.string.gather_100_slaves);
            case GodsChosen: return GladiatorApp.getContextString(R.string.win_final_challenge);
            case TrainLoanedGladiator: return GladiatorApp.getContextString(R.string.stats_gained_obj);
        }
        return null;
    }

    public String getSecondObjectiveString(){
        // Text for the secondary sub-goal. The listed types largely match those with a nonzero
        // getRequiredSecondaryAmount; Security, for example, has this text but no first-goal
        // string.
        switch (type){
            case ExpandLudus: return GladiatorApp.getContextString(R.string.training_grounds);
            case RecruitSpy: return GladiatorApp.getContextString(R.string.assign_spy);
            case WheredoesItHurt: return GladiatorApp.getContextString(R.string.perform_surgery);
            case Security: return GladiatorApp.getContextString(R.string.construct_wall);
            case MountUp: return GladiatorApp.getContextString(R.string.buy_a_mount);
            case Ascension: return GladiatorApp.getContextString(R.string.win_ascension_tournament);
            case Organize: return GladiatorApp.getContextString(R.string.win_your_own_tournament);
            case Pythia3: return GladiatorApp.getContextString(R.string.pit_champion);
            case Pythia4: return GladiatorApp.getContextString(R.string.gather_gold);
            case TrainLoanedGladiator: return GladiatorApp.getContextString(R.string.fame_gained);
        }
        return null;
    }

    public void setSecondaryProgress(int amount, Player player){
        // Unlike setProgress, this stores and checks completion on every call, even when the value
        // is unchanged. Repeated calls can therefore invoke complete more than once, and the
        // guards in complete prevent duplicate follow-ups.
        this.secondaryAmount = amount;
        if(currentAmount >= getRequiredAmount() && secondaryAmount >= getRequiredSecondaryAmount()){
            player.setObjectivesUpdated(true);
            complete(player);
        }
    }

    public void complete(Player player){
        // Adds the next step of a chain only when the player does not already hold it. Guidance1
        // to Guidance5 each lead to the next Guidance step, and Pythia1 or Pythia1Alt lead to
        // Pythia2 and on to Pythia4. Guidance6 and Pythia4 end their chains. Rewards are not paid
        // here; they wait for claim.
        switch (type){
            case Guidance1:
                if(player.getObjective(ObjectiveType.Guidance2) == null){
                    player.addObjective(new Objective(ObjectiveType.Guidance2));
                }
                break;
            case Guidance2:
                if(player.getObjective(ObjectiveType.Guidance3) == null){
                    player.addObjective(new Objective(ObjectiveType.Guidance3));
                }
                break;
            case Guidance3:
                if(player.getObjective(ObjectiveType.Guidance4) == null){
                    player.addObjective(new Objective(ObjectiveType.Guidance4));
                }
                break;
            case Guidance4:
                if(player.getObjective(ObjectiveType.Guidance5) == null){
                    player.addObjective(new Objective(ObjectiveType.Guidance5));
                }
                break;
            case Guidance5:
                if(player.getObjective(ObjectiveType.Guidance6) == null){
                    player.addObjective(new Objective(ObjectiveType.Guidance6));
                }
                break;
            case Pythia1:
            case Pythia1Alt:
                if(player.getObjective(ObjectiveType.Pythia2) == null){
                    player.addObjective(new Objective(ObjectiveType.Pythia2));
                }
                break;
            case Pythia2:
                if(player.getObjective(ObjectiveType.Pythia3) == null){
                    player.addObjective(new Objective(ObjectiveType.Pythia3));
                }
                break;
            case Pythia3:
                if(player.getObjective(ObjectiveType.Pythia4) == null){
                    player.addObjective(new Objective(ObjectiveType.Pythia4));
                }
                break;
            default:
                break;
        }
    }

    public void onCancel(Player player){
        // Dismissing a completed Guidance step still adds the next step, so the tutorial chain
        // continues even if the completed step is closed without being claimed. An incomplete step
        // is only hidden. Pythia steps get no such handling.
        switch (type){
            case Guidance1:
                if(player.getObjective(ObjectiveType.Guidance2) == null && isCompleted()){
                    player.addObjective(new Objective(ObjectiveType.Guidance2));
                }
                break;
            case Guidance2:
                if(player.getObjective(ObjectiveType.Guidance3) == null && isCompleted()){
                    player.addObjective(new Objective(ObjectiveType.Guidance3));
                }
                break;
            case Guidance3:
                if(player.getObjective(ObjectiveType.Guidance4) == null && isCompleted()){
                    player.addObjective(new Objective(ObjectiveType.Guidance4));
                }
                break;
            case Guidance4:
                if(player.getObjective(ObjectiveType.Guidance5) == null && isCompleted()){
                    player.addObjective(new Objective(ObjectiveType.Guidance5));
                }
                break;
            case Guidance5:
                if(player.getObjective(ObjectiveType.Guidance6) == null && isCompleted()){
                    player.addObjective(new Objective(ObjectiveType.Guidance6));
                }
                break;
        }
        // Hiding rather than removing keeps the objective on the player, which is why getObjective
        // still finds it and blocks a duplicate.
        visible = false;
    }
    //endregion

    //region Properties
    public ObjectiveType getType(){
        return type;
    }

    public int getWeeksRemaining(){
        // Can be -1 once the countdown has run out, or negative for deadline-free types after a
        // week has passed.
        return weeksRemaining;
    }

    public int getAmount(){
        // Same value as getCurrentAmount.
        return currentAmount;
    }

    public String getExplanation(){
        // Long description for each type. Pythia1 and Pythia1Alt share a title but have different
        // explanations, matching their different required amounts of 4 and 10000. Unlisted types
        // yield null.
        switch (type){
            case Guidance1:
                return GladiatorApp.getContextString(R.string.expl_guidance1);
            case Guidance2:
                return GladiatorApp.getContextString(R.string.expl_guidance2);
            case Guidance3:
                return GladiatorApp.getContextString(R.string.expl_guidance3);
            case Guidance4:
                return GladiatorApp.getContextString(R.string.expl_guidance4);
            case Guidance5:
                return GladiatorApp.getContextString(R.string.expl_guidance5);
            case Guidance6:
                return GladiatorApp.getContextString(R.string.expl_guidance6);
            case ExpandLudus:
                return GladiatorApp.getContextString(R.string.expl_expand);
            case RecruitSpy:
                return GladiatorApp.getContextString(R.string.expl_recruit);
            case WheredoesItHurt:
                return GladiatorApp.getContextString(R.string.expl_wheredoesithurt);
            case Imperator:
                return GladiatorApp.getContextString(R.string.expl_imperator);
            case Security:
                return GladiatorApp.getContextString(R.string.expl_obj_security);
            case Poison:
                return GladiatorApp.getContextString(R.string.expl_obj_poison);
            case MountUp:
                return GladiatorApp.getContextString(R.string.expl_mountup);
            case Ascension:
                return GladiatorApp.getContextString(R.string.expl_ascension_obj);
            case ExertInfluence:
                return GladiatorApp.getContextString(R.string.expl_exterinfluence);
            case Organize:
                return GladiatorApp.getContextString(R.string.expl_obj_organize);
            case Thievery:
                return GladiatorApp.getContextString(R.string.expl_obj_thievery);
            case BeastNaming:
                return GladiatorApp.getContextString(R.string.expl_obj_beastnaming);
            case Pythia1:
                return GladiatorApp.getContextString(R.string.four_famous_gladiators);
            case Pythia1Alt:
                return GladiatorApp.getContextString(R.string.impressive_influence);
            case Pythia2:
                return GladiatorApp.getContextString(R.string.show_of_devotion);
            case Pythia3:
                return GladiatorApp.getContextString(R.string.neokolos_supremacy);
            case Pythia4:
                return GladiatorApp.getContextString(R.string.sacrifice_for_the_gods);
            case GodsChosen:
                return GladiatorApp.getContextString(R.string.gods_chosen_explanation);
            case TrainLoanedGladiator:
                return GladiatorApp.getContextString(R.string.train_loaned_explanation);
        }
        return null;
    }

    public int getRequiredAmount(){
        // Primary threshold, 1 by default. For TrainLoanedGladiator the stored amount is a
        // baseline, so this returns the total the gladiator must reach: with a baseline of 40
        // stats, it returns 45.
        switch (type){
            case Security: return 5;
            case Ascension: return 6;
            case Pythia1: return 4;
            case Pythia1Alt: return 10000;
            case Pythia4: return 100;
            case TrainLoanedGladiator: return currentAmount + 5;
        }
        return 1;
    }

    public int getRequiredSecondaryAmount(){
        // Types that return 1 need one secondary event, such as building or winning something. The
        // default of 0 means there is no secondary goal. For TrainLoanedGladiator this adds 100 to
        // the fame baseline, so a baseline of 30 returns 130.
        switch (type){
            case Ascension:
            case Pythia3:
            case MountUp:
            case Organize:
            case Security:
            case WheredoesItHurt:
            case RecruitSpy:
            case ExpandLudus:
                return 1;
            case Pythia4: return 10000;
            case TrainLoanedGladiator: return secondaryAmount + 100;
            default: return 0;
        }
    }

    /**
     * Influence paid by claim. hasReward uses this together with the denarii and item rewards to
     * decide whether an objective can be claimed at all.
     */
    public int getInfluenceReward(){
        switch (type){
            case WheredoesItHurt: return 5;
            case Imperator: return 10;
            case Security: return 5;
            case Poison: return 5;
            case MountUp: return 10;
            case Organize: return 10;
            case BeastNaming: return 5;
            case Pythia1: case Pythia1Alt: return 10;
            case Pythia2: return 10;
            case Pythia3: return 25;
            case Pythia4: return 100;
            case TrainLoanedGladiator: return 25;
        }
        return 0;
    }

    /**
     * Denarii paid by claim; 0 means none.
     */
    public int getDenariiReward(){
        switch (type){
            case ExpandLudus: return 50;
            case Imperator: return 200;
            case Security: return 50;
            case Poison: return 50;
            case MountUp: return 100;
            case ExertInfluence: return 100;
            case Organize: return 50;
            case BeastNaming: return 50;
            case Pythia4: return 1000;
            case TrainLoanedGladiator: return 100;
        }
        return 0;
    }

    public Inventory getItemReward(){
        // Builds a fresh object on each call. claim calls it once and passes that instance to the
        // player. Types not listed give no gear.
        switch (type){
            case RecruitSpy: return new Equipment(EquipmentType.Cloak, QualityType.Old, AugmentType.Reinforced);
            case WheredoesItHurt: return new Weapon(WeaponType.Pugio, QualityType.Old, AugmentType.Precision);
            case Poison: return new Equipment(EquipmentType.Hood, QualityType.Old, AugmentType.Reinforced);
            case Ascension: return new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted, AugmentType.Blessed);
            case Thievery: return new Weapon(WeaponType.Hasta, QualityType.Old, AugmentType.Blessed);
            case Pythia4: return Weapon.GetDanaidDagger();
            case GodsChosen: return Item.GetCyclopsEye(true);
        }
        return null;
    }

    public int getPossibleStart(){
        // Lower bound per type, 20 by default. Guidance1 is pinned with both bounds at 1, and
        // ExertInfluence has the highest start at 50.
        switch(type){
            case Guidance1:
            case ExpandLudus:
                return 1;
            case RecruitSpy:
                return 12;
            case WheredoesItHurt:
                return 4;
            case Imperator:
            case Security:
                return 15;
            case Poison:
                return 6;
            case Ascension:
                return 25;
            case ExertInfluence:
                return 50;
            case Organize:
                return 8;
            case Thievery:
                return 9;
            case BeastNaming:
                return 3;
        }
        return 20;
    }

    public int getPossibleEnd(){
        // Upper bound per type, 200 by default. The Pythia chain and GodsChosen use 10_000.
        switch(type){
            case Guidance1:
                return 1;
            case ExertInfluence:
                return 400;
            case ExpandLudus:
                return 10;
            case RecruitSpy:
            case WheredoesItHurt:
            case Imperator:
                return 50;
            case Security:
                return 80;
            case Poison:
                return 30;
            case MountUp:
                return 100;
            case Ascension:
                return 1000;
            case Pythia1:
            case Pythia1Alt:
            case Pythia2:
            case Pythia3:
            case Pythia4:
            case GodsChosen:
                return 10_000;
        }
        return 200;
    }

    public int getWeeksDuration(){
        // Uses the current type, so the result matches what the first constructor stored at
        // creation.
        return getWeeksDuration(type);
    }

    public static int getWeeksDuration(ObjectiveType type){
        // A result of 0 means no deadline, and isFailed ignores the countdown for those types.
        // TrainLoanedGladiator shares the 10-week case with ExpandLudus.
        switch(type){
            case ExpandLudus:
            case TrainLoanedGladiator:
                return 10;
            case Security:
            case Poison:
                return 10;
            case MountUp:
                return 20;
            case BeastNaming:
                return 10;
            case ExertInfluence:
                return 25;
            case Organize:
                return 15;
        }
        return 0;
    }
    //endregion

    //region Dynamic All-In-One
    //Objectives whose progress is calculated from the current game state
    //Note: These objectives have fixed required amounts
    public boolean isDynamicProgress(){
        // Only TrainLoanedGladiator uses the baseline scheme below. For every other type the
        // stored amounts are the progress itself.
        return type == ObjectiveType.TrainLoanedGladiator;
    }

    public int calculateProgress(Player player, OpponentData opponentData){
        // Returns the gain in total stats over the stored baseline. For example, a gladiator now
        // at 47 with a baseline of 40 gives 7, which meets getDynamicRequiredAmount of 5. A
        // missing or dead gladiator, or any other type, gives 0.
        if(type == ObjectiveType.TrainLoanedGladiator){
            Gladiator gladiator = getStoryGlad(player, opponentData);
            if(gladiator != null && !gladiator.IsDead()){
                return gladiator.getTotalStats() - currentAmount;
            }
        }
        return 0;
    }

    public int calculateSecondaryProgress(Player player, OpponentData opponentData){
        // Returns the gain in fame over the stored baseline. For example, fame of 180 with a
        // baseline of 60 gives 120, against the required 100.
        if(type == ObjectiveType.TrainLoanedGladiator){
            Gladiator gladiator = getStoryGlad(player, opponentData);
            if(gladiator != null && !gladiator.IsDead()){
                return gladiator.getFame() - this.secondaryAmount;
            }
        }
        return 0;
    }

    private Gladiator getStoryGlad(Player player, OpponentData opponentData){
        // Follows the TrainGladiator story to its initiator, then to the matching Opponent, then
        // looks up the gladiator the player holds on loan from that opponent's id. Any missing
        // link returns null.
        if(type == ObjectiveType.TrainLoanedGladiator){
            Story story = StoryFactory.getStory(StoryLine.TrainGladiator, player);
            if(story != null){
                Opponent opponent = StoryFactory.getOpponentForStoryActor(opponentData, story.getInitiator(player, opponentData));
                if(opponent == null) return null;
                return player.getLoanedGladiator(opponent.GetId());
            }
        }
        return null;
    }

    public int getDynamicRequiredAmount(){
        // Fixed gain needed in total stats. It matches the +5 offset in getRequiredAmount, so both
        // express the same target.
        switch (type){
            case TrainLoanedGladiator: return 5;
        }
        return 0;
    }

    public int getDynamicRequiredSecondaryAmount(){
        // Fixed gain needed in fame. It matches the +100 offset in getRequiredSecondaryAmount.
        switch (type){
            case TrainLoanedGladiator: return 100;
        }
        return 0;
    }
    //endregion

    public int getCurrentAmount() {
        return currentAmount;
    }

    public int getCurrentSecondaryAmount() {
        // For TrainLoanedGladiator this is the fame baseline rather than progress.
        return secondaryAmount;
    }

    public boolean isVisible() {
        // Becomes false only through onCancel.
        return visible;
    }
}
