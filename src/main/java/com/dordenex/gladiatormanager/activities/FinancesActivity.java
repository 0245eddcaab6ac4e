/*
 * Manages how the player's slaves are split between security, entertainment, mining and spies,
 * lets the player buy the slaves on offer, and shows the projected income and costs. Each button
 * handler follows the same path: it changes the Player through one call, plays a UI sound if a
 * sound handler exists, then calls manageButtons. manageButtons rewrites every number and sets
 * which buttons are enabled from the new state. onResume binds the views and must run before any
 * handler, because manageButtons uses the fields it sets. rerender reloads the player and world
 * from the application and redraws without binding views again.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;

public class FinancesActivity extends BackActivity implements Renderable {


    private World world;
    private Player _player;
    /**
     * Views bound in onResume. They are null until then.
     */
    private TextView spySlaves, influenceDenarii, miningDenarii, accommodations, securitySlaves, entertainmentSlaves, miningSlaves, openSlaves, purchaseSlaveAmount, purchaseSlaveCost, trainingDenarii, workerDenarii, buildingDenarii, net;
    TextView totalSlaves;
    private LinearLayout spyLayout;
    private PixelImageView securityLess;
    private PixelImageView securityMore;
    private PixelImageView entertainmentLess;
    private PixelImageView entertainmentMore;
    private PixelImageView miningLess;
    private PixelImageView miningMore;
    private PixelImageView purchaseSlave;
    private PixelImageView spiesLess, spiesMore;
    private UiSoundHandler soundHandler;
    TooltipManager tooltip;
    TextView denariiText;
    private AchievementData achievementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finances_rd);
        this._player = ((GladiatorApp) this.getApplicationContext()).getPlayerState();
        this.world = ((GladiatorApp) this.getApplicationContext()).getWorldState();

        this.soundHandler = ((GladiatorApp) this.getApplicationContext()).getSoundHandler();
        this.tooltip = new TooltipManager(this);
        overrideFonts(this.getWindow().getDecorView());

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Without loaded state nothing can be shown, so the screen closes before any view is
        // bound.
        if (world == null || _player == null) {
            this.finish();
            return;
        }

        // Gives the achievement and tooltip settings for the current login. Both purchaseSlave and
        // renderTooltips use these.
        achievementData = ((GladiatorApp) this.getApplicationContext()).getAchievementState(_player.getLoginId());

        totalSlaves = (TextView) findViewById(R.id.text_total_slaves);
        denariiText = (TextView) findViewById(R.id.text_denarii);
        net = (TextView) findViewById(R.id.finance_predicted);
        accommodations = (TextView) findViewById(R.id.text_accommodations);
        spyLayout = (LinearLayout) findViewById(R.id.spy_layout);
        purchaseSlave = (PixelImageView) findViewById(R.id.img_buy_slave);
        purchaseSlaveCost = (TextView) findViewById(R.id.text_slave_cost);
        purchaseSlaveAmount = (TextView) findViewById(R.id.text_slaves_left);
        openSlaves = (TextView) findViewById(R.id.text_slaves);
        securitySlaves = (TextView) findViewById(R.id.text_security_amount);
        entertainmentSlaves = (TextView) findViewById(R.id.text_entertainment_amount);
        miningSlaves = (TextView) findViewById(R.id.text_mining_amount);
        spySlaves = (TextView) findViewById(R.id.text_spies_amount);

        securityLess = (PixelImageView) findViewById(R.id.img_security_less);
        securityMore = (PixelImageView) findViewById(R.id.img_security_more);
        entertainmentLess = (PixelImageView) findViewById(R.id.img_entertainment_less);
        entertainmentMore = (PixelImageView) findViewById(R.id.img_entertainment_more);
        miningLess = (PixelImageView) findViewById(R.id.img_mining_less);
        miningMore = (PixelImageView) findViewById(R.id.img_mining_more);
        spiesLess = (PixelImageView) findViewById(R.id.img_spies_less);
        spiesMore = (PixelImageView) findViewById(R.id.img_spies_more);

        miningDenarii = (TextView) findViewById(R.id.finance_mining);
        buildingDenarii = (TextView) findViewById(R.id.finance_buildings);
        influenceDenarii = (TextView) findViewById(R.id.finance_influence);
        trainingDenarii = (TextView) findViewById(R.id.finance_training);
        workerDenarii = (TextView) findViewById(R.id.finance_workers);

        // Tooltips are drawn after manageButtons because manageButtons ends by closing any open
        // tooltip, which would hide one shown earlier.
        this.manageButtons();
        this.renderTooltips();
    }

    public void purchaseSlave(View view) {
        // Pays the current offer price, then takes the slave with difficulty flags that may affect
        // the next offer.
        this._player.PurchaseSlave(this._player.getAvailableSlaveCost());
        this._player.buyAvailableSlave(world.isHardModeEnabled(), world.isNightmareModeEnabled());
        // The sync version is only bumped for players with a host id.
        if (_player.getHostId() != null){
            this._player.appendSyncVersion();
        }

        // Buying during the Guidance6 objective moves it forward and grants the Student
        // achievement.
        Objective objective = _player.getObjective(ObjectiveType.Guidance6);
        if (objective != null && objective.isActive()){
            objective.setProgress(1, _player);
            achievementData.achieve(AchievementType.Student);
        }

        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Cost);
        }
        this.manageButtons();
    }

    private void renderTooltips(){
        // Clears any earlier tooltip so only one is shown at a time.
        tooltip.close();

        ViewTooltip.Position position = ViewTooltip.Position.BOTTOM;

        // Warns when slaves outnumber accommodations. For example, 20 accommodations and 25 slaves
        // shows the tip, unless the player has hidden tooltips.
        if (_player.getConstruction().getTotalSlaveAccomodations() < _player.GetSlaves() && !achievementData.getHideTooltips()){
            String tip = this.getString(R.string.too_many_slaves_tip);
            View view = findViewById(R.id.text_total_slaves);
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, position, tip);
            }
        }
    }

    private void manageButtons() {
        accommodations.setText("" + _player.getConstruction().getTotalSlaveAccomodations());
        denariiText.setText(String.valueOf(_player.GetDenarii()));
        int income = _player.income();
        int expenses = _player.expenses();
        // The net figure is the plain sum of income() and expenses().
        net.setText(Integer.toString(income + expenses));
        totalSlaves.setText(String.valueOf(_player.GetSlaves()));
        securitySlaves.setText(Integer.toString(_player.GetSecuritySlaves()));
        entertainmentSlaves.setText(String.valueOf(_player.GetEntertainmentSlaves()));
        miningSlaves.setText(String.valueOf(_player.GetMiningSlaves()));
        spySlaves.setText(String.valueOf(_player.GetSpySlaves()));
        openSlaves.setText(Integer.toString(_player.GetUnassignedSlaves()));

        // Individual spy controls become INVISIBLE, but the whole row is GONE, so it takes no
        // space when spies are not available.
        if (_player.spiesAvailable()){
            spiesLess.setVisibility(View.VISIBLE);
            spiesMore.setVisibility(View.VISIBLE);
            spySlaves.setVisibility(View.VISIBLE);
            spyLayout.setVisibility(View.VISIBLE);
        }
        else{
            spiesLess.setVisibility(View.INVISIBLE);
            spiesMore.setVisibility(View.INVISIBLE);
            spySlaves.setVisibility(View.INVISIBLE);
            spyLayout.setVisibility(View.GONE);
        }

        // Buying is allowed only when the player can afford the offer and at least one slave is
        // available.
        purchaseSlave.setEnabled(_player.GetDenarii() >= _player.getAvailableSlaveCost() && _player.getAvailableSlaves() > 0);

        // Every "more" button draws from unassigned slaves, so all four are enabled together only
        // while some remain.
        if (_player.GetUnassignedSlaves() > 0) {
            miningMore.setEnabled(true);
            entertainmentMore.setEnabled(true);
            securityMore.setEnabled(true);
            spiesMore.setEnabled(true);

        } else {
            miningMore.setEnabled(false);
            entertainmentMore.setEnabled(false);
            securityMore.setEnabled(false);
            spiesMore.setEnabled(false);
        }
        miningDenarii.setText("+ " + _player.getMiningIncome());
        buildingDenarii.setText("+ " + _player.getConstruction().getTotalDenariiBonus());
        influenceDenarii.setText(_player.getProjectedInfluenceCostsAsText());
        // Gladiator and slave costs are shown negated.
        trainingDenarii.setText("" + -_player.gladiatorCosts());
        workerDenarii.setText("" + -_player.slaveCosts());
        // Each "less" button is enabled only while that role has at least one slave.
        securityLess.setEnabled(_player.GetSecuritySlaves() > 0);
        entertainmentLess.setEnabled(_player.GetEntertainmentSlaves() > 0);
        miningLess.setEnabled(_player.GetMiningSlaves() > 0);
        spiesLess.setEnabled(_player.GetSpySlaves() > 0);
        purchaseSlaveAmount.setText(String.format(getString(R.string.x_left), _player.getAvailableSlaves()));
        purchaseSlaveCost.setText("" + _player.getAvailableSlaveCost());
        // Closes tooltips after every refresh so a warning does not stay over changed numbers.
        tooltip.close();
    }

    public void securityMore(View view) {
        this._player.ToSecurity();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOn);
        }
        this.manageButtons();
    }

    public void securityLess(View view) {
        this._player.FromSecurity();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOff);
        }
        this.manageButtons();
    }

    public void entertainmentMore(View view) {
        this._player.ToEntertainment();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOn);
        }
        this.manageButtons();
    }

    public void entertainmentLess(View view) {
        this._player.FromEntertainment();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOff);
        }
        this.manageButtons();
    }

    public void miningMore(View view) {
        this._player.ToMines();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOn);
        }
        this.manageButtons();
    }

    public void miningLess(View view) {
        this._player.FromMines();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOff);
        }
        this.manageButtons();
    }

    public void spiesMore(View view) {
        this._player.ToSpies();

        // Each spy added moves the RecruitSpy objective's secondary progress forward while it is
        // active.
        if (_player.getObjective(ObjectiveType.RecruitSpy) != null && _player.getObjective(ObjectiveType.RecruitSpy).isActive()){
            _player.getObjective(ObjectiveType.RecruitSpy).setSecondaryProgress(1, _player);
        }

        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOn);
        }
        this.manageButtons();
    }

    public void spiesLess(View view) {
        this._player.FromSpies();
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.SwitchOff);
        }
        this.manageButtons();
    }

    @Override
    public void rerender() {
        // Fetches fresh state from the application in case the stored player or world objects were
        // replaced.
        GladiatorApp app = ((GladiatorApp) this.getApplicationContext());
        this._player = app.getPlayerState();
        this.world = app.getWorldState();
        this.manageButtons();
    }
}
