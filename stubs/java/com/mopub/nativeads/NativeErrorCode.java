// Stand-in for MoPub's native ad error code (com.mopub.nativeads.NativeErrorCode): a type only.
package com.mopub.nativeads;

public enum NativeErrorCode {
}
