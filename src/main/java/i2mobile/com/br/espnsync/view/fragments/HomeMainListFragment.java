/*
 * Builds the top home list from three fixed sections: live events, favorites and results. Each
 * section is an EventListObject with an order (0, 1, 2) and an EventosDAO filter. loadEvents
 * requests events for each section. A section joins list, the adapter's data, only when it has
 * events; favorites also joins when the user is logged out. After each change list is re-sorted by
 * order, so the sections keep their fixed order whatever order responses arrive in. Each added
 * section grows the parent HomeFragment container through configHeightByEventType, and the first
 * live or results response hides the loader.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.HomeMainListFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.EventListObject;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.EventsByLeagueActivity;
import i2mobile.com.br.espnsync.view.activities.FavoritesActivity;
import i2mobile.com.br.espnsync.view.activities.ResultsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista principal da Home, com eventos ao vivo, favoritos e resultados.
 */
public class HomeMainListFragment extends Fragment {

    /**
     * list is what the adapter shows, kept sorted by order. mList holds the three sections at
     * indexes 0 (live), 1 (favorites) and 2 (results).
     */
    private List<EventListObject> list = new ArrayList<>();
    private List<EventListObject> mList = new ArrayList<>();
    private HomeMainListFragmentAdapter adapter;
    private ExpandableListView expandableListView;
    private HomeFragment homeFragment;
    /**
     * The session singleton decides between a favorites request and the logged-out favorites
     * section.
     */
    private UserSessionManager user = UserSessionManager.getInstance();

