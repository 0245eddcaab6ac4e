/*
 * Image view for home-screen buttons that visibly press in and give audio feedback when touched.
 * On a touch down it saves the current tint, grays the image and plays a press sound on a new
 * thread. A main-looper callback restores the saved tint 200 ms later, and touch up or cancel also
 * restores it. When the view is disabled, a touch plays a disabled sound and is not passed on.
 */
package com.dordenex.gladiatormanager.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;

//use for home screen buttons that press into the screen
public class ClickablePixelImageView extends PixelImageView{
    /**
     * Tint in effect before the press began; it is null until the first touch down.
     */
    private ColorStateList previousColor = null;
    /**
     * True from a touch down until the 200 ms restore runs; it stops a second down in that window
     * from saving the gray tint as the "previous" one.
     */
    private boolean clicked = false;

    public ClickablePixelImageView(Context context) {
        super(context);
    }

    public ClickablePixelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickablePixelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ClickablePixelImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event) {
        // Disabled views return false before the super call, so no listener sees the touch.
        if (!this.isEnabled()) {
            // Assumes the application context is GladiatorApp; the sound handler may be null, and
            // then no sound plays.
            UiSoundHandler sound = ((GladiatorApp)this.getContext().getApplicationContext()).getSoundHandler();
            if (sound != null)
                new Thread(new SoundRunnable(sound, SoundEffectType.Disabled)).start();
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first down in a press window saves the tint and plays the sound;
                // repeated downs within 200 ms just re-apply the gray.
                if (!clicked) {
                    UiSoundHandler sound = ((GladiatorApp)this.getContext().getApplicationContext()).getSoundHandler();
                    if (sound != null)
                        new Thread(new SoundRunnable(sound, SoundEffectType.Press)).start();
                    previousColor = getImageTintList();
                }
                // The gray tint is applied on every down, even one inside an existing press
                // window.
                this.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.DisabledGray)));
                clicked = true;
                // Each down schedules its own restore, so two quick downs produce two restores
                // about 200 ms apart; each one resets the tint to previousColor and clears
                // clicked.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        ClickablePixelImageView.this.setImageTintList(previousColor);
                        clicked=false;
                    }
                }, 200);
                break;
            // A cancel restores the tint right away when one was saved; the scheduled restore
            // still runs later.
            case MotionEvent.ACTION_CANCEL:
                if (previousColor != null)
                    ClickablePixelImageView.this.setImageTintList(previousColor);
                break;
            case MotionEvent.ACTION_UP:
                if (previousColor != null)
                    ClickablePixelImageView.this.setImageTintList(previousColor);
        }

        invalidate();
        // After the tint handling, the event goes on to the normal dispatch, so click listeners
        // still fire.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Plays one UI sound off the touch thread; both fields are null-checked again before playing.
     */
    private class SoundRunnable implements Runnable {
        private UiSoundHandler soundHandler;
        private SoundEffectType sound;

        public SoundRunnable(UiSoundHandler soundHandler, SoundEffectType sound){
            this.soundHandler = soundHandler;
            this.sound = sound;
        }

        public void run(){
            if (soundHandler != null && sound != null)
                soundHandler.playUiSound(sound);
        }
    }
}
