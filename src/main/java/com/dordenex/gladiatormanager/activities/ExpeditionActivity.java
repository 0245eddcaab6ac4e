/*
 * Runs the screen for organizing and tracking an expedition. onCreate sets up a default unstarted
 * expedition on the player. reRenderAll and reRenderTexts then redraw the screen from
 * player.getExpedition() after each button press. While nothing is started, the buttons change
 * funds, slaves, commander and the capture mode. startExpedition pays the costs and starts it,
 * after which the screen only shows the countdown to arrival. The shared fields expedition, player
 * and world hold the state that every handler reads, and captureEnabled is only passed on when an
 * expedition is created or started.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.AscensionType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Adventure;
import com.dordenex.gladiatormanager.world.Expedition;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;
import java.util.List;

public class ExpeditionActivity extends BackActivity{

    TextView fundsText;
    TextView slaveText;
    FrameLayout startExpeditionButton;
    TextView approvalText;
    private Expedition expedition;
    private World world;
    private Player player;
    /**
     * Base expedition length, which startExpedition also uses as the commander's adventure length.
     * Both places add one extra unit at the NeptuneWrath ascension level.
     */
    int EXPEDITION_LENGTH = 3;
    MediaPlayer mediaPlayer;
    /**
     * Kept only on the activity and starts false on each new instance, so the chosen mode matters
     * only when it is passed to the Expedition constructor or to start.
     */
    boolean captureEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expedition);

        this.world = ((GladiatorApp) this.getApplicationContext()).getWorldState();
        this.player = ((GladiatorApp) this.getApplicationContext()).getPlayerState();

        overrideFonts(this.getWindow().getDecorView());

        // A started expedition is kept as is. Otherwise a fresh default replaces any unstarted
        // one, so unsaved edits are reset each time the screen opens.
        if (player != null) {
            if (player.getExpedition() == null || !player.getExpedition().isStarted()) {
                int funds = 500;
                int slaves = 10;
                int length = 0;
                // Funds default to 500, capped at what the player owns. For example, 320 denarii
                // gives 320.
                if (player.GetDenarii() < funds) {
                    funds = player.GetDenarii();
                }

                // Below 10 slaves the default is half of them, rounded down by integer division.
                // For example, 7 slaves gives 3, so the player is never asked to send their whole
                // workforce.
                if (player.GetSlaves() < slaves) {
                    slaves = player.GetSlaves() / 2;
                }

                // Reaching the NeptuneWrath ascension level makes the expedition one unit longer
                // (3 + 1 = 4).
                if (Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) <= player.getAscensionLevel()) {
                    length = 1;
                }

                expedition = new Expedition(funds, slaves, player, world, EXPEDITION_LENGTH + length, captureEnabled);
                player.setExpedition(expedition);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        approvalText = (TextView) findViewById(R.id.text_senate_approval);
        fundsText = findViewById(R.id.text_funds);
        slaveText = (TextView) findViewById(R.id.slave_amount);
        startExpeditionButton = (FrameLayout) findViewById(R.id.button_start_expedition);

        // Views are bound before this check, because onResume runs after onCreate may have left
        // player null.
        if (player == null) {
            finish();
            return;
        }

        // Sound plays only when the player's achievement settings have sound on. The null check
        // keeps a second start from creating another MediaPlayer while one already exists.
        if(((GladiatorApp) this.getApplicationContext()).getAchievementState(player.getLoginId()).getSound()) {
            ExpeditionActivity self = this;
            Thread soundThread = new Thread(new Runnable() {
                public void run() {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(self, R.raw.marching_yelling_compressed);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(false);
                    }
                }
            });
            soundThread.start();
        }

        reRenderAll();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Stops and releases the player so audio ends when the screen is hidden. The field is
        // cleared so the next onResume can create a new one.
        if (mediaPlayer!= null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases the media player the same way onStop does.
     */
    public void back(View view){
        super.back(view);
        if (mediaPlayer!= null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //This renders only things that may have changed.
    public void reRenderAll(){
        // Reloads from the player because other screens, such as the commander picker, may have
        // replaced or changed the expedition.
        this.expedition = player.getExpedition();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        List<Gladiator> gladiators = player.GetGladiators();
        TextView titleText = findViewById(R.id.title_expedition);
        FrameLayout clear_button = findViewById(R.id.clear_button);
        LinearLayout funds_layout = findViewById(R.id.funds_layout);
        LinearLayout slaves_layout = findViewById(R.id.slaves_layout);
        LinearLayout capturing_focus = findViewById(R.id.capturing_focus_layout);
        ImageView capture_toggle = findViewById(R.id.capture_toggle);
        TextView capture_toggle_text = findViewById(R.id.text_capture_toggle);

        Expedition expedition = player.getExpedition();
        // The capture or kill toggle appears only before start and only when the player holds the
        // Imperator influence opportunity.
        if (expedition == null || player.getExpedition().isStarted() || !player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Imperator)){
            capturing_focus.setVisibility(View.GONE);
        }
        else{
            capturing_focus.setVisibility(View.VISIBLE);
            if (captureEnabled){
                capture_toggle.setImageResource(R.drawable.influence_statebutton_on);
                capture_toggle_text.setText(R.string.capturing_expedition);
            }
            else{
                capture_toggle.setImageResource(R.drawable.influence_statebutton_off);
                capture_toggle_text.setText(R.string.killing_expedition);
            }
            // Turns off bitmap filtering so the pixel-art drawable stays sharp when scaled.
            capture_toggle.getDrawable().setFilterBitmap(false);
        }

        if (player.getExpedition() != null && player.getExpedition().isStarted()){
            expedition = player.getExpedition();
            this.expedition = expedition;
            fundsText.setText("" + expedition.getFunds());
            slaveText.setText("" + expedition.getSlaves());
            List<Gladiator> commanders = new ArrayList<>();
            Gladiator gladiatorCommander = player.GetGladiatorById(expedition.getGladiatorId());
            //Without a living commander the slaves return and the expedition ends.
            if (gladiatorCommander == null || gladiatorCommander.IsDead()){
                // Gives back each committed slave one at a time.
                for (int i = 0; i < expedition.getSlaves(); i++){
                    player.AddSlave();
                }
                player.endExpedition();
                // Redraws once more after the expedition has ended, and returns so the underway
                // layout below is not applied.
                reRenderAll();
                return;
            }
            else {
                commanders.add(gladiatorCommander);
            }

            // Once started, all editing controls are hidden and only the status remains.
            titleText.setText(R.string.expedition_underway);
            slaves_layout.setVisibility(View.GONE);
            funds_layout.setVisibility(View.GONE);
            clear_button.setVisibility(View.GONE);
            startExpeditionButton.setVisibility(View.GONE);
        }
        else {
            titleText.setText(R.string.organize_expedition);
            slaves_layout.setVisibility(View.VISIBLE);
            funds_layout.setVisibility(View.VISIBLE);
            startExpeditionButton.setVisibility(View.VISIBLE);
            clear_button.setVisibility(View.VISIBLE);
        }


        // Text rendering needs an expedition, and reRenderTexts closes the screen when there is
        // none.
        if (this.expedition != null) {
            reRenderTexts();
        }
    }

    //This renders only text values that may have changed.
    public void reRenderTexts(){
        FrameLayout leaderSelect = (FrameLayout) findViewById(R.id.leader_select_layout);
        LinearLayout leaderSelected = (LinearLayout) findViewById(R.id.leader_selected_layout);
        TextView leaderName = (TextView) findViewById(R.id.leader_name);
        TextView leaderStats = (TextView) findViewById(R.id.leader_stats);
        ImageView approvalIcon = (ImageView) findViewById(R.id.icon_senate_approval);
        ImageView expeditionImage = (ImageView) findViewById(R.id.button_expedition);
        TextView denariiText = (TextView) findViewById(R.id.text_denarii);

        // With no expedition there is nothing to show or edit, so the screen closes.
        if (expedition == null){
            finish();
            return;
        }

        Gladiator gladiatorCommander = player.GetGladiatorById(expedition.getGladiatorId());
        denariiText.setText("" + player.GetDenarii());

        if (gladiatorCommander == null){
            leaderSelected.setVisibility(View.GONE);
            leaderSelect.setVisibility(View.VISIBLE);
        }
        else{
            leaderName.setText(gladiatorCommander.GetName());
            leaderStats.setText(getString(R.string.level) + " " + gladiatorCommander.getLevel() + " - " + getString(R.string.fame) + "  " + gladiatorCommander.getFame());
            leaderSelect.setVisibility(View.GONE);
            leaderSelected.setVisibility(View.VISIBLE);
            // Builds a drawable name from the commander's appearance and looks it up by name at
            // runtime. If the name has no drawable, the id is 0.
            String avatarName = "gladiator_head_" + gladiatorCommander.getAppearance() + "_zoomed";
            if (!(gladiatorCommander instanceof Gladiator)){
                avatarName = gladiatorCommander.getAppearance() + "_head";
            }
            int resID = getResources().getIdentifier(avatarName, "drawable", getPackageName());
            Drawable imageSet = getDrawable(resID);
            ImageView leaderavatar = findViewById(R.id.leader_img);
            leaderavatar.setImageDrawable(imageSet);
        }

        fundsText.setText("" + expedition.getFunds());
        slaveText.setText("" + expedition.getSlaves());
        approvalText.setText(expedition.getDenialText());
        // The start button and the approval colours need both the expedition's own approval and a
        // chosen commander.
        boolean approved = expedition.getApproval() && player.getExpedition().getGladiatorId() != null;
        approvalText.setTextColor(approved ? getColor(R.color.Cream) : getColor(R.color.colorBlack));
        Drawable approvalImage = getDrawable(R.drawable.icon_senate_approve);
        approvalImage.setFilterBitmap(false);
        Drawable denyImage = getDrawable(R.drawable.icon_senate_disapprove);
        denyImage.setFilterBitmap(false);
        approvalIcon.setImageDrawable(approved ? approvalImage : denyImage);
        approvalIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(approved ? R.color.Cream : R.color.colorBlack)));
        startExpeditionButton.setEnabled(approved);
        expeditionImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(approved ? R.color.Paper1 : R.color.Paper4)));
        expeditionImage.setEnabled(approved);
        if (player.getExpedition() != null && player.getExpedition().isStarted()) {
            // While underway, the approval text is replaced by the weeks left. For example, end
            // week 12 at world week 10 shows 2.
            approvalText.setText(String.format(getString(R.string.expedition_arrival_text), expedition.getEndWeek() - world.getWeek()));
        }

    }

    public void startExpedition(View view){
        // With no expedition, redrawing leads to reRenderTexts closing the screen.
        if (expedition == null){
            reRenderAll();
            return;
        }
        Gladiator gladiatorCommander = player.GetGladiatorById(expedition.getGladiatorId());
        int length = 0;
        if (Ascension.getAscensionLevelForType(AscensionType.NeptuneWrath) <= player.getAscensionLevel()) {
            length = 1;
        }
        // Checks the commander, approval and that the player still has the funds and slaves, since
        // these may have dropped since they were set.
        if (gladiatorCommander != null
                && expedition.getApproval()
                && player.GetDenarii() >= expedition.getFunds()
                && player.GetSlaves() >= expedition.getSlaves()
                ) {
            // The commander's adventure lasts as long as the expedition, using the same length
            // rule as onCreate.
            gladiatorCommander.sendOnAdventure(new Adventure("", 51, EXPEDITION_LENGTH + length, TraitType.RebelSlayer));
            player.AddDenarii(-expedition.getFunds());
            // Slaves are removed one by one, mirroring how they are returned when the commander
            // dies.
            for (int i = 0; i < expedition.getSlaves(); i++){
                player.loseSlave();
            }
            // Starting uses the current toggle, so the mode is fixed from here on.
            expedition.start(captureEnabled);

            Objective objective = player.getObjective(ObjectiveType.Imperator);
            if (objective != null && objective.isActive()){
                objective.setProgress(1, player);
            }

            reRenderAll();
        }
    }

    public void changeLeader(View view){
        Intent intent = new Intent(this, DoctoreSelectionActivity.class);
        // Tells the selection screen it is choosing an expedition commander. The result is picked
        // up through player.getExpedition() when this screen resumes.
        intent.putExtra("isExpedition", true);
        startActivity(intent);
    }

    public void clearLeader(View view){
        if (expedition != null){
            expedition.setCommanderId(null, player, this.world);
        }
        reRenderAll();
    }

    public void lessFunds(View view){
        // Lowers funds only while they are above 100, so 150 becomes 50 but 100 stays 100.
        if (expedition != null && expedition.getFunds() > 100 ){
            expedition.setFunds(expedition.getFunds() - 100, player, world);
        }
        reRenderTexts();
    }
    public void moreFunds(View view){
        // The step grows with both the current funds and the player's wealth. For example, funds
        // 4500 with 100000 denarii passes all three thresholds (4600, 4700, then +200), giving
        // 5000, a step of 500. Funds 2500 with 6000 denarii only passes the first, giving 2700.
        // The result is always capped at the player's denarii.
        if (expedition != null && expedition.getFunds() < player.GetDenarii()){
            int funds = expedition.getFunds();
            if (funds + 100 > 2000 && funds + 100 < player.GetDenarii()/2){
                funds += 100;
            }
            if (funds + 100 > 3000 && funds + 100 < player.GetDenarii()/5){
                funds += 100;
            }
            if (funds + 100 > 4000 && funds + 100 < player.GetDenarii()/10){
                funds += 200;
            }
            expedition.setFunds(funds + 100 > player.GetDenarii() ? player.GetDenarii() : funds + 100, player, world);
        }
        reRenderTexts();
    }

    public void lessSlaves(View view){
        // Slave count stays between 0 and the player's total slaves.
        if (expedition != null && expedition.getSlaves() > 0 ){
            expedition.setSlaves(expedition.getSlaves() - 1, player, world);
        }
        reRenderTexts();
    }
    public void moreSlaves(View view){
        if (expedition != null && expedition.getSlaves() < player.GetSlaves()){
            expedition.setSlaves(expedition.getSlaves() + 1, player, world);
        }
        reRenderTexts();
    }

    public void toggle_capture(View view){
        // Redraws everything so the toggle image and text match the new mode.
        captureEnabled = !captureEnabled;
        reRenderAll();
    }
}
