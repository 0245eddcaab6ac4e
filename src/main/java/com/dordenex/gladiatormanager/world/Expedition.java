package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.AscensionType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.Random;

/**
 * A senate-backed campaign against the rebellion, holding the funds and slaves committed, the week
 * window and the militia the senate grants.
 */
public class Expedition {


    private String commanderId;
    private int funds;
    private int slaves;

    private final int endWeek;
    private final int startWeek;

    private int militia;
    private String denialText;
    private boolean senateApproval;
    private boolean extermination;
    private boolean isArmy;
    private boolean recapture;
    private boolean started;

    /**
     * The recapture argument is not stored here; only start() sets it.
     */
    public Expedition(int funds, int slaves, Player player, World world, int weeks, boolean recapture) {
        // Start the endeavor with the provided amounts and inform the player of the senate's decision
        this.funds = funds;
        this.slaves = slaves;
        this.startWeek = world.getWeek();
        this.endWeek = this.startWeek + weeks;
        // Runs while commanderId is still null, so a fresh expedition is always denied until
        // setCommanderId is called.
        calculateSenateMilitia(player, world);
    }

    public boolean getApproval() {
        return this.senateApproval;
    }

    public String getDenialText() {
        return this.denialText;
    }

    public int getFunds() {
        return this.funds;
    }

    public int getSlaves() {
        return this.slaves;
    }

    public void start(boolean recapture) {
        this.started = true;
        this.recapture = recapture;
    }

    public int getMilitia() {
        return this.militia;
    }

    /**
     * Changing funds, slaves or commander reruns the senate check, so approval and militia always
     * follow the latest inputs.
     */
    public void setFunds(int funds, Player player, World world) {
        this.funds = funds;
        calculateSenateMilitia(player, world);
    }

    public void setSlaves(int slaves, Player player, World world) {
        this.slaves = slaves;
        calculateSenateMilitia(player, world);
    }

    /**
     * Checks run in order and the first failing one sets the denial text; militia, isArmy and
     * extermination keep their old values on denial.
     */
    private void calculateSenateMilitia(Player player, World world) {
        // The senate only approves against a sizeable rebellion, with enough influence, funds and a commander

        if ((world.getTotalSlaveArmySize()) < 8 && world.GetRogueGladiators().size() < 5 && world.getWeek() < 40) {
            senateApproval = false;
            denialText = GladiatorApp.getContextString(R.string.expedition_denial_text_small);
        } else if (player.GetInfluence() < 100) {
            senateApproval = false;
            denialText = GladiatorApp.getContextString(R.string.expedition_denial_text_influence);
        } else if (this.funds < 200) {
            senateApproval = false;
            denialText = GladiatorApp.getContextString(R.string.expedition_denial_text_denarii);
        } else if (this.commanderId == null) {
            senateApproval = false;
            denialText = GladiatorApp.getContextString(R.string.assign_a_leader);
        }
        else {
            senateApproval = true;
            militia = 10;
            if (player.hasBribeGeneralActive())
                militia += 5;
            if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Imperator))
                militia += 50;

            int diff = world.getTotalSlaveArmySize();
            // Example: army 45, funds 400, 2 slaves, no bonuses gives 10 + 4 + 10 + 6 = 30
            // militia, before the senator doublings.
            militia += diff / 10;
            militia += this.funds / 40;
            militia += this.slaves * 3;

            // Make sure the army has more influence the better you get
            if (player.hasSenatorInfluence())
                militia *= 2;
            if (player.isPrincipalSenator()) {
                militia *= 2;
            }

            // The influence tiers stack: at 1000 influence 5 + 5 + 5 + 10 = 25 is added.
            if (player.GetInfluence() >= 150) {
                militia += 5;
            }
            if (player.GetInfluence() >= 350) {
                militia += 5;
            }
            if (player.GetInfluence() >= 750) {
                militia += 5;
            }
            if (player.GetInfluence() >= 1000) {
                militia += 10;
            }
            if (player.GetInfluence() >= 2500) {
                militia += 10;
            }
            if (player.GetInfluence() >= 5000) {
                militia += 20;
            }
            if (player.GetInfluence() >= 10000) {
                militia += 25;
            }
            if (player.GetInfluence() >= 100000) {
                militia += 30;
            }
            if (player.GetInfluence() >= 500000) {
                militia += 50;
            }

            // isArmy and extermination are recomputed on every recalculation.
            isArmy = false;
            extermination = false;
            if ((militia + slaves) > 75) {
                // Militia = Army
                isArmy = true;

                // Count the amount of militia and slaves, in case it is an extermination
                if ((militia + slaves) > diff) {
                    extermination = true;
                }
            }

