package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.adapters.TimeLineFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.MmaTimeLineFragmentView;
import i2mobile.com.br.espnsync.view.activities.FightDetailActivity;

/**
 * Fragmento que lista as timeline de uma partida.
 */
public class MmaTimeLineFragment extends AbstractTimelineSportEventFragment {

    /**
     * Cria uma instancia deste fragmento.
     *
     * @return O fragmento inicializado.
     */
    public static MmaTimeLineFragment newInstance() {
        return new MmaTimeLineFragment();
    }

    /**
     * Metodo para configurar o fragmento.
     *
     * @param inflater           O inflater do sistema, como parametro. Nao deve ser null.
     * @param container          O container do fragmento.
     * @param savedInstanceState Instancia salva do fragmento.
     * @return A view do fragmento atual.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a FightDetailActivity.
        activity = (FightDetailActivity) getActivity();
        // Only the first competition decides whether the event has a timeline.
        hasTimeline = activity.mEvent.getCompetitions().get(0).getHasTimeline();
        // Every new view starts paging from the first page.
        page = 1;
        userSessionManager = UserSessionManager.getInstance();
        // This creates timeLineFragmentView, which the listener setup below uses.
        setFragmentView(container);
        timeLineFragmentView.setOnClickListener(this);
        timeLineFragmentView.setOnSwipe(this);
        timeLineFragmentView.setTentarNovamenteBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry reloads from page 1 instead of the last page requested.
                page = 1;
                loadTimelineEvents();
            }
        });
        configPubNub();
        configViews();
        loadTimelineEvents();
        loadCompetitors();
        return timeLineFragmentView.getView();
    }

    /**
     * EventBus entrega aqui o evento atualizado.
     */
    public void onEvent(Evento evento) {
        atualizarPlacarEvento(evento);
    }

    /**
     * Cria a view do fragmento passando o container como parametro.
     *
     * @param container O view group container.
     */
    @Override
    protected void setFragmentView(ViewGroup container) {
        timeLineFragmentView = new MmaTimeLineFragmentView(activity, container);
    }

    /**
     * Atualiza o evento.
     *
     * @param event O evento atualizado.
     */
    @Override
    protected void atualizarPlacarEvento(Evento event) {
        // The event is replaced only when its id matches the current one. getId() must not be
        // null.
        if (event.getId().equals(activity.mEvent.getId())) {
            activity.mEvent = event;
        }
    }

    /**
     * Configura as views do fragmento.
     */
    @Override
    protected void configViews() {
        adapter = new TimeLineFragmentAdapter(activity, activity.mEvent);
        mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setMoPubAdapter();
        ((MmaTimeLineFragmentView) timeLineFragmentView).configRealHeader(activity.athlete);
        timeLineFragmentView.configCountdownView(timeToStartEvent());
        timeLineFragmentView.configListView(moPubAdapter, mLayoutManager,
                buildScrollListener());
        configAd();
        checkGuess();
    }

    /**
     * Carrega a timeline da luta.
     */
    @Override
    public void loadTimelineEvents() {
        isloading = true;
        timeLineFragmentView.showLoadingView();
        // The luta id is narrowed to int for the request.
        timeLineRequest = TimeLineEventDAO.consultarTimeLinePorEvento(activity.athlete.get(0).getLuta_id().intValue(), page, this);
    }

    @Override
    public void carregarMaisTimeLineEventos() {

        if (hasMoreTimelineEntries()) {
            isloading = true;
            // The page is advanced before the request, so the request asks for the next page.
            page += 1;
            timeLineFragmentView.showListProgressBar();
            timeLineRequest = TimeLineEventDAO.consultarTimeLinePorEvento(activity.athlete.get(0).getLuta_id().intValue(), page, this);
        } else {
            // With no more entries, only the progress bar is hidden and the page stays unchanged.
            timeLineFragmentView.hideListProgressBar();
        }
    }

    @Override
    protected void checkGuess() {
        // Only logged-in users query their guess. Guests get the content view directly.
        if (userSessionManager.isLoggedIn()) {
            Usuario usuario = userSessionManager.getUserDetails();
            TimeLineEventDAO.consultarPalpiteEvento(activity.athlete.get(0).getLuta_id(), usuario.getToken(), this);
        } else {
            timeLineFragmentView.showContentView();
        }
    }


}
