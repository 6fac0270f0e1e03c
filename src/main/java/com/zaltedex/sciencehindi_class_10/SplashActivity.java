/*
 * Launch screen that picks the theme, starts the data services and then routes the user onward.
 * onCreate applies the stored night-mode choice, then uses the notesadded and mcqadded preferences
 * to choose which background service to start. It shows a retry panel when a download is needed
 * but there is no internet. When firsttime is already "false" it calls wheretogo at once;
 * otherwise the receiver registered in onResume calls it once basic info for the current version
 * is stored. wheretogo goes home for a stored userid or signs in as a guest first, and moveToHome
 * starts PointSendonServerService and opens MainActivity after one second.
 */
package com.zaltedex.sciencehindi_class_10;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltedex.sciencehindi_class_10.services.MyBasicInfoService;
import com.zaltedex.sciencehindi_class_10.services.MyMCQService;
import com.zaltedex.sciencehindi_class_10.services.MyNotesService;
import com.zaltedex.sciencehindi_class_10.services.PointSendonServerService;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoModel;
import com.zaltedex.sciencehindi_class_10.signin.SignInViewModel;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    LinearLayout nointernet;
    ProgressBar progressBar;
    /**
     * Used for shared preferences, the network check and the cached lists throughout the screen.
     */
    MyPersonalData myPersonalData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myPersonalData = new MyPersonalData(this);
