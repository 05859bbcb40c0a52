// Stand-in for MoPub's native ad (com.mopub.nativeads.NativeAd): a type only, no native ad is ever loaded.
package com.mopub.nativeads;

public class NativeAd {
}
