/*
 * Shows the player's objectives and a row of milestone icons, and lets a player who qualifies ask
 * the calling screen to start an ascension. Layout and fonts are set once in onCreate. onResume
 * rebuilds everything from the application-wide world, player and opponent state each time the
 * screen returns, so changes made elsewhere show up. onResume sorts the objectives into a list
 * adapter, then renderMilestones sets each milestone's icon and click handler from trophies, story
 * progress, shrine level and world flags. Milestone taps open InfoActivity with info, title and
 * icon extras, while the ascension button returns a result and closes this screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.ObjectiveAdapter;
import com.dordenex.gladiatormanager.common.ExpandableHeightListView;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trophy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The screen reports back to its caller only through the ascension button; a back press closes it
 * without result data.
 */
public class ObjectivesActivity extends MenuActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        // The base activity must be created before the layout is set.
        super.onCreate(savedInstanceState);

        // Load the layout
        setContentView(R.layout.activity_objectives);

        // SetTitle and overrideFonts are inherited. The fonts are applied to the whole decor view,
        // so this has to run after setContentView has inflated the layout.
        SetTitle(getString(R.string.objectives));

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    public void onResume ()
    {
        // Everything below runs on every resume rather than once in onCreate, so the objectives
        // and milestones reflect state that changed while another screen was in front.
        super.onResume();

        ExpandableHeightListView listObjectives = findViewById(R.id.list_objectives);
        listObjectives.setExpanded(true);

        GladiatorApp app = (GladiatorApp)getApplicationContext();;
        World world = app.getWorldState();
        Player player = app.getPlayerState();
        OpponentData opponentData = app.getOpponentState();

        // Nothing can be rendered without a world or player. Returning here also skips the last
        // step, so the objectives-updated flag keeps its current value.
        if (world == null || player == null)
        {
            // we should not be here, close the screen
            finish();
            return;
        }

        // ensure the objectives are properly ordered
        ArrayList<Objective> objectives = player.getObjectives();

        // The list returned by getObjectives is sorted in place, and that same list is handed to
        // the adapter. The order is claimable objectives first, then active ones, then larger
        // order values first. Example: two active, unclaimable objectives with orders 3 and 7 pass
        // both flag checks, compare on them returns 1, and order 7 is listed above 3. Equal orders
        // return 0 and keep their relative position, because Collections.sort is stable.
        Collections.sort(objectives, new Comparator<Objective>() {
            @Override
            public int compare(final Objective o1, final Objective o2) {
                // return claimable one first
                if (o1.claimable() && !o2.claimable()) return -1;
                // The mirrored check keeps the comparator symmetric. When both or neither are
                // claimable, it falls through to the active test.
                if (o2.claimable() && !o1.claimable()) return 1;

                // next show the active ones
                if (o1.isActive() && !o2.isActive()) return -1;
                if (o2.isActive() && !o1.isActive()) return 1;

                // finally, higher order first
                if (o1.getOrder() > o2.getOrder()) return -1;

                // Returning 1 when o1's order is lower puts o1 after o2, which gives descending
                // order.
                return o1.getOrder() < o2.getOrder() ? 1 : 0;
            }
        });

        // render the objectives
        ObjectiveAdapter adapter = new ObjectiveAdapter(this, player, world, opponentData, objectives);

        listObjectives.setAdapter(adapter);

        // build the milestones
        renderMilestones(player, world, opponentData);

        // turn off the objectives updated flag
        player.setObjectivesUpdated(false);
    }

    /**
     * Builds the milestone row and the ascension button in one pass. Each if/else branch for a
     * milestone sets both an icon and a click listener, so a view never keeps a handler from an
     * earlier render. Trophy slots are filled by position: index 0, 1 and 2 of the trophy lists
     * drive the luna, sol and jupiter views, and index 3 can feed the senator view.
     */
    public void renderMilestones(final Player player, final World world, final OpponentData opponentData)
    {
        // myTrophies holds this player's first-place trophies and decides which slots get
        // full-colour icons.
        final ArrayList<Trophy> myTrophies = player.getFirstPlaceTrophies();
        // allTrophies starts from the same call and, in hosted online games, gains every online
        // opponent's first-place trophies. It drives the rival icons and the ascension check.
        final ArrayList<Trophy> allTrophies = player.getFirstPlaceTrophies();

        // Opponent trophies are added only when the player has a host id and an online opponent
        // list exists; otherwise allTrophies holds just the player's own.
        if (player.getHostId() != null && opponentData.getOnlineOpponents() != null)
        {
            for(Player opponent : opponentData.getOnlineOpponents())
                allTrophies.addAll(opponent.getFirstPlaceTrophies());
        }

        // check if we are ascension ready
        if (allTrophies.size() > 2 && (player.isElectedSenator() || myTrophies.size() > 3 ) &&
                player.getConstruction().getShrineLevel() > 0 && world.isSpartacusDefeated() &&
                player.getAscendedUnlocked() && !world.hasCustomSettings())
        {
            // Reached only when all of these hold: at least three first-place trophies across all
            // players, senator status or at least four own trophies, a shrine level above zero,
            // Spartacus defeated, ascension unlocked, and no custom world settings. Example: three
            // own trophies plus senator status passes the first two tests, while three own
            // trophies without senator status fails.
            findViewById(R.id.ascension_ready).setVisibility(View.VISIBLE);

            findViewById(R.id.ascension_ready).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GladiatorApp app = (GladiatorApp)getApplicationContext();;
                    // The handler reads the player from the application at tap time instead of
                    // using the render-time parameter, so it acts on whatever player state is
                    // current then.
                    Player player = app.getPlayerState();

                    // If the player state is gone by tap time, the screen closes without setting a
                    // result.
                    if (player == null)
                    {
                        // we should not be here, close the screen
                        finish();
                        return;
                    }

                    // stop syncing this character from now on
                    AchievementData achievementData = app.getAchievementState(player.getLoginId());

                    // Sync is switched off only when the achievement record for this login names
                    // this exact character as the synced game; a record synced to another
                    // character is left alone.
                    if (achievementData != null && achievementData.getGameSynced() != null && achievementData.getGameSynced().equals(player.GetId())) {
                        // this character is the one synced for this login id
                        app.getRemoteRepo().toggleSync(player.GetId(), false);
                        // gameSynced is cleared locally after the remote toggle so the record
                        // matches the request just sent.
                        achievementData.setGameSynced(null);
                    }

                    // The caller reads these extras from the result. ascend marks the request, and
                    // loginId and displayName identify the character.
                    Intent intent = new Intent();
                    intent.putExtra("ascend", true);
                    intent.putExtra("loginId", player.getLoginId());
                    intent.putExtra("displayName", player.GetName());

                    // The result must be set before finish for it to reach the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // See if the prophecy story is completed, if so, show the prophecy icon
            if (StoryFactory.isStoryActive(player, StoryLine.GodsChosen) && StoryFactory.getStory(StoryLine.GodsChosen, player).getProgress() == 5)
            {
                ((TextView)findViewById(R.id.ascend_text)).setText(R.string.ascend_plus);
                ((ImageView)findViewById(R.id.ascend_icon)).setImageDrawable(getDrawable(R.drawable.icon_prophecy));

                ((ImageView)findViewById(R.id.ascend_icon)).getDrawable().setFilterBitmap(false);
            }
        }
        else
        {
            // hide the ascension button
            findViewById(R.id.ascension_ready).setVisibility(View.GONE);
        }

        // All eight milestone views are looked up on each render, and their images and handlers
        // are replaced below.
        ImageView milestoneAscension = findViewById(R.id.milestone_ascension);
        ImageView milestoneProphecy = findViewById(R.id.milestone_prophecy);
        ImageView milestoneLuna = findViewById(R.id.milestone_luna);
        ImageView milestoneSol = findViewById(R.id.milestone_sol);
        ImageView milestoneJupiter = findViewById(R.id.milestone_jupiter);
        ImageView milestoneShrine = findViewById(R.id.milestone_shrine);
        ImageView milestoneSenator = findViewById(R.id.milestone_senator);
        ImageView milestoneSpartacus = findViewById(R.id.milestone_spartacus);

        // One details intent is shared by every milestone listener. Each handler writes all three
        // extras (info, title, icon) before starting InfoActivity, so a later tap overwrites the
        // values from an earlier one and no stale extra remains.
        final Intent detailsIntent = new Intent(this, InfoActivity.class);

        // if the god's chosen story is active, show prophecy milestone
        if (StoryFactory.isStoryActive(player, StoryLine.GodsChosen)) {

            // The prophecy milestone is only made visible here; nothing in this method hides it
            // when the story is inactive.
            milestoneProphecy.setVisibility(View.VISIBLE);

            // A progress value of 5 counts as completed here. The same test changes the ascension
            // button's text and icon above.
            if (StoryFactory.getStory(StoryLine.GodsChosen, player).getProgress() == 5) {

                milestoneProphecy.setImageDrawable(getDrawable(R.drawable.milestone_prophecy));
                milestoneProphecy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailsIntent.putExtra("info", getString(R.string.milestone_prophecy_completed));
                        detailsIntent.putExtra("title", getString(R.string.prophecy_tournament));
                        detailsIntent.putExtra("icon", R.drawable.milestone_prophecy);
                        startActivity(detailsIntent);
                    }
                });
            } else {
                // Before completion, the view shows the locked ascension image, but a tap still
                // opens the explanation with the prophecy icon.
                milestoneProphecy.setImageDrawable(getDrawable(R.drawable.milestone_ascension_locked));
                milestoneProphecy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailsIntent.putExtra("info", getString(R.string.milestone_prophecy_expl));
                        detailsIntent.putExtra("title", getString(R.string.prophecy_tournament));
                        detailsIntent.putExtra("icon", R.drawable.milestone_prophecy);
                        startActivity(detailsIntent);
                    }
                });
            }
        }

        // The ascension milestone depends only on the unlocked flag, not on the full
        // ascension-ready test above.
        if (player.getAscendedUnlocked()) {

            Drawable icon = getDrawable(R.drawable.milestone_ascension);
            // Bitmap filtering is turned off on each milestone drawable, so scaled images are
            // drawn without smoothing.
            icon.setFilterBitmap(false);

            milestoneAscension.setImageDrawable(icon);
            milestoneAscension.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", getString(R.string.ascension_milestone_achieved_expl));
                    detailsIntent.putExtra("title", getString(R.string.ascension_tournament));
                    detailsIntent.putExtra("icon",R.drawable.milestone_ascension);
                    startActivity(detailsIntent);
                }
            });
        } else {
            Drawable icon = getDrawable(R.drawable.milestone_ascension_locked);
            icon.setFilterBitmap(false);

            milestoneAscension.setImageDrawable(icon);
            milestoneAscension.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", getString(R.string.milestone_ascension_expl));
                    detailsIntent.putExtra("title", getString(R.string.ascension_tournament));
                    detailsIntent.putExtra("icon",R.drawable.milestone_ascension);
                    startActivity(detailsIntent);
                }
            });
        }

        // render the league trophies
        // 1. If this player won that trophy, render the colour trophy
        // 2. If someone won the trophy, but not this player, set the trophy, but turn on a rival badge
        // 3. If nobody won it, show locked trophy

        if (myTrophies.size() > 0)
        {
            // getIdentifier turns the mapped name into a drawable id at runtime, so the image
            // follows the trophy's name, not its slot. A Solar League trophy at index 0 still
            // shows the sol image in the luna view.
            final int resId = getResources().getIdentifier(getMilestoneImgForTrophy(myTrophies.get(0).getName()), "drawable", getPackageName());

            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            milestoneLuna.setImageDrawable(icon);

            milestoneLuna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info text formats the trophy name into the tournament explanation
                    // string.
                    detailsIntent.putExtra("info", String.format(getString(R.string.milestone_tournament_expl), myTrophies.get(0).getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",resId);
                    startActivity(detailsIntent);
                }
            });
        }
        else if (allTrophies.size() > 0)
        {
            // Reached when this player has no trophy for this slot but the combined list does. The
            // icon is resolved from the trophy name with a rival suffix.
            final int resId = getResources().getIdentifier(getMilestoneImgForTrophy(allTrophies.get(0).getName() + "_rival"), "drawable", getPackageName());

            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            milestoneLuna.setImageDrawable(icon);

            final Trophy trophy = allTrophies.get(0);
            // The winner is looked up once at render time. When none is found, the text uses the
            // unknown string instead of a name.
            final Dominus winner = opponentData.getTrophyWinner(trophy);

            milestoneLuna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", String.format(getString(R.string.trophy_won_by_other_player), winner != null ? winner.GetName() : getString(R.string.unknown)) + "\n" + String.format(getString(R.string.milestone_tournament_expl), trophy.getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",resId);
                    startActivity(detailsIntent);
                }
            });
        }
        else
        {
            // With no trophy from anyone, the slot shows the locked image, and a tap shows the
            // plain luna image with the claim hint.
            Drawable icon = getDrawable(R.drawable.milestone_tournament_locked);
            icon.setFilterBitmap(false);

            milestoneLuna.setImageDrawable(icon);

            milestoneLuna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", getString(R.string.to_claim_this_league));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",R.drawable.milestone_luna);
                    startActivity(detailsIntent);
                }
            });
        }

        // ---- solar trophy -----

        if (myTrophies.size() > 1)
        {
            // This is the same three-way choice as the luna slot, one index further: index 1 of
            // each list decides the sol view.
            final int resId = getResources().getIdentifier(getMilestoneImgForTrophy(myTrophies.get(1).getName()), "drawable", getPackageName());
            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            milestoneSol.setImageDrawable(icon);
            milestoneSol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", String.format(getString(R.string.milestone_tournament_expl), myTrophies.get(1).getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",resId);
                    startActivity(detailsIntent);
                }
            });
        }
        else if (allTrophies.size() > 1)
        {
            // Rival case for the second slot, which needs at least two trophies across all
            // players.
            final int resId = getResources().getIdentifier(getMilestoneImgForTrophy(allTrophies.get(1).getName() + "_rival"), "drawable", getPackageName());

            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            milestoneSol.setImageDrawable(icon);

            final Trophy trophy = allTrophies.get(1);
            final Dominus winner = opponentData.getTrophyWinner(trophy);

            milestoneSol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", String.format(getString(R.string.trophy_won_by_other_player), winner != null ? winner.GetName() : getString(R.string.unknown)) + "\n" + String.format(getString(R.string.milestone_tournament_expl), trophy.getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",resId);
                    startActivity(detailsIntent);
                }
            });
        }
        else
        {
            // Locked sol slot; a tap still shows the sol image.
            Drawable icon = getDrawable(R.drawable.milestone_tournament_locked);
            icon.setFilterBitmap(false);

            milestoneSol.setImageDrawable(icon);
            milestoneSol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info",getString(R.string.to_claim_this_league));
                    detailsIntent.putExtra("title",getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",R.drawable.milestone_sol);
                    startActivity(detailsIntent);
                }
            });
        }

        // --- jupiter trophy

        if (myTrophies.size() > 2)
        {
            // Index 2 fills the jupiter view. Three own trophies fill this slot but are one short
            // of the four that the ascension test needs without senator status.
            final int resId = getResources().getIdentifier(getMilestoneImgForTrophy(myTrophies.get(2).getName()), "drawable", getPackageName());
            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            milestoneJupiter.setImageDrawable(icon);
            milestoneJupiter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", String.format(getString(R.string.milestone_tournament_expl), myTrophies.get(2).getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",resId);
                    startActivity(detailsIntent);
                }
            });
        }
        else if (allTrophies.size() > 2)
        {
            // Rival case for the third slot. It needs the same three combined trophies that the
            // ascension check requires.
            final int resId = getResources().getIdentifier(getMilestoneImgForTrophy(allTrophies.get(2).getName() + "_rival"), "drawable", getPackageName());

            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            final Trophy trophy = allTrophies.get(2);
            final Dominus winner = opponentData.getTrophyWinner(trophy);

            milestoneJupiter.setImageDrawable(icon);
            milestoneJupiter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", String.format(getString(R.string.trophy_won_by_other_player), winner != null ? winner.GetName() : getString(R.string.unknown)) + "\n" + String.format(getString(R.string.milestone_tournament_expl), trophy.getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",resId);
                    startActivity(detailsIntent);
                }
            });
        }
        else
        {
            Drawable icon = getDrawable(R.drawable.milestone_tournament_locked);
            icon.setFilterBitmap(false);

            milestoneJupiter.setImageDrawable(icon);
            milestoneJupiter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info",getString(R.string.to_claim_this_league));
                    detailsIntent.putExtra("title",getString(R.string.league_trophy));
                    detailsIntent.putExtra("icon",R.drawable.milestone_jupiter);
                    startActivity(detailsIntent);
                }
            });
        }

        // -- senator milestone

        if (myTrophies.size() > 3 || player.isElectedSenator()) {

            // Senator status takes precedence, so an elected senator shows the senator image even
            // with four own trophies. Otherwise the branch was entered because myTrophies has more
            // than three entries, so get(3) is in range. Example: a non-senator with four own
            // trophies gets the image mapped from index 3's name.
            final int resId = player.isElectedSenator() ? R.drawable.milestone_senator : getResources ().getIdentifier(getMilestoneImgForTrophy(myTrophies.get(3).getName()), "drawable", getPackageName());

            Drawable icon = getDrawable(resId);
            icon.setFilterBitmap(false);

            milestoneSenator.setImageDrawable(icon);
            milestoneSenator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isElectedSenator is checked again when tapped, so the text and icon follow
                    // the player's status at tap time.
                    detailsIntent.putExtra("info", player.isElectedSenator() ? getString(R.string.trophy_senator_achieved) : String.format(getString(R.string.milestone_tournament_expl), myTrophies.get(3).getName()));
                    detailsIntent.putExtra("title", getString(R.string.league_trophy_senator));
                    detailsIntent.putExtra("icon",player.isElectedSenator() ? R.drawable.milestone_senator : resId);
                    startActivity(detailsIntent);
                }
            });
        } else {
            // Locked when the player is neither a senator nor the holder of at least four
            // trophies.
            Drawable icon = getDrawable(R.drawable.milestone_tournamentsenator_locked);
            icon.setFilterBitmap(false);

            milestoneSenator.setImageDrawable(icon);
            milestoneSenator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info",getString(R.string.milestone_senator_expl));
                    detailsIntent.putExtra("title",getString(R.string.league_trophy_senator));
                    detailsIntent.putExtra("icon",R.drawable.milestone_senator);
                    startActivity(detailsIntent);
                }
            });
        }

        // -- spartacus defeated story

        if (world.isSpartacusDefeated()) {

            // Depends only on the shared world flag, not on any player field.
            Drawable icon = getDrawable(R.drawable.milestone_spartacus);
            icon.setFilterBitmap(false);

            milestoneSpartacus.setImageDrawable(icon);
            milestoneSpartacus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info", getString(R.string.milestone_spartacus_achieved_expl));
                    detailsIntent.putExtra("title", getString(R.string.rebellion_defeated));
                    detailsIntent.putExtra("icon", R.drawable.milestone_spartacus);
                    startActivity(detailsIntent);
                }
            });
        } else {
            Drawable icon = getDrawable(R.drawable.milestone_spartacus_locked);
            icon.setFilterBitmap(false);

            milestoneSpartacus.setImageDrawable(icon);
            milestoneSpartacus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info",getString(R.string.milestone_spartacus_expl));
                    detailsIntent.putExtra("title",getString(R.string.rebellion_defeated));
                    detailsIntent.putExtra("icon",R.drawable.milestone_spartacus);
                    startActivity(detailsIntent);
                }
            });
        }

        // -- shrine story

        Drawable shrine = getDrawable(R.drawable.milestone_shrine);
        // This drawable is loaded before the check but used only when a shrine exists; the locked
        // case loads its own image.
        shrine.setFilterBitmap(false);

        // Any shrine level above zero counts as built.
        if (player.getConstruction().getShrineLevel() > 0) {

            milestoneShrine.setImageDrawable(shrine);
            milestoneShrine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info",getString(R.string.milestone_shrine_achieved_expl));
                    detailsIntent.putExtra("title",getString(R.string.shrine_constructed));
                    detailsIntent.putExtra("icon",R.drawable.milestone_shrine);
                    startActivity(detailsIntent);
                }
            });
        } else {
            Drawable icon = getDrawable(R.drawable.milestone_shrine_locked);
            icon.setFilterBitmap(false);

            milestoneShrine.setImageDrawable(icon);
            milestoneShrine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsIntent.putExtra("info",getString(R.string.milestone_shrine_expl));
                    detailsIntent.putExtra("title",getString(R.string.shrine_constructed));
                    detailsIntent.putExtra("icon",R.drawable.milestone_shrine);
                    startActivity(detailsIntent);
                }
            });
        }
    }

    /**
     * Maps a league name to a drawable resource name by exact, case-sensitive match. Five league
     * names have their own image, and any other string returns milestone_annum, so the result is
     * never null. Example: "Jupiter League" gives milestone_jupiter, while "jupiter league" gives
     * milestone_annum.
     */
    private String getMilestoneImgForTrophy (String name)
    {
        // resolve image for trophy
        switch(name)
        {
            case "Lunar League":
                return "milestone_luna";
            case "Solar League":
                return "milestone_sol";
            case "Vulcan League":
                return "milestone_vulcan";
            case "Bacchus League":
                return "milestone_bacchus";
            case "Jupiter League":
                return "milestone_jupiter";
        }

        return "milestone_annum";
    }

    @Override
    public void onBackPressed ()
    {
        // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller cannot
        // take a back press for an ascension request.
        finish();
    }
}
