/*
 * Lists open polls for the host activity's event, or for the first athlete's fight when that
 * activity has no event. For a logged-in user, one vote query is sent per poll once the list
 * arrives. Each reply marks the poll closed if one of its answers is the user's vote, and two
 * counters hold off filling the adapter until every reply has arrived. A DataSetObserver on the
 * adapter picks the error or content view on each change, so the logged-in path shows its content
 * through notifyDataSetChanged. Logged-out users get the polls without vote queries.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.EnqueteAbertaFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.EnqueteDAO;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.ArrayList;

public class EnqueteAbertasFragment extends AbstractFragment {

    private EnqueteAbertaFragmentAdapter adapter;
    private ListView listView;
    private DataSetObserver dataSetObserver;
    /**
     * The host must be an AbstractEventActivity, or the cast in onCreate fails; its mEvent decides
     * which poll source is queried.
     */
    private AbstractEventActivity activity;
    private UserSessionManager userSessionManager;
    /**
     * Counts vote queries that have finished, successful or not; it is compared with
     * totalEnquetesCarregar and reset to 0 once the adapter is filled.
     */
    private int totalEnquetesCarregadas;
    /**
     * Number of polls in the current load, i.e. how many vote replies must arrive before the
     * adapter is filled.
     */
    private int totalEnquetesCarregar;

    public static EnqueteAbertasFragment newInstance() {
        EnqueteAbertasFragment fragment = new EnqueteAbertasFragment();
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_enquete_listview);

        activity = (AbstractEventActivity) getActivity();
        userSessionManager = UserSessionManager.getInstance();

        Init(view);
    }

    @Override
    public void onErroBtnClick() {
        // Retry uses the same source rule as Init: the event when present, otherwise the athlete's
        // fight.
        if (activity.mEvent != null) {
            carregarEnquetes();
        } else {
            carregarEnquetesMma();
        }
    }

    private void Init(View view) {
        // Any notifyDataSetChanged with zero items shows the error view, and any with items shows
        // the content view.
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getCount() <= 0) {
                    showErroView();
                } else {
                    showContentView();
                }
            }
        };
        adapter = new EnqueteAbertaFragmentAdapter((AbstractEventActivity) getActivity());
        // Registered here and removed in onDestroy, so the observer does not outlive the fragment.
        adapter.registerDataSetObserver(dataSetObserver);

        listView = (ListView) view.findViewById(R.id.enqueteListView);
        listView.setAdapter(adapter);

        if (activity.mEvent != null) {
            carregarEnquetes();
        } else {
            carregarEnquetesMma();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is created only in Init, so it may still be null if the fragment is destroyed
        // before that.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    private void carregarEnquetes() {
        EnqueteDAO.consultarTodasEnquetes(activity.mEvent.getId(), new EnqueteDAO.EnqueteFechadaDAOCallBack() {
            @Override
            public void onComplete(
                    final ArrayList<EnqueteDTO> enquetes,
                    Exception erro) {

                // A failure, a null list and an empty list all show the same erro_enquete message.
                if (erro != null || enquetes == null || (enquetes != null && enquetes.size() <= 0)) {
                    changeMensagemErro(MyApp.context.getString(R.string.erro_enquete));
                    showErroView();
                } else {
                    totalEnquetesCarregar = enquetes.size();

                    if (userSessionManager.isLoggedIn()) {
                        // One vote query per poll: with 3 polls, totalEnquetesCarregar is 3 and
                        // the adapter is filled when the third reply brings the counter to 3.
                        for (EnqueteDTO enquete : enquetes) {

                            Usuario usuario = userSessionManager.getUserDetails();
                            consultarResultado(usuario, enquete, enquetes);
                        }
                    } else {
                        adapter.setEnquetes(enquetes);
                        adapter.notifyDataSetChanged();
                        showContentView();
                    }


                }
            }
        });
    }

    private void carregarEnquetesMma() {
        // With no event, the first athlete's fight id is used, so athlete must hold at least one
        // entry.
        EnqueteDAO.consultarTodasEnquetes(activity.athlete.get(0).getLuta_id(), new EnqueteDAO.EnqueteFechadaDAOCallBack() {
            @Override
            public void onComplete(
                    final ArrayList<EnqueteDTO> enquetes,
                    Exception erro) {

                if (erro != null || enquetes == null || (enquetes != null && enquetes.size() <= 0)) {
                    changeMensagemErro(MyApp.context.getString(R.string.erro_enquete));
                    showErroView();
                } else {
                    totalEnquetesCarregar = enquetes.size();

                    if (userSessionManager.isLoggedIn()) {
                        for (EnqueteDTO enquete : enquetes) {

                            Usuario usuario = userSessionManager.getUserDetails();
                            consultarResultado(usuario, enquete, enquetes);
                        }
                    } else {
                        adapter.setEnquetes(enquetes);
                        adapter.notifyDataSetChanged();
                        showContentView();
                    }


                }
            }
        });
    }

    private void consultarResultado(Usuario usuario,
                                    final EnqueteDTO enquete,
                                    final ArrayList<EnqueteDTO> enquetes) {

        // A null poll id is sent as an empty string.
        EnqueteDAO.consultarVotosEnquete(
                usuario.getToken(),
                Tools.returnEmptyIfNull(enquete.getId()),
                new EnqueteDAO.EnqueteVotoDAOCallBack() {
                    @Override
                    public void onComplete(
                            ArrayList<EnqueteRespostas> enqueteRespostas,
                            Exception erro) {

                        // A failed vote query leaves the poll unmarked but is still counted, so
                        // one failure cannot hold back the whole list.
                        if (erro == null) {
                            checkUserAnswer(enqueteRespostas, enquete);
                        }

                        totalEnquetesCarregadas++;

                        if (totalEnquetesCarregadas >= totalEnquetesCarregar) {
                            // The list passed in is the same one whose polls checkUserAnswer
                            // marked in place, so the marks reach the adapter.
                            adapter.setEnquetes(enquetes);
                            adapter.notifyDataSetChanged();
                            totalEnquetesCarregadas = 0;
                            totalEnquetesCarregar = 0;
                        }
                    }
                }
        );
    }

    /**
     * Marks the poll closed when any answer has isUserVote true; a null flag counts as not voted,
     * and nothing here clears the mark again.
     */
    private void checkUserAnswer(ArrayList<EnqueteRespostas> enqueteRespostas, EnqueteDTO enquete) {

        for (EnqueteRespostas enqueteResposta : enqueteRespostas) {
            if (enqueteResposta.getIsUserVote() != null && enqueteResposta.getIsUserVote()) {
                enquete.setEnqueteFechada(true);
            }
        }

    }
}
