/*
 * Fetches the lesson list from the API and exposes it as LiveData. The first getChaptersLiveData
 * call creates the holder and starts the request, and later calls return the same holder without
 * fetching again. Observers receive either the response body or null.
 */
package com.zaltedex.sciencehindi_class_10.content_new.chapters;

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

public class ChaptersViewModel extends ViewModel {

    private MutableLiveData<List<ChaptersModel>> chaptersData;

    public ChaptersViewModel()
    {

    }

    public LiveData<List<ChaptersModel>> getChaptersLiveData()
    {
        // Lazy start: the request is sent only on the first call to this method.
        if(chaptersData == null)
        {
            chaptersData = new MutableLiveData<>();

            loadPageData();
        }
        return chaptersData;
    }

    public void loadPageData()
    {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<List<ChaptersModel>> call = apiInterface.getChaptersData();

        // request() builds the request without sending it, so the URL can be logged before the
        // call is enqueued.
        Log.d("MIK call",call.request().url().toString());

        call.enqueue(new Callback<List<ChaptersModel>>() {
            @Override
            public void onResponse(Call<List<ChaptersModel>> call, Response<List<ChaptersModel>> response) {
                // On Android, Retrofit delivers this callback on the main thread, which setValue
                // requires. An empty list from the server is posted unchanged.
                chaptersData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<ChaptersModel>> call, Throwable t)
            {
                // A failure posts null, as a non-2xx response does.
                Log.d("MIK Page",String.valueOf(t.getMessage()));
                chaptersData.setValue(null);
            }
        });
    }


}
