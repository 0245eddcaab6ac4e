/*
 * Checks wiki navigation, the about screen and the info screen that opens from a gladiator's
 * stats. Wiki pages are built with open, which creates a WikiActivity from an intent and idles the
 * looper, so deep links and started intents can be shown and kept as controllers whose lifecycle
 * the test drives. The text checks expect no "_b" marker in what is shown and a bold StyleSpan on
 * the home page.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.launch;
import static com.dordenex.gladiatormanager.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The wiki (pages, links, up, close), the about screen, the info screens. */
@RunWith(RobolectricTestRunner.class)
public class StartWikiTest {

    @Test
    public void theWikiFollowsItsLinksGoesUpAndClosesAsAWhole() {
        MainActivity main = launch();
        press(main, "Wiki");
        WikiActivity home = follow(main, WikiActivity.class);
        assertEquals("Gladiator Manager", text(home, R.id.info_title));
        CharSequence page = ((TextView) home.findViewById(R.id.info_text)).getText();
        assertFalse(page.toString().contains("_b"));
        // At least one StyleSpan must be present or bold[0] throws; the first one found must be
        // bold.
        StyleSpan[] bold = ((Spanned) page).getSpans(0, page.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());

        press(home, "Quickstart");
        // The page is built from the started intent through open rather than follow, so the test
        // keeps its controller to pause and resume it later.
        ActivityController<WikiActivity> quickstart = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Quickstart", text(quickstart.get(), R.id.info_title));
        press(quickstart.get(), "Up");
        WikiActivity up = follow(quickstart.get(), WikiActivity.class);
        assertEquals("Gladiator Manager", text(up, R.id.info_title));

        // Close on one page unwinds every wiki page under it as it comes back.
        quickstart.pause().stop();
        press(up, "Close");
        assertTrue(up.isFinishing());
        // Brought back to the front, the page must finish itself without any press of its own.
        quickstart.restart().start().resume();
        assertTrue(quickstart.get().isFinishing());
    }

    @Test
    public void aWikiLinkOpensItsPageAndAnUnknownOneTheMainPage() {
        // The last part of the deep link names the page, and Up from the strength page leads to
        // the Gladiator page.
        WikiActivity strength = open(new Intent(Intent.ACTION_VIEW, Uri.parse("gladiatormanager://wiki/strength"))).get();
        assertEquals("Strength", text(strength, R.id.info_title));
        press(strength, "Up");
        assertEquals("Gladiator", text(follow(strength, WikiActivity.class), R.id.info_title));

        // A page name the wiki does not know falls back to the home page instead of failing.
        WikiActivity unknown = open(new Intent(Intent.ACTION_VIEW, Uri.parse("gladiatormanager://wiki/colosseum"))).get();
        assertEquals("Gladiator Manager", text(unknown, R.id.info_title));
    }

    @Test
    public void aboutOpensFromTheOverviewMenuWithItsLinksAndTheWiki() {
        OverviewActivity overview = Screens.newGame(launch(), "Neapolis");
        press(overview, "Menu");
        // The menu dialog's third button starts the about screen; idling lets the start go through
        // before follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.third_button).performClick();
        Screens.idle();
        AboutActivity about = follow(overview, AboutActivity.class);

        press(about, "View privacy policy");
        Intent policy = shadowOf(about).getNextStartedActivity();
        // The privacy policy opens as a plain ACTION_VIEW intent on its web address.
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://website.example/privacy-policy", policy.getDataString());

        press(about, "Open wiki");
        assertEquals("Gladiator Manager", text(follow(about, WikiActivity.class), R.id.info_title));
    }

    @Test
    public void aStatsInfoFromTheGladiatorDetailsShowsTheWikiTextWithoutItsMarkers() {
        OverviewActivity overview = Screens.newGame(launch(), "Antium");
        // A gladiator of the house, made as the sandbox editor makes one.
        GladiatorEditorActivity editor = Screens.open(GladiatorEditorActivity.class, new Intent().putExtra("sandbox", true));
        press(editor, "Start");
        Player player = ((GladiatorApp) overview.getApplicationContext()).getPlayerState();
        // The newest gladiator is taken as the last in the list, which relies on Start appending
        // it.
        Gladiator gladiator = player.GetGladiators().get(player.GetGladiators().size() - 1);

        // The details screen finds the gladiator from the id passed in the "gladiator" extra.
        GladiatorDetailsActivityRevisited details = Screens.open(GladiatorDetailsActivityRevisited.class,
                new Intent().putExtra("gladiator", gladiator.getId()));
        Screens.click(details, R.id.general_tab);
        Screens.click(details, R.id.strength_image);
        InfoActivity info = follow(details, InfoActivity.class);
        assertEquals(details.getString(R.string.strength), info.getTitle().toString());
        String shown = text(info, R.id.info_text);
        // The shown text is passed as the assert message so a failure prints what the info screen
        // actually showed.
        assertFalse(shown, shown.contains("_b"));
        assertTrue(shown, shown.startsWith("Wiki strength"));
    }

    private static ActivityController<WikiActivity> open(Intent intent) {
        // setup runs create, start and resume, and idling afterwards lets anything posted during
        // them run before the page is read.
        ActivityController<WikiActivity> controller = Robolectric.buildActivity(WikiActivity.class, intent).setup();
        Screens.idle();
        return controller;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
