/*
 * Event detail screen for basketball with three pages: timeline, statistics and chat.
 * configViewPager builds the pager adapter for the event once and hands it to contentView. Option
 * clicks and page swipes both move contentView to the matching page and post an EventPagerChange
 * on the default EventBus. Swipes also send the page's screen name to GoogleAnalyticManager.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.BasketballActivityAdapter;
import i2mobile.com.br.espnsync.model.domain.EventPagerChange;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.view.activities.EventDetailContentFragment;

public class BasketballFragment extends EventDetailContentFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Override
    protected View buildFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.event_activity_timeline_stats_chat, container, false);
    }

    @Override
    protected void configViewPager() {
        // The adapter is created only on the first call and reused afterwards, so reconfiguring
        // the pager keeps the same pages.
        if (adapter == null) {
            // Pages are built for the current event's id and managed by the activity's support
            // fragment manager.
            adapter = new BasketballActivityAdapter(activity.mEvent.getId(), activity.getSupportFragmentManager());
        }

        contentView.configViewPager(adapter, this);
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
            case R.id.proximos:
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                break;
        }
    }

    @Override
    protected void onPageSelectedOptions(int position) {
        // Pager positions are fixed as 0 timeline, 1 statistics and 2 chat, matching the click
        // mapping above; other positions do nothing.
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
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.ChatPartida.getNome());
                break;
        }

    }
}
