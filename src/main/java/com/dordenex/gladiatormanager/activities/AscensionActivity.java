/*
 * Lets the player choose an ascension level for a new run and previews the champion who will be
 * reincarnated into it. onResume pulls the player, world and achievement state from the
 * application and picks a default level once. reRenderAll then draws the champion head and a
 * two-column grid of unlocked levels built by renderAscension, and tapping an entry stores the
 * level in the ascension field and redraws. The world's hard and nightmare flags decide throughout
 * which stored ascension, prophecy and ascended-champion values apply. confirm, also reached by
 * the back button, writes the level to the player, adds the reincarnated gladiator, beast and
 * bonus items, applies start-of-game effects and moves on to the overview screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.AscensionType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;

public class AscensionActivity extends BaseActivity {

    /** Age passed to reincarnateYoung for the reincarnated young champion. */
    public static int timeWarpKidAge = 15;

    /** Years added to the original age when reincarnating the old champion. */
    public static int timeWarpOldAgeBonus = 54;

    /**
     * Game state fetched from the application in every onResume; confirm changes player and passes
     * these objects to the start-of-game effects.
     */
    Player player;
    World world;
    OpponentData opponentData;
    TooltipManager tooltip;
    /**
     * Achievement record looked up by the player's login id; it supplies stored ascension and
     * prophecy levels, upgrades, the favoured weapon and the ascended champion and beast.
     */
    AchievementData data;

    /**
     * Selected level; -1 means none chosen yet, so onResume computes a default only the first time
     * and keeps a tapped choice when the screen resumes after the info or selection screens.
     */
    int ascension = -1;
    /**
     * Chooses the old or the young reincarnation, both for the preview head and for the gladiator
     * confirm creates; set from the selection screen's result.
     */
    boolean asOldGladiator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ascension);
        tooltip = new TooltipManager(this);
        overrideFonts(getWindow().getDecorView());
    }

    protected void onResume() {
        super.onResume();

        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        player = app.getPlayerState();
        world = app.getWorldState();
        opponentData = app.getOpponentState();
        // Without a player the screen closes, and the return also skips every later use of world
        // and data.
        if (player == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.register_name)).setText(player.GetName());

        data = app.getAchievementState(player.getLoginId());

        // Nightmare is checked before hard, so nightmare values win when both flags are set.
        if (ascension < 0) {
            if (world.isNightmareModeEnabled()) {
                ascension = data.getAscensionLevelNightmare();
            } else if (world.isHardModeEnabled()) {
                ascension = data.getAscensionLevelHard();
            } else {
                ascension = data.getAscensionLevel();
            }

            // A prophecy level unlocks one level above it. For example, prophecy 4 raises the
            // default to 5 when the stored ascension is lower. This only ever raises the default,
            // never lowers it, and leaves a level picked by tapping alone.
            if (world.isNightmareModeEnabled() && data.getProphecyLevelNightmare() + 1 > ascension) {
                ascension = data.getProphecyLevelNightmare() + 1;
            } else if (!world.isNightmareModeEnabled() && world.isHardModeEnabled() && data.getProphecyLevelHard() + 1 > ascension) {
                ascension = data.getProphecyLevelHard() + 1;
            }
            if (!world.isNightmareModeEnabled() && !world.isHardModeEnabled() && data.getProphecyLevel() + 1 > ascension) {
                ascension = data.getProphecyLevel() + 1;
            }
        }
        // Clamps the default, for example when prophecy level + 1 lies past the last defined
        // ascension.
        if (ascension > Ascension.maxAscension()) {
            ascension = Ascension.maxAscension();
        }

        reRenderAll();
    }

    private void reRenderAll() {
        ImageView head = ((ImageView) findViewById(R.id.champion_head));
        TextView name = ((TextView) findViewById(R.id.champion_name));

        // Falls back from the nightmare to the hard to the normal champion, so a champion ascended
        // on an easier difficulty is still offered on a harder one.
        Gladiator playerGladiator = null;
        if(world.isNightmareModeEnabled()) {
            playerGladiator = data.getAscendedGladiatorNightmare();
            if (playerGladiator == null) {
                playerGladiator = data.getAscendedGladiatorHard();
                if (playerGladiator == null) {
                    playerGladiator = data.getAscendedGladiator();
                }
            }
        } else if (world.isHardModeEnabled()) {
            playerGladiator = data.getAscendedGladiatorHard();
            if (playerGladiator == null) {
                playerGladiator = data.getAscendedGladiator();
            }
        } else {
            playerGladiator = data.getAscendedGladiator();
        }

        if (playerGladiator != null) {
            name.setText(playerGladiator.GetName());

            // Both variants are built on every redraw with an extra eye count of 0, so switching
            // asOldGladiator only swaps the shown drawable. The preview age is 54 plus a third of
            // the current age, e.g. 40 years gives 54 + 13 = 67.
            Gladiator gladiator = playerGladiator.reincarnateOld(timeWarpOldAgeBonus + playerGladiator.GetAgeInYears()/3, ascension, 0);
            // The head resource is found by name from the appearance value, e.g. appearance 3
            // resolves gladiator_head_3_zoomed in the drawable folder.
            Drawable drawable = getDrawable(getResources().getIdentifier("gladiator_head_" + gladiator.getAppearance() + "_zoomed",
                    "drawable", getPackageName()));
            // Disabling bitmap filtering keeps the scaled pixel art sharp instead of blurred.
            drawable.setFilterBitmap(false);

            // With the Ascendancy upgrade 2 is passed instead of 1; confirm makes the same choice
            // for the gladiator and the beast.
            Gladiator survivor = playerGladiator.reincarnateYoung(timeWarpKidAge, data.hasUpgrade(UpgradeType.Ascendancy) ? 2 : 1, ascension, 0);
            Drawable survivorDrawable = getDrawable(getResources().getIdentifier("gladiator_head_" + survivor.getAppearance() + "_zoomed",
                    "drawable", getPackageName()));
            survivorDrawable.setFilterBitmap(false);
            head.setImageDrawable(asOldGladiator ? drawable : survivorDrawable);
            findViewById(R.id.champion_layout).setVisibility(View.VISIBLE);
        } else {
            // With no ascended champion the whole champion block is hidden.
            findViewById(R.id.champion_layout).setVisibility(View.GONE);
        }

        // The highest listed level is the stored level of the active difficulty, raised to
        // prophecy level + 1 when that is higher, matching the default rule in onResume.
        int standardAscension = data.getAscensionLevel();
        if (world.isNightmareModeEnabled()) {
            standardAscension = data.getAscensionLevelNightmare();
        } else if (world.isHardModeEnabled()) {
            standardAscension = data.getAscensionLevelHard();
        }

        int maxAscension = standardAscension;
        if (world.isNightmareModeEnabled() && data.getProphecyLevelNightmare() + 1 > standardAscension) {
            maxAscension = data.getProphecyLevelNightmare() + 1;
        } else if (!world.isNightmareModeEnabled() && world.isHardModeEnabled() && data.getProphecyLevelHard() + 1 > standardAscension) {
            maxAscension = data.getProphecyLevelHard() + 1;
        } else if (!world.isHardModeEnabled() && data.getProphecyLevel() + 1 > standardAscension) {
            maxAscension = data.getProphecyLevel() + 1;
        }

        final LinearLayout ascensionsLayout = ((LinearLayout) findViewById(R.id.asc_layout));
        // Cleared first because every tap rebuilds the whole grid.
        ascensionsLayout.removeAllViews();
        LinearLayout current = null;
        // Lists levels 0 through maxAscension inclusive and skips any past the last defined
        // ascension. An even index opens a new horizontal row, so two entries share a row:
        // maxAscension 4 gives rows [0,1], [2,3] and [4].
        for (int i = 0; i <= maxAscension; ++i) {
            if (i > Ascension.maxAscension()) {
                continue;
            }
            if (i % 2 == 0) {
                current = new LinearLayout(this);
                current.setOrientation(LinearLayout.HORIZONTAL);
                current.setGravity(Gravity.LEFT);
                ascensionsLayout.addView(current);
            }
            renderAscension(current, i);
        }
    }

    /**
     * Adds one entry for level to the given row: the level's icon on a paper backdrop, its name,
     * and a selection circle whose cross marks the selected level.
     */
    private void renderAscension(LinearLayout layout, int level) {
        final AscensionType ascensionType = Ascension.getAscensionTypeForLevel(level);
        final AscensionActivity self = this;

        LinearLayout armorLayout = new LinearLayout(this);
        // The fixed 300 dp width lines up the two entries of each row as columns.
        armorLayout.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        armorLayout.setPadding(0, dpToPx(4), 0, dpToPx(4));
        armorLayout.setGravity(Gravity.CENTER_VERTICAL);

        layout.addView(armorLayout);

        FrameLayout imageLayout = new FrameLayout(this);

        PixelImageView paper = new PixelImageView(this);
        paper.setImageDrawable(getDrawable(R.drawable.paper_pop_36));
        paper.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(54), dpToPx(54)));

        PixelImageView imageView = new PixelImageView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(23), dpToPx(23));
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setY(dpToPx(-2));
        Drawable drawable = getDrawable(Ascension.getAscensionIcon(ascensionType));
        drawable.setFilterBitmap(false);
        imageView.setImageDrawable(drawable);

        TextView description = new TextView(this);
        description.setPadding(dpToPx(4), 0, dpToPx(4), 0);
        description.setTextAppearance(R.style.title);
        description.setText(Ascension.getAscensionName(ascensionType));
        description.setWidth(dpToPx(180));

        FrameLayout selectionLayout = new FrameLayout(this);
        LinearLayout.LayoutParams selectionParams = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
        selectionLayout.setLayoutParams(selectionParams);

        PixelImageView circle = new PixelImageView(this);
        circle.setImageDrawable(getDrawable(R.drawable.registration_selectioncircle));
        FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(dpToPx(30), dpToPx(30));
        circleParams.gravity = Gravity.CENTER;
        circle.setLayoutParams(circleParams);

        PixelImageView cross = new PixelImageView(this);
        cross.setImageDrawable(getDrawable(R.drawable.registration_selectioncircle_cross));
        cross.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        // Only the entry matching the selected level shows the cross; a tap moves it by redrawing
        // the grid.
        if(ascension == level) {
            cross.setVisibility(View.VISIBLE);
        } else {
            cross.setVisibility(View.GONE);
        }
        selectionLayout.addView(circle);
        selectionLayout.addView(cross);

        imageLayout.addView(paper);
        imageLayout.addView(imageView);

        armorLayout.addView(imageLayout);
        armorLayout.addView(description);
        armorLayout.addView(selectionLayout);

        // The icon has its own listener, so a tap on it opens the level's effects description in
        // InfoActivity instead of selecting the level.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailIntent = new Intent(self, InfoActivity.class);
                detailIntent.putExtra("info", Ascension.getAscensionEffectsDescription(ascensionType));
                detailIntent.putExtra("title", Ascension.getAscensionName(ascensionType));
                detailIntent.putExtra("icon", Ascension.getAscensionIcon(ascensionType));
                startActivity(detailIntent);
            }
        });
        // A tap elsewhere on the entry selects the level, and reRenderAll rebuilds the grid and
        // the champion preview so the cross moves.
        armorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ascension = level;
                reRenderAll();
            }
        });
    }

    /**
     * Multiplies by the screen density and rounds to the nearest pixel; at density 1.5, 23 dp is
     * 34.5 and becomes 35 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }


    /**
     * Returns early, changing nothing, when the player already has an ascension level above 0 or a
     * custom legendary gladiator.
     */
    public void confirm(View view) {
        if (player.getAscensionLevel() > 0 || player.GetGladiatorByType(LegendaryGladiatorType.Custom) != null) {
            finish();
            return;
        }
        // The level is written only when it is at or below the stored level of the active
        // difficulty, or at most one above that difficulty's prophecy level. Otherwise the
        // player's level stays as it was, but the rest of the setup still runs.
        if ((!world.isHardModeEnabled() && ascension <= data.getAscensionLevel()) ||
                (world.isNightmareModeEnabled() && ascension <= data.getAscensionLevelNightmare()) ||
                (world.isHardModeEnabled() && ascension <= data.getAscensionLevelHard())) {
            player.setAscensionLevel(ascension);
        } else if (world.isNightmareModeEnabled()) {
            if (ascension <= data.getProphecyLevelNightmare() + 1) {
                player.setAscensionLevel(ascension);
            }
        } else if (world.isHardModeEnabled()) {
            if (ascension <= data.getProphecyLevelHard() + 1) {
                player.setAscensionLevel(ascension);
            }
        } else {
            if (ascension <= data.getProphecyLevel() + 1) {
                player.setAscensionLevel(ascension);
            }
        }

        // Champion lookup repeats the nightmare to hard to normal fallback of reRenderAll, so the
        // gladiator created matches the previewed one.
        Beast beast = data.getAscendedBeast();
        Gladiator playerGladiator = null;
        if(world.isNightmareModeEnabled()) {
            playerGladiator = data.getAscendedGladiatorNightmare();
            if (playerGladiator == null) {
                playerGladiator = data.getAscendedGladiatorHard();
                if (playerGladiator == null) {
                    playerGladiator = data.getAscendedGladiator();
                }
            }
        } else if (world.isHardModeEnabled()) {
            playerGladiator = data.getAscendedGladiatorHard();
            if (playerGladiator == null) {
                playerGladiator = data.getAscendedGladiator();
            }
        } else {
            playerGladiator = data.getAscendedGladiator();
        }

        // A prophecy level above 0 in the active difficulty adds one cyclops eye item to the
        // inventory and passes an extra eye count of 1 to each reincarnation below.
        int extraEyeCount = 0;
        if (world.isNightmareModeEnabled() && data.getProphecyLevelNightmare() > 0) {
            Item dummy = Item.GetCyclopsEye(false);
            player.getItems().add(dummy);
            extraEyeCount = 1;
        } else if (!world.isHardModeEnabled() && data.getProphecyLevel() > 0) {
            Item dummy = Item.GetCyclopsEye(false);
            player.getItems().add(dummy);
            extraEyeCount = 1;
        } else if (!world.isNightmareModeEnabled() && world.isHardModeEnabled() && data.getProphecyLevelHard() > 0) {
            Item dummy = Item.GetCyclopsEye(false);
            player.getItems().add(dummy);
            extraEyeCount = 1;
        }

        if (playerGladiator != null) {
            if(asOldGladiator) {
                // Age here is 54 plus a twentieth of the current age, using integer division, e.g.
                // 40 years gives 54 + 2 = 56. The illness check that follows reads the level
                // already set on the player, not the ascension field.
                Gladiator survivor = playerGladiator.reincarnateOld(timeWarpOldAgeBonus + playerGladiator.GetAgeInYears()/20, ascension, extraEyeCount);
                // Old reincarnations start ill, for longer from the Apollo ascension on
                if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                    survivor.GetInjury().Injure(3, InjuryType.Ill);
                } else {
                    survivor.GetInjury().Injure(2, InjuryType.Ill);
                }
                player.AddGladiator(survivor);
            } else {
                Gladiator survivor = playerGladiator.reincarnateYoung(timeWarpKidAge, data.hasUpgrade(UpgradeType.Ascendancy) ? 2 : 1, ascension, extraEyeCount);
                player.AddGladiator(survivor);
            }
        }
        // The ascended beast comes back only with the UndyingLoyalty upgrade.
        if(beast != null && data.hasUpgrade(UpgradeType.UndyingLoyalty)) {
            Beast reincarnatedBeast = beast.reincarnate(data.hasUpgrade(UpgradeType.Ascendancy) ? 2 : 1, ascension, extraEyeCount);
            player.AddBeast(reincarnatedBeast);
        }

        // With AscendedWeaponry, an old-quality weapon of the favoured type with the
        // BrokenTimeWarp augment is added, and a missing favourite falls back to Gladius.
        if(data.hasUpgrade(UpgradeType.AscendedWeaponry)) {
            WeaponType favoredWeapon = data.getFavoredWeapon();
            if(favoredWeapon == null) {
                favoredWeapon = WeaponType.Gladius;
            }
            player.getWeapons().add(new Weapon(favoredWeapon, QualityType.Old, AugmentType.BrokenTimeWarp));
        }
        // Runs after the level, roster and items are in place, so the start-of-game effects see
        // the final setup.
        Ascension.ascensionStartOfGameEffects(player, world, opponentData);

        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        // Hands the login id to the application's setState before switching to the overview
        // screen.
        app.setState(player.getLoginId());
        Intent dashboardIntent = new Intent(this, OverviewActivity.class);
        startActivity(dashboardIntent);
        // finish removes this screen, so going back from the overview does not return here.
        finish();
    }

    /**
     * Back does not cancel: it commits the current choice exactly as the confirm button does, and
     * null is passed because confirm never reads its view argument.
     */
    public void onBackPressed() {
        confirm(null);
    }

    /**
     * Opens the wiki at the ascension page, passing the page as its enum ordinal.
     */
    public void openWiki(View view) {
        Intent infoIntent = new Intent(this, WikiActivity.class);
        infoIntent.putExtra("page", PageEnum.Ascension.ordinal());
        startActivity(infoIntent);
    }

    /**
     * Uses request code 1; the answer arrives in onActivityResult.
     */
    public void championSelection(View view) {
        Intent intent = new Intent(this, ReincarnatedSelectionActivity.class);
        startActivityForResult(intent, 1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK answer is used, and the request code is not checked. A missing "old"
        // extra means the young champion. onResume runs again afterwards but keeps the chosen
        // level, because ascension is no longer -1.
        if (resultCode == RESULT_OK) {
            asOldGladiator = intent.getBooleanExtra("old", false);
            reRenderAll();
        }
    }
}
