// Stand-in for MoPub's native ad positioning (com.mopub.nativeads.MoPubNativeAdPositioning): accepts positions, places no ad.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    public static class MoPubClientPositioning {

        public MoPubClientPositioning addFixedPosition(int position) {
            return this;
        }

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            return this;
        }
    }
}
