/*
 * Maps a sport name to the ad unit id for one ad placement: banner without timeline, native on
 * timeline, and interstitial on timeline, without timeline or for upcoming events. Each getter
 * lowercases its argument, logs it under the "MoPubAd" tag and reads one static map keyed by the
 * lowercase sports basketball, football, mma and soccer. The event-card native id is a single
 * value that takes no sport. The maps are filled once in static initializers, and nothing in this
 * class changes them afterwards.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.util.Log;

import java.util.HashMap;

public class MoPubHelper {

    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer adds
     * the entries. The keys are lowercase so that the lowercased lookups below can match them.
     */
    private static HashMap<String, String> BANNER_UNITS_IDS_NO_TIMELINE = new HashMap<String, String>() {{
        put("basketball", "YOUR_BANNER_NO_TIMELINE_BASKETBALL_AD_UNIT_ID");
        put("football", "YOUR_BANNER_NO_TIMELINE_FOOTBALL_AD_UNIT_ID");
        put("mma", "YOUR_BANNER_NO_TIMELINE_MMA_AD_UNIT_ID");
        put("soccer", "YOUR_BANNER_NO_TIMELINE_SOCCER_AD_UNIT_ID");
    }};

    private static HashMap<String, String> NATIVE_UNITS_ID_TIMELINE = new HashMap<String, String>() {{
        put("basketball", "YOUR_NATIVE_TIMELINE_BASKETBALL_AD_UNIT_ID");
        put("football", "YOUR_NATIVE_TIMELINE_FOOTBALL_AD_UNIT_ID");
        put("mma", "YOUR_NATIVE_TIMELINE_MMA_AD_UNIT_ID");
        put("soccer", "YOUR_NATIVE_TIMELINE_SOCCER_AD_UNIT_ID");
    }};

    private static HashMap<String, String> INTERSTITIAL_UNITS_IDS_TIMELINE = new HashMap<String, String>() {{
        put("basketball", "YOUR_INTERSTITIAL_TIMELINE_BASKETBALL_AD_UNIT_ID");
        put("football", "YOUR_INTERSTITIAL_TIMELINE_FOOTBALL_AD_UNIT_ID");
        put("mma", "YOUR_INTERSTITIAL_TIMELINE_MMA_AD_UNIT_ID");
        put("soccer", "YOUR_INTERSTITIAL_TIMELINE_SOCCER_AD_UNIT_ID");
    }};

    private static HashMap<String, String> INTERSTITIAL_UNITS_IDS_NO_TIMELINE = new HashMap<String, String>() {{
        put("basketball", "YOUR_INTERSTITIAL_NO_TIMELINE_BASKETBALL_AD_UNIT_ID");
        put("football", "YOUR_INTERSTITIAL_NO_TIMELINE_FOOTBALL_AD_UNIT_ID");
        put("mma", "YOUR_INTERSTITIAL_NO_TIMELINE_MMA_AD_UNIT_ID");
        put("soccer", "YOUR_INTERSTITIAL_NO_TIMELINE_SOCCER_AD_UNIT_ID");
    }};

    private static HashMap<String, String> INTERSTITIAL_UNITS_IDS_UPCOMING = new HashMap<String, String>() {{
        put("basketball", "YOUR_INTERSTITIAL_UPCOMING_BASKETBALL_AD_UNIT_ID");
        put("football", "YOUR_INTERSTITIAL_UPCOMING_FOOTBALL_AD_UNIT_ID");
        put("mma", "YOUR_INTERSTITIAL_UPCOMING_MMA_AD_UNIT_ID");
        put("soccer", "YOUR_INTERSTITIAL_UPCOMING_SOCCER_AD_UNIT_ID");
    }};

    private static String NATIVE_ADS_EVENT_CARDS_ID = "YOUR_NATIVE_EVENT_CARDS_AD_UNIT_ID";

    /**
     * The lookup ignores case, so "Soccer" becomes "soccer" and returns the soccer banner id. A
     * sport missing from the map, such as "tennis", returns null. A null argument throws
     * NullPointerException at toLowerCase before any lookup. Every sport getter below follows the
     * same pattern.
     */
    public static String loadMopubBannerNoTimeline(String bannerUnitString) {
        Log.d("MoPubAd", "Banner no timeline: " + bannerUnitString.toLowerCase());
        return BANNER_UNITS_IDS_NO_TIMELINE.get(bannerUnitString.toLowerCase());
    }

    /**
     * This is the same case-insensitive lookup as the banner getter, but it reads the timeline
     * interstitial map. It returns null for sports that are not keys.
     */
    public static String getInterstitialIDTimeline(String bannerUnitString) {
        Log.d("MoPubAd", "Interstitial: " + bannerUnitString.toLowerCase());
        return INTERSTITIAL_UNITS_IDS_TIMELINE.get(bannerUnitString.toLowerCase());
    }

    public static String getInterstitialIDNoTimeline(String bannerUnitString) {
        Log.d("MoPubAd", "Interstitial no timeline: " + bannerUnitString.toLowerCase());
        return INTERSTITIAL_UNITS_IDS_NO_TIMELINE.get(bannerUnitString.toLowerCase());
    }

    public static String getNativeIDTimeline(String bannerUnitString) {
        Log.d("MoPubAd", "Native timeline: " + bannerUnitString.toLowerCase());
        return NATIVE_UNITS_ID_TIMELINE.get(bannerUnitString.toLowerCase());
    }

    /**
     * Reads the upcoming-events interstitial map. Only the four mapped sports return a value.
     */
    public static String getInterstitialIDUpcoming(String bannerUnitString) {
        Log.d("MoPubAd", "Interstitial upcomming: " + bannerUnitString.toLowerCase());
        return INTERSTITIAL_UNITS_IDS_UPCOMING.get(bannerUnitString.toLowerCase());
    }

    /**
     * Returns one id shared by every sport, without logging.
     */
    public static String getNativeAdCardID() {
        return NATIVE_ADS_EVENT_CARDS_ID;
    }

}
