/*
 * Abstract base for a sport event screen that inflates the subclass layout, looks up its widgets
 * and sets up score-guess wheels during construction. After that, callers configure parts of the
 * screen through its public methods: header, partial-score table, timeline list, guess countdown
 * and Olympic day filter. All of these read the event taken from the activity. realHeader is
 * assigned only in configRealHeader, so the header-dependent methods must run after it. Both the
 * partial-score table and the guess panel are inserted at index 1 of realHeaderContainer.
 * Subclasses supply the layout id and the background drawn when the header is configured.
 */
package i2mobile.com.br.espnsync.view;

import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.mopub.mobileads.MoPubView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.FilterOlympicsAdapter;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.PartialScore;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.AbstractTimeLineEventFragmentTemp;
import i2mobile.com.br.espnsync.view.widgets.KenBurnsView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class SportFragmentView extends AbstractLoadingView {

    protected View view;
    protected View empty;
    protected View placarTabela;
    protected View progressBarFooter;
    protected RecyclerViewHeader timelineHeaderContainer;
    protected KenBurnsView realHeader;
    protected LinearLayout realHeaderContainer;

    protected LinearLayout guessCountdownContainer;
    protected MoPubView adFragment;
    protected TextView dias;
    protected TextView horas;
    protected TextView minutos;
    protected TextView segundos;
    protected LinearLayout enviarPalpite;
    protected RelativeLayout palpiteContainer;
    protected RelativeLayout scoreGuessContainer;
    protected TextView emptyMessage;
    protected TextView headerScore;
    protected SwipeRefreshLayout swipeContainer;

    protected WheelVerticalView numberPickerA;
    protected WheelVerticalView numberPickerB;

    private RecyclerView timelineEntriesList;

    private FilterOlympicsAdapter adapter;

    private CountDownTimer timer;

    protected List<LocalDate> dates = new ArrayList<>();

    protected Evento event;

    /**
     * Called through init from the constructor chain before subclass instance fields are assigned,
     * so implementations return a static constant.
     */
    abstract int getLayoutId();

    public SportFragmentView(ViewBuilder viewBuilder, AbstractEventActivity activity, ViewGroup container, boolean
            isFiltered) {
        super(viewBuilder, activity, container, isFiltered);
        // event has to be set before init, because configWheelView reads event.isOlympic().
        this.event = activity.mEvent;
        init();
    }

    private void init() {
        // Order matters: findView reads the root view that inflate stores, and configWheelView
        // uses the pickers that findView looks up.
        inflate();
        findView();
        configWheelView();
        setHasfilter(true);
    }

    protected void inflate() {
        view = setContentView(getLayoutId());
        // The partial-score table is inflated here without being attached anywhere;
        // configScoreTable later inserts it into the header container.
        placarTabela = inflateView(R.layout.basketball_placar_tabela);
        progressBarFooter = Tools.inflateLoading(activity);
    }

    protected void findView() {
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        timelineEntriesList = (RecyclerView) view.findViewById(R.id.timeline_entries_list);
        timelineHeaderContainer = (RecyclerViewHeader) view.findViewById(R.id.timeline_header_container);
        realHeaderContainer = (LinearLayout) view.findViewById(R.id.realHeaderContainer);
        empty = (LinearLayout) view.findViewById(R.id.emptyMedalContainer);
        emptyMessage = (TextView) view.findViewById(R.id.emptyMessage);
        adFragment = (MoPubView) view.findViewById(R.id.adFragment);
        dias = (TextView) view.findViewById(R.id.days_text);
        horas = (TextView) view.findViewById(R.id.hours_text);
        minutos = (TextView) view.findViewById(R.id.minutes_text);
        segundos = (TextView) view.findViewById(R.id.seconds_text);
        guessCountdownContainer = (LinearLayout) view.findViewById(R.id.guess_countdown_container);
        palpiteContainer = (RelativeLayout) view.findViewById(R.id.palpiteContainer);
        enviarPalpite = (LinearLayout) view.findViewById(R.id.enviarLayout);
        numberPickerA = (WheelVerticalView) view.findViewById(R.id.placarTimeA);
        numberPickerB = (WheelVerticalView) view.findViewById(R.id.placarTimeB);
    }

    /**
     * Only non-Olympic events get score-guess wheels. Each wheel offers 0 through 99, so a wheel's
     * item index equals the number it shows.
     */
    private void configWheelView() {
        if (!event.isOlympic()) {
            NumericWheelAdapter adapterTimeA = new NumericWheelAdapter(activity, 0, 99);
            NumericWheelAdapter adapterTimeB = new NumericWheelAdapter(activity, 0, 99);
            adapterTimeA.setTextTypeface(MyApp.Bold);
            adapterTimeA.setTextSize(36);
            adapterTimeA.setTextColor(getColor(R.color.green_palpite));
            adapterTimeB.setTextTypeface(MyApp.Bold);
            adapterTimeB.setTextSize(36);
            adapterTimeB.setTextColor(getColor(R.color.green_palpite));
            numberPickerA.setViewAdapter(adapterTimeA);
            numberPickerB.setViewAdapter(adapterTimeB);
        }
    }

    @Override
    public void showErroMessage() {
        // Also hides the list footer's loading indicator, so an error never shows alongside a
        // spinner.
        empty.setVisibility(View.VISIBLE);
        hideListProgressBar();
    }

    @Override
    public void hideErroMessage() {
        empty.setVisibility(View.GONE);
    }

    public void showListProgressBar() {
        Tools.showLoading(progressBarFooter);
    }

    public void hideListProgressBar() {
        Tools.hideLoading(progressBarFooter);
    }


    @Override
    public void changeErroMessage(String msg) {
        emptyMessage.setText(msg);
    }

    /**
     * Reads scores from the first competition only. realHeader is null until configRealHeader has
     * run.
     */
    public void changeMatchScore(Evento evento) {
        realHeader.setScoreA(String.valueOf(evento.getCompetitions().get(0).getHomeCompetitor().getScore()));
        realHeader.setScoreB(String.valueOf(evento.getCompetitions().get(0).getVisitorCompetitor().getScore()));
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        enviarPalpite.setOnClickListener(onClickListener);
    }

    public void setOnSwipe(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        getSwipeContainer().setOnRefreshListener(onRefreshListener);
        // Clears any refresh indicator that is showing when the listener is installed.
        getSwipeContainer().setRefreshing(false);
    }

    public SwipeRefreshLayout getSwipeContainer() {
        return swipeContainer;
    }

    public void configRealHeader(Evento event) {
        // realHeader is looked up here and not in findView, so changeMatchScore and showTimeline
        // depend on this call. Olympic events get the lookup but no team data and no background.
        realHeader = (KenBurnsView) view.findViewById(R.id.realHeader);
        if (!event.isOlympic()) {
            realHeader.setTeamA(event.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
            realHeader.setTeamB(event.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());
            realHeader.setScoreA(String.valueOf(event.getCompetitions().get(0).getHomeCompetitor().getScore()));
            realHeader.setScoreB(String.valueOf(event.getCompetitions().get(0).getVisitorCompetitor().getScore()));
            realHeader.setEscudoA(event.getCompetitions().get(0).getHomeCompetitor().getLogoUrl());
            realHeader.setEscudoB(event.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl());
            realHeader.setTeamAcompleto(event.getCompetitions().get(0).getHomeCompetitor().getDisplayName());
            realHeader.setTeamBcompleto(event.getCompetitions().get(0).getVisitorCompetitor().getDisplayName());
            setBackground();
        }
    }


    public void configScoreTable(Evento evento) {
        // The table is built only when the home competitor has partial scores and the lower-cased
        // sport string is not "soccer".
        if (evento.getCompetitions().get(0).getHomeCompetitor().getPartialScores() != null &&
                !evento.getSport().toLowerCase().equals("soccer")) {
            final TextView homeScore;
            final TextView visitorScore;
            final ListView partialScoreList = (ListView) placarTabela.findViewById(R.id.partial_score_list);
            homeScore = (TextView) placarTabela.findViewById(R.id.without_timeline_home_score);
            homeScore.setText(String.valueOf(evento.getCompetitions().get(0).getHomeCompetitor().getScore()));
            visitorScore = (TextView) placarTabela.findViewById(R.id.without_timeline_away_score);
            visitorScore.setText(String.valueOf(evento.getCompetitions().get(0).getVisitorCompetitor().getScore()));
            PartialScoreAdapter partialScoreAdapter = new PartialScoreAdapter(evento.getCompetitions().get(0).getHomeCompetitor(),
                    evento.getCompetitions().get(0).getVisitorCompetitor());
            partialScoreList.setAdapter(partialScoreAdapter);
            // A view can have only one parent, so the table is inserted at index 1 only on the
            // first call. Later calls just refresh its score texts and adapter.
            if (placarTabela.getParent() == null) {
                realHeaderContainer.addView(placarTabela, 1);
                // headerScore is looked up only when the table is first inserted.
                headerScore = (TextView) realHeaderContainer.findViewById(R.id.textView34);
            }
        }
    }

    public void configListView(RecyclerView.Adapter baseAdapter, LinearLayoutManager mLayout, RecyclerView
            .OnScrollListener onScrollListener) {
        timelineEntriesList.setLayoutManager(mLayout);
        timelineEntriesList.setHasFixedSize(false);
        // Olympic timelines get no sticky header attached.
        if (!event.isOlympic()) {
            timelineHeaderContainer.attachTo(timelineEntriesList, true);
        }
        // Passing true makes swapAdapter remove and recycle the previous adapter's item views
        // instead of reusing them.
        timelineEntriesList.swapAdapter(baseAdapter, true);
        timelineEntriesList.addOnScrollListener(onScrollListener);
    }

    public void configCountdownView(long timeToStartEvent) {
        // A value of 0 or less means the event has started. In that case no timer runs and the
        // guess container is not added. A timer from an earlier call is cancelled first.
        cancelCountdown();
        if (timeToStartEvent > 0) {
            timer = new CountDownTimer(timeToStartEvent, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each field takes the remainder left by the larger unit. For example,
                    // 90061000 ms gives 1 day (86400000), then 3661000 left gives 1 hour, 61000
                    // gives 1 minute and 1000 gives 1 second.
                    dias.setText(String.valueOf((millisUntilFinished / (1000 * 60 * 60 * 24))));
                    horas.setText(String.valueOf((millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)));
                    minutos.setText(String.valueOf(((millisUntilFinished % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)
                            / (1000 * 60))));
                    segundos.setText(String.valueOf((((millisUntilFinished % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60))
                            % (1000 * 60) / 1000)));
                }

                public void onFinish() {
                    // When the countdown reaches zero, the guess panel is taken out of the header.
                    realHeaderContainer.removeView(palpiteContainer);
                }
            };
            timer.start();
            // The panel is detached from any current parent first, because adding a view that
            // already has a parent throws.
            if (palpiteContainer.getParent() != null) {
                ((ViewGroup) palpiteContainer.getParent()).removeView(palpiteContainer);
            }
            realHeaderContainer.addView(palpiteContainer, 1);
        }
    }

    public void cancelCountdown() {
        // timer stays null until the first positive countdown, so this is a no-op before then.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void hideScoreGuess() {
        // Olympic events skip this, which matches configWheelView setting no wheels for them.
        if (!event.isOlympic()) {
            guessCountdownContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With a timeline, the list is shown, plus the header for non-Olympic events. Without one,
     * only the header shows and the guess area is always hidden.
     */
    public void showTimeline(boolean hasTimeline, boolean isOlympic) {
        if (hasTimeline) {
            if (isOlympic) {
                timelineEntriesList.setVisibility(View.VISIBLE);
            } else {
                realHeaderContainer.setVisibility(View.VISIBLE);
                realHeader.setVisibility(View.VISIBLE);
                timelineEntriesList.setVisibility(View.VISIBLE);
            }
            // When Tools.isAfterCurrentDate returns false for the event's start time, the guess
            // area is hidden.
            if (!Tools.isAfterCurrentDate(((AbstractEventActivity) activity).mEvent.getHorario())) {
                //Esconde o palpite porque nao tem countdown.
                hideScoreGuess();
            }
        } else {
            hideScoreGuess();
            //Só mostra o resultado. Não dá o palpite. Nem tem countdown

            realHeaderContainer.setVisibility(View.VISIBLE);
            timelineEntriesList.setVisibility(View.GONE);
            realHeader.setVisibility(View.VISIBLE);
            timelineEntriesList.setVisibility(View.GONE);
        }
    }

    public void configFilterOlympic(final AbstractTimeLineEventFragmentTemp fragment) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
        // Only the calendar day of each timestamp is kept. Every day from start to end inclusive
        // is appended, so a start and end two days apart give three entries.
        LocalDate start = LocalDate.parse(event.getHorario(), formatter);
        LocalDate end = LocalDate.parse(event.getEndDateTime(), formatter);
        while (!start.isAfter(end)) {
            dates.add(start);
            start = start.plusDays(1);
        }
        adapter = new FilterOlympicsAdapter(activity, dates);
        adapter.setClickListener(new FilterOlympicsAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The old selection is notified before selectPosition and the new one after it, so
                // both rows redraw with their changed state. The chosen day then drives the
                // fragment's timeline reload.
                adapter.notifyItemChanged(getCurrentFilterPosition());
                adapter.selectPosition(position);
                adapter.notifyItemChanged(getCurrentFilterPosition());
                fragment.loadTimelineEvents(dates.get(position));
            }
        });
        setFilterAdapter(adapter);
        LocalDate hoje = new LocalDate();
        // Net result: today's index if today is in the list, otherwise the last index. An empty
        // list leaves nothing selected.
        for (int i = 0; i < dates.size(); i++) {
            if (hoje.equals(dates.get(i))) {
                adapter.selectPosition(i);
                break;
            } else {
                adapter.selectPosition(dates.size() - 1);
            }
        }
    }

    public int getCurrentFilterPosition() {
        return adapter.getSelectedPosition();
    }

    public void scrollToPositionSelected() {
        // Targets three positions before the current selection rather than the selection itself.
        scrollFilterToPosition(getCurrentFilterPosition() - 3);
    }

    public String getPalpiteScoreA() {
        // Returns the wheel's current item index, which equals the shown score for the 0..99
        // adapter.
        return Tools.returnEmptyIfNull(numberPickerA.getCurrentItem());
    }

    public String getPalpiteScoreB() {
        return Tools.returnEmptyIfNull(numberPickerB.getCurrentItem());
    }

    public MoPubView getAdFragment() {
        return adFragment;
    }

    protected abstract void setBackground();

    /**
     * Lists one row per home partial score and pairs each with the visitor's score at the same
     * index. Row labels come from the home list.
     */
    private class PartialScoreAdapter extends BaseAdapter {

        private Competitor homeCompetitor;
        private Competitor visitorCompetitor;

        public PartialScoreAdapter(Competitor homecompetitor, Competitor visitorCompetitor) {
            this.homeCompetitor = homecompetitor;
            this.visitorCompetitor = visitorCompetitor;

        }

        @Override
        public int getCount() {
            // The home competitor's list alone sets the row count.
            return homeCompetitor.getPartialScores().size();
        }

        @Override
        public Object getItem(int position) {
            return homeCompetitor.getPartialScores().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LayoutInflater mInflater = activity.getLayoutInflater();
            // A fresh row is inflated on every call; convertView is not reused.
            final View partialView = mInflater.inflate(R.layout.partial_score_item, parent, false);
            final TextView quarterLabel;
            final TextView homePartialScore;
            final TextView awayPartialScore;
            quarterLabel = (TextView) partialView.findViewById(R.id.quarter_label);
            homePartialScore = (TextView) partialView.findViewById(R.id.home_quarter_score);
            awayPartialScore = (TextView) partialView.findViewById(R.id.away_quarter_score);

            quarterLabel.setText(homeCompetitor.getPartialScores().get(position).getLabel());
            // The visitor list may be shorter. In that case the row keeps its label and the
            // layout's default score texts.
            if (visitorCompetitor.getPartialScores().size() > position && homeCompetitor.getPartialScores().size() >
                    position) {
                homePartialScore.setText(String.valueOf(homeCompetitor.getPartialScores().get(position).getScore()));
                awayPartialScore.setText(String.valueOf(visitorCompetitor.getPartialScores().get(position).getScore()));
            }

            return partialView;
        }
    }

    @Override
    public void showContentView(boolean withAnimation) {
        super.showContentView(withAnimation);
        // Visibility follows the first competition's timeline flag and is applied after the base
        // content view is shown.
        showTimeline(event.getCompetitions().get(0).getHasTimeline(), event.isOlympic());
    }

    public List<LocalDate> getDates() {
        return dates;
    }
}
