// Stand-in for the Google Mobile Ads SDK (not served whole here; ads are a service that is not rebuilt).
// Only the members that ADHelper calls; it serves no ad.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
