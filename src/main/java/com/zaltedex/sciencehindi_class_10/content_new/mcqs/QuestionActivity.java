/*
 * Pages through the MCQs of one chapter: it reads the chapter id, lesson name and two positions
 * from the intent sent by MCQAdapter, loads that chapter's mcq_new rows from the local database,
 * and gives the list to SlidingQuestion_Adapter on a ViewPager that opens at the tapped question.
 * Back and the up button both start MCQListActivity with the same chapter id, lesson name and
 * positions, so the list reopens scrolled to the question the pager was opened at, and then finish
 * this screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends AppCompatActivity {

    List<MCQModel> QuestionsModelListsaved;
    ViewPager mPager;
    String testtitle, chapterid, lessonname;
    int position, cposition;
    ProgressBar progressBar2;
    Toolbar toolbar;
    MyPersonalData myPersonalData;
    FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_pages);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myPersonalData = new MyPersonalData(this);

        Bundle extras = getIntent().getExtras();
        // Missing extras default to an empty string or 0, so a missing position opens the first
        // page.
        testtitle =  getIntent().hasExtra("testtitle") && extras != null ? extras.getString("testtitle") :"";
        position =  getIntent().hasExtra("position") && extras != null ? extras.getInt("position") :0;
        cposition =  getIntent().hasExtra("cposition") && extras != null ? extras.getInt("cposition") :0;
        chapterid =  getIntent().hasExtra("chapterid") && extras != null ? extras.getString("chapterid") :"";
        lessonname =  getIntent().hasExtra("lessonname") && extras != null ? extras.getString("lessonname") :"";

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(lessonname);
        }

        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        progressBar2 = findViewById(R.id.progressBar2);
        progressBar2.setVisibility(View.GONE);

        QuestionsModelListsaved = new ArrayList<>();

        SQLiteDatabase database = myPersonalData.openDatabase(this);
        Cursor cursor = database.rawQuery("SELECT * from mcq_new WHERE chaptid=?", new String[]{chapterid});

        // Same loop as the list screen: an empty cursor skips it, and column 10 must parse as an
        // integer or Integer.parseInt throws.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            QuestionsModelListsaved.add(new MCQModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), Integer.parseInt(cursor.getString(10))));
            cursor.moveToNext();
        }
        cursor.close();

        mPager = findViewById(R.id.viewpager);
        showquestions(QuestionsModelListsaved);
        // Called after showquestions has set the adapter, since the pager can only move to a page
        // its adapter provides; a position past the end is clamped by ViewPager to the last page.
        mPager.setCurrentItem(position);

    }

    private void showquestions(List<MCQModel> questionsModelListsaved) {

        // The offscreen limit equals the question count, so each page, once built, stays built and
        // keeps its state while the user swipes.
        mPager.setOffscreenPageLimit(questionsModelListsaved.size());

        for (int i = 0; i < questionsModelListsaved.size(); i++) {
            mPager.setAdapter(new SlidingQuestion_Adapter(QuestionActivity.this, questionsModelListsaved, chapterid));
        }
    }

    /**
     * Sends the chapter id back under the catid key that MCQListActivity reads, and finishes so
     * the list replaces this screen instead of sitting beneath another copy of it.
     */
    public void gohome () {
        Intent intent = new Intent(this, MCQListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("cposition", cposition);
        intent.putExtra("catid", chapterid);
        intent.putExtra("lessonname", lessonname);
        startActivity(intent);
        finish();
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
    public void onBackPressed() {
        gohome();
        return;
    }


    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled here; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
