/*
 * Holds a list of notes fetched through Retrofit as LiveData that lasts as long as its owner. The
 * first call to getNotesLiveData creates the holder and starts the request. Later calls return the
 * same instance without fetching again.
 */
package com.zaltedex.sciencehindi_class_10.content_new.notes_new;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotesViewModel extends ViewModel {
    private MutableLiveData<List<NotesModel>> notesData;

    public LiveData<List<NotesModel>> getNotesLiveData() {
        if (notesData == null) {
            notesData = new MutableLiveData<>();
            loadPageData();
        }
        return notesData;
    }

    /**
     * Writes into notesData, so getNotesLiveData must run first. The response body is posted as it
     * is, and that body is null for an unsuccessful HTTP response.
     */
    public void loadPageData() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getNotesData().enqueue(new Callback<List<NotesModel>>() {
            public void onResponse(Call<List<NotesModel>> call, Response<List<NotesModel>> response) {
                notesData.setValue(response.body());
            }

            // A failed call posts null too.
            public void onFailure(Call<List<NotesModel>> call, Throwable t) {
                notesData.setValue(null);
            }
        });
    }
}
