/*
 * Shows the state of the rebel slave uprising: the leader with an animated portrait, a list of the
 * other rogue gladiators, the army size and the plundered gold. onCreate only caches World and
 * Player from GladiatorApp. onResume rebuilds every view each time the screen returns, so the
 * values follow the current world. How much is revealed depends on the player's committed spy
 * slaves: fewer than two hides the army size, fewer than three hides the gold, and fewer than five
 * hides the leader's level and fame. Two public handlers open the info screen and the expedition
 * screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.KnifeAnimation;
import com.dordenex.gladiatormanager.animations.YoungBloodAnimation;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;

public class UprisingActivity extends BackActivity {

	/**
	 * Both come from GladiatorApp in onCreate, and onResume closes the screen if either is null.
	 */
	private World world;
	private Player player;
	TooltipManager tooltip;
	/**
	 * Screen density, read in onResume and used by renderGladiator to turn dp into pixels, so it
	 * must be set before any row is built.
	 */
	float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uprising);

		tooltip = new TooltipManager(this);
		world = ((GladiatorApp) getApplicationContext()).getWorldState();
		player = ((GladiatorApp)getApplicationContext()).getPlayerState();

		overrideFonts(this.getWindow().getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without either state object nothing can be drawn, so the activity closes instead.
		if (world == null || player == null){
			finish();
			return;
		}

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE );
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		density = metrics.density;

		Gladiator leader = world.GetRogueLeader();
		// The list is cloned so that removing the leader leaves the world's own list untouched.
		// The leader appears only in the header, not among the rows.
		ArrayList<Gladiator> rankAndFile = (ArrayList<Gladiator>) world.GetRogueGladiators().clone();
		rankAndFile.remove(leader);

		LinearLayout layout = findViewById(R.id.gladiator_container);
		// onResume runs on every return to the screen, so old rows are cleared first to avoid
		// duplicates.
		layout.removeAllViews();
		int count = 0;
		// The check comes before rendering, so up to 101 rows are drawn: count values 0 through
		// 100 each render one, and the loop stops once count reaches 101.
		for (Gladiator gladiator : rankAndFile) {
			if (count > 100)
				break;

			renderGladiator(layout, gladiator);
			count++;
		}

		ImageView animation = (ImageView) findViewById(R.id.gladiator_animation);		
		TextView leaderName = (TextView) findViewById(R.id.leader_name);
		TextView leaderLevel = (TextView) findViewById(R.id.leader_level);
		TextView rebelArmySize = (TextView) findViewById(R.id.rebel_army_size);
		TextView plunderedGold = (TextView) findViewById(R.id.plundered_gold);

		// With, e.g., 3 committed spy slaves the army size and gold are shown, but the leader's
		// level stays unknown.
		if (player.GetCommittedSpySlaves() < 2) {
			rebelArmySize.setText("" + getString(R.string.unknown));
		} else {
			// The rebel army size counts both the total slave army and the defense slaves.
			rebelArmySize.setText("" + (world.getTotalSlaveArmySize() + world.getDefenseSlaves()));
		}

		ImageView expeditionButton = (ImageView) findViewById(R.id.button_expedition);
		TextView expeditionText = (TextView) findViewById(R.id.expeditionText);

		// The expedition may be null when none exists, and that case reads the same as one not yet
		// started.
		if (player.getExpedition() != null && player.getExpedition().isStarted()) {
			expeditionText.setText(R.string.expedition_underway);
		} else {
			expeditionText.setText(R.string.organize_expedition);
		}

		if (leader == null) {
			// INVISIBLE rather than GONE keeps the portrait's space in the layout.
			animation.setVisibility(View.INVISIBLE);
			leaderName.setText(R.string.no_leader);
			leaderLevel.setText("");
		} else {
			animation.setVisibility(View.VISIBLE);
			leaderName.setText(leader.GetName());

			String levelString = player.GetCommittedSpySlaves() < 5 ?
					getString(R.string.unknown) : "Level " + leader.getLevel() +  " - Fame " + leader.getFame();

			leaderLevel.setText(levelString);

			String headResourceName = "gladiator_head_" + leader.getAppearance() + "_zoomed";
			// The drawable id is looked up by a name built from the leader's appearance. The
			// decoded bitmap is used only as a check that this zoomed head exists before any
			// animation is built.
			int resId = getResources().getIdentifier(headResourceName, "drawable", getPackageName());
			Bitmap bMap = BitmapFactory.decodeResource(getResources(), resId);
		   
			if (bMap != null) {
				String dark = "";
				// The "_dark" suffix is passed to KnifeAnimation only; YoungBloodAnimation
				// receives no suffix.
				if (leader.isDarkSkinned())
					dark = "_dark";

				if (leader.IsDead()) {
					// A dead leader gets a static knockout drawable, which is never started.
					KnifeAnimation knife = new KnifeAnimation(dark);
					Drawable ko = knife.GenerateKnockout(this, leader.getAppearance());
					animation.setImageDrawable(ko);					
					ko.setFilterBitmap(false);
				} else {
		    		// Kids get a YoungBloodAnimation idle loop, adults a KnifeAnimation one. Both
		    		// are started right after being set on the view.
		    		if (leader.isKid()) {
		    			YoungBloodAnimation knife = new YoungBloodAnimation();
						AnimationDrawable brawlAnimation = knife.GenerateIdle(this, leader.getAppearance(), null);

						animation.setImageDrawable(brawlAnimation);
						
						brawlAnimation.start();
					} else {
						KnifeAnimation knife = new KnifeAnimation(dark);
						AnimationDrawable brawlAnimation = knife.GenerateIdle(this, leader.getAppearance(), null);
						animation.setImageDrawable(brawlAnimation);
						brawlAnimation.start();
					}
				}
			}
		}

		// Gold is revealed only from 3 committed spy slaves upward.
		plunderedGold.setText("" + (player.GetCommittedSpySlaves() < 3 ?
				getString(R.string.unknown) : world.getPlunderedGold()));
	}

	/**
	 * Builds one row: the head image on the left, then the name and the level/fame line stacked in
	 * the center, with a divider placed under the row in the outer layout.
	 */
	private void renderGladiator(LinearLayout layout, ICombatant gladiator){
		LinearLayout parent = new LinearLayout(this);
		parent.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout details = new LinearLayout(this);
		details.setOrientation(LinearLayout.VERTICAL);
		details.setGravity(Gravity.CENTER);
		// Padding is given in dp and scaled by density, e.g. density 2.0 gives 16, 24, 16 and 16
		// px.
		details.setPadding((int)(8*density), (int)(12*density), (int)(8*density), (int)(8*density));

		PixelImageView img = new PixelImageView(this);

		// Gladiator instances use the zoomed gladiator head, while any other ICombatant uses a
		// drawable named after its appearance plus "_head".
		String greenHeadIconName = gladiator instanceof Gladiator ?
				"gladiator_head_" + gladiator.getAppearance() + "_zoomed" :
				gladiator.getAppearance() + "_head";

		int resId = getResources().getIdentifier(greenHeadIconName, "drawable", getPackageName());
		Drawable headImage = getDrawable(resId);
		// Unfiltered so the pixel-art head stays crisp when scaled.
		headImage.setFilterBitmap(false);

		img.setImageDrawable(headImage);

		TextView name = new TextView(this);
		TextView level = new TextView(this);

		name.setTextAppearance(R.style.titleDownScaled);
		name.setText(gladiator.GetName());
		level.setTextAppearance(R.style.footnote);
		level.setText("Level " + gladiator.getLevel() +  " - Fame " + gladiator.getFame());
		name.setTextColor(getColor(R.color.Cream));
		level.setTextColor(getColor(R.color.Cream));

		details.addView(name);
		details.addView(level);

		PixelImageView divider = new PixelImageView(this);

		Drawable dividerImage = getDrawable(R.drawable.wax_line_200);

		// The divider is 300 by 4 dp, e.g. 450 by 6 px at density 1.5.
		divider.setLayoutParams(new LinearLayout.LayoutParams((int)(300*density), (int)(4*density)));
		dividerImage.setFilterBitmap(false);

		divider.setImageDrawable(dividerImage);

		parent.addView(img);
		parent.addView(details);
		layout.addView(parent);
		// The divider goes into the outer layout, not the row, so it sits below the row across the
		// list.
		layout.addView(divider);
	}

	/**
	 * Opens InfoActivity with the uprising info string resource id, a title and an icon. The View
	 * parameter matches the signature of a click handler.
	 */
	public void uprisingInfo(View v) {
		Intent myIntent = new Intent(this, InfoActivity.class);
		myIntent.putExtra("infoResource", R.string.uprisingInfo);
		myIntent.putExtra("title", getString(R.string.servile_uprising));
		myIntent.putExtra("icon", R.drawable.servile_war);
		startActivity(myIntent);
	}
	
	/**
	 * Opens ExpeditionActivity with no extras.
	 */
	public void expedition(View v) {
		Intent myIntent = new Intent(this, ExpeditionActivity.class);
		startActivity(myIntent);
	}
}
