/*
 * Holds the human player's ludus state on top of Dominus and runs its weekly turn.
 * AppendWeekCascading is the weekly entry point. It resets the per-week offers and sparring
 * sessions, runs influence events, the Dominus week, transfers and any pending delayed outcome,
 * then posts inbox messages, advances a running election and, unless the player is defeated,
 * updates objectives and rerolls the slave market. The rest of the class keeps the election
 * campaign, objectives keyed by enum ordinal, dated decision events, the message inbox, story and
 * unlock flags, and multiplayer host and sync fields. Several collections are rebuilt on access
 * whenever they are found null.
 */
package com.dordenex.gladiatormanager.world;

import androidx.core.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.DelayedResultOutcome;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.TrophyType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.ChampionTier;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.influence.Influence;
import com.dordenex.gladiatormanager.world.influence.InfluenceAction;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The player
 *
 */
public class Player extends Dominus
{

    /**
     * Created in the constructor and, if found null, again by getInfluenceData, which also zeroes
     * the projected influence denarii changes. Always read it through that getter.
     */
    private Influence influenceData;
    private String loginId, displayName;
    private boolean _legendsOfMarsAdded;
    private boolean _hastigris;
    private boolean _poseidonsBlessings;
    private String customGladiatorJoined;
    /**
     * Reset to 1 at the start of every week and raised by one for each Doctore level and cunning
     * threshold met, so it ranges from 1 to 5. useSparringSessions lowers it by one.
     */
    private int rss = 0; // remaining sparring sessions
    /**
     * Set once the beggar has handed over the dark blade. From then on BeggarGivesArtefact falls
     * through to the BeggarPaysBackBig payout.
     */
    private boolean rdb = false; //for beggar event chain
    private boolean auctionedLeonidasShield;
    /**
     * Changed only by adjustHeritageScore. It rises one step at a time and stops changing once it
     * reaches 100.
     */
    private int hrs = 0; // heirloom score

    // expedition fields
    private Expedition expedition;

    /**
     * Lowered by one each week that AppendWeekCascading runs for an undefeated player, and never
     * below zero there.
     */
    private int arbiterCooldown;

    /**
     * Copied from the world at the start of each week. It stamps new messages and drives message
     * cleanup, decision expiry, the election timing and the raid interval.
     */
    private int _week = 0;


    /**
     * remove messages older than ten weeks, every fifth week
     */
    private void cleanupOldMessages()
    {
        // Runs only on weeks divisible by five. A message is dropped when its week is more than
        // ten weeks back: at week 20, messages from week 9 and earlier go and week 10 stays. The
        // loop walks backwards so that each removal does not shift entries that have not been
        // checked yet.
        if (_week % 5 == 0)
        {
            for (int i = _messages.size() - 1; i >= 0; i--)
            {
                int weeksSince = 10;
                if (_messages.get(i).getWeek() < _week - weeksSince)
                {
                    _messages.remove(i);
                }
            }
        }
    }

    public Player(String id)
    {
        this(id, new Random());
    }

    /**
     * A new player starts visible, at season 6, with a market of 5 slaves at 100 each and no
     * arbiter cooldown. The Influence data draws from the same Random that was passed to Dominus.
     */
    public Player(String id, Random rand)
    {
        super(id, rand);
        _visible = true;
        season = 6;

        availableSlaves = 5;
        availableSlaveCost = 100;
        arbiterCooldown = 0;
        influenceData = new Influence(rand);
    }

    /**
     * The host stores its own id as hostId, which is exactly what isHost compares against.
     */
    public Player(String id, Random rand, boolean multiplayer, boolean isHost)
    {
        this(id, rand);
        this.mp = multiplayer;
        if (isHost)
        {
            hostId = _id;
        }
    }

    /**
     * Set to 6 by the constructor and otherwise only read through getSeason.
     */
    private int season = 0;
    private boolean _hasCroceaMors;

    /**
     * The order of steps matters. _week must be set before cleanup and before any addMessage call,
     * because both use it. The shared ReportFactory gathers log lines from the founder chain and
     * from the Dominus week into a single Doctore report. The returned list holds only the players
     * produced by transfers.
     */
    public ArrayList<Player> AppendWeekCascading(World world, OpponentData data)
    {
        ArrayList<Player> players = new ArrayList<>();
        // Gladiator and beast offers last a single week, so both lists start empty each turn along
        // with the targeted flag.
        _offeredGladiators = new ArrayList<>();
        _offeredBeasts = new ArrayList<>();
        hasBeenTargetedThisWeek = false;

        _week = world.getWeek();
        cleanupOldMessages();
        // The thresholds add up. A Doctore at level 13 with cunning 25 passes the first three
        // checks (above 5 and 10, above 8 and 15, above 12 and 20) but fails the last one (above
        // 15 and 30), so rss becomes 4.
        rss = 1;

        if (GetDoctore() != null)
        {
            Gladiator doc = GetDoctore();
            if (doc.getLevel() > 5 && doc.GetCunning() > 10)
            {
                rss++;
            }
            if (doc.getLevel() > 8 && doc.GetCunning() > 15)
            {
                rss++;
            }
            if (doc.getLevel() > 12 && doc.GetCunning() > 20)
            {
                rss++;
            }
            if (doc.getLevel() > 15 && doc.GetCunning() > 30)
            {
                rss++;
            }
        }

        if (getInfluenceData().isActive(InfluenceOpportunity.PublicSessions))
        {
            getInfluenceData().UpdatePublicSessions(this);
        }

        // A balance below -100000 is reset to zero. Any smaller debt is kept as it is.
        if (_denarii < -100000)
        {
            _denarii = 0;
        }

        // An elected senator gains one influence point on every week divisible by five.
        if (isElectedSenator())
        {
            if (_week % 5 == 0)
            {
                AddInfluence(1);
            }
        }
        ReportFactory reportFactory = new ReportFactory();

        // Step 22 of the founder chain moves it to 40 and adds the old Celtic shield to equipment.
        // The log line ends up in this week's Doctore report.
        if (getFounderChainProgress() == 22)
        {
            setFounderChainProgress(40);
            getEquipment().add(Equipment.GetOldCelticShield());
            reportFactory.Log(GladiatorApp.getContextString(R.string.celtic_shield_found_2));
        }
        // Influence events run before the Dominus week so that their effects are in place when the
        // base class processes the turn.
        world.handleInfluenceEvents(this, data);
        super.AppendWeekCascading(reportFactory, world);
        players.addAll(transfers(this, data));

        iterateDelayedOutcome(world, data);

        String story = reportFactory.ReportStory();

        // The Doctore report is posted only when the week actually logged something.
        if (story != null && story.length() > 0)
        {
            addMessage(new Message("Doctore", reportFactory.ReportStory(), GladiatorApp.getContextString(R.string.ludus_report)));
        }

        if (unpaidGladiators)
        {
            addMessage(new Message("Assistant", GladiatorApp.getContextString(R.string.finances_dangerously_low), GladiatorApp.getContextString(R.string.low_cash_flow)));
        }

        if (bankrupt)
        {
            addMessage(new Message(GladiatorApp.getContextString(R.string.debt_collector), String.format(GladiatorApp.getContextString(R.string.your_balance_is_negative), _name), GladiatorApp.getContextString(R.string.you_are_in_debt)));
        }

        // Election progress runs every week while either a senate or a consul campaign is active,
        // and it resolves the election in its fifth week.
        if (senateElectionsActive || cea)
        {
            handleElectionProgress(world.isHardModeEnabled(), world.isNightmareModeEnabled());
        }

        // Everything from here on is skipped for a defeated player, including objectives, decision
        // expiry, the market reroll and the arbiter countdown.
        if (!isDefeated())
        {

            checkObjectives(world, data);

            // The snapshot is taken after handleElectionProgress has read the previous one, so
            // next week's vote bonus measures only the influence gained during that week.
            lastTurnInfluence = _influence;

            if (_decisionEvents == null)
            {
                _decisionEvents = new ArrayList<>();
            }
            // clean up old decisions
            for (int i = _decisionEvents.size() - 1; i >= 0; i--)
            {
                // Decisions more than seven weeks old are removed: at week 30, events from week 22
                // and earlier go. The loop runs backwards so that removals don't skip entries.
                if (_decisionEvents.get(i).getWeek() < _week - 7)
                {
                    _decisionEvents.remove(i);
                }
            }

            // The base offer is 2 to 4 slaves. Jupiter ascension removes one, Egyptian heritage
            // adds one half the time, and the Gaia branch below can remove one more, so the count
            // ranges from 0 to 5.
            availableSlaves = 2 + getRandom().nextInt(3);
            if (Ascension.isMinimumJupiterAscension(getAscensionLevel()))
            {
                availableSlaves--;
            }
            if (heritageType == HeritageType.Egyptian)
            {
                boolean extraSlave = getRandom().nextBoolean();
                if (extraSlave)
                    availableSlaves++;
            }
            // The base price is 80, 100 or 120. Jupiter ascension adds 10, and Gaia adds 10 half
            // the time. In nightmare mode the price rises by 20 after week 20 and by 40 after week
            // 40. For example, nightmare week 45 with Jupiter and a roll of 2 gives 120 + 10 + 40
            // = 170.
            availableSlaveCost = 80 + (getRandom().nextInt(3) * 20);
            if (Ascension.isMinimumJupiterAscension(getAscensionLevel()))
            {
                availableSlaveCost += 10;
            }
            if (Ascension.isMinimumGaiaAscension(getAscensionLevel()) && getRandom().nextBoolean())
            {
                availableSlaveCost += 10;
                if(getRandom().nextBoolean())
                    availableSlaves-=1;
            }
            if (_week > 20 && world.isNightmareModeEnabled())
            {
                availableSlaveCost += 20;
                if (_week > 40 && world.isNightmareModeEnabled())
                {
                    availableSlaveCost += 20;
                }
            }
            if(arbiterCooldown>0)
                arbiterCooldown-=1;
        }
        return players;
    }

