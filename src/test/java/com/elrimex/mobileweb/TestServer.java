package com.elrimex.mobileweb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import static org.junit.Assert.assertTrue;

import com.elrimex.mobileweb.utils.SoapClientUtil;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Test support: one backend stand-in server per test JVM, and waiting for the app's network replies. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the stand-in once on a free loopback port and points the app's setting at it. */
    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("elrimex.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends one SOAP operation through the app's client, as the app does, and returns the raw reply. */
    public static String call(String op, String arg0) {
        String[] reply = new String[1];
        SoapClientUtil.fetchResponseString(op, arg0, "", new SoapClientUtil.BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
                reply[0] = e.toString();
            }
        });
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** The text of the first element of that name in a reply. */
    public static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        assertTrue(xml, m.find());
        return m.group(1);
    }
}
