/*
 * Concrete sport view that gives SportFragmentView the tennis timeline layout and, for non-Olympic
 * events, the background set when the header is configured. It is built with a FragmentViewBuilder
 * and the filtered flag off.
 */
package i2mobile.com.br.espnsync.view;

import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.FragmentViewBuilder;

public class TennisTimeLineFragmentView extends SportFragmentView {

    private static final int LAYOUT_ID = R.layout.fragment_tennis_timeline;

    public TennisTimeLineFragmentView(AbstractEventActivity activity, ViewGroup container) {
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
}
