/*
 * Supplies the bus screen's two pages, the route fragment at position 0 and the real-time fragment
 * at position 1, with tab titles read from string resources.
 */
package com.rallevio.seoulbus.ui.bus;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallevio.seoulbus.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * TAB_TITLES and TAB_ICONS are indexed by page position, so each must be at least as long as
     * mFragments, and adding a page needs an entry in all three arrays.
     */
    @StringRes
    public static final int[] TAB_TITLES = new int[]{R.string.bus_tab_text_1, R.string.bus_tab_text_2};
    public static final int[] TAB_ICONS = new int[]{R.drawable.tab_bus, R.drawable.tab_bus_real_time};
    private final Context mContext;
    /**
     * Created once with the adapter, and getItem returns these same instances on every call.
     */
    private final Fragment mFragments[] = new Fragment[]{new RouteFragment(), new RealTimeFragment()};

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
