/*
 * Hosts a ViewPager of basketball statistics pages, supplied by BasketballEstatisticaFatherAdapter
 * through the child fragment manager because the pages are nested inside this fragment.
 * onCreateView inflates the layout and then calls findViews before configViewPager, because
 * configViewPager uses the pager that findViews looks up.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.BasketballEstatisticaFatherAdapter;

public class BasketballEstatisticaFatherFragment extends Fragment {

    private View view;
    private ViewPager viewPager;
    private BasketballEstatisticaFatherAdapter adapter;

    public static BasketballEstatisticaFatherFragment newInstance() {
        BasketballEstatisticaFatherFragment fragment = new BasketballEstatisticaFatherFragment();
        return fragment;
    }

    public BasketballEstatisticaFatherFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_basketball_estatistica_father, null);
        findViews();
        configViewPager();
        return view;
    }

    private void findViews(){
        viewPager = (ViewPager) view.findViewById(R.id.view25);
    }

    private void configViewPager(){
        adapter = new BasketballEstatisticaFatherAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page is kept alive once created
        // instead of being rebuilt when swiped away.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }
}
