package com.melreza.flycad;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * JUnit rule: starts stubs/server's StubServer on a free port, points the app at it through the
 * "flycad.server" system property, and stops it and clears the property afterwards.
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("flycad.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("flycad.server");
        server.stop();
    }
}
