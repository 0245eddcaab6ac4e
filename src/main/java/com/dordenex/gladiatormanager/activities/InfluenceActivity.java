/*
 * Draws the three influence trees (lanista, senator and trickster) from the current player's
 * influence data, and links each node to its detail screen. update() loads achievement data first.
 * It then calls renderPop on nodes one to five of each tree, counts the owned nodes to size that
 * tree's progress bar and colour its icon, and finally shows the arbiter status and the remaining
 * influence. renderPop picks a node's icon, background and cost from four things: whether the node
 * is owned, whether it is next in its row, whether a required upgrade is missing, and its price at
 * the current difficulty. World and player are taken from the application state in onCreate and
 * again in rerender. electionsInfo and ascend use the achievement data that update last loaded.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.influence.Influence;

// Screen that displays the influence trees and their opportunities
public class InfluenceActivity extends BackActivity implements Renderable {
    private Player player;
    /**
     * Reloaded on every update for the player's login. electionsInfo and ascend read it, so they
     * rely on update having run first.
     */
    AchievementData achievementData;
    private TextView influenceRemainingText;
    private TextView influenceText;
    private World world;
    private ListView influenceActions;

    // Initialize state
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_influence);

        // Taken once here; rerender fetches both again.
        world = ((GladiatorApp) getApplicationContext()).getWorldState();
        player = ((GladiatorApp) getApplicationContext()).getPlayerState();
        overrideFonts(this.getWindow().getDecorView());
    }

    // Refresh the screen, or close it when there is no player
    @Override
    protected void onResume() {
        super.onResume();
        // update dereferences player, so the screen closes instead of rendering without a game.
        if (player == null) {
            finish();
            return;
        }
        update();
    }

    public void update(){
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        achievementData = app.getAchievementState(player.getLoginId());
        influenceRemainingText = findViewById(R.id.available_influence);
        influenceText = findViewById(R.id.banner_right);
        // The banner shows total influence, while the text set at the end of update shows the
        // player's available influence.
        influenceText.setText(Integer.toString(player.GetInfluence()));
        int activePops;

        /// LANISTA sector
        LinearLayout progressBar = findViewById(R.id.progressbar_1);
        // The lanista count starts at one, so it reaches 5 and switches to the coloured icon only
        // when all four counted nodes are owned.
        activePops = 1;
        //render the first four and count the unlocked ones
        if (renderPop(1, 1)) {
            activePops++;
        }
        if (renderPop(1, 2)) {
            activePops++;
        }
        if (renderPop(1, 3)) {
            activePops++;
        }
        if (renderPop(1, 4)) {
            activePops++;
        }
        //the fifth is rendered but not counted
        renderPop(1, 5);
        if (activePops > 4) {
            ImageView icon = findViewById(R.id.lanista_icon);
            icon.setImageResource(R.drawable.paper_icon_tree1_colored);
            icon.getDrawable().setFilterBitmap(false);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(params);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Bar width grows 100 dp per count on a 210 dp base. For example, two owned lanista nodes
        // give a count of 3 and a width of 510 dp, converted to pixels; this replaces the 35 dp
        // width given to the constructor.
        params.width = dpToPx(activePops * 100 + 210);

        /// SENATOR sector
        activePops = 0;
        // The senator count starts at zero and gains one only for the SenateElections upgrade,
        // which also hides the lock. Without that upgrade the count peaks at 4, so the icon stays
        // uncoloured even with all four nodes owned.
        if (achievementData.hasUpgrade(UpgradeType.SenateElections)) {
            activePops++;
            ((ImageView) findViewById(R.id.senator_lock)).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.senator_lock)).setVisibility(View.VISIBLE);
        }

         progressBar = findViewById(R.id.progressbar_2);
        //render the first four and count the unlocked ones
        if (renderPop(2, 1)) {
            activePops++;
        }
        if (renderPop(2, 2)) {
            activePops++;
        }
        if (renderPop(2, 3)) {
            activePops++;
        }
        if (renderPop(2, 4)) {
            activePops++;
        }
        //the fifth is rendered but not counted
        renderPop(2, 5);
        if (activePops > 4) {
            ImageView icon = findViewById(R.id.senator_icon);
            icon.setImageResource(R.drawable.paper_icon_tree2_colored);
            icon.getDrawable().setFilterBitmap(false);
        }

        params = new FrameLayout.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(params);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.width = dpToPx(activePops * 100 + 210);

         /// TRICKSTER sector
        activePops = 1;
        // Same scheme as the lanista tree, with a starting count of one.
        progressBar = findViewById(R.id.progressbar_3);

        //render the first four and count the unlocked ones
        if (renderPop(3, 1)) {
            activePops++;
        }
        if (renderPop(3, 2)) {
            activePops++;
        }
        if (renderPop(3, 3)) {
            activePops++;
        }
        if (renderPop(3, 4)) {
            activePops++;
        }
        //the fifth is rendered but not counted
        renderPop(3, 5);
        if (activePops > 4) {
            ImageView icon = findViewById(R.id.trickster_icon);
            icon.setImageResource(R.drawable.paper_icon_tree3_colored);
            icon.getDrawable().setFilterBitmap(false);
        }

        params = new FrameLayout.LayoutParams(dpToPx(35), ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(params);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.width = dpToPx(activePops * 100 + 210);

        LinearLayout arbiterLayout = findViewById(R.id.arbiter_layout);
        // The arbiter row appears only in multiplayer. A cooldown of zero shows as available;
        // otherwise the remaining weeks are formatted into the text.
        if(app.isMultiplayer()) {
            TextView status = findViewById(R.id.arbiter_status);
            arbiterLayout.setVisibility(View.VISIBLE);
            if (player.getArbiterCooldown() == 0) {
                status.setText(R.string.available);
            } else {
                status.setText(String.format(getString(R.string.in_x_weeks), player.getArbiterCooldown()));
            }
        } else {
            arbiterLayout.setVisibility(View.GONE);
        }

        influenceRemainingText.setText(player.getAvaillableInfluence() + "");
    }

    /**
     * Renders node num (1 to 5) of tree row (1 lanista, 2 senator, 3 trickster) and returns true
     * only when the player already owns that opportunity.
     */
    private boolean renderPop(int row, int num) {
        // Free influence is the total minus what is already allocated; an unowned node counts as
        // affordable when its price does not exceed this.
        int availInfluence = player.GetInfluence() - player.getAllocatedInfluence();

        // Difficulty ranges from 0 to 3. It gains one step each for hard mode, nightmare mode, and
        // Ascension.isMinimumSolAscension holding for the player's level, and it feeds the cost
        // lookup below.
        int difficulty = 0;
        if (world.isHardModeEnabled()) {
            difficulty += 1;
        }
        if (world.isNightmareModeEnabled()) difficulty +=1;
        if(Ascension.isMinimumSolAscension(player.getAscensionLevel())) difficulty +=1;

        // Views are found by building id names, so the layout must define ids in these patterns.
        // For example, row 2 node 3 uses row_2_pop_3, row_2_pop3_amount, row_2_pop3_required and
        // bg_row_2_pop_3.
        ImageView popIcon = findViewById(getResources().getIdentifier("row_" + row + "_pop_" + num, "id", getPackageName()));
        TextView cost = findViewById(getResources().getIdentifier("row_" + row + "_pop" + num + "_amount", "id", getPackageName()));
        FrameLayout required = findViewById(getResources().getIdentifier("row_" + row + "_pop" + num + "_required", "id", getPackageName()));
        ImageView popBg = findViewById(getResources().getIdentifier("bg_row_" + row + "_pop_" + num, "id", getPackageName()));
        // The first child of the required frame is taken as the cost icon. Its tint is cleared on
        // each render so that a gray tint from an earlier unaffordable state does not persist.
        ImageView costIcon = (ImageView) required.getChildAt(0);
        costIcon.setImageTintList(null);

        //Set icon display and onClick popup
        InfluenceOpportunity opportunity;
        // Tree slots are zero based, so node num maps to index num - 1.
        if(row == 1) opportunity = player.getInfluenceData().getLanistaUnlock(num - 1);
        else if(row == 2) opportunity = player.getInfluenceData().getSenatorUnlock(num - 1);
        else opportunity = player.getInfluenceData().getTricksterUnlock(num - 1);

        // Bitmap filtering is turned off so the icon is not smoothed when scaled.
        Drawable drawable = getDrawable(Influence.getOpportunityIconResource(opportunity));
        popIcon.setImageDrawable(drawable);
        drawable.setFilterBitmap(false);

        // The anonymous listener needs the activity reference. Each render sets a fresh listener
        // that opens OpportunityInfoActivity with the opportunity as an extra.
        InfluenceActivity self = this;
        popBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(SoundEffectType.Pop);
                Intent i = new Intent(self, OpportunityInfoActivity.class);
                i.putExtra("opportunity", opportunity);
                self.startActivity(i);
            }
        });

        // Owned nodes hide the cost and show full colour. The plain background marks a node that
        // can be activated but is not active yet; green covers every other owned node.
        if(player.getInfluenceData().hasOpportunity(opportunity)) {
            required.setVisibility(View.GONE);
            if(Influence.canActivate(opportunity) && !player.getInfluenceData().isActive(opportunity)) {
                popBg.setImageResource(R.drawable.influence_pop_36);
            } else {
                popBg.setImageResource(R.drawable.influence_pop_36_green);
            }
            setUnlocked(popIcon);
            return true;
        }

        // For unowned nodes, the price shown is the next unlock cost at this difficulty, and
        // availability depends on whether the node is next in its row.
        boolean available = player.getInfluenceData().isNextOpportunity(opportunity, row);
        int price = player.getInfluenceData().getNextCost(difficulty);
        cost.setText(price + "");
        UpgradeType requiredUpgrade = Influence.isLocked(opportunity);


        if(available) {
            required.setVisibility(View.VISIBLE);
            // A missing required upgrade overrides affordability: the cost is hidden and the icon
            // is drawn grayscale on the plain background. Otherwise, affordable nodes show in
            // colour on green, and unaffordable ones show grayscale with a grayed cost icon.
            if(requiredUpgrade != null && !achievementData.hasUpgrade(requiredUpgrade)) {
                popBg.setImageResource(R.drawable.influence_pop_36);
                required.setVisibility(View.GONE);
                setUnlocked(popIcon);
                setLocked(popIcon);
            } else if(price <= availInfluence) {
                setUnlocked(popIcon);
                popBg.setImageResource(R.drawable.influence_pop_36_green);
            } else {
                costIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                setLocked(popIcon);
                popBg.setImageResource(R.drawable.influence_pop_36);
            }
        } else {
            // Nodes that are not next stay grayscale without a cost, and their background is left
            // as it was.
            setLocked(popIcon);
            required.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * Zero saturation renders the image in grayscale, and alpha is reset to fully opaque.
     */
    public static void setLocked(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        view.setColorFilter(filter);
        view.setImageAlpha(255);
    }

    /**
     * Clearing the filter undoes setLocked and restores the original colours.
     */
    public static void setUnlocked(ImageView view) {
        view.setColorFilter(null);
        view.setImageAlpha(255);
    }

    /**
     * Converts density-independent pixels to pixels with rounding; for example, 35 dp at density
     * 2.0 gives 70 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Opens the elections explanation. Without the SenateElections upgrade it appends the upgrade
     * hint. With the upgrade it appends the campaign cost note only when the player has fewer than
     * 400 denarii, and nothing otherwise.
     */
    public void electionsInfo(View view) {
        Intent intent = new Intent(this, InfoActivity.class);
        String text = String.format(getString(R.string.influence_explanation_text));
        String status = "\n" + getString(R.string.upgrade_from_menu);
        String cost = "\n" + getString(R.string.senate_campaign_cost);
        boolean hasSenate = achievementData.hasUpgrade(UpgradeType.SenateElections);
        if(hasSenate) {
            if(player.GetDenarii() < 400) status = cost;
            else status = "";
        }

        intent.putExtra("info", text + status);
        intent.putExtra("title", getString(R.string.elections));
        startActivity(intent);
    }

    @Override
    public void rerender() {
        // State is fetched again from the application because the objects held here may have been
        // replaced.
        world = ((GladiatorApp) getApplicationContext()).getWorldState();
        player = ((GladiatorApp) getApplicationContext()).getPlayerState();
        update();
    }

    /**
     * Asks for confirmation before ascending; cancelling only closes the dialog.
     */
    public void ascend(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(String.format(getString(R.string.ascend)));
        alertDialog.setMessage(R.string.are_you_sure_ascend);

        InfluenceActivity self = this;
        alertDialog.setPositiveButton(R.string.ascend, new DialogInterface.OnClickListener() {
                    // On confirm, remote sync for the current game id is switched off before the
                    // new game is created.
                    public void onClick(DialogInterface dialog, int which) {
                        ((GladiatorApp) getApplicationContext()).getRemoteRepo().toggleSync(player.GetId(), false);
                        // The new game carries over the name, heritage, achievement data, display
                        // name, login, hard and nightmare settings and gender. The sync flag is
                        // true only when achievement data exists and its synced game id equals
                        // this player's id.
                        NewGame.CreateNewGame((GladiatorApp) getApplicationContext(), player.GetName(), player.getHeritageType(), achievementData, achievementData != null && achievementData.getGameSynced() != null && achievementData.getGameSynced().equals(player.GetId()), player.getDisplayName(), player.getLoginId(), false, true, true, world.isHardModeEnabled(), world.isNightmareModeEnabled(), player.isFemale(), false, false);
                        // The ascension screen is opened, and this screen is finished so it is not
                        // kept in the back stack.
                        Intent intent = new Intent((Activity) self, AscensionActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        alertDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create().show();
    }
}
