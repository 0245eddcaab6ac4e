/*
 * Robolectric tests of the influence trees. openBubble goes from the overview's Influence tab to
 * the trees screen and opens the info screen of one bubble, named by its row and place. The tests
 * then press the unlock or toggle button there and check the player's opportunities, influence and
 * denarii. Some tests first buy the SenateElections upgrade with gems earned from achievements.
 * Others set the tree's private seed and hold several tiers on each track directly before changing
 * branches.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.influence.Influence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WorldInfluenceTest {
    private OverviewActivity overview;
    private GladiatorApp app;
    private Player player;

    @Before
    public void newGame() {
        overview = Screens.newGame(Screens.launch(), "Influence House");
        app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
    }

    /** Overview influence bookmark → the influence trees → the bubble of this row and place. */
    private OpportunityInfoActivity openBubble(int row, int pop) {
        Screens.press(overview, "Influence");
        InfluenceActivity trees = Screens.follow(overview, InfluenceActivity.class);
        // Resolves the view id from its resource name, e.g. row 2 and place 3 give bg_row_2_pop_3;
        // getIdentifier yields 0 for an unknown name.
        Screens.click(trees, trees.getResources().getIdentifier("bg_row_" + row + "_pop_" + pop, "id", trees.getPackageName()));
        return Screens.follow(trees, OpportunityInfoActivity.class);
    }

    @Test
    public void unlockTheFirstLanistaOpportunity() {
        player.AddInfluence(100);
        // Read before unlocking, since the cost is checked against the available amount.
        int free = player.getAvaillableInfluence();
        OpportunityInfoActivity info = openBubble(1, 1);
        Screens.click(info, R.id.unlock_upgrade);

        assertTrue(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.PublicSessions));
        // e.g. 100 free influence becomes 80.
        assertEquals("the first unlock costs 20", free - 20, player.getAvaillableInfluence());
    }

    @Test
    public void anUnlockIsRefusedWhenFreeInfluenceIsShort() {
        // Adding the negative of the current total brings influence to 0; then 10 is added back.
        player.AddInfluence(-player.GetInfluence());
        player.AddInfluence(10);
        int free = player.getAvaillableInfluence();
        // Guards the premise that the free amount lies below the 20 the first unlock costs.
        assertTrue(free < 20);
        OpportunityInfoActivity info = openBubble(1, 1);
        Screens.click(info, R.id.unlock_upgrade);

        assertFalse(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.PublicSessions));
        assertEquals(free, player.getAvaillableInfluence());
        // A refused unlock leaves the bubble screen open.
        assertFalse(info.isFinishing());
    }

    /** Setup: achievements earned give the gems; the SenateElections upgrade is bought with them. */
    private void buySenateElections() {
        AchievementData data = app.getAchievementState(player.getLoginId());
        for (AchievementType type : AchievementType.values()) {
            // Checked before each achievement, so earning stops as soon as 250 gems are held. If
            // every type is achieved without reaching 250, the upgrade below must still succeed or
            // the helper fails.
            if (data.getCurrentGems() >= 250) break;
            data.achieve(type, false);
        }
        // upgrade reports whether the gem purchase went through.
        assertTrue(data.upgrade(new Upgrade(UpgradeType.SenateElections)));
    }

    @Test
    public void aSenateCampaignFromTheElectedSenatorBubbleEndsInTheElectionResult() {
        buySenateElections();
        player.AddInfluence(400);
        player.AddDenarii(1000);
        // The senator track's bubbles are unlocked in order, places 1, 2 and 3, each from a
        // freshly opened info screen.
        Screens.click(openBubble(2, 1), R.id.unlock_upgrade);
        Screens.click(openBubble(2, 2), R.id.unlock_upgrade);
        OpportunityInfoActivity senator = openBubble(2, 3);
        Screens.click(senator, R.id.unlock_upgrade);
        assertTrue(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.ElectedSenator));
        int denarii = player.GetDenarii();

        // Toggling the held ElectedSenator bubble opens the campaign dialog; its extra button
        // starts the campaign.
        Screens.click(senator, R.id.toggle_opp);
        android.app.Dialog campaign = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        campaign.findViewById(R.id.extra_button).performClick();
        Screens.idle();
        ElectionsActivity elections = Screens.follow(senator, ElectionsActivity.class);
        assertTrue(player.isCampaigningForElection());
        // e.g. 1500 denarii becomes 1100.
        assertEquals("the campaign costs 400", denarii - 400, player.GetDenarii());
        // The shown percentage is the vote count followed by a percent sign, e.g. 12 gives "12%".
        assertEquals(player.getElectionVotes() + "%", ((android.widget.TextView) elections.findViewById(R.id.percentage_votes)).getText().toString());

        // The weeks pass (the week engine), then the week's results are routed as after a week.
        for (int week = 0; week < 8 && !player.isElectionFinishedThisWeek(); week++)
            new com.dordenex.gladiatormanager.state.WeekResolver(app).ResolveWeek(app.getString(R.string.roman_names));
        // The loop above stops in the week the election finishes, or after eight weeks.
        ResultActivity.goNext(player, app.getWorldState(), elections);
        ResultActivity result = Screens.follow(elections, ResultActivity.class);
        // The expected text follows whichever outcome the election had, so the check holds for a
        // win or a loss.
        assertEquals(result.getString(player.isElectedSenator() ? R.string.election_won : R.string.election_lost_short),
                ((android.widget.TextView) result.findViewById(R.id.election_result_text)).getText().toString());
    }

    /** Holds the lanista, senator and trickster tracks up to their branches, with this tree seed. */
    private void holdTheBranches(int seed) {
        // The tree's private seed field is set through reflection; the tests pass 550 and 499.
        ReflectionHelpers.setField(player.getInfluenceData(), "seed", seed);
        Influence tree = player.getInfluenceData();
        // Lanista tiers 0 to 3, senator tiers 0 and 1 and trickster tiers 0 and 1 are added
        // directly through the tree, not through the bubble screens.
        for (int tier = 0; tier < 4; tier++) tree.addOpportunity(tree.getLanistaUnlock(tier));
        for (int tier = 0; tier < 2; tier++) tree.addOpportunity(tree.getSenatorUnlock(tier));
        for (int tier = 0; tier < 2; tier++) tree.addOpportunity(tree.getTricksterUnlock(tier));
        player.getConstruction().improveMansion(player, true);
        player.getConstruction().improveMansion(player, true);
        // Enough for the changes these tests make: at most three at 250 each, 750 in all.
        player.AddDenarii(1000);
    }

    /** The held branch's bubble → "change" (250 denarii): its sibling is held instead. */
    private void changeBranch(int row, int pop) {
        OpportunityInfoActivity branch = openBubble(row, pop);
        Screens.click(branch, R.id.toggle_opp);
        // A successful change closes the bubble screen.
        assertTrue(branch.isFinishing());
    }

    private void assertEveryTrackGoesOn() {
        Influence tree = player.getInfluenceData();
        // After the branch changes, each of the three tracks must still offer its next
        // opportunity.
        assertTrue(tree.isNextOpportunity(InfluenceOpportunity.Imperator, 1));
        assertTrue(tree.isNextOpportunity(InfluenceOpportunity.ElectedSenator, 2));
        assertTrue(tree.isNextOpportunity(InfluenceOpportunity.Gambler, 3));
    }

    @Test
    public void changingClassTrainingKeepsTheOtherTracksGoing() {
        // Class training changed for weighted training: the senator branch held stays the shown one.
        holdTheBranches(550);
        // Read after setup, so only the change fee shows in the difference.
        int denarii = player.GetDenarii();
        // Row 1, place 4 is the held class-training branch; changing it holds weighted training
        // instead.
        changeBranch(1, 4);
        assertTrue(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.WeightedTraining));
        // One change costs 250, e.g. 1500 becomes 1250.
        assertEquals(denarii - 250, player.GetDenarii());
        assertEveryTrackGoesOn();
    }

    @Test
    public void changingBranchesJustUnderTheLanistaBoundKeepsTheOtherTracksGoing() {
        // The trickster branch changed and back, then the senator branch: the branches held on the
        // other tracks stay the shown ones.
        holdTheBranches(499);
        changeBranch(3, 2);
        // Changing the same trickster bubble a second time goes back to the branch held before the
        // first change.
        changeBranch(3, 2);
        // The senator change comes last, so the final check follows all three changes.
        changeBranch(2, 2);
        assertEveryTrackGoesOn();
    }

    @Test
    public void theSenatorTreeNeedsItsUpgradeBoughtWithGems() {
        player.AddInfluence(100);
        OpportunityInfoActivity locked = openBubble(2, 1);
        // Without the upgrade, the unlock press starts the upgrade shop instead and unlocks
        // nothing.
        Screens.click(locked, R.id.unlock_upgrade);
        Intent shop = shadowOf(locked).getNextStartedActivity();
        assertEquals(UpgradesActivity.class.getName(), shop.getComponent().getClassName());
        assertFalse(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.SenatorInfluence));

        // The upgrade is bought partway through the test, so the same bubble can be tried again.
        buySenateElections();

        OpportunityInfoActivity open = openBubble(2, 1);
        Screens.click(open, R.id.unlock_upgrade);
        // The same bubble, opened again after the purchase, now unlocks.
        assertTrue(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.SenatorInfluence));
    }
}
