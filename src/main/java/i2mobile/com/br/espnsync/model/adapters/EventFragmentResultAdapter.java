/*
 * Result-list version of the event adapter. It inflates result layouts per sport: soccer,
 * basketball, American football and Olympic events share the match layout, while MMA and tennis
 * have their own. It fills in the league title, competitor names and schedule text, and picks a
 * background image per sport. The constructor stores the activity the base class needs before any
 * view is created.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

public class EventFragmentResultAdapter extends EventFragmentBaseAdapter {

    public EventFragmentResultAdapter(Activity activity){

        this.activity = activity;
        userSessionManager =  UserSessionManager.getInstance();

    }

    @Override
    protected View getViewPartida(int viewType, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_result_match, viewGroup, false);
    }

    @Override
    protected View getViewBasketball(int viewType, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_result_match, viewGroup, false);
    }

    @Override
    protected View getViewMma(int viewType, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_result_mma, viewGroup, false);
    }

    @Override
    protected View getViewTennis(int viewType, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_result_tennis, viewGroup, false);
    }

    @Override
    protected View getViewOlympiad(int viewType, ViewGroup viewGroup) {
        // Olympic cards reuse the match layout.
        return getViewPartida(viewType, viewGroup);
    }

    @Override
    protected View getViewFootball(int viewType, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_result_match, viewGroup, false);
    }


    @Override
    protected void configInfos(EventHolder holder, Evento evento) {
        holder.titulo.setText(evento.getLeagueName());
        if(evento.isIndividualEvent()) {
            holder.nomeA.setText(evento.getCompetitions().get(0).getHomeCompetitor().getAthlete().getShortName());
            holder.nomeB.setText(evento.getCompetitions().get(0).getVisitorCompetitor().getAthlete().getShortName());
        }else{

            holder.nomeA.setText(evento.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
            holder.nomeB.setText(evento.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());

        }
        config_event_time(holder, evento);
        configBackground(holder, evento);
    }

    /**
     * Times that formatScheduleDateTime cannot parse show the "ended" string instead.
     */
    private void config_event_time(EventFragmentBaseAdapter.EventHolder holder, Evento event) {
        try {
            holder.horario.setText(formatScheduleDateTime(event.getHorario()));
        }catch (IllegalArgumentException e){
            holder.horario.setText(R.string.ended);
        }
    }

    /**
     * Finds the type through the event's index in eventos. OLYMPIAD matches no case, so the card
     * keeps whatever image it already shows.
     */
    private void configBackground(EventFragmentBaseAdapter.EventHolder holder, Evento event) {
        int layoutType = getItemViewType(this.eventos.indexOf(event));
        switch (layoutType){
            case SOCCER:
                holder.fundoCard.setImageResource(R.drawable.soccer_result_background);
                break;
            case BASKETBALL:
                holder.fundoCard.setImageResource(R.drawable.basketball_result_background);
                break;
            case MMA:
                holder.fundoCard.setImageResource(R.drawable.ufc_result_background);
                break;
            case FOOTBALL:
                holder.fundoCard.setImageResource(R.drawable.football_result_background);
                break;
            case TENNIS:
                holder.fundoCard.setImageResource(R.drawable.bg_card_tennis_result);
                break;
        }

    }


}
