/*
 * Displays a detail screen filled entirely from intent extras and lets the user pick one of up to
 * two heritage images, returning the pick as an activity result. onCreate copies the extras into
 * text views, then rerenderDynamicViews decides which images appear by comparing the score extra
 * with localized heritage names, and highlights the selected one. firstOption and secondOption
 * change the shared option field and redraw. Both the select button and the back key exit through
 * back, which returns option and whether the select button was pressed.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class AdvancedInfoActivity extends BackActivity {

    /**
     * Overwritten in onCreate by the info extra and null when that extra is absent; the text logic
     * below handles both cases.
     */
    protected String info = "";
    /**
     * Index of the chosen image: 0 for the first and 1 for the second. It defaults to 0 when the
     * intent has no option extra.
     */
    protected int option = 0;
    private String score;
    /**
     * Set only by the select button, so leaving with the back key returns confirmed as false.
     */
    private boolean confirmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = this.getWindow().getDecorView();
        content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_info_advanced);
        TextView injuryTextView = (TextView) findViewById(R.id.info_text);
        TextView injuryCallout = (TextView) findViewById(R.id.info_callout);
        TextView injuryBonus = (TextView) findViewById(R.id.info_bonus);
        TextView injuryBonus2 = (TextView) findViewById(R.id.info_bonus2);
        TextView injuryDetail = (TextView) findViewById(R.id.detail_text);
        TextView injuryScore = (TextView) findViewById(R.id.dialog_score);
        TextView injuryHeader = (TextView) findViewById(R.id.dialog_header);
        View generalTab  = findViewById(R.id.general_tab);
        generalTab.setVisibility(View.GONE);
        View actionTab  = findViewById(R.id.actions_tab);
        actionTab.setVisibility(View.GONE);
        injuryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ImageView classImage = (ImageView) findViewById(R.id.info_icon);

        Intent i = getIntent();
        info = i.getStringExtra("info");
        option = i.getIntExtra("option", 0);
        String header = i.getStringExtra("header");
        score = i.getStringExtra("score");
        String bonus = i.getStringExtra("bonus");
        String bonus2 = i.getStringExtra("bonus2");
        String detailString = i.getStringExtra("detail");
        String backText = i.getStringExtra("backText");
        injuryHeader.setText(header);
        injuryScore.setText(score);
        injuryBonus.setText(bonus);
        injuryBonus2.setText(bonus2);
        injuryDetail.setText(detailString);
        if (backText == null)
            backText = getString(R.string.back);
        // -1 means the extra was not supplied, for both the text resource and the icon.
        int resId = i.getIntExtra("infoResource", -1);
        String title = i.getStringExtra("title");
        int iconId = i.getIntExtra("icon", -1);
        if (iconId != -1) {
            classImage.setImageDrawable(getResources().getDrawable(iconId));
            classImage.setVisibility(View.VISIBLE);
            classImage.setMaxHeight(80);
            classImage.setMaxWidth(80);
        }
        // With a resource, the info extra is appended after a blank line, so resource text A with
        // info B shows A, an empty line, then B. Without info, only the resource text shows.
        if (resId != -1) {
            if (info != null)
                injuryTextView.setText(getText(resId) + "\n\n" + info);
            else
                injuryTextView.setText(getText(resId));
        } else {
            injuryTextView.setText(info);
        }
        this.setTitle(title);
        View v = this.getWindow().getDecorView();
        overrideFonts(v);
        // Must run after score has been read, since the images are picked by comparing score.
        rerenderDynamicViews();
        LinearLayout button = (LinearLayout) findViewById(R.id.select_button);
        TextView button_text = (TextView) findViewById(R.id.select_text);
        // The label is the localized select word followed by the score extra, separated by a
        // space.
        button_text.setText(getString(R.string.select) + " " + score);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                back(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    public void back(View v) {
        // -1 is Activity.RESULT_OK, so the caller receives selected and confirmed even when the
        // user left with the back key.
        Intent data = new Intent();
        data.putExtra("selected", option);
        data.putExtra("confirmed", confirmed);
        setResult(-1, data);
        super.back(v);
    }

    /**
     * Compares score with the localized names in the order roman, celtic, punic, egyptian, and any
     * other value falls through to the greek image. Only the roman branch keeps the second image's
     * container visible; every other branch hides it.
     */
    private void rerenderDynamicViews() {
        ImageView option1 = (ImageView) findViewById(R.id.img_option_1);
        ImageView option2 = (ImageView) findViewById(R.id.img_option_2);
        ImageView selectBorder1 = (ImageView) findViewById(R.id.img_select_border_1);
        ImageView selectBorder2 = (ImageView) findViewById(R.id.img_select_border_2);
        if (score.equals(getString(R.string.roman))) {
            option1.setImageResource(R.drawable.roman_heritage);
            option2.setImageResource(R.drawable.roman_heritage_female);
        } else if (score.equals(getString(R.string.celtic))) {
            option1.setImageResource(R.drawable.celtic_heritage);
            ((View)option2.getParent()).setVisibility(View.GONE);
        } else if (score.equals(getString(R.string.punic))) {
            option1.setImageResource(R.drawable.punic_heritage);
            ((View)option2.getParent()).setVisibility(View.GONE);
        } else if (score.equals(getString(R.string.egyptian))) {
            // Only one image is shown, yet option is forced to 1 on every render, including after
            // firstOption, so this heritage always reports the second slot.
            option1.setImageResource(R.drawable.egyptian_heritage_female);
            ((View)option2.getParent()).setVisibility(View.GONE);
            option = 1;
        } else {
            option1.setImageResource(R.drawable.greek_heritage);
            ((View)option2.getParent()).setVisibility(View.GONE);
        }
        // The selected image gets a Warmgray border and the other gets DisabledGray; the second
        // border is set even when its container is hidden.
        if (option == 0) {
            selectBorder1.setImageResource(R.color.Warmgray);
            selectBorder2.setImageResource(R.color.DisabledGray);
        } else {
            selectBorder1.setImageResource(R.color.DisabledGray);
            selectBorder2.setImageResource(R.color.Warmgray);
        }
        // Bitmap filtering is switched off on both drawables so that scaled images keep hard pixel
        // edges.
        option1.getDrawable().setFilterBitmap(false);
        option2.getDrawable().setFilterBitmap(false);
    }

    /**
     * Selecting an image only moves the highlight; the choice is sent to the caller later, from
     * back.
     */
    public void firstOption(View v) {
        option = 0;
        rerenderDynamicViews();
    }

    public void secondOption(View v) {
        option = 1;
        rerenderDynamicViews();
    }
}
