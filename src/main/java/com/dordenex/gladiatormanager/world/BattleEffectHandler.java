/*
 * Applies battle-wide combat effects to groups of combatants and writes each outcome to a
 * ReportFactory report. HandleCombatEffectsFor is the entry point. It joins the carriers' names
 * and orders into one report phrase, then branches on the single CombatEffect to set status
 * effects, adjust stats or compute a fear score. Fear has three starts (carrier fear, elephant
 * fear and weapon fear), and all of them end in the same per-target roll and shared frightened
 * log. Inspiring and demoralizing first collect eligible teammates, then pass them to helpers that
 * set the status and write one log entry for the whole group.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.MountType;

import java.util.ArrayList;

/**
 * Holds no fields; all state lives in the combatants and the report passed to each call.
 */
public class BattleEffectHandler {
    /**
     * combatants are the carriers of combatEffect, teamates is their side, and opponents is used
     * only by the fear branch. The blind, time curse, block and chained branches pass
     * combatants.get(0) to the report, so they need at least one carrier.
     */
    public void HandleCombatEffectsFor(CombatEffect combatEffect, ArrayList<Combatant> combatants, ArrayList<Combatant> teamates, ArrayList<Combatant> opponents, ReportFactory rf) {

        final ArrayList<Integer> orders = new ArrayList<>();

        String effectTargetsAsOne = "";

        // Builds a name list and the matching order values in the same index order. For A, B, C
        // the text grows to "A, ", then "A, B and ", then "A, B and C"; two names give "A and B"
        // and one gives just "A".
        for (int i = 0; i < combatants.size(); i++) {
            effectTargetsAsOne += combatants.get(i).GetName();
            orders.add(combatants.get(i).GetOrder());
            if (i + 2 == combatants.size()) effectTargetsAsOne += " " + GladiatorApp.getContextString(R.string.and) + " ";
            else if (i + 1 < combatants.size()) effectTargetsAsOne += ", ";
        }


        // Create effects
        if (combatEffect == CombatEffect.CausesFear || combatEffect == CombatEffect.Mythical) {
            // Mythical carriers frighten opponents exactly as CausesFear carriers do.
            handleFear(combatants, effectTargetsAsOne, opponents, rf);
        } else if (combatEffect == CombatEffect.Blind) {
            for (Combatant c : combatants) {
                c.Effect(StatusEffect.BLINDED, 99);
            }
            // A single target gets the individual entry with the blessing text; two or more share
            // one multi-target entry built from the joined names and orders.
            if (combatants.size() == 1) {
                rf.LogSpecialEffectType(StatusEffect.BLINDED, combatants.get(0), " " + GladiatorApp.getContextString(R.string.may_the_gods_be_with_him), false);
            } else {
                rf.LogSpecialMultiEffectType(combatants.get(0), StatusEffect.BLINDED, effectTargetsAsOne, orders, " " + (combatants.size() == 1 ? GladiatorApp.getContextString(R.string.may_the_gods_be_with_him) : ""), false);
            }
        } else if (combatEffect == CombatEffect.CurseOfTime) {
            for (Combatant c : combatants) {
                c.Effect(StatusEffect.TIME_CURSE, 99);
            }
            String blindReason = GladiatorApp.getContextString(R.string.time_bound_expl);
            if (combatants.size() == 1) {
                rf.LogSpecialEffectType(StatusEffect.TIME_CURSE, combatants.get(0), " " + blindReason, false);
            } else {
                rf.LogSpecialMultiEffectType(combatants.get(0), StatusEffect.TIME_CURSE, effectTargetsAsOne, orders, " " + blindReason, false);
            }
        } else if (combatEffect == CombatEffect.Block) {
            for (Combatant c : combatants) {
                c.Effect(StatusEffect.BLOCK, 99);
            }
            // A single blocker is logged with no extra text, while a group gets the block effect
            // text appended.
            String blockText = "";
            if (combatants.size() == 1) {
                rf.LogSpecialEffectType(StatusEffect.BLOCK, combatants.get(0), blockText, true);
            } else {
                rf.LogSpecialMultiEffectType(combatants.get(0), StatusEffect.BLOCK, effectTargetsAsOne, orders, " " + GladiatorApp.getContextString(R.string.block_effect_text), true);
            }
        } else if (combatEffect == CombatEffect.Chained) {
            for (Combatant c : combatants) {
                c.Effect(StatusEffect.CHAINED, 99);
            }
            // The string resource is picked by count so the sentence agrees with one name or many.
            String effectText = effectTargetsAsOne + " " + GladiatorApp.getContextString(combatants.size() == 1 ? R.string.chained_effect_text : R.string.chained_effect_text_multi);
            rf.LogAct(effectText, combatants.get(0));
        } 

        // Inspiring looks at the carriers' own teammates. A carrier is skipped only during its own
        // pass, so with two carriers each can be picked for the other.
        if (combatEffect == CombatEffect.Inspiring) {
            ArrayList<Combatant> inspireTargets = new ArrayList<>();
            for (Combatant c : combatants) {
                for (Combatant t : teamates) {
                    // Skips the carrier, anyone already inspired and anyone already picked, so the status is not stacked.
                    if (!t.equals(c) && !t.hasStatusEffect(StatusEffect.INSPIRED) && !inspireTargets.contains(t)) {
                        inspireTargets.add(t);
                    }
                }
            }
            handleInspiring(inspireTargets, rf);
        }

        // Every spear-armed carrier gives each teammate +1 armor and +1 strength, and the bonus
        // stacks: two spear carriers give +2 of each. Carriers without a spear add nothing, and no
        // report entry is written.
        if (combatEffect == CombatEffect.Hoplite) {
            for (Combatant c : combatants) {
                if (c.getWeapon() != null && c.getWeapon().isSpearType()) {
                    for (Combatant t : teamates) {
                        t.addArmor(1);
                        t.addStrength(1);
                    }
                }
            }
        }

        // Targets come from the teammates list. The loop skips the carrier, anyone already
        // demoralized, anyone who carries Demoralizing and anyone already picked.
        if (combatEffect == CombatEffect.Demoralizing) {
            ArrayList<Combatant> demoralizedTargets = new ArrayList<>();
            for (Combatant c : combatants) {
                for (Combatant o : teamates) {
                    if (o.equals(c) || o.hasStatusEffect(StatusEffect.DEMORALIZED) || o.getCombatEffects().contains(CombatEffect.Demoralizing) || demoralizedTargets.contains(o)) {
                        continue;
                    }
                    demoralizedTargets.add(o);
                }
            }
            handleDemoralizing(demoralizedTargets, rf);
        }

        // This is not chained to the branches below, but a single effect value can match only one
        // of them. The "is"/"are" verb is chosen by carrier count to fill the format string.
        if (combatEffect.equals(CombatEffect.Surprised)) {
            rf.Log(String.format(GladiatorApp.getContextString(R.string.battle_surprised_effect), effectTargetsAsOne, combatants.size() == 1 ? "is" : "are"));
            for (Combatant combatant : combatants) {
                combatant.surprised();
            }
        }

        // Surrounded and Walled each log one sentence for the whole group, then change each
        // combatant through its own method.
        if (combatEffect.equals(CombatEffect.Surrounded)) {
            rf.Log(String.format(GladiatorApp.getContextString(R.string.battle_enemies_broken_through), effectTargetsAsOne, combatants.size() == 1 ? "is" : "are"));
            for (Combatant combatant : combatants) {
                combatant.surrounded();
            }
        } else if (combatEffect.equals(CombatEffect.Walled)) {
            rf.Log(String.format(GladiatorApp.getContextString(R.string.battle_walled_effect), effectTargetsAsOne, combatants.size() == 1 ? "is" : "are"));
            for (Combatant combatant : combatants) {
                combatant.defensivePosition();
            }
        }

    }

