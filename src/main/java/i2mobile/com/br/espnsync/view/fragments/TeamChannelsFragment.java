/*
 * Lets the user choose notification channels for one team, on top of BaseChannelSelectionFragment.
 * The team comes from the fragment arguments. After the base view is built, loadChannelsSafe leads
 * to loadChannels, which fetches the team and puts each channel type that has a non-empty
 * definition into the adapter. The isloading flag blocks a second fetch while one is running.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.adapters.NotificationChannelsSelectionAdapter;
import i2mobile.com.br.espnsync.model.dao.TimesDAO;
import i2mobile.com.br.espnsync.model.domain.NotificationChannel;
import i2mobile.com.br.espnsync.model.domain.Team;

import java.util.ArrayList;

public class TeamChannelsFragment extends BaseChannelSelectionFragment {

    /**
     * Bundle key under which newInstance stores the team and onCreateView reads it back.
     */
    private static String TEAM_ARG = "TeamChannelsFragment.team";

    private Team team;

    /**
     * putSerializable requires Team to be Serializable. The team is read back in onCreateView.
     */
    public static BaseChannelSelectionFragment newInstance(Team team){
        Bundle args = new Bundle();
        args.putSerializable(TEAM_ARG , team);

        BaseChannelSelectionFragment fragment = new TeamChannelsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Set before loadChannelsSafe, because loadChannels reads team.getId().
        this.team = (Team)getArguments().getSerializable(TEAM_ARG);

        loadChannelsSafe();

        return view;
    }

    @Override
    protected void setAdapterToListView() {
        adapter = new NotificationChannelsSelectionAdapter(activity, this);
        listContainer.setAdapter(adapter);
    }

    /**
     * On error, channels and the adapter keep their earlier contents. isloading is cleared in both
     * cases, so a later load can run.
     */
    private void setChannelsToAdapter(Team team, Exception error) {
        Log.d("channelSelect", "entrou no set channels to adapter");
        if (error == null) {
            channels = new ArrayList<>();

            // Eight types in fixed order. A type whose definition is empty is left out.
            // Definitions must be non-null, because isEmpty is called on them.
            addChannel("game_over", team.getNotificationGameOverChannel());
            addChannel("goal", team.getNotificationGoalChannel());
            addChannel("kickoff", team.getNotificationKickoffChannel());
            addChannel("own_goal", team.getNotificationOwnGoalChannel());
            addChannel("penalty", team.getNotificationPenaltyChannel());
            addChannel("red_card", team.getNotificationRedCardChannel());
            addChannel("second_half", team.getNotificationSecondHalfChannel());
            addChannel("yellow_card", team.getNotificationYellowCardChannel());

            adapter.setChannels(channels);
            adapter.notifyDataSetChanged();
        }
        isloading = false;
    }

    private void addChannel(String channelType, String channelDefinition){
        if (!(channelType.isEmpty() || channelDefinition.isEmpty())){
            channels.add(new NotificationChannel(channelType, channelDefinition));
        }
    }

    @Override
    public String getKind() {
        return "team";
    }

    @Override
    public int getKindId() {
        return team.getId();
    }

    /**
     * The callback's team parameter is the freshly fetched team, and the channels are built from
     * it. The field keeps the team from the arguments.
     */
    @Override
    protected void loadChannels() {
        if(!isloading){
            isloading = true;
            TimesDAO.fetchTeam(team.getId(), new TimesDAO.TeamDAOCallBack() {
                @Override
                public void onComplete(Team team, Exception error) {
                    setChannelsToAdapter(team, error);
                }
            });
        }
    }

}
