/*
 * Resolves a single gladiator's escape: a cunning roll, then a force roll, either of which makes
 * him a rogue gladiator; otherwise the attempt fails and he is injured. The bonus rises by
 * Spartacus's physical stats. When the dominus is the player, it drops by 10 under newcomer
 * protection, or else by 3 outside hard mode.
 */
package com.dordenex.gladiatormanager.world.loyalty;

import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.EscapeAttempt;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;
import java.util.Random;

public class SoloEscape extends Betrayal{

    SoloEscape(Dominus dominus, InjuryFactory injuryFactory, Random rand) {
        super(dominus, injuryFactory, rand);
    }

    @Override
    public void execute(ArrayList<Gladiator> escapes, ReportFactory report, World world) {
        String text;
        // Only the first entry is used; Loyalty routes only one-element lists here.
        Gladiator g = escapes.get(0);
        if(g.getLegendaryType() == LegendaryGladiatorType.Spartacus){
            bonus +=  g.TotalPhysicalStats();
        }
        if(dominus instanceof Player ){
            if(((Player) dominus).tryNoobProtection()){
                bonus = bonus - 10;
            }
            else if (!world.isHardModeEnabled()) {
                bonus = bonus - 3;
            }
        }
        if(cunningRoll(g)){
            // they escape
           text = report.LogGladiatorEscape(g, dominus.GetName());
           world.addRogueGladiator(g, dominus);
           dominus.addEscapeReport(new EscapeAttempt(escapes, true, text));
        }
        else if(bruteForceRoll( g.TotalPhysicalStats(), 1)){
            // they escape
            text = report.LogGladiatorEscape(g, dominus.GetName());
            world.addRogueGladiator(g, dominus);
            // Force success kills up to two guards, drawn below a third of the effective security.
            String t = bruteForceCasualties(report, 3, 0, 2);
            dominus.addEscapeReport(new EscapeAttempt(escapes, true, (text+ "\n"+ t)));
        }
        else{
            // the escape failed
            text = report.LogGladiatorFailedEscape(g);
            escapeFail(g, report);
            // The casualty range widens to 1 to 2 when spartacusBetrayal is set, and is otherwise
            // 0 to 1.
            int max = spartacusBetrayal ? 2 : 1;
            int min = spartacusBetrayal ? 1 : 0;
            String t = bruteForceCasualties(report, 5, min, max);
            dominus.addEscapeReport(new EscapeAttempt(escapes, false, (text + "\n"+ t)));
        }
    }
}
