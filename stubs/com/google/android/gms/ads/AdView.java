// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so
// nothing is shown and every load fails. Only the members the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner's place in a layout; with no ad network it stays empty. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, where the SDK's loadAd requests a banner and reports to the AdListener.
     */
    public void loadAd(AdRequest request) {
    }
}
