// Stand-in for MoPub's native ad renderer (com.mopub.nativeads.MoPubStaticNativeAdRenderer): renders nothing.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
