/*
 * Plays background music through one MediaPlayer at a time: an optional preloaded intro, then a
 * main track followed by a second track. Public methods and the fade step are synchronized because
 * the fade runs on a Timer thread and completion callbacks come from MediaPlayer. loadIntro must
 * come before playIntro. play either replaces a playing intro at once or fades it out and then
 * starts the main track.
 */
package com.dordenex.gladiatormanager.sounds;

import android.content.Context;
import android.media.MediaPlayer;

import com.dordenex.gladiatormanager.R;

import java.util.Timer;
import java.util.TimerTask;

public class MusicHandler implements MediaPlayer.OnCompletionListener
{
	private MediaPlayer mediaPlayer;
	private final Context context;
	private boolean isFading = false;
	private Timer fadeTimer;
	private boolean isIntro;
	/**
	 * Counts tracks that have followed the main track. While it is 0, a finished main track is
	 * followed by the second one.
	 */
	private int playlistIndex = 0;
	float volume = 0.9f;
	private boolean introLoaded = false;
	private boolean playing = false;
	
	public MusicHandler(Context context)
	{
		this.context = context.getApplicationContext();
	}
	
	public synchronized void play(boolean makeSmoothTransition)
	{
		// Returns when a non-intro track is already playing; only a playing intro may be replaced.
		if (playing && (!playing || !isIntro)) 
			return;
		
		if(makeSmoothTransition && isIntro && playing)
		{
			startFadeoutIntoNextSong();
			return;
		}
		
		if(isIntro && playing)
			stop();
		
		// Drops a loaded but unstarted intro, or any leftover player, before the main track is
		// created.
		releaseCurrentPlayer();
		volume = 0.8f;
		mediaPlayer = MediaPlayer.create(context, R.raw.relaxing_roman_music_2);
		if (mediaPlayer == null)
			return;
		mediaPlayer.start();
		mediaPlayer.setVolume(volume, volume);
		playing = true;
		isIntro = false;
		isFading = false;
		introLoaded = false;
		mediaPlayer.setOnCompletionListener(this);
	}
	
	@Override
	public synchronized void onCompletion(MediaPlayer mp)
	{
		// A player that is no longer the current one is only released.
		if (mp != mediaPlayer)
		{
			SoundPlayer.release(mp);
			return;
		}

		// Read before the player is cleared. It is true only for the first main track ending
		// normally; after the second track playlistIndex is 1, so playback ends.
		final boolean shouldContinue = playing && !isFading && playlistIndex == 0 && !isIntro;
		mediaPlayer = null;
		SoundPlayer.release(mp);

		if (shouldContinue)
		{
			mediaPlayer = MediaPlayer.create(context, R.raw.gates_of_assyria_2_compressed);
			if (mediaPlayer != null)
			{
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.start();
				playlistIndex++;
				return;
			}
		}

		resetPlaybackState();
	}
	
	public synchronized void startFadeoutIntoNextSong()
	{
		cancelFadeTimer();
		isFading = true;
		startFadeOut();
	}
	
	public synchronized void loadIntro()
	{
		if(introLoaded || mediaPlayer != null)
			return;
		mediaPlayer = MediaPlayer.create(context, R.raw.gates_of_assyria_1_compressed);
		introLoaded = mediaPlayer != null;
	}
	
	public synchronized void playIntro()
	{
		if(playing || !introLoaded || mediaPlayer == null)
			return;
		mediaPlayer.start();
		playing = true;
		isIntro = true;
		isFading = false;
		volume = 0.9f;
		mediaPlayer.setOnCompletionListener(this);
		
	}
	
	private void startFadeOut() 
	{
		// The step is an eighth of the starting volume. From 0.9, each 250 ms tick lowers it by
		// 0.1125, so the fade lasts about two seconds.
		final float deltaVolume = volume/8;
		fadeTimer = new Timer(true);
		TimerTask fadeTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				runFadeOutStep(deltaVolume);
			}
		};			
		fadeTimer.schedule(fadeTimerTask, 250, 250);
	}

	private synchronized void runFadeOutStep(float volumeStep)
	{
		if(isFading && mediaPlayer != null)
		{
			try
			{
				// Applies the current volume before lowering it, so the first tick still plays at
				// the starting volume.
				mediaPlayer.setVolume(volume, volume);
				volume = Math.max(0f, volume - volumeStep);
			}
			catch (IllegalStateException e)
			{
				stop();
			}
		}
		if(volume <= 0f)
		{
			cancelFadeTimer();
			if(isFading)
			{
				// stop clears every flag, so play(false) passes its guard and starts the main
				// track.
				stop();
				play(false);
			}
		}
	}
	
	public synchronized void pause()
	{
		if (!playing || mediaPlayer == null) 
			return;
		try
		{
			mediaPlayer.pause();
		}
		catch (IllegalStateException e)
		{
			// The player may be in an invalid state; ignore.
		}
	}

	public synchronized void resume()
	{
		if (!playing || mediaPlayer == null) 
			return;
		try
		{
			mediaPlayer.start();
		}
		catch (IllegalStateException e)
		{
			// The player may be in an invalid state; ignore.
		}
	}
	
	public synchronized void stop() 
	{ 
		releaseCurrentPlayer();
		resetPlaybackState();
	}
	
	private void releaseCurrentPlayer()
	{
		if (mediaPlayer != null)
		{
			SoundPlayer.release(mediaPlayer);
			mediaPlayer = null;
		}
	}

	private void resetPlaybackState()
	{
		cancelFadeTimer();
		playing = false;
		isIntro = false;
		isFading = false;
		introLoaded = false;
		playlistIndex = 0;
	}

	private void cancelFadeTimer()
	{
		if (fadeTimer != null)
		{
			fadeTimer.cancel();
			fadeTimer.purge();
			fadeTimer = null;
		}
	}

}
