/*
 * Shows the gladiators and beasts of either the player or an opponent dominus, chosen by the
 * "dominus" intent extra, in a pager built with gladiator and beast titles. onCreate reads the
 * shared app state and picks the dominus, falling back to the player when the opponent is not
 * found. onResume rebuilds the pager through render each time and may show a tooltip. render
 * copies the dominus's lists, adds any gladiator loaned to the player, and either fills the pager
 * or shows the market button. pagerIndex, scrollTo and dragging carry the page, a returned
 * selection and the arrange toggle from one render to the next.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.ICombatantPagerAdapter;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;

public class GladiatorsActivity extends BackActivity {
    ViewPager vpPager;
    /**
     * False only when an opponent's stable is shown; that switches the list type to INTRIGUE and
     * hides the market button.
     */
    boolean isPlayer = true;
    private Player player;
    int pagerIndex = 0;
    TooltipManager tooltip;
    AchievementData achievementData;
    private Dominus dominus;
    private World world;
    private OpponentData opponentData;
    private ICombatantPagerAdapter adapterViewPager;
    private boolean dragging;

    /**
     * Set from the "selected" extra of an OK activity result and passed to the next adapter built
     * by render.
     */
    int scrollTo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = this.getIntent();
        String dominusTarget = i.getStringExtra("dominus");
        // Page to open first, defaulting to the first page; onPause later overwrites it with the
        // page the user left on.
        this.pagerIndex = i.getIntExtra("page", 0);
        setContentView(R.layout.activity_gladiators);
        GladiatorApp appState = ((GladiatorApp)this.getApplicationContext());
        this.player = appState.getPlayerState();
        this.world = appState.getWorldState();
        this.opponentData = appState.getOpponentState();
        this.tooltip = new TooltipManager((BackActivity)this);
        // Nothing here can be shown without a player, so the activity closes before reading
        // achievement or dominus state from it.
        if(player == null) {
            finish();
            return;
        }
        this.achievementData = appState.getAchievementState(player.getLoginId());
        // An unknown opponent id falls back to the player's own view, so isPlayer is set back to
        // true.
        if(dominusTarget != null) {
            this.dominus = opponentData.getOpponentById(dominusTarget);
            this.isPlayer = false;
            if(this.dominus == null) {
                this.dominus = player;
                this.isPlayer = true;
            }
        } else {
            this.dominus = player;
        }
        PagerTitleStrip pagerTitleStrip = findViewById(R.id.pager_header);
        pagerTitleStrip.setTextColor(getColor(R.color.rd_paper_6));
        pagerTitleStrip.setTextSize(2, 16.0F);
        overrideFonts(this.getWindow().getDecorView());
        if(player.getBuried().size() > 0)
            findViewById(R.id.button_burials).setVisibility(View.VISIBLE);
    }

    protected void onPause() {
        super.onPause();
        if(vpPager != null) {
            // Remembered so the pager rebuilt in onResume opens on the same page.
            this.pagerIndex = vpPager.getCurrentItem();
        }
    }

    protected void onResume() {
        super.onResume();
        // Any tooltip still open is closed before renderTooltips decides whether to show one
        // again.
        this.tooltip.close();
        if(player == null) {
            finish();
            return;
        }
        this.vpPager = (ViewPager) findViewById(R.id.pager);
        render();
        renderTooltips();
        dominus.cleanupZombieAssignments();
    }

    public void render() {
        FrameLayout marketButton = findViewById(R.id.button_market);
        // The ArrayList clone is a shallow copy, so adding the loaned gladiator below leaves the
        // dominus's own list unchanged.
        ArrayList<Gladiator> gladiators = (ArrayList<Gladiator>) this.dominus.GetGladiators().clone();
        // The loan is looked up for the player even when an opponent's stable is shown.
        Gladiator loaned = opponentData.getLoanedGladiator(player);
        if(loaned != null) {
            gladiators.add(loaned);
        }

        ArrayList beasts = (ArrayList) this.dominus.GetBeasts().clone();
        for (Gladiator l : gladiators)
        {
            if(l == null)
                continue;
            // Counts injury groups, with Blind and PartiallyBlind together as one, so at most 6;
            // above 4 needs 5 groups, e.g. Crippled, Blind, BumLeg, HorribleDisfigurement and
            // Concussion.
            int injuries = 0;
            if (l.hasTrait(TraitType.MissingFingers))
                injuries++;
            if (l.hasTrait(TraitType.Crippled))
                injuries++;
            if (l.hasTrait(TraitType.Blind) || l.hasTrait(TraitType.PartiallyBlind))
                injuries++;
            if (l.hasTrait(TraitType.BumLeg))
                injuries++;
            if (l.hasTrait(TraitType.HorribleDisfigurement))
                injuries++;
            if (l.hasTrait(TraitType.Concussion))
                injuries++;
            if (injuries > 4)
                this.achievementData.achieve(AchievementType.StillStanding);
        }

        // A new adapter is built on every render so that changes to the lists, scrollTo and
        // dragging reach the pages.
        if (gladiators.size() > 0 || player.GetBeasts().size() > 0) {
            this.adapterViewPager = new ICombatantPagerAdapter(getString(R.string.gladiators), getString(R.string.beasts),
                    getSupportFragmentManager(),
                    gladiators, beasts,
                    isPlayer ? ListType.OVERVIEW : ListType.INTRIGUE,
                    dominus, dominus.getTraining(),
                    null, player.getWeek(), this.achievementData, this.dominus.getConstruction().getMedicusLevel(), scrollTo, dragging);
            adapterViewPager.notifyDataSetChanged();
            vpPager.setAdapter(adapterViewPager);
            vpPager.setCurrentItem(pagerIndex);
            marketButton.setVisibility(View.GONE);
            vpPager.setVisibility(View.VISIBLE);

            vpPager.setClipChildren(false);
            vpPager.setClipToPadding(false);
            // Keeps up to two pages on each side of the current one alive.
            vpPager.setOffscreenPageLimit(2);
        }
        else {
            marketButton.setVisibility(View.VISIBLE);
            vpPager.setVisibility(View.GONE);
        }
        // Runs after either branch, so an opponent's view never shows the market button, even when
        // the lists are empty.
        if (!this.isPlayer) {
            marketButton.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles arrange mode, swaps the toggle image and the reminder, then re-renders so the new
     * adapter gets the new flag.
     */
    public void setDragging(View view) {
        FrameLayout dragReminder = findViewById(R.id.drag_reminder);
        dragging = !dragging;
        ImageView img = findViewById(R.id.state_img);
        if(dragging) {
            img.setImageDrawable(getDrawable(R.drawable.arrange_toggle_on));
            dragReminder.setVisibility(View.VISIBLE);
        } else {
            img.setImageDrawable(getDrawable(R.drawable.arrange_toggle_off));
            dragReminder.setVisibility(View.GONE);
        }
        // Turning off bitmap filtering keeps the scaled toggle image's pixels sharp instead of
        // blurred.
        img.getDrawable().setFilterBitmap(false);
        render();
    }

    /**
     * Shows the default tooltip only on the player's own view, only when no gladiator has unspent
     * attribute or skill points, and only if tooltips are not hidden.
     */
    private void renderTooltips() {
        ViewTooltip.Position above = ViewTooltip.Position.TOP;

        if(isPlayer) {
            for (Gladiator g : player.GetGladiators()) {
                if (g.getAttributePoints() > 0 || g.getSkillPoints() > 0)
                    return;
            }
            if (!achievementData.getHideTooltips()) {
                tooltip.show(null, above, null);
            }
        }
    }

    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 1.5 gives 15.0, and 3 dp gives 4.5, which rounds to 5.
        return Math.round((float) dp * density);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result updates scrollTo; onResume, which runs after this, renders with the
        // new value.
        if (resultCode == Activity.RESULT_OK)
            scrollTo = data.getIntExtra("selected", 0);
    }

    public void toMarket(View view) {
        Intent gmi = new Intent(this, SlaveMarketActivity.class);
        startActivity(gmi);
        // Closing this screen means backing out of the market does not return here.
        finish();
    }

    public void armory(View view) {
        Intent gmi = new Intent(this, ArmoryActivity.class);
        startActivity(gmi);
    }
    public void burials(View view) {
        startActivity(new Intent(this, TombActivity.class));
    }
}
