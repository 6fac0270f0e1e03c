/*
 * Uploads the locally stored point rows to the back end and removes them after a successful reply.
 * sendpoints runs on each start command. It reads the stored user id, turns every row of the
 * points table into a ViewPointsModel while keeping the row _id values, and enqueues one batch
 * upload. The database stays open until the callback, which deletes the kept rows only on a 2xx
 * reply and then closes the database and stops the service. With no user id or no rows, it stops
 * at once without a request.
 */
package com.zaltedex.sciencehindi_class_10.services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.points.ViewPointsModel;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the points recorded by MyPersonalData.insertpoint for the stored user, deletes the rows
 * the back end accepted, then stops itself.
 */
public class PointSendonServerService extends Service {
    MyPersonalData myPersonalData;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendpoints();
        // The default result asks the system to recreate the service if it is killed while
        // started.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void sendpoints() {
        myPersonalData = new MyPersonalData(this);
        // An empty id means no stored user. Nothing is read or sent, and every row stays in the
        // table for a later run.
        String userid = myPersonalData.readSharedPref("userid");
        if (userid.equals("")) {
            stopSelf();
            return;
        }
        SQLiteDatabase database = myPersonalData.openDatabase(this);
        List<ViewPointsModel> viewPointsModels = new ArrayList<>();
        List<String> rowids = new ArrayList<>();
        // Each row's _id is added to rowids at the same index its model takes in viewPointsModels,
        // so the ids match exactly the rows in the upload.
        Cursor cursor = database.rawQuery("SELECT _id, content_type, contentid, dated FROM points", null);
        while (cursor.moveToNext()) {
            rowids.add(cursor.getString(0));
            // Type and id go Base64-encoded, the way DataAddActivity decodes them when they come
            // back.
            viewPointsModels.add(new ViewPointsModel(null, userid, myPersonalData.encodeBase64(cursor.getString(1)),
                    myPersonalData.encodeBase64(cursor.getString(2)), "1", cursor.getString(3)));
        }
        cursor.close();
        // An empty table sends no request, but the database must still be closed here because no
        // callback will close it.
        if (viewPointsModels.isEmpty()) {
            database.close();
            stopSelf();
            return;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addPointsData(viewPointsModels).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the rows sent are deleted; points recorded meanwhile wait for the next run.
                if (response.isSuccessful()) {
                    // The rows are deleted one by one by id. For example, if rows 4 and 7 were
                    // sent, only those two go, even after a successful reply.
                    for (String rowid : rowids) {
                        database.delete("points", "_id=?", new String[]{rowid});
                    }
                }
                // A non-2xx reply reaches this point without deleting anything, so those points
                // are sent again on the next run.
                database.close();
                stopSelf();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the rows are also kept for the next run, and the database
                // is closed the same way as on a reply.
                database.close();
                stopSelf();
            }
        });
    }
}
