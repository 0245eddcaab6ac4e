/*
 * Provides the shared machinery for gladiators trying to break free of their dominus; execute does
 * nothing here, and the subclasses override it. A subclass sums group stats with
 * setupMultiGladiatorStats, then tests a cunning roll and a brute-force roll against the dominus's
 * security, damped by getSecurityDimishingReturns. The helpers then report success, partial
 * success or failure: they move escapees to the world's rogue list, or injure them.
 * highestCunning, totalPhysical, bonus and spartacusBetrayal accumulate on the instance, so each
 * attempt needs a fresh object.
 */
package com.dordenex.gladiatormanager.world.loyalty;

import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;
import java.util.Random;

public class Betrayal {
    protected Gladiator highestCunning = null;
    protected int totalPhysical = 0;
    protected int bonus = 0;
    protected boolean spartacusBetrayal = false;
    protected Dominus dominus;
    protected InjuryFactory injuryFactory;
    protected Random rand;
    Betrayal(Dominus dominus, InjuryFactory injuryFactory, Random rand){
        this.dominus = dominus;
        this.injuryFactory = injuryFactory;
        this.rand = rand;
    }

    public void execute(ArrayList<Gladiator> slaves,  ReportFactory report, World world){

    }

    /**
     * Moves every escapee to the world's rogue gladiators. When Spartacus took part, it also adds
     * escaped slaves equal to the week divided by ten (week 45 gives 4), and the dominus loses two
     * slaves.
     */
    protected String escapeSuccess(ArrayList<Gladiator> gladiators, ReportFactory report, World world) {
        String text = report.LogMultiGladiatorEscape(gladiators, dominus.GetName());
        for(Gladiator g : gladiators){
            world.addRogueGladiator(g, dominus);
        }
        if(spartacusBetrayal){
            world.addEscapedSlaves(world.getWeek() / 10);
            dominus.loseSlave();
            dominus.loseSlave();
        }
        return text;
    }

    /**
     * Logs the loyal members as a failed escape first, which injures them, then the escapees. A
     * Spartacus revolt adds the week divided by fifteen in escaped slaves and costs the dominus
     * one slave.
     */
    protected String partialEscapeSuccess(ArrayList<Gladiator> gladiators, ArrayList<Gladiator> loyalSlaves, ReportFactory report, World world) {
        String text = multiEscapeFail(loyalSlaves, report) + report.LogMultiGladiatorEscape(gladiators, dominus.GetName());
        for(Gladiator g : gladiators){
            world.addRogueGladiator(g, dominus);
        }
        if(spartacusBetrayal){
            world.addEscapedSlaves(world.getWeek() / 15);
            dominus.loseSlave();
        }
        return text;
    }

    protected String multiEscapeFail(ArrayList<Gladiator> gladiators, ReportFactory report) {
        String text = report.LogMultiGladiatorEscapeFail(gladiators);
        for(Gladiator g : gladiators){
            escapeFail(g, report);
        }
        return text;
    }

    /**
     * A failed escapee loses 5 fame, gains 10 loyalty and rolls an injury with proneness raised by
     * 4. The old injury type is read first so that the report can show the change.
     */
    protected void escapeFail(Gladiator g, ReportFactory report) {
        g.adjustFame(-5);
        g.adjust_loyalty(10);
        InjuryType oldInjury = g.GetInjury().GetInjuryType();
        injuryFactory.GenerateInjury(g.GetInjuryProne() +4,  g.GetInjury(),true);
        if(g.IsDead()){
            g.setCauseOfDeath("Killed during escape attempt");
        }
        report.LogInjuries(g, oldInjury);
    }

    /**
     * Unpaid gladiators make every slave count toward the escape; otherwise one slave in ten does,
     * so 25 slaves give 2.
     */
    protected int unhappySlaveBonus(){
        if (dominus.unpaidGladiators()) {
            return dominus.GetSlaves();
        }
        return dominus.GetSlaves() / 10;
    }


    /**
     * Trickery succeeds when cunning, level, bonus, the slave bonus and a roll of 0 to 14 strictly
     * exceed four times the effective security plus five. With effective security 11 the sum must
     * pass 49.
     */
    protected boolean cunningRoll(Gladiator g){
        return (4 * getSecurityDimishingReturns()) + 5 < (g.GetCunning() + bonus + g.getLevel()  + rand.nextInt(15) + unhappySlaveBonus());
    }

    /**
     * Force succeeds when the physical total, bonus, the slave bonus and ten per escapee strictly
     * exceed ten times the effective security plus a roll of 0 to 14. At effective security 11,
     * that bar is 110 to 124.
     */
    protected boolean bruteForceRoll(int totalPhysical, int size) {
        return (totalPhysical + bonus + unhappySlaveBonus() + (size * 10)) > (10 * getSecurityDimishingReturns()) + rand.nextInt(15);
    }

    /**
     * Flattens security in bands so that each extra guard counts for less: 4 stays 4, 8 gives 7,
     * 20 gives 11, 60 gives 25 and 200 gives 45.
     */
    protected int getSecurityDimishingReturns() {
        int security = dominus.GetSecurityTotal();
        if(security < 5){
            return security;
        }
        else if(security < 10){
            return 3 + (security/2);
        }
        else if(security < 30){
            return 5 + (security/3);
        }
        else if(security < 50){
            return 8 + (security/4);
        }
        else if(security < 100){
            return 15 + (security/6);
        }
        else{
            return 25 + (security/10);
        }
    }

    /**
     * Kills a random number of guards, drawn below the effective security and divided by divisor,
     * then clamped into the range min to max. Each death removes one security and one slave. With
     * zero security the draw is skipped, since nextInt(0) would throw, but min still applies.
     */
    protected String bruteForceCasualties(ReportFactory report, int divisor, int min, int max) {
        int siblings = 0;
        if(dominus.GetSecurityTotal() == 0){
            siblings = 0;
        }
        else{
            siblings = rand.nextInt(getSecurityDimishingReturns())/divisor;
        }
        // clamp the number of slain guards between min and max
        siblings = siblings > max ? max : siblings;
        siblings = siblings < min ? min : siblings;
        // Returns an empty string when no guard dies, so callers' reports just end in a newline.
        if (siblings > 0) {
            for(int i = 0; i < siblings; i++) {
                dominus.FromSecurity();
                dominus.RemoveSlave();
            }
            return report.LogSlainSecurity(siblings);
        }
        return "";
    }

    /**
     * Keeps the most cunning gladiator, where the earlier one wins ties, and sums the physical
     * stats. Spartacus's physical stats are added to bonus as well, so in brute-force rolls he
     * counts twice.
     */
    protected void setupMultiGladiatorStats(ArrayList<Gladiator> gladiators) {
        for(Gladiator g : gladiators){
            if(highestCunning == null || g.GetCunning() > highestCunning.GetCunning()){
                highestCunning = g;
            }
            totalPhysical +=  g.TotalPhysicalStats();
            if(g.getLegendaryType() == LegendaryGladiatorType.Spartacus){
                bonus +=  g.TotalPhysicalStats();
                spartacusBetrayal = true;
            }
        }
    }
}
