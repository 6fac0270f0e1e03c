package com.zaltedex.sciencehindi_class_10.alertsold;

import android.content.SharedPreferences;
import android.util.Log;

import com.zaltedex.sciencehindi_class_10.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Writes the token under "regId" in the app's named preference file (mode 0, private).
     * commit() writes synchronously.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences(getResources().getString(R.string.prefname), 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }

    /**
     * Called whenever FCM issues or rotates the token. The token is stored before it is passed on,
     * and the log leaves out its value.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN", "received");

        String token = s;

        storeRegIdInPref(token);

        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    private void sendRegistrationToServer(String refreshedToken) {

    }

}
