/*
 * Shows per-team football statistics for the current event in a list. On creation it inflates its
 * layout through AbstractFragment, takes the hosting AbstractEventActivity, enables the options
 * menu and starts the load. Retries from the error button and reloadContent run the same load, and
 * ExceptionWrapper switches to the error view if it throws. The load sends two independent
 * EstatisticaDAO requests, one for each competitor of the event's first competition, and both
 * results feed the shared adapter. bar builds a standalone row of comparison bars for two values.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class FootballStatisticsFragment extends AbstractFragment {
    private StatisticsFragmentAdapter adapter;
    private ListView listView;
    private View view;
    /**
     * The host activity is cast to AbstractEventActivity. carregarEstatistica and bar read the
     * event and resources through it, so the host must be of that type.
     */
    private AbstractEventActivity activity;

    private ArrayList<Statistic> homeStatistics;
    private ArrayList<Statistic> visitorStatistics;

    public static FootballStatisticsFragment newInstance() {
        FootballStatisticsFragment fragment = new FootballStatisticsFragment();
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Constroi a mensagem da tela de compartilhar.
     * @return Objeto string contendo a mensagem personalizada
     */
    private String construirMensagemCompartilhar() {
        // Formats the compartilhar_timeline string resource with the event name, after passing the
        // name through Tools.returnEmptyIfNull.
        String nomeEvento = Tools.returnEmptyIfNull(activity.mEvent.getNome());
        return String.format(activity.getString(R.string.compartilhar_timeline), nomeEvento);
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view and activity are set before init because the load reads activity.mEvent.
        view = setContentView(R.layout.estatistica_fragment);
        activity = (AbstractEventActivity) getActivity();
        setHasOptionsMenu(true);
        init(view);
    }

    public void reloadContent(){
        // Any exception thrown while starting the load goes to onCrash, which shows the error view
        // instead of letting the exception propagate.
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

    /**
     * Inicializão dos componentes
     *
     * @param view
     */
    private void init(View view) {
        configListView(view);

        carregarEstatistica();
    }

    /**
     * Configurações da listView
     *
     * @param view
     */
    private void configListView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new StatisticsFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Carregando a estatistica
     */
    private void carregarEstatistica() {
        // Content stays hidden until a callback shows either the list or the error view.
        hideContentView();
        // The home and visitor requests run independently, and each callback sets the visible
        // state itself, so whichever finishes last decides it. For example, home data followed by
        // an empty visitor result ends on the error view.
        EstatisticaDAO.fetchCompetitorStatistics(activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId(), new EstatisticaDAO.CompetitorStatisticDAOCallback() {
            @Override
            public void onComplete(ArrayList<Statistic> statistics, Exception error) {
                // The error argument is not read: a null list and an empty list both show the
                // estatistica_sem_conteudo message.
                if (statistics != null) {
                    if (statistics.size() > 0) {
                        FootballStatisticsFragment.this.homeStatistics = statistics;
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
                        FootballStatisticsFragment.this.visitorStatistics = statistics;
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

    class PossessionViewHolder {
        private ImageView imgBrasaoTime1;
        private ImageView imgBrasaoTime2;
        private TextView porcentagemA;
        private TextView porcentagemB;
        private PieChartImageView imageView;
        private PieChartImageView imageView2;
    }

    /**
     * Holds the views of one bar row while bar fills them.
     */
    class BarViewHolder {
        private TextView textView13;
        private TextView textView12;
        private TextView textView14;
        private LinearLayout homebar;
        private LinearLayout awayBar;
    }

    /**
     * Inflates bar_stat_layout without attaching it, fills in the label and the two raw values,
     * and sizes the home and away bars by each side's share of the total.
     */
    public View bar(ViewGroup viewGroup, String name, int timeA, int timeB) {
        BarViewHolder barViewHolder = new BarViewHolder();
        view = activity.getLayoutInflater().inflate(R.layout.bar_stat_layout, viewGroup, false);
        barViewHolder.textView13 = (TextView) view.findViewById(R.id.textView13);
        barViewHolder.textView12 = (TextView) view.findViewById(R.id.textView12);
        barViewHolder.textView14 = (TextView) view.findViewById(R.id.textView14);
        barViewHolder.homebar = (LinearLayout) view.findViewById(R.id.homebar);
        barViewHolder.awayBar = (LinearLayout) view.findViewById(R.id.awayBar);

        barViewHolder.textView13.setText(name);
        barViewHolder.textView12.setText(String.valueOf(timeA));
        barViewHolder.textView14.setText(String.valueOf(timeB));

        int percentA;
        int percentB;

        // Shares are truncated to whole numbers: 3 and 1 give 75 and 25, while 1 and 2 give 33 and
        // 66. When both values are 0 the division yields NaN, which the int cast turns into 0, so
        // both bars get width 0.
        percentA = (int) ((timeA / (float) (timeA + timeB)) * 100);
        percentB = (int) ((timeB / (float) (timeA + timeB)) * 100);

        // Widths are the percentages read as pixels and the height is 25 pixels, so a 100% bar is
        // 100 pixels wide.
        LinearLayout.LayoutParams layoutParams_homebar = new LinearLayout.LayoutParams(percentA, 25);
        LinearLayout.LayoutParams layoutParams_awaybar = new LinearLayout.LayoutParams(percentB, 25);

        barViewHolder.homebar.setLayoutParams(layoutParams_homebar);
        // The home bar takes the yellow color resource and the away bar the red one.
        barViewHolder.homebar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_yellow_estatistica));

        barViewHolder.awayBar.setLayoutParams(layoutParams_awaybar);
        barViewHolder.awayBar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_red_estatistica));

        return view;
    }
}
