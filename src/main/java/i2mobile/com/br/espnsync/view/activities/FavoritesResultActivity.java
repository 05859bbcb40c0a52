/*
 * Shows past results of favorited events. It uses the same drawer, toolbar and PubNub setup as
 * FavoritesActivity, with the favorites title. The container holds an EventosFragment in
 * FAVORITE_PREVIOUS_EVENTS mode, and Icepick restores annotated fields before the title and
 * fragment are set.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.EventosFragment;

import icepick.Icepick;

public class FavoritesResultActivity extends NavigationDrawerBaseActivity {

    private UserSessionManager userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserSessionManager(this);
        setContentView(R.layout.base_drawable_navigation);
        Icepick.restoreInstanceState(this, savedInstanceState);
        mTitle = getString(R.string.favorites).toUpperCase();
        pubNubManager = new PubnubActvityManager(this);
        initToolbar();
        initNavigationDrawer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves this fragment as the only occupant of the container, including after
        // recreation.
        transaction.replace(R.id.container, EventosFragment.newInstance(EventosDAO.FAVORITE_PREVIOUS_EVENTS));
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        mTitle = getString(R.string.favorites).toUpperCase();
    }
}
