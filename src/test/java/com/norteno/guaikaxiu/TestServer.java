package com.norteno.guaikaxiu;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import stubserver.StubServer;

/**
 * The stub server for tests, on one free port for the whole run; BundleKeys.BASE points at it.
 */
public final class TestServer {

    static {
        if (System.getProperty("guaika.test.port") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("guaika.test.port", String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("guaika.base", "http://127.0.0.1:" + System.getProperty("guaika.test.port") + "/guaika/");
        }
    }

    private TestServer() {
    }

    /** Makes BundleKeys point at the test port, with no server started. */
    public static void configure() {
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Integer.parseInt(System.getProperty("guaika.test.port")), new File("stubs/server-data"));
        server.start();
        return server;
    }
}
