/*
 * Shows a three-way choice whose names, images, descriptions, header, score and info text all
 * arrive as intent extras. The current choice lives in option, starting from the "option" extra or
 * 0. Tapping an option calls firstOption, secondOption or thirdOption, which set option and redraw
 * the screen through rerenderDynamicViews. Leaving by the select button or by back both return
 * RESULT_OK with "selected" and "confirmed" extras. Only the select button sets confirmed, so the
 * caller can tell a pick from a cancel.
 */
package com.dordenex.gladiatormanager.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class BonusSelectionActivity extends BackActivity {
	/**
	 * Read from "add_tint", defaulting to true; when false the option images have their tint list
	 * cleared in rerenderDynamicViews.
	 */
	private boolean addTint;
	private String option1Description;
	private String option2Description;
	private String option3Description;
	/**
	 * Drawable resource ids from the intent, -1 when the extra is absent.
	 */
	private int option1Image;
	private int option2Image;
	private int option3Image;
	private String option1Name;
	private String option2Name;
	private String option3Name;
	/**
	 * Set only by the select button's listener; pressing back without selecting reports false.
	 */
	private boolean confirmed;
	private String score;
	protected String info = "";
	/**
	 * Highlighted option index: 0, 1 or 2. rerenderDynamicViews draws any other value as the third
	 * option, but back() returns it unchanged as "selected".
	 */
	protected int option = 0;
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		setContentView(R.layout.activity_bonus_selection);
		
		TextView txtInfo = findViewById(R.id.info_text);
		TextView txtTitle = findViewById(R.id.dialog_header);
		TextView txtSubHeader = findViewById(R.id.dialog_score);
		// The shared layout's general and actions tabs are hidden on this screen.
		findViewById(R.id.general_tab).setVisibility(View.GONE);
        findViewById(R.id.actions_tab).setVisibility(View.GONE);

		txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		ImageView iconImg = findViewById(R.id.info_icon);
		
		var intent = getIntent();
		info = intent.getStringExtra("info");
		
		option = intent.getIntExtra("option", 0);
		
		var title = intent.getStringExtra("header");
		score = intent.getStringExtra("score");
		var backText = intent.getStringExtra("backText");
		
    	option1Name = intent.getStringExtra("option1Name");
    	option2Name = intent.getStringExtra("option2Name");
    	option3Name = intent.getStringExtra("option3Name");
    	
    	addTint = intent.getBooleanExtra("add_tint", true);
    	
    	option1Image = intent.getIntExtra("option1Image", -1);
    	option2Image =intent.getIntExtra("option2Image", -1);
    	option3Image = intent.getIntExtra("option3Image", -1);
    	
    	option1Description = intent.getStringExtra("option1Description");
    	option2Description = intent.getStringExtra("option2Description");
    	option3Description = intent.getStringExtra("option3Description");
    	
    	txtTitle.setText(title);
    	txtSubHeader.setText(score);
    	
    	if (backText == null) {
			backText = getString(R.string.back);
		}

		
		var infoResource = intent.getIntExtra("infoResource", -1);
		var infoTitle = intent.getStringExtra("title");
		var iconResource = intent.getIntExtra("icon", -1);

		// The icon is shown only when an "icon" extra was supplied; -1 is the "none" value.
		if (iconResource != -1) {
			iconImg.setImageDrawable(getResources().getDrawable(iconResource));
			iconImg.setVisibility(View.VISIBLE);
			iconImg.setMaxHeight(80);
			iconImg.setMaxWidth(80);
		}
		
		// With a resource, its text comes first and the extra follows after a blank line, e.g.
		// "Pick a reward" and "Costs 10" give "Pick a reward\n\nCosts 10". Without a resource,
		// only the extra is shown.
		if (infoResource != -1) {
			if (info != null) {
				txtInfo.setText(getText(infoResource) + "\n\n" + info);
			} else {
				txtInfo.setText(getText(infoResource));
			}
		} else {
			txtInfo.setText(info);
		}

		setTitle(infoTitle);
		
		overrideFonts(this.getWindow().getDecorView());
		// Must run after the option fields above are loaded, since it reads all of them.
		rerenderDynamicViews();
		
		var select = (LinearLayout) findViewById(R.id.select_button);
		select.setVisibility(View.VISIBLE);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// confirmed is set before back() so the result built there carries true.
				confirmed = true;
				back(view);
			}
		});
		
	}
	
	/**
	 * Routes system back through back(), so a result is always set, with confirmed left false.
	 */
	@Override 
		public void onBackPressed() {
			back(null);
		}
	
	@Override
	public void back(View view) {
	    Intent viewIntent = new Intent();
	    viewIntent.putExtra("selected", option);
	    viewIntent.putExtra("confirmed", confirmed);
	    // The result is recorded before the parent's back handling runs.
	    setResult(RESULT_OK, viewIntent);
	      
	    super.back(view);
	}

	@SuppressLint("SetTextI18n")
	private void rerenderDynamicViews() {
		ImageView img1 = findViewById(R.id.img_option_1);
		ImageView img2 = findViewById(R.id.img_option_2);
		ImageView img3 = findViewById(R.id.img_option_3);
		ImageView img1Select = findViewById(R.id.img_select_border_1);
		ImageView img2Select = findViewById(R.id.img_select_border_2);
		ImageView img3Select = findViewById(R.id.img_select_border_3);
		TextView selectedName = findViewById(R.id.trait_name);
		TextView selectedDetail = findViewById(R.id.detail_text);
		TextView selectButtonText = findViewById(R.id.select_text);


		// Exactly one border gets Warmgray and the other two DisabledGray. The name, description
		// and button label ("Select" plus the option name) follow the same index.
		if (option == 0) {
			img1Select.setImageResource(R.color.Warmgray);
			img2Select.setImageResource(R.color.DisabledGray);
			img3Select.setImageResource(R.color.DisabledGray);
			selectButtonText.setText(getString(R.string.select) + " " + option1Name);
			selectedName.setText(option1Name);
			selectedDetail.setText(option1Description);
		} else if (option == 1) {
			img1Select.setImageResource(R.color.DisabledGray);
			img2Select.setImageResource(R.color.Warmgray);
			img3Select.setImageResource(R.color.DisabledGray);
			selectButtonText.setText(getString(R.string.select) + " " + option2Name);
			selectedName.setText(option2Name);
			selectedDetail.setText(option2Description);
		} else {
			img1Select.setImageResource(R.color.DisabledGray);
			img2Select.setImageResource(R.color.DisabledGray);
			img3Select.setImageResource(R.color.Warmgray);
			selectButtonText.setText(getString(R.string.select) + " " + option3Name);
			selectedName.setText(option3Name);
			selectedDetail.setText(option3Description);
		}
		
		img1.setImageResource(option1Image);
		img2.setImageResource(option2Image);
		img3.setImageResource(option3Image);
		
		// Turning off bitmap filtering keeps scaled images at hard pixel edges instead of blurring
		// them.
		img1.getDrawable().setFilterBitmap(false);
		img2.getDrawable().setFilterBitmap(false);
		img3.getDrawable().setFilterBitmap(false);
		
		if (!addTint) {
			img1.setImageTintList(null);
			img2.setImageTintList(null);
			img3.setImageTintList(null);
		}
	}
	
	/**
	 * Takes a View so it matches the signature used for layout onClick handlers; secondOption and
	 * thirdOption follow the same pattern with indexes 1 and 2.
	 */
	public void firstOption(View view) {
		option = 0;
		rerenderDynamicViews();
	}
	
	public void secondOption(View view) {
		option = 1;
		rerenderDynamicViews();
	}
	
	public void thirdOption(View view) {
		option = 2;
		rerenderDynamicViews();
	}
	
}
