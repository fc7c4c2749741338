package com.rallevio.seoulbus;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class BaseActivity extends AppCompatActivity {

    /**
     * Puts the pages on view_pager and ties tabs to it, one icon per tab in page order.
     */
    protected void setupTabs(FragmentPagerAdapter sectionsPagerAdapter, int[] tabIcons) {
        // The layout must contain view_pager and tabs.
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Needs one icon per tab. A shorter tabIcons array throws
            // ArrayIndexOutOfBoundsException.
            tabs.getTabAt(i).setIcon(tabIcons[i]);
        }
    }
}
