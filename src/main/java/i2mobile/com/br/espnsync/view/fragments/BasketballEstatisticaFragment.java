/*
 * Shows basketball statistics for an event's first competition, with one request per competitor.
 * onCreate inflates the layout, takes the hosting AbstractEventActivity and calls init, which
 * builds the list and its StatisticsFragmentAdapter and starts carregarEstatistica. reloadContent
 * and the error button repeat that load and fall back to the error view. The two requests fill the
 * home and visitor sides of the same adapter independently. bar builds a single comparison row
 * whose two coloured bars are sized by each side's share of the total.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.StatisticsFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.EstatisticaDAO;
import i2mobile.com.br.espnsync.model.domain.Statistic;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.widgets.PieChartImageView;

import java.util.ArrayList;

public class BasketballEstatisticaFragment extends AbstractFragment {

    protected View view;
    protected ListView listView;
    protected AbstractEventActivity activity;
    protected StatisticsFragmentAdapter adapter;
    protected View fakeHeader;

    protected ArrayList<Statistic> homeStatistics;
    protected ArrayList<Statistic> visitorStatistics;

    public BasketballEstatisticaFragment() {
    }

    public static BasketballEstatisticaFragment newInstance() {
        BasketballEstatisticaFragment fragment = new BasketballEstatisticaFragment();
        return fragment;
    }

    private String construirMensagemCompartilhar() {
        // A null event name becomes empty text before it fills the share string's format argument.
        String nomeEvento = Tools.returnEmptyIfNull(activity.mEvent.getNome());
        return String.format(activity.getString(R.string.compartilhar_timeline), nomeEvento);
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = setContentView(R.layout.estatistica_fragment);
        // The cast requires the hosting activity to be an AbstractEventActivity, whose mEvent is
        // read by the loading and sharing code.
        activity = (AbstractEventActivity) getActivity();
        setHasOptionsMenu(true);
        init(view);
    }

    /**
     * Same load as the error button handler: carregarEstatistica runs inside
     * ExceptionWrapper.safeMethod, and the onCrash override switches to the error view.
     */
    public void reloadContent() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                carregarEstatistica();
            }

            @Override
            public void onCrash() {
                showErroView();
            }
        });
    }

    @Override
    public void onErroBtnClick() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                carregarEstatistica();
            }

            @Override
            public void onCrash() {
                showErroView();
            }
        });
    }

    private void init(View view) {
        // listView is not yet assigned when this runs, since configListView comes next, so the
        // header is inflated without a parent.
        fakeHeader = getActivity().getLayoutInflater().inflate(R.layout.fake_header_min, listView, false);
        configListView(view);
        // Loading starts only after configListView, because the callbacks write into adapter.
        carregarEstatistica();
    }

    private void configListView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new StatisticsFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /*--------------------------NETWORK---------------------------*/

    private void carregarEstatistica() {
        // Content stays hidden until a callback with data calls showContentView.
        hideContentView();
        // Home and visitor statistics are requested separately for the first competition's
        // competitors, and each callback sets only its own side of the adapter. Both callbacks
        // switch the view, so whichever finishes last decides what is shown. For example, if home
        // returns data and visitor then returns an empty list, the error view replaces the home
        // data.
        EstatisticaDAO.fetchCompetitorStatistics(activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId(), new EstatisticaDAO.CompetitorStatisticDAOCallback() {

            @Override
            public void onComplete(ArrayList<Statistic> statistics, Exception error) {
                // A null list and an empty list get the same no-content message; the error
                // argument is not read.
                if (statistics != null) {
                    if (statistics.size() > 0) {
                        homeStatistics = statistics;
                        adapter.setHomeStatistics(statistics);
                        adapter.notifyDataSetChanged();
                        showContentView();
                    } else {
                        changeMensagemErro(R.string.estatistica_sem_conteudo);
                        showErroView();
                    }
                } else {
                    changeMensagemErro(R.string.estatistica_sem_conteudo);
                    showErroView();
                }
            }
        });

        EstatisticaDAO.fetchCompetitorStatistics(activity.mEvent.getCompetitions().get(0).getVisitorCompetitor().getId(), new EstatisticaDAO.CompetitorStatisticDAOCallback() {
            @Override
            public void onComplete(ArrayList<Statistic> statistics, Exception error) {
                if (statistics != null) {
                    if (statistics.size() > 0) {
                        visitorStatistics = statistics;
                        adapter.setVisitorStatistics(statistics);
                        adapter.notifyDataSetChanged();
                        showContentView();
                    } else {
                        changeMensagemErro(R.string.estatistica_sem_conteudo);
                        showErroView();
                    }
                } else {
                    changeMensagemErro(R.string.estatistica_sem_conteudo);
                    showErroView();
                }
            }
        });
    }

    /**
     * Holds one bar row's views; bar creates a fresh holder on each call, so no view is reused
     * between rows.
     */
    class BarViewHolder {
        private TextView textView13;
        private TextView textView12;
        private TextView textView14;
        private LinearLayout homebar;
        private LinearLayout awayBar;
    }

    public View bar(ViewGroup parent, String estat, int valor1, int valor2) {
        BarViewHolder holder = new BarViewHolder();
        // The inflated row is also stored in the fragment's view field before being returned.
        view = activity.getLayoutInflater().inflate(R.layout.bar_stat_layout, parent, false);
        holder.textView13 = (TextView) view.findViewById(R.id.textView13);
        holder.textView12 = (TextView) view.findViewById(R.id.textView12);
        holder.textView14 = (TextView) view.findViewById(R.id.textView14);

        holder.homebar = (LinearLayout) view.findViewById(R.id.homebar);
        holder.awayBar = (LinearLayout) view.findViewById(R.id.awayBar);

        holder.textView13.setText(estat);
        holder.textView12.setText(String.valueOf(valor1));
        holder.textView14.setText(String.valueOf(valor2));
        // Each side's width is its percentage of the total, truncated: for valor1 30 and valor2
        // 10, x is 75 and y is 25. When both are zero, 0/0f is NaN and casting it to int gives 0,
        // so both bars get width 0.
        int x = (int) ((valor1 / (float) (valor1 + valor2)) * 100);
        int y = (int) ((valor2 / (float) (valor1 + valor2)) * 100);
        Log.i("TAMANHO A", String.valueOf(x));
        // The percentages are passed straight in as pixel widths, with a fixed height of 25
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(x, 25);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(y, 25);
        holder.homebar.setLayoutParams(params);
        holder.homebar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_yellow_estatistica));
        holder.awayBar.setLayoutParams(params2);
        holder.awayBar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_red_estatistica));


        return view;
    }

    class PossessionViewHolder {
        private PieChartImageView imageView, imageView2;
        private TextView porcentagemA, porcentagemB;
        private ImageView imgBrasaoTime1, imgBrasaoTime2;
    }

}
