/*
 * Feeds a tab pager exactly one page, the general ranking list, under an upper-cased title.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.fragments.RankingListFragment;

/**
 * Pager do ranking com uma unica aba: o ranking geral.
 */
public class RankingFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Used only to resolve the page title string.
     */
    Context mContext = null;

    public RankingFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored; with getCount fixed at 1, only position 0 is requested.
        return RankingListFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // toUpperCase follows the device's default locale.
        return mContext.getString(R.string.ranking).toUpperCase();
    }
}
