/*
 * Fetches one batch of PdfsModel entries through a Retrofit call and exposes it as LiveData.
 * getPDFsData starts the request only on its first call for an instance and returns the same
 * LiveData afterwards, so later arguments are ignored by that instance.
 */
package com.zaltedex.sciencehindi_class_10.pdfd;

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

public class PDFsViewModel extends ViewModel {

    private MutableLiveData<List<PdfsModel>> pdfsData;

    public LiveData<List<PdfsModel>> getPDFsData(String userid, String lessonid, Integer offsetvalue,Integer loadvalue, String apikey) {

        // Only the first call loads; a later call with a new offset returns the existing LiveData
        // unchanged.
        if (pdfsData == null) {
            pdfsData = new MutableLiveData<List<PdfsModel>>();
            loadPDFsData(userid,lessonid,offsetvalue,loadvalue,apikey);
        }
        return pdfsData;
    }

    public void loadPDFsData(String userid, String lessonid, Integer offsetvalue,Integer loadvalue,String apikey) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<PdfsModel>> call = apiInterface.getPDFsData(userid, lessonid, offsetvalue,loadvalue,apikey);

        Log.d("MIK link",call.request().url().toString());
        // Retrofit on Android delivers these callbacks on the main thread, so setValue may be
        // called here.
        call.enqueue(new Callback<List<PdfsModel>>() {
            @Override
            public void onResponse(Call<List<PdfsModel>> call, Response<List<PdfsModel>> response) {
                // For a non-2xx response body() is null, so observers receive null.
                pdfsData.setValue(response.body());
                Log.d("MIK size","..");
            }
            @Override
            public void onFailure(Call<List<PdfsModel>> call, Throwable t) {
                // On failure no value is set, so observers are not notified.
                Log.d("MIK F",String.valueOf(t.getMessage()));
            }
        });
    }
}
