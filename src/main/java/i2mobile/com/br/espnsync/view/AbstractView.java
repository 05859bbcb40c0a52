/*
 * Base of the view helpers: it keeps the activity, the parent container and the activity's
 * Resources, which are read once in the constructor. It offers shortcuts for resource lookups and
 * layout inflation to the subclasses.
 */
package i2mobile.com.br.espnsync.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AbstractView {

	protected Resources r;
	protected FragmentActivity activity;
	protected ViewGroup container;

	public AbstractView(FragmentActivity activity, ViewGroup container){
		this.activity = activity;
		this.container = container;
		this.r = activity.getResources();
	}

	protected String getString(int stringId) {
		return r.getString(stringId);
	}

	protected int getColor(int colorId) {
		return r.getColor(colorId);
	}
	
	protected Drawable getDrawable(int drawableId) {
		return r.getDrawable(drawableId);
	}

	protected float getDimension(int dimensionId) {
		return r.getDimension(dimensionId);
	}
	
	protected int getIdentifier(String name,String defType, String defPackage){
		return r.getIdentifier(name, defType, defPackage);
	}
	
	/**
	 * Uses the container only to resolve the root's layout params; attachToRoot is false, so the
	 * caller must add the returned view itself.
	 */
	public View inflateView(int layoutId){
		return LayoutInflater.from(activity).inflate(layoutId, container, false);
	}
	
	/**
	 * The parameter shadows the container field. Passing null, as the dialog view does, inflates
	 * with no parent at all.
	 */
	public View inflateView(int layoutId, ViewGroup container){
		return LayoutInflater.from(activity).inflate(layoutId, container, false);
	}
}
