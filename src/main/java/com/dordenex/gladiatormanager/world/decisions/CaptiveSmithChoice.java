/*
 * Resolves a three-way decision about a captive smith: forge a weapon for the player's champion,
 * send him to the mines, or return him to a rival. The constructor fixes the outcome, the rival id
 * and the week. select then applies denarii, influence, slave and rival-opinion changes for that
 * outcome and stores the message that getSelectText returns, so getSelectText yields null before
 * select has run.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.WeaponProficiency;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Random;

public class CaptiveSmithChoice extends Choice {
    public enum Outcome { FORGE, MINES, RETURN }

    private Outcome outcome;
    private String selectedText;
    private String rivalId;
    private int week;
    /**
     * Built only for FORGE; select reads its quality back and falls back to the week rule if it is
     * null.
     */
    private Weapon weapon;

    public CaptiveSmithChoice(String description, Outcome outcome, String rivalId, int week) {
        super(description);
        this.outcome = outcome;
        this.rivalId = rivalId;
        this.week = week;
        if (outcome == Outcome.FORGE) {
            // A Gladius that only fixes the quality at construction; the weapon actually given is
            // a fresh one whose type follows the champion.
            weapon = new Weapon(WeaponType.Gladius, qualityForWeek(week));
        }
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);
        // Each opinion change below is guarded against a null rival, so a missing rival only skips
        // those changes.
        Opponent rival = opponentData.getOpponentById(rivalId);

        if (outcome == Outcome.FORGE) {
            // If this is null, weaponFor falls back to a Gladius.
            Gladiator champion = player.GetMostFamousGladiator(false);
            QualityType quality = weapon == null ? qualityForWeek(week) : weapon.getQuality();
            Weapon made = new Weapon(weaponFor(champion), quality);
            player.getWeapons().add(made);
            player.AddInfluence(5);
            if (rival != null) rival.AdjustOpinion(-10);
            selectedText = String.format(GladiatorApp.getContextString(R.string.captive_smith_forge_selected), made.getName());
        } else if (outcome == Outcome.MINES) {
            player.AddSlave();
            player.ToMines();
            player.AddDenarii(100);
            // Discovery needs a rival and a one-in-three roll (nextInt(3) yields 0, 1 or 2); it
            // costs 15 opinion and 5 influence instead of 5 opinion.
            if (rival != null && new Random().nextInt(3) == 0) {
                rival.AdjustOpinion(-15);
                player.AddInfluence(-5);
                selectedText = GladiatorApp.getContextString(R.string.captive_smith_mines_discovered);
            } else {
                if (rival != null) rival.AdjustOpinion(-5);
                selectedText = GladiatorApp.getContextString(R.string.captive_smith_mines_selected);
            }
        } else {
            if (rival != null) rival.AdjustOpinion(10);
            player.AddInfluence(10);
            selectedText = GladiatorApp.getContextString(R.string.captive_smith_return_selected);
        }
    }

    /**
     * Maps the week to a quality tier: week 80 gives MasterCrafted, week 60 gives Quality, and
     * week 54 or lower gives Regular.
     */
    private QualityType qualityForWeek(int week) {
        if (week >= 75) return QualityType.MasterCrafted;
        if (week >= 55) return QualityType.Quality;
        return QualityType.Regular;
    }

    /**
     * Picks a random weapon from the category where the champion's proficiency is highest,
     * checking sword, axe, spear, dagger, bow, whip and fist in that order. A later category takes
     * over only when its ordinal is strictly greater, so ties stay with the earlier one: with
     * sword at ordinal 2, axe at 3 and spear at 3, the axe list wins. Swords are the default list
     * when nothing beats them.
     */
    private WeaponType weaponFor(Gladiator champion) {
        if (champion == null) return WeaponType.Gladius;

        WeaponProficiency proficiency = champion.getWeaponProficiency();
        Proficiency best = proficiency.getSwordProficiencyLevel();
        ArrayList<WeaponType> choices = new ArrayList<>();
        choices.add(WeaponType.Gladius);
        choices.add(WeaponType.Spatha);
        choices.add(WeaponType.Xiphos);

        if (proficiency.getAxeProficiencyLevel().ordinal() > best.ordinal()) {
            best = proficiency.getAxeProficiencyLevel();
            choices.clear();
            choices.add(WeaponType.Securis);
            choices.add(WeaponType.Bipennis);
            choices.add(WeaponType.PalmAxe);
        }
        if (proficiency.getSpearProficiencyLevel().ordinal() > best.ordinal()) {
            best = proficiency.getSpearProficiencyLevel();
            choices.clear();
            choices.add(WeaponType.Hasta);
            choices.add(WeaponType.Dory);
            choices.add(WeaponType.Pilum);
        }
        if (proficiency.getDaggerProficiencyLevel().ordinal() > best.ordinal()) {
            best = proficiency.getDaggerProficiencyLevel();
            choices.clear();
            choices.add(WeaponType.Pugio);
            choices.add(WeaponType.Parazonium);
            choices.add(WeaponType.Sica);
        }
        if (proficiency.getBowProficiencyLevel().ordinal() > best.ordinal()) {
            best = proficiency.getBowProficiencyLevel();
            choices.clear();
            choices.add(WeaponType.WoodenBow);
        }
        if (proficiency.getWhipProficiencyLevel().ordinal() > best.ordinal()) {
            best = proficiency.getWhipProficiencyLevel();
            choices.clear();
            choices.add(WeaponType.Whip);
        }
        // No update to best is needed here because fist is the last category compared.
        if (proficiency.getFistProficiencyLevel().ordinal() > best.ordinal()) {
            choices.clear();
            choices.add(WeaponType.Cestus);
        }

        return choices.get(new Random().nextInt(choices.size()));
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }
}
