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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Screens.click(trees, trees.getResources().getIdentifier("bg_row_" + row + "_pop_" + pop, "id", trees.getPackageName()));
        return Screens.follow(trees, OpportunityInfoActivity.class);
    }

    @Test
    public void unlockTheFirstLanistaOpportunity() {
        player.AddInfluence(100);
        int free = player.getAvaillableInfluence();
        OpportunityInfoActivity info = openBubble(1, 1);
        Screens.click(info, R.id.unlock_upgrade);

        assertTrue(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.PublicSessions));
        assertEquals("the first unlock costs 20", free - 20, player.getAvaillableInfluence());
    }

    @Test
    public void anUnlockIsRefusedWhenFreeInfluenceIsShort() {
        player.AddInfluence(-player.GetInfluence());
        player.AddInfluence(10);
        int free = player.getAvaillableInfluence();
        assertTrue(free < 20);
        OpportunityInfoActivity info = openBubble(1, 1);
        Screens.click(info, R.id.unlock_upgrade);

        assertFalse(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.PublicSessions));
        assertEquals(free, player.getAvaillableInfluence());
        assertFalse(info.isFinishing());
    }

    @Test
    public void theSenatorTreeNeedsItsUpgradeBoughtWithGems() {
        player.AddInfluence(100);
        OpportunityInfoActivity locked = openBubble(2, 1);
        Screens.click(locked, R.id.unlock_upgrade);
        Intent shop = shadowOf(locked).getNextStartedActivity();
        assertEquals(UpgradesActivity.class.getName(), shop.getComponent().getClassName());
        assertFalse(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.SenatorInfluence));

        // Setup: achievements earned give the gems; the upgrade is bought with them.
        AchievementData data = app.getAchievementState(player.getLoginId());
        for (AchievementType type : AchievementType.values()) {
            if (data.getCurrentGems() >= 250) break;
            data.achieve(type, false);
        }
        assertTrue(data.upgrade(new Upgrade(UpgradeType.SenateElections)));

        OpportunityInfoActivity open = openBubble(2, 1);
        Screens.click(open, R.id.unlock_upgrade);
        assertTrue(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.SenatorInfluence));
    }
}
