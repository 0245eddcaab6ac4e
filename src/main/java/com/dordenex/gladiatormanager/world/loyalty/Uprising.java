/*
 * Resolves a revolt by more than three gladiators, with three rolls made up front. They are
 * cunning by the most cunning rebel, full force, and a second force roll that counts only half the
 * group, rounded down, toward the per-head bonus. Cunning together with full force defeats the
 * dominus and turns his gladiators rogue. Both force rolls passing frees the whole group at a cost
 * of 2 to 10 guards, and one of them passing frees part of it and kills 2 to 6. Otherwise the
 * revolt fails and kills up to 4 guards.
 */
package com.dordenex.gladiatormanager.world.loyalty;

import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.EscapeAttempt;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;
import java.util.Random;

public class Uprising extends Betrayal{

    Uprising(Dominus dominus, InjuryFactory injuryFactory, Random rand) {
        super(dominus, injuryFactory, rand);
    }

    @Override
    public void execute(ArrayList<Gladiator> gladitors, ReportFactory report, World world) {
        String text;
        // Must run before the rolls, which read highestCunning and totalPhysical.
        setupMultiGladiatorStats(gladitors);
        boolean cunning = cunningRoll(highestCunning);
        boolean bruteForce = bruteForceRoll(totalPhysical, gladitors.size());
        boolean easyBruteForce = bruteForceRoll(totalPhysical, gladitors.size()/2);
        Boolean escaped = false;
        if(cunning && bruteForce){
            dominus.defeat(DefeatReason.SlaveBetrayal);
            escapeSuccess(gladitors, report, world);
            for(int i = dominus.GetGladiators().size() -1 ; i >= 0; i--){
                Gladiator g =  dominus.GetGladiators().get(0);
                world.addRogueGladiator(g, dominus);
            }
            report.LogSlaveUprising(gladitors, dominus.GetName());
            return;
        }
        else if(bruteForce || easyBruteForce){
            if(bruteForce && easyBruteForce){
               text = escapeSuccess(gladitors, report, world);
               String t = bruteForceCasualties(report, 2, 2, 10);
               dominus.addEscapeReport(new EscapeAttempt(gladitors, true, (text + "\n" + t)));
               return;
            }
            else {
                // only one of the rolls succeeded: part of the group escapes
                int count = rand.nextInt(gladitors.size()) -1;
                ArrayList<Gladiator> escapees = new ArrayList<>();
                for(int i = count; i > 0; i--){
                    escapees.add(gladitors.remove(i));
                }
                // With count zero or below nobody left, so the attempt is logged as a failed
                // uprising.
                if(count > 0){
                    text = partialEscapeSuccess(escapees, gladitors, report, world);
                }
                else{
                    text = report.LogFailedSlaveUprising(gladitors, dominus.GetName());
                }
                String t = bruteForceCasualties(report, 2, 2, 6);
                // gladitors now holds only those who stayed behind.
                dominus.addEscapeReport(new EscapeAttempt(gladitors, escaped, (text + "\n" + t)));
                return;
            }
        }
        text = report.LogFailedSlaveUprising(gladitors, dominus.GetName());
        String t = bruteForceCasualties(report, 2, 0, 4);
        dominus.addEscapeReport(new EscapeAttempt(gladitors, escaped, (text + "\n" + t)));
    }
}
