/*
 * Base class for screens with a navigation drawer and toolbar. In onCreate, a subclass must set
 * its content view, assign pubNubManager, and call initNavigationDrawer and initToolbar, because
 * onResume, onStop and onBackPressed use these without checks. The lifecycle hooks start and stop
 * the PubNub manager, report foreground changes to comScore, and refresh the SimpleFacebook
 * instance that onActivityResult forwards to. A drawer selection either swaps fragments in place
 * when the running class is HomeActivity, or moves the user to HomeActivity. The starting drawer
 * item comes from an intent extra.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.comscore.analytics.comScore;
import com.sromku.simple.fb.SimpleFacebook;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.HomeFragment;
import i2mobile.com.br.espnsync.view.fragments.NavigationDrawerFragment;
import i2mobile.com.br.espnsync.view.fragments.PerfilFragment;
import i2mobile.com.br.espnsync.view.fragments.PerfilSemUserFragment;

public class NavigationDrawerBaseActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Intent extra key for the starting drawer item. It is read into baseSelectedItem and set to
     * PERFIL_POSITION when the activity restarts after a profile update.
     */
    private static final String DRAWER_TAB_START_PARAM = "NavigationDrawerBaseActivity.drawerTabStart";

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title.
     */
    protected CharSequence mTitle;

    /**
     * Falls back to EVENTS_POSITION when the intent lacks the extra.
     */
    protected int baseSelectedItem = 0;
    protected PubnubActvityManager pubNubManager;

    public static final int EVENTS_POSITION = 0;
    public static final int LEAGUES_POSITION = 1;
    public static final int FAVORITE_EDIT_POSITION = 2;
    public static final int PERFIL_POSITION = 3;

    public SimpleFacebook mSimpleFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSelectedItem = getIntent().getIntExtra(DRAWER_TAB_START_PARAM, EVENTS_POSITION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSimpleFacebook stays null until the first onResume; onActivityResult forwards to it
        // only once it is set.
        mSimpleFacebook = SimpleFacebook.getInstance(this);

        // Paired with onStop for PubNub and with onPause for comScore.
        pubNubManager.onStart();
        comScore.onEnterForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pubNubManager.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions without a case, LEAGUES_POSITION among them, only reach the setTheme call.
        switch (position) {
            case EVENTS_POSITION:
                abrirEventos();
                break;
            case FAVORITE_EDIT_POSITION:
                openFavoriteEdit();
                break;
            case PERFIL_POSITION:
                abrirPerfil();
                break;
        }
        setTheme(R.style.ThemeOverlay_AppCompat_Dark);
    }

    private void abrirEventos() {
        // The check compares the simple class name as a string, so only a class named exactly
        // HomeActivity swaps fragments in place. Any other activity finishes itself and starts
        // HomeActivity. The "HomeFragment" tag is what onBackPressed looks for.
        if(getClass().getSimpleName().equals("HomeActivity")){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, HomeFragment.newInstance(),"HomeFragment");
            fragmentTransaction.commit();
        }else {
            finish();
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }
    }

    /**
     * In HomeActivity, the fragment shown depends on login: PerfilFragment for a logged-in user,
     * PerfilSemUserFragment otherwise. Elsewhere, HomeActivity starts with the "fromAbrirPerfil"
     * extra set to the string "true", and the current activity stays open.
     */
    private void abrirPerfil() {
        if(getClass().getSimpleName().equals("HomeActivity")){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if(UserSessionManager.getInstance().isLoggedIn()){
                fragmentTransaction.replace(R.id.container,PerfilFragment.newInstance());
            }else{
                fragmentTransaction.replace(R.id.container, PerfilSemUserFragment.newInstance());
            }
            fragmentTransaction.commit();
        }else{
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.putExtra("fromAbrirPerfil","true");
            startActivity(intent);
        }
    }

    /**
     * A logged-out user gets a dialog instead of the favorites screen.
     */
    private void openFavoriteEdit(){
        if (UserSessionManager.getInstance().isLoggedIn()){
            startActivity(new Intent(this, FavoritesActivity.class));
        } else{
            Tools.showUserNotFoundDialog(this, getString(R.string.favorites_not_logged_in));
        }
    }

    /**
     * Changes the page title.
     */
    public void changePageTitle(String title){
        ActionBar actionBar = getSupportActionBar();
        // A null title or a missing action bar is ignored; otherwise the title is upper-cased, so
        // "live" shows as "LIVE".
        if (title != null && actionBar != null) {
            actionBar.setTitle(title.toUpperCase());
        }
    }

    public boolean isDrawerOpen(){
        return mNavigationDrawerFragment.isDrawerOpen();
    }

    /**
     * The layout must contain custom_toolbar; it becomes the support action bar, which the calls
     * below depend on.
     */
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * The layout must declare the drawer fragment with id navigation_drawer and a drawer_layout
     * view.
     */
    public void initNavigationDrawer() {
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
                R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    public PubnubActvityManager getPubNubManager() {
        return pubNubManager;
    }

    public NavigationDrawerFragment getNavigationDrawerFragment() {
        return mNavigationDrawerFragment;
    }

    @Override
    protected void onActivityResult(int resquestCode, int resultCode, Intent data) {
        if (mSimpleFacebook != null){
            mSimpleFacebook.onActivityResult(resquestCode, resultCode, data);
            super.onActivityResult(resquestCode, resultCode, data);
        }
        // On this result the activity restarts from its own intent, with no animation and the
        // profile as start item, then runs abrirPerfil.
        if (resquestCode == PerfilFragment.USER_INFO_UPDATE_RESPONSE && resultCode == RESULT_OK) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(DRAWER_TAB_START_PARAM, PERFIL_POSITION);
            finish();
            startActivity(intent);
            abrirPerfil();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. If a fragment tagged HomeFragment exists but is not
        // visible, back returns to events through abrirEventos; in every other case the activity
        // finishes.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");

        if(mNavigationDrawerFragment.isDrawerOpen()){
            mNavigationDrawerFragment.closeDrawer();

        }else if(fragment != null && !fragment.isVisible()){
            abrirEventos();
        }else {
            finish();
        }
    }
}
