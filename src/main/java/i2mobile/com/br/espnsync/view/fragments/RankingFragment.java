/*
 * Shows the ranking as swipeable pages under a tab strip. onCreateView inflates the layout, gives
 * the ViewPager a RankingFragmentAdapter backed by the child fragment manager, and styles the
 * PagerTabStrip. It extends the support Fragment directly and keeps its
 * NavigationDrawerBaseActivity host for the drawer check that decides whether the options menu is
 * cleared.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.RankingFragmentAdapter;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

public class RankingFragment extends Fragment {
    private NavigationDrawerBaseActivity homeActivity;
    private ViewPager mViewPager;
    private PagerTabStrip pagerTabStrip;

    public static RankingFragment newInstance() {
        RankingFragment fragment = new RankingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup
            container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ranking, container,
                false);
        // Any drawer screen may host it; kept for the drawer check in onCreateOptionsMenu.
        homeActivity = (NavigationDrawerBaseActivity) getActivity();
        initPager(view);

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticManager.getInstance(getActivity()).send
                (GoogleAnalyticManager.SCREENS.RankingFragment.getNome());
    }

    private void initPager(View view) {
        // The child fragment manager makes the page fragments belong to this fragment, so they
        // follow its lifecycle.
        RankingFragmentAdapter pagerAdapter = new RankingFragmentAdapter
                (getActivity(), getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(pagerAdapter);
        configPagerTabStrip(view);
    }

    private void configPagerTabStrip(View view) {
        pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.pagerTabStrip);
        pagerTabStrip.setDrawFullUnderline(true); // Draw the full underline
        // color
        pagerTabStrip.setTabIndicatorColor(Color.RED); // alterar cor embaixo
        // Only the children present at this moment get the bold font. TextView children are the
        // tab titles, and all others are skipped.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(MyApp.Bold);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host is cast without a check, so it must be a NavigationDrawerBaseActivity, or
        // ClassCastException is thrown on attach.
        super.onAttach(activity);
        ((NavigationDrawerBaseActivity) activity).changePageTitle(getString(R
                .string.ranking));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // While the drawer is open, the menu is left as the superclass built it; otherwise it is
        // emptied.
        if (!homeActivity.isDrawerOpen()) {
            menu.clear();
        }
    }

    /**
     * Locates the first "ESPN Sync" in the ranking info text and sets a span over it. For example,
     * in "Ranking do ESPN Sync" the start is 11 and the end is 11 + 9 = 20.
     */
    private String createDialogContent() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder
                (getString(R.string.ranking_info_text));

        int startTextBoldIndex, endTextBoldIndex;
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        String textBold = "ESPN Sync";
        // If the phrase is missing, indexOf gives -1, and setSpan rejects a negative start with an
        // IndexOutOfBoundsException.
        startTextBoldIndex = stringBuilder.toString().indexOf(textBold);
        endTextBoldIndex = startTextBoldIndex + textBold.length();
        stringBuilder.setSpan(stringBuilder, startTextBoldIndex,
                endTextBoldIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return stringBuilder.toString();
    }
}
