/*
 * Shows one event that has no timeline. Before the start it shows a countdown and two score wheels
 * for a guess; after the start it shows home and away scores and, for some sports, per-period
 * partial scores. onCreateView places the event layout inside a shell layout, registers for PubNub
 * score and timeline messages, binds views, starts the competitor fetches and asks for the user's
 * saved guess. Each fetch answer writes its competitor back into the host activity's mEvent and
 * fills the home or away TeamHolder, which the partial-score adapter reads. A PubNub message
 * reruns every fetch, and the ads are set up from the event's state.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.squareup.leakcanary.RefWatcher;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.CompetitorDAO;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Competitor;
import i2mobile.com.br.espnsync.model.domain.PartialScore;
import i2mobile.com.br.espnsync.model.domain.ScoreGuess;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.MoPubHelper;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback roles: PubNub messages arrive in onMessageReceive, interstitial events
 * in the onInterstitial methods, and guess results from TimeLineEventDAO in onComplete(ScoreGuess,
 * Exception).
 */
public class ScoreWithoutTimelineFragment extends Fragment implements PubnubActvityManager.PubNubCallBack, MoPubInterstitial.InterstitialAdListener, TimeLineEventDAO.PalpiteDAOCallBack{


    private WheelVerticalView numberPickerA;
    private WheelVerticalView numberPickerB;
    private ListView partialScoreList;
    private LinearLayout scoreGuessContainer;
    private RelativeLayout scoreContainer;
    private PartialScoreAdapter partialScoreAdapter;
    /**
     * Created and loaded in configAd, and shown from onInterstitialLoaded.
     */
    MoPubInterstitial mInterstitial;
    /**
     * Set by a cast in onCreateView, so the host must be an AbstractEventActivity or a
     * ClassCastException is thrown. Almost every method reads mEvent, the session and the PubNub
     * manager through it.
     */
    private AbstractEventActivity activity;
    /**
     * Per-side view references plus the data behind them. partialScores starts as an empty list,
     * so the adapter's size checks work before any data arrives.
     */
    private class TeamHolder{
        int competitorId;
        ImageView logo;
        TextView name;
        TextView score;
        List<PartialScore> partialScores = new ArrayList<>();
    }

