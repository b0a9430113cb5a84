/*
 * Base for Robolectric tests that call the local API server. Before each test it starts the server
 * on the port of api_base_url, the URL App gives to HTTP, and it stops the server afterwards.
 * waitFor lets tests wait for answers that arrive from other threads.
 */
package com.nornenix.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

/** Runs the stub API server at the app's api_base_url around each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected final ApiServer server = new ApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms of real time so network threads can progress, then runs
        // main-looper tasks for 20 ms so posted callbacks fire; the check after 500 rounds fails
        // the test.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
