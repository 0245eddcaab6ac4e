/*
 * Builds the random weekly decision events a player is offered, each a titled DecisionEvent
 * holding a list of Choice objects whose texts come from string resources. getRandomDecision is
 * the entry point: it always runs the rogue-raid roll first, returns a fixed underworld attack on
 * certain weeks at high ascension, then prefers a raid on the player if one was rolled, and
 * otherwise draws uniformly from the candidates produced by getAllDecisions, minus any whose name
 * matches a decision the player already holds. getAllDecisions calls a long list of private
 * builders, each returning null when its conditions fail, and strips those nulls. Most builders
 * share the rand field, a few create their own Random, and many change game state while building,
 * such as registering offered gladiators and beasts, creating or replacing fighters on the default
 * opponent, moving story progress and stamping raid weeks, so a call has effects even for events
 * that are never drawn.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LawType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.Location;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.AscensionType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Law;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.decisions.AuctionChoice;
import com.dordenex.gladiatormanager.world.decisions.CaptiveSmithChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapBeastChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapGladiatorChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapSlaveChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.ConstructionChoice;
import com.dordenex.gladiatormanager.world.decisions.DangerousChoice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.DelayedResultChoice;
import com.dordenex.gladiatormanager.world.decisions.EquipmentPurchaseChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorInjuryChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLossChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLoyaltyChoice;
import com.dordenex.gladiatormanager.world.decisions.InvestChoice;
import com.dordenex.gladiatormanager.world.decisions.OrganizeTournamentChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RebelFightChoice;
import com.dordenex.gladiatormanager.world.decisions.RedistributionChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.ReuniteGladiatorChoice;
import com.dordenex.gladiatormanager.world.decisions.SenateVotingChoice;
import com.dordenex.gladiatormanager.world.decisions.SenatorInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossAndInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class DecisionFactory {

    /**
     * Shared generator behind nearly every roll here, from which candidate is drawn to the coin
     * flips inside the builders; a few builders make their own Random instead. Marked transient,
     * so serializers that honour the modifier leave it out.
     */
    private transient Random rand;

    /**
     * Uses an unseeded generator, so the draws differ from run to run.
     */
    public DecisionFactory(){
        rand = new Random();
    }

    /**
     * Takes the generator from the caller, so a seeded Random makes every draw that goes through
     * the field repeatable; builders that create their own Random are not affected by it.
     */
    public DecisionFactory(Random rand){
        new Random();
        this.rand = rand;
    }

    /**
     * Chooses this turn's event. Both getAllDecisions and the raid roll run before anything is
     * returned, so their side effects (offered gladiators registered, raid weeks stamped, attacks
     * on opponents resolved into herald messages) happen every call. Precedence is the underworld
     * attack on its fixed weeks, then a raid on the player, then a uniform draw from the remaining
     * candidates. Returns null only when no builder produced anything, even after the player's
     * held decisions were cleared and the list rebuilt.
     */
    public DecisionEvent getRandomDecision(String tag, Player player, World world, OpponentData opponentData, AchievementData data){

        // Pick a random decision, if one hasn't been picked already
        ArrayList<DecisionEvent> allDecisions = getAllDecisions(tag, world, player, opponentData, data);
        // Stays true unless a held decision carries the same name as the raid; a raid is only
        // returned while it is true, so a raid whose name is already pending is not handed out
        // again.
        boolean anyMatchCurrDecisions = true;
        // Only a raid on the player comes back non-null; attacks on opponents are fought out
        // inside and always yield null, leaving just their messages behind.
        DecisionEvent raidEvent = rogueGladiatorEvent(player, world, opponentData);

        // Tartarus ascension forces the underworld attack every twentieth week once past week 10,
        // that is on weeks 20, 40, 60 and so on. It skips the duplicate filter, the raid and the
        // random draw, although the candidate list and the raid roll have already run above.
        if(Ascension.isMinimumTartarusAscension(player.getAscensionLevel())
                && world.getWeek() > 10
                && (world.getWeek() % 20 == 0)){
            return underWorldAttack(world.getWeek(), player, world, opponentData);
        }

        // Filters candidates against the player's held decisions by name alone; a held raid also
        // clears anyMatchCurrDecisions on the way.
        for(DecisionEvent currEvent : player.getDecisions()){
            if(currEvent != null && raidEvent != null && currEvent.getName().equals(raidEvent.getName())){
                anyMatchCurrDecisions = false;
            }
            // Remove duplicates
            for(int i = allDecisions.size() -1; i >= 0 ; i--){
                // The inner loop runs from the end of the list so a removal never shifts an entry
                // still to be checked; every candidate whose name matches is removed, not just the
                // first.
                if(allDecisions.get(i).getName().equals(currEvent.getName())){
                    allDecisions.remove(i);
                }
            }
        }


        // A raid wins over the ordinary draw when the world allows raids and no held decision
        // already carries its name.
        if(raidEvent != null && (anyMatchCurrDecisions) && world.isRaidsEnabled()){
            return raidEvent;
        }

        // When every candidate was already pending, the player's held decisions are cleared and
        // all builders run again. The second pass repeats their side effects, such as registering
        // a further set of offered gladiators and beasts.
        if(allDecisions.size() == 0){
            player.clearDecisions();
            allDecisions = getAllDecisions(tag, world, player, opponentData, data);
        }

        if(allDecisions.size() != 0){
            // Uniform pick over the list, so an event added several times by getAllDecisions gets
            // that many chances; with 20 entries each has a 1 in 20 chance.
            int index = rand.nextInt(allDecisions.size());
            return allDecisions.get(index);
        }
        // Reached only when even the rebuilt list is empty.
        return null;
    }

    // Chance of an event happening every week
    private DecisionEvent rogueGladiatorEvent(Player player, World world, OpponentData opponentData){
        // The world's total slave army size stands for the raiders' strength for the rest of this
        // method.
        int security = world.getTotalSlaveArmySize();
        // Do security falloff
        if(security > 50 && !world.isNightmareModeEnabled()){
            int freeSlaves = security - 50;
            freeSlaves /= 2;
            freeSlaves += 50;
            security = freeSlaves;
        }
        // nextInt(5) yields 0 to 4. A raid needs strength above 1 and either a roll above 3 (only
        // 4, one chance in five), in hard mode a roll above 2 (3 or 4, two in five), or a last
        // world raid more than 3 weeks back, which makes it certain.
        int arbitraryChance = rand.nextInt(5);
        if(security > 1 && (arbitraryChance > (world.isHardModeEnabled() ? 2 : 3)  || world.getLastRaidWeeksAgo() > 3)) {

            Dominus targetDominus = null;
            int fighterOffset = 0;
            // Weeks between raids on the player
            int raidWeeks = 5;
            Story currStory;
            // The assignment to currStory inside the condition lets the later checks reuse the
            // story once found. With SpartacusBounty at progress 3 or 4 and at least one visible
            // opponent, progress is set to 10 and fighterOffset takes the story's progress
            // afterwards; any non-zero fighterOffset marks the raid as story-driven, which forces
            // an opponent target here and makes the raiders stronger in opponentAttackedByRogues.
            if(StoryFactory.isStoryActive(player, StoryLine.SpartacusBounty)
                    && (currStory = StoryFactory.getStory(StoryLine.SpartacusBounty, player)).getProgress() > 2
                    && currStory.getProgress() < 5
                    && opponentData.getVisibleOpponents().size() >= 1){
                currStory.setProgress(player, 10);
                fighterOffset = currStory.getProgress();
            }

            // Set difficulty around how often the player can be raided
            if(world.isHardModeEnabled() && player.getAscensionLevel() > 0){
                raidWeeks = 4;
            } else if(player.getAscensionLevel() <= 0){
                raidWeeks = 6;
            }
            // If the player has an influence buff then slightly increase the amount of weeks they're immune
            if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease)){
                raidWeeks++;
            }

            Opponent ludusOpponent = null;

            // If the story line is active try to avoid raiding the ally
            final Story ludusPact = StoryFactory.getStoryInDesiredState(player, opponentData, StoryLine.LudusPact, 1, 10);
            if(ludusPact != null){
                ludusOpponent = opponentData.getOpponentByName(ludusPact.getInitiator(player, opponentData).name());
            }

            // Only raid self every few weeks
            if((fighterOffset != 0 || rand.nextInt(3) > 0 || player.getLastPlayerRaidWeeksAgo() < raidWeeks) && opponentData.getVisibleOpponents().size() > 0){
                targetDominus = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));
                if(targetDominus != null && ludusOpponent != null && targetDominus.GetId().equals(ludusOpponent.GetId())){
                    // A single re-roll when the ally was drawn; it can land on the ally again.
                    targetDominus = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));
                }
                // Check if there is a story chance and use it to determine the target
                if(fighterOffset != 0){
                    // A story raid overrides the random target: the first visible opponent when
                    // fighterOffset is 3 or fewer than two opponents are visible, otherwise the
                    // second. Unlike a plain opponent raid it stamps the player's raid week as
                    // well as the world's.
                    int opponentIndex = 0;
                    if(fighterOffset == 3 || opponentData.getVisibleOpponents().size() < 2){
                        opponentIndex = 0;
                    } else {
                       opponentIndex = 1;
                    }
                    targetDominus = opponentData.getVisibleOpponents().get(opponentIndex);
                    player.setLastPlayerRaid();
                    world.setLastRaid();
                } else {
                    // A plain opponent raid stamps only the world raid week, leaving the player's
                    // own count running.
                    world.setLastRaid();
                }
            } else {
                // They're vulnerable, raid them
                player.setLastPlayerRaid();
                // Both stamps are set so the player's immunity window and the world's raid spacing
                // restart together.
                world.setLastRaid();

                targetDominus = player;
            }

            // Gives up when the target's security total is above ten times the raiders' strength:
            // strength 6 leaves anyone above 60 alone. The raid weeks were already stamped above,
            // so an abandoned raid still counts for timing.
            if(targetDominus.GetSecurityTotal() > security*10){
                return null;
            }


            // The player is found by equals against the chosen Dominus; any other target is an
            // Opponent and goes through the cast below.
            if(targetDominus.equals(player)){
                return rogueGladiatorRaid(world, player, opponentData);
            } else {
                boolean storyChanceRaid = fighterOffset != 0;
                // The story flag makes the opponent fight a third stronger and always calls in
                // extra raiders.
                return opponentAttackedByRogues((Opponent) targetDominus, world, player, opponentData, storyChanceRaid);
            }
        }
        return null;
    }

    /**
     * Resolves a rogue attack on an AI opponent on the spot and reports it to the player as a
     * message from the Herald. Every path returns null, so nothing is shown for the player to
     * decide.
     */
    private DecisionEvent opponentAttackedByRogues(Opponent targetOpponent, World world, Player player, OpponentData opponentData, boolean storyChance){

        int security = world.getTotalSlaveArmySize();
        // Raid power comes from RogueGladiatorAttackFactory.GetDanger for this target and the raw
        // world strength; the same halving above 50 as in rogueGladiatorEvent follows, so 80
        // becomes 65.
        int raidPower = RogueGladiatorAttackFactory.GetDanger(targetOpponent, security);

        if(raidPower > 50){
            int freeSlaves = raidPower - 50;
            freeSlaves /= 2;
            freeSlaves += 50;
            raidPower = freeSlaves;
        }

        if(storyChance){
            // Story raids gain a third, with integer division: 65 + 65 / 3 = 65 + 21 = 86.
            raidPower = raidPower + (raidPower / 3);
        }

        // The defender's best-fit gladiator, or null when it has none to send.
        Gladiator offenseGladiator = targetOpponent.GetBestFitGladiator(false);

        Gladiator rogueOffense = world.GetRogueChampion();
        ICombatant secondOffense = null;
        Gladiator thirdOffense = null;
        ICombatant beast = null;

        // Without a rogue champion there is no attack and no message.
        if(rogueOffense == null){
            return null;
        }

        // A defender with no gladiator hides instead; HideFromRogues is given 5 and the number of
        // rogue gladiators and supplies the message text.
        if(offenseGladiator == null){
            String rogueMessage = RogueGladiatorAttackFactory.HideFromRogues(world, targetOpponent, opponentData,
                    5, world.GetRogueGladiators().size(), false);
            String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), targetOpponent.GetName());
            player.addMessage(new Message("Herald", rogueMessage, title));
        } else {
            // Strong raids bring helpers: raid power above the defender's security total adds a
            // second rogue, and power whose half also exceeds it adds a third, so 70 against 30
            // brings both (70 > 30 and 35 > 30). Story raids always try for both. A weak raid,
            // below half the security, lets the defender field a second gladiator in the beast
            // slot: 10 against 30 qualifies because 10 < 15. Power between half and the full
            // security changes neither side.
            if(raidPower > targetOpponent.GetSecurityTotal() || storyChance){
                secondOffense = world.GetRogueGladiatorNotHavingId(rogueOffense.getId());
                if((raidPower/2 > targetOpponent.GetSecurityTotal() || storyChance) && secondOffense != null){
                    thirdOffense = world.GetRogueGladiatorNotHavingId(rogueOffense.getId(), secondOffense.getId());
                }
            } else if(raidPower < targetOpponent.GetSecurityTotal()/2){
                beast = targetOpponent.GetGladiatorNotHavingId(offenseGladiator.getId());
            }

            // When the beast slot is still empty a beast with BestBoy is preferred, then one with
            // GoodBoy; the slot may stay null.
            if(beast == null){
                // Try to find best boy
                beast = targetOpponent.GetBeastWithTrait(TraitType.BestBoy);
                if(beast == null){
                    beast = targetOpponent.GetBeastWithTrait(TraitType.GoodBoy);
                }
            }


            // The battle is fought in full here; afterwards only who came first is read.
            Battle battle = RogueGladiatorAttackFactory.StartRogueBattle(offenseGladiator, beast, null, rogueOffense, secondOffense, thirdOffense,
                    targetOpponent, opponentData.getDefaultOpponent(), false, true, raidPower, 0, player);
            // The defender counts as holding out when the first entrant wins or when the first
            // entrant's Dominus is not the target; otherwise LoseRogueBattle is handed the raid
            // power and returns the text for the losing outcome.
            if(battle.firstWins() || !battle.GetFirstEntrant().dominus.equals(targetOpponent)){
                String rogueMessage = String.format(GladiatorApp.getContextString(R.string.x_attacked_won_description), targetOpponent.GetName());
                String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), targetOpponent.GetName());
                player.addMessage(new Message("Herald", rogueMessage, title));

            } else {
                String rogueMessage = RogueGladiatorAttackFactory.LoseRogueBattle(raidPower, targetOpponent, world, false);
                String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), targetOpponent.GetName());
                player.addMessage(new Message("Herald", rogueMessage, title));
            }
        }
        return null;
    }

    /**
     * Collects every event whose builder accepts the current state, one entry per builder call,
     * with nulls removed. Week -1 offers only the indebted plebeian and week 0 only the starter
     * events, both returning early. Later weeks split on election campaigns: while campaigning
     * only the freedom request and four political events are built; otherwise the wider pool is
     * built, with extras for consuls, senators and hard mode. The traveling merchant joins on any
     * later week when its upgrade is owned.
     */
    public ArrayList<DecisionEvent> getAllDecisions(String tag, World world, Player player, OpponentData opponentData, AchievementData data){
        int week = world.getWeek();
        ArrayList<DecisionEvent> decisions = new ArrayList<>();
        if(week == -1){
            decisions.add(getPlebeInDebt(tag, week, player));
            // removeAll with a singleton removes every null, not only the first one.
            decisions.removeAll(Collections.singleton(null));
            return decisions;
        } else if(week == 0){
            // On week 0 collapsedMine, getOrphanedSlaves and illegalOpportunity always return null
            // because of their own week checks, so only sensativeInformation and mineVeinFound can
            // reach the list.
            decisions.add(sensativeInformation(week, player));
            decisions.add(collapsedMine(week, player));
            decisions.add(illegalOpportunity(week, player));
            decisions.add(mineVeinFound(week, player, world));
            decisions.add(getOrphanedSlaves(tag, week, player));
            decisions.removeAll(Collections.singleton(null));
            return decisions;
        }

        // Built on every week past the early ones, whether campaigning or not.
        decisions.add(famousGladiatorWantsFreedom(week, player));
        // During a Senate or consul campaign the four political events below replace the whole
        // regular pool; politicalSponsor never returns null, so campaign weeks always have a
        // candidate.
        if(player.isCampaigningForElection() || player.isCampaigningForConsulElection()){
            decisions.add(popularPoliticalRival(week, player));
            decisions.add(politicalSponsor(week, player));
            decisions.add(callInFavors(week, player));
            decisions.add(rivalAmbush(week, player, opponentData));
        } else {
            // A consul is offered upholdTheLaw; the senator block below still applies when the
            // player holds both posts, except ludusRedistribution, which is only built for
            // senators who are not consul.
            if(player.isElectedConsul()){
                decisions.add(upholdTheLaw(week, player, opponentData));
                decisions.add(holyShrineRumors(week, player));
            }
            if(player.isElectedSenator()){
                decisions.add(holyShrineRumors(week, player));
                decisions.add(proposePublicFundingLaw(week, player, world.getLawByType(LawType.PublicFunding)));
                if(!player.isElectedConsul()) decisions.add(ludusRedistribution(week, player, opponentData));
                decisions.add(senateTournamentProposal(week, player));
                decisions.add(senateArtifacts(week, player));
            } else {
                // Players outside the Senate get the two senator-driven events instead.
                decisions.add(senatorGoneWild(week, player));
                decisions.add(senatorBuysSlave(week, player));
            }

            decisions.add(gladiatorSpy(week, player, opponentData));
            decisions.add(sponsoredBandages(week, player, world.isHardModeEnabled()));
            decisions.add(illegalOpportunity(week, player));
            // The achievement data decides which unlockable events may appear; a null
            // AchievementData unlocks none of them.
            decisions.add(auctionForHannibalHelmet(week, player, data != null && data.hasUpgrade(UpgradeType.Hannibal)));
            decisions.add(deadlyPlague(week, player, world));
            // holyShrineRumors can be added up to four times (consul, senator, here and after week
            // 80). It draws no random numbers, so every copy is null or every copy is present, and
            // each present copy is one more chance in the uniform draw.
            decisions.add(holyShrineRumors(week, player));
            decisions.add(beastShow(week, player, world, opponentData));
            decisions.add(myrmexFight(week, player, world, opponentData));
            decisions.add(wildBeastsOffer(week, player, tag, data != null && data.hasUpgrade(UpgradeType.Rhinoceros), data != null && data.hasUpgrade(UpgradeType.WarElephants)));
            decisions.add(getPlebeInDebt(tag, week, player));
            decisions.add(getOrphanedSlaves(tag, week, player));
            decisions.add(criminalGladiator(week, player));
            decisions.add(gladiatorTraining(week, player, world, data != null && data.hasUpgrade(UpgradeType.SpartanDynasty)));
            decisions.add(gladiatorBowTraining(week, player, data != null && data.hasUpgrade(UpgradeType.BowAndArrow)));
            decisions.add(collapsedMine(week, player));
            decisions.add(streetfight(week, player, opponentData));
            decisions.add(joustingMatch(week, player, opponentData, data != null && data.hasUpgrade(UpgradeType.CelticWarHorses)));
            decisions.add(takenToCourt(week, player, opponentData));
            decisions.add(gladiatorFamilyFound(week, player, world));
            decisions.add(captiveSmith(week, player, opponentData));
            decisions.add(vulcanCurse(week, player, opponentData, world.isHardModeEnabled()));
            decisions.add(mineVeinFound(week, player, world));
            decisions.add(ragingFires(week, player));
            decisions.add(gladiatorAdventure(week, player, world));
            decisions.add(talentedGladiator(week, player, tag));
            decisions.add(TraitorConcubine(week, player));
            decisions.add(sensativeInformation(week, player));
            decisions.add(libraryFind(week, player));
            decisions.add(gladiatorChampionAdventure(week, player, world));
            decisions.add(caravanSecurity(week, player));
            decisions.add(mineVeinFoolsGold(week, player));
            decisions.add(wrathOfNeptune(week, player));
            decisions.add(drought(week, player, world));
            decisions.add(oldFriend(week, player));
            decisions.add(taxEvent(week, player));
            decisions.add(libraryEvent(week, player, world.isHardModeEnabled()));
            decisions.add(gladiatorMisbehaving(week, player));
            decisions.add(TheRestorationOfTroy(week, player, data != null && data.hasUpgrade(UpgradeType.EchoesOfTroy)));
            decisions.add(questForHannibalsRegalia(week, player, data != null && data.hasUpgrade(UpgradeType.Hannibal)));
            decisions.add(huntForTheWhiteRhino(week, player, world, data != null && data.hasUpgrade(UpgradeType.Rhinoceros)));
            decisions.add(questForCroceaMors(week, player, data != null && data.hasUpgrade(UpgradeType.CroceaMors)));
            decisions.add(auctionForLeonidasShield(week, player, data != null && data.hasUpgrade(UpgradeType.Hoplon)));
            decisions.add(founderEventChain(week, player, opponentData, data != null && data.hasUpgrade(UpgradeType.FoundersAxe)));
            decisions.add(virtuosoTeachings(week, player));
            decisions.add(investor(week, player));
            decisions.add(gambling(week, player, world));
            decisions.add(gladiatorIsLazy(week, player));
            decisions.add(darkBladeWarning(week, player));
            decisions.add(familyHeirloom(week, player));
            decisions.add(allyAttackedByRogueGlads(week, player, world, opponentData));
            // Same call and arguments as the earlier one; that builder draws no random numbers
            // either, so both copies are null or both count in the draw.
            decisions.add(questForHannibalsRegalia(week, player, data != null && data.hasUpgrade(UpgradeType.Hannibal)));
            decisions.add(gladiatorAsksForHopliteTraining(week, player, data != null && data.hasUpgrade(UpgradeType.SpartanDynasty)));
            decisions.add(agiadGladiator(week, player, world, data != null && data.hasUpgrade(UpgradeType.SpartanDynasty)));

            decisions.add(beastHangout(week, player, world, opponentData));


            // Past week 80 the shrine event gets one more entry, weighting it further.
            if(week > 80){
                decisions.add(holyShrineRumors(week, player));
            }


            // Event only occurs on hard mode
            if(world.isHardModeEnabled()) {
                // slaveAbduction has no mode check of its own; this gate is what keeps it out of
                // other modes.
                decisions.add(slaveAbduction(week, player));
            }
        }

        // The merchant sits outside the campaign split, so it can appear during an election too;
        // weeks -1 and 0 returned earlier.
        if(data != null && data.hasUpgrade(UpgradeType.TravelingMerchant)) {
            decisions.add(travelingMerchant(week, player, data.hasUpgrade(UpgradeType.Hoplon), data.hasUpgrade(UpgradeType.Parazonium), data.hasUpgrade(UpgradeType.GallicHelmet)));
        }
        decisions.removeAll(Collections.singleton(null));
        return decisions;
    }

    /**
     * Builds the interactive raid on the player's ludus. The raiders' strength sets the buy-off
     * price, the danger wording and whether the event reads as a full uprising or a small band.
     * The choices are a champion fight, when any gladiator can be found, paying the rogues off,
     * and retreating.
     */
    private DecisionEvent rogueGladiatorRaid(World world, Player player, OpponentData opponentData) {
        int security = world.getTotalSlaveArmySize();
        // Do security falloff
        if(security > 30){
            int freeSlaves = security - 30;
            freeSlaves /= 2;
            freeSlaves += 30;
            security = freeSlaves;
        }


        final Story ludusPact = StoryFactory.getStoryInDesiredState(player, opponentData, StoryLine.LudusPact, 1, 10);
        Opponent ludusOpponent = null;
        if(ludusPact != null){
            ludusOpponent = opponentData.getOpponentByName(ludusPact.getInitiator(player, opponentData).name());
        }
        String messageExtension = "";
        // Factor in opponent security
        int playerSecurity = player.GetSecurityTotal();
        if(ludusOpponent != null && ludusOpponent.GetOpinion() >= 60){
            int bonusSlaves = ludusOpponent.GetSecuritySlaves();
            bonusSlaves/=10;
            playerSecurity+=bonusSlaves;
            if(bonusSlaves > 0) messageExtension += "\n" + "\n" + String.format(GladiatorApp.getContextString(R.string.your_ally_s_sends_sec), ludusOpponent.GetName());
        }


        // Informants remove an eighth of the raiders' strength when it is above 7: 40 becomes 40 -
        // 5 = 35.
        if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants) && security > 7) security-=security/8;
        // Base price is 25 denarii per point of strength, plus 10 per point above ascension 1:
        // strength 35 gives 875, or 875 + 350 = 1225 when ascended that far.
        int denariiOffered = security * 25;
        if(player.getAscensionLevel() > 1) denariiOffered = denariiOffered + (security * 10);

        // Lower price for every week before week 50
        int priceFalloff = 50 - world.getWeek();
        if(priceFalloff > 0){
            denariiOffered = denariiOffered - (int) (denariiOffered *  (priceFalloff/100.0));
        }

        ArrayList<Choice> decisions = new ArrayList<>();
        // Falls back through GetMostFamousGladiator(), the ready favourite, then
        // GetMostFamousGladiator with true and with false until one is found; the fight choice is
        // offered only if one is.
        Gladiator playerChamp = player.GetMostFamousGladiator();
        Gladiator rogueChamp = world.GetRogueChampion();
        if(rogueChamp == null){
            return null;
        }

        if(playerChamp == null){
            playerChamp = player.GetReadyFavoriteGladiator(true);
        }
        if(playerChamp == null){
            playerChamp = player.GetMostFamousGladiator(true);
        }
        if(playerChamp == null){
            playerChamp = player.GetMostFamousGladiator(false);
        }

        // Danger comes from RogueGladiatorAttackFactory.GetDanger for the player and the reduced
        // strength; any positive value selects the advantage wording, zero or less the
        // disadvantage wording.
        int danger = RogueGladiatorAttackFactory.GetDanger(player, security);
        String danger_level = GladiatorApp.getContextString(danger > 0 ? R.string.danger_text_advantage : R.string.danger_text_disadvantage);
        // Play favorite gladiators if they exist
        if(playerChamp != null){

            String playerChampMessage = GladiatorApp.getContextString(R.string.rogue_send_in_gladiators);
            // The alarmed wording that names the champion is used when danger is more than twice
            // the player's security, ally bonus included.
            if(danger > playerSecurity*2){
                playerChampMessage = String.format(GladiatorApp.getContextString(R.string.rogue_send_in_gladiators_dangerous),
                        playerChamp.GetName());
            }

            String playerChampSelectedMessage = GladiatorApp.getContextString(R.string.rogue_attack_gladiators_selected);
            StreetfightChoice attackGladiators = new StreetfightChoice(playerChampMessage, playerChamp,
                    opponentData.getDefaultOpponent(), rogueChamp, true, danger, playerChampSelectedMessage, true);
            decisions.add(attackGladiators);
        }

        // Calculate price to buy off the rogue gladiators
        int finalPrice = denariiOffered;
        // The price is halved when the player's security exceeds the raiders' strength: 858
        // becomes 429.
        if(playerSecurity > security){
            finalPrice /=2;
        }
        String payDenariiMessage = String.format(GladiatorApp.getContextString(R.string.rogue_attack_offer_gold), finalPrice);
        String payDenariiDoneMessage = GladiatorApp.getContextString(R.string.rogue_attack_offer_gold_selected);
        PayDenariiChoice payDenariiChoice = new PayDenariiChoice(payDenariiMessage, finalPrice,payDenariiDoneMessage , 0,1);

        decisions.add(payDenariiChoice);

        // Add secure house choice, I mean retreat
        String  retreatMessage = GladiatorApp.getContextString(R.string.rogue_attack_retreat);
        // The retreat choice is always present and carries the raiders' strength.
        DangerousChoice secureHouse = new DangerousChoice(retreatMessage, 5,0, security);

        decisions.add(secureHouse);

        // Strength above 4 frames the event as a gladiator uprising, 4 or less as a small band of
        // escaped gladiators; both versions carry the same list of choices and the same ally text.
        if(security > 4){
            String headerMessage = GladiatorApp.getContextString(R.string.gladiator_uprising);
            headerMessage = headerMessage + "!";

            String gladiatorAttackMessage = GladiatorApp.getContextString(R.string.rogue_attack_uprising);
            if(messageExtension != ""){
                gladiatorAttackMessage += messageExtension;
            }
            String subMessage = GladiatorApp.getContextString(R.string.uprising_subtext);
            subMessage = String.format(subMessage, danger_level);
            DecisionEvent gladiatorAttack = new DecisionEvent(headerMessage,
                    world.getWeek(),
                    gladiatorAttackMessage,
                    subMessage,
                    decisions);
            return gladiatorAttack;
        } else {
            String escapedGladiatorsMessage = GladiatorApp.getContextString(R.string.escaped_gladiators_attack);
            String rogueGladsAttackMessage = GladiatorApp.getContextString(R.string.rogue_attack_small);

            if(messageExtension != ""){
                rogueGladsAttackMessage += messageExtension;
            }
            String rogueGladsAttackSubtext = String.format(GladiatorApp.getContextString(R.string.rogue_attack_subtext), danger_level);
            DecisionEvent gladiatorAttack = new DecisionEvent(escapedGladiatorsMessage, world.getWeek(),
                    rogueGladsAttackMessage, rogueGladsAttackSubtext, decisions);
            return gladiatorAttack;

        }
    }

    /**
     * Offers a quest for the Crocea Mors to up to two healthy gladiators whose cunning, initiative
     * or strength clears a bar that depends on the week. playerBusy carries the CroceaMors upgrade
     * flag from getAllDecisions; the event also needs week 20 or later and a player who does not
     * hold the sword yet.
     */
    private DecisionEvent questForCroceaMors(int turn, Player player, boolean playerBusy) {
        var allEligible = player.GetHealthyGladiators();
        if (allEligible.size() != 0 && turn >= 20 && playerBusy && !player.hasCroceaMors()) {
            var choices = new ArrayList<Choice>();
            // A stat must exceed modifier + 9, with modifier week / 6 up to week 40 and week / 10
            // after it: week 30 needs more than 14, week 40 more than 15, and week 41 drops back
            // to more than 13.
            var modifier = turn > 40 ? turn / 10 : turn / 6;
            for (var g : allEligible) {
                if (g == null || g.isOnAdventure()) continue;
                String title;
                // The first stat that qualifies, checked in the order cunning, initiative,
                // strength, picks the title; a gladiator with none is skipped.
                if (g.GetCunning() > modifier + 9) {
                    title = String.format(GladiatorApp.getContextString(R.string.crocea_mors_start_cunning), g.GetName());
                } else if (g.GetInitiative() > modifier + 9) {
                    title = String.format(GladiatorApp.getContextString(R.string.crocea_mors_start_ini), g.GetName());
                } else if (g.GetStrength() > modifier + 9) {
                    title = String.format(GladiatorApp.getContextString(R.string.crocea_mors_start_str), g.GetName());
                } else {
                    continue;
                }
                choices.add(new GladiatorAdventureChoice(title, g.GetName(), g.getId(), 150, 4,
                        GladiatorApp.getContextString(R.string.crocea_mors_requesting_orders),
                        GladiatorApp.getContextString(R.string.crocea_mors_success),
                        GladiatorApp.getContextString(R.string.crocea_mors_failure), null, 0, 10));
                // Stops once two gladiator choices exist.
                if (choices.size() > 1) {
                    break;
                }
            }
            // Without a qualifying gladiator there is no event; otherwise the museum and not-now
            // options follow the gladiators.
            if (choices.size()==0) return null;
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.crocea_mors_museum), 15,
                    GladiatorApp.getContextString(R.string.crocea_mors_museum_selected), true));
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.crocea_mors_not_now), 0,
                    GladiatorApp.getContextString(R.string.crocea_mors_not_now_selected)));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.crocea_mors_title), turn,
                    GladiatorApp.getContextString(R.string.crocea_mors_description),
                    GladiatorApp.getContextString(R.string.crocea_mors_subtext),
                    choices);
        }
        return null;
    }

    /**
     * Offers to fund the restoration or send the most famous active gladiator, who may gain Alert.
     * playerBusy carries the EchoesOfTroy upgrade flag; the event also needs no active
     * RestorationOfTroy story, week 10 or later and at least 150 total gladiator fame.
     */
    private DecisionEvent TheRestorationOfTroy(int turn, Player player, boolean playerBusy) {
        if (!playerBusy || StoryFactory.isStoryActive(player, StoryLine.RestorationOfTroy) ||
                turn < 10 || player.getTotalGladiatorFame() < 150) return null;
        var choices = new ArrayList<Choice>();
        var popularG = player.GetMostFamousActiveGladiator(true);
        // A dead or missing gladiator drops the whole event rather than showing it without its
        // adventure.
        if (popularG == null || popularG.IsDead()) return null;
        String title;
        title = String.format(GladiatorApp.getContextString(R.string.restoration_of_troy_pay), 250);
        var selectedText = String.format(GladiatorApp.getContextString(R.string.troy_pay_selected));
        // The 250 denarii passed here is the same figure formatted into the title above.
        choices.add(new PayDenariiChoice(title, 250, selectedText, 0, 4));
        title = String.format(GladiatorApp.getContextString(R.string.restoration_of_troy_send_champ), popularG.GetName());
        choices.add(new GladiatorAdventureChoice(title, popularG.GetName(), popularG.getId(),
                11 ,2,
                GladiatorApp.getContextString(R.string.troy_champ_attacked),
                GladiatorApp.getContextString(R.string.troy_champ_wins),
                GladiatorApp.getContextString(R.string.troy_champ_defeated),
                TraitType.Alert,  0, 10));
        title = GladiatorApp.getContextString(R.string.restoration_of_troy_not_now);
        selectedText = GladiatorApp.getContextString(R.string.restoration_of_troy_not_now_selected);
        choices.add(new RejectionChoice(title,0, selectedText));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.restoration_of_troy), turn,
                GladiatorApp.getContextString(R.string.restoration_of_troy_descript),
                GladiatorApp.getContextString(R.string.restoration_of_troy_subtext), choices);
    }

    /**
     * Offers the search for Hannibal's regalia to up to three healthy gladiators, the ready
     * favourite first. It needs two healthy gladiators, a week of at least 12 plus two per
     * ascension level (18 at ascension 3), 100 influence and a spy slave; playerBusy carries the
     * Hannibal upgrade flag, and the set status must still be 0 or 1.
     */
    private DecisionEvent questForHannibalsRegalia(int turn, Player player, boolean playerBusy) {
        var allEligible = player.GetHealthyGladiators();
        if (allEligible.size() >= 2 && turn >= 12 + player.getAscensionLevel() * 2 &&
                player.GetInfluence() >= 100 && player.GetSpySlaves() >= 1) {
            if (!playerBusy || player.getHannibalSetStatus() > 1) return null;
            var alreadyAddedG = 0;
            var hannibalStatus = player.getHannibalSetStatus();
            var choices = new ArrayList<Choice>();
            String title;
            var bestChoiceG = player.GetReadyFavoriteGladiator(true);
            if (bestChoiceG != null) {
                var modifier = 0;
                if (bestChoiceG.getOriginType() == OriginType.Punic) {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_punic), bestChoiceG.GetName());
                    modifier = 1;
                } else {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_not_punic), bestChoiceG.GetName());
                }
                // The fifth argument starts at 4 and drops by one for a Punic gladiator and by the
                // current set status: a Punic favourite at status 1 gets 4 - (1 + 1) = 2, a
                // non-Punic one at status 0 gets 4.
                choices.add(new GladiatorAdventureChoice(title, bestChoiceG.GetName(), bestChoiceG.getId(),
                        250, 4 - (modifier + hannibalStatus),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_requesting_orders),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_success),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_failure), null, 0, 10));
                alreadyAddedG++;
            }
            // alreadyAddedG also counts the favourite, so the loop stops at three gladiator
            // choices in all; the favourite is skipped here by equals.
            for (var g : allEligible) {
                if (g == null || g.isOnAdventure() || g.equals(bestChoiceG)) continue;
                var modifier = 0;
                if (g.getOriginType() == OriginType.Punic) {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_punic), g.GetName());
                    modifier = 1;
                } else {
                    title = String.format(GladiatorApp.getContextString(R.string.hannibals_legacy_not_punic), g.GetName());
                }
                choices.add(new GladiatorAdventureChoice(title, g.GetName(), g.getId(),
                        250, 4 - (modifier + hannibalStatus),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_requesting_orders),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_success),
                        GladiatorApp.getContextString(R.string.hannibals_regalia_failure), null, 0, 10));
                alreadyAddedG++;
                if (alreadyAddedG > 2) {  
                    break;
                }
            }
            // Every eligible gladiator may be away on an adventure, leaving nothing to offer.
            if (choices.size()==0) return null;
            // At status 0 the rejection carries an extra argument of 1 and the first description
            // is used; later statuses get the plain not-now rejection and the second description.
            if (hannibalStatus == 0) {
                choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.hannibals_legacy_not_now), 0,
                        GladiatorApp.getContextString(R.string.crocea_mors_not_now_selected), 1));
            } else {
                choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.crocea_mors_not_now), 0,
                        GladiatorApp.getContextString(R.string.crocea_mors_not_now_selected)));
            }
            return new DecisionEvent(GladiatorApp.getContextString(R.string.hannibals_legacy), turn,
                    GladiatorApp.getContextString(hannibalStatus == 0 ? R.string.hannibals_legacy_description : R.string.hannibals_legacy_description2),
                    GladiatorApp.getContextString(R.string.hannibals_legacy_subtext),
                    choices);
        }
        return null;
    }

    /**
     * Runs the three-stage Romulus chain keyed on getFounderChainProgress: stage 0 starts it,
     * stage 10 offers ways to get a text deciphered, stage 20 sends gladiators on the final
     * adventure. Any other progress value produces nothing. playerBusy carries the FoundersAxe
     * upgrade flag, and week 10 or later is required.
     */
    private DecisionEvent founderEventChain(int turn, Player player, OpponentData opDB, boolean playerBusy) {
        if (turn < 10 || !playerBusy) return null;
        var maxG = player.GetMostFamousGladiator(true);
        var choices = new ArrayList<Choice>();
        String title;
        String description;
        String subtext;
        // Stage 0 needs two or more spy slaves and over 100 denarii. The delayed start is only
        // offered when no delayed outcome is pending, and the adventure only when a famous
        // gladiator exists.
        if (player.getFounderChainProgress() == 0 && player.GetSpySlaves() > 1 && player.GetDenarii() > 100) {
            title = GladiatorApp.getContextString(R.string.founder_event_reject);
            choices.add(new RejectionChoice(title, 0));
            if (player.getDelayedOutcome() == null) {
                title = GladiatorApp.getContextString(R.string.founder_event_delayed_start);
                choices.add(new DelayedResultChoice(title, 3));
            }
            if (maxG != null) {
                title = String.format(GladiatorApp.getContextString(R.string.founder_event_send_glad), maxG.GetName());
                choices.add(new GladiatorAdventureChoice(title, maxG.GetName(), maxG.getId(), 7, 2,
                        String.format(GladiatorApp.getContextString(R.string.founder_event_gladiator_result), maxG.GetName())));
            }
            // The rejection alone does not make an event; at least one of the two real options
            // must be present.
            if (choices.size() < 2) return null;
            description = GladiatorApp.getContextString(R.string.founder_event_description);
            subtext = GladiatorApp.getContextString(R.string.founder_event_subtext);
            return new DecisionEvent("The Mythical Romulus", turn, description, subtext, choices);
        } else if (player.getFounderChainProgress() == 10 && player.GetSpySlaves() > 2 && player.GetDenarii() > 100) {
            // scholar choices
            int payment = 10 * turn + 500;
            var success = GladiatorApp.getContextString(R.string.decipher_success_text);
            title = GladiatorApp.getContextString(R.string.now_is_not_a_good_time);
            choices.add(new RejectionChoice(title, 0));
            title = String.format(GladiatorApp.getContextString(R.string.founder_event_pay_scholar_choice), payment);
            choices.add(new PayDenariiChoice(title, payment, success, 0, 2));
            // A principal senator can reach the same result for nothing by threatening the
            // scholar.
            if (player.isPrincipalSenator()) {
                title = GladiatorApp.getContextString(R.string.founder_event_threaten_scholar_choice);
                choices.add(new PayDenariiChoice(title, 0, success, 0, 2));
            }
            // bodyguard choices
            if (maxG != null) {// challenge bodyguard
                // The Bodyguard lives on the default opponent between events. An existing one that
                // is not fighting fit is removed, and a fresh one with fixed stats, two traits and
                // two techniques is built whenever none is usable, so the fight always has a fit
                // foe.
                Gladiator bg = opDB.getDefaultOpponent().GetGladiatorByName("Bodyguard");
                if (bg != null && !bg.isFightingFit()) {
                    opDB.getDefaultOpponent().RemoveGladiator(bg);
                    bg = null;
                }
                if (bg == null || !bg.isFightingFit()) {
                    bg = new Gladiator("Bodyguard", 10, 8, 40, 9, true, "1", 1300, LegendaryGladiatorType.None);
                    bg.addTrait(TraitType.Strong);
                    bg.addTrait(TraitType.Preparation);
                    bg.LearnTechnique(TechniqueType.Feint, true);
                    bg.LearnTechnique(TechniqueType.StrikeAndRoll, true);
                    opDB.getDefaultOpponent().AddGladiator(bg);
                }
                title = String.format(GladiatorApp.getContextString(R.string.founder_event_streetfight_choice), maxG.GetAscendedName());
                choices.add(new StreetfightChoice(title, maxG, opDB.getDefaultOpponent(),
                        bg, false, 0, GladiatorApp.getContextString(R.string.founder_event_streetfight_selected_choice),
                        false, null, 2));
            }
            description = GladiatorApp.getContextString(R.string.founder_event_second_description);
            subtext =  GladiatorApp.getContextString(R.string.founder_event_second_subtext);
            return new DecisionEvent("The mythical Romulus part II", turn, description, subtext, choices);
        } else if (player.getFounderChainProgress() == 20 && player.GetSpySlaves() > 2 && player.GetDenarii() > 100) {
            // final part
            title = GladiatorApp.getContextString(R.string.founder_event_second_rejection);
            choices.add(new RejectionChoice(title, 0));
            // Stage 20 lists healthy gladiators after the rejection and stops once the list holds
            // three entries, so at most two gladiators are offered; with no healthy gladiator only
            // the rejection is shown.
            for (var gladiator: player.GetHealthyGladiators()) {
                title = String.format(GladiatorApp.getContextString(R.string.founder_event_second_adventure_choice), gladiator.GetAscendedName());
                choices.add(new GladiatorAdventureChoice(title, gladiator.GetName(), gladiator.getId(), 8,3,
                        String.format(GladiatorApp.getContextString(R.string.founder_event_adventure_selected), gladiator.GetName()),
                        GladiatorApp.getContextString(R.string.founder_event_adventure_selected_success),
                        GladiatorApp.getContextString(R.string.founder_event_adventure_selected_failed),
                        null, 500, 10));
                if (choices.size() > 2) break;
            }
            description = GladiatorApp.getContextString(R.string.founder_event_third_description);
            subtext =  GladiatorApp.getContextString(R.string.founder_event_third_subtext);
            return new DecisionEvent("The mythical Romulus part III", turn, description, subtext, choices);
        }
        return null;
    }

    /**
     * A random available gladiator whose loyalty is 95 or less demands a bribe; the player can
     * pay, torture or blind them. It needs Apollo ascension or a week past 100, and returns null
     * when the chosen gladiator is already Blind.
     */
    private DecisionEvent gladiatorMisbehaving(int turn, Player player) {
        var g = player.GetRandomAvailableGladiator();
        if (g == null || g.hasTrait(TraitType.Blind)) return null;
        boolean checkStatLimit = Ascension.isMinimumApolloAscension(player.getAscensionLevel()) || turn > 100;
        // end conditions
        if (!checkStatLimit || g.getLoyalty() > 95) return null;
        // OpinionIncrease cancels the event when nextInt(10) lands on 8 or 9, one time in five.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7) {
            return null;
        }
        var choices = new ArrayList<Choice>();
        // The bribe follows the treasury: up to 150 denarii gives 50, up to 1000 gives 100, up to
        // 2000 gives 150, up to 4000 gives 250, and more than 4000 gives 300.
        var bribe = 100;
        if (player.GetDenarii() <= 150) bribe = 50;
        else if (player.GetDenarii() <= 1000) bribe = 100;
        else if (player.GetDenarii() <= 2000) bribe = 150;
        else if (player.GetDenarii() <= 4000) bribe = 250;
        if (player.GetDenarii() > 4000) bribe = 300;
        var text = GladiatorApp.getContextString(R.string.misbehave_accept);
        // Paying passes minus a tenth of the bribe with the Thief trait, e.g. -30 for a 300 bribe;
        // the blinding option below passes plus a tenth instead.
        choices.add(new GladiatorLoyaltyChoice(text, bribe, -1*bribe/10, TraitType.Thief,
                GladiatorApp.getContextString(R.string.misbehave_accept_result), g.getId()));
        text = GladiatorApp.getContextString(R.string.misbehave_torture);
        choices.add(new GladiatorInjuryChoice(text, g, false,
                String.format(GladiatorApp.getContextString(R.string.misbehave_torture_result), g.GetName())));
        text = GladiatorApp.getContextString(R.string.misbehave_eye_for_an_eye);
        // A gladiator already PartiallyBlind would become Blind, after which this event returns
        // nothing whenever they are the one chosen.
        TraitType t = g.hasTrait(TraitType.PartiallyBlind) ? TraitType.Blind : TraitType.PartiallyBlind;
        choices.add(new GladiatorLoyaltyChoice(text, bribe, bribe/10, t,
                String.format(GladiatorApp.getContextString(R.string.misbehave_eye_for_an_eye_result), g.GetName()), g.getId()));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.gladiator_misbehaving_title),
                turn, String.format(GladiatorApp.getContextString(R.string.misbehaving_event_description), g.GetName(), bribe),
                GladiatorApp.getContextString(R.string.misbehaving_event_subtext),
                choices);
    }


    /**
     * Raises suspicion of spying against a gladiator, either a real spy for another Dominus or
     * sometimes an innocent one. The year parameter holds the week. The options punish the
     * suspect, have the most famous gladiator follow them, or ignore the matter, and the outcomes
     * and texts differ for real and innocent suspects.
     */
    private DecisionEvent gladiatorSpy(int year, Player player, OpponentData od) {
        Gladiator spy = null;
        ArrayList<Gladiator> potentialSpies = player.getSpyingAvailableGladiators();
        // A real spy is drawn at random from gladiators available for spying, if there are any.
        if(!potentialSpies.isEmpty())
            spy = potentialSpies.get(rand.nextInt(potentialSpies.size()));
        // Shown when a real spy exists or nextInt(10) gives 7 to 9 (three in ten), from week 20,
        // and only when nextBoolean is false (one in two).
        if((spy != null || rand.nextInt(10) >= 7) && year >= 20 && !rand.nextBoolean()) {
            Dominus d = null;
            boolean verified = false;
            if(spy == null) { //suspect a random gladiator who is not a spy
                // With no real spy an innocent is suspected; Informants cancel this case when
                // nextInt(10) is above 5, four times in ten.
                if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants) && rand.nextInt(10) > 5)
                    return null;
                spy = player.GetRandomAvailableGladiator();
            } else { //suspect a gladiator that is actually a spy
                // verified is true only when the spy's employer is found among the opponents; an
                // employer that cannot be found is treated like an innocent suspect.
                d = od.getDominusById(spy.getIsSpyFor());
                verified = d != null;
            }
            if(spy == null)
                return null;
            Gladiator f = player.GetMostFamousActiveGladiator(true);
            ArrayList<Choice> c = new ArrayList<>();
            int numCrocs = player.getNumberOfCrocodiles();
            // The count check comes first, so nextInt is never called with 0. Crocodiles replace
            // the usual punishment when nextInt(numCrocs) is above 0: one crocodile never triggers
            // it, three do two times in three.
            if(player.getNumberOfCrocodiles() > 0 && rand.nextInt(numCrocs) > 0) {
                String question = GladiatorApp.getContextString(R.string.feed_to_crocodiles);
                String result = String.format(GladiatorApp.getContextString(R.string.feed_to_crocodile_result), spy.GetName());
                c.add(new GladiatorInjuryChoice(question, spy, true, true, true ,result));
            } else {

                String question = GladiatorApp.getContextString(R.string.suspected_punish);
                String result = verified ? String.format(GladiatorApp.getContextString(R.string.suspected_punish_result_spy), d.GetName(), spy.GetName())
                        : String.format(GladiatorApp.getContextString(R.string.suspected_punish_result_innocent), spy.GetName());
                // An innocent suspect gets MissingFingers from the punishment; a real spy gets no
                // trait.
                TraitType t = verified ? null : TraitType.MissingFingers;
                c.add(new GladiatorInjuryChoice(question, spy, false, result, t));
            }
            // The follow option needs a famous gladiator other than the suspect, compared by
            // identity. For a verified spy a coin flip first chooses a fight against a hired thug
            // and a bandit on the employer's side; otherwise, and always for an innocent, a second
            // flip chooses a fight with the suspect (fight id 29 for a real spy, 28 for an
            // innocent) or a plain report. A verified spy thus leads to the thugs half the time.
            if(f != null && f != spy) {
                Gladiator g1 = Seed.RandomGladiator(rand, "Hired Thug", 3);
                Gladiator g2 = Seed.RandomGladiator(rand, "Bandit", 4);
                if(verified && rand.nextBoolean()) {
                    String question = String.format(GladiatorApp.getContextString(R.string.suspected_follow), f.GetName(), d.GetName());
                    String result = String.format(GladiatorApp.getContextString(R.string.suspected_follow_result), f.GetName());
                    c.add(new StreetfightChoice(question, f, d, g1, true, 0, result, false, g2, 27));
                } else if(rand.nextBoolean()) {
                    String question = String.format(GladiatorApp.getContextString(R.string.suspected_follow), f.GetName(), spy.GetName());
                    Dominus tgt = verified ? d : player;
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
            // Ignoring the matter passes -10 for the suspect and gives an innocent the Loyal
            // trait.
            TraitType t = verified ? null : TraitType.Loyal;
            String result = String.format(GladiatorApp.getContextString(R.string.suspected_ignore_result));
            c.add(new GladiatorLoyaltyChoice(question, 0, -10, t,result, spy.getId()) );
            return new DecisionEvent(GladiatorApp.getContextString(R.string.gladiator_suspected),
                    year, String.format(GladiatorApp.getContextString(R.string.gladiator_suspected_event_description), spy.GetName()),
                    GladiatorApp.getContextString(R.string.gladiator_suspected_event_subtext), c);
        }
        return null;
    }

    /**
     * Invites the player to the Shield of Leonidas auction. canSellEquipment carries the Hoplon
     * upgrade flag; the player must not have auctioned the shield yet and must be a senator or
     * hold Imperator or BacchusPatron.
     */
    private DecisionEvent auctionForLeonidasShield(int turn, Player player, boolean canSellEquipment) {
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

    /**
     * Same pattern for Hannibal's helmet, with canSellEquipment carrying the Hannibal upgrade
     * flag. It opens once the Hannibal set status is between 3 and 20 inclusive and the player has
     * senator influence or Imperator.
     */
    private DecisionEvent auctionForHannibalHelmet(int turn, Player player, boolean canSellEquipment) {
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

    /**
     * Asks leave for a spear-skilled gladiator to train as a hoplite abroad. canLongQuest carries
     * the SpartanDynasty upgrade flag. Only the first qualifying healthy active gladiator is used,
     * and refusing keeps them home with a -30 argument.
     */
    private DecisionEvent gladiatorAsksForHopliteTraining(int turn, Player player, boolean canLongQuest) {
        if(!canLongQuest) return null;
        ArrayList<Choice> c = new ArrayList<>();
        Gladiator g = null;
        for(Gladiator gl : player.GetHealthyActiveGladiators()) {
            // Gauls, Britons and Romans are excluded. Among the rest a Greek with PROFICIENT spear
            // skill qualifies, as does anyone with SPECIALIST, MASTER or GRANDMASTER, and a
            // gladiator who already has Hoplite never does.
            if(gl.getOriginType() != OriginType.Gaul && gl.getOriginType() != OriginType.Briton && gl.getOriginType() != OriginType.Roman) {
                if((gl.getOriginType() == OriginType.Greek && gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.PROFICIENT
                        || gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.SPECIALIST
                        || gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.MASTER
                        || gl.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER)
                        && !gl.hasTrait(TraitType.Hoplite)) {
                    g = gl;
                    // Three to five, from nextInt(3) plus 3.
                    int timeNeeded = 3 + rand.nextInt(3);
                    c.add(new GladiatorAdventureChoice(String.format(GladiatorApp.getContextString(R.string.give_leave_for_war), gl.GetAscendedName()),
                            gl.GetName(), gl.getId(), 0, timeNeeded,
                            String.format(GladiatorApp.getContextString(R.string.hoplite_training_selected), gl.GetAscendedName()),
                            GladiatorApp.getContextString(R.string.hoplite_training_success),
                    GladiatorApp.getContextString(R.string.hoplite_training_failure), TraitType.Hoplite,0,5));
                    break;
                }
            }
        }

        if(c.size() != 0 && g != null) {

            // The destination follows origin: Iberian, Greek and Thracian map to their homelands
            // and every other remaining origin to Carthage.
            String country = g.getOriginType() == OriginType.Iberian ? "Iberia" :
                    (g.getOriginType() == OriginType.Greek) ? "Greece" :
                            (g.getOriginType() == OriginType.Thracian) ? "Thrace" : "Carthage";
            c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.rejection_stay_home), 0, -30, null,
                    String.format(GladiatorApp.getContextString(R.string.rejection_stay_home_selected), g.GetName()), g.getId()));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.hoplite_training),turn,
                    String.format(GladiatorApp.getContextString(R.string.hoplite_training_event_description), g.GetAscendedName(), country),
                    GladiatorApp.getContextString(R.string.hoplite_training_event_subtext), c);
        } else return null; //no eligible glad found

    }

    /**
     * Offers a Greek royal as a cheap gladiator. canSellEquipment carries the SpartanDynasty
     * upgrade flag, and no Agiad may have been found before. Greek heritage alone qualifies;
     * otherwise senator influence, BribeGeneral or Gambler is needed. Even then the event appears
     * only half the time and needs 100 denarii.
     */
    private DecisionEvent agiadGladiator(int turn, Player player, World world, boolean canSellEquipment) {
        if(!canSellEquipment || player.getAgiadFound() || player.getHeritageType() != HeritageType.Greek && !player.hasSenatorInfluence()
             && !player.getInfluenceData().hasOpportunity(InfluenceOpportunity.BribeGeneral)
                && !player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Gambler))
            return null;
        if(rand.nextBoolean() || player.GetDenarii() < 100) {
            return null;
        }
        ArrayList<Choice> c = new ArrayList<>();
        Gladiator g = Seed.getAgiad();
        // The offered gladiator is registered before the draw, so it is added even when this event
        // is not the one shown.
        player.AddOfferedGladiator(g);
        c.add(new RejectionChoice(GladiatorApp.getContextString(R.string.greek_royalty_reject), 0));
        c.add(new CheapGladiatorChoice(GladiatorApp.getContextString(R.string.greek_royalty_welcome), g.GetName(), g.getId(), 100, true));
        // Betrayal passes -200, the opposite sign of the 100 asked for the welcome.
        c.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.greek_royalty_betray), -200,
                GladiatorApp.getContextString(R.string.greek_royalty_betray_selected), 10, 3));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.greek_royalty),
                turn, GladiatorApp.getContextString(R.string.greek_royalty_description),
                GladiatorApp.getContextString(R.string.greek_royalty_subtext), c);
    }

    /**
     * A famous gladiator asks for the rudis. Returns null unless the chosen gladiator has at least
     * 10 tournament wins, or 25 with GlorySeeker, and lacks Freedom and DemandingFreedom and is
     * not on an adventure.
     */
    private DecisionEvent famousGladiatorWantsFreedom(int year, Player player) {
        Gladiator g = player.GetMostFamousGladiator(true);
        // Re-picks, excluding the first pick, when that one is on an adventure, or half the time
        // when it is null or already free.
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
        // The lavish reward costs 100 per level, so 700 for a level 7 gladiator; the same figure
        // is appended to the option text.
        c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.lavish_reward_descript) + g.getLevel()*100 + " denarii)",
                g.getLevel()*100, -15, null,
                String.format(GladiatorApp.getContextString(R.string.lavish_reward_choice_result), g.GetName(), 15), g.getId()));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.glad_requests_rudis), year,
                String.format(GladiatorApp.getContextString(R.string.glad_request_rudis_descript), g.GetName()),
                GladiatorApp.getContextString(R.string.glad_request_rudis_subtext), c);
    }




    /**
     * A random available gladiator slacks off. Needs two or more league trophies and a gladiator
     * with two or more tournament wins who is not Fanatic, GlorySeeker or Arrogant.
     */
    private DecisionEvent gladiatorIsLazy(int turn, Player player) {
        Gladiator g = player.GetRandomAvailableGladiator();
        if(g != null && player.GetNumberOfLeagueTrophies(false) >= 2  && g.getTournamentWins() >= 2
                && !g.hasTrait(TraitType.Fanatic) && !g.hasTrait(TraitType.GlorySeeker)
                    && !g.hasTrait(TraitType.Arrogant)) {
            Gladiator f = player.GetMostFamousGladiator(true, false, g);
            ArrayList<Choice> c = new ArrayList<>();
            // The sparring choice needs another famous gladiator to lead it; without one only
            // lashings and doing nothing remain.
            if(f != null)
                c.add(new StreetfightChoice(String.format(GladiatorApp.getContextString(R.string.lazy_streetfight_choice), f.GetName()),
                    f, player, g, false, 0,  String.format(GladiatorApp.getContextString(R.string.lazy_streetfight_choice_result), f.GetName()),
                    false,null, 7)
                );
            c.add(new GladiatorInjuryChoice(GladiatorApp.getContextString(R.string.threaten_lazy_lashings), g, false,
                    String.format(GladiatorApp.getContextString(R.string.lashings_lazy_choice_result))));
            // Doing nothing makes the gladiator Arrogant, which keeps them out of this event from
            // then on.
            c.add(new GladiatorLoyaltyChoice(GladiatorApp.getContextString(R.string.lazy_glad_do_nothing_descript), 0, -10, TraitType.Arrogant,
                    String.format(GladiatorApp.getContextString(R.string.lazy_arrogant_choice_result), g.GetName(), 15), g.getId()));
            return new DecisionEvent(GladiatorApp.getContextString(R.string.glad_lazy_title),
                    turn, String.format(GladiatorApp.getContextString(R.string.glad_lazy_descript), g.GetName()),
                    GladiatorApp.getContextString(R.string.glad_lazy_subtext), c);

        } return null;
    }


    /**
     * When a LudusPact ally is attacked by rogues, offers to send the player's famous gladiator,
     * lend some security slaves, or do nothing. Needs the ally, a rogue champion, a famous
     * gladiator and the ally's own champion.
     */
    private DecisionEvent allyAttackedByRogueGlads(int year, Player player, World world, OpponentData od) {
        Story s = StoryFactory.getStoryInDesiredState(player, od, StoryLine.LudusPact, 1, 10);
        Opponent ally = null;
        if(s != null)
            ally = od.getOpponentByName(s.getInitiator(player, od).name());
        Gladiator g2 = world.GetRogueChampion();
        Gladiator f = player.GetMostFamousGladiator(true, true, null);
        if (ally != null && g2 != null && f != null && ally.getChampionGladiator() != null) {
            ArrayList<Choice> c = new ArrayList<>();

            if(f != null) {
                // The fight's danger is the world's total slave army size with no falloff applied.
                c.add(new StreetfightChoice(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_streetfight_descript)),
                        f, ally, g2, true, world.getTotalSlaveArmySize(), String.format(GladiatorApp.getContextString(R.string.help_ally_streetfight_choice_result),
                        f.GetName(), f.GetName()),
                        true,null, 16)
                );
            }
            // Needs at least two security slaves and sends a third of them plus one: 7 gives 7 / 3
            // + 1 = 3.
            if(player.GetSecuritySlaves() > 1) {
                c.add(new RebelFightChoice(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_help_a_bit_descript)),
                        -10, ally.GetId(), player.GetSecuritySlaves()/3 + 1));
            }
            c.add(new RebelFightChoice(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_do_nothing_descript)),
                    -15, ally.GetId(), 0));
            return new DecisionEvent(String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack_title), ally.GetName()),
                    year, String.format(GladiatorApp.getContextString(R.string.ally_rebel_attack), ally.GetName()),
                    String.format(GladiatorApp.getContextString(R.string.rebel_attack_ally_subtext)), c);
        }
        return null;
    }


    /**
     * Warns that the Dark Blade's wielder threatens a teammate, while the blade is assigned and
     * its augmentation is neither DarkBladeBloody nor DarkBladeSated. Needs the wielder found by
     * id and a famous challenger other than the wielder.
     */
    private DecisionEvent darkBladeWarning(int week, Player player) {
        Weapon weapon = player.getWeaponByName(Weapon.DarkBlade);
        if(weapon != null && weapon.getAssigned() != null && weapon.getAugmentation() != AugmentType.DarkBladeBloody &&
                weapon.getAugmentation() != AugmentType.DarkBladeSated) {
            Gladiator wielder = player.GetGladiatorById(weapon.getAssigned());
            if(wielder == null)
                return null;
            Gladiator challenger = player.GetMostFamousGladiator(true, false, wielder);
            if(challenger == null)
                return null;
            ArrayList<Choice> choices = new ArrayList<>();

            if(challenger != null) {
                String descript = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_streetfight_choice), wielder.GetName());
                String resultText = String.format(GladiatorApp.getContextString(R.string.dark_blade_choice_result), wielder.GetName(), challenger.GetName());
                // The challenger fights the wielder, on the player's own side, with fight id 14.
                choices.add(new StreetfightChoice(descript, challenger, player, wielder, false, 0, resultText, false, null, 14));
            }
            String descript = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_do_nothing_descript), wielder.GetName());
            String resultText = String.format(GladiatorApp.getContextString(R.string.dark_blade_ignore_choice_result), challenger.GetName());
            choices.add(new RejectionChoice(descript, 5, resultText));

            descript = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_destroy_descript), wielder.GetName());
            resultText = String.format(GladiatorApp.getContextString(R.string.dark_blade_destroy_choice_result), wielder.GetName());
            String id = weapon.getId();
            // Unlike the ignore option, this rejection carries the blade's id.
            choices.add(new RejectionChoice(descript, 5, resultText, id));

            String title = GladiatorApp.getContextString(R.string.glad_dark_blade);
            String msg = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_descript), challenger.GetName(), wielder.GetName());
            String subtext = String.format(GladiatorApp.getContextString(R.string.dark_blade_warning_subtext), wielder.GetName());
            return new DecisionEvent(title, week, msg, subtext, choices);
        }
        return null;
    }

    /**
     * Rumours of a shrine at Ariminum lead to a 1000-denarii investment. Requires no camp there
     * yet, over 1000 denarii and 200 influence, senator influence or TheOrganizer or
     * BacchusPatron, more than 10 slaves and more than one committed spy slave. It draws no random
     * numbers.
     */
    private DecisionEvent holyShrineRumors(int week, Player player) {
        if(player.getConstruction().getAriminiumCampLevel() <= 0 && player.GetDenarii() > 1000 &&
                player.GetInfluence() > 200 && (player.hasSenatorInfluence() || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.TheOrganizer)
                || player.getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron))&&
                player.GetSlaves() > 10 && player.GetCommittedSpySlaves() > 1) {
            ArrayList<Choice> choices = new ArrayList<>();
            String descript = GladiatorApp.getContextString(R.string.event_shrine_reject);
            choices.add(new RejectionChoice(descript));
            descript = String.format(GladiatorApp.getContextString(R.string.event_sacred_ruins_invest_description), 1000);
            choices.add(new InvestChoice(descript, 1000, Location.Ariminum, GladiatorApp.getContextString(R.string.event_shrine_invest_selected)));
            String title = GladiatorApp.getContextString(R.string.event_sacred_ruins_found);
            descript = String.format(GladiatorApp.getContextString(R.string.event_sacred_shrine_description));
            String subtext = GladiatorApp.getContextString(R.string.event_sacred_shrine_subtext);
            return new DecisionEvent(title, week, descript, subtext, choices);
        }
        return null;
    }

    /**
     * A tavern night around loaded dice, offered from week 3 while the player holds no LoadedDice
     * item. The two option texts stay the same in both branches below, but their effects differ.
     */
    private DecisionEvent gambling(int week, Player player, World world) {
        ArrayList<Choice> choices = new ArrayList<>();
        if(player.getItemByType(ItemType.LoadedDice, true) == null && week >= 3) {
            choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.tavern_night_stop_gambling), -150,
                    GladiatorApp.getContextString(R.string.tavern_night_stop_gambling_result), 0));
            // From ascension 5 or in hard mode, half the time, both options become payments that
            // use failure texts: the spy option costs nothing and the dice cost 100. Otherwise the
            // spy option yields a slave and the dice option hands over LoadedDice for free.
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

    /**
     * As consul the player decides the fate of a caught intriguer, whose owner is found by the id
     * from getIntrigueCaught among opponents, the default opponent and online opponents. Only
     * shown when that gladiator is found and the owner is not the player.
     */
    private DecisionEvent upholdTheLaw(int week, Player player, OpponentData opponentData) {
        if(player.isElectedConsul() && player.getIntrigueCaught() != null) {
            Dominus owner = player.getOwnerById(player.getIntrigueCaught(), opponentData.getOpponents(),
                    opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            Gladiator gladiator = owner.GetGladiatorById(player.getIntrigueCaught());
            if(gladiator != null && owner != player) {
                ArrayList<Choice> choices = new ArrayList<>();
                int crocs = player.getNumberOfCrocodiles();
                // Crocodiles replace the lashings when nextInt(crocs) is above 0; a single
                // crocodile never does.
                if (player.getNumberOfCrocodiles() > 0 && rand.nextInt(crocs) > 0) {
                    String title = GladiatorApp.getContextString(R.string.feed_to_crocodiles);
                    String result = String.format(GladiatorApp.getContextString(R.string.feed_to_crocodile_result), gladiator.GetName());
                    choices.add(new GladiatorInjuryChoice(title, gladiator, true, true, true, result));
                } else {
                    String title = GladiatorApp.getContextString(R.string.event_uphold_law_lashings);
                    choices.add(new GladiatorInjuryChoice(title, gladiator, false, false, true));
                }
                // A coin flip changes only the wording; both execution choices pass the same
                // flags.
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

    /**
     * In hard mode raiders carry off slaves. The count is week / 5, cut to the slaves owned, then
     * held between 1 and 8: week 23 with 10 slaves gives 4, week 60 with 5 slaves gives 5, week 60
     * with 20 slaves gives 8.
     */
    private DecisionEvent slaveAbduction(int week, Player player) {
        if(player.GetSlaves() < 1)
            return null;
        Gladiator gladiator = player.GetMostFamousGladiator(true);
        int numAbducted = week / 5;
        if(numAbducted > player.GetSlaves())
            numAbducted = player.GetSlaves();
        if(numAbducted< 1)
            numAbducted = 1;
        else if(numAbducted > 8)
            numAbducted = 8;

        ArrayList<Choice> choices = new ArrayList<>();

        // Only with a famous gladiator can the player send them to win the slaves back, with Hero
        // as the adventure's trait.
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
        // The ransom is 50 per slave, so 4 slaves cost 200.
        int denariiPaid = numAbducted * 50;
        descript = GladiatorApp.getContextString(R.string.slaves_abducted_pay_selected);
        choices.add(new PayDenariiChoice(title, denariiPaid, descript, 0));

        title = GladiatorApp.getContextString(R.string.slaves_abducted);
        String msg = String.format(GladiatorApp.getContextString(R.string.slaves_abducted_description), numAbducted, denariiPaid);
        String subtext = GladiatorApp.getContextString(R.string.slaves_abducted_subtext) + " " + numAbducted + " " +
                GladiatorApp.getContextString(R.string.slaves);
        return new DecisionEvent(title, week, msg, subtext, choices);
    }


    /**
     * A rival candidate appears during a campaign, only up to four weeks after the election start:
     * a start at week 30 allows weeks up to 34. Up to two gladiators can be sent to eliminate him,
     * or the player can match the spending or ignore him.
     */
    private DecisionEvent popularPoliticalRival(int week, Player player) {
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
                // Stops at two gladiator choices.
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


    /**
     * A sponsor offers backing; it has no conditions of its own and is built on every campaign
     * week.
     */
    private DecisionEvent politicalSponsor(int week, Player player) {
        ArrayList<Choice> choices = new ArrayList<>();

        String title = GladiatorApp.getContextString(R.string.political_sponsor_rejection);
        choices.add(new RejectionChoice(title));
        String descript = GladiatorApp.getContextString(R.string.political_sponsor_invest);
        choices.add(new InvestChoice(descript, 200, -2, GladiatorApp.getContextString(R.string.political_sponsor_invest_selected), 20, -5));
        title = GladiatorApp.getContextString(R.string.political_sponsor_pay_denarii);
        descript = GladiatorApp.getContextString(R.string.political_sponsor_pay_selected);
        choices.add(new PayDenariiChoice(title, -500, descript, -30));

        title = GladiatorApp.getContextString(R.string.political_sponsor);
        descript = GladiatorApp.getContextString(R.string.political_sponsor_description);
        String subtext = GladiatorApp.getContextString(player.isCampaigningForConsulElection() ? R.string.political_sponsor_consul_subtext : R.string.political_sponsor_subtext);
        return new DecisionEvent(title, week, descript, subtext, choices);

    }

    /**
     * Calling in favours opens four weeks after the election start, the same week
     * popularPoliticalRival closes: with a start at week 30, week 34 is the only week both can
     * appear. Needs fewer than 100 votes and no pending delayed outcome, since the choice itself
     * is a delayed result.
     */
    private DecisionEvent callInFavors(int week, Player player) {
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

    /**
     * Rivals ambush the player. With a famous gladiator as bodyguard the player may fight a
     * Ruffian and a Mercenary; without one only paying or refusing remain, and refusing passes -30
     * instead of -10.
     */
    private DecisionEvent rivalAmbush(int week, Player player, OpponentData opponentData) {
        Gladiator bodyguard = player.GetMostFamousGladiator(true);
        ArrayList<Choice> choices = new ArrayList<>();
        // The payment is 200, or the whole treasury when it holds less: 150 denarii pays 150.
        int denariiPaid = (player.GetDenarii() > 200) ? 200 : player.GetDenarii();
        if(bodyguard != null) {
            Gladiator ruffian = opponentData.getDefaultOpponent().GetGladiatorByName("Ruffian");
            Gladiator mercenary = opponentData.getDefaultOpponent().GetGladiatorByName("Mercenary");
            // Both thugs live on the default opponent between events; an unfit one is removed and
            // a fresh one built when none is usable, so the ambush always has fit foes.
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
            String descript = GladiatorApp.getContextString(R.string.ambush_pay_selected) + denariiPaid + " denarii)";
            choices.add(new PayDenariiChoice(title, denariiPaid, descript, -20));
            title = GladiatorApp.getContextString(R.string.ambush_rejection);
            descript = String.format(GladiatorApp.getContextString(R.string.ambush_rejection_bodyguard), bodyguard.GetName());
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
    /**
     * A senator wants to buy a slave; needs at least one. The options are asking the senator for
     * influence, refusing, or selling one slave.
     */
    private DecisionEvent senatorBuysSlave(int week, Player player) {
        if(player.GetSlaves() < 1)
            return null;
        ArrayList<Choice> choices = new ArrayList<>();
        String title = GladiatorApp.getContextString(R.string.slave_offer_senate);
        String descript = GladiatorApp.getContextString(R.string.slave_offer_senate_selected);

        choices.add(new SenatorInfluenceChoice(title, descript, 0, 300, 1));
        title = GladiatorApp.getContextString(R.string.slave_offer_rejected);
        descript = GladiatorApp.getContextString(R.string.slave_offer_rejection_selected);
        choices.add(new RejectionChoice(title, 5, descript));
        title = GladiatorApp.getContextString(R.string.slave_offer_deal);
        descript = GladiatorApp.getContextString(R.string.slave_offer_deal_selected);
        choices.add(new SlaveLossChoice(title, 1, descript, 200));

        title = GladiatorApp.getContextString(R.string.slave_purchase_offer);
        String msg = GladiatorApp.getContextString(R.string.slave_offer_descript);
        String subtext = GladiatorApp.getContextString(R.string.slave_offer_subtext);
        return new DecisionEvent(title, week, msg, subtext, choices);

    }


    //region D
    private DecisionEvent virtuosoTeachings(int week, Player player) {
        int fee;
        if (week < 15) fee = 100;
        else if (week < 30) fee = 250;
        else if (week < 50) fee = 400;
        else fee = 500;

        // 1. Quick early exit
        if (week < 5 || player.GetDenarii() < fee)
            return null;

        // 2. Fetch roster data
        Gladiator fav = player.GetReadyFavoriteGladiator(true);
        Gladiator random = player.GetRandomAvailableGladiator();
        Beast beast = player.GetRandomAvailableBeast();

        // 3. Bail out early if no valid gladiators or beasts
        if (random == null && beast == null && fav == null) return null;

        TraitFactory traitFactory = new TraitFactory();
        ArrayList<Choice> choices = new ArrayList<>();

        // Always add rejection
        choices.add(new RejectionChoice(
                GladiatorApp.getContextString(R.string.secrets_of_trade_reject),
                0,
                GladiatorApp.getContextString(R.string.secrets_of_trade_reject_selected)
        ));


        // 4. Build favorite gladiator choice
        if (fav != null) {
            Trait trait = traitFactory.LearnRandomTrait();
            if (fav.hasTrait(trait.getType())) trait = traitFactory.LearnRandomTrait(); // re-roll once
            // If the re-roll is also a trait the gladiator has, no choice is added for them.
            if (!fav.hasTrait(trait.getType())) {
                choices.add(new GladiatorLoyaltyChoice(
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty), fav.GetName(), fee),
                        fee,
                        0,
                        trait.getType(),
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty_selected), fav.GetName(), trait.getName()),
                        fav.getId()
                ));
            }
        }

        // 5. Build random gladiator choice
        if (random != null && !random.equals(fav)) {
            Trait trait = traitFactory.LearnRandomTrait();
            if (random.hasTrait(trait.getType())) trait = traitFactory.LearnRandomTrait(); // re-roll
            if (!random.hasTrait(trait.getType())) {
                choices.add(new GladiatorLoyaltyChoice(
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty), random.GetName(), fee),
                        fee,
                        0,
                        trait.getType(),
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty_selected), random.GetName(), trait.getName()),
                        random.getId()
                ));
            }
        }

        // 6. Build beast choice
        if (beast != null) {
            // Beasts draw from the separate beast trait pool, with the same single re-roll.
            Trait trait = traitFactory.LearnRandomBeastTrait();
            if (beast.hasTrait(trait.getType())) trait = traitFactory.LearnRandomBeastTrait();
            if (!beast.hasTrait(trait.getType())) {
                choices.add(new GladiatorLoyaltyChoice(
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_beast_loyalty_choice), beast.GetName(), fee),
                        fee,
                        0,
                        trait.getType(),
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_beast_loyalty_selected), beast.GetName(), trait.getName()),
                        beast.getId()
                ));
            }
        }

        // 7. If user only has the reject option, don't show the event
        if (choices.size() == 1) return null;

        // 8. Create the decision event
        String title = GladiatorApp.getContextString(R.string.secrets_of_trade);
        String description = GladiatorApp.getContextString(R.string.secrets_of_trade_descript);
        String action = GladiatorApp.getContextString(R.string.secrets_of_trade_subtext);

        return new DecisionEvent(title, week, description, action, choices);
    }


    //endregion

    //region P
    private DecisionEvent proposePublicFundingLaw(int week, Player player, Law lastLaw) {
        if(lastLaw == null || !lastLaw.isActive()) {
            boolean isPrincipal = player.isPrincipalSenator();

            ArrayList<Choice> choices = new ArrayList<>();
            String forChoice = String.format(GladiatorApp.getContextString(R.string.public_funding_for),
                    isPrincipal ? " " + GladiatorApp.getContextString(R.string.as_princeps) : "");
            // Voting for the law as princeps passes a bonus of 10, otherwise 5; against and
            // abstain pass -4 and -1.
            int princepsBonus = isPrincipal ? 10 : 5;
            choices.add(new SenateVotingChoice(forChoice, -10, lastLaw, princepsBonus));

            String againstChoice = GladiatorApp.getContextString(R.string.public_funding_against);
            choices.add(new SenateVotingChoice(againstChoice, -5, lastLaw, -4));

            String abstainChoice = GladiatorApp.getContextString(R.string.public_funding_abstain);
            choices.add(new SenateVotingChoice(abstainChoice, 0, lastLaw, -1));

            String proposalTitle = GladiatorApp.getContextString(R.string.public_funding);
            String description = GladiatorApp.getContextString(R.string.public_funding_descript);
            String warning = GladiatorApp.getContextString(R.string.public_funding_subtext);

            return new DecisionEvent(proposalTitle, week, description, warning, choices, true);
        }
        return null;
    }
    /**
     * Offers to organise games when the treasury holds over 250 and Poseidon's blessings are not
     * added yet; a principal senator gets the Poseidon version of the tournament.
     */
    private DecisionEvent senateTournamentProposal(int week, Player player) {
        ArrayList<Choice> choices = new ArrayList<>();
        if(player.GetDenarii() > 250) {
            if(!player.isPoseidonsBlessingsAdded()) {
                if (player.isPrincipalSenator()) {
                    choices.add(new OrganizeTournamentChoice(
                            GladiatorApp.getContextString(R.string.bread_games_organize_poseidon),
                            16, true));
                } else {
                    choices.add(new OrganizeTournamentChoice(
                            GladiatorApp.getContextString(R.string.bread_games_organize_normal),
                            16, false));
                }
                choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.bread_games_pay),
                        100, GladiatorApp.getContextString(R.string.bread_games_pay_selected), 10));
                choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.bread_games_reject),
                        -10, GladiatorApp.getContextString(R.string.bread_games_reject_selected)));

                return new DecisionEvent(GladiatorApp.getContextString(R.string.bread_games), week, GladiatorApp.getContextString(R.string.bread_games_descript),
                        GladiatorApp.getContextString(R.string.bread_games_subtext), choices, true);
            }
        }
        return null;
    }
    //endregion

    //region S
    private DecisionEvent senateArtifacts(int week, Player player) {
        if(player.GetDenarii() > 450 && player.isElectedSenator()) {
            ArrayList<Choice> choices = new ArrayList<>();
            choices.add(new AuctionChoice(GladiatorApp.getContextString(R.string.attend_auction), null));
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.state_artifact_reject), 5, GladiatorApp.getContextString(R.string.state_artifact_reject_selected)));

            return new DecisionEvent(GladiatorApp.getContextString(R.string.state_artifact), week, GladiatorApp.getContextString(R.string.auction_of_state_atrifact),
                    GladiatorApp.getContextString(R.string.auction_of_state_atrifact_subtext), choices, true);
        }
        return null;
    }
    /**
     * Proposes levelling the gladiator schools, only when the player outclasses every visible
     * opponent. Any opponent with more than half the player's influence, or poorer than half the
     * player's denarii yet holding more slaves, or with more than twice the gladiators in integer
     * terms, cancels it: 6 against the player's 2 cancels (6 / 2 = 3 > 2), 5 does not (5 / 2 = 2).
     * With no visible opponent it is always built.
     */
    private DecisionEvent ludusRedistribution(int week, Player player, OpponentData opponents) {
        for (Opponent opponent : opponents.getVisibleOpponents()) {
            if(opponent.GetInfluence() > (player.GetInfluence()/2) || (opponent.GetDenarii() < (player.GetDenarii()/2) && opponent.GetSlaves() > player.GetSlaves())
                    || (opponent.GetGladiators().size() / 2) > player.GetGladiators().size())
                return null;
        }
        boolean isPrincipal = player.isPrincipalSenator();

        ArrayList<Choice> choices = new ArrayList<>();
        // A principal senator also gets a whip-the-votes rejection.
        if(isPrincipal)
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.glad_school_eq_reject_whip), -5));

        choices.add(new RedistributionChoice(GladiatorApp.getContextString(R.string.glad_school_eq_against), -25, 0, 200));
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.glad_school_eq_reject), -100,
                GladiatorApp.getContextString(R.string.glad_school_eq_reject_selected)));

        return new DecisionEvent(GladiatorApp.getContextString(R.string.glad_school_eq), week, GladiatorApp.getContextString(R.string.glad_school_eq_descript),
                GladiatorApp.getContextString(R.string.glad_school_subtext), choices, true);
    }
    //endregion

    //region T
    private DecisionEvent travelingMerchant(int week, Player player, boolean addHoplons, boolean addParazoniums, boolean addHelmets) {
        ArrayList<Choice> choices = new ArrayList<>();
        if(player.GetDenarii() >= 100) {
            ArrayList<Choice> carts = new ArrayList<>();
            // Tome of Traits enters the cart when nextInt(100) is above 85 (14 in 100), or above
            // 75 with the library upgrade (24 in 100).
            if (rand.nextInt(100) > (player.getConstruction().hasLibraryUpgrade() ? 75 : 85))
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_tot), 300), 300, week, ItemType.TomeOfTraits, null));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_ring), 150), 150, week, ItemType.LuckyRing, null));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_sandals), 100), 100, week, ItemType.Sandals, null));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_centurion), 200), 200, week,
                            EquipmentType.CenturionShield));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_xyphos), 100), 100, week,
                            WeaponType.Xiphos));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_dory), 100), 100, week,
                            WeaponType.Dory));

            // One slot is settled in order: Moonstone when nextInt(10) is 8 or 9 (one in five);
            // otherwise Mandrake when nextInt(11) is 8 to 10 (three in eleven); otherwise the
            // Gallic helmet if unlocked and the heirloom score is 0; otherwise Fuscina, maybe a
            // Hoplon and maybe a Parazonium.
            if (rand.nextInt(10) > 7)
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_moonstone), 200), 200, week, ItemType.Moonstone, null));
            else if (rand.nextInt(11) > 7)
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_mandrake), 200), 200, week, ItemType.Mandrake, null));
            else if (addHelmets && player.getHeirloomScore() == 0)
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_woven_helmet), 150), 150, week,
                        EquipmentType.GallicHelmet));
            else {
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_fuscina), 150), 150, week,
                        WeaponType.Fuscina));
                if (addHoplons && rand.nextBoolean())
                    carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_hoplon), 150), 150, week,
                            EquipmentType.HoplonShield));
                if (addParazoniums && rand.nextBoolean()) {
                    carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_parazonium), 100), 100, week, WeaponType.Parazonium));
                    // When the parazonium is added, one ware is drawn into the choices at once,
                    // before the Khopesh joins the cart.
                    choices.add(carts.remove(rand.nextInt(carts.size())));
                }
            }
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_khopesh), 150), 150, week,
                    WeaponType.Khopesh));
            // Each remove takes the ware out of the cart, so none is offered twice. The cart
            // always holds at least seven wares at this point (five fixed, one from the chain
            // above and the Khopesh), enough for the three draws.
            choices.add(carts.remove(rand.nextInt(carts.size())));
            choices.add(carts.remove(rand.nextInt(carts.size())));
            choices.add(carts.remove(rand.nextInt(carts.size())));
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.traveling_merchant_reject)));

            String subTitle = GladiatorApp.getContextString(R.string.traveling_merchant_descript);
            String subDescript = GladiatorApp.getContextString(R.string.merchant_subtext);
            return new DecisionEvent(GladiatorApp.getContextString(R.string.traveling_merchant), week, subTitle, subDescript, choices);
        }
        return null;
    }
    //endregion

    //region L
    private DecisionEvent libraryEvent(int week, Player player, boolean highPrice){
        ArrayList<Choice> choices = new ArrayList<>();
        if((player.getConstruction().hasLibraryUpgrade() || week >= 50) && !rand.nextBoolean()
                && (player.getConstruction().hasLibraryUpgrade() || !rand.nextBoolean() && week % 2 != 0)){
            int dTotPrice = (highPrice ? 500 : 300);
            int dBookPrice = (highPrice ? 150 : 100);
            choices.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.find_tome_of_traits),
                    dTotPrice), dTotPrice, week, ItemType.TomeOfTraits, null));
            // Buying the whole lot needs the library upgrade.
            if(player.getConstruction().hasLibraryUpgrade())
                choices.add(new PayDenariiChoice(String.format(GladiatorApp.getContextString(R.string.buy_all_the_books),
                        dBookPrice),dBookPrice, GladiatorApp.getContextString(R.string.buy_books_selected_library), 0, 2, 0));
            choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.resell_books),
                    -100, GladiatorApp.getContextString(R.string.buy_books_selected_resell), 0));
            String dTitle = GladiatorApp.getContextString(R.string.huge_amount_of_books_found_title);
            String dSubtext = GladiatorApp.getContextString(R.string.huge_amount_of_books_found);
            String dSubtitle = GladiatorApp.getContextString(R.string.books_found_subtext);
            return new DecisionEvent(dTitle, week, dSubtext, dSubtitle, choices);
        }
        return null;
    }
    //endregion

    //region S
    private DecisionEvent sponsoredBandages(int week, Player player, boolean isRebellion) {
        ArrayList<Choice> choices = new ArrayList<>();
        if(player.getItems().size() > 3 || player.getWeek() > 80)
            return null;
        for (Item item : player.getItems()) {
            if(item.getItemType() == ItemType.Bandages)
                return null;
        }
        if(player.getAscensionLevel() > 0 && rand.nextBoolean())
            return null;
        if(player.getAscensionLevel() > 2 && isRebellion)
            return null;
        choices.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.sponsoring_accept)),-100,
                week,ItemType.Bandages, AugmentType.Sponsored));
        // Senators can also threaten the sponsor, which passes -300.
        if(player.isElectedSenator())
            choices.add(new PayDenariiChoice(String.format(GladiatorApp.getContextString(R.string.sponsoring_threaten)),
                        -300,GladiatorApp.getContextString(R.string.sponsoring_threaten_result), 0));
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.sponsoring_reject)));

        return new DecisionEvent(GladiatorApp.getContextString(R.string.sponsoring_opportunity), week, GladiatorApp.getContextString(R.string.sponsoring_descript),
                GladiatorApp.getContextString(R.string.sponsoring_subtext), choices);
    }
    //endregion

    //region C
    private DecisionEvent caravanSecurity(int week, Player player){
        ArrayList<Gladiator> healthyGlads = player.GetHealthyGladiators();
        if(healthyGlads.size() == 0 || week < 14)
            return null;
        ArrayList<Choice> choices = new ArrayList<>();

        Gladiator fav = player.GetReadyFavoriteGladiator(true);
        if(fav != null)
            choices.add(new GladiatorAdventureChoice(String.format(GladiatorApp.getContextString(R.string.trap_adventure_choice), fav.GetName()), fav.GetAscendedName(), fav.getId(),
                    3, 2, GladiatorApp.getContextString(R.string.trap_adventure_report), GladiatorApp.getContextString(R.string.trap_Adventure_success),
                    GladiatorApp.getContextString(R.string.trap_adventure_fail), TraitType.OneManArmy, 200, 20));
        for(Gladiator gladiator : healthyGlads) {
            if(gladiator == null || gladiator.equals(fav))
                continue;
            choices.add(new GladiatorAdventureChoice(String.format(GladiatorApp.getContextString(R.string.trap_adventure_choice), gladiator.GetName()),
                    gladiator.GetAscendedName(), gladiator.getId(), 3, 2, GladiatorApp.getContextString(R.string.trap_adventure_report),
                    GladiatorApp.getContextString(R.string.trap_Adventure_success), GladiatorApp.getContextString(R.string.trap_adventure_fail),
                    TraitType.OneManArmy, 200, 20));
            // Stops once three adventure choices exist, favourite included.
            if(choices.size() > 2)
                break;
        }
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.trap_rejection), 0));
        String title = GladiatorApp.getContextString(R.string.setting_a_trap);
        String subDescript = GladiatorApp.getContextString(R.string.trap_descript);
        String select = GladiatorApp.getContextString(R.string.trap_subtext);

        return new DecisionEvent(title, week, subDescript, select, choices);
    }
    //endregion


    private DecisionEvent TraitorConcubine(int day, Player player)
    {
        // From Venus ascension a concubine turns out to be a spy. Needs three entertainment
        // slaves, a healthy active gladiator and a famous gladiator not on an adventure.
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
        if  (topGladiator == null || topGladiator.isOnAdventure()) return null;

        ArrayList<Choice> choices = new ArrayList<>();

        // Sending the spy away costs one slave when security slaves outnumber entertainment
        // slaves, otherwise two; the selected text gains an extra part for two.
        int slavesLeaving = player.GetSecuritySlaves() > player.GetEntertainmentSlaves() ? 1 : 2;
        String text1 = GladiatorApp.getContextString(R.string.active_spy_slave_loss);
        String text2 = String.format(GladiatorApp.getContextString(R.string.active_spy_slave_loss_selected), slavesLeaving > 1 ? GladiatorApp.getContextString(R.string.active_spy_slave_loss_selected2) : "");
        choices.add(new SlaveLossAndInfluenceChoice(text1, text2,0, slavesLeaving));


        // A coin flip decides whether refusing injures the famous gladiator or just passes -5; the
        // refusal text is the same either way.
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

    /**
     * After a pit fight the player took part in, a scout offers a talented gladiator for 150.
     */
    private DecisionEvent talentedGladiator(int day, Player player, String eventText)
    {
        boolean valid = false;
        ArrayList<Message> messages = player.getMessages();
        for (Message m : messages)
        {
            if (m == null) continue;
            // Shown only when a message with the pit-fight conclusion title mentions the player's
            // name with a space on each side.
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

        // A local Random shadows the field, so this offer does not follow a generator passed to
        // the constructor.
        Random rand = new Random();
        Gladiator newOne = Seed.RandomGladiator(rand, 2);
        // Registered as offered before the draw, so it is added even if this event is not chosen.
        player.AddOfferedGladiator(newOne);

        TraitFactory traitFactory = new TraitFactory();
        // The new gladiator gets one random trait on top of what the seed gives.
        newOne.addTrait(traitFactory.CreateRandomTrait());
        choices.add(new RejectionChoice(choice2Desc1, 0));
        int cost = 150;
        choices.add(new CheapGladiatorChoice(choice2Desc3, newOne.GetName(), newOne.getId(), cost));
        String titleText = GladiatorApp.getContextString(R.string.scouted_gladiator);
        return new DecisionEvent(titleText, day, choice2Desc4, choice1Desc2, choices);
    }

    /**
     * A beast trader offers a lion for 100, a rhino for 200 and, when unlocked, an elephant for
     * 300. Needs 100 denarii, week 10 or later and an odd week. The rhino choice carries
     * RhinoAvailable as its last argument, so its availability follows the Rhinoceros upgrade.
     */
    private DecisionEvent wildBeastsOffer(int day, Player player, String eventText, boolean RhinoAvailable, boolean elephantAvailable)
    {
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

        // Another local Random shadows the field here.
        Random rand = new Random();
        Beast newRhino = BeastFactory.createRandomRhino(rand, "Feral Rhino", false);
        // The rhino and lion are registered as offered on every build; the elephant is built every
        // time but registered only when unlocked.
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
        choices.add(new CheapBeastChoice(choice2Desc3, newRhino.GetName(), newRhino.getId(), 200, RhinoAvailable));

        if (elephantAvailable)
        {
            choices.add(new CheapBeastChoice(choice2Desc4, newElephant.GetName(), newElephant.getId(), 300, elephantAvailable));
        }
        String titleText = GladiatorApp.getContextString(R.string.wild_beast_offer);
        return new DecisionEvent(titleText, day, choice1Desc2, choice1Desc3, choices);
    }


    /**
     * Fires in the city; needs at least one slave and is cancelled one time in five with
     * OpinionIncrease.
     */
    private DecisionEvent ragingFires(int day, Player player)
    {
        if (player.GetSlaves() < 1) return null;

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

    /**
     * An indebted plebeian offers himself as a slave or a gladiator, 50 denarii either way. It
     * always returns an event, which makes it the only candidate on week -1.
     */
    private DecisionEvent getPlebeInDebt(String decisionText, int day, Player player)
    {
        // Local Random; the offered level-1 gladiator is registered as offered straight away.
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

    /**
     * An orphanage offers a delayed batch of slaves or a young gladiator for 100. Needs over 100
     * denarii, no pending delayed outcome and day 2 or later.
     */
    private DecisionEvent getOrphanedSlaves(String eventText, int day, Player player) {
        boolean valid = player.GetDenarii() > 100 && player.getDelayedOutcome() == null && day >= 2;
        if (!valid) return null;

        Random rand = new Random();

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

    /**
     * An old friend visits on odd weeks from week 5 when no delayed outcome is pending; accepting
     * and being generous lead to delayed results 0 and 1.
     */
    private DecisionEvent oldFriend(int day, Player player) {

        ArrayList<Choice> choices = new ArrayList<>();

        boolean valid = player.getDelayedOutcome() == null && day >= 5 && day % 2 != 0;
        // The consul's extra choice is built before the validity check, so on invalid weeks it is
        // thrown away with the rest.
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
        choices.add(new DelayedResultChoice(text2, delay));
        String text3 = GladiatorApp.getContextString(R.string.old_friend_generous);

        delay = 1;
        choices.add(new DelayedResultChoice(text3, delay));
        String titleText = GladiatorApp.getContextString(R.string.old_friend);
        String text4 = GladiatorApp.getContextString(R.string.old_friend_descript);
        String text5 = GladiatorApp.getContextString(R.string.old_friend_subtext);
        return new DecisionEvent(titleText, day, text4, text5, choices);
    }

    /**
     * A random healthy gladiator is accused of a crime, from week 5. The advocate costs 150 at
     * Minerva ascension and 75 below it.
     */
    private DecisionEvent criminalGladiator(int day, Player player) {
        if (player.GetHealthyGladiators().size() == 0 || day < 5) {
            return null;
        }

        int idx = rand.nextInt(player.GetHealthyGladiators().size());
        Gladiator gladiator = player.GetHealthyGladiators().get(idx);

        boolean eligibleForAdvocacy = Ascension.isMinimumMinervaAscension(player.getAscensionLevel());
        int advocateCost = eligibleForAdvocacy ? 150 : 75;
        ArrayList<Choice> choices = new ArrayList<>();

        int crocodiles = player.getNumberOfCrocodiles();
        // Crocodiles add an option when nextInt(crocodiles) is above 0; one crocodile never does.
        if (player.getNumberOfCrocodiles() > 0 && rand.nextInt(crocodiles) > 0)
        {
            String choice2Desc3 = GladiatorApp.getContextString(R.string.feed_criminal_to_crocodiles);
            String choice2Desc4 = String.format(GladiatorApp.getContextString(R.string.feed_to_crocodile_result), gladiator.GetName());
            choices.add(new GladiatorInjuryChoice(choice2Desc3, gladiator, true,true, true, choice2Desc4));
        }
        // Justice is offered when no crocodile option was added, at Minerva ascension, or to a
        // non-senator; a senator below Minerva who rolled the crocodile option sees that instead.
        if  (choices.size() == 0 || eligibleForAdvocacy || !player.isElectedSenator())
        {
            String choice2Desc3 = GladiatorApp.getContextString(R.string.accusation_justice);
            choices.add(new GladiatorInjuryChoice(choice2Desc3, gladiator, true));
        }
            String choice1Desc2 = GladiatorApp.getContextString(R.string.accusation_advocate) + advocateCost  + " denarii)";

            choices.add(new PayDenariiChoice(choice1Desc2, advocateCost));
            // Senate influence is offered below Minerva ascension or to any senator.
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

    /**
     * A senator's party gets out of hand. Needs an entertainment slave and week 3, and is
     * cancelled one time in five with OpinionIncrease. Owning a tavern replaces the
     * senator-connections option with hosting.
     */
    private DecisionEvent senatorGoneWild(int day, Player player)
    {
        if (player.GetEntertainmentSlaves() < 1)
        {
            return null;
        }

        if (day < 3) return null;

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

    /**
     * An entertainment slave overhears sensitive information. A non-senator with a mansion gets a
     * restricted option; everyone else can take it to a senator. Blackmail passes -150 and the
     * texts report 150.
     */
    private DecisionEvent sensativeInformation(int day, Player player)
    {
        if (player.GetEntertainmentSlaves() < 1) return null;

        ArrayList<Choice> choices = new ArrayList<>();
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
        choices.add(new PayDenariiChoice(choice4Desc2, -150, choice4Desc3, influence));

        String eventText = GladiatorApp.getContextString(R.string.sensitive_information);
        String choice1Desc2 = GladiatorApp.getContextString(R.string.sensitive_information_descript);
        String choice1Desc3 = GladiatorApp.getContextString(R.string.sensitive_information_subtext);
        return new DecisionEvent(eventText, day, choice1Desc2, choice1Desc3, choices);
    }

    /**
     * A library find points to the legend of Pericles. Needs Pericles status 0, two entertainment
     * slaves, the library upgrade, a fighting-fit champion and week 5.
     */
    private DecisionEvent libraryFind(int day, Player player)
    {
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
            // cnt > values - 1 stops before a fourth champion is added.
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

    /**
     * A not strictly legal deal for a poor player: denarii at most 200 before week 20 or 1000
     * after, on even weeks from week 2.
     */
    private DecisionEvent illegalOpportunity(int day, Player player)
    {
        int denarii = player.GetDenarii();
        int limit = day < 20 ? 200 : 1000;
        boolean valid = denarii <= limit && day >= 2 && day % 2 != 1;

        if (!valid) return null;
        // The fine is 300 before week 20 and 500 after, less 100 at Minerva ascension: week 24 at
        // Minerva gives 400.
        int fine = day < 20 ? 300 : 500;
        if (Ascension.isMinimumMinervaAscension(player.getAscensionLevel()))
        {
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


    private DecisionEvent takenToCourt(int year, Player player, OpponentData opponentData)
    {
        // The player is taken to court: as senator or from Minerva ascension, from week 10, with
        // no pending delayed outcome. They can fight it out through a delayed result, pay 500, or
        // send the most famous gladiator against the City Guard.
        if ((!player.isElectedSenator() && !Ascension.isMinimumMinervaAscension(player.getAscensionLevel())) || year < 10 || player.getDelayedOutcome() != null)
            return null;
        Gladiator cityOfficial = null;
        Gladiator official = opponentData.getDefaultOpponent().GetGladiatorByName("City Guard");
        // An unfit City Guard is removed and a fit one reused; when none is usable a new one is
        // built with fixed stats, traits, sword proficiency and techniques and added to the
        // default opponent.
        if (official != null && !official.isFightingFit())
        {
            opponentData.getDefaultOpponent().RemoveGladiator(official);
        }
        else
            cityOfficial = official;
        if (cityOfficial == null)
        {
            LegendaryGladiatorType type = LegendaryGladiatorType.None;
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
        choices.add(new DelayedResultChoice(choice, 5));
        choice = String.format(GladiatorApp.getContextString(R.string.taken_to_court_pay),500);
        String result = GladiatorApp.getContextString(R.string.reimburst_choice);
        choices.add(new PayDenariiChoice(choice, 500, result, -5));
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

    private DecisionEvent deadlyPlague(int year, Player player, World world)
    {
        // Rumours of plague at Pluto ascension from week 20, when no delayed outcome is pending
        // and no plague is under way; both choices are delayed results, 11 with preparations and
        // 12 without.
        if (!Ascension.isMinimumPlutoAscension(player.getAscensionLevel()) || year < 20 || player.getDelayedOutcome() != null || world.getPlagueStatus() != 0)
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choice = String.format(GladiatorApp.getContextString(R.string.plague_preparations_choice));
        choices.add(new DelayedResultChoice(choice, 11));
        choice = String.format(GladiatorApp.getContextString(R.string.plague_no_preparations_choice));
        choices.add(new DelayedResultChoice(choice, 12));
        String dialogTitle = GladiatorApp.getContextString(R.string.rumors_of_death);
        String sender = GladiatorApp.getContextString(R.string.rumors_of_death_description);
        String body = GladiatorApp.getContextString(R.string.rumors_of_death_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    private DecisionEvent collapsedMine(int year, Player player)
    {
        // A mine collapses with miners trapped. Needs two mining slaves and week 15, or week 6
        // from ascension 2; cancelled one time in five with OpinionIncrease.
        if (player.GetMiningSlaves() < 2)
            return null;
        if (player.getAscensionLevel() < 2)
        {
            if (year < 15)
                return null;
        }
        else if (year < 6)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        // Rescue costs 50 per miner beyond the first, then excess over 200 is halved and the total
        // capped at 300: 4 miners cost 150, 6 cost 100 + 250 / 2 = 225, 10 cost 300.
        int goldNeeded = 50*player.GetMiningSlaves() - 50;
        if (goldNeeded > 200)
            goldNeeded = 100 + goldNeeded/2;
        if (goldNeeded > 300)
            goldNeeded = 300;

        // One to five lost, from a fresh Random; a count larger than the workforce becomes 2,
        // which always fits because at least two miners are required.
        int slavesLost = new Random().nextInt(5)+1;
        if (slavesLost > player.GetMiningSlaves())
            slavesLost = 2;
        ArrayList<Choice> choices = new ArrayList<Choice>();
        // A consul can order the rescue at public expense instead.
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

    private DecisionEvent familyHeirloom(int year, Player player)
    {
        // A family heirloom for unascended players in weeks 2 to 25: a free Tome of Traits, a free
        // amulet of Jupiter or Poseidon picked by coin flip, or 250 denarii.
        if (year < 2 || year > 25 || player.getAscensionLevel() > 0)
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText = String.format(GladiatorApp.getContextString(R.string.family_heirloom_event_take_tome));
        ItemType item = ItemType.TomeOfTraits;
        choices.add(new EquipmentPurchaseChoice(choiceText, 0, 1, item, null));
         choiceText = String.format(GladiatorApp.getContextString(R.string.family_heirloom_event_amulet));
        item = rand.nextBoolean() ? ItemType.JupiterAmulet : ItemType.PoseidonAmulet;
        choices.add(new EquipmentPurchaseChoice(choiceText, 0, 1, item, null));
        choiceText = String.format(GladiatorApp.getContextString(R.string.family_heirloom_gold));
        String result = String.format(GladiatorApp.getContextString(R.string.denarii_added_to_coffers), 250);
        choices.add(new PayDenariiChoice(choiceText, -250, result, 5));
        String dialogTitle = GladiatorApp.getContextString(R.string.family_heirloom_event);
        String sender = GladiatorApp.getContextString(R.string.family_heirloom_event_description);
        String body = GladiatorApp.getContextString(R.string.family_heirloom_event_subtext);
        DecisionEvent event = new DecisionEvent(dialogTitle, year, sender, body, choices);
        return event;
    }

    private DecisionEvent taxEvent(int year, Player player)
    {
        ArrayList<Choice> choices = new ArrayList<Choice>();
        // Below the architect threshold (4, or 6 with senator influence) the collector wants a
        // bribe; at or above it he demands a levy that grows with the construction level.
        int minArchitectLevel = 4;
        if (player.hasSenatorInfluence())
            minArchitectLevel += 2;

        if (player.getConstruction().getConstructionLevel() < minArchitectLevel)
        {
            // The bribe is 400, or 700 with senator influence, less 50 per construction level,
            // halved before week 15 while above 200: level 2 without influence gives 300, then 150
            // at week 10. It is passed negated.
            int bribe = (player.hasSenatorInfluence()) ? 700 : 400;
            bribe -= player.getConstruction().getConstructionLevel()*50;
            if (bribe > 200 && year < 15)
                bribe /= 2;
            String choiceText = String.format(GladiatorApp.getContextString(R.string.tax_collector_pay), bribe);
            String result = String.format(GladiatorApp.getContextString(R.string.tax_collector_pay_selected), bribe);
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
        // The OpinionIncrease cancellation applies only to the levy branch.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;
        // The levy is 100 per construction level minus 300: level 5 gives 200, level 10 gives 700,
        // halved to 350 below ascension 2 before week 100.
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

        // Slaves can pay instead, one per 100 of levy, only while the player has more than that: a
        // 200 levy needs three slaves and takes two. Otherwise refusing outright passes -50.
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

    private DecisionEvent mineVeinFound(int year, Player player, World world)
    {
        // A mineral vein; needs a mining slave and appears half the time, or every time in
        // nightmare mode. Selling passes -200, investing costs 100.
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

    private DecisionEvent investor(int year, Player player)
    {
        // An investor helps struggling players: at most 200 denarii, week 40 or earlier, no
        // first-place trophies and below Saturn ascension.
        if (player.GetDenarii() > 200 || year > 40 || player.getFirstPlaceTrophies().size() > 0 || Ascension.isMinimumSaturnAscension(player.getAscensionLevel()))
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        choices.add(new InvestChoice(GladiatorApp.getContextString(R.string.investor_invest), -400, -1, GladiatorApp.getContextString(R.string.investor_invest_selected), -5, -5));
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.investor_invest_reject)));
        return new DecisionEvent(GladiatorApp.getContextString(R.string.investor_event), year, GladiatorApp.getContextString(R.string.investor_descript), GladiatorApp.getContextString(R.string.investor_subtext), choices);
    }

    private DecisionEvent wrathOfNeptune(int year, Player player)
    {
        // Flooding threatens the ludus. Needs construction level 5, week 10 and an ascension level
        // at least that of NeptuneWrath, and is cancelled one time in five with OpinionIncrease.
        if (player.getConstruction().getConstructionLevel() < 5 || Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) > player.getAscensionLevel() || year < 10)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        int slaves = player.GetSlaves();
        int sandbagLevel = player.getConstruction().getWallLevel();
        // Sandbags cost 500 less 200 per wall level: level 1 gives 300, level 2 gives 100; the
        // option also needs more than three slaves.
        int sandBagcost = (sandbagLevel > 0) ? 500-200*sandbagLevel : 500;
        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText, selectedChoice;
        // A principal senator can have the Senate pay for the works.
        if (player.isPrincipalSenator())
        {
            choiceText = String.format(GladiatorApp.getContextString(R.string.flooding_senate));
            selectedChoice = GladiatorApp.getContextString(R.string.flooding_senate_selected);
            choices.add(new ConstructionChoice(choiceText, 0, true, true, 1, 1, selectedChoice, 0, 1000));
        }
        // The sacrifice option needs Pluto's favour or a shrine, and Poseidon's blessings already
        // added.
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
        choices.add(new DangerousChoice(choiceText, 10, 1));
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

    private DecisionEvent drought(int year, Player player, World world)
    {
        // A drought. Needs five slaves, week 8 and the NeptuneWrath ascension level, is cancelled
        // one time in five with OpinionIncrease, and is skipped while a flooding decision is held
        // so the two never stack.
        if (player.GetSlaves() < 5 || Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) > player.getAscensionLevel() || year < 8)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        boolean floodDecisionExists = false;
        for (DecisionEvent decision : player.getDecisions())
        {
            if (decision.getName().equals(GladiatorApp.getContextString(R.string.decision_flooding)))
                floodDecisionExists = true;
        }
        if (floodDecisionExists)
            return null;

        // Half of droughts are dangerous, which adds losses behind each option and switches the
        // result texts.
        boolean dangerousDrought = rand.nextBoolean();
        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText, result;
        int loss = 0;
        int goldCost = 0;
        int stockupCostLoss = 0;
        // thirst, 1 to 6, is drawn on every build but only used when a dangerous drought offers
        // the wait-and-hope option.
        int thirst = rand.nextInt(6)+1;
        choiceText = String.format(GladiatorApp.getContextString(R.string.drought_pillage));
        result = GladiatorApp.getContextString((dangerousDrought) ? R.string.drought_pillage_dangerous : R.string.drought_pillage_selected);
        // A dangerous pillage loses 2 to 5 more.
        if (dangerousDrought)
            loss = rand.nextInt(4)+2;
        choices.add(new SlaveLossChoice(choiceText, 1, result, 50, loss,-20,-5));
        // An aqueduct replaces both the stockpile and the wait-and-hope options with a single
        // rejection passing 20.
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
            // A dangerous stockpile still loses 0 to 3.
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

    private DecisionEvent mineVeinFoolsGold(int year, Player player)
    {
        // A vein turns out to be fool's gold; needs a mining slave and an ascended player, and is
        // cancelled one time in five with OpinionIncrease.
        if (player.GetMiningSlaves() == 0 || player.getAscensionLevel() < 1)
            return null;
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7)
            return null;

        ArrayList<Choice> choices = new ArrayList<Choice>();
        String choiceText = String.format(GladiatorApp.getContextString(R.string.fools_gold_sell));
        String result = String.format(GladiatorApp.getContextString(R.string.fools_gold_sell_selected), 100, 15);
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

/*
  The player's best weapon is threatened with sabotage
 */
    private DecisionEvent vulcanCurse(int week, Player player, OpponentData opponentData, boolean defeatedRitualDisaster) {

        // Needs week 20 and at least two weapons.
        if (week < 20 || player.getWeapons().size() < 2) {
            return null;

        }
        // Below ascension 2 the threat comes only half the time and only when
        // defeatedRitualDisaster, which carries the hard-mode flag, is set; from ascension 2 it
        // always proceeds.
        if ((!rand.nextBoolean() && defeatedRitualDisaster) || player.getAscensionLevel() >= 2) {
            if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.OpinionIncrease) && rand.nextInt(10) > 7) {
                return null;
            }
            Weapon bestWeapon = WeaponSelectionFactory.getBestWeapon(player.getWeapons());

            if (bestWeapon == null) {
                return null;
            }

            // The best weapon counts as unmatched unless some opponent's best weapon is worth
            // more; below ascension 2 only an unmatched weapon is targeted.
            boolean undefeatedWeapon = true;
            for (Opponent opponent : opponentData.getOpponents()) {
                Weapon bestOpponentWeapon = WeaponSelectionFactory.getBestWeapon(opponent.getWeapons());
                if (bestOpponentWeapon != null) {
                    if (bestOpponentWeapon.getWorth() > bestWeapon.getWorth()) {
                        undefeatedWeapon = false;
                    }
                }
            }
            if (player.getAscensionLevel() < 2 && !undefeatedWeapon) {
                return null;
            }

            // The pay-off is half the weapon's worth, and reforging divides that by the blacksmith
            // level plus one: worth 600 at level 2 gives 300 and 100.
            int payoff = bestWeapon.getWorth() / 2;
            ArrayList<Choice> choices = new ArrayList<>();
            if (player.getConstruction().getBlacksmithLevel() > 0) {
                int cost = (payoff) / (player.getConstruction().getBlacksmithLevel() + 1);
                String selectText = String.format(GladiatorApp.getContextString(R.string.armory_sabotage_reforge), cost);
                String provides = GladiatorApp.getContextString(R.string.armory_sabotage_reforge_selected);
                choices.add(new PayDenariiChoice(selectText, cost, provides, 0));
            }
            // Scrapping reports 200 after week 25 and 100 before, and carries the weapon's id.
            String selectText =  String.format(GladiatorApp.getContextString(R.string.armory_sabotage_scrap),week > 25 ? 200 :100);
            String provides =  String.format(GladiatorApp.getContextString(R.string.armory_sabotage_scrap_selected), week > 25 ?200 :100);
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

        // Needs a gladiator, a visible opponent and week 2.
        if (player.GetGladiators().size() == 0 || opponentData.getVisibleOpponents().size() == 0 || week < 2) {
            return null;
        }
        Gladiator gladiator = player.GetMostFamousGladiator();
        if (gladiator != null && !gladiator.IsDead()) {
            // The challenger is a random visible opponent's best-fit gladiator; the second fight
            // choice passes true and uses the death-match text.
            Opponent opponent = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));
            Gladiator fighter = opponent.GetBestFitGladiator(false);
            if (fighter == null) {
                return null;
            }

            ArrayList<Choice> streetFightChoices = new ArrayList<>();
            String selectText = String.format(GladiatorApp.getContextString(R.string.public_challenge_fight), gladiator.GetAscendedName());
            streetFightChoices.add(new StreetfightChoice(
                    selectText,
                    gladiator, opponent, fighter, false));
            selectText = GladiatorApp.getContextString(R.string.public_challenge_death);
            streetFightChoices.add(new StreetfightChoice(selectText, gladiator, opponent, fighter, true));
            selectText = GladiatorApp.getContextString(R.string.public_challenge_reject);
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

        // The two most famous gladiators, the second chosen excluding the first; both fight
        // choices need both.
        Gladiator stoutest = player.GetMostFamousGladiator(true);
        Gladiator stoutest2 = player.GetMostFamousGladiator(true, true, stoutest);
        ArrayList<Choice> underworldChoices = new ArrayList<>();
        if (stoutest != null && stoutest2 != null) {
            String selectionText = String.format(GladiatorApp.getContextString(R.string.underworld_attack_easy), stoutest.GetAscendedName(), stoutest2.GetAscendedName());
            underworldChoices.add(new StreetfightChoice(selectionText,
                    stoutest, opponentData.getDefaultOpponent(), stoutest2, false, 98, GladiatorApp.getContextString(R.string.while_the_rest_of_your_men_defend)));
            selectionText = String.format(GladiatorApp.getContextString(R.string.underworld_attack_hard), stoutest.GetAscendedName(), stoutest2.GetAscendedName());
            underworldChoices.add(new StreetfightChoice(selectionText, stoutest, opponentData.getDefaultOpponent(), stoutest2, false, 99, GladiatorApp.getContextString(R.string.your_champions_head_out_to_the_thick_of_the_fighting)));
        }

        // Refusing loses one slave and passes influence of minus (2 * week + 50): week 40 gives
        // -130.
        int fightResult = 2 * world.getWeek() + 50;
        String selectionText = GladiatorApp.getContextString(R.string.underworld_attack_reject);
        String provides = String.format(GladiatorApp.getContextString(R.string.the_horrors_have_been_driven_away_the), -fightResult);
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
        // Needs Melankomas in the ludus, no earlier myrmex event, a gladiator and week 20.
        if (!player.hasMelankomasJoined() || player.hasMyrmexEvent() || player.GetGladiators().size() == 0 || week < 20) {
            return null;
        }
        Gladiator gladiator = player.GetMostFamousGladiator();

        if (gladiator == null || gladiator.IsDead()) {
            return null;
        }

        Gladiator secondGladiator = player.GetMostFamousGladiator(true, true, gladiator);


        // Theagenes is kept on the default opponent: a missing or dead one is rebuilt with his
        // traits, extras for hard mode, nightmare mode and ascension above 3, and is hidden; a
        // living one is just healed of any injury.
        Gladiator myrmex = opponentData.getDefaultOpponent().getGladiator(LegendaryGladiatorType.MyrmexChampion);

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
            // Since week 20 is the minimum, only week 20 itself skips the extra experience.
            if (week > 20) {
                myrmex.addExperience(500);
            }
            myrmex.setHidden(true);
        } else {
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
        // Needs a gladiator, a visible opponent, week 30, stable effects, no Enbarr, and
        // canChallenge, which carries the CelticWarHorses flag.
        if (player.GetGladiators().size() == 0 || opponentData.getVisibleOpponents().size() == 0 || week < 30 || !player.hasStableEffects() || player.hasEnbarr() || !canChallenge) {
            return null;
        }
        Gladiator gladiator = player.GetMostFamousGladiator();

        if (gladiator == null) {
            return null;
        }
        Gladiator leader = opponentData.getDefaultOpponent().GetGladiatorByName("Lugh");
        // an unfit challenger is replaced by a fresh one
        if (leader != null && !leader.isFightingFit()) {
            opponentData.getDefaultOpponent().RemoveGladiator(leader);
            leader = null;
        }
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

        // Horsemanship lessons for 300 are only offered when the gladiator is not yet a
        // MasterHorseman.
        if (!gladiator.hasTrait(TraitType.MasterHorseman)) {
            selectText = String.format(GladiatorApp.getContextString(R.string.jousting_challenge_loyalty), 300);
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
        // Needs a healthy active beast; nightmare mode drops it half the time.
        if (player.GetHealthyAndActiveBeasts().size() == 0 || (world.isNightmareModeEnabled() && rand.nextBoolean())) {
            return null;
        }
        Beast beast = player.GetMostFamousBeast(true);
        // The second beast excludes the first and adds a second fight choice when found.
        Beast beast2 = player.GetMostFamousBeast(true, beast);

        if (beast == null) {
            return null;
        }
        Opponent defaultOpponent = opponentData.getDefaultOpponent();
        Gladiator beastMaster = defaultOpponent.getGladiator(LegendaryGladiatorType.BeastMaster);

        // The Beast Master is kept on the default opponent; a missing or dead one is rebuilt,
        // tougher in hard mode, with 500 experience after week 20, and hidden; a living one is
        // healed.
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
    // A beast with GoodBoy bonds with the most famous gladiator, who may learn a random trait. If
    // the trait, after one re-roll, is already known, the next most famous gladiator is tried with
    // one more re-roll, and then a random available gladiator with whatever trait was last drawn.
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
    // Without a trainable gladiator the event is dropped, even though the beast option below would
    // still be possible.
    if (beastBondingChoices.size() == 0) {
        return null;
    }
    // BestBoy is also the trait opponentAttackedByRogues looks for first when picking a defending
    // beast.
    Trait bestBoyTrait = traitFactory.CreateTrait(TraitType.BestBoy);
    selectText = String.format(GladiatorApp.getContextString(R.string.strongest_bond_strengthen), goodBoy.GetName());
    provides = String.format(GladiatorApp.getContextString(R.string.strengthen_bond_result), goodBoy.GetName(), bestBoyTrait.getName());
    beastBondingChoices.add(new GladiatorLoyaltyChoice(selectText, 0, -5, bestBoyTrait.getType(), provides, goodBoy.getId()));
    selectText = GladiatorApp.getContextString(R.string.strongest_bond_reject);
    provides = GladiatorApp.getContextString(R.string.strongest_bond_ignore_selected);
    beastBondingChoices.add(new RejectionChoice(selectText, 20, provides));
    String title = GladiatorApp.getContextString(R.string.good_boy_attention);
    String text = String.format(GladiatorApp.getContextString(R.string.strongest_bonds_descript), goodBoy.GetName());
    String subtext = GladiatorApp.getContextString(R.string.strongest_bond_subtext);

    return new DecisionEvent(title, week, text, subtext, beastBondingChoices);
}

    //Patrician requests gladiators to perform adventures, reward
    private DecisionEvent gladiatorChampionAdventure(int week, Player player, World world)
    {
        // A patrician hires champions for an adventure tied to ShowMan: the ready favourite with a
        // tournament win goes first, then fighting-fit champions, all without ShowMan, three at
        // most. Needs week 5; nightmare mode drops it half the time.
        ArrayList<Gladiator> gladiatorList = player.getChampionGladiators();
        ArrayList<Gladiator> validGladiatorList = new ArrayList<>();

        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        if(storedFavorite != null && storedFavorite.getTournamentWins() > 0 && !storedFavorite.hasTrait(TraitType.ShowMan))
            validGladiatorList.add(storedFavorite);

        for(Gladiator glad : gladiatorList)
            if(glad.isFightingFit() && !glad.hasTrait(TraitType.ShowMan) && !glad.equals(storedFavorite))
                validGladiatorList.add(glad);

        if((validGladiatorList.size() == 0) || (week < 5) || world.isNightmareModeEnabled() && rand.nextBoolean())
            return null;

        ArrayList<Choice> choiceList = new ArrayList<>();
        int index = 0;

        for(Gladiator glad : validGladiatorList)
        {
            if(index > 2) break;

            String choiceText1 = String.format(GladiatorApp.getContextString(R.string.patrician_req_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choiceText1, glad.GetName(), glad.getId(), 2, 2,
                    GladiatorApp.getContextString(R.string.patrician_req_report_text), GladiatorApp.getContextString(R.string.patrician_req_adventure_success), GladiatorApp.getContextString(R.string.patrician_req_adv_fail), TraitType.ShowMan));
            index++;
        }

        String choiceText3 = GladiatorApp.getContextString(R.string.patrician_req_reject);
        choiceList.add(new RejectionChoice(choiceText3, -5));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.patrician_request), week, GladiatorApp.getContextString(R.string.patrician_req_descript), GladiatorApp.getContextString(R.string.patrician_req_subtext), choiceList);
        return adventureRequest;
    }

    private DecisionEvent huntForTheWhiteRhino(int week, Player player, World world, boolean tenthSpectacle)
    {
        // Hunts the white rhino with Bestiarii gladiators, favourite first, two at most. Needs
        // week 25, the Rhinoceros upgrade in tenthSpectacle and no white rhino yet; nightmare mode
        // drops it half the time.
        ArrayList<Gladiator> gladiatorList = player.GetHealthyActiveGladiators();
        ArrayList<Gladiator> validGladiatorList = new ArrayList<>();

        // Favorite First
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        if(storedFavorite != null && storedFavorite.hasTrait(TraitType.Bestiarii))
            validGladiatorList.add(storedFavorite);

        for(Gladiator glad : gladiatorList)
            if(glad.hasTrait(TraitType.Bestiarii) && !glad.equals(storedFavorite))
                validGladiatorList.add(glad);

        if((validGladiatorList.size() == 0) || (week < 25) || !tenthSpectacle || player.hasWhiteRhinoJoined() ||
           (world.isNightmareModeEnabled() && rand.nextBoolean()))
            return null;

        ArrayList<Choice> choiceList = new ArrayList<>();
        int index = 0;

        for(Gladiator glad : validGladiatorList)
        {
            if(index > 1) break;

            String choiceText1 = String.format(GladiatorApp.getContextString(R.string.white_rhino_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choiceText1, glad.GetName(), glad.getId(), 6, 3,
                    GladiatorApp.getContextString(R.string.white_rhino_selected), GladiatorApp.getContextString(R.string.white_rhino_success), GladiatorApp.getContextString(R.string.white_rhino_failure), TraitType.Hunter));
            index++;
        }

        String choiceText3 = GladiatorApp.getContextString(R.string.white_rhino_reject);
        choiceList.add(new RejectionChoice(choiceText3, 0));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.white_rhino), week, GladiatorApp.getContextString(R.string.white_rhino_descript), GladiatorApp.getContextString(R.string.white_rhino_subtext), choiceList);
        return adventureRequest;
    }


    //Criminals ask a gladiator to take part in criminal activity
    private DecisionEvent gladiatorAdventure(int week, Player player, World world)
    {
        // Criminals recruit a gladiator for work tied to Enforcer: the ready favourite and other
        // healthy active gladiators without Enforcer, three at most. Needs week 4; nightmare mode
        // drops it half the time.
        ArrayList<Gladiator> gladiatorList = player.GetHealthyActiveGladiators();

        if(gladiatorList.size() == 0 || (week < 4) || world.isNightmareModeEnabled() && rand.nextBoolean()) return null;

        ArrayList<Choice> choiceList = new ArrayList<>();

        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        String choice1Text = "";
        if(storedFavorite != null && !storedFavorite.hasTrait(TraitType.Enforcer))
        {
            choice1Text = String.format(GladiatorApp.getContextString(R.string.criminal_activity_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 1, 3,
                    GladiatorApp.getContextString(R.string.criminal_activity_selected), GladiatorApp.getContextString(R.string.criminal_activity_success), GladiatorApp.getContextString(R.string.criminal_activity_failure), TraitType.Enforcer));
        }

        for(Gladiator glad : gladiatorList)
        {
            if(glad.hasTrait(TraitType.Enforcer) || glad.equals(storedFavorite)) continue;

            choice1Text = String.format(GladiatorApp.getContextString(R.string.criminal_activity_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, glad.GetName(), glad.getId(), 1, 3,
                    GladiatorApp.getContextString(R.string.criminal_activity_selected), GladiatorApp.getContextString(R.string.criminal_activity_success), GladiatorApp.getContextString(R.string.criminal_activity_failure), TraitType.Enforcer));

            if(choiceList.size() > 2)
                break;
        }

        if(choiceList.isEmpty())
            return null;

        String choiceText3 = GladiatorApp.getContextString(R.string.criminal_activity_reject);
        choiceList.add(new RejectionChoice(choiceText3, -5));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.criminal_activity), week, GladiatorApp.getContextString(R.string.criminal_activity_descript), GladiatorApp.getContextString(R.string.criminal_activity_subtext), choiceList);
        return adventureRequest;

    }

    //Offer specialized combat training for a gladiator
    private DecisionEvent gladiatorTraining(int week, Player player, World world, boolean triggerClassRequirement)
    {
        // Training that needs senator influence. The favourite learns ExoticFightingStyle if
        // lacking it, or else, with the SpartanDynasty flag, Hoplite when a GRANDMASTER spear
        // Hoplomachus; others only ExoticFightingStyle, three gladiators at most.
        ArrayList<Gladiator> gladiatorList = player.GetHealthyGladiators();

        if(gladiatorList.size() == 0 || !player.hasSenatorInfluence() || (world.isNightmareModeEnabled() && rand.nextBoolean())) return null;

        ArrayList<Choice> choiceList = new ArrayList<>();


        // favorite gets first slot
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        if(storedFavorite != null && !storedFavorite.hasTrait(TraitType.ExoticFightingStyle))
        {
            String choice1Text = String.format(GladiatorApp.getContextString(R.string.specialized_training_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.specialized_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.ExoticFightingStyle, 0, 0));
        }
        else if( storedFavorite != null && !storedFavorite.hasTrait(TraitType.Hoplite) && triggerClassRequirement &&
                 storedFavorite.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER &&
                 storedFavorite.getGladiatorClass().getType() == ClassType.Hoplomachus)
        {
            String choice1Text = String.format(GladiatorApp.getContextString(R.string.specialized_training_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.specialized_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.Hoplite, 0, 0));
        }

        for(Gladiator glad : gladiatorList)
        {
            // The favourite is skipped here by equals even when it got no choice above.
            if(glad.hasTrait(TraitType.ExoticFightingStyle) || glad.equals(storedFavorite)) continue;

            String choice1Text = String.format(GladiatorApp.getContextString(R.string.specialized_training_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, glad.GetName(), glad.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.specialized_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.ExoticFightingStyle, 0, 0));

            if(choiceList.size() > 2)
                break;
        }

        if(choiceList.size() == 0)
            return null;

        String choiceText3 = GladiatorApp.getContextString(R.string.specialized_training_reject);
        choiceList.add(new RejectionChoice(choiceText3, 0));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.specialized_training), week, GladiatorApp.getContextString(R.string.specialized_training_descript), GladiatorApp.getContextString(R.string.specialized_training_subtext), choiceList);
        return adventureRequest;

    }

    private DecisionEvent gladiatorBowTraining(int week, Player player, boolean triggerClassRequirement)
    {
        // Marksman training needs the BowAndArrow upgrade, 100 denarii and week 8, and is offered
        // to gladiators whose best stat is Initiative, three at most.
        ArrayList<Gladiator> gladiatorList = player.GetHealthyGladiators();

        if(gladiatorList.size() == 0 || !triggerClassRequirement || player.GetDenarii() < 100 || week < 8) return null;

        ArrayList<Choice> choiceList = new ArrayList<>();


        int marksmenCount = 0;

        // favorite gets first slot
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        if(storedFavorite != null && !storedFavorite.hasTrait(TraitType.Marksman) && storedFavorite.getBestStat() == StatType.Initiative )
        {
            String choice1Text = String.format(GladiatorApp.getContextString(R.string.marksman_training_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.marksman_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.Marksman, -100, 0));
        }

        for(Gladiator glad : gladiatorList)
        {
            // The event is cancelled once the running count reaches 1 before week 60, 2 before
            // week 160, or 3 at any time. The count covers only gladiators visited before the loop
            // stops at three choices.
            if(glad.hasTrait(TraitType.Marksman))
                marksmenCount++;

            if(!glad.hasTrait(TraitType.Marksman) && glad.getBestStat() == StatType.Initiative && !glad.equals(storedFavorite))
            {
                String choice1Text = String.format(GladiatorApp.getContextString(R.string.marksman_training_adventure), glad.GetAscendedName());
                choiceList.add(new GladiatorAdventureChoice(choice1Text, glad.GetName(), glad.getId(), 0, 4,
                        GladiatorApp.getContextString(R.string.marksman_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.Marksman, -100, 0));

                if(choiceList.size() > 2)
                    break;
            }

            // too many marksmen already for this point in the game
            if(marksmenCount > 0 && week < 60 || marksmenCount > 1 && week < 160 || marksmenCount > 2)
                return null;
        }

        if(choiceList.size() == 0)
            return null;

        String choiceText3 = GladiatorApp.getContextString(R.string.specialized_training_reject);
        choiceList.add(new RejectionChoice(choiceText3, 0));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.marksman_training), week, GladiatorApp.getContextString(R.string.marksman_training_descript), GladiatorApp.getContextString(R.string.marksman_training_subtext), choiceList);
        return adventureRequest;

    }

    private DecisionEvent gladiatorFamilyFound(int week, Player player, World world)
    {
        // A gladiator's lost family is found: the first in roster order with neither
        // ReunitedWithFamily nor LostFamily. Nightmare mode drops it half the time, and before
        // week 3 it needs 400 denarii. Reunion costs 100 by the accident route or 300 by purchase.
        Iterator<Gladiator> gladiatorIterator = player.GetGladiators().iterator();

        Gladiator foundSlave = null;

        while(gladiatorIterator.hasNext())
        {
            Gladiator glad = gladiatorIterator.next();
            if(glad.hasTrait(TraitType.ReunitedWithFamily) || glad.hasTrait(TraitType.LostFamily) ) continue;

            foundSlave = glad;
            break;
        }



        if(foundSlave == null || (world.isNightmareModeEnabled() && rand.nextBoolean()) || (week < 3 && player.GetDenarii() < 400))
            return null;

        ArrayList<Choice> choiceList = new ArrayList<>();

        String choiceText1 = GladiatorApp.getContextString(R.string.family_found_reject);
        choiceList.add(new RejectionChoice(choiceText1));

        String choiceText = String.format(GladiatorApp.getContextString(R.string.family_found_accident), 100);
        choiceList.add(new ReuniteGladiatorChoice(choiceText, foundSlave.GetName(), foundSlave.getId(), 100, false));

        String choiceText2 = String.format(GladiatorApp.getContextString(R.string.family_found_buy), 300);
        choiceList.add(new ReuniteGladiatorChoice(choiceText2, foundSlave.GetName(), foundSlave.getId(), 300, true));


        DecisionEvent familyFound = new DecisionEvent(GladiatorApp.getContextString(R.string.family_found), week, String.format(GladiatorApp.getContextString(R.string.family_found_descript), foundSlave.GetName()), String.format(GladiatorApp.getContextString(R.string.family_found_subtext), 300), choiceList);
        return familyFound;
    }

    private DecisionEvent captiveSmith(int week, Player player, OpponentData opponentData)
    {
        // A smith captured from a random visible opponent can forge, go to the mines or be
        // returned. Needs four security slaves, week 15, any gladiator and a visible opponent;
        // every choice carries the smith's owner id and the week.
        if(player.GetSecuritySlaves() < 4 || week < 15 || player.GetMostFamousGladiator(false) == null || opponentData.getVisibleOpponents().isEmpty())
            return null;

        Opponent testSmith = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));

        ArrayList<Choice> choiceList = new ArrayList<>();
        String choiceText1 = GladiatorApp.getContextString(R.string.captive_smith_forge);
        choiceList.add(new CaptiveSmithChoice(choiceText1, CaptiveSmithChoice.Outcome.FORGE, testSmith.GetId(), week));

        String choiceText2 = GladiatorApp.getContextString(R.string.captive_smith_mines);
        choiceList.add(new CaptiveSmithChoice(choiceText2, CaptiveSmithChoice.Outcome.MINES, testSmith.GetId(), week));

        String choiceText3 = String.format(GladiatorApp.getContextString(R.string.captive_smith_return), testSmith.GetName());
        choiceList.add(new CaptiveSmithChoice(choiceText3, CaptiveSmithChoice.Outcome.RETURN, testSmith.GetId(), week));


        DecisionEvent captiveSmithEvent = new DecisionEvent(GladiatorApp.getContextString(R.string.captive_smith_title), week, String.format(GladiatorApp.getContextString(R.string.captive_smith_description), testSmith.GetName()), GladiatorApp.getContextString(R.string.captive_smith_subtext), choiceList);

        return captiveSmithEvent;
    }
}
