/*
 * Wraps the Retrofit request for a user's points list in LiveData. The first getPointsData call
 * creates the LiveData and starts loadPointsData. Later calls on the same instance return that
 * LiveData without fetching again, even for a different userid. The enqueued callback fills the
 * LiveData with the response body, or with null on failure.
 */
package com.zaltedex.sciencehindi_class_10.points;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrievePointsViewModel extends ViewModel {
    private MutableLiveData<List<ViewPointsModel>> listMutableLiveData;
    public LiveData<List<ViewPointsModel>> getPointsData(String userid) {
        if (listMutableLiveData == null) {
            listMutableLiveData = new MutableLiveData<>();
            loadPointsData(userid);
        }
        return listMutableLiveData;

    }


    /**
     * Each call sends a new request and posts its result into listMutableLiveData, so
     * getPointsData must have created that LiveData first.
     */
    public void loadPointsData(String userid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ViewPointsModel>> call = apiInterface.retrivePointsData(userid);

        call.enqueue(new Callback<List<ViewPointsModel>>() {
            @Override
            public void onResponse(Call<List<ViewPointsModel>> call, Response<List<ViewPointsModel>> response) {
                // Retrofit gives a null body for non-2xx responses, so observers see null for HTTP
                // errors as well as network failures.
                listMutableLiveData.setValue(response.body());

            }

            // A failure posts null too.
            @Override
            public void onFailure(Call<List<ViewPointsModel>> call, Throwable t) {
                listMutableLiveData.setValue(null);
            }
        });
    }
}
