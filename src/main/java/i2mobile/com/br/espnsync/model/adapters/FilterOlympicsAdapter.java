/*
 * Shows one item per LocalDate, with the day of the month and the short weekday name, and
 * highlights the item at selectedPosition. A tap goes through EventHolder.onClick to a
 * ClickListener stored in a static field, so every instance reports to whichever listener was set
 * last. selectPosition only records the index, so the caller must notify the adapter for the
 * highlight to move. The dates list is kept by reference from the constructor.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class FilterOlympicsAdapter extends RecyclerView.Adapter<FilterOlympicsAdapter.EventHolder> {

    /**
     * Static, so it is shared across all instances; it must be set before the first tap.
     */
    private static ClickListener clickListener;
    /**
     * Starts at 0, so the first date is highlighted until selectPosition is called.
     */
    private int selectedPosition;

    private Activity activity;

    private List<LocalDate> dates = new ArrayList<>();


   public FilterOlympicsAdapter(Context context, List<LocalDate> dates){
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.dates = dates;
    }

    @Override
    public FilterOlympicsAdapter.EventHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = activity.getLayoutInflater().inflate(R.layout.filter_olympic_item, null);
        FilterOlympicsAdapter.EventHolder eventHolder = new FilterOlympicsAdapter.EventHolder(view);
        return eventHolder;
    }

    @Override
    public void onBindViewHolder(FilterOlympicsAdapter.EventHolder holder, final int position) {
        holder.numDay.setText(Integer.toString(dates.get(position).getDayOfMonth()));
        // Short weekday names follow the default locale. Joda counts from Monday = 1, the names
        // array from Sunday = 1.
        String[] namesOfDays = DateFormatSymbols.getInstance().getShortWeekdays();
        // Joda Sunday is 7, so 7 % 7 + 1 = 1 picks the Sunday name; Monday is 1, so 1 % 7 + 1 = 2
        // picks Monday.
        holder.txtDay.setText(namesOfDays[dates.get(position).getDayOfWeek() % 7 + 1]);

        // Both branches set color, size and bar visibility, so a recycled view never keeps the
        // other state.
        if(selectedPosition == position){
            holder.numDay.setTextColor(activity.getResources().getColor(R.color.dull_red));
            holder.numDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.leftBar.setVisibility(View.VISIBLE);
            holder.rightBar.setVisibility(View.VISIBLE);
        }else{
            holder.numDay.setTextColor(activity.getResources().getColor(R.color.grayish));
            holder.numDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.leftBar.setVisibility(View.GONE);
            holder.rightBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Does not notify the adapter; callers refresh the items themselves.
     */
    public void selectPosition(int position){
        this.selectedPosition = position;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    protected class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View leftBar;
        View rightBar;
        TextView numDay;
        TextView txtDay;


        public EventHolder(View itemView) {
            super(itemView);
            numDay = (TextView) itemView.findViewById(R.id.date_number);
            txtDay = (TextView) itemView.findViewById(R.id.date_week);
            leftBar = itemView.findViewById(R.id.leftBar);
            rightBar = itemView.findViewById(R.id.rightBar);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, which is -1 (NO_POSITION) while the
            // item's removal is still pending layout.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }


    public void setClickListener(ClickListener clickListener) {
        FilterOlympicsAdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
