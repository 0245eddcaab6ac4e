/*
 * Draws one achievement card entirely in code inside the container of an inflated tile. The
 * constructor clears that container and calls renderAchievements, which converts fixed dp sizes to
 * pixels using the screen density. It builds a card image with a text column laid over it, and
 * picks a lock badge or a medal from the unlocked flag. Hard and nightmare achievements get
 * labelled pills, and tapping the card opens UpgradeInfoActivity with the achievement's name and
 * description.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.UpgradeInfoActivity;
import com.dordenex.gladiatormanager.common.Achievement;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.state.AchievementData;

class AchievementViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    Context context;

    public AchievementViewHolder(View view, Context context, AchievementInfo info, AchievementData achievementData) {

        super(view);
        // The inflated view must contain a FrameLayout with id container_upgrade; any other view
        // type fails this cast.
        container = (FrameLayout) view.findViewById(R.id.container_upgrade);
        this.context = context;

        // Recycled views still hold the previous card's children, so they are removed before
        // drawing to keep cards from stacking.
        container.removeAllViews();
        renderAchievements(container, info.achievement, info.unlocked, achievementData);
    }

    private FrameLayout renderAchievements(FrameLayout container, AchievementType type, boolean unlocked, AchievementData achievementData) {

        // All sizes below are in dp and multiplied by this density: at density 2.0 the 6 dp
        // padding becomes 12 px. The int casts truncate, so 5 dp at density 1.5 gives 7 px, not
        // 7.5.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;
        // The multiplier is 1, so the lock icon stays 13 dp square.
        int iconOldSize = 13, iconNewSize = iconOldSize * 1;

        Achievement achievement = new Achievement(type);

        int padding = (int)(6 * scale);
        container.setPadding(padding, padding, padding, padding);

        // l is the text column holding topBox, then name, then description. topBox holds the badge
        // and labelBox side by side, and labelBox stacks any difficulty pills above bottomBox,
        // which shows the gem count and gem icon.
        LinearLayout l = new LinearLayout(this.context);
        LinearLayout bottomBox = new LinearLayout(this.context);
        LinearLayout topBox = new LinearLayout(this.context);
        LinearLayout labelBox = new LinearLayout(this.context);

        padding = (int) (2 * scale);
        l.setPadding(padding,  (int) (5*scale), padding, (int) (7*scale));
        l.setOrientation(LinearLayout.VERTICAL);

        l.setGravity(Gravity.LEFT);
        // The text column wraps its width but has a fixed height of 164 dp.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT ,
                (int) (164 * scale));

        l.setLayoutParams(params);

        bottomBox.setOrientation(LinearLayout.HORIZONTAL);

        topBox.setOrientation(LinearLayout.HORIZONTAL);

        TextView name = new TextView(this.context);
        TextView description = new TextView(this.context);
        TextView gemCount = new TextView(this.context);
        PixelImageView ivGems = new PixelImageView(this.context);
        PixelImageView iv = new PixelImageView(this.context);
        PixelImageView iv2 = new PixelImageView(this.context);


        Drawable d = context.getDrawable(R.drawable.upgrades_icon);
        d.setFilterBitmap(false);
        ivGems.setImageDrawable(d);
        ivGems.setScaleX(1.5f);
        ivGems.setScaleY(1.5f);


        bottomBox.setGravity(Gravity.CENTER);
        description.setTextAppearance(R.style.footnoteDownScaled);

        name.setTextAppearance(R.style.subjectDownScaled);

        name.setText(achievement.getName());
        name.setGravity(Gravity.LEFT);
        name.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        padding = (int) (8 * scale);
        // shit is always 0 whatever the density, so it only supplies zero top and bottom padding
        // and margins.
        int shit = (int) (0 * scale);
        name.setPadding(padding, shit , padding, shit);
        description.setText(achievement.getDescription());
        description.setPadding(padding, shit, padding, shit);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, shit, 0, (int) (2 * scale));

        name.setLayoutParams(params2);

        LinearLayout.LayoutParams gemsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gemCount.setLayoutParams(gemsParams);
        gemCount.setTextAppearance(R.style.detail);
        gemCount.setText(achievement.getGems()+"");

        // Cream is the locked colour; the unlocked branch below replaces it with accent_green1.
        gemCount.setTextColor(context.getColor(R.color.Cream));

        // gemsParams is the same object already set on gemCount, so these margins still reach it.
        gemsParams.setMargins(0, padding,padding,padding);

        // view is a shared 40 dp size, used for the gem row width, the lock badge square and the
        // pill text width.
        int view = (int) (40*scale);
        bottomBox.setLayoutParams(new LinearLayout.LayoutParams(view, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The card is 132 dp wide; minus the 6 dp padding on each side this leaves 120 dp, the
        // width given to the card image further down.
        container.setLayoutParams(new LinearLayout.LayoutParams( (int) (132 * scale), LinearLayout.LayoutParams.WRAP_CONTENT));


        // For a locked card, a 40 dp circle gets the 13 dp lock icon centred on it. Both sit in a
        // FrameLayout, so the icon, added second, draws over the circle, with 12 dp left padding
        // for the badge and labels.
        if (!unlocked){
            PixelImageView bg = new PixelImageView(this.context);
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(view, view));
            Drawable ic = context.getDrawable(R.drawable.achievement_card_icon_lock);
            Drawable bgi = context.getDrawable(R.drawable.achievement_card_circle);
            bgi.setFilterBitmap(false);
            bg.setImageDrawable(bgi);

            ic.setFilterBitmap(false);
            iv2.setImageDrawable(ic);
            FrameLayout.LayoutParams bgrowup = new FrameLayout.LayoutParams(view,view);
            FrameLayout.LayoutParams iconup = new FrameLayout.LayoutParams((int) (iconNewSize * scale),(int) (iconNewSize * scale));

            iconup.gravity = Gravity.CENTER;
            bg.setLayoutParams(bgrowup);
            iv2.setLayoutParams(iconup);


            wrapper.addView(bg);
            wrapper.addView(iv2);
            topBox.addView(wrapper);

            int paddingLeft = (int)(12*scale) ;
            int paddingTop = (int)(4*scale);

            labelBox.setPadding(paddingLeft, shit, 0,0);
            topBox.setPadding(paddingLeft,  (int) (6 * scale), 0, paddingTop);

        }
        else{
            // For an unlocked card, a 56 by 58 dp medal goes straight into topBox, with tighter 4
            // dp left padding and an extra 8 dp top padding on the labels.
            Drawable icon = context.getDrawable(R.drawable.achievement_card_medal);
            icon.setFilterBitmap(false);
            iv2.setImageDrawable(icon);
            LinearLayout.LayoutParams medalParams = new LinearLayout.LayoutParams((int)(56 * scale), (int)(58 * scale));
            topBox.addView(iv2);
            iv2.setLayoutParams(medalParams);
            padding = (int) (4 * scale);

            labelBox.setPadding(padding, (int) (8 * scale), 0, 0);
            topBox.setPadding(padding, 0, 0, 0);
            gemCount.setTextColor(context.getColor(R.color.accent_green1));

        }

        // Adds a 55 by 13 dp pill image with the centred hard label over it. It goes into labelBox
        // ahead of bottomBox, so it sits above the gem row.
        if(achievement.isHardModeAchievement()){
            FrameLayout box = new FrameLayout(this.context);
            Drawable difficulty = context.getDrawable( R.drawable.achievement_card_pill_paper2);
            difficulty.setFilterBitmap(false);
            PixelImageView shield = new PixelImageView(this.context);
            FrameLayout.LayoutParams shieldParams = new FrameLayout.LayoutParams(  (int)(55 * scale),  (int)(13 * scale));
            shieldParams.gravity = Gravity.CENTER;
            shield.setLayoutParams(shieldParams);
            shield.setImageDrawable(difficulty);

            TextView difficultyName = new TextView(this.context);
            FrameLayout.LayoutParams textParams =  new FrameLayout.LayoutParams(view,  ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            difficultyName.setLayoutParams(textParams);
            difficultyName.setGravity(Gravity.CENTER);
            difficultyName.setText(context.getString(R.string.hard));
            difficultyName.setTextAppearance(R.style.calloutDownScaled);

            box.addView(shield);
            box.addView(difficultyName);

            labelBox.addView(box);

        }

        // Adds the same pill with the nightmare label; if both flags are true, both pills stack in
        // labelBox with hard first.
        if(achievement.isNightmareAchievement()){
            FrameLayout box = new FrameLayout(this.context);
            Drawable difficulty = context.getDrawable( R.drawable.achievement_card_pill_paper2);
            difficulty.setFilterBitmap(false);
            PixelImageView doom = new PixelImageView(this.context);
            FrameLayout.LayoutParams doomParams = new FrameLayout.LayoutParams(  (int)(55 * scale),  (int)(13 * scale));
            doomParams.gravity = Gravity.CENTER;
            doom.setLayoutParams(doomParams);
            doom.setImageDrawable(difficulty);

            TextView difficultyName = new TextView(this.context);
            FrameLayout.LayoutParams textParams =  new FrameLayout.LayoutParams(view,  ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            difficultyName.setLayoutParams(textParams);
            difficultyName.setGravity(Gravity.CENTER);
            difficultyName.setText(context.getString(R.string.nightmare));
            difficultyName.setTextAppearance(R.style.calloutDownScaled);

            box.addView(doom);
            box.addView(difficultyName);

            labelBox.addView(box);

        }

        labelBox.setOrientation(LinearLayout.VERTICAL);

        // labelBox is vertical and bottomBox is added after any pills, so the gem row always ends
        // up last in the label column.
        labelBox.addView(bottomBox);
        l.addView(topBox);
        l.addView(name);
        l.addView(description);

        bottomBox.addView(gemCount);
        bottomBox.addView(ivGems);
        // topBox already holds the badge from the branch above, so labelBox, added here, lands to
        // its right.
        topBox.addView(labelBox);


        // Both card backgrounds are loaded, but only the one matching the unlocked flag is set on
        // iv below.
        Drawable lockedCard = context.getDrawable( R.drawable.achievement_card_locked);
        Drawable unlockedCard = context.getDrawable( R.drawable.achievement_card_unlocked);
        lockedCard.setFilterBitmap(false);
        unlockedCard.setFilterBitmap(false);

        final AchievementType toActivate = type;
        final Achievement aToShow = achievement;

        // The tap target is the card image. The extras carry the description, the name and the
        // type, and the icon extra is the medal even for a locked card.
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, UpgradeInfoActivity.class);
                intent.putExtra("text", aToShow.getDescription());
                intent.putExtra("title", aToShow.getName());
                intent.putExtra("achievement", toActivate);
                intent.putExtra("icon",R.drawable.achievement_card_medal);
                context.startActivity(intent);
            }
        });



        // iv is added before l, so within the FrameLayout the text column draws on top of the card
        // image.
        container.addView(iv);
        container.addView(l);

        // The card image is 120 by 170 dp; its width matches the container's 120 dp inner width
        // worked out above.
        iv.setLayoutParams(new FrameLayout.LayoutParams((int)(120 * scale), (int)(170 * scale)));

        if(unlocked){
            iv.setImageDrawable(unlockedCard);
        }
        else{
            iv.setImageDrawable(lockedCard);
        }

        // Returns the container it was given; the constructor ignores this result.
        return container;
    }



}
