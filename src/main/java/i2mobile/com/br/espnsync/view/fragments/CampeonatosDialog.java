/*
 * Dialog that lists leagues page by page, filters them from a search box and, when one is
 * selected, opens TimeCadastroDialog with that league's id. init looks up the views, wires the
 * search and the list, then loads page 1. Scrolling to the end of the list loads the next page,
 * while page and isloading track progress. The listener passed to newInstance is handed on to
 * TimeCadastroDialog unchanged.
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
import i2mobile.com.br.espnsync.model.adapters.CampeonatoDialogAdapter;
import i2mobile.com.br.espnsync.model.dao.LeagueDAO;
import i2mobile.com.br.espnsync.model.domain.League;

import java.util.List;

public class CampeonatosDialog extends AbstractDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SearchView pickTeamSearchView;
    private ListView listView;
    private ProgressBar progressBarFooter;
    private CampeonatoDialogAdapter adapter;
    private TimeCadastroDialog.TimeFavoritoListener listener;

    /**
     * Last page requested, starting at 1; carregarMaisLigas raises it before each request and
     * lowers it again on failure.
     */
    private int page = 1;
    /**
     * True while a request is in flight, so the scroll listener does not start a second page load.
     */
    private boolean isloading = false;

    public static CampeonatosDialog newInstance(final TimeCadastroDialog.TimeFavoritoListener listener) {
        CampeonatosDialog fragment = new CampeonatosDialog();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate() {
        View view = setContentView(R.layout.pick_campeonato_fragment);
        init(view);
    }

    private void init(View view) {
        // Views must be found before the search, list and listener setup, which all use them;
        // loading comes last so the adapter exists when results arrive.
        configViews(view);
        configSearchView();
        initListView();
        configListeners();
        carregarCampeonatos();
    }

    @Override
    public void onErroBtnClick() {
        carregarCampeonatos();
    }

    /*--------------------------------NETWORK-----------------------------*/
    private void carregarCampeonatos() {
        // Loads the first page into the adapter with setLeagues; an error, a null result or an
        // empty result shows the league problem message instead.
        LeagueDAO.consultarCampeonatos(page, new LeagueDAO.CampeonatosDAOCallBack() {
            @Override
            public void onComplete(List<League> leagues, Exception erro) {
                if (erro == null && leagues != null && leagues.size() > 0) {
                    showContentView();
                    adapter.setLeagues(leagues);
                    adapter.notifyDataSetChanged();
                } else {
                    changeMensagemErro(getActivity().getString(R.string.campeonato_problema));
                    showErroView();
                }
                isloading = false;
            }
        });
        // Loading is flagged and content hidden after the request is issued; the callback clears
        // the flag.
        isloading = true;
        hideContentView();
    }


    /*----------------------------HELPER------------------------------------*/
    private void configListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible: with firstVisibleItem 10, visibleItemCount 5
                // and totalItemCount 15, the sum equals the total, so the next page is requested.
                // totalItemCount also counts the footer progress bar.
                if (totalItemCount > 0) {
                    int lastVisibletem = firstVisibleItem + visibleItemCount;
                    if (lastVisibletem == totalItemCount && isloading == false) {
                        carregarMaisLigas();
                    }
                }

            }
        });
    }

    public void carregarMaisLigas() {
        // Loads only while pages remain; otherwise the footer spinner is hidden so the list ends
        // without a loading indicator.
        if (temMaisLigas()) {
            isloading = true;
            page = page + 1;
            progressBarFooter.setVisibility(View.VISIBLE);
            LeagueDAO.consultarCampeonatos(page, new LeagueDAO.CampeonatosDAOCallBack() {
                @Override
                public void onComplete(List<League> leagues, Exception erro) {
                    if (erro == null) {
                        // New leagues are appended to the existing ones. On error, nothing is
                        // added and the page goes back, so the next scroll asks for it again.
                        adapter.addLeagues(leagues);
                        adapter.notifyDataSetChanged();
                    } else {
                        page = page - 1;
                    }
                    isloading = false;
                }
            });
        } else {
            progressBarFooter.setVisibility(View.GONE);
        }
    }

    private boolean temMaisLigas() {
        // The total page count is read from the last league already held in the adapter's original
        // list; with totalPages 3 this returns true at page 2 and false at page 3. An empty list
        // means no further pages.
        List<League> leagues = adapter.getLeageOriginal();
        if (leagues.size() > 0) {
            int totalPages = leagues.get(leagues.size() - 1).getTotalPages();
            return (totalPages > page);
        } else {
            return false;
        }
    }

    private void initListView() {
        adapter = new CampeonatoDialogAdapter(getActivity());
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The footer spinner stays at the bottom of the list and shows while further pages load.
        listView.addFooterView(progressBarFooter);
    }

    private void configViews(View view) {
        progressBarFooter = new ProgressBar(getActivity());
        pickTeamSearchView = (SearchView) view.findViewById(R.id.pickTeamSearchView);
        listView = (ListView) view.findViewById(R.id.listView);
        TextView time_fav = (TextView) view.findViewById(R.id.textView69);
        time_fav.setTypeface(MyApp.Bold);
    }

    private void configSearchView() {
        pickTeamSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only when the query is submitted; text changes return false and
                // leave the list as it is.
                adapter.getFilter().filter(query.toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button5:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked league's id and this dialog's listener open TimeCadastroDialog, then this
        // dialog closes itself.
        League league = (League) adapter.getItem(position);
        TimeCadastroDialog.newInstance(league.getId(), listener).show(getActivity().getSupportFragmentManager(), "TIME_DIALOG");
        dismiss();
    }

    public void setListener(TimeCadastroDialog.TimeFavoritoListener listener) {
        this.listener = listener;
    }
}
