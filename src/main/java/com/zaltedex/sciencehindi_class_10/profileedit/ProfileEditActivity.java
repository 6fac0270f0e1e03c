/*
 * Shows a form prefilled from the stored profile, sends the edited values to the back end, and
 * stores the returned user as the new profile. onCreate reads two lists through MyPersonalData:
 * basic info to fill the state spinner and the stored profile to fill the fields. Both spinners
 * get their adapters before any selection is set. submitdata validates the name, checks
 * connectivity and then enqueues an asynchronous call. Each of its callbacks restores the button
 * and hides the progress bar. Back and Up both go through gohome to the profile screen.
 */
package com.zaltedex.sciencehindi_class_10.profileedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoModel;
import com.zaltedex.sciencehindi_class_10.signin.ResultSignInModel;
import com.zaltedex.sciencehindi_class_10.signin.StatesModel;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the stored profile. A reply with user data replaces "profiledata" and opens
 * ProfileActivity.
 */
public class ProfileEditActivity extends AppCompatActivity {
    Toolbar toolbar;
    MyPersonalData myPersonalData;
    EditText username, dob, district, phone;
    Spinner gender, state;
    Button submit;
    ProgressBar progressBar;
    FrameLayout adContainerView;
    List<String> genders, states;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.edit_profile_title));
        }
        myPersonalData = new MyPersonalData(this);
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
        username = findViewById(R.id.username);
        dob = findViewById(R.id.dob);
        district = findViewById(R.id.district);
        phone = findViewById(R.id.phone);
        gender = findViewById(R.id.gender);
        state = findViewById(R.id.state);
        submit = findViewById(R.id.submit);

        // The stored gender is later matched against these strings with indexOf, so it must equal
        // an option exactly; a value that differs in case or spacing selects nothing.
        genders = Arrays.asList(getResources().getStringArray(R.array.gender_options));
        gender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genders));

        // The states come from the basic info MyBasicInfoService stored for this version.
        states = new ArrayList<>();
        // The key carries the app's version number, so basic info stored for version 7 sits under
        // "basicdata_7", and data stored for another version is not found here.
        List<BasicInfoModel> basicInfo = myPersonalData.getBasicArrayList("basicdata_" + myPersonalData.versionNum());
        // Only the first BasicInfoModel's states are used. When the stored data is missing, the
        // state spinner stays empty, and submitdata then sends an empty state name.
        if (basicInfo != null && basicInfo.size() > 0 && basicInfo.get(0).getStates() != null) {
            for (StatesModel statesModel : basicInfo.get(0).getStates()) {
                states.add(statesModel.getState_name());
            }
        }
        state.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, states));

        // Only the first stored user fills the form. With no stored profile, the fields stay blank
        // and each spinner stays on its first option.
        List<UserInfoAddModel> profile = myPersonalData.getProfileArrayList("profiledata");
        if (profile != null && profile.size() > 0) {
            UserInfoAddModel user = profile.get(0);
            username.setText(user.getUsername());
            dob.setText(user.getDob());
            district.setText(user.getDistrict());
            // Sign-in sends an account without a number as the text "null": the field stays empty.
            phone.setText("null".equals(user.getPhonenumber()) ? "" : user.getPhonenumber());
            // indexOf returns -1 for a value that is not an option, and the spinner then keeps its
            // default first item.
            if (genders.indexOf(user.getGender()) >= 0) {
                gender.setSelection(genders.indexOf(user.getGender()));
            }
            if (states.indexOf(user.getState()) >= 0) {
                state.setSelection(states.indexOf(user.getState()));
            }
        }

        submit.setOnClickListener(v -> submitdata());
    }

    public void submitdata() {
        String name = username.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is also rejected and the request is
        // never sent.
        if (name.equals("")) {
            username.setError(getString(R.string.username_required_msg));
            return;
        }
        if (!myPersonalData.isInternetAvailable()) {
            Snackbar.make(findViewById(R.id.rr1), getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh recreates the screen from the same intent, so any unsent edits are
                    // lost and the form is refilled from the stored profile.
                    finish();
                    startActivity(getIntent());
                }
            }).show();
            return;
        }
        // The button stays unclickable until one of the callbacks runs, which stops a second
        // request while one is in flight.
        submit.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        // An empty state list leaves no selected item, so an empty string is sent rather than
        // calling toString on null.
        String statename = state.getSelectedItem() != null ? state.getSelectedItem().toString() : "";
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The email comes from shared preferences, not from the form. The gender array needs at
        // least one entry for getSelectedItem to return a value here.
        Call<List<ResultSignInModel>> call = apiService.addusersinfo(name, myPersonalData.readSharedPref("email"),
                gender.getSelectedItem().toString(), dob.getText().toString().trim(), statename,
                district.getText().toString().trim(), phone.getText().toString().trim(), myPersonalData.getapikey());
        // Retrofit on Android runs these callbacks on the main thread, so they can touch the views
        // directly.
        call.enqueue(new Callback<List<ResultSignInModel>>() {
            @Override
            public void onResponse(Call<List<ResultSignInModel>> call, Response<List<ResultSignInModel>> response) {
                progressBar.setVisibility(View.GONE);
                submit.setClickable(true);
                // As in sign-in, the users are read from entry 1 of the reply.
                List<ResultSignInModel> result = response.body();
                // A null body (non-2xx reply or unparseable JSON), a reply with fewer than two
                // entries, or a missing or empty usersdata list all end in the retry toast, and
                // the stored profile is kept.
                if (result != null && result.size() > 1 && result.get(1).getUsersdata() != null && result.get(1).getUsersdata().size() > 0) {
                    myPersonalData.saveProfileArrayList(result.get(1).getUsersdata(), "profiledata");
                    Intent intent = new Intent(ProfileEditActivity.this, ProfileActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops this form from the back stack, so
                    // Back on the profile screen does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(ProfileEditActivity.this, "Please try again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ResultSignInModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                submit.setClickable(true);
                Toast.makeText(ProfileEditActivity.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Up and Back lead to the profile screen, whichever screen opened this one.
     */
    public void gohome() {
        Intent intent = new Intent(this, ProfileActivity.class);
        // CLEAR_TOP removes any screens above an existing profile screen in the task. finish then
        // removes this form even when no profile screen was there.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        gohome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            gohome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
