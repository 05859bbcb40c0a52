/*
 * Shows the notification channels of one event so the user can pick among them, building on the
 * base channel-selection fragment. newInstance stores the event in the arguments, and onCreateView
 * reads it back before calling loadChannelsSafe, so getKind, getKindId and loadChannels can count
 * on event being set. loadChannels fetches the event again by its id. It passes the first result's
 * channels, or an empty list, to setChannelsToAdapter, which updates the adapter only when no
 * error came back.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.adapters.NotificationChannelsSelectionAdapter;
import i2mobile.com.br.espnsync.model.dao.CanaisDAO;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.NotificationChannel;

import java.util.ArrayList;
import java.util.List;

public class EventChannelsFragment extends BaseChannelSelectionFragment {
    private static String EVENT_ARG = "TeamChannelsFragment.event";

    private Evento event;

    public static BaseChannelSelectionFragment newInstance(Evento event) {
        Bundle args = new Bundle();
        args.putSerializable(EVENT_ARG, event);
        BaseChannelSelectionFragment fragment = new EventChannelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container, savedInstanceState);
        event = (Evento) getArguments().getSerializable(EVENT_ARG);
        loadChannelsSafe();

        return view;
    }

    @Override
    protected void setAdapterToListView () {
        super.adapter = new NotificationChannelsSelectionAdapter(activity,this);
        listContainer.setAdapter(adapter);
    }

    @Override
    public String getKind() {
        String eventKind = event.getEventType();
        // A "match" event type is reported as CanaisDAO.EVENT_KIND_EVENT, and any other type
        // string is returned unchanged.
        return "match".equals(eventKind) ? CanaisDAO.EVENT_KIND_EVENT : eventKind;
    }

    @Override
    public int getKindId() {
        return event.getId();
    }

    private void setChannelsToAdapter(List<NotificationChannel> channels, Exception error){
        Log.d("channelSelect", "entrou no set channels to adapter");
        if (error == null) {
            adapter.setChannels(channels);
            adapter.notifyDataSetChanged();
        }
        // Cleared on success and on error alike, so a later loadChannels call can start a new
        // fetch. On error the adapter keeps the channels it already had.
        isloading = false;
    }


    @Override
    protected void loadChannels() {

        // The inherited isloading flag lets only one fetch run at a time, and a call made during a
        // fetch does nothing.
        if(!isloading){
            isloading = true;
            EventosDAO.fetchEvent(event.getId() ,new EventosDAO.EventoDAOCallBack() {
                @Override
                public void onComplete(List<Evento> eventos, final Exception erro) {
                    // size() is read even when erro is set, so the DAO must hand back a non-null
                    // list. Only the first returned event's channels are used.
                    if (eventos.size() > 0) {
                        setChannelsToAdapter(eventos.get(0).getPushNotificationChannels(), erro);
                    } else {
                        setChannelsToAdapter(new ArrayList<NotificationChannel>(), erro);
                    }

                }
            });
        }
    }
}
