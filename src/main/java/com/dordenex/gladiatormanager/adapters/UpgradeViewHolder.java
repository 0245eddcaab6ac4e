/*
 * Builds one cell of the upgrade grid entirely in code, choosing its contents once in the
 * constructor. A cell with an upgrade becomes a card: a locked or unlocked card image, with a
 * vertical stack on top holding the upgrade icon, its name, and either the gem cost or an
 * "unlocked" label. Tapping the card image opens UpgradeInfoActivity for that upgrade. A cell
 * without an upgrade instead shows the count of purchased out of all upgrades and a button that
 * opens PurchasesActivity. Both paths size views in dp scaled by the display density, and both use
 * the stored context to build views, load resources and start activities.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.PurchasesActivity;
import com.dordenex.gladiatormanager.activities.UpgradeInfoActivity;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.state.AchievementData;

class UpgradeViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    /**
     * Context used to create every view and load every resource, and captured by the click
     * listeners to start activities.
     */
    Context c;

    /**
     * The content is fixed here, so a holder keeps showing the info it was built with. A null
     * info.upgrade selects the purchase summary cell instead of an upgrade card.
     */
    public UpgradeViewHolder(@NonNull View itemView, Context c, UpgradeInfo info, AchievementData achievementData) {
        super(itemView);
        container = itemView.findViewById(R.id.container_upgrade);
        this.c = c;
        // Clears whatever the inflated layout put in the container, so only the views generated
        // below remain.
        container.removeAllViews();

        if (info.upgrade != null) {
            renderUpgrade(container, info.upgrade, info.unlocked, achievementData);
        } else {
            renderPurchaseSection(container, achievementData);
        }
    }

    private void renderPurchaseSection(FrameLayout container, AchievementData achievementData) {
        // Density turns the dp sizes below into pixels, and the cast truncates. For example, 110
        // dp at density 2.0 gives 220 px, and at 1.5 gives 165 px.
        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;


        LinearLayout ll = new LinearLayout(c);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(c);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.upgrades);
        header.setTextAppearance(R.style.callout);
        TextView upgrades = new TextView(c);
        upgrades.setGravity(Gravity.CENTER);
        upgrades.setPadding(0, 4, 0, 4);
        int purchasedUpgrades = achievementData.getUpgrades().size();
        int remainingUpgrades = achievementData.getRemainingUpgrades().size();
        // Total is purchased plus remaining. With 3 upgrades bought and 5 left the text reads
        // "3/8".
        upgrades.setText(purchasedUpgrades + "/" + (purchasedUpgrades + remainingUpgrades));
        upgrades.setTextAppearance(R.style.title);
        PixelImageView image = new PixelImageView(c);
        Drawable tome = c.getDrawable(R.drawable.upgrades_flair1);
        // Turning off bitmap filtering keeps the pixel art sharp-edged instead of blurred when it
        // is scaled.
        tome.setFilterBitmap(false);
        image.setImageDrawable(tome);
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams((int) (110 * density), (int) (84 * density));
        imageLayout.gravity = Gravity.CENTER;
        image.setLayoutParams(imageLayout);

        FrameLayout button = new FrameLayout(c);
        button.setId(R.id.button_action);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, PurchasesActivity.class);
                // The current login id travels as the "loginId" extra, the same key the upgrade
                // card passes to UpgradeInfoActivity.
                intent.putExtra("loginId", achievementData.getLoginId());
                c.startActivity(intent);
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (132 * density), (int) (45 * density));
        int space = (int) (0 * density);
        int topBottomSpace = (int) (2 * density);
        buttonParams.setMargins(space, topBottomSpace, space, topBottomSpace);
        button.setLayoutParams(buttonParams);

        PixelImageView buttonBg = new PixelImageView(c);
        Drawable btnDrawable = c.getDrawable(R.drawable.button_global);
        btnDrawable.setFilterBitmap(false);
        buttonBg.setImageDrawable(btnDrawable);
        LinearLayout buttonLayout = new LinearLayout(c);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView buttonText = new TextView(c);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTextAppearance(R.style.caption);
        buttonText.setText(R.string.get_more_gems);
        // Text comes before the gem icon, so the icon sits to the right of the caption.
        buttonLayout.addView(buttonText);

        PixelImageView gemIcon = new PixelImageView(c);
        int gemIconDimension = (int) (15 * density);
        LinearLayout.LayoutParams gemLayout = new LinearLayout.LayoutParams(gemIconDimension, gemIconDimension);
        int gemIconSpace = (int) (4 * density);
        gemLayout.setMargins(gemIconSpace, gemIconSpace, gemIconSpace, gemIconSpace);
        gemIcon.setLayoutParams(gemLayout);
        Drawable gem = c.getDrawable(R.drawable.upgrades_icon);
        gem.setFilterBitmap(false);
        gemIcon.setImageDrawable(gem);
        buttonLayout.addView(gemIcon);

        // Order matters in the FrameLayout: the background is added first, so the caption and icon
        // row draws over it.
        button.addView(buttonBg);
        button.addView(buttonLayout);

        ll.addView(header);
        ll.addView(upgrades);
        ll.addView(image);
        ll.addView(button);
        container.addView(ll);
    }

    /**
     * Fills and returns the same container it was given; the constructor ignores the return value.
     */
    private FrameLayout renderUpgrade(FrameLayout container, Upgrade upgrades, boolean unlocked, AchievementData achievementData) {
        achievementData.getCurrentGems();

        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        LinearLayout linearLayout;
        int resourceId;
        // -2 is the value of WRAP_CONTENT, so the stack is only as large as its contents and is
        // centred in the card.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
        flp.gravity = Gravity.CENTER;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int pad = (int) (8 * density);
        // Pads 8 dp on the left, right and bottom but not the top.
        container.setPadding(pad, 0, pad, pad);
        linearLayout = new LinearLayout(c);
        linearLayout.setLayoutParams(flp);
        LinearLayout progressLayout = new LinearLayout(c);
        int pad1 = (int) (4 * density);
        int pad2 = (int) (2 * density);
        linearLayout.setPadding(pad1, pad2, pad1, pad);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(c);
        TextView textView2 = new TextView(c);
        PixelImageView gemsImage = new PixelImageView(c);
        PixelImageView imgUpgrade = new PixelImageView(c);
        PixelImageView imgRotationUpgrade = new PixelImageView(c);
        Drawable img = c.getDrawable(R.drawable.upgrades_icon);
        img.setFilterBitmap(false);
        gemsImage.setImageDrawable(img);
        // Scaling enlarges only the drawn gem icon. Its measured layout size stays the same, so
        // the cost row does not grow.
        gemsImage.setScaleX(1.5F);
        gemsImage.setScaleY(1.5F);
        progressLayout.setGravity(Gravity.CENTER);
        textView.setTextAppearance(R.style.subject);
        textView.setText(upgrades.getName());
        // A fixed three-line height keeps names of different lengths at the same height, so the
        // cost rows and labels line up across cards.
        textView.setLines(3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (110 * density), -2);
        int pad3 = (int) (0 * density);
        layoutParams.setMargins(0, pad1, 0, pad3);
        textView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        textView2.setLayoutParams(layoutParams2);
        textView2.setTextAppearance(R.style.detail);
        textView2.setText(upgrades.getGems() + "");
        textView2.setTextColor(c.getColor(R.color.Cream));
        layoutParams2.setMargins(0, pad3, (int) (6 * density), pad3);
        linearLayout.addView(imgUpgrade);
        linearLayout.addView(textView);
        // A locked card shows the gem cost with its icon and colours the name Cream. An unlocked
        // card shows the "unlocked" label instead of the cost row.
        if (!unlocked) {
            linearLayout.addView(progressLayout);
            progressLayout.addView(textView2);
            progressLayout.addView(gemsImage);
            textView.setTextColor(c.getColor(R.color.Cream));
        } else {
            TextView unlockedLabel = new TextView(c);
            unlockedLabel.setTextAppearance(R.style.callout);
            unlockedLabel.setText(c.getString(R.string.unlocked));
            unlockedLabel.setGravity(Gravity.CENTER);
            linearLayout.addView(unlockedLabel);
        }
        linearLayout.setGravity(Gravity.CENTER);
        textView.setGravity(Gravity.CENTER);
        String drawable = upgrades.getDrawable();
        // Resolves the upgrade's drawable name to a resource id. A null name gives 0, and so does
        // a name with no matching drawable, because getIdentifier returns 0 then. In both cases
        // drawable2 stays null and the icon slot is left empty but keeps its 44 dp size.
        resourceId = drawable != null ? c.getResources().getIdentifier(drawable, "drawable", c.getPackageName()) : 0;
        Drawable drawable2 = resourceId != 0 ? c.getDrawable(resourceId) : null;
        Drawable drawable3 = c.getDrawable(R.drawable.upgrade_card_locked);
        Drawable drawable4 = c.getDrawable(R.drawable.upgrade_card_unlocked);
        drawable3.setFilterBitmap(false);
        drawable4.setFilterBitmap(false);
        if (drawable2 != null) {
            drawable2.setFilterBitmap(false);
        }
        imgUpgrade.setImageDrawable(drawable2);
        LinearLayout.LayoutParams layoutParamsDrawable = new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density));
        layoutParamsDrawable.setMargins(0, (int) (16 * density), 0, (int) (1 * density));
        imgUpgrade.setLayoutParams(layoutParamsDrawable);


        // The listener sits on the card image, not on the stack above it. It captures resourceId,
        // which is passed as "icon" whenever the name is non-null, even if the lookup returned 0.
        imgRotationUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, UpgradeInfoActivity.class);
                intent.putExtra("text", upgrades.getDescription());
                intent.putExtra("title", upgrades.getName());
                intent.putExtra("upgrade", upgrades.getType());
                // UpgradeInfoActivity loads and saves the profile under this login.
                intent.putExtra("loginId", achievementData.getLoginId());
                if (upgrades.getDrawable() != null) {
                    intent.putExtra("icon", resourceId);
                }
                c.startActivity(intent);
            }
        });

        // The card image is added before the stack, so the icon, name and cost draw on top of it.
        container.addView(imgRotationUpgrade);
        container.addView(linearLayout);
        // Every card is 120 by 170 dp, centred in the padded container, whatever its text length.
        FrameLayout.LayoutParams lprotitem = new FrameLayout.LayoutParams((int) (120 * density), (int) (170 * density));
        lprotitem.gravity = Gravity.CENTER;
        imgRotationUpgrade.setLayoutParams(lprotitem);
        if (unlocked) {
            imgRotationUpgrade.setImageDrawable(drawable4);
        } else {
            imgRotationUpgrade.setImageDrawable(drawable3);
            upgrades.getGems();
        }
        return container;
    }


}
