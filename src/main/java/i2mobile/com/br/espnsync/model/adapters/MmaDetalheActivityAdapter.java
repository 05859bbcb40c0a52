/*
 * Supplies the four pages of the Mma event detail pager in order: MmaTimeLineFragment,
 * MmaEstatisticaFatherFragment, ChatFragment and EnqueteFragment. Each getter builds its fragment
 * through a factory only while the matching field is null. getItem writes the result back to that
 * field, so each position reuses one instance for as long as the adapter lives. The event id given
 * to the constructor reaches only the chat fragment.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.ChatFragment;
import i2mobile.com.br.espnsync.view.fragments.EnqueteFragment;
import i2mobile.com.br.espnsync.view.fragments.MmaEstatisticaFatherFragment;
import i2mobile.com.br.espnsync.view.fragments.MmaTimeLineFragment;

import java.io.Serializable;

public class MmaDetalheActivityAdapter extends FragmentPagerAdapter implements  Serializable {

    /**
     * Must match the four cases in getItem; a larger count would make the pager receive null for
     * the extra positions.
     */
    private static final int FRAGMENT_COUNT = 4;
    private static final int TIMELINE_FRAGMENT = 0;
    private static final int ESTATISTICA_FRAGMENT = 1;
    private static final int CHAT_FRAGMENT = 2;
    private static final int ENQUETE_FRAGMENT = 3;

    private int eventId;
    private MmaTimeLineFragment lineEventFragment;
    private MmaEstatisticaFatherFragment estatisticaFragment;
    private ChatFragment chatFragment;
    private EnqueteFragment enqueteFragment;

    public MmaDetalheActivityAdapter(int eventId, FragmentManager fm) {
        super(fm);
        this.eventId = eventId;
    }

    @Override
    public Fragment getItem(int position) {
        // Left null for positions other than 0 to 3.
        Fragment result = null;

        switch (position) {
            case TIMELINE_FRAGMENT:
                // Assigning back to the field is what makes later requests for position 0 reuse
                // this fragment.
                result = lineEventFragment = getTimeLineEventFragment();
                break;
            case ESTATISTICA_FRAGMENT:
                result = estatisticaFragment = getEstatistica();
                break;

            case CHAT_FRAGMENT:
                result = chatFragment = getChatFragment();
                break;
            case ENQUETE_FRAGMENT:
                result = enqueteFragment = getEnqueteFragment();
                break;
        }
        return result;
    }

    private EnqueteFragment getEnqueteFragment() {
        if (enqueteFragment == null){
            return EnqueteFragment.newInstance();
        }else {
            return enqueteFragment;
        }
    }

    /**
     * Uses ChatFragment, not the ChatMuralFragment used by the match and Olympic adapters, and
     * binds it to eventId on first creation.
     */
    private ChatFragment getChatFragment() {
        if (chatFragment == null) {
            return ChatFragment.newInstance(eventId);
        } else {
            return chatFragment;
        }
    }


    /**
     * Returns the cached statistics parent fragment, or builds one the first time.
     */
    private MmaEstatisticaFatherFragment getEstatistica() {
        if (estatisticaFragment == null) {
            return MmaEstatisticaFatherFragment.newInstance();
        } else {
            return estatisticaFragment;
        }
    }

    private MmaTimeLineFragment getTimeLineEventFragment() {
        return lineEventFragment == null ? MmaTimeLineFragment.newInstance() : lineEventFragment;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }
}