    /**
     * Logs the elephant's fear first, then rolls fear only against targets riding a mount that is
     * not an elephant. The fear value comes from the caller.
     */
    public void handleElephantFear(Combatant instigator, String effectTargetsAsOne, ArrayList<Combatant> combatants, ReportFactory rf, int fear) {

        // Elephantine fear
        rf.LogWeaponFearsomeElephant(instigator, effectTargetsAsOne); //update report
        handleFear(combatants, rf, fear, true);

    }

    /**
     * Logs the weapon once, then rolls the given fear against every opposing combatant, mounted or
     * not.
     */
    public void handleWeaponFear(Combatant instigator, Inventory weapon, ArrayList<Combatant> oposingCombatants, ReportFactory rf, int fear) {

        rf.LogWeaponFearsomeEffect(instigator, weapon);

        handleFear(oposingCombatants, rf, fear, false);

    }

    /**
     * Turns the carriers into one fear score and rolls it against the opponents. With no carriers
     * nothing is logged for them, yet opponents are still rolled against the base score of 10.
     */
    private void handleFear(ArrayList<Combatant> combatants, String effectTargetsAsOne, ArrayList<Combatant> opponents, ReportFactory rf) {

        if (combatants.size() == 1) {
            rf.LogFearsomeEffect(combatants.get(0));
        } else if (combatants.size() > 1) {
            rf.LogFearsomeEffect(combatants, effectTargetsAsOne);
        }

        int fear = 10;
        int calc;

        for (Combatant c : combatants) {
            calc = 0;
            // A worn helmet lowers the carrier's share, because strength and cunning are each
            // divided by 4 instead of 3, using integer division. For example, strength 12 and
            // cunning 9 add 4 + 3 = 7 bare-headed but 3 + 2 = 5 with a helmet.
            if (c.getHelmet() != null && c.getHelmet().isHelmet()) {
                calc += c.GetStrength() / 4;
                calc += c.GetCunning() / 4;
            } else {
                calc += c.GetStrength() / 3;
                calc += c.GetCunning() / 3;
            }
            // Scores from all carriers add up on top of the single base of 10. One bare-headed
            // carrier with the stats above and favour 2 gives 10 + 7 + 2 = 19, and a CarthageSet
            // carrier adds 5 more.
            fear += calc;
            fear += c.getFavour();
            if (c.getCombatEffects().contains(CombatEffect.CarthageSet)) {
                fear += 5;
            }
        }

        handleFear(opponents, rf, fear, false);

    }

