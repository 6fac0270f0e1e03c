/*
 * Holds the basic-info result in a LiveData that is filled by one asynchronous Retrofit call.
 * Callers such as MyBasicInfoService observe the value and use the first change.
 */
package com.zaltedex.sciencehindi_class_10.signin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoViewModel extends ViewModel {
    private MutableLiveData<List<BasicInfoModel>> basicInfoData;

    public LiveData<List<BasicInfoModel>> getBasicInfoData(String api_key) {
        // Only the first call creates the LiveData and starts the request. Later calls return the
        // same object and ignore api_key.
        if (basicInfoData == null) {
            basicInfoData = new MutableLiveData<List<BasicInfoModel>>();
            loadBasicInfoData(api_key);
        }
        return basicInfoData;
    }

    /**
     * Expects basicInfoData to exist already, created by getBasicInfoData. Retrofit calls
     * onResponse on the main thread, which setValue requires.
     */
    public void loadBasicInfoData(String api_key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<BasicInfoModel>> call = apiInterface.getBasicInfoData(api_key);
        call.enqueue(new Callback<List<BasicInfoModel>>() {
            @Override
            public void onResponse(Call<List<BasicInfoModel>> call, Response<List<BasicInfoModel>> response) {
                // Retrofit gives a null body for a non-2xx response, so observers then receive
                // null.
                basicInfoData.setValue(response.body());
            }

            // A network or parsing failure sets no value, so observers are never called for that
            // request.
            @Override
            public void onFailure(Call<List<BasicInfoModel>> call, Throwable t) {
            }
        });
    }
}
