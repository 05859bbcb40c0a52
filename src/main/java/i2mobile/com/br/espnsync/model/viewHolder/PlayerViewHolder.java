/*
 * RecyclerView holder for one player row: it looks up the number and name views once, then
 * bindPlayer stores the player and writes its display name and jersey.
 */
package i2mobile.com.br.espnsync.model.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Player;

public class PlayerViewHolder extends RecyclerView.ViewHolder {

    Player player;
    TextView athleteNumber, athleteName;

    public PlayerViewHolder(View itemView) {
        super(itemView);

        athleteNumber = (TextView) itemView.findViewById(R.id.athlete_number);
        athleteName = (TextView) itemView.findViewById(R.id.athlete_name);
    }

    public void bindPlayer(Player player) {
        this.player = player;

        athleteName.setText(player.getDisplayName());
        // The jersey goes through String.valueOf, so setText receives text.
        athleteNumber.setText(String.valueOf(player.getJersey()));
    }
}
