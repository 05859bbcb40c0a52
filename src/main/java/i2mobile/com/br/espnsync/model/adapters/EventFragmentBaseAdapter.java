/*
 * Turns a list of Evento into RecyclerView cards, one layout per sport. getItemViewType maps each
 * event's sport string to one of six view-type constants, and onCreateViewHolder asks the subclass
 * for the matching inflated view and attaches clickListener to it. onBindViewHolder passes the
 * event to EventHolder.bindEvent, which calls the subclass's configInfos and then sets up scores,
 * images and clicks. Subclasses must assign activity before any view is created, because
 * inflation, image loading and navigation all use it. The eventos list is shared by type lookup,
 * binding and the click handler, which finds an event's position in it at click time.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.materialshadowninepatch.MaterialShadowContainerView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.BasketballActivity;
import i2mobile.com.br.espnsync.view.activities.FightListActivity;
import i2mobile.com.br.espnsync.view.activities.FootballActivity;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;
import i2mobile.com.br.espnsync.view.activities.OlympiadActivity;
import i2mobile.com.br.espnsync.view.activities.TennisActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Subclasses supply one view factory per sport plus configInfos for per-card text. This class owns
 * type selection, binding order and navigation.
 */
public abstract class EventFragmentBaseAdapter extends RecyclerView.Adapter<EventFragmentBaseAdapter.EventHolder> {
    /**
     * Backing list, never reassigned here: setEventos and addEventos change its contents in place,
     * so getEventos hands out this same list.
     */
    protected List<Evento> eventos = new ArrayList<>();

    /**
     * The view types returned by getItemViewType.
     */
    public final static int SOCCER = 0;
    public final static int BASKETBALL = 1;
    public final static int MMA = 2;
    public final static int FOOTBALL = 3;
    public final static int TENNIS = 4;
    public final static int OLYMPIAD = 5;

    /**
     * Used both for SOCCER and for any view type the switch does not recognise.
     */
    protected abstract View getViewPartida(int viewType, ViewGroup viewGroup);

    protected abstract View getViewBasketball(int viewType, ViewGroup viewGroup);

    protected abstract View getViewMma(int viewType, ViewGroup viewGroup);

    protected abstract View getViewFootball(int viewType, ViewGroup viewGroup);

    protected abstract View getViewTennis(int viewType, ViewGroup viewGroup);

    protected abstract View getViewOlympiad(int viewType, ViewGroup viewGroup);


    /**
     * Called first in bindEvent, before scores and images are configured.
     */
    protected abstract void configInfos(EventHolder holder, Evento evento);
    /**
     * Assigned by subclasses; used for inflation, image loading and startActivity.
     */
    protected Activity activity;
    /**
     * Attached to each view when it is created, so setClickListener must be called before the
     * views exist to reach them. configClick later sets a listener on the same root view when the
     * holder is bound.
     */
    protected View.OnClickListener clickListener;

    protected UserSessionManager userSessionManager;


