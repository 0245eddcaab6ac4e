/*
 * Simulates a computer-controlled rival ludus owner. Each week ResolveAIWeekCascading collects
 * income, pays for surgery and rewards, trades slaves, gladiators, beasts and gear, builds,
 * schedules its own tournament and starts or advances story lines with the player and any online
 * players. Opinion of the player, personality preferences and the denarii balance steer nearly
 * every branch. The same worth formulas, DetermineStatWorth scaled by DetermineGladiatorWorth and
 * reduced by poorMansDiscount, set both what this opponent offers and what it asks when the
 * DetermineXSale methods answer a player's offer with null to accept or a refusal text.
 * considerIntrigueVsPlayer stores a plotted action, with its committed agent, in
 * pendingIntrigueAction.
 */
package com.dordenex.gladiatormanager.world;

import android.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.GladiatorPreference;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.ForgeFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;
import com.dordenex.gladiatormanager.world.influence.CommonerTourists;
import com.dordenex.gladiatormanager.world.intrigue.AssasinationAction;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.PersuasionAction;
import com.dordenex.gladiatormanager.world.intrigue.PoisonAction;
import com.dordenex.gladiatormanager.world.intrigue.SabotageAction;
import com.dordenex.gladiatormanager.world.intrigue.StealAction;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

public class Opponent extends Dominus {

    /**
     * Supplies the training focus, gladiator preferences, spending buffer, cheating bias, offer
     * pricing and pit-fight persistence used throughout; it is final and set once in the
     * constructor.
     */
    private final Personality _personality;
    /**
     * Opinion of the player, starting at 50; AdjustOpinion and SetOpinion do not bound it, so it
     * can fall below 1 internally even though GetOpinion reports at least 1.
     */
    private int _opinion;
    /**
     * Set by Communicated() and cleared at the start of every simulated week, so it only marks
     * contact made during the current week.
     */
    private boolean _communicated;

    /**
     * One-time emergency loan marker; no shown code clears it, so the 500-denarii loan in
     * ResolveAIWeekCascading can be taken at most once per instance.
     */
    private boolean activatedLoan;

    /**
     * Owner names compared against _name to pick rivals, cheating bias, tournament behaviour and
     * story-line eligibility.
     */
    public static final String Caesar = "Caesar";
    public static final String Crassus = "Crassus";
    public static final String Batiatus = "Batiatus";
    public static final String Magnus = "Magnus";
    public static final String Hannibal = "Hannibal";
    public static final String Solonius = "Solonius";
    public static final String Vettius = "Vettius";
    public static final String Decimus = "Decimus";
    /**
     * When true, considerIntrigueVsPlayer will try persuasion against a player owning a single
     * gladiator instead of requiring more than two.
     */
    private boolean hardMode;
    /**
     * Transient, so serialization skips it and it reads false after restore until setNightmareMode
     * is called again; it lets this opponent organize a tournament even when one major event is
     * already scheduled.
     */
    private transient boolean nightmareMode;
    /**
     * Intrigue plotted by considerIntrigueVsPlayer; each new plot overwrites the previous one, and
     * the field is transient so it is not serialized.
     */
    private transient IntrigueAction pendingIntrigueAction;

    /**
     * Ids of gladiators offered to a player this week; the list is replaced at the start of each
     * week, and selling checks it so the same gladiator is not also sold to an AI opponent.
     */
    private ArrayList<String> _negotiations;
    /**
     * Maps a gladiator id to the week an offer for it was last sent; determinePlayerGladiatorOffer
     * stays silent for four weeks after that.
     */
    private final HashMap<String, Integer> recentOffers;



    /**
     * visible sets both _visible and _active, so a hidden opponent is also inactive until
     * considerOrganizingEvent enters it in a tournament; the personality's training type is
     * activated immediately on the inherited training state.
     */
    public Opponent(String name, boolean visible, Personality personality, Random random, boolean hardMode)
    {
        super(name, random);
        _opinion = 50;
        _communicated = false;
        _visible = _active = visible;
        activatedLoan = false;

        _negotiations = new ArrayList<>();
        recentOffers = new HashMap<>();
        _personality = personality;
        this.hardMode = hardMode;
        nightmareMode = false;
        training.setActive(personality.GetTrainingType());
    }

    /**
     * Uses a fresh unseeded Random and normal difficulty.
     */
    public Opponent(String name, boolean visible, Personality personality)
    {
        this(name, visible, personality, new Random());
    }

    /**
     * Keeps the supplied Random for reproducible decisions and defaults hardMode to false.
     */
    public Opponent(String name, boolean visible, Personality personality, Random random)
    {
        this(name, visible, personality, random, false);
    }

    public boolean GetVisible()
    {
        return _visible;
    }

    public int GetOpinion()
    {
        // Clamps only for callers; comparisons inside this class read _opinion directly and can
        // see zero or negative values.
        return _opinion < 1 ? 1 : _opinion;
    }

