package com.melreza.flycad;

import com.melreza.flycad.utils.CommonUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/**
 * JUnit rule: starts stubs/server's StubServer on a free port, points the app at it through the
 * "flycad.server" system property, and stops it and clears the property afterwards. It also re-arms
 * the two click guards (ButterKnife's and CommonUtils'), which a test that ends right after a click
 * leaves shut for the next test: on a device the main looper would open them again.
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", -1000000L);
        server = StubServer.start(0);
        System.setProperty("flycad.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("flycad.server");
        server.stop();
    }
}
