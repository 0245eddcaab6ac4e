/*
 * Robolectric tests of resurrection in the tomb screen. openTomb starts a new game, takes the
 * first gladiator of the world's pool, marks it Reincarnated and buries it for the player. If the
 * house is favoured, it also raises the temple and sets ascension level 1, then opens the tomb
 * through the Ludus and gladiator screens. price recomputes the expected cost from the dead
 * gladiator, and resurrect opens the confirmation dialog. The tests check the costs and effects of
 * a resurrection, the refusal when the balance is short, and that without favour no resurrect
 * button is shown.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HouseTombTest {

    private GladiatorApp app;
    private Player player;
    /**
     * This is the buried gladiator, whose price and return the tests check.
     */
    private Gladiator dead;

    /**
     * A new game with a reincarnated gladiator from the market that has died and been buried. With Pluto's
     * favour (a temple) and an ascended house, the dead can be brought back.
     */
    private TombActivity openTomb(String house, boolean favoured) {
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        dead = app.getWorldState().getGladiators().get(0);
        // The gladiator is removed from the world's pool before burial, so it belongs only to the
        // player's burials.
        app.getWorldState().RemoveGladiator(dead);
        dead.addTrait(TraitType.Reincarnated);
        player.addBurial(dead, app.getWorldState().getWeek());
        if (favoured) {
            // Raising the temple and setting ascension level 1 is what brings the resurrect
            // button.
            player.getConstruction().improveTemple(player, true);
            player.setAscensionLevel(1);
        }
        Screens.press(overview, "Ludus");
        LudusActivity ludus = Screens.follow(overview, LudusActivity.class);
        Screens.press(ludus, "Gladiators");
        GladiatorsActivity gladiators = Screens.follow(ludus, GladiatorsActivity.class);
        Screens.press(gladiators, "Button burials");
        return Screens.follow(gladiators, TombActivity.class);
    }

    private int price() {
        // Fame is divided with integer division, and the traits include the Reincarnated trait
        // added above. For example, level 3, fame 52 and 2 traits give 1000 + 300 + 10 + 100 =
        // 1410.
        return 1000 + dead.getLevel() * 100 + dead.getFame() / 5 + dead.getTraits().size() * 50;
    }

    /** Presses the burial card's resurrect button and returns the dialog it opens. */
    private Dialog resurrect(TombActivity tomb) {
        View label = Screens.find(tomb.findViewById(R.id.burialLayout), "Resurrect");
        assertNotNull("no resurrect button", label);
        Screens.idle();
        ((View) label.getParent()).performClick();
        Screens.idle();
        // The dialog is taken as the most recent one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDeadGladiatorIsBroughtBackForItsPrice() {
        TombActivity tomb = openTomb("HouseTomb", true);
        player.AddDenarii(5000);
        while (player.GetSlaves() < 3) player.AddSlave();
        player.AddInfluence(100);
        int influence = player.GetInfluence();
        int denarii = player.GetDenarii();
        int slaves = player.GetSlaves();
        int price = price();
        // The rival is the first opponent; its opinion must drop by 10 when the dead are raised.
        Opponent rival = app.getOpponentState().getOpponents().get(0);
        int opinion = rival.GetOpinion();

        Dialog dialog = resurrect(tomb);
        assertEquals("Resurrect cost " + price,
                ((TextView) dialog.findViewById(R.id.body_2)).getText().toString());
        // The dialog's extra button confirms the resurrection.
        dialog.findViewById(R.id.extra_button).performClick();
        Screens.idle();

        assertEquals(denarii - price, player.GetDenarii());
        assertEquals(slaves - 1, player.GetSlaves());
        // A tenth of the influence is lost, rounded down by integer division; for example, 125
        // becomes 125 - 12 = 113.
        assertEquals(influence - influence / 10, player.GetInfluence());
        assertEquals(opinion - 10, rival.GetOpinion());
        assertTrue(player.GetGladiators().contains(dead));
        assertTrue(dead.hasTrait(TraitType.Undeath));
        assertTrue(player.getBuried().isEmpty());
        // The returned gladiator's name must be gone from the burial list.
        assertNull(Screens.find(tomb.findViewById(R.id.burialLayout), dead.GetName()));
    }

    @Test
    public void noResurrectionWhenDenariiAreShort() {
        TombActivity tomb = openTomb("HouseTombPoor", true);
        // The balance is set to one denarius below the price.
        player.AddDenarii(price() - 1 - player.GetDenarii());

        Dialog dialog = resurrect(tomb);
        assertFalse(dialog.findViewById(R.id.extra_button).isEnabled());
        // The forced click must change nothing: the balance, the burial and the roster stay as
        // they were.
        dialog.findViewById(R.id.extra_button).performClick();
        assertEquals(price() - 1, player.GetDenarii());
        assertEquals(1, player.getBuried().size());
        assertFalse(player.GetGladiators().contains(dead));
    }

    @Test
    public void withoutPlutosFavourTheDeadOnlyRest() {
        TombActivity tomb = openTomb("HouseTombRest", false);
        assertNotNull(Screens.find(tomb.findViewById(R.id.burialLayout), dead.GetName()));
        // Without favour the dead gladiator is listed but offered no resurrect button.
        assertNull(Screens.find(tomb.findViewById(R.id.burialLayout), "Resurrect"));
    }
}
