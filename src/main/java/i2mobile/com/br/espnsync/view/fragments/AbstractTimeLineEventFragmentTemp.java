/*
 * Base fragment for an event timeline that holds the adapter, page counter and loading flag its
 * subclasses share, and asks TimeLineEventDAO for timeline pages with itself as the callback. A
 * full load always restarts at page 1 and shows the loading view, and the answer comes back
 * through the DAO callback that subclasses implement. Push messages from the activity's PubNub
 * manager reach onMessageReceive, which reloads either the competitors or the timeline. Taps on
 * list items open a gallery, video or poll screen according to the card type. onCreate must run
 * first because it sets activity, which every other method reads.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;

import i2mobile.com.br.espnsync.infra.toolbox.IntentHelper;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.TimeLineFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.TimeLineEventDAO;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.SportFragmentView;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.activities.EnqueteModalActivity;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractTimeLineEventFragmentTemp extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PubnubActvityManager.PubNubCallBack, TimeLineEventDAO.TimeLineEventoDAOCallBack {

    protected TimeLineFragmentAdapter adapter;
    protected AbstractEventActivity activity;
    protected UserSessionManager userSessionManager;
    protected Request timeLineRequest;
    protected SportFragmentView timeLineFragmentView;
    /**
     * Page last requested; 1 means the next answer replaces the list instead of being appended.
     */
    protected int page = 1;
    /**
     * Set when a timeline request is sent; the subclass callback clears it, and scroll paging
     * waits while it is true.
     */
    protected boolean isloading = false;
    protected boolean isPulling = false;
    protected Thread threadPulling;

    /***
     * Ciclo de vida
     **/

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimelineRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeLineFragmentView.cancelCountdown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be an AbstractEventActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (AbstractEventActivity) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(activity.mEvent.isOlympic()){
            timeLineFragmentView.scrollToPositionSelected();

        }
    }

    /***
     * Eventos de Clique
     **/


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 never opens anything; only positions above 0 are looked up and dispatched by
        // card type.
        if(position>0){
            TimeLineEvent evento = (TimeLineEvent) adapterView.getItemAtPosition(position);

            switch (TimeLineEvent.getTimelineEntryCard(evento.getTimeLineEventTypeUniqueIdentifier())) {
                case PHOTO_GALLERY_CELL:
                    IntentHelper.goToGaleriaModalActivity(getActivity(), evento,activity.mEvent);
                    break;
                case VIDEO_CELL:
                    IntentHelper.goToVideoPlayerActivity(activity, evento.getContentTileVideoUrl(), getEventType());
                    break;
                case POLL_CELL:
                    activity.startActivity(EnqueteModalActivity.newInstance(activity,evento,activity.mEvent.getSport()));
                    break;
            }
        }
    }

    private String getEventType() {
        // Events of type "program" pass their name to the video player, and all others pass their
        // sport.
        return "program".equals(activity.getEvent().getEventType()) ? activity.mEvent.getNome() : activity.mEvent.getSport();
    }

    public boolean isActivityFinished() {
        // A detached fragment has no activity and counts as finished, which stops the polling loop
        // and the load callback's UI work.
        return getActivity() == null || getActivity().isFinishing();
    }

    private void cancelTimelineRequest() {
        if (null != timeLineRequest && !timeLineRequest.isCanceled()) {
            timeLineRequest.cancel();
        }
    }

    public void loadTimelineEvents() {
        loadTimelineEvents(null);
    }

    public void loadTimelineEvents(LocalDate date){
        isloading = true;
        // Reset before the request so the callback replaces the list, and paging later continues
        // from page 2.
        page = 1;
        String filterParam = localDateToFilterParam(date);
        timeLineFragmentView.showLoadingView();
        timeLineRequest = TimeLineEventDAO.consultarTimeLinePorEvento(activity.mEvent.getId().intValue(), page, filterParam, this);
    }

    public String localDateToFilterParam(LocalDate date){
        // A null date gives an empty string, so the request carries no date filter; otherwise
        // LocalDate prints as yyyy-MM-dd after "&date=".
        String filterParam = new String();
        if(date!=null)
            filterParam = "&date="+date;
        return filterParam;
    }

    protected long timeToStartEvent() {
        Date date = Tools.ConvertToDate(activity.mEvent.getHorario());
        Calendar eventDate = Calendar.getInstance();
        eventDate.setTime(date);
        // Aims five minutes before the start. For a start 20 minutes away the result is about
        // 900000 ms, and it turns negative once fewer than five minutes remain.
        eventDate.add(Calendar.MINUTE, -5);
        Calendar c = Calendar.getInstance();
        return eventDate.getTimeInMillis() - c.getTimeInMillis();
    }

    /**
     * Pubnub callback
     */
    protected void configPubNub() {
        activity.getPubNubManager().registerTimeLineListener(this);
        activity.getPubNubManager().registerScoreListener(this);
    }

    protected abstract void loadCompetitors();

    /**
     * A score message reloads the competitors, and with them the header's score. Any
     * timeline_event with a non-zero id triggers a full reload from page 1. A message with neither,
     * or without an id, throws JSONException, which is only logged.
     */
    @Override
    public void onMessageReceive(String message) {
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("score")) {
                loadCompetitors();
                return;
            }
            JSONObject event = json.getJSONObject("timeline_event");
            int idTimeline = event.getInt("id");

            if (idTimeline != 0)
                loadTimelineEvents();

        } catch (JSONException e) {
            Log.e("Erro TimeLine", e.getMessage());
        }
        // Runs after every non-score message, including one that failed to parse. It reflects the
        // adapter as it is now, because the reload just requested has not answered yet.
        if (adapter.getItemCount()>0) {
            timeLineFragmentView.showContentView(false);
        }
        else{
            timeLineFragmentView.showErroView();
        }
    }
}
