/*
 * Shows the featured leagues, each with a few events, below the main home list. onCreateView asks
 * LeagueDAO for the featured leagues and wraps each one in an EventListObject in mList. loadEvents
 * then sends one event request per league. Each successful, non-empty response appends that league
 * to list, which backs the adapter. After every response, successful or not, the parent
 * HomeFragment resizes its container to the number of leagues in list, so the container grows as
 * leagues arrive.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.HomeMainListFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.dao.LeagueDAO;
import i2mobile.com.br.espnsync.model.domain.EventListObject;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.view.activities.EventsByLeagueActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista das ligas em destaque da Home, com os eventos de cada liga.
 */
public class HomeListFragment extends Fragment {

    /**
     * list holds only the leagues whose request returned events, in the order their callbacks ran.
     * mList holds every featured league from the last fetch.
     */
    private List<EventListObject> list = new ArrayList<>();
    private List<EventListObject> mList = new ArrayList<>();
    private HomeMainListFragmentAdapter adapter;
    private ExpandableListView expandableListView;
    private HomeFragment homeFragment;

    public static HomeListFragment newInstance() {
        HomeListFragment homeListFragment = new HomeListFragment();

        return homeListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // This is null unless HomeFragment was added under the tag "HomeFragment". The event
        // callbacks call into it while this fragment is added.
        homeFragment = (HomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // The league callbacks use adapter and expandableListView, which are only assigned further
        // down in this method.
        loadFeaturedLeagues();
        View view = inflater.inflate(R.layout.fragment_home_list, null);
        adapter = new HomeMainListFragmentAdapter(getActivity(), list);

        expandableListView = (ExpandableListView) view.findViewById(R.id.main_list_fragment_container);

        // Reopens any group that collapses, so each league's events stay visible.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                expandableListView.expandGroup(groupPosition);
            }
        });

        // groupPosition indexes list, the same list the adapter was given. Returning false lets
        // the list run its own click handling too. Any collapse that causes is undone by the
        // collapse listener above.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                startActivity(EventsByLeagueActivity.newInstance(getActivity(), list.get(groupPosition).getLeague()));
                return false;
            }
        });

        expandableListView.setAdapter(adapter);

        return view;
    }

    private void loadEvents(final List<EventListObject> mList) {

        // Requests go out last league first. Each league is appended to list when its callback
        // runs, so group order follows callback order, not mList order.
        for (int i = mList.size() - 1; i >= 0; i--) {

            final int position = i;
            String parameter = "&per_page=5";
            String url;

            // Items that are not leagues are skipped and no request is made for them.
            if (mList.get(position).isLeague()) {
                // The league id fills the FILTER_BY_LEAGUE_PARAMS pattern, and "&per_page=5"
                // limits each league to five events from page 1 of ALL_EVENTS.
                url = String.format(EventosDAO.FILTER_BY_LEAGUE_PARAMS, mList.get(position).getLeague().getId());
                url = url.concat(parameter);

                EventosDAO.findEventsWithFilter(1, EventosDAO.ALL_EVENTS, url, new EventosDAO.EventoDAOCallBack() {
                    @Override
                    public void onComplete(List<Evento> eventos, Exception erro) {
                        // A response that comes after the screen has gone touches nothing.
                        if (!isAdded()) return;

                        // A failed or empty league stays out of list. The height is still
                        // recomputed so the container matches the leagues shown so far.
                        if (erro != null || eventos.size() <= 0) {
                            adapter.setList(list);
                            homeFragment.configHeight(list.size()); // aqui desenha a tela
                        } else {
                            setEventsToObject(eventos, mList.get(position));
                            list.add(mList.get(position));
                            adapter.setList(list);
                            //nao deixando a lista de jogos da liga fechada
                            expandableListView.expandGroup(list.indexOf(mList.get(position)));
                            homeFragment.configHeight(list.size()); // aqui desenha a tela
                        }
                    }
                });
            }
        }
    }

    private void setEventsToObject(List<Evento> eventos, EventListObject listObject) {
        listObject.setEvents(eventos);
    }

    private void loadFeaturedLeagues() {

        // Both branches fetch the featured leagues the same way. The else branch first clears
        // mList so a repeat call does not append new leagues after the old ones. If the fetch
        // fails, no event requests are made and list stays empty.
        if (mList.size() == 0) {
            LeagueDAO.findFeaturedLeagues(new LeagueDAO.CampeonatosDAOCallBack() {
                @Override
                public void onComplete(List<League> leagues, Exception erro) {
                    if (erro == null) {

                        for (int i = 0; i < leagues.size(); i++) {
                            mList.add(new EventListObject(leagues.get(i)));
                        }

                        loadEvents(mList);
                    }
                }
            });
        } else {
            mList.clear();

            LeagueDAO.findFeaturedLeagues(new LeagueDAO.CampeonatosDAOCallBack() {
                @Override
                public void onComplete(List<League> leagues, Exception erro) {
                    if (erro == null) {
                        for (int i = 0; i < leagues.size(); i++) {
                            mList.add(new EventListObject(leagues.get(i)));
                        }

                        loadEvents(mList);
                    }
                }
            });
        }
    }
}
