/*
 * Shows and stores the score of a finished lesson. onCreate takes catid, lessonid, score and type
 * from the extras, opens the database through ExternalDbOpenHelper and counts the lesson's
 * question rows and all lessons. It fills in the lesson and category names and the score, then
 * writes the score to the lesson row before closing the database. Next moves to lesson lessonid +
 * 1, passing through an interstitial ad first when one has loaded; Repeat restarts the same lesson
 * from question 0.
 */
package com.zaltedex.sciencehindi_class_10;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.zaltedex.sciencehindi_class_10.dbhelper.ExternalDbOpenHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ResultActivity extends AppCompatActivity  {
    Toolbar toolbar;
    int catid;
    Button buttonNext;
    Button retryButton;
    int lessonid;
    /**
     * Number of content rows of type 'qu' in this lesson, used as the denominator of perc.
     */
    int maxmarks;
    /**
     * Static, so MyPersonalData.dbname() is evaluated once when the class is initialized.
     */
    private static final String DB_NAME = MyPersonalData.dbname();
    int score;
    String lessonname;
    String catname;
    String type;
    int qunumber;
    int qucount;
    /**
     * Null until a load succeeds and set back to null once the ad shows or a load fails, so Next
     * then navigates directly.
     */
    InterstitialAd mInterstitialAd;
    int remain;
    Boolean isInternetPresent = false;
    private SQLiteDatabase database ;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Bundle bundle = getIntent().getExtras();
        catid = bundle.getInt("catid");
        lessonid = bundle.getInt("lessonid");
        score = bundle.getInt("score");
        type = bundle.getString("type");
        // Prepared here and applied by the update at the end of onCreate, setting the lesson's
        // score column.
        final ContentValues values = new ContentValues();
        values.put("score",score);
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        // Joins lesson to its category and to its content rows, counting only content_type 'qu';
        // as COUNT has no GROUP BY the query returns one row, for example lesson 3 with 12
        // question rows gives count 12.
        Cursor lessoncursor = database.rawQuery("SELECT  lesson._id, lesson_name, category.catname, COUNT(content._id)"+" FROM "+"lesson INNER JOIN category ON lesson.catid=category._id "
                +" INNER JOIN "+"content ON content.lessonid=lesson._id"+" WHERE "+"content.content_type='qu' AND lesson._id="+lessonid,null);
        lessoncursor.moveToFirst(); // data is from position -1
        lessonname = lessoncursor.getString(1);
        catname = lessoncursor.getString(2);
        int questioncount = lessoncursor.getInt(3);
        lessoncursor.close();
        // Counts every lesson row; the result decides below whether a next lesson is offered.
        Cursor lessoncountcursor = database.rawQuery("SELECT  COUNT(lesson._id) AS lessoncount"+" FROM "+"lesson",null);
        lessoncountcursor.moveToFirst(); // data is from position -1
        int lessoncount = lessoncountcursor.getInt(0);
        lessoncountcursor.close();
        maxmarks = questioncount;
        TextView percentView = findViewById(R.id.percentView);
        TextView lessonnameView = findViewById(R.id.lessonName);
        TextView catnameView = findViewById(R.id.catname);
        lessonnameView.setText(lessonname);
        catnameView.setText("("+catname+")");
        percentView.setText(""+score);
        // Integer division truncates: a score of 7 out of 12 gives 700 / 12 = 58.
        int perc = (score*100)/maxmarks;
        buttonNext = findViewById(R.id.buttonNext);
        retryButton = findViewById(R.id.retryButton);
        // With 10 lessons, lessonid 9 shows Next and lessonid 10 hides it, since gonextlesson
        // opens lessonid + 1.
        if  (lessoncount>lessonid)
        {
            buttonNext.setVisibility(View.VISIBLE);
        }
        else
        {
            buttonNext.setVisibility(View.GONE);
        }
        retryButton.setText("Repeat");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so a Next tap before the ad arrives finds mInterstitialAd null
        // and goes straight to gonextlesson.
        InterstitialAd.load(this,getResources().getString(R.string.int_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Navigation waits until the ad is closed, so the next lesson opens only
                        // after the user leaves the ad.
                        gonextlesson();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // If the ad cannot be shown, the user still moves to the next lesson.
                        gonextlesson();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown, so the same ad is not shown a second time.
                        mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad, if loaded, takes over; its callbacks then call gonextlesson.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(ResultActivity.this);
                } else {
                    gonextlesson();
                }
            }
        });
//---- REPEAT TEST --------------------------------------
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // qunumber 0 restarts the same lesson from its first question.
                Intent intent= new Intent(ResultActivity.this, QuestionActivity.class );
                intent.putExtra("lessonid", lessonid);
                intent.putExtra("catid",catid);
                intent.putExtra("type", type);
                intent.putExtra("qunumber", 0);
                startActivity(intent);
            }
        });
        // Runs after the listeners are set up; neither they nor gonextlesson use database, so it
        // is closed here at the end of onCreate.
        database.update("lesson",values,"_id="+lessonid,null);
        database.close();
    }
    public void gonextlesson() {
        // Opens the lesson whose id is one more than this one, for example 4 to 5, starting at
        // question 0.
        Intent nexta = new Intent(ResultActivity.this, QuestionActivity.class);
        nexta.putExtra("lessonid",lessonid+1);
        nexta.putExtra("catid",catid);
        nexta.putExtra("type", type);
        nexta.putExtra("qunumber", 0);
        startActivity(nexta);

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
            startActivity(Intent.createChooser(i, "Send mail..."));} catch (ActivityNotFoundException ex) {
            Toast.makeText(ResultActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show(); }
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
                // The toolbar's up arrow leads to the main screen rather than back to the
                // questions.
                gohome();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    public void goalert() {
        Intent i = new Intent(ResultActivity.this, AlertListActivity.class);
        startActivity(i);

    }
    /**
     * NEW_TASK with CLEAR_TASK clears the back stack, so MainActivity starts as the only activity
     * in a new task.
     */
    public void gohome( ){
        Intent i = new Intent(ResultActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }


}
