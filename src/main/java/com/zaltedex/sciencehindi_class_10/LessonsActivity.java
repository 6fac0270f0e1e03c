/*
 * Lists the chapters stored in the app database with per-chapter item counts and status totals.
 * Tapping a chapter opens a dialog that picks its notes, content, ncertqu or extraqu items, or its
 * PDF. onCreate reads the voice setting and builds the summary cursor for LessonCursorAdapter. It
 * ties the closing of that cursor and of the database to the destroy event, and the click handlers
 * query the same open database until then. gonext starts QuestionListActivity with the chosen
 * table name as its type; the remaining methods open home, a feedback mail, sharing, the store
 * search and alerts.
 */
package com.zaltedex.sciencehindi_class_10;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.zaltedex.sciencehindi_class_10.adapter.LessonCursorAdapter;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;

public class LessonsActivity extends AppCompatActivity {
    Toolbar toolbar;
    FrameLayout adContainerView;
    MyPersonalData myPersonalData;
    private SQLiteDatabase database;
    int lessonid;
    String lessonname = "";
    String title;
    String description;
    int voicestatus;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lessonslist);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        myPersonalData = new MyPersonalData(this);
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);
        title = getString(R.string.app_name);
        description = getString(R.string.description);
        database = myPersonalData.openDatabase(this);
        // The voice table must hold at least one row: on an empty result moveToFirst returns false
        // and getInt throws.
        Cursor voicecursor = database.rawQuery("SELECT status  FROM voice LIMIT 1", null);
        voicecursor.moveToFirst();
        // voicestatus is read once here, so a change to the setting reaches gonext only after this
        // screen is created again.
        voicestatus = voicecursor.getInt(0);
        voicecursor.close();
        ListView listView = findViewById(R.id.categorylist);
        // Each subquery groups one table by lessonid, counting its rows and summing their status
        // column. The INNER JOINs keep only lessons that have rows in all four tables. For
        // example, a lesson with 10 content rows, 4 of them with status 1 and the rest 0, gets
        // totalqu 10 and scorecon 4. totalall adds the four counts and tscore adds the four sums.
        // The outer GROUP BY gives one row per lesson, and the _id column is selected because
        // CursorAdapter requires a column with that name.
        Cursor lessonscursor = database.rawQuery("SELECT lesson._id, lesson._id AS catid, lesson.lesson_name AS catnamea,lesson_img," +
                "SUM(con.cid) AS totalqu, SUM(ncon.ncid) AS totalnotes, " +
                "SUM(econ.ecid) AS totalextraqu, SUM(qcon.qcid) AS totalncertqu,SUM(con.cid)+SUM(ncon.ncid)+SUM(econ.ecid)+SUM(qcon.qcid) AS totalall, " +
                "SUM(con.sumcon) AS scorecon ,SUM(ncon.sumnot) AS scorenot, SUM(econ.sumex) AS scoreex, SUM(qcon.sumnc) AS scorenc, " +
                "SUM(con.sumcon)+SUM(ncon.sumnot)+ SUM(econ.sumex)+ SUM(qcon.sumnc) AS tscore " +
                "FROM lesson " +
                "INNER JOIN " +
                "(SELECT content.lessonid as lid, COUNT(*) AS cid, SUM(content.status) AS sumcon " +
                " from content  " +
                " GROUP BY content.lessonid) AS con " +
                " ON (lesson._id=con.lid) " +
                "INNER JOIN " +
                "(SELECT notes.lessonid as nlid, COUNT(*) AS ncid, SUM(notes.status) AS sumnot " +
                " from notes   " +
                " GROUP BY notes.lessonid) AS ncon " +
                " ON (lesson._id=ncon.nlid) " +
                "INNER JOIN " +
                "(SELECT extraqu.lessonid as elid, COUNT(*) AS ecid, SUM(extraqu.status) AS sumex " +
                " from extraqu   " +
                " GROUP BY extraqu.lessonid) AS econ" +
                " ON (lesson._id=econ.elid) " +
                "INNER JOIN " +
                "(SELECT ncertqu.lessonid as qlid, COUNT(*) AS qcid, SUM(ncertqu.status) AS sumnc " +
                " from ncertqu  " +
                " GROUP BY ncertqu.lessonid) AS qcon " +
                " ON (lesson._id=qcon.qlid) " +
                "GROUP BY lesson._id", null);
        // lessonscursor stays open as the adapter's data. Flag 0 means the adapter registers no
        // auto-requery observer.
        LessonCursorAdapter cursorAdapter = new LessonCursorAdapter(this, R.layout.onelesson, lessonscursor, 0);
        listView.setAdapter(cursorAdapter);
        // The list's cursor and the database go when the screen is destroyed.
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                lessonscursor.close();
                database.close();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            @SuppressLint("Recycle")
            Cursor lessoncursor = database.rawQuery("select lesson._id, lesson.lesson_name AS catnamea from lesson LIMIT 1 OFFSET " + position, null);
            lessoncursor.moveToFirst();
            // These values are kept in fields so the dialog's click lambdas below can read them;
            // each new click overwrites them.
            lessonid = lessoncursor.getInt(0);
            lessonname = lessoncursor.getString(1);
            lessoncursor.close();
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            @SuppressLint("InflateParams") final View customView = getLayoutInflater().inflate(R.layout.contenttype, null);
            build.setView(customView);
            ImageView arrow1 = customView.findViewById(R.id.arrow1);
            TextView chaptername = customView.findViewById(R.id.chaptername);
            chaptername.setText(lessonname);
            RelativeLayout type1r = customView.findViewById(R.id.type1r);
            type1r.setOnClickListener(v -> gonext("notes", lessonid));
            RelativeLayout type2r = customView.findViewById(R.id.type2r);
            type2r.setOnClickListener(v -> gonext("content", lessonid));
            RelativeLayout type3r = customView.findViewById(R.id.type3r);
            type3r.setOnClickListener(v -> gonext("ncertqu", lessonid));
            RelativeLayout type4r = customView.findViewById(R.id.type4r);
            type4r.setOnClickListener(v -> gonext("extraqu", lessonid));
            // This is final because the lambda below both attaches to it and passes it on to
            // downloadpdf.
            final RelativeLayout type5r = customView.findViewById(R.id.type5r);
            AlertDialog dialog = build.create();
            dialog.show();
            // These two listeners are attached after create because they need the dialog in order
            // to dismiss it. The four type rows leave the dialog open while the next screen
            // starts.
            arrow1.setOnClickListener(v -> dialog.dismiss());
            type5r.setOnClickListener(v -> {
                dialog.dismiss();
                @SuppressLint("Recycle")
                Cursor pdfcursor = database.rawQuery("select pdflink, _id from lessonpdfs WHERE lessonid=" + lessonid + " LIMIT 1", null);
                pdfcursor.moveToFirst();
                String pdflink = pdfcursor.getString(0);
                int pdfid = pdfcursor.getInt(1);
                pdfcursor.close();
                myPersonalData.downloadpdf(type5r, pdfid, pdflink, lessonname, "pdfsactivity", "" + lessonid, "0", "0");
            });
        });
    }

    /**
     * Opens QuestionListActivity at question 0. The sound is created on every call, plays only
     * when voicestatus is 1 and is released once done.
     */
    public void gonext(String type, int lid) {
        MediaPlayer startsound = MediaPlayer.create(this, R.raw.next);
        Intent inte = new Intent(this, QuestionListActivity.class);
        inte.putExtra("lessonid", lid);
        inte.putExtra("qunumber", 0);
        inte.putExtra("type", type);
        if (voicestatus == 1) {
            startsound.setOnCompletionListener(MediaPlayer::release);
            startsound.start();
        } else {
            startsound.release();
        }
        startActivity(inte);
    }

    public void sendmaila() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that take mail; if no app can handle
        // it, the catch shows a toast instead of crashing.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void sharenow(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The body is the title, the description and a store details link built from
        // getPackageName(), separated by newlines.
        String shareBody = title + "\n" + description + "\n Find at - \n" + " https://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
    }

    /**
     * This starts MainActivity on top of the current stack without clearing it, whereas gohomea
     * clears the task first.
     */
    public void gohome() {
        Intent inte = new Intent(this, MainActivity.class);
        startActivity(inte);
    }

    public void goappsa() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:sample_dev"));
        startActivity(intent);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The returned inflater is not used, so no items are added; returning true still lets the
        // empty menu be shown.
        getMenuInflater();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, arrives under this id.
            case android.R.id.home: {
                gohome();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void goalert() {
        Intent inte = new Intent(this, AlertListActivity.class);
        startActivity(inte);
    }

    public void gohomea() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Back starts MainActivity through gohome instead of using the default finishing behaviour.
     */
    public void onBackPressed() {
       gohome();
  }
}
