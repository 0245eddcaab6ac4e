/*
 * Records one invasion of another player's game by one of this player's gladiators and renders it
 * as a timeline line with a relative time. The moment is stored twice, as the Date's text and as
 * epoch milliseconds, and the text is parsed back when read.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.text.format.DateUtils;

import com.dordenex.gladiatormanager.common.IDisplayable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Invasion implements IDisplayable {
    public boolean victorious;
    public int roundsWon;
    public String dateTime;
    public long time;
    public String hofId;
    public String report;
    public String gladiatorName;
    public boolean shown;
    public String email;
    public String invadedId;
    public String invadedName;
    public String invadedEmail;

    public Invasion() {}
    public Invasion(String hofId, String gladiatorName, String report, boolean victorious, Date date, int roundsWon, String email, String invadedName, String invadedId, String invadedEmail) {
        this.report = report;
        this.hofId = hofId;
        this.victorious = victorious;
        // dateTime keeps the Date's text form, which getDate and toDisplayString parse with an
        // English pattern. time keeps the same instant in milliseconds, and getDate uses it when
        // parsing fails.
        this.dateTime = date.toString();
        this.time = date.getTime();
        this.gladiatorName = gladiatorName;
        this.shown = false;
        this.roundsWon = roundsWon;
        this.email = email;
        this.invadedEmail = invadedEmail;
        this.invadedId = invadedId;
        this.invadedName = invadedName;
    }

    public Date getDate() {
        try { return new SimpleDateFormat("EEE MMM dd kk:mm:ss z yyyy", Locale.ENGLISH).parse(this.dateTime); }
        catch (ParseException e) {e.printStackTrace(); return new Date(this.time);}
    }

    @Override
    public String toDisplayString() {
        String time;
        try { time = DateUtils.getRelativeTimeSpanString(new SimpleDateFormat("EEE MMM dd kk:mm:ss z yyyy", Locale.ENGLISH).parse(this.dateTime).getTime()).toString(); }
        catch (ParseException e){ time = ""; e.printStackTrace();}
        // If parsing failed, the time part is empty and the line starts with ": ". A victorious
        // flag takes precedence over roundsWon. Otherwise 0 rounds gives "but failed to win any
        // rounds", and 2 gives "and won 2 round(s)!".
        return time + ": " + this.gladiatorName + " has invaded another player's game"
                + (this.victorious ? " and won the tournament!" : (this.roundsWon == 0? " but failed to win any rounds" : " and won " + this.roundsWon + " round(s)!"));
    }
}
