/*
 * Binds one Objective into an already inflated list row and wires up everything the row can do.
 * The constructor finds all child views, then BuildInterface fills in the title, rewards and
 * status. While the objective is active, it also attaches a tap handler that opens a screen chosen
 * by objective type. It then sets up the corner button for claiming or removing and sizes up to
 * three progress bars. Progress comes from the stored amounts or, for dynamic objectives, from
 * calculations against the player and the current opponent. Claiming and removing change the
 * Player and the shared ObjectiveAdapter and then ask the adapter to redraw, and dpToPx converts
 * every dp size to pixels.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.ColosseumActivity;
import com.dordenex.gladiatormanager.activities.ConstructionActivity;
import com.dordenex.gladiatormanager.activities.FinancesActivity;
import com.dordenex.gladiatormanager.activities.GladiatorDetailsActivityRevisited;
import com.dordenex.gladiatormanager.activities.GladiatorsActivity;
import com.dordenex.gladiatormanager.activities.GoodsMarketActivity;
import com.dordenex.gladiatormanager.activities.InfluenceActivity;
import com.dordenex.gladiatormanager.activities.IntrigueActivity;
import com.dordenex.gladiatormanager.activities.OrganizeTournamentActivity;
import com.dordenex.gladiatormanager.activities.SlaveMarketActivity;
import com.dordenex.gladiatormanager.activities.UprisingActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

/**
 * Holds the view references of one row together with the objective it shows; all the work happens
 * in the constructor, and because the objective field is final, each objective shown needs a new
 * holder.
 */
class ObjectiveListViewHolder {
    /**
     * Every listener created below captures this objective, so each tap acts on the objective the
     * row was built for.
     */
    private final Objective objective;
    public View base;
    public TextView title, description;
    public LinearLayout layout, influenceContainer, denariiContainer, itemContainer;
    public TextView influence, denarii, item;
    public TextView statusText;
    public LinearLayout mainProgressContainer, secondProgressContainer, timeProgressContainer;
    public LinearLayout mainProgress, secondProgress, timeProgress;
    public TextView mainProgressText, secondProgressText, thirdProgressText;
    public ImageView progressImage, progressImage2, progressImage3;
    public ImageView cancelButton;

    /**
     * Receives remove calls, and notifyDataSetChanged after any claim or removal, so that the list
     * redraws.
     */
    private ObjectiveAdapter adapter;

    // Context variable
    private final Context _c;

    public ObjectiveListViewHolder(View base, Context c, World world, Player player, OpponentData currentOpponent,
                                   Objective objective, ObjectiveAdapter adapter) {
        _c = c;
        this.base = base;
        this.objective = objective;
        this.adapter = adapter;

        title = base.findViewById(R.id.objective_title);
        description = base.findViewById(R.id.objective_description);
        layout = base.findViewById(R.id.objective_layout);

        influenceContainer = base.findViewById(R.id.influence_container);
        denariiContainer = base.findViewById(R.id.denarii_container);
        itemContainer = base.findViewById(R.id.item_container);
        influence = base.findViewById(R.id.influence_text);
        denarii = base.findViewById(R.id.denarii_text);
        item = base.findViewById(R.id.item_text);
        statusText = base.findViewById(R.id.objective_status);

        mainProgressContainer = base.findViewById(R.id.progressbar_main);
        secondProgressContainer = base.findViewById(R.id.progressbar_secondary);
        timeProgressContainer = base.findViewById(R.id.progressbar_time);
        mainProgress = base.findViewById(R.id.progressbar_1);
        secondProgress = base.findViewById(R.id.progressbar_2);
        timeProgress = base.findViewById(R.id.progressbar_3);
        mainProgressText = base.findViewById(R.id.progress_name_first);
        secondProgressText = base.findViewById(R.id.progress_name_second);
        thirdProgressText = base.findViewById(R.id.progress_name_third);

        progressImage = base.findViewById(R.id.main_progress);
        progressImage2 = base.findViewById(R.id.secondary_progress);
        progressImage3 = base.findViewById(R.id.time_progress);

        cancelButton = base.findViewById(R.id.remove_button);

        // Runs only after every view reference above is set, because BuildInterface writes into
        // all of them; fonts are then overridden across the whole row, including the texts just
        // written.
        BuildInterface(c, player, world, currentOpponent);
        BaseActivity.overrideFonts(base, c);
    }

