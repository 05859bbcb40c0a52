/*
 * Dialog that lists states page by page from CidadeDAO, with a search box and infinite scroll.
 * Picking a state opens CidadesDialog for that state's id with the same listener, then closes this
 * dialog. init binds the views, search, list and scroll listener, then loads the current page. The
 * fields page and isloading are shared by the first load, the error retry and the scroll-triggered
 * loads. page names the last page requested, and isloading keeps the scroll listener from starting
 * a second request while one is pending.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.EstadoDialogAdapter;
import i2mobile.com.br.espnsync.model.dao.CidadeDAO;
import i2mobile.com.br.espnsync.model.domain.Estado;

import java.util.List;

public class EstadosDialog extends AbstractDialogFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    private SearchView pickTeamSearchView;
    private ListView listView;
    /**
     * 1-based number of the last page requested; only carregarMaisEstados advances it.
     */
    private int page = 1;
    private  EstadoDialogAdapter adapter;
    /**
     * Kept only to be handed on to CidadesDialog when a state is picked.
     */
    private CidadesDialog.CidadeListener cidadeListener;
    private ProgressBar progressBar;
    /**
     * True from the start of a request until its callback runs, whether it succeeded or failed.
     */
    private boolean isloading = false;


    public static EstadosDialog newInstance(CidadesDialog.CidadeListener cidadeListener) {
        EstadosDialog fragment = new EstadosDialog();
        fragment.setCidadeListener(cidadeListener);
        return  fragment;
    }


    @Override
    public void onCreate() {
        View view = setContentView(R.layout.pick_estado_fragment);
        init(view);
    }



    private void init(View view) {
        configViews(view);
        configSearchView();
        initListView();
        configListeners();
        carregarEstados();
    }


    public void setCidadeListener(CidadesDialog.CidadeListener cidadeListener) {
        this.cidadeListener = cidadeListener;
    }

    @Override
    public void onErroBtnClick() {
        // Retry goes through carregarEstados with the current page number, so the page that failed
        // is requested again.
        carregarEstados();
    }

    //carregar estados da página atual
    private void carregarEstados() {
        // The first page replaces the adapter's content; a later page whose load failed and is
        // retried is appended. The spinner stays in place until the callback shows either the
        // content or the error view.
        CidadeDAO.consultarEstados(page, new CidadeDAO.EstadosDAOCallBack() {
            @Override
            public void onComplete(List<Estado> estado, Exception erro) {
                if (erro == null) {
                    showContentView();
                    if (page == 1)
                        adapter.setEstados(estado);
                    else
                        adapter.addEstados(estado);
                    adapter.notifyDataSetChanged();
                } else {
                    showErroView();
                }
                isloading = false;
            }
        });
        isloading = true;
        hideContentView();
    }

    private void initListView() {
        // The ProgressBar is created here but is attached only as the list footer by
        // carregarMaisEstados.
        progressBar= new ProgressBar(getActivity());
        adapter = new EstadoDialogAdapter(getActivity());
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void configViews(View view) {
        pickTeamSearchView = (SearchView) view.findViewById(R.id.pickTeamSearchView);
        listView= (ListView)view.findViewById(R.id.listView);
        TextView time_fav= (TextView) view.findViewById(R.id.textView69);
        time_fav.setTypeface(MyApp.Bold);

    }

    private void configSearchView() {
        //search view
        pickTeamSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filtering runs only on submit. onQueryTextChange returns false, so typing alone
                // leaves the list unfiltered.
                adapter.getFilter().filter(s.toString());
                return  true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    private void configListeners() {
        //listener infinite scroll
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last row is on screen. For example, first 10, 8 visible and 18 in
                // total gives 10 + 8 == 18, so the next page is requested. The totalItemCount > 0
                // check stops an empty list from triggering loads.
                if(totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount ){
                    if(!isloading){
                        carregarMaisEstados();
                    }

                }
            }
        });
    }


    /**
     * Called on every scroll that reaches the bottom while idle. It either requests the next page
     * or, once no pages remain, removes the progress footer.
     */
    public void carregarMaisEstados(){
        if(temMaisEstados()){
            // page is advanced before the request. If that request fails, page still names the
            // failed page, so the error retry reloads and appends it.
            page++;
            isloading=true;
            // The progress footer is added once and removed only once temMaisEstados reports no
            // further pages.
            if (listView.getFooterViewsCount() == 0)
                listView.addFooterView(progressBar);
            CidadeDAO.consultarEstados(page,new CidadeDAO.EstadosDAOCallBack() {
                @Override
                public void onComplete(List<Estado> estado, Exception erro) {
                    if (erro==null){
                        showContentView();
                        adapter.addEstados(estado);
                        adapter.notifyDataSetChanged();
                    }else{
                        showErroView();
                    }
                    isloading=false;
                }
            });
        }else{
            listView.removeFooterView(progressBar);
        }
    }


    /**
     * Reads the total page count from the last state in the adapter's original list. With
     * totalPages 3, page 2 gives true and page 3 gives false. An empty list always gives false.
     */
    private boolean temMaisEstados(){
        boolean retorno = false;
        List<Estado> estado = adapter.getEstadoOriginal();

        if(estado.size()>0){
            int totalpaginas= estado.get(estado.size() -1).getTotalPages();
            if(totalpaginas > page){
                retorno = true ;
            }
        }
        return retorno;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // button5 closes the dialog.
            case R.id.button5:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter at the clicked position. Its id opens the city dialog
        // before this dialog is dismissed.
        Estado estado = (Estado) adapter.getItem(position);
        CidadesDialog.newInstance(estado.getId(), cidadeListener).show(getActivity().getSupportFragmentManager(), "CIDADES_DIALOG");
        dismiss();
    }




}