//---------------------------DARK OR LIGHT THEME SELECTION STARTS HERE------------------------------------------
        SharedPreferences nightModePrefs = getApplicationContext().getSharedPreferences(getString(R.string.app_name)+"_prefs", MODE_PRIVATE);
        Boolean isNightModeEnabled = nightModePrefs.getBoolean("nightmode", false);

        // Set before setContentView so the splash layout inflates in the chosen mode.
        if (isNightModeEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
//---------------------------DARK OR LIGHT THEME SELECTION ENDS HERE------------------------------------------
        //--------- HIDE TITLE AND STATUSBAR, MUST BE BEFORE SETCONTENTVIEW
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        nointernet = findViewById(R.id.nointernet);
        progressBar = findViewById(R.id.progressBar);
        // Kept hidden unless nonetwork finds a download is needed with no connection.
        nointernet.setVisibility(View.GONE);

        // Both downloads are done, so only basic info is refreshed and no network check is made
        // first.
        if (myPersonalData.readSharedPref("notesadded")!=null && myPersonalData.readSharedPref("notesadded").equals("true") &&
        myPersonalData.readSharedPref("mcqadded")!=null &&myPersonalData.readSharedPref("mcqadded").equals("true")){//PROCEED TO HOMEPAGE
            startService(new Intent(SplashActivity.this, MyBasicInfoService.class));
        }
        else if (myPersonalData.readSharedPref("notesadded")!=null && myPersonalData.readSharedPref("notesadded").equals("true") &&
                    (myPersonalData.readSharedPref("mcqadded")==null ||myPersonalData.readSharedPref("mcqadded").equals(""))){//MCQ NOT ADDED
            if (myPersonalData.isInternetAvailable()){
                startService(new Intent(SplashActivity.this, MyMCQService.class));
            }
            else {
                nonetwork();
            }
        }
        else if (myPersonalData.readSharedPref("notesadded")==null ||myPersonalData.readSharedPref("notesadded").equals("")){//NOTES NOT ADDED
            if (myPersonalData.isInternetAvailable()){
                startService(new Intent(this, MyNotesService.class));
            }
            else {
                nonetwork();
            }
        }

        // On a first run firsttime is not "false", so routing waits for the broadcast receiver
        // instead.
        if (myPersonalData.readSharedPref("firsttime")!=null && myPersonalData.readSharedPref("firsttime").equals("false")){
            wheretogo();
        }
    }

    /**
     * A non-empty stored userid counts as signed in; otherwise a guest account is created first.
     */
    public void wheretogo(){
        if (myPersonalData.readSharedPref("userid")!=null && !myPersonalData.readSharedPref("userid").equals("")){
            //------------------------LOGGED IN------------------------------------
            moveToHome();
        }
        else
        {
            guestuser_signInonServer();
        }
    }

    //------------------------NO NETWORK------------------------------------
    public void nonetwork(){
        nointernet.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        View v = findViewById(R.id.retrypage);
        v.setOnClickListener(v1 -> {
             finish();
            startActivity(getIntent());
        });
    }

    /**
     * Registers a guest user with the server and stores the returned user before going home.
     */
    public void guestuser_signInonServer() {

        // The timestamp makes each guest email distinct, as guestuser followed by the local time
        // in yyyyMMdd_HHmmss form.
        String dateStr = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String emailId = "guestuser"+dateStr+"@gmail.com";
        String photoUrl = "aHR0cHM6Ly9pbXJhbmFwcHMuY29tL2VkdWFwcHMva2lkc2drL2FkbWluL2ltYWdlcy9ndWVzdHVzZXJpbWFnZS5wbmc";
        // The encoded string is passed through decodeBase64 and the result is sent as the photo
        // argument.
        String decodedURL  =  myPersonalData.decodeBase64(photoUrl);
        String  mobileNumber = "";
        Boolean  self = false;
        String appversion = myPersonalData.versionNum()+"";
        SignInViewModel signInViewModel = new SignInViewModel();
        myPersonalData = new MyPersonalData(this);
        // The last argument is the stored userid, or "" when it is null or empty; observing with
        // this activity as owner delivers results only while it is started.
        signInViewModel.getSignInListData("Guest User",
                emailId,
                decodedURL,
                mobileNumber,
                appversion,
                self,
                0,
                myPersonalData.readSharedPref("uid"),
                myPersonalData.readSharedPref("userid")!=null && !myPersonalData.readSharedPref("userid").equals("")?myPersonalData.readSharedPref("userid"):"").observe(this, myApiResponse -> {

            // On a response without users (or none) no userid is stored, so the next launch tries
            // the guest sign-in again.
            if (myApiResponse != null && myApiResponse.size() > 1 && myApiResponse.get(1).getUsersdata() != null && myApiResponse.get(1).getUsersdata().size() > 0) {
                // Index 1 of the response holds the user list, checked non-empty by the condition
                // above.
                ArrayList<UserInfoAddModel> userData = myApiResponse.get(1).getUsersdata();

                if (userData != null && userData.size() > 0) {
                    myPersonalData.saveuserArrayList(userData, "signindata");
                }
                myPersonalData.storeSharedPref("email",emailId);
                myPersonalData.storeSharedPref("self",self+"");
                progressBar.setVisibility(View.GONE);
                String userid = "";
                // The first user's id is stored, or "" when it is null or empty, in which case
                // wheretogo will try the guest sign-in again next time.
                if (userData.get(0).getUserid() != null &&
                        !userData.get(0).getUserid().equals("")) {
                    userid =  userData.get(0).getUserid();
                }
                myPersonalData.storeSharedPref("userid",userid);
                myPersonalData.saveProfileArrayList(userData, "profiledata");
                //------------------------LOGGED IN------------------------------------
                moveToHome();

            }
            else{
                // Home opens even when the sign-in returned no users.
                moveToHome();
            }

        });

    }

    private void moveToHome() {
        startService(new Intent(SplashActivity.this, PointSendonServerService.class));
        // The no-argument Handler posts to this thread's looper, here the main thread, after 1000
        // ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent homeintent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(homeintent);
                // finish removes the splash so back from MainActivity does not return to it.
                finish();
            }
        }, 1000);
    }

    /**
     * Does nothing once firsttime is "false", so routing happens at most once per first run; any
     * exception inside is swallowed.
     */
    public BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        try {
        if (myPersonalData.readSharedPref("firsttime")!=null && myPersonalData.readSharedPref("firsttime").equals("false")) {
        }
        else {
            // Key includes the app version, for example version 7 reads basicdata_7, so basic info
            // cached by another version does not count.
            List<BasicInfoModel> basicinfolist = myPersonalData.getBasicArrayList("basicdata_" + myPersonalData.versionNum());
            if (basicinfolist != null && basicinfolist.size() > 0) {
                wheretogo();
                // Set after routing so later broadcasts and the next launch take the direct path
                // in onCreate.
                myPersonalData.storeSharedPref("firsttime", "false");
            }
        }

        }
        catch (Exception e){

        }
       }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts sent while the activity is paused are not received, so the check runs once
        // here too.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                    new IntentFilter("data_action"));
            broadcastReceiver.onReceive(this, getIntent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the receiver is not left registered while the
        // screen is paused.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
    }

}
