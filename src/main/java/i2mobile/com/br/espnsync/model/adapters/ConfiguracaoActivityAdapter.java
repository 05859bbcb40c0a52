/*
 * Pager adapter for the settings screen with a single page. Position 0 builds a new
 * ConfiguracaoCampeonatoFragment and uses the times_title string, uppercased with the device
 * locale, as its tab title. getCount returns 1, so the pager never asks for other positions, which
 * would yield null.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.fragments.ConfiguracaoCampeonatoFragment;

import java.util.Locale;

public class ConfiguracaoActivityAdapter extends FragmentPagerAdapter {
    /**
     * The context is kept only to look up the page title string.
     */
    Context mContext = null;

    public ConfiguracaoActivityAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        ConfiguracaoCampeonatoFragment tab = null;;
        switch (position) {
            case 0:
                tab = ConfiguracaoCampeonatoFragment.newInstance();
                break;
        }
        return tab;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();

        String s = null;
        switch (position) {
            case 0:
                s =  mContext.getString(R.string.times_title).toUpperCase(l);;
                break;
        }

        return s;
    }
}
