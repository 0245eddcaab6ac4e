/*
 * Preloads the interface sound effects into the inherited SoundPool and plays one per
 * SoundEffectType on request. Sounds are loaded only when the handler is constructed enabled. An
 * Error during loading turns the handler off.
 */
package com.dordenex.gladiatormanager.sounds;

import android.content.Context;
import android.media.SoundPool;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.SoundEffectType;

public class UiSoundHandler extends AbstractSoundHandler
{
	int playNewWeek;
	Context context;
	/**
	 * Sample ids returned by soundPool.load in the constructor. They stay 0 when loading was
	 * skipped.
	 */
	int playPress;
	int playTab;
	int playBack;
	int playPop;
	int playSwitchOn;
	int playSwitchOff;
	int playLevelUp;
	int playCoins;
	int playDisabled;
	int playForge;

    public UiSoundHandler(Context context, boolean enabled, SoundPool.OnLoadCompleteListener onLoadCompleteListener)
    {
		super(enabled, onLoadCompleteListener);
		this.enabled = enabled;

		if(this.enabled)
		{
			this.context = context;

			try
			{
				playPress = soundPool.load( context.getApplicationContext(), R.raw.button_press, 1);
				playTab = soundPool.load(context.getApplicationContext(), R.raw.open_tab, 1 );
				playBack = soundPool.load(context.getApplicationContext(), R.raw.back, 1 );
				playPop = soundPool.load(context.getApplicationContext(), R.raw.open_pop, 1 );
				playSwitchOn = soundPool.load(context.getApplicationContext(), R.raw.switch_enable, 1 );
				playSwitchOff = soundPool.load(context.getApplicationContext(), R.raw.switch_disable, 1 );
				playLevelUp = soundPool.load( context.getApplicationContext(), R.raw.level_up, 1);
				playCoins = soundPool.load( context.getApplicationContext(), R.raw.cost, 1);
				playDisabled = soundPool.load( context.getApplicationContext(), R.raw.button_disabled, 1);
				playForge = soundPool.load( context.getApplicationContext(), R.raw.forged, 1);
			}
			catch (Error ignored)
			{
				// Any Error while loading disables playback instead of failing construction. Ids
				// loaded before the Error keep their values.
				this.enabled = false;
			}
		}
	}

    public void enable(boolean enabled)
	{
		// Only switches the flag; nothing is loaded here, so the ids stay as the constructor left
		// them.
		this.enabled = enabled;
	}

	@Override
	public void stopSounds()
	{
		super.stopSounds();
	}

	public void playUiSound(SoundEffectType effect)
	{
		// Nothing plays for a null effect, while the inherited stopping flag is set, when
		// disabled, or without a pool.
		if(effect == null || stopping || !enabled || soundPool == null)
			return;

		switch (effect)
		{
			case Press:
				// Arguments are left and right volume 0.9, priority 1, loop 0 for a single play,
				// and rate 1 for normal speed. Every case uses the same values.
				soundPool.play(playPress, 0.9f, 0.9f, 1, 0, 1f);
				break;
			case Tab:
				soundPool.play(playTab, 0.9f, 0.9f, 1, 0, 1);
				break;
			case Back:
				soundPool.play(playBack, 0.9f, 0.9f, 1, 0, 1);
				break;
			case Pop:
				soundPool.play(playPop, 0.9f, 0.9f, 1, 0, 1);
				break;
			case SwitchOff:
				soundPool.play(playSwitchOff, 0.9f, 0.9f, 1, 0, 1);
				break;
			case SwitchOn:
				soundPool.play(playSwitchOn, 0.9f, 0.9f, 1, 0, 1);
				break;
			case LevelUp:
				soundPool.play(playLevelUp, 0.9f, 0.9f, 1, 0, 1);
				break;
			case Cost:
				soundPool.play(playCoins, 0.9f, 0.9f, 1, 0, 1);
				break;
			case Disabled:
				soundPool.play(playDisabled, 0.9f, 0.9f, 1, 0, 1);
				break;
			case Forged:
				soundPool.play(playForge, 0.9f, 0.9f, 1, 0, 1);
				break;
		}
	}
}
