/*
 * Lists a team's players as lineup rows. Each row shows the jersey number, the name, and one small
 * icon per goal, red card and yellow card. Every row reports as disabled, so the list is for
 * display only. getView inflates a new row on each call and passes the row's statistics container
 * to setData, which either fills it with icons or hides it.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Player;

import java.util.List;

public class LineupListAdapter extends BaseAdapter {

    private List<Player> athletesList;
    private Fragment fragment;

    /**
     * Together with isEnabled, this marks every row as disabled, so the list ignores taps and
     * selection.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return false;
    }

    public LineupListAdapter(List<Player> athletesList, Fragment baseFragment) {
        this.athletesList = athletesList;
        this.fragment = baseFragment;
    }

    @Override
    public int getCount() {
        return athletesList.size();
    }

    @Override
    public Player getItem(int position) {
        return athletesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call instead of reusing convertView. The statistics
        // container therefore starts empty, and setData never adds icons on top of an earlier
        // player's icons.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lineup_list_item, parent, false);

        TextView athleteNumber = (TextView) view.findViewById(R.id.athlete_number);
        TextView athleteName = (TextView) view.findViewById(R.id.athlete_name);
        LinearLayout athleteStatistics = (LinearLayout) view.findViewById(R.id.statistics_container);
        Player player = getItem(position);

        athleteName.setText(player.getDisplayName());
        athleteNumber.setText(String.valueOf(player.getJersey()));

        setData(player, athleteStatistics);

        return view;
    }

    /**
     * Adds icons in a fixed order: goals, then red cards, then yellow cards. For example, 2 goals,
     * 0 red and 1 yellow gives three icons. The container is hidden only when all three counts are
     * exactly zero, and it is returned as passed in.
     */
    public LinearLayout setData(Player player, LinearLayout athleteStatistics) {
        int goal = player.getTotal_goals();
        int redCard = player.getRed_cards();
        int yellowCards = player.getYellow_cards();

        // Sizes are raw pixels: 25x25 for goal icons and 25x30 for cards. Each LayoutParams object
        // is shared by every icon of its kind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
        LinearLayout.LayoutParams secondLayoutParams = new LinearLayout.LayoutParams(25, 30);
        // A negative count skips its loop, so -1 goals with no cards leaves the container visible
        // but empty.
        if (goal == 0 && redCard == 0 && yellowCards == 0) {
            athleteStatistics.setVisibility(View.GONE);
        } else {
            while(goal > 0){
                // Fragment.getContext returns null when the fragment is not attached, so icons are
                // created only while it is attached.
                ImageView image = new ImageView(fragment.getContext());
                image.setBackgroundResource(R.drawable.img_escalacao_gol);
                image.setLayoutParams(layoutParams);

                athleteStatistics.addView(image);
                goal--;
            }

            while(redCard > 0){
                ImageView cardImage = new ImageView(fragment.getContext());
                cardImage.setBackgroundResource(R.drawable.ic_cartaovermelho);
                cardImage.requestLayout();
                cardImage.setLayoutParams(secondLayoutParams);

                athleteStatistics.addView(cardImage);
                redCard--;
            }


            while(yellowCards > 0){
                ImageView cardImage = new ImageView(fragment.getContext());
                cardImage.setBackgroundResource(R.drawable.ic_cartaoamarelo);
                cardImage.requestLayout();
                cardImage.setLayoutParams(secondLayoutParams);

                athleteStatistics.addView(cardImage);
                yellowCards--;
            }
        }

        return athleteStatistics;
    }
}
