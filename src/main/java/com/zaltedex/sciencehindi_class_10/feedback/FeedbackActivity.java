/*
 * Shows a feedback form with a rating bar and a text box, and posts the rating, the text and the
 * user's identity to a remote endpoint through Retrofit. onCreate wires the submit button. A click
 * hides the keyboard, checks connectivity, disables the button, shows the progress bar and
 * enqueues the call. The response callback swaps the form container ll1 for the formsubmission
 * container, while the failure paths re-enable the button so the same form can be sent again. Back
 * and the toolbar home arrow both end the activity through gohome.
 */
package com.zaltedex.sciencehindi_class_10.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.profileedit.ProfileActivity;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiNotiClient;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * The feedback text, read only when the call is built, so edits up to the click are sent.
     */
    EditText mText;
    Toolbar toolbar;
    MyPersonalData myPersonalData;
    String userid;
    ProgressBar progressBar2;
    /**
     * ll1 holds the form and formsubmission is the view shown after a response; exactly one of
     * them is visible at a time.
     */
    LinearLayout ll1,formsubmission;
    ImageView emoji1, emoji2, emoji3, emoji4, emoji5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackpage);
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        myPersonalData = new MyPersonalData(this);
        userid = myPersonalData.readSharedPref("userid");
        progressBar2 = findViewById(R.id.progressBar2);
        ll1 = findViewById(R.id.ll1);
        // The activity starts with the form showing and both the submission view and the progress
        // bar hidden.
        ll1.setVisibility(View.VISIBLE);
        formsubmission = findViewById(R.id.formsubmission);
        formsubmission.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        mText = findViewById(R.id.ed1);
        RatingBar ratingBar = findViewById(R.id.ratingBar);

        Button button = findViewById(R.id.buttonsubmit);
        button.setOnClickListener(v -> {
            // getCurrentFocus can be null when no view has focus; requireNonNull then throws, and
            // the empty catch lets the submission go on with the keyboard left as it was.
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
            } catch (Exception e) {
            }
            if (myPersonalData.isInternetAvailable()) {
                float score = ratingBar.getRating();
                // Blocks repeat taps while the call is pending; only the failure paths below make
                // the button clickable again.
                button.setClickable(false);
                progressBar2.setVisibility(View.VISIBLE);
                String packagename;
                // Uses the running app's package name, with a fixed name as the fallback when it
                // is null.
                if (getApplication().getPackageName() != null) {
                    packagename = getApplication().getPackageName();
                } else {
                    packagename = "com.zaltedex.science_questions_answers";
                }
                // Reads the id again from shared preferences at click time instead of using the
                // field set in onCreate.
                String userid = myPersonalData.readSharedPref("userid");
                List<UserInfoAddModel> userInfoList = myPersonalData.getProfileArrayList("profiledata");
                String username;

                // The first profile entry supplies the name: its username when that is non-null
                // and non-empty, otherwise its name.
                if (userInfoList.get(0).getUsername() != null && !userInfoList.get(0).getUsername().equals("")) {
                    username = userInfoList.get(0).getUsername();
                } else {
                    username = userInfoList.get(0).getName();
                }
                ApiInterface apiService = ApiNotiClient.getClient().create(ApiInterface.class);
                // Every value except the fixed first argument goes through encodeBase64. The float
                // score becomes text by concatenation first, so a rating of 3.5 is encoded as
                // "3.5".
                Call<ResponseBody> call = apiService.addFeedbackData("c2FoaW1l", myPersonalData.encodeBase64(packagename), myPersonalData.encodeBase64(userid), myPersonalData.encodeBase64(score + ""), myPersonalData.encodeBase64(mText.getText().toString()), myPersonalData.encodeBase64(username));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressBar2.setVisibility(View.GONE);
                        try {
                            // Any response that reaches this callback switches to the submission
                            // view, with or without a body. Only an exception while reading the
                            // body keeps the form on screen.
                            if (response.body() != null) {
                                response.body().string();
                            }
                            formsubmission.setVisibility(View.VISIBLE);
                            ll1.setVisibility(View.GONE);

                        } catch (Exception e) {
                            button.setClickable(true);
                            Snackbar.make(findViewById(R.id.RelativeLayout1), "Please try again!", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The form stays on screen and can be sent again.
                        progressBar2.setVisibility(View.GONE);
                        button.setClickable(true);
                        Snackbar.make(findViewById(R.id.RelativeLayout1), "Please try again!", Snackbar.LENGTH_SHORT).show();
                    }
                });
            } else {
                // When offline, the snackbar's refresh action finishes this activity and opens
                // ProfileActivity; nothing is sent.
                Snackbar.make(findViewById(R.id.RelativeLayout1), getResources().getString(R.string.internet_connect), Snackbar.LENGTH_SHORT)
                        .setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FeedbackActivity.this, ProfileActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        });
    }

    // Close the activity
    public void gohome() {
        finish();
    }

    @Override
    public void onBackPressed() {
        gohome();
    }

// Options menu without items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    // Define what to do with the options on the toolbar (menu)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way the back button does.
        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
