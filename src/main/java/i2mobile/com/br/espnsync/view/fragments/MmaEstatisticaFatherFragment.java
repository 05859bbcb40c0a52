/*
 * Inflates a layout named for basketball statistics and fills its pager with MMA pages from
 * MmaEstatisticaFatherAdapter, managed by the child fragment manager.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.MmaEstatisticaFatherAdapter;

/**
 * Hosts a ViewPager of MMA statistics pages built by MmaEstatisticaFatherAdapter.
 */
public class MmaEstatisticaFatherFragment extends Fragment {

    public static MmaEstatisticaFatherFragment newInstance() {
        return new MmaEstatisticaFatherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_basketball_estatistica_father, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view25);
        MmaEstatisticaFatherAdapter adapter = new MmaEstatisticaFatherAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive off screen and swiping never
        // destroys and rebuilds one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        return view;
    }
}
