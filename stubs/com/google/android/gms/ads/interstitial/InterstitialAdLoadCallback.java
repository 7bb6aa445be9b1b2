// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so
// nothing is shown and every load fails. Only the members the app calls are here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
