/*
 * Lists poll results for the host activity's event, or for the first athlete's fight when that
 * activity has no event. The source is picked in Init and again when the error button retries.
 * Each reply either fills the adapter and shows the content, or shows the erro_enquete message.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.EnqueteFechadasFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.EnqueteDAO;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.ArrayList;

public class EnqueteFechadasFragment extends AbstractFragment {

    private EnqueteFechadasFragmentAdapter adapter;
    private ListView listView;
    /**
     * The host must be an AbstractEventActivity; its mEvent and athlete fields decide which
     * results are requested.
     */
    private AbstractEventActivity activity;

    public static EnqueteFechadasFragment newInstance() {
        EnqueteFechadasFragment fragment = new EnqueteFechadasFragment();
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_enquete_listview);

        activity = (AbstractEventActivity) getActivity();

        Init(view);
    }

    @Override
    public void onErroBtnClick() {
        if (activity.mEvent != null) {
            carregarEnquetes();
        } else {
            carregarEnquetesMma();
        }
    }

    private void Init(View view) {
        adapter = new EnqueteFechadasFragmentAdapter((AbstractEventActivity) getActivity());

        listView = (ListView) view.findViewById(R.id.enqueteListView);
        listView.setAdapter(adapter);

        if (activity.mEvent != null) {
            carregarEnquetes();
        } else {
            carregarEnquetesMma();
        }
    }

    private void carregarEnquetes() {
        EnqueteDAO.consultarResultadoTodasEnquetes(activity.mEvent.getId(), new EnqueteDAO.EnqueteFechadaDAOCallBack() {
            @Override
            public void onComplete(
                    ArrayList<EnqueteDTO> enquetes,
                    Exception erro) {

                // A failure, a null list and an empty list are all shown as the same error.
                if (erro != null || enquetes == null || (enquetes != null && enquetes.size() <= 0)) {
                    changeMensagemErro(MyApp.context.getString(R.string.erro_enquete));
                    showErroView();
                } else {
                    // The content view is switched on directly here, because no DataSetObserver is
                    // registered in this fragment.
                    adapter.setEnquetes(enquetes);
                    adapter.notifyDataSetChanged();
                    showContentView();
                }
            }
        });
    }

    private void carregarEnquetesMma() {
        // With no event, the first athlete's fight id is used, so athlete must hold at least one
        // entry.
        EnqueteDAO.consultarResultadoTodasEnquetes(activity.athlete.get(0).getLuta_id(), new EnqueteDAO.EnqueteFechadaDAOCallBack() {
            @Override
            public void onComplete(
                    ArrayList<EnqueteDTO> enquetes,
                    Exception erro) {

                if (erro != null || enquetes == null || (enquetes != null && enquetes.size() <= 0)) {
                    changeMensagemErro(MyApp.context.getString(R.string.erro_enquete));
                    showErroView();
                } else {
                    adapter.setEnquetes(enquetes);
                    adapter.notifyDataSetChanged();
                    showContentView();
                }
            }
        });
    }
}
