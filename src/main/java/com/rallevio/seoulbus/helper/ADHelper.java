/*
 * Manages AdMob ads for the app: one-time SDK setup, a small queue of preloaded adaptive banners
 * handed to host layouts, one reused medium-rectangle view, and an app-open ad on a launch screen
 * that then moves on to MainActivity. All state sits in static fields shared across activities.
 * settingAd takes a queued banner or builds one on the spot, then calls loadAd to refill the
 * queue. showLoadingAppOpenAd races a 10-second timer against the ad load, and isLoadedOpenAd
 * tells the timer that the ad won.
 */
package com.rallevio.seoulbus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.rallevio.seoulbus.MainActivity;
import com.rallevio.seoulbus.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class ADHelper {

    private static AdView adRectangleView;
    /**
     * Holds banners whose load finished while detached; filled by load callbacks and drained by
     * settingAd.
     */
    private static Queue<AdView> bannerQ = new LinkedList<>();
    /**
     * Caps how many banners loadAd starts; loads still in flight are not counted, because the loop
     * starts from the queue size.
     */
    private static int limitBannerQ = 1;
    private static boolean isInit = false;
    /**
     * Written by the open-ad load callback and read by the timer thread in showLoadingAppOpenAd.
     */
    public static boolean isLoadedOpenAd = false;

    public static void init(Context context) {
        // Repeat calls do nothing, so settingAd can call init freely before building a fallback
        // banner.
        if (isInit) return;

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(context, initializationStatus -> {
            // 어댑터에 대한 초기화 상태를 얻는다
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            // Diagnostic only: logs each mediation adapter's status once the SDK reports
            // initialization.
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("DK", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
            }
        });

        // Devices listed here get test ads instead of live ones.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds
                (Arrays.asList("E3A812A43656C3DCFC2F1D8686F1823C", "0A8B5DE3C3D5E4CD9319776B20BDE106", "7522B9837C92CC5BDB43B28A02DFF4C9")).build();
        MobileAds.setRequestConfiguration(configuration);

        // Set once the requests are issued, not when the initialization callback fires.
        isInit = true;
    }

    public static void loadAd(Activity activity) {
        // 배너 광고를 미리 로드해서 큐에 채운다
        for (int i = bannerQ.size(); i < limitBannerQ; i++) {
            // With a limit of 1, an empty queue starts one load and a queue of one starts none.
            final AdView admobAdView = new AdView(activity);
            admobAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));
            admobAdView.setAdSize(getAdSize(activity));
            admobAdView.setBackgroundResource(R.drawable.ad_shape);

            admobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The parent check keeps a view that is already attached out of the queue.
                    if (admobAdView.getParent() == null) {
                        bannerQ.offer(admobAdView);
                        Log.d("JDK", "ADD Queue(" + bannerQ.size() + ")");
                    } else {
                        Log.d("JDK", "SKIP Queue(" + bannerQ.size() + ")");
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            admobAdView.loadAd(adRequest);
        }
    }

    public static void settingAd(Activity activity, FrameLayout bannerLayout) {
        AdView adView = bannerQ.poll();
        // Queue empty: build a banner now and start its load; it shows in the layout once the load
        // completes.
        if (adView == null) {
            init(activity);

            adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
            adView.setAdSize(getAdSize(activity));
            adView.setBackgroundResource(R.drawable.ad_shape);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // A view still attached elsewhere would make addView throw, so the whole old parent is
        // cleared, not just this view.
        if (adView.getParent() != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeAllViews();
        }
        // Drops whatever banner this layout showed before.
        bannerLayout.removeAllViews();

        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.addView(adView);

        Log.d("JDK", "Show Queue Size(" + bannerQ.size() + ")");
        // Refills the queue to replace the banner just taken.
        loadAd(activity);
    }

    // 화면크기에 따라 광고 사이즈 조정하는 소스
    private static AdSize getAdSize(Activity activity) {
        // 화면 너비와 높이를 DP 단위로 구한다.
        Display display = activity.getWindowManager().getDefaultDisplay();
        // The size is read from the default display in pixels and converted to dp below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        Log.d("JDK", "화면사이즈 Width : " + widthPixels + ", Height : " + heightPixels);


        // Example: 1080x2400 px at density 2.75 gives a width of 392 dp and a height of about 873
        // dp, so adHeight is 80.
        int adWidth = (int) (widthPixels / density);
        float heightDp = heightPixels / density;
        int adHeight;

        // Taller screens allow a taller banner: under 600 dp gets 50, under 720 gets 60, under 900
        // gets 80, and the rest get 90.
        if (heightDp < 600) {
            adHeight = 50;
        } else if (heightDp < 720) {
            adHeight = 60;
        } else if (heightDp < 900) {
            adHeight = 80;
        } else
            adHeight = 90;

        Log.d("JDK", "광고사이즈 Width : " + adWidth + ", Height : " + adHeight);

        // 화면 너비에 따라 적응형 배너 광고 크기를 설정한다.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
    }

    /**
     * Creates and starts loading the shared rectangle early so it is ready later; the returned
     * view is ignored.
     */
    public static void initRectangleAd(Activity activity) {
        getRectangleAd(activity);
    }

    // 사각형 광고는 하나만 만들어 재사용한다
    public static AdView getRectangleAd(Activity activity) {
        // The first activity passed creates the view and later calls reuse it; it is detached here
        // so the caller can add it to a new layout.
        if (adRectangleView != null) {
            if (adRectangleView.getParent() != null) {
                ((ViewGroup) adRectangleView.getParent()).removeView(adRectangleView);
            }
            return adRectangleView;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adRectangleView = new AdView(activity);
        adRectangleView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        adRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adRectangleView.setBackgroundResource(R.drawable.ad_shape);
        adRectangleView.loadAd(adRequest);
        return adRectangleView;
    }

    public static void showLoadingAppOpenAd(final Activity activity) {
        // 10초 안에 앱 오프닝 광고가 로드되지 않으면 메인 화면으로 이동한다
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; after 10 seconds, if no open ad has loaded and the
                    // activity is alive, it moves on to MainActivity.
                    Thread.sleep(10000L);
                    if (!isLoadedOpenAd && !activity.isFinishing() && !activity.isDestroyed()) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (Exception e) {
                    Log.e("ERR", Log.getStackTraceString(e));
                }
            }
        }.start();

        // Sets a 3000 ms HTTP timeout for the open-ad request, separate from the 10-second timer.
        AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(3000).build();
        AppOpenAd.load(activity, activity.getString(R.string.admob_open_id), adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // If the activity is already gone, the ad is not shown and isLoadedOpenAd stays
                // false.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // Set before show so the timer thread skips its own redirect.
                    isLoadedOpenAd = true;
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // Waits 500 ms after the ad is dismissed, then starts
                                        // MainActivity and closes this screen.
                                        Thread.sleep(500L);
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } catch (Exception e) {
                                        Log.e("ERR", Log.getStackTraceString(e));
                                    }
                                }
                            }.start();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // If the ad cannot be shown, the app goes straight to MainActivity.
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                    ad.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // On a failed load it moves on at once; the timer thread later sees the
                    // activity finishing and does nothing.
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

}
