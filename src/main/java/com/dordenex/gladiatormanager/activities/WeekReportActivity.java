/*
 * Shows the end-of-week report. On creation it reads the world, player and opponent state from the
 * application. Without custom settings it may induct the player's most famous gladiator into the
 * hall of fame and send it, and a high score, to the remote repository. It then adds one tile for
 * each combatant whose ludus report recorded a change. The resume and proceed handlers open
 * pending intrigue reports, a pending decision event or adventure results before the screen
 * closes. The done flag makes sure the decision screen is launched at most once per instance.
 */
package com.dordenex.gladiatormanager.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.MessageAdapter;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Event;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.LudusReport;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;

import java.util.ArrayList;
import java.util.Random;

public class WeekReportActivity extends BaseActivity implements Renderable{

    /**
     * Created in onCreate; markAllRead notifies it after changing message read state.
     */
    MessageAdapter messagesAdapter;
    World world;
    Player player;
    OpponentData opponentData;
    /**
     * Becomes true once onResume or Proceed has started the decision activity. After that,
     * onResume skips the launch and Proceed falls through to adventure results and finish.
     */
    boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_report);
        TextView continueText = findViewById(R.id.continue_text);
        TextView weekTitleText = findViewById(R.id.week_title_text);
        FlexboxLayout flexbox = findViewById(R.id.flexbox_container);

        // The application context is cast to GladiatorApp, which is the source of all world,
        // player and opponent state used here.
        GladiatorApp app = (GladiatorApp)this.getApplicationContext();
        world = app.getWorldState();
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        // With no player there is nothing to report, so the activity finishes and returns before
        // the adapter or any tile is built.
        if (player == null){
            finish();
            return;
        }
        messagesAdapter = new MessageAdapter(this, player, opponentData);
        Gladiator choice = player.GetGladiatorWithTrait(TraitType.Reincarnated);

        // A Reincarnated gladiator is only passed on as the third argument to
        // GetMostFamousGladiator while 30 years or older and at week 200 or earlier; otherwise
        // null is passed.
        if (choice != null && (choice.GetAgeInYears() < 30 || world.getWeek() > 200)) {choice = null;}
        // The result may be null when no gladiator qualifies, so the condition below checks it
        // before use.
        Gladiator highest = player.GetMostFamousGladiator(true, false, choice);
        // Runs only for games without custom settings, from week 3 on, for a gladiator with fame
        // above 10 or one already inducted. For example, fame 11 at week 3 qualifies, while fame
        // 10 qualifies only if already in the hall of fame.
        if (!world.hasCustomSettings() && highest != null && world.getWeek() > 2 && (highest.getFame() > 10 || highest.isInHallOFFame())){
            // Induction and the herald message happen once; a gladiator already inducted goes
            // straight to the chance of a remote save.
            if (!highest.isInHallOFFame()){
                highest.inductInHallOFFame();
                player.addMessage(new Message( getString(R.string.herald),String.format( getString(R.string.gladiator_in_hall_of_fame), highest.GetName()), getString(R.string.new_famous_gladiator)));
            }
            try {
                Random random = new Random();
                // nextInt(4) yields 0 to 3, so r > 2 only when r is 3, giving a one-in-four chance
                // per report that the gladiator's loadout is submitted.
                int r = random.nextInt(4);
                if (r > 2) {
                    Weapon mainWeapon = null;
                    Inventory offhand = null;
                    // Among weapons assigned to this gladiator, those flagged as offhand fill
                    // offhand and the rest fill mainWeapon; with several matches, the last one in
                    // list order wins.
                    for (Weapon weapon : player.getWeapons()) {
                        if (highest.getId().equals(weapon.getAssigned())) {
                            if (weapon.isAssignedAsOffhand()) {
                                offhand = weapon;
                            } else {
                                mainWeapon = weapon;
                            }
                        }
                    }
                    // Offhand-capable equipment is checked after weapons, so a match here replaces
                    // any offhand weapon found above.
                    for (Equipment item : player.getEquipment()) {
                        if (highest.getId().equals(item.getAssigned()) && item.canBeUsedInOffhand()) {
                            offhand = item;
                        }
                    }
                    // Helmet, armor, mount and item lookups below each keep the last assigned
                    // match in list order, or null if nothing is assigned.
                    Equipment h = null;
                    for (Equipment item : player.getHelmetOptions()) {
                        if (highest.getId().equals(item.getAssigned())) {
                            h = item;
                        }
                    }
                    Equipment a = null;
                    for (Equipment item : player.getArmorOptions()) {
                        if (highest.getId().equals(item.getAssigned())) {
                            a = item;
                        }
                    }
                    Mount m = null;
                    for (Mount mount : player.getMounts()) {
                        if (highest.getId().equals(mount.getAssigned())) {
                            m = mount;
                        }
                    }
                    Item misc = null;
                    for (Item item : player.getItems()) {
                        if (highest.getId().equals(item.getAssigned())) {
                            misc = item;
                        }
                    }
                    app.getRemoteRepo().saveToHallOfFame(app.getPlayerState(), world.getWeek(), highest, player.getSeason(), world.isHardModeEnabled(), world.isNightmareModeEnabled(), mainWeapon, offhand, h, a, misc);
                }
            } catch (Exception e){}
        }

        // A high score is sent only on even weeks from week 4 on (4, 6, 8, ...), without custom
        // settings, and only with at least 10 influence; failures are swallowed.
        if (!world.hasCustomSettings() && world.getWeek() % 2 == 0 && world.getWeek() > 3 && player.GetInfluence() >= 10){
            try {
                app.getRemoteRepo().saveHighScore(app.getPlayerState(), world.getWeek(), player.getSeason(), world.isHardModeEnabled(), world.isNightmareModeEnabled());
            } catch (Exception e){}
        }

        // The title shows the week just ended and the button shows the current one. For example,
        // week 5 gives "Week: 4" and "Begin week 5". A week below 1 is raised by 3, so week 0
        // becomes 3.
        int week = app.getWorldState().getWeek();
        if (week < 1){week += 3;}
        weekTitleText.setText( getString(R.string.week) + ": " + (week-1));
        continueText.setText( getString(R.string.begin_week) + " " + week);
        View vg = getWindow().getDecorView();
        overrideFonts(vg);
        flexbox.setJustifyContent(JustifyContent.CENTER);

        // Null combatant slots are skipped. A combatant whose report has no experience, fame,
        // weapon specialization, class experience, traits or techniques, and whose injury is
        // UnInjured, gets no tile.
        for (ICombatant comb : player.GetCombatants()){
            if (comb == null) { continue; }
            LudusReport r = comb.getLudusReport();
            if (r.experience == 0 && r.fame == 0 && !r.hasWeaponSpec() && r.classXp == 0 && r.traits.size() == 0 && r.techniques.size() == 0 && r.newInjury == InjuryType.UnInjured){
                continue;
            }
            renderCombatantTile(flexbox, comb);
        }

        // Ludus report messages from the week just ended are marked read, matched by their week
        // and by title against the localized ludus_report string.
        for (Message message : player.getMessages()){
            if (message.getWeek() == world.getWeek()-1 && message.getTitle().equals(getString(R.string.ludus_report))){
                message.setRead();
            }
        }
    }

    /**
     * Only the world and player references are refreshed from the application; opponentData and
     * the tiles already built are left as they are.
     */
    @Override
    public void rerender() {
        GladiatorApp app = (GladiatorApp)this.getApplicationContext();
        world = app.getWorldState();
        player = app.getPlayerState();
    }

    /**
     * Builds a 200dp-wide tile holding a vertical frame: the name, a status row, then one row each
     * for weapon specialization, every new trait, every technique and a new injury. A dead
     * combatant shows only the name and a dead marker. The tile is appended to rootView.
     */
    public void renderCombatantTile(FlexboxLayout rootView, ICombatant gladiator){

        LinearLayout root = new LinearLayout(this);
        LudusReport report = gladiator.getLudusReport();

        FlexboxLayout.LayoutParams rootLayoutParams = new FlexboxLayout.LayoutParams(dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.setAlignSelf(AlignSelf.FLEX_START);
        root.setLayoutParams(rootLayoutParams);
        root.setGravity(Gravity.TOP);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));

        LinearLayout frame = new LinearLayout(this);
        frame.setGravity(Gravity.CENTER);
        frame.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textLinear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frame.setLayoutParams(textLinear);

        LinearLayout statusRow = new LinearLayout(this);
        statusRow.setOrientation(LinearLayout.HORIZONTAL);

        TextView name = new TextView(this);
        name.setText(gladiator.GetName());
        name.setTextAppearance(R.style.callout);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(120),ViewGroup.LayoutParams.WRAP_CONTENT);
        name.setLayoutParams(layoutParams);

        frame.addView(name);
        frame.addView(statusRow);

        // For living combatants, the experience and class experience entries share the status row,
        // while the other entries are stacked below it as separate rows in the frame.
        if (!gladiator.IsDead()) {
            if (report.experience > 0) {
                LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));

                ImageView icon = new ImageView(this);
                @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable;
                // The levelUp flag picks the level-up variant of the experience icon.
                if (report.levelUp){
                    drawable = getDrawable(R.drawable.icon_level_levelup);
                } else {
                    drawable = getDrawable(R.drawable.icon_level);
                }
                // Bitmap filtering is turned off so the 15dp icons are scaled without smoothing.
                drawable.setFilterBitmap(false);
                icon.setImageDrawable(drawable);
                statusRow.addView(icon);
                icon.setLayoutParams(currHpItemParamsIcon);

                TextView hp = new TextView(this);
                hp.setPadding(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(4));
                String xp = report.experience + "";
                hp.setText(xp);
                hp.setTextAppearance(R.style.detail);
                hp.setTextColor(getColor(R.color.accent_blue1));
                statusRow.addView(hp);
                statusRow.setGravity(Gravity.CENTER);
            }

            if (report.classXp > 0) {
                LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));

                ImageView icon = new ImageView(this);
                @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getDrawable(R.drawable.icon_class);
                drawable.setFilterBitmap(false);
                icon.setImageDrawable(drawable);
                statusRow.addView(icon);
                icon.setLayoutParams(currHpItemParamsIcon);

                TextView hp = new TextView(this);
                hp.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
                String xp = report.classXp + "";
                hp.setText(xp);
                hp.setTextAppearance(R.style.detail);
                hp.setTextColor(getColor(R.color.accent_yellow1));
                statusRow.addView(hp);
                statusRow.setGravity(Gravity.CENTER);
            }

            if (report.hasWeaponSpec()) {
                LinearLayout weaponSpecRow = new LinearLayout(this);
                weaponSpecRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));

                ImageView icon = new ImageView(this);
                @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getDrawable(R.drawable.icon_traits_weapon);
                drawable.setFilterBitmap(false);
                icon.setImageDrawable(drawable);
                weaponSpecRow.addView(icon);
                icon.setLayoutParams(currHpItemParamsIcon);

                TextView hp = new TextView(this);
                hp.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
                // The weapon specialization value is shown with a leading "+".
                String attr = "+" + report.getWeaponSpec();
                hp.setText(attr);
                hp.setTextColor(getColor(R.color.accent_yellow1));
                hp.setTextAppearance(R.style.detail);
                weaponSpecRow.addView(hp);
                weaponSpecRow.setGravity(Gravity.CENTER);
                frame.addView(weaponSpecRow);
            }

            // Each gained trait gets its own row; the display name comes from wrapping the type in
            // a Trait.
            if (gladiator.getLudusReport().traits.size() > 0) {
                    for (TraitType trait : gladiator.getLudusReport().traits) {
                        LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
                        LinearLayout traitRow = new LinearLayout(this);
                        traitRow.setOrientation(LinearLayout.HORIZONTAL);

                        ImageView traitIcon = new ImageView(this);
                        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getDrawable(R.drawable.icon_traits);
                        drawable.setFilterBitmap(false);
                        traitIcon.setImageDrawable(drawable);
                        traitRow.addView(traitIcon);
                        traitIcon.setLayoutParams(currHpItemParamsIcon);

                        TextView traitText = new TextView(this);
                        traitText.setPadding(dpToPx(4), dpToPx(0), dpToPx(4), dpToPx(0));
                        traitText.setText(new Trait(trait).getName());
                        traitText.setTextAppearance(R.style.detail);
                        traitRow.addView(traitText);
                        traitRow.setGravity(Gravity.CENTER);
                        frame.addView(traitRow);
                    }
            }

            if (gladiator.getLudusReport().techniques.size() > 0) {
                for (TechniqueType technique : gladiator.getLudusReport().techniques) {
                    LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
                    LinearLayout techRow = new LinearLayout(this);
                    techRow.setOrientation(LinearLayout.HORIZONTAL);

                    ImageView techIcon = new ImageView(this);
                    @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getDrawable(R.drawable.icon_techniques);
                    drawable.setFilterBitmap(false);
                    techIcon.setImageDrawable(drawable);
                    techRow.addView(techIcon);
                    techIcon.setLayoutParams(currHpItemParamsIcon);

                    TextView techText = new TextView(this);
                    techText.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
                    // The technique is shown by its enum constant name rather than a string
                    // resource.
                    techText.setText(technique.name());
                    techText.setTextAppearance(R.style.detail);
                    techRow.addView(techText);
                    techRow.setGravity(Gravity.CENTER);
                    frame.addView(techRow);
                }
            }

            // This check also guards against a null injury, while the filter in onCreate compares
            // only against UnInjured.
            if (gladiator.getLudusReport().newInjury != null && gladiator.getLudusReport().newInjury != InjuryType.UnInjured) {
                LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));

                LinearLayout injuryRow = new LinearLayout(this);
                injuryRow.setOrientation(LinearLayout.HORIZONTAL);

                ImageView injuryIcon = new ImageView(this);
                // The drawable is looked up by name, built from "icon_" and the key from
                // getInjuryIcon; for example, BrokenBones resolves to icon_brokenbones.
                // getIdentifier returns 0 when no resource has that name.
                final int id = getResources().getIdentifier("icon_" + getInjuryIcon(gladiator.getLudusReport().newInjury), "drawable",  getPackageName());
                @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getDrawable(id);
                drawable.setFilterBitmap(false);
                injuryIcon.setImageDrawable(drawable);
                injuryRow.addView(injuryIcon);
                injuryIcon.setLayoutParams(currHpItemParamsIcon);

                TextView injuryText = new TextView(this);
                injuryText.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
                injuryText.setText(Injury.GetInjuryName(gladiator.getLudusReport().newInjury));
                injuryText.setTextAppearance(R.style.detail);
                injuryText.setTextColor(getColor(R.color.accent_red1));
                injuryRow.addView(injuryText);
                injuryRow.setGravity(Gravity.CENTER);
                frame.addView(injuryRow);
        }


        } else {

            LinearLayout.LayoutParams currHpItemParamsIcon = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
            ImageView icon = new ImageView(this);
            @SuppressLint("UseCompatLoadingForDrawables") Drawable bitmap = getDrawable(R.drawable.icon_dead);
            bitmap.setFilterBitmap(false);
            icon.setImageDrawable(bitmap);
            statusRow.addView(icon);
            icon.setLayoutParams(currHpItemParamsIcon);

            TextView des = new TextView(this);
            des.setPadding(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(4));
            // The dead label is a literal string, not a localized resource.
            String d = "Dead";
            des.setText(d);
            des.setTextAppearance(R.style.detail);
            des.setTextColor(getColor(R.color.accent_red1));
            statusRow.addView(des);
            statusRow.setGravity(Gravity.CENTER);
        }
        root.addView(frame);
        root.setGravity(Gravity.CENTER);
        rootView.addView(root);
    }

    /**
     * Maps an injury type to the suffix of its icon resource name. Any type without a case here,
     * UnInjured included, falls through to "uninjured".
     */
    protected String getInjuryIcon(InjuryType injury){
        switch (injury){
            case BrokenBones: return "brokenbones";
            case FleshWound :   return "fleshwound";
            case Ill :          return "ill";
            case SeverelyWounded :  return "severlyinjured";
            case MultipleInjuries : return "multipleinjuries";
            case Dead: return "dead";
        }
        return "uninjured";
    }

    /**
     * A pending intrigue action takes precedence over a decision and returns early. Because each
     * shown action is cleared, every resume handles the next opponent in turn. For example, with
     * two opponents pending, the first resume opens A's report, the next opens B's, and only the
     * third reaches the decision check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Event event = player.hasActiveDecision();
        ArrayList<Opponent> pendingIntrigue = getPendingIntrigue();

        if (!pendingIntrigue.isEmpty()) {
            Opponent opponent = pendingIntrigue.get(0);
            IntrigueAction intrigueAction = opponent.getPendingIntrigueAction();
            // The action is cleared before the report starts, so returning to this screen does not
            // report it again.
            opponent.setPendingIntrigueAction(null);
            Intent intent = new Intent(this, IntrigueReportActivity.class);
            intent.putExtra("dominusId", intrigueAction.getActorDominus().GetId());
            intent.putExtra("targetDominusId", intrigueAction.getTargetDominus().GetId());
            intent.putExtra("agentId", intrigueAction.getPendingAgent().getId());
            // The victim id extra is null when the action has no target gladiator.
            intent.putExtra("victimId", intrigueAction.getTargetGladiator() != null ? intrigueAction.getTargetGladiator().getId() : null);
            intent.putExtra("actionType", intrigueAction.getName());
            startActivity(intent);
            return;
        }

        if (event != null && !done) {
            done = true;
            Intent intent = new Intent(this, DecisionActivity.class);
            intent.putExtra("eventId", event.getId());
            startActivity(intent);
        }
    }

    /**
     * Collects opponents whose pending intrigue action is non-null, in the order opponentData
     * lists them; the result is empty when none are pending.
     */
    public ArrayList<Opponent> getPendingIntrigue() {
        ArrayList<Opponent> result = new ArrayList<>();
        for (Opponent opponent : opponentData.getOpponents()) {
            if (opponent.getPendingIntrigueAction() != null) {
                result.add(opponent);
            }
        }
        return result;
    }


    /**
     * Scales by display density and rounds to the nearest pixel. For example, 15dp is 30px at
     * density 2.0, and at density 1.5 it is 22.5, rounded to 23.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Click handler for the continue button. While a decision is pending and not yet shown, it
     * opens the decision and keeps this screen. Otherwise it starts adventure results, if there
     * are any, and then closes this screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void Proceed(View ignored) {
        Event event = player.hasActiveDecision();
        ArrayList<IntrigueAction> intrigue = new ArrayList<>();
        for (Opponent opponent : opponentData.getOpponents()) {
            IntrigueAction action = opponent.getPendingIntrigueAction();
            if (action != null) {
                intrigue.add(action);
            }
        }

        if (event != null && !done) {
            done = true;
            Intent intent = new Intent(this, DecisionActivity.class);
            intent.putExtra("eventId", event.getId());
            startActivity(intent);
        } else {
            tryLaunchAdventureResults();
            finish();
        }
    }

    /**
     * AdventureActivity is started only when the player has adventure results; otherwise nothing
     * is launched.
     */
    private void tryLaunchAdventureResults() {
        if (player.hasAdventureResults()) {
            Intent intent = new Intent(this, AdventureActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Marks every player message read, not just this week's, then tells the adapter to refresh.
     */
    public void markAllRead(View ignored){
        for (Message message : player.getMessages()){
            message.setRead();
        }
        messagesAdapter.notifyDataSetChanged();
    }
}
