/*
 * Feeds a three-page pager for a basketball event: position 0 shows a score fragment without
 * timeline, 1 shows statistics and 2 shows a chat mural bound to the event id. Each page fragment
 * is built on first request and kept in a field, so a later getItem for the same position hands
 * back that same instance. The event id is fixed at construction and only reaches the chat
 * fragment.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.ChatMuralFragment;
import i2mobile.com.br.espnsync.view.fragments.EstatisticaFragment;
import i2mobile.com.br.espnsync.view.fragments.ScoreWithoutTimelineFragment;

import java.io.Serializable;

public class BasketballActivityAdapter extends FragmentPagerAdapter implements Serializable {

	private static final int TIMELINE_FRAGMENT = 0;
	private static final int ESTATISTICA_FRAGMENT = 1;
	private static final int CHAT_FRAGMENT = 2;
	private static final int FRAGMENT_COUNT = 3;
	private EstatisticaFragment estatisticaFragment;
	private ChatMuralFragment chatFragment;
	private Fragment lineEventFragment;
	private int eventId;

	public BasketballActivityAdapter(int eventId,
			FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
		this.eventId = eventId;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to 2 yield null; getCount reports 3, which keeps the pager within
		// the handled range.
		Fragment fragment = null;
		switch (position) {
		case TIMELINE_FRAGMENT:
			fragment = getTimeLineEventFragment();
			this.lineEventFragment = fragment;
			break;
		case ESTATISTICA_FRAGMENT:
			fragment = getEstatistica();
			this.estatisticaFragment = (EstatisticaFragment) fragment;
			break;
		case CHAT_FRAGMENT:
			fragment = getChatFragment();
			this.chatFragment = (ChatMuralFragment) fragment;
			break;
		default:
			fragment = null;
		}

		return fragment;
	}

	/**
	 * Creates the chat fragment only while none is cached; getItem then stores the result in
	 * chatFragment.
	 */
	private ChatMuralFragment getChatFragment() {
		return chatFragment == null ? ChatMuralFragment.newInstance(eventId)
				: chatFragment;
	}

	private EstatisticaFragment getEstatistica() {
		return estatisticaFragment == null ? EstatisticaFragment.newInstance()
				: estatisticaFragment;
	}

	private Fragment getTimeLineEventFragment() {
		return lineEventFragment == null ? ScoreWithoutTimelineFragment
				.newInstance() : lineEventFragment;
	}

	@Override
	public int getCount() {
		return FRAGMENT_COUNT;
	}
}
