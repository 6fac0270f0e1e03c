/*
 * Shows the leaderboard list. A cached copy, kept under "toppers" plus the app version number, is
 * displayed at once, and fresh data is then requested through LeaderboardViewModel. The observer
 * caches and shows the new list only when element 1 holds a non-empty topper list; otherwise it
 * hides the list. onCreate and the observer share testToppersModels and the adapter: if a cache
 * was shown, that list is refilled in place, and if not, a new adapter is built. When offline, an
 * indefinite snackbar offers a refresh that calls loaddata again.
 */
package com.zaltedex.sciencehindi_class_10.leaderboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class LeaderboardListActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LeaderboardListAdapter adapter;
    MyPersonalData myPersonalData;
    ProgressBar progressBar;
    RelativeLayout r2;
    /**
     * Holds the list behind the adapter when it was built from the cache. It stays null when there
     * is no cache, and the observer then creates the adapter itself.
     */
    List<TestToppersModel> testToppersModels;
    TextView contentadded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_layout);
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Leader Board");
        }
        myPersonalData = new MyPersonalData(this);
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Fills the ad container with an adaptive banner through MyPersonalData.
        myPersonalData.showAdaptiveBanner(this, adContainerView);
        progressBar = findViewById(R.id.progressBar2);
        // The spinner stays up until either the cache or a usable network result arrives.
        progressBar.setVisibility(View.VISIBLE);
        contentadded = findViewById(R.id.contentadded);
        r2 = findViewById(R.id.r2);
        contentadded.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // A single-column grid, so each row takes the full width.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(LeaderboardListActivity.this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVisibility(View.GONE);
        // Show the cached toppers list first, if any
        testToppersModels = myPersonalData.getToppersArrayList("toppers" + myPersonalData.versionNum());
        if (testToppersModels != null) {
            progressBar.setVisibility(View.GONE);
            adapter = new LeaderboardListAdapter(this, testToppersModels);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The network load runs even after cached rows are shown, so that fresh results can
        // replace them.
        loaddata();
    }

    public void loaddata() {

        // The view model is created directly rather than through a provider. Each loaddata call
        // therefore gets an empty instance and starts a new request.
        LeaderboardViewModel leaderboardViewModel = new LeaderboardViewModel();
        String userid = myPersonalData.readSharedPref("userid");
        // Offline: the refresh action calls this method again, and the spinner keeps its current
        // state meanwhile.
        if (!myPersonalData.isInternetAvailable()) {
            Snackbar.make(findViewById(R.id.r3), getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loaddata();
                        }
                    })
                    .show();
        } else {
            // Observing with this activity as owner delivers the result on the main thread and
            // stops delivery once the activity is destroyed.
            leaderboardViewModel.getCourseToppersData(userid, myPersonalData.getapikey()).observe(this, new Observer<List<TestToppersModel>>() {
                @Override
                public void onChanged(List<TestToppersModel> toppersList) {
                    progressBar.setVisibility(View.GONE);
                    // Element 1 carries the topper list. Rows are shown, and the result cached,
                    // only when there is at least one topper.
                    if (toppersList != null && toppersList.size() > 1 && toppersList.get(1).getTopperModels() != null && toppersList.get(1).getTopperModels().size() >= 1) {
                        // The version number in the key means a cache saved under another version
                        // number is not read back in onCreate.
                        myPersonalData.saveToppersList(toppersList, "toppers" + myPersonalData.versionNum());
                        recyclerView.setVisibility(View.VISIBLE);
                        // Refilling the same list object the adapter already holds, then notifying
                        // it, shows the new rows without replacing the adapter.
                        if (testToppersModels != null) {
                            testToppersModels.clear();
                            testToppersModels.addAll(toppersList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Stable ids here are row positions, as returned by the adapter's
                            // getItemId.
                            adapter = new LeaderboardListAdapter(LeaderboardListActivity.this, toppersList);
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    // Close the activity
    public void gohome() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

// Options menu without items

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public void onBackPressed() {
        gohome();
    }

    // Define what to do with the options on the toolbar (menu)

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
