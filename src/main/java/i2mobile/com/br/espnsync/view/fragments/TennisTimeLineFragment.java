/*
 * Builds the tennis timeline screen for the event held by the hosting activity. onCreateView reads
 * that event, resets paging to page 1 and creates the tennis-specific view. It then runs setup in
 * a fixed order: the PubNub channel, the views, the timeline load and the competitors. Loading
 * marks the fragment busy through isloading and shows progress views, and paging advances page
 * only while hasMoreTimelineEntries reports more.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.adapters.TimeLineFragmentAdapter;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.TennisTimeLineFragmentView;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

public class TennisTimeLineFragment extends AbstractTimelineSportEventFragment {

    public static TennisTimeLineFragment newInstance() {
        return new TennisTimeLineFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // The host must be an AbstractEventActivity, or this cast throws ClassCastException.
        activity = (AbstractEventActivity) getActivity();
        // Only the first competition decides hasTimeline, and an event with no competitions makes
        // get(0) throw.
        hasTimeline = activity.mEvent.getCompetitions().get(0).getHasTimeline();
        page = 1;

        userSessionManager = UserSessionManager.getInstance();

        // The view has to exist before the click, swipe and retry listeners below are attached to
        // it.
        setFragmentView(container);
        timeLineFragmentView.setOnClickListener(this);
        timeLineFragmentView.setOnSwipe(this);
        timeLineFragmentView.setTentarNovamenteBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying restarts from the first page instead of the page that failed.
                page = 1;
                loadTimelineEvents();
            }
        });

        configPubNub();
        configViews();
        loadTimelineEvents();
        loadCompetitors();

        return timeLineFragmentView.getView();
    }

    @Override
    protected void setFragmentView(ViewGroup container) {
        timeLineFragmentView = new TennisTimeLineFragmentView(activity, container);
    }

    @Override
    protected void configViews() {
        adapter = new TimeLineFragmentAdapter(activity, activity.mEvent);
        mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The MoPub adapter is set up after adapter and mLayoutManager exist, and configListView
        // then receives it.
        setMoPubAdapter();

        timeLineFragmentView.configCountdownView(this.timeToStartEvent());
        timeLineFragmentView.configListView(moPubAdapter, mLayoutManager, buildScrollListener());
        configAd();
        checkGuess();
    }

    @Override
    public void loadTimelineEvents() {
        isloading = true;
        timeLineFragmentView.showLoadingView();
    }

    @Override
    public void carregarMaisTimeLineEventos() {
        // When more entries exist, page moves one step, for example from 1 to 2. Otherwise only
        // the list's progress bar is hidden.
        if (hasMoreTimelineEntries()) {
            isloading = true;
            page++;
            timeLineFragmentView.showListProgressBar();
        } else {
            timeLineFragmentView.hideListProgressBar();
        }
    }

    @Override
    protected void checkGuess() {
        // Logged-out users see the content at once, with no user lookup.
        if (userSessionManager.isLoggedIn()) {
            userSessionManager.getUserDetails();
        } else {
            timeLineFragmentView.showContentView();
        }
    }

}
