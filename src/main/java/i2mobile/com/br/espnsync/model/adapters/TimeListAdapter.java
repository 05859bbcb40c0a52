/*
 * Binds a list of Team objects to rows of config_child_item. Each row shows the team name, its
 * crest loaded through the shared ImageLoader, and an icon in the sino slot. The icon is red when
 * the logged-in user is subscribed to any of the team's notification channels and gray otherwise.
 * Tapping it opens NotificationChannelsSelectionActivity for a logged-in user or shows a
 * login-required dialog. The list is replaced with setTeam or extended with addTeam; neither
 * notifies the view, so callers follow them with notifyDataSetChanged.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.NotificationChannelsSelectionActivity;

import java.util.ArrayList;
import java.util.List;

public class TimeListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Starts empty so getCount returns 0 before any data is set; setTeam swaps in the caller's
     * list itself rather than a copy.
     */
    private List<Team> teams = new ArrayList<>();
    private UserSessionManager userSessionManager;

    public TimeListAdapter(Activity a) {
        activity = a;
        userSessionManager = UserSessionManager.getInstance();
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ChildViewHolder holder = null;

        // A null view means there is nothing to recycle, so the row is inflated and its child
        // views are looked up once and cached in the holder tag; recycled rows reuse that holder.
        if (view == null) {
            holder = new ChildViewHolder();

            view = activity.getLayoutInflater().inflate(
                    R.layout.config_child_item, parent, false);

            holder.sino = (ImageView) view.findViewById(R.id.sino);
            holder.brasao = (ImageView) view.findViewById(R.id.brasao);
            holder.nome_time = (TextView) view.findViewById(R.id.nome_time);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        Team team = teams.get(position);
        holder.nome_time.setText(team.getName());
        DisplayImageOptions optionBrasao = ImageLoaderManager.getDisplayImageBrasao(activity);
        ImageLoader.getInstance().displayImage(team.getLogo_url(), holder.brasao, optionBrasao);

        // Stays false for a guest, which always yields the gray icon.
        boolean userHasAnyAlert = false;

        if (userSessionManager.isLoggedIn()) {
            Usuario myUser = userSessionManager.getUserDetails();
            if (myUser.getTeamId() != null && myUser.getTeamId().equals(team.getId())) {
            }
            List<String> userChannels = myUser.getUserChannels();
            userHasAnyAlert = userHasAnyAlert(team, userChannels);

        }

        // The listener is set again on every bind because a recycled row still holds the listener
        // for the team it showed before.
        configSinoClick(holder, team);

        Tools.differentDrawableBackgroundIf(holder.sino, userHasAnyAlert, R.drawable.ic_star_red, R.drawable.ic_star_gray);
        return view;
    }

    /**
     * Returns true as soon as any of the team's eight channel names is in the user's channel list;
     * for example, if the goal channel is in userChannels the result is true even when no card or
     * kickoff channel is.
     */
    private boolean userHasAnyAlert(Team team, List<String> userChannels) {
        String yellowCard = team.getNotificationYellowCardChannel();
        String redCard = team.getNotificationRedCardChannel();
        String notificationGoalChannel = team.getNotificationGoalChannel();
        String notificationOwnGoalChannel = team.getNotificationOwnGoalChannel();
        String notificationPenaltyChannel = team.getNotificationPenaltyChannel();
        String notificationGameOverChannel = team.getNotificationGameOverChannel();
        String notificationKickoffChannel = team.getNotificationKickoffChannel();
        String notificationSecondHalfChannel = team.getNotificationSecondHalfChannel();

        return userChannels.contains(yellowCard) || userChannels.contains(redCard)
                || userChannels.contains(notificationGoalChannel)
                || userChannels.contains(notificationOwnGoalChannel)
                || userChannels.contains(notificationPenaltyChannel)
                || userChannels.contains(notificationGameOverChannel)
                || userChannels.contains(notificationKickoffChannel)
                || userChannels.contains(notificationSecondHalfChannel);

    }

    private void configSinoClick(ChildViewHolder holder, final Team team) {
        holder.sino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSessionManager.isLoggedIn()) {
                    Intent it = NotificationChannelsSelectionActivity.newInstance(activity, team);
                    // The selection screen's result comes back to this activity's onActivityResult
                    // under request code 1010.
                    activity.startActivityForResult(it, 1010);
                } else {
                    Tools.showUserNotFoundDialog(activity, activity.getString(R.string.notificacao_sem_login));
                }
            }
        });
    }

    private class ChildViewHolder {
        ImageView sino;
        ImageView brasao;
        TextView nome_time;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    /**
     * Returns the live backing list, so changes made to it show in the adapter after the next
     * notifyDataSetChanged.
     */
    public List<Team> getTeam() {
        return teams;
    }

    public void setTeam(List<Team> teams) {
        this.teams = teams;
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is replaced.
        return position;
    }

    /**
     * Appends into whatever list is current, which after setTeam is the caller's own list.
     */
    public void addTeam(List<Team> teams) {
        this.teams.addAll(teams);
    }

}
