/*
 * Builds a screen by making the layout the activity's entire content and returning the window's
 * android.R.id.content frame, which wraps that layout.
 */
package i2mobile.com.br.espnsync.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityViewBuilder implements ViewBuilder {
	@Override
	public View build(FragmentActivity activity, ViewGroup container,int layoutId){
		activity.setContentView(layoutId);
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}
}
