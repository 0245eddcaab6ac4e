/*
 * Fills one event row with its name, a timing label and an icon. The label comes from the event's
 * week minus the current week. setLeague first checks whether a league tournament falls inside a
 * league's week range and, if so, uses that league's icon. Otherwise the icon depends on the
 * underground flag and the tournament type.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.world.Event;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.league.League;

import java.util.List;

class EventListViewHolder {
	private final Context _c;
	private final Event _event;
	private final int _week;
	private final List<League> leagues;
	public TextView name;
	public TextView when;
	public LinearLayout layout;
	public ImageView image;
	
	public EventListViewHolder(View v, Context c, Event event, int week, List<League> leagues){
		_c = c;
		_event = event;
		_week = week;
		this.leagues = leagues;
		
		name = v.findViewById(R.id.text_name);
		when = v.findViewById(R.id.text_when);
		layout = v.findViewById(R.id.event_layout);
		image = v.findViewById(R.id.event_image);
		
		BuildInterface(c);
		
		BaseActivity.overrideFonts(v, c);
	}
	
	private void BuildInterface(Context context){
		name.setText(_event.getName());
		// Example: event week 12 and current week 9 give 3, formatted through in_x_weeks; a
		// difference of 0 shows this_week, and any other value, negative included, goes through
		// the format string.
		int inWeeks = _event.getWeek() - _week;

		if(inWeeks == 0){
			when.setText(_c.getResources().getString(R.string.this_week));
		} else {
			when.setText(String.format(_c.getResources().getString(R.string.in_x_weeks), inWeeks));
		}

		setLeague(context);
	}

	private void setLeague(Context context){
		if(_event instanceof TournamentEvent && ((TournamentEvent) _event).isLeagueTournament()){
			for (League league : leagues) {
				// The start week is inclusive and the end week is exclusive: a league spanning
				// weeks 4 to 10 matches events in weeks 4 through 9. Null entries are skipped, and
				// the first match wins.
				if(league != null && league.getEndWeek() > _event.getWeek() && league.getStartWeek() <= _event.getWeek()){
					image.setVisibility(View.VISIBLE);
					// The drawable name is events_icon_ plus the league's image; an id of 0 means
					// no such drawable, which falls back to the generic tournament icon.
					int picResourceId = _c.getResources().getIdentifier("events_icon_" + league.getImage(), "drawable", _c.getPackageName());
					if(picResourceId > 0){
						Drawable drawable = context.getDrawable(picResourceId);
						drawable.setFilterBitmap(false);
						this.image.setImageDrawable(drawable);
					} else {
						Drawable drawable = context.getDrawable(R.drawable.events_icon_tournament);
						drawable.setFilterBitmap(false);
						this.image.setImageDrawable(drawable);
					}
					// Returning here keeps the type-based selection below from overwriting the
					// league icon.
					return;
				}
			}
		}
		Drawable drawable;

		// For underground tournaments, Prophecy and Troy get their own icons and every other type
		// gets the underground icon. A Pankration type then replaces whichever icon was picked.
		if(_event instanceof TournamentEvent && ((TournamentEvent) _event).getUnderground()){
			if (((TournamentEvent) _event).getTournamentType() == TournamentType.Prophecy){
				drawable = context.getDrawable(R.drawable.events_icon_prophecy);
			}else if (((TournamentEvent) _event).getTournamentType() == TournamentType.Troy){
				drawable = context.getDrawable(R.drawable.events_icon_tournament_troy);
			}else{
				drawable = context.getDrawable(R.drawable.events_icon_underground);
			}
			if (((TournamentEvent) _event).getTournamentType() == TournamentType.Pankration){
				drawable = context.getDrawable(R.drawable.events_icon_tournament_pankration);
			}
		} else {
			// For events that are not underground, Pankration and Hyperion get dedicated icons and
			// every other type gets the generic tournament icon.
			if (((TournamentEvent) _event).getTournamentType() == TournamentType.Pankration){
				drawable = context.getDrawable(R.drawable.events_icon_tournament_pankration);
			} else if (((TournamentEvent) _event).getTournamentType() == TournamentType.Hyperion){
				drawable = context.getDrawable(R.drawable.events_icon_tournament_hyperion);
			} else {
				drawable = context.getDrawable(R.drawable.events_icon_tournament);
			}
		}
		drawable.setFilterBitmap(false);
		this.image.setImageDrawable(drawable);
	}
}
