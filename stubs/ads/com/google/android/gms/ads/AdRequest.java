// Stand-in for the Google Mobile Ads SDK (not served whole here; ads are a service that is not rebuilt).
// Only the members that ADHelper calls; it serves no ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * The timeout is dropped; the real builder keeps it.
         */
        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
