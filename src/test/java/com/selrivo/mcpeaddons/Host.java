package com.selrivo.mcpeaddons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selrivo.mcpeaddons.network.AdsClint;
import com.selrivo.mcpeaddons.network.ApiClint;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What Android does around the app, here under Robolectric: the stand-in servers, the main looper
 * and starting the activity that another one asked for.
 */
public final class Host {
    private static StandInServer standIn;

    /** Starts the stand-in once, at port (0: a free one), and points the app's base URLs at it. */
    public static void useStandIn(int port) throws Exception {
        if (standIn == null) {
            standIn = new StandInServer(port);
        }
        ApiClint.base_urls = standIn.base();
        AdsClint.base_urls = standIn.base();
    }

    /** Runs the main looper, as a phone's would run, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the main looper's clock run on by millis, in small steps. */
    public static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Starts and shows the activity that from asked for last, as Android would. */
    public static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts and shows the activity that intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
