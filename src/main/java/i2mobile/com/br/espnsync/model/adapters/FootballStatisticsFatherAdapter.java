/*
 * Single-page statistics pager: position 0 gives a new FootballStatisticsFragment titled
 * "ESTATÍSTICA". Other positions would give an empty fragment and an empty title, but getCount
 * exposes just one page.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.FootballStatisticsFragment;

public class FootballStatisticsFatherAdapter extends FragmentStatePagerAdapter {

    private static final int GERAL = 0;

    private AbstractEventActivity activity;



    public FootballStatisticsFatherAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        // Activities that are not AbstractEventActivity make this cast throw ClassCastException.
        this.activity = (AbstractEventActivity) activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case GERAL:
                return FootballStatisticsFragment.newInstance();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case GERAL:
                return "ESTATÍSTICA";
            default:
                return "";
        }
    }
}
