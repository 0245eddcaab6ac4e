/*
 * Builds one dialogue row of a story scene: a FrameLayout that inflates one of two tile layouts,
 * after which drawConvo fills in the speaker name, mood portrait and typewriter text from a
 * Conversation and adds one StoryTileOption per reply choice. Picking a reply records its id in
 * optionSelected. When a player and story are given, it also lets the Story turn that id into a
 * result and retypes the text with the reply appended. The click then goes on to the caller's
 * listener, after which getOptionSelected holds the outcome.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.Typewriter;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.story.Conversation;
import com.dordenex.gladiatormanager.world.story.Story;

public class StoryTile extends FrameLayout {

    private TextView name;
    private PixelImageView pic;
    private Typewriter bodyView;
    private FlexboxLayout optionsLayout;
    private int optionSelected;

    public StoryTile(Context context) {
        super(context);
        init(false);
    }

    public StoryTile(Context context, boolean b) {
        super(context);
        init(b);
    }

    public StoryTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public StoryTile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    /**
     * True picks story_tile_b and false picks story_tile_a; both layouts must contain the four ids
     * looked up below, or the matching field is null.
     */
    private void init(boolean type) {
        inflate(getContext(), type ? R.layout.story_tile_b : R.layout.story_tile_a, this);
        this.name = findViewById(R.id.name_field);
        this.pic = findViewById(R.id.profile_pic);
        this.bodyView = findViewById(R.id.text_field);
        this.optionsLayout = findViewById(R.id.options_container);
    }


    /**
     * Returns true only when the conversation has at least one option, so a null or empty list
     * gives false and adds no buttons.
     */
    public boolean drawConvo(final Player player, final World world, final OpponentData data, final Story story, MediaPlayer voicePlayer, final MediaPlayer voiceEffectPlayer, final Conversation c, final float density, View.OnClickListener onClick) {
        TextView optionText;
        boolean hasOption = c.options != null && c.options.size() > 0;
        int expressionSource;
        // Mood 0 picks the neutral animation, 1 the angry one and any other value the happy one; a
        // result of -1 keeps whatever portrait was already shown.
        if (c.mood == 0) {
            expressionSource = StoryFactory.getNeutralAnimationFor(c.speaking);
        } else if (c.mood == 1) {
            expressionSource = StoryFactory.getAngryAnimationFor(c.speaking);
        } else {
            expressionSource = StoryFactory.getHappyAnimationFor(c.speaking);
        }
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (expressionSource != -1) {
            pic.setImageDrawable(getContext().getDrawable(expressionSource));
        }
        bodyView.setCharacterDelay(25);
        TextView textField = findViewById(R.id.text_field);
        textField.setText(c.dialogue);


        name.setText(StoryFactory.getNameFor(player, c.speaking));
        if (hasOption) {
            optionText = new TextView(getContext());
            for (final Pair<Integer, String> optionPair : c.options) {
                // With more than two options every button uses the small option layout, so three
                // choices get small buttons and two get the regular size.
                StoryTileOption option = new StoryTileOption(getContext(), c.options.size() > 2);
                option.drawOption(optionPair.second);
                option.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The option id is stored before the story is asked, so without a player
                        // or story it stays the raw id and the text is not retyped.
                        optionSelected = optionPair.first;
                        if (player != null && story != null) {
                            optionSelected = story.optionSelected(player, world, data, optionSelected);
                            optionsLayout.removeAllViews();
                            optionText.setText(optionPair.second);
                            bodyView.animateText(c.dialogue + "\n" + optionPair.second, voiceEffectPlayer);
                        }
                        // The caller's listener runs on every click, after any story update, so it
                        // already sees the final optionSelected.
                        onClick.onClick(view);
                    }
                });
                optionsLayout.addView(option);
            }
        }

        // Margins are scaled by density and truncated: at density 2.0 the vertical margin is 12 px
        // and the side margin 160 px, set on the end for player lines and on the start otherwise.
        int app = (int) (6f * density);
        bubbleParams.setMargins(0, app, 0, app);
        app = (int) (80f * density);
        // Player lines are voiced through voicePlayer and all other lines through
        // voiceEffectPlayer.
        if (c.isPlayerSpeaking()) {
            bodyView.animateText(c.dialogue, voicePlayer);
            bubbleParams.setMarginEnd(app);
        } else {
            bodyView.animateText(c.dialogue, voiceEffectPlayer);
            bubbleParams.setMarginStart(app);
        }
        return hasOption;
    }

    public Typewriter getRunningTypeWriter() {
        return bodyView;
    }

    public int getOptionSelected() {
        return optionSelected;
    }
}
