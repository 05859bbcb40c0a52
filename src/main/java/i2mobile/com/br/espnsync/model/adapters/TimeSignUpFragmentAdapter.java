/*
 * Shows teams for sign-up in a searchable list where the user can mark at most one team with the
 * star in the estrela slot. teamOriginal holds every loaded team and teamSearched holds the rows
 * on screen. While no query is active, both fields point to the same list, and that identity is
 * how addTeam tells a filtered view from an unfiltered one. ItemFilter matches names by
 * case-insensitive prefix and keeps the applied query in busca so later pages are filtered the
 * same way.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class TimeSignUpFragmentAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    private List<Team> teamOriginal = new ArrayList<>();
    private List<Team> teamSearched = new ArrayList<>();
    /**
     * Holds the chosen team; the click handler keeps it at zero or one entries, and its contains
     * checks rely on Team's equals.
     */
    private List<Team> timesEscolhidos = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Lowercased query last published by the filter; empty until a filter runs.
     */
    private String busca = "";


    public TimeSignUpFragmentAdapter(Activity a) {
        activity = a;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ChildViewHolder holder;

        if (view == null) {
            holder = new ChildViewHolder();

            view = activity.getLayoutInflater().inflate(
                    R.layout.cadastro_time_child_item, parent, false);

            holder.estrela = (ImageView) view.findViewById(R.id.estrela);
            holder.brasao = (ImageView) view.findViewById(R.id.brasao);
            holder.nome_time = (TextView) view.findViewById(R.id.nome_time);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        final Team team = teamSearched.get(position);
        holder.nome_time.setText(team.getName());
        DisplayImageOptions optionBrasao = ImageLoaderManager.getDisplayImageBrasao(activity);
        ImageLoader.getInstance().displayImage(team.getLogo_url(), holder.brasao, optionBrasao);

        // Rebound on each getView so a recycled row's listener acts on the team now shown.
        configFavoritoClick(holder, team);

        Tools.differentDrawableBackgroundIf(holder.estrela, timesEscolhidos.contains(team),
                R.drawable.icn_curtir_ativo, R.drawable.icn_curtir);

        return view;
    }

    private void configFavoritoClick(ChildViewHolder holder, final Team team) {
        holder.estrela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen team clears the choice, while tapping another team replaces
                // the previous choice; setFavorito mirrors the new state on the tapped Team.
                if (timesEscolhidos.contains(team)) {
                    timesEscolhidos.remove(team);
                    team.setFavorito(false);
                } else {
                    timesEscolhidos.clear();
                    timesEscolhidos.add(team);
                    team.setFavorito(true);
                }

                // Redraws every visible row so the previous choice loses its active star.
                notifyDataSetChanged();
            }
        });
    }

    public List<Team> getTimesEscolhidos() {
        return timesEscolhidos;
    }


    public void setTimesEscolhidos(List<Team> timesEscolhidos) {
        this.timesEscolhidos = timesEscolhidos;
    }


    private class ChildViewHolder {
        ImageView estrela;
        ImageView brasao;
        TextView nome_time;
    }

    @Override
    public int getCount() {
        return teamSearched.size();
    }

    public List<Team> getTeamOriginal() {
        return teamOriginal;
    }

    @Override
    public Object getItem(int position) {
        return teamSearched.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Points both lists at the same object, which marks the adapter as unfiltered until a
     * non-empty query is published.
     */
    public void setTeam(List<Team> teamOriginal) {
        this.teamSearched = teamOriginal;
        this.teamOriginal = teamOriginal;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }


    public void addTeam(List<Team> teams) {
        // A filtered list takes only the new teams that match the query.
        if (teamSearched != this.teamOriginal) {
            for (Team team : teams) {
                if (team.getName().toLowerCase().startsWith(busca)) {
                    teamSearched.add(team);
                }
            }
        }
        // When unfiltered, teamSearched is this same list, so this one call also adds the new
        // teams to the visible rows.
        this.teamOriginal.addAll(teams);
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            List<Team> list = teamOriginal;

            int count = list.size();
            List<Team> nlist = new ArrayList<>();

            if (!TextUtils.isEmpty(filterString)) {
                String filterableString;

                for (Team team : list) {
                    filterableString = team.getName();
                    if (filterableString.toLowerCase().startsWith(filterString)) {
                        nlist.add(team);
                    }
                }
            } else {
                nlist = teamOriginal;
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; swaps the visible list and records the query that addTeam
            // will apply to later additions.
            teamSearched = (ArrayList<Team>) results.values;
            busca = constraint.toString().toLowerCase();
            notifyDataSetChanged();
        }

    }
}
