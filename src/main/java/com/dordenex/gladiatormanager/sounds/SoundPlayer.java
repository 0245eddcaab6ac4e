/*
 * Plays one sound per MediaPlayer and releases that player when it finishes or fails. release is
 * also used by MusicHandler to discard its players.
 */
package com.dordenex.gladiatormanager.sounds;

import android.content.Context;
import android.media.MediaPlayer;

public final class SoundPlayer
{
    private SoundPlayer()
    {
    }

    public static void playOnce(Context context, int soundId)
    {
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), soundId);
        if (player == null)
            return;

        player.setOnCompletionListener(SoundPlayer::release);
        // Returning true marks the error as handled, so the completion listener is not called and
        // the player is released only once.
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            release(mediaPlayer);
            return true;
        });

        try
        {
            player.start();
        }
        catch (IllegalStateException e)
        {
            release(player);
        }
    }

    static void release(MediaPlayer player)
    {
        if (player == null)
            return;

        try
        {
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
        }
        catch (IllegalStateException e)
        {
            // The player may already be in a terminal state.
        }

        player.release();
    }
}
