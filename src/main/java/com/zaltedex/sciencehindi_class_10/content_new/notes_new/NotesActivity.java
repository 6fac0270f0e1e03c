/*
 * Shows the short notes of one lesson as swipeable pages and marks each page read as the user
 * reaches it. onCreate reads the launch extras and loads every short_notes_new row whose lessonid
 * equals chapterid into NotesModel objects. It then hands that list to a ViewPager through
 * SlidingNotes_Adapter. Each page selection goes to setread, which awards a point and stores
 * status 1 for that note's row. The back key and the toolbar home button both go through gohome,
 * which reopens the notes list with the lesson extras and finishes this screen.
 */
package com.zaltedex.sciencehindi_class_10.content_new.notes_new;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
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

public class NotesActivity extends AppCompatActivity {
    Toolbar toolbar;
    int cposition;
    FrameLayout adContainerView ;
    SQLiteDatabase database;
    List<NotesModel> notesModelListsaved;
    ProgressBar progressBar2;
    /**
     * These strings start empty, and position and cposition start at 0, so any extra that is
     * missing still leaves a usable value.
     */
    String testtitle = "", chapterid = "", lessonname = "";
    int position;
    MyPersonalData myPersonalData;
    ViewPager mPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.frag_pages);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPersonalData = new MyPersonalData(this);
        final Bundle extra = this.getIntent().getExtras();
        // Each extra is read only when its key is present, so an absent key keeps the field's
        // default instead of replacing it with null or 0.
        if (getIntent().hasExtra("testtitle") && extra != null) {
            testtitle = extra.getString("testtitle");
        }
        if (getIntent().hasExtra("position") && extra != null) {
            position = extra.getInt("position");
        }
        if (getIntent().hasExtra("cposition") && extra != null) {
            cposition = extra.getInt("cposition");
        }
        if (getIntent().hasExtra("chapterid") && extra != null) {
            chapterid = extra.getString("chapterid");
        }
        if (getIntent().hasExtra("lessonname") && extra != null) {
            lessonname = extra.getString("lessonname");
        }
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title is the lesson name passed in, or empty when that extra is missing.
            getSupportActionBar().setTitle(lessonname);
        }
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar2.setVisibility(View.GONE);



        notesModelListsaved = new ArrayList<>();
        database = myPersonalData.openDatabase(this);
        // chapterid is bound as a selection argument rather than joined into the SQL text.
        Cursor notescursor = database.rawQuery("SELECT * from short_notes_new" + " WHERE lessonid=?", new String[]{String.valueOf(chapterid)});
        // On zero rows moveToFirst leaves the cursor past the end, so the loop below never runs
        // and the list stays empty.
        notescursor.moveToFirst();

        while (!notescursor.isAfterLast()) {
            // Columns are read by index from SELECT *, so this argument order depends on the
            // table's column order; adding or reordering columns shifts every value.
            NotesModel notesmodel=new NotesModel(
                    notescursor.getString(0),
                    notescursor.getString(1),
                    notescursor.getString(2),
                    notescursor.getString(3),
                    notescursor.getString(4));

            notesModelListsaved.add(notesmodel);
            notescursor.moveToNext();
        }
        notescursor.close();
        mPager = findViewById(R.id.viewpager);

        // The adapter is set before the listener is added and before setCurrentItem runs, so the
        // opening selection can reach setread.
        shownotes(notesModelListsaved);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setread(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // For position 0 the current item does not change, so no onPageSelected fires. The
        // explicit setread covers that opening page; any other fires onPageSelected.
        mPager.setCurrentItem(position);
        if (position == 0) setread(position);
    }
    /**
     * position must index an existing note: with no notes, the opening setread(0) throws
     * IndexOutOfBoundsException. The note's _id must also parse as an int.
     */
    public void setread(int position){
        int noteid=Integer.parseInt(notesModelListsaved.get(position).get_id());
        myPersonalData.insertpoint("newnotes", noteid);

        ContentValues values = new ContentValues();
        values.put("status", 1);
        // Only the status column of the row with this _id changes; the entry in
        // notesModelListsaved keeps its old status.
        database.update("short_notes_new", values, "_id=" + noteid, null);
    }


    private void saveanswer(ArrayList<String> youranswer, int position, String l){
        youranswer.set(position, l);
        MyPersonalData myPersonalData = new MyPersonalData(this);
        myPersonalData.saveArrayList(youranswer, "yournotesanswer_"+chapterid);
    }

    private void makeanswersarray(ArrayList<String> youranswer, int qlength){
        for(int i=0;i<qlength;i++){
            youranswer.add("0");
        }
        MyPersonalData mysp = new MyPersonalData(this);
        mysp.saveArrayList(youranswer, "yournotesanswer_"+chapterid);
    }

    private void shownotes(List<NotesModel> notes) {
        // The limit equals the number of notes, so once a page is built the pager keeps it instead
        // of discarding distant pages.
        mPager.setOffscreenPageLimit(notes.size());
        for (int i = 0; i < notes.size(); i++) {
            mPager.setAdapter(new SlidingNotes_Adapter(
                    NotesActivity.this, notes));
        }
    }

    /**
     * Sends the lesson id back under the key catid, together with the positions and name this
     * screen was opened with. finish then removes this screen so it does not remain behind the
     * list.
     */
    public void gohome() {
        Intent intent = new Intent(NotesActivity.this, NotesListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("catid", chapterid);
        intent.putExtra("cposition", cposition);
        intent.putExtra("lessonname", lessonname);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this activity; it always opens the notes list afresh through
        // gohome.
        gohome();
    }

    public void goalert() {
        Intent intent = new Intent(NotesActivity.this, AlertListActivity.class);
        startActivity(intent);
    }

    public void goappsa() {
        Intent apps = new Intent(Intent.ACTION_VIEW);
        apps.setData(Uri.parse("market://search?q=pub:sample_publisher"));
        startActivity(apps);
    }

    /**
     * If no app can handle the chooser launch, the ActivityNotFoundException is caught and
     * reported with a toast instead of crashing.
     */
    public void sendmaila() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(NotesActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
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
            // The up arrow enabled in onCreate takes the same path as the back key.
            case android.R.id.home:
                gohome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
