/*
 * Handles Firebase Cloud Messaging callbacks. When a new registration token arrives, it is written
 * to the app's preference file under "regId" and then uploaded to the backend along with the user
 * id read through MyPersonalData. Incoming messages go to the superclass with no handling here.
 */
package com.zaltedex.sciencehindi_class_10.alertsold;

import android.content.SharedPreferences;
import android.util.Log;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Writes the token under "regId" in the app's named preference file (MODE_PRIVATE).
     * commit() writes synchronously.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences(getResources().getString(R.string.prefname), MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Logs only that a token arrived, not the token itself.
        Log.e("NEW_TOKEN", "received");

        // Stored before the upload, so the local copy exists even if the network call fails.
        storeRegIdInPref(token);

        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    /**
     * Sends the token with the stored user id as userkey; nothing is done with the reply.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        // May be null or empty if no user id has been saved yet; it is passed on as it is.
        String userid = new MyPersonalData(this).readSharedPref("userid");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The call is asynchronous and both callbacks are empty, so a failed upload is neither
        // reported nor retried here.
        apiInterface.firebaseTokenUpdate(refreshedToken, userid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

}
