/*
 * Binds one dominus to a grid cell. The constructor finds the cell's views and fills them through
 * BuildInterface. It then attaches a click handler that opens DominusDetailsActivity, passing the
 * dominus name as the "name" extra. A defeated dominus plays the disabled sound and opens nothing.
 * Opponents and other domini differ in which helper picks the portrait and in whether it is
 * mirrored.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.DominusDetailsActivity;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Opponent;

class DominusGridViewHolder {
	private final Context _c;
	private final Dominus _dominus;
	
	public TextView textViewDominus;
	public TextView textViewInfluence;
	public FrameLayout container;
	public ImageView dominusProfilePic;
	
	public DominusGridViewHolder(View v, Context c, Dominus dominus){
		_c = c;
		_dominus = dominus;

		container = v.findViewById(R.id.container_dominus);
		textViewDominus = v.findViewById(R.id.text_dominus);
		textViewInfluence = v.findViewById(R.id.text_influence);
		dominusProfilePic = v.findViewById(R.id.dominus_profile_pic);

		// BuildInterface writes into the four view fields, so it must run after the findViewById
		// calls above.
		BuildInterface();
		
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The application context is cast to GladiatorApp to reach its shared sound
				// handler; the handler may be null, so each play call checks it first.
				GladiatorApp app = (GladiatorApp)_c.getApplicationContext();
				UiSoundHandler sound = app.getSoundHandler();
			
				// The listener reads the constructor parameter it captures, which is the same
				// object stored in _dominus.
				if(dominus.isDefeated()){
					if (sound != null)
						sound.playUiSound(SoundEffectType.Disabled);
					return;
				}
				if (sound != null)
					sound.playUiSound(SoundEffectType.Pop);

				Intent intent = new Intent(_c, DominusDetailsActivity.class);
				intent.putExtra("name", dominus.GetName());

				_c.startActivity(intent);
			}
		});

		BaseActivity.overrideFonts(v, c);
	}
	
	private void BuildInterface(){
		// Opinion stays 0 for a dominus that is not an Opponent; only the Opponent branch below
		// uses it.
		int opinion = 0;
		if(_dominus instanceof Opponent)
			opinion = ((Opponent)_dominus).GetOpinion();
		
		String picture;
		if(_dominus instanceof Opponent){
			picture = DominusImageHelper.getDominusProfilePic(_dominus.GetName(), opinion);
			// Opponent portraits set scaleX to 1 explicitly; other portraits use -1 below, which
			// mirrors them horizontally.
			dominusProfilePic.setScaleX(1.0f);
		} else {
			picture = DominusImageHelper.getProfilePicResource(_dominus);
			dominusProfilePic.setScaleX(-1.0f);
		}

		if(picture != null){
			int picResourceId = _c.getResources().getIdentifier(picture, "drawable", _c.getPackageName());
			// getIdentifier returns 0, not -1, for a missing resource, so a missing name skips
			// getDrawable.
			if (picResourceId != 0) {
				Drawable drawable = _c.getDrawable(picResourceId);
				// Bitmap filtering is turned off so a scaled portrait keeps hard pixel edges
				// instead of being smoothed.
				drawable.setFilterBitmap(false);
				dominusProfilePic.setImageDrawable(drawable);
			}
		}

		this.textViewDominus.setText(_dominus.GetName());

		// A defeated dominus shows the localized defeated text in place of its influence number.
		this.textViewInfluence.setText(_dominus.isDefeated() ? _c.getText(R.string.defeated) : String.valueOf(_dominus.GetInfluence()));
	}
}
