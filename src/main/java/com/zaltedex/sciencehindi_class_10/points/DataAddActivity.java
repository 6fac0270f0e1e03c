/*
 * Downloads the signed-in user's points records and marks the matching rows in the local SQLite
 * database with status 1, then routes the user to the next screen. onCreate reads the "userid"
 * preference and, when online, asks RetrievePointsViewModel for the list. It watches that list
 * with observeForever, and each posted value is handled once: null or an empty list skips the
 * database work. gonextpage runs after the loop either way and picks the next screen from the
 * cached "profiledata" list. When offline, a snackbar's refresh action restarts the activity so
 * the whole check runs again.
 */
package com.zaltedex.sciencehindi_class_10.points;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.zaltedex.sciencehindi_class_10.MainActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.profileedit.ProfileActivity;
import com.zaltedex.sciencehindi_class_10.profileedit.ProfileEditActivity;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class DataAddActivity extends AppCompatActivity {
    List<UserInfoAddModel> userInfoModelList;
    private SQLiteDatabase database;
    MyPersonalData myPersonalData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrievedata);
        myPersonalData=new MyPersonalData(DataAddActivity.this);
        String userid=myPersonalData.readSharedPref("userid");
        // The view model is created directly rather than through a provider, so every onCreate,
        // including each refresh restart, sends a fresh server request.
        RetrievePointsViewModel retrievePointsViewModel=new RetrievePointsViewModel();
        if(myPersonalData.isInternetAvailable()){
            // observeForever is not tied to this activity's lifecycle, so the callback runs
            // whenever a value is posted, whether or not the activity is visible.
            retrievePointsViewModel.getPointsData(userid).observeForever(new Observer<List<ViewPointsModel>>() {
                @Override
                public void onChanged(List<ViewPointsModel> viewPointsModelList) {
                    // A failed call or an error response posts null, which takes the else branch
                    // and goes straight to navigation, just like an empty list.
                    if(viewPointsModelList!=null&& viewPointsModelList.size()>0){
                        //trying to connect to db
                        database = myPersonalData.openDatabase(DataAddActivity.this);
                        for(int i=0;i< viewPointsModelList.size();i++){

                            // Content type and content id arrive base64-encoded and are decoded
                            // before being used as a table choice and a row key.
                            String contenttypeinserver = myPersonalData.decodeBase64(viewPointsModelList.get(i).getcontent_type());
                            String contentid= myPersonalData.decodeBase64(viewPointsModelList.get(i).getContentid());
                            ContentValues contentValues=new ContentValues();
                            contentValues.put("status",1);

                            // Four types are used directly as the table name and are keyed by _id.
                            // "newnotes" maps to short_notes_new by _id, and "newqu" maps to
                            // mcq_new keyed by Sno. Any other type is skipped. For example, type
                            // "notes" with id "12" updates notes, setting status=1 where _id='12'.
                            if(contenttypeinserver.equals("notes")|| contenttypeinserver.equals("content")||
                                    contenttypeinserver.equals("ncertqu") || contenttypeinserver.equals("extraqu")){
                                database.update(contenttypeinserver, contentValues, "_id"+"=?", new String[]{contentid});
                            }else if(contenttypeinserver.equals("newnotes")){

                                database.update("short_notes_new", contentValues,"_id"+"=?", new String[]{contentid});
                            }else if(contenttypeinserver.equals("newqu")){
                                database.update("mcq_new", contentValues, "Sno"+"=?", new String[]{contentid});

                            }
                        }
                        // Navigation happens once, after every record has been applied.
                        gonextpage();
                    }else{
                        gonextpage();

                    }

                }
            });


        }else{
            // The refresh action restarts with the same intent, which reruns onCreate and its
            // connectivity check.
            Snackbar.make(findViewById(R.id.rr1), getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    startActivity(getIntent());
                }
            }).show();
        }
    }


    /**
     * Reads the cached "profiledata" list, which ProfileActivity saves after sign-in. The get(0)
     * calls need that list to hold at least one entry.
     */
    public void gonextpage(){
        String username="";
        userInfoModelList=myPersonalData.getProfileArrayList("profiledata");
        if(userInfoModelList.get(0).getUsername()!=null && !userInfoModelList.get(0).getUsername().equals("")){
            username=userInfoModelList.get(0).getUsername();
        }else{
            username="no";
        }
        Intent intent=new Intent(DataAddActivity.this,MainActivity.class);
        // An empty, null, "no" or "0" username sends the user to profile editing. Otherwise
        // ProfileActivity starts with NEW_TASK and CLEAR_TASK, so it becomes the only activity in
        // a fresh task.
        if(username==null || username.equals("") || username.equals("no") || username.equals("0")){
            intent=new Intent(DataAddActivity.this,ProfileEditActivity.class);
        }else{
            if(userInfoModelList.size()>0){
                intent=new Intent(DataAddActivity.this,ProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        }
        startActivity(intent);

    }
}
