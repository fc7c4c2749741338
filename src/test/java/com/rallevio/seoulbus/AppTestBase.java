package com.rallevio.seoulbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.rallevio.seoulbus.stub.SeoulApiServer;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

/** Points the app at the API stand-in, started once on a free loopback port. */
public abstract class AppTestBase {
    static SeoulApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) return;
        server = new SeoulApiServer(AppTestBase.class.getResourceAsStream("/seoulbus-api-data.txt"));
        String base = server.start(0);
        System.setProperty("seoulbus.topis", base);
        System.setProperty("seoulbus.bus", base);
        System.setProperty("seoulbus.weather", base);
    }

    /** Runs the main looper until the condition holds, as the app's worker threads post back to it. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
