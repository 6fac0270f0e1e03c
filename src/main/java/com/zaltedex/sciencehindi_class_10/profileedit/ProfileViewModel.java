/*
 * Keeps one user's profile list in a ViewModel so that it survives configuration changes. It
 * fetches the list once through the shared Retrofit client and publishes the reply through
 * LiveData.
 */
package com.zaltedex.sciencehindi_class_10.profileedit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileViewModel extends ViewModel {
    /**
     * Stays null until the first getProfileData call. Both the request and the callback write to
     * this same object.
     */
    private MutableLiveData<List<UserInfoAddModel>> profileData;

    /**
     * Only the first call starts a request. Later calls return the same LiveData and ignore
     * userid.
     */
    public LiveData<List<UserInfoAddModel>> getProfileData(String userid) {
        if (profileData == null) {
            profileData = new MutableLiveData<List<UserInfoAddModel>>();
            loadProfileData(userid);
        }
        return profileData;
    }

    /**
     * This method is public and can be called again to re-request and overwrite the value.
     * getProfileData must have run first, or the callback's setValue has no LiveData to write to.
     */
    public void loadProfileData(String userid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<UserInfoAddModel>> call = apiInterface.usersinfo(userid);
        // setValue is legal in the callback because Retrofit delivers it on the main thread. On
        // failure the LiveData keeps its current value, which is null before any reply, and
        // observers are not notified.
        call.enqueue(new Callback<List<UserInfoAddModel>>() {
            @Override
            public void onResponse(Call<List<UserInfoAddModel>> call, Response<List<UserInfoAddModel>> response) {
                // A non-2xx reply makes body() null, so observers can receive null.
                profileData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<UserInfoAddModel>> call, Throwable t) {
            }
        });
    }
}
