/*
 * Plays combat sound effects and crowd ambience for a battle. The constructor loads twenty clips
 * into the shared SoundPool and keeps the sound ids it returns. playBattleSound maps a
 * SoundEffectType to one of those ids; for several types it picks at random between two variants.
 * The crowd sounds use their own MediaPlayer instances, each created at most once. stopSounds
 * releases the pool and both players, and once it has run no sound starts again.
 */
package com.dordenex.gladiatormanager.sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.SoundEffectType;

import java.util.Random;

public class BattleSoundHandler extends AbstractSoundHandler {
    MediaPlayer mediaPlayerChatter;
    MediaPlayer mediaPlayerCheering;
    Context context;

    /**
     * Sound ids from SoundPool.load; they stay 0 when sound is disabled, because the constructor
     * returns before loading.
     */
    int playMiss;
    int playBite;
    int playBlocks;
    int playDisarm;
    int playParry;
    int playParry2;
    int playFlesh;
    int playFlesh2;
    int playCritical;
    int playChop;
    int playArmor;
    int playArmor2;
    int playKnockout;
    int playKnockout2;
    int playKnockoutBeast;

    int playGrunt;
    int playGrunt2;

    int playThunder;
    int playWhipCrack;
    int playTransformRoar;

    /**
     * SoundPool.load works asynchronously, and the listener handed to the superclass is told as
     * each clip finishes.
     */
    public BattleSoundHandler(Context context, boolean enableSound, SoundPool.OnLoadCompleteListener listener) {
        super(enableSound, listener);

        this.enabled = enableSound;
        // The application context is kept for the MediaPlayer.create calls in the ambient methods.
        this.context = context.getApplicationContext();
        if (!enableSound) return;

        this.playMiss = soundPool.load(context.getApplicationContext(), R.raw.swoosh_short, 1);
        this.playBite = soundPool.load(context.getApplicationContext(), R.raw.bite_short, 1);
        this.playBlocks = soundPool.load(context.getApplicationContext(), R.raw.knife_impact, 1);
        this.playParry = soundPool.load(context.getApplicationContext(), R.raw.sword_hit_short, 1);
        this.playParry2 = soundPool.load(context.getApplicationContext(), R.raw.sword_hit_short_2, 1);
        this.playFlesh = soundPool.load(context.getApplicationContext(), R.raw.sword_impact_short, 1);
        this.playFlesh2 = soundPool.load(context.getApplicationContext(), R.raw.sword_impact_short_2, 1);
        this.playCritical = soundPool.load(context.getApplicationContext(), R.raw.axe_critical_hit, 1);
        this.playChop = soundPool.load(context.getApplicationContext(), R.raw.chop_short, 1);
        this.playArmor = soundPool.load(context.getApplicationContext(), R.raw.sword_impact_armor_short, 1);
        this.playArmor2 = soundPool.load(context.getApplicationContext(), R.raw.sword_impact_armor_short_2, 1);
        this.playKnockout = soundPool.load(context.getApplicationContext(), R.raw.knockout, 1);
        this.playKnockout2 = soundPool.load(context.getApplicationContext(), R.raw.knockout_2, 1);
        this.playKnockoutBeast = soundPool.load(context.getApplicationContext(), R.raw.knockout_beast, 1);
        this.playDisarm = soundPool.load(context.getApplicationContext(), R.raw.disarm_short, 1);
        this.playGrunt = soundPool.load(context.getApplicationContext(), R.raw.grunt_short, 1);
        this.playGrunt2 = soundPool.load(context.getApplicationContext(), R.raw.grunt_short_2, 1);

        this.playThunder = soundPool.load(context.getApplicationContext(), R.raw.thunderstrike, 1);
        this.playWhipCrack = soundPool.load(context.getApplicationContext(), R.raw.whip_crack, 1);
        this.playTransformRoar = soundPool.load(context.getApplicationContext(), R.raw.transform_roar, 1);
    }

