/*
 * Binds one influence action to a row view and lets the player toggle it on or off. The
 * constructor looks up the row widgets and fills them through BuildInterface. It then wires two
 * click handlers: the info section opens InfoActivity with a formatted description, and the toggle
 * activates or deactivates the action. After a toggle, the hosting InfluenceActivity is refreshed
 * and every sibling row under the shared parent re-runs Update, because the player's state that
 * decides each row's toggle may have changed. The elections flag hides the cost label and leaves
 * the cost out of the info text.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.InfluenceActivity;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.influence.BribeGeneral;
import com.dordenex.gladiatormanager.world.influence.CommonerTourists;
import com.dordenex.gladiatormanager.world.influence.InfluenceAction;
import com.dordenex.gladiatormanager.world.influence.LobbySenate;
import com.dordenex.gladiatormanager.world.influence.SenateWhip;

class InfluenceActionListViewHolder
{
	/**
	 * Fields must be assigned before BuildInterface runs, because it and Update read them; the
	 * listeners are attached only after the row is filled.
	 */
	public InfluenceActionListViewHolder(View layout, ViewGroup parent, Context c, InfluenceAction action, Player player, boolean elections)
	{
		_c = c;
		_parent = parent;
		this.action = action;
		_player = player;
		name     = layout.findViewById(R.id.action_name);
		cost     = layout.findViewById(R.id.action_cost);
		icon     = layout.findViewById(R.id.icon);
		info     = layout.findViewById(R.id.info_section);
		toggle   = layout.findViewById(R.id.action_toggle);
		this.elections = elections;
		BuildInterface();
		
		info.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The sound handler is optional; when it is null the effect is skipped and the
				// click proceeds.
				UiSoundHandler sound = ((GladiatorApp) _c.getApplicationContext()).getSoundHandler();
                if(sound != null)
                {
                    sound.playUiSound(SoundEffectType.Pop);
                }
				Intent i = new Intent(c, InfoActivity.class);
				// In elections mode the info text uses the format without the influence cost,
				// matching the hidden cost label.
				if(elections)
				{
					i.putExtra("info", String.format(c.getString(R.string.influence_effects), action.GetDescription(), action.GetEffectText(player)));
				}
				else
				{
					i.putExtra("info", String.format(c.getString(R.string.influence_required_effects), action.GetDescription(), action.GetInfluenceCost(), action.GetEffectText(player)));
				}
				i.putExtra("title", action.GetName());
				c.startActivity(i);
			}
		});
		
		toggle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				UiSoundHandler sound = ((GladiatorApp) _c.getApplicationContext()).getSoundHandler();
				// Activation is tried first: an inactive action that can be activated is switched
				// on; otherwise, if it can be deactivated, it is switched off. If neither holds,
				// nothing changes, but the views below are still refreshed.
				if (!action.IsActive() && action.CanActivate(_player))
                {
                    // Switching an action on sets the progress of an active ExertInfluence
                    // objective to 1 before the action itself is activated.
                    Objective obj = _player.getObjective(ObjectiveType.ExertInfluence);
                    if(obj != null && obj.isActive())
                    {
                        obj.setProgress(1, _player);
                    }
                    if(sound != null)
                    {
                        sound.playUiSound(SoundEffectType.SwitchOn);
                    }
                    action.Activate(_player);
                }
                else if (action.CanDeactivate(_player))
                {
                    if(sound != null)
                    {
                        sound.playUiSound(SoundEffectType.SwitchOff);
                    }
                    action.Deactivate(_player);
                }
				Activity activity = ActivityHelper.scanForActivity(_c);
				// The activity-level update runs only when the context resolves to an
				// InfluenceActivity; other hosts get just the row refreshes.
				if(activity instanceof InfluenceActivity)
				{
					((InfluenceActivity) activity).update();
				}
				Update();
				// Sibling rows are refreshed too, since their enabled state and images come from
				// the same player whose influence this toggle may have changed.
				updateOtherAdapters();
				_parent.getRootView();
			}
		});
		BaseActivity.overrideFonts(layout, c);
	}
	
	/**
	 * Starts from the enabled, off-image, black-cost defaults and then narrows them, so a row that
	 * is refreshed repeatedly never keeps state from an earlier call.
	 */
	public void Update()
	{
		Drawable image;
		toggle.setEnabled(true);
		image = _c.getDrawable(R.drawable.influence_statebutton_off);
		cost.setTextColor(Color.BLACK);
		if (action.IsActive())
		{
			if(action.CanDeactivate(_player))
			{
				image = _c.getDrawable(R.drawable.influence_statebutton_on);
			}
			else
			{
				// An active action that cannot be deactivated shows the locked-on image, and its
				// toggle is disabled.
				image = _c.getDrawable(R.drawable.influence_statebutton_on_disabled);
				toggle.setEnabled(false);
			}
		}
		else
		{
			// An inactive action that cannot be activated keeps its toggle enabled but shows the
			// disabled-off image.
			if (!action.CanActivate(_player))
			{
				// The cost turns red only when available influence strictly exceeds the cost; for
				// example, 5 available against a cost of 3 is red, while 3 against 3 stays black.
				if(_player.getAvaillableInfluence() > action.GetInfluenceCost())
				{
					cost.setTextColor(_c.getColor(R.color.redesign_accent_red));
				}
				image = _c.getDrawable(R.drawable.influence_statebutton_off_disabled);
			}
		}
        // Filtering is turned off so scaled drawables keep hard pixel edges instead of being
        // smoothed.
        image.setFilterBitmap(false);
		toggle.setImageDrawable(image);
	}
	
	/**
	 * Every child of the shared parent must carry an InfluenceActionListViewHolder as its tag,
	 * because the cast below assumes it.
	 */
	private void updateOtherAdapters()
	{
		for (int i = 0; i < _parent.getChildCount(); i++)
		{
			((InfluenceActionListViewHolder) _parent.getChildAt(i).getTag()).Update();
		}
	}
	
	/**
	 * Maps the action's concrete class to a drawable name: LobbySenate and SenateWhip share one
	 * icon, and any other class falls back to the loan icon.
	 */
	private String getIconForAction()
	{
		if (action instanceof LobbySenate || action instanceof SenateWhip)
		{
			return "influence_icon_lobby_v1";
		}
		else if (action instanceof BribeGeneral)
		{
			return "influence_icon_bribe_v1";
		}
		else if (action instanceof CommonerTourists)
		{
			return "influence_icon_public_v1";
		}
		return "influence_icon_loan_v1";
	}
	
	protected void BuildInterface()
	{
		Drawable background = _c.getDrawable(R.drawable.influence_pop_36);
        background.setFilterBitmap(false);
		info.setBackground(background);
		name.setText(action.GetName());
		// The icon is looked up by name at runtime, so each name returned above must match a
		// drawable in this package.
		int iconId = _c.getResources().getIdentifier(getIconForAction(), "drawable", _c.getPackageName());
		Drawable icon = _c.getDrawable(iconId);
        icon.setFilterBitmap(false);
		this.icon.setImageDrawable(icon);
		// In elections mode the cost label is removed from the layout entirely rather than left as
		// empty space.
		if(elections)
		{
			cost.setVisibility(View.GONE);
		}
		else
		{
			cost.setText(_c.getString(R.string.required) + ": " + action.GetInfluenceCost());
		}
		// The state-dependent images run last, after the fixed name, icon and cost text are set.
		Update();
	}
	
	private final Context _c;
	private final ViewGroup _parent;
	private final InfluenceAction action;
	private final TextView name;
	private final TextView cost;
	private final ImageView icon;
	private final LinearLayout info;
	private final ImageView toggle;
	private final boolean elections;
	private final Player _player;
}
