/*
 * Base for the screens reached from the bottom menu. On each resume it colours the menu dividers
 * and labels to match whichever subclass is showing. Each menu handler plays a tab sound, greys
 * the tapped button, remembers the target label and calls menuNavigation. That method starts the
 * target and finishes the current screen, so menu screens replace one another rather than piling
 * up.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public abstract class MenuActivity extends BackActivity {
    /**
     * Label of the tab being opened; each handler sets it just before menuNavigation, which turns
     * it black.
     */
    private TextView navigatingTo = null;
    /**
     * While this is true, the next menu tap is swallowed: the handler only clears the flag and
     * returns. onResume resets it to false.
     */
    boolean advancing = false;

    private UiSoundHandler soundHandler;

    @Override
    protected void onResume() {
        super.onResume();
        advancing = false;
        soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        TextView ludus   = findViewById(R.id.menu_ludus);
        TextView market  = findViewById(R.id.menu_market);
        TextView arena   = findViewById(R.id.menu_arena);
        TextView intrigue = findViewById(R.id.menu_intrigue);

        PixelImageView menu_divider_1 = findViewById(R.id.divider1);
        PixelImageView menu_divider_2 = findViewById(R.id.divider2);
        PixelImageView menu_divider_3 = findViewById(R.id.divider3);


        // Theme per screen: the arena and market mark their tab black through setButtonPressed.
        // The ludus marks its tab with the Paper0 colour instead. The intrigue screen recolours
        // only the labels and leaves the dividers' tint as it is.
        if (this instanceof ColosseumActivity) {

            menu_divider_1.setColorFilter(Color.parseColor("#B2A794"));
            menu_divider_2.setColorFilter(Color.parseColor("#B2A794"));
            menu_divider_3.setColorFilter(Color.parseColor("#B2A794"));
            setButtonPressed(arena);

        } else if (this instanceof LudusActivity) {

            menu_divider_1.setColorFilter(Color.parseColor("#755628"));
            menu_divider_2.setColorFilter(Color.parseColor("#755628"));
            menu_divider_3.setColorFilter(Color.parseColor("#755628"));



            ludus.setTextColor(getColor(R.color.Paper0));
            market.setTextColor(Color.parseColor("#553817"));
            arena.setTextColor(Color.parseColor("#553817"));
            intrigue.setTextColor(Color.parseColor("#553817"));

        } else if (this instanceof Market) {

            menu_divider_1.setColorFilter(Color.parseColor("#BC8C55"));
            menu_divider_2.setColorFilter(Color.parseColor("#BC8C55"));
            menu_divider_3.setColorFilter(Color.parseColor("#BC8C55"));

            ludus.setTextColor(Color.parseColor("#986A35"));
            market.setTextColor(Color.parseColor("#986A35"));
            arena.setTextColor(Color.parseColor("#986A35"));
            intrigue.setTextColor(Color.parseColor("#986A35"));

            setButtonPressed(market);

        } else if (this instanceof IntrigueActivity) {


            ludus.setTextColor(Color.parseColor("#342F2A"));
            market.setTextColor(Color.parseColor("#342F2A"));
            arena.setTextColor(Color.parseColor("#342F2A"));
            intrigue.setTextColor(Color.parseColor("#E6DCCD"));

        }
    }

    public MenuActivity () {
        super();
    }

    /**
     * Layouts without a title field are skipped without error.
     */
    protected void SetTitle(String title) {
        TextView titleField = findViewById(R.id.text_menu_title);
        if (titleField != null)
            titleField.setText(title);
    }

    public void Market (View v) {
        if (advancing) {
            advancing = false;
            return;
        }
        // The tab sound is skipped when GladiatorApp returned no sound handler.
        if(soundHandler!=null)
        soundHandler.playUiSound(SoundEffectType.Tab);
        navigatingTo = findViewById(R.id.menu_market);
        // The tapped view is greyed right away as feedback, before the screen switch.
        v.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        menuNavigation(Market.class);
    }

    public void Ludus (View v) {
        if (advancing) {
            advancing = false;
            return;
        }
        if(soundHandler!=null)
        soundHandler.playUiSound(SoundEffectType.Tab);

        navigatingTo = findViewById(R.id.menu_ludus);
        v.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        menuNavigation(LudusActivity.class);
    }

    public void Colosseum (View v) {
        if (advancing) {
            advancing = false;
            return;
        }
        if(soundHandler!=null)
        soundHandler.playUiSound(SoundEffectType.Tab);

        navigatingTo = findViewById(R.id.menu_arena);
        v.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        menuNavigation(ColosseumActivity.class);
    }

    public void Messages (View v) {
        if (advancing) {
            advancing = false;
            return;
        }
        if(soundHandler!=null)
        soundHandler.playUiSound(SoundEffectType.Tab);
        navigatingTo = findViewById(R.id.menu_button_messages);
        v.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        menuNavigation(MessageActivity.class);
    }


    public void Events (View v) {
        if (advancing) {
            advancing = false;
            return;
        }
        if(soundHandler!=null)
        soundHandler.playUiSound(SoundEffectType.Tab);
        navigatingTo = findViewById(R.id.menu_button_events);
        v.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        menuNavigation(EventsActivity.class);
    }

    public void Intrigue (View v) {
        if (advancing) {
            advancing = false;
            return;
        }
        if(soundHandler!=null)
        soundHandler.playUiSound(SoundEffectType.Tab);
        navigatingTo = findViewById(R.id.menu_intrigue);
        v.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        menuNavigation(IntrigueActivity.class);
    }

    protected void setButtonPressed (TextView button) {
        button.setTextColor(getColor(android.R.color.black));
    }

    /**
     * Tapping the tab of the screen already shown just finishes it and starts nothing.
     * super.finish() calls BackActivity's finish directly and bypasses any finish override in the
     * subclasses.
     */
    protected void menuNavigation (Class<?> destination) {
        if (destination.isInstance(this)) {
            super.finish();
            return;
        }

        Intent intent = new Intent(this, destination);
        setButtonPressed(navigatingTo);
        startActivity(intent);
        super.finish();

    }
}
