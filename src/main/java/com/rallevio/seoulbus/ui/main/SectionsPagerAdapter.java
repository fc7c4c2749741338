/*
 * Supplies the main screen's three pages to a FragmentPagerAdapter, with each title and icon kept
 * in an array at the same position as its fragment.
 */
package com.rallevio.seoulbus.ui.main;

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

    @StringRes
    public static final int[] TAB_TITLES = new int[]{R.string.main_tab_text_1, R.string.main_tab_text_2, R.string.main_tab_text_3};
    public static final int[] TAB_ICONS = new int[]{R.drawable.tab_bookmark, R.drawable.tab_bus, R.drawable.tab_busstop};
    /**
     * All three fragments are created with the adapter, so getItem returns the same instance for a
     * position every time. Positions 0 to 2 line up with TAB_TITLES and TAB_ICONS, and any other
     * position throws ArrayIndexOutOfBoundsException.
     */
    private final Fragment[] mFragments = new Fragment[] {new BookmarkFragment(), new BusFragment(), new BusstopFragment()};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return mFragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title's string resource through the context saved in the constructor.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
