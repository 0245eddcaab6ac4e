/*
 * Stand-in for the Toasty library (com.github.GrenderG:Toasty is not served here). It provides the
 * one call the game makes, custom(...), written from its callers.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * Builds toasts with an icon beside the message on a rounded, optionally coloured background. The
 * caller positions and shows the returned toast itself.
 */
public class Toasty {

    private static final int CORNER_DP = 24;
    private static final int PADDING_HORIZONTAL_DP = 24;
    private static final int PADDING_VERTICAL_DP = 12;
    private static final int ICON_DP = 40;
    private static final int ICON_GAP_DP = 12;
    private static final int DEFAULT_BACKGROUND = Color.argb(230, 50, 50, 50);

    private Toasty() {
    }

    /**
     * @param message  shown as given, so the spans of a styled text are kept
     * @param icon     drawable resource shown left of the message when withIcon is true
     * @param tint     colour resource (not a colour value) filling the background when shouldTint is
     *                 true
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static Toast custom(Context context, CharSequence message, @DrawableRes int icon, @ColorRes int tint,
                               int duration, boolean withIcon, boolean shouldTint) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(context, PADDING_HORIZONTAL_DP), dp(context, PADDING_VERTICAL_DP),
                dp(context, PADDING_HORIZONTAL_DP), dp(context, PADDING_VERTICAL_DP));

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(context, CORNER_DP));
        background.setColor(shouldTint ? context.getColor(tint) : DEFAULT_BACKGROUND);
        layout.setBackground(background);

        if (withIcon) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, ICON_DP), dp(context, ICON_DP));
            iconParams.setMarginEnd(dp(context, ICON_GAP_DP));
            layout.addView(iconView, iconParams);
        }

        // Real Toasty draws the text in its configured colour, white by default, tinted or not.
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A tinted background is light in the game's colours, an untinted one dark.
        textView.setTextColor(shouldTint ? Color.BLACK : Color.WHITE);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
