/*
 * Launches SplashActivity with the launcher intent and checks that it starts MainActivity and
 * finishes. It then builds MainActivity from that same intent and checks its three tabs and pager
 * pages.
 */
package com.rallevio.seoulbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainScreenWithThreeTabs() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.rallevio.seoulbus");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs the work the splash has queued on the main looper, so its start of MainActivity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so MainActivity gets exactly what the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("즐겨찾기", tabs.getTabAt(0).getText().toString());
        assertEquals("버스", tabs.getTabAt(1).getText().toString());
        assertEquals("정류소", tabs.getTabAt(2).getText().toString());
        assertTrue(tabs.getTabAt(2).getIcon() != null);
        // The pager must have as many pages as there are tabs.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
