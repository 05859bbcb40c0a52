/*
 * Backs the navigation drawer as a four-group expandable list whose group order is fixed by the
 * *_POSITION constants, each with its own icon and title. Only the leagues group has children. The
 * constructor seeds it with one placeholder League, then asks LeagueDAO for the league list
 * asynchronously and, on success, swaps in the list sorted by short name and calls
 * notifyDataSetChanged. Views, strings and drawables all come from the hosting
 * NavigationDrawerFragment.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.LeagueDAO;
import i2mobile.com.br.espnsync.model.domain.League;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.NavigationDrawerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DynamicExpandableLeaguesListAdapter extends BaseExpandableListAdapter {

	private UserSessionManager userSession;
	/**
	 * Source of the activity used for inflating and of resources and strings; the fragment must be
	 * attached when views are built.
	 */
	NavigationDrawerFragment mfragment;

	/**
	 * Keyed by group position; only LEAGUES_POSITION is ever stored, so lookups for other keys
	 * return null.
	 */
	private HashMap<Integer, List<League>> listDataChild;

	/**
	 * Group order in the drawer; getIcons, getText and getChildrenCount all switch on these
	 * values.
	 */
	public final static int EVENTS_POSITION = 0;
	public final static int LEAGUES_POSITION = 1;
	public final static int FAVORITE_EDIT_POSITION = 2;
	public final static int PERFIL_POSITION = 3;

	public DynamicExpandableLeaguesListAdapter(NavigationDrawerFragment fragment) {

		this.userSession	= UserSessionManager.getInstance();

		mfragment = fragment;
		listDataChild = new HashMap<>();
		loadLeagues();
	}

	private void loadLeagues() {

		// One placeholder entry makes the leagues group report one child while the request is
		// pending.
		List<League> leagues = new ArrayList<>();
		leagues.add(new League());

		listDataChild.put(LEAGUES_POSITION, leagues);

		LeagueDAO.consultarCampeonatos(1, new LeagueDAO.CampeonatosDAOCallBack() {

			@Override
			public void onComplete(List<League> campeonatos, Exception erro) {

				// On error the placeholder list stays in place.
				if (erro == null){
					// Ascending by shortName with String.compareTo, which is case-sensitive:
					// "Zeta" sorts before "alpha".
					Collections.sort(campeonatos, new Comparator<League>() {
						@Override
						public int compare(League lhs, League rhs) {
							return lhs.getShortName().compareTo(rhs.getShortName());
						}
					});

					listDataChild.remove(LEAGUES_POSITION);
					listDataChild.put(LEAGUES_POSITION, campeonatos);

					// Tells the list to re-query the children count and redraw with the loaded
					// leagues.
					notifyDataSetChanged();
				}
			}

		});
	}

	public UserSessionManager getUserSession() { return userSession; }
	
	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return baseItemView(convertView, groupPosition);
	}
	
	/**
	 * Shared by every group header. The expand indicator is only made visible when a view is first
	 * inflated for a group with children; text and icon are rebound on every call.
	 */
	private View baseItemView(View view, int position) {
		ViewHolder holder = null;

		if (view == null) {
			view = mfragment.getActivity().getLayoutInflater().inflate(R.layout.drawer_item,null);

			holder = new ViewHolder();

			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.text = (TextView) view.findViewById(R.id.text);
			holder.container = (RelativeLayout) view.findViewById(R.id.drawerContainer);

			ImageView indicator = (ImageView) view.findViewById(R.id.expand_icon);
			
			if(getChildrenCount(position) != 0) {
				indicator.setVisibility(View.VISIBLE);
			}
			
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.text.setText(getText(position));
		holder.icon.setImageDrawable(getIcons(position));

		return view;
	}
	
	/**
	 * Unknown positions get a null drawable, leaving the icon empty.
	 */
	private Drawable getIcons(int position) {
		
		Drawable icons = null;
		
    	switch (position) {
        
		    case EVENTS_POSITION:
		    	icons =  mfragment.getResources().getDrawable(R.drawable.ic_home);
				break;

		    case LEAGUES_POSITION:
		    	icons =  mfragment.getResources().getDrawable(R.drawable.ic_leagues);
				break;

			case FAVORITE_EDIT_POSITION:
		    	icons =  mfragment.getResources().getDrawable(R.drawable.ic_favorites);
				break;

		    case PERFIL_POSITION:
			   	icons =  mfragment.getResources().getDrawable(R.drawable.img_perfil_disabled);
				break;
    	}
    	
    	return icons;
		
	}
	
	private String getText(int position) {
		
		String text = null;
		
		switch (position) {

        case EVENTS_POSITION:
        	text = mfragment.getString(R.string.event_title);
    	    break;

        case LEAGUES_POSITION:
        	text = mfragment.getString(R.string.title_leagues_section);
		    break;
		    
        case FAVORITE_EDIT_POSITION:
        	text = mfragment.getString(R.string.favorites);
		    break;

        case PERFIL_POSITION:
        	text = mfragment.getString(R.string.profile_title);
		    break;
		}
		
		return text;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Recycled child views are reused as-is; only the title text is rebound.
		if (convertView == null) {
			convertView = mfragment.getActivity().getLayoutInflater().inflate(R.layout.drawer_item_child, null);
		}
		TextView itemTitle = (TextView) convertView.findViewById(R.id.text);
		if(getChild(groupPosition,childPosition) != null) {
			// A child with no Portuguese translation gets the connection-failure label; any other
			// child shows its short name.
			if (getChild(groupPosition, childPosition).getPtTranslation() == null) {
				itemTitle.setText(R.string.connection_failed_league_list_label);

			} else {
				itemTitle.setText(getChild(groupPosition, childPosition).getShortName());
			}

		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Mirrors getChildrenCount, which is also non-zero only for the leagues group.
	 */
	public boolean groupHasChildren(int groupPosition) {
		return (groupPosition == LEAGUES_POSITION) ? true : false;
	}

	@Override
	public int getGroupCount() {
		return 4;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		
		int resultado;
        // Only the leagues group reads the map; PERFIL_POSITION and any other value fall through
        // to default and report 0.
        switch (groupPosition) {
            case LEAGUES_POSITION:
            	resultado = listDataChild.get(groupPosition).size();
                break;
	case FAVORITE_EDIT_POSITION:
	case EVENTS_POSITION:
            default:
            	resultado = 0;
                break;
        }

        return resultado;
	}
	
	@Override
	public League getChild(int groupPosition, final int childPosition) {
		
        // Valid only for LEAGUES_POSITION, the single key present in the map.
        return this.listDataChild.get(groupPosition).get(childPosition);
        
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	private class ViewHolder {
		ImageView icon;
		TextView text;

		RelativeLayout container;

	}
}