    /**
     * Each objective block follows the same pattern. An objective is created only when none of its
     * type exists yet, its conditions hold, and the current week lies inside the objective's own
     * possible start and end window. Creating one sets the updated flag for the UI. Some blocks
     * instead refresh the progress of an objective that is already active. The method ends by
     * advancing every active objective by one week.
     */
    private void checkObjectives(World world, OpponentData data)
    {
        int week = world.getWeek();
        // appear after player has reached an influence level
        if (getObjective(ObjectiveType.Organize) == null && GetInfluence() >= 150)
        {
            // Organize is offered only when at least one of the next three weeks lacks an
            // important tournament.
            if (!world.hasImportantTournaments(week + 1) || !world.hasImportantTournaments(week + 2) || !world.hasImportantTournaments(week + 3))
            {
                Objective objective = new Objective(ObjectiveType.Organize);
                if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
                {
                    setObjectivesUpdated(true);
                    addObjective(objective);
                }
            }
        }

        if (getObjective(ObjectiveType.ExertInfluence) == null && GetInfluence() >= 15)
        {
            if (!hasTrainingSessionActive())
            {
                Objective objective = new Objective(ObjectiveType.ExertInfluence);
                if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
                {
                    setObjectivesUpdated(true);
                    addObjective(objective);
                }
            }
        }

        // ExpandLudus is offered while either the mine or the training ground is still unbuilt.
        if (getObjective(ObjectiveType.ExpandLudus) == null && (getConstruction().getMineLevel() == 0 || getConstruction().getTrainingGroundLevel() == 0))
        {
            Objective objective = new Objective(ObjectiveType.ExpandLudus);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                setObjectivesUpdated(true);
                addObjective(objective);
            }
        }


