/*
 * Drives the MMA event screen on behalf of a host activity. It inflates the event layout into the
 * activity's container, then controls a ViewPager together with a five-tab bottom bar and the fade
 * of the action bar. Each goTo method resets every tab icon to disabled, moves the pager and
 * enables one icon. Title fading works by rebuilding the title as a spannable with a shared alpha
 * span, and background fading works by changing the alpha of a retained ColorDrawable. The caller
 * supplies the pager adapter, the page listener and the click listener, and must set a title
 * before any alpha change, because those changes read back the current title.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.EventDrawableJellyBean;
import i2mobile.com.br.espnsync.view.AbstractView;
import i2mobile.com.br.espnsync.view.fragments.MmaTimeLineFragment;
import i2mobile.com.br.espnsync.view.widgets.AlphaForegroundColorSpan;

import java.io.Serializable;

public class MmaActivityView extends AbstractView implements Serializable {

    private final static int LAYOUT_ID = R.layout.mma_activity_event_detail;

    private LinearLayout enqueteTab;
    private LinearLayout timeLineTab;
    private LinearLayout estatisticasTab;
    private LinearLayout escalacaoTab;
    private LinearLayout chatTab;
    private ViewPager mViewPager;
    private ImageView timeLineBtn;
    private ImageView estatisticasBtn;
    private ImageView escalacaoBtn;
    private ImageView chatBtn;
    private ImageView enqueteBtn;

    /**
     * Retained so changeActionBarAlpha can fade the action bar background after
     * configActionBarDrawable installs it.
     */
    private ColorDrawable actionbarDrawable;
    /**
     * A single span instance reused by every title rebuild; its alpha is changed and the span is
     * then applied again.
     */
    private AlphaForegroundColorSpan alphaForegroundColorSpan;
    private MmaTimeLineFragment timeLineFragment;

    /**
     * init runs immediately, so the activity must already have its container view and a support
     * action bar when this is constructed.
     */
    public MmaActivityView(FragmentActivity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        init();
    }

    public void setActionBarTitle(String title) {
        configActionBarTitle(title);
    }

    /**
     * Page 0 is the timeline. Unlike the other goTo methods, goToTimeLinePage leaves the title
     * alpha as it currently is.
     */
    public boolean isTimeLinePage() {
        return mViewPager.getCurrentItem() == 0;
    }

    public void goToTimeLinePage() {
        resetAllBottomMenuButton();
        mViewPager.setCurrentItem(0, true);
        timeLineBtn.setImageDrawable(getDrawable(R.drawable.bttn_eventomma_enabled));
    }

    /**
     * Pages other than the timeline force the title to full alpha (255) before the pager moves.
     */
    public void goToEstatisticaPage() {
        resetAllBottomMenuButton();
        changeActionBarTitleAlpha(255);
        mViewPager.setCurrentItem(1, true);
        estatisticasBtn.setImageDrawable(getDrawable(R.drawable.bttn_estatisticas_enabled));
    }

    public void goToFichaTecnicaPage() {
        resetAllBottomMenuButton();
        changeActionBarTitleAlpha(255);
        mViewPager.setCurrentItem(2, true);
        escalacaoBtn.setImageDrawable(getDrawable(R.drawable.bttn_lutas_enabled));
    }

    public void goToChatPage() {
        resetAllBottomMenuButton();
        changeActionBarTitleAlpha(255);
        mViewPager.setCurrentItem(2, true);
        chatBtn.setImageDrawable(getDrawable(R.drawable.bttn_chats_enabled));
    }

    public void goToEnquetePage() {
        resetAllBottomMenuButton();
        changeActionBarTitleAlpha(255);
        mViewPager.setCurrentItem(3, true);
        enqueteBtn.setImageDrawable(getDrawable(R.drawable.bttn_enquetes_enabled));
    }

    /**
     * Each goTo method calls this first, so after it finishes exactly one tab icon shows its
     * enabled drawable.
     */
    public void resetAllBottomMenuButton(){
        timeLineBtn.setImageDrawable(getDrawable(R.drawable.bttn_eventomma_disabled));
        estatisticasBtn.setImageDrawable(getDrawable(R.drawable.bttn_estatisticas_disabled));
        escalacaoBtn.setImageDrawable(getDrawable(R.drawable.bttn_lutas_disabled));
        chatBtn.setImageDrawable(getDrawable(R.drawable.bttn_chats_disabled));
        enqueteBtn.setImageDrawable(getDrawable(R.drawable.bttn_enquetes_disbled));
    }

    /**
     * setOnPageChangeListener keeps a single listener, so calling this again replaces the previous
     * one.
     */
    public void configViewPager(PagerAdapter timeLineTabPagerAdapter, ViewPager.OnPageChangeListener onTimeLinePageChange) {
        mViewPager.setAdapter(timeLineTabPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(onTimeLinePageChange);
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        timeLineTab.setOnClickListener(onClickListener);
        estatisticasTab.setOnClickListener(onClickListener);
        escalacaoTab.setOnClickListener(onClickListener);
        chatTab.setOnClickListener(onClickListener);
        enqueteTab.setOnClickListener(onClickListener);
    }

    /**
     * One value fades both the title and the background. ColorDrawable alpha runs from 0 to 255,
     * so 0 hides the white background, 128 makes it half transparent and 255 makes it opaque.
     */
    public void changeActionBarAlpha(int alpha) {
        changeActionBarTitleAlpha(alpha);
        actionbarDrawable.setAlpha(alpha);
    }

    private void init() {
        // The layout goes into the container, under the toolbar, before findView, because all
        // lookups go through the activity.
        activity.getLayoutInflater().inflate(LAYOUT_ID, (ViewGroup) activity.findViewById(R.id.container));
        findView();
        configActionBar();
        timeLineBtn.setImageDrawable(getDrawable(R.drawable.bttn_eventomma_enabled));
    }

    private void findView() {
        // The span starts with the title color; only its alpha is changed later.
        alphaForegroundColorSpan = new AlphaForegroundColorSpan(getColor(R.color.title_color));

        mViewPager = (ViewPager) activity.findViewById(R.id.pager);
        timeLineTab = (LinearLayout) activity.findViewById(R.id.timeline);
        estatisticasTab = (LinearLayout) activity.findViewById(R.id.todos);
        escalacaoTab = (LinearLayout) activity.findViewById(R.id.aovivo);
        chatTab = (LinearLayout) activity.findViewById(R.id.proximos);
        enqueteTab = (LinearLayout) activity.findViewById(R.id.ultimo);
        timeLineBtn = (ImageView) activity.findViewById(R.id.timeLineBtn);
        estatisticasBtn = (ImageView) activity.findViewById(R.id.estatisticasBtn);
        escalacaoBtn = (ImageView) activity.findViewById(R.id.escalacaoBtn);
        chatBtn = (ImageView) activity.findViewById(R.id.chatBtn);
        enqueteBtn = (ImageView) activity.findViewById(R.id.enqueteBtn);
    }

    private void configActionBar() {
        configActionBarDrawable();
    }

    private void configActionBarDrawable() {
        // The background is a white ColorDrawable, so changing its alpha fades the bar between
        // transparent and white.
        actionbarDrawable = new ColorDrawable(getColor(R.color.white));
        getSupportActionBar().setBackgroundDrawable(actionbarDrawable);
        // Below API 17 the drawable gets an EventDrawableJellyBean callback bound to the activity;
        // on API 17 and later no callback is set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionbarDrawable.setCallback(new EventDrawableJellyBean(activity));
        }
    }

    private void configActionBarTitle(String title) {
        SpannableString spannableString = new SpannableString(title);
        // The typeface and color spans cover the whole string, so a title of length 3 gets spans
        // from 0 to 3, and an empty title gets zero-length spans.
        spannableString.setSpan(MyApp.Heavy, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.title_color)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannableString);
    }


    private void changeActionBarTitleAlpha(float alpha) {
        // Reads back the title currently shown, so a title must already have been set through
        // setActionBarTitle.
        String title = getSupportActionBar().getTitle().toString();
        chageActionBarTitle(title, alpha);
    }

    /**
     * Rebuilds the title from scratch each time, with the same typeface and base color as
     * configActionBarTitle plus the alpha span over its full length.
     */
    public void chageActionBarTitle(String title, float alpha) {

        alphaForegroundColorSpan.setAlpha(alpha);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(MyApp.Heavy, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.title_color)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(alphaForegroundColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannableString);
    }

    /**
     * The FragmentActivity given to the constructor must be an AppCompatActivity, or this cast
     * throws ClassCastException.
     */
    private ActionBar getSupportActionBar() {
        return ((AppCompatActivity) activity).getSupportActionBar();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }
}
