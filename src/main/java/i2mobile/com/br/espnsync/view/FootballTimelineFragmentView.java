/*
 * Football timeline screen built through FragmentViewBuilder with the filter flag false. It gives
 * SportFragmentView the timeline layout and a football-specific background drawable.
 */
package i2mobile.com.br.espnsync.view;

import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.FragmentViewBuilder;

public class FootballTimelineFragmentView extends SportFragmentView {

	private static final int LAYOUT_ID = R.layout.timeline_fragment;
	
    public FootballTimelineFragmentView(AbstractEventActivity activity,
			ViewGroup container) {
		super(new FragmentViewBuilder(), activity, container, false);
	}
	
	@Override
	int getLayoutId() {
		return LAYOUT_ID;
	}
	
	@Override
	protected void setBackground() {
		// view is the inherited root that this override paints.
		view.setBackgroundResource(R.drawable.bg_evento_nfl);
	}
}
