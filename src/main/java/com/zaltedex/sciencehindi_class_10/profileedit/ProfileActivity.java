/*
 * Profile screen that shows the user's cached profile or fetches it, offers Google sign-in through
 * Firebase, and switches night mode. The sign-in path runs from the sign-in button through signIn,
 * onActivityResult, firebaseAuthWithGoogle and trytosignin. The FCM token request then leads to
 * signInonServer, which caches the returned users and hands off to DataAddActivity. Screens share
 * state through MyPersonalData preferences ("userid", "self", "email", "uid") and the saved lists
 * "profiledata" and "signindata". Back and the toolbar Up arrow both go to MainActivity through
 * gohome.
 */
package com.zaltedex.sciencehindi_class_10.profileedit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltedex.sciencehindi_class_10.MainActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.points.DataAddActivity;
import com.zaltedex.sciencehindi_class_10.signin.ResultSignInModel;
import com.zaltedex.sciencehindi_class_10.signin.SignInViewModel;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

   private static final String DB_NAME = MyPersonalData.dbname();
    Switch nightModeSwitch;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /** Java Object Declarations */
    Toolbar toolbar;
    RelativeLayout relativeLayout;
    TextView prof;
    TextView gender,username;
    TextView phonenumbertv,emaildata,state;
    ImageView userphoto;
    LinearLayout profiledata;
    ProgressBar progressBar;
    RelativeLayout r3;
    String uid;
    /**
     * Sent to the server as the sign-in kind; trytosignin sets it to true for a Google sign-in.
     */
    Boolean self;
    String userid,name,email,pic,phonenumber,appversionid;
    MyPersonalData myPersonalData;
    FrameLayout adContainerView;
    List<UserInfoAddModel> userInfoListModelsaved;

    /** FIREBASE AUTHENTICATION */
    private SignInButton mSignInButton;
    /**
     * Static, so the auth handle and current user are shared by every instance of this activity.
     * trytosignin reassigns them.
     */
    private static FirebaseAuth mFirebaseAuth;
    private static FirebaseUser mFirebaseUser;
    /**
     * Request code that links startActivityForResult in signIn to the check in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    GoogleSignInClient mGoogleSignInClient;



    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.profiledata);
        myPersonalData=new MyPersonalData(ProfileActivity.this);
        toolbar = findViewById(R.id.toolbar);
        relativeLayout =findViewById(R.id.r3);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Profile");
        }

        /** ********************* Night Mode ******************************* */
        sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.app_name) + "_prefs", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        nightModeSwitch = findViewById(R.id.switch2);


        // This runs before the listener is attached, so its setChecked call cannot trigger the
        // restart in the listener below.
        setnightmode();

        // Each toggle stores the choice and restarts the activity with no transition animation.
        // The new onCreate then applies the mode through setnightmode.
        nightModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                editor.putBoolean("nightmode", true);
                editor.apply();
                Toast.makeText(getApplicationContext(), "Night Mode", Toast.LENGTH_SHORT).show();

                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);


            } else {
                editor.putBoolean("nightmode", false);
                editor.apply();
                Toast.makeText(getApplicationContext(), "Day Mode", Toast.LENGTH_SHORT).show();
                /** Refresh Activity */

                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }

        });

        /** ********************* SHOW HIDE  SIGNIN ******************************* */
        LinearLayout signinlayout = findViewById(R.id.signinlayout);
        profiledata = findViewById(R.id.profiledata);
        profiledata.setVisibility(View.GONE);

        /** ********************* SHOW HIDE NO INTERNET ******************************* */
        LinearLayout nointer = findViewById(R.id.nointer);
        /* ***************** Google Ad *********************************  */
         adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(ProfileActivity.this, adContainerView);



        /** ********************* INITIALIZE VIEWS ******************************* */
        progressBar = findViewById(R.id.progressBar2);
        r3 = findViewById(R.id.r3);

        username = findViewById(R.id.username);
        gender = findViewById(R.id.gender);
        phonenumbertv = findViewById(R.id.phonenumber);
        emaildata = findViewById(R.id.emaildata);
        prof = findViewById(R.id.prof);
        state = findViewById(R.id.country);
        userphoto = findViewById(R.id.userphoto);

        if(myPersonalData.isInternetAvailable()){
            nointer.setVisibility(View.GONE);
        }else{
            nointer.setVisibility(View.VISIBLE);
        }
        // Only the literal "false" shows the sign-in section. A null or any other value shows the
        // profile section instead.
        String selftype=myPersonalData.readSharedPref("self");
        if(selftype!=null && selftype.equals("false")){
            signinlayout.setVisibility(View.VISIBLE);
            profiledata.setVisibility(View.GONE);
            /** FIREBASE INITIALIZATION */
            mFirebaseAuth = FirebaseAuth.getInstance();
            mSignInButton = findViewById(R.id.sign_in_button);
            mSignInButton.setOnClickListener(this);

            //Configure Google SignIn
            mGoogleSignInClient = GoogleSignIn.getClient(this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build());
            // Disable button if no connection;
            if (!myPersonalData.isInternetAvailable()) {
                // While offline the button does nothing. The snackbar restarts the page with a new
                // explicit intent, so extras from the original intent are not carried over.
                mSignInButton.setClickable(false);

                Snackbar snackBar = Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProfileActivity.this, ProfileActivity.class);
                        finish();
                        startActivity(intent);
                    }
                });

                snackBar.show();

            } else {
                mSignInButton.setClickable(true);
            }

        }else{
            signinlayout.setVisibility(View.GONE);
            profiledata.setVisibility(View.VISIBLE);

        }

         // A cached list with entries is shown and an empty one hides the profile. The server
         // fetch below runs only when nothing usable is cached and the device is online.
         userInfoListModelsaved=myPersonalData.getProfileArrayList("profiledata");
         if(userInfoListModelsaved!=null && !userInfoListModelsaved.toString().equals("")){
             if(userInfoListModelsaved!=null && userInfoListModelsaved.size()>0){
                 showprofile(userInfoListModelsaved);
             }else{
                 profiledata.setVisibility(View.GONE);
             }
         }else if(myPersonalData.isInternetAvailable()){
             userid = myPersonalData.readSharedPref("userid");
             ProfileViewModel profileViewModel = new ProfileViewModel();
             // This observer is bound to this activity's lifecycle. Each result is saved as
             // "profiledata" even when it is null, and the section is made visible before the
             // emptiness check.
             profileViewModel.getProfileData(userid).observe(this, new Observer<List<UserInfoAddModel>>() {
                 @Override
                 public void onChanged(List<UserInfoAddModel> userInfoListModels) {
                     profiledata.setVisibility(View.VISIBLE);
                     userInfoListModelsaved=userInfoListModels;
                     myPersonalData.saveProfileArrayList(userInfoListModels, "profiledata");
                     if(userInfoListModels!=null && !userInfoListModels.toString().equals("") && userInfoListModels.size()>0){
                         showprofile(userInfoListModels);
                     }
                 }
             });

         }else{
             Snackbar.make(r3, getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent=new Intent(ProfileActivity.this, ProfileActivity.class);
                     finish();
                     startActivity(intent);
                 }
             }).show();
         }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled. A failed result hides the progress bar and
        // re-enables the button that signIn disabled.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                try {
                    firebaseAuthWithGoogle(account);
                } catch (Exception e) {
                    ;
                }

            } else {

                progressBar.setVisibility(View.GONE);

                // Google Sign In failed, update UI appropriately
                Toast.makeText(ProfileActivity.this, "Google Sign In Failed. Try Again.", Toast.LENGTH_SHORT).show();
                mSignInButton.setEnabled(true);
            }

        }
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {

        // Only the Google ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mFirebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(ProfileActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(ProfileActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // trytosignin reads the now signed-in user back from FirebaseAuth
                            // rather than from this task's result.
                            trytosignin();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled and the progress bar visible until the sign-in result comes
        // back.
        mSignInButton.setEnabled(false);
    }

    public void trytosignin() {
        progressBar.setVisibility(View.VISIBLE);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        // Adding "" turns a null value into the text "null". For example, an account with no phone
        // number sends "null" as phonenumber, while email is not concatenated and can stay null.
        pic="";
        try {
            name = mFirebaseUser.getDisplayName() + "";
            email = mFirebaseUser.getEmail();

            pic = mFirebaseUser.getPhotoUrl() + "";
            phonenumber = mFirebaseUser.getPhoneNumber() + "";
            appversionid = myPersonalData.versionNum() + "";

            //to find if user is having self registration or from firebase
            self=true;


            // The server sign-in waits for the FCM token, which is held in uid. If the token
            // request fails, the server call is skipped.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (task.isSuccessful()) {
                                uid = task.getResult().toString();
                                //launch server with all data
                                signInonServer();
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Sends the Firebase details with the stored userid (empty if none) and the stored uid. A
     * reply with users is cached and opens DataAddActivity; a reply without users (or none)
     * restarts this page.
     */
    public void signInonServer() {


        SignInViewModel signInViewModel = new SignInViewModel();
        // storeduserid stays empty unless the "userid" preference holds a non-empty value. The
        // stored "uid" preference is sent as is, even when null.
        myPersonalData=new MyPersonalData(ProfileActivity.this);
        String storeduserid = "";
        if (myPersonalData.readSharedPref("userid") != null && !myPersonalData.readSharedPref("userid").equals("")) {
            storeduserid = myPersonalData.readSharedPref("userid");
        }
        String uidstored = myPersonalData.readSharedPref("uid");

        // The observer is bound to this activity, so a reply that arrives after it is destroyed is
        // not delivered.
        signInViewModel.getSignInListData(name, email, pic, phonenumber, appversionid, self, 0, uidstored, storeduserid).observe(ProfileActivity.this, new Observer<List<ResultSignInModel>>() {
            @Override
            public void onChanged(List<ResultSignInModel> resultSignInModels) {


                // The users are read from entry 1, and the get(0) calls below need at least one user.
                if (resultSignInModels != null && resultSignInModels.size() > 1 && resultSignInModels.get(1).getUsersdata() != null && resultSignInModels.get(1).getUsersdata().size() > 0) {
                    ArrayList<UserInfoAddModel> usersdata = resultSignInModels.get(1).getUsersdata();

                    // usercount is the number of users the server returned, and it is passed on to
                    // gouserinfo.
                    int usercount = 0;
                    if (usersdata != null && usersdata.size() > 0) {
                        usercount = usersdata.size();
                    }


                    //storing all user list data
                    if (usersdata != null && usersdata.size() > 0) {
                        myPersonalData.saveuserArrayList(usersdata, "signindata");
                    }

                    //storing email in shared pref
                    myPersonalData.storeSharedPref("email", email);

                    //storing the current tag regarding anonymous or not
                    myPersonalData.storeSharedPref("self", (self + ""));

                    progressBar.setVisibility(View.GONE);
                    // A blank username becomes "no", the same marker DataAddActivity.gonextpage
                    // treats as needing profile editing.
                    String newusername = "";
                    if (usersdata.get(0).getUsername() == null || usersdata.get(0).getUsername().equals("")) {
                        newusername = "no";
                    } else {
                        newusername = usersdata.get(0).getUsername();
                    }
                    String newuserid = "";
                    // A missing userid stores an empty "userid" preference, replacing any earlier
                    // one.
                    if (usersdata.get(0).getUserid() == null || usersdata.get(0).getUserid().equals("")) {
                        newuserid = "";
                    } else {
                        newuserid = usersdata.get(0).getUserid();
                    }
                    // This local email shadows the field. The preference above keeps the Firebase
                    // email, while gouserinfo receives the server's email or "".
                    String email = "";
                    if (usersdata.get(0).getEmail() == null || usersdata.get(0).getEmail().equals("")) {
                        email = "";
                    } else {
                        email = usersdata.get(0).getEmail();
                    }


                    //shared preference for userid
                    myPersonalData.storeSharedPref("userid", newuserid);


                    // DataAddActivity.gonextpage reads this "profiledata" list to choose the next
                    // screen.
                    myPersonalData.saveProfileArrayList(usersdata, "profiledata");

                    gouserinfo(email, usercount, newusername.trim());
                } else {
                    // A null reply, or one without a user list at index 1, restarts the page.
                    refreshpage();
                }


            }
        });

    }

    /**
     * Restarts with the same intent, so its extras are kept.
     */
    public void refreshpage(){
        finish();
        startActivity(getIntent());
    }


    /**
     * Sets both the switch state and AppCompat's app-wide default night mode from the stored
     * preference.
     */
    public void setnightmode() {

        if (myPersonalData.nightmodeinfo()) {
            nightModeSwitch.setChecked(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            nightModeSwitch.setChecked(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        }
    }
    /**
     * Uses only the first entry, so the list must not be empty. The displayed name is the
     * username, or the name when the username is blank. The email comes from the "email"
     * preference, not the list. The photo is realphoto when it is non-empty, otherwise photo,
     * drawn with a circle crop and the user drawable as placeholder.
     */
    void showprofile(List<UserInfoAddModel> userInfoModelList){


            if(userInfoModelList!=null){
                String profdata="";
                if(userInfoModelList.get(0).getUsername()==null || userInfoModelList.get(0).getUsername().equals("")){
                    profdata=userInfoModelList.get(0).getName();
                }else{
                    profdata= userInfoModelList.get(0).getUsername();
                }

                username.setText(profdata);
                gender.setText(userInfoModelList.get(0).getGender());
                phonenumbertv.setText(userInfoModelList.get(0).getPhonenumber());
                emaildata.setText(myPersonalData.readSharedPref("email"));
                state.setText(userInfoModelList.get(0).getState());
                String imageurl="";
                if(userInfoModelList.get(0).getRealphoto()!=null && !userInfoModelList.get(0).getRealphoto().equals("")){
                    imageurl=userInfoModelList.get(0).getRealphoto();
                }else{
                    imageurl=userInfoModelList.get(0).getPhoto();
                }



                Glide.with(ProfileActivity.this).load(imageurl).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.placeholderOf(R.drawable.user)).into(userphoto);
            }

    }

/**
 * Opens DataAddActivity as the root of a new, cleared task and passes the email as an extra;
 * DataAddActivity then syncs points and picks the next screen.
 */
public void gouserinfo( String email,Integer usercount,String newusername){
        Intent intent=new Intent(this,DataAddActivity.class);
        intent.putExtra("email",email);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
}



    /**
     * Takes a View so it can be wired as a layout click handler.
     */
    public void goedit(View view) {
        gousereditdata();
    }
public void gologout(View view){
        myPersonalData.signOut();
}

    /**
     * go to edit profile page
     */
    public void gousereditdata() {
        // Editing needs connectivity; when offline only a short snackbar is shown.
        if(myPersonalData.isInternetAvailable()){
            Intent intent=new Intent(ProfileActivity.this, ProfileEditActivity.class);
            startActivity(intent);
        }else{
            Snackbar.make(r3, getResources().getString(R.string.internet_connect), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishing here keeps this profile screen off the back stack once home opens.
     */
    public void gohome() {
        Intent intent=new Intent(ProfileActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * *
     * On Back Gone to Home
     */
    @Override
    public void onBackPressed(){
        gohome();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The Up arrow enabled in onCreate behaves the same as Back.
            case android.R.id.home:

                gohome();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }



}
