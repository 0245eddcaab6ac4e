/*
 * Renders one combatant card inside dialogs that pick gladiators or beasts. justDraw fills the
 * name, level, fame and a 32x32 portrait, and resets the card to the available look with flags
 * hidden. draw builds on it: it shows the injury icon and the reincarnation, favorite, doctore and
 * adopted flags, and the intrigue success chance. It then decides whether the combatant can join
 * the given tournament, greys the card out if not, and returns that decision. getJoinDisabledText
 * supplies the reason shown on a greyed card, and dpToPx converts the flag offsets.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;

public class DialogGladiator extends FrameLayout {

    private TextView name, level, explanation, fame, reincLevel;
    private PixelImageView icon, container, injuryIcon;
    private FrameLayout reincFlag, adoptedFlag,favoriteFlag, doctoreFlag, flagContainer;

    public DialogGladiator(Context context) {
        super(context);
        init();
    }

    public DialogGladiator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialogGladiator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.dialog_gladiator, this);
        this.name = findViewById(R.id.text_name);
        this.level = findViewById(R.id.text_level);
        this.fame = findViewById(R.id.text_fame);
        this.explanation = findViewById(R.id.text_explanation);
        this.icon = findViewById(R.id.img_icon);
        this.container = findViewById(R.id.img_container);
        this.reincFlag = findViewById(R.id.reincarnation_flag);
        this.doctoreFlag = findViewById(R.id.doctore_flag);
        this.adoptedFlag = findViewById(R.id.adopted_flag);
        this.favoriteFlag = findViewById(R.id.favorite_flag);
        this.injuryIcon = findViewById(R.id.injury_icon);
        this.flagContainer = findViewById(R.id.flag_container);
    }

    /**
     * Same as the full draw with ignoreAlreadyParticipating false, so an eligible combatant stays
     * selectable.
     */
    public boolean draw(Player dominus, World world, TournamentEvent tournamentEvent, IntrigueAction intrigue, ICombatant combatant) {
        return draw(dominus, world, tournamentEvent, intrigue, combatant, false);
    }

    /**
     * Only the base card is drawn: flags stay hidden, no eligibility is checked, and the card
     * looks available.
     */
    public void drawGeneric(ICombatant combatant) {
        justDraw(combatant);
    }

    public boolean draw(Player dominus, World world, TournamentEvent tournamentEvent, IntrigueAction intrigue, ICombatant combatant, boolean ignoreAlreadyParticipating) {
        // justDraw resets colours and hides the flag container, so draw first restores that
        // baseline and then shows the container again.
        justDraw(combatant);
        this.flagContainer.setVisibility(View.VISIBLE);

        if (combatant.GetInjury().IsInjured()) {
            this.injuryIcon.setVisibility(View.VISIBLE);
            this.injuryIcon.setImageResource(injuryIcon(combatant));
            this.injuryIcon.getDrawable().setFilterBitmap(false);
        }

        // Each visible flag is shifted right by the number of flags shown before it
        int flags = 0;

        // Offsets are 10dp per earlier visible flag; e.g. reincarnated, favorite and doctore place
        // the flags at 0, 10 and 20dp, and an adopted flag after all three goes to 30dp.
        if (combatant instanceof Gladiator && ((Gladiator)combatant).getReincarnationLevel() > 0) {
            this.reincFlag.setVisibility(View.VISIBLE);
            flags++;
        } else
            this.reincFlag.setVisibility(View.GONE);
        // The favorite is matched by id, while the doctore below is matched by equals on the
        // combatant object.
        if (combatant instanceof Gladiator && dominus != null && combatant.getId().equals(dominus.getFavorite())) {
            this.favoriteFlag.setVisibility(View.VISIBLE);
            if (flags > 0)
                this.favoriteFlag.setTranslationX(dpToPx(10));
            flags++;
        } else
            this.favoriteFlag.setVisibility(View.GONE);
        if (combatant instanceof Gladiator && dominus != null && combatant.equals(dominus.GetDoctore())) {
            this.doctoreFlag.setVisibility(View.VISIBLE);
            if (flags > 0)
                this.doctoreFlag.setTranslationX(dpToPx(10));
            if (flags > 1)
                this.doctoreFlag.setTranslationX(dpToPx(20));
            flags++;
        } else
            this.doctoreFlag.setVisibility(View.GONE);
        if (combatant instanceof Gladiator && ((Gladiator)combatant).isAdopted()) {
            this.adoptedFlag.setVisibility(View.VISIBLE);
            if (flags > 0) {
                if (flags == 2)
                    this.adoptedFlag.setTranslationX(dpToPx(20));
                else if (flags > 2)
                    this.adoptedFlag.setTranslationX(dpToPx(30));
                else
                    this.adoptedFlag.setTranslationX(dpToPx(10));
            }
            flags++;
        } else
            this.adoptedFlag.setVisibility(View.GONE);

        // The container moves left by 4dp for each flag beyond the first: 2 flags give -4dp, 3
        // give -8dp and 4 give -12dp, while 0 or 1 flag leave it unmoved.
        if (flags > 1) {
            if (flags > 3)
                this.flagContainer.setTranslationX(dpToPx(-12));
            else if (flags > 2)
                this.flagContainer.setTranslationX(dpToPx(-8));
            else
                this.flagContainer.setTranslationX(dpToPx(-4));
        }

        // The intrigue path casts the combatant to Gladiator, so a non-Gladiator here throws
        // ClassCastException. It hides the level and fame rows through their parents and shows the
        // chance, e.g. 35 becomes "35%".
        if (intrigue != null && combatant != null) {
            int update = intrigue.computeChance((Gladiator)combatant);

            ((View) this.level.getParent()).setVisibility(View.GONE);
            ((View) this.fame.getParent()).setVisibility(View.GONE);

            this.findViewById(R.id.success_layout).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.text_chance)).setText(update + "%");
        }

        // Without a tournament only being active and fighting fit count; with one,
        // canJoinTournament is also checked against the current world week.
        Boolean canDraw = combatant.IsActive() &&
                combatant.isFightingFit() &&
                (tournamentEvent == null || combatant.canJoinTournament(tournamentEvent.getTournamentType(), world.getWeek()));


        // Beasts are excluded even when otherwise eligible if the tournament does not allow them.
        if (combatant instanceof Beast && tournamentEvent != null && !tournamentEvent.getBeastsAllowed())
            canDraw = false;

        if (canDraw) {
            this.container.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
            this.name.setTextColor(getContext().getColor(R.color.Cream));
            this.level.setTextColor(getContext().getColor(R.color.Cream));
            this.fame.setTextColor(getContext().getColor(R.color.Cream));
            this.explanation.setText(R.string.available);
        } else {
            this.container.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
            this.name.setTextColor(getContext().getColor(R.color.Warmgray));
            this.level.setTextColor(getContext().getColor(R.color.Warmgray));
            this.fame.setTextColor(getContext().getColor(R.color.Warmgray));
            this.explanation.setText(getJoinDisabledText(combatant, tournamentEvent, world.getWeek()));
        }

        // An eligible combatant is greyed out and reported as already participating, and the
        // method returns false; a combatant that is already ineligible keeps its own reason.
        if (canDraw && ignoreAlreadyParticipating) {
            this.container.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
            this.name.setTextColor(getContext().getColor(R.color.Warmgray));
            this.level.setTextColor(getContext().getColor(R.color.Warmgray));
            this.fame.setTextColor(getContext().getColor(R.color.Warmgray));
            this.explanation.setText(getContext().getString(R.string.already_participating));

            canDraw = false;
        }

        return canDraw;
    }

    private void justDraw(ICombatant combatant) {
        // Concatenating with an empty string turns the name, level and fame into text, whatever
        // their types are.
        this.name.setText(combatant.GetName() + "");
        this.level.setText(combatant.getLevel()+"");
        this.fame.setText(combatant.getFame() +"");
        this.flagContainer.setVisibility(View.GONE);

        Context context = getContext();

        this.container.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
        this.name.setTextColor(getContext().getColor(R.color.Cream));
        this.level.setTextColor(getContext().getColor(R.color.Cream));
        this.fame.setTextColor(getContext().getColor(R.color.Cream));
        this.explanation.setText(R.string.available);

        String imgName;
        // Gladiators use "gladiator_head_<appearance>_zoomed" and other combatants use
        // "<appearance>_head"; both are looked up by name among the drawables.
        if (combatant instanceof Gladiator)
            imgName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";
        else
            imgName = combatant.getAppearance() + "_head";

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier(imgName, "drawable", context.getPackageName()));
        // The decoded head is copied and then scaled to 32x32 without filtering, so the pixel art
        // stays blocky at any source size.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
        bmp = Bitmap.createScaledBitmap(bmp, 32, 32, false);
        Drawable bmpDrawable = new BitmapDrawable(context.getResources(), bmp);
        bmpDrawable.setFilterBitmap(false);


        this.icon.setImageDrawable(bmpDrawable);
    }
    /**
     * Multiplies by the screen density and rounds; e.g. 10dp is 20px at density 2.0 and 15px at
     * 1.5.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Checks run in a fixed order and the first match wins, e.g. an injured beast in a tournament
     * that bans beasts gets the injury text. A failed canJoinTournament only has its own text for
     * Rookie (too experienced) and Junior (age); other types fall through to the beast check and
     * then to the generic message.
     */
    public String getJoinDisabledText(ICombatant combatant, TournamentEvent tournament, int week) {
        if (combatant.IsDead())
            return "R.I.P.";

        if (combatant.isOnAdventure())
            return getContext().getString(R.string.away_on_adventure);

        if (!combatant.IsActive())
            return getContext().getString(R.string.busy_this_week);

        if (combatant.GetInjury().IsInjured())
            return getContext().getString(R.string.unavailable_due_to_injury);

        // tournament is dereferenced from here on, so it must be non-null for any combatant that
        // reaches this check.
        if (!combatant.canJoinTournament(tournament.getTournamentType(), week)) {
            if (tournament.getTournamentType() == TournamentType.Rookie)
                return getContext().getString(R.string.too_experienced_tip);
            else if (tournament.getTournamentType() == TournamentType.Junior)
                return getContext().getString(R.string.ineligible_due_to_age);
        }

        if (!tournament.getBeastsAllowed() && combatant instanceof Beast)
            return getContext().getString(R.string.beasts_not_allowed);

        return getContext().getString(R.string.not_available_unknow);
    }


    /**
     * Maps each injury type to its icon drawable; any type not listed gives -1.
     */
    private static int injuryIcon(ICombatant combatant) {
        switch (combatant.GetInjury().GetInjuryType()) {
            case UnInjured:
                return R.drawable.icon_uninjured;
            case FleshWound:
                return R.drawable.icon_fleshwound;
            case BrokenBones:
                return R.drawable.icon_brokenbones;
            case Ill:
                return R.drawable.icon_ill;
            case SeverelyWounded:
                return R.drawable.icon_severlyinjured;
            case MultipleInjuries:
                return R.drawable.icon_multipleinjuries;
            case Dead:
                return R.drawable.icon_dead;
            default:
                return -1;
        }
    }
}
