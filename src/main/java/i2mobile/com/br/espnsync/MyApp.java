/*
 * Sets up process-wide state once, in onCreate, before any activity runs. It stores the
 * application context and three typefaces in static fields that other code reads directly. It
 * keeps a LeakCanary RefWatcher that getRefWatcher exposes. It then starts the Volley, image,
 * session and PubNub helpers and configures Facebook and comScore.
 */
package i2mobile.com.br.espnsync;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.comscore.analytics.comScore;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.PubNubManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

/**
 * Application: inicializa o que todas as telas usam (Volley, imagens, sessao, PubNub, Facebook,
 * comScore, LeakCanary) e guarda o contexto e as fontes do app.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate; code without an Activity at hand, such as Tools.toast(String), shows its
     * toasts through it.
     */
    public static Context context;
    public static Typeface Bold;
    public static Typeface Regular;
    public static Typeface Heavy;
    private RefWatcher refWatcher;

    /**
     * Accepts any context, because getApplicationContext resolves to the single MyApp instance
     * whose refWatcher onCreate filled.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((MyApp) context.getApplicationContext()).refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Bold = Typeface.DEFAULT_BOLD;
        Regular = Typeface.DEFAULT;
        // Bold and Regular are the system defaults, while Heavy asks for the sans-serif-black
        // family in bold style.
        Heavy = Typeface.create("sans-serif-black", Typeface.BOLD);
        refWatcher = LeakCanary.install(this);

        // Each helper receives this Application, and they are started only after the context and
        // fonts above are set.
        VolleyHelper.initialize(this);
        ImageLoaderManager.init(this);
        UserSessionManager.init(this);
        PubNubManager.initPubnub(this);

        // Mesma configuracao que o FacebookManager monta.
        SimpleFacebook.setConfiguration(new SimpleFacebookConfiguration.Builder()
                .setAppId(getString(R.string.facebook_app_id))
                .setPermissions(new Permission[]{Permission.USER_PHOTOS, Permission.EMAIL, Permission.PUBLIC_PROFILE})
                .setNamespace("espnsync")
                .setAskForAllPermissionsAtOnce(true)
                .build());

        comScore.setAppContext(this);
    }
}
