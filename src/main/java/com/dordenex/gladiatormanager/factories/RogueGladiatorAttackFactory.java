/*
 * Runs fights between a dominus's own fighters and a rogue band, and applies the losses when a
 * dominus loses to rogues or hides from them. StartRogueBattle builds two EntrantsTuple sides and
 * adds combat effects from walls, security and ascension. It equips the lead rogue from the
 * power-tiered lists below through WeaponSelectionFactory, applies fixed per-scenario kits, then
 * resolves the Battle at once and rewards the winners. LoseRogueBattle and HideFromRogues take
 * slaves, denarii, buildings and gladiators from the Dominus, feed plunder and escapees into the
 * World, and return a localized message. All methods are static and keep no state of their own.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * Every effect lands on the Dominus, World, Player or combatant objects passed in; the class holds
 * no fields.
 */
public class RogueGladiatorAttackFactory {
    
    /**
     * Returns a Battle that has already been resolved. yourGladiator1, rogue1 and me are
     * dereferenced without null checks, so they must be non-null; me is needed even when
     * yourDominus is not a Player, because its week drives ResolveBattle.
     */
    public static Battle StartRogueBattle(ICombatant yourGladiator1, ICombatant yourGladiator2, ICombatant yourGladiator3, ICombatant rogue1, ICombatant rogue2, ICombatant rogue3, Dominus yourDominus, Dominus otherDominus, boolean isManual, boolean isRogueAI, int power, int scenario, Player me)
    {
        // Null second or third fighters are skipped rather than stored, so a null second with a
        // non-null third puts the third at index 1, where the consul check below treats it as the
        // second slot.
        ArrayList<ICombatant> yourSoldiers = new ArrayList<>();
        yourSoldiers.add(yourGladiator1);
        if (yourGladiator2 != null)
            yourSoldiers.add(yourGladiator2);
        if (yourGladiator3 != null)
            yourSoldiers.add(yourGladiator3);
        EntrantsTuple yourTuple = new EntrantsTuple(yourDominus, yourSoldiers);

        ArrayList<ICombatant> rogueSoldiers = new ArrayList<>();
        rogueSoldiers.add(rogue1);
        if (rogue2 != null)
            rogueSoldiers.add(rogue2);
        if (rogue3 != null)
            rogueSoldiers.add(rogue3);

        // Walled applies only when the rogues are AI-driven and the dominus has a wall of any
        // level.
        if (yourDominus.getConstruction().getWallLevel() > 0 && isRogueAI)
            yourTuple.bonuses.add(CombatEffect.Walled);
        // Surrounded needs power strictly above twice the security total, e.g. security 5 gives
        // Surrounded at power 11 but not at 10; isStable below uses the same threshold, so a
        // surrounded side is never stable.
        if (power > yourDominus.GetSecurityTotal() * 2) {
            yourTuple.bonuses.add(CombatEffect.Surrounded);       
        }
        boolean iAmPlayer = yourDominus instanceof Player;
        // The ascension tested here is read from me, not from yourDominus, although the Player
        // check is on yourDominus.
        if (iAmPlayer && Ascension.isMinimumCronusAscension(me.getAscensionLevel())) {
            yourTuple.bonuses.add(CombatEffect.CurseOfTime);
        }

        EntrantsTuple otherTuple = new EntrantsTuple(otherDominus, rogueSoldiers);

        // A Spartacus lead opens with the AllOut instruction, but only when the rogues are
        // AI-driven.
        if (isRogueAI && rogue1 instanceof Gladiator) {
            if (((Gladiator)rogue1).getLegendaryType() == LegendaryGladiatorType.Spartacus)
                otherTuple.firstInstruction = InstructionType.AllOut;
        }



        // Gear is chosen only for AI rogues above power 10. At 10 or below, the weapon and offhand
        // tiers would be empty anyway.
        if (isRogueAI && power > 10) {
            int ascensionBonus = 0;
            // A non-player dominus keeps ascensionBonus at 0, so the Apollo quality raise in the
            // offhand and armor tiers applies only against players.
            if (iAmPlayer)
                ascensionBonus = ((Player)yourDominus).getAscensionLevel();
            // Each pick is added here so that later selection calls can skip it; a pick can be
            // null (the offhand call tests firstWeapon for null), and it is added anyway.
            List<Inventory> takenObjects = new ArrayList<Inventory>();

            List<Weapon> weapons = getWeaponsForGladiatorAttack(power);
            List<Equipment> offhands = getEquipmentForGladiatorAttack(power, ascensionBonus);
            List<Equipment> armors = getArmorForGladiatorAttack(power, ascensionBonus);
            List<Mount> mounts = getMountForGladiatorAttack(power);
            

            // Only the first rogue slot is equipped, and only when that rogue is a Gladiator.
            if (rogue1 instanceof Gladiator) {
                otherTuple.firstWeapon = WeaponSelectionFactory.getBestWeaponForGladiator((Gladiator)rogue1, weapons, takenObjects, ((Gladiator)rogue1).isKid());
                takenObjects.add(otherTuple.firstWeapon);
                // The final flag is true when there is no main weapon or the main weapon offers a
                // dual-wield option.
                otherTuple.firstOffhand = WeaponSelectionFactory.getBestOffhandForGladiator((Gladiator)rogue1, weapons, offhands, takenObjects, ((Gladiator)rogue1).isKid(), otherTuple.firstWeapon == null || otherTuple.firstWeapon.isDualWieldOption(false));
                takenObjects.add(otherTuple.firstOffhand);
                otherTuple.firstArmor = WeaponSelectionFactory.getBestArmorForGladiator((Gladiator)rogue1, armors, takenObjects, ((Gladiator)rogue1).isKid());
                takenObjects.add(otherTuple.firstArmor);
                // The mount list is empty at power 20 or below, so no mount can be chosen there.
                otherTuple.firstMount = WeaponSelectionFactory.getBestMount(mounts, takenObjects);
                takenObjects.add(otherTuple.firstMount);
            } 
        }

        // When the player is consul, a second or third fighter whose name is exactly "Lictor" gets
        // a fixed Quality kit; the match is by GetName, so any fighter with that name qualifies.
        if (iAmPlayer && ((Player)yourDominus).isElectedConsul()) {
            if (yourTuple.gladiators.size() > 1 && yourTuple.gladiators.get(1) != null && yourTuple.gladiators.get(1).GetName().equals("Lictor")) {
                yourTuple.secondArmor = new Equipment(EquipmentType.Segmentata, QualityType.Quality);
                yourTuple.secondHelmet = new Equipment(EquipmentType.Galeo, QualityType.Quality);
                yourTuple.secondWeapon = new Weapon(WeaponType.Gladius, QualityType.Quality);
                yourTuple.secondOffhand = new Equipment(EquipmentType.WoodenShield, QualityType.Quality);
            }
            if (yourTuple.gladiators.size() > 2 && yourTuple.gladiators.get(2) != null && yourTuple.gladiators.get(2).GetName().equals("Lictor")) {
                yourTuple.thirdArmor = new Equipment(EquipmentType.Segmentata, QualityType.Quality);
                yourTuple.thirdHelmet = new Equipment(EquipmentType.Galeo, QualityType.Quality);
                yourTuple.thirdWeapon = new Weapon(WeaponType.Gladius, QualityType.Quality);
                yourTuple.thirdOffhand = new Equipment(EquipmentType.WoodenShield, QualityType.Quality);
            }            
        }

        // Scenario kits are assigned after AI selection, so they replace it. Scenario 3 replaces
        // only the weapon and armor; any selected offhand and mount stay.
        if (scenario == 3) {
            otherTuple.firstWeapon = new Weapon(WeaponType.Whip, QualityType.Regular);
            otherTuple.firstArmor = new Equipment(EquipmentType.Linthorax, QualityType.Regular);
        }

        // Scenario 5 replaces mount, weapon, helmet, armor and offhand, and it also enables
        // imprisonment below, whatever the power.
        if (scenario == 5) {
            otherTuple.firstMount = Mount.GetEnbarr();
            otherTuple.firstWeapon = new Weapon(WeaponType.Hasta, QualityType.MasterCrafted, AugmentType.Precision);
            otherTuple.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.MasterCrafted);
            otherTuple.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
            otherTuple.firstOffhand = new Equipment(EquipmentType.WoodenShield, QualityType.MasterCrafted);
        }

