package com.zaltedex.sciencehindi_class_10;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import host.Phone;
import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Each test: a fresh install on a phone, with the local back end up at the app's setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LocalBackend backend;
    protected Phone phone;
    private HttpServer otherServer;

    @Before
    public void startBackendAndPhone() {
        backend = LocalBackend.start(18765);
        phone = new Phone();
    }

    @After
    public void stopBackend() {
        phone.close();
        if (otherServer != null) otherServer.stop(0); else backend.stop();
    }

    /**
     * From now on the app's server answers the path with this status and body, and every other
     * request with 404 (the local back end stops).
     */
    protected void serveInstead(String path, int status, String body) {
        backend.stop();
        try {
            otherServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 18765), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] reply = body.getBytes(StandardCharsets.UTF_8);
        otherServer.createContext("/", ex -> {
            boolean match = ex.getRequestURI().getPath().equals(path);
            ex.sendResponseHeaders(match ? status : 404, match ? reply.length : -1);
            if (match) ex.getResponseBody().write(reply);
            ex.close();
        });
        otherServer.start();
    }

    /** The first start from the launcher up to the home screen (content fetched, guest signed in). */
    protected Activity firstStart() {
        phone.launchApp();
        if (!phone.runUntil(a -> a instanceof MainActivity, 30000)) throw new AssertionError("no home screen");
        phone.settle();
        return phone.top();
    }

    protected MyPersonalData data() {
        return new MyPersonalData(phone.app);
    }

    protected SQLiteDatabase db() {
        return data().openDatabase(phone.app);
    }
}
