/*
 * Builds a pager of poll pages from EnqueteFragmentAdapter, reusing the fragment_ranking layout
 * for its pager and tab strip. It then styles the strip with a full red underline and the app's
 * bold typeface.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.EnqueteFragmentAdapter;

/**
 * Pagina de enquetes da luta: abas de EnqueteFragmentAdapter sob um PagerTabStrip.
 */
public class EnqueteFragment extends Fragment {

    public static EnqueteFragment newInstance() {
        return new EnqueteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Nested pages need the child fragment manager so that they follow this fragment's
        // lifecycle.
        viewPager.setAdapter(new EnqueteFragmentAdapter(getActivity(), getChildFragmentManager()));

        PagerTabStrip pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.pagerTabStrip);
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(Color.RED);
        // Only the strip's TextView children, its tab titles, get the bold face; any other child
        // is skipped.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            if (pagerTabStrip.getChildAt(i) instanceof TextView) {
                ((TextView) pagerTabStrip.getChildAt(i)).setTypeface(MyApp.Bold);
            }
        }
        return view;
    }
}
