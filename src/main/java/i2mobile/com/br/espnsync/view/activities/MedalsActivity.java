/*
 * Hosts the medals list. It restores Icepick state, uses the upper-cased results string as the
 * title, and creates the PubNub manager that the base class starts in onResume and stops in
 * onStop. It then sets up the drawer and toolbar and places a new MedalsFragment in the container.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.fragments.MedalsFragment;

import icepick.Icepick;

public class MedalsActivity extends NavigationDrawerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_medals);
        Icepick.restoreInstanceState(this,savedInstance);

        mTitle = getString(R.string.results).toUpperCase();
        pubNubManager = new PubnubActvityManager(this);
        initNavigationDrawer();
        initToolbar();
        // Needs initToolbar to have run first, since the support action bar comes from the custom
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.container, MedalsFragment.newInstance());
        fragmentTransaction.commit();
    }
}
