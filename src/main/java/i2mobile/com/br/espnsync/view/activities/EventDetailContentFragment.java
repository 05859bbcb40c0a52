/*
 * Base fragment for an event's detail screen. onCreateView casts the host to AbstractEventActivity
 * and asks the subclass for its root view through buildFragmentView. It wraps that view in an
 * EventDetailContentView whose bottom-menu clicks come back here, titles the action bar from the
 * host's already loaded mEvent, then lets the subclass wire its pager in configViewPager. Page
 * selections and menu clicks both reset the bottom menu before handing the position or view id to
 * the subclass hooks. Subclasses assign adapter; until they do, page selections are not forwarded.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.EventDetailContentView;

public abstract class EventDetailContentFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Assigned by subclasses; onPageSelected forwards positions to onPageSelectedOptions only once
     * this is non-null.
     */
    protected FragmentPagerAdapter adapter;
    protected AbstractEventActivity activity;
    protected EventDetailContentView contentView;

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AbstractEventActivity or this cast throws, and its mEvent must
        // already be set, because configActionBarTitle reads it two steps later.
        activity = (AbstractEventActivity) getActivity();
        View contentView = buildFragmentView(inflater, container);
        // The local contentView is the raw inflated root, which the framework receives; the field
        // holds the wrapper that manages the menu and pager.
        this.contentView = new EventDetailContentView(activity, contentView, null);
        this.contentView.setOnClickListener(this);
        configActionBarTitle(activity.mEvent);
        configViewPager();
        return contentView;
    }

    protected abstract void configViewPager();

    protected abstract View buildFragmentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void onPageSelectedOptions(int position);

    protected abstract void onClickSelectOptions(int id);

    /**
     * Olympic events show only their name. Others show "home score X score visitor" built from the
     * first competition, so at least one must exist. For example, abbreviations "FLA" and "VAS"
     * with scores 2 and 1 give "FLA 2 X 1 VAS". Individual events use the athletes' short names
     * instead of team abbreviations.
     */
    public void configActionBarTitle(Evento evento){
        String nameEvent;
        if(evento.isOlympic()){
            nameEvent = evento.getNome();
        }else{
            String homeScore = Tools.returnEmptyIfNull(Integer.valueOf(evento.getCompetitions().get(0).getHomeCompetitor().getScore()));
            String visitorScore = Tools.returnEmptyIfNull(Integer.valueOf(evento.getCompetitions().get(0).getVisitorCompetitor().getScore()));
            String homeName;
            String visitorName;
            if(evento.isIndividualEvent()){
                homeName = Tools.returnEmptyIfNull(evento.getCompetitions().get(0).getHomeCompetitor().getAthlete().getShortName());
                visitorName = Tools.returnEmptyIfNull(evento.getCompetitions().get(0).getVisitorCompetitor().getAthlete().getShortName());
            }else{
                homeName = Tools.returnEmptyIfNull(evento.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
                visitorName = Tools.returnEmptyIfNull(evento.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());
            }
            nameEvent = String.format("%s %s X %s %s", homeName, homeScore, visitorScore, visitorName);
        }
        activity.getSupportActionBar().setTitle(nameEvent);
    }

    @Override
    public void onClick(View v) {
        // Reset first so the subclass only has to highlight the button for the clicked id.
        contentView.resetAllBottomMenuButton();
        onClickSelectOptions(v.getId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Closes any soft keyboard left open by the previous page before the new page is shown.
        Tools.hiddenKeyboard(activity, contentView.getViewPager());
        contentView.resetAllBottomMenuButton();
        if (adapter != null) {
            onPageSelectedOptions(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
