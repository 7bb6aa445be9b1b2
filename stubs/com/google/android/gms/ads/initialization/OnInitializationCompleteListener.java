// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so
// nothing is shown and every load fails. Only the members the app calls are here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
