/*
 * Hosts the tablet ranking screen: a ViewPager whose pages come from RankingFragmentAdapter. The
 * adapter is built on the child fragment manager, so the nested pages belong to this fragment.
 * When attached, it sets the drawer activity's title to the ranking string. On each start it sends
 * a ranking screen hit to GoogleAnalyticManager, and it clears the options menu while the drawer
 * is closed. The host must be both a HomeActivity, cast in onCreateView, and a
 * NavigationDrawerBaseActivity, cast in onAttach, or the casts throw ClassCastException.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.RankingFragmentAdapter;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.view.activities.HomeActivity;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

public class RankingTabletFragment extends Fragment {

    private HomeActivity homeActivity;
    private RankingListFragment general;

    public static RankingTabletFragment newInstance() {
        RankingTabletFragment fragment = new RankingTabletFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        // Kept for onCreateOptionsMenu, which reads the drawer state through it.
        homeActivity = (HomeActivity) getActivity();
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new RankingFragmentAdapter(getActivity(), getChildFragmentManager()));
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent in onStart rather than onCreateView, so a hit is recorded each time the screen
        // becomes visible again, not only when its view is built.
        GoogleAnalyticManager.getInstance(getActivity()).send( GoogleAnalyticManager.SCREENS.RankingFragment.getNome() );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((NavigationDrawerBaseActivity) activity).changePageTitle(getString(R.string.ranking));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items added earlier in the menu pass are kept while the drawer is open. With it closed,
        // every item is removed, leaving the ranking screen without actions.
        if (!homeActivity.isDrawerOpen()) {
            menu.clear();
        }
    }

    private String createDialogContent() {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder( getString(R.string.ranking_info_text) );
        StyleSpan style = new StyleSpan(android.graphics.Typeface.BOLD);
        String textBold = "ESPN Sync";

        int startTextBoldIndex =  stringBuilder.toString().indexOf(textBold);
        int endTextBoldIndex = startTextBoldIndex + textBold.length();

        stringBuilder.setSpan( stringBuilder, startTextBoldIndex, endTextBoldIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );

        return stringBuilder.toString();
    }
}
