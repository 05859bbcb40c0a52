/*
 * Pager with exactly one page: an EventFragment built from the time type and league passed to the
 * constructor.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.view.fragments.EventFragment;

public class EventosFragmentAdapter extends FragmentStatePagerAdapter{

    int eventTimeType;
    League mLeague;

    public EventosFragmentAdapter(Context context, FragmentManager fm, int eventTimeType, League league) {
        super(fm);
        this.eventTimeType = eventTimeType;
        this.mLeague = league;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored; each call builds a fresh fragment with the same arguments.
        return EventFragment.newInstance(eventTimeType, mLeague);
    }

    @Override
    public int getCount() {
        return 1;
    }


}
