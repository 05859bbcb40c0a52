/*
 * Shows paired home and visitor statistics as labeled rows, each with two proportional bars. Both
 * setters store their list and call initData. Once both lists are present, initData rebuilds
 * dataHolders by pairing entries by index and then notifies the list, and rows read from
 * dataHolders. The bar method inflates or reuses a row through BarViewHolder and sizes each bar by
 * that side's share of the total. statisticView exposes the same drawing to callers outside
 * getView.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Estatistica;
import i2mobile.com.br.espnsync.model.domain.Statistic;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragmentAdapter extends BaseAdapter {
    private Estatistica estatistica;
    private Activity activity;
    private ArrayList<Statistic> homeStatistics;
    private ArrayList<Statistic> visitorStatistics;

    private List<DataHolder> dataHolders;

    public StatisticsFragmentAdapter(Activity activity) {
        this.activity = activity;
        dataHolders = new ArrayList<>();
    }

    public void setHomeStatistics(ArrayList<Statistic> statistics) {
        homeStatistics = statistics;
        initData();
    }
    public void setVisitorStatistics(ArrayList<Statistic> statistics) {
        visitorStatistics = statistics;
        initData();
    }

    private void initData() {
        // Nothing is built until both lists are set, so setting one side alone leaves the rows as
        // they were.
        if (homeStatistics != null && visitorStatistics != null) {
            dataHolders.clear();
            // Pairs home i with visitor i by position, up to the length of the shorter list; extra
            // entries on the longer side are dropped.
            for (int i=0; i < Math.min(homeStatistics.size(), visitorStatistics.size()); i++) {
                // Only the home name is checked. An entry whose name starts with this span prefix
                // is skipped together with its visitor partner.
                if (!homeStatistics.get(i).getName().startsWith(
                        "<span class=\"translation_missing")) {
                    // The row label is taken from the home side.
                    dataHolders.add(new DataHolder(homeStatistics.get(i).getValue(),
                            visitorStatistics.get(i).getValue(),
                            homeStatistics.get(i).getName()));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
      return lowestStatisticsize();
    }

    private int lowestStatisticsize() {
        if (homeStatistics != null && visitorStatistics != null) {
            // dataHolders never holds more entries than the shorter list, so after initData this
            // equals dataHolders.size(). It is 0 while either list is null.
            return Math.min(Math.min(homeStatistics.size(), visitorStatistics.size()), dataHolders.size());
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        //noinspection UnnecessaryLocalVariable
        DataHolder dataHolder = dataHolders.get(position);
        return dataHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Reuse
        DataHolder dataHolder = dataHolders.get(position);

        // bar decides whether convertView can be reused by checking its tag type.
        return bar(convertView, parent, dataHolder.label, dataHolder.homeValue, dataHolder.visitorValue);
    }

    public View statisticView(View convertView, ViewGroup parent, String label, int homeValue, int visitorValue) {
        return bar(convertView, parent, label, homeValue, visitorValue);
    }

    public View bar(View convertView, ViewGroup parent, String name, int timeA, int timeB) {
        View view = convertView;
        BarViewHolder viewHolder;
        // A convertView is reused only if its tag is a BarViewHolder; any other view is ignored
        // and a new row is inflated.
        if (convertView != null && convertView.getTag() instanceof BarViewHolder) {
            viewHolder = (BarViewHolder)convertView.getTag();
        } else {
            viewHolder = new BarViewHolder();
            // Inflated with a null parent, so the layout root's own layout params are not applied
            // at inflation.
            view = activity.getLayoutInflater().inflate(R.layout.bar_stat_layout, null);
            viewHolder.textView13 = (TextView) view.findViewById(R.id.textView13);
            viewHolder.textView12 = (TextView) view.findViewById(R.id.textView12);
            viewHolder.textView14 = (TextView) view.findViewById(R.id.textView14);
            viewHolder.homebar = (LinearLayout) view.findViewById(R.id.homebar);
            viewHolder.awayBar = (LinearLayout) view.findViewById(R.id.awayBar);

            view.setTag(viewHolder);
        }

        viewHolder.textView13.setText(name);
        viewHolder.textView12.setText(String.valueOf(timeA));
        viewHolder.textView14.setText(String.valueOf(timeB));

        // Each bar's width is its share of 250 pixels, truncated: 30 home and 20 visitor give 0.6
        // * 250 = 150 and 0.4 * 250 = 100. With both values 0 the float division yields NaN, which
        // the int cast turns into 0, so both bars get width 0.
        int casaTotal = (int) ((timeA / ((float) (timeA + timeB))) * 250);
        int foraTotal = (int) ((timeB / ((float) (timeA + timeB))) * 250);
        // LayoutParams take width and height in pixels, so each bar is 30 pixels tall.
        android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(casaTotal,
                30);
        android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(foraTotal,
                30);
        viewHolder.homebar.setLayoutParams(params1);
        viewHolder.homebar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_yellow_estatistica));
        viewHolder.awayBar.setLayoutParams(params2);
        viewHolder.awayBar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_red_estatistica));
        return view;
    }

    /**
     * One row's data: the home and visitor numbers and the label shown between them.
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
        private TextView textView13;
        private TextView textView14;
        private LinearLayout homebar;
        private LinearLayout awayBar;
    }
}
