// Stand-in for the Google Mobile Ads SDK (not served whole here; ads are a service that is not rebuilt).
// Only the members that ADHelper calls; it serves no ad.
package com.google.android.gms.ads;

public class AdError {
    /**
     * Code and message are dropped; the real class keeps them.
     */
    public AdError(int code, String message) {
    }
}
