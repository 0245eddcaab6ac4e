/*
 * Shows the origin of one gladiator: the id from the launching intent is looked up in the app's
 * current player state, and the origin's name, story, bonus text and favored and disliked classes
 * are written into the layout's text views. The screen closes itself if there is no player or no
 * gladiator is found.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorOriginsActivity extends BaseActivity {
    Gladiator gladiator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gladiator_origins);
        var gladiatorId = getIntent().getStringExtra("gladiator"); // will be a string
        var app = ((GladiatorApp) getApplicationContext());
        var player = app.getPlayerState();
        // The return is needed because finish() does not end onCreate; without it the next line
        // would call getLoginId on null.
        if (player == null) { finish(); return; }


        // recover achievement state
        var achievementData = app.getAchievementState(player.getLoginId());
        // The lookup result is both kept in the field and passed to drawUi, which handles a null
        // result.
        drawUi(gladiator = player.GetGladiatorById(gladiatorId), achievementData);
        overrideFonts(getWindow().getDecorView());
    }

    private void drawUi(Gladiator g, AchievementData data)
    {
        // Closing here, before any view is touched, keeps the setters below from running on a
        // missing gladiator.
        if (g == null) { finish(); return; }
        // find views
        var title = (TextView)findViewById(R.id.textViewHeader);
        var description = (TextView)findViewById(R.id.origin_story_text);
        var bonusText = (TextView)findViewById(R.id.origin_bonus_text);
        var goodClass = (TextView)findViewById(R.id.text_favor_class);
        var badClass = (TextView)findViewById(R.id.text_disliked_class);

        goodClass.setText(g.getOriginFavoredClass().toString());
        badClass.setText(g.getOriginDislikedClass().toString());

        title.setText(g.getOriginName());
        description.setText(g.getOriginDescription());
        bonusText.setText(g.getOriginBonusText());
    }

    /**
     * The public View-parameter signature is the form an XML onClick handler needs.
     */
    public void back(View view)
    {
        finish();
    }
}
