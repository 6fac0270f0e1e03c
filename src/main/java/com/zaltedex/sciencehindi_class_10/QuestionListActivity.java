/*
 * Lists the items of one lesson and opens the tapped one in QuestionActivity. onCreate reads the
 * type, catid, lessonid and optional qunumber extras and opens the database. It reads the voice
 * flag, sets the lesson name as the toolbar title, then binds that lesson's rows from the table
 * named by type to the list through QuCursorAdapterNew. A tap passes the same extras on, with the
 * tapped position as qunumber. Up and back both return to LessonsActivity with catid, and the
 * remaining methods start mail, share, store, alert and main-screen intents.
 */
package com.zaltedex.sciencehindi_class_10;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.zaltedex.sciencehindi_class_10.adapter.QuCursorAdapterNew;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class QuestionListActivity extends AppCompatActivity {
    Toolbar toolbar;
    private SQLiteDatabase database ;
    String description;
    String title;
    String type;
    int catid;
    /**
     * List position to scroll to once the adapter is set; it stays 0 unless the caller sent a
     * qunumber extra.
     */
    int qunumber;
    MyPersonalData myPersonalData;
    int lessonid;
    FrameLayout adContainerView;
    /**
     * Read once in onCreate from the voice table; the value 1 makes a row tap play the next sound.
     */
    int voicestatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above makes the toolbar the action bar, so the up arrow it enables
        // arrives as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The completion callback is empty, so nothing below waits for the SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        myPersonalData = new MyPersonalData(this);
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this,adContainerView);
        title = getString(R.string.app_name);
        description = getString(R.string.description);

//--------DATA RECEIVED TO THIS ACTIVITY FROM LIST ----------
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        catid = bundle.getInt("catid");
        lessonid = bundle.getInt("lessonid");
        qunumber = 0;
        // When the extra is present, for example 5, the setSelection call after the adapter is set
        // scrolls the list so row 5 is at the top.
        if (getIntent().hasExtra("qunumber")){
            qunumber = bundle.getInt("qunumber");
        }
        database = myPersonalData.openDatabase(this);

        // LIMIT 1 reads only the first row of voice, and moveToFirst plus getInt(0) require that
        // the table holds at least one row.
        String query = "SELECT status "+" FROM "+"voice LIMIT 1";
        Cursor cursor = database.rawQuery(query,null);
        cursor.moveToFirst();
        voicestatus = cursor.getInt(0);
        cursor.close();
        final MediaPlayer next;
        next = MediaPlayer.create(this, R.raw.next);
        ListView listView = findViewById(R.id.categorylist);

        // Column 1 of this cursor is lesson_name, which becomes the toolbar title below.
        Cursor createLessonsCursor = database.rawQuery("SELECT _id,lesson_name "+" FROM "+"lesson"+" WHERE _id="+lessonid,null);
        createLessonsCursor.moveToFirst();
        String lessonname = createLessonsCursor.getString(1);
        createLessonsCursor.close();
        getSupportActionBar().setTitle(lessonname);
        // type is spliced in as the table name, so the caller's extra picks which table feeds the
        // list; the cursor stays open because the adapter reads it while the list scrolls.
        Cursor createListViewCursor = database.rawQuery("SELECT * FROM "+type+"  WHERE lessonid= "+lessonid,null);
        QuCursorAdapterNew categoryAdapter = new QuCursorAdapterNew(this, R.layout.onepoint, createListViewCursor, 0);
        listView.setAdapter(categoryAdapter);
        // The sound, the list's cursor and the database go when the screen is destroyed.
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                next.release();
                createListViewCursor.close();
                database.close();
            }
        });
        // Runs after setAdapter so the position refers to rows the list already has.
        listView.setSelection(qunumber);
        // The adapter position, not the row _id, goes out as qunumber, so QuestionActivity gets
        // the index in this query's row order.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
                Intent intent=new Intent(QuestionListActivity.this ,QuestionActivity.class);
                intent.putExtra("lessonid",lessonid);
                intent.putExtra("qunumber",position);
                intent.putExtra("catid",catid);
                intent.putExtra("type",type);
                // voicestatus is not re-read, so a change made elsewhere while this screen is open
                // has no effect until it is recreated.
                if (voicestatus==1){
                    next.start();
                }
                startActivity(intent);
                database.close();
        });
    }


    /**
     * Sends a mail intent addressed to R.string.email through a chooser, and shows a toast instead
     * when no app can handle it.
     */
    public void sendmaila(){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{getString(R.string.email)});
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback from "+getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT   , "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(QuestionListActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Shares plain text made of the app name, its description and a store link built from this
     * package name.
     */
    public void sharenow(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.app_name));
        // title is the app name and description its R.string.description text, both set in onCreate.
        shareIntent.putExtra(Intent.EXTRA_TEXT, title+"\n"+description+"\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
    }
    /**
     * Opens LessonsActivity without a catid extra, unlike gohome() below.
     */
    public void gohome(View v){
        Intent i = new Intent(QuestionListActivity.this,LessonsActivity.class );
        startActivity(i);

    }

    /**
     * Opens LessonsActivity with catid so it can return to the same category; the up arrow uses
     * this version.
     */
    public void gohome(){
        Intent i = new Intent(QuestionListActivity.this,LessonsActivity.class );
        i.putExtra("catid",catid);
        startActivity(i);

    }
    public void goappsa(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId())
        {
            case android.R.id.home:
                gohome();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    public void goalert() {
        Intent i = new Intent(QuestionListActivity.this, AlertListActivity.class);
        startActivity(i);

    }
    /**
     * NEW_TASK with CLEAR_TASK clears the back stack, so MainActivity starts as the only activity
     * in a new task.
     */
    public void gohomea( ){
        Intent i = new Intent(QuestionListActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(QuestionListActivity.this,LessonsActivity.class );
        i.putExtra("catid",catid);
        startActivity(i);
        finish();
    }

}
