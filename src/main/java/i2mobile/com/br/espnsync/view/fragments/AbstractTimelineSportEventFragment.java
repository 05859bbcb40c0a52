/*
 * Sport-event timeline fragment that builds its view through the subclass's setFragmentView, then
 * wires the list, swipe refresh, retry button, PubNub, ads and the score-guess lookup in
 * onCreateView. After that it loads the first page, filtered by the selected date for Olympic
 * events, and for other events it also loads the competitors. Scrolling to the end pages forward,
 * and onTimeLineEventoLoaded is where every page arrives: page 1 replaces the list and later pages
 * are appended. Native ads are placed between timeline rows by wrapping the adapter. An
 * interstitial is shown only if the activity has not shown one yet.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.MaterialDialogHelper;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.TimeLineFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.CompetitorDAO;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.ScoreGuess;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.MoPubHelper;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.EnumSet;
import java.util.List;

public abstract class AbstractTimelineSportEventFragment extends AbstractTimeLineEventFragmentTemp implements TimeLineEventDAO.PalpiteDAOCallBack
        ,MoPubInterstitial.InterstitialAdListener, SwipeRefreshLayout.OnRefreshListener
{

    protected boolean hasTimeline;
    /**
     * Set after an empty or failed later page, and it stops further paging; no method here sets it
     * back to false.
     */
    protected boolean emptyLastTimelinePage;
    protected MoPubInterstitial mInterstitial;
    protected boolean isOlympic;
    protected RequestParameters mAdRequestParameters;
    protected LinearLayoutManager mLayoutManager;
    protected MoPubRecyclerAdapter moPubAdapter;
    /**
     * Hides the parent's activity field. This class reads this copy, set in onCreateView, while
     * inherited methods read the parent's copy, set in onCreate; both come from getActivity().
     */
    protected AbstractEventActivity activity;

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so EventBus delivers to this fragment
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // moPubAdapter is created in configViews during onCreateView and is destroyed here
        // together with the interstitial.
        moPubAdapter.destroy();
        if(mInterstitial!=null)
            mInterstitial.destroy();
    }

    /**
     * Create VIew
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (AbstractEventActivity) getActivity();
        // Reads the first competition, so the event must have at least one.
        hasTimeline = activity.mEvent.getCompetitions().get(0).getHasTimeline();
        isOlympic = activity.mEvent.isOlympic();
        page = 1;
        userSessionManager = UserSessionManager.getInstance();
        // The subclass must assign timeLineFragmentView here, because every following line uses
        // it.
        setFragmentView(container);
        // The click listener, which handles sending a guess, is attached only for non-Olympic
        // events.
        if(!activity.mEvent.isOlympic())
            timeLineFragmentView.setOnClickListener(this);
        timeLineFragmentView.setOnSwipe(this);
        timeLineFragmentView.setTentarNovamenteBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                if (!activity.mEvent.isOlympic()) {
                    loadTimelineEvents();
                }else{
                    // Retrying an Olympic event reloads the date that is currently selected in the
                    // filter.
                    loadTimelineEvents(timeLineFragmentView.getDates().get(timeLineFragmentView.getCurrentFilterPosition()));
                }
            }
        });
        configPubNub();
        // REVIEW: code smells. Try never access view by id in Activities and fragments, always
        // create a method and set the view as protected or public.
        configViews();
        // Competitors and their scores are loaded only for non-Olympic events; Olympic events load
        // by the selected date instead.
        if (!activity.mEvent.isOlympic()) {
            loadTimelineEvents();
            loadCompetitors();
        }else{
            loadTimelineEvents(timeLineFragmentView.getDates().get(timeLineFragmentView.getCurrentFilterPosition()));

        }
        return timeLineFragmentView.getView();
    }

    /**
     * Logica TimeLine/Placar-Time
     **/
    protected void loadCompetitors() {
        // Makes two independent fetches for each competition, one for home and one for visitor.
        // Each success replaces that competitor and redraws the score and table, so answers may
        // arrive in any order. A failed fetch is ignored.
        for (int i = 0; i < activity.mEvent.getCompetitions().size(); i++) {
            // The anonymous callbacks need a final copy of the loop index.
            final int tempI = i;
            CompetitorDAO.fetchCompetitor(activity.mEvent.getCompetitions().get(tempI).getHomeCompetitor().getId(),
                    new CompetitorDAO.CompetitorDAOCallback() {
                        @Override
                        public void onComplete(Competitor competitor, Exception error) {
                            if (error == null) {
                                activity.mEvent.getCompetitions().get(tempI).setHomeCompetitor(competitor);
                                timeLineFragmentView.changeMatchScore(activity.mEvent);
                                timeLineFragmentView.configScoreTable(activity.mEvent);
                            }
                        }
                    });

            CompetitorDAO.fetchCompetitor(activity.mEvent.getCompetitions().get(tempI).getVisitorCompetitor().getId(),
                    new CompetitorDAO.CompetitorDAOCallback() {
                        @Override
                        public void onComplete(Competitor competitor, Exception error) {
                            if (error == null) {
                                activity.mEvent.getCompetitions().get(tempI).setVisitorCompetitor(competitor);
                                timeLineFragmentView.changeMatchScore(activity.mEvent);
                                timeLineFragmentView.configScoreTable(activity.mEvent);
                            }
                        }
                    });
        }
    }

    /**
     * List View
     **/
    protected RecyclerView.OnScrollListener buildScrollListener() {
        return new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Pages forward once the last visible row reaches the item count. With 5 visible
                // rows from 15 and 20 items, 20 >= 20 loads the next page. These counts include ad
                // rows, because the layout manager sees the wrapping ad adapter.
                if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                    // The isloading check stops repeated scroll events from sending several
                    // requests for the same page.
                    if (!isloading)
                        carregarMaisTimeLineEventos();
                }
                // Enable or disable the gesture for swipe-to-refresh that tells whether
                // it is appropriate for the user to perform the gesture
                timeLineFragmentView.getSwipeContainer().setEnabled(firstVisibleItem == 0);
            }

        };
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (!isOlympic){
            loadTimelineEvents();
            // Called with the current event, so the id check passes and the score header is only
            // redrawn.
            atualizarPlacarEvento(activity.mEvent);
        }
        else
            loadTimelineEvents(timeLineFragmentView.getDates().get(timeLineFragmentView.getCurrentFilterPosition()));

    }

    protected void atualizarPlacarEvento(Evento event){
        // Only an event with the same id updates the score and replaces activity.mEvent; any other
        // event is ignored.
        if (event.getId().equals(activity.mEvent.getId())) {
            timeLineFragmentView.changeMatchScore(event);
            activity.mEvent = event;
        }
    }

    public void carregarMaisTimeLineEventos() {

        if (hasMoreTimelineEntries()) {
            isloading = true;
            // Incremented before the request so the callback sees a page above 1 and appends the
            // results.
            page++;
            timeLineFragmentView.showListProgressBar();
            if (!activity.mEvent.isOlympic()) {
                // Non-Olympic events use the overload without a date filter; Olympic events repeat
                // the selected date on every page.
                timeLineRequest = TimeLineEventDAO.consultarTimeLinePorEvento(activity.mEvent.getId().intValue(), page,  this);
            } else {
                String filterParam = localDateToFilterParam(timeLineFragmentView.getDates().get(timeLineFragmentView.getCurrentFilterPosition()));
                timeLineRequest = TimeLineEventDAO.consultarTimeLinePorEvento(activity.mEvent.getId().intValue(), page,filterParam,  this);
            }
        } else {
            // With nothing more to fetch, only the list spinner is hidden.
            timeLineFragmentView.hideListProgressBar();
        }

    }

    protected boolean hasMoreTimelineEntries() {
        List<TimeLineEvent> events = adapter.getTimeLineEvents();
        // The last loaded event carries the total page count. If it says 3, this is true at page 2
        // and false at page 3. An empty list gives false, so no paging happens before the first
        // page has items.
        return events.size() > 0 && events.get(events.size() - 1).getTotalPages() > page && !emptyLastTimelinePage;
    }



    /**
     * Configurando as views da UI
     **/

    protected void configViews() {
        // Order matters: the timeline adapter must exist before setMoPubAdapter wraps it, and the
        // wrapper must exist before configListView hands it to the list.
        adapter = new TimeLineFragmentAdapter(activity, activity.mEvent);
        mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setMoPubAdapter();
        timeLineFragmentView.configRealHeader(activity.mEvent);
        // The countdown runs for the milliseconds left until five minutes before the event starts.
        timeLineFragmentView.configCountdownView(timeToStartEvent());
        timeLineFragmentView.configListView(moPubAdapter,mLayoutManager, buildScrollListener());
        if (activity.mEvent.isOlympic())
            timeLineFragmentView.configFilterOlympic(this);
        configAd();
        checkGuess();

    }

    /**
     * Logica da Thread TimeLine/Placar
     **/

    protected void startTimerForPulling() {
        // Creates the polling thread only once. It calls reloadByPulling every 5 seconds until the
        // activity is finished.
        if (threadPulling == null) {
            threadPulling = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isActivityFinished()) {
                        try {
                            Thread.sleep(5000);
                            reloadByPulling();
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the loop goes on until the activity
                            // finishes.
                            e.printStackTrace();
                        }
                    }
                }
            });
            threadPulling.start();
        }
    }

    private void reloadByPulling() {
        // isPulling skips a new poll while it is set. A poll always asks for page 1, with no date
        // filter, and its answer replaces the list as page 1.
        if (isPulling == false) {
            isloading = true;
            isPulling = true;
            page = 1;
            timeLineRequest = TimeLineEventDAO.consultarTimeLinePorEvento(activity.mEvent.getId().intValue(), 1, this);
        }
    }

    /**
     * Callback timeline/placar
     **/
    // chamado para setar o timeline na timelinefragment
    //TODO: aqui ta um caos. Refatorar.
    public void onTimeLineEventoLoaded(List<TimeLineEvent> timLineEvents, Exception erro) {
        Log.d("TimelineFragment", "timeline loaded through TimelineFragment");
        Log.d("TimelineFragment", "page: " + page);
        if (!isActivityFinished()) {
            // An error on page 1 shows the error view; an error on a later page falls through to
            // the last branch.
            if (erro != null && page == 1) {
                timeLineFragmentView.showErroView();
            } else {
                if (erro == null) {
                    if (timLineEvents.size() > 0) {
                        timeLineFragmentView.hideErroMessage();
                        if (page == 1) {
                            adapter.setTimeLineEvents(timLineEvents);
                            adapter.notifyDataSetChanged();
                            timeLineFragmentView.showContentView();
                        } else {
                            adapter.addTimeLineEvents(timLineEvents);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page still clears the list. It shows the "no content"
                        // error view until five minutes before the start, and the "unavailable
                        // data" message after that.
                        if(page==1){
                            adapter.setTimeLineEvents(timLineEvents);
                            adapter.notifyDataSetChanged();
                            timeLineFragmentView.showContentView();
                            timeLineFragmentView.showErroMessage();
                            if (timeToStartEvent() > 0) {
                                timeLineFragmentView.changeErroMessage(R.string.sem_conteudo_evento);
                                timeLineFragmentView.showErroView();
                            } else if (timLineEvents.size() == 0) {
                                timeLineFragmentView.changeErroMessage(R.string.unavailable_data);
                                timeLineFragmentView.showErrorMessageView();
                            }
                        }else{
                            // An empty later page means the end of the timeline, so paging stops.
                            emptyLastTimelinePage = true;
                            timeLineFragmentView.showContentView();
                        }
                    }
                } else {
                    // A failed later page also stops paging and replaces the content with the
                    // error view.
                    emptyLastTimelinePage = true;
                    timeLineFragmentView.changeErroMessage(R.string.erro_evento);
                    timeLineFragmentView.showErroView();
                }
            }
        }
        // Runs even when the activity is finished, so the next load is never blocked.
        isloading = false;
        timeLineFragmentView.getSwipeContainer().setRefreshing(false);
        // Swipe refresh is disabled after each load; onScrolled turns it back on only while the
        // first row is visible.
        timeLineFragmentView.getSwipeContainer().setEnabled(false);
    }

    //chama o otedo palpite e verifica se o palpite era aberto na timelinefragment
    protected void checkGuess() {
        // A logged-in user's existing guess is fetched, and onComplete hides the input if the
        // guess is found. Signed-out users just see the content.
        if (userSessionManager.isLoggedIn()){
            Usuario usuario = userSessionManager.getUserDetails();
            TimeLineEventDAO.consultarPalpiteEvento(activity.mEvent.getId(), usuario.getToken(), this);
        }else{
            timeLineFragmentView.showContentView();
        }
    }

    protected void hideScoreGuess() {
        timeLineFragmentView.hideScoreGuess();
    }

    public void showErrorView() {
        timeLineFragmentView.showErroView();
    }

    /**
     * Evento de palpite do placar
     **/

    @Override
    public void onClick(View v) {
        // Only the send-guess layout is handled; other clicked views do nothing.
        switch (v.getId()) {
            case R.id.enviarLayout: //******** Enviar Palpite *************
                sendPalpite();
                break;
        }
    }

    private void sendPalpite() {
        if (activity.userSessionManager.isLoggedIn()) {
            Usuario usuario = activity.userSessionManager.getUserDetails();
            // The guess always uses the first competition's home and visitor competitors.
            String teamA = String.valueOf(activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId());
            String teamB = String.valueOf(activity.mEvent.getCompetitions().get(0).getVisitorCompetitor().getId());
            String scoreA = timeLineFragmentView.getPalpiteScoreA();
            String scoreB = timeLineFragmentView.getPalpiteScoreB();

            TimeLineEventDAO.enviarPalpite(activity.mEvent.getId(), usuario.getToken(), teamA, scoreA, teamB, scoreB, this);
        } else{
            // A signed-out user gets a dialog instead, and nothing is sent.
            Tools.showUserNotFoundDialog(activity);
        }
    }


    /**
     * A guess sent or found on the server hides the guess input. A failure only shows a toast.
     */
    public void onComplete(ScoreGuess scoreGuess, Exception erro) { //Enviar Palpite
        if (erro == null) {
            // A successful answer with no guess leaves the input visible.
            if (scoreGuess != null)
                hideScoreGuess();
        }else{
                Tools.toast(activity, R.string.error_event_tip_msg);
        }
    }


    protected void showDialogPalpiteSucesso() {
        MaterialDialogHelper.showPalpiteEnviadoSucesso(activity,activity.getString(R.string.o_seu_palpite_foi));
    }


    /**
     *     Configurando as anuncios da Mopub                             *
     * */
    protected void configAd() {
        String unitID;
        // The interstitial unit is chosen by priority: an upcoming event first, then a first
        // competition with a timeline, otherwise the no-timeline unit, each keyed by sport.
        if(activity.getEvent().isUpcoming())
            unitID = MoPubHelper.getInterstitialIDUpcoming(activity.getEvent().getSport());
        else if(activity.getEvent().getCompetitions().get(0).getHasTimeline()) {
            unitID = MoPubHelper.getInterstitialIDTimeline(activity.getEvent().getSport());
        } else {
            unitID = MoPubHelper.getInterstitialIDNoTimeline(activity.getEvent().getSport());
        }

        // A banner is loaded only for events that have already started and have no timeline, and
        // only if the view provides a banner slot.
        if(!activity.getEvent().getCompetitions().get(0).getHasTimeline() && !activity.getEvent().isUpcoming()){
            MoPubView moPubBanner  = timeLineFragmentView.getAdFragment();
            if(moPubBanner!=null) {
                moPubBanner.setAdUnitId(MoPubHelper.loadMopubBannerNoTimeline(activity.getEvent().getSport()));
                moPubBanner.loadAd();
            }
        }

        // Loading starts here; the ad is shown later in onInterstitialLoaded once it is ready.
        mInterstitial = new MoPubInterstitial(activity,unitID);
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
    }

    protected void setMoPubAdapter() {
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT


        );
        mAdRequestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();
        // Native ads go at list position 2 and then repeat every 10 positions, wrapped around the
        // timeline adapter.
        moPubAdapter = new MoPubRecyclerAdapter(activity, adapter,new MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(2).enableRepeatingPositions(10));
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.event_item_native_ad_timeline)
                        .mainImageId(R.id.native_ad_main_image)
                        .callToActionId(R.id.native_ad_call_to_action)
                        .titleId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .build());

        moPubAdapter.registerAdRenderer(adRenderer);


        moPubAdapter.loadAds(MoPubHelper.getNativeIDTimeline(activity.getEvent().getSport()), mAdRequestParameters);
    }


    /** Interstitial Mopub **/
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if(mInterstitial!=null) {
            // The flag on the activity is shared by its fragments, so an interstitial appears only
            // if the activity has not shown one yet and the ad is ready.
            if (!activity.displayInterstitial && interstitial.isReady()) {
                mInterstitial.show();
                activity.displayInterstitial = true;
            }
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }

    /**
     * Must assign timeLineFragmentView, which onCreateView uses right after this call.
     */
    protected abstract void setFragmentView(ViewGroup container);
}
