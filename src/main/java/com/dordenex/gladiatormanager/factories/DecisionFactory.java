package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LawType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DangerousChoice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class DecisionFactory {

    private transient Random rand;

    public DecisionFactory(){
        rand = new Random();
    }

    public DecisionFactory(Random rand){
        new Random();
        this.rand = rand;
    }

    public DecisionEvent getRandomDecision(String tag, Player player, World world, OpponentData opponentData, AchievementData data){

        // Pick a random decision, if one hasn't been picked already
        ArrayList<DecisionEvent> allDecisions = getAllDecisions(tag, world, player, opponentData, data);
        boolean anyMatchCurrDecisions = true;
        DecisionEvent raidEvent = rogueGladiatorEvent(player, world, opponentData);

        // From week 20 on, Tartarus-level ascensions get an underworld attack every 20 weeks (20,
        // 40, 60 and so on). It replaces every other decision that week, including raids.
        if(Ascension.isMinimumTartarusAscension(player.getAscensionLevel())
                && world.getWeek() > 10
                && (world.getWeek() % 20 == 0)){
            return underWorldAttack(world.getWeek(), player, world, opponentData);
        }

        // Events the player already has are removed from the pool so the same one is not offered
        // twice. A pending event with the raid's name also blocks a new raid.
        for(DecisionEvent currEvent : player.getDecisions()){
            if(currEvent != null && raidEvent != null && currEvent.getName().equals(raidEvent.getName())){
                anyMatchCurrDecisions = false;
            }
            // Remove duplicates
            for(int i = allDecisions.size() -1; i >= 0 ; i--){
                if(allDecisions.get(i).getName().equals(currEvent.getName())){
                    allDecisions.remove(i);
                }
            }
        }


        // A raid takes priority over the random pool, but only when raids are enabled and no raid
        // event is already pending.
        if(raidEvent != null && (anyMatchCurrDecisions) && world.isRaidsEnabled()){
            return raidEvent;
        }

        // Once every event has been seen, the history is cleared and the pool rebuilt, so events
        // cycle instead of running out. The pool can still be empty if no builder qualifies, which
        // returns null.
        if(allDecisions.size() == 0){
            player.clearDecisions();
            allDecisions = getAllDecisions(tag, world, player, opponentData, data);
        }

        if(allDecisions.size() != 0){
            int index = rand.nextInt(allDecisions.size());
            return allDecisions.get(index);
        }
        return null;
    }

    // Chance of an event happening every week
    private DecisionEvent rogueGladiatorEvent(Player player, World world, OpponentData opponentData){
        int security = world.getTotalSlaveArmySize();
        // Do security falloff
        if(security > 50 && !world.isNightmareModeEnabled()){
            int freeSlaves = security - 50;
            freeSlaves /= 2;
            freeSlaves += 50;
            security = freeSlaves;
        }
        // nextInt(5) yields 0 to 4. Hard mode raids on 3 or 4 (40%) and normal mode only on 4
        // (20%). A raid is forced once more than 3 weeks have passed since the last one. At least
        // 2 rogues are always required.
        int arbitraryChance = rand.nextInt(5);
        if(security > 1 && (arbitraryChance > (world.isHardModeEnabled() ? 2 : 3)  || world.getLastRaidWeeksAgo() > 3)) {

            Dominus targetDominus = null;
            int fighterOffset = 0;
            // Weeks between raids on the player
            int raidWeeks = 5;
            Story currStory;
            // A bounty story at progress 3 or 4 is pushed to 10 and forces a story raid on an
            // opponent. The resulting progress is kept as fighterOffset, and zero means no story
            // raid.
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
                // The ally is rerolled only once, so the second pick can still be the ally.
                if(targetDominus != null && ludusOpponent != null && targetDominus.GetId().equals(ludusOpponent.GetId())){
                    targetDominus = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));
                }
                // Check if there is a story chance and use it to determine the target
                if(fighterOffset != 0){
                    int opponentIndex = 0;
                    // Index 1 is used only when at least two opponents are visible, so get(1)
                    // stays in range.
                    if(fighterOffset == 3 || opponentData.getVisibleOpponents().size() < 2){
                        opponentIndex = 0;
                    } else {
                       opponentIndex = 1;
                    }
                    targetDominus = opponentData.getVisibleOpponents().get(opponentIndex);
                    // Story raids also reset the player's raid timer, which gives the player
                    // immunity while an ally is hit.
                    player.setLastPlayerRaid();
                    world.setLastRaid();
                } else {
                    world.setLastRaid();
                }
            } else {
                // They're vulnerable, raid them
                player.setLastPlayerRaid();
                world.setLastRaid();

                targetDominus = player;
            }

            // A target whose security exceeds ten times the effective rogue count is left alone
            // and no raid happens. The raid timers were already reset above, however.
            if(targetDominus.GetSecurityTotal() > security*10){
                return null;
            }


            // Every target other than the player comes from the visible opponents list, which is
            // why the cast to Opponent holds.
            if(targetDominus.equals(player)){
                return rogueGladiatorRaid(world, player, opponentData);
            } else {
                boolean storyChanceRaid = fighterOffset != 0;
                return opponentAttackedByRogues((Opponent) targetDominus, world, player, opponentData, storyChanceRaid);
            }
        }
        return null;
    }

    private DecisionEvent opponentAttackedByRogues(Opponent targetOpponent, World world, Player player, OpponentData opponentData, boolean storyChance){

        int security = world.getTotalSlaveArmySize();
        int raidPower = RogueGladiatorAttackFactory.GetDanger(targetOpponent, security);

        // The same falloff is applied to raid power, so 90 becomes 70. A story raid then adds a
        // third, so 60 becomes 80.
        if(raidPower > 50){
            int freeSlaves = raidPower - 50;
            freeSlaves /= 2;
            freeSlaves += 50;
            raidPower = freeSlaves;
        }

        if(storyChance){
            raidPower = raidPower + (raidPower / 3);
        }

        Gladiator offenseGladiator = targetOpponent.GetBestFitGladiator(false);

        Gladiator rogueOffense = world.GetRogueChampion();
        ICombatant secondOffense = null;
        Gladiator thirdOffense = null;
        ICombatant beast = null;

        if(rogueOffense == null){
            return null;
        }

        // An opponent with no fighter cannot defend. The rogues are handled through
        // HideFromRogues, and only a herald message results.
        if(offenseGladiator == null){
            String rogueMessage = RogueGladiatorAttackFactory.HideFromRogues(world, targetOpponent, opponentData,
                    5, world.GetRogueGladiators().size(), false);
            String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), targetOpponent.GetName());
            player.addMessage(new Message("Herald", rogueMessage, title));
        } else {
            // Raid power above the target's security brings a second rogue, and above twice that
            // security a third one. A story raid always brings the extras when they exist.
            if(raidPower > targetOpponent.GetSecurityTotal() || storyChance){
                secondOffense = world.GetRogueGladiatorNotHavingId(rogueOffense.getId());
                if((raidPower/2 > targetOpponent.GetSecurityTotal() || storyChance) && secondOffense != null){
                    thirdOffense = world.GetRogueGladiatorNotHavingId(rogueOffense.getId(), secondOffense.getId());
                }
            } else if(raidPower < targetOpponent.GetSecurityTotal()/2){
                beast = targetOpponent.GetGladiatorNotHavingId(offenseGladiator.getId());
            }

            // If no gladiator filled that slot, a beast with BestBoy is preferred, then one with
            // GoodBoy. The slot may stay null.
            if(beast == null){
                // Try to find best boy
                beast = targetOpponent.GetBeastWithTrait(TraitType.BestBoy);
                if(beast == null){
                    beast = targetOpponent.GetBeastWithTrait(TraitType.GoodBoy);
                }
            }


            Battle battle = RogueGladiatorAttackFactory.StartRogueBattle(offenseGladiator, beast, null, rogueOffense, secondOffense, thirdOffense,
                    targetOpponent, opponentData.getDefaultOpponent(), false, true, raidPower, 0, player);
            // The defender counts as winning when the first entrant wins, or when the first
            // entrant does not belong to the target.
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
        // Raids on opponents never produce a player decision. Their outcome is reported only
        // through messages.
        return null;
    }

    public ArrayList<DecisionEvent> getAllDecisions(String tag, World world, Player player, OpponentData opponentData, AchievementData data){
        int week = world.getWeek();
        ArrayList<DecisionEvent> decisions = new ArrayList<>();
        // Week -1 and week 0 use fixed short pools and skip the regular events.
        if(week == -1){
            decisions.add(getPlebeInDebt(tag, week, player));
            decisions.removeAll(Collections.singleton(null));
            return decisions;
        } else if(week == 0){
            decisions.add(sensativeInformation(week, player));
            decisions.add(collapsedMine(week, player));
            decisions.add(illegalOpportunity(week, player));
            decisions.add(mineVeinFound(week, player, world));
            decisions.add(getOrphanedSlaves(tag, week, player));
            decisions.removeAll(Collections.singleton(null));
            return decisions;
        }

        // Each builder returns null when its event does not apply, and those nulls are stripped at
        // the end. A builder added more than once, such as holyShrineRumors or
        // questForHannibalsRegalia, gets more entries in the pool. That raises its odds under the
        // uniform pick.
        decisions.add(famousGladiatorWantsFreedom(week, player));
        // While the player is campaigning, the political events replace the whole regular pool.
        if(player.isCampaigningForElection() || player.isCampaigningForConsulElection()){
            decisions.add(popularPoliticalRival(week, player));
            decisions.add(politicalSponsor(week, player));
            decisions.add(callInFavors(week, player));
            decisions.add(rivalAmbush(week, player, opponentData));
        } else {
            if(player.isElectedConsul()){
                decisions.add(upholdTheLaw(week, player, opponentData));
                decisions.add(holyShrineRumors(week, player));
            }
            if(player.isElectedSenator()){
                decisions.add(holyShrineRumors(week, player));
                decisions.add(proposePublicFundingLaw(week, player, world.getLawByType(LawType.PublicFunding)));
                // Ludus redistribution is offered to senators who are not also consul.
                if(!player.isElectedConsul()) decisions.add(ludusRedistribution(week, player, opponentData));
                decisions.add(senateTournamentProposal(week, player));
                decisions.add(senateArtifacts(week, player));
            } else {
                decisions.add(senatorGoneWild(week, player));
                decisions.add(senatorBuysSlave(week, player));
            }

            decisions.add(gladiatorSpy(week, player, opponentData));
            decisions.add(sponsoredBandages(week, player, world.isHardModeEnabled()));
            decisions.add(illegalOpportunity(week, player));
            decisions.add(auctionForHannibalHelmet(week, player, data != null && data.hasUpgrade(UpgradeType.Hannibal)));
            decisions.add(deadlyPlague(week, player, world));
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
            decisions.add(questForHannibalsRegalia(week, player, data != null && data.hasUpgrade(UpgradeType.Hannibal)));
            decisions.add(gladiatorAsksForHopliteTraining(week, player, data != null && data.hasUpgrade(UpgradeType.SpartanDynasty)));
            decisions.add(agiadGladiator(week, player, world, data != null && data.hasUpgrade(UpgradeType.SpartanDynasty)));

            decisions.add(beastHangout(week, player, world, opponentData));


            // After week 80 the shrine rumors get one more entry in the pool.
            if(week > 80){
                decisions.add(holyShrineRumors(week, player));
            }


            // Event only occurs on hard mode
            if(world.isHardModeEnabled()) {
                decisions.add(slaveAbduction(week, player));
            }
        }

        // The traveling merchant is added regardless of week or campaign state, but only with the
        // upgrade.
        if(data != null && data.hasUpgrade(UpgradeType.TravelingMerchant)) {
            decisions.add(travelingMerchant(week, player, data.hasUpgrade(UpgradeType.Hoplon), data.hasUpgrade(UpgradeType.Parazonium), data.hasUpgrade(UpgradeType.GallicHelmet)));
        }
        decisions.removeAll(Collections.singleton(null));
        return decisions;
    }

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
        // An ally with opinion 60 or more lends a tenth of its security slaves, rounded down. The
        // extra message line appears only when at least one slave is lent.
        if(ludusOpponent != null && ludusOpponent.GetOpinion() >= 60){
            int bonusSlaves = ludusOpponent.GetSecuritySlaves();
            bonusSlaves/=10;
            playerSecurity+=bonusSlaves;
            if(bonusSlaves > 0) messageExtension += "\n" + "\n" + String.format(GladiatorApp.getContextString(R.string.your_ally_s_sends_sec), ludusOpponent.GetName());
        }


        // Informants remove an eighth of a rogue force larger than 7, so 40 becomes 35.
        if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants) && security > 7) security-=security/8;
        // The bribe is 25 denarii per rogue, or 35 per rogue above ascension 1.
        int denariiOffered = security * 25;
        if(player.getAscensionLevel() > 1) denariiOffered = denariiOffered + (security * 10);

        // Lower price for every week before week 50
        int priceFalloff = 50 - world.getWeek();
        if(priceFalloff > 0){
            denariiOffered = denariiOffered - (int) (denariiOffered *  (priceFalloff/100.0));
        }

        ArrayList<Choice> decisions = new ArrayList<>();
        Gladiator playerChamp = player.GetMostFamousGladiator();
        Gladiator rogueChamp = world.GetRogueChampion();
        // Without a rogue champion there is no raid at all.
        if(rogueChamp == null){
            return null;
        }

        // The fallback order is most famous, then the ready favorite, then most famous with the
        // flag true, then false. If all are null, the fight option is left out.
        if(playerChamp == null){
            playerChamp = player.GetReadyFavoriteGladiator(true);
        }
        if(playerChamp == null){
            playerChamp = player.GetMostFamousGladiator(true);
        }
        if(playerChamp == null){
            playerChamp = player.GetMostFamousGladiator(false);
        }

        // A positive danger selects the advantage text, and zero or below selects the disadvantage
        // text.
        int danger = RogueGladiatorAttackFactory.GetDanger(player, security);
        String danger_level = GladiatorApp.getContextString(danger > 0 ? R.string.danger_text_advantage : R.string.danger_text_disadvantage);
        // Play favorite gladiators if they exist
        if(playerChamp != null){

            String playerChampMessage = GladiatorApp.getContextString(R.string.rogue_send_in_gladiators);
            // The warning text names the champion when danger exceeds twice the player's security,
            // including any ally bonus.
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
        // The bribe is halved when the player's security, with the ally bonus, outnumbers the
        // effective rogues.
        if(playerSecurity > security){
            finalPrice /=2;
        }
        String payDenariiMessage = String.format(GladiatorApp.getContextString(R.string.rogue_attack_offer_gold), finalPrice);
        String payDenariiDoneMessage = GladiatorApp.getContextString(R.string.rogue_attack_offer_gold_selected);
        PayDenariiChoice payDenariiChoice = new PayDenariiChoice(payDenariiMessage, finalPrice,payDenariiDoneMessage , 0,1);

        decisions.add(payDenariiChoice);

        // Add secure house choice, I mean retreat
        String  retreatMessage = GladiatorApp.getContextString(R.string.rogue_attack_retreat);
        // Retreat is always offered, so the event never has fewer than two choices.
        DangerousChoice secureHouse = new DangerousChoice(retreatMessage, 5,0, security);

        decisions.add(secureHouse);

        // More than 4 effective rogues is shown as an uprising, and 4 or fewer as a small
        // escaped-gladiator attack. Both versions have the same choices.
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
}
