/*
 * Lists the player's buried gladiators as cards in a flexbox and, when conditions allow, offers to
 * resurrect one for denarii. Each time the screen resumes, onResume reloads world, player and
 * opponent state from the application and rebuilds the list through render, which creates one card
 * per entry via renderBurials. A resurrection charges the cost, applies influence, opinion and
 * loyalty penalties, moves the gladiator from the burial list back to the roster and calls render
 * again so the card disappears.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.ClickablePixelImageView;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Entombed;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class TombActivity extends BaseActivity {

    World world;
    Player player;
    private OpponentData opponentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomb);
    }

    @Override
    public void onResume() {
        // State is fetched on every resume so the list reflects changes made elsewhere. A missing
        // world or player closes the screen before render can use them.
        super.onResume();

        ViewPager vp = findViewById(R.id.pager);

        GladiatorApp app = ((GladiatorApp)getApplicationContext());
        world = app.getWorldState();
        player = app.getPlayerState();
        opponentData = app.getOpponentState();

        if (world == null || player == null) {
            finish();
            return;
        }
        overrideFonts(getWindow().getDecorView());
        render();
    }

    private  void render()
    {
        // Old cards are removed first so repeated renders never duplicate entries. Cards follow
        // the order of getBuried.
        FlexboxLayout fl = findViewById(R.id.burialLayout);
        fl.removeAllViews();

        for (Entombed e : player.getBuried())
        {
            fl.addView(renderBurials(player, e));
        }
    }

    /**
     * Builds one card: a tombstone icon and name row, then level, fame and cause of death, plus a
     * resurrect button when allowed. Sizes passed through dpToPx scale with screen density, while
     * raw numbers such as the padding of 25 and the 60 by 60 icon are pixels.
     */
    private LinearLayout renderBurials(Player player, Entombed entombed)
    {
        LinearLayout ll = new LinearLayout(this);
        ll.setPadding(25, 25, 25, 25);
        ll.setOrientation(LinearLayout.VERTICAL);
        FlexboxLayout.LayoutParams p = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.MATCH_PARENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(p);
        // The end margin is set on p after p was attached to the card, and p is applied to the
        // card again further down.
        p.setMarginEnd(16);

        LinearLayout nameLayout = new LinearLayout(this);

        TextView nameText = new TextView(this);
        TextView levelText = new TextView(this);
        TextView fameText = new TextView(this);
        TextView causeOfDeathText = new TextView(this);
        // Cause of death gets a fixed 48 dp height whatever the length of its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(48));
        causeOfDeathText.setLayoutParams(layoutParams);

        FrameLayout resLayout = new FrameLayout(this);
        ClickablePixelImageView resBtn = new ClickablePixelImageView(this);
        TextView resText = new TextView(this);
        resText.setText(R.string.resurrect);
        resText.setGravity(Gravity.CENTER);
        resBtn.setImageResource(R.drawable.button_global80);
        resLayout.addView(resBtn);
        resLayout.addView(resText);
        // One params object sizes both the button image and its label, so the label sits centered
        // over the 120 by 45 dp image with the same 4 dp top margin.
        FrameLayout.LayoutParams resParams = new FrameLayout.LayoutParams(
                dpToPx(120),
                dpToPx(45));
        resBtn.setLayoutParams(resParams);
        resBtn.setImageTintList(
                ColorStateList.valueOf(getResources().getColor(R.color.Paper2)));
        resParams.gravity = Gravity.CENTER;
        resParams.setMargins(0, dpToPx(4), 0, 0);
        resText.setLayoutParams(resParams);
        resText.setPadding(0, 0, 0, dpToPx(4));

        ll.setLayoutParams(p);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView tomb = new ImageView(this);
        tomb.setImageDrawable(getDrawable(R.drawable.tombstone));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
        params.setMarginEnd(8);
        tomb.setLayoutParams(params);
        levelText.setText(getString(R.string.level) + ": " + entombed.getLevel());
        nameText.setText(entombed.getName());
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        levelText.setTypeface(levelText.getTypeface(), Typeface.BOLD);
        // fameText takes levelText's typeface, which already carries the bold style set just
        // above.
        fameText.setTypeface(levelText.getTypeface(), Typeface.BOLD);

        fameText.setText(getString(R.string.fame) + ": " + entombed.getFame());
        causeOfDeathText.setText(getString(R.string.death) + ": " + entombed.getCause());

        nameLayout.addView(tomb);
        nameLayout.addView(nameText);
        ll.addView(nameLayout);
        ll.addView(levelText);
        ll.addView(fameText);
        ll.addView(causeOfDeathText);

        // Resurrection needs Pluto's favour from construction, plus either an ascension level
        // above zero or custom world settings, plus stored gladiator data to restore. Otherwise
        // the card has no button.
        if (player.getConstruction().getHasPlutoFavour() &&
            (player.getAscensionLevel() > 0 || world.hasCustomSettings()) &&
                entombed.getGladiatorInfo() != null) {
            ll.addView(resLayout);
            // The cost grows with level, fame and trait count, and fame is divided with integer
            // division. Level 5, fame 240 and 2 traits give 1000 + 500 + 48 + 100 = 1648. The cost
            // is fixed when the card is built.
            final int resCost = 1000 +
                    entombed.getGladiatorInfo().getLevel() * 100 +
                    entombed.getGladiatorInfo().getFame() / 5 +
                    entombed.getGladiatorInfo().getTraits().size() * 50;
            // Captured for the dialog constructor, because inside the anonymous listener this
            // refers to the listener.
            final TombActivity activity = this;
            resLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog resurrectionDialog = new Dialog(activity, R.style.GmDialog);
                    resurrectionDialog.setContentView(R.layout.simple_dialog);
                    resurrectionDialog.show();
                    TextView title = resurrectionDialog.findViewById(R.id.title);
                    title.setText(String.format(getString(R.string.resurrect_x), entombed.getName()));
                    TextView body = resurrectionDialog.findViewById(R.id.body);
                    body.setText(R.string.resurrect_description);
                    TextView cost = resurrectionDialog.findViewById(R.id.body_2);
                    cost.setText(String.format(getString(R.string.resurrect_cost), resCost));
                    resurrectionDialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
                    resurrectionDialog.findViewById(R.id.body_line).setVisibility(View.VISIBLE);
                    resurrectionDialog.findViewById(R.id.body_2).setVisibility(View.VISIBLE);
                    TextView cont = resurrectionDialog.findViewById(R.id.continue_text);
                    cont.setText(R.string.cancel);

                    // body is reused for several different views from here on.
                    body = resurrectionDialog.findViewById(R.id.body_2);
                    body.setTextColor(getColor(R.color.accent_orange));
                    // The confirm button is enabled only if the player can pay at the moment the
                    // dialog opens.
                    if (player.GetDenarii() >= resCost) {
                        body = resurrectionDialog.findViewById(R.id.extra_button_text);
                        body.setTextColor(getColor(R.color.colorBlack));
                        resurrectionDialog.findViewById(R.id.extra_button).setEnabled(true);
                    }
                    else {
                        body = resurrectionDialog.findViewById(R.id.extra_button_text);
                        body.setTextColor(getColor(R.color.disabledGray));
                        resurrectionDialog.findViewById(R.id.extra_button).setEnabled(false);
                    }
                    body = resurrectionDialog.findViewById(R.id.extra_button_text);
                    body.setText(R.string.do_it);
                    resurrectionDialog.findViewById(R.id.extra_button).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Funds are checked again at confirm time before anything is
                                    // deducted. The dialog closes either way.
                                    if (player.GetDenarii() >= resCost) {
                                        player.SubtractDenarii(resCost);
                                        player.loseSlave();

                                        // Influence drops by a tenth, rounded down by integer
                                        // division, so 95 loses 9.
                                        player.AddInfluence(-(player.GetInfluence() / 10));
                                        for (Opponent o : opponentData.getOpponents()) {
                                            o.AdjustOpinion(-10);
                                        }

                                        // The loyalty penalty hits the current roster before the
                                        // risen gladiator is added, so that gladiator is not
                                        // penalized.
                                        for (Gladiator g : player.GetGladiators()) {
                                            g.adjust_loyalty(-20);
                                        }

                                        // The entry leaves the burial list before its gladiator
                                        // rejoins the roster, so it never appears in both.
                                        player.getBuried().remove(entombed);
                                        Gladiator g = entombed.getGladiatorInfo();
                                        // Two downgrades lower the stored injury by two steps. The
                                        // gladiator then returns with the Undeath trait.
                                        g.GetInjury().DowngradeInjury();
                                        g.GetInjury().DowngradeInjury();
                                        g.addTrait(TraitType.Undeath);
                                        player.AddGladiator(g);
                                        // Rebuilds the list so the resurrected gladiator's card is
                                        // gone.
                                        render();
                                    }
                                    resurrectionDialog.cancel();
                                }
                            });
                    resurrectionDialog.findViewById(R.id.continue_button).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resurrectionDialog.cancel();
                                }
                            });
                }
            });
        }

        nameText.setTextColor(getResources().getColor(R.color.colorBlack));

        ll.setBackgroundResource(R.drawable.border);
        levelText.setTextColor(0xff0000ff);
        return ll;
    }

    /**
     * Converts dp to pixels with the display density, rounded to the nearest pixel. For example,
     * 48 dp at density 1.5 gives 72.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    public void back(View v)
    {
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        UiSoundHandler soundHandler = app.getSoundHandler();

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }

}