    /**
     * Each eligible combatant gets its own Fear check at the same score. Only those for whom Fear
     * returns true are collected and named.
     */
    private void handleFear(ArrayList<Combatant> combatants, ReportFactory rf, int fear, boolean onlyIfMounted) {
        ArrayList<Combatant> frightenedCombatants = new ArrayList<>();
        for (Combatant c : combatants) {
            // When a mount is required, skip those without one or mounted on an elephant.
            if ((onlyIfMounted && (c.getMount() == null || c.getMount().getMountType() == MountType.Elephant))) {
                continue;
            }
            if (c.Fear(fear, rf)) {
                frightenedCombatants.add(c);
            }
        }
        // With nobody frightened, no report entry is written. Otherwise one multi-target entry
        // lists everyone frightened, passing the first of them to the report, with names joined as
        // in HandleCombatEffectsFor.
        if (frightenedCombatants.size() > 0) {
            ArrayList<Integer> orders = new ArrayList<>();
            String fearsomeText = "";
            for (int i = 0; i < frightenedCombatants.size(); i++) {
                fearsomeText += frightenedCombatants.get(i).GetName();
                orders.add(frightenedCombatants.get(i).GetOrder());
                if (i + 2 == frightenedCombatants.size()) fearsomeText += " " + GladiatorApp.getContextString(R.string.and) + " ";
                else if (i + 1 < frightenedCombatants.size()) fearsomeText += ", ";
            }
            rf.LogSpecialMultiEffect(frightenedCombatants.get(0), StatusEffect.FRIGHTENED, fearsomeText, orders, " " + GladiatorApp.getContextString(R.string.fear_effect_text));
        }
    }

    /**
     * Sets INSPIRED with value 5 on every given combatant and writes one report entry for the
     * group.
     */
    private void handleInspiring(ArrayList<Combatant> inspiredCombatants, ReportFactory rf) {
        // The early return is needed because the log call below reads the first element.
        if (inspiredCombatants.size() == 0) return;

        final ArrayList<Integer> orders = new ArrayList<>();
        String inspiredCombatantsAsOne = "";
        for (int q = 0; q < inspiredCombatants.size(); q++) {
            inspiredCombatantsAsOne += inspiredCombatants.get(q).GetName();
            orders.add(inspiredCombatants.get(q).GetOrder());
            inspiredCombatants.get(q).Effect(StatusEffect.INSPIRED, 5);
            // Unlike the main name list, every pair is joined with "and", so three names read "A
            // and B and C".
            if (q + 1 < inspiredCombatants.size()) inspiredCombatantsAsOne += " " + GladiatorApp.getContextString(R.string.and) + " ";
        }

        rf.LogSpecialMultiEffectType(inspiredCombatants.get(0), StatusEffect.INSPIRED, inspiredCombatantsAsOne, orders, " " + GladiatorApp.getContextString(R.string.inspired_effect_text), true);
    }

    /**
     * Mirrors handleInspiring for DEMORALIZED, with the same early return and name joining. The
     * final flag passed to the report is false here, where inspiring passes true.
     */
    private void handleDemoralizing(ArrayList<Combatant> demoralizedCombatants, ReportFactory rf) {
        if (demoralizedCombatants.size() == 0) return;

        final ArrayList<Integer> orders = new ArrayList<>();
        String demoralizedCombatantsAsOne = "";
        for (int q = 0; q < demoralizedCombatants.size(); q++) {
            demoralizedCombatantsAsOne += demoralizedCombatants.get(q).GetName();
            orders.add(demoralizedCombatants.get(q).GetOrder());
            demoralizedCombatants.get(q).Effect(StatusEffect.DEMORALIZED, 5);
            if (q + 1 < demoralizedCombatants.size()) demoralizedCombatantsAsOne += " " + GladiatorApp.getContextString(R.string.and) + " ";
        }

        rf.LogSpecialMultiEffectType(demoralizedCombatants.get(0), StatusEffect.DEMORALIZED, demoralizedCombatantsAsOne, orders, " " + GladiatorApp.getContextString(R.string.demoralized_effect_text), false);

    }
}
