// Stand-in for MoPub's native ad loader (com.mopub.nativeads.MoPubNative): requests load no ad.
package com.mopub.nativeads;

import android.content.Context;

public class MoPubNative {

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
