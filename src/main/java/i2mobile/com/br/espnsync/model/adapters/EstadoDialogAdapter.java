/*
 * Lists state names for a dialog and narrows them by typed prefix. estadoOriginal holds the full
 * set and estadoSearch the subset on screen; getCount, getItem and getView read only estadoSearch.
 * ItemFilter builds a subset from estadoOriginal, and publishResults swaps it into estadoSearch
 * and notifies the list. setEstados makes both fields the same list until a filter replaces
 * estadoSearch.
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
import i2mobile.com.br.espnsync.model.domain.Estado;

import java.util.ArrayList;
import java.util.List;

public class EstadoDialogAdapter extends BaseAdapter implements Filterable {

    /**
     * Full list that every filter pass searches, regardless of the previous filter.
     */
    private List<Estado> estadoOriginal = new ArrayList<>();
    /**
     * Displayed subset; positions given to getView and getItem index into this list.
     */
    private List<Estado> estadoSearch = new ArrayList<>();
    private Activity activity;
    private ItemFilter mFilter = new ItemFilter();

    public EstadoDialogAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChildViewHolder childViewHolder;

        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.cadastro_estado_cidade_child_item, parent, false);
            childViewHolder.nome = (TextView) view.findViewById(R.id.nome);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        Estado estado = estadoSearch.get(position);
        childViewHolder.nome.setText(estado.getName());
        return view;
    }

    @Override
    public int getCount() {
        return estadoSearch.size();
    }

    public List<Estado> getEstadoOriginal() {
        return estadoOriginal;
    }

    @Override
    public Object getItem(int position) {
        return estadoSearch.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both fields reference the caller's list, so until a filter runs they are one object and a
     * change to either shows in both.
     */
    public void setEstados(List<Estado> estado) {
        this.estadoSearch = estado;
        this.estadoOriginal = estado;
    }

    /**
     * While the lists are separate, the new states are also appended to the displayed subset
     * without being checked against the current filter text.
     */
    public void addEstados(List<Estado> estado) {
        // both fields may point to the same list
        if (this.estadoSearch != this.estadoOriginal) {
            this.estadoSearch.addAll(estado);
        }
        this.estadoOriginal.addAll(estado);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ChildViewHolder {
        private TextView nome;
    }

    private class ItemFilter extends Filter {
        /**
         * Matches by lowercase prefix in the default locale: "sã" keeps "São Paulo", but "pa" does
         * not, since only the start of the name counts.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Estado> list = estadoOriginal;
            int count = list.size();
            // Sized to the full list, the largest a result can be.
            List<Estado> nlist = new ArrayList<>(count);
            String lowerCaseName;
            if (!TextUtils.isEmpty(filterString)) {
                for (Estado estado : list) {
                    lowerCaseName = estado.getName().toLowerCase();
                    if (lowerCaseName.startsWith(filterString)) {
                        nlist.add(estado);
                    }
                }
            } else {
                // An empty constraint returns the full list itself, so estadoSearch and
                // estadoOriginal become the same object again.
                nlist = estadoOriginal;
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after filtering, so swapping the list and notifying here keeps
            // getCount and getView consistent.
            estadoSearch = (ArrayList<Estado>) results.values;
            notifyDataSetChanged();
        }
    }
}
