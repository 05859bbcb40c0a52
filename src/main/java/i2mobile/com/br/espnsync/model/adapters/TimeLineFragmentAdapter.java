/*
 * Backs a RecyclerView of timeline entries for one event. Callers fill the list through
 * setTimeLineEvents, addTimeLineEvents or addTimeLineEventsTop. None of these notify the
 * RecyclerView, so callers must trigger the refresh themselves. getItemViewType maps each entry to
 * a cell type, and onCreateViewHolder builds a TimelineEntryViewHolder and its layout from that
 * type and the event. onBindViewHolder then hands the entry, its type and the event to the
 * holder's bindView.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.viewHolder.TimelineEntryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TimeLineFragmentAdapter extends RecyclerView.Adapter<TimelineEntryViewHolder> {
    private Activity activity;
    private Evento event;
    private boolean isOlympicEvent;
    //TimeLine
    private List<TimeLineEvent> timeLineEvents = new ArrayList<>();


    public TimeLineFragmentAdapter(Activity activity, Evento event) {
        //Initialize data
        this.activity = activity;
        this.event = event;
        this.isOlympicEvent = event.isOlympic();
    }

    public boolean eventExists(TimeLineEvent timeLineEvent) {
        // Membership uses TimeLineEvent's equals, so what counts as already present depends on
        // that class.
        return timeLineEvents.contains(timeLineEvent);
    }

    public void addTimeLineEventsTop(TimeLineEvent timeLineEvent) {
        // Inserts at index 0, which shifts every existing entry down by one position.
        timeLineEvents.add(0, timeLineEvent);
    }

    public void addTimeLineEvents(List<TimeLineEvent> timeLineEventList){
        this.timeLineEvents.addAll(timeLineEventList);
    }

    //viewType lets you inflate a different view based on the data.

    @Override
    public int getItemCount() {
        return timeLineEvents.size();
    }

    @Override
    public long getItemId(int position){
        // The position serves as the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, or one without a type id, gets the default cell. Otherwise an entry with a
        // sport set becomes a sport olympic cell, and every other entry maps its type's unique
        // identifier to a card type.
        if ((timeLineEvents.get(position) != null) && (timeLineEvents.get(position).getTimeLineEventTypeId() != null)) {
            //olympic,none or sport
            if (timeLineEvents.get(position).getTimelineSport() != null) {
                //sport_olympic
                return TimeLineEvent.TimelineEventCellType.SPORT_OLYMPIC_CELL.getValue();
            } else {
                return TimeLineEvent.getTimelineEntryCardInt(timeLineEvents.get(position).getTimeLineEventTypeUniqueIdentifier());
            }
        } else {
            return TimeLineEvent.TimelineEventCellType.DEFAULT_CELL.getValue();
        }
    }

    public List<TimeLineEvent> getTimeLineEvents() {
        // Returns the live list, so changes the caller makes to it show up in the adapter.
        return timeLineEvents;
    }

    public void setTimeLineEvents(List<TimeLineEvent> timeLineEvents) {
        // Null is ignored; otherwise the given list itself replaces the current one.
        if (timeLineEvents != null){
            this.timeLineEvents = timeLineEvents;
        }
    }

    public class ViewHolder {
        public ImageView mic;
        public String audio_url;
    }


    @Override
    public TimelineEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the appropriate view
        //based on the return value of the call to getItemViewType
        return new TimelineEntryViewHolder(this.activity, viewType,
                                           TimelineEntryViewHolder.getViewLayout(activity, viewType, parent, event), event);
    }

    /**
     * The view type is computed again from the entry at bind time rather than read from the
     * holder.
     */
    @Override
    public void onBindViewHolder(TimelineEntryViewHolder holder, int position) {

        //Extract the events from the list and bind it.
        // The viewholder's bind function assists in binding to the view
        holder.bindView(timeLineEvents.get(position), getItemViewType(position), event);
    }
}
