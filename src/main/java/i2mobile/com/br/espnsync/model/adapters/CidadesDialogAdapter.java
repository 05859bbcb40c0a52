/*
 * Lists city names in a dialog and narrows them by a case-insensitive prefix match on the name.
 * cidadeOriginal holds every city loaded so far, and cidadeSearch is what the list shows. After
 * setCidades both point to the same list; a non-empty filter swaps cidadeSearch for a new list.
 * addCidade keeps the two consistent when more cities arrive during an active filter, using the
 * last query stored in busca.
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
import i2mobile.com.br.espnsync.model.domain.Cidade;

import java.util.ArrayList;
import java.util.List;

public class CidadesDialogAdapter extends BaseAdapter implements Filterable{

    /**
     * The list being shown; it is the same object as cidadeOriginal whenever no filter is in
     * effect.
     */
    private List<Cidade> cidadeSearch = new ArrayList<>();
    private List<Cidade> cidadeOriginal = new ArrayList<>();
    private Activity activity;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Last published query, lowercased, so addCidade can apply the same prefix test as the filter.
     */
    private String busca = "";

    public CidadesDialogAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;

        if (view == null) {
            holder = new ChildViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.cadastro_estado_cidade_child_item, viewGroup, false);
            holder.nome = (TextView) view.findViewById(R.id.nome);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        Cidade cidade = cidadeSearch.get(position);

        holder.nome.setText(cidade.getName());

        return view;
    }

    @Override
    public int getCount() {
        return cidadeSearch.size();
    }

    public List<Cidade> getCidadeOriginal() {
        return cidadeOriginal;
    }

    @Override
    public Object getItem(int position) {
        return cidadeSearch.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both fields share the passed list, so later addCidade calls also grow the caller's list.
     */
    public void setCidades(List<Cidade> cidade) {
        this.cidadeSearch = cidade;
        this.cidadeOriginal = cidade;
    }

    public void addCidade(List<Cidade> cidade){
        // A filtered list takes only the new cities that match the query.
        if (cidadeSearch != cidadeOriginal) {
            for (Cidade nova : cidade) {
                if (nova.getName().toLowerCase().startsWith(busca)) {
                    cidadeSearch.add(nova);
                }
            }
        }
        // When unfiltered, cidadeSearch is this same list, so the new cities become visible here
        // as well.
        cidadeOriginal.addAll(cidade);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ChildViewHolder {
        TextView nome;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Example: query "Cam" becomes "cam" and keeps "Campinas" but not "Americana", since
            // only the start of the name is compared.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<Cidade> list = cidadeOriginal;

            int count = list.size();
            List<Cidade> nlist = new ArrayList<>();

            if (!TextUtils.isEmpty(filterString)) {


                for (Cidade cidade : list) {
                    String filterableString = cidade.getName();
                    if (filterableString.toLowerCase().startsWith(filterString)) {
                        nlist.add(cidade);
                    }
                }
            } else {
                // An empty query returns the original list itself, which makes cidadeSearch and
                // cidadeOriginal the same object again.
                nlist = cidadeOriginal;
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs after performFiltering. The results list replaces the shown list, and the query
            // is stored for addCidade.
            cidadeSearch = (ArrayList<Cidade>) results.values;
            busca = constraint.toString().toLowerCase();
            notifyDataSetChanged();
        }
    }


}
