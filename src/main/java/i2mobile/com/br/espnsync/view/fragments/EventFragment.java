/*
 * Lists one type of events (tipoEvento) page by page in a RecyclerView, with MoPub native ads
 * mixed in, pull-to-refresh, loading of more pages on scroll, and reloads on PubNub messages.
 * onCreate reads the arguments, registers for PubNub messages and picks the error text. It then
 * calls configViews, which builds the adapter and its ad wrapper, and starts the first load.
 * loadEvents chooses among a league-filtered, a favorites or a plain EventosDAO query, and every
 * one of them ends in setEventsToAdapter. The page and isloading fields are shared by scrolling,
 * refresh, retry and PubNub handling. loadEvents sets isloading, and only setEventsToAdapter
 * clears it.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.CustomLinearLayoutManager;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.model.adapters.EventFragmentAdapter;
import i2mobile.com.br.espnsync.model.adapters.EventFragmentBaseAdapter;
import i2mobile.com.br.espnsync.model.adapters.EventFragmentResultAdapter;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.model.manager.MoPubHelper;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends AbstractFragment implements PubnubActvityManager.PubNubCallBack {

    private static final String LEAGUE_PARAM = "EspnSync.EventFragment.league";


    /**
     * Numero da página atual
     */
    private int page = 1;
    private boolean added = false;
    /*
     * Indica se o fragmento está ocupado carregando a lista de eventos
     */
    private boolean isloading = false;

    private RecyclerView listView = null;
    private EventFragmentBaseAdapter adapter;
    private View progressBar;
    private Button button;
    /**
     * Event type code from EventosDAO. It selects the query, the adapter, the ad layout, the error
     * text, the analytics screen and the title.
     */
    private int tipoEvento;

    private SwipeRefreshLayout swipeContainer;

    private static final String ARG_EVENT_TIME = "EVENT_TIME_SELECTION";
    /**
     * Lista de eventos
     */
    private List<Evento> eventos = new ArrayList<>();

    private NavigationDrawerBaseActivity parentActivity;
    private League leagueSelect;

    private RequestParameters mAdRequestParameters;
    /**
     * Wraps adapter and is what the RecyclerView actually shows, so list positions include ad
     * slots.
     */
    private MoPubRecyclerAdapter moPubAdapter;



    LinearLayoutManager layoutManager;

    public static EventFragment newInstance(int eventTime) {
        return newInstance(eventTime, null);
    }

    public static EventFragment newInstance(int eventTime, League mLeague) {
        EventFragment mSelectionEventFragment = new EventFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_EVENT_TIME, eventTime);
        // The league is stored only when given. Otherwise onCreate reads null back and loadEvents
        // skips the league filter.
        if (mLeague != null)
            bundle.putSerializable(LEAGUE_PARAM, mLeague);
        mSelectionEventFragment.setArguments(bundle);

        return mSelectionEventFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        configGA();

    }

    @Override
    public void onDestroy() {
        moPubAdapter.destroy();
        super.onDestroyView();
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.event_fragment_listview);
        tipoEvento = getArguments().getInt(ARG_EVENT_TIME);
        leagueSelect = (League) getArguments().getSerializable(LEAGUE_PARAM);

        // Subscribes this fragment to PubNub event messages, which arrive in onMessageReceive as
        // raw strings.
        getParentActivity().getPubNubManager().registerEventosListener(this);

        // Upcoming events and unrecognised types share the generic unexpected-error text. Both
        // favorites types get the no-favorite-team text.
        if (EventosDAO.EVENTOS_AOVIVO == tipoEvento) {
            changeMensagemErro(R.string.evento_erro_msg_vivo);
        } else if (EventosDAO.PAST_EVENTS == tipoEvento) {
            changeMensagemErro(R.string.evento_erro_msg_anteriores);
        } else if (EventosDAO.EVENTOS_PROXIMOS == tipoEvento) {
            changeMensagemErro(R.string.unexpected_error);
        } else if (EventosDAO.FAVORITE_EVENTS == tipoEvento || EventosDAO.FAVORITE_PREVIOUS_EVENTS == tipoEvento) {
            changeMensagemErro(R.string.no_favorite_team_selected_label);
        } else {
            changeMensagemErro(R.string.unexpected_error);
        }
        // Starting at page 1 makes the first result replace the list rather than be appended to
        // it.
        page = 1;
        configViews(view);
        loadEventsSafe();
        setToolbarTitle();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setToolbarTitle();

    }

    @Override
    public void onMessageReceive(String message) {
        JSONObject json = null;
        try {
            json = new JSONObject(message);

            // optInt returns 0 when "id" is missing. So only messages with a positive id reload
            // from page 1, unless a load is running; others just switch views based on what the
            // adapter holds now.
            int eventId = json.optInt("id");
            if (eventId > 0 && !isloading) {
                page = 1;
                loadEvents();
            }
            if (adapter.getItemCount() > 0) {
                showContentView(false);
            } else {
                showErroView();
            }

        } catch (JSONException e) {
            // A message that isn't valid JSON is only logged, and the list stays as it is.
            Log.i("Erro", e.getMessage());
        }

    }

    private void updatePrevious(Evento eventoDTO) {
        Log.i("EventFrag updatePrev", "recebeu pubnub");
        int index = this.adapter.getEventos().indexOf(eventoDTO);
        if (index >= 0) {
            if (getTransmissionByTipoEvento(tipoEvento).equals(eventoDTO.getTransmission()) || getTransmissionByTipoEvento(tipoEvento).equals("all")) {
                this.adapter.getEventos().remove(index);
                this.adapter.getEventos().add(index, eventoDTO);
            } else {
                this.adapter.getEventos().remove(index);
            }
        } else if (getTransmissionByTipoEvento(tipoEvento).equals(eventoDTO.getTransmission()) || getTransmissionByTipoEvento(tipoEvento).equals("all")) {
            this.adapter.getEventos().add(0, eventoDTO);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateList(Evento eventoDTO) {
        Log.i("EventFrag updateList", "recebeu pubnub");
        String transmission = eventoDTO.getTransmission();
        if (getTransmissionByTipoEvento(tipoEvento).equals(transmission)) {
            int index = adapter.getEventos().indexOf(eventoDTO);
            if (index >= 0) {
                adapter.getEventos().remove(index);
                adapter.getEventos().add(index, eventoDTO);
            } else {
                adapter.getEventos().add(eventoDTO);
            }
        } else if (!getTransmissionByTipoEvento(tipoEvento).equals("all")) {
            adapter.getEventos().remove(eventoDTO);
        }


        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }


    /**
     * The adapter must exist before setMoPubAdapter runs, because the ad wrapper is built around
     * it. Past and favorite-previous lists use the result adapter and the past-event ad layout.
     */
    private void configViews(final View view) {
        layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (tipoEvento == EventosDAO.PAST_EVENTS || tipoEvento == EventosDAO.FAVORITE_PREVIOUS_EVENTS) {
            adapter = new EventFragmentResultAdapter(getActivity());
            setMoPubAdapter(true);
        } else {
            adapter = new EventFragmentAdapter(getActivity());
            setMoPubAdapter(false);
        }

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        listView = (RecyclerView) view.findViewById(R.id.listView);
        listView.setAdapter(moPubAdapter);

        listView.setLayoutManager(layoutManager);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount;
            int totalItemCount;
            int pastVisiblesItems;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check for the end of the list. Pull-to-refresh is also
                // turned off then, so the gesture can't start a refresh in mid-list.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    swipeContainer.setEnabled(false);

                    // The counts come from the layout manager and so include ad rows. Example: 5
                    // visible children starting at position 15 out of 20 items gives 5 + 15 >= 20,
                    // so the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!isloading) {
                            carregarMaisEventosSafe();
                        }
                    }
                } else if (dy < 0) {
                    // Scrolling up turns pull-to-refresh back on only when the first item is fully
                    // visible, that is, when the list is back at its top.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        swipeContainer.setEnabled(true);
                    } else {
                        swipeContainer.setEnabled(false);
                    }
                }

            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1, so the results replace the list. While a page is
                // loading, the refresh only waits for it.
                if (!isloading)
                    page = 1;
                loadEvents();
            }
        });

        progressBar = view.findViewById(R.id.loading);
        // Kept hidden until loadMoreEvents fetches a further page.
        progressBar.setVisibility(View.INVISIBLE);




    }

    /**
     * Past lists ask for an icon, title, call-to-action and star rating and use the compact
     * past-event ad layout. Other lists ask for a main image instead. The first ad goes at
     * position 2 and later ones repeat at an interval of 10.
     */
    private void setMoPubAdapter(boolean isPastEvents) {
        ViewBinder viewBinder;
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets;
        MoPubStaticNativeAdRenderer adRenderer;
        if (isPastEvents) {
            desiredAssets= EnumSet.of(
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.STAR_RATING);
            viewBinder = new ViewBinder.Builder(R.layout.past_event_item_native_ad)
                    .iconImageId(R.id.native_ad_icon_image)
                    .callToActionId(R.id.native_ad_call_to_action)
                    .titleId(R.id.native_ad_title)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build();
            adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        } else {
            desiredAssets= EnumSet.of(
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
            viewBinder = new ViewBinder.Builder(R.layout.event_item_native_ad)
                    .mainImageId(R.id.native_ad_main_image)
                    .callToActionId(R.id.native_ad_call_to_action)
                    .titleId(R.id.native_ad_title)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build();
            adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        }

        mAdRequestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        // getParentActivity must return an attached activity here, because the wrapper is built
        // with it as its context.
        moPubAdapter = new MoPubRecyclerAdapter(getParentActivity(), adapter, new MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(2)
                .enableRepeatingPositions(10));
        moPubAdapter.registerAdRenderer(adRenderer);
        // Starts fetching ads with the ad unit id taken from MoPubHelper, using the asset set
        // chosen above.
        moPubAdapter.loadAds(MoPubHelper.getNativeAdCardID(), mAdRequestParameters);
    }

    @Override
    public void onErroBtnClick() {
        // Retrying from the error view starts again at page 1. If a load is still running,
        // loadEvents does nothing.
        page = 1;
        loadEventsSafe();
    }

    /**
     * Runs loadEvents through ExceptionWrapper. When the callback's onCrash is reached, the error
     * view is shown after the base handling.
     */
    public void loadEventsSafe() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                loadEvents();
            }

            @Override
            public void onCrash() {
                super.onCrash();
                showErroView();
            }
        });
    }

    /**
     * Starts at most one request at a time for the current page. A selected league takes priority
     * over the favorites types, and the favorites query needs the session user's token. Every path
     * ends in setEventsToAdapter.
     */
    private void loadEvents() {

        if (!isloading) {
            isloading = true;
            if (leagueSelect != null) {
                // FILTER_BY_LEAGUE_PARAMS is a format string that is filled with the selected
                // league's id.
                EventosDAO.findEventsWithFilter(page, tipoEvento, String.format(EventosDAO.FILTER_BY_LEAGUE_PARAMS, leagueSelect.getId()), new EventosDAO.EventoDAOCallBack() {
                    @Override
                    public void onComplete(List<Evento> eventos, Exception error) {
                        setEventsToAdapter(eventos, error);
                    }
                });
            } else if (tipoEvento == EventosDAO.FAVORITE_EVENTS || tipoEvento == EventosDAO.FAVORITE_PREVIOUS_EVENTS) {
                UserSessionManager session = UserSessionManager.getInstance();
                Usuario usuario = session.getUserDetails();
                EventosDAO.findFavoriteEvents(page, tipoEvento, usuario.getToken(), null, new EventosDAO.EventoDAOCallBack() {
                    @Override
                    public void onComplete(List<Evento> eventos, Exception error) {
                        setEventsToAdapter(eventos, error);
                    }
                });

            } else {
                EventosDAO.consultarEventos(page, tipoEvento, new EventosDAO.EventoDAOCallBack() {
                    @Override
                    public void onComplete(List<Evento> eventos, Exception error) {
                        setEventsToAdapter(eventos, error);
                    }
                });

            }
            // Only a first-page load hides the content. Later pages keep the list on screen and
            // show progressBar instead.
            if (page == 1)
                hideContentView();
        }
    }

    /**
     * The title depends on the simple class name of the host activity, so a renamed activity falls
     * through to the default event title. The host must be a NavigationDrawerBaseActivity, or the
     * cast throws.
     */
    private void setToolbarTitle() {
        NavigationDrawerBaseActivity activity = (NavigationDrawerBaseActivity) getActivity();
        String activityName = activity.getClass().getSimpleName();
        switch (activityName) {
            case "ResultsActivity":
                activity.changePageTitle(getString(R.string.results));
                break;
            case "EventsByLeagueActivity":
                if (leagueSelect != null) {
                    activity.changePageTitle(leagueSelect.getShortName());
                } else {
                    activity.changePageTitle(getTitleByTypeEvent());
                }
                break;
            case "FavoritesActivity":
            case "FavoritesResultActivity":
                activity.changePageTitle(getString(R.string.favorites).toUpperCase());
                break;
            default:
                activity.changePageTitle(getString(R.string.event_title).toUpperCase());
                break;
        }

    }

    /**
     * Page 1 replaces both this.eventos and the adapter's list, then shows the content. Later
     * pages are only appended to the adapter. An error or a null list shows the error view with
     * its current text, and an empty list first switches that text to no events available.
     */
    private void setEventsToAdapter(List<Evento> eventos, Exception error) {

        if (error == null && eventos != null && eventos.size() > 0) {
            if (page == 1) {
                this.eventos = eventos;
                adapter.setEventos(eventos);
                showContentView();
            } else {
                adapter.addEventos(eventos);
            }
        } else {
            if (eventos != null && eventos.size() == 0) {
                changeMensagemErro(parentActivity.getString(R.string.no_events_available));
            }
            showErroView();
        }

        // Cleared in every outcome, so later scrolls, refreshes and retries can load again. The
        // refresh spinner stops, and pull-to-refresh stays off until the list is scrolled back to
        // its top.
        isloading = false;

        progressBar.setVisibility(View.INVISIBLE);
        swipeContainer.setRefreshing(false);
        swipeContainer.setEnabled(false);
    }

    /**
     * page is advanced before loadEvents so that the request asks for the next page. Example: if
     * the first page's last event reports 3 total pages while on page 1, page becomes 2.
     */
    public void loadMoreEvents() {
        if (hasMorePages()) {
            page++;

            progressBar.setVisibility(View.VISIBLE);
            loadEvents();

        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void configGA() {
        if (EventosDAO.EVENTOS_AOVIVO == tipoEvento) {
            GoogleAnalyticManager.getInstance(getParentActivity()).send(GoogleAnalyticManager.SCREENS.EventoFragmentAoVivo.getNome());
        } else if (EventosDAO.PAST_EVENTS == tipoEvento) {
            GoogleAnalyticManager.getInstance(getParentActivity()).send(GoogleAnalyticManager.SCREENS.EventoFragmentPassados.getNome());
        } else if (EventosDAO.EVENTOS_PROXIMOS == tipoEvento) {
            GoogleAnalyticManager.getInstance(getParentActivity()).send(GoogleAnalyticManager.SCREENS.EventoFragmentFuturos.getNome());
        } else {
            GoogleAnalyticManager.getInstance(getParentActivity()).send(GoogleAnalyticManager.SCREENS.EventoFragmentTodos.getNome());
        }
    }

    /**
     * Caches the cast host activity on first use. A call made before the fragment is attached
     * would get null from getActivity.
     */
    private NavigationDrawerBaseActivity getParentActivity() {
        if (parentActivity == null) {
            parentActivity = ((NavigationDrawerBaseActivity) getActivity());
        }
        return parentActivity;
    }

    public void carregarMaisEventosSafe() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                loadMoreEvents();
            }
        });
    }

    /**
     * With 3 total pages this gives true on page 2 and false on page 3. It is also false while a
     * load is running or when page 1 came back empty.
     */
    private boolean hasMorePages() {
        return this.eventos.size() > 0 && this.eventos.get(this.eventos.size() - 1).getTotalPages() > this.page && !this.isloading;
    }

    private Integer getTotalPages() {
        return this.eventos.size() > 0 ? this.eventos.get(this.eventos.size() - 1).getTotalPages() : 0;
    }

    /**
     * Maps the list type to an event's transmission value. Favorites and any other type map to
     * "all".
     */
    public String getTransmissionByTipoEvento(int tipoEvento) {
        if (EventosDAO.EVENTOS_AOVIVO == tipoEvento) {
            return "live";
        } else if (EventosDAO.PAST_EVENTS == tipoEvento) {
            return "previous";
        } else if (EventosDAO.EVENTOS_PROXIMOS == tipoEvento) {
            return "upcoming";
        } else {
            return "all";
        }
    }

    /**
     * Only the all, live, past and favorites types have their own title. Upcoming,
     * favorite-previous and any other type use the generic event title.
     */
    public String getTitleByTypeEvent() {
        String titleEvento;
        switch (tipoEvento) {
            case EventosDAO.ALL_EVENTS:
                titleEvento = getString(R.string.event_title).toUpperCase();
                break;
            case EventosDAO.EVENTOS_AOVIVO:
                titleEvento = getString(R.string.ao_vivo).toUpperCase();
                break;
            case EventosDAO.PAST_EVENTS:
                titleEvento = getString(R.string.results).toUpperCase();
                break;
            case EventosDAO.FAVORITE_EVENTS:
                titleEvento = getString(R.string.favorites).toUpperCase();
                break;
            default:
                titleEvento = getString(R.string.event_title).toUpperCase();
                break;
        }

        return titleEvento;
    }


}
