/*
 * Shows one trait as a small row with its name, an info button and a remove button. Given a trait,
 * init sends info clicks to traitInfo and hands the remove button the caller's listener. traitInfo
 * opens InfoActivity with text built from the trait. Without a trait the row is inflated but left
 * blank and has no listeners.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.world.Trait;

public class TraitView extends FrameLayout {

    private TextView name;
    private Trait trait;
    private ImageView removeButton;

    private ImageView infoButton;

    public TraitView(Context context) {
        super(context);
        this.init(null, null);
    }

    public TraitView(Context context, Trait trait, View.OnClickListener onClick) {
        super(context);
        this.init(trait, onClick);
    }

    public TraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(null, null);
    }

    public TraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(null, null);
    }

    private void init(Trait trait, View.OnClickListener onClick) {
        this.trait = trait;
        inflate(getContext(), R.layout.small_trait_layout, this);
        this.name = findViewById(R.id.trait_name);
        this.infoButton = findViewById(R.id.trait_info_button);
        this.removeButton = findViewById(R.id.remove_button);

        // Constructors without a trait stop here, so the name and both buttons keep their layout
        // defaults.
        if (trait == null) {
            return;
        }

        this.name.setText(trait.getName());

        infoButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                TraitView.this.traitInfo(view);
            }
        });

        removeButton.setOnClickListener(onClick);
    }

    /**
     * Needs a non-null trait; the info button only calls this when one was given. The message
     * joins the trait's story with its stats and effect text, and adds the loyalty line only for a
     * positive expected change, so a zero or negative change adds nothing.
     */
    public void traitInfo(View view) {
        Intent info = new Intent(getContext(), InfoActivity.class);
        String text = String.format(getContext().getString(R.string.trait_info_text), trait.getStory(), trait.getStatsText() + trait.getEffectText());
        if (trait.expectedLoyaltyChange() > 0) {
            text += String.format(getContext().getString(R.string.trait_cumulative_info), trait.expectedLoyaltyChange(), getContext().getString(R.string.loyalty));
        }
        // InfoActivity gets the body under the extra key info and the trait name under title.
        info.putExtra("info", text);
        info.putExtra("title", trait.getName());
        getContext().startActivity(info);
    }
}