        // The objective is added before its progress is set. An existing medicus counts as the
        // first step right away.
        if (getObjective(ObjectiveType.WheredoesItHurt) == null && GetWoundedGladiator() != null)
        {
            Objective objective = new Objective(ObjectiveType.WheredoesItHurt);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                addObjective(objective);
                setObjectivesUpdated(true);

                if (getConstruction().getMedicusLevel() > 0)
                {
                    objective.setProgress(1, this);
                }
            }
        }

        // The security objective appears when ludus security is below 5 and the world has either
        // more than 8 slave-army members or more than 2 rogue gladiators. The else branch runs
        // whenever those creation conditions fail, and it keeps an already active security
        // objective tracking the current number of security slaves each week.
        if (getObjective(ObjectiveType.Security) == null && _security < 5 &&
                (world.getTotalSlaveArmySize() > 8 || world.GetRogueGladiators().size() > 2))
        {
            Objective objective = new Objective(ObjectiveType.Security);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                addObjective(objective);
                setObjectivesUpdated(true);

                if (getConstruction().getWallLevel() > 0)
                {
                    objective.setSecondaryProgress(1, this);
                }

                objective.setProgress(GetSecuritySlaves(), this);
            }
        }
        else
        {
            if (getObjective(ObjectiveType.Security) != null && getObjective(ObjectiveType.Security).isActive())
            {
                getObjective(ObjectiveType.Security).setProgress(GetSecuritySlaves(), this);
            }
        }

        // Counts only living combatants with at least 1000 fame toward the first Pythia objective.
        if (getObjective(ObjectiveType.Pythia1) != null && getObjective(ObjectiveType.Pythia1).isActive())
        {
            int gladOver1000Fame = 0;
            for (ICombatant combatant : GetCombatants())
            {
                if (combatant.getFame() >= 1000 && !combatant.IsDead())
                {
                    gladOver1000Fame++;
                }
            }
            getObjective(ObjectiveType.Pythia1).setProgress(gladOver1000Fame, this);
        }

        // Progress tracks slave count and secondary progress tracks denarii. Objective decides
        // against what targets.
        if (getObjective(ObjectiveType.Pythia4) != null && getObjective(ObjectiveType.Pythia4).isActive())
        {
            Objective pyth4 = getObjective(ObjectiveType.Pythia4);
            pyth4.setProgress(GetSlaves(), this);
            pyth4.setSecondaryProgress(GetDenarii(), this);
        }
        // Once Pythia4 is completed and the GodsChosen story is not active, a new GodsChosen story
        // is started at progress 1 for this player.
        if (getObjective(ObjectiveType.Pythia4) != null && getObjective(ObjectiveType.Pythia4).isCompleted() && !StoryFactory.isStoryActive(this, StoryLine.GodsChosen))
        {
            Story s = new Story(StoryLine.GodsChosen, 0);
            s.setProgress(this, 1);
        }
        if (StoryFactory.getStory(StoryLine.RestorationOfTroy, this) != null)
        {
            Story story = StoryFactory.getStory(StoryLine.RestorationOfTroy, this);
            // The move from step 2 to step 3 needs more than 700 total fame, at least two present
            // living gladiators and a roll of 7, 8 or 9 out of 10, which is a 30% chance per week.
            if (story.getProgress() == 2 && getTotalGladiatorFame() > 700 && GetAlivePresentGladiators().size() > 1 && getRandom().nextInt(10) > 6)
            {
                story.setProgress(this, 3);
            }
            else
            {
                // Steps 4 and 5 jump to 7 on a roll of 8 or 9 out of 10. This happens only while
                // either the Hand of Midas or Achilles' Spear is missing from the inventory and no
                // Troy tournament is scheduled.
                if ((story.getProgress() == 4 || story.getProgress() == 5) &&
                        (getRandom().nextInt(10) > 7) &&
                        (getInventoryByName(Item.HandOfMidas) == null || getInventoryByName(Weapon.AchillesSpear) == null) &&
                        world.getTournamentEventByType(TournamentType.Troy) == null)
                {
                    story.setProgress(this, 7);
                }
            }
            // Progress 1 parks at 27 on weeks divisible by five and returns to 2 on the next week
            // whose remainder is four. For example, progress 1 at week 15 becomes 27 and then 2 at
            // week 19.
            if(story.getProgress()==1 && week % 5 ==0) {
                story.setProgress(this,27);
            }
            if(story.getProgress()==27 && week % 5 ==4) {
                story.setProgress(this,2);
            }
        }


        // The hag story is created at step 0 the first time this runs. It can only advance on
        // later weeks.
        if (StoryFactory.getStory(StoryLine.MysteriousHag, this) == null)
        {
            Story s = new Story(StoryLine.MysteriousHag, 0);
            s.setProgress(this, 0);
        }
        else
        {
            Story hag = StoryFactory.getStory(StoryLine.MysteriousHag, this);
            int invaderWinCount = getInvaderTournamentsWon();
            if (invaderWinCount > 0 && hag.getProgress() == 0 && getTotalGladiatorFame() > 200 && _influence > 150)
            {
                // The roll is nextInt(50) plus the number of invader wins and must exceed 50. With
                // one win the best result is 49 + 1 = 50, so it never fires. With 3 wins only
                // rolls of 48 or 49 succeed, a 2-in-50 chance.
                if ((getAscensionLevel() > 0 || ascensionUnlocked) && getRandom().nextInt(50) + invaderWinCount > 50)
                {
                    hag.setProgress(this, 1);
                }
            }
        }

        // The grave-robbing story can begin only above 1000 influence, with senator influence or a
        // MasterHorseman or Cataphractoi gladiator, and then only on a roll of 8 or 9 out of 10.
        // Once the story exists, every fourth week steps 3 and 5 jump to 20, and the Spectral
        // Reins go to the strongest opponent if there is one.
        if (StoryFactory.getStory(StoryLine.GraveRobbing, this) == null && GetInfluence() > 1000)
        {
            if (hasSenatorInfluence() || GetGladiatorWithTrait(TraitType.MasterHorseman) != null || GetGladiatorWithTrait(TraitType.Cataphractoi) != null)
            {
                if (_rand.nextInt(10) > 7)
                {
                    Story s = new Story(StoryLine.GraveRobbing, 0);
                    s.setProgress(this, 1);
                }
            }
        }
        else if (world.getWeek() % 4 == 0 && StoryFactory.getStory(StoryLine.GraveRobbing, this) != null)
        {
            Story story = StoryFactory.getStory(StoryLine.GraveRobbing, this);
            if (story.getProgress() == 3 || story.getProgress() == 5)
            {
                story.setProgress(this, 20);
                Opponent o = data.getStrongestOpponent();
                if (o != null)
                {
                    o.getItems().add(Item.GetSpectralReins());
                }
            }
        }

        // Works the same way as grave robbing, but with a 100 influence threshold, Thief or Sneaky
        // gladiators as the alternative to senator influence, and a Looking Glass as the item
        // given to the strongest opponent.
        if (StoryFactory.getStory(StoryLine.TakingACloserLook, this) == null && GetInfluence() > 100)
        {
            if (hasSenatorInfluence() || GetGladiatorWithTrait(TraitType.Thief) != null || GetGladiatorWithTrait(TraitType.Sneaky) != null)
            {
                if (_rand.nextInt(10) > 7)
                {
                    Story s = new Story(StoryLine.TakingACloserLook, 0);
                    s.setProgress(this, 1);
                }
            }
        }
        else if (world.getWeek() % 4 == 0 && StoryFactory.getStory(StoryLine.TakingACloserLook, this) != null)
        {
            Story story = StoryFactory.getStory(StoryLine.TakingACloserLook, this);
            if (story.getProgress() == 3 || story.getProgress() == 5)
            {
                story.setProgress(this, 20);
                Opponent o = data.getStrongestOpponent();
                if (o != null)
                {
                    o.getItems().add(new Item(ItemType.LookingGlass, QualityType.Regular));
                }
            }
        }

        // The alternate first Pythia objective tracks raw influence as its progress.
        if (getObjective(ObjectiveType.Pythia1Alt) != null && getObjective(ObjectiveType.Pythia1Alt).isActive())
        {
            getObjective(ObjectiveType.Pythia1Alt).setProgress(GetInfluence(), this);
        }

        // RecruitSpy is offered after week 10, and only while the residence is at exactly level 1.
        if (week > 10 && getConstruction().getResidenceLevel() == 1 && getObjective(ObjectiveType.RecruitSpy) == null)
        {
            Objective objective = new Objective(ObjectiveType.RecruitSpy);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                addObjective(objective);
                setObjectivesUpdated(true);
            }
        }
        // Poison is offered after week 6, and only while the opponent named "Vettius" exists, is
        // not defeated, and owns a Gigantus gladiator that is fighting fit.
        if (week > 6 && getObjective(ObjectiveType.Poison) == null)
        {
            Objective objective = new Objective(ObjectiveType.Poison);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                Opponent vettius = data.getOpponentByName("Vettius");
                if (vettius != null && !vettius.isDefeated())
                {
                    // vettius needs to have a gigantus that is ready to fight
                    Gladiator gigantus = vettius.GetGladiatorByType(LegendaryGladiatorType.Gigantus);
                    if (gigantus != null && gigantus.isFightingFit())
                    {
                        addObjective(objective);
                        setObjectivesUpdated(true);
                    }
                }
            }
        }
        // Thievery needs either the strongest or the weakest opponent to hold more than 800
        // denarii while the player has less than 300.
        if (week > 6 && getObjective(ObjectiveType.Thievery) == null)
        {
            Objective objective = new Objective(ObjectiveType.Thievery);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                Opponent strongest = data.getStrongestOpponent();
                Opponent weakest = data.getWeakestOpponent();
                if (((strongest != null && strongest.GetDenarii() > 800) || (weakest != null && weakest.GetDenarii() > 800)) && GetDenarii() < 300)
                {
                    addObjective(objective);
                    setObjectivesUpdated(true);
                }
            }
        }
        // Once past week 8 with at least one beast, there is a coin flip each week until the
        // naming objective is added.
        if (week > 8 && getObjective(ObjectiveType.BeastNaming) == null && GetBeasts().size() > 0)
        {
            if (_rand.nextBoolean())
            {
                Objective objective = new Objective(ObjectiveType.BeastNaming);
                if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
                {
                    addObjective(objective);
                    setObjectivesUpdated(true);
                }
            }
        }

        // The ascension objective needs week 21 or later, ascension not yet unlocked, and at least
        // one league title.
        if (week > 20 && getObjective(ObjectiveType.Ascension) == null && !ascensionUnlocked && getFirstPlaceTrophies().size() > 0)
        {
            Objective objective = new Objective(ObjectiveType.Ascension);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                addObjective(objective);
                setObjectivesUpdated(true);
            }
        }
        if (getObjective(ObjectiveType.Ascension) != null)
        {
            Objective objective = getObjective(ObjectiveType.Ascension);
            if (objective.isActive())
            {
                // League titles count up to 4. Senatorship adds a step only below that cap, and
                // defeating Spartacus and building a shrine add one step each, so the maximum is
                // 6. For example, 2 titles plus senator plus shrine give 4, while 5 titles plus
                // senator give only 4.
                int steps = getFirstPlaceTrophies().size();
                if (steps > 4)
                {
                    steps = 4;
                }
                if (isElectedSenator() && steps < 4)
                {
                    steps++;
                }
                if (world.isSpartacusDefeated())
                {
                    steps++;
                }
                if (construction.getShrineLevel() > 0)
                {
                    steps++;
                }

                if (objective != null && objective.isActive())
                {
                    objective.setProgress(steps, this);
                }
                if (ascensionUnlocked)
                {
                    objective.setSecondaryProgress(1, this);
                }
            }
        }

        // The Imperator objective needs expeditions enabled and a world slave army larger than 20.
        if (world.getTotalSlaveArmySize() > 20 && world.getExpeditionsEnabled() && getObjective(ObjectiveType.Imperator) == null)
        {
            Objective objective = new Objective(ObjectiveType.Imperator);
            if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
            {
                addObjective(objective);
                setObjectivesUpdated(true);
            }
        }
        // MountUp is offered without stable effects, with a residence above level 1, more than 300
        // denarii, at least 120 influence and at least 10 slaves.
        if (!hasStableEffects() && getConstruction().getResidenceLevel() > 1 && GetDenarii() > 300 && GetInfluence() >= 120 && _slaves >= 10)
        {
            if (getObjective(ObjectiveType.MountUp) == null)
            {
                Objective objective = new Objective(ObjectiveType.MountUp);
                if (objective.getPossibleStart() <= week && objective.getPossibleEnd() >= week)
                {
                    addObjective(objective);
                    setObjectivesUpdated(true);
                }
            }
        }

        // Objectives created earlier in this call are already in the map, so they also advance in
        // the week they appear.
        for (Objective objective : objectives.values())
        {
            if (objective.isActive())
            {
                objective.iterateWeek();
            }
        }
    }

    private int lastTurnInfluence = 0;
    /**
     * Starts at 5 plus an influence bonus when a campaign begins. The count is cleared when the
     * election resolves, and at least 100 votes are needed to win.
     */
    private int electionVotes;

    private boolean senateElectionsActive;
    private boolean cea; // consul campaign active
    private boolean ces; // consul elections started
    private int weekElectionFinished;
    /**
     * Holds the text of the win or loss shown to the player. It is kept after the election until
     * the next one resolves.
     */
    private String electionResult; // outcome text of the last finished election


    /**
     * Every active election action is updated, and each one whose Update returns true applies its
     * Effect. Election actions with a positive yield are also logged. Votes are then added from
     * this week's influence gain plus a random bonus. A campaign message is posted on every call,
     * and its subject changes to the outcome in the resolution week.
     */
    private void handleElectionProgress(boolean isHardMode, boolean isNightmareMode)
    {
        String subject = GladiatorApp.getContextString(R.string.polling_results);
        ReportFactory reportFactory = new ReportFactory();
        for (InfluenceAction action : GetElectionActions())
        {
            if (action.IsActive())
            {
                if (action.Update(this))
                {
                    action.Effect(this);

                    if (action.IsElectionAction())
                    {
                        int votescast = action.GetYield();
                        if (votescast > 0)
                        {
                            reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.action_has_yielded_x_votes), action.GetName(), votescast));
                        }
                    }
                }
            }
        }
        int influenceDiff = _influence - lastTurnInfluence;
        int influenceBonus = influenceGainToVotes(influenceDiff);
        // Outside nightmare mode the random bonus is 1 + nextInt(3), which is 1 to 3. In nightmare
        // mode it is 1 + nextInt(2) - 1, which is 0 or 1.
        int influenceMod = 3;
        if(isNightmareMode)
            influenceMod=2;

        int randomBonus = 1 + _rand.nextInt(influenceMod);

        if(isNightmareMode)
            randomBonus-=1;

        influenceBonus += randomBonus;
        addElectionVotes(influenceBonus);
        if (influenceBonus > 0)
        {
            reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.gained_influence_votes), influenceBonus));
        }
        // The election resolves five weeks after the campaign starts. A campaign started at week
        // 12 resolves at week 17, and isElectionFinishedThisWeek is then true during week 18.
        if (getElectionStartWeek() + 5 == _week)
        {
            subject = GladiatorApp.getContextString(R.string.election_outcome);

            weekElectionFinished = _week;
            for (InfluenceAction action : _electionActions)
            {
                if (action.IsActive())
                {
                    action.Deactivate(this);
                }
            }
            // A win at 100 or more votes makes the player consul, and lowers security penalties by
            // two, only when a consul campaign is run by someone already a senator. In every other
            // winning case, including a consul campaign run by a non-senator, the win sets senator
            // status.
            if (electionVotes >= 100)
            {
                if (cea)
                {
                    electionResult = GladiatorApp.getContextString(R.string.election_won_consul);
                    reportFactory.Log(electionResult);
                }
                else
                {
                    electionResult = GladiatorApp.getContextString(R.string.election_won);
                    reportFactory.Log(electionResult);
                }
                if (cea && _electedSenator)
                {
                    _eConsul = true;
                    securityPenalties -= 2;
                }
                else
                {
                    _electedSenator = true;
                }
            }
            else
            {
                electionResult = String.format(GladiatorApp.getContextString(R.string.election_lost), electionVotes);
                reportFactory.Log(electionResult);
            }
            // Clears the votes, the start week and both campaign flags. ces is left unchanged, so
            // isConsulElectionsStarted stays true after a consul election.
            electionVotes = 0;
            senateCampaignStarted = 0;
            senateElectionsActive = false;
            cea = false;
        }
        String text = reportFactory.ReportStory();

        addMessage(new Message(GladiatorApp.getContextString(R.string.election_campaign_manager), text, subject));
    }

    /**
     * Builds a new list on each call, holding league trophies with placement 1 only. Other trophy
     * types and lower placements are ignored.
     */
    public ArrayList<Trophy> getFirstPlaceTrophies()
    {
        if (trophies == null)
        {
            trophies = new ArrayList<>();
        }
        ArrayList<Trophy> firstPlaces = new ArrayList<>();
        for (Trophy trophy : trophies)
        {
            if (trophy.getTrophyType() == TrophyType.League && trophy.getTrophyPlacement() == 1)
            {
                firstPlaces.add(trophy);
            }
        }
        return firstPlaces;
    }

    /**
     * The thresholds add up. A gain of 40 passes everything through 35 for 1+1+1+2+1+1+2 = 9
     * votes, and anything above 105 gives the maximum of 17. A loss gives -2, or -4 below -10. A
     * positive gain is halved under Venus ascension and halved again during a consul campaign,
     * using integer division, so 40 becomes 10 and yields 3 votes.
     */
    private int influenceGainToVotes(int influenceGained)
    {
        int votes = 0;
        int influence = influenceGained;

        if(Ascension.isMinimumVenusAscension(ascension) && influenceGained > 0)
            influence = influence / 2;

        if(cea && influenceGained > 0)
            influence = influence /2 ;
        if (influence < 0)
        {
            votes -= 2;
        }

        if (influence < -10)
        {
            votes -= 2;
        }

        if (influence > 2)
        {
            votes += 1;
        }
        if (influence > 4)
        {
            votes += 1;
        }
        if (influence > 7)
        {
            votes += 1;
        }
        if (influence > 10)
        {
            votes += 2;
        }
        if (influence > 15)
        {
            votes += 1;
        }
        if (influence > 20)
        {
            votes += 1;
        }
        if (influence > 35)
        {
            votes += 2;
        }
        if (influence > 55)
        {
            votes += 2;
        }
        if (influence > 65)
        {
            votes += 2;
        }
        if (influence > 85)
        {
            votes += 2;
        }
        if (influence > 105)
        {
            votes += 2;
        }
        return votes;

    }

    public boolean isElectedSenator()
    {
        return _electedSenator;
    }

    public boolean isElectedConsul()
    {
        return _eConsul;
    }

    public String getElectionResult()
    {
        return electionResult;
    }


    /**
     * SeedElectionActions replaces this list with the caller's list. GetElectionActions seeds a
     * default set whenever the field is null.
     */
    private ArrayList<InfluenceAction> _electionActions = new ArrayList<>();

    public void SeedElectionActions(ArrayList<InfluenceAction> actions)
    {
        _electionActions = actions;
    }

    public ArrayList<InfluenceAction> GetElectionActions()
    {
        if (_electionActions == null)
        {
            _electionActions = Seed.SeedElectionActions(false);
        }
        return _electionActions;
    }
    /**
     * Combines the player's champions with those of visible opponents and sorts them by fame,
     * highest first. Collections.sort is stable, so gladiators with equal fame keep their
     * insertion order, with the player's own champions first.
     */
    public ArrayList<Gladiator> getAllChampionScores(List<Opponent> opponents)
    {
        ArrayList<Gladiator> champions = new ArrayList<>(getChampionGladiators());
        for (Opponent opponent : opponents)
        {
            if(opponent.GetVisible())
                champions.addAll(opponent.getChampionGladiators());
        }
        Collections.sort(champions, new Comparator<Gladiator>(){
            public int compare(Gladiator a, Gladiator b)
            {
                if (a.getFame() > b.getFame())
                    return -1;
                else if(a.getFame() < b.getFame())
                    return 1;
                else
                    return 0;
            }
        });
        return champions;
    }

    /**
     * Deletes every transfer message from the inbox, then offers each unsold gladiator to the
     * visible opponents in list order. The first opponent that buys one removes it from the
     * offers. Walking backwards keeps indices valid while entries are removed.
     */
    public void CleanupLastWeeksTransfers(ReportFactory reportFactory, List<Opponent> opponents)
    {

        for (int i = _messages.size() - 1; i >= 0; i--)
        {
            if (_messages.get(i) instanceof TransferMessage)
            {
                _messages.remove(i);
            }
        }

        for (int i = _offeredGladiators.size() - 1; i >= 0; i--)
        {
            for (Opponent otherLudusMaster : opponents)
            {
                if(!otherLudusMaster.GetVisible())
                    continue;
                if (otherLudusMaster.PurchasePromisingGladiator(_offeredGladiators.get(i), _offeredGladiators.get(i).getPrice(), reportFactory))
                {
                    _offeredGladiators.remove(_offeredGladiators.get(i));
                    break;
                }
            }
        }
    }

    public boolean hasBeenTargeted()
    {
        return hasBeenTargetedThisWeek;
    }

    private ArrayList<Gladiator> _offeredGladiators = new ArrayList<>();

    public void AddOfferedGladiator(Gladiator gladiator)
    {
        _offeredGladiators.add(gladiator);
    }

    public ArrayList<Gladiator> GetOfferedGladiators()
    {
        return _offeredGladiators;
    }

    public void RemoveOfferedGladiator(Gladiator gladiator)
    {
        _offeredGladiators.remove(gladiator);
    }

    public Gladiator GetOfferedGladiatorById(String id)
    {
        for (Gladiator g : _offeredGladiators)
        {
            if (g.getId().equals(id))
            {
                return g;
            }
        }
        return null;
    }

    /**
     * Always read through GetOfferedBeasts, which recreates the list whenever it is null.
     */
    private ArrayList<Beast> _offeredBeasts = new ArrayList<>();

    public void AddOfferedBeast(Beast beast)
    {
        GetOfferedBeasts().add(beast);
    }

    public ArrayList<Beast> GetOfferedBeasts()
    {
        if (_offeredBeasts == null)
        {
            _offeredBeasts = new ArrayList<>();
        }

        return _offeredBeasts;
    }

    public void RemoveOfferedBeast(Beast beast)
    {
        GetOfferedBeasts().remove(beast);
    }

    public Beast GetOfferedBeastById(String id)
    {
        for (Beast g : GetOfferedBeasts())
        {
            if (g.getId().equals(id))
            {
                return g;
            }
        }
        return null;
    }

    private ArrayList<Invader> _invaders = new ArrayList<>();

    public void AddInvader(Invader invader)
    {
        _invaders.add(invader);
    }

    public void ClearInvaders()
    {
        _invaders = new ArrayList<>();
    }


    /**
     * getMessages returns this list itself, so callers that change it change the inbox directly.
     */
    private final ArrayList<Message> _messages = new ArrayList<>();

    /**
     * The week stamp set here is what cleanupOldMessages compares against.
     */
    public void addMessage(Message message)
    {
        message.setWeek(_week);
        _messages.add(message);
    }

    /**
     * Transfer messages carry their own week and skip addMessage. They stay until
     * CleanupLastWeeksTransfers removes every one of them.
     */
    public void addTransferMessage(String subject, int weekXP, String senderName, String senderId, Dominus sender, boolean isClientChange)
    {
        TransferMessage offer = new TransferMessage(subject, weekXP, senderName, senderId, sender.GetId(), _week, isClientChange);
        _messages.add(offer);
    }

    public ArrayList<Message> getMessages()
    {
        return _messages;
    }

    public boolean unreadMessages()
    {
        for (Message m : _messages)
        {
            if (!m.getRead())
            {
                return true;
            }
        }
        return false;
    }

    public int AmountOfUnreadMessages()
    {
        int count = 0;
        for (Message m : _messages)
        {
            if (!m.getRead())
            {
                count++;
            }
        }
        return count;
    }

    public Message getMessageById(String id)
    {
        for (Message m : _messages)
        {
            if (m.getId().equals(id))
            {
                return m;
            }
        }
        return null;
    }

    /**
     * Searches in a fixed order: opponents, invaders, this player, the other players (when the
     * collection is non-null), and finally the weakest opponent, which must be non-null because
     * its id is read. The result is null only when none of these match.
     */
    public Dominus GetDominusById(String id, List<Opponent> opponents, Opponent weakestOpponent, Collection<Player> players)
    {
        for (Opponent o : opponents)
        {
            if (o.GetId().equals(id))
            {
                return o;
            }
        }
        if (_invaders == null)
        {
            _invaders = new ArrayList<>();
        }
        for (Invader v : _invaders)
        {
            if (v.GetId().equals(id))
            {
                return v;
            }
        }
        if (_id.equals(id))
        {
            return this;
        }

        if(players!=null)
        {
            for(Player p : players)
            {
                if(p.GetId().equals(id))
                {
                    return p;
                }
            }
        }

        if (weakestOpponent.GetId().equals(id))
        {
            return weakestOpponent;
        }
        return null;
    }

    /**
     * An id matches if it names a weapon, equipment, item or mount. This player is checked first,
     * then each dominus in list order. Unlike the gladiator lookup, it falls back to the weakest
     * opponent rather than returning null.
     */
    public Dominus getItemOwnerById(String id, List<Dominus> dominusList, Opponent weakestOpponent)
    {
        if (getWeaponById(id) != null || getEquipmentById(id) != null || getItemById(id) != null || getMountById(id) != null)
        {
            return this;
        }
        for (Dominus dominus : dominusList)
        {
            Weapon w = dominus.getWeaponById(id);
            Equipment e = dominus.getEquipmentById(id);
            Item it = dominus.getItemById(id);
            Mount m = dominus.getMountById(id);
            if (w != null || e != null || it != null || m != null)
            {
                return dominus;
            }
        }
        return weakestOpponent;
    }

    /**
     * Invaders are matched on gladiators only, while all other owners are also matched on beasts.
     * When nothing matches, the weakest opponent is returned, never null.
     */
    public Dominus getOwnerById(String id, List<Opponent> opponents, Opponent weakestOpponent, Collection<Player> players)
    {
        if (GetGladiatorById(id) != null || GetBeastById(id) != null)
        {
            return this;
        }

        for (Opponent o : opponents)
        {
            if (o.GetGladiatorById(id) != null || o.GetBeastById(id) != null)
            {
                return o;
            }
        }

        for (Invader v : _invaders)
        {
            if (v.GetGladiatorById(id) != null)
            {
                return v;
            }
        }

        if(players!=null)
        {
            for(Player p : players)
            {
                if(p.GetGladiatorById(id)!=null || p.GetBeastById(id)!=null)
                    return p;
            }
        }
        return weakestOpponent;
    }

    public int getWeek()
    {
        return _week;
    }

    /**
     * True as soon as any gladiator on an adventure has a finished adventure. Null slots in the
     * list are skipped.
     */
    public boolean hasAdventureResults()
    {
        for (Gladiator g : gladiators)
        {
            if (g != null)
            {
                if (g.isOnAdventure())
                {
                    if (g.getAdventure().isFinished())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getLoginId()
    {
        return loginId;
    }

    public void legendsOfMarsAdded()
    {
        _legendsOfMarsAdded = true;
    }
    public void poseidonsBlessingsAdded()
    {
        _poseidonsBlessings = true;
    }

    public boolean isLegendsOfMarsAdded()
    {
        return _legendsOfMarsAdded;
    }
    public boolean isPoseidonsBlessingsAdded()
    {
        return _poseidonsBlessings;
    }

    public void croceaMorsRetrieved()
    {
        _hasCroceaMors = true;
    }

    public boolean hasCroceaMors()
    {
        return _hasCroceaMors;
    }

    private boolean _hasEnbarr;

    public void EnbarrRetrieved()
    {
        _hasEnbarr = true;
    }

    public boolean hasEnbarr()
    {
        return _hasEnbarr;
    }

    /**
     * Pairs an outcome with the number of weeks remaining. Only one can be pending at a time, and
     * setDelayedOutcome replaces any earlier one.
     */
    private Pair<DelayedResultOutcome, Integer> delayedOutcome;

    public void setDelayedOutcome(DelayedResultOutcome outcome, int weeks)
    {
        delayedOutcome = new Pair<>(outcome, weeks);
    }

    public Pair<DelayedResultOutcome, Integer> getDelayedOutcome()
    {
        return delayedOutcome;
    }

    /**
     * Counts down one per call and fires once the remaining weeks drop below 1. An outcome set
     * with 2 weeks fires on the second weekly call, and one set with 0 or 1 fires on the next
     * call. The pending outcome is cleared after it fires, whatever its type.
     */
    public void iterateDelayedOutcome(World world, OpponentData data)
    {
        if (delayedOutcome != null)
        {
            int delay = delayedOutcome.second;
            delay--;
            delayedOutcome = new Pair<>(delayedOutcome.first, delay);
            if (delay < 1)
            {
                switch (delayedOutcome.first)
                {
                    case BeggarSpies:
                        AddInfluence(-10);
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.beggar_spies_result), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                        break;
                    case Spying:
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.scrolls_successfully_stolen), GladiatorApp.getContextString(R.string.spies_returned_from_mission)));
                        AddInfluence(5);
                        // The two new slaves are then assigned as spies, and the founder chain
                        // moves to step 10.
                        AddSlave();
                        AddSlave();
                        ToSpies();
                        ToSpies();
                        setFounderChainProgress(10);
                        break;
                    // Adds three slaves and assigns all three to the mines.
                    case YoungMiningSlaves:
                        AddSlave();
                        AddSlave();
                        AddSlave();
                        ToMines();
                        ToMines();
                        ToMines();
                        break;
                    case BeggarGivesArtefact:
                        // without the dark blade left to give, the beggar pays back big instead
                        if (!rdb)
                        {
                            addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.beggar_leaves_behind_weapon), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                            getWeapons().add(Weapon.GetDarkBlade());
                            AddInfluence(5);
                            rdb = true;
                            break;
                        }
                    case BeggarPaysBackBig:
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.beggar_pays_back_big), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                        AddDenarii(500);
                        AddInfluence(5);
                        break;
                    case CourtBattle:
                        changeProjectedDenarii(50);
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.court_battle_resolves), GladiatorApp.getContextString(R.string.court_battle_resolves_title)));
                        break;
                    case PlaguePreparations:
                        changeProjectedDenarii(150);
                        world.setPlagueStatus(1);
                        break;
                    case PlagueNoPreparations:
                        world.setPlagueStatus(2);
                        break;
                    case BeggarKills:
                        // without slaves to murder, the beggar steals instead
                        if (_slaves > 0)
                        {
                            addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.beggar_murders), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                            RemoveSlave();
                            break;
                        }
                    case BeggarSteals:
                        // The theft is capped at the current balance: with 60 denarii, 60 are
                        // taken and the message shows 60.
                        int steal = 100;
                        if (_denarii < 100)
                        {
                            steal = _denarii;
                        }
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), String.format(GladiatorApp.getContextString(R.string.beggar_steals), steal), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                        AddDenarii(-steal);
                        break;
                    case BeggarPaysBack:
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.beggar_pays_back), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                        AddDenarii(150);
                        AddInfluence(5);
                        break;
                    case EmptyPromises:
                        data.playerActionTaken(false);
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.empty_promises_not_fulfilled), GladiatorApp.getContextString(R.string.broken_promises_title)));
                        // On top of the message, broken promises cost 50 influence.
                        AddInfluence(-50);
                        break;
                    case BeggarStaysLongLeaves:
                        addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.beggar_leaves), GladiatorApp.getContextString(R.string.beggar_stay_title)));
                        break;
                    default:
                        break;
                }
                delayedOutcome = null;
            }
        }
    }

    public void SetTargeted()
    {
        hasBeenTargetedThisWeek = true;
    }

    /**
     * Costs 400 denarii. The starting votes are 5 plus a bonus by influence tier: above 1200 adds
     * 10, above 700 adds 7, above 400 adds 5. For example, 800 influence starts the campaign at 12
     * votes.
     */
    public void startSenateCampaign(int week)
    {
        senateElectionsActive = true;
        senateCampaignStarted = week;
        AddDenarii(-400);
        electionVotes = 5;
        if (_influence > 1200)
        {
            electionVotes += 10;
        }
        else if (_influence > 700)
        {
            electionVotes += 7;
        }
        else if (_influence > 400)
        {
            electionVotes += 5;
        }
    }

    /**
     * Costs 1000 denarii and uses the same start-week field as the senate campaign, so it also
     * resolves five weeks later. Its influence tiers are higher: above 12000 adds 10, above 6000
     * adds 5, above 2000 adds 2.
     */
    public void startConsulCampaign(int week)
    {
        cea = true;
        ces = true;
        senateCampaignStarted = week;
        AddDenarii(-1000);
        electionVotes = 5;
        if (_influence > 12000)
        {
            electionVotes += 10;
        }
        else if (_influence > 6000)
        {
            electionVotes += 5;
        }
        else if (_influence > 2000)
        {
            electionVotes += 2;
        }
    }

    /**
     * Starts at -1 and is set to 0 once an election resolves.
     */
    private int senateCampaignStarted = -1;
    private int invaderTournamentsWon = 0;
    private int invaderTournamentsLost = 0;

    private boolean hasBeenTargetedThisWeek = false;

    public int getElectionStartWeek()
    {
        return senateCampaignStarted;
    }

    public void setFounderChainProgress(int progress)
    {
        founderEventChainProgress = progress;
    }

    public int getFounderChainProgress()
    {
        return founderEventChainProgress;
    }

    public void setPericlesStatus(int status)
    {
        periclesStatus = status;
    }

    public int getPericlesStatus()
    {
        return periclesStatus;
    }

    public void addElectionVotes(int votes)
    {
        electionVotes += votes;
    }

    public int getElectionVotes()
    {
        // The display is capped at 100, while the internal count can go past it.
        return electionVotes > 100 ? 100 : electionVotes;
    }

    public boolean isCampaigningForElection()
    {
        return senateElectionsActive;
    }

    /**
     * True only in the week right after an election resolved. Week 0 and an unset
     * weekElectionFinished of 0 are excluded, since the default would otherwise match week 1.
     */
    public boolean isElectionFinishedThisWeek()
    {
        if (_week == 0 || weekElectionFinished == 0)
        {
            return false;
        }
        return (weekElectionFinished + 1 == _week);
    }

    private int classHintShown = 0;

    /**
     * Returns the first wounded gladiator in roster order, or null when none is wounded.
     */
    public Gladiator GetWoundedGladiator()
    {
        for (Gladiator g : gladiators)
        {
            if (g.isWounded())
            {
                return g;
            }
        }
        return null;
    }


    public int getClassHintShown()
    {
        return classHintShown;
    }

    public void setClassHintShown(int status)
    {
        classHintShown = status;
    }

    private int founderEventChainProgress = 0;

    private boolean spiculusJoined = false;

    private int periclesStatus = 0;
    private boolean whiteRhinoJoined = false;

    public boolean hasSpiculusJoined()
    {
        return spiculusJoined;
    }

    public void setSpiculusJoined(boolean status)
    {
        spiculusJoined = status;
    }

    public boolean hasWhiteRhinoJoined()
    {
        return whiteRhinoJoined;
    }

    public void setWhiteRhinoJoined(boolean status)
    {
        whiteRhinoJoined = status;
    }

    public boolean auctionedLeonidasShield()
    {
        return auctionedLeonidasShield;
    }

    public void setAuctionedLeonidasShield(boolean auctionedLeonidasShield)
    {
        this.auctionedLeonidasShield = auctionedLeonidasShield;
    }


    private boolean ascensionUnlocked = false;

    private int ascension = 0;
    public Expedition getExpedition()
    {
        return expedition;
    }

    public void setExpedition(Expedition expedition)
    {
        this.expedition = expedition;
    }

    public int getSeason()
    {
        return season;
    }

    /**
     * Grants the Tigris helmet only once. Later calls return false and add nothing.
     */
    public boolean addTigris()
    {
        if (!_hastigris)
        {
            _hastigris = true;
            getEquipment().add(new Equipment(EquipmentType.TigrisHelmet, QualityType.Regular));
            return true;
        }
        return false;
    }

    public void endExpedition()
    {
        expedition = null;
    }

    public int getAscensionLevel()
    {
        return ascension;
    }

    public void setAscensionLevel(int level)
    {
        ascension = level;
    }

    public void setAscendedUnlocked(boolean status)
    {
        ascensionUnlocked = status;
    }

    public boolean getAscendedUnlocked()
    {
        return ascensionUnlocked;
    }

    private ArrayList<Entombed> burials = new ArrayList<>();

    /**
     * The score counts the six champion traits, so it ranges from 0 to 6. A reincarnated gladiator
     * is stored by reference in the entry. At most five burials are kept.
     */
    public void addBurial(Gladiator g, int round)
    {
        if (burials == null)
        {
            burials = new ArrayList<>();
        }
        int score = 0;
        if (g.hasTrait(TraitType.LunarChampion))
        {
            score++;
        }
        if (g.hasTrait(TraitType.SolarChampion))
        {
            score++;
        }
        if (g.hasTrait(TraitType.JupiterChampion))
        {
            score++;
        }
        if (g.hasTrait(TraitType.BacchusChampion))
        {
            score++;
        }
        if (g.hasTrait(TraitType.VulcanChampion))
        {
            score++;
        }
        if (g.hasTrait(TraitType.AnnumChampion))
        {
            score++;
        }
        Gladiator incarnated = null;
        if (g.hasTrait(TraitType.Reincarnated))
        {
            incarnated = g;
        }
        Entombed b = new Entombed(g.GetName(), g.getLevel(), round, g.getFame(), score, g.getAppearance(), g.getCauseOfDeath(), incarnated);
        burials.add(b);
        // When a sixth entry arrives, the search starts from the new entry and switches only on a
        // strictly lower score. The new burial is therefore dropped unless an older one scores
        // lower, in which case the earliest of the lowest-scoring older entries is removed.
        if (burials.size() > 5)
        {
            Entombed lowestScore = b;
            for (Entombed e : burials)
            {
                if (e.getScore() < lowestScore.getScore())
                {
                    lowestScore = e;
                }
            }
            burials.remove(lowestScore);
        }
    }

    public ArrayList<Entombed> getBuried()
    {
        if (burials == null)
        {
            burials = new ArrayList<>();
        }
        return burials;
    }


    private ArrayList<DecisionEvent> _decisionEvents = new ArrayList<>();

    public void clearDecisions()
    {
        _decisionEvents = new ArrayList<>();
    }

    /**
     * Returns the first decision dated this week that has no selected choice. Decisions from other
     * weeks are never returned here, even if unanswered.
     */
    public DecisionEvent hasActiveDecision()
    {
        if (_decisionEvents == null)
        {
            _decisionEvents = new ArrayList<>();
        }

        for (DecisionEvent decision : _decisionEvents)
        {
            if (decision.getWeek() == _week)
            {
                boolean choiceMade = false;
                for (Choice c : decision.getChoices())
                {
                    if (c.isSelected())
                    {
                        choiceMade = true;
                        break;
                    }
                }
                if (!choiceMade)
                {
                    return decision;
                }
            }
        }
        return null;
    }

    public void addDecision(DecisionEvent event)
    {
        if (_decisionEvents == null)
        {
            _decisionEvents = new ArrayList<>();
        }
        _decisionEvents.add(event);
    }

    public DecisionEvent getDecision(String id)
    {
        if (_decisionEvents == null)
        {
            _decisionEvents = new ArrayList<>();
        }

        for (DecisionEvent decision : _decisionEvents)
        {
            if (decision.getId().equals(id))
            {
                return decision;
            }
        }

        return null;
    }

    public ArrayList<DecisionEvent> getDecisions()
    {
        if (_decisionEvents == null)
        {
            _decisionEvents = new ArrayList<>();
        }
        return _decisionEvents;
    }

    private boolean female;

    public void setFemale(boolean female)
    {
        this.female = female;
    }

    public boolean isFemale()
    {
        return female;
    }


    private HashMap<Integer, Integer> storyLines = new HashMap<>();

    public HashMap<Integer, Integer> getStoryLines()
    {
        if (storyLines == null)
        {
            storyLines = new HashMap<>();
        }
        return storyLines;
    }

    public void setLoginId(String id)
    {
        loginId = id;
    }

    private int hss = 0; // hannibal set status

    public void setHannibalSetStatus(int status)
    {
        hss = status;
    }

    public int getHannibalSetStatus()
    {
        return hss;
    }

    /**
     * Keyed by the ObjectiveType ordinal, so there is at most one objective per type, and
     * addObjective replaces any existing one of the same type.
     */
    private HashMap<Integer, Objective> objectives = new HashMap<>();

    public Objective getObjective(ObjectiveType type)
    {
        if (objectives == null)
        {
            objectives = new HashMap<>();
        }
        return objectives.get(type.ordinal());
    }

    public void addObjective(Objective objective)
    {
        if (objectives == null)
        {
            objectives = new HashMap<>();
        }

        int id = objective.getType().ordinal();
        objectives.put(id, objective);
    }

    /**
     * The field is transient, so it is left out of serialization and resets to false on load.
     */
    transient private boolean objectivesUpdated;

    public void setObjectivesUpdated(boolean status)
    {
        objectivesUpdated = status;
    }


    public void setFavorite(String id)
    {

        fav = id;
    }

    public String getFavorite()
    {
        return fav;
    }

    /**
     * Returns only the objectives whose isVisible is true. getVisibleObjectives below returns
     * every stored objective without filtering.
     */
    public ArrayList<Objective> getObjectives()
    {
        if (objectives == null)
        {
            objectives = new HashMap<>();
        }
        ArrayList<Objective> activeObjectives = new ArrayList<>();
        for (Objective o : objectives.values())
        {
            if (o.isVisible())
            {
                activeObjectives.add(o);
            }
        }
        return activeObjectives;
    }

    public ArrayList<Objective> getVisibleObjectives()
    {
        if (objectives == null)
        {
            objectives = new HashMap<>();
        }
        ArrayList<Objective> activeObjectives = new ArrayList<>(objectives.values());

        return activeObjectives;
    }


    /**
     * Calls the objective's onCancel but leaves it in the map, so getObjective still finds it and
     * checkObjectives will not create a new one of that type.
     */
    public void removeObjective(ObjectiveType type)
    {
        if (objectives == null)
        {
            objectives = new HashMap<>();
        }
        Objective o = objectives.get(type.ordinal());
        if (o != null)
        {
            o.onCancel(this);
        }
    }

    public int getActiveObjectives()
    {
        if (objectives == null)
        {
            objectives = new HashMap<>();
        }
        int counter = 0;
        for (Objective o : objectives.values())
        {
            if (o.isActive())
            {
                counter++;
            }
        }
        return counter;
    }

    public boolean isObjectivesUpdated()
    {
        return objectivesUpdated;
    }

    private boolean nProt = false;

    /**
     * Returns true only on the first call for this player and false on every call after that.
     */
    public boolean tryNoobProtection()
    {
        if (nProt)
            return false;
        else
        {
            nProt = true;
            return true;
        }
    }

    private int availableSlaves;
    private int availableSlaveCost;

    public int getAvailableSlaves()
    {
        return availableSlaves;
    }

    /**
     * Does nothing when the market is empty. Each purchase lowers the stock and may raise the
     * price: 20 on a coin flip, plus 10 on a flip for each upgrade held. These draws use a new
     * Random each time rather than the player's own.
     */
    public void buyAvailableSlave(boolean hasUpgrade, boolean hasOtherUpgrade)
    {
        if (availableSlaves == 0)
        {
            return;
        }
        availableSlaves--;
        if (new Random().nextBoolean())
        {
            availableSlaveCost += 20;
        }
        if (hasUpgrade && new Random().nextBoolean())
        {
            availableSlaveCost += 10;
        }
        if (hasOtherUpgrade && new Random().nextBoolean())
        {
            availableSlaveCost += 10;
        }
    }

    public int getAvailableSlaveCost()
    {
        return availableSlaveCost;
    }

    private boolean af = false; // agiad found

    public void setAgiadFound()
    {
        af = true;
    }

    public boolean getAgiadFound()
    {
        return af;
    }

    // multiplayer
    private boolean mp = false;
    private boolean acc; // invitation accepted

    public void inviteAccepted()
    {
        acc = true;
    }

    public boolean hasAccepted()
    {
        return acc;
    }

    protected String hostId;

    public String getHostId()
    {
        return hostId;
    }

    public void setHostId(String id)
    {
        hostId = id;
    }

    private int lastPlayerRaid = 0;

    /**
     * The number of weeks since setLastPlayerRaid last stored the current week. It is measured
     * from week 0 if no raid has happened yet.
     */
    public int getLastPlayerRaidWeeksAgo()
    {
        return _week - lastPlayerRaid;
    }

    public void setLastPlayerRaid()
    {
        lastPlayerRaid = _week;
    }

    private int syncVersion = 0;

    public int getSyncVersion()
    {
        return syncVersion;
    }

    public void setSyncVersion(int version)
    {
        syncVersion = version;
    }

    /**
     * Only the player whose own id was stored as hostId counts as host.
     */
    public boolean isHost()
    {
        return hostId!=null && hostId.equals(GetId());
    }

    public void appendSyncVersion()
    {
        syncVersion++;
    }

    public void setWeek(int week)
    {
        _week = week;
    }

    public boolean isCustomGladiatorJoined()
    {
        return customGladiatorJoined!=null;
    }

    public String getCustomGladiatorJoined()
    {
        return customGladiatorJoined;
    }

    public void setCustomGladiatorJoined(String id)
    {
        customGladiatorJoined = id;
    }

    public int getArbiterCooldown()
    {
        return arbiterCooldown;
    }

    private ChampionTier cTier;

    public ChampionTier getChampionTier()
    {
        return cTier;
    }

    public void setChampionTier(ChampionTier tier)
    {
        cTier = tier;
    }

    public void setArbiterCooldown(int arbiterCooldown)
    {
        this.arbiterCooldown = arbiterCooldown;
    }

    /**
     * 0 means neither has joined, 1 means Melankomas has joined, and 2 means the Myrmex event has
     * happened. hasMelankomasJoined is true for both 1 and 2.
     */
    private int melStatus = 0;// myrmex and melankomas intro

    public boolean hasMelankomasJoined()
    {
        return melStatus>0;
    }

    public void setMelankomasJoined()
    {
        melStatus = 1;
    }

    public boolean hasMyrmexEvent()
    {
        return melStatus==2;
    }

    public void setMyrmexJoined()
    {
        melStatus = 2;
    }

    /**
     * Transient view state, so it is not saved with the player.
     */
    private transient boolean armoryViewToggled = false;

    public boolean getArmoryViewToggled()
    {
        return armoryViewToggled;
    }

    public void toggleArmoryView()
    {
        armoryViewToggled = !armoryViewToggled;
    }

    public int getRemainingSparringSessions()
    {
        return rss;
    }

    public void useSparringSessions()
    {
        rss--;
    }

    /**
     * True either from the senator-influence opportunity or from an elected senate seat.
     */
    public boolean hasSenatorInfluence()
    {
        if(getInfluenceData().hasOpportunity(InfluenceOpportunity.SenatorInfluence))
            return true;
        return _electedSenator;
    }

    /**
     * Requires an elected seat. The PrincepsSenatus opportunity alone is not enough.
     */
    public boolean isPrincipalSenator()
    {
        return _electedSenator && getInfluenceData().hasOpportunity(InfluenceOpportunity.PrincepsSenatus);
    }

    public boolean hasLoanActive()
    {
        return getInfluenceData().isLoanActive();
    }

    public boolean hasBribeGeneralActive()
    {
        return getInfluenceData().hasOpportunity(InfluenceOpportunity.BribeGeneral);
    }

    public boolean hasTrainingSessionActive()
    {
        return getInfluenceData().isPublicSessionsActive();
    }

    public Influence getInfluenceData()
    {
        if(influenceData == null)
        {
            _influenceDenariiChangesProjected=0;
            influenceData = new Influence(getRandom());
        }
        return influenceData;
    }

    protected int allocatedInfluence;

    public void allocateInfluence(int amount)
    {
        allocatedInfluence+=amount;
    }

    public int getAllocatedInfluence()
    {
        return allocatedInfluence;
    }

    /**
     * Influence not yet set aside through allocateInfluence, which only ever adds to the allocated
     * total.
     */
    public int getAvaillableInfluence()
    {
        return _influence - allocatedInfluence;
    }

    public boolean isCampaigningForConsulElection()
    {
        return cea;
    }

    public boolean isConsulElectionsStarted()
    {
        return ces;
    }
    public void setGoogleInfo(String givenName, String id)
    {
        loginId = id;
        displayName = givenName;
    }
    private boolean influenceHintShown = false;
    public boolean hasInfluenceHintBeenShown()
    {
        return influenceHintShown;
    }
    public void influenceHintShown()
    {
        influenceHintShown = true;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean hasUnassignedSlaves()
    {
        return _unassignedSlaves>0;
    }

    public int getInvaderTournamentsWon()
    {
        return invaderTournamentsWon;
    }

    /**
     * The first win sets the tier to Bronze. A win at a tier equal to the current one moves up
     * Bronze, Silver, Gold, and from Gold to Diamond it also grants mysterious sand. A Diamond win
     * grants more sand. Both sand cases return the message early, so they do not add to the win
     * count, while every other win does. Losses are only counted.
     */
    public String InvaderTournamentsParticipated(boolean won, ChampionTier tier)
    {
        if(won)
        {
            if(getChampionTier() == ChampionTier.None || getChampionTier() == null)
            {
                cTier = ChampionTier.Bronze;
            }
            else if(tier == cTier)
            {
                if(cTier == ChampionTier.Bronze)
                {
                    cTier = ChampionTier.Silver;
                }
                else if(cTier == ChampionTier.Silver)
                {
                    cTier = ChampionTier.Gold;
                }
                else if(cTier == ChampionTier.Gold)
                {
                    getItems().add(new Item(ItemType.Sand,QualityType.Regular));
                    cTier = ChampionTier.Diamond;
                    return GladiatorApp.getContextString(R.string.mysterious_sand_found);
                }
                else if(cTier == ChampionTier.Diamond)
                {
                    getItems().add(new Item(ItemType.Sand,QualityType.Regular));
                    return GladiatorApp.getContextString(R.string.mysterious_sand_found);
                }
            }
            invaderTournamentsWon+=1;
        }
        else
        {
            invaderTournamentsLost+=1;
        }
        return null;
    }

    /**
     * An update adds one point. Otherwise a score above 1 drops to about three quarters using
     * integer division: 10 becomes 5 + 2 = 7, and 3 becomes 1 + 0 = 1. Once the score reaches 100
     * neither branch changes it.
     */
    public void adjustHeritageScore(boolean update)
    {
        if(hrs < 100)
        {
            if (update)
            {
                hrs++;
            }
            else
            {
                if(hrs>1)
                {
                    hrs = (hrs/2) + (hrs/4);
                }
            }
        }
    }

    public int getHeirloomScore()
    {
        return hrs;
    }
}
