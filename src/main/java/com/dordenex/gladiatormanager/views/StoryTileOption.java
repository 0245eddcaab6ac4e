/*
 * Shows one selectable reply inside a story tile: init inflates either the small or the regular
 * option layout and keeps its text field, and drawOption puts the reply text into that field.
 * StoryTile creates these and attaches the click handling.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class StoryTileOption extends FrameLayout {

    private TextView text;
    private int optionSelected;

    public StoryTileOption(Context context) {
        super(context);
        init(false);
    }

    public StoryTileOption(Context context, boolean b) {
        super(context);
        init(b);
    }

    public StoryTileOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public StoryTileOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    private void init(boolean type) {
        // True selects story_tile_option_small, which StoryTile asks for when a conversation has
        // more than two options.
        inflate(getContext(), type ? R.layout.story_tile_option_small : R.layout.story_tile_option, this);
        this.text = findViewById(R.id.option_field);
    }


    public void drawOption(String optionText) {
        text.setText(optionText);
    }

    public int getOptionSelected() {
        return optionSelected;
    }

}
