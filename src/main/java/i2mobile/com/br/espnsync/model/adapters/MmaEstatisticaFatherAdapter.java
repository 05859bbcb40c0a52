/*
 * Supplies pages for the Mma statistics pager, building a fresh fragment on every getItem call
 * with nothing cached. Position 0 is the general MmaEstatisticaFragment. Positions 1 and 2 map to
 * MmaEstatisticaJogadorFragment pages for HOME and VISITOR, titled with the names of the host
 * activity's first and second athletes. getCount reports a single page, so the pager only requests
 * position 0.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.MmaEstatisticaFragment;
import i2mobile.com.br.espnsync.view.fragments.MmaEstatisticaJogadorFragment;

public class MmaEstatisticaFatherAdapter extends FragmentStatePagerAdapter {

    private static final int TIME_A = 1;
    private static final int TIME_B = 2;
    private static final int GERAL = 0;

    private AbstractEventActivity activity;


    /**
     * The cast requires the host to be an AbstractEventActivity, otherwise construction throws
     * ClassCastException; its athlete list supplies the page titles.
     */
    public MmaEstatisticaFatherAdapter(FragmentManager fm, Activity a) {
        super(fm);
        activity = (AbstractEventActivity) a;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case GERAL:
                return MmaEstatisticaFragment.newInstance();
            case TIME_A:
                return MmaEstatisticaJogadorFragment.newInstance(MmaEstatisticaJogadorFragment.HOME);
            case TIME_B:
                return MmaEstatisticaJogadorFragment.newInstance(MmaEstatisticaJogadorFragment.VISITOR);
            // Unknown positions get an empty Fragment rather than null.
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
            case TIME_A:
                // Requires at least one athlete in the activity's list, and TIME_B requires two;
                // get throws on a shorter list.
                return activity.athlete.get(0).getName();
            case TIME_B:
                return activity.athlete.get(1).getName();
        }

        return "";
    }
}
