// Stand-in for the Google Mobile Ads SDK (not served whole here; ads are a service that is not rebuilt).
// Only the members that ADHelper calls; it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner frame: loadAd brings no ad, so the listener's onAdLoaded is never called. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored; the real view keeps the ID.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
