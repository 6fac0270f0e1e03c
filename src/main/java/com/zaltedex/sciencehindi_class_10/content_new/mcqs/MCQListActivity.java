/*
 * Shows the MCQ list of one chapter: it reads the chapter id, lesson name and two positions from
 * the launching intent, loads every mcq_new row for that chapter from the local SQLite database,
 * saves the list through MyPersonalData under a chapter- and version-specific key, and hands it to
 * MCQAdapter. The position extra scrolls the list back to the question the user opened before, and
 * cposition is passed on to the adapter and back to ChaptersListActivity. Back and the toolbar up
 * button both replace this screen with ChaptersListActivity instead of just popping the stack.
 */
package com.zaltedex.sciencehindi_class_10.content_new.mcqs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.zaltedex.sciencehindi_class_10.content_new.chapters.ChaptersListActivity;

import java.util.ArrayList;
import java.util.List;

public class MCQListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout r2;
    ProgressBar progressBar;
    MCQAdapter adapter;
    List<MCQModel> filteredmcqModelListsaved;
    MyPersonalData myPersonalData;
    FrameLayout adContainerView;
    Toolbar toolbar;
    String catid, lessonname;
    int position, cposition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageslist);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        r2 = findViewById(R.id.r2);

        myPersonalData = new MyPersonalData(this);
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        Bundle extras = getIntent().getExtras();
        // Each extra falls back to an empty string or 0 when absent; a missing catid makes the
        // query bind an empty string, which yields an empty list unless some rows have an empty
        // chaptid.
        catid =  getIntent().hasExtra("catid") && extras != null ? extras.getString("catid") :"";
        position =  getIntent().hasExtra("position") && extras != null ? extras.getInt("position") :0;
        cposition =  getIntent().hasExtra("cposition") && extras != null ? extras.getInt("cposition") :0;
        lessonname =  getIntent().hasExtra("lessonname") && extras != null ? extras.getString("lessonname") :"";

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(lessonname);
        }


        progressBar = findViewById(R.id.progressBar2);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // A grid with span 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        filteredmcqModelListsaved = new ArrayList<>();

        SQLiteDatabase database = myPersonalData.openDatabase(this);
        Cursor cursor = database.rawQuery("SELECT * from mcq_new WHERE chaptid=?", new String[]{catid});

        // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
        // the list stays empty. Columns 0 to 9 are passed as strings in table order, and column 10
        // goes through Integer.parseInt, so a null or non-numeric value there throws
        // NumberFormatException and ends onCreate.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            filteredmcqModelListsaved.add(new MCQModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), Integer.parseInt(cursor.getString(10))));
            cursor.moveToNext();
        }
        cursor.close();

        showdata();

    }



    void showdata() {

        progressBar.setVisibility(View.GONE);

        myPersonalData.openDatabase(this);
        // Key example: catid 12 with versionNum returning 4 gives filteredmcq_12_4, so each
        // chapter and version keeps its own saved copy.
        myPersonalData.saveMCQArrayList(filteredmcqModelListsaved, "filteredmcq_" + catid + "_" + myPersonalData.versionNum());

        adapter = new MCQAdapter(this, filteredmcqModelListsaved, lessonname, cposition);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached so the index exists; position is the one
        // QuestionActivity sends back when it returns here.
        recyclerView.scrollToPosition(position);

    }


    /**
     * Starts the chapter list with cposition and finishes this activity, so a later back press
     * from the chapter list does not land here again.
     */
    public void gohome() {
        Intent intent = new Intent(this, ChaptersListActivity.class);
        intent.putExtra("cposition", cposition);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }


    public void goalert() {
        startActivity(new Intent(this, AlertListActivity.class));
    }

    public void goappsa() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(i);
    }

    public void sendmaila() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        gohome();
        return;
    }



}
