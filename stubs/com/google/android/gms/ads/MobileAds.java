// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so
// nothing is shown and every load fails. Only the members the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** There is no ad network to set up, so the listener is never called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
