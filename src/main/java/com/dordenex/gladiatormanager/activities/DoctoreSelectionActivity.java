/*
 * Lists the player's gladiators so that one can be picked either as doctore or, when the
 * "isExpedition" extra is true, as the leader of the current expedition, and closes once a pick is
 * made. The intent flag chooses both the title and what a tap does. render always draws the first
 * tab as active and hides the second one, and then fills the list through renderCombatants. Only
 * rows that DialogGladiator.draw reports as selectable get a click listener.
 */
package com.dordenex.gladiatormanager.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.DialogGladiator;
import com.dordenex.gladiatormanager.world.Expedition;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;

import java.util.ArrayList;

public class DoctoreSelectionActivity extends BaseFragmentActivity
{
    private Boolean activeTab1 = true;
    private AchievementData achievementData;
    private UiSoundHandler soundHandler;
    private Player player;
    private World world;
    TournamentEvent _selectedTournament;
    /**
     * Read once from the intent in onCreate; it picks the title and decides whether a tap sets the
     * expedition commander or the doctore.
     */
    private boolean isExpedition;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_gladiator_selection);

        GladiatorApp app = (GladiatorApp)getApplicationContext();
        isExpedition = getIntent().getBooleanExtra("isExpedition", false);
        player = app.getPlayerState();
        world = app.getWorldState();
        soundHandler = app.getSoundHandler();

        // Without a player there is nothing to list, so the screen closes before anything is
        // rendered.
        if (player == null)
        {
            finish();
            return;
        }

        achievementData = app.getAchievementState(player.getLoginId());

        render();
        overrideFonts(this.getWindow().getDecorView());
    }

    /**
     * Rebuilds the title, the tab images and the whole list on each call; the tab handlers call it
     * again after playing a sound.
     */
    public void render()
    {
        TextView title = findViewById(R.id.title);

        if (isExpedition)
        {
            title.setText(getString(R.string.assign_a_leader));
        }
        else
        {
            title.setText(getString(R.string.assign_a_doctore));
        }

        TextView text1 = findViewById(R.id.text_tab_1);
        PixelImageView img1 = findViewById(R.id.img_tab_1);

        PixelImageView img2 = findViewById(R.id.img_tab_2);
        View tab2 = findViewById(R.id.beast_tab);

        // Bitmap filtering is turned off so the pixel-art tab images stay sharp when scaled.
        final Drawable unselectedUnfiltered = getDrawable(R.drawable.popover_tab1_default);
        unselectedUnfiltered.setFilterBitmap(false);

        Drawable selectedUnfiltered = getDrawable(R.drawable.popover_tab1_active);
        selectedUnfiltered.setFilterBitmap(false);

        tab2.setVisibility(View.GONE);

        img1.setImageDrawable(selectedUnfiltered);
        img2.setImageDrawable(unselectedUnfiltered);

        text1.setTextColor(getColor(R.color.Cream));

        renderCombatants(player.GetGladiators());
    }

    public void Tab1(View view)
    {
        activeTab1 = true;

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);

        render();
    }

    public void Tab2(View view)
    {
        activeTab1 = false;

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);

        render();
    }

    /**
     * Clears the container, skips null entries and adds a view for each remaining combatant. Rows
     * that are not selectable are still shown, but tapping them does nothing.
     */
    public <T extends ICombatant> void renderCombatants(ArrayList<T> combatants)
    {
        LinearLayout layout = findViewById(R.id.gladiator_container);
        layout.removeAllViews();

        for (final T combatant : combatants)
        {
            if (combatant == null)
                continue;

            DialogGladiator gladiatorView = new DialogGladiator(this);
            boolean selectable = gladiatorView.draw(player, world, null, null, combatant);

            layout.addView(gladiatorView);

            if (selectable)
            {
                gladiatorView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // With no current expedition, nothing is assigned, yet the sound still
                        // plays and the screen still closes.
                        if (isExpedition)
                        {
                            Expedition expedition = player.getExpedition();

                            if (expedition != null)
                            {
                                expedition.setCommanderId(combatant.getId(), player, world);
                            }
                        }
                        else
                        {
                            player.SetDoctore(combatant.getId());
                        }

                        if (soundHandler != null)
                        {
                            soundHandler.playUiSound(SoundEffectType.SwitchOn);
                        }

                        finish();
                    }
                });
            }
        }
    }

    /**
     * Plays the Back sound, fetched from the application again instead of the field, and closes
     * without assigning anyone.
     */
    public void back(View view)
    {
        UiSoundHandler soundHandler = ((GladiatorApp)getApplicationContext()).getSoundHandler();

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }
}
