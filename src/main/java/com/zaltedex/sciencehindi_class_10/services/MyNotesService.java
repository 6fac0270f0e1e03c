/*
 * Fetches the notes list through NotesViewModel and inserts each note into the "short_notes_new"
 * table. This is the first service in the chain. After a non-empty result it records the
 * "notesadded" flag and a timestamp, then starts MyMCQService, which in turn starts
 * MyBasicInfoService.
 */
package com.zaltedex.sciencehindi_class_10.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.content_new.notes_new.NotesModel;
import com.zaltedex.sciencehindi_class_10.content_new.notes_new.NotesViewModel;

import java.util.Date;
import java.util.List;

public class MyNotesService extends Service {
    MyPersonalData myPersonalData;

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loaddata();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void loaddata() {
        myPersonalData = new MyPersonalData(this);
        NotesViewModel model = new NotesViewModel();
        model.getNotesLiveData().observeForever(notesModels -> {
            // Only a non-empty list sets the flags and starts MyMCQService. A null or empty list
            // stops this service without going on to the next one.
            if (notesModels != null && notesModels.size() > 0) {
                insertnotes(notesModels);
                myPersonalData.storeSharedPref("notesadded", "true");
                myPersonalData.storeSharedPref("headerimgtime", "" + new Date().getTime());
                // MyMCQService is started here, after insertnotes has returned, so the notes rows
                // are written before the MCQ fetch begins.
                startService(new Intent(this, MyMCQService.class));
            }
            stopSelf();
        });
    }

    public void insertnotes(List<NotesModel> notesModels) {
        SQLiteDatabase myDataBase = myPersonalData.openDatabase(MyNotesService.this);
        for (int i = 0; i < notesModels.size(); i++) {
            ContentValues values = new ContentValues();
            // _id and lessonid are stored as the strings returned by decodeBase64. MyMCQService,
            // by contrast, parses its ids to int.
            values.put("_id", myPersonalData.decodeBase64(notesModels.get(i).get_id()));
            values.put("title", notesModels.get(i).gettitle());
            values.put("detail", notesModels.get(i).getdetail());
            values.put("lessonid", myPersonalData.decodeBase64(notesModels.get(i).getlessonid()));
            // A row whose insert fails is skipped, yet the caller still sets "notesadded" to true.
            try {
                myDataBase.insert("short_notes_new", null, values);
            } catch (Exception ignored) {

            }
        }
    }
}
