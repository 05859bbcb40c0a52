/*
 * Supplies the three pages of a tennis event view pager: position 0 is a score fragment, 1 a
 * statistics fragment and 2 a chat fragment built with the event id. Each fragment is created on
 * its first request and cached in its field. Later getItem calls for the same position return the
 * same instance.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.ChatMuralFragment;
import i2mobile.com.br.espnsync.view.fragments.EstatisticaFragment;
import i2mobile.com.br.espnsync.view.fragments.ScoreWithoutTimelineFragment;

import java.io.Serializable;

public class TennisActivityAdapter extends FragmentPagerAdapter implements Serializable {
    private Fragment lineEventFragment;
    private EstatisticaFragment estatisticaFragment;
    private ChatMuralFragment chatFragment;
    /**
     * Used only when building the chat fragment.
     */
    private int eventId;

    /**
     * Has to match the number of cases getItem handles.
     */
    private static final int FRAGMENT_COUNT = 3;
    private static final int TIMELINE_FRAGMENT = 0;
    private static final int ESTATISTICA_FRAGMENT = 1;
    private static final int CHAT_FRAGMENT = 2;

    public TennisActivityAdapter(int eventId, FragmentManager fm) {
        super(fm);
        this.eventId = eventId;
    }


    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, 1 or 2 leaves this null, and null is returned.
        Fragment fragment = null;
        switch (position) {
            case TIMELINE_FRAGMENT:
                this.lineEventFragment = getTimeLineEventFragment();
                fragment = lineEventFragment;
                break;
            case ESTATISTICA_FRAGMENT:
                this.estatisticaFragment = getEstatistica();
                fragment = this.estatisticaFragment;
                break;
            case CHAT_FRAGMENT:
                this.chatFragment = getChatFragment();
                fragment = this.chatFragment;
                break;
        }
        return fragment;
    }

    /**
     * Creates the chat fragment only when none is cached yet; otherwise returns the cached one.
     */
    private ChatMuralFragment getChatFragment() {
        return (this.chatFragment == null) ? ChatMuralFragment.newInstance(this.eventId) : this.chatFragment;
    }

    private EstatisticaFragment getEstatistica() {
        return this.estatisticaFragment == null ? EstatisticaFragment.newInstance() : this.estatisticaFragment;
    }

    private Fragment getTimeLineEventFragment() {
        return (this.lineEventFragment == null) ? ScoreWithoutTimelineFragment.newInstance()
                                                : this.lineEventFragment;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }
}