        // Stable only when the dominus has stable effects and the fight is not Surrounded (power
        // at most twice security).
        boolean isStable = false;
        if (yourDominus.hasStableEffects()) {
            isStable = (power <= yourDominus.GetSecurityTotal() * 2);
        }
        // The imprisonment threshold is plain security, not doubled. For example, with security 5
        // and power 8 imprisonment is possible, there is no Surrounded effect, and the fight can
        // still be stable.
        boolean mayImprisonSome = (isRogueAI && power > yourDominus.GetSecurityTotal() ) || scenario == 5;

        // This must come after both flags are computed, since it overrides them for these
        // scenarios.
        if (scenario == 7 || scenario == 14 || scenario == 20) { 
            isStable = false;
            mayImprisonSome = false;
        }
        // Scenario 20 sets the weapon last, so it wins over any AI pick.
        if (scenario == 20) { 
            otherTuple.firstWeapon = Weapon.GetMyrmex();
        }

        if (scenario == 16) { //fight with the gladiator's own assigned gear
            // The gear lookups are keyed by getId and run only when the fighter belongs to me's
            // gladiators; otherwise the slot keeps whatever was set above.
            if (yourGladiator1 != null && me.GetGladiators().contains(yourGladiator1)) {
                yourTuple.firstWeapon = me.getAssignedMainhand(yourGladiator1.getId());
                yourTuple.firstOffhand = me.getAssignedOffhandEquipment(yourGladiator1.getId(), yourGladiator1.hasTrait(TraitType.TitanicStrength));
                yourTuple.firstHelmet = me.getAssignedEquipHelmet(yourGladiator1.getId());
                yourTuple.firstArmor = me.getAssignedEquipChest(yourGladiator1.getId());
                yourTuple.firstItem = me.getAssignedEquipItem(yourGladiator1.getId());
            }
            
        }

