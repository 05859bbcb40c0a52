/*
 * Hosts a ViewPager of event lists whose pages come from EventosFragmentAdapter, built with the
 * chosen event time and an optional league. newInstance stores both values in the arguments.
 * onCreateView reads them back before configPager builds the pager, so the adapter gets exactly
 * the values the fragment was created with.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.EventosFragmentAdapter;
import i2mobile.com.br.espnsync.model.domain.League;

public class EventosFragment extends Fragment{

    private static final String EVENT_TIME_PARAM = "EventosFragment.eventTime";
    private static final String LEAGUE_PARAM = "EventosFragment.league";

    private EventosFragmentAdapter pagerAdapter;
    private int eventTimeSelection;
    private ViewPager viewPager;
    private League mLeague;

    public static EventosFragment newInstance(int eventTime) {
        Bundle params = new Bundle();
        params.putSerializable(EVENT_TIME_PARAM,eventTime);
        EventosFragment fragment = new EventosFragment();
        fragment.setArguments(params);
        return fragment;
    }

    public static EventosFragment newInstance(int eventTime, League league){
        Bundle params = new Bundle();
        params.putSerializable(EVENT_TIME_PARAM,eventTime);
        params.putSerializable(LEAGUE_PARAM, league);
        EventosFragment fragment = new EventosFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The time was stored with putSerializable, so it comes back as an Integer and is unboxed
        // here. A missing value would throw NullPointerException.
        eventTimeSelection = (Integer) getArguments().getSerializable(EVENT_TIME_PARAM);
        // Null when the one-argument newInstance created the fragment.
        mLeague = (League) getArguments().getSerializable(LEAGUE_PARAM);
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        configPager(view);
        return view;

    }


    private void configPager(View view){
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new EventosFragmentAdapter(getActivity(), getChildFragmentManager(), eventTimeSelection, mLeague);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page alive, so each list keeps its
        // loaded events when the user swipes away and back.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }


}