    @Override
    public int getItemCount() {
        return eventos.size();
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        EventHolder holder;


        // Each case inflates through its subclass hook, attaches clickListener and wraps the view
        // in an EventHolder; any unknown type gets the soccer layout.
        switch (viewType) {
            case BASKETBALL:
                View viewBasketball = getViewBasketball(viewType, viewGroup);
                viewBasketball.setOnClickListener(clickListener);
                holder = new EventHolder(viewBasketball);
                break;
            case MMA:
                View viewMma = getViewMma(viewType, viewGroup);
                viewMma.setOnClickListener(clickListener);
                holder = new EventHolder(viewMma);
                break;
            case FOOTBALL:
                View viewFootball = getViewFootball(viewType, viewGroup);
                viewFootball.setOnClickListener(clickListener);
                holder = new EventHolder(viewFootball);
                break;
            case SOCCER:
                View viewSoccer = getViewPartida(viewType, viewGroup);
                viewSoccer.setOnClickListener(clickListener);
                holder = new EventHolder(viewSoccer);
                break;
            case OLYMPIAD:
                View viewOlympic = getViewOlympiad(viewType, viewGroup);
                viewOlympic.setOnClickListener(clickListener);
                holder = new EventHolder(viewOlympic);
                break;
            case TENNIS:
                View viewTennis = getViewTennis(viewType, viewGroup);
                viewTennis.setOnClickListener(clickListener);
                holder = new EventHolder(viewTennis);
                break;
            default:
                View viewdefault = getViewPartida(viewType, viewGroup);
                viewdefault.setOnClickListener(clickListener);
                holder = new EventHolder(viewdefault);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        holder.bindEvent(eventos.get(position));
    }

    /**
     * Entries equal to incoming ones are removed first and then appended again, so an updated
     * event moves to the end instead of appearing twice. For example, [A,B,C] plus [B,D] becomes
     * [A,C,B,D].
     */
    public void addEventos(List<Evento> eventos){
        this.eventos.removeAll(eventos);
        this.eventos.addAll(eventos);
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the existing list, so later changes to the caller's list do not
     * affect the adapter.
     */
    public void setEventos(List<Evento> eventos){
        this.eventos.clear();
        this.eventos.addAll(eventos);
        notifyDataSetChanged();
    }

    /**
     * Looks each child view up once per holder. Ids missing from a given layout leave the field
     * null, so code that touches a field must only run for layouts that contain it.
     */
    protected class EventHolder extends RecyclerView.ViewHolder  {
        TextView titulo;
        TextView horario;
        TextView nomeA;
        TextView nomeB;
        TextView placarA;
        TextView placarB;
        TextView scoreComparator;
        LinearLayout penaltyScoreHolderA;
        LinearLayout penaltyScoreHolderB;
        TextView penaltyScoreA;
        TextView penaltyScoreB;
        RelativeLayout alertButton;
        ImageView alertButtonIcon;
        ImageView imagemA;
        ImageView imagemB;
        ImageView fundoCard;
        LinearLayout liveButton;
        MaterialShadowContainerView shadow;
        Evento mEvent;
        View containerSuperior;

        public EventHolder(View view) {
            super(view);
            titulo = (TextView) view.findViewById(R.id.titulo);
            horario = (TextView) view.findViewById(R.id.horario);
            nomeA = (TextView) view.findViewById(R.id.timea);
            nomeB = (TextView) view.findViewById(R.id.timeb);
            placarA = (TextView) view.findViewById(R.id.score_home);
            placarB = (TextView) view.findViewById(R.id.score_away);
            scoreComparator = (TextView) view.findViewById(R.id.score_comparator);
            penaltyScoreHolderA = (LinearLayout) view.findViewById(R.id.penalties_score_home_holder);
            penaltyScoreHolderB = (LinearLayout) view.findViewById(R.id.penalties_score_away_holder);
            penaltyScoreA = (TextView) view.findViewById(R.id.penalties_score_home);
            penaltyScoreB = (TextView) view.findViewById(R.id.penalties_score_away);
            imagemA = (ImageView) view.findViewById(R.id.imagema);
            imagemB = (ImageView) view.findViewById(R.id.imagemb);
            alertButton = (RelativeLayout) view.findViewById(R.id.alertButton);
            alertButtonIcon = (ImageView) view.findViewById(R.id.alertBtnIcon);
            liveButton = (LinearLayout) view.findViewById(R.id.live_button);
            fundoCard = (ImageView) view.findViewById(R.id.card_background);
            shadow = (MaterialShadowContainerView) view.findViewById(R.id.shadow_item_container);
            // The item's root view, the same view onCreateViewHolder attached clickListener to.
            containerSuperior = view;
        }

        /**
         * Remembers the event, lets the subclass fill in text, then sets scores, images and the
         * click target, in that order.
         */
        public void bindEvent(Evento event){
            mEvent = event;
            configInfos(this, event);
            // Scores are skipped for MMA and Olympic events. The sport check here is
            // case-sensitive, unlike the one in getItemViewType.
            if(!event.getSport().equals("mma") && !event.isOlympic()) {
                configPlacar(this, mEvent);
            }
            // Individual events show athlete headshots, but only when the event is not previous or
            // is featured. Team events show logos, except Olympic ones.
            if(event.isIndividualEvent()){
                if(!event.isPrevious() || event.isFeaturedEvent()) {
                    configAvatar(this, event);
                }
            }else{
                if(!event.isOlympic()) {
                    configBrasao(this, event);
                }
            }


            configClick(this, event);

        }

    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Does nothing when there are no competitions. Upcoming team events hide both scores. Every
     * other event shows the scores of the first competition's home and visitor competitors.
     */
    protected void configPlacar(EventHolder holder, Evento evento){
        if(evento.getCompetitions() != null) {
            if(evento.getTransmission().equals("upcoming") && !evento.isIndividualEvent()) {
                holder.placarA.setVisibility(View.INVISIBLE);
                holder.placarB.setVisibility(View.INVISIBLE);
            }else{
                // recycled holders may still have the scores hidden
                holder.placarA.setVisibility(View.VISIBLE);
                holder.placarB.setVisibility(View.VISIBLE);
                holder.placarA.setText(String.valueOf(evento.getCompetitions().get(0).getHomeCompetitor().getScore()));
                holder.placarB.setText(String.valueOf(evento.getCompetitions().get(0).getVisitorCompetitor().getScore()));
            }
        }
    }

    /**
     * Loads the first competition's home logo into imagemA and the visitor logo into imagemB.
     */
    protected void configBrasao(EventHolder holder, Evento evento){
         ImageLoaderManager.loadBrasao(activity, evento.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(),  holder.imagemA);
         ImageLoaderManager.loadBrasao(activity, evento.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(), holder.imagemB);

    }

    /**
     * Same slots as configBrasao, but filled with the athletes' headshots.
     */
    protected void configAvatar(EventHolder holder, Evento evento){
        ImageLoaderManager.loadAvatar(activity, evento.getCompetitions().get(0).getHomeCompetitor().getAthlete().getUrlHeadShot() ,  holder.imagemA);
        ImageLoaderManager.loadAvatar(activity, evento.getCompetitions().get(0).getVisitorCompetitor().getAthlete().getUrlHeadShot(), holder.imagemB);
    }


    /**
     * Sport names are compared ignoring case; the Olympic flag is only consulted when the sport is
     * none of the four named ones. For example, sport "soccer" with isOlympic false gives SOCCER.
     * A position outside the list, such as -1 from indexOf, gives FOOTBALL.
     */
    public int getItemViewType(int position) {
        int tipo;

        try {
            tipo = eventos.get(position).getSport().equalsIgnoreCase("basketball") ? BASKETBALL
                    : eventos.get(position).getSport().equalsIgnoreCase("mma") ? MMA
                    : eventos.get(position).getSport().equalsIgnoreCase("football") ? FOOTBALL
                    : eventos.get(position).getSport().equalsIgnoreCase("tennis") ? TENNIS
                    : eventos.get(position).isOlympic() ? OLYMPIAD : SOCCER;
        }catch(IndexOutOfBoundsException e){
            tipo = FOOTBALL;
        }
        return tipo;
    }

    public List<Evento> getEventos(){
        return eventos;
    }


    /**
     * The listener looks up the event's type at click time through its current index in eventos.
     * Each type opens one detail activity, and FOOTBALL and anything unmatched go to
     * FootballActivity.
     */
    protected void configClick(EventFragmentBaseAdapter.EventHolder holder, final Evento event){

        holder.containerSuperior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int whatSportType = getItemViewType(eventos.indexOf(event));
                Log.d("whatSportIs", Integer.toString(whatSportType));
                Intent intent;
                if (whatSportType == SOCCER) {
                    intent = MatchActivity.newInstance(activity, event.getId());
                } else if (whatSportType == BASKETBALL) {
                    intent = BasketballActivity.newInstance(activity, event.getId());
                } else if (whatSportType == MMA) {
                    intent = FightListActivity.newInstance(activity, event.getId());
                }else if (whatSportType == TENNIS) {
                    intent = TennisActivity.newInstance(activity, event.getId());
                }else if (whatSportType == OLYMPIAD) {
                    intent = OlympiadActivity.newInstance(activity, event.getId());
                }else{
                    intent = FootballActivity.newInstance(activity, event.getId());
                }
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Expects "dd/MM/yyyy HH:mm:ss". Joda's parseDateTime throws IllegalArgumentException on other
     * input, and callers rely on that exception.
     */
    protected String formatScheduleDateTime(String dateTime){

        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
        DateTime dt = formatter.parseDateTime(dateTime);
        String formatted;
        // Day and month are unpadded; minutes are dropped when zero and padded below ten.
        // "05/03/2016 20:00:00" gives "5/3/2016 - 20h", "05/03/2016 20:07:00" gives "5/3/2016 -
        // 20h07", and 20:45 gives "20h45".
        if(dt.getMinuteOfHour() == 0)
            formatted =  String.format("%s/%s/%s - %sh", dt.getDayOfMonth(), dt.getMonthOfYear(), dt.getYear(), dt.getHourOfDay());
        else if(dt.getMinuteOfHour() > 9)
            formatted =  String.format("%s/%s/%s - %sh%s", dt.getDayOfMonth(), dt.getMonthOfYear(), dt.getYear(), dt.getHourOfDay(), dt.getMinuteOfHour());
        else
            formatted =  String.format("%s/%s/%s - %sh%s", dt.getDayOfMonth(), dt.getMonthOfYear(), dt.getYear(), dt.getHourOfDay(), "0" + dt.getMinuteOfHour());
        return formatted;
    }
}
