/*
 * Supplies the four pages of the Olympic event pager: OlympicTimeLineFragment, the MEDAL and
 * CALENDAR pages, then ChatMuralFragment. The MEDAL and CALENDAR pages are both
 * WebViewOlympicMedalFragment, told apart only by the position constant passed to newInstance.
 * Each getter builds its fragment only while its field is null, and getItem stores what it
 * returns, so every position reuses one instance. Only the chat page gets the event id.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.ChatMuralFragment;
import i2mobile.com.br.espnsync.view.fragments.OlympicTimeLineFragment;
import i2mobile.com.br.espnsync.view.fragments.WebViewOlympicMedalFragment;

import java.io.Serializable;

public class OlympiadActivityAdapter extends FragmentPagerAdapter implements  Serializable {

    private static final int FRAGMENT_COUNT = 4;
    private static final int TIMELINE_FRAGMENT = 0;
    private static final int MEDAL_FRAGMENT = 1;
    private static final int CALENDAR_FRAGMENT = 2;
    private static final int CHAT_FRAGMENT = 3;

    private int eventId;
    private Fragment lineEventFragment;
    private WebViewOlympicMedalFragment medalFragment;
    /**
     * Same class as medalFragment; only the argument given to newInstance differs.
     */
    private WebViewOlympicMedalFragment calendarFragment;
    private ChatMuralFragment chatFragment;

    public OlympiadActivityAdapter(int eventId, FragmentManager fm) {
        super(fm);
        this.eventId = eventId;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 3.
        Fragment result = null;

        switch (position) {
            case TIMELINE_FRAGMENT:
                // Storing the result into the field makes the getter return it on later calls.
                result = lineEventFragment = getTimeLineEventFragment();
                break;
            case MEDAL_FRAGMENT:
                result = medalFragment = getMedalFragment();
                break;
            case CALENDAR_FRAGMENT:
                result = calendarFragment = getCalendarFragment();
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
     * Builds the chat page for eventId once; later calls return the stored fragment.
     */
    private ChatMuralFragment getChatFragment() {
        if (chatFragment == null) {
            return ChatMuralFragment.newInstance(eventId);
        } else {
            return chatFragment;
        }
    }

    private WebViewOlympicMedalFragment getCalendarFragment() {
        if (calendarFragment == null) {
            // Passes 2, this page's own position, as the fragment's argument, while
            // getMedalFragment passes 1; renumbering the constants changes what each fragment
            // receives.
            return WebViewOlympicMedalFragment.newInstance(CALENDAR_FRAGMENT);
        } else {
            return calendarFragment;
        }
    }

    private WebViewOlympicMedalFragment getMedalFragment() {
        if (medalFragment == null) {
            return WebViewOlympicMedalFragment.newInstance(MEDAL_FRAGMENT);
        } else {
            return medalFragment;
        }
    }

    /**
     * Builds the timeline page only while nothing is cached; otherwise it returns the stored
     * instance.
     */
    private Fragment getTimeLineEventFragment() {
        return lineEventFragment == null ? OlympicTimeLineFragment.newInstance() : lineEventFragment;
    }
}