    private void BuildInterface(Context c, Player player, World world, OpponentData currentOpponent) {
        title.setText(objective.getTitle());
        description.setText(objective.getExplanation());

        // A reward container appears only for a strictly positive amount, so zero and negative
        // rewards stay hidden; the text gets an explicit plus sign, so 50 shows as "+50".
        if (objective.getInfluenceReward() > 0) {
            influenceContainer.setVisibility(View.VISIBLE);
            influence.setText("+" + objective.getInfluenceReward());
        } else {
            influenceContainer.setVisibility(View.GONE);
        }
        if (objective.getDenariiReward() > 0) {
            denariiContainer.setVisibility(View.VISIBLE);
            denarii.setText("+" + objective.getDenariiReward());
        } else {
            denariiContainer.setVisibility(View.GONE);
        }
        // The row only signals that an item reward exists, using a generic label; the item's own
        // name appears only in the claim dialog.
        if (objective.getItemReward() != null) {
            itemContainer.setVisibility(View.VISIBLE);
            item.setText(GladiatorApp.getContextString(R.string.special_item));
        } else {
            itemContainer.setVisibility(View.GONE);
        }

        // Clearing all paint flags first means strike-through appears only when the completed
        // branch below adds it back.
        description.setPaintFlags(0);
        // Completed takes precedence over failed if both are set; both states grey the title and
        // description, but only completed strikes the description through.
        if (objective.isCompleted()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(_c.getColor(R.color.accent_green1));
            statusText.setText(R.string.completed);
            title.setTextColor(_c.getColor(R.color.completedGray));
            description.setTextColor(_c.getColor(R.color.completedGray));
            description.setPaintFlags(description.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (objective.isFailed()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(_c.getColor(R.color.accent_red1));
            statusText.setText(R.string.failed);
            title.setTextColor(_c.getColor(R.color.completedGray));
            description.setTextColor(_c.getColor(R.color.completedGray));
        } else {
            statusText.setVisibility(View.GONE);
            title.setTextColor(_c.getColor(R.color.colorBlack));
            description.setTextColor(_c.getColor(R.color.colorBlack));
        }
        // Only active objectives get a tap handler; it reads the type on each tap and picks a
        // destination, and does nothing for types not listed.
        if (objective.isActive()) {
            base.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The hosting activity is looked up on every tap, but only Guidance5 uses it,
                    // closing that activity instead of opening a new one; a null result leaves it
                    // open.
                    Activity a = ActivityHelper.scanForActivity(c);
                    switch (objective.getType()) {
                        case Guidance1:
                            Intent intent = new Intent(c, SlaveMarketActivity.class);
                            c.startActivity(intent);
                            break;
                        case Guidance2:
                            intent = new Intent(c, GladiatorsActivity.class);
                            c.startActivity(intent);
                            break;
                        case Guidance3:
                            intent = new Intent(c, GoodsMarketActivity.class);
                            c.startActivity(intent);
                            break;
                        case Guidance4:
                            intent = new Intent(c, ColosseumActivity.class);
                            c.startActivity(intent);
                            break;
                        case Guidance5:
                            if (a != null) {
                                a.finish();
                            }
                            break;
                        case Guidance6:
                            intent = new Intent(c, FinancesActivity.class);
                            c.startActivity(intent);
                            break;
                        case ExpandLudus:
                            intent = new Intent(c, ConstructionActivity.class);
                            c.startActivity(intent);
                            break;
                        case ExertInfluence:
                            intent = new Intent(c, InfluenceActivity.class);
                            c.startActivity(intent);
                            break;
                        case Poison:
                            intent = new Intent(c, IntrigueActivity.class);
                            c.startActivity(intent);
                            break;
                        case Imperator:
                            intent = new Intent(c, UprisingActivity.class);
                            c.startActivity(intent);
                            break;
                        // These two-step cases branch on the stored current amount: below 1 the
                        // player is sent to construction, otherwise to the screen for the next
                        // step, here the goods market.
                        case MountUp:
                            if (objective.getCurrentAmount() < 1) {
                                intent = new Intent(c, ConstructionActivity.class);
                                c.startActivity(intent);
                            } else {
                                intent = new Intent(c, GoodsMarketActivity.class);
                                c.startActivity(intent);
                            }
                            break;
                        case WheredoesItHurt:
                            if (objective.getCurrentAmount() < 1) {
                                intent = new Intent(c, ConstructionActivity.class);
                                c.startActivity(intent);
                            } else {
                                intent = new Intent(c, GladiatorsActivity.class);
                                c.startActivity(intent);
                            }
                            break;

                        // With a current amount of 1 or more, a tap on this case does nothing.
                        case Organize:
                            if (objective.getCurrentAmount() < 1) {
                                intent = new Intent(c, OrganizeTournamentActivity.class);
                                c.startActivity(intent);
                            }
                            break;
                        case RecruitSpy:
                            if (objective.getCurrentAmount() < 1) {
                                intent = new Intent(c, ConstructionActivity.class);
                                c.startActivity(intent);
                            } else {
                                intent = new Intent(c, FinancesActivity.class);
                                c.startActivity(intent);
                            }
                            break;
                        // Here the threshold is 5: an amount of 3 opens finances and an amount of
                        // 5 opens construction.
                        case Security:
                            if (objective.getCurrentAmount() < 5) {
                                intent = new Intent(c, FinancesActivity.class);
                                c.startActivity(intent);
                            } else {
                                intent = new Intent(c, ConstructionActivity.class);
                                c.startActivity(intent);
                            }
                            break;
                        case Thievery:
                            intent = new Intent(c, IntrigueActivity.class);
                            c.startActivity(intent);
                            break;
                        case BeastNaming:
                            intent = new Intent(c, GladiatorsActivity.class);
                            // The "page" extra selects a page on the gladiators screen; this case
                            // asks for page 1, while the fallback below asks for page 0.
                            intent.putExtra("page", 1);
                            c.startActivity(intent);
                            break;
                        case Pythia2:
                            // Open the adopted gladiator if there is one, otherwise the gladiator list
                            Gladiator adopted = null;
                            // The loop does not stop at the first match, so if several gladiators
                            // are adopted, the last one in the list is opened.
                            for (Gladiator g : player.GetGladiators()) {
                                if (g.isAdopted()) {
                                    adopted = g;
                                }
                            }
                            if (adopted != null) {
                                intent = new Intent(c, GladiatorDetailsActivityRevisited.class);
                                // The detail screen receives the gladiator's id, not the object,
                                // under the "gladiator" key.
                                intent.putExtra("gladiator", adopted.getId());
                                c.startActivity(intent);
                            } else {
                                intent = new Intent(c, GladiatorsActivity.class);
                                intent.putExtra("page", 0);
                                c.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Set up progress bars

        int contextBarWidth = 135;
        // Bars are sized against a full width of 135 dp held in contextBarWidth; the amounts start
        // from the values stored on the objective.
        int currentAmount = objective.getCurrentAmount();
        int requiredAmount = objective.getRequiredAmount();

        int requiredSecondAmount = objective.getRequiredSecondaryAmount();
        int currentSecondAmount = objective.getCurrentSecondaryAmount();

        // Dynamic objectives replace the stored amounts with values derived from the player and
        // the current opponent at the time the row is built.
        if (objective.isDynamicProgress()) {
            requiredAmount = objective.getDynamicRequiredAmount();
            currentAmount = objective.calculateProgress(player, currentOpponent);
            requiredSecondAmount = objective.getDynamicRequiredSecondaryAmount();
            currentSecondAmount = objective.calculateSecondaryProgress(player, currentOpponent);
        }

        boolean completed = false;
        boolean claimable = false;
        // For dynamic objectives, completion is decided here from the fresh numbers. It counts as
        // complete when both amounts reach their targets and the objective has not failed, or when
        // the stored current amount is exactly 10000. In that case it is claimable exactly when it
        // is still active; otherwise the objective's own flags decide.
        if (objective.isDynamicProgress()) {
            if ((currentAmount >= requiredAmount && currentSecondAmount >= requiredSecondAmount &&
                    !objective.isFailed()) || objective.getCurrentAmount() == 10000) {
                completed = true;
                claimable = objective.isActive();
            } else {
                completed = objective.isCompleted();
                claimable = objective.claimable();
            }
        } else {
            completed = objective.isCompleted();
            claimable = objective.claimable();
        }

        // The corner button has three outcomes: a claim button when completed and claimable, the
        // complete-style remove button when failed or completed, and the hidden incomplete-style
        // button otherwise.
        if (completed && claimable) {
            cancelButton.setVisibility(View.VISIBLE);

            // Bitmap filtering is turned off on every button and icon drawable, so scaled images
            // are not smoothed.
            Drawable drawable = _c.getDrawable(R.drawable.button_remove_claim);
            drawable.setFilterBitmap(false);
            cancelButton.setImageDrawable(drawable);
            // These copies are needed because completed and claimable are reassigned above, so the
            // anonymous listener cannot capture them directly.
            boolean finalCompleted = completed;
            boolean finalClaimable = claimable;
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both copies were true when this listener was attached, and the claim runs
                    // only once because setComplete below replaces this listener with the remove
                    // listener.
                    if (finalCompleted && finalClaimable) {
                        // The reward goes to the player before the dialog is built; the dialog
                        // then lists the same rewards, read from the objective.
                        objective.claim(player);

                        claimDialog();

                        // After the claim, the same button becomes the remove button, and the
                        // adapter redraws the list.
                        setComplete(cancelButton, player);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (objective.isFailed() || completed) {
                setComplete(cancelButton, player);
            } else {
                // setIncomplete hides the button, so a running objective shows no corner button,
                // even though a remove listener is attached to it.
                setIncomplete(cancelButton, player);
            }
        }

        // Casting to double avoids integer division, so 3 of 5 gives 0.6 rather than 0. A required
        // amount of 0 gives Infinity, which is clamped to 1 below, or NaN for 0/0, which casts to
        // a width of 0.
        double completedRatio = (double) currentAmount / (double) requiredAmount;

        // For dynamic objectives the ratio is rebuilt from the dynamic required amount and a fresh
        // calculateProgress call.
        if (objective.isDynamicProgress()) {
            requiredAmount = objective.getDynamicRequiredAmount();
            currentAmount = objective.calculateProgress(player, currentOpponent);
            completedRatio = (double) currentAmount / (double) requiredAmount;
        }

        // Clamping stops overshoot from widening the bar past its track: 7 of 5 gives 1.4, clamped
        // to 1, for 135 dp, while 3 of 5 gives 81 dp before dpToPx.
        if (completedRatio > 1) completedRatio = 1;
        int primaryBarWidth = (int) (contextBarWidth * completedRatio);
        primaryBarWidth = dpToPx(primaryBarWidth);
        // The width is in pixels and the height wraps content; replacing the layout params is what
        // resizes the filled part of the bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                primaryBarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainProgress.setLayoutParams(layoutParams);

        // Both labels are reset to black first, so only the branches below can colour them.
        mainProgressText.setTextColor(_c.getColor(R.color.colorBlack));
        secondProgressText.setTextColor(_c.getColor(R.color.colorBlack));
        // A failed objective shows red labels and a grey main icon whatever its amounts. Otherwise
        // each label turns green on its own once its amount reaches its target, and only the main
        // icon gets tinted.
        if (objective.isFailed()) {
            // Red text
            mainProgressText.setTextColor(_c.getColor(R.color.accent_red1));
            secondProgressText.setTextColor(_c.getColor(R.color.accent_red1));
            progressImage.setImageTintList(ColorStateList.valueOf(_c.getColor(R.color.DisabledGray)));
        } else {
            if (currentAmount >= requiredAmount) {
                mainProgressText.setTextColor(_c.getColor(R.color.accent_green1));
                progressImage.setImageTintList(ColorStateList.valueOf(_c.getColor(R.color.accent_green1)));
            }
            if (currentSecondAmount >= requiredSecondAmount) {
                secondProgressText.setTextColor(_c.getColor(R.color.accent_green1));
            }
        }

        // A custom string from the objective takes precedence over any number formatting.
        String primaryText = objective.getFirstObjectiveString();
        if (primaryText==null){
            // Once either amount exceeds 999, the label switches to a truncated percentage of the
            // clamped ratio, so 1500 of 3000 shows 50% and 4000 of 3000 shows 100%.
            if (requiredAmount > 999 || currentAmount > 999) {
                primaryText = ((int) (completedRatio * 100)) + "%"; // In percent string, ex "53%"
            } else{
                primaryText = currentAmount + "/" + requiredAmount;
            }
        }
        mainProgressText.setText(primaryText);

        // Whether the second bar appears depends on the stored secondary target, even for dynamic
        // objectives, whose bar then uses the dynamic target.
        if (objective.getRequiredSecondaryAmount() > 0) {
            secondProgressContainer.setVisibility(View.VISIBLE);
            // The second bar is derived like the main one: 1 of 4 gives 0.25, so 33 dp after
            // truncating 33.75, and any ratio above 1 is clamped.
            double secondCompletedRatio = (double) currentSecondAmount / (double) requiredSecondAmount;
            if (objective.isDynamicProgress()) {
                secondCompletedRatio = (double) currentSecondAmount / (double) requiredSecondAmount;

            }
            secondCompletedRatio = secondCompletedRatio > 1? 1 : secondCompletedRatio;
            int secondaryBarWidth = (int) (contextBarWidth * secondCompletedRatio);
            secondaryBarWidth = dpToPx(secondaryBarWidth);
            layoutParams = new FrameLayout.LayoutParams(
                    secondaryBarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            secondProgress.setLayoutParams(layoutParams);
            String secondText = objective.getSecondObjectiveString();
            // Unlike the main label, the second label never switches to a percentage.
            if (secondText==null){
                secondText = currentSecondAmount + "/" + requiredSecondAmount;
            }
            secondProgressText.setText(secondText);
        } else {
            secondProgressContainer.setVisibility(View.GONE);
        }

        // The time bar exists only for objectives with a duration, and it is hidden once the
        // objective counts as completed, though its width and text are still set.
        if (objective.getWeeksDuration() > 0) {
            if (completed) {
                timeProgressContainer.setVisibility(View.GONE);
            } else {
                timeProgressContainer.setVisibility(View.VISIBLE);
            }
            // The ratio is elapsed weeks over total: with 4 weeks and 1 remaining it is 0.75,
            // giving 101 dp; unlike the other bars, this ratio is not clamped.
            double timeCompletedRatio = (double) (objective.getWeeksDuration() - objective.getWeeksRemaining()) /
                    (double) objective.getWeeksDuration();
            int timeBarWidth = (int) (contextBarWidth * timeCompletedRatio);
            timeBarWidth = dpToPx(timeBarWidth);
            layoutParams = new FrameLayout.LayoutParams(
                    timeBarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeProgress.setLayoutParams(layoutParams);
            // The int subtraction is evaluated before "/" is appended, so with 4 weeks and 1
            // remaining the label reads "3/4".
            String timeText = objective.getWeeksDuration() - objective.getWeeksRemaining()
                    + "/" + objective.getWeeksDuration();
            thirdProgressText.setText(timeText);
        } else {
            timeProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a modal confirmation listing the objective's rewards in one centred horizontal row; it
     * reads only the objective, not the player, so it works after the claim.
     */
    public void claimDialog() {
        Dialog dialog = new Dialog(_c, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog);
        dialog.show();

        TextView title = dialog.findViewById(R.id.title);
        TextView body = dialog.findViewById(R.id.body);
        title.setText(R.string.obj_completed);
        body.setText(R.string.claimed_obj_reward);

        LinearLayout contents = dialog.findViewById(R.id.dialog_contents);

        // The layout's extra button is hidden here, leaving the continue button to close the
        // dialog.
        View b = dialog.findViewById(R.id.extra_button);
        b.setVisibility(View.GONE);

        // The row is added to the dialog contents while empty and filled afterwards, in the order
        // denarii, influence, item.
        LinearLayout line = new LinearLayout(_c);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        contents.addView(line);

        // Each amount entry is a padded green number followed by a 15 dp icon; all sizes go
        // through dpToPx so they scale with screen density.
        if (objective.getDenariiReward() > 0) {
            LinearLayout costContainer = new LinearLayout(_c);
            costContainer.setOrientation(LinearLayout.HORIZONTAL);
            TextView cost = new TextView(_c);
            cost.setPadding(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4));
            cost.setText("+" + objective.getDenariiReward());
            cost.setTextAppearance(R.style.detail);
            cost.setTextColor(_c.getColor(R.color.accent_green1));
            costContainer.addView(cost);
            costContainer.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dpToPx(15), dpToPx(15));
            ImageView costIcon = new ImageView(_c);
            Drawable drawable = _c.getDrawable(R.drawable.coin_small);
            drawable.setFilterBitmap(false);
            costIcon.setImageDrawable(drawable);
            costContainer.addView(costIcon);
            costIcon.setLayoutParams(layoutParams);

            line.addView(costContainer);

            // The divider after denarii is added only when an influence entry follows, so denarii
            // and an item without influence sit side by side with no divider.
            View divider = new View(_c);
            if (objective.getInfluenceReward() > 0) {
                divider.setBackgroundColor(_c.getColor(R.color.Warmgray));
                layoutParams = new LinearLayout.LayoutParams(dpToPx(2), LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(dpToPx(8),dpToPx(0),dpToPx(8),dpToPx(0));
                divider.setLayoutParams(layoutParams);
                line.addView(divider);
            }
        }
        if (objective.getInfluenceReward() > 0) {
            LinearLayout costContainer = new LinearLayout(_c);
            costContainer.setOrientation(LinearLayout.HORIZONTAL);
            TextView cost = new TextView(_c);
            cost.setPadding(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4));
            cost.setText("+" + objective.getInfluenceReward());
            cost.setTextAppearance(R.style.detail);
            cost.setTextColor(_c.getColor(R.color.accent_green1));
            costContainer.addView(cost);
            costContainer.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dpToPx(15), dpToPx(15));
            ImageView costIcon = new ImageView(_c);
            Drawable drawable = _c.getDrawable(R.drawable.influence_icon_v4);
            drawable.setFilterBitmap(false);
            costIcon.setImageDrawable(drawable);
            costContainer.addView(costIcon);
            costIcon.setLayoutParams(layoutParams);

            line.addView(costContainer);

            // A divider follows the influence entry only when an item entry comes next.
            if (objective.getItemReward() != null){
                View divider = new View(_c);
                divider.setBackgroundColor(_c.getColor(R.color.Warmgray));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(2), LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.setMargins(dpToPx(8),dpToPx(0),dpToPx(8),dpToPx(0));
                divider.setLayoutParams(layoutParams2);
                line.addView(divider);

            }

        }
        // The item entry shows the item's name and has no icon.
        if (objective.getItemReward() != null){
            LinearLayout costContainer = new LinearLayout(_c);
            costContainer.setOrientation(LinearLayout.HORIZONTAL);
            TextView cost = new TextView(_c);
            cost.setPadding(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4));
            cost.setText(objective.getItemReward().getName());
            cost.setTextAppearance(R.style.detail);
            cost.setTextColor(_c.getColor(R.color.accent_green1));
            costContainer.addView(cost);
            costContainer.setGravity(Gravity.CENTER);
            line.addView(costContainer);
        }

        View continueButton = dialog.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue cancels the dialog; nothing else happens when it closes.
                dialog.cancel();
            }
        });
    }

    /**
     * Hides the field's button but sets the image and listener on the passed-in one;
     * BuildInterface passes the field itself, so both are the same view. A tap removes the
     * objective from the adapter list and from the player, then redraws.
     */
    public void setIncomplete(ImageView cancelButton, Player player) {
        this.cancelButton.setVisibility(View.GONE);

        Drawable drawable = _c.getDrawable(R.drawable.button_remove_incomplete);
        drawable.setFilterBitmap(false);
        cancelButton.setImageDrawable(drawable);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.remove(objective);
                // The player removes the objective by its type, not by this instance.
                player.removeObjective(objective.getType());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the objective the same way as setIncomplete, but the button is made visible and uses
     * the complete-style image.
     */
    public void setComplete(ImageView cancelButton, Player player) {
        this.cancelButton.setVisibility(View.VISIBLE);
        Drawable drawable = _c.getDrawable(R.drawable.button_remove_complete);
        drawable.setFilterBitmap(false);
        cancelButton.setImageDrawable(drawable);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.remove(objective);
                player.removeObjective(objective.getType());
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * @param dp
     * @return Converts dp to pixel scale
     */


    public int dpToPx(int dp) {
        // Multiplies by the display density and rounds to the nearest pixel: 81 dp is 162 px at
        // density 2.0, and at density 1.5 it gives 121.5, which rounds to 122.
        float density = _c.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }


}
