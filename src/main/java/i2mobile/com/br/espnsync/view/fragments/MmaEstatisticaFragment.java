/*
 * Shows competitor statistics for the first competition of the host event in a list, filling a
 * StatisticsFragmentAdapter from two separate EstatisticaDAO fetches, one for the home competitor
 * and one for the visitor. onCreate sets the content view, keeps the host as
 * AbstractEventActivity, and calls init, which sets up the list and starts the load. The retry
 * button and reloadContent run the same load again. Each fetch callback either fills its side of
 * the adapter and shows the content, or sets an empty-content message and shows the error view.
 * bar builds a standalone row with two proportional bars for a pair of values.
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

public class MmaEstatisticaFragment extends AbstractFragment {
	protected View view;
    protected ListView listView;
    protected View fakeHeader;
    protected StatisticsFragmentAdapter adapter;
    /**
     * The last non-empty list from each fetch, stored next to the copy handed to the adapter.
     */
    protected ArrayList<Statistic> homeStatistics, visitorStatistics;
    /**
     * Host activity, cast in onCreate; its mEvent supplies the competitors for the fetches and the
     * event name for the share text.
     */
    protected AbstractEventActivity activity;


    public static MmaEstatisticaFragment newInstance(){
        MmaEstatisticaFragment frag = new MmaEstatisticaFragment();
        return frag;

    }

    /**
     * Formats the event name into the compartilhar_timeline string, passing the name through
     * Tools.returnEmptyIfNull first.
     */
    private String construirMensagemCompartilhar() {

        String nomeEvento = Tools.returnEmptyIfNull(activity.mEvent.getNome());

        return String.format(activity.getString(R.string.compartilhar_timeline),
                nomeEvento
        );
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = setContentView(R.layout.estatistica_fragment);

        // Must be assigned before init, because the load reads activity.mEvent.
        activity = (AbstractEventActivity) getActivity();

        // Habilitar Menu de opcoes
        setHasOptionsMenu(true);

        init(view);
    }

    /**
     * Runs the load through ExceptionWrapper.safeMethod with showErroView as the onCrash handler;
     * onErroBtnClick below does the same for the retry button.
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

    // Inicializar Variaveis e outros
    private void init(View v) {

        // Carregando Header
        fakeHeader = getActivity().getLayoutInflater().inflate(R.layout.fake_header_min, listView, false);

        // Carregar dados da ListView
        configListView(v);
        carregarEstatistica();
    }

    // Configurar ListView
    private void configListView(View v) {

        listView = (ListView) v.findViewById(R.id.listView);

        // Adapter
        adapter = new StatisticsFragmentAdapter(getActivity());

        listView.setAdapter(adapter);
    }

    /**
     * Hides the content first, then issues both fetches. Each callback switches between content
     * and error view on its own, and the error argument is never read: only a null or empty list
     * leads to the empty-content message. Only the first competition of the event is used, so
     * getCompetitions() must hold at least one entry.
     */
    private void carregarEstatistica() {
        hideContentView();

        EstatisticaDAO.fetchCompetitorStatistics(
                activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId(),
                new EstatisticaDAO.CompetitorStatisticDAOCallback() {
                    @Override
                    public void onComplete(ArrayList<Statistic> statistics, Exception error) {
                        if (statistics != null) {
                            if (statistics.size() > 0) {
                                homeStatistics = statistics;
                                adapter.setHomeStatistics(statistics);
                                adapter.notifyDataSetChanged();
                                showContentView();
                            }
                            else{
                                changeMensagemErro(R.string.estatistica_sem_conteudo);
                                showErroView();
                            }
                        } else {
                            changeMensagemErro(R.string.estatistica_sem_conteudo);
                            showErroView();
                        }
                    }
                });


        EstatisticaDAO.fetchCompetitorStatistics(
                activity.mEvent.getCompetitions().get(0).getVisitorCompetitor().getId(),
                new EstatisticaDAO.CompetitorStatisticDAOCallback() {
                    @Override
                    public void onComplete(ArrayList<Statistic> statistics, Exception error) {
                        if (statistics != null) {
                            if (statistics.size() > 0) {
                                visitorStatistics = statistics;
                                adapter.setVisitorStatistics(statistics);
                                adapter.notifyDataSetChanged();
                                showContentView();
                            }
                            else{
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
     * Inflates bar_stat_layout into parent without attaching it, writes the statistic name and
     * both raw values, and sizes the home and away bars by each value's share of the total,
     * truncated to a whole percent. For timeA 3 and timeB 1 the shares are 75 and 25; for 2 and 1
     * they are 66 and 33. The percentage becomes the LayoutParams width in pixels, with a fixed
     * height of 25.
     */
    public View bar(ViewGroup parent,String nomestatistica,int timeA, int timeB ){

        BarViewHolder holder = new BarViewHolder();

        view = activity.getLayoutInflater().inflate(R.layout.bar_stat_layout, parent, false);

        holder.textView13=(TextView)view.findViewById(R.id.textView13);
        holder.textView12=(TextView)view.findViewById(R.id.textView12);
        holder.textView14=(TextView)view.findViewById(R.id.textView14);
        holder.homebar = (LinearLayout)view.findViewById(R.id.homebar);
        holder.awayBar = (LinearLayout)view.findViewById(R.id.awayBar);

        holder.textView13.setText(nomestatistica);
        holder.textView12.setText(String.valueOf(timeA));
        holder.textView14.setText(String.valueOf(timeB));

        // When both values are 0 the float division gives NaN, which the int cast turns into 0, so
        // both bars get width 0.
        int valorA = (int) ((((float) timeA) / (timeA + timeB)) * 100);
        int valorB = (int) ((((float) timeB) / (timeA + timeB)) * 100);

        Log.i("TAMANHO A", String.valueOf(valorA));
        LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(valorA, 25);
        LinearLayout.LayoutParams layoutParamsB = new LinearLayout.LayoutParams(valorB, 25);


        holder.homebar.setLayoutParams(layoutParamsA);
        holder.homebar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_yellow_estatistica));
        holder.awayBar.setLayoutParams(layoutParamsB);
        holder.awayBar.setBackgroundColor(activity.getResources().getColor(R.color.basketball_red_estatistica));

        return view;
    }

    /**
     * Holds the views of one bar_stat_layout row found in bar; each call makes a fresh holder.
     */
    class BarViewHolder {

        private TextView textView13, textView12, textView14;
        private LinearLayout homebar, awayBar;
    }

    /**
     * Fields for a possession row: two pie charts, two percentage labels and two team crests.
     */
    class PossessionViewHolder {

        private PieChartImageView imageView, imageView2;

        private TextView porcentagemA, porcentagemB;

        private ImageView imgBrasaoTime1, imgBrasaoTime2;
    }

}
