/*
 * Loading screen for a fragment, with the filter list disabled, whose content is an expandable
 * list with a loading footer. The superclass constructor first builds the base layout through
 * FragmentViewBuilder; this class's init then inflates its own layout into the content container
 * and finds the list. configExpandableListView wires in the adapter and listeners.
 * showLoadingListView and hideLoadingListView toggle the footer through Tools.
 */
package i2mobile.com.br.espnsync.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.view.fragments.FragmentViewBuilder;

public class ConfiguracaoCampeonatosFragmentView extends AbstractLoadingView {
	private ExpandableListView expandableListView;

	private View progressBarFooter;
	private View view;

	/**
	 * Layout placed inside the base layout's content container; this constant is separate from the
	 * superclass's private base-layout constant.
	 */
	private static final int LAYOUT_ID = R.layout.match_fragment;

	public ConfiguracaoCampeonatosFragmentView(FragmentActivity activity, ViewGroup container) {
		// false sets hasFilter off, so the superclass hides the filter list.
		super(new FragmentViewBuilder(), activity, container, false);
		// Runs after the superclass constructor, so the content container already exists when
		// setContentView adds this layout.
		init();
	}

	public void hideLoadingListView() {
		Tools.hideLoading(progressBarFooter);
	}

	/**
	 * Expands a single group by its index in the adapter.
	 */
	public void expandGroups(int groupPosition) {
		expandableListView.expandGroup(groupPosition);
	}

	public void showLoadingListView() {
		Tools.showLoading(progressBarFooter);
	}

	public void configExpandableListView(BaseExpandableListAdapter baseAdapter, 
			AbsListView.OnScrollListener onScrollListener,
			ExpandableListView.OnChildClickListener onChildClickListener) {
		// The footer is created in findView during construction, so this must be called after
		// construction. It goes in before the adapter, which platforms before KitKat require.
		expandableListView.addFooterView(progressBarFooter);
		expandableListView.setAdapter(baseAdapter);
		expandableListView.setOnScrollListener(onScrollListener);
		expandableListView.setOnChildClickListener(onChildClickListener);
		expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
	}

	private void init() {
		inflate();
		findView();
	}

	private void inflate() {
		view = setContentView(LAYOUT_ID);
	}

	private void findView() {
		expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
		// The footer is inflated by Tools, not found in the layout, and attaches to the list only
		// in configExpandableListView.
		progressBarFooter = Tools.inflateLoading(activity);
	}

	@Override
	public void showErroMessage() {
	}

	@Override
	public void hideErroMessage() {
	}
}
