/*
 * Lazily starts one catalogue server for the whole JVM and stores the address its start returns in
 * the fp.server system property, so every test class shares it.
 */
package com.dalneno.foregroundpaper;

import com.dalneno.stubserver.CatalogueServer;

/**
 * Starts the catalogue stand-in once on loopback and points the app's setting (fp.server) at it, before
 * ServerConstants loads.
 */
public final class TestServer {

    private static CatalogueServer server;

    public static synchronized CatalogueServer get() throws Exception {
        if (server == null) {
            server = new CatalogueServer();
            System.setProperty("fp.server", server.start());
        }
        return server;
    }
}
