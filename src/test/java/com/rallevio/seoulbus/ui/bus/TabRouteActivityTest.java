/*
 * Opens TabRouteActivity for bus 101 and checks its two tabs. It then waits for the first tab's
 * route list to load, expecting five stops with 광화문 first and no toast.
 */
package com.rallevio.seoulbus.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rallevio.seoulbus.AppTestBase;
import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.TabRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabRouteActivityTest extends AppTestBase {

    @Test
    public void routeTabsShowAndTheRouteListLoads() {
        Intent intent = new Intent().setClassName("com.rallevio.seoulbus", TabRouteActivity.class.getName())
                .putExtra("BUS_ID", "100100001").putExtra("BUS_NO", "101");
        TabRouteActivity activity = Robolectric.buildActivity(TabRouteActivity.class, intent).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("노선정보", tabs.getTabAt(0).getText().toString());
        assertEquals("실시간 위치", tabs.getTabAt(1).getText().toString());

        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        // The fragment's fields are read directly, so the test needs getItem(0) to give the
        // instance the pager shows.
        RouteFragment routeFragment = (RouteFragment) ((SectionsPagerAdapter) viewPager.getAdapter()).getItem(0);
        // Waits on both the list and the hidden progress dialog, so the adapter is read only once
        // loading is done.
        waitFor(() -> routeFragment.list != null && !routeFragment.progressDialog.isShowing());
        assertEquals(5, routeFragment.adapter.getItemCount());
        assertEquals("광화문", text(row(routeFragment.rvList, 0), R.id.tv_busstop_name));
        // No toast at all was raised while loading.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