    /**
     * Runs one week of this opponent's turn. The Spartacus escape check and the death of a loaned
     * gladiator are handled first; everything after the defeat check runs in a fixed order:
     * income, transfers, gladiator care, emergency loan, construction, slaves, recruitment,
     * divesting, gear, selling, slave jobs, gladiators, tournaments, investing, story lines,
     * bankrupt sell-off. Cash freed by earlier steps is spent by later ones, so reordering changes
     * results. Private logs stay in opponentReport; only its public logs are copied into the
     * shared report at the end.
     */
    public void ResolveAIWeekCascading(Player player, World world, OpponentData opponentData, ArrayList<Opponent> existingOpponents, ReportFactory report)
    {
        // The inner null check detects that Spartacus is no longer held by this ludus.
        boolean isBatiatus = _name.equals(Batiatus);
        // Placed before the defeat check so an escape is still processed for a Batiatus who no
        // longer competes; it fires only while the escape story is active, Batiatus no longer
        // holds Spartacus and the world does hold him.
        if (isBatiatus && StoryFactory.isStoryActive(player, StoryLine.SpartacusEscape)) {
            if (getGladiator(LegendaryGladiatorType.Spartacus) == null && world.GetSpartacus() != null) {
                StoryFactory.getStory(StoryLine.SpartacusEscape, player).spartacusEscaped(player, world, this);
            }
        }
        if (isDefeated()) {
            return;
        }
        // A gladiator the player loaned to this opponent that died here is given back, with 100
        // denarii in compensation and a message to the player.
        if (getLoanedGladiator(player.GetId()) != null) {
            Gladiator loaned = getLoanedGladiator(player.GetId());
            if (loaned.IsDead()) {
                // The loan link is cleared before the move so the returning gladiator is not
                // treated as still on loan.
                loaned.setLoanedFrom(null);
                RemoveGladiator(loaned);
                player.AddGladiator(loaned);
                player.AddDenarii(100);
                String sender = GetName();
                String message = String.format(GladiatorApp.getContextString(R.string.gladiator_died_during_loan), loaned.GetName(), GetName());
                String heading = GladiatorApp.getContextString(R.string.gladiator_returns_from_loan);
                player.addMessage(new Message(sender, message, heading));

            }
        }

        // Separate report for this opponent's own week steps, so only its public entries reach the
        // player's report.
        ReportFactory opponentReport = new ReportFactory();

        // Works on a copy without this opponent so trades can never target itself and the caller's
        // list is left unchanged.
        ArrayList<Opponent> opponents = new ArrayList<>(existingOpponents);
        opponents.remove(this);

        // Influence grows by one every resolved week, which drives the influence gates in
        // recruitment, tournament size and the loan check.
        _influence++;
        _communicated = false;

        // Negotiations from last week are dropped so gladiators offered then can be sold to AI
        // opponents again.
        _negotiations = new ArrayList<>();
        AddDenarii(CommonerTourists.calculateIncome(this));
        AppendWeekCascading(opponentReport, world);
        int unhappy = 0;

        transfers(player, opponentData);
        // Insecure when security is below the number of rogue gladiators in the world; this pushes
        // slave buying and the emergency loan.
        boolean insecure = GetSecurityTotal() <  world.GetRogueGladiators().size();

        for (Gladiator gladiator: gladiators) {
            // Surgery needs a medicus and more than 150 denarii and costs 50, leaving at least a
            // 100-denarii cushion; performedSurgery is called after each operation.
            if (gladiator.isWounded() && canPerformSurgery() && _denarii > 150) {
                int surgeryCost = 50;
                SubtractDenarii(surgeryCost);
                TraitType resolutionTrait = gladiator.performSurgery(getConstruction().getMedicusLevel(), true);
                // Only surgery that produced a trait is logged, named through a freshly created
                // trait.
                if (resolutionTrait!=null) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.opponent_surgery_performed), GetName(), gladiator.GetName(), (new TraitFactory()).CreateTrait(resolutionTrait).getName()));
                }
                performedSurgery();
            }
            // Loyalty below 50 counts as unhappy; the count decides slave entertainment, buying
            // slaves and the emergency loan.
            if (gladiator.getLoyalty() < 50) {
                unhappy++;
            }
            if (gladiator.getLoyalty() < 40 && gladiator.getLegendaryType() != LegendaryGladiatorType.Spartacus) {
                // Reward cost rises every two levels: a level 5 gladiator costs REWARD_COST times
                // 3 (5/2 + 1).
                int reward = Gladiator.REWARD_COST * (gladiator.getLevel() / 2 + 1);
                if (gladiator.canReward(world.getWeek()) && _denarii > reward) {
                    _denarii -= reward;
                    gladiator.reward(world.getWeek());
                } else if (world.getWeek() < 18 && gladiator.getLegendaryType() == LegendaryGladiatorType.Gannicus) {
                    if (gladiator.canReward(world.getWeek())) {
                        _denarii -= 50;
                        gladiator.reward(world.getWeek());
                    }
                }
            }
            // nextInt(100) > 95 accepts only 96 to 99, a 4% chance each week for a gladiator with
            // ten or more tournament wins.
            if (gladiator.getTournamentWins() >= 10 && getRandom().nextInt(100) > 95) {
                gladiator.addTrait(TraitType.DemandingFreedom);
            }
        }


        // Emergency loan when unhappy or insecure, nearly broke and with some influence: 500
        // denarii now, paid for by a permanent point of mining bonus and 5 less projected income.
        if ((unhappy > 1 || insecure) && _denarii < 50 && _influence >= 1 && !activatedLoan) {
            activatedLoan = true;
            AddDenarii(500);
            miningBonus -= 1;
            changeProjectedDenarii(-5);
            report.Log(String.format(GladiatorApp.getContextString(R.string.opp_takes_loan), _name));

        }

        manageConstruction(report, world.getWeek());
        // Starts the recursive purchase count at zero; the result is the number of slaves bought
        // this week.
        int slavesBought = buySlaves(world.getWeek(), unhappy > 0, insecure, 0);

        if (slavesBought > 0 && _visible) {
            report.LogSlavesBought(_name, slavesBought);
        }
        // Online players are included only when this device hosts the game, so non-host clients
        // never trade with or start stories for them.
        ArrayList<Player> onlinePlayers = new ArrayList<>();
        if (player.isHost() && opponentData.getOnlineOpponents()!=null){
            onlinePlayers.addAll(opponentData.getOnlineOpponents());
        }
        recruitment(player, world, opponents, onlinePlayers, report);

        // Divesting runs before gear and selling so a nearly empty purse is topped up first;
        // investing runs last, after purchases have spent what they need.
        deInvest();
        buyGear(player, world, opponents, report);

        selling(player, opponents, onlinePlayers, report);

        manageSlaves(unhappy);
        manageGladiators();
        considerOrganizingEvent(world);

        invest();

        // Story lines are checked for the local player and then for each online player with the
        // same week.
        determineStoryLine(player, opponentData, world.getWeek());
        for (Player onlinePlayer : onlinePlayers) {
            determineStoryLine(onlinePlayer, opponentData, world.getWeek());
        }

        // A bankrupt opponent sells its cheapest weapon and one carried item, armor and helmet
        // each, then releases slaves from each job.
        if (bankrupt) {
            sellWeapon(report);
            ArrayList<Equipment> options = getCarryEquipmentOptions();
            sellEquipment(report, options);
            options = getArmorOptions();
            sellEquipment(report, options);
            options = getHelmetOptions();
            sellEquipment(report, options);

            report.Log(String.format(GladiatorApp.getContextString(R.string.opp_nearly_bankrupt), _name));
            bankruptPanicMode();
        }


        for (String log : opponentReport.GetPublicLogs()) {
            report.Log(log);
        }
    }

    /**
     * Checks every story line this opponent can start or advance. A story starts by writing
     * progress from StoryFactory.getNumberForDominus(this), which must be positive; an active
     * story is advanced only when this opponent is its initiator, by storing
     * getNumberForDominus(this, step) into the player's story map under the line's number. Most
     * triggers mix the week, opinion, money on both sides and a random roll.
     */
    private void determineStoryLine(Player player, OpponentData opponentData, int week) {
        // Carthaginian artifact: after week 30, a poor opponent with opinion 60 or more approaches
        // a player holding over 200 denarii.
        if (!StoryFactory.isStoryActive(player, StoryLine.CarthaginianArtifact) && _denarii < 500 && player.GetDenarii()> 200 && _opinion >= 60 && week > 30) {
            int action = StoryFactory.getNumberForDominus(this);
            if (action > 0) {
                Story story = new Story(StoryLine.CarthaginianArtifact, 0);
                story.setProgress(player, action);
            }
        }
        // Bow of Apollo: a hostile opponent (opinion below 45) after week 15, on even weeks and
        // half the time, against a player who has won a first place trophy.
        if (!StoryFactory.isStoryActive(player, StoryLine.BowOfApollo) && player.getFirstPlaceTrophies().size() > 0 && player.GetHealthyActiveGladiators().size() > 0 && _opinion < 45 && week > 15 && _rand.nextBoolean() && week % 2 == 0) {
            Gladiator favorite = null;
            for (Gladiator gladiator: player.GetHealthyActiveGladiators()) {
                // Only a healthy marksman of the Sagittarius class qualifies; without one the
                // story is not started.
                if (gladiator.hasTrait(TraitType.Marksman) && gladiator.getGladiatorClass().getType() == ClassType.Sagittarius) {
                    favorite = gladiator;
                    break;
                }
            }
            if (favorite != null) {
                int action = StoryFactory.getNumberForDominus(this);
                if (action > 0) {
                    Story story = new Story(StoryLine.BowOfApollo, 0);
                    story.setProgress(player, action);
                }
            }
        }
        // Hannibal's sandals: needs set status above 2 and opinion above 40; nextInt(10) > 7
        // passes on 8 or 9, a 20% chance.
        if (!StoryFactory.isStoryActive(player, StoryLine.HannibalSandals) && player.getHannibalSetStatus() > 2 && _opinion > 40 && getRandom().nextInt(10) > 7) {
            int action = StoryFactory.getNumberForDominus(this);
            if (action > 0) {
                Story story = new Story(StoryLine.HannibalSandals, 0);
                story.setProgress(player, action);
            }
        }
        // Only Caesar starts the Macedonian rebels story, and only every sixth week after week 30
        // for a player with senator influence.
        if (GetName().equals(Opponent.Caesar) && _active && !StoryFactory.isStoryActive(player, StoryLine.MacedonianRebels) && week % 6 == 0 && player.hasSenatorInfluence() && _opinion > 0 && week > 30) {
            Story story = new Story(StoryLine.MacedonianRebels, 0);
            story.setProgress(player, 0);
        }
        if (!StoryFactory.isStoryActive(player, StoryLine.MurderPlot)) {
            // Murder plot is considered every tenth week when either side has spies and the
            // opponent is at least moderately friendly.
            if ((_spies > 0 || player.GetCommittedSpySlaves() > 4 ) && player.GetSpySlaves() > 0 && _opinion >= 45 && week % 10 == 0) {
                Opponent rival = opponentData.getOpponentByName(hatedRival());
                // The rival must have at least twice this opponent's influence and more than 80:
                // with influence 40 the rival needs 81 or more.
                if (rival != null && rival.GetInfluence() >= _influence * 2 && rival.GetInfluence() > 80) {
                    Gladiator clint = rival.GetMostFamousGladiator();
                    Gladiator clio = GetMostFamousGladiator();
                    // The rival's star must have more than twice the fame of ours and over 50:
                    // against our 30 fame the rival's needs 61.
                    if (clint != null && clio != null && clint.getFame() > clio.getFame() * 2 && clint.getFame() > 50) {
                        int action = StoryFactory.getNumberForDominus(this);
                        if (action > 0) {
                            Story story = new Story(StoryLine.MurderPlot, 0);
                            story.setProgress(player, action);
                        }
                    }
                }
            }
        } else if  (week % 10 == 0) {
            Story murderPlot = StoryFactory.getStory(StoryLine.MurderPlot, player);
            if (murderPlot!=null && murderPlot.getInitiator(player, opponentData) != null && GetName().equals(murderPlot.getInitiator(player, opponentData).name())) {
                // An initiated murder plot still at its first step after ten weeks jumps to step 4
                // and costs 5 opinion.
                if (murderPlot.getNormalizedProgress() == 1) {
                    player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.MurderPlot), StoryFactory.getNumberForDominus(this, 4));
                    AdjustOpinion(-5);
                }
            }
        }
        if (!StoryFactory.isStoryActive(player, StoryLine.LudusPact)) {
            Opponent rival = opponentData.getOpponentByName(hatedRival());
            // Anxious when the player has no invader tournament wins and few slaves for the week
            // (under week/5), or no league trophy after week 15.
            boolean anxious = (player.getInvaderTournamentsWon() < 1 && player.GetSlaves() < week / 5) || (player.GetNumberOfLeagueTrophies(false) < 1 && week > 15);
            // Ludus pact needs a friendly opponent trailing its rival in influence plus a 10% roll
            // (nextInt(10) > 8), and either the rival leads the player, another 10% roll passes,
            // or the player is anxious.
            if (_opinion >= 45 && week > 10 && rival != null && _influence < rival.GetInfluence() && getRandom().nextInt(10) > 8 && (rival.GetInfluence() > player.GetInfluence() || getRandom().nextInt(10) > 8 || anxious)) {
                int action = StoryFactory.getNumberForDominus(this);
                if (action > 0) {
                    Story story = new Story(StoryLine.LudusPact, 0);
                    story.setProgress(player, action);
                }
            }
        } else {
            Story ludusPact = StoryFactory.getStory(StoryLine.LudusPact, player);
            if (ludusPact!=null && ludusPact.getInitiator(player, opponentData) != null && GetName().equals(ludusPact.getInitiator(player, opponentData).name())) {
                // At step 2, when the player is short of cash and this opponent has over 200
                // denarii, the pact moves to step 4; from steps 2 to 9 a drop of opinion below 40
                // sends it to step 10.
                if (ludusPact.getNormalizedProgress() == 2 && player.GetDenarii() < 100 && _denarii > 200) {
                    player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.LudusPact), StoryFactory.getNumberForDominus(this, 4));
                } else if (ludusPact.getNormalizedProgress() > 1 && ludusPact.getNormalizedProgress() < 10 && _opinion < 40) {
                    player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.LudusPact), StoryFactory.getNumberForDominus(this, 10));
                }
            }
        }

        // Mansion for sale can begin again when the story is inactive or back at step 0; it needs
        // a player star above 200 fame and over 500 denarii, opinion above 15 and a coin flip.
        if (!StoryFactory.isStoryActive(player, StoryLine.MansionForSale) || StoryFactory.getStory(StoryLine.MansionForSale, player).getNormalizedProgress() == 0) {
            if (player.GetMostFamousGladiator(true) != null && week > 6 && player.GetDenarii() > 500 && player.GetMostFamousGladiator(true).getFame() > 200 ) {
                if (_opinion > 15 && _rand.nextBoolean()) {
                    if (StoryFactory.getNumberForDominus(this) > 0) {
                        Story story = new Story(StoryLine.MansionForSale, 0);
                        story.setProgress(player, StoryFactory.getNumberForDominus(this, 1));
                    }
                }
            }
        } else {
            // An ongoing mansion story advances only while this opponent holds a gladiator loaned
            // by the player.
            if (StoryFactory.isStoryActive(player, StoryLine.MansionForSale) && getLoanedGladiator(player.GetId()) != null) {
                Story mansionStory = StoryFactory.getStory(StoryLine.MansionForSale, player);
                if (mansionStory!=null && mansionStory.getInitiator(player, opponentData) != null && GetName().equals(mansionStory.getInitiator(player, opponentData).name())) {
                    if (mansionStory.getNormalizedProgress() > 3) {
                        // From step 4 the story advances two steps, so 4 becomes 6, and one step
                        // from 5 to 9; at step 10 or above the loaned gladiator comes home.
                        int jump = mansionStory.getNormalizedProgress() < 5 ? 2 : 1;
                        if (mansionStory.getNormalizedProgress() < 10) {
                            player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.MansionForSale), StoryFactory.getNumberForDominus(this, mansionStory.getNormalizedProgress() + jump));
                        } else {
                            Gladiator loaned = getLoanedGladiator(player.GetId());
                            if (loaned!=null) {
                                loaned.setLoanedFrom(null);
                                RemoveGladiator(loaned);
                                // The returning gladiator gains 15 loyalty; the loan link is
                                // cleared before the move so it no longer counts as loaned.
                                loaned.adjust_loyalty(15);
                                player.AddGladiator(loaned);

                                String sender = GetName();
                                String message = String.format(GladiatorApp.getContextString(R.string.your_gladiator_s_has_return_from_training_with_s), loaned.GetName(), GetName());
                                String heading = GladiatorApp.getContextString(R.string.gladiator_returns_from_loan);
                                player.addMessage(new Message(sender, message, heading));
                            }
                        }
                    }
                }
            }
        }
        // Train-gladiator starts after week 6 when the player has a doctore who beats this
        // opponent's own or best candidate, or when this opponent has neither.
        if (!StoryFactory.isStoryActive(player, StoryLine.TrainGladiator) && player.GetDoctore() != null && week > 6) {
            Gladiator doctore = GetDoctore();
            if (doctore == null) {
                doctore = getGoodDoctore();
            }
            if ((doctore == null || doctore.DoctoreBonus() < player.GetDoctore().DoctoreBonus()) && _opinion > 35) {
                int action = StoryFactory.getNumberForDominus(this);
                if (action > 0) {
                    Story story = new Story(StoryLine.TrainGladiator, 0);
                    story.setProgress(player, action);
                }
            }
        } else if (StoryFactory.isStoryActive(player, StoryLine.TrainGladiator)) {
            Story trainStory = StoryFactory.getStory(StoryLine.TrainGladiator, player);
            if (trainStory!=null && trainStory.getInitiator(player, opponentData) != null && GetName().equals(trainStory.getInitiator(player, opponentData).name())) {
                // At step 2 the loaned-training objective is checked: both primary and secondary
                // progress reaching their required amounts moves the story to step 4.
                if (trainStory.getNormalizedProgress() == 2 && player.getObjective(ObjectiveType.TrainLoanedGladiator) != null) {
                    Objective loanedFamily = player.getObjective(ObjectiveType.TrainLoanedGladiator);
                    int requiredAmount = loanedFamily.getDynamicRequiredAmount();
                    int progressToWin = loanedFamily.calculateProgress(player, opponentData);
                    int requiredSecondaryAmount = loanedFamily.getDynamicRequiredSecondaryAmount();
                    int secondProgressToWin = loanedFamily.calculateSecondaryProgress(player, opponentData);
                    if (progressToWin >= requiredAmount && secondProgressToWin >= requiredSecondaryAmount) {
                        player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.TrainGladiator), StoryFactory.getNumberForDominus(this, 4));
                    }
                    // A failed objective leads to step 6 while the loaned gladiator is still alive
                    // with the player, otherwise to step 5.
                    if (player.getObjective(ObjectiveType.TrainLoanedGladiator).isFailed()) {
                        if (player.getLoanedGladiator(GetId()) != null && !player.getLoanedGladiator(GetId()).IsDead()) {
                            player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.TrainGladiator), StoryFactory.getNumberForDominus(this, 6));
                        } else {
                            player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.TrainGladiator), StoryFactory.getNumberForDominus(this, 5));
                        }
                    }
                }
            }
        }
        if (!StoryFactory.isStoryActive(player, StoryLine.LoanRequest)) {
            // A poor opponent (below 100) that likes the player (above 50) asks a player holding
            // over 200 denarii for a loan.
            if (_denarii < 100 && player.GetDenarii() > 200 && _opinion > 50) {
                int action = StoryFactory.getNumberForDominus(this);
                if (action > 0) {
                    Story story = new Story(StoryLine.LoanRequest, 0);
                    story.setProgress(player, action);
                }
            }
        } else {
            Story loanRequest = StoryFactory.getStory(StoryLine.LoanRequest, player);
            if (loanRequest!=null && loanRequest.getInitiator(player, opponentData) != null && GetName().equals(loanRequest.getInitiator(player, opponentData).name())) {
                // Once above 300 denarii while still at step 1, the loan story moves to step 4 and
                // opinion drops by 5; at step 4 it returns to step 1.
                if (_denarii > 300 && loanRequest.getNormalizedProgress() == 1) {
                    player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.LoanRequest), StoryFactory.getNumberForDominus(this, 4));
                    AdjustOpinion(-5);
                } else if (loanRequest.getNormalizedProgress() == 4) {
                    player.getStoryLines().put(Story.getNumberForStoryLine(StoryLine.LoanRequest), StoryFactory.getNumberForDominus(this, 1));

                }
            }
        }
    }

    /**
     * Builds at most one improvement per week, with a coin flip after week 3 for visible
     * opponents. Buildings are tried in the fixed order stables, training ground, mine, wall,
     * medicus, residence, blacksmith; when a check passes but the improvement fails, the chain
     * moves on to the next building.
     */
    private void manageConstruction(ReportFactory report, int week) {
        if (_visible && canConstruct() && week > 3 && getRandom().nextBoolean()) {
            if (construction.canConstructStables(this).first && construction.improveStables(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getStablesLevel(), GladiatorApp.getContextString(R.string.stables)));
            } else if (construction.canConstructTrainingGround(this).first && construction.improveTrainingGround(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getTrainingGroundLevel(), GladiatorApp.getContextString(R.string.training_grounds)));

            } else if (construction.canConstructMine(this).first && construction.improveMine(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getMineLevel(), GladiatorApp.getContextString(R.string.mine_building)));

            } else if (construction.canConstructWall(this).first && construction.improveWall(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getWallLevel(), GladiatorApp.getContextString(R.string.wall)));

            } else if (construction.canConstructMedicus(this).first && construction.improveMedicus(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getMedicusLevel(), GladiatorApp.getContextString(R.string.medicus_building)));

            } else if (construction.canConstructResidence(this).first && construction.improveResidence(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getResidenceLevel(), GladiatorApp.getContextString(R.string.residence)));

            } else if (construction.canConstructBlacksmith(this).first && construction.improveBlacksmith(this)) {
                report.Log(String.format(GladiatorApp.getContextString(R.string.opp_finished_construction), GetName(), construction.getBlacksmithLevel(), GladiatorApp.getContextString(R.string.blacksmith)));
            }
        }
    }

    @Override
    public int howLikelyToCheatAgainst(Player player, ICombatant[] yourTeam, ICombatant[] hisTeam)
    {
        if (GetName().equals("Unknown")){
            return 0;//no cheating from unknown
        }
        int score = 0;
        score += player.GetInfluence() > _influence ? 1 : 0;
        score += GetName().equals(Hannibal) ? 1 : 0;
        // Above 200 denarii adds 1, above 500 adds 2, and below 100 subtracts 1; between 100 and
        // 200 the purse is neutral.
        if (_denarii > 200) {
            score++;
            if (_denarii > 500) {
                score++;
            }
        }
        else if (_denarii < 100) {
            score--;
        }
        // Opinion thresholds stack: 20 scores +2, 50 scores 0, 80 scores -2.
        if (_opinion < 45) {
            score++;
        }
        if (_opinion < 25) {
            score++;
        }
        if (_opinion > 55) {
            score--;
        }
        if (_opinion > 75) {
            score--;
        }
        if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
            score += 1;
        }

        boolean yourSideIsChampion = false;
        int yourSideFame = 0;
        for (ICombatant yourGladiator: yourTeam) {
            yourSideIsChampion = combatantIsChampion(yourGladiator);
            yourSideFame += yourGladiator.getFame();
        }
        boolean hisSideIsChampion = false;
        int hisSideFame = 0;
        for (ICombatant hisGladiator: hisTeam) {
            hisSideIsChampion = combatantIsChampion(hisGladiator);
            hisSideFame += hisGladiator.getFame();
        }
        if (yourSideIsChampion && !hisSideIsChampion) {
            score += 1;
        } else if (!yourSideIsChampion && hisSideIsChampion) {
            score -= 1;
        }
        // Compares summed fame of both teams; equal totals add nothing.
        if (yourSideFame > hisSideFame) {
            score += 1;
        } else if (yourSideFame < hisSideFame) {
            score -= 1;
        }
        score += _personality.wantsToCheat();
        return score;
    }

    /**
     * Only gladiators can count as champions, through any of the three champion traits; beasts and
     * other combatants never do.
     */
    private boolean combatantIsChampion(ICombatant combatant) {
        if (combatant instanceof Gladiator) {
            Gladiator gladiator = (Gladiator) combatant;
            return gladiator.hasTrait(TraitType.ArenaChampion) || gladiator.hasTrait(TraitType.PitFighter) || gladiator.hasTrait(TraitType.PitChampion);
        }
        return false;
    }

    private void invest()
    {
        // A rich opponent (above 1600) has a 10% weekly chance, nextInt(10) > 8, to turn 400
        // denarii into one point of mining bonus.
        if (_denarii > 1600 && getRandom().nextInt(10) > 8) {
            _denarii -= 400;
            miningBonus++;
        }
    }

    private void deInvest()
    {
        // Reverses one point of investment for 200 denarii, half its cost, when nearly broke.
        if (_denarii < 50 && miningBonus > 0) {
            _denarii += 200;
            miningBonus--;
        }
    }

    /**
     * Buys one slave per call and recurses with amount increased by one, returning the total
     * bought. The amount <= 2 guard caps purchases at three per week. A slave is bought when rich
     * and under the target size 2 + week/2 (7 in week 10), when unhappy or insecure with at least
     * 200 per slave already bought plus 100, or when above 1500 denarii.
     */
    private int buySlaves(int week, boolean unhappy, boolean insecure, int amount)
    {
        if (amount <= 2 && ((_denarii > 400 && _slaves < (2 + week / 2)) || ((insecure || unhappy) && _denarii >= ((200 * amount) + 100)) || _denarii > 1500)) {
            PurchaseSlave(100);
            return buySlaves(week, unhappy, insecure, amount + 1);
        }
        return amount;
    }

    /**
     * Keeps placing unassigned slaves until none remain; a pass can place two when the unhappiness
     * check also fires. Example: mining 2, security 5, entertainment 4 gives 2*4 = 8 < 9, so the
     * slave goes to the mines.
     */
    private void manageSlaves(int unhappy)
    {
        while (_unassignedSlaves > 0) {
            if (unhappy > 1 || (unhappy > 0 && _entertainment < _mining)) {
                ToEntertainment();
            }
            // Mines are chosen when a risk-taker is losing money, when mining falls below a
            // quarter of security plus entertainment, or when a greedy owner has fewer miners than
            // guards.
            if ((income() < expenses() && _personality.isRiskTaker())
                    || _mining * 4 < (_security + _entertainment)
                    || (_personality.isGreedy() && _mining < _security)) {
                ToMines();
            } else if (_security > _entertainment * 2) {
                ToEntertainment();
            } else {
                ToSecurity();
            }
        }
    }

    /**
     * Sells at most one slave from each job per call; spies are cashed in only while below 50
     * denarii.
     */
    private void bankruptPanicMode()
    {
        if (_security > 0) {
            FromSecurity();
            SellSlave();
        }
        if (_entertainment > 0) {
            FromEntertainment();
            SellSlave();
        }
        if (_mining > 0) {
            FromMines();
            SellSlave();
        }
        if (_denarii < 50 && _spies > 0) {
            FromSpies();
            SellSlave();
        }
    }

    /**
     * First marks this opponent active, and visible unless named "Unknown", for any tournament it
     * joins this week, and notes whether it already organizes one. It then may schedule its own
     * event when no major tournament is planned three weeks ahead, or when exactly one is and it
     * is Hannibal or in nightmare mode.
     */
    private void considerOrganizingEvent(World world)
    {
        boolean hasOpponentEvent = false;
        for (TournamentEvent tournamentEvent: world.getTournamentEvents()) {
            if (tournamentEvent.isParticipating(this) && tournamentEvent.getWeek() == world.getWeek()) {
                _active = true;
                _visible = !_name.equals("Unknown");
            }
            if (tournamentEvent.getOrganizer() != null && tournamentEvent.getOrganizer().equals(_id)) {
                hasOpponentEvent = true;
            }
        }


        int futureTournaments = world.getMajorTournamentEventsByWeek(world.getWeek() + 3).size();

        if ((futureTournaments == 0 || (futureTournaments == 1 && (isNightmareMode() || GetName().equals(Hannibal))) ) && !hasOpponentEvent && _visible) {
            // Influence below 20 gives 2 entrants, below 50 gives 4, otherwise 8.
            int participants = _influence < 20 ? 2 : _influence < 50 ? 4 : 8;
            int maxWeeks = 3 - futureTournaments;
            // With no future tournaments the event starts 1 to 3 weeks ahead; with one it starts 1
            // to 2 weeks ahead, so nextInt never receives zero here.
            int weeks = getRandom().nextInt(maxWeeks) + 1;
            // The event needs more than 300 denarii; it uses mounts only when stable effects exist
            // and a coin flip passes.
            if (_denarii > 300) {
                world.organizeTournamentEvent(_name + "'s tournament", weeks, participants, this, true, hasStableEffects() && getRandom().nextBoolean());
            }
        }
    }

    public void manageGladiators() {
        gladiatorsLearnRandomTechniques();
        // A doctore is appointed only when none exists; the healthy-gladiator check ensures the
        // roster is not empty, though getGoodDoctore can still return null when every gladiator
        // scores zero.
        if (GetDoctore() == null && GetHealthyActiveGladiators().size() > 0) {
            Gladiator doctore = getGoodDoctore();
            SetDoctore(doctore.getId());
        }
    }

    /**
     * For each gladiator: consumes one sand item to raise origin level 1 to 2, resets the class to
     * the most proficient one (kids keep theirs), then spends stat points. Each stat is favoured
     * when it was the old class's main stat or the personality prefers it, so the old class is
     * read before being replaced. Beasts use only the personality preferences.
     */
    public void gladiatorsLearnRandomTechniques() {
        for (Gladiator gladiator : gladiators) {
            if (gladiator.getOriginLevel() == 1 && WeaponSelectionFactory.getItemOfType(getItems(), ItemType.Sand) != null) {
                Item sandItem = WeaponSelectionFactory.getItemOfType(getItems(), ItemType.Sand);
                getItems().remove(sandItem);
                gladiator.setOriginLevel(2);
            }
            StatType oldClassMainStatType = gladiator.getGladiatorClass() != null ? gladiator.getGladiatorClass().getMainStatType() : null;
            if (!gladiator.isKid()) {
                gladiator.setGladiatorClass(GladiatorClassFactory.getMostProficientGladiatorClassType(gladiator, _personality.useClassFrom()));
            }
            boolean cunning = StatType.Cunning.equals(oldClassMainStatType) || _personality.gladiatorPreferences().contains(GladiatorPreference.Cunning);
            boolean strong = StatType.Strength.equals(oldClassMainStatType) || _personality.gladiatorPreferences().contains(GladiatorPreference.Strong);
            boolean quick = StatType.Initiative.equals(oldClassMainStatType) || _personality.gladiatorPreferences().contains(GladiatorPreference.Quick);
            boolean tough = StatType.Health.equals(oldClassMainStatType) || _personality.gladiatorPreferences().contains(GladiatorPreference.Tough);
            TechniqueFactory.assignStatPoints(gladiator, getRandom(), strong, quick, cunning, tough);
        }
        for (Beast beast : _beasts) {
            boolean cunning = _personality.gladiatorPreferences().contains(GladiatorPreference.Cunning);
            boolean strong = _personality.gladiatorPreferences().contains(GladiatorPreference.Strong);
            boolean quick = _personality.gladiatorPreferences().contains(GladiatorPreference.Quick);
            boolean tough = _personality.gladiatorPreferences().contains(GladiatorPreference.Tough);
            TechniqueFactory.assignStatPoints(beast, getRandom(), strong, quick, cunning, tough);
        }
    }

    /**
     * Picks the gladiator with the highest level, adding 5 for crippled, blind or bum-legged
     * fighters so those unfit to fight are steered into coaching; a gladiator scoring 0 is never
     * chosen, so null is possible.
     */
    public Gladiator getGoodDoctore() {
        Gladiator gladiator = null;
        int score = 0;
        for (Gladiator checked: gladiators) {
            boolean isBumLeg = checked.hasTrait(TraitType.Crippled) || checked.hasTrait(TraitType.Blind) || checked.hasTrait(TraitType.BumLeg);
            int checkedScore = checked.getLevel() + (isBumLeg ? 5 : 0);
            if (checkedScore > score) {
                score = checkedScore;
                gladiator = checked;
            }
        }
        return gladiator;
    }


    public boolean GetCommunicated() { return _communicated; }
    public void Communicated() { _communicated = true; }


    /**
     * Reforges gear below a minimum quality set by the blacksmith level, then buys from the
     * market. Blacksmith level 1 requires Regular; level 2 or more requires Quality, or
     * MasterCrafted for players above ascension 1.
     */
    private void buyGear(Player player, World world, ArrayList<Opponent> opponents, ReportFactory report)
    {

        int diff = 50;

        boolean ascended = player.getAscensionLevel() > 1;

        if (getConstruction().getBlacksmithLevel() > 0 && _denarii > 200) {
            QualityType minQuality;
            int blacksmithLevel = getConstruction().getBlacksmithLevel();
            if (blacksmithLevel == 1) {
                minQuality = QualityType.Regular;
            } else if (blacksmithLevel >= 2) {
                if (ascended) {
                    minQuality = QualityType.MasterCrafted;
                } else {
                    minQuality = QualityType.Quality;
                }
            } else {
                minQuality = QualityType.Shoddy;
            }

            // At most one weapon is reforged per week because of the break; items whose cost plus
            // a 50-denarii buffer exceed the balance are skipped, and ascension halves the cost
            // used for that check.
            for (Weapon weapon: getWeapons()) {
                if (weapon.getQuality().compareTo(minQuality) < 0 && weapon.canBeReforged()) {
                    int reforgeCost = ForgeFactory.getReforgeCost(this, weapon);
                    reforgeCost = ascended ? reforgeCost / 2 : reforgeCost;
                    if (GetDenarii() < reforgeCost + diff) {
                        continue;
                    }
                    Pair transaction = ForgeFactory.reforge(this, weapon, null);
                    // The reforge is logged only when the resulting quality differs from the
                    // item's recorded quality.
                    if (((Inventory) transaction.second).getQuality().compareTo(weapon.getQuality()) != 0) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.opp_reforged), GetName(), ((Inventory) transaction.second).getName()));
                    }
                    break;
                }
            }

            // Same single reforge per week for equipment.
            for (Equipment equipment: getEquipment()) {
                if (equipment.getQuality().compareTo(minQuality) < 0 && equipment.canBeReforged()) {
                    AugmentType augmentType = null;
                    if (ascended && equipment.getAugmentation() == null && blacksmithLevel > 2) {
                        augmentType = AugmentType.Reinforced;
                    }
                    int reforgeCost = ForgeFactory.getReforgeCost(this, equipment);
                    reforgeCost = ascended ? reforgeCost / 2 : reforgeCost;
                    if (GetDenarii() < reforgeCost + diff) {
                        continue;
                    }
                    Pair transaction = ForgeFactory.reforge(this, equipment, null);
                    if (((Inventory) transaction.second).getQuality().compareTo(equipment.getQuality()) != 0) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.opp_reforged), GetName(), ((Inventory) transaction.second).getName()));
                    }
                    break;
                }
            }
        }

        // Market budget keeps twice the personality's spending buffer in reserve; mounts get half
        // of that budget.
        int willingToSpend = _denarii - _personality.spendingBuffer() * 2;

        // Only visible opponents shop in the market, one weapon, one equipment piece and one mount
        // at most per week.
        if (_visible) {

            Weapon weapon = purchaseOldWeapon(world.getOldWeapons(), report, willingToSpend);
            Equipment equipment = purchaseOldEquipment(world.getOldEquipment(), report, willingToSpend);
            Mount mount = purchaseOldMount(world.getOldMounts(), report, willingToSpend / 2);

            if (weapon != null) {
                getWeapons().add(weapon);
                weapon.getWorth();
            }

            if (equipment != null) {
                getEquipment().add(equipment);
                equipment.getWorth();
            }

            if (mount != null) {
                getMounts().add(mount);
                mount.getWorth();
            }
        }

    }

    /**
     * Recruitment order: prisoners offered by a general, offers for the player's or an online
     * player's gladiators, then market, rival and cheap player purchases when the roster is short,
     * otherwise beasts. willingToSpend shrinks after each offer or purchase so later steps see
     * what is left.
     */
    private void recruitment(Player player, World world, ArrayList<Opponent> opponents, ArrayList<Player> onlineOpponents, ReportFactory report) {
        int willingToSpend = _denarii - _personality.spendingBuffer();
        if (_visible) {
            // Prisoner offers need influence above 40, over 400 denarii, and every third week
            // after week 10, or from the start in hard mode.
            if ((_influence > 40 && _denarii > 400)) {
                if ((world.getWeek() > 10 || world.isHardModeEnabled()) && world.getWeek()%3 == 0) {
                    Gladiator clint = player.getInfluenceData().sometimesRandomPromisingGladiator(world.getWeek(), true);
                    if (clint != null) {
                        // The budget may be exceeded by up to 150; an unaffordable prisoner goes
                        // to the world's gladiator pool instead.
                        if (clint.getPrice() < willingToSpend + 150) {
                            gladiators.add(clint);
                            _denarii -= clint.getPrice();
                            willingToSpend -= clint.getPrice();
                            report.LogGladiatorTransfer(_name, GladiatorApp.getContextString(R.string.general_offering_prisoners), clint.GetName(), clint.getPrice());
                        } else {
                            world.getGladiators().add(clint);
                        }
                    }
                }
            }
            // With n online opponents the chance is nextInt(10) > 8 - n: one online player gives
            // 20%, three give 40%.
            if (player.isHost() && onlineOpponents!=null && onlineOpponents.size() > 0 && getRandom().nextInt(10) > 8 - onlineOpponents.size()) {
                int choice = getRandom().nextInt(onlineOpponents.size());
                Player onlineOpponent = onlineOpponents.get(choice);
                if (onlineOpponent != null) {
                    int spentMoneyCheap = purchasePlayerGladiator(onlineOpponent, willingToSpend, world);
                    willingToSpend -= spentMoneyCheap;

                    for (Gladiator potentialMatch : onlineOpponent.GetHealthyActiveGladiators()) {
                        int worth = DetermineGladiatorWorth(potentialMatch);
                        if (!potentialMatch.IsDead() && potentialMatch.getLoanedFrom() == null){
                            int spentMoney = 0;
                            // Gladiators matching two or more preferences get offers at full
                            // worth; others only when the player has put them up for sale, at two
                            // thirds of worth.
                            if (isFavoriteGladiatorType(potentialMatch, worth) > 1) {
                                spentMoney = determinePlayerGladiatorOffer(potentialMatch, onlineOpponent, 0, willingToSpend, world.getWeek());
                            } else if (potentialMatch.isOffered(world.getWeek())){
                                spentMoney = determinePlayerGladiatorOffer(potentialMatch, onlineOpponent, -worth / 3, willingToSpend, world.getWeek());
                            }
                            willingToSpend -= spentMoney;
                        }
                    }
                }

            } else if (getRandom().nextInt(10) > 8) {
                int spentMoneyCheap = purchasePlayerGladiator(player, willingToSpend, world);
                willingToSpend -= spentMoneyCheap;

                for (Gladiator potentialMatch : player.GetHealthyActiveGladiators()) {
                    int worth = DetermineGladiatorWorth(potentialMatch);
                    if (!potentialMatch.IsDead() && potentialMatch.getLoanedFrom() == null){
                        int spentMoney = 0;
                        if (isFavoriteGladiatorType(potentialMatch, worth) > 1) {
                            spentMoney = determinePlayerGladiatorOffer(potentialMatch, player, 0, willingToSpend, world.getWeek());
                        } else if (potentialMatch.isOffered(world.getWeek())){
                            spentMoney = determinePlayerGladiatorOffer(potentialMatch, player, -worth / 3, willingToSpend, world.getWeek());
                        }
                        willingToSpend -= spentMoney;
                    }
                }
            }

            // The roster target grows by one every 15 weeks: week 30 aims for at least 6
            // gladiators.
            if (gladiators.size() < 4 + (world.getWeek() / 15) || world.hasInterestingGladiators()) {
                willingToSpend -= purchaseOldGladiators(world, report, willingToSpend);
                if (gladiators.size() < 4 || _denarii > 800) {
                    purchaseOpponentGladiators(opponents, report, willingToSpend);
                }
                purchasePlayerGladiator(player, willingToSpend, world);
                // Returning here skips beast buying in weeks spent filling the roster.
                return;
            }
            // Beasts are bought only while fewer than two are owned and with over 500 denarii.
            if (_beasts.size() < 2 && _visible && world.getBeasts().size() > 0 && _denarii > 500) {
                Beast best = purchaseOldCombatants(world.getOldBeasts(), report, willingToSpend);
                if (best != null) {
                    _beasts.add(best);
                    world.RemoveOldBeast(best);
                }
            }
        }
    }

    /**
     * Offers for the first favoured gladiator of a player with more than one gladiator, at worth
     * minus 50, when this roster is below two or it holds over 600 denarii; returns the offered
     * amount or 0.
     */
    private int purchasePlayerGladiator(Player player, int willingToSpend, World world) {
        if (gladiators.size() < 2 || _denarii > 600) {
            ArrayList<Gladiator> options = player.GetGladiators();
            if (options.size() > 1) {
                for (Gladiator potentialMatch : options) {
                    int worth = DetermineGladiatorWorth(potentialMatch);
                    if (isFavoriteGladiatorType(potentialMatch, worth) > 0 && potentialMatch.getLoanedFrom() == null) {
                        int spentMoney = determinePlayerGladiatorOffer(potentialMatch, player, -50, willingToSpend, world.getWeek());
                        if (spentMoney > 0) {
                            return spentMoney;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * In debt or with unpaid gladiators, offers one gladiator to a player, sells another to an AI
     * opponent and trims surplus gear and mounts. Otherwise a mid-sized roster sells a disliked
     * gladiator. Oversized rosters, collections and beast herds are then trimmed in either case.
     */
    private void selling(Player player, ArrayList<Opponent> opponents, ArrayList<Player> onlineOpponents, ReportFactory report)
    {
        if (_visible) {
            if (_denarii  < 0 || unpaidGladiators) {
                if (gladiators.size() > 1) {
                    Gladiator sold = findGladiatorToSell();
                    if (!sold.IsDead() && sold.getLoanedFrom() == null) {
                        _negotiations.add(sold.getId());
                        // Half the time an online opponent, when there is one, gets the transfer
                        // offer; otherwise the local player does.
                        if (onlineOpponents !=null && onlineOpponents.size() > 0 && getRandom().nextBoolean()) {
                            int choice = getRandom().nextInt(onlineOpponents.size());
                            Player onlineOpponent = onlineOpponents.get(choice);
                            if (onlineOpponent != null) {
                                onlineOpponent.addMessage(new TransferMessage(GetName(), wantedForGladiator(sold), sold.GetName(), sold.getId(), _id, player.getWeek(), false, false));
                            }
                        } else  {
                            player.addMessage(new TransferMessage(GetName(), wantedForGladiator(sold), sold.GetName(), sold.getId(), _id, player.getWeek(), false, false));
                        }
                    }
                }
                if (gladiators.size() > 2) {
                    Gladiator offendingGladiator = findGladiatorToSell();
                    // A gladiator already offered to a player this week is not also sold to an AI
                    // opponent.
                    if (!_negotiations.contains(offendingGladiator.getId()) && offendingGladiator.getLoanedFrom() == null) {
                        sellGladiatorToOpponent(opponents, report, offendingGladiator);
                    }
                }
                if (getWeapons().size() > 4) {
                    sellWeapon(report);
                }
                if (getArmorOptions().size() > 2) {
                    sellEquipment(report, getArmorOptions());
                }
                if (getHelmetOptions().size() > 2) {
                    sellEquipment(report, getHelmetOptions());
                }
                if (getCarryEquipmentOptions().size() > 2) {
                    sellEquipment(report, getCarryEquipmentOptions());
                }
                if (getMounts().size() > 2) {
                    sellMount(report, getMounts());
                }
            } else {
                // Rosters of 4 or 5 sell only strongly disliked gladiators (limit 2, or 1 below
                // 100 denarii); 6 or more sell at limit 1.
                if (gladiators.size() > 3 && gladiators.size() < 6) {
                    int limit = 2;
                    if (_denarii < 100) {
                        limit = 1;
                    }
                    Gladiator offendingGladiator = findDislikedGladiator(limit);
                    if (offendingGladiator != null && !_negotiations.contains(offendingGladiator.getId())) {
                        sellGladiatorToOpponent(opponents, report, offendingGladiator);
                    }
                } else if (gladiators.size() > 5) {
                    Gladiator offendingGladiator = findDislikedGladiator(1);
                    if (offendingGladiator != null && !_negotiations.contains(offendingGladiator.getId()) && offendingGladiator.getLoanedFrom() == null && !offendingGladiator.IsDead()) {
                        sellGladiatorToOpponent(opponents, report, offendingGladiator);
                    }

                }
            }
            if (gladiators.size() > 8 && GetHealthyGladiators().size() > 3) {
                sellWeakGladiator(report);
            }

            if (getMounts().size() > 3) {
                sellMount(report, getMounts());
            }

            if (_denarii < 500 && getArmorOptions().size() > 3) {
                sellEquipment(report, getArmorOptions());
            }
            if (_denarii < 500 && getHelmetOptions().size() > 3) {
                sellEquipment(report, getHelmetOptions());
            }
            if (_denarii < 700 && getCarryEquipmentOptions().size() > 3) {
                sellEquipment(report, getCarryEquipmentOptions());
            }
            if (getArmorOptions().size() > 4) {
                sellEquipment(report, getArmorOptions());
            }
            if (getHelmetOptions().size() > 4) {
                sellEquipment(report, getHelmetOptions());
            }

            if ((_denarii < 50 || unpaidGladiators) && _beasts.size() > 1) {
                // Iterates from the end so removals do not shift indexes still to be visited;
                // selling stops once a sale lifts the balance to 50 or more.
                for (int index = _beasts.size() - 1; index >= 0; index--) {
                    if (_denarii < 50) {
                        sellBeastToOpponent(opponents, report, _beasts.get(index));
                    }
                }
            }
        }
    }

    /**
     * Sells the least valuable weapon when at least three are owned, for three quarters of worth
     * computed in two rounded halves: worth 203 gives 101 + 50 = 151.
     */
    private void sellWeapon(ReportFactory report)
    {
        ArrayList<Weapon> options = new ArrayList<>(getWeapons());
        if (getWeapons().size() < 3) {
            return;
        }
        // Sorts a copy in descending worth so the last element is the cheapest.
        Collections.sort(options, new Comparator<Weapon>(){
            public int compare(Weapon w1,Weapon w2)
            {
                if(w1.getWorth() > w2.getWorth()){
                    return -1;
                } else if(w1.getWorth() == w2.getWorth()){
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Weapon old = options.get(options.size() -1);
        getWeapons().remove(old);
        int sellPrice = (old.getWorth() / 2) + (old.getWorth() / 4);
        AddDenarii(sellPrice);
        report.LogWeaponSold(GetName(), old.getName(), sellPrice);
    }

    /**
     * Sells the cheapest item of the given list at the same three-quarter price; the list itself
     * is sorted in place and needs at least two items, while removal is from the full equipment
     * collection.
     */
    private void sellEquipment(ReportFactory report, ArrayList<Equipment> options)
    {
        if (options.size() < 2) {
            return;
        }
        Collections.sort(options, new Comparator<Equipment>(){
            public int compare(Equipment w1,Equipment w2){
                if(w1.getWorth() > w2.getWorth()){
                    return -1;
                } else if(w1.getWorth() == w2.getWorth()){
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Equipment old = options.get(options.size() -1);
        getEquipment().remove(old);
        int sellPrice = (old.getWorth() / 2) + (old.getWorth() / 4);
        AddDenarii(sellPrice);
        report.LogEquipmentSold(GetName(), old.getName(), sellPrice);
    }

    /**
     * Same sale for mounts, needing only one; the list passed in is sorted in place.
     */
    private void sellMount(ReportFactory report, ArrayList<Mount> options)
    {
        if (options.size() == 0) {
            return;
        }
        Collections.sort(options, new Comparator<Mount>(){
            public int compare(Mount w1,Mount w2){
                if(w1.getWorth() > w2.getWorth()){
                    return -1;
                } else if(w1.getWorth() == w2.getWorth()){
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Mount old = options.get(options.size() -1);
        getMounts().remove(old);
        int sellPrice = (old.getWorth() / 2) + (old.getWorth() / 4);
        AddDenarii(sellPrice);
        report.LogEquipmentSold(GetName(), old.getName(), sellPrice);
    }

    /**
     * Starts from the first gladiator and replaces the pick with any later one whose hate score,
     * priced at the current pick's asking price, exceeds hateLevel; a non-empty roster always
     * yields someone.
     */
    private Gladiator findDislikedGladiator(int hateLevel)
    {
        Gladiator disliked = null;
        for (Gladiator checked : gladiators) {
            if (disliked == null || isHatedGladiatorType(checked, wantedForGladiator(disliked)) > hateLevel) {
                disliked = checked;
            }
        }
        return disliked;
    }

    /**
     * Uses a random gladiator's hate score as the threshold for findDislikedGladiator, keeping the
     * random pick only if that returns null.
     */
    private Gladiator findGladiatorToSell()
    {
        Gladiator sold = gladiators.get(getRandom().nextInt(gladiators.size()));
        Gladiator disliked = findDislikedGladiator(isHatedGladiatorType(sold, wantedForGladiator(sold)));
        if (disliked != null) {
            return disliked;
        }
        return sold;
    }

    /**
     * Returns the amount offered to the player, or 0. Skips gladiators offered in the last four
     * weeks: an offer in week 10 blocks weeks 10 to 13. The personality's adjusted price is sent
     * when under budget; otherwise the whole budget is sent when it covers the worth.
     */
    private int determinePlayerGladiatorOffer(Gladiator gladiator, Player player, int modifier, int maxApproved, int week)
    {
        if (recentOffers.containsKey(gladiator.getId()) && recentOffers.get(gladiator.getId()) + 4 > week) {
            return 0;
        }
        int value = DetermineGladiatorWorth(gladiator);
        int offer = _personality.adjustOfferPrice(value + modifier, getRandom());
        if (offer < maxApproved) {
            return playerTransfer(player, offer, gladiator, week);
        }
        if (value <= maxApproved) {
            return playerTransfer(player, maxApproved, gladiator, week);
        }
        // For gladiators on sale with a very high price relative to the purse, the budget
        // stretches: with 300 budget, 1000 denarii and a 6000 offer it rises to 400 and then 600.
        if (gladiator.isOffered(week) && offer / 5 >= _denarii) {
            if (_denarii > maxApproved + 100) {
                maxApproved = maxApproved + 100;
            }
            if (_denarii > maxApproved + 500) {
                maxApproved = maxApproved + 200;
            }
            if (maxApproved >= 50) {
                return playerTransfer(player, maxApproved, gladiator, week);
            }
        }
        return 0;
    }

    /**
     * A negative week sends nothing and records nothing; otherwise the offer week is recorded, a
     * transfer message is sent and the price is returned as if spent.
     */
    private int playerTransfer(Player player, int price, Gladiator gladiator, int week)
    {
        if (week < 0) {
            return 0;
        }
        recentOffers.put(gladiator.getId(), week);
        player.addTransferMessage(_name, price, gladiator.GetName(), gladiator.getId(), this, false);
        return price;
    }

    /**
     * Counts the preferences the gladiator fails, one point each; Mythic preferences never count
     * against. Example: Strong and Quick preferences with strength 5 and initiative 7 give 1.
     */
    private int isHatedGladiatorType(Gladiator sold, int price)
    {
        int val = 0;
        for (GladiatorPreference preference : _personality.gladiatorPreferences()) {
            if (preference == null) {
                continue;
            }
            switch (preference) {
                case Cheap:
                    // Cheap dislikes prices above 500 or above twice the current purse.
                    if (price > 500 || price > _denarii * 2) {
                        val++;
                    }
                    break;
                case Quick:
                    if (sold.GetInitiative() < 6) {
                        val++;
                    }
                    break;
                case Strong:
                    if (sold.GetStrength() < 6) {
                        val++;
                    }
                    break;
                case Cunning:
                    if (sold.GetCunning() < 6) {
                        val++;
                    }
                    break;
                case Established:
                    if ((sold.getLevel() < 2 && sold.getFame() < 10) || sold.hasTrait(TraitType.Underdog)) {
                        val++;
                    }
                    break;
                case Talented:
                    // Talented dislikes injured eyes or a crippled body, and veterans above level
                    // 3 with fewer than 18 physical stat points beyond their level.
                    if (sold.hasTrait(TraitType.Crippled)
                            || sold.hasTrait(TraitType.Blind)
                            || sold.hasTrait(TraitType.PartiallyBlind)
                            || (sold.getLevel() > 3 && sold.TotalPhysicalStats() - sold.getLevel() < 18)) {
                        val++;
                    }
                    break;
            }
        }
        return val;
    }

    /**
     * Sells the lowest-worth gladiator, with worth halved for gladiators hated more than favoured;
     * loaned gladiators are kept.
     */
    private void sellWeakGladiator(ReportFactory report)
    {
        Gladiator weakest = null;
        int lowest = 0;
        for (Gladiator gladiator : gladiators) {
            int testStat = gladiator.getWorth();
            if (isHatedGladiatorType(gladiator, gladiator.getWorth()) > isFavoriteGladiatorType(gladiator, gladiator.getWorth())) {
                testStat = testStat / 2;
            }
            if (weakest == null || testStat < lowest) {
                weakest = gladiator;
                lowest = testStat;
            }

        }
        if (weakest != null && weakest.getLoanedFrom() == null) {
            gladiators.remove(weakest);
            int worth = weakest.getWorth();
            // A gladiator worth under 100 is turned into a slave instead of sold, without a log
            // entry.
            if (worth < 100) {
                AddSlave();
            } else {
                AddDenarii(worth);
                report.LogGladiatorSold(GetName(), weakest.GetName(), worth);
            }
        }
    }

    /**
     * Counts how many preferences the gladiator satisfies; a missing personality or preference
     * list gives 0.
     */
    private int isFavoriteGladiatorType(Gladiator purchased, int price)
    {
        int val = 0;
        if (_personality == null || _personality.gladiatorPreferences() == null) {
            return val;
        }
        for (GladiatorPreference preference : _personality.gladiatorPreferences()) {
            if (preference == null) {
                continue;
            }
            switch (preference) {
                case Cheap:
                    // Cheap likes prices under 200 or under a fifth of the purse: with 2000
                    // denarii anything under 400 qualifies.
                    if (price < 200 || price < _denarii / 5) {
                        val++;
                    }
                    break;
                case Mythic:
                    if (purchased.hasTrait(TraitType.Mythical)) {
                        val++;
                    }
                    break;
                case Quick:
                    if (purchased.GetInitiative() > 8) {
                        val++;
                    }
                    break;
                case Strong:
                    if (purchased.GetStrength() > 8) {
                        val++;
                    }
                    break;
                case Cunning:
                    if (purchased.GetCunning() > 8) {
                        val++;
                    }
                    break;
                case Established:
                    // Established counts only above level 3 with more than 20 fame, or any arena
                    // champion.
                    if ((purchased.getLevel() <= 3 || purchased.getFame() <= 20) && !purchased.hasTrait(TraitType.ArenaChampion)) {
                        break;
                    }
                    val++;
                    break;
                case Talented:
                    if (purchased.hasTrait(TraitType.Talented) || (purchased.getLevel() < 3 && purchased.TotalPhysicalStats() - purchased.getLevel() > 18)) {
                        val++;
                    }
                    break;

            }
        }
        return val;
    }

    /**
     * Accepts a market offer when affordable, the roster is below six, no preference is violated
     * and the gladiator is not legendary; returns whether it was bought.
     */
    public boolean PurchasePromisingGladiator(Gladiator offer, int price, ReportFactory report)
    {
        if (price <= _denarii && gladiators.size() < 6 && isHatedGladiatorType(offer, price) == 0 && offer.getLegendaryType() == null) {
            gladiators.add(offer);
            _denarii -= price;
            report.LogGladiatorTransfer(_name, GladiatorApp.getContextString(R.string.the_market), offer.GetName(), price);
            return true;
        }
        return false;
    }

    /**
     * Buys at most one gladiator from an AI opponent holding more than two, only while this roster
     * is below two and this opponent values it more than the seller does, paying the seller's
     * worth.
     */
    private void purchaseOpponentGladiators(ArrayList<Opponent> opponents, ReportFactory report, int maxApproved)
    {
        for (Opponent potentialMatch: opponents) {
            ArrayList<Gladiator> options = potentialMatch.GetGladiators();
            if (options.size() <= 2) {
                continue;
            }
            for (Gladiator gladiator : options) {
                if (gladiator.IsDead() || gladiator.getLoanedFrom() != null) {
                    continue;
                }
                int price = potentialMatch.DetermineGladiatorWorth(gladiator);
                if (price < maxApproved) {
                    if (gladiators.size() < 2 && isFavoriteGladiatorType(gladiator, price) > potentialMatch.isFavoriteGladiatorType(gladiator, price)) {
                        potentialMatch.RemoveGladiator(gladiator);
                        gladiators.add(gladiator);
                        _denarii -= price;
                        potentialMatch.AddDenarii(price);
                        report.LogGladiatorTransfer(_name, potentialMatch.GetName(), gladiator.GetName(), price);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fixed rivalries: Solonius and Batiatus, Vettius and Magnus hate each other, Caesar hates
     * Batiatus, and everyone else hates Caesar.
     */
    public String hatedRival()
    {
        if (GetName().equals(Solonius)) {
            return Batiatus;
        } else if (GetName().equals(Batiatus)) {
            return Solonius;
        } else  if (GetName().equals(Vettius)) {
            return Magnus;
        } else if (GetName().equals(Magnus)) {
            return Vettius;
        } else if (GetName().equals(Caesar)) {
            return Batiatus;
        } else {
            return Caesar;
        }
    }

    /**
     * Sells to the first opponent with more than the asking price plus 50, at the asking price
     * minus 50, and only when this owner's own preferences score the gladiator negatively.
     */
    private void sellGladiatorToOpponent(ArrayList<Opponent> opponents, ReportFactory report, Gladiator offendingGladiator)
    {
        int wantedPrice = wantedForGladiator(offendingGladiator);
        int price = wantedPrice - 50;
        for (Opponent opponent : opponents) {
            if (opponent.GetDenarii() > wantedPrice + 50 && isFavoriteGladiatorType(offendingGladiator, price) - isHatedGladiatorType(offendingGladiator, price) < 0) {
                RemoveGladiator(offendingGladiator);
                opponent.AddGladiator(offendingGladiator);
                AddDenarii(price);
                opponent.AddDenarii(-price);
                report.LogGladiatorTransfer(opponent.GetName(), _name, offendingGladiator.GetName(), price);
                return;
            }
        }
    }

    /**
     * Beasts sell for their price minus 50, discounted when poor, to the first opponent with 200
     * spare and fewer than five beasts; unpaid or bankrupt owners otherwise dump the beast for the
     * same amount without a buyer.
     */
    private void sellBeastToOpponent(ArrayList<Opponent> opponents, ReportFactory report, Beast beast)
    {
        int wantedPrice = beast.getPrice() - 50;
        wantedPrice = poorMansDiscount(wantedPrice);
        for (Opponent opponent : opponents) {
            if (opponent.GetDenarii() > wantedPrice + 200 && opponent.GetBeasts().size() < 5) {
                RemoveBeast(beast);
                opponent.AddBeast(beast);
                AddDenarii(wantedPrice);
                opponent.AddDenarii(-wantedPrice);
                report.LogBeastTransfer(_name, opponent.GetName(), beast.GetName(), wantedPrice);
                return;
            }
        }
        if (unpaidGladiators || bankrupt) {
            RemoveBeast(beast);
            AddDenarii(wantedPrice);
            report.Log(String.format(GladiatorApp.getContextString(R.string.x_has_sold_beast_y), _name, beast.GetName()));
        }
    }

    /**
     * Returns nice.getPrice(), the full list price, which recruitment deducts from its budget,
     * while purchaseOldCombatants charged three quarters of it.
     */
    private int purchaseOldGladiators(World world, ReportFactory report, int willingToSpend)
    {
        Gladiator nice = purchaseOldCombatants(world.getOldGladiators(), report, willingToSpend);
        if (nice != null) {
            gladiators.add(nice);
            return nice.getPrice();
        }
        return 0;
    }

    private Weapon purchaseOldWeapon(ArrayList<Weapon> options, ReportFactory report, int willingToSpend)
    {
        Weapon weapon = WeaponSelectionFactory.getBestWeapon(getWeapons());
        if (options == null) {
            return null;
        }
        boolean needsFistWeapon = getFistWeapons().size() == 0 && getGladiator(ClassType.Cestarius) != null;
        boolean needsBowWeapon = getBowWeapons().size() == 0 && getGladiator(ClassType.Sagittarius) != null;

        for (Weapon potentialMatch: options) {
            // Market items cost three quarters of worth rounded up: worth 150 costs 150 - 37 =
            // 113.
            int purchasePrice = (potentialMatch.getWorth() - (potentialMatch.getWorth() / 4));
            if (purchasePrice < willingToSpend) {
                int worthToEquip = weapon == null ? 0 : weapon.getWorth();
                // Buys the first affordable weapon that beats the best owned one, fills a
                // collection below four, or covers a missing fist or bow weapon for a Cestarius or
                // Sagittarius gladiator.
                if (potentialMatch.getWorth() > worthToEquip || getWeapons().size() < 4 ||
                        (potentialMatch.isFistType() && needsFistWeapon) || (potentialMatch.isBowType() && needsBowWeapon)) {
                    // Removing from the list while iterating is followed directly by a return, so
                    // the loop never continues after the change.
                    options.remove(potentialMatch);
                    _denarii -= purchasePrice;
                    report.LogWeaponPurchase(_name, GladiatorApp.getContextString(R.string.the_market), potentialMatch.getName(), purchasePrice);
                    return potentialMatch;
                }
            }
        }
        return null;
    }

    private Equipment purchaseOldEquipment(ArrayList<Equipment> options, ReportFactory report, int willingToSpend)
    {
        Equipment equipment = WeaponSelectionFactory.getBestOffhandEquipment(getEquipment());
        Equipment armor = WeaponSelectionFactory.getBestArmor(getArmorOptions());
        Equipment helmet = WeaponSelectionFactory.getBestHelmet(getHelmetOptions());
        if (options == null) {
            return null;
        }
        for (Equipment potentialMatch: options) {
            int purchasePrice = (potentialMatch.getWorth() - (potentialMatch.getWorth() / 4));
            // Each category is worth buying when it beats the best owned item of that kind or
            // fewer than two of that kind are owned.
            boolean equipmentValue = (potentialMatch.canBeUsedInOffhand() && (potentialMatch.getWorth() > (equipment == null ? 0 : equipment.getWorth()) || getCarryEquipmentOptions().size() < 2));
            boolean armorValue = (potentialMatch.isArmor() && (potentialMatch.getWorth() > (armor == null ? 0 : armor.getWorth()) || getArmorOptions().size() < 2));
            boolean helmetValue = (potentialMatch.isHelmet() && (potentialMatch.getWorth() > (helmet == null ? 0 : helmet.getWorth()) || getHelmetOptions().size() < 2));
            if (purchasePrice < willingToSpend && (equipmentValue || armorValue || helmetValue)) {
                options.remove(potentialMatch);
                _denarii -= purchasePrice;
                report.LogEquipmentPurchase(_name, GladiatorApp.getContextString(R.string.the_market), potentialMatch.getName(), purchasePrice);
                return potentialMatch;
            }
        }
        return null;
    }

    /**
     * Mounts are only bought by owners with stable effects, and the purchase is not logged.
     */
    private Mount purchaseOldMount(ArrayList<Mount> options, ReportFactory report, int willingToSpend)
    {
        Mount mount = WeaponSelectionFactory.getBestMount(getMounts(), new ArrayList<>());
        if (options == null || !hasStableEffects()) {
            return null;
        }
        for (Mount potentialMatch: options) {
            int purchasePrice = (potentialMatch.getWorth() - (potentialMatch.getWorth() / 4));
            boolean mountValue = (potentialMatch.getWorth() > (mount == null ? 0 : mount.getWorth()) || getMounts().size() < 2);
            if (purchasePrice < willingToSpend && mountValue) {
                options.remove(potentialMatch);
                _denarii -= purchasePrice;
                return potentialMatch;
            }
        }
        return null;
    }

    /**
     * Buys the first affordable combatant with a non-negative score: favoured minus hated
     * preferences, plus 2 for legendary gladiators; beasts always score 0.
     */
    private <T extends ICombatant> T purchaseOldCombatants(ArrayList<T> options, ReportFactory report, int willingToSpend)
    {
        if (options.size() > 0) {
            for (T potentialMatch: options) {
                int purchasePrice = (potentialMatch.getPrice() - (potentialMatch.getPrice() / 4));
                int score = 0;
                if (potentialMatch instanceof Gladiator) {
                    Gladiator nice = (Gladiator) potentialMatch;
                    score = score - isHatedGladiatorType(nice, purchasePrice) + isFavoriteGladiatorType((Gladiator) potentialMatch, purchasePrice);
                    if (nice.getLegendaryType() != null ) {
                        score += 2;
                    }
                }
                // For a wanted but unaffordable candidate, three slaves are sold for 300 denarii
                // and the budget rises by 500; this can repeat for each candidate while more than
                // ten slaves remain.
                if (score >= 2 && purchasePrice > willingToSpend && _slaves > 10) {
                    loseSlave();
                    loseSlave();
                    loseSlave();
                    _denarii += 300;
                    willingToSpend += 500;
                }
                if (purchasePrice < willingToSpend && score >= 0) {
                    options.remove(potentialMatch);
                    _denarii -= purchasePrice;
                    if (potentialMatch instanceof Beast) {
                        report.LogTransfer(_name, GladiatorApp.getContextString(R.string.the_market), potentialMatch.GetName(), purchasePrice);
                    } else {
                        report.LogGladiatorTransfer(_name, GladiatorApp.getContextString(R.string.the_market), potentialMatch.GetName(), purchasePrice);
                    }
                    return potentialMatch;
                }
            }
        }
        return null;
    }

    /**
     * Answers a player's offer: null accepts, otherwise a refusal text. The asking price is the
     * wanted price times pityMod, plus a third for the current best fighter. Owners with two or
     * fewer gladiators refuse anything up to twice the asking price.
     */
    public String DetermineGladiatorSale(Gladiator offendingGladiator, int offer, Double pityMod)
    {
        int wantedPrice = (int) ((double) wantedForGladiator(offendingGladiator) * pityMod);
        if (offendingGladiator.equals(GetBestFitGladiator(false))) {
            wantedPrice += wantedPrice / 3;
        }
        if (GetGladiators().size() <= 2 && offer <= wantedPrice * 2) {
            return GladiatorApp.getContextString(R.string.wont_sell_glad);
        }
        if (offer >= wantedPrice) {
            return null;
        }
        // The counter-price adds up to half again plus 10%: asking 300 yields 330 to 495.
        int actualPrice = wantedPrice + getRandom().nextInt(wantedPrice / 2 + 1);
        actualPrice += actualPrice / 10;
        return String.format(GladiatorApp.getContextString(R.string.offer_too_low), actualPrice);
    }

    /**
     * Asking price starts at worth times priceMod; having fewer than two of a kind or selling the
     * best equipped piece each add half, compounding, so 200 can become 450. Legendary items add
     * 1000, and low funds cut a quarter once below 200 and again below 0.
     */
    public String DetermineItemSale(Inventory item, int offer, Double priceMod)
    {
        int wantedPrice = (int) ((double) item.getWorth() * priceMod);
        if (item.canBeUsedInOffhand()) {
            if (getCarryEquipmentOptions().size() < 2) {
                wantedPrice += wantedPrice / 2;
            }
            Equipment equipped = WeaponSelectionFactory.getBestOffhandEquipment(getCarryEquipmentOptions());
            if (equipped != null && equipped.equals(item)) {
                wantedPrice += wantedPrice / 2;
            }
        } else if (item instanceof Equipment && ((Equipment) item).isArmor()) {
            if (getArmorOptions().size() < 2) {
                wantedPrice += wantedPrice / 2;
            }
            Equipment equipped = WeaponSelectionFactory.getBestArmor(getArmorOptions());
            if (item instanceof Equipment && equipped!= null && equipped.equals(item)) {
                wantedPrice += wantedPrice / 2;
            }
        } else if (item instanceof Item  || _denarii > offer * 5 || item.getAssigned() != null) {
            if (getItems().size() < 2) {
                wantedPrice += wantedPrice / 2;
            }
        }  else if (item instanceof Equipment && ((Equipment) item).isHelmet()) {
            if (getHelmetOptions().size() < 2) {
                wantedPrice += wantedPrice / 2;
            }
            Equipment equipped = WeaponSelectionFactory.getBestHelmet(getHelmetOptions());
            if (equipped != null && equipped.equals(item)) {
                wantedPrice += wantedPrice / 2;
            }
        }
        if (item.getQuality() == QualityType.Legendary) {
            wantedPrice += 1000;
        }
        if (_denarii < 200) {
            wantedPrice -= wantedPrice / 4;
        }
        if (_denarii < 0) {
            wantedPrice -= wantedPrice / 4;
        }
        if (wantedPrice > offer) {
            int actualPrice = wantedPrice + getRandom().nextInt(wantedPrice/2 + 1);
            return String.format(GladiatorApp.getContextString(R.string.offer_too_low), actualPrice);
        }
        return null;
    }

    /**
     * Weapon overload, chosen by static type: fewer than four weapons adds a quarter and fewer
     * than two another quarter, the best weapon adds half, and the same poverty discounts apply.
     */
    public String DetermineItemSale(Weapon item, int offer, Double priceMod)
    {
        int wantedPrice = (int) ((double) item.getWorth() * priceMod);
        if (getWeapons().size() < 4) {
            wantedPrice += wantedPrice / 4;
        }
        if (getWeapons().size() < 2) {
            wantedPrice += wantedPrice / 4;
        }
        Weapon best = WeaponSelectionFactory.getBestWeapon(getWeapons());
        if (best != null && best.equals(item)) {
            wantedPrice += wantedPrice / 2;
        }

        if (_denarii < 200) {
            wantedPrice -= wantedPrice / 4;
        }
        if (_denarii < 0) {
            wantedPrice -= wantedPrice / 4;
        }
        if (wantedPrice > offer) {
            int actualPrice = wantedPrice + getRandom().nextInt(wantedPrice/2 + 1);
            return String.format(GladiatorApp.getContextString(R.string.offer_too_low), actualPrice);
        }
        return null;
    }

    /**
     * Beast sales follow the gladiator rules with a fifth off for unpaid or bankrupt owners; the
     * last beast is refused unless the offer exceeds twice the price or the owner is both under 50
     * denarii and unpaid or bankrupt.
     */
    public String DetermineBeastSale(Beast offendingBeast, int offer, Double pityMod)
    {
        int wantedPrice = (int) ((double) wantedForBeast(offendingBeast) * pityMod);
        if (unpaidGladiators || bankrupt) {
            wantedPrice -= wantedPrice /5;
        }
        if (GetBeasts().size() <= 1 && offer <= wantedPrice * 2 && (_denarii >= 50 || (!unpaidGladiators && !bankrupt))) {
            return GladiatorApp.getContextString(R.string.wont_sell_beast);
        }
        if (offer >= wantedPrice) {
            return null;
        }
        int actualPrice = wantedPrice + getRandom().nextInt(wantedPrice / 2 + 1);
        actualPrice += actualPrice / 10;
        return String.format(GladiatorApp.getContextString(R.string.offer_too_low), actualPrice);
    }

    /**
     * Asking price is the discounted worth plus 10.
     */
    private int wantedForGladiator(Gladiator gladiator)
    {
        int worth = poorMansDiscount(DetermineGladiatorWorth(gladiator));
        return worth + 10;
    }

    private int wantedForBeast(Beast beast)
    {
        int worth = poorMansDiscount(DetermineBeastWorth(beast));
        return worth + 10;
    }

    /**
     * Owners below 100 denarii sell at three quarters when still positive and at half when at zero
     * or in debt: worth 400 becomes 300 or 200.
     */
    private int poorMansDiscount(int value)
    {
        if (_denarii < 100) {
            if (_denarii > 0) {
                value = (value / 2) + (value / 4);
            } else {
                value = value / 2;
            }
        }
        return value;
    }

    /**
     * Chooses the highest-worth fit gladiator, excluding Spartacus and anyone being transferred;
     * with weak set and no candidate, fallback() provides one.
     */
    public Gladiator GetBestFitGladiator(boolean weak)
    {
        Gladiator bestFit = null;
        for (Gladiator contender: gladiators) {
            if (!contender.isFightingFit() || contender.getLegendaryType() == LegendaryGladiatorType.Spartacus || contender.TransferringTo() != null) {
                continue;
            } else if (bestFit == null) {
                bestFit = contender;
            } else {
                // the doctore misses out on the 100 bonus, so he only fights when clearly better
                int value = DetermineGladiatorWorth(bestFit) + (!bestFit.equals(GetDoctore()) ? 100 : 0);
                int challengerValue  = DetermineGladiatorWorth(contender) + (!contender.equals(GetDoctore()) ? 100 : 0);

                if (value < challengerValue) {
                    bestFit = contender;
                }
            }
        }
        if (bestFit == null && weak) {
            return fallback();
        }

        return bestFit;
    }

    /**
     * Picks the combatant to field this turn; the first fit combatant is taken even with a score
     * of zero.
     */
    public ICombatant getFavoriteCombatantFrom(ArrayList<ICombatant> combatants, int turn ) {
        ICombatant favorite = null;
        int highest = 0;
        for (ICombatant combatant: combatants) {

            int score = 0;
            if (combatant instanceof Gladiator) {
                Gladiator gladiator = (Gladiator)combatant;
                if (!gladiator.isFightingFit()) {
                    continue;
                }
                score = DetermineGladiatorWorth(gladiator);
                // Lycanthropes count double on every fourth turn, including turn 0.
                if (gladiator.hasTrait(TraitType.Lycanthropy) && ((turn % 4) == 0) ) {
                    score += score;
                }
                // The doctore and fighters under 17 are scaled to three quarters each, so a young
                // doctore ends near 56%.
                if (combatant.equals(GetDoctore())) {
                    score = (score / 2) + (score / 4);
                }
                if (gladiator.GetAgeInYears() < 17) {
                    score = (score / 2) + (score / 4);
                }
            } else {
                // Non-gladiators are scored by worth times 15.
                score = combatant.getWorth() * 15;
                if (!combatant.isFightingFit()) {
                    continue;
                }
            }

            if (favorite == null || (score > highest)) {
                favorite = combatant;
                highest = score;
            }
        }
        return favorite;
    }

    /**
     * Scales stat worth by preference fit: adjust = 3 * (favoured - hated) + 10, at least 1, in
     * tenths. A score of +2 gives 160%, -1 gives 70%, -4 is clamped to 10%; legendary bonuses
     * apply only when the score is non-zero.
     */
    public int DetermineGladiatorWorth(Gladiator gladiator)
    {
        int value = DetermineStatWorth(gladiator);
        int modifier = 0;
        modifier = isFavoriteGladiatorType(gladiator, value) - isHatedGladiatorType(gladiator, value);
        if (modifier != 0) {
            int adjust = (3 * modifier) + 10;
            adjust = Math.max(adjust, 1);
            if (gladiator.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                adjust = adjust + 5;
            }
            if (gladiator.getLegendaryType() == LegendaryGladiatorType.Theokoles) {
                adjust = adjust + 3;
            }
            if (gladiator.getLegendaryType() == LegendaryGladiatorType.Sagittarius) {
                adjust = adjust + 4;
            }
            value = (value * adjust) / 10;
        }
        return value;
    }

    /**
     * Worth is 15 per cunning, strength and initiative point, 3 per max life, 30 per level and 2
     * per fame. Example: stats 5, 6 and 4, life 30, level 2, fame 10 give 225 + 90 + 60 + 20 =
     * 395.
     */
    public int DetermineStatWorth(ICombatant combatant) {
        int value = ((combatant.GetCunning() + combatant.GetStrength() + combatant.GetInitiative())* 15)
                + (combatant.GetMaxLife() * 3) + (combatant.getLevel() * 30) + (combatant.getFame() * 2) ;
        if (combatant.GetInjury()!=null && combatant.GetInjury().GetInjuryType() != InjuryType.UnInjured) {
            // Injuries halve worth and give back half divided by length plus one: 395 with length
            // 3 becomes 197 + 49 = 246.
            int divider = combatant.GetInjury().GetLength() < 1 ? 1 :combatant.GetInjury().GetLength();
            value = (value / 2) + ((value / 2)/ (divider + 1));
        }
        // Age adjustments compound: over 45 loses a fifth, then a quarter twice.
        if (combatant.GetAgeInYears() < 17) {
            value += value / 5;
        }
        if (combatant.GetAgeInYears() > 30) {
            value -= value / 5;
        }
        if (combatant.GetAgeInYears() > 36) {
            value -= value / 4;
        }
        if (combatant.GetAgeInYears() > 45) {
            value -= value / 4;
        }

        return value;
    }

    public int DetermineBeastWorth(Beast beast) {
        return DetermineStatWorth(beast);
    }

    public void reactToPlayerAction(boolean disdain)
    {
        if (disdain) {
            switch (_personality.getHonesty()) {
                case Honest:
                    AdjustOpinion(3);
                case Neutral:
                    AdjustOpinion(1);
                case Dishonest:
                    AdjustOpinion(-2);
                case Treacherous:
                    AdjustOpinion(-4);
            }
        }
    }

    public void setNightmareMode(boolean mode) {
        nightmareMode = mode;
    }

    public boolean isNightmareMode() {
        return nightmareMode;
    }

    public void SetOpinion(int opinion)
    {
        _opinion = opinion;
    }

    public void AdjustOpinion(int adjustment){
        _opinion += adjustment;
    }

    public boolean getHardMode() {
        return hardMode;
    }

    /**
     * Stops once the reward is achieved; otherwise the personality decides from total combatant
     * levels and half the minimum week, rounded up.
     */
    public boolean shouldContinuePitfight(ArrayList<ICombatant> combatants, int minWeek)
    {
        int levels = 0;
        for (ICombatant combatant: combatants) {
            levels += combatant.getLevel();
        }
        if (isRewardAchieved(combatants, minWeek)) {
            return false;
        }
        return _personality.shouldContinueFighting(levels, (minWeek + 1) / 2, getRandom());
    }

    /**
     * Rolls a trigger of 0 to 119 minus half the opinion, raised for nightmare mode and Hannibal
     * and lowered by up to 15 for new normal-mode players. Thresholds pick assassination above
     * 120, sabotage above 105, theft above 95 and persuasion or poison from 85. Returns true only
     * when a persuasion or poison plot is queued; the other plots are stored but the method still
     * reaches false.
     */
    public boolean considerIntrigueVsPlayer(Player player, Random random, World world) {
        int trigger = random.nextInt(120) - _opinion/2;
        if (world.isNightmareModeEnabled()) {
            trigger += 10;
        }
        if (Hannibal.equals(GetName())) {
            trigger += 10;
        }

        if (!world.isHardModeEnabled() && player.getAscensionLevel() == 0 && world.getWeek() < 5) {
            trigger -= 10;
        }
        if (!world.isHardModeEnabled() && player.getAscensionLevel() == 0 && world.getWeek() < 15) {
            trigger -= 5;
        }

        // Each queued plot takes its agent out of action, and the assassination branch picks a new
        // agent for any further plot.
        Gladiator agent = GetRandomAvailableGladiator();
        if (trigger > 120) {

            if (agent!= null  && gladiators.size() > 2) {
                Gladiator target;
                if (random.nextBoolean()) {
                    target = player.GetRandomAvailableGladiator();
                } else {
                    target = player.GetMostFamousGladiator(true);
                }
                if (target!=null) {
                    IntrigueAction action = new AssasinationAction(target, player, this, random);
                    if (action.computeChance(agent) > 35) {
                        pendingIntrigueAction = action;
                        agent.setActive(false);
                        action.setPendingAgent(agent);
                        // Apollo ascension halves the chance the player is warned, and nightmare
                        // mode halves it again.
                        if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                            if (random.nextBoolean()) {
                                if (!world.isNightmareModeEnabled() || random.nextBoolean()) {
                                    player.SetTargeted();
                                }
                            }
                        } else {
                            if (!world.isNightmareModeEnabled() || random.nextBoolean()) {
                                player.SetTargeted();
                            }
                        }
                        agent = GetRandomAvailableGladiator();
                    }
                }
            }
        }

        if (trigger > 105 && agent != null && !player.hasBeenTargeted() && player.getConstruction().getConstructionLevel() > 4 && (Ascension.isMinimumVenusAscension(player.getAscensionLevel()) || world.isNightmareModeEnabled())) {
            IntrigueAction action = new SabotageAction(player, this, random);
            if (action.computeChance(agent) > 40) {
                pendingIntrigueAction = action;
                agent.setActive(false);
                action.setPendingAgent(agent);
                if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                    if (random.nextBoolean()) {
                        if (!world.isNightmareModeEnabled() || random.nextBoolean()) {
                            player.SetTargeted();
                        }
                    }
                } else {
                    if (!world.isNightmareModeEnabled() || random.nextBoolean()) {
                        player.SetTargeted();
                    }
                }
            }
        } else if (trigger > 95 && agent!=null && !player.hasBeenTargeted() && player.GetDenarii() > 200 && (Ascension.isMinimumVenusAscension(player.getAscensionLevel()) || world.isNightmareModeEnabled())) {
            IntrigueAction action = new StealAction(player, this, random);
            if (action.computeChance(agent) > 40) {
                pendingIntrigueAction = action;
                agent.setActive(false);
                action.setPendingAgent(agent);
                if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                    if (random.nextBoolean()) {
                        if (!world.isNightmareModeEnabled() || random.nextBoolean()) {
                            player.SetTargeted();
                        }
                    }
                } else {
                    player.SetTargeted();
                }
            }

        } else if (trigger >= 85 && agent!=null && !player.hasBeenTargeted() && player.GetInfluence() > _influence && (hardMode && player.GetGladiators().size() > 0 || player.GetGladiators().size() > 2)) {
                Gladiator target;
                if (random.nextBoolean()) {
                    target = player.GetRandomAvailableGladiator();
                } else {
                    target = player.GetMostFamousGladiator(true);
                }
            // Spartacus, when owned by the player, replaces the chosen target half the time and
            // lowers the persuasion threshold to 30.
            Gladiator spartacus = player.getGladiator(LegendaryGladiatorType.Spartacus);
            if (spartacus != null && random.nextBoolean()) {
                target = spartacus;
            }
            if (target!=null  && target.isFightingFit()) {
                IntrigueAction action = new PersuasionAction(target, player, this, random);
                int chance = action.computeChance(agent);
                if ((chance > 40 && target.getLoyalty() > 50) ||( spartacus != null && (chance >30))) {
                    if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                        if (random.nextBoolean()) {
                            player.SetTargeted();
                        }
                    } else {
                        player.SetTargeted();
                    }
                    pendingIntrigueAction = action;
                    action.setPendingAgent(agent);
                    agent.setActive(false);
                    return true;
                } else {
                    // Poison is the fallback when persuasion is unlikely, using a freshly drawn
                    // agent and no warning to the player.
                    agent = GetRandomAvailableGladiator();
                    action = new PoisonAction(target, player, this, random);
                    if (action.computeChance(agent) > 30) {
                        pendingIntrigueAction = action;
                        agent.setActive(false);
                        action.setPendingAgent(agent);
                        return true;
                    }
                }

            }
        }

        return false;
    }

    public void setPendingIntrigueAction(IntrigueAction pendingIntrigueAction) {
        this.pendingIntrigueAction = pendingIntrigueAction;
    }

    public IntrigueAction getPendingIntrigueAction() {
        return pendingIntrigueAction;
    }
}
