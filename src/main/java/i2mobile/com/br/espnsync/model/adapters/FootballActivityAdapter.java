/*
 * Three-page pager for one event: a timeline page, or a score-only page when hasTimeline is false,
 * then statistics, then chat for eventId. getItem stores each fragment it builds in a field, and
 * the helper methods return that stored instance instead of creating a new one.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.ChatMuralFragment;
import i2mobile.com.br.espnsync.view.fragments.EstatisticaFragment;
import i2mobile.com.br.espnsync.view.fragments.FootballTimelineFragment;
import i2mobile.com.br.espnsync.view.fragments.ScoreWithoutTimelineFragment;

import java.io.Serializable;

public class FootballActivityAdapter extends FragmentPagerAdapter implements Serializable{

    /**
     * The three page indices must stay below FRAGMENT_COUNT and match getItem's cases.
     */
    private static final int FRAGMENT_COUNT = 3;
    private static final int TIMELINE_FRAGMENT = 0;
    private static final int ESTATISTICA_FRAGMENT = 1;
    private static final int CHAT_FRAGMENT = 2;
    private int eventId;
    private boolean hasTimeline;

    private Fragment lineEventFragment;
    private EstatisticaFragment estatisticaFragment;
    private ChatMuralFragment chatFragment;

    public FootballActivityAdapter(int eventId, FragmentManager fm, boolean hasTimeline) {
        super(fm);
        this.eventId = eventId;
        this.hasTimeline = hasTimeline;
    }

    @Override
    public Fragment getItem(int position) {

        // Storing each result means repeated requests for a page return the same fragment.
        switch (position) {
            case TIMELINE_FRAGMENT:
                lineEventFragment =  getTimeLineEventFragment();
                return lineEventFragment;
            case ESTATISTICA_FRAGMENT:
                estatisticaFragment =  getEstatistica();
                return estatisticaFragment;
            case CHAT_FRAGMENT:
                chatFragment =   getChatFragment();
                return chatFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }


    public Fragment getTimeLineEventFragment(){
        Fragment lineEventFragment;
        if (hasTimeline) {
            // The timeline class is chosen only while the field is null; after that the stored
            // fragment is returned whatever hasTimeline says.
            lineEventFragment = this.lineEventFragment == null ? FootballTimelineFragment.newInstance() : this.lineEventFragment;
        }else{
            lineEventFragment = this.lineEventFragment == null ? ScoreWithoutTimelineFragment.newInstance() : this.lineEventFragment;
        }

        return lineEventFragment;

    }

    private EstatisticaFragment getEstatistica(){
        return this.estatisticaFragment == null ? EstatisticaFragment.newInstance() : this.estatisticaFragment;
    }

    private ChatMuralFragment getChatFragment(){
        // Only the chat page needs eventId.
        return this.chatFragment == null ? ChatMuralFragment.newInstance(eventId) : this.chatFragment;
    }
}
