/*
 * Robolectric tests drive the game's screens through the LudusSteps and Screens helpers. Each test
 * starts a new game, builds a blacksmith by calling improveBlacksmith on the player's
 * construction, and opens the Ludus tab, then the forge or the armory. Costs are read from the
 * displayed labels and checked against the player's denarii before and after a tap, so the shown
 * price and the charged amount must match. The Spatha test casts every fragment in the forge to
 * ListFragment, so all forge pages must be list fragments.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.dordenex.gladiatormanager.LudusSteps;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Forging in the Ludus's forge and reforging from the armory, with a blacksmith built. */
@RunWith(RobolectricTestRunner.class)
public class LudusForgeTest {

    /** A new game whose school has a blacksmith (level 1), at the Ludus tab. */
    private static LudusActivity ludusWithBlacksmith(String house) {
        OverviewActivity overview = LudusSteps.newGame(house);
        Player player = LudusSteps.app(overview).getPlayerState();
        // The blacksmith is built before the Ludus screen opens; the tab-visibility test shows
        // that a screen already open does not pick up this change until it is reopened.
        player.getConstruction().improveBlacksmith(player, true);
        Screens.press(overview, "Ludus");
        return Screens.follow(overview, LudusActivity.class);
    }

    /**
     * Parses the label's whole text as an int, so a label with a currency sign or extra words
     * would throw NumberFormatException.
     */
    private static int number(View root, int id) {
        return Integer.parseInt(((TextView) root.findViewById(id)).getText().toString());
    }

    @Test
    public void aWeaponForgedInTheForgeGoesToTheArmoryForItsCost() {
        LudusActivity ludus = ludusWithBlacksmith("Smithy");
        Player player = LudusSteps.app(ludus).getPlayerState();
        int denarii = player.GetDenarii();
        Screens.click(ludus, R.id.forge_tab);
        ForgeActivity forge = Screens.follow(ludus, ForgeActivity.class);

        View button = LudusSteps.shown(forge.getWindow().getDecorView(), R.id.details);
        // Walks up from the first shown details button to the nearest ancestor that holds a cost
        // label, so the cost that is read and the button that is tapped belong to the same forge
        // row.
        View row = (View) button.getParent();
        while (row.findViewById(R.id.text_cost) == null) row = (View) row.getParent();
        int cost = number(row, R.id.text_cost);
        LudusSteps.tap(row, R.id.details);

        // The count of one and the Gladius check tie the first forge row to a Gladius: forging it
        // adds exactly that weapon to the armory.
        assertEquals(1, player.getWeapons().size());
        assertEquals(WeaponType.Gladius, player.getWeapons().get(0).getWeaponType());
        assertEquals(denarii - cost, player.GetDenarii());
        // The forge's own denarii label must be refreshed after the purchase, not only the
        // player's balance.
        assertEquals(denarii - cost, number(forge.getWindow().getDecorView(), R.id.text_denarii));
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theForgeTabShowsOnlyWithABlacksmith() {
        // A house with no blacksmith, where the forge tab is expected to be hidden, not gone, as
        // the INVISIBLE check shows.
        OverviewActivity overview = LudusSteps.newGame("NoSmith");
        Screens.press(overview, "Ludus");
        LudusActivity ludus = Screens.follow(overview, LudusActivity.class);
        assertEquals(View.INVISIBLE, ludus.findViewById(R.id.forge_tab).getVisibility());

        Player player = LudusSteps.app(overview).getPlayerState();
        player.getConstruction().improveBlacksmith(player, true);
        // Finishing and pressing Ludus again creates a new LudusActivity, which reads the
        // construction state afresh.
        ludus.finish();
        Screens.press(overview, "Ludus");
        ludus = Screens.follow(overview, LudusActivity.class);
        assertEquals(View.VISIBLE, ludus.findViewById(R.id.forge_tab).getVisibility());
    }

    @Test
    public void aShoddyWeaponReforgedInTheArmoryComesBackBetterForTheReforgeCost() {
        LudusActivity ludus = ludusWithBlacksmith("Reforge");
        Player player = LudusSteps.app(ludus).getPlayerState();
        // The Shoddy Gladius is added straight to the player, so the armory grid shows this one
        // weapon to tap.
        player.AddWeapon(new Weapon(WeaponType.Gladius, QualityType.Shoddy));
        int denarii = player.GetDenarii();

        Screens.press(ludus, "Armory");
        ArmoryActivity armory = Screens.follow(ludus, ArmoryActivity.class);
        // Tapping the weapon's background opens its card as a DialogActivity; the upgrade cost is
        // read from the card before the upgrade container is clicked.
        LudusSteps.tap(LudusSteps.shown(armory.getWindow().getDecorView(), R.id.gridView), R.id.weapon_background);
        DialogActivity card = Screens.follow(armory, DialogActivity.class);
        int cost = number(card.getWindow().getDecorView(), R.id.upgrade_cost);
        Screens.click(card, R.id.armory_upgrade_container);

        // A reforge changes quality in place: the count stays at one, Shoddy becomes Old, and
        // exactly the shown cost is deducted.
        assertEquals(1, player.getWeapons().size());
        assertEquals(QualityType.Old, player.getWeapons().get(0).getQuality());
        assertEquals(denarii - cost, player.GetDenarii());
    }

    @Test
    public void aLevelOneBlacksmithDoesNotOfferTheSpathaEvenWithItsUpgrade() {
        LudusActivity ludus = ludusWithBlacksmith("Apprentice");
        GladiatorApp app = LudusSteps.app(ludus);
        // The Spatha upgrade is unlocked on this login's achievement state, so only the level-one
        // blacksmith can keep the Spatha out of the forge.
        app.getAchievementState(app.getPlayerState().getLoginId()).upgrade(UpgradeType.Spatha);
        Screens.click(ludus, R.id.forge_tab);
        ForgeActivity forge = Screens.follow(ludus, ForgeActivity.class);

        List<WeaponType> listed = new ArrayList<>();
        // Collects the weapon type of every row, across all forge pages, whose item is a Weapon;
        // other row items are skipped.
        for (Fragment page : forge.getSupportFragmentManager().getFragments()) {
            ListAdapter rows = ((ListFragment) page).getListAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof Weapon) listed.add(((Weapon) rows.getItem(i)).getWeaponType());
            }
        }
        assertTrue(listed.contains(WeaponType.Gladius));
        assertFalse(listed.contains(WeaponType.Spatha));
    }
}
