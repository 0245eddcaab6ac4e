/*
 * Owns the SoundPool that subclass sound handlers share. The pool is built only when sound is
 * enabled, with game usage and at most four streams at once, and the given listener is attached
 * for load events. stopSounds detaches the listener, releases the pool and nulls it.
 */
package com.dordenex.gladiatormanager.sounds;

import android.media.AudioAttributes;
import android.media.SoundPool;

public abstract class AbstractSoundHandler {
    /**
     * Set by stopSounds and never cleared, so a stopped handler stays silent.
     */
    protected boolean stopping = false;
    protected SoundPool soundPool;
    protected boolean enabled;

    public AbstractSoundHandler(boolean enableSound, SoundPool.OnLoadCompleteListener listener) {
        enabled = enableSound;
        // When sound is disabled soundPool stays null; subclasses test for null before using it.
        if (!enableSound) return;

        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attrs)
                .build();

        soundPool.setOnLoadCompleteListener(listener);
    }

    public void stopSounds() {
        stopping = true;
        if (soundPool != null) {
            // The listener is detached before release so no load callback arrives after the pool
            // is gone.
            soundPool.setOnLoadCompleteListener(null);
            soundPool.release();
            soundPool = null;
        }
    }
}
