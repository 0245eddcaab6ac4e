/*
 * Advances the game by one week for the local player and for hosted players, mutating the player,
 * world, opponent and achievement state that IApp hands out. ResolveWeek is the full pass: it
 * returns loaned gladiators, ages the player and world, may queue a remote invader tournament,
 * rolls a decision, grants funding, runs every AI opponent through progressOpponents and
 * helpOpponents, checks achievements and then seeds the week's tournaments. ResolvePlayerWeek is a
 * reduced pass that skips the world and opponent steps and returns the players collected by
 * AppendWeekCascading. Both finish with checkAchievements and then setState with the player's
 * login id.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.DecisionFactory;
import com.dordenex.gladiatormanager.factories.RemoteTournamentFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

public class WeekResolver {

    /**
     * Source of the player, world, opponent, achievement and remote repository state; every
     * resolve call reads the current objects from it rather than caching them.
     */
    IApp _appState;

    public WeekResolver(IApp appState){
        _appState = appState;
    }

    /**
     * Later steps see earlier ones: opponents progress after the world week is appended, and
     * tournaments are seeded only after opponents and achievements are updated.
     */
    public void ResolveWeek(String loginId) {
        Random rng = new Random();
        ReportFactory reportFactory = new ReportFactory();
        DecisionFactory decisionFactory = new DecisionFactory();
        Player playerState = _appState.getPlayerState();
        World worldState = _appState.getWorldState();
        OpponentData opponentState = _appState.getOpponentState();
        // With no player or world loaded there is nothing to advance, so the week is skipped
        // entirely.
        if (playerState == null || worldState == null) {
            return;
        }
        //take back gladiators loaned to opponents that have been defeated
        for (Opponent opponent : opponentState.getOpponents()) {
            // A gladiator is returned only once its borrower is defeated; the loan marker is
            // cleared before the gladiator moves back to the player's roster.
            if (opponent.isDefeated() && opponent.getLoanedGladiator(playerState.GetId()) != null) {
                Gladiator gladiator = opponent.getLoanedGladiator(playerState.GetId());
                gladiator.setLoanedFrom(null);
                playerState.AddGladiator(gladiator);
                opponent.RemoveGladiator(gladiator);
            }
        }


        AchievementData achievementData = _appState.getAchievementState(playerState.getLoginId());
        playerState.CleanupLastWeeksTransfers(reportFactory, opponentState.getOpponents());
        playerState.AppendWeekCascading(worldState, opponentState);
        // The default opponent's purse is set back to 200 each week rather than accumulating.
        opponentState.getDefaultOpponent().SetDenarii(200);
        playerState.ClearInvaders();

        // Everything below reads worldState.getWeek() after this call, so week checks refer to the
        // new week.
        worldState.AppendWeek(loginId, playerState, opponentState, achievementData);

        if (worldState.getWeek() > 3) {

            // nextInt(4) yields 0 to 3 and only 3 passes, so one week in four; invaders are also
            // skipped for custom-settings games and for players who have a host id.
            if (rng.nextInt(4) > 2 && !worldState.hasCustomSettings() && playerState.getHostId() == null) { //25% chance of remote invaders
                RemoteRepository repo = _appState.getRemoteRepo();
                // Captured before the asynchronous load so the callback can bound the invader week
                // by the week in which the load began.
                final int originalWeek = worldState.getWeek();

                //special champion invaders
                final ChampionTier championTier;
                //to be an invader of this type, you have to be exceptional
                if ((playerState.getChampionTier() == ChampionTier.Bronze || (playerState.getChampionTier() == ChampionTier.Silver && rng.nextBoolean())) && rng.nextBoolean()) {
                    championTier = ChampionTier.Bronze;
                } else if ((playerState.getChampionTier() == ChampionTier.Silver || (playerState.getChampionTier() == ChampionTier.Gold && rng.nextBoolean())) && rng.nextBoolean()) {
                    championTier = ChampionTier.Silver;
                } else if ((playerState.getChampionTier() == ChampionTier.Gold || playerState.getChampionTier() == ChampionTier.Diamond) && rng.nextInt(10) > 3) {
                    championTier = ChampionTier.Gold;
                } else if (playerState.getChampionTier() == ChampionTier.Diamond && rng.nextBoolean()) {
                    championTier = ChampionTier.Diamond;
                } else {
                    championTier = ChampionTier.None;
                }
                final RemoteTournamentFactory remoteTournamentFactory = new RemoteTournamentFactory();
                final Player player = playerState;
                final World world = worldState;
                final OpponentData opponents = opponentState;
                // The callable runs after the invaders are loaded and builds the tournament from
                // them, so the tournament is requested only after loading.
                remoteTournamentFactory.LoadInvadingGladiators(playerState, worldState.getWeek(), repo, championTier, new Callable<Void>() {
                    @Override
                    public Void call() {
                        final TournamentEvent evt = remoteTournamentFactory.LoadInvaderTournament(player, opponents, world.getWeek(), championTier);
                        // The event must fall before originalWeek + 4; starting at week 10, events
                        // for weeks 10 to 13 are accepted.
                        if (evt != null && evt.getWeek() < originalWeek + 4) {
                            // Adds the event only when the world has no Invader tournament for its
                            // current week, so a second load cannot stack another invader event on
                            // that week.
                            if (!(world.getTournamentEventByType(TournamentType.Invader, world.getWeek()) != null)) {
                                world.addTournamentEvent(evt);
                            }
                        }
                        return null;
                    }
                });
            }
        }

        DecisionEvent decision = decisionFactory.getRandomDecision(loginId, playerState, worldState, opponentState, achievementData);
        if (decision != null) {
            playerState.addDecision(decision);
        }

        // The same funding check in progressOpponents gives each opponent 500 too, which the
        // report text announces.
        if (worldState.shouldGetFunding()) {
            playerState.AddDenarii(500);
            reportFactory.Log(GladiatorApp.getContextString(R.string.you_and_others_receive_by_law));
        }

        if (Ascension.isMinimumTartarusAscension(playerState.getAscensionLevel())) {
            // Weeks above 10 where week + 1 is a multiple of 20, so weeks 19, 39, 59 and so on,
            // for Tartarus-level ascension only.
            if (worldState.getWeek() > 10 && (worldState.getWeek() + 1) % 20 == 0) {
                reportFactory.Log(GladiatorApp.getContextString(R.string.there_have_been_multiple_sightings_of_mysterious_tunnels));
            }
        }

        progressOpponents(playerState, worldState, opponentState, reportFactory, loginId, achievementData);


        //this story begins underground when opening the slave entrance for the first time
        Story egypt = StoryFactory.getStory(StoryLine.TombOfThePharaoh, playerState);
        //now check for the egyptian secret storyline
        if (achievementData.hasUpgrade(UpgradeType.EgyptianAncestry)) {

            // All three gates must hold: influence over 300, at least three gladiators and at
            // least three committed spy slaves.
            if (playerState.GetInfluence() > 300 && playerState.GetGladiators().size() > 2 && playerState.GetCommittedSpySlaves() > 2) {
                // The roll is 0 to 29 plus committed spies; with 5 spies and Egyptian heritage the
                // total is roll + 8, so a roll of 23 or more beats 30.
                int secretScore = rng.nextInt(30) + playerState.GetCommittedSpySlaves();
                if (playerState.getHeritageType() == HeritageType.Egyptian) {
                    secretScore += 3;
                }

                // The story starts from progress 0 or from no story at a score above 30, and moves
                // from progress 2 back to 1 only at a score above 40.
                if ((secretScore > 30 && (egypt == null || egypt.getProgress() == 0)) || (secretScore > 40 && egypt.getProgress() == 2)) {
                    if (egypt != null) {
                        egypt.setProgress(playerState, 1);
                    } else {
                        egypt = new Story(StoryLine.TombOfThePharaoh, 1);
                        egypt.setProgress(playerState, 1);
                    }
                }
            }

        }
        // Runs after progressOpponents so achievements for eliminated opponents and the week's new
        // totals are already applied.
        checkAchievements(playerState, worldState, opponentState, achievementData);
        worldState.SeedWeekTournaments(playerState, opponentState, achievementData);
        // Called last so that the login id goes to the app state only after every mutation above.
        _appState.setState(playerState.getLoginId());

    }

    /**
     * Hosted-player pass: it does not append the world week, progress opponents, load invaders or
     * seed tournaments, and returns the players gathered by AppendWeekCascading.
     */
    public ArrayList<Player> ResolvePlayerWeek(String loginId) {
        ArrayList<Player> hostedPlayers = new ArrayList<>();
        Random rng = new Random();
        ReportFactory reportFactory = new ReportFactory();
        DecisionFactory decisionFactory = new DecisionFactory();
        Player playerState = _appState.getPlayerState();
        World worldState = _appState.getWorldState();
        OpponentData opponentState = _appState.getOpponentState();

        // Unlike ResolveWeek there is no early return, so the player, world and opponent state
        // must already be loaded.
        AchievementData achievementData = _appState.getAchievementState(playerState.getLoginId());
        playerState.CleanupLastWeeksTransfers(reportFactory, opponentState.getOpponents());
        hostedPlayers.addAll(playerState.AppendWeekCascading(worldState, opponentState));
        playerState.ClearInvaders();

        //dont append the week here for those players
        DecisionEvent decision = decisionFactory.getRandomDecision(loginId, playerState, worldState, opponentState, achievementData);
        if (decision != null) {
            playerState.addDecision(decision);
        }

        if (worldState.shouldGetFunding()) {
            playerState.AddDenarii(500);
            reportFactory.Log(GladiatorApp.getContextString(R.string.you_and_others_receive_by_law));
        }

        //this story begins underground when opening the slave entrance for the first time
        Story egypt = StoryFactory.getStory(StoryLine.TombOfThePharaoh, playerState);
        //now check for the egyptian secret storyline
        if ((achievementData.hasUpgrade(UpgradeType.EgyptianAncestry) && (playerState.GetInfluence() > 800 || (playerState.GetCommittedSpySlaves() > 2 && playerState.GetInfluence() > 400))
                && playerState.GetGladiators().size() > 2)) {
            int secretScore = rng.nextInt(30) + playerState.GetCommittedSpySlaves();
            if (playerState.getHeritageType() == HeritageType.Egyptian) {
                secretScore += 3;
            }

            // Only a missing story or one at progress 0 is advanced here; progress 2 is never
            // moved back to 1 in this pass.
            if (secretScore > 30 && (egypt == null || egypt.getProgress() == 0)) {
                if (egypt == null) {
                    egypt = new Story(StoryLine.TombOfThePharaoh, 0);
                }
                egypt.setProgress(playerState, 1);
            }


        }

        checkAchievements(playerState, worldState, opponentState, achievementData);
        _appState.setState(playerState.getLoginId());
        return hostedPlayers;
    }

    /**
     * Achievements are only ever granted here, never revoked; all but the prophecy level are
     * withheld in custom-settings games, and PeopleManager checks custom settings only after the
     * roster and loyalty tests.
     */
    private void checkAchievements(Player playerState, World worldState, OpponentData opponentState, AchievementData achievementData) {
        //achievements
        Gladiator famous = playerState.GetMostFamousGladiator();
        if (!worldState.hasCustomSettings() && famous != null && famous.getFame() > 100) {
            achievementData.achieve(AchievementType.Famous);
        }

        if (!worldState.hasCustomSettings() && playerState.GetDenarii() > 2000) {
            achievementData.achieve(AchievementType.GreedIsGood);
        }

        if (!worldState.hasCustomSettings() && playerState.GetInfluence() > 100) {
            // With nightmare mode on but influence between 101 and 1000, control falls to the
            // hard-mode and normal branches instead of granting nothing.
            if (worldState.isNightmareModeEnabled() && playerState.GetInfluence() > 1000) {
                //10xHard
                achievementData.achieve(AchievementType.InfluencerNightmare);
            } else if (worldState.isHardModeEnabled()) {
                achievementData.achieve(AchievementType.InfluencerHard);
            } else {
                achievementData.achieve(AchievementType.Influencer);
            }
        }

        // Needs at least five gladiators, and the least loyal present one must be at 80 or more,
        // so every present gladiator qualifies.
        if (playerState.GetGladiators().size() > 4) {
            Gladiator potentialLoyalDude = playerState.GetGladiatorPresentWithLowestLoyalty();
            if (potentialLoyalDude != null && potentialLoyalDude.getLoyalty() > 79 && !worldState.hasCustomSettings()) {
                achievementData.achieve(AchievementType.PeopleManager);
            }
        }

        if (StoryFactory.isStoryActive(playerState, StoryLine.GodsChosen)) {
            Story conchobar = StoryFactory.getStory(StoryLine.GodsChosen, playerState);
            // Progress 5 completes the storyline; the stored prophecy level is ascension + 1 and
            // only ever rises, so ascension 2 records 3 unless 3 or more is already stored.
            if (conchobar != null && conchobar.getProgress() == 5) {
                if (worldState.isHardModeEnabled()) {
                    if (achievementData.getProphecyLevelHard() < playerState.getAscensionLevel() + 1) {
                        achievementData.setProphecyLevelHard(playerState.getAscensionLevel() + 1);
                    }
                } else {
                    if (achievementData.getProphecyLevel() < playerState.getAscensionLevel() + 1) {
                        achievementData.setProphecyLevel(playerState.getAscensionLevel() + 1);
                    }
                }
            }
        }
    }

    //helper method to break up the code
    private void progressOpponents(Player playerState, World worldState, OpponentData opponentState, ReportFactory reportFactory, String loginId, AchievementData achievementData) {

        ArrayList<Opponent> opponents = opponentState.getOpponents();
        Opponent defaultOpponent = opponentState.getDefaultOpponent();
        defaultOpponent.AppendWeekForCombatants(new ReportFactory(), worldState);
        defaultOpponent.gladiatorsLearnRandomTechniques();
        Random rng = new Random();

        ArrayList<Player> hostedPlayers = new ArrayList<>();
        // The host forwards heralds and reports to its online opponents through this list.
        if (playerState.isHost() && opponentState.getOnlineOpponents() != null && opponentState.getOnlineOpponents().size() > 0) {
            hostedPlayers.addAll(opponentState.getOnlineOpponents());
        }

        // Refills the default opponent when it has fewer than three gladiators or fewer than two
        // healthy ones, one gladiator per week.
        if (defaultOpponent.GetGladiators().size() < 3 || defaultOpponent.GetHealthyGladiators().size() < 2) {
            // The bound grows by one every ten weeks; at week 35 it is nextInt(4), so 0 to 3, and
            // halving above 50 needs week 510 or later.
            int famePrize = rng.nextInt(worldState.getWeek() / 10 + 1);
            if (famePrize > 50) {
                famePrize = famePrize / 2;
            }
            if (worldState.isHardModeEnabled()) {
                defaultOpponent.AddGladiator(Seed.EpicGladiator(rng, famePrize + 3));
            } else {
                defaultOpponent.AddGladiator(Seed.RandomGladiator(rng, famePrize + 2));
            }
        }

        if (worldState.isHardModeEnabled()) {
            //choose a random opponent
            if (opponents.size() > 0) {
                Opponent rngOpponent = opponents.get(rng.nextInt(opponents.size()));
                //buff one of their available gladiators
                Gladiator best = rngOpponent.GetRandomAvailableGladiator();
                if (best != null) {
                    best.buffUp();
                }
                // nextInt(4) > 2 is one week in four, after week 20; the new epic gladiator's
                // value is week / 10, so 2 at week 25.
                if (worldState.getWeek() > 20 && rng.nextInt(4) > 2) {
                    //chance for an entirely new epic one
                    rngOpponent.AddGladiator(Seed.EpicGladiator(rng, worldState.getWeek() / 10));
                }
            }
        }

        // Holds the name of a visible opponent eliminated this week; with the reverse loop the
        // last assignment comes from the lowest such index.
        String crassus = null;
        // Iterating backwards lets opponents.remove(i) drop a defeated house without skipping the
        // next one.
        for (int i = opponents.size() - 1; i >= 0; i--) {
            //periodic boosts for the opponents
            helpOpponents(worldState, opponents.get(i), rng);

            if (worldState.shouldGetFunding()) {
                opponents.get(i).AddDenarii(500);
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_received_by_law), opponents.get(i).GetName()));
            }

            // Each AI opponent resolves its week against the player, then may start intrigue
            // against the player.
            opponents.get(i).ResolveAIWeekCascading(playerState, worldState, opponentState, opponentState.getVisibleOpponents(), reportFactory);
            opponents.get(i).considerIntrigueVsPlayer(playerState, rng, worldState);

            //egyptian people like other egyptians
            if (playerState.getHeritageType() == HeritageType.Egyptian && ((worldState.getWeek() % 3 == 0 && worldState.getWeek() < 50) || worldState.getWeek() % 8 == 0)) {
                opponents.get(i).AdjustOpinion(1);
            }
            // Weeks with remainder 1 mod 5 below 60, or remainder 4 mod 9; for example weeks 1, 6,
            // 11 and 4, 13, 22.
            if (playerState.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && ((worldState.getWeek() % 5 == 1 && worldState.getWeek() < 60) || worldState.getWeek() % 9 == 4)) {
                opponents.get(i).AdjustOpinion(1);
            }
            // Weeks with remainder 3 mod 10 below 50, or remainder 1 mod 15; for example weeks 3,
            // 13 and 1, 16, 31.
            if (playerState.getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron) && ((worldState.getWeek() % 10 == 3 && worldState.getWeek() < 50) || worldState.getWeek() % 15 == 1)) {
                opponents.get(i).AdjustOpinion(1);
            }

            //online test
            if (playerState.getHostId() != null && opponentState.getOnlineOpponents() != null && opponentState.getOnlineOpponents().size() > 0) {
                for (Player onlinePlayer : opponentState.getOnlineOpponents()) {
                    opponents.get(i).considerIntrigueVsPlayer(onlinePlayer, rng, worldState);
                }
            }
            // Only visible houses are announced and removed; a defeated hidden opponent stays in
            // the list.
            if (opponents.get(i).isDefeated() && opponents.get(i).GetVisible()) {
                crassus = opponents.get(i).GetName();
                String informantMessage;
                // The defeat reason picks the herald's wording; any reason other than slave
                // betrayal or attack reads as debt.
                if (opponents.get(i).GetDefeatReason() == DefeatReason.SlaveBetrayal) {
                    informantMessage = String.format(GladiatorApp.getContextString(R.string.house_x_burned_to_ground), crassus);
                } else if (opponents.get(i).GetDefeatReason() == DefeatReason.SlaveAttack) {
                    informantMessage = String.format(GladiatorApp.getContextString(R.string.house_x_ransacked), crassus);
                } else {
                    informantMessage = String.format(GladiatorApp.getContextString(R.string.house_x_worked_into_debt), crassus);
                }
                if (!worldState.hasCustomSettings() && achievementData != null) {
                    achievementData.achieve(AchievementType.EliminateOpponent);
                }
                playerState.addMessage(new Message(GladiatorApp.getContextString(R.string.herald), informantMessage, String.format(GladiatorApp.getContextString(R.string.house_x_has_been_destroyed), crassus)));
                for (Player hosted : hostedPlayers) {
                    hosted.addMessage(new Message(GladiatorApp.getContextString(R.string.herald), informantMessage, String.format(GladiatorApp.getContextString(R.string.house_x_has_been_destroyed), crassus)));
                }
                opponents.remove(i);
            }
        }
        // The report is built per recipient, once for the player and once for each hosted player,
        // from the same factory contents.
        if (!reportFactory.isEmpty()) {
            playerState.addMessage(new Message(GladiatorApp.getContextString(R.string.informant), reportFactory.ReportStory(), GladiatorApp.getContextString(R.string.opponent_transfer_activity)));
            for (Player hosted : hostedPlayers) {
                hosted.addMessage(new Message(GladiatorApp.getContextString(R.string.informant), reportFactory.ReportStory(), GladiatorApp.getContextString(R.string.opponent_transfer_activity)));
            }
        }
        //create the event
        if (!worldState.isNightmareModeEnabled() && crassus != null && opponents.size() == 5 && !"Crassus".equals(crassus)) {
            boolean hasCrassus = false;
            // Scans the list again so a second Crassus is never created while one is still
            // present.
            for (Opponent o : opponentState.getOpponents()) {
                if (o.GetName().equals("Crassus")) {
                    hasCrassus = true;
                }
            }
            if (!hasCrassus) {
                playerState.addMessage(new Message("Magistrate", GladiatorApp.getContextString(R.string.crassus_appears),GladiatorApp.getContextString(R.string.new_school_opened)));
                opponentState.getOpponents().add(Seed.CreateCrassus(rng, worldState.isHardModeEnabled(), worldState.isNightmareModeEnabled(), playerState.getAscensionLevel(), worldState.getWeek()));
                for (Player hosted : hostedPlayers) {
                    hosted.addMessage(new Message("Magistrate", GladiatorApp.getContextString(R.string.crassus_appears), GladiatorApp.getContextString(R.string.new_school_opened)));
                }
            }
        }
    }

    /**
     * Called once per opponent per week; each boost below is keyed to the current week number,
     * with only the free-gladiator boost depending on the random roll.
     */
    private void helpOpponents(World worldState, Opponent opponent, Random rng) {
        if (worldState.isNightmareModeEnabled() && worldState.getWeek() > 10) {
            for (Gladiator glad : opponent.GetGladiators()) {
                // Experience is week * 10 / 5, that is twice the week; at week 15 each gladiator
                // gains 30.
                glad.addExperience((worldState.getWeek() * 10) / 5);
            }
        }
        // Multiples of 20 below week 100, then only multiples of 40, so weeks 20, 40, 60, 80, 120,
        // 160 and so on.
        if (worldState.getWeek() % 20 == 0 && (worldState.getWeek() < 100 || worldState.getWeek() % 40 == 0)) {
            opponent.addMiningBonus(2);
            opponent.changeProjectedDenarii(-5);
        }

        // Slave grants and later spy conversions lower projected denarii by a fixed amount along
        // with the boost.
        if (worldState.getWeek() % 15 == 0) {
            opponent.AddSlave();
            opponent.changeProjectedDenarii(-2);
        }

        // A one-time payment of 250 at week 10 to the opponent named Decimus only.
        if (worldState.getWeek() == 10 && opponent.GetName().equals("Decimus")) {
            opponent.AddDenarii(250);
        }
        // nextInt(10) > 8 passes only on 9, one chance in ten each week after week 5, bringing 100
        // denarii and a free gladiator.
        if (worldState.getWeek() > 5 && rng.nextInt(10) > 8) {
            opponent.AddDenarii(100);
            opponent.changeProjectedDenarii(-4);
            GladiatorApp.getContextString(R.string.roman_names).split(" ");
            Gladiator free = Seed.RandomGladiator(new Random(), 1, 14);
            // After week 20 the recruit gets one random trait and 200 experience, and after week
            // 30 a second trait and another 300, 500 in total.
            if (worldState.getWeek() > 20) {
                TraitFactory tf = new TraitFactory();
                free.addTrait(tf.CreateRandomTrait());
                free.addExperience(200);
                if (worldState.getWeek() > 30) {
                    free.addTrait(tf.CreateRandomTrait());
                    free.addExperience(300);
                }
            }
            opponent.AddGladiator(free);
        }
        // At week 60 both this and the week-20 rule fire, so one opponent gets two slaves that
        // week.
        if (worldState.getWeek() % 30 == 0) {
            opponent.AddSlave();
            opponent.ToSpies();
            opponent.changeProjectedDenarii(-5);
        }
    }
}
