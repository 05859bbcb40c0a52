/*
 * Hosts a RankingFragment in the drawer layout's container after the usual drawer setup: content
 * view, a new PubnubActvityManager, drawer, then toolbar.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.fragments.RankingFragment;

public class RankingActivity extends NavigationDrawerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawable_navigation);
        pubNubManager = new PubnubActvityManager(this);
        initNavigationDrawer();
        initToolbar();
        // Adds the up arrow, which the other drawer screens shown here do not enable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, RankingFragment.newInstance());
        fragmentTransaction.commit();
    }
}
