// Stand-in for the Google Mobile Ads SDK (not served whole here; ads are a service that is not rebuilt).
// Only the members that ADHelper calls; it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Reports at once that no adapter was started. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(Collections::emptyMap);
    }

    /**
     * Ignored; the real SDK applies it to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
