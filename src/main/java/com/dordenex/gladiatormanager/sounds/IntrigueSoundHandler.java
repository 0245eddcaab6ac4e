/*
 * Plays one looping night ambience through a MediaPlayer. It loads no SoundPool clips, yet
 * startAmbientSound still needs the pool to exist. Sound therefore plays only when it was enabled
 * and stopSounds has not yet run.
 */
package com.dordenex.gladiatormanager.sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dordenex.gladiatormanager.R;

public class IntrigueSoundHandler extends AbstractSoundHandler {
    MediaPlayer mediaPlayerAmbient;
    Context context;

    public IntrigueSoundHandler(Context context, boolean enableSound, SoundPool.OnLoadCompleteListener listener) {
        super(enableSound, listener);

        this.enabled = enableSound;
        this.context = context.getApplicationContext();
    }

    public void startAmbientSound() {
        if (!enabled || soundPool == null)
            return;

        // The player is created once; repeat calls while it exists are ignored.
        if (mediaPlayerAmbient == null) {
            mediaPlayerAmbient = MediaPlayer.create(context, R.raw.ambient_night);
            if (mediaPlayerAmbient != null) {
                // Volume 1.5 is above the 0.9 to 1.1 used for the battle effects.
                mediaPlayerAmbient.setVolume(1.5f, 1.5f);
                mediaPlayerAmbient.setLooping(true);
                mediaPlayerAmbient.start();
            }
        }
    }

    /**
     * Releases the pool first through the superclass, then the ambient player, which is nulled.
     */
    @Override
    public void stopSounds() {
        super.stopSounds();

        if (mediaPlayerAmbient != null) {
            SoundPlayer.release(mediaPlayerAmbient);
            mediaPlayerAmbient = null;
        }
    }
}