    public static HomeMainListFragment newInstance() {
        HomeMainListFragment homeMainListFragment = new HomeMainListFragment();

        return homeMainListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A recreated view starts from empty lists, so no section is added twice.
        list.clear();
        mList.clear();
        mList.add(new EventListObject(0, EventosDAO.EVENTOS_AOVIVO, getString(R.string.ao_vivo)));
        mList.add(new EventListObject(1, EventosDAO.FAVORITE_EVENTS, getString(R.string.favorites)));
        mList.add(new EventListObject(2, EventosDAO.PAST_EVENTS, getString(R.string.results)));
        homeFragment = (HomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        View view = inflater.inflate(R.layout.fragment_home_list, null);
        adapter = new HomeMainListFragmentAdapter(getActivity(), list);

        expandableListView = (ExpandableListView) view.findViewById(R.id.main_list_fragment_container);

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                expandableListView.expandGroup(groupPosition);
            }
        });

        // Routes a click by the section's filter. Results open ResultsActivity. Favorites open
        // FavoritesActivity only for a logged-in user and otherwise show the not-logged-in dialog.
        // Live opens EventsByLeagueActivity with the section's filter. Returning false keeps the
        // list's own click handling, and the collapse listener re-expands anything it closes.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (list.get(groupPosition).getFilter() == EventosDAO.PAST_EVENTS) {
                    startActivity(ResultsActivity.newInstance(getActivity(), list.get(groupPosition).getLeague()));
                } else if (list.get(groupPosition).getFilter() == EventosDAO.FAVORITE_EVENTS) {
                    if (UserSessionManager.getInstance().isLoggedIn()) {
                        startActivity(new Intent(getActivity(), FavoritesActivity.class));
                    } else {
                        Tools.showUserNotFoundDialog(getActivity(), getString(R.string.favorites_not_logged_in));
                    }
                } else
                    startActivity(EventsByLeagueActivity.newInstance(getActivity(), list.get(groupPosition).getLeague(), list.get(groupPosition).getFilter()));
                return false;
            }
        });

        expandableListView.setAdapter(adapter);

        loadEvents(mList);

        return view;
    }

    private void loadEvents(final List<EventListObject> mList) {

        // Requests go out for results, then favorites, then live. The group order on screen comes
        // from orderList, not from this loop.
        for (int i = mList.size() - 1; i >= 0; i--) {
            final int position = i;

            // Results get "&per_page=10" and live gets "&per_page=5". Favorites get "5" in the
            // logged-in branch.
            String parameter = "&per_page="; // 10 para resultados, 5 para os demais
            final int filter = mList.get(position).getFilter();

            // Ao Vivo e Resultados
            if (filter != EventosDAO.FAVORITE_EVENTS) {
                // Resultados
                if (filter == EventosDAO.PAST_EVENTS) {
                    parameter = parameter.concat("10");
                } else {
                    parameter = parameter.concat("5");
                }

                EventosDAO.findEventsWithFilter(1, filter, parameter, new EventosDAO.EventoDAOCallBack() {
                    @Override
                    public void onComplete(List<Evento> eventos, Exception erro) {
                        // A response that comes after the screen has gone touches nothing.
                        if (!isAdded()) return;
                        // Events are stored on the section even when empty, but only a non-empty
                        // section is added and adds height. For example, if live returns 3 events
                        // and results returns none, list ends with just the live section and the
                        // container grows once, by 170 dp.
                        if (erro == null) {
                            setEventsToObject(eventos, mList.get(position));
                            if (eventos.size() != 0) {
                                homeFragment.configHeightByEventType(mList.get(position).getFilter());
                                list.add(mList.get(position));
                                orderList(list);
                                expandableListView.expandGroup(list.indexOf(mList.get(position)));
                            } else
                                orderList(list);

                            // The first non-favorites response hides the loader, even if it was
                            // empty. A request that fails also says so.
                            homeFragment.hideLoader();
                            adapter.setList(list);
                            expandAllGroups(list);
                        } else {
                            // On error the section is not added, but the loader is still hidden
                            // and a toast is shown.
                            homeFragment.hideLoader();
                            Tools.toast(getActivity(), R.string.unexpected_error);
                        }
                    }
                });
            } else {
                // Favoritos
                if (user.isLoggedIn()) {
                    parameter = parameter.concat("5");
                    // The favorites request needs the session token and asks for five events, like
                    // live.
                    EventosDAO.findFavoriteEvents(1, EventosDAO.FAVORITE_EVENTS, user.getUserDetails().getToken(), parameter, new EventosDAO.EventoDAOCallBack() {
                        @Override
                        public void onComplete(List<Evento> eventos, Exception erro) {
                            if (!isAdded()) return;
                            if (erro == null) {
                                setEventsToObject(eventos, mList.get(position));

                                // The section is added and sorted first so that indexOf can find
                                // it. An empty result is then removed again and adds no height.
                                // The collapse on a non-empty result is reopened by the collapse
                                // listener and by expandAllGroups below.
                                list.add(mList.get(position));
                                orderList(list);
                                if (eventos.size() != 0) {
                                    homeFragment.configHeightByEventType(mList.get(position).getFilter());
                                    expandableListView.collapseGroup(list.indexOf(mList.get(position)));
                                } else
                                    list.remove(mList.get(position));

                                adapter.setList(list);
                                expandAllGroups(list);
                            }
                        }
                    });
                } else {
                    // When logged out, the favorites section (mList index 1) is shown with no
                    // request and no events. It still adds height like a filled section, and
                    // clicking it shows the not-logged-in dialog.
                    homeFragment.configHeightByEventType(mList.get(1).getFilter());
                    list.add(mList.get(1));
                    orderList(list);
                    adapter.setList(list);
                    expandAllGroups(list);
                }
            }
        }
    }

    /**
     * Expands every group by index. Called after adapter.setList, it also covers sections just
     * added.
     */
    private void expandAllGroups(List<EventListObject> list) {
        for (int i = 0; i < list.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Bubble sort on getOrder, ascending and in place. Equal orders keep their relative positions.
     * Example: orders [2, 0, 1] become [0, 2, 1] and then [0, 1, 2] on the first pass. Lists of
     * size 0 or 1 are left unchanged.
     */
    private void orderList(List<EventListObject> mList) {
        for (int i = mList.size() - 1; i >= 1; i--) {
            for (int j = 0; j < i; j++) {
                if (mList.get(j).getOrder() > mList.get(j + 1).getOrder()) {
                    EventListObject auxEventsByLeague = mList.get(j);
                    mList.set(j, mList.get(j + 1));
                    mList.set(j + 1, auxEventsByLeague);
                }
            }
        }
    }

    private void setEventsToObject(List<Evento> eventos, EventListObject listObject) {
        listObject.setEvents(eventos);
    }

}
