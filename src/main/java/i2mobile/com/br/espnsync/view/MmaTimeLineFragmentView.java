/*
 * MMA timeline screen built through FragmentViewBuilder with the filter flag false. It uses the
 * shared timeline layout, sets a background drawable and fills a header with two fighters.
 */
package i2mobile.com.br.espnsync.view;

import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Athlete;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.FragmentViewBuilder;
import i2mobile.com.br.espnsync.view.widgets.KenBurnsView;

import java.util.ArrayList;

public class MmaTimeLineFragmentView extends SportFragmentView {

	private static final int LAYOUT_ID = R.layout.timeline_fragment;
	
    public MmaTimeLineFragmentView(AbstractEventActivity activity,
			ViewGroup container) {
		super(new FragmentViewBuilder(), activity, container, false);
	}
	
	@Override
	int getLayoutId() {
		return LAYOUT_ID;
	}
	
	@Override
	protected void setBackground() {
		view.setBackgroundResource(R.drawable.event_without_timeline_background_soccer);
	}
	
	/**
	 * Needs at least two athletes: index 0 fills side A, index 1 fills side B, and further entries
	 * are ignored. The header is looked up again on every call and left hidden. The display name
	 * is written as both the short and the complete name, and the background is applied again at
	 * the end.
	 */
	public void configRealHeader(ArrayList<Athlete> athlete) {
		realHeader = (KenBurnsView) view.findViewById(R.id.realHeader);
		realHeader.setVisibility(View.GONE);
		realHeader.setTeamA(athlete.get(0).getDisplayName());
		realHeader.setTeamB(athlete.get(1).getDisplayName());
		realHeader.setEscudoA(athlete.get(0).getUrlHeadShot());
		realHeader.setEscudoB(athlete.get(1).getUrlHeadShot());
		realHeader.setTeamAcompleto(athlete.get(0).getDisplayName());
		realHeader.setTeamBcompleto(athlete.get(1).getDisplayName());
		setBackground();
	}
}
