/*
 * Shows a two-group expandable settings list: group 0 lists the teams the user follows and group 1
 * lists leagues, both read from one LeagueConfigModel that callers fill through addFollowedTeams,
 * addLeagues and setLeagues. None of those methods calls notifyDataSetChanged. Team rows load the
 * logo through the shared ImageLoader and pick a red or gray star from the logged-in user's
 * notification channels. When no team is followed, group 0 still reports one child, rendered as a
 * placeholder layout and kept unselectable, so getChildrenCount, teamView and isChildSelectable
 * must agree on that empty case.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.dummy.LeagueConfigModel;

import java.util.List;

public class ConfiguracaoCampeonatoAdapter extends BaseExpandableListAdapter {

	public static final String TEAMS_BY_LEAGUE = "Times por Liga";
	public static final String SEGUINDO = "SEGUINDO";
	private Activity activity;
	/**
	 * Single backing store for both groups; getLeagueConfigModel exposes the same instance, so
	 * outside changes show up on the next redraw.
	 */
	private LeagueConfigModel mLeagueConfigModel;
	private UserSessionManager userSessionManager;

	public ConfiguracaoCampeonatoAdapter(Activity activity) {
		this.activity = activity;
		mLeagueConfigModel = new LeagueConfigModel();
		userSessionManager = UserSessionManager.getInstance();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		SimpleHolder holder;

		if(convertView == null) {
			holder = new SimpleHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.config_group_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.campeonato);
			convertView.setTag(holder);
			// Group headers are built with a null click listener on every new view; recycled views
			// keep the one set here.
			convertView.setOnClickListener(null);
		} else {
			holder = (SimpleHolder) convertView.getTag();
		}

		holder.title.setText(groupTitle(groupPosition));
		return convertView;
	}

	/**
	 * Only positions 0 and 1 reach here because getGroupCount returns 2; any other position would
	 * yield null.
	 */
	private String groupTitle(int groupPosition) {

		String title = null;

		switch (groupPosition) {
		case 0:
			title = activity.getString(R.string.favorites);
			break;
		case 1:
			title = TEAMS_BY_LEAGUE;
			break;
		}
		return title;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View childView = null;

		switch (groupPosition) {
		case 0:
			childView = teamView(groupPosition, childPosition, isLastChild, convertView, parent);
			break;
		case 1:
			childView = leagueView(groupPosition, childPosition, isLastChild, convertView, parent);
			break;
		}

		return childView;
	}

	/**
	 * A fresh view is inflated on every call and convertView is ignored, so holders are never
	 * reused. With an empty followed list the single placeholder row at childPosition 0 is drawn
	 * instead of a team.
	 */
	private View teamView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View childView;
		TeamHolder holder;

		if (mLeagueConfigModel.getFollowedTeams().size() == 0) {
			childView = activity.getLayoutInflater().inflate(R.layout.config_child_fav_seguindo, parent, false);
		}
		else {

			holder = new TeamHolder();

			childView = activity.getLayoutInflater().inflate(R.layout.config_child_item, parent, false);

			holder.bell = (ImageView) childView.findViewById(R.id.sino);
			holder.logo = (ImageView) childView.findViewById(R.id.brasao);
			holder.team_name = (TextView) childView.findViewById(R.id.nome_time);

			// childPosition indexes the followed list directly; this holds because
			// getChildrenCount reports its exact size when it is non-empty.
			Team team = mLeagueConfigModel.getFollowedTeams().get(childPosition);
			
			holder.team_name.setText(team.getName());

			DisplayImageOptions options = ImageLoaderManager.getDisplayImageBrasao(activity);

			// Carrega a imagem do time
			ImageLoader.getInstance().displayImage(team.getLogo_url(),holder.logo, options);

			// Stays false for logged-out users, so they always see the gray star.
			boolean userHasAnyAlert = false;

			// Recuperar alertas
			if (userSessionManager.isLoggedIn()) {
				
				Usuario usuario = userSessionManager.getUserDetails();
				
				if (usuario.getTeamId() == null || !usuario.getTeamId().equals(team.getId())){
				}
				
				List<String> channels = usuario.getUserChannels();
				userHasAnyAlert = userHasAnyAlert(team, channels);
			}

			// The flag selects between the red and the gray star drawable for the bell view, which
			// is then forced visible.
			Tools.differentDrawableBackgroundIf(holder.bell, 
					userHasAnyAlert, R.drawable.ic_star_red, R.drawable.ic_star_gray);
			holder.bell.setVisibility(View.VISIBLE);
		}

		return childView;
	}

	/**
	 * League rows reuse TeamHolder and fill only its team_name field with the league label.
	 */
	private View leagueView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		TeamHolder holder = new TeamHolder();

		View childView = activity.getLayoutInflater().inflate(R.layout.favorite_select_team_by_league, parent, false);

		holder.team_name = (TextView) childView.findViewById(R.id.league_name);

		League league = mLeagueConfigModel.getLeagues().get(childPosition);
		// An empty Portuguese translation falls back to the raw name: ptTranslation "" with name
		// "Serie A" shows "Serie A".
		String nome = league.getPtTranslation().isEmpty() ? league.getName() : league.getPtTranslation();

		holder.team_name.setText(nome);

		return childView;
	}

	/**
	 * True when the user's channel list contains any of the team's eight notification channels;
	 * for example, only the goal channel subscribed is enough to return true.
	 */
	private boolean userHasAnyAlert(Team team, List<String> channels) {

		String yellowCard = team.getNotificationYellowCardChannel();
		String redCard = team.getNotificationRedCardChannel();
		String ownGoal = team.getNotificationOwnGoalChannel();
		String goal = team.getNotificationGoalChannel();
		String penalty = team.getNotificationPenaltyChannel();
		String gameOver = team.getNotificationGameOverChannel();
		String kickoff = team.getNotificationKickoffChannel();
		String secondHalf = team.getNotificationSecondHalfChannel();

		return channels.contains(yellowCard) || channels.contains(redCard) ||
				channels.contains(goal) || channels.contains(ownGoal) ||
				channels.contains(penalty) || channels.contains(gameOver) ||
				channels.contains(kickoff) || channels.contains(secondHalf);
	}

	@Override
	public int getGroupCount() {
		// Fixed: favorites and leagues.
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		int count = 0;

		switch (groupPosition) {
			case 0:
				// Reports 1 for an empty followed list so the placeholder row exists; 0 teams
				// gives 1, 3 teams gives 3.
				if (mLeagueConfigModel.getFollowedTeams().size() == 0) {
					count = 1;
				}
				else {
					count = mLeagueConfigModel.getFollowedTeams().size();
				}
				break;
			case 1:
				count = mLeagueConfigModel.getLeagues().size();
				break;
		}

		return count;
	}

	@Override
	public League getGroup(int groupPosition) {
		return null;
	}

	@Override
	public League getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Only the placeholder row, group 0 child 0 with no followed teams, is unselectable; every
		// league row and every real team row is selectable.
		return !(groupPosition == 0 && childPosition == 0 &&
				mLeagueConfigModel.getFollowedTeams().size() == 0);

	}



	/**
	 * Replaces the followed list rather than appending, dropping duplicates by equals: input [A,
	 * A, B] leaves [A, B].
	 */
	public void addFollowedTeams(List<Team> followedTeams) {

		mLeagueConfigModel.getFollowedTeams().clear();

		for ( Team team : followedTeams) {
			if (!mLeagueConfigModel.getFollowedTeams().contains(team)){
				mLeagueConfigModel.getFollowedTeams().add(team);
			}
		}
	}

	/**
	 * Appends to the model's current league list, whereas setLeagues swaps in the given list.
	 */
	public void addLeagues(List<League> leagues) {
		mLeagueConfigModel.getLeagues().addAll(leagues);
	}

	public void setLeagues(List<League> leagues) {
		mLeagueConfigModel.setLeagues(leagues);
	}

	public LeagueConfigModel getLeagueConfigModel() {
		return mLeagueConfigModel;
	}

	private class SimpleHolder {
		TextView title;
	}

	private class TeamHolder {
		ImageView logo;
		ImageView bell;
		TextView team_name;
	}

}
