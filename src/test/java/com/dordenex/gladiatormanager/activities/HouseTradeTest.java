/*
 * Robolectric UI tests of trading with rival houses: buying a rival's gladiator or item through
 * the offer screen, and answering from the inbox a rival's offer for one of the player's
 * gladiators. Each test starts a new game under its own house name and walks from screen to screen
 * with the Screens helpers. The helpers openRival, offerOnARivalGladiator and openRivalsOffer set
 * the app, player, rival and wanted fields, so a test must call one of them before reading those
 * fields. Each test records balances and message counts before it acts, then asserts how they
 * changed.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HouseTradeTest {

    private GladiatorApp app;
    private Player player;
    private Opponent rival;
    private Gladiator wanted;

    @Before
    public void sounds() {
        // Before each test, every media data source reports a 100 ms duration and no preparation
        // delay, so sounds played by the screens can run under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static View withText(View view, String text) {
        // This is a depth-first search that returns the first TextView whose text contains the
        // given substring, or null. A parent TextView is tested before its children, and a partial
        // match counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // A missing view fails here as an assertion, not as a NullPointerException inside
        // performClick. The click is wrapped in Screens.idle calls, like the other screen steps.
        assertNotNull(view);
        Screens.idle();
        view.performClick();
        Screens.idle();
    }

    /** A new game; from the Intrigue tab, the details of a rival house with more than two gladiators. */
    private DominusDetailsActivity openRival(String house) {
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        // This keeps the first visible, undefeated opponent with at least three gladiators. If
        // none qualifies, rival stays null and the later calls to rival.GetName() throw.
        for (Opponent o : app.getOpponentState().getVisibleOpponents()) {
            if (o.GetGladiators().size() > 2 && !o.isDefeated()) { rival = o; break; }
        }
        Screens.press(overview, "Intrigue");
        IntrigueActivity intrigue = Screens.follow(overview, IntrigueActivity.class);
        GridView grid = intrigue.findViewById(R.id.gridView);
        View card = null;
        // Each card is built straight from the adapter instead of read from the grid's children,
        // so it is found even if the grid has not laid it out. If several cards show the name, the
        // last one wins.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (withText(v, rival.GetName()) != null) card = v;
        }
        // If no card shows the rival's name, card is null and this throws before tap's assertion
        // runs.
        tap(card.findViewById(R.id.container_dominus));
        return Screens.follow(intrigue, DominusDetailsActivity.class);
    }

    /** From the rival's gladiators, the first one shown, to the offer on it. */
    private OfferActivity offerOnARivalGladiator(String house) {
        DominusDetailsActivity details = openRival(house);
        Screens.press(details, "Gladiators");
        GladiatorsActivity gladiators = Screens.follow(details, GladiatorsActivity.class);
        android.widget.ListView list = gladiators.findViewById(android.R.id.list);
        // The first laid-out row of the list is the gladiator the offer is made on. Its shown name
        // is matched back to the rival's Gladiator object, and the last one with that name is
        // kept.
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        for (Gladiator g : rival.GetGladiators()) if (g.GetName().equals(name)) wanted = g;
        tap(row.findViewById(R.id.details));
        GladiatorDetailsActivityRevisited gladiator = Screens.follow(gladiators, GladiatorDetailsActivityRevisited.class);
        Screens.press(gladiator, "Options button");
        return Screens.follow(gladiator, OfferActivity.class);
    }

    private static int bid(OfferActivity offer) {
        // The offer field must hold a plain integer, or parseInt throws NumberFormatException.
        return Integer.parseInt(((TextView) offer.findViewById(R.id.text_offer)).getText().toString());
    }

    @Test
    public void aRivalSellsAGladiatorForAHighEnoughOffer() {
        OfferActivity offer = offerOnARivalGladiator("HouseBuyer");
        // The player gets 100000 denarii before raising the bid.
        player.AddDenarii(100000);
        // The bid is raised 80 times, but the test assumes no step size; it reads the resulting
        // amount back from the screen.
        for (int i = 0; i < 80; i++) Screens.press(offer, "Offer more");
        int bid = bid(offer);
        int denarii = player.GetDenarii();
        int rivalDenarii = rival.GetDenarii();
        assertTrue(offer.findViewById(R.id.extra_button).isEnabled());

        Screens.click(offer, R.id.extra_button);

        // A sale leaves the gladiator marked as transferring to the player's id. The money moves
        // at once: the player pays exactly the bid and the rival receives exactly the bid.
        assertEquals(player.GetId(), wanted.TransferringTo());
        assertEquals(denarii - bid, player.GetDenarii());
        assertEquals(rivalDenarii + bid, rival.GetDenarii());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The send button is disabled once an offer is accepted, so the same gladiator cannot be
        // bought twice. Pressing the dialog's positive button then finishes the offer screen and
        // leads to GladiatorsActivity.
        assertFalse(offer.findViewById(R.id.extra_button).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(offer.isFinishing());
        Screens.follow(offer, GladiatorsActivity.class);
    }

    @Test
    public void aLowBidIsDeclinedAndTheRivalTakesNoSecond() {
        OfferActivity offer = offerOnARivalGladiator("HouseLowBid");
        player.AddDenarii(100000);
        while (bid(offer) > 100) Screens.press(offer, "Offer less");
        int denarii = player.GetDenarii();
        int messages = player.getMessages().size();

        Screens.click(offer, R.id.extra_button);

        // A declined bid creates no transfer and costs nothing, but it adds exactly one message.
        // The button stays disabled and is relabelled with the unavailable string, so the rival
        // takes no second bid.
        assertEquals(null, wanted.TransferringTo());
        assertEquals(denarii, player.GetDenarii());
        assertEquals(messages + 1, player.getMessages().size());
        assertFalse(offer.findViewById(R.id.extra_button).isEnabled());
        assertEquals(offer.getString(R.string.unavailable),
                ((TextView) offer.findViewById(R.id.extra_button_text)).getText().toString());
    }

    @Test
    public void noOfferOfNothing() {
        OfferActivity offer = offerOnARivalGladiator("HouseNothing");
        while (bid(offer) > 0) Screens.press(offer, "Offer less");
        // An offer of zero cannot be sent, so the button is disabled as soon as the bid reaches 0.
        assertFalse(offer.findViewById(R.id.extra_button).isEnabled());
    }

    @Test
    public void aRivalsItemIsBoughtFromItsArmory() {
        DominusDetailsActivity details = openRival("HouseItem");
        player.AddDenarii(100000);
        Screens.press(details, "Armory");
        ArmoryActivity armory = Screens.follow(details, ArmoryActivity.class);
        GridView grid = armory.findViewById(R.id.gridView);
        // This taps the first tile of the rival's armory, then the buy container of its item
        // dialog, which leads to the offer screen.
        View tile = grid.getChildAt(0);
        tap(tile.findViewById(R.id.weapon_background));
        DialogActivity item = Screens.follow(armory, DialogActivity.class);
        Screens.press(item, "Intrigue buy container");
        OfferActivity offer = Screens.follow(item, OfferActivity.class);
        // The traded item's id comes from the offer intent's "item" extra and is used to check
        // ownership after the purchase.
        String id = offer.getIntent().getStringExtra("item");
        for (int i = 0; i < 80; i++) Screens.press(offer, "Offer more");
        int bid = bid(offer);
        int denarii = player.GetDenarii();
        assertTrue(offer.findViewById(R.id.extra_button).isEnabled());

        Screens.click(offer, R.id.extra_button);

        assertEquals(denarii - bid, player.GetDenarii());
        // The item may be a weapon or a piece of equipment, so both lookups are checked. The
        // player must now hold it in one list, and the rival in neither.
        assertTrue(player.getWeaponById(id) != null || player.getEquipmentById(id) != null);
        assertTrue(rival.getWeaponById(id) == null && rival.getEquipmentById(id) == null);
    }

    /** A new game with one gladiator bought, for which a rival house sends an offer (as Opponent.playerTransfer does). */
    private MessageDetailsActivity openRivalsOffer(String house, int price) {
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        // The first world gladiator is bought, so the player owns the gladiator the rival's offer
        // is about.
        wanted = app.getWorldState().getGladiators().get(0);
        player.purchaseMarketGladiator(app.getWorldState(), wanted.getId(), 0);
        // The rival is the first visible opponent. Unlike openRival, this does not check gladiator
        // count or defeat.
        rival = app.getOpponentState().getVisibleOpponents().get(0);
        // The offer from the rival is injected straight into the player's messages, with the given
        // price and the last flag false.
        player.addTransferMessage(rival.GetName(), price, wanted.GetName(), wanted.getId(), rival, false);

        Screens.press(overview, "Messages");
        MessageActivity inbox = Screens.follow(overview, MessageActivity.class);
        android.widget.ListView list = inbox.findViewById(R.id.list_messages);
        View row = null;
        // The inbox adapter is searched for the rows that mention the gladiator's name, and the
        // last match is opened.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (withText(v, wanted.GetName()) != null) row = v;
        }
        tap(row.findViewById(R.id.message_layout));
        return Screens.follow(inbox, MessageDetailsActivity.class);
    }

    @Test
    public void anIncomingOfferAcceptedSellsTheGladiator() {
        MessageDetailsActivity details = openRivalsOffer("HouseSeller", 700);
        int denarii = player.GetDenarii();
        int rivalDenarii = rival.GetDenarii();
        // The confirm button is disabled until the player chooses Accepted or Declined.
        assertFalse(details.findViewById(R.id.button_confirm).isEnabled());

        Screens.press(details, "Accepted");
        assertTrue(details.findViewById(R.id.button_confirm).isEnabled());
        Screens.click(details, R.id.button_confirm);

        // Confirming an accepted offer leads to InfoLightActivity. The gladiator moves from the
        // player to the rival, and 700 denarii move the other way.
        Screens.follow(details, InfoLightActivity.class);
        assertFalse(player.GetGladiators().contains(wanted));
        assertTrue(rival.GetGladiators().contains(wanted));
        assertEquals(denarii + 700, player.GetDenarii());
        assertEquals(rivalDenarii - 700, rival.GetDenarii());
        // noneMatch checks that no TransferMessage of any kind is left, not only this one.
        assertTrue(player.getMessages().stream().noneMatch(m -> m instanceof com.dordenex.gladiatormanager.world.TransferMessage));
    }

    @Test
    public void aDeclinedIncomingOfferKeepsTheGladiator() {
        MessageDetailsActivity details = openRivalsOffer("HouseKeeper", 700);
        int denarii = player.GetDenarii();
        // Declining then confirming finishes the screen. The player keeps the gladiator and the
        // balance, and the offer message is removed.
        Screens.press(details, "Declined");
        Screens.click(details, R.id.button_confirm);
        assertTrue(details.isFinishing());
        assertTrue(player.GetGladiators().contains(wanted));
        assertEquals(denarii, player.GetDenarii());
        assertTrue(player.getMessages().stream().noneMatch(m -> m instanceof com.dordenex.gladiatormanager.world.TransferMessage));
    }
}
