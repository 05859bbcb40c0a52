/*
 * Shows past events in a drawer screen. newInstance stores a League in the intent. onCreate, after
 * the usual drawer setup, hands EventFragment the past-events constant together with that league.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.fragments.EventFragment;

/**
 * Lists the finished events, of one league when the intent carries it, of all leagues otherwise.
 */
public class ResultsActivity extends NavigationDrawerBaseActivity {

    private static final String LEAGUE_PARAM = "EspnSync.ResultsActivity.league";

    /**
     * league may be null; the fragment then receives null, which the class comment describes as
     * all leagues.
     */
    public static Intent newInstance(Context context, League league) {
        Intent intent = new Intent(context, ResultsActivity.class);
        intent.putExtra(LEAGUE_PARAM, league);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawable_navigation);
        pubNubManager = new PubnubActvityManager(this);
        initNavigationDrawer();
        initToolbar();
        // Type 2 is EventFragment's "previous" list; EventFragment titles this screen itself.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace keeps a single EventFragment in the container.
        transaction.replace(R.id.container,
                EventFragment.newInstance(EventosDAO.PAST_EVENTS, (League) getIntent().getSerializableExtra(LEAGUE_PARAM)));
        transaction.commit();
    }
}
