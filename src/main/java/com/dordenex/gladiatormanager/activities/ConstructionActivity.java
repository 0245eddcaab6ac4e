/*
 * Runs the construction screen: a bottom bar of building tabs and a details panel for the selected
 * building, held in `active`. On resume, `renderBottomBar` picks each tab's icon from the matching
 * `Construction.canConstructX(player)` pair and the building's level. `renderDetails` then fills
 * in the title, level, cost button and the current and next-level benefits. A click on the enabled
 * button calls `build`, which upgrades the player's `Construction`, advances any matching
 * objective, redraws both areas and saves the player. The location handlers switch between the
 * Capua, Rome and Ariminium rows and reset the selected tab. `back` reports through the result
 * intent whether anything was built.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.ConstructionAnimation;
import com.dordenex.gladiatormanager.common.RomanNumber;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.ConstructionType;
import com.dordenex.gladiatormanager.enums.Location;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.construction.Construction;
import com.dordenex.gladiatormanager.world.construction.ConstructionBenefits;
import com.dordenex.gladiatormanager.world.construction.ConstructionRequirements;

/**
 * Activity for viewing and upgrading the player's buildings. It implements `Renderable` through
 * `rerender`, which reloads player state from the application object and redraws.
 */
public class ConstructionActivity extends BackActivity implements Renderable {

    /**
     * Application-wide state, cast from `getApplicationContext` in `onCreate`. It supplies the
     * player, world, achievement data and sound handler, and `build` uses it to store and save the
     * player.
     */
    GladiatorApp appState;

    /**
     * Set by `build` once it gets past its two guards. `back` returns it as the "constructed"
     * extra so the caller can tell whether this visit changed anything.
     */
    boolean constructed = false;

    /**
     * Becomes true after the first `renderTooltips` call, even when no tip was chosen. Nothing
     * shown resets it, so later renders only close the tooltip and never open a new one while this
     * activity instance lives.
     */
    boolean tooltipShown = false;

    /**
     * Chooses which location row of the bottom bar is visible. `onCreate` starts it at Capua and
     * only the three location handlers change it.
     */
    Location currentLocation;

    /**
     * The player's `Construction`. It is read for levels and build checks and mutated by the
     * improve calls in `build`. `rerender` reassigns it, so it must be refreshed whenever `player`
     * is.
     */
    Construction construction;
    /**
     * Achievement data looked up by the player's login id. `canConstruct` and `hasUpgradeUnlocked`
     * read its upgrade flags to decide whether the temple, aqueduct, bath house, workshop,
     * blacksmith and library may be built.
     */
    AchievementData achievementData;

    private Player player;
    private World world;

    /**
     * Created in `onCreate` before any render. `onResume` and `renderTooltips` call `close` on it
     * unconditionally, so it must exist before either runs.
     */
    TooltipManager tooltip;

    /**
     * Screen size bucket of 1000, 1500 or 2000, set in `onCreate` from the sum of the display's
     * pixel width and height. It keeps 1000 if the metrics lookup throws.
     */
    int sizeType = 1000;
    /**
     * Display density from the same metrics lookup. It stays 1 if that lookup throws. `dpToPx`
     * reads density from the resources instead of this field.
     */
    float density = 1;

    /**
     * Tracks whether the location selector is slid open. `toggleLocationSelection` flips it and
     * sets the sender's vertical offset to match: 0 when true, -116 dp when false.
     */
    boolean locationSelection = false;

    /**
     * The building whose details are shown and whose tab is highlighted. Tab clicks and the
     * location handlers set it and then re-render, so icons and details always match.
     */
    ConstructionType active = ConstructionType.Residence;