    private TeamHolder home;
    private TeamHolder away;
    private TextView period;
    private LinearLayout countdownContainer;
    private TextView daysCountdown;
    private TextView hoursCountdown;
    private TextView minutesCountdown;
    private TextView secondsCountdown;
    /**
     * Root of abstract_fragment. Lookups made through it also search the event layout, because
     * that layout is added under contentLayout.
     */
    private View layout;
    /**
     * Holds the event layout and is the view that the loading, error and content states show or
     * hide.
     */
    private ViewGroup contentLayout;
    private View customView;
    private LinearLayout erroLayout;
    private Button tentarNovamenteBtn;
    private MoPubView adFragment;
    private LinearLayout sendScoreGuess;
    private ProgressBar progressBar;
    /**
     * At most one timer is kept; configCronometroView cancels it before making another, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;


    /**
     * Takes no arguments; all event data comes from the host activity.
     */
    public static ScoreWithoutTimelineFragment newInstance() {
        return new ScoreWithoutTimelineFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Both ads are destroyed, and the countdown cancelled, before super.onDestroy(). LeakCanary
        // then watches this fragment, so ad views and the timer must not keep a reference to it.
        if (adFragment != null){
            adFragment.destroy();
        }
        if(mInterstitial != null){
            mInterstitial.destroy();
        }
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();

        RefWatcher refWatcher = MyApp.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AbstractEventActivity)getActivity();
        layout = inflater.inflate(R.layout.abstract_fragment, container, false);
        contentLayout = (ViewGroup)layout.findViewById(R.id.conteudoLayout);
        // Runs before configViews, so that its lookups through layout also reach views of the
        // inflated score_without_timeline layout.
        setContentView(R.layout.score_without_timeline, container);
        configPubNub();
        configViews();
        configWheelView();
        // Runs last because it may hide scoreGuessContainer, which configViews binds.
        checkGuess();
        return layout;
    }

    /**
     * Binds every view, then picks the background, sets up ads and the partial-score adapter, and
     * switches to the loading state before the competitor fetches start.
     */
    private void configViews(){

        home = new TeamHolder();
        away = new TeamHolder();
        period = (TextView)layout.findViewById(R.id.current_half);

        home.logo = (ImageView)layout.findViewById(R.id.home_logo);
        home.score = (TextView)layout.findViewById(R.id.without_timeline_home_score);
        home.name = (TextView)layout.findViewById(R.id.home_abbreviation);

        away.logo = (ImageView)layout.findViewById(R.id.away_logo);
        away.score = (TextView)layout.findViewById(R.id.without_timeline_away_score);
        away.name = (TextView)layout.findViewById(R.id.away_abbreviation);

        countdownContainer = (LinearLayout)layout.findViewById(R.id.countdown_container);
        daysCountdown = (TextView)layout.findViewById(R.id.days_countdown);
        hoursCountdown = (TextView)layout.findViewById(R.id.hours_countdown);
        minutesCountdown = (TextView)layout.findViewById(R.id.minutes_countdown);
        secondsCountdown = (TextView)layout.findViewById(R.id.seconds_countdown);
        scoreGuessContainer = (LinearLayout)layout.findViewById(R.id.score_guess_Container);


        sendScoreGuess = (LinearLayout)layout.findViewById(R.id.send_score_guess);
        numberPickerA = (WheelVerticalView)layout.findViewById(R.id.score_guess_team_a);
        numberPickerB = (WheelVerticalView)layout.findViewById(R.id.score_guess_team_b);


        scoreContainer = (RelativeLayout)layout.findViewById(R.id.partial_score_container);
        this.partialScoreList = (ListView)layout.findViewById(R.id.partial_score_list);

        erroLayout = (LinearLayout) layout.findViewById(R.id.erroLayout);
        tentarNovamenteBtn = (Button)layout.findViewById(R.id.tentarNovamenteBtn);
        progressBar = (ProgressBar)layout.findViewById(R.id.progress);

        layout.setBackgroundResource(getBackground());

        // Must be assigned before configAd, which skips the banner when this view is null.
        adFragment = (MoPubView)layout.findViewById(R.id.adFragment);

        configAd();

        // The adapter is created only here. updatePartialScoreDataset reaches it only when both
        // holders have partial scores, and setTeamData assigns those only under these same two
        // conditions.
        if(!activity.mEvent.isUpcoming() && isSportWithPartialScore()){
            ListView partialScoreList = (ListView)layout.findViewById(R.id.partial_score_list);
            this.partialScoreAdapter = new PartialScoreAdapter();
            partialScoreList.setAdapter(partialScoreAdapter);
        }
        // Stays in the loading state until a fetch answer calls showContentView or showErroView.
        showLoadingView();

        loadCompetitors();

        period.setText(activity.mEvent.getPeriodLabel());
    }

    /**
     * Inflates with container only for layout parameters, without attaching it, then replaces any
     * earlier child of contentLayout. activity must already be set because it supplies the
     * inflater.
     */
    public View setContentView(int layoutId, ViewGroup container) {
        customView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        contentLayout.removeAllViews();
        contentLayout.addView(customView);
        return customView;
    }
    
    private void configWheelView(){
        sendScoreGuess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPalpite();
            }
        });

        // Each wheel starts at 0, so a wheel's item index equals the number it shows. sendPalpite
        // sends the index as the score, and onComplete sets the index from a score.
        NumericWheelAdapter adapterScoreGuessA = new NumericWheelAdapter(activity, 0, 999);
        NumericWheelAdapter adapterScoreGuessB = new NumericWheelAdapter(activity, 0, 999);

        adapterScoreGuessA.setTextTypeface(MyApp.Bold);
        adapterScoreGuessA.setTextSize(36);

        adapterScoreGuessB.setTextTypeface(MyApp.Bold);
        adapterScoreGuessB.setTextSize(36);

        numberPickerA.setViewAdapter(adapterScoreGuessA);
        numberPickerB.setViewAdapter(adapterScoreGuessB);
    }

    /**
     * Sends picker A as the home score and picker B as the visitor score, both for the first
     * competition. The reply comes back through onComplete, which locks the wheels when a guess
     * returns without error. Logged-out users get a dialog instead.
     */
    private void sendPalpite(){


        if (activity.userSessionManager.isLoggedIn()){

            Usuario usuario = activity.userSessionManager.getUserDetails();

            String teamA = String.valueOf(activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId());
            String teamB = String.valueOf(activity.mEvent.getCompetitions().get(0).getVisitorCompetitor().getId());
            String scoreA = Tools.returnEmptyIfNull(numberPickerA.getCurrentItem());
            String scoreB = Tools.returnEmptyIfNull(numberPickerB.getCurrentItem());

            TimeLineEventDAO.enviarPalpite(activity.mEvent.getId(), usuario.getToken(), teamA, scoreA, teamB, scoreB, this);

        }else {
            Tools.showUserNotFoundDialog(activity);
        }
    }

    /**
     * For a logged-in user, asks for a guess already saved for this event; the answer goes to
     * onComplete.
     */
    protected void checkGuess(){
        if (activity.userSessionManager.isLoggedIn()){
            Usuario usuario = activity.userSessionManager.getUserDetails();
            TimeLineEventDAO.consultarPalpiteEvento(activity.mEvent.getId(), usuario.getToken(), this);
        }else {
            scoreGuessContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onComplete(ScoreGuess scoreGuess, Exception e) {
        if(e==null && scoreGuess!=null){
            disableScoreGuess();
            // The saved guess is keyed by home competitor. Picker A always shows the home holder
            // and picker B the away one, so the scores are swapped when the guess's home id is not
            // the event's home competitor, known before the competitor fetches answer.
            if(scoreGuess.getHomeCompetitorId() == activity.mEvent.getCompetitions().get(0).getHomeCompetitor().getId()){
                numberPickerA.setCurrentItem(scoreGuess.getHomeScore());
                numberPickerB.setCurrentItem(scoreGuess.getVisitorScore());
            }else{
                numberPickerB.setCurrentItem(scoreGuess.getHomeScore());
                numberPickerA.setCurrentItem(scoreGuess.getVisitorScore());
            }
        }
    }

    /**
     * Locks both wheels and hides the send button, so a guess already on record can't be sent
     * again from this screen.
     */
    private void disableScoreGuess(){
        numberPickerA.setEnabled(false);
        numberPickerA.setBackgroundResource(R.drawable.circle_white);

        numberPickerB.setEnabled(false);
        numberPickerB.setBackgroundResource(R.drawable.circle_white);

        sendScoreGuess.setVisibility(View.GONE);
    }

    /**
     * Starts two asynchronous fetches per competition, one for home and one for visitor. Each
     * answer replaces the competitor object in mEvent and fills its holder. Any failed fetch
     * switches to the error view. Called again on every PubNub message.
     */
    private void loadCompetitors(){
        for(int i = 0; i<activity.mEvent.getCompetitions().size(); i++){
            // The anonymous callbacks need a final copy of the loop index to find their
            // competition when they answer.
            final int tempI = i;
            CompetitorDAO.fetchCompetitor(activity.mEvent.getCompetitions().get(i).getHomeCompetitor().getId(), new CompetitorDAO.CompetitorDAOCallback() {
                @Override
                public void onComplete(Competitor competitor, Exception error) {
                    if (error == null) {
                        activity.mEvent.getCompetitions().get(tempI).setHomeCompetitor(competitor);
                        setTeamData(competitor);

                        // Checks only that competition 0 has both competitor references set.
                        if(areBothCompetitorsLoaded()){
                            showContentView(true);
                        }

                    }else{
                        showErroView();
                    }
                }
            });

            CompetitorDAO.fetchCompetitor(activity.mEvent.getCompetitions().get(i).getVisitorCompetitor().getId(), new CompetitorDAO.CompetitorDAOCallback() {
                @Override
                public void onComplete(Competitor competitor, Exception error) {
                    if (error == null) {
                        activity.mEvent.getCompetitions().get(tempI).setVisitorCompetitor(competitor);
                        setTeamData(competitor);

                        if(areBothCompetitorsLoaded()){
                            showContentView(true);
                        }

                    }else{
                        showErroView();
                    }
                }
            });
        }
    }

    /**
     * Picks the holder by the competitor's isHome flag. Individual events show the athlete's short
     * name and headshot; other events show the display name and crest.
     */
    private void setTeamData(Competitor teamData){
        TeamHolder team;
        if(teamData.isHome()) {
            team = home;
        }else{
            team = away;
        }

        if(activity.mEvent.isIndividualEvent()) {
            team.name.setText(teamData.getAthlete().getShortName());
            ImageLoaderManager.loadAvatar(activity, teamData.getAthlete().getUrlHeadShot(), team.logo);
        }else{
            team.name.setText(teamData.getDisplayName());
            ImageLoaderManager.loadBrasao(activity, teamData.getLogoUrl(), team.logo);
        }

        team.competitorId = teamData.getId();
        // For upcoming events, each answer restarts the countdown from the current time;
        // configCronometroView cancels the previous timer first.
        if(activity.mEvent.isUpcoming()){
            hideScores();
            configCronometroView(timeToStartEvent());
        }else{
            showScores();
            team.score.setText(String.valueOf(teamData.getScore()));

            // Without partial scores for this sport, or when the list is null, the holder keeps
            // its earlier list, which starts empty.
            if(isSportWithPartialScore() && teamData.getPartialScores() != null){
                team.partialScores = teamData.getPartialScores();
            }

            updatePartialScoreDataset();
        }


    }

    /**
     * Refreshes only when both sides hold the same nonzero count. For example, if home has 4
     * quarters and away has 0, nothing happens; once away also has 4, the list redraws. The
     * adapter stays null otherwise, so this guard keeps notifyDataSetChanged from running on it.
     */
    private void updatePartialScoreDataset(){
        if((this.home.partialScores.size() == this.away.partialScores.size()) && (this.home.partialScores.size() >0)) {
            this.partialScoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Exact opposite of hideScores; the two set the same four views.
     */
    private void showScores(){
        this.countdownContainer.setVisibility(View.GONE);
        this.scoreGuessContainer.setVisibility(View.GONE);
        this.scoreContainer.setVisibility(View.VISIBLE);
        this.partialScoreList.setVisibility(View.VISIBLE);
    }

    private void hideScores(){
        this.countdownContainer.setVisibility(View.VISIBLE);
        this.scoreGuessContainer.setVisibility(View.VISIBLE);
        this.scoreContainer.setVisibility(View.GONE);
        this.partialScoreList.setVisibility(View.GONE);
    }

    public void configCronometroView(long timeToStartEvent){

        // If the start time is zero or already past, no timer starts and the countdown views keep
        // their layout text. A new timer replaces the one running.
        if (timeToStartEvent > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Ticks every 1000 ms. Each tick splits the remaining time into days, hours, minutes
            // and seconds by division and remainder. For example, 90061000 ms gives 1 day
            // (86400000), then 3661000 gives 1 hour, then 61000 gives 1 minute, then 1000 gives 1
            // second.
            countDownTimer = new CountDownTimer(timeToStartEvent, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The int constant 86400000 fits in an int and is widened to long for the
                    // division.
                    daysCountdown.setText(String.valueOf(millisUntilFinished / (24 * 60 * 60 * 1000)));
                    hoursCountdown.setText(String.valueOf((millisUntilFinished % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)));
                    minutesCountdown.setText(String.valueOf((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000)));
                    secondsCountdown.setText(String.valueOf((((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000));
                }

                @Override
                public void onFinish() {

                    // At zero, hides the countdown and guess views and shows the score area.
                    showScores();
                }
            }.start();
        }
    }

    /**
     * Returns milliseconds from now until the event's start time. For example, a start two hours
     * ahead gives 7200000. The value is zero or negative once the start has passed, and then
     * configCronometroView starts no timer.
     */
    protected long timeToStartEvent()
    {
        Date date = Tools.ConvertToDate(activity.mEvent.getHorario());

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar now  = Calendar.getInstance();
        long relative = cal.getTimeInMillis() - now.getTimeInMillis();

        return relative ;
    }

    /**
     * Only the first competition is checked, and only for non-null competitor objects.
     */
    private boolean areBothCompetitorsLoaded(){
        return activity.mEvent.getCompetitions().get(0).getHomeCompetitor() != null && activity.mEvent.getCompetitions().get(0).getVisitorCompetitor() != null;
    }

    /**
     * Chooses the interstitial unit by state: upcoming, started with a timeline, or started
     * without one. The banner is loaded only for a started event without a timeline, and only when
     * the banner view exists.
     */
    private void configAd() {

        String unitID;

        if(activity.getEvent().isUpcoming()){
            unitID = MoPubHelper.getInterstitialIDUpcoming(activity.getEvent().getSport());
        }else if(activity.getEvent().getCompetitions().get(0).getHasTimeline()){
            unitID = MoPubHelper.getInterstitialIDTimeline(activity.getEvent().getSport());
        }else{
            unitID = MoPubHelper.getInterstitialIDNoTimeline(activity.getEvent().getSport());
        }

        if (!activity.getEvent().getCompetitions().get(0).getHasTimeline() && adFragment != null && !activity.getEvent().isUpcoming()){
            adFragment.setAdUnitId(MoPubHelper.loadMopubBannerNoTimeline(activity.getEvent().getSport()));
            adFragment.loadAd();
        }

        mInterstitial = new MoPubInterstitial(activity, unitID);
        // With this fragment as listener, onInterstitialLoaded decides whether to show the ad.
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
    }

    /**
     * The row count and each row's label come from the home list. The away list is read only at
     * indexes that exist on both sides.
     */
    private class PartialScoreAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return home.partialScores.size();
        }

        @Override
        public Object getItem(int i) {
            return home.partialScores.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            // Inflates a fresh row on each call and does not reuse the passed-in view.
            View view1 = activity.getLayoutInflater().inflate(R.layout.partial_score_item, viewGroup, false);
            TextView quarterLabel = (TextView)view1.findViewById(R.id.quarter_label);
            TextView homePartialScore = (TextView)view1.findViewById(R.id.home_quarter_score);
            TextView awayPartialScore = (TextView)view1.findViewById(R.id.away_quarter_score);

            quarterLabel.setText(home.partialScores.get(i).getLabel());
            // Leaves a row's score texts as laid out when either side has no entry at that index.
            if((away.partialScores.size() > i) && (home.partialScores.size() > i)){
                homePartialScore.setText(String.valueOf(home.partialScores.get(i).getScore()));
                awayPartialScore.setText(String.valueOf(away.partialScores.get(i).getScore()));
            }

            return view1;
        }
    }

/**
 * Lower-casing the sport name lets "Basketball" match its case. Football, basketball and tennis
 * return true; any other sport returns false.
 */
private boolean isSportWithPartialScore(){
    boolean withPartialScore;
    String sportName = activity.mEvent.getSport().toLowerCase();
    switch (sportName){
        case "football":
            withPartialScore = true;
            break;
        case "basketball":
            withPartialScore = true;
            break;
        case "tennis":
            withPartialScore = true;
            break;
        default:
            withPartialScore = false;
    }
    return withPartialScore;
}

    /**
     * Any sport not listed falls back to the soccer background.
     */
    private int getBackground() {
        int id;
        String sportName = activity.mEvent.getSport().toLowerCase();
        switch (sportName) {
            case "football":
                id = R.drawable.event_without_timeline_background_football;
                break;
            case "basketball":
                id = R.drawable.event_without_timeline_background_basketball;
                break;
            case "tennis":
                id = R.drawable.event_without_timeline_background_tennis;
                break;
            default:
                id = R.drawable.event_without_timeline_background_soccer;
        }

        return id;
    }

    /**
     * Both registrations use this fragment, so score and timeline messages both arrive in
     * onMessageReceive.
     */
    private void configPubNub() {
        activity.getPubNubManager().registerTimeLineListener(this);
        activity.getPubNubManager().registerScoreListener(this);
    }

    /**
     * A message with both a "score" and a "timeline_event" object triggers two full reloads.
     * Malformed JSON is logged and otherwise ignored.
     */
    @Override
    public void onMessageReceive(String message) {
        try {
            JSONObject messageJson = new JSONObject(message);
            if(messageJson.optJSONObject("score") != null){
                updateScore();
            }
            if(messageJson.optJSONObject("timeline_event") != null){
                updateScore();
            }
        } catch (JSONException e) {
            Log.e("Erro TimeLine",e.getMessage());
        }
    }

    /**
     * Does not use the message's contents; it refetches every competitor to get fresh scores.
     */
    private void updateScore() {
        loadCompetitors();
    }

    /**
     * With animation, fades the content in and the progress bar out over 300 ms after setting
     * their visibility.
     */
    public void showContentView(boolean showAnimation) {
        progressBar.setVisibility(View.GONE);
        erroLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if(showAnimation) {
            Tools.showViewFade(contentLayout, 300);
            Tools.hideViewFade(progressBar, 300);
        }
    }

    public void showErroView() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        erroLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        erroLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Lets the host attach a retry action to the error view's button; nothing in this fragment
     * sets one.
     */
    public void setTentarNovamenteBtnClick(View.OnClickListener onClickListener) {
        tentarNovamenteBtn.setOnClickListener(onClickListener);
    }

    /**
     * Shows the ad only when the activity's displayInterstitial flag is still false, then sets it,
     * so later loads under the same activity are not shown.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if(mInterstitial != null && !activity.displayInterstitial && interstitial.isReady()){
            mInterstitial.show();
            activity.displayInterstitial = true;
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
