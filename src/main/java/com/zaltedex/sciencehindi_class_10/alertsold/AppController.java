/*
 * Starts app-wide services once per process, before any activity runs. The base context attach
 * installs MultiDex, and onCreate then publishes the instance through a static getter, updates the
 * security provider and builds a TLSv1.2 SSLContext, initializes Firebase, and tags Crashlytics
 * with the stored user id when there is one. Errors while setting up the provider or TLS are only
 * printed, so startup carries on without them.
 */
package com.zaltedex.sciencehindi_class_10.alertsold;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    private RequestQueue mRequestQueue;
    private static AppController mInstance;
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    MyPersonalData myPersonalData;

    static {
        // Runs when the class is loaded, before any instance exists, so vector drawables from
        // resources work in compat views from the very first screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate or any other code touches classes
        // outside the primary dex.
        MultiDex.install(this);
    }

    /**
     * Returns null until onCreate has assigned mInstance; synchronized guards only this read.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached later in onCreate can already call getInstance.
        mInstance = this;

        myPersonalData = new MyPersonalData(getApplicationContext());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Make sure an up-to-date security provider with TLSv1.2 is available
        try {
            // installIfNeeded runs synchronously on the main thread. If TLSv1.2 is still
            // unavailable afterwards, getInstance throws NoSuchAlgorithmException and lands in the
            // catch. The null arguments to init select the default key managers, trust managers
            // and random source.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        FirebaseApp.initializeApp(this);

        // Crashlytics gets a user id only when the stored "userid" is neither null nor empty.
        if (myPersonalData.readSharedPref("userid") != null && !myPersonalData.readSharedPref("userid").equals("")) {

            FirebaseCrashlytics.getInstance().setUserId(myPersonalData.readSharedPref("userid"));

        }

    }


}
