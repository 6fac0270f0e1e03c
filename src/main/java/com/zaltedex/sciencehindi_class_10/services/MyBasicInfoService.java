package com.zaltedex.sciencehindi_class_10.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoModel;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoViewModel;

import java.util.Date;
import java.util.List;

/**
 * Last step of the chain MyNotesService, then MyMCQService, then this. It refreshes the basic data
 * and then tells listeners to reload.
 */
public class MyBasicInfoService extends Service {
    MyPersonalData myPersonalData;

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start makes a fresh request, because loaddata builds a new ViewModel whose
        // LiveData has no value yet.
        loaddata();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void loaddata() {
        myPersonalData = new MyPersonalData(this);
        BasicInfoViewModel model = new BasicInfoViewModel();
        model.getBasicInfoData("").observeForever(new Observer<List<BasicInfoModel>>() {
            @Override
            public void onChanged(List<BasicInfoModel> basicInfoModels) {
                model.getBasicInfoData("").removeObserver(this);
                stopSelf();
                // The key includes versionNum(), so each app version keeps its own copy of the
                // basic data. A failed request (null) keeps the stored copy and tells no one.
                if (basicInfoModels != null) {
                    myPersonalData.saveBasicArrayList(basicInfoModels, "basicdata_" + myPersonalData.versionNum());
                    myPersonalData.storeSharedPref("headerimgtime10", "" + new Date().getTime());
                    sendbroadcast();
                }
            }
        });
    }

    public void sendbroadcast() {
        // The Handler binds to the thread running onChanged. observeForever delivers on the main
        // thread, so the delayed run happens there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent res = new Intent("data_action");
                res.putExtra("refresh", "yes");
                sendBroadcast(res);
                // The same intent goes out system-wide and through LocalBroadcastManager, so
                // receivers registered either way get "data_action".
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(res);
            }
        }, 1000);
    }
}
