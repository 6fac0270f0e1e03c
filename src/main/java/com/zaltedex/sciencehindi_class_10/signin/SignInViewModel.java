/*
 * Sends the nine sign-in fields through ApiInterface.dosignin and exposes the reply as LiveData.
 * Success stores the parsed list, while a non-2xx reply or a failed call stores null.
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

public class SignInViewModel extends ViewModel {

    private MutableLiveData<List<ResultSignInModel>> listMutableLiveData;

    /**
     * The int STR_USER_CURRENT_ID is boxed to the Integer that dosignin expects.
     */
    public LiveData<List<ResultSignInModel>> getSignInListData(String STR_NAME, String STR_EMAIL,
                                                               String STR_PROFILE_PIC, String STR_PHONE_NUMBER, String STR_APPVERSION, Boolean STR_SELF, int STR_USER_CURRENT_ID, String STR_UID, String STR_USERID) {
        // Only the first call sends a request. A later call with other arguments returns the
        // earlier LiveData and sends nothing.
        if (listMutableLiveData == null) {
            listMutableLiveData = new MutableLiveData<List<ResultSignInModel>>();
            loadSignInData(STR_NAME, STR_EMAIL, STR_PROFILE_PIC, STR_PHONE_NUMBER, STR_APPVERSION, STR_SELF, STR_USER_CURRENT_ID, STR_UID, STR_USERID);
        }
        return listMutableLiveData;
    }

    public void loadSignInData(String STR_NAME, String STR_EMAIL, String STR_PROFILE_PIC,
                               String STR_PHONE_NUMBER, String STR_APPVERSION, Boolean STR_SELF,
                               int STR_USER_CURRENT_ID, String STR_UID, String STR_USERID) {
        // A new service object is built on each call from the client that ApiClient.getClient
        // returns.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ResultSignInModel>> call = apiInterface.dosignin(
                STR_NAME, STR_EMAIL, STR_PROFILE_PIC, STR_PHONE_NUMBER, STR_APPVERSION, STR_SELF, STR_USER_CURRENT_ID, STR_UID, STR_USERID);
        call.enqueue(new Callback<List<ResultSignInModel>>() {
            @Override
            public void onResponse(Call<List<ResultSignInModel>> call, Response<List<ResultSignInModel>> response) {
                listMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<ResultSignInModel>> call, Throwable t) {
                // Setting null here means observers cannot tell a failed call from a non-2xx
                // reply, because both arrive as null.
                listMutableLiveData.setValue(null);
            }
        });
    }
}
