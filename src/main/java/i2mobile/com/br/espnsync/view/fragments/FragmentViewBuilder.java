package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.view.ViewBuilder;

public class FragmentViewBuilder implements ViewBuilder {
    private View view;
    private LayoutInflater layoutInflater;

    /**
     * Construtor, recebendo um layout inflater
     *
     * @param layoutInflater
     */
    public FragmentViewBuilder(LayoutInflater layoutInflater) {
        // An inflater given here is used for every build.
        this.layoutInflater = layoutInflater;
    }

    /**
     * Sem layout inflater; ele é obtido da activity no build
     */
    public FragmentViewBuilder() {
    }


    @Override
    public View build(FragmentActivity activity, ViewGroup container, int layout) {
        view = getLayoutInflater(activity).inflate(layout, container, false);
        return view;
    }

    /**
     * @param activity Activity do fragment
     * @return layout inflater
     */
    private LayoutInflater getLayoutInflater(Activity activity) {
        // The inflater of the first activity passed is cached and reused by later builds, even
        // with another activity.
        if (layoutInflater == null) {
            layoutInflater = activity.getLayoutInflater();
        }
        return layoutInflater;
    }

    /**
     * Returns null until build has been called.
     */
    public View getView() {
        return view;
    }
}
