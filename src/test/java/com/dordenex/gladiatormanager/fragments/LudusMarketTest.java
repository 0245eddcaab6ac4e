/*
 * Drives the market screens from a new game through the LudusSteps and Screens helpers, then reads
 * Player and World state directly. It checks that buying the first offered gladiator moves him
 * from the world to the house and charges his shown price. A bought good goes to the armory and
 * disables its row. A recycled row shown for another affordable good is enabled again. A good
 * removed from stock before the tap is neither charged nor added. With 5 denarii left, the
 * gladiator and goods buy buttons are both disabled and pressing them changes nothing. Each money
 * check compares the model with the denarii shown on screen.
 */
package com.dordenex.gladiatormanager.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.LudusSteps;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.activities.GoodsMarketActivity;
import com.dordenex.gladiatormanager.activities.Market;
import com.dordenex.gladiatormanager.activities.OverviewActivity;
import com.dordenex.gladiatormanager.activities.SlaveMarketActivity;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market, from the Market tab: a gladiator and a good bought, or refused when short. */
@RunWith(RobolectricTestRunner.class)
public class LudusMarketTest {

    /**
     * Parses a text view's text as an int; any non-digit text makes the test fail with
     * NumberFormatException.
     */
    private static int number(View root, int id) {
        return Integer.parseInt(((TextView) root.findViewById(id)).getText().toString());
    }

    @Test
    public void aGladiatorBoughtFromTheMarketTabJoinsTheSchoolForHisPrice() {
        OverviewActivity overview = LudusSteps.newGame("Emporium");
        Player player = LudusSteps.app(overview).getPlayerState();
        World world = LudusSteps.app(overview).getWorldState();
        // The first gladiator in the world's list is expected in the first slot of page 0; the
        // name check below confirms it.
        Gladiator offered = world.getGladiators().get(0);
        // Read before buying so the charge can be checked as a difference.
        int denarii = player.GetDenarii();

        SlaveMarketActivity market = LudusSteps.slaveMarket(overview);
        View page = LudusSteps.marketPage(market, 0);
        // he stands in the market in his idle loop (MarketAnimation)
        assertTrue(((ImageView) page.findViewById(R.id.gladiator_1)).getDrawable() instanceof AnimationDrawable);
        // Tapping the slot selects him and fills the detail fields.
        LudusSteps.tap(page, R.id.gladiator_1);
        assertEquals(offered.GetName(), ((TextView) page.findViewById(R.id.gladiator_name)).getText().toString());
        int price = number(page, R.id.text_cost);
        // The shown cost must equal the model's price for these arguments.
        assertEquals(offered.getPrice(true, 0), price);
        // The details button is the buy button on this page.
        LudusSteps.tap(page, R.id.details);

        // Bought: he is in the house and gone from the world.
        assertNotNull(player.GetCombatantById(offered.getId()));
        assertEquals(denarii - price, player.GetDenarii());
        assertNull(world.getGladiatorById(offered.getId()));
        // The screen's denarii header shows the new total.
        assertEquals(denarii - price, number(market.getWindow().getDecorView(), R.id.text_denarii));
    }

    @Test
    public void aGoodBoughtInTheGoodsMarketGoesToTheArmoryForItsPrice() {
        OverviewActivity overview = LudusSteps.newGame("Goods");
        Player player = LudusSteps.app(overview).getPlayerState();
        int denarii = player.GetDenarii();
        int weapons = player.getWeapons().size();

        Screens.press(overview, "Market");
        Market hub = Screens.follow(overview, Market.class);
        Screens.press(hub, "Goods market");
        GoodsMarketActivity goods = Screens.follow(hub, GoodsMarketActivity.class);
        // The first visible buy button; the parents are climbed until one holds a cost text, which
        // is taken as the row.
        View row = LudusSteps.shown(goods.getWindow().getDecorView(), R.id.details);
        View firstRow = (View) row.getParent();
        while (firstRow.findViewById(R.id.text_cost) == null) firstRow = (View) firstRow.getParent();
        int price = number(firstRow, R.id.text_cost);
        // An unbought row's button reads the purchase string.
        assertEquals(goods.getString(R.string.purchase), ((TextView) firstRow.findViewById(R.id.text_details)).getText().toString());
        LudusSteps.tap(firstRow, R.id.details);

        // The armory's weapon count rises by one, so the first row in a new game offers a weapon.
        assertEquals(weapons + 1, player.getWeapons().size());
        assertEquals(denarii - price, player.GetDenarii());
        assertEquals(denarii - price, number(goods.getWindow().getDecorView(), R.id.text_denarii));
        // The bought row's button is disabled so it cannot be bought twice.
        assertFalse(row.isEnabled());
    }

