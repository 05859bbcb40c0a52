/*
 * Shows team statistics for the host activity's match: a header with each side's abbreviation and
 * crest, and a list whose adapter gets the home and visitor statistics separately. onCreate sets
 * the layout and takes the AbstractEventActivity host. init then fills the header, attaches the
 * adapter and starts two independent EstatisticaDAO fetches, one per competitor of the first
 * competition. Each callback either sorts its list and hands it to the adapter, or sets a
 * no-content message and shows the error view. reloadContent and the error button rerun the
 * fetches and show the error view if starting them throws. bar builds a separate row with two
 * proportional bars.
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
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Statistic;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.widgets.PieChartImageView;

import java.util.ArrayList;
import java.util.Collections;

public class EstatisticaFragment extends AbstractFragment {
    private LinearLayout layout;
    /**
     * The root view is set in onCreateView, replaced in onCreate by setContentView's result, and
     * overwritten by every bar call with the row it inflates.
     */
    private View view;
    private AbstractEventActivity activity;
    private ListView listView;
    private StatisticsFragmentAdapter adapter;
    private ImageView homeTeamLogo;
    private TextView homeTeamAbbreviation;
    private TextView visitorTeamAbbreviation;
    private ImageView visitorTeamLogo;

    /**
     * Set only when a fetch returns at least one statistic; the adapter gets the same list.
     */
    private ArrayList<Statistic> homeStatistics;
    private ArrayList<Statistic> visitorStatistics;


    public static EstatisticaFragment newInstance() {
        EstatisticaFragment fragment = new EstatisticaFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = super.onCreateView(inflater, container, savedInstanceState);
        // conteudoLayout is looked up in the view returned by the superclass's onCreateView.
        layout = (LinearLayout) view.findViewById(R.id.conteudoLayout);
        return view;
    }

    private String construirMensagemCompartilhar() {
        // A null event name is turned into a string by Tools.returnEmptyIfNull, then inserted into
        // the share format string.
        String nomeEvento = Tools.returnEmptyIfNull(activity.mEvent.getNome());
        return String.format(activity.getString(R.string.compartilhar_timeline), nomeEvento);
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = setContentView(R.layout.estatistica_fragment);
        activity = (AbstractEventActivity) getActivity();
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        init(view);
    }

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
        initTeamsHeader(view);
        configListView(view);
        carregarEstatistica();

    }

    private void initTeamsHeader(View view) {
        homeTeamAbbreviation = (TextView) view.findViewById(R.id.home_team_abbreviation);
        homeTeamLogo = (ImageView) view.findViewById(R.id.home_team_logo);
        visitorTeamAbbreviation = (TextView) view.findViewById(R.id.visitor_team_abbreviation);
        visitorTeamLogo  =(ImageView) view.findViewById(R.id.visitor_team_logo);

        // Header values come from the first competition, the same one whose competitor ids the
        // fetches use.
        homeTeamAbbreviation.setText(activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
        visitorTeamAbbreviation.setText(activity.mEvent.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());
        ImageLoaderManager.loadBrasao(getContext(),activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(),homeTeamLogo);
        ImageLoaderManager.loadBrasao(getContext(),activity.mEvent.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(),visitorTeamLogo);
    }

    private void configListView(View view) {
       listView =(ListView) view.findViewById(R.id.listView);

        adapter = new StatisticsFragmentAdapter(getActivity());
        listView.setAdapter(adapter);


    }


    /**
     * Content is hidden first, and the two requests complete independently, so the callback that
     * arrives last decides what stays on screen. For example, if home returns rows and shows
     * content, then visitor returns an empty list, the error view replaces it. The error argument
     * is not read; only a null or empty list counts as failure.
     */
    private void carregarEstatistica() {
        hideContentView();

        EstatisticaDAO.fetchCompetitorStatistics(activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId(), new EstatisticaDAO.CompetitorStatisticDAOCallback() {
            @Override
            public void onComplete(ArrayList<Statistic> statistics, Exception error) {
                if (statistics != null) {
                    if (statistics.size() > 0) {
                        // Collections.sort uses Statistic's natural ordering, so home and visitor
                        // rows come out in the same order.
                        Collections.sort(statistics);
                        homeStatistics =statistics;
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
                        Collections.sort(statistics);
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
     * Groups the views of a possession row: two pie charts, two crests and two percentage labels.
     */
    class PossessionViewHolder{
        private PieChartImageView imageView,imageView2;
        private ImageView imgBrasaoTime1,imgBrasaoTime2;
        private TextView porcentagemA,porcentagemB;
    }

   /**
    * Inflates a bar_stat_layout row without attaching it, showing the label and both counts. Each
    * colored bar's width is that side's truncated integer percentage of the total, used directly
    * in pixels, with height 25. The caller must add the returned row to a parent.
    */
   public View bar(ViewGroup viewGroup,String name,int timeA,int timeB){
       BarViewHolder viewHolder = new BarViewHolder();
       view = activity.getLayoutInflater().inflate(R.layout.bar_stat_layout,viewGroup,false);
       viewHolder.textView13 = (TextView) view.findViewById(R.id.textView13);
       viewHolder.textView12 = (TextView) view.findViewById(R.id.textView12);
       viewHolder.textView14 = (TextView) view.findViewById(R.id.textView14);
       viewHolder.homebar = (LinearLayout) view.findViewById(R.id.homebar);
       viewHolder.awayBar = (LinearLayout) view.findViewById(R.id.awayBar);

       viewHolder.textView13.setText(name);

       viewHolder.textView12.setText(String.valueOf(timeA));

       viewHolder.textView14.setText(String.valueOf(timeB));

      // For example, timeA 6 and timeB 4 give 60 and 40, while 1 and 2 give 33 and 66 because of
      // truncation. With both zero, 0f/0 is NaN, which casts to 0, so both bars get width 0.
      int percentA = (int) ((float)timeA/(timeA + timeB) *100f);
      int percentB = (int) ((float)timeB/(timeA + timeB) *100f);
      Log.i("TAMANHO A",String.valueOf(percentA));

        LinearLayout.LayoutParams alayout =  new LinearLayout.LayoutParams(percentA,25);
        LinearLayout.LayoutParams blayout =  new LinearLayout.LayoutParams(percentB,25);
       viewHolder.homebar.setLayoutParams(alayout);
       viewHolder.homebar.setBackgroundColor(activity.getResources().getColor(R.color.blue_estatistica));
       viewHolder.awayBar.setLayoutParams(blayout);
       viewHolder.awayBar.setBackgroundColor(activity.getResources().getColor(R.color.red_estatistica));
        return view;
    }

    /**
     * A new holder is created in each bar call only to group the lookups, and it is not kept
     * afterwards.
     */
    class BarViewHolder{
        private TextView textView13,textView12,textView14;
        private LinearLayout homebar,awayBar;
    }
}
