package com.cyvizo.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Starts the backend stand-in for the tests and drives the app's screens as a user would. */
public final class TestSupport {
    private static BackendServer backend;
    private static int port;
    /** The clock of the app's one-click-a-second throttle, moved on by click(). */
    private static final TestScheduler clickClock = new TestScheduler();

    static {
        // Retrofit posts its callbacks to the main looper only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clickClock);
    }

    /** The stand-in on a free port of this machine, with the app's base URL pointed at it. */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(port);
            port = backend.port();
            System.setProperty("sports.api.url", "http://127.0.0.1:" + port + "/");
        }
        return backend;
    }

    /** Stops the stand-in; the next backend() starts it again on the same port. */
    public static synchronized void stopBackend() {
        backend.stop();
        backend = null;
    }

    public static void click(View view) {
        clickClock.advanceTimeBy(2, TimeUnit.SECONDS);
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: answers come from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the dialog's view, or "" where it has no such view. */
    public static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
