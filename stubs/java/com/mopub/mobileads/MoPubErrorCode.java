// Stand-in for MoPub's ad error code (com.mopub.mobileads.MoPubErrorCode): a type only, no ad ever fails or loads.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