        // event ends as 0, 2 or 4, and the same value is passed as both event arguments of the
        // Battle.
        int event = 0;
        if (scenario == 98) {
            event += 2;
        }
        if (scenario == 99) {
            event += 4; 
        }
        Battle battle = new Battle(yourTuple, otherTuple, isManual, true, event, event, isStable, mayImprisonSome);
        // Pankration is set after construction but before ResolveBattle, so it applies to the
        // resolution.
        if (scenario == 20) {
            battle.setPankration();
        }        
        // The result of ResolveBattle is negated, so a true return counts as a win for your side.
        boolean rogueWon = !battle.ResolveBattle(me.getWeek());

        // Winning rogues get winEvent with 25 and true; winning defenders get 10 and false.
        // isRogueAI is passed through in both cases.
        if (rogueWon) {

            rogue1.winEvent(25, true, isRogueAI);
            
            if (rogue2 != null)
                rogue2.winEvent(25, true, isRogueAI);

        } else {
            yourGladiator1.winEvent(10, false, isRogueAI);
            
            if (yourGladiator2 != null)
                yourGladiator2.winEvent(10, false, isRogueAI);
            if (yourGladiator3 != null)
                yourGladiator3.winEvent(10, false, isRogueAI);
        }

        return battle;
    }

    /**
     * Same seven weapon types in both tiers: Quality above power 30, Regular for 11 to 30, and an
     * empty list at 10 or below.
     */
    public static List<Weapon> getWeaponsForGladiatorAttack(int power) {
        List<Weapon> w = new ArrayList<>();
        if (power > 30) {
            w.add(new Weapon(WeaponType.Gladius, QualityType.Quality));
            w.add(new Weapon(WeaponType.Securis, QualityType.Quality));
            w.add(new Weapon(WeaponType.Spatha, QualityType.Quality));
            w.add(new Weapon(WeaponType.Hasta, QualityType.Quality));
            w.add(new Weapon(WeaponType.Xiphos, QualityType.Quality));
            w.add(new Weapon(WeaponType.Sica, QualityType.Quality));
            w.add(new Weapon(WeaponType.Fuscina, QualityType.Quality));
        } else if (power > 10) {
            w.add(new Weapon(WeaponType.Gladius, QualityType.Regular));
            w.add(new Weapon(WeaponType.Securis, QualityType.Regular));
            w.add(new Weapon(WeaponType.Spatha, QualityType.Regular));
            w.add(new Weapon(WeaponType.Hasta, QualityType.Regular));
            w.add(new Weapon(WeaponType.Xiphos, QualityType.Regular));
            w.add(new Weapon(WeaponType.Sica, QualityType.Regular));
            w.add(new Weapon(WeaponType.Fuscina, QualityType.Regular));
        }
        return w;
    }

    /**
     * Apollo ascension raises each tier one quality step. For example, power 20 gives Regular
     * shields, or Quality ones with Apollo; power 31 gives Quality, or MasterCrafted with Apollo.
     */
    public static List<Equipment> getEquipmentForGladiatorAttack(int power, int ascensionBonus) {
        List<Equipment> o = new ArrayList<>();
        Boolean highQuality = Ascension.isMinimumApolloAscension(ascensionBonus);
        if (power > 30) {
            o.add(new Equipment(EquipmentType.WoodenShield, highQuality ? QualityType.MasterCrafted : QualityType.Quality));
            o.add(new Equipment(EquipmentType.HoplonShield, highQuality ? QualityType.MasterCrafted : QualityType.Quality));
            o.add(new Equipment(EquipmentType.LegionaryShield, highQuality ? QualityType.MasterCrafted : QualityType.Quality));
            o.add(new Equipment(EquipmentType.Rete, highQuality ? QualityType.MasterCrafted : QualityType.Quality));
        } else if (power > 10) {
            o.add(new Equipment(EquipmentType.WoodenShield, highQuality ? QualityType.Quality : QualityType.Regular));
            o.add(new Equipment(EquipmentType.HoplonShield, highQuality ? QualityType.Quality : QualityType.Regular));
            o.add(new Equipment(EquipmentType.LegionaryShield, highQuality ? QualityType.Quality : QualityType.Regular));
            o.add(new Equipment(EquipmentType.Rete, highQuality ? QualityType.Quality : QualityType.Regular));
        }
        return o;
    }

    /**
     * Four tiers: above 80, 51 to 80, 21 to 50, and empty at 20 or below. Within the top tier,
     * Cuirass and LeatherArmor sit one quality step below Cloak and Galerus.
     */
    public static List<Equipment> getArmorForGladiatorAttack(int power, int ascensionBonus) {
        List<Equipment> a = new ArrayList<>();
        Boolean highQuality = Ascension.isMinimumApolloAscension(ascensionBonus);
        if (power > 80) {
            a.add(new Equipment(EquipmentType.Cuirass, highQuality ? QualityType.Quality : QualityType.Regular));
            a.add(new Equipment(EquipmentType.Cloak, highQuality ? QualityType.MasterCrafted : QualityType.Quality));
            a.add(new Equipment(EquipmentType.Galerus, highQuality ? QualityType.MasterCrafted : QualityType.Quality));
            a.add(new Equipment(EquipmentType.LeatherArmor, highQuality ? QualityType.Quality : QualityType.Regular));
        } else if (power > 50) {
            a.add(new Equipment(EquipmentType.Cloak, highQuality ? QualityType.Quality : QualityType.Regular));
            a.add(new Equipment(EquipmentType.Galerus, highQuality ? QualityType.Quality : QualityType.Regular));
            a.add(new Equipment(EquipmentType.LeatherArmor, highQuality ? QualityType.Regular : QualityType.Old));
        } else if (power > 20) {
            a.add(new Equipment(EquipmentType.Cloak, highQuality ? QualityType.Regular : QualityType.Old));
            a.add(new Equipment(EquipmentType.Galerus, highQuality ? QualityType.Regular : QualityType.Old));
        }
        return a;
    }

    /**
     * At most one Numidian mount, with quality by tier: Quality above 90, Regular from 61 to 90,
     * Old from 21 to 60, and none at 20 or below.
     */
    public static List<Mount> getMountForGladiatorAttack(int power) {
        List<Mount> m = new ArrayList<>();
        if (power > 90) {
            m.add(new Mount(MountType.Numidian, QualityType.Quality));
        } else if (power > 60) {
            m.add(new Mount(MountType.Numidian, QualityType.Regular));
        } else if (power > 20) {
            m.add(new Mount(MountType.Numidian, QualityType.Old));
        }
        return m;
    }
    
    /**
     * Applies the cost of losing to a rogue band of the given strength and returns the message to
     * show. The outcome branches on whether strength exceeds the (possibly bonused) security
     * total.
     */
    public static String LoseRogueBattle(int rogueStrength, Dominus dom, World w, boolean isPlayer)
    {
        boolean hasWall = dom.getConstruction().getWallLevel() > 0;
        int casualties = 0;
        int slaves = dom.GetSlaves();
        int securityTotal = dom.GetSecurityTotal();
        if (isPlayer  && dom instanceof Player && !w.isHardModeEnabled() && ((Player)dom).getAscensionLevel() == 0 && w.getWeek() < 80) //small security bonus for early, non-ascended normal-mode players
            securityTotal++;
        String rogueMessage = "";
        // Overwhelming branch: the wall absorbs the first blow; the residence is destroyed only
        // when there is no wall.
        if (rogueStrength > securityTotal)
        {
            
            if (hasWall)
                dom.getConstruction().destroyWall();
            else
                dom.getConstruction().destroyResidence();
            // slaves was read before any removal, so this test uses the count from before the
            // attack.
            if (dom.GetGladiators().size() > 0 && slaves > 0)
            {
                // The lowest-loyalty present gladiator may be null, in which case nothing happens
                // to a gladiator. A normal-mode player's gladiator is injured with severity
                // rogueStrength - securityTotal + 2 (strength 9, security 6 gives 5); otherwise
                // the gladiator goes to the world as a rogue.
                Gladiator g = dom.GetGladiatorPresentWithLowestLoyalty();
                int unpaidLosses = 0;
                if (g != null){
                    if (isPlayer && !w.isHardModeEnabled()) {

                        new InjuryFactory().GenerateInjury((rogueStrength - securityTotal + 2), g.GetInjury(), false);
                        if (g instanceof Gladiator && g.IsDead()) {
                            g.setCauseOfDeath("Killed while defending the ludus against overwhelming amounts of rebel gladiators.");
                        }
                    } else {

                        w.addRogueGladiator(g, dom);
                    }
                }
                // Runs rogueStrength - securityTotal/2 times with integer division; strength 9 and
                // security 6 give 6 rounds. Each round takes a slave, else 50 denarii, else counts
                // one unpaid loss.
                for (int i = 0; i < rogueStrength - (securityTotal / 2); i++) {
                    if (dom.GetSlaves() > 0) {
                        dom.RemoveSlave();
                        casualties++;
                    } else if (dom.GetDenarii() > 0) {
                        dom.AddDenarii(-50);
                    } else {
                        unpaidLosses++;
                    }
                }
                // More than 10 unpaid losses cost a random building, one mining bonus and 5
                // projected denarii; more than 100 also cost 200 denarii and 10 more projected.
                if (unpaidLosses > 10) {
                    dom.loseRandomBuilding();
                    dom.addMiningBonus(-1);
                    dom.changeProjectedDenarii(-5);
                    if (unpaidLosses > 100) {
                        dom.AddDenarii(-200);
                        dom.changeProjectedDenarii(-10);

                    }
                }

                // A hard-mode player is told the lowest-loyalty gladiator's name when there is
                // one, a normal-mode player gets the generic property-loss text, and an AI report
                // names the dominus plus an escape clause or just ".".
                rogueMessage = isPlayer && w.isHardModeEnabled()
                        ? ((g != null ? 
                        String.format(GladiatorApp.getContextString(R.string.lost_gladiator_x_and), g.GetName()) : 
                            GladiatorApp.getContextString(R.string.we_have_lost) + " ") + GladiatorApp.getContextString(R.string.much_of_our_property)) : isPlayer ? (GladiatorApp.getContextString(R.string.we_have_lost) + " " + GladiatorApp.getContextString(R.string.much_of_our_property))
                         : String.format(GladiatorApp.getContextString(R.string.opponent_attacked_large_band), dom.GetName(), (g != null ? String.format(GladiatorApp.getContextString(R.string.and_his_gladiator_has_escaped), g.GetName()) : ".") ); 
            }
            else if (isPlayer)
            {
                // A player with no gladiators or no slaves under an overwhelming attack is
                // defeated outright.
                rogueMessage = GladiatorApp.getContextString(R.string.defeat_slave_attack);
                dom.defeat(DefeatReason.SlaveAttack);

            }
            else{
                for(int i = dom.GetGladiators().size() - 1; i>= 0; i--)
                    w.addRogueGladiator(dom.GetGladiators().get(0), dom);
                // Counts every slave plus one as casualties before the AI dominus is defeated.
                casualties = dom.GetSlaves() + 1;
                rogueMessage = String.format(GladiatorApp.getContextString(R.string.opponent_slave_defeat), dom.GetName());


                dom.defeat(DefeatReason.SlaveAttack);
            }
        }
        else
        {
            // Strength is reduced by half the security for a normal-mode player, or a quarter
            // otherwise, and floored at 1, so at least one slave is taken when any remain. For
            // example, strength 6 and security 8 in normal mode give 2 slaves lost.
            rogueStrength -= (isPlayer && !w.isHardModeEnabled()) ? (securityTotal / 2) : (securityTotal / 4);
            if (rogueStrength < 1 )
                rogueStrength = 1;
            while(rogueStrength > 0)
            {
                rogueStrength--;
                if (dom.GetSlaves() > 0)
                {
                    dom.RemoveSlave();
                    casualties++;
                }
            }
            rogueMessage = isPlayer ? GladiatorApp.getContextString(R.string.the_battle_is_lost_last_chance) : String.format(GladiatorApp.getContextString(R.string.dominus_has_been_attacked), dom.GetName());
        }

        // Plunder is 50 denarii per point of rogueStrength as it stands here; in the overwhelming
        // branch it is unchanged, so strength 9 yields 450.
        w.addPlunderedGold(rogueStrength * 50);

        // Casualties above 3 are halved plus one (10 becomes 6, 4 becomes 3), and the world
        // receives at most 100.
        if (casualties > 3) {
            casualties = casualties / 2  + 1;
        }

        w.addEscapedSlaves(casualties > 100 ? 100 : casualties);

        return rogueMessage;
    }

    /**
     * defenders is the mean of healthy and total gladiators plus beasts. For example, 2 healthy of
     * 4 gladiators and no beasts give (2+4)/2 = 3; with power 10 and security 4 the danger is 3,
     * and a positive result means attackers outnumber defenders.
     */
    public static int GetDanger(Dominus dom, int power)
    {
        int defenders = (dom.GetHealthyGladiators().size() + dom.GetHealthyBeasts().size() + dom.GetGladiators().size() + dom.GetBeasts().size()) /2;
        return power -(defenders + dom.GetSecurityTotal());
    }
    
    /**
     * Pays crimeCost influence to hide, always loses some denarii, and loses slaves, the wall or a
     * gladiator when security falls short of the attack.
     */
    public static String HideFromRogues(World w, Dominus dom, OpponentData otherOpponents, int crimeCost, int power, boolean isPlayer)
    {

        boolean hasWall = dom.getConstruction().getWallLevel() > 0;
        dom.AddInfluence(-crimeCost);
        // The base denarii loss is 5 per power point with a wall, or 15 without; power 8 without a
        // wall costs 120.
        int danger = hasWall ? 5 : 15;
        danger *= power;
        int slaves = dom.GetSlaves();
        int umbra = dom.GetSecurityTotal();
        String rogueMessage = "";

        // Only a Player can have the LudusPact story. Its initiator, when opinion is at least 60,
        // lends a tenth of their security slaves to umbra.
        Story laniusLudusStory = null;
        Opponent lanius = null;
        if (dom instanceof Player) {
            laniusLudusStory = StoryFactory.getStoryInDesiredState((Player)dom, otherOpponents, StoryLine.LudusPact, 1, 10);
        }
        if (laniusLudusStory != null) {
            lanius = otherOpponents.getOpponentByName(laniusLudusStory.getInitiator((Player)dom, otherOpponents).name());
        }

        if (lanius != null && lanius.GetOpinion() >= 60) {
            umbra += lanius.GetSecuritySlaves() / 10;
        }

        // The attack counts as 1 weaker in hard mode and 2 weaker otherwise. Umbra above it
        // quarters the denarii loss (120 becomes 30), and umbra equal to it neither quarters the
        // loss nor triggers the losing branch.
        int dangerPower = power - (w.isHardModeEnabled() ? 1 : 2);
        if (umbra > dangerPower)
            danger /=4;
        
        // The dominus pays at most what it has, but plunder always grows by the full danger
        // amount.
        if (dom.GetDenarii() > danger)
            dom.SubtractDenarii(danger);
        else if (dom.GetDenarii() > 0)
            dom.SetDenarii(0);
        w.addPlunderedGold(danger);

        if (umbra < dangerPower )
        {
            // For example, dangerPower 10, umbra 2 and no wall give 8/4+1 = 3 escapees; a wall
            // divides by 6 instead.
            int escapees = (dangerPower - umbra) / (hasWall? 6: 4) +1;
            w.addEscapedSlaves(escapees);
            String wallMessage = "";
            // The wall falls only when escapees outnumber umbra, and the note is appended to
            // whichever message is returned.
            if (hasWall && escapees > umbra)
            {
                dom.getConstruction().destroyWall();

                wallMessage = " "  + GladiatorApp.getContextString(R.string.and_the_wall_has_been_destroyed);
            }
            // When escapees exceed the slaves, all slaves are lost. With no gladiator present this
            // means defeat; otherwise the lowest-loyalty present gladiator is injured or lost and
            // the method returns early.
            if (escapees > slaves)
            {  
                for(int i = 0; i < slaves; i++)
                    dom.RemoveSlave();
                if (dom.GetPresentGladiators().size() == 0)
                {
                    dom.defeat(DefeatReason.SlaveAttack);
                    if (isPlayer)
                        return GladiatorApp.getContextString(R.string.defeat_slave_attack_hiding) ; 
                    else{
                        for(int i = dom.GetGladiators().size() - 1; i>= 0; i--)
                        w.addRogueGladiator(dom.GetGladiators().get(i), dom);
                        return String.format(GladiatorApp.getContextString(R.string.opponent_defeat_hiding), dom.GetName());
                    }
                }
                if (w != null)
                {
                    Gladiator g = dom.GetGladiatorPresentWithLowestLoyalty();
                    if (isPlayer && !w.isHardModeEnabled()) {
                        // Injury severity grows with the shortfall of slaves: 5 escapees against 2
                        // slaves gives 5.
                        new InjuryFactory().GenerateInjury(escapees - slaves + 2, g.GetInjury(), false);
                        if (g instanceof Gladiator && g.IsDead()) {
                            g.setCauseOfDeath("Killed by rebels storming the ludus.");
                        }
                    } else {
                        w.addRogueGladiator(g, dom);
                    } 
                    if (isPlayer) {
                        if (w.isHardModeEnabled())
                            return String.format(GladiatorApp.getContextString(R.string.slave_attack_lost_everything), g.GetName(), danger, wallMessage);
                        else
                            return String.format(GladiatorApp.getContextString(R.string.slave_attack_lost_almost_everything),  danger, wallMessage);
                    }
                    else 
                        return String.format(GladiatorApp.getContextString(R.string.slave_attack_opponent_heavy_losses), dom.GetName());

                }
            }
            // Partial loss: exactly escapees slaves are removed, and the singular or plural word
            // is picked from that count.
            for(int i = 0; i < escapees; i++)
                dom.RemoveSlave();

            String slaveString = GladiatorApp.getContextString(escapees == 1 ? R.string.slave : R.string.slaves);
            if (isPlayer)
                rogueMessage =  String.format(GladiatorApp.getContextString(R.string.slave_attack_retreat_losses) , escapees, slaveString, danger, wallMessage); 
            else 
                rogueMessage =  String.format(GladiatorApp.getContextString(R.string.slave_attack_retreat_losses_ai) , dom.GetName(), escapees, slaveString, danger, wallMessage);

        }
        else
        {
            // Reached when umbra is at least dangerPower; only the denarii loss applies, and the
            // player's message reports it.
            if (isPlayer)
                rogueMessage =  String.format(GladiatorApp.getContextString(R.string.slave_attack_player_won), danger); 
            else 
                rogueMessage =  String.format(GladiatorApp.getContextString(R.string.slave_atack_opponent_won), dom.GetName());
        }
        
        
        return rogueMessage;
    }
}
