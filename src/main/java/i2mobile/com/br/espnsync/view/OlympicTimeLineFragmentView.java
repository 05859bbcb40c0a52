/*
 * Olympic timeline screen. It forwards the isolympic flag with a FragmentViewBuilder to the
 * superclass, and supplies the shared timeline layout and a background drawable.
 */
package i2mobile.com.br.espnsync.view;

import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.FragmentViewBuilder;

public class OlympicTimeLineFragmentView extends SportFragmentView {

	private static final int LAYOUT_ID = R.layout.timeline_fragment;
	
    public OlympicTimeLineFragmentView(AbstractEventActivity activity,
			ViewGroup container, boolean isolympic) {
		super(new FragmentViewBuilder(), activity, container, isolympic);
	}
	
	@Override
	int getLayoutId() {
		return LAYOUT_ID;
	}
	
	@Override
	protected void setBackground() {
		view.setBackgroundResource(R.drawable.event_without_timeline_background_soccer);
	}
	
}
