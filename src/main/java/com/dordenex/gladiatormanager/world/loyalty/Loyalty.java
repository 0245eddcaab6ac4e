/*
 * Turns the list of gladiators trying to leave a dominus into one escape attempt whose kind
 * depends on the group's size. Also maps a loyalty value onto a descriptive label.
 */
package com.dordenex.gladiatormanager.world.loyalty;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;
import java.util.Random;

public class Loyalty {

	private final Dominus dominus;
	private final transient Random rand;
	private final InjuryFactory injuryFactory = new InjuryFactory();
	public Loyalty(Dominus dominus, Random rand)
	{
		this.dominus = dominus;
		this.rand = rand;
	}

	public static String getLoyaltyText(int loyalty) {
		// Bands: below 35 is critically low, 35 to 59 low, 60 to 79 normal, 80 to 99 high, and 100
		// or more excellent.
		return GladiatorApp.getContextString(loyalty < 35 ? R.string.critically_low : loyalty < 60 ? R.string.low : loyalty < 80? R.string.normal : loyalty < 100? R.string.high : R.string.excellent);
	}

	public void handleLoyalties(ArrayList<Gladiator> escapes, ReportFactory report, World world) {
		// More than three escapees make an uprising, two or three a coordinated escape, and one a
		// solo escape; an empty list leaves behavior null and runs nothing. A new object is built
		// on every call because Betrayal stats accumulate.
		Betrayal behavior = escapes.size() > 3 ? new Uprising(dominus, injuryFactory, rand) : escapes.size() > 1 ? new CoordinatedEscape(dominus, injuryFactory, rand) : escapes.size() == 1? new SoloEscape(dominus, injuryFactory, rand) : null;
		if(escapes.size() > 0) {
			behavior.execute(escapes, report, world);
		}
	}

}
