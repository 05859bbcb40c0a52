/*
 * Binds sport event cards for EventFragmentBaseAdapter, which owns the event list, the view-type
 * constants and the holder. The hook methods return the card layout for each sport. configInfos
 * then fills league, team names, schedule, the live badge and alert bell, the soccer score with
 * penalties and the card background. The alert button opens the channel-selection screen with
 * request code CHANNEL_SELECT_REQ for a logged-in user and shows a login dialog otherwise. The
 * bell icon reflects whether the user already follows any of the event's push channels.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.NotificationChannel;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.NotificationChannelsSelectionActivity;

import java.util.List;

public class EventFragmentAdapter extends EventFragmentBaseAdapter {

    /**
     * Request code handed to startActivityForResult; the hosting activity receives it back in
     * onActivityResult.
     */
    private static int CHANNEL_SELECT_REQ = 2034;

    /**
     * Fills the activity and session manager fields inherited from the base adapter, which the
     * bind and click code below read.
     */
    public EventFragmentAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.userSessionManager = UserSessionManager.getInstance();
    }

    /**
     * tipoLayout is not consulted; the parent supplies layout params, but the view is not attached
     * to it.
     */
    @Override
    protected View getViewPartida(int tipoLayout, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_soccer, parent, false);
    }

    @Override
    protected View getViewBasketball(int tipoLayout, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_basketball, parent, false);
    }

    @Override
    protected View getViewMma(int tipoLayout, ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.event_item_mma, parent, false);
    }

    @Override
    protected View getViewFootball(int tipoLayout, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_nfl, parent, false);
    }

    @Override
    protected View getViewTennis(int tipoLayout, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.event_item_tennis, parent, false);
    }

    /**
     * Olympic events reuse the soccer card layout.
     */
    @Override
    protected View getViewOlympiad(int tipoLayout, ViewGroup parent) {
        return getViewPartida(tipoLayout, parent);
    }

    @Override
    protected void configInfos(final EventHolder holder, final Evento evento) {
        holder.titulo.setText(evento.getLeagueName());

        // Assumes at least one competition; an empty list would throw IndexOutOfBoundsException
        // here.
        Competitor homeCompetitor = evento.getCompetitions().get(0).getHomeCompetitor();
        Competitor visitorCompetitor = evento.getCompetitions().get(0).getVisitorCompetitor();
        holder.nomeA.setText(homeCompetitor.getDisplayName());
        holder.nomeB.setText(visitorCompetitor.getDisplayName());

        configBtnAlerta(holder, evento);
        // If the schedule can't be formatted the text is cleared, so a recycled card doesn't show
        // the previous event's time.
        try {
            holder.horario.setText(formatScheduleDateTime(evento.getHorario()));
        } catch (IllegalArgumentException iae) {
            holder.horario.setText("");
        }
        // Only soccer cards get the score and penalty boxes; getSport must be non-null here.
        if (evento.getSport().equals("soccer"))
            configScoreWithPenalties(holder, evento);
        configBackground(holder, evento);
    }

    /**
     * Example: period "5" with penalties 4 and 3 shows both boxes, while period "5" at 0 and 0
     * hides them.
     */
    private void configScoreWithPenalties(EventHolder holder, Evento evento) {
        if (evento.getCompetitions() != null) {
            configPlacar(holder, evento);
            int penaltyScoreA = evento.getCompetitions().get(0).getHomeCompetitor().getPenaltyScore();
            int penaltyScoreB = evento.getCompetitions().get(0).getVisitorCompetitor().getPenaltyScore();
            // The penalty boxes appear only when period is "5" and at least one side has scored a
            // penalty. Otherwise they are hidden, so a recycled card keeps no earlier shootout.
            if (evento.getPeriod().equals("5") && (penaltyScoreA > 0 || penaltyScoreB > 0)) {
                holder.penaltyScoreA.setText(String.valueOf(penaltyScoreA));
                holder.penaltyScoreB.setText(String.valueOf(penaltyScoreB));
                holder.penaltyScoreHolderA.setVisibility(View.VISIBLE);
                holder.penaltyScoreHolderB.setVisibility(View.VISIBLE);
            } else {
                holder.penaltyScoreHolderA.setVisibility(View.GONE);
                holder.penaltyScoreHolderB.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The live badge condition is true only for "live" transmission. The alert condition is false
     * only for "previous", so upcoming, live and unknown events keep the button.
     */
    private void configBtnAlerta(EventHolder holder, final Evento evento) {
        boolean showAoVivoBtn = "live".equals(evento.getTransmission());
        boolean showPassado = "previous".equals(evento.getTransmission());
        boolean showProximo = "upcoming".equals(evento.getTransmission());
        Tools.showViewIf(holder.liveButton, showAoVivoBtn && !showPassado);
        Tools.showViewIf(holder.alertButton, !showPassado);
        // The listener is set on every bind, so a recycled card's button opens the
        // channel-selection screen for the event now shown.
        onClickDialog(holder.alertButton, evento);
        configDialog(holder.alertButtonIcon, evento);
    }

    /**
     * The bell shows as on only when the user is logged in and their channel list contains the
     * name of any of the event's push channels; otherwise it shows as off.
     */
    private void configDialog(ImageView alertIcon, Evento evento) {
        boolean hasAnyAlert = false;

        if (userSessionManager.isLoggedIn()) {
            Usuario usuario = userSessionManager.getUserDetails();
            List<String> userChannels = usuario.getUserChannels();
            for (NotificationChannel channel : evento.getPushNotificationChannels()) {
                if (userChannels.contains(channel.getChannelName())) {
                    hasAnyAlert = true;
                }
            }
        }
        Tools.differentDrawableSrcIf(alertIcon, hasAnyAlert, R.drawable.card_bell_on, R.drawable.card_bell_off);
    }

    private void onClickDialog(View btnAlerta, final Evento evento) {
        btnAlerta.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked when the button is tapped, not when the card is bound,
                        // so logging in after the card appeared still reaches the selection
                        // screen.
                        if (userSessionManager.isLoggedIn()) {
                            activity.startActivityForResult(NotificationChannelsSelectionActivity.newInstance(activity, evento), CHANNEL_SELECT_REQ);
                        } else {
                            Tools.showUserNotFoundDialog(activity, activity.getString(R.string.notificacao_sem_login));
                        }
                    }
                }
        );
    }

    private void configBackground(EventHolder holder, Evento event) {
        // indexOf locates the event by equals(), so among equal events the first one's position
        // decides the type; that position then picks the layout type.
        int layoutType = getItemViewType(eventos.indexOf(event));

        // Layout types with no case here leave the card's background image unchanged.
        switch (layoutType) {
            case SOCCER:
                holder.fundoCard.setImageResource(R.drawable.bg_evento_jogo);
                break;
            case BASKETBALL:
                holder.fundoCard.setImageResource(R.drawable.img_card_nba);
                break;
            case MMA:
                holder.fundoCard.setImageResource(R.drawable.card_ufc);
                break;
            case FOOTBALL:
                holder.fundoCard.setImageResource(R.drawable.bg_card_nfl);
                break;
            case TENNIS:
                holder.fundoCard.setImageResource(R.drawable.bg_card_tennis);
                break;
        }
    }
}
