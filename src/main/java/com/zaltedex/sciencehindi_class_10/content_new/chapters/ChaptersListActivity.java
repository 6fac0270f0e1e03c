/*
 * Shows the lesson list from the local database, with a per-lesson count of completed items
 * against the total. When the query returns no rows and the network is up, lessons are fetched
 * through ChaptersViewModel, inserted into lessonnew, and the activity restarts so that the next
 * onCreate reads them back through the same query. Without a network, a Snackbar offers Refresh,
 * which restarts the activity. Up and Back both start MainActivity and finish this screen, and the
 * remaining helpers open alerts, a store search or an email chooser.
 */
package com.zaltedex.sciencehindi_class_10.content_new.chapters;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MainActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ChaptersListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ChaptersAdapter adapter;
    Toolbar toolbar;
    /**
     * List index to scroll to, taken from the "cposition" extra; 0 when the extra is absent.
     */
    int cposition;
    ProgressBar progressBar;
    MyPersonalData myPersonalData;

    List<ChaptersModel> chaptersModelListsaved = null;
    FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageslist);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myPersonalData=new MyPersonalData(this);

        //Extra to get the list position to scroll to
        Bundle extras = getIntent().getExtras();

        int position = 0;
        // Checks both for a null bundle and for the key itself, so a bundle without "cposition"
        // also falls back to 0.
        if (extras != null && getIntent().hasExtra("cposition")) {
            position = extras.getInt("cposition");
        } else {
            position = 0;
        }

        this.cposition = position;

        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is set up before the list loads, so it appears whichever path below is taken.
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        RelativeLayout rel = findViewById(R.id.r2);
        progressBar = findViewById(R.id.progressBar2);

        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);

        // A grid with one column lays out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(ChaptersListActivity.this,1));

        // Built with new rather than through ViewModelProvider, so it is not retained across
        // configuration changes, and each onCreate, including every restart, gets a fresh
        // instance.
        ChaptersViewModel model = new ChaptersViewModel();

        // Filled from the query below; if it is still empty after the loop, the network path runs.
        chaptersModelListsaved = new ArrayList<>();

        //completed MCQs and notes per lesson, against their totals
        SQLiteDatabase database = myPersonalData.openDatabase(this);
        // score counts MCQs and notes with status=1. totalpoints counts all MCQs plus all notes.
        // The LEFT JOINs keep lessons that have none, and coalesce turns missing done counts into
        // 0, and so do missing totals. Example: 12 MCQs with 4 done and 8 notes with 3 done give
        // score 7 and totalpoints 20.
        String sql="SELECT _id,lesson_name,lesson_detail,catid,(coalesce(done_mcq,0)+coalesce(done_notes,0)) as score," +
                "(coalesce(tt_notes,0)+coalesce(tt,0)) as totalpoints "+
                "from lessonnew \nLEFT OUTER JOIN (SELECT count(*) as tt,chaptid from mcq_new GROUP BY chaptid) as at " +
                " ON at.chaptid=lessonnew._id\n"+
                "LEFT OUTER JOIN (SELECT count(*) as done_mcq,chaptid from" +
                " mcq_new WHERE status=1 GROUP BY chaptid) as att  ON att." +
                "chaptid=lessonnew._id\n" +
                "LEFT OUTER JOIN (SELECT count(*) as tt_notes,lessonid from short_notes_new GROUP BY lessonid) as ata  ON ata.lessonid=lessonnew._id\n" +
                "LEFT OUTER JOIN (SELECT count(*) as done_notes,lessonid from" +
                " short_notes_new WHERE status=1 GROUP BY lessonid) as attb  ON attb.lessonid=lessonnew._id";

        // Cursor columns: 0 _id, 1 lesson_name, 2 lesson_detail, 3 catid, 4 score, 5 totalpoints.
        // Column 3 is not read; empty strings are passed for catid, lesson_img and status.
        Cursor cursor = database.rawQuery(sql,null);
        long count = cursor.getCount();
        // When the table has no rows, the list stays empty and control falls to the else branch.
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                chaptersModelListsaved.add(
                        new ChaptersModel(
                                cursor.getString(0),
                                cursor.getString(1),
                                cursor.getString(2),
                                "",
                                cursor.getString(4),
                                "",
                                "",
                                cursor.getString(5)
                        ));
                cursor.moveToNext();
            }
        }
        // Only the cursor is closed here; the database handle is left as MyPersonalData returned
        // it.
        cursor.close();

        if (chaptersModelListsaved != null && chaptersModelListsaved.size() > 0) {

            progressBar.setVisibility(View.GONE);
            adapter = new ChaptersAdapter(this, chaptersModelListsaved);
            recyclerView.setAdapter(adapter);

            // Restores the position passed in the extra, including after a restart through
            // getIntent.
            recyclerView.scrollToPosition(cposition);

        } else {
            // Reached only when the local table produced no rows.
            if (myPersonalData.isInternetAvailable()) {
                // The observer stores the rows and relaunches, and the next onCreate reads them from
                // the database. A failed or empty fetch offers Refresh instead.
                model.getChaptersLiveData().observe(this, chapters -> {
                    progressBar.setVisibility(View.GONE);
                    if (chapters == null || chapters.isEmpty()) {
                        Snackbar.make(rel, getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.refresh), v -> {
                            finish();
                            startActivity(getIntent());
                        }).show();
                        return;
                    }
                    chaptersModelListsaved = chapters;
                    insertchapters(chaptersModelListsaved);
                });

            } else {
                Snackbar.make(findViewById(R.id.r2), getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.refresh), v -> {
                    finish();
                    startActivity(getIntent());

                }).show();

            }
        }

        if (!myPersonalData.isInternetAvailable() && chaptersModelListsaved == null) {
            Snackbar.make(rel, "Check Internet Connectivity and Refresh Page!", Snackbar.LENGTH_INDEFINITE).show();

        }

    }

    /**
     * Writes each fetched lesson into lessonnew, then restarts the activity so onCreate reloads
     * the list from the database. _id is decoded and parsed to an int. The other fields are stored
     * as received, and the adapter decodes name and detail only when it displays them.
     */
    public void insertchapters(List<ChaptersModel> responsedata){

        SQLiteDatabase database = myPersonalData.openDatabase(this);

        for(int i=0;i<responsedata.size();i++) {
            ContentValues values = new ContentValues();

            // The parse sits outside the try, so a non-numeric id throws NumberFormatException and
            // ends the loop before the restart runs.
            values.put("_id",Integer.parseInt(myPersonalData.decodeBase64(responsedata.get(i).get_id())));

            values.put("lesson_name",responsedata.get(i).getLesson_name());
            values.put("lesson_detail", responsedata.get(i).getLesson_detail());
            values.put("catid", responsedata.get(i).getCatid());
            values.put("score", responsedata.get(i).getScore());
            values.put("lesson_img", responsedata.get(i).getLesson_img());
            values.put("status", responsedata.get(i).getStatus());

            try {
                // insert reports errors such as a duplicate _id by returning -1, which is ignored
                // here, so rows that already exist stay unchanged.
                database.insert("lessonnew", null, values);
            } catch (Exception e) {
            }
        }

        // Restarting with the same intent reruns onCreate with the same extras, so cposition is
        // kept.
        finish();
        startActivity(getIntent());

    }

    public void gohome() {
        gohomefinally();
    }

    public void gohomefinally() {
        // Starts a new MainActivity, then finishes this one, rather than returning to whatever
        // screen came before.
        Intent intent = new Intent(this, MainActivity.class);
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
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:sample_publisher"));
        startActivity(intent);
    }

    public void sendmaila() {
        // The message/rfc822 type limits the chooser to apps that handle email. The recipient
        // comes from R.string.email.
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

            // The toolbar Up arrow is handled the same way as Back.
            case android.R.id.home:
                gohome();
                break;

            default:
                // Other items go to the superclass; items handled above return true.
                return super.onOptionsItemSelected(item);
        }

        return true;

    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity instead of popping to the previous activity.
        gohome();
    }
}
