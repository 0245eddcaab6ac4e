/*
 * Resolves an escape by two or three gladiators together. The group's most cunning member tries
 * trickery first, and only if that fails does the group try force. Success by cunning costs no
 * guards, success by force kills 1 to 5 guards, and failure injures every member and may kill up
 * to 2 guards.
 */
package com.dordenex.gladiatormanager.world.loyalty;

import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.EscapeAttempt;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;
import java.util.Random;

public class CoordinatedEscape extends Betrayal{

    CoordinatedEscape(Dominus dominus, InjuryFactory injuryFactory, Random rand) {
        super(dominus, injuryFactory, rand);
    }

    @Override
    public void execute(ArrayList<Gladiator> gladiators, ReportFactory report, World world) {
        String text;
        // Must run before the rolls, which read highestCunning and totalPhysical.
        setupMultiGladiatorStats(gladiators);
        // check for trickery first
        if(cunningRoll(highestCunning)){
            text = escapeSuccess(gladiators, report, world);
            dominus.addEscapeReport(new EscapeAttempt(gladiators, true, text));
        }
        else{
            // then go with force
            if(bruteForceRoll(totalPhysical, gladiators.size())){
                text = escapeSuccess(gladiators, report, world);
                String t = bruteForceCasualties(report, 2, 1, 5);
                dominus.addEscapeReport(new EscapeAttempt(gladiators, true, text + "\n" + t));
            }else{
                // failure
                text = multiEscapeFail(gladiators, report);
                String t = bruteForceCasualties(report, 4, 0, 2);
                dominus.addEscapeReport(new EscapeAttempt(gladiators, false, text+ "\n" + t));
            }
        }
    }
}
