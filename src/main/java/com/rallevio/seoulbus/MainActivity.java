/*
 * Sets the main layout, pads it for the system bars, then lets BaseActivity.setupTabs attach the
 * main pager adapter with its tab icons.
 */
package com.rallevio.seoulbus;

import android.os.Bundle;

import com.rallevio.seoulbus.helper.Api35Helper;
import com.rallevio.seoulbus.ui.main.SectionsPagerAdapter;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Api35Helper.edgeToEdge(this);

        setupTabs(new SectionsPagerAdapter(this, getSupportFragmentManager()), SectionsPagerAdapter.TAB_ICONS);
    }
}
