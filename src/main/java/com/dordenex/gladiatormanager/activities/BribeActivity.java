/*
 * Lists four cheats the player can buy for the current battle: poisoned weapons, chaining the
 * opponents, releasing a wild beast, and replacing the guards. onResume loads world and player
 * from the GladiatorApp application object, picks the tournament, and builds one row per bribe
 * through addBribe. Each row's click listener tries to apply its bribe through BribeFactory, and
 * leaves with back(null) only when that call returns true. Rows are rebuilt on every resume, so
 * their costs and enabled state follow the current player and battle.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.ClickablePixelImageView;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.BribeFactory;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

public class BribeActivity extends BackActivity {

    /**
     * Receives one category view per bribe from addBribe.
     */
    FlexboxLayout choiceContainer;

    private GladiatorApp state;
    private Player player;
    private World world;
    private Battle battle;
    /**
     * Multiplied into every pixel size in addBribe; it stays 1 until onResume reads the display
     * metrics. With density 2, for example, the 360x45 background becomes 720x90 pixels.
     */
    private float density = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bribe);

        choiceContainer = (FlexboxLayout) findViewById(R.id.button_container);
    }

    @Override
    protected void onResume() {
        super.onResume();

        state = ((GladiatorApp) getApplicationContext());
        world = state.getWorldState();
        player = state.getPlayerState();
        // Without a loaded player or world there is nothing to offer, so the screen closes.
        if (player == null || world == null) {
            finish();
            return;
        }

        var display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        var metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = metrics.density;

        var achievement = state.getAchievementState(player.getLoginId());

        // getActiveTournament(true) is preferred, with false as the fallback. If both return null,
        // the screen closes.
        var tournament = world.getActiveTournament(true);
        if (tournament == null) {
            tournament = world.getActiveTournament(false);
        }

        if (tournament == null) {
            finish();
            return;
        }


        // The anonymous listeners need the activity, and inside them this refers to the listener.
        var self = this;
        var isUnderground = tournament.IsUnderground();

        battle = tournament.GetCurrentBattle();
        // Poison is priced and applied on the first entrant's gladiators, chains on the second
        // entrant's.
        var g1s = Gladiator.toGladiatorList(battle.GetFirstEntrant().gladiators);
        var g2s = Gladiator.toGladiatorList(battle.GetSecondEntrant().gladiators);

        // True for underground, Rookie and Junior tournaments. It is passed only to the poison and
        // chain cost calculations.
        var isLowTier = tournament.IsUnderground() || tournament.GetTournamentType() == TournamentType.Rookie
                || tournament.GetTournamentType() == TournamentType.Junior;

        var isMinerva = Ascension.isMinimumMinervaAscension(player.getAscensionLevel());

        // Clearing first stops repeated resumes from stacking duplicate rows.
        choiceContainer.removeAllViews();

        addBribe(getString(R.string.poisoned_weapons),
                BribeFactory.GetPoisonedWeaponsCost(g1s, isLowTier, isMinerva),
                String.format(getString(R.string.bribe_poison)),
                "icon_poison",
                BribeFactory.CanUsePoisonedWeapons(player, g1s, tournament.IsUnderground()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener acts only while battle.hasFirstCheated() returns null. If
                        // the BribeFactory call returns false, the screen stays open.
                        if (battle.hasFirstCheated() == null && BribeFactory.PoisonedWeapons(g1s, battle, true, isUnderground)) {
                            self.back(null);
                        }
                    }
                }
        );

        addBribe(getString(R.string.enchain_opponents),
                BribeFactory.GetChainsCost(g2s, isLowTier, isMinerva),
                String.format(getString(R.string.bribe_chains)),
                "icon_enchain",
                BribeFactory.CanUseChains(player, g2s, tournament.IsUnderground()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (battle.hasFirstCheated() == null && BribeFactory.Chains(g2s, battle, true, isUnderground)) {
                            self.back(null);
                        }
                    }
                }
        );

        addBribe(getString(R.string.release_wild_animal),
                BribeFactory.GetReleaseWildBeastCost(player, isMinerva),
                String.format(getString(R.string.bribe_release_beast)),
                "icon_animal",
                achievement.hasUpgrade(UpgradeType.ReleaseBeast) && BribeFactory.CanUseReleaseWildBeast(player, battle.GetFirstEntrant().gladiators, tournament.IsUnderground()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (battle.hasFirstCheated() == null && achievement.hasUpgrade(UpgradeType.ReleaseBeast) && BribeFactory.ReleaseWildBeast(battle.GetFirstEntrant().gladiators, battle, true, isUnderground)) {
                            self.back(null);
                        }
                    }
                }
        );

        addBribe(getString(R.string.replace_guards),
                BribeFactory.GetReplaceGuardsCost(),
                String.format(getString(R.string.bribe_switch_guards)),
                "icon_guards",
                player.isElectedSenator() && BribeFactory.CanUseReplaceGuards(player, tournament.IsUnderground()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (battle.hasFirstCheated() == null && player.isElectedSenator() && BribeFactory.ReplaceGuards(battle, true, isUnderground)) {
                            self.back(null);
                        }
                    }
                }
        );

        overrideFonts(this.getWindow().getDecorView());
    }

    /**
     * Builds a vertical block: a clickable header frame above a description line. The header holds
     * a black-filtered button image, with a centred row on top made of icon, title, cost and coin.
     * The icon is a drawable name resolved at runtime, so it must match a drawable in this
     * package.
     */
    private void addBribe(String title, int cost, String description, String icon, boolean enabled, View.OnClickListener onClick) {
        var category = new LinearLayout(this);
        category.setGravity(Gravity.CENTER);
        category.setOrientation(LinearLayout.VERTICAL);

        var descView = new TextView(this);
        descView.setTextAppearance(R.style.footnote);
        descView.setTextColor(getColor(R.color.Warmgray));
        descView.setText(description);
        // Each size is a dp value times density, truncated to whole pixels.
        descView.setPadding((int)(density*8), (int)(density*2), (int)(density*8), (int)(density*2));

        var header = new FrameLayout(this);

        var container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);

        var bg = new ClickablePixelImageView(this);
        var cp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(cp);
        // Background is 360x45 dp; the content row wraps its content and is centred over it.
        bg.setLayoutParams(new FrameLayout.LayoutParams((int)(360*density), (int)(45*density)));
        cp.gravity = Gravity.CENTER;
        var drawable = getDrawable(R.drawable.button_main240);
        drawable.setFilterBitmap(false);
        bg.setColorFilter(Color.BLACK);
        bg.setImageDrawable(drawable);

        header.setOnClickListener(onClick);
        header.addView(bg);

        var title1 = new TextView(this);
        title1.setTextAppearance(R.style.caption);
        title1.setTextColor(getColor(R.color.Cream));
        title1.setText(title);
        title1.setPadding((int)(density*8), (int)(density*2), (int)(density*8), (int)(density*2));

        var spacing = new TextView(this);
        spacing.setTextAppearance(R.style.caption);
        spacing.setTextColor(getColor(R.color.Cream));
        spacing.setText("" + cost);
        // The cost turns red when the player cannot afford it, e.g. a cost of 50 against 30
        // denarii.
        if (player.GetDenarii() < cost) {
            spacing.setTextColor(getColor(R.color.accent_red1));
        }

        // Replaces the 8 dp horizontal padding set above with 4 dp.
        title1.setPadding((int)(density*4), (int)(density*2), (int)(density*4), (int)(density*2));

        var icon1 = new ImageView(this);
        var lp = new LinearLayout.LayoutParams((int)(density*20), (int)(density*20));
        title1.setLayoutParams(new LinearLayout.LayoutParams((int)(density*240), LinearLayout.LayoutParams.WRAP_CONTENT));
        lp.leftMargin = (int)(density*8);
        lp.rightMargin = (int)(density*4);
        icon1.setLayoutParams(lp);
        var resource = getResources().getIdentifier(icon, "drawable", getPackageName());
        var iconD = getDrawable(resource);
        iconD.setFilterBitmap(false);
        icon1.setImageDrawable(iconD);

        // Disabling changes only the background view and the colours. The click listener stays on
        // the header, and each listener applies its own checks.
        if (!enabled) {
            bg.setEnabled(false);
            bg.setColorFilter(getColor(R.color.disabledGray));
            title1.setTextColor(getColor(R.color.Warmgray));
        }


        var icon2 = new ImageView(this);

        var lp1 = new LinearLayout.LayoutParams((int)(density*15), (int)(density*15));
        icon2.setLayoutParams(lp1);
        lp1.leftMargin = (int)(density*8);
        var iconD1 = getDrawable(R.drawable.coin_small);
        iconD1.setFilterBitmap(false);
        icon2.setImageDrawable(iconD1);

        // The background was added to the frame first, so this row is drawn on top of it.
        header.addView(container);
        container.addView(icon1);
        container.addView(title1);
        container.addView(spacing);
        container.addView(icon2);

        category.addView(header);
        category.addView(descView);
        choiceContainer.addView(category);
    }
}
