/*
 * Binds to an already-inflated event detail view: a ViewPager plus a row of bottom tabs. Each goTo
 * method resets every tab to the unselected colour, moves the pager and then highlights one tab.
 * Tab-to-page mapping is timeline 0, statistics 1, lineup 2 and chat 3, while medals and calendar
 * reuse indices 1 and 2. Because of that, the pages behind an index depend on which adapter is
 * set. Every tab except timeline may be missing from the layout and is null-checked in the bulk
 * setters.
 */
package i2mobile.com.br.espnsync.view;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.CustomViewPager;

import java.io.Serializable;

public class EventDetailContentView extends AbstractView implements Serializable {

    /**
     * Page 0 of this pager is what isTimeLinePage and goToTimeLinePage treat as the timeline page.
     */
    protected CustomViewPager mViewPager;

    protected LinearLayout timeline;
    protected LinearLayout statistics;
    protected LinearLayout lineup, medals, calendar;
    protected LinearLayout chat;

    public EventDetailContentView(FragmentActivity activity, View view,
                                  ViewGroup container) {
        super(activity, container);
        init(view);
    }

    private void init(View view) {
        findView(view);
        // Timeline starts highlighted, matching the pager's initial item 0.
        timeline.setBackgroundColor(getColor(R.color.light_gray));
    }

    private void findView(View view) {
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        timeline = (LinearLayout) view.findViewById(R.id.timeline);
        // statistics, lineup and chat are bound to ids whose names differ from the field names, so
        // check the layout when renaming.
        statistics = (LinearLayout) view.findViewById(R.id.todos);
        lineup = (LinearLayout) view.findViewById(R.id.aovivo);
        chat = (LinearLayout) view.findViewById(R.id.proximos);
        medals = (LinearLayout) view.findViewById(R.id.medal);
        calendar = (LinearLayout) view.findViewById(R.id.calendar);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        timeline.setOnClickListener(onClickListener);
        if (statistics != null) {
            statistics.setOnClickListener(onClickListener);
        }
        if (lineup != null) {
            lineup.setOnClickListener(onClickListener);
        }
        if (medals != null) {
            medals.setOnClickListener(onClickListener);
        }
        if (calendar != null) {
            calendar.setOnClickListener(onClickListener);
        }
        if (chat != null) {
            chat.setOnClickListener(onClickListener);
        }
    }

    public void configViewPager(PagerAdapter adapter,
                                ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        // The single-listener setter replaces any listener set before.
        mViewPager.setOnPageChangeListener(onPageChangeListener);

    }

    public void resetAllBottomMenuButton(){

        // timeline has no null check here or elsewhere, so every layout used must contain it.
        timeline.setBackgroundColor(getColor(R.color.light_gray_event_tab_selector));
        if(statistics != null) {
            statistics.setBackgroundColor(getColor(R.color.light_gray_event_tab_selector));
        }
        if(lineup != null) {
            lineup.setBackgroundColor(getColor(R.color.light_gray_event_tab_selector));
        }
        if(medals != null) {
            medals.setBackgroundColor(getColor(R.color.light_gray_event_tab_selector));
        }
        if(calendar != null) {
            calendar.setBackgroundColor(getColor(R.color.light_gray_event_tab_selector));
        }
        if(chat != null) {
            chat.setBackgroundColor(getColor(R.color.light_gray_event_tab_selector));
        }

    }

    public boolean isTimeLinePage() {
        return mViewPager.getCurrentItem() == 0;
    }

    public void goToTimeLinePage() {
        // Reset first so exactly one tab ends up highlighted, for example the timeline after
        // switching from statistics.
        resetAllBottomMenuButton();
        mViewPager.setCurrentItem(0, true);
        timeline.setBackgroundColor(getColor(R.color.light_gray));
    }

    public void goToEstatisticaPage() {
        resetAllBottomMenuButton();
        mViewPager.setCurrentItem(1, true);
        // Unlike the reset, this has no null check, so it should only be called when the layout
        // has this tab. The same holds for the chat, medal and calendar methods.
        statistics.setBackgroundColor(getColor(R.color.light_gray));
    }

    public void goToFichaTecnicaPage() {
        resetAllBottomMenuButton();
        mViewPager.setCurrentItem(2, true);
        if(lineup != null) {
            lineup.setBackgroundColor(getColor(R.color.light_gray));
        }
    }

    public void goToChatPage() {
        resetAllBottomMenuButton();
        mViewPager.setCurrentItem(3, true);
        chat.setBackgroundColor(getColor(R.color.light_gray));
    }

    public void goToMedalPage() {
        resetAllBottomMenuButton();
        // Uses index 1, the same page as statistics, so it relies on an adapter in which the
        // medals page sits there.
        mViewPager.setCurrentItem(1, true);
        medals.setBackgroundColor(getColor(R.color.light_gray));
    }

    public void goToCalendarPage() {
        resetAllBottomMenuButton();
        mViewPager.setCurrentItem(2, true);
        calendar.setBackgroundColor(getColor(R.color.light_gray));
    }

    public ViewPager getViewPager() {

        return mViewPager;
    }
}
