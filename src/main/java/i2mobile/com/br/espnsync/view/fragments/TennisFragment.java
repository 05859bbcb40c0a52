/*
 * Serves the tennis variant of the event-detail content. It inflates the timeline/chat layout and
 * lazily builds a TennisActivityAdapter for the current event's id. It hands that adapter to the
 * content view's pager with this fragment as listener, and turns tab clicks into pager moves
 * announced on the EventBus.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.TennisActivityAdapter;
import i2mobile.com.br.espnsync.model.domain.EventPagerChange;
import i2mobile.com.br.espnsync.view.activities.EventDetailContentFragment;

public class TennisFragment extends EventDetailContentFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Override
    protected View buildFragmentView(final LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.event_activity_timeline_chat, container, false);
    }

    @Override
    protected void onPageSelectedOptions(int position) {

    }

    @Override
    protected void configViewPager() {
        // The adapter is built only on the first call and kept afterwards, so later calls to
        // configViewPager reuse the same pages.
        if (adapter == null) {
            adapter = new TennisActivityAdapter(activity.mEvent.getId(), activity.getSupportFragmentManager());
        }
        contentView.configViewPager(adapter, this);
    }

    @Override
    protected void onClickSelectOptions(int view) {
        switch (view) {
            case (R.id.timeline):
                contentView.goToTimeLinePage();
                // Subscribers on the default EventBus learn which page is now showing. The chat
                // branch below posts CHAT_PAGE the same way.
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                break;
            case (R.id.proximos):
                contentView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }
}
