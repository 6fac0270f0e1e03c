package com.zaltedex.sciencehindi_class_10;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import host.Phone;
import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test: a fresh install on a phone, with the local back end up at the app's setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LocalBackend backend;
    protected Phone phone;

    @Before
    public void startBackendAndPhone() {
        backend = LocalBackend.start(18765);
        phone = new Phone();
    }

    @After
    public void stopBackend() {
        phone.close();
        backend.stop();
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
