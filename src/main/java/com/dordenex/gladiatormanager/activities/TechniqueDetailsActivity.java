/*
 * Shows the details of one technique, optionally for a given combatant: requirements and damage at
 * the current rank against the next one, cooldown, and a breakdown of how attributes add to damage
 * that can be opened and closed. onCreate reads the technique type and combatant id from the
 * launching Intent, finds the combatant through the player state and calls render. render sets
 * every view again from scratch. damageInfo flips showingDamageInfo and calls render again, so
 * whether the breakdown is open is kept only in that field. Without a combatant, the numbers come
 * from a freshly created technique and no attribute damage is added.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.RomanNumber;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.techniques.Technique;

public class TechniqueDetailsActivity extends BaseFragmentActivity {
    private UiSoundHandler soundHandler;
    public static int timeWarpKidAge = 14;
    public static int timeWarpOldAgeBonus = 49;

    private Player player;
    private ICombatant combatant;
    private World world;
    TournamentEvent _selectedTournament;
    private AchievementData achievementData;
    private TechniqueType techniqueType;
    /**
     * Starts closed. Only damageInfo changes it, and render reads it to hide or show the breakdown
     * and to flip the arrow.
     */
    public boolean showingDamageInfo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technique_details);
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        Intent intent = getIntent();
        // Either extra may be absent. A null technique makes render draw nothing, and a null id
        // leaves combatant null, so render falls back to a factory technique.
        techniqueType = (TechniqueType) intent.getSerializableExtra("technique");
        String gladiatorId = intent.getStringExtra("combatantId");
        player = app.getPlayerState();
        world = app.getWorldState();
        soundHandler = app.getSoundHandler();
        // Player state may be gone. The screen closes before anything reads player, because
        // getLoginId below needs it.
        if (player == null) {
            finish();
            return;
        }

        if (gladiatorId != null) {
            combatant = player.GetCombatantById(gladiatorId);
        }
        achievementData = app.getAchievementState(player.getLoginId());

        overrideFonts(getWindow().getDecorView());
        render();
    }

    public void render() {

        // Every view is looked up and set again on each call, so render can be repeated to refresh
        // the screen after showingDamageInfo changes.
        if (techniqueType != null) {
            TextView title = findViewById(R.id.title);
            TextView score = findViewById(R.id.score);
            ImageView icon = findViewById(R.id.icon);
            ImageView mainStatIcon = findViewById(R.id.icon_stat);
            ImageView mainStatIconNext = findViewById(R.id.icon_stat_next);
            TextView mainStat = findViewById(R.id.stat_type);
            TextView statNeeded = findViewById(R.id.dialog_stat_required);
            TextView mainStatNext = findViewById(R.id.stat_type_next);
            TextView statNeededNext = findViewById(R.id.dialog_stat_required_next);
            TextView damage = findViewById(R.id.dialog_tech_damage);
            TextView damageNext = findViewById(R.id.dialog_tech_damage_next);
            TextView cooldown = findViewById(R.id.dialog_tech_cooldown);
            TextView cooldownNext = findViewById(R.id.dialog_tech_cooldown_next);
            TextView description = findViewById(R.id.technique_descript);

            LinearLayout strLayout = findViewById(R.id.strength_details);
            LinearLayout initLayout = findViewById(R.id.initiative_details);
            LinearLayout cunLayout = findViewById(R.id.cunning_details);
            LinearLayout hpLayout = findViewById(R.id.health_details);
            LinearLayout randLayout = findViewById(R.id.unknown_details);

            LinearLayout baseDamageLayout = findViewById(R.id.damage_extra_info);
            // The breakdown panel and arrow start hidden on each pass. The checks below show them
            // only when some extra damage source applies.
            baseDamageLayout.setVisibility(View.GONE);
            TextView strMod = findViewById(R.id.strength_modifier);
            TextView initMod = findViewById(R.id.initiative_modifier);
            TextView cunMod = findViewById(R.id.cunning_modifier);
            TextView hpMod = findViewById(R.id.health_modifier);

            ImageView arrow = findViewById(R.id.arrow_damage);
            arrow.setVisibility(View.GONE);

            TextView baseDamage = findViewById(R.id.dialog_tech_base_damage);

            Technique tech = null;

            // Uses the combatant's own instance of this technique type so its actual rank and
            // values are shown. The first match wins.
            if (combatant != null) {
                for (Technique t : combatant.GetTechniques()) {
                    TechniqueType tt = t.GetType();
                    if (tt == techniqueType) {
                        tech = t;
                        break;
                    }
                }
            }

            // If there is no combatant, or the combatant lacks this technique, a new instance from
            // the factory is shown instead.
            if (tech == null) {
                tech = TechniqueFactory.CreateTechnique(techniqueType);
            }

            baseDamage.setText("" + tech.GetDamage());

            // These types get the extra random-damage row, and they make the breakdown panel
            // available even when no modifier is positive.
            if (tech.GetType() == TechniqueType.HailOfArrows ||
                    tech.GetType() == TechniqueType.Decimate ||
                    tech.GetType() == TechniqueType.Decimate ||
                    tech.GetType() == TechniqueType.Hurricane) {
                randLayout.setVisibility(View.VISIBLE);
                baseDamageLayout.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            } else {
                randLayout.setVisibility(View.GONE);
            }

            // Each modifier above zero shows its row with two decimals in the default locale (0.5
            // shows as 0.50) and makes the breakdown available. Zero or a negative value hides the
            // row.
            if (tech.getStrengthModifier() > 0) {
                baseDamageLayout.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
                strLayout.setVisibility(View.VISIBLE);
                strMod.setText(String.format("%.2f", tech.getStrengthModifier()));
            } else {
                strLayout.setVisibility(View.GONE);
            }
            if (tech.getInitiativeModifier() > 0) {
                baseDamageLayout.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                initMod.setText(String.format("%.2f", tech.getInitiativeModifier()));
            } else {
                initLayout.setVisibility(View.GONE);
            }
            if (tech.getCunningModifier() > 0) {
                baseDamageLayout.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
                cunLayout.setVisibility(View.VISIBLE);
                cunMod.setText(String.format("%.2f", tech.getCunningModifier()));
            } else {
                cunLayout.setVisibility(View.GONE);
            }
            if (tech.getHealthModifier() > 0) {
                baseDamageLayout.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
                hpLayout.setVisibility(View.VISIBLE);
                hpMod.setText(String.format("%.2f", tech.getHealthModifier()));
            } else {
                hpLayout.setVisibility(View.GONE);
            }
            // When closed, this overrides the checks above and hides the panel. The arrow keeps
            // whatever visibility those checks gave it and is only flipped vertically to mark the
            // open state.
            if (!showingDamageInfo) {
                baseDamageLayout.setVisibility(View.GONE);
                arrow.setScaleY(1);
            } else {
                arrow.setScaleY(-1);
            }

            title.setText(tech.GetName());
            description.setText(tech.GetDescription());
            // The rank is shown as a Roman numeral after the localized label.
            score.setText(getString(R.string.rank) + " " + RomanNumber.toRoman(tech.GetRank()));
            icon.setImageResource(Technique.getTechniqueIcon(techniqueType));
            // Filtering is turned off on each drawable so that scaled images keep hard pixel
            // edges.
            icon.getDrawable().setFilterBitmap(false);
            // The current column uses the colored stat icon and the next-rank column uses the warm
            // gray one.
            mainStatIcon.setImageResource(getIconForStat(tech.MainStat(), true));
            mainStatIcon.getDrawable().setFilterBitmap(false);
            mainStatIconNext.setImageResource(getIconForStat(tech.MainStat(), false));
            mainStatIconNext.getDrawable().setFilterBitmap(false);
            mainStat.setText(Technique.StatTypeToStringResource(tech.MainStat()));
            mainStatNext.setText(Technique.StatTypeToStringResource(tech.MainStat()));
            // GetReq(false) fills the current requirement column and GetReq(true) fills the
            // next-rank column.
            statNeeded.setText("" + tech.GetReq(false));
            statNeededNext.setText("" + tech.GetReq(true));

            // Extra damage from the combatant's attributes on top of the technique's own damage
            int statDamage = 0;
            // Sum of the four per-attribute bonuses for this combatant's stats. It stays 0 when
            // there is no combatant.
            if (combatant != null) {
                statDamage = tech.getStrengthDamage(combatant.GetStrength())
                        + tech.getInitiativeDamage(combatant.GetInitiative())
                        + tech.getCunningDamage(combatant.GetCunning())
                        + tech.getHealthDamage(combatant.GetMaxLife());
            }
            // The same stat bonus is added to both columns, so only the base damage differs. With
            // base 10, next-rank 12 and a bonus of 5, the texts read 15 and 17.
            damage.setText("" + (tech.GetDamage() + statDamage));
            damageNext.setText("" + (tech.GetDamage(true) + statDamage));
            // Both cooldown columns show the same current value.
            cooldown.setText("" + tech.GetCooldown());
            cooldownNext.setText("" + tech.GetCooldown());
        }
    }

    /**
     * Bound from the layout. Each tap toggles the breakdown and redraws the whole screen.
     */
    public void damageInfo(View view) {
        showingDamageInfo = !showingDamageInfo;
        render();
    }

    /**
     * Returns the colored icon when active and the warm gray variant otherwise. Any other stat
     * value falls back to the colored health icon.
     */
    private int getIconForStat(StatType stat, boolean active) {
        switch (stat)
        {
            case Cunning:
                return active ? R.drawable.attribute_icon_cunning : R.drawable.attribute_icon_cunning_warmgray;
            case Strength:
                return  active ? R.drawable.attribute_icon_strength : R.drawable.attribute_icon_strength_warmgray;
            case Initiative:
                return active ? R.drawable.attribute_icon_initiative : R.drawable.attribute_icon_initiative_warmgray;
            case Health:
                return active ? R.drawable.attribute_icon_health : R.drawable.attribute_icon_health_warmgray;
        }
        return  R.drawable.attribute_icon_health;
    }

    /**
     * Plays the back sound only if the app has a sound handler, then closes the screen.
     */
    public void back(View v)
    {
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        UiSoundHandler soundHandler = app.getSoundHandler();

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }
}