    /**
     * Loads the layout, buckets the screen size and fetches player state. If there is no player it
     * finishes before creating the tooltip manager, and drawing is left to `onResume`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction);
        appState = (GladiatorApp) getApplicationContext();

        currentLocation = Location.Capua;

        try
        {
            // The whole metrics block sits in a try whose catch is empty, so any failure leaves
            // `sizeType` at 1000 and `density` at 1 and setup continues.
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            density  = displayMetrics.density;

            // The bucket uses width plus height in pixels. For example, 1080 by 1920 gives 3000,
            // which becomes 2000 on SDK 26 or later and 1500 below it. 720 by 1280 gives 2000,
            // which becomes 1500, and 480 by 800 gives 1280, which becomes 1000.
            int size = width + height;

            if (size < 1800) {
                sizeType = 1000;
            }
            else if (size >= 3000 && Build.VERSION.SDK_INT >= 26) {
                sizeType = 2000;
            }
            else {
                sizeType = 1500;
            }
        }
        catch (Exception e) {
        }

        player = appState.getPlayerState();
        world = appState.getWorldState();

        // Without a player nothing below can work, since achievement data, construction and every
        // render dereference it. The return keeps the rest of `onCreate` from running after
        // `finish`.
        if (player == null) {
            finish();
            return;
        }

        achievementData = appState.getAchievementState(player.getLoginId());

        // The activity keeps its own reference to the player's construction. Every `canConstruct`
        // call and every improve call in `build` goes through this field.
        construction = player.getConstruction();

        tooltip = new TooltipManager(this);

        // Passes the window's decor view, the root of the whole inflated layout, to
        // `overrideFonts` inherited from `BackActivity`, so it can reach every view in the screen.
        this.overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Redraws everything each time the screen comes to the front, after closing any open tooltip.
     * Then it sets which location titles can be tapped: Ariminium needs a camp level above 0 and
     * Rome needs a mansion level above 0.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Closing first keeps a tooltip left over from before the pause from staying anchored to a
        // view. `renderDetails` then decides, through `renderTooltips`, whether a new one appears.
        tooltip.close();

        renderDetails();
        renderBottomBar();

        // A locked title is both disabled and tinted Warmgray. The enabled branch only enables the
        // view and does not change its colour here; the location handlers set the colours of
        // unlocked titles.
        if (player.getConstruction().getAriminiumCampLevel() > 0)
            ((TextView)findViewById(R.id.title_ariminium)).setEnabled(true);
        else {
            ((TextView)findViewById(R.id.title_ariminium)).setEnabled(false);
            ((TextView)findViewById(R.id.title_ariminium)).setTextColor(getColor(R.color.Warmgray));
        }

        if (player.getConstruction().getMansionLevel() > 0)
            ((TextView)findViewById(R.id.title_rome)).setEnabled(true);
        else {
            ((TextView)findViewById(R.id.title_rome)).setEnabled(false);
            ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.Warmgray));
        }
    }

    /**
     * Draws the bottom bar for the current location and rebinds every tab's click listener,
     * replacing any earlier ones. It then sets, for each building, whether its active marker shows
     * and which icon it gets, based on the building's `canConstructX` result and its level.
     */
    private void renderBottomBar() {
        final View locationAriminium = findViewById(R.id.bb_location_ariminium);
        final View locationRome = findViewById(R.id.bb_location_rome);
        final View locationCapua = findViewById(R.id.bb_location_capua);

        // Exactly one location row is visible. Any location other than Capua or Rome, which means
        // Ariminium with the values this class sets, falls to the else branch.
        if (currentLocation == Location.Capua) {
            locationCapua.setVisibility(View.VISIBLE);
            locationAriminium.setVisibility(View.GONE);
            locationRome.setVisibility(View.GONE);
        }
        else if (currentLocation == Location.Rome) {
            locationRome.setVisibility(View.VISIBLE);
            locationAriminium.setVisibility(View.GONE);
            locationCapua.setVisibility(View.GONE);
        }
        else {
            locationAriminium.setVisibility(View.VISIBLE);
            locationCapua.setVisibility(View.GONE);
            locationRome.setVisibility(View.GONE);
        }

        final ImageView residenceTab = findViewById(R.id.residence_tab_active);
        final ImageView residenceIcon = findViewById(R.id.residence_icon);

        ((View)residenceIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sound handler may be null. In that case the tab switches silently, and every
                // tab listener below checks for it in the same way.
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                // Setting `active` first and then redrawing both areas is what moves the highlight
                // and the details together. The other tab listeners differ only in the
                // `ConstructionType` they store.
                active = ConstructionType.Residence;

                renderBottomBar();
                renderDetails();
            }
        });

        // The Ariminium camp tab is wired like the residence tab. Its view stays in the layout
        // even while the Capua row is shown, because rows are only hidden, not removed.
        final ImageView ariminiumTab = findViewById(R.id.ariminium_camp_tab_active);
        final ImageView ariminiumIcon = findViewById(R.id.ariminium_camp_icon);

        ((View)ariminiumIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.AriminiumCamp;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView mansionTab = findViewById(R.id.rome_mansion_tab_active);
        final ImageView mansionIcon = findViewById(R.id.rome_mansion_icon);

        ((View)mansionIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.RomeMansion;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView guardTowerTab = findViewById(R.id.guard_tower_tab_active);
        final ImageView guardTowerIcon = findViewById(R.id.guard_tower_icon);

        ((View)guardTowerIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.GuardTower;

                renderBottomBar();
                renderDetails();
            }
        });

        // The shrine tab follows the residence tab pattern. The listeners are anonymous classes
        // that capture the outer activity and read `appState` at click time.
        final ImageView shrineTab = findViewById(R.id.shrine_tab_active);
        final ImageView shrineIcon = findViewById(R.id.shrine_icon);

        ((View)shrineIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Shrine;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView workshopTab = findViewById(R.id.workshop_tab_active);
        final ImageView workshopIcon = findViewById(R.id.workshop_icon);

        ((View)workshopIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Workshop;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView aqueductTab = findViewById(R.id.aqueduct_tab_active);
        final ImageView aqueductIcon = findViewById(R.id.aqueduct_icon);

        ((View)aqueductIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Aqueduct;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView trainingTab = findViewById(R.id.trainingfield_tab_active);
        final ImageView trainingIcon = findViewById(R.id.training_icon);

        ((View)trainingIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.TrainingField;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView tavernTab = findViewById(R.id.tavern_tab_active);
        final ImageView tavernIcon = findViewById(R.id.tavern_icon);

        ((View)tavernIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Tavern;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView bathTab = findViewById(R.id.bathhouse_tab_active);
        final ImageView bathIcon = findViewById(R.id.bathhouse_icon);

        ((View)bathIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.BathHouse;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView mineTab = findViewById(R.id.mine_tab_active);
        final ImageView mineIcon = findViewById(R.id.mine_icon);

        ((View)mineIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Mine;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView wallTab = findViewById(R.id.wall_tab_active);
        final ImageView wallIcon = findViewById(R.id.wall_icon);

        ((View)wallIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Wall;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView blacksmithTab = findViewById(R.id.blacksmith_tab_active);
        final ImageView blacksmithIcon = findViewById(R.id.blacksmith_icon);

        ((View)blacksmithIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Blacksmith;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView medicusTab = findViewById(R.id.medicus_tab_active);
        final ImageView medicusIcon = findViewById(R.id.medicus_icon);

        ((View)medicusIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Medicus;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView stablesTab = findViewById(R.id.stables_tab_active);
        final ImageView stablesIcon = findViewById(R.id.stables_icon);

        ((View)stablesIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Stables;

                renderBottomBar();
                renderDetails();
            }
        });

        final ImageView templeTab = findViewById(R.id.temple_tab_active);
        final ImageView templeIcon = findViewById(R.id.temple_icon);

        ((View)templeIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if (uiSoundHandler != null)
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);

                active = ConstructionType.Temple;

                renderBottomBar();
                renderDetails();
            }
        });

        // Every building's icon state comes straight from its `Construction.canConstructX(player)`
        // pair, where `first` means it can be built now. These calls skip the achievement-upgrade
        // gates in `canConstruct`, so a locked building's icon can differ from what the details
        // panel shows.
        Pair<Boolean, String> canConstructResidence = construction.canConstructResidence(player);

        ConstructionBenefits residenceBenefits = ConstructionBenefits.getResidenceBenefits().get(construction.getResidenceLevel());
        ConstructionBenefits nextResidenceBenefits = ConstructionBenefits.getResidenceBenefits().get(construction.getResidenceLevel() + 1);

        // The `_tab_active` image is the selected-tab marker. It is made visible for the one tab
        // equal to `active` and hidden for all others, and every building repeats this before
        // choosing its icon.
        if (active == ConstructionType.Residence)
            residenceTab.setVisibility(View.VISIBLE);
        else
            residenceTab.setVisibility(View.GONE);

        // The residence has no empty-plot icon. It is black when it can be built, plain when it is
        // the selected tab, and passive otherwise. This matches the details panel, which always
        // shows a residence level of at least I.
        if (canConstructResidence.first) {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_residence_black);
            // Turning off bitmap filtering makes the icon keep hard pixel edges when the image
            // view scales it. Every drawable set in this class gets the same call.
            icon.setFilterBitmap(false);
            residenceIcon.setImageDrawable(icon);
        }
        else if (active == ConstructionType.Residence){
            Drawable icon = getDrawable(R.drawable.icon_placeholder_residence);
            icon.setFilterBitmap(false);
            residenceIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_residence_passive);
            icon.setFilterBitmap(false);
            residenceIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructTemple = construction.canConstructTemple(player);

        if (active == ConstructionType.Temple)
            templeTab.setVisibility(View.VISIBLE);
        else
            templeTab.setVisibility(View.GONE);

        // When the temple can be built it shows the black empty-plot icon whatever its level.
        // Otherwise the passive building icon is the default, replaced by one of the three cases
        // below.
        if (canConstructTemple.first) {
            Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
            icon.setFilterBitmap(false);
            templeIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_temple_passive);

            // The order of these checks matters. The selected-and-unbuilt case must come before
            // the plain unbuilt case, or a selected empty plot would get the passive icon. For
            // example, a level 0 temple that is selected gets the gray empty icon, and a level 2
            // temple that is not selected keeps the passive icon.
            if (active == ConstructionType.Temple && construction.getTempleLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getTempleLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Temple)
                icon = getDrawable(R.drawable.icon_placeholder_temple);

            icon.setFilterBitmap(false);
            templeIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructTavern = construction.canConstructTavern(player);

        if (active == ConstructionType.Tavern)
            tavernTab.setVisibility(View.VISIBLE);
        else
            tavernTab.setVisibility(View.GONE);

        // The tavern uses the same choice as the temple: black empty plot when buildable,
        // otherwise gray or passive empty plot at level 0 depending on selection, and the full or
        // passive building icon above level 0.
        if (canConstructTavern.first) {
            Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
            icon.setFilterBitmap(false);
            tavernIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_tavern_passive);

            if (active == ConstructionType.Tavern && construction.getTavernLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getTavernLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Tavern)
                icon = getDrawable(R.drawable.icon_placeholder_tavern);

            icon.setFilterBitmap(false);
            tavernIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructBath = construction.canConstructBathHouse(player);

        if (active == ConstructionType.BathHouse)
            bathTab.setVisibility(View.VISIBLE);
        else
            bathTab.setVisibility(View.GONE);

        // The bath house repeats the temple's icon rules. Its `canConstructBathHouse` result is
        // used directly, without the aqueduct upgrade gate applied in `canConstruct`.
        if (canConstructBath.first) {
            Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
            icon.setFilterBitmap(false);
            bathIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_bathhouse_passive);

            if (active == ConstructionType.BathHouse && construction.getBathHouseLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getBathHouseLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.BathHouse)
                icon = getDrawable(R.drawable.icon_placeholder_bathhouse);

            icon.setFilterBitmap(false);
            bathIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructGuardTower = construction.canConstructGuardTower(player);

        if (active == ConstructionType.GuardTower)
            guardTowerTab.setVisibility(View.VISIBLE);
        else
            guardTowerTab.setVisibility(View.GONE);

        // The guard tower repeats the temple's icon rules, reading `getGuardTowerLevel` for the
        // level-0 cases.
        if (canConstructGuardTower.first) {
            Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
            icon.setFilterBitmap(false);
            guardTowerIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_tower_passive);

            if (active == ConstructionType.GuardTower && construction.getGuardTowerLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getGuardTowerLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.GuardTower)
                icon = getDrawable(R.drawable.icon_placeholder_tower);

            icon.setFilterBitmap(false);
            guardTowerIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructStables = construction.canConstructStables(player);

        if (active == ConstructionType.Stables)
            stablesTab.setVisibility(View.VISIBLE);
        else
            stablesTab.setVisibility(View.GONE);

        // The stables repeat the temple's icon rules. Level 0 means not yet built, so an
        // empty-plot icon is used.
        if (canConstructStables.first) {
            Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
            icon.setFilterBitmap(false);
            stablesIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_stables_passive);

            if (active == ConstructionType.Stables && construction.getStablesLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getStablesLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Stables)
                icon = getDrawable(R.drawable.icon_placeholder_stables);

            icon.setFilterBitmap(false);
            stablesIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructMedicus = construction.canConstructMedicus(player);

        if (active == ConstructionType.Medicus)
            medicusTab.setVisibility(View.VISIBLE);
        else
            medicusTab.setVisibility(View.GONE);

        // Unlike the temple group, a buildable medicus splits on level. At level 0 it gets the
        // black empty plot; otherwise it gets the black medicus icon, so an upgrade looks
        // different from a first build.
        if (canConstructMedicus.first) {
            if (construction.getMedicusLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                medicusIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_medicus_black);
                icon.setFilterBitmap(false);
                medicusIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_medicus_passive);

            // A medicus that cannot be built uses the same three-way fallback as the temple: gray
            // empty plot if selected and unbuilt, passive empty plot if unbuilt, and the full icon
            // if selected and built.
            if (active == ConstructionType.Medicus && construction.getMedicusLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getMedicusLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Medicus)
                icon = getDrawable(R.drawable.icon_placeholder_medicus);

            icon.setFilterBitmap(false);
            medicusIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructMine = construction.canConstructMine(player);

        if (active == ConstructionType.Mine)
            mineTab.setVisibility(View.VISIBLE);
        else
            mineTab.setVisibility(View.GONE);

        // The mine never shows an empty plot. Its icon is black when buildable, full when selected
        // and passive otherwise, which matches the details panel showing its level plus one like
        // the residence.
        if (canConstructMine.first) {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_mine_black);
            icon.setFilterBitmap(false);
            mineIcon.setImageDrawable(icon);
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_mine_passive);

            if (active == ConstructionType.Mine)
                icon = getDrawable(R.drawable.icon_placeholder_mine);

            icon.setFilterBitmap(false);
            mineIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructBlacksmith = construction.canConstructBlacksmith(player);

        if (active == ConstructionType.Blacksmith)
            blacksmithTab.setVisibility(View.VISIBLE);
        else
            blacksmithTab.setVisibility(View.GONE);

        // The blacksmith follows the medicus pattern. The `canConstructBlacksmith` result here
        // ignores the smith upgrades that `canConstruct` checks, so the tab can look buildable
        // while the button leads to the upgrades screen.
        if (canConstructBlacksmith.first) {
            if (construction.getBlacksmithLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                blacksmithIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_blacksmith_black);
                icon.setFilterBitmap(false);
                blacksmithIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_blacksmith_passive);

            if (active == ConstructionType.Blacksmith && construction.getBlacksmithLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getBlacksmithLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Blacksmith)
                icon = getDrawable(R.drawable.icon_placeholder_blacksmith);

            icon.setFilterBitmap(false);
            blacksmithIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructWall = construction.canConstructWall(player);

        if (active == ConstructionType.Wall)
            wallTab.setVisibility(View.VISIBLE);
        else
            wallTab.setVisibility(View.GONE);

        // The wall follows the medicus pattern, with the black wall icon once at least one level
        // is built and the black empty plot before that.
        if (canConstructWall.first) {
            if (construction.getWallLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                wallIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_wall_black);
                icon.setFilterBitmap(false);
                wallIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_wall_passive);

            if (active == ConstructionType.Wall && construction.getWallLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getWallLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Wall)
                icon = getDrawable(R.drawable.icon_placeholder_wall);

            icon.setFilterBitmap(false);
            wallIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructTraining = construction.canConstructTrainingGround(player);

        if (active == ConstructionType.TrainingField)
            trainingTab.setVisibility(View.VISIBLE);
        else
            trainingTab.setVisibility(View.GONE);

        // The training ground follows the medicus pattern. Its tab is tied to
        // `ConstructionType.TrainingField` while its level comes from `getTrainingGroundLevel`.
        if (canConstructTraining.first) {
            if (construction.getTrainingGroundLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                trainingIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_training_black);
                icon.setFilterBitmap(false);
                trainingIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_training_passive);

            if (active == ConstructionType.TrainingField && construction.getTrainingGroundLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getTrainingGroundLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.TrainingField)
                icon = getDrawable(R.drawable.icon_placeholder_training);

            icon.setFilterBitmap(false);
            trainingIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructAriminium = construction.canConstructAriminiumCamp(player);

        if (active == ConstructionType.AriminiumCamp)
            ariminiumTab.setVisibility(View.VISIBLE);
        else
            ariminiumTab.setVisibility(View.GONE);

        // The Ariminium camp follows the medicus pattern, using the hq drawables for the built
        // states.
        if (canConstructAriminium.first) {
            if (construction.getAriminiumCampLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                ariminiumIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_hq_black);
                icon.setFilterBitmap(false);
                ariminiumIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_hq_passive);

            if (active == ConstructionType.AriminiumCamp && construction.getAriminiumCampLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getAriminiumCampLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.AriminiumCamp)
                icon = getDrawable(R.drawable.icon_placeholder_hq);

            icon.setFilterBitmap(false);
            ariminiumIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructShrine = construction.canConstructShrine(player);

        if (active == ConstructionType.Shrine)
            shrineTab.setVisibility(View.VISIBLE);
        else
            shrineTab.setVisibility(View.GONE);

        // The shrine follows the medicus pattern, with its own black, plain and passive shrine
        // drawables.
        if (canConstructShrine.first) {
            if (construction.getShrineLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                shrineIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_shrine_black);
                icon.setFilterBitmap(false);
                shrineIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_shrine_passive);

            if (active == ConstructionType.Shrine && construction.getShrineLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getShrineLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Shrine)
                icon = getDrawable(R.drawable.icon_placeholder_shrine);

            icon.setFilterBitmap(false);
            shrineIcon.setImageDrawable(icon);

        }

        Pair<Boolean, String> canConstructMansion = construction.canConstructRomeMansion(player);

        if (active == ConstructionType.RomeMansion)
            mansionTab.setVisibility(View.VISIBLE);
        else
            mansionTab.setVisibility(View.GONE);

        // The Rome mansion follows the medicus pattern. Its level is also what `onResume` and the
        // location handlers use to unlock the Rome title.
        if (canConstructMansion.first) {
            if (construction.getMansionLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                mansionIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_mansion_black);
                icon.setFilterBitmap(false);
                mansionIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_mansion_passive);

            if (active == ConstructionType.RomeMansion && construction.getMansionLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getMansionLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.RomeMansion)
                icon = getDrawable(R.drawable.icon_placeholder_mansion);

            icon.setFilterBitmap(false);
            mansionIcon.setImageDrawable(icon);

        }

        Pair<Boolean, String> canConstructWorkshop = construction.canConstructWorkshop(player);

        if (active == ConstructionType.Workshop)
            workshopTab.setVisibility(View.VISIBLE);
        else
            workshopTab.setVisibility(View.GONE);

        // The workshop follows the medicus pattern. The workshop upgrade gate in `canConstruct` is
        // not consulted for the icon.
        if (canConstructWorkshop.first) {
            if (construction.getWorkshopLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                workshopIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_workshop_black);
                icon.setFilterBitmap(false);
                workshopIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_workshop_passive);

            if (active == ConstructionType.Workshop && construction.getWorkshopLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getWorkshopLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Workshop)
                icon = getDrawable(R.drawable.icon_placeholder_workshop);

            icon.setFilterBitmap(false);
            workshopIcon.setImageDrawable(icon);
        }

        Pair<Boolean, String> canConstructAqueduct = construction.canConstructAqueduct(player);

        if (active == ConstructionType.Aqueduct)
            aqueductTab.setVisibility(View.VISIBLE);
        else
            aqueductTab.setVisibility(View.GONE);

        // The aqueduct follows the medicus pattern and is the last tab set on each bottom-bar
        // render.
        if (canConstructAqueduct.first) {
            if (construction.getAqueductLevel() == 0) {
                Drawable icon = getDrawable(R.drawable.icon_nobuilding_black);
                icon.setFilterBitmap(false);
                aqueductIcon.setImageDrawable(icon);
            }
            else {
                Drawable icon = getDrawable(R.drawable.icon_placeholder_aqueduct_black);
                icon.setFilterBitmap(false);
                aqueductIcon.setImageDrawable(icon);
            }
        }
        else {
            Drawable icon = getDrawable(R.drawable.icon_placeholder_aqueduct_passive);

            if (active == ConstructionType.Aqueduct && construction.getAqueductLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_gray);

            else if (construction.getAqueductLevel() == 0)
                icon = getDrawable(R.drawable.icon_nobuilding_passive);

            else if (active == ConstructionType.Aqueduct)
                icon = getDrawable(R.drawable.icon_placeholder_aqueduct);

            icon.setFilterBitmap(false);
            aqueductIcon.setImageDrawable(icon);
        }
    }

    /**
     * Fills in the details panel for `active`: tooltip, denarii banner, building animation, title,
     * level badge, build button and the two benefit columns. It reads only the player, the
     * construction and achievement state, so it is safe to call again after any change, as `build`
     * does.
     */
    private void renderDetails() {
        // Tooltips are handled before anything else. The constructed-this-turn tip depends on
        // `player.hasConstructed`, which `build` has already updated by the time it calls this.
        renderTooltips();

        // Hidden on every render. `build` shows it again only after its own call to this method,
        // so reversing those steps in `build` would hide the flair immediately.
        findViewById(R.id.flair_constructed).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.banner_left)).setText("" + player.GetDenarii());

        ImageView constructionAnim = findViewById(R.id.construction_animation);

        final ImageView flair1 = findViewById(R.id.construction_flair1);
        final ImageView flair2 = findViewById(R.id.construction_flair2);

        // `GenerateBuilding` may return null. A non-null animation is started and replaces the two
        // decorative flair images; null hides the animation view and shows the flairs instead.
        final AnimationDrawable building = ConstructionAnimation.GenerateBuilding(this, player.getConstruction(), player, active);

        if (building != null) {
            building.setFilterBitmap(false);
            constructionAnim.setImageDrawable(building);
            building.start();

            flair1.setVisibility(View.GONE);
            flair2.setVisibility(View.GONE);
            constructionAnim.setVisibility(View.VISIBLE);
        }
        else {
            flair1.setVisibility(View.VISIBLE);
            flair2.setVisibility(View.VISIBLE);
            constructionAnim.setVisibility(View.GONE);
        }

        final TextView title = findViewById(R.id.title);
        final TextView levelTxt = findViewById(R.id.level_text);
        final TextView description = findViewById(R.id.description);
        final TextView requirements = findViewById(R.id.requirements);
        final ImageView construct = findViewById(R.id.construct);
        final ImageView iconBuild = findViewById(R.id.build_icon);
        final ImageView buildCoin = findViewById(R.id.build_coin_icon);
        final LinearLayout lockedLayout = findViewById(R.id.locked_layout);
        final View buttonSpacer = findViewById(R.id.button_spacer);
        final TextView buildCost = findViewById(R.id.build_cost);
        final TextView buildTxt = findViewById(R.id.build_text);
        final FrameLayout levelLayout  = findViewById(R.id.level_layout);

        // `getTitle`, `getLevel` and `getDescription` each map the type through an if-chain. Any
        // type they do not list falls through to the training-ground values.
        title.setText(getTitle(active));

        int level = getLevel(active);

        levelLayout.setVisibility(View.VISIBLE);

        // The residence and mine display one more than their stored level, so a stored 0 shows "I"
        // and a stored 3 shows "IV". Other buildings show their raw level and hide the badge at 0.
        if (active == ConstructionType.Residence || active == ConstructionType.Mine)
            levelTxt.setText(RomanNumber.toRoman(level + 1));
        else {
            if (level == 0)
                levelLayout.setVisibility(View.GONE);

            levelTxt.setText(RomanNumber.toRoman(level));
        }

        description.setText(getDescription(active));

        // `canConstruct` applies the upgrade gates. A locked building returns `true` with a tip
        // string, so its button becomes enabled here and its click reaches `build`, which opens
        // the upgrades screen instead of building.
        final Pair<Boolean, String> canConstruct = canConstruct(active);

        // The button is live only when the building can be built and the player has not already
        // constructed. Otherwise the requirement text from the pair's second value is shown and
        // the button is greyed out.
        if (canConstruct.first && !player.hasConstructed()) {
            requirements.setVisibility(View.GONE);
            buildCost.setTextColor(getColor(R.color.Cream));
            buildTxt.setTextColor(getColor(R.color.Cream));
            construct.setEnabled(true);
            construct.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.EstateGray)));
            iconBuild.setVisibility(View.VISIBLE);

            // This replaces any listener bound by an earlier render. The click builds whatever
            // `active` holds when it fires, not when it was bound.
            construct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build(active);
                }
            });

            // "Build" is used only for an unbuilt building other than the residence and mine.
            // Those two always read "Upgrade" because their displayed level starts at I.
            if (level <= 0 && active != ConstructionType.Residence && active != ConstructionType.Mine) {
                buildTxt.setText(getString(R.string.build));

                Drawable build = getDrawable(R.drawable.icon_build);
                build.setFilterBitmap(false);
                iconBuild.setImageDrawable(build);
            }
            else {
                buildTxt.setText(getString(R.string.upgrade));

                Drawable upgrade = getDrawable(R.drawable.icon_upgrade);
                upgrade.setFilterBitmap(false);
                iconBuild.setImageDrawable(upgrade);
            }
        }
        else {
            iconBuild.setVisibility(View.GONE);
            requirements.setVisibility(View.VISIBLE);
            requirements.setText(canConstruct.second);
            construct.setEnabled(false);
            construct.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.EstateGrayDisabled)));
            buildCost.setTextColor(getColor(R.color.colorBlack));
            buildTxt.setTextColor(getColor(R.color.colorBlack));

            // The label follows the same build-or-upgrade rule when disabled, but no icon is set
            // because the icon view is hidden.
            if (level <= 0 && active != ConstructionType.Residence && active != ConstructionType.Mine)
                buildTxt.setText(getString(R.string.build));
            else
                buildTxt.setText(getString(R.string.upgrade));
        }

        // The requirements entry for the current level gives the cost shown on the button. A null
        // entry means nothing further to buy, and the button's parent is hidden in the final else.
        ConstructionRequirements benefitCost = getRequirements(active, level);

        if (benefitCost != null) {
            ((View)construct.getParent()).setVisibility(View.VISIBLE);
            buildCost.setText("" + benefitCost.getDenarii());
        }
        else if(active == ConstructionType.Residence && level >= 4 && !player.getConstruction().hasLibraryUpgrade()) {
            ((View)construct.getParent()).setVisibility(View.VISIBLE);
            // This branch is reached only for the residence with no further requirement entry, a
            // level of 4 or more, and no library yet. The same button then offers the library,
            // priced by `getRequirements(Library, 1)`, which ignores its level argument.
            buildCost.setText("" + getRequirements(ConstructionType.Library, 1).getDenarii());

            buildTxt.setText(getString(R.string.build) + " " + getString(R.string.library));

            Drawable build = getDrawable(R.drawable.icon_build);
            build.setFilterBitmap(false);
            iconBuild.setImageDrawable(build);

            // The library check repeats the enable or disable rules above, but its listener builds
            // the Library type instead of `active`, replacing the listener bound earlier in this
            // call.
            final Pair<Boolean, String> canConstructLibrary = canConstruct(ConstructionType.Library);

            if (canConstructLibrary.first && !player.hasConstructed()) {
                requirements.setVisibility(View.GONE);
                buildCost.setTextColor(getColor(R.color.Cream));
                buildTxt.setTextColor(getColor(R.color.Cream));
                construct.setEnabled(true);
                construct.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.EstateGray)));
                iconBuild.setVisibility(View.VISIBLE);

                construct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build(ConstructionType.Library);
                    }
                });
            }
            else {
                iconBuild.setVisibility(View.GONE);
                requirements.setVisibility(View.VISIBLE);
                requirements.setText(canConstructLibrary.second);
                construct.setEnabled(false);
                construct.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.EstateGrayDisabled)));
                buildCost.setTextColor(getColor(R.color.colorBlack));
                buildTxt.setTextColor(getColor(R.color.colorBlack));
            }
        }
        else {
            ((View)construct.getParent()).setVisibility(View.GONE);
        }

        // For a building locked behind an upgrade, the button turns into a link to the upgrades
        // screen. It shows the upgrades icon and label and hides the cost and coin. This runs
        // after the cost logic so it overrides the label set there.
        if (!hasUpgradeUnlocked(active)) {
            lockedLayout.setVisibility(View.VISIBLE);
            iconBuild.setImageResource(R.drawable.icon_upgrades);
            iconBuild.setVisibility(View.VISIBLE);
            buttonSpacer.setVisibility(View.GONE);
            buildCoin.setVisibility(View.GONE);
            buildCost.setVisibility(View.GONE);
            buildTxt.setText(R.string.upgrades);
        }
        else {
            lockedLayout.setVisibility(View.GONE);
            buttonSpacer.setVisibility(View.VISIBLE);
            buildCoin.setVisibility(View.VISIBLE);
            buildCost.setVisibility(View.VISIBLE);
        }

        // Applies to whichever drawable the icon holds at this point, including the fresh one from
        // `setImageResource` above, which has not yet had filtering turned off.
        iconBuild.getDrawable().setFilterBitmap( false );

        // The current column uses the stored level and the preview column uses the next one. For
        // the residence and mine these are stored levels, one less than the displayed numeral.
        ConstructionBenefits benefits = getBenefits(active, level);
        ConstructionBenefits nextBenefits = getBenefits(active, level + 1);

        // At the residence's last level without a library, the next-level column previews the
        // library's benefits. Once the library exists, its benefits are added into the current
        // residence benefits instead.
        if (nextBenefits == null && active == ConstructionType.Residence && !player.getConstruction().hasLibraryUpgrade())
            nextBenefits = getBenefits(ConstructionType.Library, 1);

        else if (active == ConstructionType.Residence && player.getConstruction().hasLibraryUpgrade()) {
            benefits.addBenefits(getBenefits(ConstructionType.Library, 1));
        }

        // Each stat row appears only when its value is positive. Denarii also appears when
        // negative: for example, -5 shows as "-5" in red and 10 as "+ 10" in green.
        if (benefits != null) {
            findViewById(R.id.benefits_layout).setVisibility(View.VISIBLE);
            TextView denariiText = findViewById(R.id.denarii_amount);
            View denarii = findViewById(R.id.denarii_benefits);

            if (benefits.getDenarii() > 0) {
                denarii.setVisibility(View.VISIBLE);
                denariiText.setText("+ " + benefits.getDenarii()  );
                denariiText.setTextColor(getColor(R.color.redesign_accent_green));
            }
            else if (benefits.getDenarii() < 0) {
                denarii.setVisibility(View.VISIBLE);
                denariiText.setText("" + benefits.getDenarii());
                denariiText.setTextColor(getColor(R.color.redesign_accent_red));
            }
            else
                denarii.setVisibility(View.GONE);

            TextView influenceText = findViewById(R.id.influence_amount);
            View influence = findViewById(R.id.influence_benefits);

            if (benefits.getInfluence() > 0) {
                influence.setVisibility(View.VISIBLE);
                influenceText.setText("+ " + benefits.getInfluence());
            }
            else
                influence.setVisibility(View.GONE);


            TextView miningText = findViewById(R.id.mining_amount);
            View mining= findViewById(R.id.mining_benefits);

            if (benefits.getMiningEfficiency() > 0) {
                mining.setVisibility(View.VISIBLE);
                miningText.setText("" + benefits.getMiningEfficiency());
            }
            else
                mining.setVisibility(View.GONE);

            TextView accomodationsText = findViewById(R.id.accomodation_amount);
            View accomodations= findViewById(R.id.accomodation_benefits);

            if (benefits.getSlaveAccomodations() > 0) {
                accomodations.setVisibility(View.VISIBLE);
                accomodationsText.setText("" + benefits.getSlaveAccomodations());
                accomodationsText.setTextColor(getColor(R.color.Cream));
            }
            else
                accomodations.setVisibility(View.GONE);

            TextView securityText = findViewById(R.id.security_amount);
            View security = findViewById(R.id.security_benefits);

            if (benefits.getSecurityBonus() > 0) {
                security.setVisibility(View.VISIBLE);
                securityText.setText("" + benefits.getSecurityBonus());
            }
            else
                security.setVisibility(View.GONE);

            TextView trainingText = findViewById(R.id.training_amount);
            View training = findViewById(R.id.training_benefits);

            if (benefits.getTrainingBonus() > 0) {
                training.setVisibility(View.VISIBLE);
                trainingText.setText("" + benefits.getTrainingBonus());
            }
            else
                training.setVisibility(View.GONE);

            TextView featureText = findViewById(R.id.special_feature);
            View features = findViewById(R.id.feature_benefits);

            // Only one flag is shown, with mounts taking priority over spies, and spies over
            // Pluto's favour. For example, benefits with both mounts and spies display only the
            // mounts text.
            if (benefits.canBuyMounts() || benefits.spiesAvailable() || benefits.getFavouredByPluto()) {
                features.setVisibility(View.VISIBLE);
                featureText.setText(
                        benefits.canBuyMounts() ? getString(R.string.mounts_available) :
                        (benefits.spiesAvailable() ? getString(R.string.spies_available) :
                        (benefits.getFavouredByPluto() ? getString(R.string.pluto_favours_you) :
                        TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)))));
            }
            else
                features.setVisibility(View.GONE);

            // These fixed texts run after the flag check and overwrite it. The mansion, tavern and
            // bath house always show their own effect text in the current column, even when no
            // flag is set.
            if (active == ConstructionType.RomeMansion) {
                features.setVisibility(View.VISIBLE);
                featureText.setText(GladiatorApp.getContextString(R.string.mansion_effects));
            }
            else if (active == ConstructionType.Tavern) {
                features.setVisibility(View.VISIBLE);
                featureText.setText(GladiatorApp.getContextString(R.string.tavern_loyalty_effect));
            }
            else if (active == ConstructionType.BathHouse) {
                features.setVisibility(View.VISIBLE);
                featureText.setText(GladiatorApp.getContextString(R.string.bathhouse_effect));
            }
        }
        else
            findViewById(R.id.benefits_layout).setVisibility(View.GONE);


        // The next-level column mirrors the current one with the `_next` views. It uses a
        // different green for positive denarii and sets no colour on accommodations.
        if (nextBenefits != null) {
            findViewById(R.id.next_level_benefits).setVisibility(View.VISIBLE);
            TextView denariiText = findViewById(R.id.denarii_amount_next);
            View denarii = findViewById(R.id.denarii_benefits_next);

            if (nextBenefits.getDenarii() > 0) {
                denarii.setVisibility(View.VISIBLE);
                denariiText.setText("+ " + nextBenefits.getDenarii()  );
                denariiText.setTextColor(getColor(R.color.accent_green1));
            }
            else if (nextBenefits.getDenarii() < 0) {
                denarii.setVisibility(View.VISIBLE);
                denariiText.setText("" + nextBenefits.getDenarii());
                denariiText.setTextColor(getColor(R.color.redesign_accent_red));
            }
            else
                denarii.setVisibility(View.GONE);

            TextView influenceText = findViewById(R.id.influence_amount_next);
            View influence = findViewById(R.id.influence_benefits_next);

            if (nextBenefits.getInfluence() > 0) {
                influence.setVisibility(View.VISIBLE);
                influenceText.setText("+ " + nextBenefits.getInfluence());
            }
            else
                influence.setVisibility(View.GONE);

            TextView miningText = findViewById(R.id.mining_amount_next);
            View mining= findViewById(R.id.mining_benefits_next);

            if (nextBenefits.getMiningEfficiency() > 0) {
                mining.setVisibility(View.VISIBLE);
                miningText.setText("" + nextBenefits.getMiningEfficiency());
            }
            else
                mining.setVisibility(View.GONE);

            TextView accomodationsText = findViewById(R.id.accomodation_amount_next);
            View accomodations= findViewById(R.id.accomodation_benefits_next);

            if (nextBenefits.getSlaveAccomodations() > 0) {
                accomodations.setVisibility(View.VISIBLE);
                accomodationsText.setText("" + nextBenefits.getSlaveAccomodations());
            }
            else
                accomodations.setVisibility(View.GONE);

            TextView securityText = findViewById(R.id.security_amount_next);
            View security = findViewById(R.id.security_benefits_next);

            if (nextBenefits.getSecurityBonus() > 0) {
                security.setVisibility(View.VISIBLE);
                securityText.setText("" + nextBenefits.getSecurityBonus());
            }
            else
                security.setVisibility(View.GONE);

            TextView trainingText = findViewById(R.id.training_amount_next);
            View training = findViewById(R.id.training_benefits_next);

            if (nextBenefits.getTrainingBonus() > 0) {
                training.setVisibility(View.VISIBLE);
                trainingText.setText("" + nextBenefits.getTrainingBonus());
            }
            else
                training.setVisibility(View.GONE);

            TextView featureText = findViewById(R.id.special_feature_next);
            View features = findViewById(R.id.feature_benefits_next);

            // Unlike the current column, the fixed texts here are fallbacks used only when no flag
            // is set. The mansion, guard tower and bath house get them, and every other type hides
            // the row.
            if (nextBenefits.canBuyMounts() || nextBenefits.spiesAvailable() || nextBenefits.getFavouredByPluto()) {
                features.setVisibility(View.VISIBLE);
                featureText.setText(
                        nextBenefits.canBuyMounts() ? getString(R.string.mounts_available) :
                        (nextBenefits.spiesAvailable() ? getString(R.string.spies_available) :
                        (nextBenefits.getFavouredByPluto() ? getString(R.string.pluto_favours_you) :
                        TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)))));
            }
            else {
                if (active == ConstructionType.RomeMansion) {
                    features.setVisibility(View.VISIBLE);
                    featureText.setText(R.string.re_roll_influence_perks);
                }
                else if (active == ConstructionType.GuardTower) {
                    features.setVisibility(View.VISIBLE);
                    featureText.setText(R.string.bonus_spy);
                }
                else if (active == ConstructionType.BathHouse) {
                    features.setVisibility(View.VISIBLE);
                    featureText.setText(R.string.bathhouse_effect);
                }
                else
                    features.setVisibility(View.GONE);
            }
        }
        else
            findViewById(R.id.next_level_benefits).setVisibility(View.GONE);
    }

    /**
     * Order matters: the upgrade gate comes first, so a locked building opens `UpgradesActivity`
     * even after the player has constructed. Only then does `hasConstructed` stop a second build,
     * followed by the improve call, objectives, redraw, save and flair.
     */
    private void build(ConstructionType type) {

        if (!hasUpgradeUnlocked(type)) {
            // The upgrades screen gets the login id and display name as extras. Nothing is built
            // or saved on this path and `constructed` stays unchanged.
            Intent intent = new Intent(this, UpgradesActivity.class);
            intent.putExtra("loginId", player.getLoginId());
            intent.putExtra("displayName", player.getDisplayName());
            startActivity(intent);
            return;
        }

        if (player.hasConstructed())
            return;

        UiSoundHandler uiSoundHandler = appState.getSoundHandler();
        if (uiSoundHandler != null)
            uiSoundHandler.playUiSound(SoundEffectType.Cost);

        // Set once the guards are passed, before and regardless of what the improve call does, so
        // `back` reports true for any attempt that got this far.
        constructed = true;

        if (type == ConstructionType.Residence) {
            this.construction.improveResidence(player);

            // The recruit-spy objective advances only when the residence ends at exactly level 2,
            // and only if that objective exists and is active.
            if (player.getConstruction().getResidenceLevel() == 2) {
                Objective objective = player.getObjective(ObjectiveType.RecruitSpy);

                if (objective != null && objective.isActive())
                    objective.setProgress(1, player);
            }
        }
        else if (type == ConstructionType.Temple) {
            this.construction.improveTemple(player);
        }
        else if (type == ConstructionType.Mine) {
            this.construction.improveMine(player);

            // A mine above level 0 sets the primary progress of the ExpandLudus objective, while
            // the training ground sets its secondary progress below, so the two buildings feed
            // separate parts of it.
            if (player.getConstruction().getMineLevel() > 0) {
                Objective objective = player.getObjective(ObjectiveType.ExpandLudus);

                if (objective != null && objective.isActive())
                    objective.setProgress(1, player);
            }
        }
        else if (type == ConstructionType.Stables) {
            this.construction.improveStables(player);

            if (player.getConstruction().getStablesLevel() > 0) {
                Objective objective = player.getObjective(ObjectiveType.MountUp);

                if (objective != null && objective.isActive())
                    objective.setProgress(1, player);
            }
        }
        else if (type == ConstructionType.Blacksmith) {
            this.construction.improveBlacksmith(player);
        }
        else if (type == ConstructionType.Medicus) {
            this.construction.improveMedicus(player);

            if (player.getConstruction().getMedicusLevel() > 0) {
                Objective objective = player.getObjective(ObjectiveType.WheredoesItHurt);

                if (objective != null && objective.isActive())
                    objective.setProgress(1, player);
            }
        }
        else if (type == ConstructionType.Wall) {
            // The wall is the one case where the improve call's boolean result decides the
            // objective step. Security gets secondary progress only when `improveWall` returns
            // true.
            if (this.construction.improveWall(player)) {
                Objective objective = player.getObjective(ObjectiveType.Security);

                if (objective != null && objective.isActive())
                    objective.setSecondaryProgress(1, player);
            }
        }
        else if (type == ConstructionType.Shrine) {
            this.construction.improveShrine(player);
        }
        else if (type == ConstructionType.Workshop) {
            this.construction.improveWorkshop(player);
        }
        else if (type == ConstructionType.Aqueduct) {
            this.construction.improveAqueduct(player);
        }
        else if (type == ConstructionType.Tavern) {
            this.construction.improveTavern(player);
        }
        else if (type == ConstructionType.BathHouse) {
            this.construction.improveBathHouse(player);
        }
        else if (type == ConstructionType.AriminiumCamp) {
            this.construction.improveAriminiumCamp(player);
        }
        else if (type == ConstructionType.RomeMansion) {
            this.construction.improveMansion(player);
        }
        else if (type == ConstructionType.GuardTower) {
            this.construction.improveGuardTower(player);
        }
        else if (type == ConstructionType.Library) {
            this.construction.improveLibrary(player);
        }
        else {
            // The final else handles every type not matched above, which includes TrainingField,
            // as a training-ground upgrade.
            this.construction.improveTrainingGround(player);

            if (player.getConstruction().getTrainingGroundLevel() > 0) {
                Objective objective = player.getObjective(ObjectiveType.ExpandLudus);

                if (objective != null && objective.isActive())
                    objective.setSecondaryProgress(1, player);
            }
        }

        // Redrawing before saving shows the new level and the now-disabled button at once.
        // `renderDetails` also hides the flair, which the last line then shows.
        renderDetails();
        renderBottomBar();

        // `setState` is called with the login id before `savePlayer`, which records this as a
        // Construction multiplayer action.
        appState.setState(player.getLoginId());
        appState.savePlayer(player.getLoginId(), MultiplayerActionType.Construction);

        findViewById(R.id.flair_constructed).setVisibility(View.VISIBLE);
    }

    /**
     * Multiplies by the current display density and rounds to the nearest pixel. For example, at
     * density 2.0, -116 dp gives -232 px and 0 dp gives 0.
     */
    public int dpToPx(int dp) {
        float px = dp * getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Flips `locationSelection` and slides the sender: an offset of 0 when open and -116 dp when
     * closed, with switch sounds if a sound handler exists. The location handlers pass the
     * grandparent of the tapped view as the sender.
     */
    public void toggleLocationSelection(View sender) {

        UiSoundHandler uiSoundHandler = appState.getSoundHandler();

        locationSelection = !locationSelection;

        if (locationSelection) {
            sender.setTranslationY(dpToPx(0));

            if (uiSoundHandler != null)
                uiSoundHandler.playUiSound(SoundEffectType.SwitchOn);
        }
        else {
            sender.setTranslationY(dpToPx(-116));

            if (uiSoundHandler != null)
                uiSoundHandler.playUiSound(SoundEffectType.SwitchOff);
        }
    }

    /**
     * Maps a building type to its stored level. The library always reports 0, and any unlisted
     * type, including TrainingField, returns the training-ground level.
     */
    private int getLevel(ConstructionType building) {

        if (building == ConstructionType.Residence) {
            return player.getConstruction().getResidenceLevel();
        }
        else if (building == ConstructionType.Temple) {
            return player.getConstruction().getTempleLevel();
        }
        else if (building == ConstructionType.AriminiumCamp) {
            return player.getConstruction().getAriminiumCampLevel();
        }
        else if (building == ConstructionType.RomeMansion) {
            return player.getConstruction().getMansionLevel();
        }
        else if (building == ConstructionType.Shrine) {
            return player.getConstruction().getShrineLevel();
        }
        else if (building == ConstructionType.Aqueduct) {
            return player.getConstruction().getAqueductLevel();
        }
        else if (building == ConstructionType.GuardTower) {
            return player.getConstruction().getGuardTowerLevel();
        }
        else if (building == ConstructionType.Tavern) {
            return player.getConstruction().getTavernLevel();
        }
        else if (building == ConstructionType.BathHouse) {
            return player.getConstruction().getBathHouseLevel();
        }
        else if (building == ConstructionType.Blacksmith) {
            return player.getConstruction().getBlacksmithLevel();
        }
        else if (building == ConstructionType.Medicus) {
            return player.getConstruction().getMedicusLevel();
        }
        else if (building == ConstructionType.Mine) {
            return player.getConstruction().getMineLevel();
        }
        else if (building == ConstructionType.Stables) {
            return player.getConstruction().getStablesLevel();
        }
        else if (building == ConstructionType.Wall) {
            return player.getConstruction().getWallLevel();
        }
        else if (building == ConstructionType.Workshop) {
            return player.getConstruction().getWorkshopLevel();
        }
        else if (building == ConstructionType.Library) {
            return 0;
        }

        return player.getConstruction().getTrainingGroundLevel();
    }

    /**
     * Returns the info string for a building. Any type not listed falls through to the
     * training-ground description.
     */
    private String getDescription(ConstructionType building) {

        if (building == ConstructionType.Residence) {
            return getString(R.string.residenceInfo);
        }
        else if (building == ConstructionType.Temple) {
            return getString(R.string.templeInfo);
        }
        else if (building == ConstructionType.AriminiumCamp) {
            return getString(R.string.ariminiumCampInfo);
        }
        else if (building == ConstructionType.RomeMansion) {
            return getString(R.string.romeMansionInfo);
        }
        else if (building == ConstructionType.Shrine) {
            return getString(R.string.shrine_info);
        }
        else if (building == ConstructionType.Aqueduct) {
            return getString(R.string.aqueduct_effects);
        }
        else if (building == ConstructionType.Tavern) {
            return getString(R.string.tavern_effects);
        }
        else if (building == ConstructionType.BathHouse) {
            return getString(R.string.bath_house_effects);
        }
        else if (building == ConstructionType.Blacksmith) {
            return getString(R.string.blacksmithInfo);
        }
        else if (building == ConstructionType.Medicus) {
            return getString(R.string.medicusInfo);
        }
        else if (building == ConstructionType.Mine) {
            return getString(R.string.mineInfo);
        }
        else if (building == ConstructionType.Stables) {
            return getString(R.string.stablesInfo);
        }
        else if (building == ConstructionType.Wall) {
            return getString(R.string.wallInfo);
        }
        else if (building == ConstructionType.Library) {
            return getString(R.string.libraryInfo);
        }
        else if (building == ConstructionType.Workshop) {
            return getString(R.string.workshopInfo);
        }
        else if (building == ConstructionType.GuardTower) {
            return getString(R.string.guardTowerInfo);
        }

        return getString(R.string.trainingGroundInfo);
    }

    /**
     * Returns the display title for a building. Any type not listed falls through to the
     * training-ground title.
     */
    private String getTitle(ConstructionType building) {

        if (building == ConstructionType.Residence) {
            return getString(R.string.residence);
        }
        else if (building == ConstructionType.Temple) {
            return getString(R.string.temple_of_pluto);
        }
        else if (building == ConstructionType.AriminiumCamp) {
            return getString(R.string.ariminium_camp);
        }
        else if (building == ConstructionType.Shrine) {
            return getString(R.string.pantheon_shrine);
        }
        else if (building == ConstructionType.Aqueduct) {
            return getString(R.string.aqueduct);
        }
        else if (building == ConstructionType.Tavern) {
            return getString(R.string.tavern);
        }
        else if (building == ConstructionType.BathHouse) {
            return getString(R.string.bathhouse);
        }
        else if (building == ConstructionType.Blacksmith) {
            return getString(R.string.blacksmith);
        }
        else if (building == ConstructionType.Medicus) {
            return getString(R.string.medicus);
        }
        else if (building == ConstructionType.Mine) {
            return getString(R.string.mine);
        }
        else if (building == ConstructionType.Stables) {
            return getString(R.string.stables);
        }
        else if (building == ConstructionType.Wall) {
            return getString(R.string.wall);
        }
        else if (building == ConstructionType.Library) {
            return getString(R.string.library);
        }
        else if (building == ConstructionType.Workshop) {
            return getString(R.string.workshop);
        }
        else if (building == ConstructionType.GuardTower) {
            return getString(R.string.guard_tower);
        }
        else if (building == ConstructionType.RomeMansion) {
            return getString(R.string.mansion);
        }

        return getString(R.string.training_grounds);
    }

    /**
     * Wraps each `Construction` check with achievement gates. A building whose upgrade is missing
     * returns `true` plus a tip naming the requirement, and `hasUpgradeUnlocked` mirrors the same
     * conditions so `build` sends the player to the upgrades screen.
     */
    private Pair<Boolean, String> canConstruct(ConstructionType building) {

        if (building == ConstructionType.Residence) {
            return construction.canConstructResidence(player);
        }
        else if (building == ConstructionType.Temple) {
            if (achievementData.hasUpgrade(UpgradeType.TempleOfPluto))
                return construction.canConstructTemple(player);

            return new Pair<>(true, GladiatorApp.getContextString(R.string.requires_temple_tip));
        }
        else if (building == ConstructionType.AriminiumCamp) {
            return construction.canConstructAriminiumCamp(player);
        }
        else if (building == ConstructionType.RomeMansion) {
            return construction.canConstructRomeMansion(player);
        }
        else if (building == ConstructionType.GuardTower) {
            return construction.canConstructGuardTower(player);
        }
        else if (building == ConstructionType.Shrine) {
            return construction.canConstructShrine(player);
        }
        else if (building == ConstructionType.Tavern) {
            return construction.canConstructTavern(player);
        }
        else if (building == ConstructionType.BathHouse) {
            if (achievementData.hasUpgrade(UpgradeType.Aqueduct))
                return construction.canConstructBathHouse(player);

            return new Pair<>(true, GladiatorApp.getContextString(R.string.requires_aqueduct_tip));
        }
        else if (building == ConstructionType.Aqueduct) {
            if (achievementData.hasUpgrade(UpgradeType.Aqueduct))
                return construction.canConstructAqueduct(player);

            return new Pair<>(true, GladiatorApp.getContextString(R.string.requires_aqueduct_tip));
        }
        else if (building == ConstructionType.Blacksmith) {
            // Blacksmith levels are gated in steps. Level 0 is always allowed; level 1 needs
            // MasterSmith or LegendarySmith; level 2 or more needs LegendarySmith. For example,
            // level 2 with only MasterSmith gets the upgrade tip instead of the real check.
            if (achievementData.hasUpgrade(UpgradeType.LegendarySmith) || (construction.getBlacksmithLevel() < 2 && achievementData.hasUpgrade(UpgradeType.MasterSmith)) || construction.getBlacksmithLevel() < 1)
                return construction.canConstructBlacksmith(player);

            return new Pair<>(true, GladiatorApp.getContextString(R.string.requires_blacksmith_upgrade));
        }
        else if (building == ConstructionType.Medicus) {
            return construction.canConstructMedicus(player);
        }
        else if (building == ConstructionType.Mine) {
            return construction.canConstructMine(player);
        }
        else if (building == ConstructionType.Stables) {
            return construction.canConstructStables(player);
        }
        else if (building == ConstructionType.Wall) {
            return construction.canConstructWall(player);
        }
        else if (building == ConstructionType.Workshop) {
            if (achievementData.hasUpgrade(UpgradeType.Workshop))
                return construction.canConstructWorkshop(player);

            return new Pair<>(true, GladiatorApp.getContextString(R.string.requires_workshop_tip));
        }
        else if (building == ConstructionType.Library) {
            if (achievementData.hasUpgrade(UpgradeType.CorinthianHelmet))
                return construction.canConstructLibrary(player);

            return new Pair<>(true, GladiatorApp.getContextString(R.string.requires_athenian_artifacts_upgrade));
        }

        return construction.canConstructTrainingGround(player);
    }

    /**
     * Returns false only for the temple, aqueduct, bath house and workshop without their upgrades,
     * for a blacksmith past its allowed step, or for the library without the CorinthianHelmet
     * upgrade. Every other type is unlocked.
     */
    private boolean hasUpgradeUnlocked(ConstructionType building) {

        if (building == ConstructionType.Temple && !achievementData.hasUpgrade(UpgradeType.TempleOfPluto))
            return false;

        if (building == ConstructionType.Aqueduct && !achievementData.hasUpgrade(UpgradeType.Aqueduct))
            return false;

        if (building == ConstructionType.BathHouse && !achievementData.hasUpgrade(UpgradeType.Aqueduct))
            return false;

        if (building == ConstructionType.Workshop && !achievementData.hasUpgrade(UpgradeType.Workshop))
            return false;

        if (building == ConstructionType.Blacksmith)
            return achievementData.hasUpgrade(UpgradeType.LegendarySmith) || (construction.getBlacksmithLevel() < 2 && achievementData.hasUpgrade(UpgradeType.MasterSmith)) || construction.getBlacksmithLevel() < 1;

        if (building == ConstructionType.Library)
            return achievementData.hasUpgrade(UpgradeType.CorinthianHelmet);

        return true;
    }

    /**
     * Looks up the requirements for a building at the given level. Some tables are built from the
     * player and some are not; the library returns a single object that ignores the level;
     * unlisted types use the training-ground table.
     */
    private ConstructionRequirements getRequirements(ConstructionType building, int level) {

        if (building == ConstructionType.Residence) {
            return ConstructionRequirements.getResidenceRequirements(player).get(level);
        }
        else if (building == ConstructionType.Temple) {
            return ConstructionRequirements.getTempleRequirements().get(level);
        }
        else if (building == ConstructionType.AriminiumCamp) {
            return ConstructionRequirements.getAriminiumCampRequirements().get(level);
        }
        else if (building == ConstructionType.RomeMansion) {
            return ConstructionRequirements.getRomeMansionRequirements().get(level);
        }
        else if (building == ConstructionType.Shrine) {
            return ConstructionRequirements.getShrineRequirements(player).get(level);
        }
        else if (building == ConstructionType.GuardTower) {
            return ConstructionRequirements.getGuardTowerRequirements(player).get(level);
        }
        else if (building == ConstructionType.Aqueduct) {
            return ConstructionRequirements.getAqueductRequirements().get(level);
        }
        else if (building == ConstructionType.Tavern) {
            return ConstructionRequirements.getTavernRequirements(player).get(level);
        }
        else if (building == ConstructionType.BathHouse) {
            return ConstructionRequirements.getBathHouseRequirements(player).get(level);
        }
        else if (building == ConstructionType.Blacksmith) {
            return ConstructionRequirements.getBlacksmithRequirements(player).get(level);
        }
        else if (building == ConstructionType.Medicus) {
            return ConstructionRequirements.getMedicusRequirements(player).get(level);
        }
        else if (building == ConstructionType.Mine) {
            return ConstructionRequirements.getMineRequirements(player).get(level);
        }
        else if (building == ConstructionType.Stables) {
            return ConstructionRequirements.getStablesRequirements().get(level);
        }
        else if (building == ConstructionType.Wall) {
            return ConstructionRequirements.getWallRequirements(player).get(level);
        }
        else if (building == ConstructionType.Library) {
            return ConstructionRequirements.getLibraryRequirements();
        }
        else if (building == ConstructionType.Workshop) {
            return ConstructionRequirements.getWorkshopRequirements(player).get(level);
        }

        return ConstructionRequirements.getTrainingGroundRequirements(player).get(level);
    }

    /**
     * Looks up the benefits for a building at the given level. As with requirements, the library
     * ignores the level and unlisted types use the training-ground table.
     */
    private ConstructionBenefits getBenefits(ConstructionType building, int level) {

        if (building == ConstructionType.Residence) {
            return ConstructionBenefits.getResidenceBenefits().get(level);
        }
        else if (building == ConstructionType.Temple) {
            return ConstructionBenefits.getTempleBenefits().get(level);
        }
        else if (building == ConstructionType.AriminiumCamp) {
            return ConstructionBenefits.getAriminiumCampBenefits().get(level);
        }
        else if (building == ConstructionType.GuardTower) {
            return ConstructionBenefits.getGuardTowerBenefits().get(level);
        }
        else if (building == ConstructionType.RomeMansion) {
            return ConstructionBenefits.getRomeMansionBenefits().get(level);
        }
        else if (building == ConstructionType.Shrine) {
            return ConstructionBenefits.getShrineBenefits().get(level);
        }
        else if (building == ConstructionType.Aqueduct) {
            return ConstructionBenefits.getAqueductBenefits().get(level);
        }
        else if (building == ConstructionType.Tavern) {
            return ConstructionBenefits.getTavernBenefits().get(level);
        }
        else if (building == ConstructionType.BathHouse) {
            return ConstructionBenefits.getBathHouseBenefits().get(level);
        }
        else if (building == ConstructionType.Blacksmith) {
            return ConstructionBenefits.getBlacksmithBenefits().get(level);
        }
        else if (building == ConstructionType.Medicus) {
            return ConstructionBenefits.getMedicusBenefits().get(level);
        }
        else if (building == ConstructionType.Mine) {
            return ConstructionBenefits.getMineBenefits().get(level);
        }
        else if (building == ConstructionType.Stables) {
            return ConstructionBenefits.getStablesBenefits().get(level);
        }
        else if (building == ConstructionType.Wall) {
            return ConstructionBenefits.getWallBenefits().get(level);
        }
        else if (building == ConstructionType.Library) {
            return ConstructionBenefits.getLibraryBenefits();
        }
        else if (building == ConstructionType.Workshop) {
            return ConstructionBenefits.getWorkshopBenefits().get(level);
        }

        return ConstructionBenefits.getTrainingGroundBenefits().get(level);
    }

    /**
     * Always returns `RESULT_OK`, with the `constructed` flag and the login id as extras, before
     * the inherited back behaviour runs.
     */
    @Override
    public void back(View view){
        Intent intent = new Intent();
        intent.putExtra("constructed", this.constructed);
        intent.putExtra("loginId", this.player.getLoginId());

        setResult(RESULT_OK, intent);

        super.back(view);
    }

    /**
     * Opens `InfoActivity`, passing the construction info string by its resource id and the
     * already-resolved screen title.
     */
    public void constructionInfo(View view) {
        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("infoResource", R.string.constructionInfo);
        intent.putExtra("title", getString(R.string.construction));
        startActivity(intent);
    }

    /**
     * Picks at most one tip. A change-location tip appears while in Capua if Ariminium, or else
     * Rome, is open for building. After a build, a "constructed this turn" tip above the button
     * replaces it when the active building is still buildable.
     */
    private void renderTooltips() {
        tooltip.close();

        ViewTooltip.Position position = ViewTooltip.Position.BOTTOM;

        View view = null;
        String message = null;

        // The Ariminium tip takes priority. The Rome tip is offered only when Rome is open and
        // Ariminium is not, and both require tooltips not hidden, Capua as location and no build
        // yet.
        if (!achievementData.getHideTooltips() && construction.canConstructInAriminium(player) && currentLocation == Location.Capua && !player.hasConstructed()) {
            view = findViewById(R.id.location_container);
            message = getString(R.string.tip_change_location);
        }

        else if (!achievementData.getHideTooltips() && construction.canConstructInRome(player) && !construction.canConstructInAriminium(player) && currentLocation == Location.Capua && !player.hasConstructed()) {
            view = findViewById(R.id.location_container);
            message = getString(R.string.tip_change_location_rome);
        }

        // This case runs after the location checks and overwrites their choice. It ignores the
        // hide-tooltips setting, and its view, message and position apply whenever the active
        // building is still buildable.
        if (player.hasConstructed()) {
            Pair<Boolean, String> canConstruct = canConstruct(active);

            if (canConstruct.first) {
                view = findViewById(R.id.construct);
                message = getString(R.string.constructed_this_turn);
                position = ViewTooltip.Position.TOP;
            }
        }

        // `view` and `message` stay null when no case applied. Either way the flag is set
        // afterwards, so only the first render can show a tip.
        if (!tooltipShown)
            tooltip.show(view, position, message);

        tooltipShown = true;
    }


    /**
     * Closes or opens the selector, moves to Capua and resets the tab to Residence. It colours
     * titles the same way as the other handlers: the chosen one black, and the others Paper4 if
     * their building exists or Warmgray if not.
     */
    public void locationCapua(View view) {
        toggleLocationSelection((View)view.getParent().getParent());

        currentLocation = Location.Capua;

        ((TextView)findViewById(R.id.title_capua)).setTextColor(getColor(R.color.colorBlack));

        if (player.getConstruction().getAriminiumCampLevel() > 0)
            ((TextView)findViewById(R.id.title_ariminium)).setTextColor(getColor(R.color.Paper4));
        else
            ((TextView)findViewById(R.id.title_ariminium)).setTextColor(getColor(R.color.Warmgray));

        if (player.getConstruction().getMansionLevel() > 0)
            ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.Paper4));
        else
            ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.Warmgray));

        (findViewById(R.id.dot_capua)).setVisibility(View.VISIBLE);
        (findViewById(R.id.dot_rome)).setVisibility(View.GONE);
        (findViewById(R.id.dot_ariminium)).setVisibility(View.GONE);

        active = ConstructionType.Residence;

        renderBottomBar();
        renderDetails();
    }

    /**
     * Selects Ariminium and its camp tab. The Rome title is first set black, then recoloured below
     * according to the mansion level, so its final colour follows the same rule as in the other
     * handlers.
     */
    public void locationAriminium(View view) {
        toggleLocationSelection((View)view.getParent().getParent());

        ((TextView)findViewById(R.id.title_capua)).setTextColor(getColor(R.color.Paper4));
        ((TextView)findViewById(R.id.title_ariminium)).setTextColor(getColor(R.color.colorBlack));
        ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.colorBlack));

        (findViewById(R.id.dot_capua)).setVisibility(View.GONE);
        (findViewById(R.id.dot_rome)).setVisibility(View.GONE);
        (findViewById(R.id.dot_ariminium)).setVisibility(View.VISIBLE);


        if (player.getConstruction().getMansionLevel() > 0)
            ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.Paper4));
        else
            ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.Warmgray));

        currentLocation = Location.Ariminum;
        active = ConstructionType.AriminiumCamp;

        renderBottomBar();
        renderDetails();
    }

    /**
     * Selects Rome and the mansion tab, colouring the Ariminium title by camp level and the Capua
     * title Paper4, then redraws both areas.
     */
    public void locationRome(View view) {
        toggleLocationSelection((View)view.getParent().getParent());
        ((TextView)findViewById(R.id.title_capua)).setTextColor(getColor(R.color.Paper4));

        if (player.getConstruction().getAriminiumCampLevel() > 0)
            ((TextView)findViewById(R.id.title_ariminium)).setTextColor(getColor(R.color.Paper4));
        else
            ((TextView)findViewById(R.id.title_ariminium)).setTextColor(getColor(R.color.Warmgray));

        ((TextView)findViewById(R.id.title_rome)).setTextColor(getColor(R.color.colorBlack));

        (findViewById(R.id.dot_capua)).setVisibility(View.GONE);
        (findViewById(R.id.dot_ariminium)).setVisibility(View.GONE);
        (findViewById(R.id.dot_rome)).setVisibility(View.VISIBLE);

        currentLocation = Location.Rome;
        active = ConstructionType.RomeMansion;

        renderBottomBar();
        renderDetails();
    }

    /**
     * Reloads player, world and construction from application state before redrawing, so views and
     * later `build` calls use the fresh objects instead of those captured in `onCreate`.
     */
    @Override
    public void rerender() {
        GladiatorApp state = (GladiatorApp) getApplicationContext();
        player = state.getPlayerState();
        world = state.getWorldState();
        construction = player.getConstruction();

        renderDetails();
        renderBottomBar();

    }
}
