/*
 * Builds werewolf animations from the prefix "werewolf" plus the color fixed at construction,
 * through the plain GenerateAnimation builder. As a result, the colour and variant arguments of
 * those methods go unused. Transform is the exception: it calls GenerateGladiatorAnimation with
 * the "werewolf_transform" prefix and its colour argument, and ignores the field.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class WerewolfAnimation extends DrawableLayerGenerator implements IAnimate, ITransform {
	private final String color;
	
	/**
	 * Package-private, so only classes in this package can create one.
	 */
	WerewolfAnimation(String color)
	{
		this.color = color;
	}
	@Override
	public AnimationDrawable GenerateAttack(Context context, String colour, String variant) {
		// Nine entries run from frame 4 to frame 11 and finish on frame 1, the frame that opens
		// the idle loop.
		return GenerateAnimation(new CombatantFrame[]{
				new CombatantFrame(4, 0,0, 200),
				new CombatantFrame(5, 0,0, 300),
				new CombatantFrame(6, 0,0, 300),
				new CombatantFrame(7, 0,0, 300),
				new CombatantFrame(8, 0,0, 400),
				new CombatantFrame(9, 0,0, 300),
				new CombatantFrame(10, 0,0, 300),
				new CombatantFrame(11, 0,0, 300),
				new CombatantFrame(1, 0,0, 200),
		},context,"werewolf"+this.color);

	}

	@Override
	public AnimationDrawable GenerateIdle(Context context, String colour, String variant) {
		return GenerateAnimation(new CombatantFrame[]{
				new CombatantFrame(1, 0, 0, 400),
				new CombatantFrame(2, 0, 0, 400),
				new CombatantFrame(3, 0, 0, 400),
				new CombatantFrame(4, 0, 0, 400),
		},context,"werewolf"+this.color);
	}

	@Override
	public AnimationDrawable GenerateImpact(Context context, String colour, String variant) {
		// Shows frame 1 briefly, then holds frame 12 for 1600, four times the idle entry value.
		return GenerateAnimation(new CombatantFrame[]{
				new CombatantFrame(1, 0, 0, 400),
				new CombatantFrame(12, 0, 0, 1600),
		},context,"werewolf"+this.color);
	}

	@Override
	public Drawable GenerateKnockout(Context context, String colour) {

		// Returns an animation rather than a static drawable: frames 15 to 21 at 300 each.
		return GenerateAnimation(new CombatantFrame[]{
				new CombatantFrame(15, 0, 0, 300),
				new CombatantFrame(16, 0, 0, 300),
				new CombatantFrame(17, 0, 0, 300),
				new CombatantFrame(18, 0, 0, 300),
				new CombatantFrame(19, 0, 0, 300),
				new CombatantFrame(20, 0, 0, 300),
				new CombatantFrame(21, 0, 0, 300),
		},context,"werewolf"+this.color);
	}

	@Override
	public AnimationDrawable GenerateYield(Context context, String colour) {
		// Plays only frames 15 to 18, the start of the knockout run, at 400 each.
		return GenerateAnimation(new CombatantFrame[]{
				new CombatantFrame(15, 0, 0, 400),
				new CombatantFrame(16, 0, 0, 400),
				new CombatantFrame(17, 0, 0, 400),
				new CombatantFrame(18, 0, 0, 400),
		},context,"werewolf"+this.color);
	}

	@Override
	public AnimationDrawable Transform(Context context, String colour) {
		// Only the first entry has small numbers; the last three put 999 or -999 in every place
		// except the frame number and the 350 or 450 value.
		return GenerateGladiatorAnimation(new CombatantFrame[]{
				new CombatantFrame(1, +23, +10, 400, -23, -4),
				new CombatantFrame(2, 999, -999, 350, -999, +999),
				new CombatantFrame(3, 999, -999, 350, -999, +999),
				new CombatantFrame(4, 999, +999, 450, -999, +999),
		},context,"werewolf_transform", colour);
	}
}
