/*
 * Fills one battle report line and lets the player inspect the combatant behind it. BuildInterface
 * renders the line's HTML log text, plus an icon unless preOreoPerformanceMode is on; the icon is
 * chosen by action type, with the weapon image as the fallback. Tapping the row opens a dialog of
 * the combatant's stats from the line's LogInfo, but only when the line has such info and
 * canInspect was passed as true.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.LogInfo;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.ActionType;

class BattleReportListViewHolder {

    private final Context _c;
    public TextView log;
    public ImageView image;
    public LinearLayout layout;

    Report line;
    /**
     * When true, no icon is drawn beside the line, which skips all drawable and bitmap loading.
     */
    public boolean preOreoPerformanceMode;

    public BattleReportListViewHolder(View view, Context c, Report line, boolean preOreoPerformanceMode, boolean canInspect) {
        _c = c;
        this.line = line;
        this.preOreoPerformanceMode = preOreoPerformanceMode;
        log = view.findViewById(R.id.text_log);
        image = view.findViewById(R.id.log_image);
        layout = view.findViewById(R.id.report_layout);

        BuildInterface();

        BaseActivity.overrideFonts(view, c);

        // Taps are ignored for lines without extra info and for rows built with canInspect false.
        layout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (line.getMoreInfo() != null && canInspect) {
                    showInspectDialog(line);
                }
            }
        });
    }

    public void showInspectDialog(Report line) {
        // A new dialog styled with GmDialog is built on each call.
        final Dialog dialog = new Dialog(_c, R.style.GmDialog);
        dialog.setContentView(R.layout.dialog_inspect);

        dialog.show();

        TextView tvh = dialog.findViewById(R.id.dialog_score);
        // The inspect layout's score field is not used for report lines and is removed from layout
        // with GONE.
        tvh.setVisibility(View.GONE);

        LogInfo info = line.getMoreInfo();

        TextView tv = dialog.findViewById(R.id.dialog_header);
        // The header shows the raw enum constant name of the action type.
        tv.setText(line.getActionType().name());
        tv = dialog.findViewById(R.id.dialog_comb_name);
        tv.setText(info.name);

        // The portrait is looked up by drawable name in this app's package; when there is no head
        // name, the icon keeps the layout's default.
        if (info.head != null) {
            int resId = _c.getResources().getIdentifier(info.head, "drawable", _c.getPackageName());
            ImageView cimg2 = dialog.findViewById(R.id.comb1_icon);
            cimg2.setImageResource(resId);
        }

        // Each stat is shown through String.valueOf, so numbers appear unformatted.
        tv = dialog.findViewById(R.id.dialog_comb_strength);
        tv.setText(String.valueOf(info.strength));

        tv = dialog.findViewById(R.id.dialog_comb_initiative);
        tv.setText(String.valueOf(info.initiative));

        tv = dialog.findViewById(R.id.dialog_comb_cunning);
        tv.setText(String.valueOf(info.cunning));

        tv = dialog.findViewById(R.id.dialog_comb_health);
        tv.setText(String.valueOf(info.remaining_health));

        tv = dialog.findViewById(R.id.dialog_comb_damage);
        tv.setText(String.valueOf(info.weaponDamage));

        tv = dialog.findViewById(R.id.dialog_comb_reach);
        tv.setText(String.valueOf(info.reach));

        tv = dialog.findViewById(R.id.dialog_comb_armor);
        tv.setText(String.valueOf(info.armor));

        tv = dialog.findViewById(R.id.dialog_comb_block);
        tv.setText(String.valueOf(info.block));

        tv = dialog.findViewById(R.id.status_effects);
        tv.setText(String.valueOf(info.statuses));

        View bClose = dialog.findViewById(R.id.close_button);
        bClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void BuildInterface() {
        log.setText(Report.fromHtml(line.getLog()));
        // The icon is hidden with INVISIBLE rather than GONE, so its slot keeps its space even
        // when no icon is shown.
        image.setVisibility(View.INVISIBLE);

        if(!this.preOreoPerformanceMode) {
            // The checks run in order and the first matching action type wins; a Death line, for
            // example, gets the skull even if it also names a weapon.
            if (line.getActionType().equals(ActionType.Death)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.skull));
                image.setVisibility(View.VISIBLE);
            } else if (line.getActionType().equals(ActionType.Knockout)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.blood));
                image.setVisibility(View.VISIBLE);
            } else if (line.getActionType().equals(ActionType.Yield)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.hand));
                image.setVisibility(View.VISIBLE);
            } else if (line.getActionType().equals(ActionType.Heal)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.heal));
                image.setVisibility(View.VISIBLE);
            } else if (line.getActionType().equals(ActionType.Poison)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.poison_bubbles));
                image.setVisibility(View.VISIBLE);
            } else if (line.getActionType().equals(ActionType.Caltrop)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.caltrops));
                image.setVisibility(View.VISIBLE);
            } else if (line.getActionType().equals(ActionType.Victory)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.trophy));
                image.setVisibility(View.VISIBLE);
            }
            else if (line.getActionType().equals(ActionType.Incapacitated)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.stun));
                image.setVisibility(View.VISIBLE);
            }
            else if (line.getActionType().equals(ActionType.Block)) {
                image.setImageDrawable(_c.getDrawable(R.drawable.shield));
                image.setVisibility(View.VISIBLE);
            }
            else if (line.getWeapon() != null) {
                image.setVisibility(View.VISIBLE);
                int resId = _c.getResources().getIdentifier(line.getWeapon(), "drawable", _c.getPackageName());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 divides the decoded width and height by 4, so a 256 by 256 pixel
                // source decodes to 64 by 64, one sixteenth of the pixels.
                options.inSampleSize = 4;
                // Full pixels are decoded, not just the bounds, because the bitmap is displayed.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeResource(_c.getResources(), resId, options);
                image.setImageBitmap(bitmap);
            }
        }
    }
}
