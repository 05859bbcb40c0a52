/*
 * Builds Google Analytics objects on demand for a context and sends screen-view hits, with SCREENS
 * supplying names for the app's screens. getInstance returns a new manager on every call, so the
 * GoogleAnalytics and Tracker it lazily creates belong to that manager and are not shared between
 * callers. getTracker builds the tracker through getGoogleAnalytics, and send, reportActivityStart
 * and reportActivityStop return the manager so calls can be chained.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import i2mobile.com.br.espnsync.R;

public class GoogleAnalyticManager {

    private Context context;
    private GoogleAnalytics analytics;
    private Tracker tracker;

    /**
     * The context is kept as given, so when it is an Activity the manager holds on to that
     * activity.
     */
    public static GoogleAnalyticManager getInstance(Context ctx) {
        GoogleAnalyticManager googleAnalyticManager = new GoogleAnalyticManager();
        googleAnalyticManager.context = ctx;
        return googleAnalyticManager;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker for this manager; it is
     * set up from the global_tracker XML resource with automatic activity tracking.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = getGoogleAnalytics().newTracker(R.xml.global_tracker);
            tracker.enableAutoActivityTracking(true);
        }

        return tracker;
    }

    public synchronized GoogleAnalytics getGoogleAnalytics() {
        // On first use, automatic activity reports are enabled for the context's Application,
        // reached through getApplication when given an Activity; any other context type skips this
        // step.
        if (analytics == null) {

            analytics = GoogleAnalytics.getInstance(context);
            if (context instanceof Activity) {
                analytics.enableAutoActivityReports(((Activity) context).getApplication());
            } else if (context instanceof Application) {
                analytics.enableAutoActivityReports(((Application) context));
            }
        }
        return analytics;
    }

    public GoogleAnalyticManager reportActivityStart(Activity activity) {
        // A null activity is ignored, and the manager is still returned.
        if (activity != null) getGoogleAnalytics().reportActivityStart(activity);
        return this;
    }

    public GoogleAnalyticManager reportActivityStop(Activity activity) {
        if (activity != null) getGoogleAnalytics().reportActivityStop(activity);
        return this;
    }

    public GoogleAnalyticManager send(String screen) {
        // Sets the screen name, sends one app-view hit carrying it, then clears it to null so
        // later hits from this tracker do not inherit the name.
        Log.i("GAsend", "sending para view " + screen);
        getTracker().setScreenName(screen);
        getTracker().send(new HitBuilders.AppViewBuilder().build());
        getTracker().setScreenName(null);

        return this;
    }

    /**
     * Maps each screen to the name sent to analytics; HomeActivity and CoachMarkConfigActivity
     * both send MAIN_SCREEN, so their hits are counted under one name.
     */
    public enum SCREENS {
        HomeActivity("MAIN_SCREEN"),
        SplashActivity("SPLASH_SCRREN"),
        ConfiguracaoActivity("CONFIGURATION_SCREEN"),
        WalkTroughActivity("WALK_TROUGHT_SCREEN"),
        LoginActivity("LOGIN_SCREEN"),
        ForgotPasswordActivity("FORGOT_PASSWORD_SCREEN"),
        CadastroActivity("SIGN_UP_SCREEN"),
        CoachMarkConfigActivity("MAIN_SCREEN"),
        EditarPerfilActivity("EDIT_PROFILE_SCREEN"),
        SportsCenterActivity("SPORT_CENTER_SCREEN"),
        BateBolaActivity("BATE_BOLA_SCREEN"),
        ProgramacaoFragment("PROGRAM_SCREEN"),
        PerfilFragment("PERFIL_SCREEN"),
        PerfilSemUserFragment("PERFIL_NOT_LOGGIN_SCREEN"),
        TimeConfiguracaoActivity("CONFIGURATION_TEAM"),
        ConfiguracaoProgramaFragment("CONFIGURATION_PROGRAM"),
        JogosFragment("CONFIGURATION_LEAGUES"),
        EventoFragmentPassados("EVENT_PREVIOUS"),
        EventoFragmentTodos("EVENT_ALL"),
        EventoFragmentAoVivo("EVENT_LIVE"),
        EventoFragmentFuturos("EVENT_UPCOMING"),
        MedalhaModalActivity("MEDAL_MODAL"),
        ResumoModalActivity("SUMMARY_MODAL"),
        SubstituicaoModalActivity("PLAYER_SUBSTITUITION_MODAL"),
        VideoPlayerActivity("VIDEO_PLAYER_MODAL"),
        VoceSabiaModalActivity("DID_YOU_KNOW_MODAL"),
        EnqueteModalActivity("POLL_MODAL"),
        DetalheJogadorModalActivity("PLAYER_DETAILS_MODAL"),
        CartaoVermelhoModalActivity("RED_CARD_MODAL"),
        CartaoAmareloModalActivity("YELLOW_CARD_MODAL"),
        RankingFragment("RANKING_SCREEN"),
        TimelinePartida("TIMELINE_PARTIDA"),
        TimelineBateBola("TIMELINE_BATEBOLA"),
        TimelineSportsCenter("TIMELINE_SPORTSCENTER"),
        FichaTecnicaPartida("FICHA_TECNICA_PARTIDA"),
        ChatPartida("CHAT_PARTIDA"),
        ChatBateBola("CHAT_BATEBOLA"),
        ChatSportsCenter("CHAT_SPORTSCENTER"),
        EnquetePartida("ENQUETE_PARTIDA"),
        EnqueteBateBola("ENQUETE_BATEBOLA"),
        EnqueteSportsCenter("ENQUETE_SPORTSCENTER"),
        MatchActivity("MatchActivity"),
        EstatisticaPartida("ESTATISTICA_PARTIDA"),
        MedalOlympiad("MEDAL_OLYMPIAD"),
        CalendarOlympiad("CALENDAR_OLYMPIAD");

        String nome;

        SCREENS(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }
    }
}
