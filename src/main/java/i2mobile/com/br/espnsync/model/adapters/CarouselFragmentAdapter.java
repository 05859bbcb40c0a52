/*
 * Builds the featured-event carousel cards: each sport type inflates its own card layout, with
 * Olympic events reusing the soccer card, and configInfos fills a card holder from an Evento. It
 * sets the title, competitor names, formatted start time, soccer score with penalties, the live
 * badge and a sport background, then stretches the card and its inner containers to the screen
 * width. The background choice maps the event back to its position in eventos to reuse
 * getItemViewType.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;

public class CarouselFragmentAdapter extends EventFragmentBaseAdapter {

    public CarouselFragmentAdapter(Activity activity) {
        // The inherited activity must be set here before any layout is inflated or the display is
        // read.
        this.activity = activity;
    }

    @Override
    protected View getViewPartida(int i, ViewGroup viewgroup) {
        return LayoutInflater.from(this.activity).inflate(R.layout.featured_event_item_soccer, viewgroup, false);
    }

    @Override
    protected View getViewBasketball(int i, ViewGroup viewgroup) {
        return LayoutInflater.from(this.activity).inflate(R.layout.featured_event_item_basketball, viewgroup, false);
    }

    @Override
    protected View getViewMma(int i, ViewGroup viewgroup) {
        return LayoutInflater.from(this.activity).inflate(R.layout.featured_event_item_mma, viewgroup, false);
    }

    @Override
    protected View getViewFootball(int i, ViewGroup viewgroup) {
        return LayoutInflater.from(this.activity).inflate(R.layout.featured_event_item_nfl, viewgroup, false);
    }

    @Override
    protected View getViewTennis(int i, ViewGroup viewgroup) {
        return LayoutInflater.from(this.activity).inflate(R.layout.featured_event_item_tennis, viewgroup, false);
    }

    @Override
    protected View getViewOlympiad(int i, ViewGroup viewgroup) {
        return getViewPartida(i, viewgroup);
    }

    @Override
    protected void configInfos(EventHolder eventHolder, Evento event) {

        // Olympic events take their own name as title; others show the league name.
        if (event.isOlympic()) {
            eventHolder.titulo.setText(event.getNome());
        } else {
            eventHolder.titulo.setText(event.getLeagueName());
        }

        if (!event.isOlympic()) {
            // Non-Olympic events need at least one competition; names come from the home and
            // visitor of the first one. Olympic cards hide the score comparator instead.
            Competitor competitorHome = event.getCompetitions().get(0).getHomeCompetitor();
            Competitor competitorVisitor = event.getCompetitions().get(0).getVisitorCompetitor();
            eventHolder.nomeA.setText(competitorHome.getDisplayName());
            eventHolder.nomeB.setText(competitorVisitor.getDisplayName());
        } else {
            eventHolder.scoreComparator.setVisibility(View.GONE);
        }

        // An IllegalArgumentException from formatting the start time leaves the time blank instead
        // of breaking the card.
        try {
            eventHolder.horario.setText(formatScheduleDateTime(event.getHorario()));
        } catch (IllegalArgumentException e) {
            eventHolder.horario.setText("");
        }

        // Only soccer cards get the score and penalty setup; getSport must be non-null here.
        if (event.getSport().equals("soccer")) {
            configScoreWithPenalties(eventHolder, event);
        }

        boolean showAoVivoBtn = "live".equals(event.getTransmission());
        boolean showPassado = "previous".equals(event.getTransmission());

        // The live button shows only when transmission is exactly "live".
        Tools.showViewIf(eventHolder.liveButton, showAoVivoBtn && !showPassado);
        configBackground(eventHolder, event);

        // Reads the display width in pixels and sets it as the minimum width of the card, its
        // inner containers and the background, so each carousel card spans the screen.
        WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int largura = display.getWidth();

        eventHolder.containerSuperior.setMinimumWidth(largura);
        eventHolder.containerSuperior.findViewById(R.id.card_container).setMinimumWidth(largura);
        eventHolder.containerSuperior.findViewById(R.id.frameInferior).setMinimumWidth(largura);
        eventHolder.containerSuperior.findViewById(R.id.user_info_container).setMinimumWidth(largura);
        eventHolder.fundoCard.setMinimumWidth(largura);

    }

    /**
     * Does nothing when competitions is null. After configPlacar sets the score, penalty scores
     * appear only when period is "5" and at least one side scored a penalty: 4 and 3 in period "5"
     * are shown, 0 and 0 stay hidden.
     */
    private void configScoreWithPenalties(EventHolder eventHolder, Evento evento) {
        if (evento.getCompetitions() != null) {
            configPlacar(eventHolder, evento);

            int penaltyScoreA = evento.getCompetitions().get(0).getHomeCompetitor().getPenaltyScore();
            int penaltyScoreB = evento.getCompetitions().get(0).getVisitorCompetitor().getPenaltyScore();

            if (evento.getPeriod().equals("5") && (penaltyScoreA > 0 || penaltyScoreB > 0)) {
                eventHolder.penaltyScoreA.setText(String.valueOf(penaltyScoreA));
                eventHolder.penaltyScoreB.setText(String.valueOf(penaltyScoreB));
                eventHolder.penaltyScoreHolderA.setVisibility(View.VISIBLE);
                eventHolder.penaltyScoreHolderB.setVisibility(View.VISIBLE);
            }
        }
    }

    private void configBackground(EventHolder eventHolder, Evento evento) {
        // indexOf finds the event's position by equals, so the view type here follows the same
        // mapping the adapter uses to pick the layout.
        int index = eventos.indexOf(evento);
        int i = getItemViewType(index);
        switch (i) {
            case SOCCER:
                eventHolder.fundoCard.setImageResource(R.drawable.bg_evento_jogo);
                break;
            case BASKETBALL:
                eventHolder.fundoCard.setImageResource(R.drawable.img_card_nba);
                break;
            case MMA:
                eventHolder.fundoCard.setImageResource(R.drawable.card_ufc);
                break;
            case FOOTBALL:
                eventHolder.fundoCard.setImageResource(R.drawable.bg_card_nfl);
                break;
            case TENNIS:
                eventHolder.fundoCard.setImageResource(R.drawable.bg_card_tennis);
                break;
            // Only Olympic cards load a background image from the event's URL; other types use a
            // fixed drawable, and an unmatched type leaves the image unchanged.
            case OLYMPIAD:
                ImageLoaderManager.loadImageFundo(activity, evento.getImagem_fundo_url(), eventHolder.fundoCard);
                break;
        }
    }

}
