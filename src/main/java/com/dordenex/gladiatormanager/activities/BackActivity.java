/*
 * Serves as a base for screens that offer a way back and a link to the wiki. In fullscreen mode it
 * hides the navigation bar on creation. back() plays the back sound, tints a tapped image black
 * and closes the screen, and openWiki() opens the wiki on its main page.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public abstract class BackActivity  extends BaseFragmentActivity {

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// only in fullscreen mode
        if (GladiatorApp.getFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	public void back(android.view.View view){
		playSound(SoundEffectType.Back);
		if (view instanceof ImageView || view instanceof PixelImageView) {
			((ImageView)view).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
		}
		finish();
	}

	public void openWiki(View view){
		Intent intent=new Intent(this, WikiActivity.class);
		// The page is passed as the enum ordinal, so the wiki screen has to map it back by
		// position.
		intent.putExtra("page", PageEnum.Main.ordinal());
		startActivity(intent);
	}


}
