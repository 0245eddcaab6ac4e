/*
 * Lets the player reorder a combatant's techniques by drag and drop in a grid and inspect the
 * selected one. onCreate copies the combatant's technique list and snapshots the original order;
 * for a mounted Gladiator it also inserts the mount's technique at the slot implied by its stored
 * priority. A drop on another cell moves the dragged technique within the working list, while a
 * drop on the same cell selects it and render fills the detail panel. confirmed writes descending
 * priorities back and splits the mount technique off again, and reset restores the snapshot order;
 * both then close the screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.TacticsAdapter;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;

public class TacticsActivity extends BaseActivity {
    private String gladId;
    private int number;
    ScrollView infoContainer;
    /**
     * Technique shown in the detail panel; isSelected compares against it with equals.
     */
    Technique selected = null;

    /**
     * Set only for a Gladiator whose mount has a technique; its priority is stored on the
     * Gladiator rather than in the technique list.
     */
    Technique mountTechnique = null;
    Mount mount = null;

    /**
     * Either a Gladiator or a Beast, both looked up by the same id.
     */
    ICombatant gladiator;
    Player player;
    TacticsAdapter tacticsAdapter;
    /**
     * Working copy passed to the adapter; drag and drop reorders this list, and the combatant's
     * own list is only changed by confirmed or reset.
     */
    ArrayList<Technique> techniques;
    /**
     * Snapshot of the combatant's order before any change, without the mount technique; reset
     * restores it.
     */
    ArrayList<Technique> oldTechOrder;

    AchievementData achievementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tactics);
        Intent intent = getIntent();
        setTitle("Tactics");

        gladId = intent.getStringExtra("gladiatorId");
        String mountId = intent.getStringExtra("mountId");
        number = intent.getIntExtra("combatantNumber", 0);

        // Hides the damage-breakdown views and the next-rank rows of the detail panel.
        View damageContainer = findViewById(R.id.tech_icon_container);
        damageContainer.setVisibility(View.GONE);

        damageContainer = findViewById(R.id.damage_extra_info);
        damageContainer.setVisibility(View.GONE);

        damageContainer = findViewById(R.id.arrow_damage);
        damageContainer.setVisibility(View.GONE);

        View nextRank = findViewById(R.id.next_rank);
        nextRank.setVisibility(View.GONE);

        nextRank = findViewById(R.id.stat_row_next);
        nextRank.setVisibility(View.GONE);

        nextRank = findViewById(R.id.damage_row_next);
        nextRank.setVisibility(View.GONE);

        nextRank = findViewById(R.id.cooldown_row_next);
        nextRank.setVisibility(View.GONE);

        infoContainer = findViewById(R.id.info_container);

        player = ((GladiatorApp)(this.getApplicationContext())).getPlayerState();

        achievementData = ((GladiatorApp)(this.getApplicationContext())).getAchievementState(player.getLoginId());

        gladiator = player.GetGladiatorById(gladId);

        // A mount id may name an owned mount or a beast; a beast is wrapped in a Mount so that
        // both expose getMountTechnique.
        if(mountId != null) {
            mount = player.getMountById(mountId);
            if (mount == null) {
                Beast tmp = player.GetBeastById(mountId);
                mount = new Mount(tmp);
            }
        }

        // The id may belong to a beast instead of a gladiator; if neither lookup finds it, the
        // screen closes.
        if(gladiator == null)
            gladiator = player.GetBeastById(gladId);

        if(gladiator == null){
            finish();
            return;
        }

        GridView gridView = findViewById(R.id.tactics_gridview);

        techniques = new ArrayList<>(gladiator.GetTechniques());

        oldTechOrder = new ArrayList<>(techniques);

        if(gladiator instanceof Gladiator && mount != null && mount.getMountTechnique() != null){
            mountTechnique = mount.getMountTechnique();
            mountTechnique.setPriority(((Gladiator) gladiator).getMountTechniquePriority());

            // Reverses the priority scheme of confirmed, which gives slot i of n techniques
            // priority (n - i) * 100. Example: with 4 other techniques and priority 300, (400 -
            // 300) / 100 = 1, which becomes 2, so the mount technique returns to slot 2 of 5,
            // where confirmed gave it 300. Priority 0 gives index 4, which is not below size, so
            // the technique is appended.
            int index = (techniques.size() * 100 - mountTechnique.getPriority())/100;
            if(index < techniques.size())
                index++;

            // A priority above the list's total moves the technique to the front: 700 with 4
            // techniques gives -3, then -2, then 0.
            if(index < 0) index = 0;

            techniques.add(index, mountTechnique);
        }

        // Short lists use a shorter background; bitmap filtering is turned off so the scaled image
        // is not smoothed.
        if(techniques.size() < 7){
            ((ImageView)findViewById(R.id.tactics_lines_bg)).setImageResource(R.drawable.tactics_lines_short);
            ((ImageView)findViewById(R.id.tactics_lines_bg)).getDrawable().setFilterBitmap(false);
        }

        tacticsAdapter = new TacticsAdapter(this, techniques, achievementData);

        gridView.setAdapter(tacticsAdapter);

        tacticsAdapter.notifyDataSetChanged();

        // The first technique starts out selected; with no techniques the detail panel is hidden.
        if(techniques.size() > 0) {
            selected = techniques.get(0);
            render();
            infoContainer.setVisibility(View.VISIBLE);
        } else{
            infoContainer.setVisibility(View.GONE);
        }

        gridView.setClipChildren(false);
        gridView.setClipToPadding(false);

        TacticsActivity self = this;

        // A press on a grid cell starts a system drag that carries the pressed child view as local
        // state; returning false lets the grid keep handling the touch.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    GridView listView = (GridView) v;
                    // Calculate position of the touched item
                    int position = listView.pointToPosition((int)event.getX(), (int)event.getY()); // (x and y are coordinates)

                    // Only start a drag if the touch landed on an item in the grid
                    if(position > -1) {

                        // Drag listeners are attached again to every visible child on each press,
                        // so each closure captures this press's position as the dragged item.
                        for(int i = 0; i < listView.getChildCount(); i++){
                            listView.getChildAt(i).setOnDragListener(new View.OnDragListener() {
                                @Override
                                public boolean onDrag(View view, DragEvent dragEvent) {
                                    switch (dragEvent.getAction()) {
                                        case DragEvent.ACTION_DRAG_STARTED:
                                        case DragEvent.ACTION_DRAG_LOCATION:
                                            // do nothing
                                            break;
                                        // Highlights the hovered cell green unless it is the cell
                                        // being dragged.
                                        case DragEvent.ACTION_DRAG_ENTERED:
                                            if(dragEvent.getLocalState() != view)
                                                view.setBackgroundColor(self.getColor(R.color.accent_green1));
                                            else
                                                view.setBackground(null);
                                            break;
                                        case DragEvent.ACTION_DRAG_EXITED:
                                            view.setBackground(null);
                                            break;
                                        case DragEvent.ACTION_DROP:

                                            // Dropping back onto the same cell counts as a tap and
                                            // selects the technique under it.
                                            if(dragEvent.getLocalState() == view){
                                                View dragged = (View) dragEvent.getLocalState();
                                                if(dragged != null) {
                                                    GridView parent = (GridView) dragged.getParent();
                                                    if(parent != null) {
                                                        TacticsAdapter adapter = (TacticsAdapter)(parent.getAdapter());
                                                        Technique tech = adapter.getItem(position);
                                                        selected(tech);
                                                    }
                                                }
                                                return false;
                                            }

                                            View dragged = (View) dragEvent.getLocalState();

                                            if(dragged == null){
                                                break;
                                            }

                                            GridView parent = (GridView) dragged.getParent();

                                            if(parent == null){
                                                break;
                                            }

                                            TacticsAdapter adapter = (TacticsAdapter)(parent.getAdapter());
                                            Technique tech = adapter.getItem(position);
                                            // The target cell's x and y are in grid coordinates,
                                            // so pointToPosition maps them to the target's adapter
                                            // position.
                                            int newIndex = parent.pointToPosition((int)view.getX(), (int)view.getY());
                                            // re set color
                                            view.setBackground(null);

                                            if(newIndex > -1) {
                                                Technique oldPos = adapter.getItem(newIndex);
                                                // The target index is taken before the removal, so
                                                // the dragged item lands after the target when moved
                                                // down and before it when moved up: in [A,B,C,D],
                                                // dropping B on D gives [A,C,D,B] and dropping D on
                                                // B gives [A,D,B,C].
                                                int idx = techniques.indexOf(oldPos);
                                                techniques.remove(tech);
                                                techniques.add(idx, tech);
                                                adapter.notifyDataSetChanged();
                                            }

                                            break;
                                        case DragEvent.ACTION_DRAG_ENDED:
                                            break;
                                        default:

                                            return false;
                                    }


                                    return true;
                                }
                            });
                        }
                        // Child indexes count from the first visible cell, so the adapter position
                        // is offset by it.
                        View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
                        ClipData.Item item2 = new ClipData.Item("????");
                        ClipData data = new ClipData("DragData", new String[] {
                                ClipDescription.MIMETYPE_TEXT_PLAIN
                        }, item2);
                        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(item);
                        item.startDrag( data, dragShadowBuilder, item, 0 );
                    }
                }
                return false;
            }
        });

    }

    public void render(){
        // Nothing is drawn for a technique without a type, and the panel keeps its previous
        // contents.
        if(selected.GetType() == null)
            return;

        TextView statLabel = (TextView) findViewById(R.id.stat_type);
        TextView statRequired = (TextView) findViewById(R.id.dialog_stat_required);
        TextView techName = findViewById(R.id.tech_name);

        TextView statLabelNext = (TextView) findViewById(R.id.stat_type_next);
        TextView statRequiredNext = (TextView) findViewById(R.id.dialog_stat_required_next);
        TextView damageNext = (TextView) findViewById(R.id.dialog_tech_damage_next);
        TextView damage = (TextView) findViewById(R.id.dialog_tech_damage);
        TextView cooldown = (TextView) findViewById(R.id.dialog_tech_cooldown);
        TextView cooldownNext = (TextView) findViewById(R.id.dialog_tech_cooldown_next);

        TextView description = (TextView) findViewById(R.id.technique_descript);

        ImageView damageIcon = findViewById(R.id.arrow_damage);
        damageIcon.setVisibility(View.GONE);

        TextView extra = findViewById(R.id.dialog_tech_base_damage);
        extra.setText("" + selected.GetDamage());

        techName.setText(selected.GetName());
        description.setText(selected.GetDescription());

        int label = Technique.StatTypeToStringResource(selected.MainStat());
        statLabel.setText(label);

        statLabelNext.setText(Technique.StatTypeToStringResource(selected.MainStat()));

        ImageView weaponIcon = findViewById(R.id.icon_stat);
        weaponIcon.setImageResource(getIconForStat(selected.MainStat(), true));
        weaponIcon.getDrawable().setFilterBitmap(false);

        // GetReq and GetDamage take a flag that selects the next-rank value, which fills the
        // next-rank fields beside the current values.
        statRequired.setText(selected.GetReq(false) + "");
        statRequiredNext.setText(selected.GetReq(true) + "");

        // Bonus damage adds the technique's scaling from the combatant's strength, initiative,
        // cunning and maximum life; both shown values add this same bonus, so a bonus of 5 with
        // base 10 and next-rank base 12 shows 15 and 17.
        int extraDmg = selected.getStrengthDamage(gladiator.GetStrength()) +
                selected.getInitiativeDamage(gladiator.GetInitiative()) +
                selected.getCunningDamage(gladiator.GetCunning()) +
                (selected.getHealthDamage(gladiator.GetMaxLife()));

        damage.setText("" + (extraDmg + selected.GetDamage()));
        damageNext.setText("" + (extraDmg + selected.GetDamage(true)));

        // The cooldown has no next-rank variant, so both fields show the same value.
        cooldown.setText("" + selected.GetCooldown());
        cooldownNext.setText("" + selected.GetCooldown());
    }

    /**
     * Active stats get the coloured icon and inactive ones the warm-gray variant; any other stat
     * type falls back to the active health icon.
     */
    private int getIconForStat(StatType statType, boolean active){
        switch (statType) {
            case Strength:
                if (active)
                    return R.drawable.attribute_icon_strength;
                return R.drawable.attribute_icon_strength_warmgray;
            case Cunning:
                if (active)
                    return R.drawable.attribute_icon_cunning;
                return R.drawable.attribute_icon_cunning_warmgray;
            case Initiative:
                if (active)
                    return R.drawable.attribute_icon_initiative;
                return R.drawable.attribute_icon_initiative_warmgray;
            case Health:
                if (active)
                    return R.drawable.attribute_icon_health;
                return R.drawable.attribute_icon_health_warmgray;
        }

        return R.drawable.attribute_icon_health;
    }

    public void damageInfo(View view){
        // not implemented
    }

    /**
     * Refills the combatant's own list in its original order, sets each of those techniques'
     * priority to 0 and closes; the working list is discarded.
     */
    public void reset(View view){
        GladiatorApp app = (GladiatorApp) getApplicationContext();

        UiSoundHandler soundHandler = app.getSoundHandler();

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        // This local list is the combatant's own list and shadows the working-copy field of the
        // same name.
        ArrayList<Technique> techniques = gladiator.GetTechniques();

        techniques.clear();
        techniques.addAll(oldTechOrder);
        for(Technique t : techniques){
            t.setPriority(0);
        }

        finish();
    }

    public void confirmed(View view){
        // Assigns priorities top-down in steps of 100, so 3 techniques get 300, 200 and 100 and
        // the first slot has the highest.
        int priority = techniques.size() * 100;

        for(Technique t: techniques){
            t.setPriority(priority);
            priority -= 100;
        }

        // The mount technique's priority is kept on the Gladiator and the technique itself is left
        // out of its list; onCreate uses that priority to put it back in place.
        if(techniques.contains(mountTechnique)){
            ((Gladiator) gladiator).setMountTechniquePriority(mountTechnique.getPriority());
            techniques.remove(mountTechnique);
        }

        ArrayList<Technique> myTechs = gladiator.GetTechniques();

        // Replaces the contents of the combatant's list in place with the new order.
        myTechs.clear();
        myTechs.addAll(techniques);

        finish();
    }

    public void selected(Technique technique){
        selected = technique;
        // Refreshing the adapter makes the cells redraw before the panel shows the new technique.
        tacticsAdapter.notifyDataSetChanged();

        render();
    }

    public boolean isSelected(Technique technique){
        return technique.equals(selected);
    }
}
