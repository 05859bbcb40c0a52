/*
 * Lists leagues by their Portuguese translation in a dialog and narrows them by a case-insensitive
 * prefix of the league name. leageOriginal holds every league and leageSearch the ones shown;
 * setLeagues makes both the same list, and a filter with an empty query restores that shared
 * state. The last applied query is kept so addLeagues can filter new leagues the same way as the
 * current view.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.League;

import java.util.ArrayList;
import java.util.List;

public class CampeonatoDialogAdapter extends BaseAdapter implements Filterable {
	private Activity activity;
	private List<League> leageSearch = new ArrayList<League>(); // variável a ser mostrada no listView
	private List<League> leageOriginal = new ArrayList<League>();
	private ItemFilter mFilter = new ItemFilter();
	/**
	 * Last applied query in lower case; starts empty, matching the unfiltered state.
	 */
	private String busca = "";

	public CampeonatoDialogAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ChildViewHolder childViewHolder;
		// Inflates the row and caches its name view only for a new row; recycled rows reuse the
		// holder from their tag.
		if (view == null) {

			childViewHolder = new ChildViewHolder();
			view = activity.getLayoutInflater().inflate(R.layout.cadastro_estado_cidade_child_item, viewgroup, false);
			childViewHolder.nome = (TextView) view.findViewById(R.id.nome);
			view.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) view.getTag();
		}

		League league = leageSearch.get(i);

		childViewHolder.nome.setText(league.getPtTranslation());
		return view;
	}

	public int getCount() {
		return leageSearch.size();
	}

	public List<League> getLeageOriginal() {
		return leageOriginal;
	}

	@Override
	public Object getItem(int position) {
		return leageSearch.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setLeagues(List<League> leagues) {
		this.leageSearch = leagues;
		// Both fields now share one list object, which addLeagues checks by identity.
		this.leageOriginal = leagues;
	}

	public void addLeagues(List<League> leagues) {
		// both fields may point to the same list; add only once in that case. A filtered list
		// takes only the new leagues that match the query.
		if (this.leageSearch != this.leageOriginal) {
			for (League league : leagues) {
				if (league.getName().toLowerCase().startsWith(busca)) {
					this.leageSearch.add(league);
				}
			}
		}
		this.leageOriginal.addAll(leagues);
	}

	private class ItemFilter extends Filter {
		/**
		 * Filter runs this on a background thread; it reads leageOriginal and builds a separate
		 * result list.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();

			final List<League> list = leageOriginal;
			int count = list.size();
			List<League> nlist = new ArrayList<>();

			if (!TextUtils.isEmpty(filterString)) {
				League league;
				for (int i = 0; i < count; i++) {
					league = list.get(i);
					// Matches on getName although rows show getPtTranslation; for example, query
					// "pre" keeps a league named "Premier League".
					if (league.getName().toLowerCase().startsWith(filterString)) {
						nlist.add(league);
					}
				}
			} else {
				// An empty query hands back the original list itself, so leageSearch and
				// leageOriginal become identical again.
				nlist = leageOriginal;
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			leageSearch = (ArrayList<League>) results.values;
			// Saved so later addLeagues calls apply the same prefix to incoming leagues.
			busca = constraint.toString().toLowerCase();
			notifyDataSetChanged();
		}

	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private class ChildViewHolder {
		TextView nome;
	}
}
