/*
 * Lists the events of one league. Callers build the Intent with newInstance, which stores the
 * League as a serializable extra and, in one overload, an int filter. onCreate sets up the drawer
 * layout, toolbar and PubNub manager, then puts an EventFragment for that league and filter in the
 * container. The options menu's results item opens ResultsActivity for the same league.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.fragments.EventFragment;

import icepick.Icepick;

public class EventsByLeagueActivity extends NavigationDrawerBaseActivity {

    /**
     * Extra key for the League; the filter uses the literal key "filter" instead.
     */
    private static final String LEAGUE_PARAM = "EspnSync.EventByLeagueActivity.league";

    private League mLeague;
    private int mFilter;

    public static Intent newInstance(Context context, League league, int filter) {
        Bundle extras = new Bundle();
        extras.putSerializable(LEAGUE_PARAM, league);
        extras.putInt("filter", filter);
        Intent intent = new Intent(context, EventsByLeagueActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Without a filter extra, onCreate reads getInt("filter") as 0, because Bundle.getInt returns
     * 0 for a missing key.
     */
    public static Intent newInstance(Context context, League league) {
        Bundle extras = new Bundle();
        extras.putSerializable(LEAGUE_PARAM, league);
        Intent intent = new Intent(context, EventsByLeagueActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawable_navigation);
        Icepick.restoreInstanceState(this, savedInstanceState);
        mTitle = getString(R.string.events_by_league).toUpperCase();
        pubNubManager = new PubnubActvityManager(this);
        initNavigationDrawer();
        initToolbar();
        mLeague = (League) getIntent().getSerializableExtra(LEAGUE_PARAM);
        // Both factories always attach an extras bundle, so getExtras() returns one for intents
        // built through them.
        mFilter = getIntent().getExtras().getInt("filter");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds, so only one EventFragment
        // is shown even after recreation.
        transaction.replace(R.id.container, EventFragment.newInstance(mFilter, mLeague));
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the results item is handled here; every other item, such as the drawer toggle, is
        // left to the base class.
        if (id == R.id.results) {
            startActivity(ResultsActivity.newInstance(this, mLeague));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.home, menu);
        return true;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        mTitle = getString(R.string.events_by_league).toUpperCase();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
