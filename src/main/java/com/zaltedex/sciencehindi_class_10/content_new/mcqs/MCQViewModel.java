/*
 * Holds an MCQ list loaded from the remote API through Retrofit and exposes it as LiveData. The
 * first call to getMCQLiveData creates the holder and starts one asynchronous request; later calls
 * return the same LiveData without reloading, and observers receive the list, or null when the
 * request fails.
 */
package com.zaltedex.sciencehindi_class_10.content_new.mcqs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MCQViewModel extends ViewModel {

    private MutableLiveData<List<MCQModel>> mcqsData ;

    public LiveData<List<MCQModel>> getMCQLiveData() {

        if (mcqsData == null) {
            mcqsData = new MutableLiveData<>();
            loadPageData();
        }

        return mcqsData;
    }

    /**
     * Needs mcqsData to exist already, which getMCQLiveData ensures; calling it again issues a new
     * request whose result replaces the current value.
     */
    public void loadPageData() {
        // Fetch the MCQ list asynchronously.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<List<MCQModel>> call = apiInterface.getMCQsData();
        call.enqueue(new Callback<List<MCQModel>>() {
            @Override
            public void onResponse(Call<List<MCQModel>> call, Response<List<MCQModel>> response) {
                // A non-success response delivers a null body to observers, and so does a failure.
                mcqsData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<List<MCQModel>> call, Throwable t) {
                mcqsData.setValue(null);

            }
        });
    }

}
