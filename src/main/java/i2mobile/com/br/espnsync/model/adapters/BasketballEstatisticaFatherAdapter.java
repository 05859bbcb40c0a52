/*
 * Builds a one-page statistics pager whose single page, position 0, holds a new basketball
 * statistics fragment titled ESTATÍSTICA.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.BasketballEstatisticaFragment;

public class BasketballEstatisticaFatherAdapter extends FragmentStatePagerAdapter {
	
	private static final int GERAL = 0;
	
	private AbstractEventActivity activity;

	public BasketballEstatisticaFatherAdapter(FragmentManager supportFragmentManager, Activity activity) {
		super(supportFragmentManager);
		// The activity passed in must be an AbstractEventActivity, otherwise this cast throws
		// ClassCastException.
		this.activity = (AbstractEventActivity) activity;
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment fragment;
		
		switch (position) {
			case GERAL:
				fragment = BasketballEstatisticaFragment.newInstance();
				break;
			default:
				// Any other position gets a blank fragment and an empty title, though a getCount
				// of 1 keeps the pager at position 0.
				fragment = new Fragment();
				break; 
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		
		switch (position) {
			case GERAL:
				title = "ESTATÍSTICA";
				break;
		}
		return title;
	}
}
