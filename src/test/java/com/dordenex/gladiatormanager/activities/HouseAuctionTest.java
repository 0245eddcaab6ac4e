/*
 * Robolectric tests of the senate's artifact auction as the player sees it. attendAuction builds a
 * game with a pending auction decision, continues it through the main menu and save slot 1 so that
 * the overview opens the decision, chooses to attend, and returns the auction screen. The tests
 * then bid until the bid button disappears, withdraw at once, or check that a bid above the
 * balance is disabled. Each outcome is read from the continue button's text, the size of the
 * player's equipment and the balance.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.decisions.AuctionChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HouseAuctionTest {

    /**
     * attendAuction sets this field and reads it again after the game is continued, so it holds
     * the player the auction screen works on.
     */
    private Player player;

    @Before
    public void sounds() {
        // Every media source gets a MediaInfo of 100 ms duration and no preparation delay, so
        // sound playback in the screens does not fail under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * tap is a programmatic click, so it asserts that the view is enabled first; idling before and
     * after lets pending UI work settle around the click.
     */
    private static void tap(View view) {
        assertNotNull(view);
        assertTrue("a user cannot tap this", view.isEnabled());
        Screens.idle();
        view.performClick();
        Screens.idle();
    }

    /**
     * A new game in which the senate's artifact auction (DecisionFactory.senateArtifacts) is
     * pending; the game is saved and continued, so the overview opens the decision, and the
     * auction is attended.
     */
    private AuctionActivity attendAuction(String house, int denarii) {
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        // Adding the difference sets the balance to exactly the requested amount; for example,
        // 1000 held and 250 wanted gives AddDenarii(-750).
        player.AddDenarii(denarii - player.GetDenarii());
        ArrayList<Choice> choices = new ArrayList<>();
        choices.add(new AuctionChoice("Attend auction", null));
        choices.add(new RejectionChoice("State artifact reject", 5, "Rejected"));
        player.addDecision(new DecisionEvent("State artifact", player.getWeek(), "An artifact", "", choices, true));
        // The application state is set for this login before the game is continued from the main
        // menu.
        app.setState(player.getLoginId());

        MainActivity main = Screens.launch();
        Screens.press(main, "Continue");
        SaveSlotActivity slots = Screens.follow(main, SaveSlotActivity.class);
        Screens.pressSlot(slots, 1);
        overview = Screens.follow(slots, OverviewActivity.class);
        // The player is read again after continuing, because the tests check the state the
        // continued game uses.
        player = app.getPlayerState();
        DecisionActivity decision = Screens.follow(overview, DecisionActivity.class);
        // The label's parent is tapped because the choice row, not its text, takes the click.
        tap((View) Screens.find(decision.getWindow().getDecorView(), "Attend auction").getParent());
        Screens.click(decision, R.id.button_continue);
        // The dialog opened by continuing must be confirmed before the auction screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        Screens.idle();
        return Screens.follow(decision, AuctionActivity.class);
    }

    private static Button bid(AuctionActivity auction) {
        ViewGroup buttons = auction.findViewById(R.id.button_container);
        // The bid button is the second child; with fewer than two buttons the auction is taken to
        // be over and null is returned.
        return buttons.getChildCount() < 2 ? null : (Button) buttons.getChildAt(1);
    }

    @Test
    public void theHighestBidderTakesTheArtifactHome() {
        AuctionActivity auction = attendAuction("HouseBidder", 1000000);
        int items = player.getEquipment().size();
        // Bidding stops when the bid button disappears, with a limit of 40 rounds.
        for (int round = 0; round < 40 && bid(auction) != null; round++) tap(bid(auction));

        String closing = ((TextView) auction.findViewById(R.id.button_continue)).getText().toString();
        assertTrue(closing, closing.startsWith("Auction won "));
        // The price is the last word of the closing text; for example, "Auction won 1200" gives
        // 1200, which must be the exact drop in the balance.
        int price = Integer.parseInt(closing.substring(closing.lastIndexOf(' ') + 1));
        assertEquals(items + 1, player.getEquipment().size());
        assertEquals(1000000 - price, player.GetDenarii());
    }

    @Test
    public void withdrawingAtOnceLeavesTheArtifactToTheCollector() {
        AuctionActivity auction = attendAuction("HouseWithdraw", 1000);
        int items = player.getEquipment().size();
        Screens.press(auction, "This is madness");
        String closing = ((TextView) auction.findViewById(R.id.button_continue)).getText().toString();
        // An immediate withdrawal must leave both the equipment count and the balance as they
        // were.
        assertTrue(closing, closing.startsWith("Auction lost default "));
        assertEquals(items, player.getEquipment().size());
        assertEquals(1000, player.GetDenarii());
    }

    @Test
    public void noBidAboveTheDenariiInHand() {
        AuctionActivity auction = attendAuction("HousePoorBidder", 250);
        // With 250 in hand, the very first bid is already disabled.
        assertTrue(!bid(auction).isEnabled());
    }
}
