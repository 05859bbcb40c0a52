/*
 * Favorites screen. onCreate builds the drawer layout, toolbar and PubNub manager, then fills the
 * container with an EventosFragment in FAVORITE_EVENTS mode. The menu opens ConfiguracaoActivity
 * to edit favorites or FavoritesResultActivity for past results. Icepick saves and restores
 * annotated state across recreation.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.fragments.EventosFragment;

import icepick.Icepick;

public class FavoritesActivity extends NavigationDrawerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawable_navigation);
        Icepick.restoreInstanceState(this, savedInstanceState);
        mTitle = getString(R.string.favorites).toUpperCase();
        pubNubManager = new PubnubActvityManager(this);
        initToolbar();
        initNavigationDrawer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The DAO constant selects which events the fragment loads; FavoritesResultActivity uses
        // the same fragment with FAVORITE_PREVIOUS_EVENTS.
        transaction.replace(R.id.container, EventosFragment.newInstance(EventosDAO.FAVORITE_EVENTS));
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.favorites, menu);
        return true;

    }

    /**
     * Returns true for this menu's two items; anything else, such as the home button, takes the
     * base class's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        final int action = item.getItemId();
        if (action == R.id.edit_favorites) {
            startActivity(new Intent(this, ConfiguracaoActivity.class));
            result = true;
        } else if (action == R.id.result_favorites) {
            startActivity(new Intent(this, FavoritesResultActivity.class));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

}
