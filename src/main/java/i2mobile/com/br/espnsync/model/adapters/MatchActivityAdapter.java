/*
 * Supplies the four pages of a match screen's view pager: position 0 is a TimeLineFragment, or a
 * ScoreWithoutTimelineFragment when hasTimeline is false, followed by the EstatisticaFragment,
 * EscalacaoFragment and ChatMuralFragment pages. Each private getter builds its fragment through a
 * factory only while the matching field is null. getItem writes the result back into that field,
 * so later calls for the same position get the same instance for the adapter's lifetime. Only the
 * chat page receives the event id.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.ChatMuralFragment;
import i2mobile.com.br.espnsync.view.fragments.EscalacaoFragment;
import i2mobile.com.br.espnsync.view.fragments.EstatisticaFragment;
import i2mobile.com.br.espnsync.view.fragments.ScoreWithoutTimelineFragment;
import i2mobile.com.br.espnsync.view.fragments.TimeLineFragment;

import java.io.Serializable;

public class MatchActivityAdapter extends FragmentPagerAdapter implements  Serializable {

    /**
     * Must equal the number of cases handled in getItem; any position beyond them would give the
     * pager a null fragment.
     */
    private static final int FRAGMENT_COUNT = 4;
    private static final int TIMELINE_FRAGMENT = 0;
    private static final int ESTATISTICA_FRAGMENT = 1;
    private static final int ESCALACAO_FRAGMENT = 2;
    private static final int CHAT_FRAGMENT = 3;

    private int eventId;
    private boolean hasTimeline;
    /**
     * Typed as Fragment because it holds either a TimeLineFragment or a
     * ScoreWithoutTimelineFragment, depending on hasTimeline.
     */
    private Fragment lineEventFragment;
    private EstatisticaFragment estatisticaFragment;
    private EscalacaoFragment escalacaoFragment;
    private ChatMuralFragment chatFragment;

    public MatchActivityAdapter(int eventId, FragmentManager fm, boolean hasTimeline) {
        super(fm);
        this.eventId = eventId;
        this.hasTimeline = hasTimeline;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 3.
        Fragment result = null;

        switch (position) {
            case TIMELINE_FRAGMENT:
                // The chained assignment stores the fragment, so the getter returns this same
                // object next time instead of building another.
                result = lineEventFragment = getTimeLineEventFragment();
                break;
            case ESTATISTICA_FRAGMENT:
                result = estatisticaFragment = getEstatistica();
                break;
            case ESCALACAO_FRAGMENT:
                result = escalacaoFragment = getEscalacao();
                break;
            case CHAT_FRAGMENT:
                result = chatFragment = getChatFragment();
                break;
        }

        return result;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }

    /**
     * Builds a chat fragment bound to eventId on the first request; once getItem has stored it,
     * the stored instance is returned.
     */
    private ChatMuralFragment getChatFragment() {
        if (chatFragment == null) {
            return ChatMuralFragment.newInstance(eventId);
        } else {
            return chatFragment;
        }
    }

    private EscalacaoFragment getEscalacao() {
        if (escalacaoFragment == null) {
            return EscalacaoFragment.newInstance();
        } else {
            return escalacaoFragment;
        }
    }

    private EstatisticaFragment getEstatistica() {
        if (estatisticaFragment == null) {
            return EstatisticaFragment.newInstance();
        } else {
            return estatisticaFragment;
        }
    }

    /**
     * hasTimeline is consulted only while nothing is cached: with hasTimeline false, the first
     * call builds a ScoreWithoutTimelineFragment and every later call returns that same object.
     */
    private Fragment getTimeLineEventFragment() {
         if(hasTimeline){
             return lineEventFragment == null ? TimeLineFragment.newInstance() : lineEventFragment;
         }else {
             return lineEventFragment == null ? ScoreWithoutTimelineFragment.newInstance() : lineEventFragment;
         }
    }
}
