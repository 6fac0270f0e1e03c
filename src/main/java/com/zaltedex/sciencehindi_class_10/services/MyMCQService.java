/*
 * Fetches the MCQ list through MCQViewModel and writes each row into the "mcq_new" table of the
 * database that MyPersonalData opens. It is the middle step of a chain: MyNotesService starts it,
 * and after inserting it starts MyBasicInfoService. Only a null or empty list ends the chain here.
 * In every case the service stops itself once the observer has run.
 */
package com.zaltedex.sciencehindi_class_10.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.content_new.mcqs.MCQModel;
import com.zaltedex.sciencehindi_class_10.content_new.mcqs.MCQViewModel;

import java.util.Date;
import java.util.List;

public class MyMCQService extends Service {
    MyPersonalData myPersonalData;

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start calls loaddata, so each start builds a new view model and makes a new fetch.
        loaddata();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void loaddata() {
        myPersonalData = new MyPersonalData(this);
        MCQViewModel model = new MCQViewModel();
        // observeForever needs no lifecycle owner, which suits a Service. The callback runs
        // whenever the LiveData gets a value.
        model.getMCQLiveData().observeForever(mcqModels -> {
            // Rows are inserted only for a non-empty list. A null or empty list skips the insert
            // and the start of the next service.
            if (mcqModels != null && mcqModels.size() > 0) {
                insertmcq(mcqModels);
            }
            stopSelf();
        });
    }

    /**
     * The name is passed as a bound argument to a query on sqlite_master. The method returns true
     * when at least one row matches, and the cursor is closed on both paths.
     */
    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    public void insertmcq(List<MCQModel> mcqModels) {
        SQLiteDatabase myDataBase = myPersonalData.openDatabase(MyMCQService.this);
        doesTableExist(myDataBase, "mcq_new");
        for (int i = 0; i < mcqModels.size(); i++) {
            ContentValues values = new ContentValues();
            // Sno and chaptid are the values from decodeBase64, parsed to int. A value that is not
            // a decimal integer throws NumberFormatException outside the try. That ends the loop
            // before the flags are stored and before the next service starts.
            values.put("Sno", Integer.parseInt(myPersonalData.decodeBase64(mcqModels.get(i).getSno())));
            values.put("question", mcqModels.get(i).getQuestion());
            values.put("opta", mcqModels.get(i).getOpta());
            values.put("optb", mcqModels.get(i).getOptb());
            values.put("optc", mcqModels.get(i).getOptc());
            values.put("optd", mcqModels.get(i).getOptd());
            values.put("ans", mcqModels.get(i).getAns());
            values.put("explanation", mcqModels.get(i).getExplanation());
            values.put("img", mcqModels.get(i).getImg());
            values.put("chaptid", Integer.parseInt(myPersonalData.decodeBase64(mcqModels.get(i).getChaptid())));
            // SQLiteDatabase.insert reports most failures by returning -1 rather than throwing, so
            // a row that fails is skipped and the loop goes on.
            try {
                myDataBase.insert("mcq_new", null, values);
            } catch (Exception ignored) {
            }
        }
        // These flags are written after the loop no matter how many rows were actually inserted.
        myPersonalData.storeSharedPref("mcqadded", "true");
        myPersonalData.storeSharedPref("headerimgtime", "" + new Date().getTime());
        startService(new Intent(this, MyBasicInfoService.class));
    }
}
