/*
 * Supplies the compact finished-event cards for the home screen's result grid. Match, basketball,
 * football and Olympic events all share one result card. MMA and tennis each have their own result
 * layout. configInfos fills in the league and both competitors.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Evento;

public class HomeResultListAdapter extends EventFragmentBaseAdapter {

    public HomeResultListAdapter(Activity activity) {
        // The inherited activity field must be set here, because the base class and every inflate
        // read it.
        this.activity = activity;
    }

    @Override
    protected View getViewPartida(int viewType, ViewGroup parent) {
        // This result layout serves four sports, so any change to it affects match, basketball,
        // football and Olympic cards at once.
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_result_match, parent, false);
    }

    @Override
    protected View getViewBasketball(int viewType, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_result_match, parent, false);
    }

    @Override
    protected View getViewMma(int viewType, ViewGroup parent) {
        // MMA results use their own card layout.
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_result_mma, parent, false);
    }

    @Override
    protected View getViewFootball(int viewType, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_result_match, parent, false);
    }

    @Override
    protected View getViewTennis(int viewType, ViewGroup parent) {
        // Tennis results use their own card layout.
        return LayoutInflater.from(activity).inflate(R.layout.mini_event_item_result_tennis, parent, false);
    }

    @Override
    protected View getViewOlympiad(int viewType, ViewGroup parent) {
        // Olympic results reuse the match result card.
        return getViewPartida(viewType, parent);
    }

    /**
     * Unlike the upcoming cards, no time is shown. Only the first competition is read, so every
     * event needs at least one.
     */
    @Override
    protected void configInfos(EventHolder eventHolder, Evento event) {
        eventHolder.titulo.setText(event.getLeagueName());
        eventHolder.nomeA.setText(event.getCompetitions().get(0).getHomeCompetitor().getDisplayName());
        eventHolder.nomeB.setText(event.getCompetitions().get(0).getVisitorCompetitor().getDisplayName());
    }
}
