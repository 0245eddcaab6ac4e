/*
 * Runs the new-game screen for a save slot and builds the starting game from the player's choices.
 * The player moves through up to three steps, all driven by openHeritage. The first step is a
 * story panel, or for a multiplayer host an invite panel. The second is the main panel with the
 * name field and a settings dialog. The third is HeritageActivity, started for a result. When that
 * result comes back, onActivityResult stores heritage and sex and calls confirm. confirm checks
 * the name, calls the static CreateNewGame, posts invites and the shared game when hosting, then
 * opens the next screen. The mode flags are activity fields shared by onCreate, onResume, the
 * settings dialog and confirm.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.GameInvite;
import com.dordenex.gladiatormanager.state.Friend;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class NewGame extends BaseActivity {
    /**
     * Toggled only from the settings dialog. In confirm a true value is passed as sandbox, and its
     * inverse is passed as both preventOldbattle and addBestiary.
     */
    boolean sandboxEnabled = false;
    boolean hardmodeEnabled = false;
    /**
     * Preset in onCreate when the account has an ascension level above zero and the game is single
     * player. In confirm it sends the player to AscensionActivity unless sandbox is on.
     */
    boolean ascensionEnabled = false;
    /**
     * Turning this on in the dialog also turns hard mode on. Turning hard mode off clears it, so
     * nightmare is never left on without hard mode through the dialog.
     */
    boolean nightmareEnabled = false;
    boolean multiplayer = false;
    boolean host = false;
    boolean syncEnabled = false;

    /**
     * Zero is also the default when the intent has no "slot" extra, and confirm then just closes
     * the screen without creating a game.
     */
    int slotNumber = 0;

    /**
     * Zero means the story or invite panel; any other value shows the main panel. It only ever
     * moves from 0 to 1, in openHeritage.
     */
    int panel = 0;

    String displayName;
    String loginId;

    AchievementData data;

    HeritageType heritage = HeritageType.Roman;
    boolean female = false;

    /**
     * Read in onResume to decide whether hard mode starts switched on. Only the values 0 and 2
     * have an effect there.
     */
    int previousHardModeStatus = 0;

    /**
     * For a guest this is stored on the new player and passed on as the game id. When it is null,
     * the player's own id is used instead.
     */
    String hostId;

    /**
     * Friends chosen in the invite dialog. The dialog edits this same list object in place, and
     * confirm sends one invite per entry.
     */
    List<Friend> confirmedInvited = new ArrayList<>();

    TooltipManager tooltip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);
        tooltip = new TooltipManager(this);

        // Focusable in touch mode so the name field can take focus when tapped.
        EditText editName = findViewById(R.id.text_name);
        editName.setFocusableInTouchMode(true);

        Intent i = getIntent();
        displayName = i.getStringExtra("displayName");
        loginId = i.getStringExtra("loginId");
        slotNumber = i.getIntExtra("slot", 0);
        multiplayer = i.getBooleanExtra("multiplayer", false);
        host = i.getBooleanExtra("host", false);
        hostId = i.getStringExtra("hostId");
        // The "ascension" extra is read here as the cloud-save request, and only takes effect in
        // the sync check below.
        boolean cloudSave = i.getBooleanExtra("ascension", false);
        boolean firstGame = i.getBooleanExtra("isFirstGame", false);
        previousHardModeStatus = i.getIntExtra("previousHardModeStatus", 0);

        // Caps typed names at 16 characters; CreateNewGame later trims the result.
        editName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        editName.setInputType(InputType.TYPE_CLASS_TEXT);
        editName.setText(displayName);
        // May return null, and the checks below all guard for that. The favorite name from an
        // earlier game then replaces the account display name set just above.
        data = ((GladiatorApp)getApplicationContext()).getAchievementState(loginId);
        if (data != null && data.getFavoriteName() != null)
        {
            renderTooltips(data, firstGame);
            editName.setText(data.getFavoriteName());
        }

        // Ascension is never preset for multiplayer, matching the dialog, which greys the
        // ascension button out in multiplayer.
        if (data != null && data.getAscensionLevel() > 0 && !multiplayer)
        {
            ascensionEnabled = true;
        }

        // Sync is preset on only when requested, the CloudSync upgrade is owned and no game is
        // already marked as synced.
        if (cloudSave && data.hasUpgrade(UpgradeType.CloudSync)
                && data.getGameSynced() == null)
        {
            syncEnabled = true;
            Drawable d = getDrawable(R.drawable.influence_statebutton_on);
            // Turning off bitmap filtering keeps the pixel-art toggle sharp when it is scaled.
            d.setFilterBitmap(false);
            ImageView syncToggle = findViewById(R.id.sync_toggle);
            syncToggle.setImageDrawable(d);
        }
        overrideFonts(getWindow().getDecorView());
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // noSync is true when there is no account data, or when no game id has been recorded as
        // synced yet.
        boolean noSync = data == null || data.getGameSynced() == null;
        LinearLayout syncLayout = findViewById(R.id.sync_layout);
        ImageView syncToggle = findViewById(R.id.sync_toggle);
        // The sync row appears only for single-player games on accounts with the CloudSync upgrade
        // and no synced game. Otherwise it is removed from the layout with GONE.
        if (data != null && data.hasUpgrade(UpgradeType.CloudSync) && noSync && !multiplayer)
        {
            syncLayout.setVisibility(View.VISIBLE);
            syncLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Each tap flips the flag and swaps between the on and off images. Fresh
                    // drawables are fetched each time so filtering can be turned off on them.
                    syncEnabled = !syncEnabled;
                    Drawable on = getDrawable(R.drawable.influence_statebutton_on);
                    on.setFilterBitmap(false);
                    Drawable off = getDrawable(R.drawable.influence_statebutton_off);
                    off.setFilterBitmap(false);
                    if (syncEnabled)
                    {

                        syncToggle.setImageDrawable(on);
                    }
                    else {
                        syncToggle.setImageDrawable(off);
                    }
                }
            });
            Drawable off = getDrawable(R.drawable.influence_statebutton_off_disabled);
            off.setFilterBitmap(false);
            // Without a login id the toggle starts with the disabled image.
            if (!noSync || loginId == null) {
                syncToggle.setImageDrawable(off);
            }
        }
        else {
            syncLayout.setVisibility(View.GONE);
        }

        // Hard mode starts on in two cases. The first is when previousHardModeStatus is 2 and the
        // HardMode upgrade is owned. The second is when the status is 0 and the hard ascension
        // level is positive and at least the normal one. For example, with status 0, hard level 2
        // and normal level 1, 1 <= 2 enables it; with normal level 3 it stays off. This runs on
        // every resume.
        if ((data != null && data.hasUpgrade(UpgradeType.HardMode) && previousHardModeStatus == 2) || (data != null && previousHardModeStatus == 0 && data.getAscensionLevelHard() > 0 && data.getAscensionLevel() <= data.getAscensionLevelHard()))
        {
            hardmodeEnabled = true;
        }
    }

    /**
     * Shows at most one hint above the settings button, and only once past panel 0. The ascension
     * hint takes priority over the hard-mode hint, which appears only while hard mode is still
     * off. Any open hint is closed first, and nothing is shown if the player hides tooltips.
     */
    private void renderTooltips(AchievementData data, boolean firstGame) {
        ViewTooltip.Position position = ViewTooltip.Position.TOP;

        tooltip.close();
        if (data != null && data.getAscensionLevel() > 0 && panel != 0)
        {
            if (!data.getHideTooltips())
            {
                tooltip.show(findViewById(R.id.settings_button),
                        ViewTooltip.Position.TOP,
                        getString(R.string.ascension_tip),
                        0);
            }
        }
        else if (data != null && data.hasUpgrade(UpgradeType.HardMode) && panel != 0 && !hardmodeEnabled)
        {
            if (!data.getHideTooltips())
            {
                tooltip.show(findViewById(R.id.settings_button),
                        ViewTooltip.Position.TOP,
                        getString(R.string.hard_mode_tip),
                        0);
            }
        }

    }

    /**
     * Picks the visible panel from panel, multiplayer and host. The settings button is hidden on
     * panel 0 and always hidden for multiplayer guests.
     */
    public void render()
    {
        LinearLayout storyPanel = findViewById(R.id.story_panel);
        LinearLayout mainPanel = findViewById(R.id.main_panel);
        LinearLayout multiplayerPanel = findViewById(R.id.multiplayer_panel);
        FrameLayout settings = findViewById(R.id.settings_button);

        ImageView flair1 = findViewById(R.id.flair_1);
        ImageView flair2 = findViewById(R.id.flair_2);
        ImageView flair3 = findViewById(R.id.flair_3);

        TextView nextText = findViewById(R.id.next_text);

        if (panel == 0 && multiplayer && host)
        {
            settings.setVisibility(View.INVISIBLE);
            multiplayerPanel.setVisibility(View.VISIBLE);
            storyPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.GONE);
            TextView invited = findViewById(R.id.invited);
            TextView invitedLabel = findViewById(R.id.invited_label);

            // Lists the invited names, each preceded by a newline; two friends A and B give
            // "\nA\nB". With no invites the next button reads as an invite prompt, since
            // openHeritage opens the invite dialog in that case.
            if (confirmedInvited.size() > 0)
            {
                String allInvites = "";
                for (Friend f : confirmedInvited)
                {
                    allInvites += "\n" + f.name;
                }
                invited.setText(allInvites);
                nextText.setText(getString(R.string.next));
                invitedLabel.setVisibility(View.VISIBLE);
            }
            else {
                invitedLabel.setVisibility(View.GONE);
                nextText.setText(getString(R.string.invite_players));
            }
        }
        else if (panel == 0)
        {
            settings.setVisibility(View.INVISIBLE);
            storyPanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.GONE);
            multiplayerPanel.setVisibility(View.GONE);
        }
        else {
            settings.setVisibility(View.VISIBLE);
            storyPanel.setVisibility(View.GONE);
            multiplayerPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            flair1.setVisibility(View.VISIBLE);
            flair2.setVisibility(View.VISIBLE);
            flair3.setVisibility(View.VISIBLE);
        }

        // Guests cannot change modes, so settings stay hidden whatever panel is shown.
        if (multiplayer && !host)
        {
            settings.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the modes dialog. Each row flips its activity field and redraws every row through
     * updateAdvancedDialog. Choices live on the activity, so closing with continue keeps them.
     */
    public void settings(View view)
    {
        // Keeps a reference to the activity so the anonymous listeners can call
        // updateAdvancedDialog on it.
        NewGame self = this;
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.new_game_dialog);

        // set the custom dialog components - text, image and button
        dialog.show();
        FrameLayout sandboxButton = dialog.findViewById(R.id.sandbox_button);
        FrameLayout ascensionButton = dialog.findViewById(R.id.ascension_button);
        FrameLayout hardModeButton = dialog.findViewById(R.id.hard_button);
        FrameLayout nightmareButton = dialog.findViewById(R.id.nightmare_button);

        View continueButton = dialog.findViewById(R.id.continue_button);
        // if button is clicked, close the custom dialog
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        sandboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sandboxEnabled = !sandboxEnabled;
                self.updateAdvancedDialog(dialog, data);
            }
        });
        ascensionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascensionEnabled = !ascensionEnabled;
                self.updateAdvancedDialog(dialog, data);
            }
        });
        hardModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching hard mode off also clears nightmare, since nightmare depends on hard
                // mode.
                hardmodeEnabled = !hardmodeEnabled;
                if (!hardmodeEnabled)
                {
                    nightmareEnabled = false;
                }
                self.updateAdvancedDialog(dialog, data);
            }
        });
        nightmareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nightmareEnabled = !nightmareEnabled;
                // Enabling nightmare forces hard mode on; disabling it leaves hard mode as it was.
                if (nightmareEnabled)
                    hardmodeEnabled = true;
                self.updateAdvancedDialog(dialog, data);
            }
        });
        // Closes any hint so it does not stay over the dialog.
        tooltip.close();
        updateAdvancedDialog(dialog, data);
    }

    /**
     * Redraws all four mode rows. First each button's availability is set from the owned upgrades,
     * then later blocks override it. Button availability is read from the activity's data field.
     */
    private void updateAdvancedDialog(Dialog dialog, AchievementData data) {
        ImageView sandboxIcon = dialog.findViewById(R.id.sandbox_icon);
        ImageView ascensionIcon = dialog.findViewById(R.id.ascension_icon);
        ImageView hardModeIcon = dialog.findViewById(R.id.hard_icon);
        ImageView nightmareIcon = dialog.findViewById(R.id.nightmare_icon);

        TextView sandboxStatus = dialog.findViewById(R.id.sandbox_status);
        TextView sandboxAction = dialog.findViewById(R.id.sandbox_action);
        TextView ascensionStatus = dialog.findViewById(R.id.ascension_status);
        TextView ascensionAction = dialog.findViewById(R.id.ascension_action);
        TextView hardStatus = dialog.findViewById(R.id.hard_status);
        TextView hardAction = dialog.findViewById(R.id.hard_action);
        TextView nightmareStatus = dialog.findViewById(R.id.nightmare_status);
        TextView nightmareAction = dialog.findViewById(R.id.nightmare_action);

        FrameLayout sandboxButton = dialog.findViewById(R.id.sandbox_button);
        ImageView sandboxButtonBg = dialog.findViewById(R.id.sandbox_button_bg);
        FrameLayout ascensionButton = dialog.findViewById(R.id.ascension_button);
        ImageView ascensionButtonBg = dialog.findViewById(R.id.ascension_button_bg);
        FrameLayout hardButton = dialog.findViewById(R.id.hard_button);
        ImageView hardButtonBg = dialog.findViewById(R.id.hard_button_bg);
        FrameLayout nightmareButton = dialog.findViewById(R.id.nightmare_button);
        ImageView nightmareButtonBg = dialog.findViewById(R.id.nightmare_button_bg);

        // The nightmare row is shown at all only when the HardMode upgrade is owned.
        if (this.data != null && this.data.hasUpgrade(UpgradeType.HardMode)) {
            dialog.findViewById(R.id.nightmare_sep).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.nightmare_parent).setVisibility(View.VISIBLE);

            hardButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
            hardButton.setEnabled(true);
            hardAction.setTextColor(getColor(R.color.Cream));
        }
        else {
            dialog.findViewById(R.id.nightmare_sep).setVisibility(View.GONE);
            dialog.findViewById(R.id.nightmare_parent).setVisibility(View.GONE);

            hardButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            hardButton.setEnabled(false);
            hardAction.setTextColor(getColor(R.color.Warmgray));
        }

        if (this.data != null && this.data.hasUpgrade(UpgradeType.NightmareMode)) {
            nightmareButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
            nightmareButton.setEnabled(true);
            nightmareAction.setTextColor(getColor(R.color.Cream));
        }
        else {
            nightmareButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            nightmareButton.setEnabled(false);
            nightmareAction.setTextColor(getColor(R.color.Warmgray));
        }

        // Ascension is offered only with a positive ascension level and never in multiplayer, the
        // same rule onCreate uses for the preset.
        if (this.data != null && this.data.getAscensionLevel() > 0 && !multiplayer) {
            ascensionButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
            ascensionButton.setEnabled(true);
            ascensionAction.setTextColor(getColor(R.color.Cream));
        }
        else {
            ascensionButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            ascensionButton.setEnabled(false);
            ascensionAction.setTextColor(getColor(R.color.Warmgray));
        }

        // Sandbox is checked after the upgrade blocks so that, when it is on, it greys out hard,
        // nightmare and ascension even if those upgrades are owned.
        if (sandboxEnabled)
        {
            sandboxIcon.setImageResource(R.drawable.icon_achievements);
            sandboxStatus.setText(R.string.enabled);
            sandboxAction.setText(R.string.disable);

            hardButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            hardButton.setEnabled(false);
            nightmareButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            nightmareButton.setEnabled(false);
            ascensionButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            ascensionButton.setEnabled(false);
            sandboxAction.setTextColor(getColor(R.color.Cream));
        }
        else
        {
            sandboxIcon.setImageResource(R.drawable.icon_achievements_dark);
            sandboxStatus.setText(R.string.disabled);
            sandboxAction.setText(R.string.enable);
            sandboxAction.setTextColor(getColor(R.color.Warmgray));
        }
        // setImageResource installs a new drawable, so filtering has to be turned off again after
        // each change.
        sandboxIcon.getDrawable().setFilterBitmap(false);

        if (ascensionEnabled)
        {
            ascensionIcon.setImageResource(R.drawable.icon_ascension);
            ascensionIcon.setImageTintList(null);
            ascensionStatus.setText(R.string.enabled);
            ascensionAction.setText(R.string.disable);

        }
        else
        {
            ascensionIcon.setImageResource(R.drawable.icon_ascension);
            ascensionIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Warmgray)));
            ascensionStatus.setText(R.string.disabled);
            ascensionAction.setText(R.string.enable);
        }
        ascensionIcon.getDrawable().setFilterBitmap(false);

        // The sandbox button can be used only when no other mode is on and the game is single
        // player. A preset ascension flag therefore blocks sandbox until the player disables
        // ascension. This block runs last so its action color wins over the one set in the sandbox
        // branch.
        if (!hardmodeEnabled && !ascensionEnabled && !nightmareEnabled && !multiplayer)
        {
            sandboxButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
            sandboxButton.setEnabled(true);
            sandboxAction.setTextColor(getColor(R.color.Cream));
        }
        else {
            sandboxButtonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.disabledGray)));
            sandboxButton.setEnabled(false);
            sandboxAction.setTextColor(getColor(R.color.Warmgray));
        }

        if (hardmodeEnabled)
        {
            hardModeIcon.setImageResource(R.drawable.main_icon_battle_active_v2);
            hardStatus.setText(R.string.enabled);
            hardAction.setText(R.string.disable);
        }
        else
        {
            hardModeIcon.setImageResource(R.drawable.main_icon_battle_passive);
            hardStatus.setText(R.string.disabled);
            hardAction.setText(R.string.enable);
        }
        hardModeIcon.getDrawable().setFilterBitmap(false);

        if (nightmareEnabled)
        {
            nightmareIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDarkGold)));
            nightmareStatus.setText(R.string.enabled);
            nightmareAction.setText(R.string.disable);
        }
        else
        {
            nightmareIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Warmgray)));
            nightmareStatus.setText(R.string.disabled);
            nightmareAction.setText(R.string.enable);
        }
        nightmareIcon.getDrawable().setFilterBitmap(false);
    }

    public void back(View view)
    {
        // The sound handler may be missing, so the back sound is played only when one exists.
        UiSoundHandler soundHandler = ((GladiatorApp)getApplicationContext()).getSoundHandler();
        if (soundHandler != null) soundHandler.playUiSound(SoundEffectType.Back);
        finish();
    }

    /**
     * Normally reached from onActivityResult once a heritage has been chosen. It validates the
     * name, builds the game and moves to the next screen. It returns early without building
     * anything when the name is empty or reserved.
     */
    public void confirm()
    {
        if (slotNumber == 0)
        {
            finish();
            return;
        }

        GladiatorApp gladiatorApp = (GladiatorApp)getApplicationContext();
        // The chosen slot is loaded in the app before CreateNewGame runs.
        gladiatorApp.loadSlot(slotNumber);

        boolean newlyCreatedSandbox = sandboxEnabled;
        boolean newlyCreatedHardMode = hardmodeEnabled;

        EditText editName = findViewById(R.id.text_name);
        String playerName = editName.getText().toString();
        // Checked again here because the name field can still be edited after HeritageActivity
        // returns.
        if (playerName == null || playerName.length() == 0)
        {
            TooltipManager tooltip = new TooltipManager(this);

            tooltip.show(editName,
                    ViewTooltip.Position.BOTTOM,
                    getString(R.string.enter_a_name),
                    0,
                    2000);

            return;
        }
        else if (isReservedName(playerName))
        {
            TooltipManager tooltip = new TooltipManager(this);

            tooltip.show(editName,
                    ViewTooltip.Position.BOTTOM,
                    getString(R.string.reserved_name),
                    0,
                    2000);

            return;
        }



        // Sandbox is passed once as itself and twice inverted. With sandbox on, preventOldbattle
        // and addBestiary are both false, and CreateNewGame posts its custom-settings message.
        CreateNewGame(gladiatorApp,
                playerName,
                heritage,
                data,
                syncEnabled,
                displayName,
                loginId,
                newlyCreatedSandbox,
                !newlyCreatedSandbox,
                !newlyCreatedSandbox,
                newlyCreatedHardMode,
                nightmareEnabled,
                female,
                multiplayer,
                host);

        if (multiplayer) {
            World worldState = gladiatorApp.getWorldState();
            Player playerState = gladiatorApp.getPlayerState();

            if (!host)
            {
                // Guests record which host's game they belong to before state is set.
                playerState.setHostId(hostId);
            }

            gladiatorApp.setState(loginId);

            if (host)
            {
                // Both world and player start at sync version 1 for a new shared game.
                worldState.setSyncVersion(1);
                playerState.setSyncVersion(1);

                // Invites are numbered from 1 in list order. The difficulty label prefers
                // "Nightmare", then "Hard", otherwise "Normal", read from the world state that
                // CreateNewGame just set up.
                int duoIndex = 0;
                for (Friend f : confirmedInvited)
                {
                    duoIndex++;
                    gladiatorApp.getRemoteRepo().addMultiplayerRequest(new GameInvite(
                            loginId,
                            f.id,
                            playerState.GetId(),
                            playerState.GetName(),
                            data.getFavoriteName(),
                            f.name,
                            new Date(),
                            worldState.isNightmareModeEnabled() ? "Nightmare" : (worldState.isHardModeEnabled() ? "Hard" : "Normal"),
                            duoIndex,
                            new ArrayList<>()),
                            playerState.GetId());
                }

                // Uploads the host's freshly created player, world and opponent data as the
                // initial shared game, tagged with the Init action.
                gladiatorApp.getRemoteRepo().saveMultiplayerGame(loginId,
                        playerState.GetId(),
                        playerState.GetName(),
                        playerState.getHostId(),
                        playerState.GetName(),
                        true,
                        worldState.isHardModeEnabled(),
                        worldState.isNightmareModeEnabled(),
                        1,
                        gladiatorApp.getPlayerJson(),
                        gladiatorApp.getWorldJson(),
                        gladiatorApp.getOpponentsJson(),
                        worldState.getSyncVersion(),
                        playerState.getSyncVersion(),
                        0,
                        new ArrayList<>(),
                        MultiplayerActionType.Init);
            }

            Intent intent = new Intent(this, MultiplayerGameActivity.class);

            intent.putExtra("host", host);
            intent.putExtra("slot", slotNumber);
            intent.putExtra("loginId", loginId);
            intent.putExtra("displayName", displayName);
            // Hosts have no hostId, so their own player id becomes the game id.
            intent.putExtra("gameId", hostId == null ? playerState.GetId() : hostId);
            startActivity(intent);
        }
        else {
            // Sandbox is checked first and goes to the gladiator editor. Ascension comes next, and
            // a normal game opens the overview with the name and slot.
            if (sandboxEnabled) {
                Intent intent = new Intent(this, GladiatorEditorActivity.class);
                intent.putExtra("sandbox", true);
                startActivity(intent);
            } else if (ascensionEnabled) {
                Intent intent = new Intent(this, AscensionActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, OverviewActivity.class);
                intent.putExtra("name", playerName);
                intent.putExtra("slot", slotNumber);
                startActivity(intent);
            }
        }
        // The new-game screen always closes once the next screen is started, so back does not
        // return to it.
        finish();
    }
    /**
     * Shows a scrollable list of the account's friends to toggle as invitees. Selected rows have a
     * white background and black text; unselected rows have black and cream. The invite button
     * stores the list and redraws the panel, while cancel only closes the dialog.
     */
    public void showInviteDialog(AchievementData data)
    {
        // This is the same list object as confirmedInvited, so each tap updates the activity's
        // invite list immediately.
        List<Friend> invited = confirmedInvited;
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_black);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set the custom dialog components - text, image and button
        dialog.show();

        TextView title = dialog.findViewById(R.id.title);
        title.setText(R.string.start_new_game);

        TextView body = dialog.findViewById(R.id.body);
        body.setText(R.string.invite_friends);
        body.setTextColor(getColor(R.color.Warmgray));

        TextView inviteText = dialog.findViewById(R.id.extra_button_text);
        inviteText.setText(R.string.invite_players);

        // Only the invite and cancel buttons are used in this dialog.
        dialog.findViewById(R.id.first_button).setVisibility(View.GONE);

        LinearLayout dialogContents = dialog.findViewById(R.id.dialog_contents);
        LinearLayout linMain = new LinearLayout(this);
        linMain.setOrientation(LinearLayout.VERTICAL);

        ScrollView rootScroll = new ScrollView(this);
        // The list is fixed at 200 dp tall and scrolls when the friends do not fit.
        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(200)
        );
        rootScroll.setLayoutParams(par);

        for (Friend f : data.getFriends()) {
            FrameLayout button = new FrameLayout(this);
            PixelImageView img = new PixelImageView(this);
            img.setImageDrawable(getDrawable(R.drawable.button_global200));
            img.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));

            FrameLayout.LayoutParams parButton = new FrameLayout.LayoutParams(
                    dpToPx(300), dpToPx(45));
            img.setLayoutParams(parButton);
            // The params object is the one now held by the view, so the gravity and margins set
            // afterwards still apply.
            parButton.gravity = Gravity.CENTER;
            parButton.setMargins(0,dpToPx(4),0,dpToPx(4));

            TextView label = new TextView(this);
            label.setTextColor(getColor(R.color.Cream));
            label.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams parLabel = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(parLabel);
            parLabel.gravity = Gravity.CENTER;
            label.setText(f.name);

            // The starting highlight uses List.contains, that is Friend.equals, while taps below
            // match friends by id.
            if (invited.contains(f))
            {
                img.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
                label.setTextColor(getResources().getColor(R.color.colorBlack));
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Friend found = null;
                    // Searches by id for an entry matching this friend. If one is found it is
                    // removed and the row goes back to unselected; otherwise the friend is added
                    // and highlighted.
                    for (Friend inv : invited)
                    {
                        if (inv.id.equals(f.id))
                        {
                            found = inv;
                        }
                    }

                    if (found != null)
                    {
                        invited.remove(found);
                        img.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
                        label.setTextColor(getResources().getColor(R.color.Cream));
                    }
                    else {
                        img.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
                        label.setTextColor(getResources().getColor(R.color.colorBlack));
                        invited.add(f);
                    }
                }
            });
            button.addView(img);
            button.addView(label);

            linMain.addView(button);
        }

        rootScroll.addView(linMain);

        dialogContents.addView(rootScroll);

        // if button is clicked, close the custom dialog
        dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reassigns the list and re-renders the panel, which updates the invited names and
                // the next button label.
                confirmedInvited = invited;
                render();
                dialog.cancel();
            }
        });

        TextView cancelButton = dialog.findViewById(R.id.continue_button_text);
        cancelButton.setText(getString(R.string.cancel));
        // if button is clicked, close the custom dialog
        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Builds a new player and opponent set from the given options and installs them in the app
     * state. When requested, it also updates the account's favorite name and synced game id.
     * Starting money is 1000, or 800 in hard mode. Punic heritage adds 100 and sandbox adds 5000.
     * For example, a Punic hard game starts with 900 and a Roman sandbox game with 6000. The
     * world-seeding calls through getWorldState come after ga.Init.
     */
    public static void CreateNewGame(
            GladiatorApp ga,
            String name,
            HeritageType heritage,
            AchievementData data,
            boolean syncEnabled,
            String displayName,
            String loginId,
            boolean newlyCreatedSandbox,
            boolean preventOldbattle,
            boolean addBestiary,
            boolean hardmodeEnabled,
            boolean nightmareModeActivated,
            boolean female,
            boolean multiplayerEnabled,
            boolean hostEnabled) {
        Player player = new Player(name.trim(), new Random(), multiplayerEnabled, hostEnabled);
        OpponentData opponentData = new OpponentData();

        player.setHeritageType(heritage);
        player.setFemale(female);

        // The favorite name is saved only for single-player games, and it keeps the untrimmed
        // text, while the player gets the trimmed name.
        if (data != null && !multiplayerEnabled)
        {
            data.setFavoriteName(name);
        }

        if (syncEnabled && data != null)
        {
            data.setGameSynced(player.GetId());
        }

        // Account info is attached when either the display name or the login id is present.
        if (displayName != null || loginId != null)
        {
            player.setGoogleInfo(displayName, loginId);

        }

        // Any non-default setting produces the custom-settings message instead of a difficulty
        // notice. When called from confirm, the two flags are the inverse of sandbox, so this
        // branch is taken exactly when sandbox is on.
        if (newlyCreatedSandbox || !preventOldbattle || !addBestiary) {
            String message = ga.getString(R.string.game_has_custom_settings);
            if (newlyCreatedSandbox) {
                message += "\n\n" + ga.getString(R.string.sandbox_mode_enabled);
            }
            player.addMessage(new Message("Magistrate Septus", message, ga.getString(R.string.custom_settings_detected)));

        } else {
            // Nightmare's notice replaces hard mode's, since nightmare is normally set together
            // with hard mode.
            if (nightmareModeActivated) {
                String message = ga.getString(R.string.nightmare_mode_enabled_expl);
                player.addMessage(new Message("Magistrate Septus", message, ga.getString(R.string.nightmare_mode_enabled)));
            } else if (hardmodeEnabled) {
                String message = ga.getString(R.string.hard_mode_enabled_expl);
                player.addMessage(new Message("Magistrate Septus", message, ga.getString(R.string.hard_mode_enabled)));
            }
        }

        player.SetDenarii(hardmodeEnabled ? 800 : 1000);

        // Normal difficulty also starts with an extra slave assigned to entertainment and a set of
        // regular bandages; hard mode gets neither.
        if (!hardmodeEnabled) {
            player.AddSlave();
            player.ToEntertainment();
            player.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));
        }

        // Each heritage adds one starting piece of equipment. Punic also gets a mining bonus and
        // 100 denarii, and Celtic a training effectiveness boost of 2.
        if (player.getHeritageType() == HeritageType.Roman) {
            player.getEquipment().add(new Equipment(EquipmentType.Galerus, QualityType.Shoddy));
        } else if (player.getHeritageType() == HeritageType.Punic) {
            player.addMiningBonus(1);
            player.AddDenarii(100);
            player.getEquipment().add(new Equipment(EquipmentType.CarthaginianHelmet, QualityType.Old));
        } else if (player.getHeritageType() == HeritageType.Celtic) {
            player.getEquipment().add(new Equipment(EquipmentType.GallicHelmet, QualityType.Old));
            player.getTraining().adjustBaseEffectiveness(2);
        } else if (player.getHeritageType() == HeritageType.Greek) {
            player.getEquipment().add(new Equipment(EquipmentType.HoplonShield, QualityType.Old));
        } else if (player.getHeritageType() == HeritageType.Egyptian) {
            player.getEquipment().add(new Equipment(EquipmentType.Linthorax, QualityType.Shoddy));
        }

        player.addMessage(new Message("Magistrate Septus", GladiatorApp.getContextString(R.string.welcome_text), GladiatorApp.getContextString(R.string.welcome_to_capua)));

        if (newlyCreatedSandbox) {
            player.AddDenarii(5000);
            player.AddInfluence(200);
        }

        // Opponents, election actions and the default opponent are all seeded from the same
        // difficulty flags passed to Init.
        opponentData.setOpponents(Seed.CreateOpponents(hardmodeEnabled, nightmareModeActivated));
        player.SeedElectionActions(Seed.SeedElectionActions(hardmodeEnabled));
        opponentData.setDefaultOpponent(Seed.DefaultOpponent(hardmodeEnabled, nightmareModeActivated));
        ga.Init(player, opponentData, preventOldbattle, addBestiary, newlyCreatedSandbox, hardmodeEnabled, nightmareModeActivated, multiplayerEnabled);

        ga.getWorldState().addTournamentEvents(Seed.CreateTournamentEvents(player, opponentData, false, ga.getWorldState().getWeek()));
        ga.getWorldState().SeedWeekTournaments(player, opponentData, data);
        ga.getWorldState().SeedLeague(player, opponentData, nightmareModeActivated);

        // Multiplayer guests skip the custom shop gladiator; only single-player games and hosts
        // get one.
        if (!multiplayerEnabled || hostEnabled)
        {
            ga.getWorldState().setCustomGladiatorInShop(data, player);
        }

        // Activates the state under the player's login id, which may be null when no account info
        // was given.
        ga.setState(player.getLoginId());
    }

    /**
     * Converts dp to pixels with the screen density, rounding to the nearest pixel. For example,
     * 45 dp at density 2.625 is 118.125, which rounds to 118 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Compares the whole lowercased name against 11 lowercase names, so "Spartacus" and
     * "SPARTACUS" are rejected. The name is not trimmed here, so surrounding spaces make it pass
     * this check.
     */
    private boolean isReservedName(String name) {
        String[] reservedNames = new String[]
                { "batiatus", "magnus", "decimus", "salonius", "solonius", "spartacus", "unknown", "caesar", "vettius", "crassus", "hannibal"
                };
        for (int i = 0; i < reservedNames.length; i++)
        {
            if (reservedNames[i].equals(name.toLowerCase())) return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            heritage = (HeritageType)data.getSerializableExtra("heritage");
            female = data.getBooleanExtra("female", false);
            // Creates the game straight away with the returned heritage and sex; there is no
            // further confirmation step.
            confirm();
        }
    }

    /**
     * Moves the flow forward one step. A multiplayer host with no invitees on panel 0 gets the
     * invite dialog. Otherwise panel 0 advances to the main panel. From the main panel, a
     * non-empty name opens HeritageActivity, whose result comes back through onActivityResult.
     */
    public void openHeritage(View view)
    {
        if (panel == 0 && multiplayer && confirmedInvited.size() == 0 && host)
        {
            showInviteDialog(this.data);
            return;
        }

        if (panel == 0)
        {
            panel++;
            render();
            return;
        }
        EditText editName = findViewById(R.id.text_name);
        String playerName = editName.getText().toString();

        if (playerName == null || playerName.length() == 0)
        {
            TooltipManager tooltip = new TooltipManager(this);

            tooltip.show(editName,
                    ViewTooltip.Position.BOTTOM,
                    getString(R.string.enter_a_name),
                    0,
                    2000);

            return;
        }

        Intent intent = new Intent(this, HeritageActivity.class);
        intent.putExtra("heritage", heritage);
        intent.putExtra("loginId", loginId);
        intent.putExtra("name", editName.getText().toString());
        // The Greek and Egyptian choices are unlocked by account upgrades; without account data
        // both are passed as locked.
        intent.putExtra("unlockedGreek", data != null && data.hasUpgrade(UpgradeType.GreekHeritage));
        intent.putExtra("unlockedEgyptian", data != null && data.hasUpgrade(UpgradeType.EgyptianAncestry));
        startActivityForResult(intent, 1);
    }
}
