package com.prinotro.kihmarldr;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per test class and waits for the app's background requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The app reaches its backend over HTTPS only. */
    @After
    public void noPlainHttp() {
        assertEquals(Collections.emptyList(), backend.plainPaths);
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
