/*
 * Dialog that lists one league's teams page by page, filters them by a submitted search query and
 * passes the chosen teams to a TimeFavoritoListener on save. newInstance stores the league id and
 * listener. onCreate inflates the layout, and init runs view lookup, listeners, list setup, search
 * setup and the first load in that order, since later steps use the views and adapter made by
 * earlier ones. Scrolling to the bottom asks TimesDAO for the next page and appends it, with page
 * and isloading shared between the scroll listener and the DAO callbacks.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.TimeSignUpFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.TimesDAO;
import i2mobile.com.br.espnsync.model.domain.Team;

import java.util.List;

public class TimeCadastroDialog extends AbstractDialogFragment implements View.OnClickListener {
	
	private SearchView pickTeamSearchView;
	private ListView listView;
	private Button salvar;
	private Button btnVoltar;
	private TimeFavoritoListener listener;
	/**
	 * Must be set before onCreate, because both loads send this id to TimesDAO.
	 */
	private int leagueId;
	private ProgressBar progressBarFooter;
	/**
	 * Stops the scroll listener from starting another page request while one is still pending.
	 */
	private boolean isloading;
	/**
	 * Pages are numbered from 1, and the first load always asks for page 1.
	 */
	private int page = 1;
	private TimeSignUpFragmentAdapter adapter;

	public static TimeCadastroDialog newInstance(int leagueId, TimeFavoritoListener listener) {
		TimeCadastroDialog timeCadastroDialog = new TimeCadastroDialog();
		timeCadastroDialog.setLeagueId(leagueId);
		timeCadastroDialog.setListener(listener);
		return timeCadastroDialog;
	}


	public void setListener(TimeFavoritoListener listener) {
		this.listener = listener;
	}



    @Override
    public void onCreate() {
        View view = setContentView(R.layout.pick_team_fragment);
        init(view);
    }

    private void init(View view) {
        configViews(view);
        configListeners();
        initList();
        configSearchView();
        carregarTimes();
    }

	@Override
	public void onErroBtnClick() {
		carregarTimes();
	}

	private void carregarTimes() {
		TimesDAO.consultarTimes(leagueId, page, new TimesDAO.TimesDAOCallBack() {
			@Override
			public void onComplete(List<Team> team, Exception erro) {
				// An empty list counts as an error, so the error view appears instead of an empty
				// list.
				if(erro == null && team != null && team.size() > 0) {
					// setTeam replaces the adapter's teams instead of appending them.
					adapter.setTeam(team);
					adapter.notifyDataSetChanged();
					showContentView();
				} else {
					changeMensagemErro(getActivityFragment().getString(R.string.erro_times));
					showErroView();
				}
			}
		});
		// Content stays hidden from the moment the request is issued until the callback shows
		// either the list or the error view.
		hideContentView();
	}

	private void initList(){
		progressBarFooter =  new ProgressBar(getActivity());
		adapter = new TimeSignUpFragmentAdapter(getActivity());
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.addFooterView(progressBarFooter);
	}

	private void configViews(View view) {
		pickTeamSearchView = (SearchView)view.findViewById(R.id.pickTeamSearchView);
		listView = (ListView)view.findViewById(R.id.listView);
		salvar = (Button)view.findViewById(R.id.button5);
		btnVoltar = (Button)view.findViewById(R.id.btnVoltar);

		TextView time_fav = (TextView) view.findViewById(R.id.textView69);
		time_fav.setTypeface(MyApp.Bold);
	}


	private void configSearchView() {
		pickTeamSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

			@Override
			public boolean onQueryTextChange(String query) {
				// Returning false on each keystroke leaves the list unfiltered until a query is
				// submitted.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning true after filtering marks the submit as handled.
				adapter.getFilter().filter(query.toString());
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button5:
			// Save hands the adapter's chosen teams to the listener, then closes the dialog.
			listener.onSelected(adapter.getTimesEscolhidos());
			dismiss();
			break;
		case R.id.btnVoltar:
			// Back reopens the championship picker with the same listener, so a later selection
			// still reaches the original caller.
			CampeonatosDialog.newInstance(listener).show(getActivity().getSupportFragmentManager(), "CAMPEONATO_DIALOG");
			dismiss();
			break;

		default:
			break;
		}
	}

	public void setLeagueId(int leagueId) {
		this.leagueId = leagueId;
	}

	private void configListeners() {
		salvar.setOnClickListener(this);
		btnVoltar.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row becomes visible. For example, first 10 with 5 visible of
				// 15 total gives 10 + 5 == 15.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !isloading) {
					carregarMais();
				}
			}
		});
	}

	public void carregarMais(){
		if (temMais()) {
			isloading = true;
			// page is advanced before the request, so the callback receives the next page, for
			// example 2 after 1.
			page ++;
			progressBarFooter.setVisibility(View.VISIBLE);

			TimesDAO.consultarTimes(leagueId, page, new TimesDAO.TimesDAOCallBack() {
				@Override
				public void onComplete(List<Team> team, Exception erro) {
					// Only a successful response appends teams; a failed page is asked for again on the
					// next scroll.
					if (erro == null) {
						adapter.addTeam(team);
						adapter.notifyDataSetChanged();
						isloading = false;
					} else {
						// Rolling page back means the next scroll asks for the same page again.
						page--;
						isloading = false;
					}
				}
			});
		} else {
			// With no pages left, the footer spinner is hidden.
			progressBarFooter.setVisibility(View.GONE);
			listView.setSelection(adapter.getCount() - 2);
		}
	}

	// The last loaded team carries the total page count of the query
	private boolean temMais(){
		List<Team> team = adapter.getTeamOriginal();

		// For example, a total of 3 with page at 2 gives true and at 3 gives false. An empty list
		// gives false.
		return (team.size() > 0 &&  team.get(team.size() - 1).getTotalPages() > page);
	}

	/**
	 * Receives the final selection when the user saves.
	 */
	public interface TimeFavoritoListener{
		public void onSelected(List<Team> timesEscolhidos);
	}
}
