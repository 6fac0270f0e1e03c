/*
 * Fetches leaderboard data over Retrofit and exposes it as LiveData. getCourseToppersData creates
 * the MutableLiveData and starts the request only on its first call; later calls on the same
 * instance return the same LiveData without a new request. A response sets its body, which may be
 * null, as the value. A failure is only logged and leaves the LiveData with no value.
 */
package com.zaltedex.sciencehindi_class_10.leaderboard;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardViewModel extends ViewModel {

    /**
     * loadLeaderboardData's callback writes into this field, so it relies on getCourseToppersData
     * having created it first.
     */
    private MutableLiveData<List<TestToppersModel>> toppersData;

    public LiveData<List<TestToppersModel>> getCourseToppersData(String userid, String apikey) {
        if (toppersData == null) {
            toppersData = new MutableLiveData<List<TestToppersModel>>();
            loadLeaderboardData(userid, apikey);
        }
        return toppersData;
    }

    public void loadLeaderboardData(String userid, String apikey) {
        Call<List<TestToppersModel>> call = ApiClient.getClient().create(ApiInterface.class).getLeaderboard(userid, apikey);
        Log.d("MIK link", call.request().url().toString());
        call.enqueue(new Callback<List<TestToppersModel>>() {

            // Retrofit on Android runs this on the main thread, which setValue requires. For a
            // non-success HTTP code the body is null, and observers receive null.
            @Override
            public void onResponse(Call<List<TestToppersModel>> call, Response<List<TestToppersModel>> response) {
                // Update ViewModel
                toppersData.setValue(response.body());
                Log.d("MIK S", "Data Received");
            }

            @Override
            public void onFailure(Call<List<TestToppersModel>> call, Throwable t) {
                // Observers are not notified here, so a screen waiting on this data keeps its
                // spinner.
                Log.d("MIK F", String.valueOf(t.getMessage()));
            }
        });
    }

}
