/*
 * Lets the user pick a city of one state from a paged, searchable list and passes the choice to a
 * CidadeListener. newInstance sets the state and the listener. onCreate inflates the layout, sets
 * up the views, search, list and listeners, and then loads page 1. Reaching the bottom of the list
 * fetches the next page and appends it, with page and isloading shared with the scroll listener.
 * The back button opens EstadosDialog with the same listener and closes this dialog.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.CidadesDialogAdapter;
import i2mobile.com.br.espnsync.model.dao.CidadeDAO;
import i2mobile.com.br.espnsync.model.domain.Cidade;

import java.util.List;

public class CidadesDialog extends AbstractDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * State and listener are kept only in fields set through setters, not in an arguments bundle.
     */
    public static CidadesDialog newInstance(int estado, CidadeListener cidadeListener) {
        CidadesDialog cidadesDialog = new CidadesDialog();
        cidadesDialog.setEstado(estado);
        cidadesDialog.setCidadeListener(cidadeListener);
        return cidadesDialog;
    }



    private Button btnVoltar;
    private CidadesDialogAdapter adapter;
    private SearchView pickTeamSearchView;
    private ListView listView;
    private ProgressBar progressBar;
    /**
     * Last page requested. It starts at 1 and goes up before each next-page request.
     */
    private int page = 1;
    /**
     * True while a request is running, which keeps the scroll listener from starting another.
     */
    private boolean isloading = false;
    private CidadeListener cidadeListener;
    private int estado;

    @Override
    public void onCreate() {
        View view = setContentView(R.layout.pick_cidade_fragment);
        init(view);
    }

    private void init(View view) {
        // configViews must run first, since the later steps use listView, pickTeamSearchView and
        // btnVoltar that it finds.
        configViews(view);
        configSearchView();
        initListView();
        configListeners();
        carregarCidades();
    }

    public void setCidadeListener(CidadeListener cidadeListener) {
        this.cidadeListener = cidadeListener;
    }

    @Override
    public void onErroBtnClick() {
        carregarCidades();
    }

    /**
     * Replaces the list with page 1, or appends a later page whose load failed and is retried. The
     * content stays hidden until the callback shows either the list or the error view.
     */
    private void carregarCidades() {
        CidadeDAO.consultarCidade(page, estado, new CidadeDAO.CidadesDAOCallBack() {

            @Override
            public void onComplete(List<Cidade> cidades, Exception erro) {
                if (erro == null) {
                    showContentView();
                    // Page 1 replaces the adapter's cities, and any later page is appended.
                    if (page == 1)
                        adapter.setCidades(cidades);
                    else
                        adapter.addCidade(cidades);
                    adapter.notifyDataSetChanged();
                } else {
                    showErroView();
                }
                // The flag is cleared after both success and error.
                isloading = false;
            }
        });
        isloading = true;
        hideContentView();
    }

    private void initListView() {
        progressBar = new ProgressBar(getActivity());
        adapter = new CidadesDialogAdapter(getActivity());
        // listView was found in configViews. The progress bar is added as a footer, so it shows
        // below the last city.
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.addFooterView(progressBar);
    }

    private void configViews(View view) {
        btnVoltar = (Button) view.findViewById(R.id.btnVoltar);
        pickTeamSearchView = (SearchView) view.findViewById(R.id.pickTeamSearchView);
        listView = (ListView) view.findViewById(R.id.listView);
        TextView time_fav = (TextView) view.findViewById(R.id.textView69);
        time_fav.setTypeface(MyApp.Bold);
    }

    private void configSearchView() {
        pickTeamSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // The list is filtered only when a query is submitted. Because onQueryTextChange
                // returns false, typing alone changes nothing.
                adapter.getFilter().filter(query.toString());
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void configListeners() {
        btnVoltar.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() { //Scroll
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The condition fires when the last row is in view. For example, with first 10,
                // visible 5 and total 15, 10 + 5 equals 15. The total includes the footer.
                if ((totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (!isloading) {
                        carregarMaisCidades();
                    }
                }
            }
        });
    }

    public void carregarMaisCidades() {
        if (temMaisCidades()) {
            // page is raised before the request so the callback appends the next page.
            page++;
            isloading = true;
            progressBar.setVisibility(View.VISIBLE);
            CidadeDAO.consultarCidade(page, estado, new CidadeDAO.CidadesDAOCallBack() {

                @Override
                public void onComplete(List<Cidade> cidades, Exception erro) {
                    if (erro == null) {
                        showContentView();
                        adapter.addCidade(cidades);
                        adapter.notifyDataSetChanged();
                    } else {
                        showErroView();
                    }
                    isloading = false;
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            // With no page left, the footer is hidden and the list jumps to adapter position count
            // - 2; for 30 cities that is position 28.
            listView.setSelection(adapter.getCount() - 2);
        }
    }


    private boolean temMaisCidades() {
        final List<Cidade> cidades = adapter.getCidadeOriginal();
        // Total pages come from the last city in the unfiltered list. If it reports 4, page 3
        // gives true and page 4 gives false; an empty list gives false.
        return cidades.size() > 0 && cidades.get(cidades.size() - 1).getTotalPages() > page;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button5:
                dismiss();
                break;
            case R.id.btnVoltar:
                // The same listener goes to the state picker, so a city picked after changing
                // state still reaches the first caller. Then this dialog closes.
                EstadosDialog.newInstance(cidadeListener).show(getActivity().getSupportFragmentManager(),"ESTADOS_DIALOG");
                dismiss();
                break;
        }
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as the adapter index. The listener gets the city
        // before the dialog closes.
        Cidade cidade = (Cidade) adapter.getItem(position);
        cidadeListener.onSelected(cidade);
        dismiss();
    }

    /**
     * The callback that receives the city picked in this dialog.
     */
    public interface CidadeListener {
        void onSelected(Cidade cidade);
    }
}
