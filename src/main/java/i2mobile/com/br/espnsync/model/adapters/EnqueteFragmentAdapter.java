/*
 * Supplies three pages to a ViewPager: open polls, closed polls and the ranking. Each page's
 * fragment comes from its class's newInstance. The position constants are shared by getItem and
 * getPageTitle, so both map the same index to the same page. COUNT_FRAGMENTS must match the number
 * of handled positions. getItemPosition reports POSITION_NONE, so notifyDataSetChanged makes the
 * pager treat every page as changed.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.fragments.AbstractFragment;
import i2mobile.com.br.espnsync.view.fragments.EnqueteAbertasFragment;
import i2mobile.com.br.espnsync.view.fragments.EnqueteFechadasFragment;
import i2mobile.com.br.espnsync.view.fragments.RankingListFragment;

public class EnqueteFragmentAdapter extends FragmentPagerAdapter {

    public static final int ABERTAS_POSITION = 0;
    public static final int FECHADAS_POSITION = 1;
    public static final int RANKING_POSITION = 2;

    public static final int COUNT_FRAGMENTS = 3;
    private Activity activity;

    public EnqueteFragmentAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0..2 leave this null, so getCount must not exceed the handled cases.
        AbstractFragment fragment = null;
        switch (position) {
            case ABERTAS_POSITION:
                fragment = EnqueteAbertasFragment.newInstance();
                break;
            case FECHADAS_POSITION:
                fragment = EnqueteFechadasFragment.newInstance();
                break;
            case RANKING_POSITION:
                fragment = RankingListFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return COUNT_FRAGMENTS;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page item whenever
        // notifyDataSetChanged is called, instead of keeping them in place.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unknown positions return a null title.
        String string = null;
        switch (position) {
            case ABERTAS_POSITION:
                // toUpperCase uses the default locale.
                string = activity.getString(R.string.enquete_abertas).toUpperCase();
                break;
            case FECHADAS_POSITION:
                string = activity.getString(R.string.enquete_fechadas).toUpperCase();
                break;
            case RANKING_POSITION:
                string = activity.getString(R.string.ranking).toUpperCase();
                break;
        }
        return string;
    }
}
