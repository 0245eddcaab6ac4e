/*
 * Drives the screen where a player builds a custom gladiator: name, age, four combat stats, face,
 * origin, traits and whether it is hidden. The "sandbox" intent extra picks the mode. In normal
 * mode the screen edits the custom gladiator stored in the achievement data for the given login
 * id. In sandbox mode it builds a new gladiator, adds it to the player's roster and opens the
 * overview. Each button handler changes one field and calls drawDynamicUi, which uses the static
 * level, appearance-chance and week helpers to recompute the derived values. Traits are chosen in
 * TraitEditorActivity and come back through onActivityResult.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.views.TraitView;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Origins;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GladiatorEditorActivity extends BaseActivity {

    /**
     * Defaults for a fresh gladiator. clear() writes the same name, age, stats and appearance
     * back.
     */
    String name = "Hercules";
    int age = 18, strength = 6, initiative = 6, cunning = 6, health = 30, appearance = 1;
    /**
     * hidden true means the gladiator never appears, shown as "Never". showingTraits records the
     * open tab so onResume can restore it.
     */
    boolean hidden = true, sandboxMode = false, showingTraits = false;
    Gladiator gladiator;
    TraitFactory traitFactory;
    OriginType originType;
    /**
     * Holds the chosen traits. After resetToGladiator the stat fields above exclude the traits'
     * bonuses.
     */
    ArrayList<Trait> traits;
    GladiatorApp appState;
    AchievementData achievementData;
    /**
     * Key used both to read and to write the achievement state.
     */
    String loginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gladiator_editor);

        Intent i = getIntent();
        this.loginId = i.getStringExtra("loginId");
        this.sandboxMode = i.getBooleanExtra("sandbox", false);
        this.appState = (GladiatorApp) this.getApplicationContext();
        this.traitFactory = new TraitFactory();

        this.traits = new ArrayList<Trait>();
        this.originType = OriginType.Roman;

        // In sandbox mode no stored gladiator is loaded, so the fields keep their defaults, but
        // the gladiator starts visible.
        AchievementData data = appState.getAchievementState(this.loginId);
        this.achievementData = data;
        if (!this.sandboxMode) {
            this.gladiator = data.getCustomGladiator();
        } else {
            hidden = false;
        }

        if (gladiator != null) {
            resetToGladiator();
        }

        this.overrideFonts(this.getWindow().getDecorView());
    }

    private void resetToGladiator() {
        // The copy lets trait removals on this screen leave the loaded gladiator's own list
        // untouched until save builds a new gladiator.
        this.traits = new ArrayList<>(gladiator.getTraits());
        this.strength = gladiator.getRawAttributes().getStrength();
        this.initiative = gladiator.getRawAttributes().getInitiative();
        this.cunning = gladiator.getRawAttributes().getCunning();
        this.health = gladiator.getRawAttributes().getMaxLife();
        this.name = gladiator.GetName();
        this.age = gladiator.GetAgeInYears();
        this.originType = gladiator.getOriginType();
        this.hidden = gladiator.isHidden();

        // Subtracting each trait's bonuses turns the raw attributes back into base values. For
        // example, strength 10 with one trait giving +2 is edited as 8.
        for (Trait t : traits) {
            strength -= t.getStrengthBonus();
            health -= t.getHealthBonus();
            initiative -= t.getInitiativeBonus();
            cunning -= t.getCunningBonus();
        }

        // Appearance is stored as text. If it does not parse as a number, the field keeps its
        // current value, 1 by default.
        if (gladiator.getRawAppearance() != null) {
            try {
                this.appearance = Integer.parseInt(gladiator.getRawAppearance());
            } catch (Exception e) { }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In sandbox mode the reset button is recoloured and relabelled as a start button, and
        // clear() saves instead of resetting.
        if (this.sandboxMode) {
            ((ImageView)findViewById(R.id.reset_button_img)).setImageTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.Paper1)));
            ((TextView)findViewById(R.id.reset_text)).setText(this.getString(R.string.start));
        }

        if (!showingTraits) {
            findViewById(R.id.general_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.traits_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.general_layout).setVisibility(View.GONE);
            findViewById(R.id.traits_layout).setVisibility(View.VISIBLE);
        }
        // drawUi runs on every resume, which also refreshes the trait list after returning from
        // the trait editor.
        drawUi();
    }

    private void drawUi() {
        // drawUi rewrites the name field from this.name, so any typed but uncommitted text is lost
        // unless commitName ran first.
        EditText nameField = (EditText)findViewById(R.id.name_field);
        ImageView activeButton = (ImageView)findViewById(R.id.active_toggle);
        nameField.setText(this.name);
        if (this.sandboxMode) {
            findViewById(R.id.trait_appears_label).setVisibility(View.GONE);
            findViewById(R.id.traits_appears).setVisibility(View.GONE);
            findViewById(R.id.chance_layout).setVisibility(View.GONE);
            findViewById(R.id.button_back).setVisibility(View.INVISIBLE);
        }
        activeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidden = !hidden;
                drawDynamicUi();
            }
        });
        // Nine base faces fill indexes 0 to 8, and there is no head 9. Achievements append faces
        // at indexes 9 and up.
        List<Integer> faces = Arrays.asList(R.drawable.gladiator_head_1_zoomed, R.drawable.gladiator_head_2_zoomed,R.drawable.gladiator_head_3_zoomed,R.drawable.gladiator_head_4_zoomed,R.drawable.gladiator_head_5_zoomed,R.drawable.gladiator_head_6_zoomed,R.drawable.gladiator_head_7_zoomed,R.drawable.gladiator_head_8_zoomed,R.drawable.gladiator_head_10_zoomed);
        ArrayList<Integer> faceList = new ArrayList<>(faces);
        if (this.achievementData != null) {
            if (this.achievementData.hasAchievement(AchievementType.Ascension))
                faceList.add(R.drawable.gladiator_head_11_zoomed);
            if (this.achievementData.hasAchievement(AchievementType.Divine))
                faceList.add(R.drawable.gladiator_head_12_zoomed);
        }
        // With nine faces the highest valid appearance is 10, so 11 wraps back to 1. Each unlocked
        // face raises that limit by one.
        if (this.appearance > faceList.size() +1) {
            this.appearance = 1;
        }
        // Appearance 9 is skipped, so values above 8 shift down by one. For example, appearance 10
        // gives max 9, which selects index 8 (head 10), and appearance 11 selects index 9.
        int max = this.appearance;
        if (max >= 9) max--;
        ImageView gladiatorHead = (ImageView)findViewById(R.id.gladiator_head);
        gladiatorHead.setImageResource(faceList.get(Math.min(max, faceList.size())-1));
        gladiatorHead.getDrawable().setFilterBitmap(false);
        // Limits names to 12 characters; formatName then capitalises the accepted text.
        nameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        nameField.setInputType(InputType.TYPE_CLASS_TEXT);
        // Returning false leaves the action unconsumed, so the field's default handling of Done
        // still runs after the name is committed.
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    commitName();
                }
                return false;
            }
        });

        drawDynamicUi();
    }

    private void commitName() {
        EditText nameField = (EditText)findViewById(R.id.name_field);
        try {
            String name = formatName(nameField.getText().toString());
            // A blank or failed name keeps the previous name rather than clearing it.
            if (name != null && name.length() > 0) {
                this.name = name;
            }
        } catch (Exception e) { }
    }

    public void changeAppearance(View v) {
        // Commit first because drawUi below resets the name field from this.name.
        commitName();
        this.appearance++;
        // Stepping from 8 to 10 matches the missing head 9. Wrapping past the last face is handled
        // in drawUi.
        if (this.appearance == 9) {
            this.appearance++;
        }

        drawUi();
    }

    /**
     * The minus and plus handlers change a field without bounds checks of their own. The limits
     * come from drawDynamicUi enabling or disabling the buttons.
     */
    public void strengthLess(View v) {
        strength--;
        drawDynamicUi();
    }

    public void initiativeLess(View v) {
        initiative--;
        drawDynamicUi();
    }

    public void cunningLess(View v) {
        cunning--;
        drawDynamicUi();
    }

    public void healthLess(View v) {
        // Health moves in steps of 5, which matches the health/5 term in calculateGladiatorLevel.
        health-=5;
        drawDynamicUi();
    }

    public void strengthMore(View v) {
        strength++;
        drawDynamicUi();
    }

    public void initiativeMore(View v) {
        initiative++;
        drawDynamicUi();
    }

    public void cunningMore(View v) {
        cunning++;
        drawDynamicUi();
    }

    public void healthMore(View v) {
        health+=5;
        drawDynamicUi();
    }

    public void ageLess(View v) {
        // Age can go down only while it is at least 6, so it stops at 5. ageMore stops at 50.
        if (age < 6) return;
        age--;
        drawDynamicUi();
    }

    public void ageMore(View v) {
        if (age > 49) return;
        age++;
        drawDynamicUi();
    }

    public void changeOrigins(View v) {
        // The origin advances to the next enum constant, and after the last constant it goes to
        // Gaul.
        int max = OriginType.values().length;
        if (max <= originType.ordinal() + 1) originType = OriginType.Gaul;
        else originType = OriginType.values()[originType.ordinal() + 1];
        drawDynamicUi();
    }

    public void openGeneral(View view) {
        UiSoundHandler handler = this.appState.getSoundHandler();
        if (handler != null) handler.playUiSound(SoundEffectType.Tab);

        // Only the visibility and tab backgrounds change here. The content of both layouts is kept
        // current by drawDynamicUi.
        this.showingTraits = false;
        findViewById(R.id.general_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.general_tab).setBackgroundResource(R.drawable.paper_tab_a_active);
        findViewById(R.id.traits_tab).setBackgroundResource(R.drawable.paper_tab_e_default);
        findViewById(R.id.traits_layout).setVisibility(View.GONE);
    }

    public void openTraits(View view) {
        UiSoundHandler handler = this.appState.getSoundHandler();
        if (handler != null) handler.playUiSound(SoundEffectType.Tab);

        this.showingTraits = true;
        findViewById(R.id.general_layout).setVisibility(View.GONE);
        findViewById(R.id.general_tab).setBackgroundResource(R.drawable.paper_tab_a_default);
        findViewById(R.id.traits_tab).setBackgroundResource(R.drawable.paper_tab_e_active);
        findViewById(R.id.traits_layout).setVisibility(View.VISIBLE);
    }

    /**
     * The whole name is lowercased, then each word's first letter is capitalised, so "mARCUS
     * aurelius" becomes "Marcus Aurelius". Single-letter words are fully uppercased.
     */
    private String formatName(String value) {
        if (value.length() < 2) {
            return value.toUpperCase();
        }

        String[] splits = value.toLowerCase().split(" ");
        StringBuilder str = new StringBuilder();
        String w;
        for (String s : splits) {
            w = s.toUpperCase().trim();
            if (s.length() > 1) {
                w = s.substring(0,1).toUpperCase() + s.substring(1);
            }

            str.append(w + " ");
        }
        return str.toString().trim();
    }

    public void drawDynamicUi() {
        // All derived values are recomputed from the fields on each call. With the defaults (age
        // 18, stats 6/6/6, health 30) the level is 1, the chance is 50 and the week text is "1".
        int level = calculateGladiatorLevel(this.age, this.strength, this.initiative, this.cunning, this.health);
        int appearance = calculateAppearanceChance(this.age, this.strength, this.initiative, this.cunning, this.health, this.hidden, this.traits);
        int weekStart = getWeekStart(appearance);
        int weekEnd = getWeekEnd(appearance);

        TextView originText = (TextView)findViewById(R.id.origin_text);
        originText.setText(this.originType.name());

        ImageView activeButton = (ImageView)findViewById(R.id.active_toggle);
        activeButton.setImageResource(this.hidden ? R.drawable.paper_statebutton_off : R.drawable.paper_statebutton_on);
        activeButton.getDrawable().setFilterBitmap(false);

        // Equal start and end weeks show as one number, for example "1" when the chance is 50 or
        // more. Otherwise a range like "90 - 150" is shown.
        String weekText = this.hidden ? "Never" : weekStart == weekEnd ? weekStart + ""  : weekStart + " - " + weekEnd;
        TextView levelView =( (TextView)findViewById(R.id.text_level_amount));
        levelView.setText(level+"");

        TextView appearView =( (TextView)findViewById(R.id.general_tab_week));
        TextView traitsAppears =( (TextView)findViewById(R.id.traits_appears));
        appearView.setText(!this.hidden ? TextHelper.firstToUpper(getString(R.string.week))+" "+weekText : weekText);
        traitsAppears.setText(!this.hidden ? TextHelper.firstToUpper(getString(R.string.week))+" "+weekText : weekText);

        TextView strengthText = (TextView)findViewById(R.id.text_strength_amount);
        TextView cunningText = (TextView)findViewById(R.id.text_cunning_amount);
        TextView initiativeText = (TextView)findViewById(R.id.text_initiative_amount);
        TextView healthText = (TextView)findViewById(R.id.text_health_amount);
        TextView ageText = (TextView)findViewById(R.id.text_age_amount);

        ImageView imgAgeMore = (ImageView) findViewById(R.id.img_age_more);
        // Upper limits are age 50, each stat 20 and health 200. Lower limits follow below: stats
        // 3, health 15 and age 3.
        imgAgeMore.setImageResource(this.age >= 50 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgAgeMore.setEnabled(this.age < 50);

        ImageView imgStrenghthMore = (ImageView) findViewById(R.id.img_strength_more);
        imgStrenghthMore.setImageResource(strength >= 20 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgStrenghthMore.setEnabled(strength < 20);

        ImageView imgCunningMore = (ImageView) findViewById(R.id.img_cunning_more);
        imgCunningMore.setImageResource(cunning >= 20 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgCunningMore.setEnabled(cunning < 20);

        ImageView imgInitiativeMore = (ImageView) findViewById(R.id.img_initiative_more);
        imgInitiativeMore.setImageResource(initiative >= 20 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgInitiativeMore.setEnabled(initiative < 20);

        ImageView imgHealthMore = (ImageView) findViewById(R.id.img_health_more);
        imgHealthMore.setImageResource(health >= 200 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgHealthMore.setEnabled(health < 200);

        ImageView imgStrengthLess = (ImageView) findViewById(R.id.img_strength_less);
        imgStrengthLess.setImageResource(strength < 3 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgStrengthLess.setEnabled(strength >= 3);

        ImageView imgAgeLess = (ImageView) findViewById(R.id.img_age_less);
        imgAgeLess.setImageResource(age < 3 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgAgeLess.setEnabled(age >= 3);

        ImageView imgCunningLess = (ImageView) findViewById(R.id.img_cunning_less);
        imgCunningLess.setImageResource(cunning < 3 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgCunningLess.setEnabled(cunning >= 3);

        ImageView imgInitiativeLess = (ImageView) findViewById(R.id.img_initiative_less);
        imgInitiativeLess.setImageResource(initiative < 3 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgInitiativeLess.setEnabled(initiative >= 3);

        ImageView imgHealthLess = (ImageView) findViewById(R.id.img_health_less);
        imgHealthLess.setImageResource(health < 15 ? R.drawable.finance_button_30_disabled : R.drawable.finance_button_30_default1);
        imgHealthLess.setEnabled(health >= 15);

        strengthText.setText(this.strength + "");
        initiativeText.setText(this.initiative + "");
        cunningText.setText(this.cunning + "");
        healthText.setText(this.health + "");
        ageText.setText(this.age + "");

        // The trait chips are rebuilt from scratch on each call. Clicking a chip removes that
        // trait and redraws, which also recalculates the appearance chance.
        FlexboxLayout flexboxLayout = (FlexboxLayout)findViewById(R.id.trait_container);
        flexboxLayout.removeAllViews();

        for (Trait t : this.traits) {
            flexboxLayout.addView(new TraitView(this, t, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    traits.remove(t);
                    drawDynamicUi();
                }
            }));
        }
    }


    public void back(View view) {
        UiSoundHandler handler = ((GladiatorApp) this.getApplicationContext()).getSoundHandler();
        if (handler != null) handler.playUiSound(SoundEffectType.Back);

        // In normal mode, leaving the screen saves edits into the achievement data. In sandbox
        // mode, back discards the gladiator.
        if (!this.sandboxMode) {
            save(view);
        }

        finish();
    }

    public void clear(View v) {
        // In sandbox mode this button is the start button from onResume, so it saves, which adds
        // the gladiator and opens the overview.
        if (this.sandboxMode) {
            save(v);
            return;
        }

        this.name = "Hercules";
        this.age = 18;
        this.strength = 6;
        this.initiative = 6;
        this.cunning = 6;
        this.health = 30;
        this.appearance = 1;
        this.originType = OriginType.Gaul;
        this.traits = new ArrayList<Trait>();
        this.hidden = true;
        drawUi();
    }

    public void save(View v) {
        commitName();
        int level = calculateGladiatorLevel(this.age, this.strength, this.initiative, this.cunning, this.health);

        // Age is passed in weeks, at 52 per year. Stats go in as the base values, and the traits
        // are added afterwards.
        Gladiator result = new Gladiator(this.name, this.strength, this.cunning, health, this.initiative, this.hidden,this.appearance+"",age*52, LegendaryGladiatorType.Custom, this.originType);
        result.setLevel(level);
        for (Trait t : this.traits) {
            result.addTrait(t);
        }

        // Normal mode replaces the stored custom gladiator, then passes the login id to the app's
        // setAchievementState. Sandbox mode adds the gladiator to the current player, if there is
        // one.
        if (!this.sandboxMode) {
            this.achievementData.setCustomGladiator(result);
            GladiatorApp app = ((GladiatorApp) this.getApplicationContext());
            app.setAchievementState(this.loginId);
        } else {
            Player playerState = ((GladiatorApp) this.getApplicationContext()).getPlayerState();
            if (playerState != null)
                playerState.AddGladiator(result);

            Intent intent = new Intent(this, OverviewActivity.class);
            startActivity(intent);
        }

        this.finish();
    }

    // The lower the result, the later the gladiator appears (0 when hidden)
    public static int calculateAppearanceChance(int age, int strength, int initiative, int cunning, int health, boolean hidden, ArrayList<Trait> traits) {
        // The chance starts at 50. Youth adds 5 per year under 18 and age adds 2 per year over 28.
        // Each level above 1 then subtracts 5, 2 or 1, and each trait beyond the first subtracts
        // 5, 4 or 3. Larger steps apply while the running value is high.
        if (hidden) return 0;
        int level = calculateGladiatorLevel(age, strength, initiative, cunning, health);
        int result = 50;
        if (age < 18) {
            result += (18 - age) * 5;
        } else if (age > 28) {
            result += (age - 28) * 2;
        }
        // Example: age 18 at level 11 gives ten steps, 50 to 45 to 40, then 38, 36, 34, 32, 30,
        // then 29, 28, 27.
        if (level > 1) {
            int i = level - 1;
            while (i > 0) {
                if (result > 40) result -= 5;
                else if (result > 30) result -= 2;
                else result -= 1;
                i--;
            }
        }
        // Continuing the example with three traits gives two steps, 27 to 23 to 19. Once the value
        // is 10 or less, traits no longer lower it.
        if (traits.size() > 1) {
            int i = traits.size() -1;
            while (i > 0) {
                if (result > 30) result -= 5;
                else if (result > 20) result -= 4;
                else if (result > 10) result -= 3;
                i--;
            }
        }
        // The result is clamped to 1..100, so a visible gladiator never returns 0.
        if (result < 1) return 1;
        else if (result > 100) return 100;
        return result;
    }

    public static int calculateGladiatorLevel(int age, int strength, int initiative, int cunning, int health) {
        int level = 1;

        // Health counts one point per 5. A sum of 24 or less, as with the defaults, stays at level
        // 1.
        int sum = (strength + initiative + cunning + health/5);
        if (sum > 24) {
            // Example: strength 10, initiative 8, cunning 8 and health 40 give a sum of 34 and a
            // level of 11 for ages 18 to 25.
            level = (sum - 23);
            // Younger gladiators lose more, with extra penalties below 16 and below 12. At age 15
            // the diff is 19-15=4, so level 11 becomes 7.
            if (age < 18) {
                int diff = (18 - age);
                if (age < 16) diff = (19 - age);
                if (age < 12) diff ++;
                level -= diff;
            } else if (age > 25 && age <= 28) {
                level -= (age - 25);
            } else if (age > 28) {
                // Past 28 the level is rebuilt from the sum, less 2 and less a tenth of the age.
                // At age 30 the sum of 34 gives 34-25-3=6.
                level = sum - 25 - age/10;
            }
        }
        // Penalties can drive the level to zero or below, so it is floored at 1.
        if (level < 1) {
            level = 1;
        }
        return level;
    }

    public void addTrait(View view) {
        // The current traits go out as enum names, and the editor returns a full replacement list
        // under the same "traits" key.
        Intent editTrait = new Intent(this, TraitEditorActivity.class);
        ArrayList<String> traitList = new ArrayList<String>();
        for (Trait t : this.traits) {
            traitList.add(t.getType().name());
        }
        editTrait.putStringArrayListExtra("traits", traitList);
        startActivityForResult(editTrait, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("traits");
            if (result != null) {
                // The returned list replaces the current traits entirely. TraitType.valueOf throws
                // on a name that is not an enum constant.
                this.traits.clear();
                for (String s : result) {
                    Trait t = traitFactory.CreateTrait(TraitType.valueOf(s));
                    this.traits.add(t);
                }
            }
        }
    }

    public void originInfo(View v) {
        Intent resultActivity = new Intent(this, InfoActivity.class);
        // The info text is the origin description, a blank line, then the origin's bonus string
        // resource.
        resultActivity.putExtra("info", Origins.getOriginDescription(this.originType) + "\n\n" + this.getString(Origins.getOriginBonusText(this.originType)));
        resultActivity.putExtra("title", this.originType.name());
        resultActivity.putExtra("icon", R.drawable.map);
        startActivity(resultActivity);
    }

    /**
     * getWeekStart and getWeekEnd share the same thresholds and together give the window of weeks
     * in which the gladiator may appear. For example, a chance of 19 gives weeks 90 to 150.
     */
    public static int getWeekEnd(int appearance) {
        if (appearance >= 50) return 1;
        if (appearance > 40) return 30;
        if (appearance > 35) return 40;
        if (appearance > 30) return 60;
        if (appearance > 25) return 100;
        if (appearance > 20) return 120;
        if (appearance > 15) return 150;
        if (appearance > 10) return 180;
        if (appearance > 5) return 200;
        if (appearance > 0) return 240;

        return 300;
    }

    /**
     * A chance of 50 or more pins the window to week 1. Lower chances push the window later, down
     * to 170 to 300 for a chance of 0.
     */
    public static int getWeekStart(int appearance) {
        if (appearance >= 50) return 1;
        if (appearance > 40) return 10;
        if (appearance > 35) return 15;
        if (appearance > 30) return 20;
        if (appearance > 25) return 50;
        if (appearance > 20) return 70;
        if (appearance > 15) return 90;
        if (appearance > 10) return 120;
        if (appearance > 5) return 140;
        if (appearance > 0) return 160;

        return 170;
    }
}
