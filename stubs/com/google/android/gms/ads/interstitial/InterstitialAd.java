// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so
// nothing is shown and every load fails. Only the members the app calls are here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** With no ad network every load fails, and the callback is told so. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // Runs before load returns, where the SDK calls back later, so the callback runs inside
        // the caller.
        callback.onAdFailedToLoad(new LoadAdError("No ad network: " + adUnitId));
    }

    public abstract void show(Activity activity);
}
