/*
 * Hosts a ViewPager of football statistics pages supplied by FootballStatisticsFatherAdapter.
 * onCreateView inflates the layout, finds the pager and then attaches the adapter, in that order
 * because configViewPager needs viewPager.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.FootballStatisticsFatherAdapter;

public class FootballStatisticsFatherFragment extends Fragment {
    private View view;
    private ViewPager viewPager;
    private FootballStatisticsFatherAdapter adapter;


    public static FootballStatisticsFatherFragment newInstance() {
        return new FootballStatisticsFatherFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_basketball_estatistica_father,null);
        findViews();
        configViewPager();
        return view;
    }

    /**Encontrando as Views na hierarquia*/
    private void findViews() {
        viewPager = (ViewPager) view.findViewById(R.id.view25);
    }

    private void configViewPager() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new FootballStatisticsFatherAdapter(getChildFragmentManager(),getActivity());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays alive once created
        // instead of being rebuilt when swiped out of view.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


}