            denialText = String.format(GladiatorApp.getContextString(R.string.expedition_approval_text), militia);
        }
    }

    public boolean getExtermination() {
        return extermination;
    }

    public boolean isStarted() {
        return started;
    }

    public void setCommanderId(String id, Player player, World world) {
        commanderId = id;
        calculateSenateMilitia(player, world);
    }

    public String getGladiatorId() {
        return commanderId;
    }

    public int getEndWeek() {
        return endWeek;
    }

    public String getBattleStory() {
        if (isArmy)
            return GladiatorApp.getContextString(R.string.battle_story_army);
        else
            return GladiatorApp.getContextString(R.string.battle_story_skirmish);
    }

    public void setExtermination(boolean checked) {
        this.extermination = checked;
    }

    /**
     * Turns the commander's duel and the force sizes into a final chance; above 0.4 is victory,
     * and that chance then scales slaves, loot and rebel losses.
     */
    public String resolveExpeditionBattleResult(boolean commanderWon, Player player, World world,
                                           OpponentData opponentData, Gladiator commander,
                                           AchievementData achievementData, double currentChance, Gladiator currentLeader) {

        // Resolve the results of an expedition, based on a battle result from previous calculations
        // 10% bonus for going on the expedition
        double chance = currentChance;
        chance += 0.1;

        Gladiator rebelLeader = null;
        int playerTotal = militia + slaves;
        // Neptune's wrath applies once the player's ascension level reaches that type's threshold.
        boolean neptuneBrutalBattle = Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) <= player.getAscensionLevel();

        int opponentTotal = world.getTotalSlaveArmySize() +
                world.getDefenseSlaves();

        if (currentLeader != null && !currentLeader.IsDead())
            rebelLeader = currentLeader;
        else
            rebelLeader = world.GetRogueLeader();

        // Modify the chance of winning based on a variety of factors
        // mars ascension undercuts your fighting chance and stat bonuses
        if (Ascension.isMinimumMarsAscension(player.getAscensionLevel())) {
            chance -= 0.1;
        }

        // just in case :))
        if (opponentTotal == 0) opponentTotal = 1;

        // With no rogue leader the commander is treated as out-thinking him and gains 0.1.
        if (world.GetRogueLeader() != null && commander.GetCunning() <= rebelLeader.GetCunning()) {
            chance -= 0.1;
        } else {
            chance += 0.1;
        }

        if (world.GetRogueLeader() != null && rebelLeader.GetCunning() > 10)
            chance -= 0.1;

        if (neptuneBrutalBattle) {
            // Very brutal battles undercut your starting chance
            chance -= 0.1;
        }

        // You don't get those benefits unless you're some sort of war hound, sorry
        if (commander.GetCunning()  > 7) {

            chance += 0.1;
            // 40% is a lot
            // Maxes out rather hard :-)
            if (commander.GetCunning() > 10) {
                chance += 0.1;

                if (commander.GetCunning() > 13)
                    chance += 0.1;
                if (commander.GetCunning() > 17)
                    chance += 0.1;


            }

            // victory bonus for general having preparation
            if (commander.hasTrait(TraitType.Preparation)) {
                chance += 0.05;
            }

            if (extermination) {
                chance += 0.2;
            }

            // More representation should get you higher than bare aggregate chance
            // Assuming you, you know, invested in getting representation
            if (playerTotal > opponentTotal * 2)
                chance += 0.1;

            if (playerTotal > opponentTotal)
                chance += 0.05;
            else
                chance -= 0.05;

            // Your tactical advantage can fade quickly
            if (playerTotal * 2 < opponentTotal)
                chance -= 0.1;

            if (playerTotal > opponentTotal * 10)
                chance += 0.1;
            else if (playerTotal * 5 < opponentTotal)
                chance -= 0.1;
        }

        String commanderStory = "";
        // the commander's own fight swings the chance by 30%
        if (commanderWon) {
            chance += 0.3;
            commanderStory = GladiatorApp.getContextString(R.string.expedition_commander_success);
        } else {
            chance -= 0.3;
            commanderStory = GladiatorApp.getContextString(R.string.expedition_commander_fail);
        }

        // Caps can be hit with good numbers you just eke by with
        if (chance > 1)
            chance = 1.0;

        // Recapturing should ideally be harder
        if (recapture) {
            chance -= 0.3;
        }

        boolean victory = false;
        if (chance > 0.4)
            victory = true;

        // Clamping to 0 happens after victory is decided, so it only affects the payouts below.
        if (chance < 0)
            chance = 0.0;

        for (Opponent opponent : opponentData.getOpponents()) {
            if (victory)
                opponent.AdjustOpinion(5);
            else
                opponent.AdjustOpinion(1);
        }

        String finalText = "";

        if (victory) {
            // Slaves will return based on how effective your commander was
            // Rebels will be killed based on how effective your commander was
            // You'll get back gold based on how effective your commander was

            double slavesMultiplier = chance;

            // Win the war

            if (isArmy) {

                if (!world.hasCustomSettings())
                    achievementData.achieve(AchievementType.Imperator);

                if (extermination) {
                    commanderStory += " " + GladiatorApp.getContextString(R.string.expedition_extermination);
                } else
                    commanderStory += " " + GladiatorApp.getContextString(R.string.expedition_won_normal);

                player.AddInfluence(50);

                resolveRebelLosses(world, slavesMultiplier);
            }
            // Fight the minions
            else {
                // Skirmish losses scale by forces over the rebel army, capped at 1, then by
                // chance.
                double rebelWinningMultiplier = (double) (militia + slaves) / (double) (world.getTotalSlaveArmySize());
                if (rebelWinningMultiplier > 1)
                    rebelWinningMultiplier = 1;
                rebelWinningMultiplier *= chance;

                // They were caught unprepared for a full battle
                resolveRebelLosses(world, rebelWinningMultiplier);

                commanderStory += " " + GladiatorApp.getContextString(R.string.expedition_won_skirmish);
                player.AddInfluence(30);
            }

            // You can overherd slaves if your luck is extraordinary or the enemy totally collapses
            int numberSlavesReturned = (int) (slaves * slavesMultiplier) +
                    (((slavesMultiplier > 0.5 && slavesMultiplier < 1) ? 1 : 0));

            int returnMoney = (int) (world.getPlunderedGold() * slavesMultiplier);

            finalText = commanderStory +
                    String.format(GladiatorApp.getContextString(R.string.expedition_slave_return), numberSlavesReturned);

            finalText += String.format(GladiatorApp.getContextString(R.string.expedition_loot_carried), returnMoney);

            finalText += GladiatorApp.getContextString(R.string.expedition_celebration);

            // With Spartacus gone and the rebellion small, a weapon can be looted; a living Spartacus escapes
            if ((world.GetSpartacus() == null || world.GetSpartacus().IsDead()) && world.GetRogueGladiators().size() < 7 && world.getEscapedSlaves() < 80) {
                // Calculate a random weapon to recover, if there is any to be recovered :-)
                if (world.getRogueWeapons().size() > 0) {
                    Weapon looted = world.getRogueWeapons().get(new Random().nextInt(world.getRogueWeapons().size()));
                    if (looted != null) {
                        world.getRogueWeapons().remove(looted);
                        finalText += String.format(GladiatorApp.getContextString(R.string.expedition_weapon_looted), looted.getName());
                        player.getWeapons().add(looted);
                    }
                }
            }
            else if (world.GetSpartacus() != null && !world.GetSpartacus().IsDead()) {
                // Spartacus got away :(
                finalText += String.format(GladiatorApp.getContextString(R.string.enemy_general_escapes));
            }

            // Cannot exceed original slaves, duh
            if (numberSlavesReturned > slaves)
                numberSlavesReturned = slaves;

            for (int i = 0; i < numberSlavesReturned; i++) {
                player.AddSlave();
            }

            // Only half the recovered loot reaches the player, yet the full amount leaves the
            // world's plunder.
            player.AddDenarii(returnMoney / 2);
            world.addPlunderedGold(-returnMoney);
        }
        else {

            // They'll stop killing rebels, instead let them get closer to sacking you
            finalText = commanderStory +
                    " " + GladiatorApp.getContextString(R.string.expedition_losing_battle);

            commander.adjustFame(-50);

            // Losing a battle as a general reduces your influence
            if (commanderWon || militia >= world.getTotalSlaveArmySize()) {
                if ((militia * 2) < world.getTotalSlaveArmySize()) {
                    // The injury factor is 4 when outnumbered more than four to one, otherwise 2,
                    // plus the commander's proneness.
                    new InjuryFactory().GenerateInjury((((militia * 4) < world.getTotalSlaveArmySize()) ? 4 : 2) + commander.GetInjuryProne(), commander.GetInjury(), false);
                }
                finalText += " " + GladiatorApp.getContextString(R.string.expedition_commander_flees);
            } else {
                // Mission lost and general lost too, ouch.
                finalText += " " + GladiatorApp.getContextString(R.string.expedition_commander_captured);
                player.AddInfluence(-25);

                if (!commander.IsDead())
                    world.addRogueGladiator(commander, player);
            }

            // Losing your general is hard on your influence as well, so your commanding
            // options get more restricted
            // On the plus side you still get some of those precious slaves back
            int numberSlavesReturned = (int) (slaves * chance);


            // This -25 is applied on every lost battle, on top of the -25 for a captured
            // commander.
            player.AddInfluence(-25);

            String slaveStory;
            if (numberSlavesReturned == 0) {
                slaveStory = GladiatorApp.getContextString(R.string.none);
            } else {
                slaveStory = "" + numberSlavesReturned;
            }

            finalText +=
                    String.format(GladiatorApp.getContextString(R.string.expedition_lost_slaves_return), slaveStory) +
                    GladiatorApp.getContextString(R.string.expedition_failure);

            // Cannot exceed original slaves, duh
            if (numberSlavesReturned > slaves)
                numberSlavesReturned = slaves;

            for (int i = 0; i < numberSlavesReturned; i++) {
                player.AddSlave();
            }

            // cannot be less than 10%
            if (chance > 0.1) {
                chance -= 0.1;
                // Leave behind a number of rebels proportionate to the number still left behind
                resolveRebelLosses(world, chance);
            }

            // These are bought with significant portion of their own army
            world.addEscapedSlaves(militia / 20 + slaves / 20);
            world.addPlunderedGold(funds / 4);
        }

        // On a recapture a single rebel can be brought back: the rebel leader by a winning commander,
        // otherwise another rebel
        if (recapture) {
            // Needs some slaves, chance above 0.2, and either a victory or a won duel.
            if ((slaves * chance) > 0 && chance > 0.2 && (victory || commanderWon)) {
                // A winning, uninjured commander grabs the rebel leader
                if (commanderWon && (commander.GetInjury().GetInjuryType() == InjuryType.UnInjured || commander.GetInjury().GetInjuryType() == InjuryType.UnInjured)
                        && (rebelLeader != null && !rebelLeader.IsDead())) {
                    world.removeRogueGladiator(rebelLeader);
                    rebelLeader.addTrait(TraitType.Recaptured);
                    player.AddGladiator(rebelLeader);
                    finalText += "\n\n" + String.format(GladiatorApp.getContextString(R.string.expedition_capture_success), rebelLeader.GetName());
                } else {
                    // Settle for weakest rebel under the bar otherwise
                    // Try for someone decent if the general was doing the work
                    Gladiator rebelTarget = (victory || (commanderWon && (chance > 0.3))) ?
                            world.GetRogueChampion() : world.GetWeakestRogue();

                    // Falls back to the champion lookup that takes the failed target as its
                    // argument.
                    if (rebelTarget == null || rebelTarget.IsDead())
                        rebelTarget = world.GetRogueChampion(rebelTarget);

                    if (rebelTarget != null && !rebelTarget.IsDead()) {
                        world.removeRogueGladiator(rebelTarget);
                        rebelTarget.addTrait(TraitType.Recaptured);
                        player.AddGladiator(rebelTarget);
                        finalText += "\n\n" + String.format(GladiatorApp.getContextString(R.string.expedition_capture_success_rebel), rebelTarget.GetName());
                    }
                }
            } else {
                finalText += "\n\n" + GladiatorApp.getContextString(R.string.expedition_capture_failure);
            }
        }

        // The player's expedition ends whatever the outcome.
        player.endExpedition();

        return finalText;
    }

    /**
     * Walks the rebel list backwards from the index targetedRebels - 1 down to 1; index 0 is never
     * removed, and removing from the back keeps lower indexes valid.
     */
    private void resolveRebelLosses(World world, double chance) {
        int targetedRebels = (int) (world.GetRogueGladiators().size() * chance);
        int originalRebelSize = world.GetRogueGladiators().size();
        for (int i = (int) (world.GetRogueGladiators().size() * chance) - 1; i > 0; i--) {
            Gladiator rebel = world.GetRogueGladiators().get(i);

            // Spartacus is never removed here
            if (rebel.getLegendaryType() != LegendaryGladiatorType.Spartacus) {

                // A not completely devastating defeat spares the rebel leader
                if (rebel == null || !rebel.equals(world.GetRogueLeader()) || targetedRebels >= originalRebelSize) {
                    world.GetRogueGladiators().remove(i);
                }
            }
        }
        // The same fraction of escaped slaves is subtracted, rounded down.
        world.addEscapedSlaves(-(int) (world.getEscapedSlaves() * chance));
    }

    public boolean getCapture() {
        return recapture;
    }
}
