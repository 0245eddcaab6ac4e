/*
 * Shows the result of the league that just ended and, when the player holds a podium place, hands
 * out that place's reward before moving on. onCreate loads the world, player and opponent state
 * from GladiatorApp and records which stage the caller marked as handled. onResume fills the
 * header, banner and the three podium names from the active league. The continue action runs next,
 * which finds the player's best placing and, only once, opens claimDialog. The dialog's claim
 * button calls next again, which then hands control to ResultActivity.goNext and closes this
 * screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.league.League;

public class LeagueResultActivity extends BaseActivity {
    /**
     * Shared game state taken from GladiatorApp in onCreate; onResume closes the screen when
     * player or world is null.
     */
    private Player player;
    private World world;
    private OpponentData opponentData;
    /**
     * Set from the "handled" intent extra; each test is an exact string match, so at most one of
     * the four flags becomes true per launch, and a null or unknown extra leaves all of them
     * false.
     */
    public Boolean handledElections = false;
    public Boolean handledLeague = false;
    public Boolean handledPlague = false;
    public Boolean handledArtifacts = false;

    /**
     * Becomes true the first time next opens the claim dialog. The later call of next, from the
     * dialog's claim button, then skips the podium check instead of opening the dialog again.
     */
    public Boolean shownDialog = false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_league_result);
        Intent intent = getIntent();

        world = ((GladiatorApp)getApplicationContext()).getWorldState();
        player = ((GladiatorApp)getApplicationContext()).getPlayerState();
        opponentData = ((GladiatorApp)getApplicationContext()).getOpponentState();
        overrideFonts(this.getWindow().getDecorView());

        String handled = intent.getStringExtra("handled");
        if (handled != null) {
            if (handled.equals("league"))
                handledLeague = true;
            if (handled.equals("plague"))
                handledPlague = true;
            if (handled.equals("artifacts"))
                handledArtifacts = true;
            if (handled.equals("elections"))
                handledElections = true;
        }

    }

    /**
     * Builds and shows the reward dialog for podium place 1 to 3. The dialog is shown first and
     * its rows are added to the visible layout afterwards. Any other place leaves denarii and
     * influence at zero and reward null, so only the title, body and continue button appear.
     */
    public void claimDialog(League league, int place) {
        Dialog claimDialog = new Dialog (this, R.style.GmDialog);
        claimDialog.setContentView(R.layout.simple_dialog);
        claimDialog.show();
        Inventory reward = null;
        int denariiOnly = 0;
        int influence = 0;

        // The shares of the league purse use integer division: a total of 600 gives 300 for first,
        // 200 for second and 100 for third, while a total of 5 gives third 0, which skips the coin
        // row.
        if (place == 1) {
            denariiOnly = league.getTotalDenariiReward() / 2;
            reward = league.getFirstPlaceReward();
            influence = 20;
        }

        if (place == 2) {
            denariiOnly = league.getTotalDenariiReward() / 3;
            reward = league.getSecondPlaceReward();
            influence = 10;
        }

        if (place == 3) {
            denariiOnly = league.getTotalDenariiReward() / 6;
            reward = league.getThirdPlaceReward();
            influence = 5;
        }

        TextView title = claimDialog.findViewById(R.id.title);
        title.setText(R.string.league_rewards);
        TextView body = claimDialog.findViewById(R.id.body);
        body.setText(R.string.claimed_rewards);

        LinearLayout dialogContents = claimDialog.findViewById(R.id.dialog_contents);

        View extraButton = claimDialog.findViewById(R.id.extra_button);
        // The shared simple_dialog layout has an extra button that this dialog does not use, so
        // GONE removes it from the layout.
        extraButton.setVisibility(View.GONE);



        // Create inside a flexbox structure
        LinearLayout flexBox = new LinearLayout(this);
        flexBox.setOrientation(LinearLayout.HORIZONTAL);
        flexBox.setGravity (Gravity.CENTER);

        // All reward rows go into this one centred horizontal row, so the coins, influence and
        // item sit side by side.
        dialogContents.addView(flexBox);


        // Show the money
        if (denariiOnly > 0) {
            LinearLayout dNumber = new LinearLayout(this);
            dNumber.setOrientation(LinearLayout.HORIZONTAL);
            TextView lootMoney = new TextView(this);
            lootMoney.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
            lootMoney.setText("+" + denariiOnly);
            lootMoney.setTextAppearance(R.style.detail);
            lootMoney.setTextColor(getColor(R.color.accent_green1));
            dNumber.addView(lootMoney);
            dNumber.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
            ImageView dIcon = new ImageView(this);
            Drawable sprite = getDrawable(R.drawable.coin_small);
            // Turning off bitmap filtering keeps the small pixel-art coin sharp when it is scaled
            // to 15 dp.
            sprite.setFilterBitmap(false);

            dIcon.setImageDrawable(sprite);
            dNumber.addView(dIcon);
            dIcon.setLayoutParams(imgParams);
            flexBox.addView(dNumber);

            // The divider is added only when an influence row follows. Influence is positive for
            // each of places 1 to 3, and denarii can only be positive for those places, so a coin
            // row is always followed by a divider.
            View divider = new View(this);
            //Add divider between denarii and influence
            if (influence > 0) {
                divider.setBackgroundColor(getColor(R.color.Warmgray));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dpToPx(2), ViewGroup.LayoutParams.MATCH_PARENT);
                dividerParams.setMargins(dpToPx(8), dpToPx(0), dpToPx(8), dpToPx(0));
                divider.setLayoutParams(dividerParams);
                flexBox.addView(divider);
            }
        }

        // Show the Influence
        if (influence > 0) {
            LinearLayout dNumber = new LinearLayout(this);
            dNumber.setOrientation(LinearLayout.HORIZONTAL);
            TextView lootMoney = new TextView(this);
            lootMoney.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
            lootMoney.setText("+" + influence);
            lootMoney.setTextAppearance(R.style.detail);
            lootMoney.setTextColor(getColor(R.color.accent_green1));
            dNumber.addView(lootMoney);
            dNumber.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
            ImageView dIcon = new ImageView(this);
            Drawable sprite = getDrawable(R.drawable.influence_icon_v4);
            sprite.setFilterBitmap(false);

            dIcon.setImageDrawable(sprite);
            dNumber.addView(dIcon);
            dIcon.setLayoutParams(imgParams);
            flexBox.addView(dNumber);

            // This second divider separates influence from the item and appears only when the
            // league defines an item for this place.
            if (reward != null) {
                View divider = new View(this);
                //Add divider between influence and item reward
                divider.setBackgroundColor(getColor(R.color.Warmgray));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dpToPx(2), ViewGroup.LayoutParams.MATCH_PARENT);
                dividerParams.setMargins(dpToPx(8), dpToPx(0), dpToPx(8), dpToPx(0));
                divider.setLayoutParams(dividerParams);
                flexBox.addView(divider);
            }
        }

        if (reward != null) {
            LinearLayout dNumber = new LinearLayout(this);
            dNumber.setOrientation(LinearLayout.HORIZONTAL);
            TextView lootMoney = new TextView(this);
            lootMoney.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
            lootMoney.setText(reward.getName());
            lootMoney.setTextAppearance(R.style.detail);
            lootMoney.setTextColor(getColor(R.color.accent_green1));
            dNumber.addView(lootMoney);
            dNumber.setGravity(Gravity.CENTER);
            flexBox.addView(dNumber);
        }

        // Claiming closes the dialog and re-enters next. Because shownDialog is already true, that
        // call goes straight on to the next result screen.
        View claim = claimDialog.findViewById(R.id.continue_button);
        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimDialog.cancel();
                next(v);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player == null || world == null) {
            finish();
            return;
        }

        ((GladiatorApp)getApplicationContext()).getAchievementState(player.getLoginId());

        // The podium is drawn only when a league result exists, but the names are read from
        // getActiveLeague(). Without an active league, only the header and title are drawn.
        if (world.getLeagueResult() != null) {
            League league = world.getActiveLeague();



            // Maps the league name to the short name used in the header. A null league or "Lunar
            // League" gives Lunar, the four other listed names give their first word, and any
            // other name falls back to Jupiter: "Solar League" gives "Solar".
            String leagueName = "";
            if (league != null && !league.getName().equals("Lunar League")) {
                if (league.getName().equals("Bacchus League")) leagueName = "Bacchus";
                else if (league.getName().equals("Vulcan League")) leagueName = "Vulcan";
                else if (league.getName().equals("Solar League")) leagueName = "Solar";
                else if (league.getName().equals("Annum League")) leagueName = "Annum";
                else leagueName = "Jupiter";
            } else { leagueName = "Lunar"; }

            TextView header = findViewById(R.id.league_champions_text);
            header.setText(String.format(getString(R.string.league_concludes), leagueName));
            TextView authCommission = findViewById(R.id.title_elections);
            authCommission.setText(R.string.league_result);

            // The header and title are already set at this point, so a null league leaves the
            // banner and podium names as the layout defines them.
            if (league == null) return;

            // getOwnerById takes the winner's id and all three opponent sources and returns the
            // owning Dominus, which may be the player. The same id then finds the gladiator inside
            // that owner.
            Dominus rightfulChampionOwner = player.getOwnerById(league.getWinner(),
                    opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

            ImageView image = findViewById(R.id.league_banner);
            // The banner drawable is looked up by name at run time from "league_results_" plus the
            // league's image value. getIdentifier returns 0 when no such drawable exists, so the
            // layout's own banner is kept.
            int resID = getResources().getIdentifier("league_results_" + league.getImage(), "drawable", getPackageName());
            if (resID > 0) {
                Drawable sprite = getDrawable(resID);
                sprite.setFilterBitmap(false);


                image.setImageDrawable(sprite);
            }


            // Each podium slot has two fallbacks. An unknown owner sets both the gladiator and
            // dominus fields to the capitalised "unknown" string. A known owner without that
            // gladiator still shows the owner's name.
            if (rightfulChampionOwner != null) {
                ICombatant gladiatorFirst = rightfulChampionOwner.GetCombatantById(league.getWinner());
                if (gladiatorFirst != null) {
                    TextView champion = findViewById(R.id.name_first);
                    champion.setText(gladiatorFirst.GetName());
                } else {
                    TextView champion = findViewById(R.id.name_first);
                    champion.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
                }

                TextView champion = findViewById(R.id.dominus_first);
                champion.setText(rightfulChampionOwner.GetName());

                // Visibility is set in both branches, so the flair shows only when the player owns
                // the champion.
                if (rightfulChampionOwner instanceof Player) {
                    View blazon = findViewById(R.id.league_flair);
                    blazon.setVisibility(View.VISIBLE);
                } else {
                    View blazon = findViewById(R.id.league_flair);
                    blazon.setVisibility(View.GONE);
                }
            } else {
                TextView champion = findViewById(R.id.dominus_first);
                champion.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
                champion = findViewById(R.id.name_first);
                champion.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));

            }

            Dominus secondDominus = player.getOwnerById(league.getSecond(),
                    opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            if (secondDominus != null) {
                ICombatant gladiatorSecond = secondDominus.GetCombatantById(league.getSecond());
                if (gladiatorSecond != null) {
                    TextView second = findViewById(R.id.name_second);
                    second.setText(gladiatorSecond.GetName());
                } else {
                    TextView second = findViewById(R.id.name_second);
                    second.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
                }

                TextView secondField = findViewById(R.id.dominus_second);
                secondField.setText(secondDominus.GetName());
            } else {
                TextView second = findViewById(R.id.dominus_second);
                second.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
                second = findViewById(R.id.name_second);
                second.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
            }

            Dominus thirdDominus = player.getOwnerById(league.getThird(),
                    opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            if (thirdDominus != null) {
                ICombatant gladiatorThird = thirdDominus.GetCombatantById(league.getThird());
                if (gladiatorThird != null) {
                    TextView third = findViewById(R.id.name_third);
                    third.setText(gladiatorThird.GetName());
                } else {
                    TextView third = findViewById(R.id.name_third);
                    third.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
                }
                TextView thirdField = findViewById(R.id.dominus_third);
                thirdField.setText(thirdDominus.GetName());
            } else {
                TextView third = findViewById(R.id.dominus_third);
                third.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
                third = findViewById(R.id.name_third);
                third.setText(TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
            }
        }
    }

    /**
     * Handles the continue action and the dialog's claim button. It checks the winner, then
     * second, then third, and stops at the first slot the player owns, so a player holding both
     * second and third gets podium 2. A positive placing opens the claim dialog once and returns.
     * Otherwise, or with no active league, it advances through ResultActivity.goNext and finishes.
     */
    public void next(View v) {
        League league = world.getActiveLeague();
        if (!shownDialog && league != null) {
            Dominus rightfulChampionOwner = player.getOwnerById(league.getWinner(),
                    opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

            int podium = 0;
            if (rightfulChampionOwner instanceof Player) {
                    podium = 1;
            } else {
                rightfulChampionOwner = player.getOwnerById(league.getSecond(),
                        opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
                if (rightfulChampionOwner instanceof Player) {
                    podium = 2;

                } else {
                    rightfulChampionOwner = player.getOwnerById(league.getThird(),
                            opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
                    if (rightfulChampionOwner instanceof Player) {
                        podium = 3;
                    }
                }
            }

            if (podium > 0) {
                // shownDialog is set before the dialog opens, so a later call of next cannot grant
                // the reward a second time.
                shownDialog = true;
                claimDialog(league, podium);
                return; //Move on once the claim dialog is closed
            }
        }

        ResultActivity.goNext(player, world, this);
        finish();
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel: at density 1.5, 15 dp is
     * 22.5 and becomes 23 px; at density 2.0 it becomes 30 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

}
