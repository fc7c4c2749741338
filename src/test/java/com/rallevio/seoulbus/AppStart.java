/*
 * Launches the app from the launcher intent through the splash screen into the main screen and
 * prints what it shows, with no assertions beyond the wait's timeout. SplashActivity is set up,
 * and the main looper runs until it starts its next activity. That intent is then used to build
 * MainActivity. The tab titles are printed with the current one marked, followed by each row of
 * the current page's list flattened to text.
 */
package com.rallevio.seoulbus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app, not a test: launches SplashActivity with the launcher intent on the API
 * stand-in, runs the main looper until MainActivity shows and prints what the main screen shows.
 * Run by name: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.rallevio.seoulbus");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept on the call
        // that first sees it.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager viewPager = main.findViewById(R.id.view_pager);
        System.out.println("== " + main.getString(R.string.app_name) + ": " + main.getClass().getSimpleName());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((i == viewPager.getCurrentItem() ? "[*] " : "[ ] ") + tabs.getTabAt(i).getText());
        }

        // page switches the pager and idles the looper before the fragment's view is read. row
        // lays the list out so a view holder exists for each position.
        RecyclerView rv = page(main, viewPager.getCurrentItem()).getView().findViewById(R.id.rv_list);
        System.out.println(rv.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            System.out.println("  " + rowText(row(rv, i)));
        }
    }

    /**
     * Flattens a view depth-first. A TextView gives its text, a group joins its children's
     * non-empty texts with " | ", and any other view gives "". A row holding TextViews "A", an
     * empty one and "B" gives "A | B".
     */
    private static String rowText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = rowText(group.getChildAt(i));
                if (!text.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(text);
            }
        }
        return sb.toString();
    }
}
