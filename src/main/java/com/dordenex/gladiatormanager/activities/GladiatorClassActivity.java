/*
 * Shows and edits a gladiator's class. onCreate gets the player, world and achievement state from
 * the application object, finds the gladiator named by the "gladiator" intent extra, and sets up
 * the auto-manage checkbox before drawUi fills the screen. drawUi builds one button per available
 * class; clicking a button changes the gladiator's class and calls drawUi again, so the whole
 * screen is redrawn from the gladiator's current state. The gladiator and world fields are shared
 * by onCreate, drawUi and the click handlers. The remaining handlers open an info page or a wiki
 * page, or close the screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;

public class GladiatorClassActivity extends BaseActivity {

    /**
     * Set in onCreate and read later by classDetails, so the button handlers rely on onCreate
     * having got past the player check.
     */
    Gladiator gladiator;
    World world;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gladiator_class);
        String gladiatorId = getIntent().getStringExtra("gladiator");

        GladiatorApp gladiatorApp = (GladiatorApp) getApplicationContext();
        Player player = gladiatorApp.getPlayerState();
        // Assigned before the player check because drawUi reads this field when it tests for
        // custom settings.
        world = gladiatorApp.getWorldState();

        // Sanity checks
        if (player == null) {
            // Returning here skips all view wiring, so gladiator is never assigned on this path.
            finish();
            return;
        }

        // Achievement and upgrade state is looked up per player by login id.
        final AchievementData achievementData = gladiatorApp.getAchievementState(player.getLoginId());

        gladiator = player.GetGladiatorById(gladiatorId);

        CheckBox autoManageCheckBox = (CheckBox) findViewById(R.id.automanage_check);
        LinearLayout autoManageLayout = (LinearLayout) findViewById(R.id.automanage_layout);

        // The auto-manage row appears only once the upgrade is owned. Without a doctore the box is
        // disabled and gets no listener, so it keeps whatever checked state the layout gives it.
        if (achievementData.hasUpgrade(UpgradeType.AutoManage)) {

            autoManageLayout.setVisibility(View.VISIBLE);

            if (player.GetDoctore() == null) {
                CheckBox checkbox = autoManageCheckBox;
                checkbox.setEnabled(false);
            } else {
                CheckBox checkbox = autoManageCheckBox;
                checkbox.setChecked(gladiator.isAutomanaged());
                checkbox.setEnabled(true);
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes straight to the gladiator object; nothing is saved from this
                        // screen.
                        gladiator.setAutomanaged(isChecked);
                    }
                });
            }
        } else {
            autoManageLayout.setVisibility(View.GONE);
        }

        drawUi(gladiator, achievementData);

        overrideFonts(getWindow().getDecorView());
    }

    private void drawUi(final Gladiator gladiator, final AchievementData achievementData) {
        FlexboxLayout classContainer = (FlexboxLayout) findViewById(R.id.class_container);
        ImageView animationImageView = (ImageView) findViewById(R.id.gladiator_animation);

        TextView classDescription = (TextView) findViewById(R.id.class_description);
        TextView classLevel = (TextView) findViewById(R.id.gladiator_class_level);
        TextView classProficiency = (TextView) findViewById(R.id.gladiator_class_proficiency);
        TextView classEffects = (TextView) findViewById(R.id.class_effects);
        TextView className = (TextView) findViewById(R.id.class_name);
        ImageView classGoldLevel1 = (ImageView) findViewById(R.id.block_1);
        ImageView classGoldLevel2 = (ImageView) findViewById(R.id.block_2);
        ImageView classGoldLevel3 = (ImageView) findViewById(R.id.block_3);
        ImageView classGoldLevel4 = (ImageView) findViewById(R.id.block_4);
        ImageView classGoldLevel5 = (ImageView) findViewById(R.id.block_5);

        // Needed because drawUi runs again after every class click; without this the class buttons
        // would pile up on each redraw.
        classContainer.removeAllViews();

        final ClassType classTypes[] = GladiatorClassFactory.getAvailableClasses().toArray(new ClassType[0]);

        for (final ClassType type : classTypes) {
            Button classButton = new Button(this);
            // The button for the current class is disabled, so it cannot be chosen a second time.
            if (gladiator.getGladiatorClass().getType().equals(type)) {
                classButton.setEnabled(false);
            }
            classButton.setText(type.toString());

            classButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    gladiator.setGladiatorClass(type);
                    // Redrawing recomputes the level, progress blocks, proficiency and animation
                    // for the newly chosen class.
                    drawUi(gladiator, achievementData);
                }
            });
            classContainer.addView(classButton);
        }

        GladiatorClass cls = gladiator.getGladiatorClass();

        classDescription.setText(cls.getDescription());
        // Compares the specialization int with enum ordinals: the level text is hidden when it
        // equals None's or Beast's ordinal. It is still set below, so it only changes visibility.
        if (ClassType.None.ordinal() != gladiator.getClassSpecialization()
                && ClassType.Beast.ordinal() != gladiator.getClassSpecialization()) {
            classLevel.setVisibility(View.VISIBLE);
        } else {
            classLevel.setVisibility(View.INVISIBLE);
        }
        classLevel.setText("" + gladiator.getClassSpecialization());

        // Five blocks fill at progress 15, 35, 55, 75 and 95. For example, 60 fills blocks 1 to 3
        // and leaves 4 and 5 empty. Each block is set in both branches because the same views are
        // reused on every redraw.
        int classLevelProg = gladiator.getClassLevelProgress();
        if (classLevelProg >= 15) {
            classGoldLevel1.setImageResource(R.drawable.gold_block);
        } else {
            classGoldLevel1.setImageResource(R.drawable.empty_block);
        }
        if (classLevelProg >= 35) {
            classGoldLevel2.setImageResource(R.drawable.gold_block);
        } else {
            classGoldLevel2.setImageResource(R.drawable.empty_block);
        }
        if (classLevelProg >= 55) {
            classGoldLevel3.setImageResource(R.drawable.gold_block);
        } else {
            classGoldLevel3.setImageResource(R.drawable.empty_block);
        }
        if (classLevelProg >= 75) {
            classGoldLevel4.setImageResource(R.drawable.gold_block);
        } else {
            classGoldLevel4.setImageResource(R.drawable.empty_block);
        }
        if (classLevelProg >= 95) {
            classGoldLevel5.setImageResource(R.drawable.gold_block);
        } else {
            classGoldLevel5.setImageResource(R.drawable.empty_block);
        }

        classEffects.setText(cls.getEffectsTextShort(gladiator));

        int training = cls.getProficiency(gladiator);
        // Checked on every draw. The award needs default world settings, proficiency of exactly
        // 100 and a class other than None.
        if (!world.hasCustomSettings() && training == 100 && !ClassType.None.equals(cls.getType())) {
            achievementData.achieve(AchievementType.MasterOfOne);
        }
        classProficiency.setText(training + "%");
        // Colour bands: below 25 red, 25 to 39 magenta, 40 to 64 yellow, 65 and up green. For
        // example, 40 fails the first two tests and shows yellow.
        int classProficiencyColor = Color.GREEN;
        if (training < 25) {
            classProficiencyColor = Color.RED;
        } else if (training < 40) {
            classProficiencyColor = Color.MAGENTA;
        } else if (training < 65) {
            classProficiencyColor = Color.YELLOW;
        }
        classProficiency.setTextColor(classProficiencyColor);

        className.setText(cls.getName());

        // The last argument is true only when the appearance string equals "7". The animation is
        // set as the background and restarted on each draw.
        AnimationDrawable animDrawable = GladiatorClassFactory.getAnimationType(this, cls.getType(), gladiator.getAppearance(), gladiator.getAppearance().equals("7"));
        animationImageView.setBackground(animDrawable);
        animDrawable.start();
    }

    public void classDetails(View v) {
        // Uses the gladiator field, so it shows the class that is current at the time of the
        // click, including any change made on this screen.
        GladiatorClass cls = gladiator.getGladiatorClass();

        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("title", cls.getName());
        startActivity(intent);
    }

    public void classExplanation(View v) {
        Intent wikiIntent = new Intent(this, WikiActivity.class);
        // The page is passed as an enum ordinal int, so the receiver must map it back using the
        // same order of PageEnum.
        wikiIntent.putExtra("page", PageEnum.GladiatorClass.ordinal());
        startActivity(wikiIntent);
    }

    public void back(View v) {
        finish();
    }
}
