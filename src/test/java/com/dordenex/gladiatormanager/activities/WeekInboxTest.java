/*
 * Robolectric tests of the inbox and the message detail screen, run against a freshly started
 * game. Each test puts a message into the player's state and reaches it through the overview's
 * Messages tab and the first inbox row. It then checks what the reply choices and the confirm
 * button do to the player's and the rival's purse, gladiators, weapons and message list. The
 * fixture fields are rebuilt before every test, so no test sees another test's messages or
 * transfers.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.WeekScreens;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TransferMessage;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WeekInboxTest {
    private OverviewActivity overview;
    private Player player;
    private Opponent rival;

    @Before
    public void newGame() {
        // Gives every media data source a 100 ms clip with no preparation delay, so screens that
        // play sound can start under Robolectric's media player shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Starts a new game from the launched first screen; all later navigation begins on the
        // overview this returns.
        overview = Screens.newGame(Screens.launch(), "Week Inbox");
        player = WeekScreens.app(overview).getPlayerState();
        // The first opponent is the counterparty of every transfer offer built in these tests.
        rival = WeekScreens.app(overview).getOpponentState().getOpponents().get(0);
    }

    /** Overview Messages tab, then the newest message of the inbox (the first row). */
    private MessageDetailsActivity openNewest() {
        Screens.press(overview, "Messages");
        MessageActivity inbox = Screens.follow(overview, MessageActivity.class);
        ListView list = inbox.findViewById(R.id.list_messages);
        // Builds row 0 straight from the adapter instead of from laid-out children, so the row
        // exists even though the list is never measured. Row 0 holds the newest message, which is
        // the one each test has just added.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.message_layout).performClick();
        return Screens.follow(inbox, MessageDetailsActivity.class);
    }

    /** A gladiator of the player's own (a new house has none yet). */
    private Gladiator ownGladiator() {
        // An unseeded random gladiator: the tests rely only on its id and name, never on its
        // rolled stats.
        Gladiator gladiator = Seed.RandomGladiator(new Random(), 1);
        player.AddGladiator(gladiator);
        return gladiator;
    }

    private TransferMessage sellToRival(Gladiator gladiator, int amount) {
        // The flag pair (true, false) is used for an offer on one of the player's gladiators. The
        // item test passes (true, true) and the purchase test passes (false, false).
        TransferMessage offer = new TransferMessage(rival.GetName(), amount, gladiator.GetName(),
                gladiator.getId(), rival.GetId(), player.getWeek(), true, false);
        player.addMessage(offer);
        return offer;
    }

    @Test
    public void aMessageIsReadThenDeleted() {
        Message news = new Message("Herald", "The games are near", "Games");
        player.addMessage(news);

        MessageDetailsActivity details = openNewest();
        // Opening the details alone marks the message read; no button press is involved.
        assertTrue(news.getRead());
        assertEquals("The games are near", ((TextView) details.findViewById(R.id.message_text)).getText().toString());

        // On a plain message, confirm deletes it from the player's list and closes the screen.
        Screens.click(details, R.id.button_confirm);
        assertFalse(player.getMessages().contains(news));
        assertTrue(details.isFinishing());
    }

    @Test
    public void markAllReadInTheInboxReadsEveryMessage() {
        player.addMessage(new Message("Herald", "One", "First"));
        player.addMessage(new Message("Herald", "Two", "Second"));
        Screens.press(overview, "Messages");
        MessageActivity inbox = Screens.follow(overview, MessageActivity.class);

        Screens.press(inbox, "Mark all read");

        // Checks every message in the list, including any the new game already put there, not only
        // the two added here.
        for (Message message : player.getMessages()) assertTrue(message.getRead());
    }

    @Test
    public void acceptingASaleHandsTheGladiatorOverForTheDenarii() {
        Gladiator sold = ownGladiator();
        int denarii = player.GetDenarii();
        TransferMessage offer = sellToRival(sold, 120);

        MessageDetailsActivity details = openNewest();
        // A reply must be picked before confirm does anything; the declining test shows the button
        // disabled until then.
        Screens.press(details, "Accepted");
        Screens.click(details, R.id.button_confirm);

        assertNull(player.GetGladiatorById(sold.getId()));
        assertSame(sold, rival.GetGladiatorById(sold.getId()));
        // The price lands in full on the player's purse, e.g. a purse of 500 becomes 620.
        assertEquals(denarii + 120, player.GetDenarii());
        assertFalse(player.getMessages().contains(offer));
        // The accepted sale ends on the light info screen; follow fails if a different screen was
        // started.
        Screens.follow(details, InfoLightActivity.class);
    }

    @Test
    public void aSecondConfirmDoesNotPayTheSaleAgain() {
        // An unavailable gladiator changes owner at the end of the week; the denarii move now.
        Gladiator resting = ownGladiator();
        // Marked inactive so the sale takes the end-of-week handover noted above; only the purse
        // is checked afterwards.
        resting.setActive(false);
        int denarii = player.GetDenarii();
        sellToRival(resting, 120);

        MessageDetailsActivity details = openNewest();
        Screens.press(details, "Accepted");
        Screens.click(details, R.id.button_confirm);
        // The second confirm on the same screen must not add another 120.
        Screens.click(details, R.id.button_confirm);

        assertEquals(denarii + 120, player.GetDenarii());
    }

    @Test
    public void decliningASaleKeepsTheGladiator() {
        Gladiator kept = ownGladiator();
        int denarii = player.GetDenarii();
        TransferMessage offer = sellToRival(kept, 120);

        MessageDetailsActivity details = openNewest();
        // No reply picked yet: sending does nothing.
        assertFalse(details.findViewById(R.id.button_confirm).isEnabled());
        // Clicked anyway, to show that the offer survives a confirm with no reply chosen.
        Screens.click(details, R.id.button_confirm);
        assertTrue(player.getMessages().contains(offer));

        Screens.press(details, "Declined");
        Screens.click(details, R.id.button_confirm);

        assertFalse(player.getMessages().contains(offer));
        assertNotNull(player.GetGladiatorById(kept.getId()));
        // Declining moves no money in either direction.
        assertEquals(denarii, player.GetDenarii());
    }

    @Test
    public void anItemIsSoldForMoreDenariiThanTheHouseHolds() {
        Weapon sword = Weapon.GetSwordOfMars();
        player.getWeapons().add(sword);
        int denarii = player.GetDenarii();
        // The price exceeds the purse by 100, e.g. purse 500 and price 600, so afterwards the
        // player holds 1100.
        int price = denarii + 100;
        // Here the gladiator-id slot carries the weapon's id, with both flags true.
        player.addMessage(new TransferMessage(rival.GetName(), price, sword.getName(), sword.getId(),
                rival.GetId(), player.getWeek(), true, true));

        MessageDetailsActivity details = openNewest();
        Screens.press(details, "Accepted");
        assertTrue("the buyer pays, so the seller's purse does not matter", details.findViewById(R.id.button_confirm).isEnabled());
        Screens.click(details, R.id.button_confirm);

        assertFalse(player.getWeapons().contains(sword));
        assertTrue(rival.getWeapons().contains(sword));
        assertEquals(denarii + price, player.GetDenarii());
    }

    @Test
    public void aPurchaseCannotBeAcceptedWithoutTheDenarii() {
        // The rival's first gladiator is offered to the player for one denarius more than the
        // player holds.
        Gladiator offered = rival.GetGladiators().get(0);
        player.addMessage(new TransferMessage(rival.GetName(), player.GetDenarii() + 1, offered.GetName(),
                offered.getId(), rival.GetId(), player.getWeek(), false, false));

        MessageDetailsActivity details = openNewest();
        Screens.press(details, "Accepted");

        // Unlike the item sale above, the confirm stays disabled, because here the player is the
        // buyer and cannot cover the price.
        assertFalse(details.findViewById(R.id.button_confirm).isEnabled());
    }
}
