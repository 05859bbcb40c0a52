/*
 * Builds rows for a statistics list. Each row pairs one home statistic with the visitor statistic
 * at the same index and draws two bars sized by share. The two setters can be called in either
 * order. Rows are built only once both lists are set, and every later call rebuilds them from
 * scratch. getView reads the prebuilt rows and hands off to bar, which reuses or inflates the row
 * layout and splits about 200 pixels of width between the two bars.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Statistic;

import java.util.ArrayList;
import java.util.List;

public class FootballStatisticsFragmentAdapter extends BaseAdapter {

    /**
     * Rows derived from the two statistic lists; rebuilt by initData and read by getCount and
     * getView.
     */
    private List<DataHolder> dataHolders = new ArrayList<>();
    private Activity activity;
    private ArrayList<Statistic> visitorStatistics;
    private ArrayList<Statistic> homeStatistics;

    public FootballStatisticsFragmentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setHomeStatistics(ArrayList<Statistic> homeStatistics) {
        this.homeStatistics = homeStatistics;
        // Each setter rebuilds the rows, so replacing either list after both are set recomputes
        // every row.
        initData();
    }

    public void setVisitorStatistics(ArrayList<Statistic> visitorStatistics) {
        this.visitorStatistics = visitorStatistics;
        initData();
    }

    private void initData() {

        // Until both lists are set, dataHolders is left as it was (empty on first use), so
        // getCount returns 0 and nothing is drawn.
        if (homeStatistics != null && visitorStatistics != null) {//podemos adicionar os dados

            dataHolders.clear();

            // Row count follows the home list, and entries are paired by index. The visitor list
            // must have at least as many entries. The label comes from the home entry.
            for (int position = 0; position < homeStatistics.size(); position++) {
                dataHolders.add(new DataHolder(homeStatistics.get(position).getValue(), visitorStatistics.get(position).getValue(), homeStatistics.get(position).getName()));
            }
        }
    }

    @Override
    public int getCount() {
        return dataHolders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataHolder dataHolder = dataHolders.get(position);

        return bar(convertView, parent, dataHolder.label, dataHolder.homeValue, dataHolder.visitorValue);
    }

    /**
     * Draws a single bar row outside the list flow; it behaves exactly like bar.
     */
    public View statisticView(View convertView, ViewGroup parent, String label, int homeValue, int visitorValue){
        return bar(convertView, parent, label, homeValue, visitorValue);
    }

    public View bar(View convertView, ViewGroup parent, String label, int homeValue, int visitorValue) {

        BarViewHolder holder;
        // A recycled view is reused only when its tag is a BarViewHolder built here; a null or
        // foreign view leads to a fresh inflate.
        if (null != convertView && convertView.getTag() instanceof BarViewHolder) {
            holder = (BarViewHolder) convertView.getTag();
        } else {
            holder = new BarViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.bar_stat_layout, null);
            holder.textView13 = (TextView) convertView.findViewById(R.id.textView13);
            holder.textView12 = (TextView) convertView.findViewById(R.id.textView12);
            holder.textView14 = (TextView) convertView.findViewById(R.id.textView14);
            holder.homebar = (LinearLayout) convertView.findViewById(R.id.homebar);
            holder.awayBar = (LinearLayout) convertView.findViewById(R.id.awayBar);
            convertView.setTag(holder);
        }


        holder.textView13.setText(label);
        holder.textView12.setText(String.valueOf(homeValue));
        holder.textView14.setText(String.valueOf(visitorValue));

        // The two widths share 200: home 3 and visitor 1 give 3/4*200=150 and 1/4*200=50. The
        // casts truncate, so the sum can fall a pixel short. When both values are 0, 0/0f is NaN
        // and the int cast gives 0, so both bars collapse to zero width.
        int homeWidth = (int) (homeValue / (float) (homeValue + visitorValue) * 200f);
        int visitorWidth = (int) (visitorValue / (float) (homeValue + visitorValue) * 200f);

        // LayoutParams take raw pixels, so the bar height is a fixed 30 pixels regardless of
        // screen density.
        LinearLayout.LayoutParams layout_home = new LinearLayout.LayoutParams(homeWidth, 30);
        LinearLayout.LayoutParams layout_away = new LinearLayout.LayoutParams(visitorWidth, 30);

        holder.homebar.setLayoutParams(layout_home);
        holder.homebar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_yellow_estatistica));

        holder.awayBar.setLayoutParams(layout_away);
        holder.awayBar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_red_estatistica));

        return convertView;
    }

    /**
     * Values for one row, copied out of the paired Statistic entries when the rows are built.
     */
    class DataHolder {

        int homeValue;
        int visitorValue;
        String label;

        DataHolder(int valor1, int valor2, String label) {
            this.homeValue = valor1;
            this.label = label;
            this.visitorValue = valor2;
        }
    }

    class BarViewHolder {

        private TextView textView12;
        private TextView textView14;
        private TextView textView13;
        private LinearLayout homebar;
        private LinearLayout awayBar;
    }
}
