/*
 * Runs the Olympics event screen: it inflates its own layout, builds the pager adapter for the
 * event's id, and keeps the pager, the option buttons and other EventBus listeners in step. A
 * click on an option and a page selection both move contentView to the matching page and post an
 * EventPagerChange with that page's constant. Only the page-selection path also sends the screen
 * name to GoogleAnalyticManager. The activity, adapter and contentView fields come from
 * EventDetailContentFragment.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.OlympiadActivityAdapter;
import i2mobile.com.br.espnsync.model.domain.EventPagerChange;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.view.activities.EventDetailContentFragment;

/**
 * Fragment com a pagina dos esportes das olimpiadas.
 */
public class OlympiadFragment extends EventDetailContentFragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Constroi a view deste fragmento.
     *
     * @param inflater  O inflater do sistema, como parametro. Nao deve ser null.
     * @param container O container do fragmento.
     * @return A view do fragmento.
     */
    @Override
    protected View buildFragmentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.event_activity_olympiad, container, false);
    }

    /**
     * Configura o viewpager.
     */
    @Override
    protected void configViewPager() {
        // The adapter is built only once, and only when the event and its id are known. Otherwise
        // the existing adapter, or null, is passed on unchanged.
        if (adapter == null && activity.mEvent != null && activity.mEvent.getId() != null) {
            adapter = new OlympiadActivityAdapter(activity.mEvent.getId(), activity.getSupportFragmentManager());
        }
        contentView.configViewPager(adapter, this);
        // The pager gets the gray background color read from resources each time this runs.
        contentView.getViewPager().setBackgroundColor(activity.getResources().getColor(R.color.background_gray));
    }

    /**
     * Click na opcao das olimpiadas.
     *
     * @param viewId A opcao clicada.
     */
    @Override
    protected void onClickSelectOptions(int viewId) {
        // Each option id selects a page and announces it. R.id.proximos leads to the chat page,
        // and any other id does nothing.
        switch (viewId) {
            case R.id.timeline:
                contentView.goToTimeLinePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                break;
            case R.id.proximos:
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                break;
            case R.id.medal:
                contentView.goToMedalPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.MEDAL_PAGE));
                break;
            case R.id.calendar:
                contentView.goToCalendarPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CALENDAR_PAGE));
                break;
        }
    }

    /**
     * Selecao de pagina das olimpiadas.
     *
     * @param position A posicao.
     */
    @Override
    protected void onPageSelectedOptions(int position) {
        // Positions are read as 0 timeline, 1 medal, 2 calendar and 3 chat, which must match the
        // page order the adapter produces; any other position does nothing. Each case also reports
        // the shown screen to analytics.
        switch (position) {
            case 0:
                contentView.goToTimeLinePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.TimelinePartida.getNome());
                break;
            case 1:
                contentView.goToMedalPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.MEDAL_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.MedalOlympiad.getNome());
                break;
            case 2:
                contentView.goToCalendarPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CALENDAR_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.CalendarOlympiad.getNome());
                break;
            case 3:
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                GoogleAnalyticManager.getInstance(activity).send(GoogleAnalyticManager.SCREENS.ChatPartida.getNome());
                break;
        }
    }
}
