/*
 * Loads one sports event by the ID passed in the launching intent or saved state, then fills the
 * container with a sport-specific content fragment, or with an error fragment if the ID is missing
 * or the fetch fails. onCreate starts the fetch, then builds the managers in init. The fetch
 * callback names the realtime channels, fetches every competitor and has the subclass build its
 * fragment. Competitor replies write into the shared event and may post it on the EventBus, which
 * this activity hears in onEvent while it is registered, between onStart and onStop.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.CompetitorDAO;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Athlete;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.manager.CompartilharManager;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.EventDetailErrorFragment;

import icepick.Icepick;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEventActivity extends NavigationDrawerBaseActivity {

    /**
     * Serves as both the intent extra key and the saved-state key; a missing value reads as 0,
     * which leads to the error screen.
     */
    protected static String EVENT_PARAM = "AbstractEventActivity.eventID";
    /**
     * Null until the fetch succeeds, then replaced in place by competitor replies and by matching
     * posts in onEvent.
     */
    public Evento mEvent;
    /**
     * Assigned by the subclass in buildContentFragment and read by onEvent, so it stays null until
     * the event has loaded.
     */
    protected EventDetailContentFragment contentFragment;
    public CompartilharManager compartilharManager;
    public UserSessionManager userSessionManager;
    /**
     * Set only for MMA events, to the athlete list of the first fight.
     */
    public ArrayList<Athlete> athlete;
    public boolean displayInterstitial = false;
    public boolean isMMa;

    /**
     * Must assign contentFragment, because initAfterEventLoaded puts whatever that field holds
     * into the container right after this call.
     */
    abstract protected void buildContentFragment();

    @Override
    protected void onResume() {
        super.onResume();
        this.compartilharManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pubNubManager.onStart();
        // Because registration lasts only until onStop, posts from late competitor replies reach
        // onEvent only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.pubNubManager.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void eventUpdated() {
        // Posts only once the first competition has a home competitor with holders and a visitor.
        // Each competitor callback calls this, so one event can be posted several times.
        if (mEvent != null && mEvent.getId() != null && mEvent.getCompetitions().get(0).getHomeCompetitor() != null && mEvent.getCompetitions().get(0).getHomeCompetitor().getHolders() != null && mEvent.getCompetitions().get(0).getVisitorCompetitor() != null) {
            EventBus.getDefault().post(mEvent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the animation pair set in onCreate.
        this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.compartilharManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: they read mEvent, so the screen is rebuilt once the event loads.
        super.onCreate(null);

        // A first launch reads the ID from the intent, and a recreated activity reads the copy
        // written by onSaveInstanceState.
        if (savedInstanceState == null) {
            fetchEventfromID(getIntent().getIntExtra(EVENT_PARAM, 0));
        } else {
            fetchEventfromID(savedInstanceState.getInt(EVENT_PARAM, 0));
        }
        setContentView(R.layout.base_drawable_navigation);

        Icepick.restoreInstanceState(this, savedInstanceState);
        this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        init();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        // Copies the ID from the intent rather than from mEvent, so a recreated activity fetches
        // the same event again even if the first load never finished.
        outState.putInt(EVENT_PARAM, getIntent().getIntExtra(EVENT_PARAM, 0));
    }

    private void fetchEventfromID(int eventID) {

        // Zero or negative IDs, including the 0 default for a missing extra, skip the fetch
        // entirely.
        if (eventID > 0) {

            EventosDAO.fetchEvent(eventID, new EventosDAO.EventoDAOCallBack() {

                @Override
                public void onComplete(List<Evento> eventos, Exception error) {
                    if (error == null) {
                        // Only the first result is used; its channels are named before the
                        // competitor fetches start and before the fragment is built.
                        mEvent = eventos.get(0);
                        initEventDependantItems();
                        loadCompetitors();
                        initAfterEventLoaded();
                    } else {
                        showActivityErrorScreen();
                    }
                }
            });
        } else {
            showActivityErrorScreen();
        }
    }

    protected void initAfterEventLoaded() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        buildContentFragment();
        fragmentTransaction.replace(R.id.container, contentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces each competition's home and visitor entries with full records fetched by their IDs.
     * A failed fetch leaves the original entry in place and posts nothing.
     */
    protected void loadCompetitors() {

        if (mEvent != null && mEvent.getCompetitions()!= null) {

            for (int i = 0; i < mEvent.getCompetitions().size(); i++) {
                // captured by the callbacks below
                final int tempI = i;

                if (mEvent.getCompetitions().get(tempI).getHomeCompetitor() != null) {

                    CompetitorDAO.fetchCompetitor(mEvent.getCompetitions().get(tempI).getHomeCompetitor().getId(), new CompetitorDAO.CompetitorDAOCallback() {

                        @Override
                        public void onComplete(Competitor competitor, Exception error) {
                            if (error == null) {
                                mEvent.getCompetitions().get(tempI).setHomeCompetitor(competitor);
                                eventUpdated();
                            }
                        }
                    });
                }

                if (mEvent.getCompetitions().get(tempI).getVisitorCompetitor() != null) {

                    CompetitorDAO.fetchCompetitor(mEvent.getCompetitions().get(tempI).getVisitorCompetitor().getId(), new CompetitorDAO.CompetitorDAOCallback() {

                        @Override
                        public void onComplete(Competitor competitor, Exception error) {
                            if (error == null) {
                                mEvent.getCompetitions().get(tempI).setVisitorCompetitor(competitor);
                                eventUpdated();
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Creates the PubNub and sharing managers that onStart, onResume and onActivityResult call,
     * then sets up the toolbar and drawer.
     */
    protected void init() {
        this.userSessionManager = UserSessionManager.getInstance();
        this.pubNubManager = new PubnubActvityManager(this);
        this.compartilharManager = new CompartilharManager(this);
        initToolbar();
        initNavigationDrawer();

    }

    private void initEventDependantItems() {
        // The sport is matched without regard to case. MMA takes its athletes from the first fight,
        // its channels from the first athlete, and sets no score channel.
        if (mEvent.getSport().toUpperCase().equals("MMA")) {
            athlete = mEvent.getAthletes().get(0);
            Log.i("AbstractEventActivity", athlete.get(0).getChatChannel());
            this.pubNubManager.setChatChannelName(athlete.get(0).getChatChannel());
            this.pubNubManager.setTimeLineChannelName(athlete.get(0).getTimeLineChannel());
        } else {
            Log.i("AbstractEventActivity", mEvent.getChatChannel());
            this.pubNubManager.setChatChannelName(mEvent.getChatChannel());
            this.pubNubManager.setTimeLineChannelName(mEvent.getTimeLineChannel());
            this.pubNubManager.setScoreChannelName(mEvent.getScoreChannel());
        }
        // onStart ran before the names were known, so the channels are subscribed here.
        this.pubNubManager.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;

        // The toolbar home button closes the screen through finish, so the exit animation is
        // played; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    public Evento getEvent() {
        return this.mEvent;
    }

    @Override
    public PubnubActvityManager getPubNubManager() {
        return this.pubNubManager;
    }

    /**
     * Replaces the container's content with the error fragment; it is used both for an invalid ID
     * and for a failed fetch.
     */
    protected void showActivityErrorScreen() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        EventDetailErrorFragment errorFragment = new EventDetailErrorFragment();
        fragmentTransaction.replace(R.id.container, errorFragment);
        // Allows state loss, as initAfterEventLoaded does, so a fetch that fails after the state is
        // saved does not throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called by EventBus for each posted Evento. It keeps only posts whose ID equals the current
     * event's; for example, a post for event 42 while 42 is shown replaces mEvent and refreshes
     * the title, while a post for 7 is ignored.
     */
    public void onEvent(Evento evento) {
        if (evento != null && evento.getId() != null && evento.getId().equals(mEvent.getId())) {
            mEvent = evento;
            contentFragment.configActionBarTitle(evento);
        }
    }

}
