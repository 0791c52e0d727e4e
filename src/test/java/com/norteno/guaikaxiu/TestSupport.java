package com.norteno.guaikaxiu;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server on one free port for the whole run (BundleKeys.BASE points at it), and waiting
 * for work that the app does on other threads.
 */
public final class TestSupport {

    static {
        // Set once per JVM, so every test class in the run shares one port.
        if (System.getProperty("guaika.test.port") == null) {
            // Port 0 lets the system pick a free port. The socket closes at once so the stub
            // server can bind that port later.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("guaika.test.port", String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("guaika.base", "http://127.0.0.1:" + System.getProperty("guaika.test.port") + "/guaika/");
        }
    }

    private TestSupport() {
    }

    /** Points BundleKeys at the test port without starting a server there. */
    public static void configure() {
    }

    public static StubServer startServer() throws IOException {
        // Relative to the working directory of the test run.
        return startServer(new File("stubs/server-data"));
    }

    public static StubServer startServer(File dataDir) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(System.getProperty("guaika.test.port")), dataDir);
        server.start();
        return server;
    }

    /** Moves the main looper's clock on by millis, running what falls due. */
    public static void idleFor(long millis) {
        // Advances the looper's fake clock, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper's due tasks until condition holds; fails after 15 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline, because the app's background threads run in real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Due main-thread tasks, such as callbacks posted by background work, run before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Gives other threads time between checks.
            Thread.sleep(20);
        }
    }
}
