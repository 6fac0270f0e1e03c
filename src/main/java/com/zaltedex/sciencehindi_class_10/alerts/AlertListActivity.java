package com.zaltedex.sciencehindi_class_10.alerts;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.sciencehindi_class_10.MainActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiNotiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the alerts of the local alerts table. When online, the alerts the server lists that are
 * newer than those held are added, and the list is refreshed.
 */
public class AlertListActivity extends AppCompatActivity {
    Toolbar toolbar;
    MyPersonalData myPersonalData;
    SQLiteDatabase database;
    AlertCursorAdapter alertCursorAdapter;
    ListView listView;
    ProgressBar progressBar;
    FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.facts));
        }
        myPersonalData = new MyPersonalData(this);
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
        listView = findViewById(R.id.alertlist);
        listView.setEmptyView(findViewById(R.id.empty));

        database = myPersonalData.openDatabase(this);
        // The cutoff takes in the rows held before the list can change, so deleting the newest
        // alert, even before the first fetch, does not lower it.
        myPersonalData.storeSharedPref("alertid", String.valueOf(newest()));
        // No ORDER BY, the same row order AlertActivity reads with LIMIT 1 OFFSET.
        alertCursorAdapter = new AlertCursorAdapter(this, R.layout.alert_list_item, database.rawQuery("SELECT * FROM alerts", null), 0);
        listView.setAdapter(alertCursorAdapter);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent = new Intent(AlertListActivity.this, AlertActivity.class);
            intent.putExtra("offset", position);
            startActivity(intent);
        });

        if (myPersonalData.isInternetAvailable()) {
            loadalerts();
        }
    }

    /**
     * Pin and app link are sent the way FeedbackActivity sends them.
     */
    public void loadalerts() {
        progressBar.setVisibility(View.VISIBLE);
        String packagename;
        if (getApplication().getPackageName() != null) {
            packagename = getApplication().getPackageName();
        } else {
            packagename = "com.zaltedex.science_questions_answers";
        }
        ApiInterface apiService = ApiNotiClient.getClient().create(ApiInterface.class);
        Call<List<AlertsListModel>> call = apiService.getAlertsData("c2FoaW1l", myPersonalData.encodeBase64(packagename));
        call.enqueue(new Callback<List<AlertsListModel>>() {
            @Override
            public void onResponse(Call<List<AlertsListModel>> call, Response<List<AlertsListModel>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null && response.body().size() > 0) {
                    insertalerts(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<AlertsListModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /** The newest of the table's rows and of the alerts held or added before ("alertid"). */
    private long newest() {
        Cursor cursor = database.rawQuery("SELECT MAX(_id) FROM alerts", null);
        cursor.moveToFirst();
        long newest = Math.max(cursor.getLong(0), Long.parseLong("0" + myPersonalData.readSharedPref("alertid")));
        cursor.close();
        return newest;
    }

    /**
     * Adds each alert newer than newest(), unread, then swaps in a fresh cursor. So an alert the
     * user deleted does not come back.
     */
    public void insertalerts(List<AlertsListModel> alerts) {
        long newest = newest();
        long added = newest;
        for (AlertsListModel alert : alerts) {
            if (Long.parseLong(alert.get_id()) > newest) {
                added = Math.max(added, Long.parseLong(alert.get_id()));
                ContentValues values = new ContentValues();
                values.put("_id", alert.get_id());
                values.put("title", alert.getTitle());
                values.put("message", alert.getMessage());
                values.put("link", alert.getLink());
                values.put("status", 0);
                database.insert("alerts", null, values);
            }
        }
        myPersonalData.storeSharedPref("alertid", String.valueOf(added));
        alertCursorAdapter.changeCursor(database.rawQuery("SELECT * FROM alerts", null));
    }

    public void gohome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        gohome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            gohome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
