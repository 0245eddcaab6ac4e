/*
 * Inflates the arena_banner layout into a card and fills it from one tournament. Each constructor
 * calls init, which caches the child views; drawBanner must run after that. drawBanner reads the
 * player, league, achievements and online opponents to set the title, the subtitle, the lock
 * overlay, the combatant slot icons and the attending pill. getFlagImage turns the tournament
 * type, name, league and attendance into a drawable name, which drawBanner looks up under the
 * "arena_card_" prefix.
 */
package com.dordenex.gladiatormanager.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.league.League;

public class ArenaBanner extends FrameLayout {

    /**
     * comb_1 to comb_3 are the player's combatant slots; drawBanner shows as many of them as the
     * team size allows, while line separates the title from the subtitle.
     */
    private PixelImageView banner, line, comb_1, comb_2, comb_3;
    private TextView title;
    private TextView subText;
    private LinearLayout lock_layout;
    private FrameLayout attendingPill;

    public ArenaBanner(Context context) {
        super(context);
        init();
    }

    public ArenaBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArenaBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children, so the lookups below only
        // find views after this call.
        inflate(getContext(), R.layout.arena_banner, this);
        this.title = findViewById(R.id.text_title);
        this.subText = findViewById(R.id.text_sub_text);
        this.banner = findViewById(R.id.img_arena_banner);
        this.line = findViewById(R.id.arena_line);
        this.comb_1 = findViewById(R.id.img_comb_1);
        this.comb_2 = findViewById(R.id.img_comb_2);
        this.comb_3 = findViewById(R.id.img_comb_3);
        this.lock_layout = findViewById(R.id.lock_layout);
        attendingPill = findViewById(R.id.attending_pill);
    }

    /**
     * Callers get the subtitle view itself; after drawBanner it is GONE unless a league or rookie
     * label applies.
     */
    public View getSubTextView() {
        return this.subText;
    }
    /**
     * Every view this method touches is set to a definite state on each call; the multiplayer
     * combatant row is hidden unless an online opponent participates now.
     */
    public void drawBanner(Player player, TournamentEvent tournament, League league, AchievementData achievements, OpponentData opponents) {
        this.title.setText(tournament.getName());
        // These two hold the candidate subtitles; prefix later takes at most one of them.
        String leagueTournament = null;
        String rookieTournament = null;
        String prefix = null;

        if (tournament.getTournamentType() == TournamentType.Rookie)
            rookieTournament = "Rookie tournament";

        if (league != null)
            leagueTournament = league.getName();

        // A lock needs a league tournament and a league named exactly "Bacchus League" or "Vulcan
        // League" without the matching upgrade; the names are compared as literal strings.
        boolean bacchusLeagueLock = tournament.isLeagueTournament() && league != null && league.getName().equals("Bacchus League") && !achievements.hasUpgrade(UpgradeType.LeagueOfBacchus);
        boolean vulcanLeagueLock = tournament.isLeagueTournament() && league != null && league.getName().equals("Vulcan League") && !achievements.hasUpgrade(UpgradeType.VulcanLeague);

        // This one flag picks the card variant, the combatant icon art and the attending pill
        // below.
        boolean isAttending = tournament.isParticipating(player);

        Player otherPlayer = null;
        // Hiding the row first leaves it hidden when there is no host id, no online opponent list
        // or no participating opponent.
        findViewById(R.id.multiplayer_comb_layout).setVisibility(View.GONE);
        if (player.getHostId() != null && opponents.getOnlineOpponents() != null) {
            // If several online opponents take part, the last one in the list wins.
            for (Player p: opponents.getOnlineOpponents()) {
                if (tournament.isParticipating(p))
                    otherPlayer = p;
            }

            if (otherPlayer != null) {
                findViewById(R.id.multiplayer_comb_layout).setVisibility(View.VISIBLE);
                ImageView img_comb_4 = findViewById(R.id.img_comb_4);
                ImageView img_comb_5 = findViewById(R.id.img_comb_5);
                ImageView img_comb_6 = findViewById(R.id.img_comb_6);

                img_comb_4.setVisibility(View.VISIBLE);
                // The opponent's slots follow the number of gladiators that dominus has entered,
                // e.g. 2 shows img_comb_4 and img_comb_5 and hides img_comb_6.
                if (tournament.getGladiatorsOfDominusId(otherPlayer.GetId()).size() > 1)
                    img_comb_5.setVisibility(View.VISIBLE);
                else
                    img_comb_5.setVisibility(View.GONE);

                if (tournament.getGladiatorsOfDominusId(otherPlayer.GetId()).size() > 2)
                    img_comb_6.setVisibility(View.VISIBLE);
                else
                    img_comb_6.setVisibility(View.GONE);
            }
        }

        // A league name takes priority over the rookie label; if neither applies, prefix stays
        // null and the subtitle is hidden below.
        if (tournament.isLeagueTournament() && leagueTournament != null)
            prefix = leagueTournament;
        else if (rookieTournament != null)
            prefix = rookieTournament;


        this.subText.setText(prefix);

        if (bacchusLeagueLock || vulcanLeagueLock) {
            lock_layout.setVisibility(VISIBLE);
        } else {
            lock_layout.setVisibility(GONE);
        }

        // getIdentifier returns 0 when no drawable has that name, so the banner then keeps its
        // earlier image; e.g. an attended Hyperion event resolves "arena_card_hyperion_competing".
        int imageRes = getContext().getResources().getIdentifier("arena_card_" + getFlagImage(tournament, league, isAttending), "drawable", getContext().getPackageName());

        if (imageRes > 0) {
            Drawable imageDrawable = getContext().getDrawable(imageRes);
            // Turning off bitmap filtering keeps the pixel art sharp when it is scaled.
            imageDrawable.setFilterBitmap(false);
            this.banner.setImageDrawable(imageDrawable);
        }

        // This condition matches the one that set prefix, so the subtitle and its line show
        // exactly when there is a label.
        if ((tournament.isLeagueTournament() && league != null) || rookieTournament != null) {
            this.subText.setVisibility(VISIBLE);
            this.line.setVisibility(VISIBLE);
        }
        else {
            this.subText.setVisibility(GONE);
            this.line.setVisibility(GONE);
        }

        // comb_1 always stays; a team size of 2 adds comb_2 and 3 adds comb_3.
        if (tournament.getTeamSize() > 1)
            this.comb_2.setVisibility(VISIBLE);
        else
            this.comb_2.setVisibility(GONE);
        if (tournament.getTeamSize() > 2)
            this.comb_3.setVisibility(VISIBLE);
        else
            this.comb_3.setVisibility(GONE);

        if (isAttending) {
            // When attending, one active drawable object goes into all three slots; otherwise the
            // plain one does.
            Drawable drawRef = getContext().getDrawable(R.drawable.arena_icon_combatant_active);
            drawRef.setFilterBitmap(false);

            this.comb_1.setImageDrawable(drawRef);
            this.comb_2.setImageDrawable(drawRef);
            this.comb_3.setImageDrawable(drawRef);
        } else {
            Drawable drawRef = getContext().getDrawable(R.drawable.arena_icon_combatant);
            drawRef.setFilterBitmap(false);

            this.comb_1.setImageDrawable(drawRef);
            this.comb_2.setImageDrawable(drawRef);
            this.comb_3.setImageDrawable(drawRef);
        }

        // The pill needs both isParticipating and isAttending; INVISIBLE rather than GONE keeps
        // its space in the layout.
        if (isAttending && tournament.isAttending(player)) {
            this.attendingPill.setVisibility(VISIBLE);
        } else {
            this.attendingPill.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null tournament gives "tournament" with no suffix; in any other case "_competing" is
     * appended when attending.
     */
    public String getFlagImage(TournamentEvent tournament, League league, Boolean isAttending) {
        if (tournament == null)
            return "tournament";

        String type = "";
        if (isAttending)
            type = "_competing";
        if (tournament.getUnderground()) {
            if (tournament.getTournamentType() == TournamentType.Troy)
                return "tournament_troy" + type;
            else if (tournament.getTournamentType() == TournamentType.Pankration)
                return "pankration" + type;
            else if (tournament.getTournamentType() == TournamentType.Prophecy)
                return "prophecy" + type;
            else if (tournament.getTournamentType() == TournamentType.Ascension)
                return "ascension" + type;
            else
                return "underground" + type;

        } else {
            // Pankration maps to "pankration" both above ground and underground.
            if (tournament.getTournamentType() == TournamentType.Hyperion)
                return "hyperion" + type;
            else if (tournament.getTournamentType() == TournamentType.Pankration)
                return "pankration" + type;
            else if (tournament.getTournamentType() == TournamentType.Invader && tournament.getName().startsWith("Bronze"))
                return "online_bronze" + type;
            else if (tournament.getTournamentType() == TournamentType.Invader && tournament.getName().startsWith("Silver"))
                return "online_silver" + type;
            else if (tournament.getTournamentType() == TournamentType.Invader && tournament.getName().startsWith("Gold"))
                return "online_gold" + type;
            else if (tournament.getTournamentType() == TournamentType.Invader && tournament.getName().startsWith("Diamond"))
                return "online_diamond" + type;
            else if (tournament.getTournamentType() == TournamentType.Invader)
                return "online" + type;
            else if (!tournament.isLeagueTournament())
                return "tournament" + type;

            // A league tournament without a league falls back to the plain card; otherwise the
            // league supplies the base image name.
            if (league == null)
                return "tournament" + type;

            return league.getImage() + type;
        }
    }
}
