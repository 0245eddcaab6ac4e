/*
 * Shows a detail screen for one dominus, which may be a stored opponent, an online opponent or the
 * player. The screen shows opinion, wealth and slave count, a pager of combatants and equipment,
 * and sabotage, steal and raid sections. onCreate picks the dominus once from the intent's "name"
 * or "id" extra. onResume and rerender both call render, which rebuilds every view from current
 * state. renderSectionData works out the chance range for each intrigue across the player's
 * healthy active gladiators and launches agent selection. onActivityResult turns the returned
 * report into a dialog and stores the selected index in scrollTo for the next render. onPause
 * keeps the pager page in pagerIndex.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.EverythingPagerAdapter;
import com.dordenex.gladiatormanager.adapters.GladiatorAdapter;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.RaidAction;
import com.dordenex.gladiatormanager.world.intrigue.SabotageAction;
import com.dordenex.gladiatormanager.world.intrigue.StealAction;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;

public class DominusDetailsActivity extends MenuActivity implements Renderable {
    /**
     * Set once in onCreate and never looked up again, so rerender reloads player and opponentData
     * but keeps this same object.
     */
    private Dominus dominus;
    private Player player;
    private OpponentData opponentData;
    private ArrayList<Gladiator> gladiators;
    private GladiatorAdapter gladiatorAdapter;
    ViewPager vpPager;
    /**
     * Pager page saved in onPause, then passed to the adapter and restored with setCurrentItem on
     * the next render.
     */
    int pagerIndex = 0;
    /**
     * Filled from the "selected" result extra in onActivityResult and handed to the adapter when
     * render builds it again.
     */
    int scrollTo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dominus_details);

        GladiatorApp app = (GladiatorApp)this.getApplicationContext();
        Intent intent = getIntent();

        String dominusName = intent.getStringExtra("name");
        String dominusId = intent.getStringExtra("id");

        player = app.getPlayerState();
        opponentData = app.getOpponentState();

        // Without player state there is nothing to compare spy strength against, so the screen
        // closes before any lookup.
        if(player == null) {
            this.finish();
            return;
        }

        vpPager = (ViewPager) findViewById(R.id.pager);

        // Stored opponents come first and online ones after, if there are any; when names clash,
        // the earlier entry wins the match below.
        ArrayList<Dominus> dominuses = new ArrayList<>();
        dominuses.addAll(opponentData.getOpponents());
        if(opponentData.getOnlineOpponents() != null) {
            dominuses.addAll(opponentData.getOnlineOpponents());
        }

        // Default when neither extra matches any opponent, or both extras are null: the screen
        // then shows the player's own ludus.
        dominus = player;

        // A name match or an id match is enough and the loop stops at the first hit; calling
        // equals on dominusId keeps a null GetId from throwing.
        for (Dominus d : dominuses) {
            if ((dominusName != null && d.GetName().equals(dominusName)) ||
                    (dominusId != null && dominusId.equals(d.GetId()))) {
                dominus = d;
                break;
            }
        }

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(vpPager != null) {
            pagerIndex = vpPager.getCurrentItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        render();
    }

    public void render() {
        final TextView opinion = (TextView) findViewById(R.id.text_dominus_opinion);
        final TextView wealth = (TextView) findViewById(R.id.text_dominus_wealth);
        final TextView slaves = (TextView) findViewById(R.id.text_dominus_slaves);
        TextView dominusName = (TextView) findViewById(R.id.dominus_name);
        ImageView dominusImage = findViewById(R.id.dominus_image_view);

        dominusName.setText(dominus.GetName());

        // Player-owned screens keep this text, because only Opponent instances get an opinion
        // level below.
        opinion.setText(R.string.favorable);

        if(dominus instanceof Opponent) {
            Opponent opponentDominus = (Opponent)dominus;
            int dominusOpinion = opponentDominus.GetOpinion();
            // Opinion levels: above 60 is favorable, 40 to 60 is neutral, 16 to 39 is unfavorable,
            // and 15 or below is sword_enemy. For example, 40 passes the ">39" test and gives
            // neutral, while 39 fails it and gives unfavorable.
            opinion.setText(" " + getString((dominusOpinion > 60) ? R.string.favorable :
                    (dominusOpinion > 39) ? R.string.neutral :
                            (dominusOpinion > 15) ? R.string.unfavorable : R.string.sword_enemy));

            // A LudusPact story from StoryFactory whose initiator maps back to this opponent
            // replaces the opinion text with the alliance label.
            Story allyStory = StoryFactory.getStoryInDesiredState(player, opponentData, StoryLine.LudusPact, 1, 10);
            if(allyStory != null) {
                Opponent allyOpponent = opponentData.getOpponentByName(allyStory.getInitiator(player, opponentData).name());

                if(allyOpponent != null && allyOpponent.equals(dominus)) {
                    opinion.setText(R.string.alliance);
                }
            }
        }

        //Do we know the wealth of this dominus?
        //Unknown if we have less espionage power
        wealth.setText(" " + ((player.GetCommittedSpySlaves() > dominus.GetCommittedSpySlaves()) ?
                Integer.toString(dominus.GetDenarii()) : getString(R.string.unknown)));
        //The slave count is known with more than half of this dominus's espionage power
        slaves.setText(": " + ((player.GetCommittedSpySlaves() > dominus.GetCommittedSpySlaves()/2) ?
                Integer.toString(dominus.GetSlaves()) : getString(R.string.unknown)));

        // Opponents get a picture chosen from their name and opinion and are mirrored with scaleX
        // -1; the player's picture is drawn unmirrored. Setting scaleX in both branches matters
        // because the view may still hold the earlier value.
        String imgUrl = null;
        if(dominus instanceof Opponent) {
            imgUrl = DominusImageHelper.getDominusProfilePic(dominus.GetName(),
                    (dominus instanceof Opponent)? ((Opponent)dominus).GetOpinion() : 50);
            dominusImage.setScaleX(-1f);
        } else {
            imgUrl = DominusImageHelper.getProfilePicResource(dominus);
            dominusImage.setScaleX(1f);
        }

        // When no image name comes back, the image view keeps whatever it showed before.
        if(imgUrl!=null) {
            int imageResourceId = getResources().getIdentifier(imgUrl, "drawable", getPackageName());
            Drawable userImageDrawable = this.getDrawable(imageResourceId);
            // Bitmap filtering is turned off so scaled pixels are not smoothed.
            userImageDrawable.setFilterBitmap(false);
            dominusImage.setImageDrawable(userImageDrawable);
            dominusImage.setVisibility(View.VISIBLE);
        }

        // Weapons, equipment and items are merged in that order into one untyped list for the
        // armory page.
        ArrayList equipment = new ArrayList<>();
        equipment.addAll(dominus.getWeapons());
        equipment.addAll(dominus.getEquipment());
        equipment.addAll(dominus.getItems());

        // A new adapter is built on every render, so each resume or rerender shows fresh combatant
        // and equipment lists with the saved page and scroll target.
        EverythingPagerAdapter adapterViewPager = new EverythingPagerAdapter(
                getString(R.string.gladiators),
                getString(R.string.armory),
                getSupportFragmentManager(),
                dominus.GetCombatants(),
                equipment,
                ListType.INTRIGUE,
                dominus,
                player.getWeek(),
                null,
                pagerIndex,
                scrollTo);

        adapterViewPager.notifyDataSetChanged();

        vpPager.setAdapter(adapterViewPager);

        // This must follow setAdapter, since the saved page index only has meaning once the new
        // adapter's pages exist.
        vpPager.setCurrentItem(pagerIndex);

        vpPager.setVisibility(View.VISIBLE);

        PagerTitleStrip pts = (PagerTitleStrip) findViewById(R.id.pager_header);
        pts.setTextColor(Color.BLACK);
        pts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        View sabotageSection = findViewById(R.id.sabotage_section);
        // "-%" is only a placeholder; renderSectionData replaces it once at least one chance has
        // been computed.
        renderSectionData(sabotageSection, R.drawable.paper_pop_36_sabotage, getString(R.string.sabotage), "-%");

        View stealSection = findViewById(R.id.steal_section);
        renderSectionData(stealSection, R.drawable.paper_pop_36_steal, getString(R.string.steal), "-%");

        // Raid shows only when the player holds the VeilOfNight opportunity and the dominus is not
        // the player; otherwise the section is removed from the layout.
        if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.VeilOfNight) && !(dominus instanceof Player)) {
            View raidSection = findViewById(R.id.raid_section);
            renderSectionData(raidSection, R.drawable.paper_pop_36_raid, getString(R.string.raid), "-%");
        } else {
            findViewById(R.id.raid_section).setVisibility(View.GONE);
        }

        TextView textDenarii = (TextView)findViewById(R.id.text_denarii);
        // The banner always shows the player's own denarii, whichever dominus is being viewed.
        textDenarii.setText(player.GetDenarii() + "");

        View fundsIndicator = findViewById((R.id.funds_indicator));
        fundsIndicator.setVisibility(View.GONE);
    }

    @Override
    public void rerender() {
        GladiatorApp app = (GladiatorApp)this.getApplicationContext();
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        render();
    }

    /**
     * The action type comes from comparing header with localized strings: steal, raid, and
     * anything else becomes sabotage. header also becomes the "intrigue" extra and picks the help
     * text.
     */
    private void renderSectionData(View section, int imageId, final String header, String status) {
        final TextView headerView = (TextView)section.findViewById(R.id.info_section_header);
        final TextView statusView = (TextView)section.findViewById(R.id.info_section_status);
        ImageView sectionImage = (ImageView)section.findViewById(R.id.section_image);
        LinearLayout progressBar = (LinearLayout)section.findViewById(R.id.progressbar);
        ImageView sectionButton = (ImageView)section.findViewById(R.id.section_button);
        View progressBarContainer = section.findViewById(R.id.progressbar_container);
        View arrowLayout = section.findViewById(R.id.arrow_layout);
        ImageView loyaltyArrow = (ImageView)section.findViewById(R.id.loyalty_arrow);
        TextView loyaltyChangeText = (TextView)section.findViewById(R.id.loyalty_change_text);
        final FrameLayout callToActionButton = (FrameLayout) section.findViewById(R.id.action_button_container);
        TextView buttonText = (TextView)section.findViewById(R.id.button_text);
        ImageView buttonBackground = (ImageView)section.findViewById(R.id.button_bg);

        DisplayMetrics metrics =  getResources().getDisplayMetrics();
        float density = metrics.density;

        statusView.setText(status);
        // These starting values act as sentinels: any real chance replaces them. With no healthy
        // active gladiators the loop never runs and the "-%" status stays.
        int maxChance = 0;
        int minChance = 100;
        //TODO: avoid creating all these objects
        for(Gladiator gladiator : player.GetHealthyActiveGladiators()) {
            // A new action object is made for each gladiator, and computeChance gives that
            // gladiator's percentage against this dominus.
            IntrigueAction action;
            if(header.equals(getString(R.string.steal))) {
                action = new StealAction(dominus, player);
            } else if(header.equals(getString(R.string.raid))) {
                action = new RaidAction(dominus, player);
            } else {
                action = new SabotageAction(dominus, player);
            }

            int chance = action.computeChance(gladiator);
            if (chance < minChance)
                minChance = chance;
            if (chance > maxChance)
                maxChance = chance;
        }

        // True once the loop has run at least once. For example, chances of 35 and 50 show
        // "35-50%", and a single 42 shows "42%".
        if(maxChance > 0 || minChance < 100) {
            if(maxChance == minChance) {
                statusView.setText(minChance + "%");
            } else {
                statusView.setText(minChance + "-" + maxChance + "%");
            }
        }

        // Only the raid button gets the IntrigueRed tint.
        if(header.equals(getString(R.string.raid))) {
            buttonBackground.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.IntrigueRed)));
        }

        // The progress bar is hidden through its parent, while its container stays visible.
        arrowLayout.setVisibility(View.GONE);
        progressBarContainer.setVisibility(View.VISIBLE);
        View progressBarFull = (View)progressBar.getParent();
        progressBarFull.setVisibility(View.GONE);

        buttonText.setText(header);
        // A defeated dominus gets no click handler and is never made visible here. Otherwise a
        // click opens agent selection with the header and target id, and the result comes back
        // through onActivityResult.
        if(!dominus.isDefeated()) {
            callToActionButton.setVisibility(View.VISIBLE);
            callToActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DominusDetailsActivity.this, AgentSelectionActivity.class);
                    intent.putExtra("intrigue", header);
                    intent.putExtra("targetDominus", dominus.GetId());
                    startActivityForResult(intent, 1);
                }
            });
        }

        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setFilterBitmap(false);

        sectionButton.setImageDrawable(drawable);
        // The info icon opens DialogActivity with a description and chance text picked by header.
        // A header that matches no branch sends only the title.
        sectionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(DominusDetailsActivity.this, DialogActivity.class);
                intent.putExtra("title", header);
                if(header.equals(getString(R.string.persuade))) {
                    intent.putExtra("mainText", getString(R.string.persuade_description) + "\n\n" + getString(R.string.persuasion_chance));
                } else if(header.equals(getString(R.string.poison))) {
                    intent.putExtra("mainText", getString(R.string.poison_description) + "\n\n" + getString(R.string.poison_chance));
                } else if(header.equals(getString(R.string.assasinate))) {
                    intent.putExtra("mainText", getString(R.string.assassination_description) + "\n\n" + getString(R.string.assassination_chance));
                } else if(header.equals(getString(R.string.steal))) {
                    intent.putExtra("mainText", getString(R.string.steal_description) + "\n\n" + getString(R.string.steal_chance));
                }else if(header.equals(getString(R.string.sabotage))) {
                    intent.putExtra("mainText", getString(R.string.sabotage_description) + "\n\n" + getString(R.string.sabotage_chance));
                }else if(header.equals(getString(R.string.raid))) {
                    intent.putExtra("mainText", getString(R.string.raid_description) + "\n\n" + getString(R.string.raid_chance));
                }

                startActivity(intent);
            }
        });

        headerView.setText(header);

        // The section image is hidden every time, and the header text above identifies the section
        // instead.
        sectionImage.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is -1, so result code 2 finishes the screen and never also enters the report
        // branch below.
        if(resultCode == 2) {
            finish();
        }
        if(resultCode == RESULT_OK) {
            // onActivityResult runs before onResume, so the render triggered on return already
            // uses this scroll target.
            scrollTo = data.getIntExtra("selected", 0);

            String[] report = data.getStringArrayExtra("report");
            boolean success = data.getBooleanExtra("success", false);
            boolean win = data.getBooleanExtra("win", false);

            // Each report line is followed by a newline, including the last one.
            if(report != null) {
                String bodyText = "";
                for(String line : report) {
                    bodyText += line + "\n";
                }

                final Dialog dialog = new Dialog(this, R.style.GmDialog);
                dialog.setContentView(R.layout.simple_dialog);
                dialog.show();

                ((TextView)dialog.findViewById(R.id.title)).setText(getString(success ? R.string.success : win ? R.string.victory : R.string.failed));
                ((TextView)dialog.findViewById(R.id.body)).setText(bodyText);
                ((TextView) dialog.findViewById(R.id.body_2)).setText("");
                dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);

                dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        }
    }

    /**
     * Opens the roster for this dominus by id under "dominus", using request code 1. Its result
     * goes through the same onActivityResult handling.
     */
    public void gladiators(View view) {
        Intent intent = new Intent(this, GladiatorsActivity.class);
        intent.putExtra("dominus", dominus.GetId());
        startActivityForResult(intent, 1);
    }

    /**
     * Like gladiators, but opens the armory, and any result goes through the same onActivityResult
     * handling.
     */
    public void armory(View view) {
        Intent intent = new Intent(this, ArmoryActivity.class);
        intent.putExtra("dominus", dominus.GetId());
        startActivityForResult(intent, 1);
    }
}
