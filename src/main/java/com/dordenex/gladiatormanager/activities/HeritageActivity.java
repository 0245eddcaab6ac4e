/*
 * Lets the player pick a heritage (Roman, Punic, Celtic, Greek or Egyptian) and returns the choice
 * to the activity that launched it. Each onResume reads the name and the Greek and Egyptian unlock
 * flags from the launching intent, repaints the screen in setHeritage, and two seconds later may
 * show a hint tooltip. Tapping a heritage calls showInfo, which opens AdvancedInfoActivity with
 * request code 1. Android delivers that result to onActivityResult before the next onResume, so
 * the updated portrait choice and any confirmed heritage are already set when setHeritage
 * repaints. confirm sends the heritage and a female flag back with RESULT_OK.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Equipment;

public class HeritageActivity extends BaseActivity {

    String name;
    /**
     * Unlock flags are reread from the intent on every resume; a locked Greek or Egyptian heritage
     * shows a disabled image and ignores taps.
     */
    HeritageType heritage; boolean unlockedGreek;
    boolean unlockedEgyptian;
    /**
     * Heritage whose info screen is open; onActivityResult copies it into heritage when the player
     * confirms there.
     */
    HeritageType infoShown;
    /**
     * Set by any tap that opens an info screen, and it stops the delayed hint tooltip from
     * appearing.
     */
    boolean tapped = false;
    TooltipManager tooltip;
    /**
     * Roman portrait variant: 0 is the default and 1 the female one; it is replaced by the
     * "selected" extra of each OK result from the info screen.
     */
    int selectedPortraitRoman = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heritage);
        tooltip = new TooltipManager(this);
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent i = getIntent();

        // The intent is read only while heritage is null, so a heritage confirmed in
        // onActivityResult is not overwritten when onResume runs again after the info screen
        // closes.
        if (heritage == null)
            heritage = (HeritageType) i.getSerializableExtra("heritage");

        name = i.getStringExtra("name");
        unlockedGreek = i.getBooleanExtra("unlockedGreek",false);
        unlockedEgyptian = i.getBooleanExtra("unlockedEgyptian",false);
        setHeritage();
        final String loginId = i.getStringExtra("loginId");
        // data may be null; renderTooltips checks for that before showing anything.
        final AchievementData data = ((GladiatorApp)this.getApplicationContext()).getAchievementState(loginId);

        // Each resume posts a new delayed call, and renderTooltips closes any open tooltip first.
        // A tap within the 2000 ms sets tapped, so no hint is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                renderTooltips(data);
            }
        }, 2000);
    }

    private void setHeritage(){
        // Roman picks the female animation when selectedPortraitRoman is 1, else the default one;
        // Celtic and Greek have their own. Every other value, Punic and Egyptian included, falls
        // through to the punic animation.
        AnimationDrawable logo = (AnimationDrawable) ContextCompat.getDrawable(this,
                heritage == HeritageType.Roman ? selectedPortraitRoman == 1?
                        R.drawable.lanista_female_animation
                        : R.drawable.lanista_animation  :
                        heritage == HeritageType.Celtic? R.drawable.lanista_celtic_animation :
                                heritage == HeritageType.Greek? R.drawable.lanista_greek_animation :
                                        R.drawable.lanista_punic_animation);

        ImageView greekPic = (ImageView) findViewById(R.id.greek_pic);
        ImageView egyptianPic = (ImageView) findViewById(R.id.egyptian_pic);

        TextView romanPic = (TextView) findViewById(R.id.register_name);
        // Shows the name from the launching intent.
        romanPic.setText(name);

        if (unlockedGreek) {

            Drawable drawable = getDrawable(R.drawable.greek_heritage);
            // Turning off bitmap filtering keeps the scaled image's pixel edges hard rather than
            // smoothed.
            drawable.setFilterBitmap(false);
            greekPic.setImageDrawable(drawable);
        } else {
            Drawable drawable = getDrawable(R.drawable.registration_greek_heritage_disabled);
            drawable.setFilterBitmap(false);
            greekPic.setImageDrawable(drawable);
        }

        if (unlockedEgyptian) {

            Drawable drawable = getDrawable(R.drawable.egyptian_heritage_female);
            drawable.setFilterBitmap(false);
            egyptianPic.setImageDrawable(drawable);
        } else {
            Drawable drawable = getDrawable(R.drawable.registration_egyptian_heritage_disabled);
            drawable.setFilterBitmap(false);
            egyptianPic.setImageDrawable(drawable);
        }



        ImageView romanButtonBg = (ImageView) findViewById(R.id.roman_button_bg);
        ImageView punicButtonBg = (ImageView) findViewById(R.id.punic_button_bg);
        ImageView celticButtonBg = (ImageView) findViewById(R.id.celtic_button_bg);
        ImageView greekButtonBg = (ImageView) findViewById(R.id.greek_button_bg);
        ImageView egyptianButtonBg = (ImageView) findViewById(R.id.egyptian_button_bg);

        // The container of the Egyptian button is hidden only when neither Greek nor Egyptian is
        // unlocked. With Greek alone unlocked it stays visible and shows the disabled Egyptian
        // image.
        if (!unlockedEgyptian && !unlockedGreek)
            ((View)egyptianButtonBg.getParent()).setVisibility(View.GONE);
        else
            ((View)egyptianButtonBg.getParent()).setVisibility(View.VISIBLE);

        ImageView romanHeritagePortrait = (ImageView) findViewById(R.id.roman_heritage_portrait);

        // Filtering is turned off only for the female portrait, after it is set as the image.
        if (selectedPortraitRoman == 0)
            romanHeritagePortrait.setImageResource(R.drawable.roman_heritage);
        else
        {
            romanHeritagePortrait.setImageResource(R.drawable.roman_heritage_female);
            romanHeritagePortrait.getDrawable().setFilterBitmap(false);
        }

        // One active background goes to the current heritage and the other four get passive ones.
        // Each branch returns once done, and if heritage matches none of them the backgrounds are
        // left as they were.
        Drawable acionado = getDrawable(R.drawable.paper_pop_100_active);

        if (heritage == HeritageType.Roman){
            romanButtonBg.setImageDrawable(acionado);
            punicButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            celticButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            greekButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            egyptianButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            return;

        }

        if (heritage == HeritageType.Punic){
            punicButtonBg.setImageDrawable(acionado);
            romanButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            celticButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            greekButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            egyptianButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));

            return;
        }

        if (heritage == HeritageType.Celtic){
            celticButtonBg.setImageDrawable(acionado);
            romanButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            punicButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            greekButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            egyptianButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            return;
        }

        if (heritage == HeritageType.Greek){
            greekButtonBg.setImageDrawable(acionado);
            romanButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            punicButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            celticButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            egyptianButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            return;
        }

        if (heritage == HeritageType.Egyptian){
            egyptianButtonBg.setImageDrawable(acionado);
            romanButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            punicButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            celticButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            greekButtonBg.setImageDrawable(getDrawable(R.drawable.paper_pop_100_passive));
            return;
        }
    }

    public void showInfo(HeritageType infoShown){
        tapped = true;
        int iconId = 0;
        String detail = ""; String title = ""; String bonus = ""; String bonus2 = "";
        String info = "";
        // Roman shares its branch with default, so any unmatched value shows Roman info. bonus2
        // stays empty for Roman, Celtic and Greek.
        switch(infoShown)
        {
            case Roman:
            default:
                iconId = R.drawable.galerus;
                title = getString(R.string.roman);
                detail = Equipment.getShortName(EquipmentType.Galerus, null);
                info = getHeritageDescription(HeritageType.Roman);
                bonus = getText(R.string.roman_bonus_1).toString();
                break;
            case Punic:
                iconId = R.drawable.carthaginian_helmet;
                title = getString(R.string.punic);
                detail = Equipment.getShortName(EquipmentType.CarthaginianHelmet, null);
                info = getHeritageDescription(HeritageType.Punic);
                bonus = getText(R.string.punic_bonus_1).toString();
                bonus2 = getText(R.string.punic_bonus_2).toString();
                break;
            case Celtic:
                iconId = R.drawable.gallic_helmet;
                title = getString(R.string.celtic);
                detail = Equipment.getShortName(EquipmentType.GallicHelmet, null);
                info = getHeritageDescription(HeritageType.Celtic);
                bonus = getText(R.string.celtic_bonus_1).toString();
                break;
            case Greek:
                iconId = R.drawable.aspis_shield_basic;
                title = getString(R.string.greek);
                detail = Equipment.getShortName(EquipmentType.HoplonShield, null);
                info = getHeritageDescription(HeritageType.Greek);
                bonus = getText(R.string.greek_bonus_1).toString();
                break;
            case Egyptian:
                iconId = R.drawable.linthorax;
                title = getString(R.string.egyptian);
                detail = Equipment.getShortName(EquipmentType.Linthorax, null);
                info = getHeritageDescription(HeritageType.Egyptian);
                bonus = getText(R.string.egypt_bonus_1).toString();
                bonus2 = getText(R.string.egypt_bonus_2).toString();
                break;
        }

        // Stored so onActivityResult knows which heritage a confirmation refers to.
        this.infoShown = infoShown;

        Intent i = new Intent(this, AdvancedInfoActivity.class);
        i.putExtra("info", info);
        i.putExtra("header", getString(R.string.heritage));
        i.putExtra("score", title);
        i.putExtra("icon", iconId);
        i.putExtra("detail", detail);
        i.putExtra("bonus", bonus);
        i.putExtra("bonus2", bonus2);
        // The portrait choice is passed only for Roman; every other heritage sends 0.
        i.putExtra("option", infoShown == HeritageType.Roman ? selectedPortraitRoman : 0);

        // The request code is not checked in onActivityResult, so every OK result from any request
        // is treated as coming from this info screen.
        startActivityForResult(i, 1);
    }

    public void confirm(View v){
        Intent intent = new Intent();
        intent.putExtra("heritage", heritage);
        // The female flag is true whenever selectedPortraitRoman is 1, whatever heritage is being
        // returned.
        intent.putExtra("female", selectedPortraitRoman == 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the portrait choice and heritage unchanged.
        if (resultCode == RESULT_OK) {

            // A result without "selected" resets the portrait to 0. The value replaces
            // selectedPortraitRoman even when a non-Roman heritage was shown.
            int selected = data.getIntExtra("selected", 0);
            boolean confirmed = data.getBooleanExtra("confirmed", false);
            selectedPortraitRoman = selected;

            if (confirmed)
                heritage = infoShown;
        }
    }

    public void back(View v) {
        finish();
    }

    public void openWiki(View v) {
        Intent i = new Intent(this, WikiActivity.class);
        // The wiki page is passed as the enum's ordinal, not as the enum itself.
        i.putExtra("page", PageEnum.Heritage.ordinal());
        startActivity(i);
    }


    public void showHeritageRoman(View v) {
        showInfo(HeritageType.Roman);
    }

    public void showHeritageGreek(View v){
        // Taps on a locked Greek heritage do nothing; the Egyptian handler below follows the same
        // rule.
        if(unlockedGreek)
            showInfo(HeritageType.Greek);
    }

    public void showHeritagePunic(View v){
        showInfo(HeritageType.Punic);
    }

    public void showHeritageCeltic(View v){
        showInfo(HeritageType.Celtic);
    }

    public void showHeritageEgyptian(View v){
        if(unlockedEgyptian)
            showInfo(HeritageType.Egyptian);
    }

    /**
     * Maps each heritage to its description string; if no case matches, the empty string is
     * returned.
     */
    public String getHeritageDescription(HeritageType heritage){

        String result = "";
        switch(heritage)
        {
            case Roman: result = getString(R.string.roman_heritage_info); break;
            case Greek: result = getString(R.string.greek_heritage_info); break;
            case Punic: result = getString(R.string.punic_heritage_info); break;
            case Celtic: result = getString(R.string.celtic_heritage_info); break;
            case Egyptian: result = getString(R.string.egyptian_heritage_info); break;
        }

        return result;
    }


    /**
     * The hint is shown above the Roman choice only when nothing has been tapped yet, achievement
     * data exists and lacks BugHunter, and the player has not hidden tooltips. Any earlier tooltip
     * is closed first, even when no new one is shown.
     */
    private void renderTooltips(AchievementData data){
        tooltip.close();
        if (!tapped && data != null && !data.hasAchievement(AchievementType.BugHunter)){
            View view = findViewById(R.id.roman_heritage_pop);
            String text = getString(R.string.click_for_info);
            ViewTooltip.Position position = ViewTooltip.Position.TOP;
            int duration = 0;
            if (!data.getHideTooltips())
                tooltip.show(view, position, text, duration);
        }
    }
}
