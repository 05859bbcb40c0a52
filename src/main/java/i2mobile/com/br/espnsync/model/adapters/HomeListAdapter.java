/*
 * Supplies the compact upcoming-event cards for the home screen's horizontal rows. For each sport
 * hook from the base adapter it inflates a sport-specific card layout. configInfos then fills in
 * the league, the formatted start time and the two competitors. Olympic events reuse the match
 * card.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Evento;

public class HomeListAdapter extends EventFragmentBaseAdapter {

    public HomeListAdapter(Activity activity) {
        // The inherited activity field must be set here, because every inflate and the base class
        // read it.
        this.activity = activity;
    }

    @Override
    protected View getViewPartida(int viewType, ViewGroup parent) {
        // Inflating with the parent and false picks up layout params from the RecyclerView without
        // attaching the card, which the RecyclerView then attaches itself.
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_soccer, parent, false);
    }

    @Override
    protected View getViewBasketball(int viewType, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_basketball, parent, false);
    }

    @Override
    protected View getViewMma(int viewType, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_mma, parent, false);
    }

    @Override
    protected View getViewFootball(int viewType, ViewGroup parent) {

        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_nfl, parent, false);
    }

    @Override
    protected View getViewTennis(int viewType, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_tennis, parent, false);
    }

    @Override
    protected View getViewOlympiad(int viewType, ViewGroup parent) {
        return getViewPartida(viewType, parent);
    }

    @Override
    protected void configInfos(EventHolder eventHolder, Evento event) {

        eventHolder.titulo.setText(event.getLeagueName());
        try {
            // If formatting throws IllegalArgumentException, the time is set to blank rather than
            // keeping a recycled card's previous time.
            eventHolder.horario.setText(formatScheduleDateTime(event.getHorario()));

        } catch (IllegalArgumentException e) {
            eventHolder.horario.setText("");
        }
        // Only the first competition is read, so every event needs at least one.
        eventHolder.nomeA.setText(event.getCompetitions().get(0).getHomeCompetitor().getDisplayName());
        eventHolder.nomeB.setText(event.getCompetitions().get(0).getVisitorCompetitor().getDisplayName());
    }
}
