package com.rallevio.seoulbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallevio.seoulbus.stub.SeoulApiServer;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Points the app at the API stand-in, started once on a free loopback port. */
public abstract class AppTestBase {
    private static SeoulApiServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server and its address are kept in static fields, so a later test class reuses the
        // running server instead of starting another.
        if (server != null) return;
        server = new SeoulApiServer(AppTestBase.class.getResourceAsStream("/seoulbus-api-data.txt"));
        // Port 0 makes the server take any free port; the base address it returns is what every
        // setting points at.
        base = server.start(0);
        pointAt(base);
    }

    /** All three API settings at one address; a closed port stands for a server that is down. */
    protected static void pointAt(String address) {
        System.setProperty("seoulbus.topis", address);
        System.setProperty("seoulbus.bus", address);
        System.setProperty("seoulbus.weather", address);
    }

    protected static void pointAtServer() {
        pointAt(base);
    }

    /** Runs the main looper until the condition holds, as the app's worker threads post back to it. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all. Each round advances the looper by 50 ms and then sleeps 20 ms of
        // real time, so worker threads get to finish and post back.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the last round posted after the condition became true.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the page of the main screen and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(MainActivity main, int position) {
        ViewPager viewPager = main.findViewById(R.id.view_pager);
        viewPager.setCurrentItem(position);
        // Idling after setCurrentItem lets the pager attach the page, so the fragment's view
        // exists before the caller reads it.
        idle();
        return (T) ((androidx.fragment.app.FragmentPagerAdapter) viewPager.getAdapter()).getItem(position);
    }

    /** The row view at a position, after laying the list out. */
    protected static View row(RecyclerView rv, int position) {
        // A fixed 480 by 4000 layout makes the list bind its rows.
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and the
        // next line would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
