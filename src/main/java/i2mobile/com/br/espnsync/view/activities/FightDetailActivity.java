/*
 * Fight detail screen built on AbstractEventActivity. Once the event is loaded,
 * initAfterEventLoaded creates the MmaActivityView, routes its clicks here, titles the bar with
 * both fighters' last names and attaches a MmaDetalheActivityAdapter keyed by the first athlete's
 * fight id. Swipes and bottom-menu taps both move the view to the matching page and post an
 * EventPagerChange on the default EventBus; swipes also send a screen name to analytics.
 * TimeLineScrollChange events change the action bar alpha only while the timeline page is showing.
 * The inherited athlete list must hold at least two fighters.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.MmaDetalheActivityAdapter;
import i2mobile.com.br.espnsync.model.domain.Athlete;
import i2mobile.com.br.espnsync.model.domain.EventPagerChange;
import i2mobile.com.br.espnsync.model.domain.TimeLineScrollChange;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;

import java.util.ArrayList;

public class FightDetailActivity extends AbstractEventActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private MmaActivityView mmaActivityView;
    private MmaDetalheActivityAdapter adapter;

    /**
     * The fight id is stored under the same EVENT_PARAM key the other event screens use for their
     * ids.
     */
    public static Intent newInstance(Context context, int lutaID) {
        Intent intent = new Intent(context, FightDetailActivity.class);
        intent.putExtra(EVENT_PARAM, lutaID);
        return intent;
    }

    /**
     * Runs once the base class has the event, so athlete is filled; mmaActivityView is created
     * first because configActionBarTitle and configViewPager both use it.
     */
    @Override
    protected void initAfterEventLoaded() {
        mmaActivityView = new MmaActivityView(this, null);
        mmaActivityView.setOnClickListener(this);
        configActionBarTitle(athlete);
        configViewPager();
    }

    /**
     * Left empty: this screen supplies its pages through its own adapter instead of a content
     * fragment.
     */
    @Override
    protected void buildContentFragment() {

    }

    /**
     * Called by EventBus for each posted TimeLineScrollChange while this activity is registered;
     * on other pages the alpha is ignored, so the bar keeps its current look.
     */
    public void onEvent(TimeLineScrollChange timeLineScrollChange) {
        if (mmaActivityView.isTimeLinePage()) {
            mmaActivityView.changeActionBarAlpha(timeLineScrollChange.getAlpha());
        }
    }

    /**
     * Reads indexes 0 and 1, so "Silva" and "Jones" give "Silva - Jones"; a list with fewer than
     * two athletes throws here.
     */
    public void configActionBarTitle(ArrayList<Athlete> athlete) {
        String title = athlete.get(0).getLastName() + " - " + athlete.get(1).getLastName();
        mmaActivityView.setActionBarTitle(title);
    }

    private void configViewPager() {
        // The adapter is built once and reused if configViewPager runs again, so the pager keeps
        // the same page fragments.
        if (adapter == null) {
            adapter = new MmaDetalheActivityAdapter(athlete.get(0).getLuta_id(), getSupportFragmentManager());
        }
        mmaActivityView.configViewPager(adapter, this);
    }

    @Override
    public void onPageSelected(int position) {
        Tools.hiddenKeyboard(this, mmaActivityView.getViewPager());
        mmaActivityView.resetAllBottomMenuButton();
        if (adapter != null) {
            // Positions 0 to 3 select the timeline, Estatistica, chat and Enquete pages in that
            // order; any other position only resets the menu and hides the keyboard.
            switch (position) {
                case 0:
                    mmaActivityView.goToTimeLinePage();
                    EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                    GoogleAnalyticManager.getInstance(FightDetailActivity.this).send(GoogleAnalyticManager.SCREENS.TimelinePartida.getNome());
                    break;

                case 1:
                    mmaActivityView.goToEstatisticaPage();
                    EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ESTATISTICA_PAGE));
                    GoogleAnalyticManager.getInstance(FightDetailActivity.this).send(GoogleAnalyticManager.SCREENS.EstatisticaPartida.getNome());
                    break;
                case 2:
                    mmaActivityView.goToChatPage();
                    EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                    GoogleAnalyticManager.getInstance(FightDetailActivity.this).send(GoogleAnalyticManager.SCREENS.ChatPartida.getNome());
                    break;
                case 3:
                    mmaActivityView.goToEnquetePage();
                    EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ENQUETE_PAGE));
                    GoogleAnalyticManager.getInstance(FightDetailActivity.this).send(GoogleAnalyticManager.SCREENS.EnquetePartida.getNome());
                    break;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int sizePx) {

    }


    @Override
    public void onClick(View v) {
        mmaActivityView.resetAllBottomMenuButton();
        switch (v.getId()) {
            case R.id.timeline:
                mmaActivityView.goToTimeLinePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.TIMELINE_PAGE));
                break;
            case R.id.todos:
                mmaActivityView.goToEstatisticaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ESTATISTICA_PAGE));
                break;
            case R.id.aovivo:
                mmaActivityView.goToFichaTecnicaPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.FICHA_TECNICA_PAGE));
                break;
            case R.id.proximos:
                mmaActivityView.goToChatPage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.CHAT_PAGE));
                break;
            case R.id.ultimo:
                mmaActivityView.goToEnquetePage();
                EventBus.getDefault().post(new EventPagerChange(EventPagerChange.ENQUETE_PAGE));
                break;
            default:
                break;
        }

    }

}
