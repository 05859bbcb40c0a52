/*
 * Football version of the event detail screen: it inflates the football layout and drives a
 * three-page pager of timeline, statistics and chat. Tab buttons and page swipes both move
 * contentView to the matching page and post an EventPagerChange on the default EventBus, so other
 * subscribers learn the current page. Swipes also send the matching screen name to
 * GoogleAnalyticManager. The adapter, activity and contentView fields come from
 * EventDetailContentFragment.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.FootballActivityAdapter;
import i2mobile.com.br.espnsync.model.domain.EventPagerChange;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.view.activities.EventDetailContentFragment;

public class FootballFragment extends EventDetailContentFragment {

    @Override
    protected View buildFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.football_activity_event_detail, container, false);
    }

    @Override
    protected void configViewPager() {
        // The adapter is built once and reused when the pager is configured again. It receives the
        // event id and the hasTimeline flag of the first competition.
        if (adapter == null) {
            adapter = new FootballActivityAdapter(activity.mEvent.getId(), activity.getSupportFragmentManager(), activity.getEvent().getCompetitions().get(0).getHasTimeline());
        }
        contentView.configViewPager(adapter, this);
    }

    @Override
    protected void onClickSelectOptions(int viewId) {
        switch (viewId){
            case R.id.timeline:
                contentView.goToTimeLinePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                break;
            case R.id.todos:
                contentView.goToEstatisticaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ESTATISTICA_PAGE));
                break;
            case R.id.proximos:
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                break;
        }
    }

    @Override
    protected void onPageSelectedOptions(int position) {
        // Positions 0, 1 and 2 follow the same page order as onClickSelectOptions. Any other
        // position does nothing.
        switch (position){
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
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.ChatPartida.getNome());
                break;
        }
    }
}
