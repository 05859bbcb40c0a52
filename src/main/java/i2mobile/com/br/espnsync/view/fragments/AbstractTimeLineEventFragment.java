/*
 * Base timeline fragment built on the loading/error/content shell of AbstractFragment; it opens a
 * gallery or the video player when a list row is tapped. The host activity must be an
 * AbstractEventActivity, captured in onCreate, and its event supplies the extras. Subclasses
 * provide the adapter, whose items are TimeLineEvent objects.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.activities.GaleriaModalActivity;
import i2mobile.com.br.espnsync.view.activities.VideoPlayerActivity;

/**
 * Basic type of timeline fragment, like loading, error and content. Opens the gallery
 * or the video player when a timeline item is clicked.
 *
 */
public abstract class AbstractTimeLineEventFragment extends AbstractFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** Instance of the Activity to communication between fragment and activity. */
    private AbstractEventActivity activity;

	@Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){

        // Runs from AbstractFragment.onCreateView, so the cast throws ClassCastException if the
        // fragment is hosted by any other activity type.
        activity = (AbstractEventActivity)getActivity();

        setHasOptionsMenu(true);
    }

    private String construirMensagemCompartilhar(){

        // Builds the share text by inserting the event name, after Tools.returnEmptyIfNull, into
        // the compartilhar_timeline format string.
        String nomeEvento = Tools.returnEmptyIfNull(activity.mEvent.getNome());
        return String.format(activity.getString(R.string.compartilhar_timeline), nomeEvento);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if(position > 0) {
            // Rows are offset by one for the header: position 3 reads adapter item 2.
            TimeLineEvent timeLineEvent = (TimeLineEvent) getTimeLineAdapter().getItem(position - 1);

            switch (TimeLineEvent.TimelineEventCellType.getCellType(timeLineEvent.getTimeLineEventTypeId())) {
                case PHOTO_GALLERY_CELL:
                    Intent intent = new Intent(getActivity(), GaleriaModalActivity.class);
                    intent.putExtra("timeLineEvento", timeLineEvent);
                    intent.putExtra("evento", activity.mEvent);
                    startActivity(intent);
                    break;
                case VIDEO_CELL:
                    intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("url", timeLineEvent.getContentTileVideoUrl());
                    // VideoPlayerActivity closes at once if this value or the URL is empty.
                    intent.putExtra("sport", getEventKind());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private String getEventKind(){
        // For a "program" event, the event name takes the place of the sport, so the player's
        // banner lookup still gets a value.
        return "program".equals(activity.getEvent().getEventType()) ? activity.mEvent.getNome() : activity.mEvent.getSport();
    }

    public abstract BaseAdapter getTimeLineAdapter();
}
