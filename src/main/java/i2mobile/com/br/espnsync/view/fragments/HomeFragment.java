/*
 * Hosts the home screen. onCreateView puts HomeMainListFragment into one container and
 * HomeListFragment into another, and wires pull-to-refresh. As their data arrives, the child
 * fragments call back into this fragment through configHeight, configHeightByEventType and
 * hideLoader to size those containers and remove the loading overlay. Those calls need the views
 * looked up in onCreateView. A refresh does not reload data in place: it restarts the host
 * activity, which rebuilds this fragment and its children from scratch.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;
import i2mobile.com.br.espnsync.view.widgets.CustomSwipeToRefresh;

import java.util.EnumSet;

/**
 * Fragment principal da Home, com ultimos resultados ao vivo etc.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * frameLayout holds the league list and mainFrameLayout the main list. The children resize
     * both in code from their callbacks.
     */
    private FrameLayout frameLayout, mainFrameLayout;
    private FrameLayout adFrameLayout;
    /**
     * The loader background and relativeLayout together form the loading overlay that hideLoader
     * removes.
     */
    private View loaderBackground;
    private RelativeLayout relativeLayout;
    private CustomSwipeToRefresh swipeContainer;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();

        return homeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so the layout root's own layout attributes are not applied from
        // a parent, and container is not used.
        View view = inflater.inflate(R.layout.fragment_home, null);
        mainFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_main_home_list);
        adFrameLayout = (FrameLayout) view.findViewById(R.id.ad_container);

        frameLayout = (FrameLayout) view.findViewById(R.id.fragment_home_list);

        loaderBackground = view.findViewById(R.id.loader_background);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.loader);

        swipeContainer = (CustomSwipeToRefresh) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(this);

        // A pull of only 20 units triggers onRefresh, so even a short drag restarts the activity.
        swipeContainer.setDistanceToTriggerSync(20);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);

        //criando o fragmento da lista onde sera implementado os headers
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The two transactions commit separately. Each replace removes whatever fragment is
        // already in its container, so a recreated view does not stack duplicate lists.
        Fragment mainListFragment = HomeMainListFragment.newInstance();
        fragmentTransaction.replace(R.id.fragment_main_home_list, mainListFragment);
        fragmentTransaction.commit();

        //criando o fragmento da lista onde sera implementado os headers
        mainListFragment = HomeListFragment.newInstance();
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_home_list, mainListFragment);
        fragmentTransaction.commit();

        return view;
    }

    private void loadAdNative() {

        MoPubNative.MoPubNativeNetworkListener moPubNativeListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {

            }
        };

        MoPubNative moPubNative = new MoPubNative(getActivity(), "YOUR_MOPUB_AD_UNIT_ID", moPubNativeListener);

        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.past_event_item_native_ad)
                .iconImageId(R.id.native_ad_icon_image)
                .callToActionId(R.id.native_ad_call_to_action)
                .titleId(R.id.native_ad_title)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .build();

        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

        EnumSet<RequestParameters.NativeAdAsset> assetsSet = EnumSet.of(RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.STAR_RATING);

        RequestParameters requestParameters = new RequestParameters.Builder().desiredAssets(assetsSet).build();
        moPubNative.makeRequest(requestParameters);
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a NavigationDrawerBaseActivity or the cast below throws
        // ClassCastException. The title becomes the app name string in upper case.
        super.onAttach(context);
        ((NavigationDrawerBaseActivity) context).changePageTitle(getString(R.string.espn_sync).toUpperCase());
    }

    /**
     * Sets the league list container to 180 dp per league, rounded to pixels. At density 2.0 one
     * league is (int)(180*2.0+0.5)=360 px, so a value of 3 gives 1080 px. A value of 0 gives zero
     * height. Each call overwrites the height, so the latest count from HomeListFragment wins.
     */
    public void configHeight(int value) {

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

        final float scale = frameLayout.getResources().getDisplayMetrics().density;
        int pixels = (int) (180 * scale + 0.5f);

        layoutParams.height = pixels;
        layoutParams.height = pixels * value;

        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Unlike configHeight, this adds to the current height, so every call grows the main container
     * by one section: 170 dp, or 195 dp for PAST_EVENTS. At density 1.5 a results section adds
     * (int)(195*1.5+0.5)=293 px. Calling it twice for the same section counts that section twice.
     */
    public void configHeightByEventType(int type) {

        ViewGroup.LayoutParams layoutParams = mainFrameLayout.getLayoutParams();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int dps = 170;

        //eventos do tipo 2 (resultados) ocupam uma altura maior
        if (type == EventosDAO.PAST_EVENTS) {
            dps += 25;
        }

        int pixels = (int) (dps * scale + 0.5f);
        layoutParams.height += pixels;
        mainFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * HomeMainListFragment may call this several times; hiding views that are already gone changes
     * nothing.
     */
    public void hideLoader() {

        loaderBackground.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        Intent intent = getActivity().getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().finish();
        startActivity(intent);
    }
}
