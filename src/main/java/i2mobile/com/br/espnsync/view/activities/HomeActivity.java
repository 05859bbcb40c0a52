/*
 * Home screen with a navigation drawer. onCreate starts the PubNub service, builds the toolbar and
 * drawer, re-authenticates a stored login and selects a drawer page. Profile is selected when the
 * intent carries "fromAbrirPerfil"; otherwise baseSelectedItem is used. Each onStart fetches the
 * release list and compares the hardcoded app version "5.1.0" with each release to decide whether
 * to add a force-update dialog. When it does not, or when the fetch fails, it authenticates again.
 * The options menu adds an entry that opens ResultsActivity.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.SharePreferenceHelper;
import i2mobile.com.br.espnsync.model.dao.ReleaseDAO;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Release;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.model.service.PubnubService;
import i2mobile.com.br.espnsync.view.fragments.ForceUpdateDialogFragment;

import icepick.Icepick;

import java.util.ArrayList;

public class HomeActivity extends NavigationDrawerBaseActivity {
    private UserSessionManager userSession;
    private SharePreferenceHelper sharePreferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before verifyUserLogin runs, here and later from the onStart callback.
        userSession = new UserSessionManager(this);
        setContentView(R.layout.base_drawable_navigation);
        //restore saved state
        Icepick.restoreInstanceState(this, savedInstanceState);

        pubNubManager = new PubnubActvityManager(this);
        //Start Pubnub service
        Intent intentWebSocket = new Intent(this, PubnubService.class);
        // The service is started on every onCreate of this activity.
        startService(intentWebSocket);
        Log.d("ESPNSyncPubnubService", "PubNub service started at HomeActivity");

        initToolbar();

        initNavigationDrawer();

        // Authentication runs here and can run again from onStart's callback. Each release that
        // does not trigger the dialog calls verifyUserLogin once more.
        verifyUserLogin();

        //select Item by page setting
        Intent it = getIntent();
        // Any non-null value of the extra selects the profile page, and the keyboard is kept
        // hidden for it.
        if (it != null && it.getStringExtra("fromAbrirPerfil") != null) {
            mNavigationDrawerFragment.selectItem(PERFIL_POSITION);
            //keep the soft keyboard hidden
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            mNavigationDrawerFragment.selectItem(baseSelectedItem);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("tryForceUpdate", "android: " + Build.VERSION.RELEASE + ", app: " + "5.1.0");
        // Runs on every onStart, so the release list is fetched again each time the activity
        // becomes visible.
        ReleaseDAO.getCurrentRelease(new ReleaseDAO.ReleaseDAOCallBack() {
            @Override
            public void onComplete(ArrayList<Release> releases, Exception erro) {
                Log.d("tryForceUpdate", "trying");
                if (erro == null && releases != null) {
                    // Each release is handled on its own. Every matching release adds another
                    // dialog fragment under the same tag, and every other release triggers one
                    // more authentication.
                    for (Release release : releases) {
                        // Matches on the major version and compares versions number by number.
                        // Device "6.0" with release "6.2.0": 6 equals 6 and 5.1.0 comes before
                        // 6.2.0, so the dialog shows; "10.0" comes after "9.1".
                        if (Build.VERSION.RELEASE.split("\\.")[0].equals(release.getAndroidVersion().split("\\.")[0])
                                && compararVersoes("5.1.0", release.getAndroidVersion()) < 0) {
                            Log.d("tryForceUpdate", "entered");
                            //update
                            DialogFragment f = new ForceUpdateDialogFragment();
                            // The answer can come after the state is saved, once the user left.
                            getFragmentManager().beginTransaction().add(f, "force update").commitAllowingStateLoss();
                        } else {
                            verifyUserLogin();
                        }
                    }
                } else {
                    // An error or a null list shows no dialog and only re-checks the login.
                    verifyUserLogin();
                }
            }
        });
    }

    /**
     * Compares dotted versions number by number, so "10.0" comes after "9.1". A missing part counts
     * as 0, and a part counts up to its first non-digit.
     */
    private static int compararVersoes(String a, String b) {
        // Returns the Integer.compare sign of the first part that differs. For "5.1.0" against
        // "6.2.0", part 0 gives 5 against 6, so the result is negative. "6.0" against "6" pads the
        // missing part with 0 and returns 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diferenca = Integer.compare(parteDaVersao(x, i), parteDaVersao(y, i));
            if (diferenca != 0) {
                return diferenca;
            }
        }
        return 0;
    }

    private static int parteDaVersao(String[] partes, int i) {
        // Cuts each part at its first non-digit and puts "0" in front, so an empty result parses
        // as 0. "3b" becomes "03", which is 3, and "beta" becomes "0". A part with more digits
        // than an int holds throws NumberFormatException.
        return i < partes.length ? Integer.parseInt("0" + partes[i].replaceAll("\\D.*", "")) : 0;
    }

    /**
     * Does nothing when no user is logged in. Otherwise the stored token is authenticated. A
     * returned user refreshes the session, while an error or a null user logs out. In both cases
     * the drawer header is reloaded afterwards.
     */
    private void verifyUserLogin() {
        if (userSession.isLoggedIn()) {
            Log.d("autenticar", "autenticando token do usuario");
            UsuarioDAO.autenticar(userSession.getUserDetails().getToken(), new UsuarioDAO.CadastroDAOCallBack() {
                @Override
                public void onComplete(Usuario user, Exception erro) {
                    if (erro == null && user != null) {
                        //atualizar as informações do usuário
                        userSession.createLoginSession(user);
                    } else {
                        userSession.logoutUser();
                    }
                    //create Profile
                    mNavigationDrawerFragment.loadUserProfileHeader();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class builds its menu first, then the home menu items are added.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        int itemId = item.getItemId();
        // The results item opens ResultsActivity; any other item goes to the drawer base class.
        if (itemId == R.id.results) {
            startActivity(new Intent(this, ResultsActivity.class));
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;

    }

}