    @Test
    public void aBoughtRowScrolledOntoAnotherGoodStillSellsIt() {
        OverviewActivity overview = LudusSteps.newGame("Scroll");
        Player player = LudusSteps.app(overview).getPlayerState();
        Screens.press(overview, "Market");
        Market hub = Screens.follow(overview, Market.class);
        Screens.press(hub, "Goods market");
        GoodsMarketActivity goods = Screens.follow(hub, GoodsMarketActivity.class);
        // The parent of the buy button; the loop below climbs to the ListView's direct child, the
        // row view the adapter handed out.
        View firstRow = (View) LudusSteps.shown(goods.getWindow().getDecorView(), R.id.details).getParent();
        while (!(firstRow.getParent() instanceof ListView)) firstRow = (View) firstRow.getParent();
        LudusSteps.tap(firstRow, R.id.details);
        assertFalse(firstRow.findViewById(R.id.details).isEnabled());

        // scrolling hands the bought row's view to another good the player can afford
        ListView list = (ListView) firstRow.getParent();
        // Starts past the first position and stops at the first good whose worth the player can
        // still pay.
        int other = 1;
        while (((Inventory) list.getAdapter().getItem(other)).getWorth() > player.GetDenarii()) other++;
        // Passing the old row as the view to reuse copies how ListView recycles rows while
        // scrolling.
        View reused = list.getAdapter().getView(other, firstRow, list);
        // The reused view must reflect the new good, not keep the disabled state from the bought
        // one.
        assertTrue(reused.findViewById(R.id.details).isEnabled());
    }

    @Test
    public void aGoodSoldElsewhereMeanwhileIsNeitherChargedNorAdded() {
        OverviewActivity overview = LudusSteps.newGame("Sold out");
        Player player = LudusSteps.app(overview).getPlayerState();
        World world = LudusSteps.app(overview).getWorldState();
        int denarii = player.GetDenarii();

        Screens.press(overview, "Market");
        Market hub = Screens.follow(overview, Market.class);
        Screens.press(hub, "Goods market");
        GoodsMarketActivity goods = Screens.follow(hub, GoodsMarketActivity.class);
        View row = LudusSteps.shown(goods.getWindow().getDecorView(), R.id.details);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // the good leaves the market (bought by another house) while the screen still shows it
        Object good = list.getItemAtPosition(list.getPositionForView(row));
        // Using | rather than || runs every removal; the check passes when any one of the four
        // stock lists held the good.
        assertTrue(world.getWeapons().remove(good) | world.getEquipment().remove(good)
                | world.getItems().remove(good) | world.getMounts().remove(good));
        // The tap comes after the good has left the stock, while the row still shows it.
        LudusSteps.tap(row, R.id.details);

        assertEquals(denarii, player.GetDenarii());
        // A failed lookup must not leave a null entry in the player's mounts.
        assertFalse(player.getMounts().contains(null));
    }

    @Test
    public void aPurchaseIsRefusedWhenTheDenariiAreShort() {
        OverviewActivity overview = LudusSteps.newGame("Pauper");
        Player player = LudusSteps.app(overview).getPlayerState();
        // Subtracts all but 5 denarii, leaving less than the first gladiator costs.
        player.SubtractDenarii(player.GetDenarii() - 5);

        SlaveMarketActivity market = LudusSteps.slaveMarket(overview);
        View page = LudusSteps.marketPage(market, 0);
        LudusSteps.tap(page, R.id.gladiator_1);
        View buy = page.findViewById(R.id.details);
        // The disabled button is checked first as the visible state.
        assertFalse("the buy button is greyed out", buy.isEnabled());
        // performClick runs the click listener even on a disabled view, so this also checks that
        // the purchase code itself refuses.
        buy.performClick();
        Screens.idle();
        assertTrue(player.GetGladiators().isEmpty());
        // Neither gladiators nor money changed.
        assertEquals(5, player.GetDenarii());

        // the same rule in the goods market: the row's button is off and a press buys nothing
        market.finish();
        // Returns to the goods market from the overview, as in the other tests.
        Screens.press(overview, "Market");
        Market hub = Screens.follow(overview, Market.class);
        Screens.press(hub, "Goods market");
        GoodsMarketActivity goods = Screens.follow(hub, GoodsMarketActivity.class);
        // The first visible row's buy button, disabled because no good is affordable with 5
        // denarii.
        View goodsBuy = LudusSteps.shown(goods.getWindow().getDecorView(), R.id.details);
        assertFalse(goodsBuy.isEnabled());
        goodsBuy.performClick();
        Screens.idle();
        // A new house starts with no weapons here, so any purchase would show up in this list.
        assertTrue(player.getWeapons().isEmpty());
        assertEquals(5, player.GetDenarii());
    }
}
