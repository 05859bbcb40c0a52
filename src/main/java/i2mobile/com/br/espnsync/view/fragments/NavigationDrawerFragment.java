/*
 * Drives the side drawer. onAttach takes the host activity as the selection listener, and
 * onCreateView builds the header and the expandable list. The host must then call setUp with the
 * drawer's container id and DrawerLayout before selectItem, isDrawerOpen or closeDrawer work,
 * since those use the views setUp stores. Clicks on childless groups are reported to the host by
 * position; league rows open EventsByLeagueActivity directly. loadUserProfileHeader is public, so
 * the header can be refreshed when the login state changes.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.DynamicExpandableLeaguesListAdapter;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.EventsByLeagueActivity;

/**
 * Menu lateral: cabecalho do usuario logado e a lista de DynamicExpandableLeaguesListAdapter
 * (Eventos, Ligas com os campeonatos do servidor, Favoritos, Perfil).
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the host activity; position is the clicked group's index in the list.
     */
    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer's own view as given to setUp; DrawerLayout opens and closes the drawer by this
     * view.
     */
    private View mFragmentContainerView;
    private View header;
    private ImageView avatar;
    private TextView nome;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException on attach.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        header = view.findViewById(R.id.drawer_header);
        avatar = (ImageView) view.findViewById(R.id.drawer_avatar);
        nome = (TextView) view.findViewById(R.id.drawer_nome);

        // The adapter receives this fragment, and the listeners below ask it which groups have
        // children and which league a row holds.
        final DynamicExpandableLeaguesListAdapter adapter = new DynamicExpandableLeaguesListAdapter(this);
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.drawer_list);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The leagues group only expands or collapses.
                if (adapter.groupHasChildren(groupPosition)) {
                    // Returning false lets ExpandableListView expand or collapse the group itself.
                    return false;
                }
                // The click is consumed and the group's index goes to the host unchanged.
                selectItem(groupPosition);
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Rows are read back from the adapter rather than from the clicked view.
                League league = adapter.getChild(groupPosition, childPosition);
                // The placeholder shown while loading or after a failure has no translation.
                if (league.getPtTranslation() != null) {
                    closeDrawer();
                    startActivity(EventsByLeagueActivity.newInstance(getActivity(), league));
                }
                // Always consumed, including for the placeholder row, so nothing else reacts to
                // the tap.
                return true;
            }
        });

        // Runs before setUp, so it touches only the header views found above and not the drawer.
        loadUserProfileHeader();
        return view;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.custom_toolbar);
        // The toggle ties the toolbar's drawer icon to the drawer; the toolbar must already be in
        // the activity layout under custom_toolbar.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Matches the icon to the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Closes first and then notifies, so the host handles the item while the drawer is already
     * closing.
     */
    public void selectItem(int position) {
        closeDrawer();
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    /**
     * Valid only after setUp; before that, both fields it reads are null.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public void loadUserProfileHeader() {
        UserSessionManager userSession = UserSessionManager.getInstance();
        // The header is hidden for anonymous users and filled only for a logged-in one, with first
        // and last name joined by a single space.
        Tools.showViewIf(header, userSession.isLoggedIn());
        if (userSession.isLoggedIn()) {
            Usuario usuario = userSession.getUserDetails();
            nome.setText(String.format("%s %s", usuario.getName(), usuario.getSurname()));
            ImageLoaderManager.loadAvatar(getActivity(), usuario.getAvatar(), avatar);
        }
    }
}
