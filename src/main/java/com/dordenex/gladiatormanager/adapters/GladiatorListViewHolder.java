/*
 * Fills one list row with a gladiator's portrait and stats and sets up the row's action button
 * according to the list type. The constructor caches the row's views, reads the player and world
 * state from the application, scales the portrait, calls BuildInterface, and then installs a
 * debounced click handler. In tournament lists a click toggles the `_active` selection flag;
 * deselecting calls Update on the holder tagged on every child of the parent ViewGroup, so the
 * rows coordinate through that shared parent. In market lists a click buys the gladiator when it
 * is affordable and not already owned, then refreshes the denarii label.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.loyalty.Loyalty;

class GladiatorListViewHolder
{
    private final Gladiator _gladiator;
    private final Player _player;
    private final Context _c;
    private final ViewGroup _parent;
    private final ListType _listType;
    /**
     * True while this row's gladiator is selected for the tournament; Update leaves such rows
     * untouched so the selected button stays enabled.
     */
    private boolean _active = false;
    private TournamentEvent _pendingTournament;

    public final TextView name;
    public final TextView strength;
    public final TextView cunning;
    public final TextView injuryText;
    public final TextView strengthText;
    public final TextView cunningText;
    public final TextView levelText;
    public final TextView loyaltyText;
    public final Button actionButton;
    public final TextView level;
    public final TextView injury;
    public final TextView loyalty;
    public final ImageView image;
    /**
     * The row view must contain every ID looked up below. Each child of `parent` must carry its
     * GladiatorListViewHolder as its tag, because updateOtherAdapters casts the tags. `parent`'s
     * own parent must contain `text_denarii` for market purchases.
     */
    public GladiatorListViewHolder(View v, ViewGroup parent, Context c,
                                   Gladiator g, ListType listType)
    {
        _c = c;
        this.name = v.findViewById(R.id.listName);
        this.strength = v.findViewById(R.id.listStrength);
        this.cunning = v.findViewById(R.id.listCunning);
        this.level = v.findViewById(R.id.listLevel);
        this.injury = v.findViewById(R.id.listInjury);
        this.loyalty = v.findViewById(R.id.listLoyalty);
        this.actionButton = v.findViewById(R.id.listPrice);
        this.strengthText = v.findViewById(R.id.text_strength);
        this.cunningText = v.findViewById(R.id.text_cunning);
        this.injuryText = v.findViewById(R.id.text_injury);
        this.loyaltyText = v.findViewById(R.id.text_loyalty);
        this.levelText = v.findViewById(R.id.text_level);
        this.image = v.findViewById(R.id.gladiator_head);
        View listView = (View) parent.getParent();
        _parent = parent;
        _listType = listType;

        _gladiator = g;
        GladiatorApp app = (GladiatorApp) c.getApplicationContext();
        _player = app.getPlayerState();
        // With no player loaded, the activity is finished and the constructor returns early, so no
        // image, interface or click listener is set for this row.
        if(_player == null)
        {
            ActivityHelper.scanForActivity(c).finish();
            return;
        }
        _pendingTournament = app.getWorldState().getPendingTournament();

        // The drawable name comes from the appearance value; for example, appearance 3 gives
        // "gladiator_head_3_zoomed". When no such drawable exists, getIdentifier returns 0 and
        // decodeResource yields null, which the check below skips.
        String uri = "gladiator_head_" + g.getAppearance() + "_zoomed";
        int imageResource = c.getResources().getIdentifier(uri, "drawable", c.getPackageName());
        Bitmap source = BitmapFactory.decodeResource( c.getResources(), imageResource);
        if (source != null)
        {
            int w = source.getWidth();
            int h = source.getHeight();
            Bitmap mutable = Bitmap.createBitmap(source, 0, 0, w, h);
            // Scaled to a fixed 112x128 pixels with filtering off (false), which keeps hard pixel
            // edges instead of smoothing them.
            Bitmap output = Bitmap.createScaledBitmap(mutable, 112, 128, false);
            BitmapDrawable icon = new BitmapDrawable(c.getResources(), output);
            image.setImageDrawable(icon);
        }
        BuildInterface();
        actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                // Only TOURNAMENT and MARKET react to clicks here; for the other list types the
                // click does nothing in this handler.
                switch(_listType)
                {
                    case TOURNAMENT:
                    {
                        // The first click selects the row and relabels it. A second click
                        // deselects it and restores the "select" label.
                        if(!_active)
                        {
                            tournamentGladiatorToPending();
                        }
                        else
                        {
                            _active = false;
                            // This loops over all children, including this row; since `_active` is
                            // already false, this row's own button is re-enabled too, if its
                            // gladiator can compete.
                            updateOtherAdapters(true);
                            actionButton.setText(_c.getString(R.string.select));
                        }
                        break;
                    }
                    case MARKET:
                    {
                        int _denariiAmount = _player.GetDenarii();
                        int price = _gladiator.getPrice(true, _player.getWeek());
                        // A non-null result means the player already owns this gladiator, which
                        // blocks a second purchase of the same one.
                        Gladiator pending = _player.GetGladiatorById(_gladiator.getId());

                        // For example, 500 denarii against a price of 400 buys the gladiator and
                        // leaves 100, while 300 against 400 does nothing.
                        if(_denariiAmount >= price && pending == null)
                        {
                            _player.AddGladiator(_gladiator);
                            _player.SubtractDenarii(price);
                            _gladiator.adjustTempLoyalty(25);
                            app.setState(_player.getLoginId());
                            actionButton.setText(R.string.purchased);
                            actionButton.setEnabled(false);
                            // The denarii label lives outside the list, one level above the parent
                            // ViewGroup.
                            View a = (View)_parent.getParent();
                            TextView denariiView = a.findViewById(R.id.text_denarii);
                            denariiView.setText(Integer.toString(_player.GetDenarii()));
                            app.getWorldState().RemoveGladiator(_gladiator);

                        }
                        break;
                    }
                }
            }
        });

        BaseActivity.overrideFonts(v, c);
    }

    /**
     * Marks the row as selected and keeps its button enabled; it does not itself disable any other
     * row.
     */
    private void tournamentGladiatorToPending()
    {
        _active = true;
        actionButton.setText(_c.getString(R.string.death_or_glory));
        actionButton.setEnabled(true);
    }
    private void updateOtherAdapters(boolean enable)
    {
        for(int i = 0; i < _parent.getChildCount(); i++)
        {
            GladiatorListViewHolder holder = (GladiatorListViewHolder) _parent.getChildAt(i).getTag();
            holder.Update(enable);
        }
    }

    /**
     * Only rows whose gladiator can compete and is not selected take the new enabled state; every
     * other row keeps its current state.
     */
    public void Update(boolean enable)
    {
        if(_gladiator.CanCompete() &&
                !_active)
        {
            actionButton.setEnabled(enable);
        }
    }

    /**
     * Fills the fields shared by all list types, then adjusts per type. The button starts enabled
     * and is disabled later for an unavailable doctore candidate, an unaffordable market price, or
     * a dead gladiator.
     */
    private void BuildInterface()
    {
        this.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.strength.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.injury.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        this.name.setText(_gladiator.GetName());
        this.injury.setText(_gladiator.GetInjury().GetName());
        this.level.setText(Integer.toString(_gladiator.getLevel()));
        this.strength.setText(Integer.toString(_gladiator.GetStrength()));
        this.cunning.setText(Integer.toString(_gladiator.GetCunning()));
        this.loyalty.setText(Loyalty.getLoyaltyText(_gladiator.getLoyalty()));
        this.actionButton.setEnabled(true);
        switch(_listType)
        {
            case DOCTORE:
            {
                this.loyaltyText.setVisibility(View.GONE);
                this.loyalty.setVisibility(View.GONE);
                // The current doctore gets "remove", any other gladiator able to compete gets
                // "promote", and the rest are shown as unavailable with a disabled button.
                if(_gladiator.equals(_player.GetDoctore()))
                {
                    this.actionButton.setText(R.string.remove);
                }
                else if(_gladiator.CanCompete())
                {
                    this.actionButton.setText(R.string.promote);
                }
                else
                {
                    this.actionButton.setText(_c.getString(R.string.unavailable));
                    this.actionButton.setEnabled(false);
                }
                break;
            }
            case GLANCE:
            {
                this.loyaltyText.setVisibility(View.GONE);
                this.loyalty.setVisibility(View.GONE);
                this.strength.setVisibility(View.GONE);
                this.strengthText.setVisibility(View.GONE);
                this.cunning.setVisibility(View.GONE);
                this.cunningText.setVisibility(View.GONE);
                this.actionButton.setVisibility(View.INVISIBLE);
                // The button ends up GONE, so it takes no space in the row.
                this.actionButton.setVisibility(View.GONE);
                break;
            }
            case TOURNAMENT:
            {
                this.loyaltyText.setVisibility(View.GONE);
                this.loyalty.setVisibility(View.GONE);
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            }
            case MARKET:
            {
                // The label is the bare price number. The enabled test matches the affordability
                // check in the click handler, using the same price and week.
                this.actionButton.setText(Integer.toString(_gladiator.getPrice(true, _player.getWeek())));
                this.actionButton.setEnabled(_player.GetDenarii() >= _gladiator.getPrice(true, _player.getWeek()));
                this.loyaltyText.setVisibility(View.GONE);
                this.loyalty.setVisibility(View.GONE);
                break;
            }
            case OVERVIEW:
            {
                // Highlight the button when there are unspent points
                if(_gladiator.getSkillPoints() > 0 ||
                        _gladiator.getAttributePoints() > 0)
                {
                    actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.GREEN));
                }
                else
                {
                    actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
                }
                this.actionButton.setText(_c.getString(R.string.inspect));
                break;
            }

            case INTRIGUE:
            {
                // Hides every stat and its label, leaving only the name, the portrait and the
                // "actions" button.
                this.strength.setVisibility(View.GONE);
                this.injury.setVisibility(View.GONE);
                this.cunning.setVisibility(View.GONE);
                this.level.setVisibility(View.GONE);

                this.injuryText.setVisibility(View.GONE);
                this.strengthText.setVisibility(View.GONE);
                this.cunningText.setVisibility(View.GONE);
                this.loyalty.setVisibility(View.GONE);
                this.loyaltyText.setVisibility(View.GONE);
                this.levelText.setVisibility(View.GONE);

                this.actionButton.setText(_c.getString(R.string.actions));
            }
        }
        // This check runs after the switch, so it overrides any enabled state set there, including
        // an affordable market price.
        if(_gladiator.IsDead())
        {
            this.actionButton.setEnabled(false);
        }
    }
}
