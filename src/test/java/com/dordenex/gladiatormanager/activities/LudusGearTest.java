/*
 * Robolectric tests of gear chosen for a gladiator through GearSelectionActivity. armedDetails
 * starts a new game, buys a gladiator and the first weapon of the goods market, and opens that
 * gladiator's details. chooseMainHand then goes from the equipment tab to the gear list. Results
 * travel back to the details screen through Screens.returnResult, and a tome's result leads on to
 * a trait choice.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.LudusSteps;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.fragments.GladiatorEquipmentFragment;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gear chosen for a gladiator (GearSelectionActivity) and seen in the armory. */
/** A tall screen, so the gear list below the placeholder details panel gets rows laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class LudusGearTest {

    /** New game, buy a gladiator and the first weapon of the goods market, open his details. */
    private GladiatorsActivity list;

    /**
     * This also stores the GladiatorsActivity in list, which the first test later uses to reach
     * the armory.
     */
    private GladiatorDetailsActivityRevisited armedDetails(String house) {
        OverviewActivity overview = LudusSteps.newGame(house);
        LudusSteps.buyFirstGladiator(overview);
        Screens.press(overview, "Market");
        Market hub = Screens.follow(overview, Market.class);
        Screens.press(hub, "Goods market");
        GoodsMarketActivity goods = Screens.follow(hub, GoodsMarketActivity.class);
        // The first shown details button of the goods market is clicked directly, and exactly one
        // weapon must then be owned.
        View buy = LudusSteps.shown(goods.getWindow().getDecorView(), R.id.details);
        buy.performClick();
        Screens.idle();
        assertEquals(1, LudusSteps.app(overview).getPlayerState().getWeapons().size());
        // The goods and market screens are finished so the next press is on the overview.
        goods.finish();
        hub.finish();
        Screens.press(overview, "Ludus");
        LudusActivity ludus = Screens.follow(overview, LudusActivity.class);
        Screens.press(ludus, "Gladiators");
        list = Screens.follow(ludus, GladiatorsActivity.class);
        LudusSteps.tap(LudusSteps.shown(list.getWindow().getDecorView(), R.id.gridView), R.id.tile_button);
        return Screens.follow(list, GladiatorDetailsActivityRevisited.class);
    }

    /** Equipment tab → the main-hand slot → the gear list. */
    private static GearSelectionActivity chooseMainHand(GladiatorDetailsActivityRevisited details) {
        Screens.click(details, R.id.equipment_tab);
        Fragment tab = details.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(GladiatorEquipmentFragment.class, tab.getClass());
        // The click is taken by the main_hand view's parent, not by the view itself.
        View slot = (View) tab.getView().findViewById(R.id.main_hand).getParent();
        slot.performClick();
        Screens.idle();
        return Screens.follow(details, GearSelectionActivity.class);
    }

    @Test
    public void aWeaponChosenInTheGearListIsAssignedToTheGladiator() {
        GladiatorDetailsActivityRevisited details = armedDetails("Armed");
        Player player = LudusSteps.app(details).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        Weapon weapon = player.getWeapons().get(0);
        assertNull(weapon.getAssigned());

        GearSelectionActivity gear = chooseMainHand(details);
        ListView rows = gear.findViewById(R.id.listview_weapons);
        // Selecting the first weapon row and confirming returns a result to the details screen.
        // That assigns the weapon to the gladiator's id and makes it his main hand.
        LudusSteps.tap(rows.getChildAt(0), R.id.button_select);
        Screens.press(gear, "Confirmed");
        Screens.returnResult(gear, details);

        assertEquals(gladiator.getId(), weapon.getAssigned());
        assertEquals(weapon, player.getAssignedMainhand(gladiator.getId()));

        // the armory shows whom the weapon is assigned to
        Screens.press(details, "Back");
        Screens.press(list, "Armory");
        ArmoryActivity armory = Screens.follow(list, ArmoryActivity.class);
        LudusSteps.tap(LudusSteps.shown(armory.getWindow().getDecorView(), R.id.gridView), R.id.weapon_background);
        DialogActivity card = Screens.follow(armory, DialogActivity.class);
        assertEquals("Assigned to " + gladiator.GetName(),
                ((TextView) card.findViewById(R.id.assign_text)).getText().toString());
    }

    @Test
    public void emptyingTheSlotTakesTheWeaponOff() {
        GladiatorDetailsActivityRevisited details = armedDetails("Unarmed");
        Player player = LudusSteps.app(details).getPlayerState();
        Weapon weapon = player.getWeapons().get(0);
        // The weapon is assigned in the model first, so the test starts with the slot filled.
        weapon.assign(player.GetGladiators().get(0).getId());

        GearSelectionActivity gear = chooseMainHand(details);
        // Pressing Empty and returning the result clears both the weapon's assignment and the
        // gladiator's main hand.
        Screens.press(gear, "Empty");
        Screens.returnResult(gear, details);

        assertNull(weapon.getAssigned());
        assertNull(player.getAssignedMainhand(player.GetGladiators().get(0).getId()));
    }

    @Test
    public void aTomeOfTraitsGivenToAGladiatorIsReadAndHisChosenTraitAdded() {
        GladiatorDetailsActivityRevisited details = armedDetails("Tome");
        Player player = LudusSteps.app(details).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        // The tome is built and added straight to the player's items, so it is the first row of
        // the item slot's gear list.
        Item tome = new Item(ItemType.TomeOfTraits, QualityType.Regular);
        player.AddItem(tome);
        int traits = gladiator.getTraits().size();

        Screens.click(details, R.id.equipment_tab);
        Fragment tab = details.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((View) tab.getView().findViewById(R.id.item).getParent()).performClick();
        Screens.idle();
        GearSelectionActivity gear = Screens.follow(details, GearSelectionActivity.class);
        LudusSteps.tap(((ListView) gear.findViewById(R.id.listview_weapons)).getChildAt(0), R.id.button_select);
        Screens.press(gear, "Confirmed");
        Screens.returnResult(gear, details);

        // Returning the tome choice opens BonusSelectionActivity. The second option is picked and
        // its result returned, which adds exactly one trait and removes the tome.
        BonusSelectionActivity choice = Screens.follow(details, BonusSelectionActivity.class);
        Screens.click(choice, R.id.img_option_2);
        Screens.click(choice, R.id.select_button);
        Screens.returnResult(choice, details);

        assertEquals(traits + 1, gladiator.getTraits().size());
        assertFalse("the tome is used up", player.getItems().contains(tome));
    }
}
