package com.rallevio.seoulbus;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.rallevio.seoulbus.helper.ADHelper;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // iv_loading's drawable must be an AnimationDrawable. It is started before the ad call so
        // it runs while the ad loads.
        ImageView ivLoading = findViewById(R.id.iv_loading);
        ((AnimationDrawable) ivLoading.getDrawable()).start();

        // Opens MainActivity and finishes this screen once the open ad is done or fails.
        ADHelper.showLoadingAppOpenAd(this);
    }
}
