/*
 * Lists one Resultado in a ListView. newInstance packs the result and a position into the
 * arguments Bundle, and onCreate reads them back and passes both to ResultadoListAdapter. Content
 * is shown straight away since nothing is loaded, and the error-button handler does nothing.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.ResultadoListAdapter;
import i2mobile.com.br.espnsync.model.domain.Resultado;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

public class ResultadoListFragment extends AbstractFragment {

    private View view;
    private ResultadoListAdapter adapter;
    private ListView listView;
    private Resultado resultado;
    private int position;
    private AbstractEventActivity activity;

    public static ResultadoListFragment newInstance(Resultado resultado, int position ) {
        ResultadoListFragment fragment = new ResultadoListFragment();

        Bundle bundle = new Bundle();
        // The keys "position" and "resultado" must match the reads in onCreate. Keeping them in
        // the arguments lets them survive when the fragment is recreated.
        bundle.putInt("position", position);
        bundle.putSerializable("resultado", resultado);
        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = setContentView(R.layout.resultado_fragment);

        activity = (AbstractEventActivity) getActivity();

        // getArguments is used without a null check, so the fragment must be built through
        // newInstance. A missing key gives null for resultado and 0 for position.
        resultado = (Resultado) getArguments().getSerializable("resultado");
        position = getArguments().getInt("position");

        setHasOptionsMenu(true);

        // init must run after the argument reads above, because configListView passes resultado
        // and position into the adapter.
        init(view);

        showContentView();
    }

    @Override
    public void onErroBtnClick() {

    }

    private void init(View view) {
        configListView(view);
    }

    private void configListView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ResultadoListAdapter(getActivity(), resultado, position);
        listView.setAdapter(adapter);
    }

}
