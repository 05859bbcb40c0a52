/*
 * Match-type event screen built on EventDetailContentFragment. It supplies the layout, the pager
 * adapter for the match tabs and the mapping from tab choices to pages. Tab taps
 * (onClickSelectOptions) and page swipes (onPageSelectedOptions) both move contentView to the same
 * four pages: timeline, statistics, technical sheet and chat. Both also post an EventPagerChange
 * on the default EventBus so subscribers learn the new page. Swipes also send an analytics screen
 * view.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.MatchActivityAdapter;
import i2mobile.com.br.espnsync.model.domain.EventPagerChange;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.view.activities.EventDetailContentFragment;

public class MatchFragment extends EventDetailContentFragment {

    @Override
    protected View buildFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container without attaching to it, so the caller adds the view.
        return inflater.inflate(R.layout.activity_event_detail, container, false);
    }

    /**
     * Configura as abas de um evento do tipo partida, usando o MatchActivityAdapter
     * criado a partir do evento atual.
     */
    @Override
    protected void configViewPager() {
        // The adapter is built once and reused on later calls. It needs the activity's current
        // event with an id. The timeline flag comes from the event's first competition, so that
        // event must have at least one competition.
        if (adapter == null) {
            if (activity.mEvent != null && activity.mEvent.getId() != null) {
                adapter = new MatchActivityAdapter(activity.mEvent.getId(), activity.getSupportFragmentManager(), activity.mEvent.getCompetitions().get(0).getHasTimeline());
            }
        }

        contentView.configViewPager(adapter, this);
        contentView.getViewPager().setBackgroundColor(activity.getResources().getColor(R.color.background_gray));
    }

    @Override
    protected void onClickSelectOptions(int id) {
        switch (id) {
            case R.id.timeline:
                contentView.goToTimeLinePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                break;
            case R.id.todos:
                contentView.goToEstatisticaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ESTATISTICA_PAGE));
                break;
            case R.id.aovivo:
                contentView.goToFichaTecnicaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.FICHA_TECNICA_PAGE));
                break;
            case R.id.proximos:
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPageSelectedOptions(int position) {
        // Positions 0 to 3 map to the same four pages as the tabs above, and each also records the
        // matching analytics screen. Any other position is ignored.
        switch (position) {
            case 0:
                contentView.goToTimeLinePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.TimelinePartida.getNome());
                break;
            case 1:
                contentView.goToEstatisticaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ESTATISTICA_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.EstatisticaPartida.getNome());
                break;
            case 2:
                contentView.goToFichaTecnicaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.FICHA_TECNICA_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.FichaTecnicaPartida.getNome());
                break;
            case 3:
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.ChatPartida.getNome());
                break;
            default:
                break;
        }
    }
}
