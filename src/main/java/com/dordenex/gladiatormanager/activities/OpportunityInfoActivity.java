/*
 * Shows one influence opportunity, passed in the launching intent, and offers the action that fits
 * its state: unlock it with influence, turn it on or off, pay denarii to change it, or start an
 * election campaign. onCreate reads the intent and gets player, world and achievement state from
 * the application. onResume calls update, which rebuilds the whole screen from that state. update
 * runs again after a toggle and after some unlocks so the labels match. Election taps go through
 * elections, which either opens the elections screen or has runElections show a dialog that starts
 * a campaign.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class OpportunityInfoActivity extends BackActivity {

    /**
     * Read from the intent in onCreate; if the extra is missing it stays null and update fills in
     * no details.
     */
    InfluenceOpportunity opportunity;
    Player player;
    World world;
    /**
     * Achievement state for the login in the intent; update uses it to check the SenateElections
     * upgrade when unlocking, and runElections uses it to allow a campaign.
     */
    AchievementData data;
    /**
     * Set by the first tap on the change button so a second tap before finish takes effect cannot
     * charge 250 denarii twice.
     */
    boolean closing = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        Intent mIntent = getIntent();
        String loginId = mIntent.getStringExtra("loginId");
        opportunity = (InfluenceOpportunity) mIntent.getSerializableExtra("opportunity");
        setContentView(R.layout.activity_opportunity_info);
        GladiatorApp app = ((GladiatorApp)getApplicationContext());
        player = app.getPlayerState();
        world = app.getWorldState();
        data = app.getAchievementState(loginId);
        overrideFonts(getWindow().getDecorView());

    }

    @Override
    protected void onResume() {
        super.onResume();
        update();

    }

    public void update(){
        TextView infoText = findViewById(R.id.info_text);
        TextView effectText = findViewById(R.id.effect_text);
        TextView headerText = findViewById(R.id.header);
        ImageView icon = findViewById(R.id.icon);
        TextView gemsText = findViewById(R.id.text_gems);
        TextView tabText = findViewById(R.id.text_tab_1);
        View bgIcon = findViewById(R.id.background_icon);
        FrameLayout upgradeButtonLayout = findViewById(R.id.unlock_upgrade);
        FrameLayout toggleButtonLayout = findViewById(R.id.toggle_opp);
        TextView toggleText = findViewById(R.id.text_toggle_1);
        // The views are looked up first, but nothing is changed unless both states exist.
        if (world == null || player == null ){
            finish();
            return;
        }
        // Difficulty counts from 0 to 3, adding one each for hard mode, nightmare mode and a
        // minimum Sol ascension; for example hard plus nightmare with no ascension gives 2. The
        // same value goes to getNextCost and unlock, so the shown cost and the charged cost agree.
        int difficulty = 0;
        if (world.isHardModeEnabled()){
            difficulty++;
        }
        if (world.isNightmareModeEnabled()){
            difficulty++;
        }
        if (player != null && Ascension.isMinimumSolAscension(player.getAscensionLevel() )){
            difficulty +=1;
        }
        // Final copy so the unlock click listener can capture it.
        final int finalDifficulty = difficulty;
        ImageView elections = findViewById(R.id.icon_elections);
        ((View)toggleButtonLayout.getParent()).setVisibility(View.GONE);
        // The toggle row and elections icon start hidden; only the owned-opportunity branches
        // below show them again.
        elections.setVisibility(View.GONE);
        if (player != null && opportunity != null) {
            final UpgradeType locked = Influence.isLocked(opportunity);
            boolean hasElections = Influence.hasElections(opportunity);
            final boolean isAvailable = Influence.isAvailable(opportunity);

            // Free influence is total minus allocated; for example 10 total with 6 allocated
            // leaves 4. It is captured here, so the click listener compares against the value from
            // the last update.
            final int available = player.GetInfluence() - player.getAllocatedInfluence();
            boolean isNextOpportunity = player.getInfluenceData().isNextOpportunity(opportunity);
            bgIcon.setBackground(getDrawable(R.color.accent_green1));
            // Owned opportunities never show the unlock row and get at most one of three actions:
            // elections, enable/disable, or a paid change.
            if (player.getInfluenceData().hasOpportunity(opportunity)) {
                ((View)upgradeButtonLayout.getParent()).setVisibility(View.GONE);

                if (hasElections) {
                    elections.setVisibility(View.VISIBLE);
                    ((View)toggleButtonLayout.getParent()).setVisibility(View.VISIBLE);
                    // Order matters: campaign checks come before office checks. For Consul, a
                    // player who is not a senator sees senate_required. For ElectedSenator, a
                    // player not campaigning falls through to elected_senator or run_for_senate.
                    if (player.isCampaigningForElection() && opportunity == InfluenceOpportunity.ElectedSenator){
                        toggleText.setText(R.string.go_to_elections);
                    } else if (!player.isElectedSenator() && opportunity == InfluenceOpportunity.Consul){
                        toggleText.setText(R.string.senate_required);
                    } else if (player.isCampaigningForConsulElection()  && opportunity == InfluenceOpportunity.Consul){
                        toggleText.setText(R.string.go_to_elections);
                    } else if (player.isElectedSenator() && !player.isElectedConsul()  && opportunity == InfluenceOpportunity.Consul) {
                        toggleText.setText(R.string.run_for_consul);
                    }else if(player.isElectedConsul()  && opportunity == InfluenceOpportunity.Consul){
                        toggleText.setText(R.string.elected_consul);
                    }else if(player.isElectedSenator()){
                        toggleText.setText(R.string.elected_senator);
                    }else {
                        toggleText.setText(R.string.run_for_senate);
                    }

                    // The button reacts only while the office for this opportunity is not yet won;
                    // otherwise it is visible but has no listener.
                    if ((opportunity == InfluenceOpportunity.Consul && !player.isElectedConsul()) || (opportunity == InfluenceOpportunity.ElectedSenator && !player.isElectedSenator())) {
                        toggleButtonLayout.setOnClickListener(new View.OnClickListener() {
                            ;

                            public void onClick(View v) {
                                elections(v);
                            }

                        });
                    }
                } else if (Influence.canActivate(opportunity)){
                    ((View)toggleButtonLayout.getParent()).setVisibility(View.VISIBLE);
                    if (player.getInfluenceData().isActive(opportunity)) {
                        toggleText.setText(R.string.disable);
                    } else {
                        toggleText.setText(R.string.enable);
                    }
                    // When toggling is not allowed, no listener is attached and the label is
                    // greyed, so the button shows its state but does nothing.
                    if (player.getInfluenceData().IsAllowedToToggle(player, opportunity)) {
                        toggleButtonLayout.setOnClickListener(new View.OnClickListener() {
                            ;

                            public void onClick(View v) {
                                player.getInfluenceData().toggleOpportunity(player, opportunity);
                                // Refreshes so the label flips between enable and disable.
                                update();
                            }

                        });
                    }else{
                        toggleText.setTextColor(getColor(R.color.disabledGray));
                    }
                } else if (Influence.isChangingOpportunity(opportunity) && player.getConstruction().getMansionLevel() > 1){
                    ((View)toggleButtonLayout.getParent()).setVisibility(View.VISIBLE);
                    toggleText.setText(R.string.change);
                    findViewById(R.id.icon_coin).setVisibility(View.VISIBLE);
                    TextView costText = findViewById(R.id.text_cost);
                    costText.setVisibility(View.VISIBLE);
                    costText.setText("" + 250);
                    // With fewer than 250 denarii no listener is attached and the price turns red.
                    if (player.GetDenarii() >= 250) {
                        toggleButtonLayout.setOnClickListener(new View.OnClickListener() {
                            ;

                            public void onClick(View v) {
                                if (!closing) {
                                    closing = true;
                                    // Changes the opportunity before taking the denarii, then
                                    // closes the screen instead of refreshing.
                                    player.getInfluenceData().changeSeed(player, opportunity);
                                    player.SubtractDenarii(250);
                                    finish();
                                }
                            }

                        });
                    } else{
                        costText.setTextColor(getColor(R.color.accent_red1));
                    }
                }
            }else if (isNextOpportunity) {
                final boolean senateUnlocked = data.hasUpgrade(UpgradeType.SenateElections);
                // Once SenateElections is unlocked, a lock is ignored; otherwise a locked
                // opportunity shows requires_upgrade in place of a cost.
                if (locked == null || senateUnlocked){
                    if (isAvailable){
                        tabText.setVisibility(View.VISIBLE);
                        gemsText.setText("" + player.getInfluenceData().getNextCost(finalDifficulty));
                    } else{
                        tabText.setVisibility(View.GONE);
                        gemsText.setText(R.string.unavailable);
                    }
                }
                else{
                    tabText.setVisibility(View.GONE);
                    gemsText.setText(getString(R.string.requires_upgrade));
                }

                ((View)upgradeButtonLayout.getParent()).setVisibility(View.VISIBLE);
                final OpportunityInfoActivity self = this;
                upgradeButtonLayout.setOnClickListener(new View.OnClickListener() {
                    ;
                    public void onClick(View v) {
                        ((GladiatorApp)getApplicationContext()).getSoundHandler().playUiSound(SoundEffectType.LevelUp);
                        // Locked without the upgrade: the tap opens the upgrades screen instead of
                        // buying.
                        if (locked != null && !senateUnlocked ) {
                            Intent mIntent=new Intent(self, UpgradesActivity.class);
                            ((Activity)self).startActivity(mIntent);
                        } else if (isAvailable
                                && player.getInfluenceData().getNextCost(finalDifficulty) <= available
                                && (!player.getInfluenceData().hasOpportunity(opportunity))) {
                            // Reached only when the opportunity is available, its cost fits the
                            // free influence, and it is not owned yet, so a repeat tap after
                            // buying does nothing.
                            player.getInfluenceData().unlock(player, opportunity, finalDifficulty);
                            // Stays open when the new opportunity still needs a step here (it can
                            // be enabled but is off, or it has elections), so update can show that
                            // button; otherwise closes.
                            if ((Influence.canActivate(opportunity) && !player.getInfluenceData().isActive(opportunity)) ||  Influence.hasElections(opportunity) ) {
                                update();
                            } else {
                                finish();
                            }
                        }
                    }

                });
                // Red cost warns that the tap will be ignored; the button itself stays clickable.
                if (player.getInfluenceData().getNextCost(finalDifficulty) > available){
                    gemsText.setTextColor(getColor(R.color.accent_red1));
                }
            }else {
                // Neither owned nor next in order: grey background and no action.
                bgIcon.setBackground(getDrawable(R.color.Warmgray));
                ((View)upgradeButtonLayout.getParent()).setVisibility(View.GONE);
            }
            infoText.setText(Influence.getDescription(opportunity));
            // Two opportunities add bonus text once owned: PublicSessions shows its current
            // income, and BribeGeneral fills its template with a fixed 5.
            if (opportunity == InfluenceOpportunity.PublicSessions) {
                String baseText = getString(Influence.getEffectText(opportunity));
                if (player.getInfluenceData().hasOpportunity(opportunity)) {
                    String bonusText = String.format(getString(R.string.public_session_effect_2), player.getInfluenceData().getPublicSessionIncome());
                    effectText.setText(baseText + bonusText);

                } else{
                    effectText.setText(baseText);
                }
            } else if (opportunity == InfluenceOpportunity.BribeGeneral){
                String baseText = getString(Influence.getEffectText(opportunity));
                if (player.getInfluenceData().hasOpportunity(opportunity)) {
                    String bonusText = String.format(getString(R.string.bribe_general_effect_2), 5);
                    effectText.setText(baseText + bonusText);
                } else{
                    effectText.setText(baseText);
                }
            }
            else{
                effectText.setText(Influence.getEffectText(opportunity));
            }
            headerText.setText(Influence.getTitle(opportunity));
            int iconId = Influence.getOpportunityIconResource(opportunity);
            // -1 means there is no icon, and the image view is left as the layout sets it.
            if (iconId != -1) {
                icon.setImageDrawable(getResources().getDrawable(iconId));
                // Turning off bitmap filtering keeps the icon's pixels sharp, not smoothed, when
                // scaled.
                icon.getDrawable().setFilterBitmap(false);
                icon.setVisibility(View.VISIBLE);
            }
            setTitle(Influence.getTitle(opportunity));
        }
    }
    /**
     * A campaign already running for either office opens the elections screen. A non-senator gets
     * the senate dialog. A senator who is not consul and owns Consul gets the consul dialog. Any
     * other case does nothing.
     */
    public void elections(View v){
        if (player.isCampaigningForElection()){
            goToElections(v);
        } else if (player.isCampaigningForConsulElection()){
            goToElections(v);

        }else if (!player.isElectedSenator()){
            runElections(false);
        } else if (player.isElectedSenator() && !player.isElectedConsul() && player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Consul)){
            runElections(true);

        }
    }
    /**
     * The guards show the senate dialog only to a non-senator and the consul dialog only to a
     * player who is not yet consul.
     */
    public void runElections (final boolean consul){
        if (consul || (!player.isElectedSenator()) ) {
            if (!consul || (!player.isElectedConsul())) {
                final Dialog dialog = new Dialog(this, R.style.GmDialog);
                dialog.setContentView(R.layout.simple_dialog);
                dialog.show();
                if (consul) {
                    ((TextView) dialog.findViewById(R.id.title)).setText(R.string.start_consul_campaign);
                    ((TextView) dialog.findViewById(R.id.body)).setText(R.string.consul_campaign_message);

                } else {
                    ((TextView) dialog.findViewById(R.id.title)).setText(R.string.start_senate_campaign);
                    ((TextView) dialog.findViewById(R.id.body)).setText(R.string.senate_campaign_message);

                }
                ((TextView) dialog.findViewById(R.id.extra_button_text)).setText(R.string.start_campaign);
                ((TextView) dialog.findViewById(R.id.continue_text)).setText(R.string.cancel);
                ;
                // The continue button serves as cancel and only closes the dialog.
                dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
                                                                                 public void onClick(View v) {

                                                                                     dialog.cancel();

                                                                                 }

                                                                             }
                );
                // Starting needs 1000 denarii for consul or 400 for senate, the SenateElections
                // upgrade, and at least 200 influence. For example, 500 denarii is enough for a
                // senate campaign but not a consul one. Without all three the start button has no
                // listener.
                if ((player.GetDenarii() >= (consul ? 1000 : 400)) && data.hasUpgrade(UpgradeType.SenateElections) && player.GetInfluence() >= 200) {
                    dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
                                                                                  public void onClick(View v) {
                                                                                      if (consul) {
                                                                                          player.startConsulCampaign(world.getWeek());
                                                                                      } else {
                                                                                          player.startSenateCampaign(world.getWeek());
                                                                                      }
                                                                                      // The campaign starts for the current week before
                                                                                      // the screen changes, so the elections screen sees
                                                                                      // it.
                                                                                      goToElections(v);
                                                                                      dialog.cancel();

                                                                                  }

                                                                              }
                    );
                } else {
                    ((TextView) dialog.findViewById(R.id.extra_button_text)).setTextColor(getColor(R.color.Warmgray));
                    // A missing upgrade is the only failure that gets its own label; too few
                    // denarii or too little influence only grey the text.
                    if (!data.hasUpgrade(UpgradeType.SenateElections)) {
                        ((TextView) dialog.findViewById(R.id.extra_button_text)).setText(String.format(getString(R.string.requires_x_upgrade), ""));
                    }
                }
            }
        }
    }
    /**
     * Finishes this activity after starting the elections screen, so it is not left underneath.
     */
    public void goToElections(View v){
        Intent mIntent=new Intent(this, ElectionsActivity.class);
        startActivity(mIntent);
        finish();
    }
}
