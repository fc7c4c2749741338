package com.rallevio.seoulbus;

import android.os.Bundle;

import com.rallevio.seoulbus.helper.Api35Helper;
import com.rallevio.seoulbus.ui.bus.SectionsPagerAdapter;

/**
 * Route tabs (노선정보, 실시간 위치); the fragments read BUS_ID and BUS_NO from this intent.
 */
public class TabRouteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_route);
        Api35Helper.edgeToEdge(this);

        // This is the bus package's SectionsPagerAdapter and its TAB_ICONS, not the main one of
        // the same name.
        setupTabs(new SectionsPagerAdapter(this, getSupportFragmentManager()), SectionsPagerAdapter.TAB_ICONS);
    }
}