    /**
     * Plays the cheering clip once at half volume; it is not set to loop. Because the player is
     * created only while the field is null, a later call does nothing until stopSounds clears it.
     */
    public void startAmbientCheeringSound() {
        if (!enabled || soundPool == null)
            return;

        // The soundPool test above also blocks this after stopSounds, since the pool is nulled
        // there.
        if (mediaPlayerCheering == null) {
            mediaPlayerCheering = MediaPlayer.create(context, R.raw.crowd_cheering_compressed);
            // MediaPlayer.create returns null when the clip cannot be prepared, in which case
            // nothing plays.
            if (mediaPlayerCheering != null) {
                mediaPlayerCheering.setVolume(0.5f, 0.5f);

                if (mediaPlayerCheering.isPlaying())
                    return;

                mediaPlayerCheering.start();
            }
        }
    }

    /**
     * Unlike the cheering, the chatter loops until stopSounds releases it, at 0.7 volume.
     */
    public void startAmbientChatterSound() {
        if (!enabled || soundPool == null)
            return;

        if (mediaPlayerChatter == null) {
            mediaPlayerChatter = MediaPlayer.create(context, R.raw.large_crowd_chatter_compressed);
            if (mediaPlayerChatter != null) {
                mediaPlayerChatter.setVolume(0.7f, 0.7f);
                mediaPlayerChatter.setLooping(true);
                mediaPlayerChatter.start();
            }
        }
    }

    /**
     * The superclass runs first, which sets stopping and drops the pool. The media players are
     * then handed to SoundPlayer.release and nulled.
     */
    @Override
    public void stopSounds() {
        super.stopSounds();

        if (mediaPlayerCheering != null) {
            SoundPlayer.release(mediaPlayerCheering);
            mediaPlayerCheering = null;
        }

        if (mediaPlayerChatter != null) {
            SoundPlayer.release(mediaPlayerChatter);
            mediaPlayerChatter = null;
        }
    }

    /**
     * Ignores the call once stopped, when disabled, without a pool, or for a null type.
     */
    public void playBattleSound(SoundEffectType type) {
        if (type == null || stopping || !enabled || soundPool == null) return;

        // A new Random is made on each call; it only chooses between the two clip variants.
        Random rand  = new Random();
        switch (type) {
            case Miss:
                // SoundPool.play takes left and right volume, priority, loop count (0 plays once)
                // and rate (1.0 is normal speed).
                soundPool.play(this.playMiss, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Bite:
                soundPool.play(this.playBite, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            // Shield and Blocked share one clip, as do Death and Knockout below. A type with no
            // case here plays nothing.
            case Shield:
            case Blocked:
                soundPool.play(this.playBlocks, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Disarmed:
                soundPool.play(this.playDisarm, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Parry:
                soundPool.play(rand.nextBoolean() ? this.playParry : this.playParry2, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Flesh:
                soundPool.play(rand.nextBoolean() ? this.playFlesh : this.playFlesh2, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Critical:
                soundPool.play(this.playCritical, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Armor:
                soundPool.play(rand.nextBoolean() ? this.playArmor : this.playArmor2, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Death:
            case Knockout:
                soundPool.play(rand.nextBoolean() ? this.playKnockout : this.playKnockout2, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case KnockoutBeast:
                soundPool.play(this.playKnockoutBeast, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Chop:
                soundPool.play(this.playChop, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Grunt:
                soundPool.play(rand.nextBoolean() ? this.playGrunt : this.playGrunt2, 0.9f, 0.9f, 1, 0, 1.0f);
                break;
            case Thunderclap:
                // Thunder uses 1.1 and the whip and roar use 1.0, against 0.9 for the other
                // effects.
                soundPool.play(this.playThunder, 1.1f, 1.1f, 1, 0, 1.0f);
                break;
            case WhipCrack:
                soundPool.play(this.playWhipCrack, 1f, 1f, 1, 0, 1.0f);
                break;
            case TransformRoar:
                soundPool.play(this.playTransformRoar, 1f, 1f, 1, 0, 1.0f);
                break;
        }
    }
}
