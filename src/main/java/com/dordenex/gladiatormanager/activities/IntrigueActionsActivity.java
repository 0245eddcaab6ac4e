/*
 * Shows the intrigue actions open against one target, either an enemy gladiator or a rival
 * dominus, and carries out the chosen plan. onCreate builds one IntrigueActionPlanner, and every
 * onResume hands that same planner to both grid adapters, whose cells fill it in as the user taps
 * an action and an agent. onResume reads the target id from the intent and loads player, world and
 * opponent state from the application before building the action list. confirm resolves the
 * planner, applies story, achievement and opinion effects, saves the agent's report as a player
 * message and opens the report screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.GladiatorAdapter;
import com.dordenex.gladiatormanager.adapters.IntrigueActionAdapter;
import com.dordenex.gladiatormanager.common.IntrigueActionPlanner;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.intrigue.AssasinationAction;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.PersuasionAction;
import com.dordenex.gladiatormanager.world.intrigue.PoisonAction;
import com.dordenex.gladiatormanager.world.intrigue.SabotageAction;
import com.dordenex.gladiatormanager.world.intrigue.StealAction;

import java.util.ArrayList;

public class IntrigueActionsActivity extends BaseActivity {
    private Dominus _dominus;
    private OpponentData opponentData;
    private Gladiator _gladiator;
    /**
     * Created once in onCreate, so a plan picked in the grids is kept across onResume calls, which
     * rebuild the adapters around this same instance.
     */
    private IntrigueActionPlanner _planner;
    /**
     * True when the intent's id names a gladiator, false when it names a dominus; it picks which
     * lookups run and which actions are offered.
     */
    private boolean _isGladiator;
    Player player;
    World world;
    AchievementData achievements;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intrigue_actions);

        _planner = new IntrigueActionPlanner();

        // The background goes on the first child of the content frame, which is the root of the
        // inflated layout; alpha 125 out of 255 leaves it about half transparent.
        ViewGroup vg = findViewById(android.R.id.content);
        vg = (ViewGroup)vg.getChildAt(0);
        vg.setBackground(getDrawable(R.drawable.event));
        vg.getBackground().setAlpha(125);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent i = getIntent();
        String id = i.getStringExtra("subject");
        // A missing extra counts as a gladiator target.
        _isGladiator = i.getBooleanExtra("isGladiator",true);

        TextView subject = findViewById(R.id.text_subject_name);
        Button confirm = findViewById(R.id.button_confirm);

        player = ((GladiatorApp)this.getApplicationContext()).getPlayerState();
        world = ((GladiatorApp)this.getApplicationContext()).getWorldState();
        opponentData = ((GladiatorApp)this.getApplicationContext()).getOpponentState();
        // Without player state nothing here can work, so the screen closes before any other lookup
        // runs.
        if (player ==null){
            finish();
            return;
        }
        achievements = ((GladiatorApp)this.getApplicationContext()).getAchievementState(player.getLoginId());

        GridView actionGrid = (GridView) findViewById(R.id.intrigue_action_grid);
        GridView gladiatorGrid = (GridView) findViewById(R.id.gladiator_grid);
        ArrayList<IntrigueAction> actions = new ArrayList<>();
        if (_isGladiator) {
             // For a gladiator target the id is the gladiator's, so its owner is found first and
             // the gladiator is then looked up within that owner.
             _dominus = opponentData.getEnemyOwnerById(id);
            _gladiator = _dominus.GetGladiatorById(id);
            // An id that no longer matches a gladiator closes the screen instead of offering
            // actions on nothing.
            if (_gladiator == null){
                finish();
                return;
            }
            subject.setText(_gladiator.GetName());
            actions.add(new AssasinationAction(_gladiator,_dominus,player));
            actions.add(new PoisonAction(_gladiator,_dominus,player));
            actions.add(new PersuasionAction(_gladiator,_dominus,player));
        } else {
            _dominus = opponentData.getOpponentById(id);
            subject.setText(_dominus.GetName());
            actions.add(new SabotageAction(_dominus,player));
            actions.add(new StealAction(_dominus,player));
        }
        // Both adapters get the same planner: the action grid sets its action and the gladiator
        // grid sets the agent who carries it out.
        actionGrid.setAdapter(new IntrigueActionAdapter(this, actions, _planner));
        gladiatorGrid.setAdapter(new GladiatorAdapter( this,
                player.GetGladiators(),ListType.INTRIGUE, _planner));

        // The confirm button starts disabled in both branches; the action cell's click handler
        // enables it once the planner reports a valid plan.
        if (_planner.isValid()){
            confirm.setEnabled(false);
        } else {
            confirm.setEnabled(false);
        }
        overrideFonts(getWindow().getDecorView());
    }

    public void back(View v){
        finish();
    }

    public void confirm(View v){
        // Does nothing until the planner is valid, so a tap with an incomplete plan has no effect.
        if (_planner.isValid()){
            boolean result = _planner.resolve();
            if (_gladiator != null && result){
                // The murder plot and the Assassin achievement count only a successful action
                // whose target gladiator ends up dead.
                if (_gladiator.IsDead()){
                    if (StoryFactory.isStoryActive(player, StoryLine.MurderPlot) ){
                        StoryFactory.getStory(StoryLine.MurderPlot, player)
                                .murderProgress(player,opponentData, _dominus, _gladiator);
                    }
                    // The achievement is withheld in worlds with custom settings, and skipped when
                    // no achievement state was loaded for this login.
                    if (!world.hasCustomSettings()) {
                        if (achievements != null) {
                            achievements.achieve(AchievementType.Assassin);
                        }
                    }
                }
            }
            // Spartacus escape progress needs a successful sabotage against a dominus target, not
            // against a gladiator.
            if (result && _dominus != null && !_isGladiator && _planner.isSabotage()){
                if (StoryFactory.isStoryActive(player, StoryLine.SpartacusEscape)){
                    StoryFactory.getStory(StoryLine.SpartacusEscape, player).spartacusProgress(player,_dominus);
                }
            }
            Intent i = new Intent(this, IntrigueReportActivity.class);
            i.putExtra("success", result);
            ArrayList<String> strRep = _planner.getReport();
            // The report must hold at least one line, because get(0) throws on an empty list; the
            // whole list is also passed in its bracketed toString form.
            Message agentReport = new Message(_planner.getAgentName(), strRep.toString(), strRep.get(0));
            player.addMessage(agentReport);
            i.putExtra("report", strRep.toArray(new String[strRep.size()]));
            // Only Opponent targets track opinion: it drops by 4 on success and by 2 on failure,
            // so even a failed attempt costs goodwill.
            if (_dominus instanceof Opponent) {
                ((Opponent) _dominus).AdjustOpinion(result ? -4 : -2);
            }
            startActivity(i);
            // Finishing here means back from the report screen does not return to a plan that has
            // already been resolved.
            finish();
        }
    }
    public void details(View v){
        // Details exist only for a dominus target; a tap on a gladiator target does nothing.
        if (!_isGladiator) {
            Intent i = new Intent(this, DominusDetailsActivity.class);
            i.putExtra("name", _dominus.GetName());
            startActivity(i);
        }
    }

}
