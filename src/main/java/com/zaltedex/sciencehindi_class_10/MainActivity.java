/*
 * Home screen of the app. onCreate reads the voice setting from the app database and shows a
 * banner ad. It subscribes to Firebase messaging when the stored regId reads as an empty string,
 * creates the notification channel and runs the rating prompt. It then wires the four cards to the
 * lesson list, old papers, new chapters and alerts. The other methods open the profile,
 * leaderboard, contacts, sharing and the store search, and back opens ExitActivity in a cleared
 * task.
 */
package com.zaltedex.sciencehindi_class_10;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.zaltedex.sciencehindi_class_10.content_new.chapters.ChaptersListActivity;
import com.zaltedex.sciencehindi_class_10.leaderboard.LeaderboardListActivity;
import com.zaltedex.sciencehindi_class_10.pdfd.OldPaperListActivity;
import com.zaltedex.sciencehindi_class_10.profileedit.ProfileActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.StoreType;

public class MainActivity extends AppCompatActivity {
    MyPersonalData myPersonalData;
    RelativeLayout card1, card2, card3, card4;
    int voicestatus;
    FrameLayout adContainerView;

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        myPersonalData = new MyPersonalData(this);
        SQLiteDatabase database = myPersonalData.openDatabase(this);
        Cursor voicecursor = database.rawQuery("SELECT status  FROM voice LIMIT 1", null);
        voicecursor.moveToFirst();
        // voicestatus is read once per creation, so gocat keeps using this value until the
        // activity is recreated.
        voicestatus = voicecursor.getInt(0);
        voicecursor.close();
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);
    /*==========================fcm=========================================================*/
        String regid = myPersonalData.readSharedPref("regId");
        // Only an empty stored value starts the subscription; a null value skips the block. Once
        // the token callback below stores a non-empty regId, later launches skip it as well.
        if (regid != null && regid.equals("")) {
            FirebaseApp.initializeApp(getApplicationContext());
            FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_firebase_msg));
            // The token arrives asynchronously, so regId stays empty until the success callback
            // stores it.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> myPersonalData.storeSharedPref("regId", token));
        }
        createNotificationChannel();
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);
        card1.setOnClickListener(view -> gocat());
        card2.setOnClickListener(view -> gooldPapers());
        card3.setOnClickListener(view -> gonewchapters());
        card4.setOnClickListener(view -> goalert());
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            // The channel id comes from a string resource, and notifications posted to the same id
            // use this channel. Creating a channel whose id already exists only updates its name
            // and description, so repeating this on every launch changes nothing else.
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel(getString(R.string.CHANNEL_ID), name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // The rating setup sits outside the API-level check, so it runs on every call whatever the
        // version. With install days 0 and launch times 10, the prompt becomes due from the tenth
        // recorded launch. monitor records this launch, and showRateDialogIfMeetsConditions shows
        // the dialog only when the library's conditions hold; setCancelable(false) keeps it from
        // being dismissed by tapping outside it.
        AppRate.with(this)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays(0)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(which -> {
                })
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setTextNever(R.string.new_rate_dialog_never)
                .setTextRateNow(R.string.new_rate_dialog_ok)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    public void goprofile(View view) {
        Intent inte = new Intent(this, ProfileActivity.class);
        startActivity(inte);

    }

    @SuppressLint("MenuItem")
    public void sharenow() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // Unlike the share in LessonsActivity, this body also includes the descriptiona string
        // before the store link.
        String shareBody = getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.description) + "\n" + getResources().getString(R.string.descriptiona) +
                "\n Find at - \n" + " https://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
    }

    public void gocat() {
        Intent inte = new Intent(this, LessonsActivity.class);
        startActivity(inte);
        // The sound starts after the lesson screen is requested, plays only when voicestatus is 1
        // and is released once done.
        MediaPlayer startsound = MediaPlayer.create(this, R.raw.next);
        if (voicestatus == 1) {
            startsound.setOnCompletionListener(MediaPlayer::release);
            startsound.start();
        } else {
            startsound.release();
        }
    }

    public void goback() {
        Intent inte = new Intent(this, ExitActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so only
        // ExitActivity remains; its "no" choice restarts MainActivity in the same way.
        inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(inte);

    }
    public void gonewchapters() {
        Intent inte = new Intent(this, ChaptersListActivity.class);
        startActivity(inte);
    }

    public void goLeaderboard(View view) {
        Intent inte = new Intent(this, LeaderboardListActivity.class);
        startActivity(inte);
    }


    public void gocontacts(View view) {
        Intent inte = new Intent(this, ContactActivity.class);
        startActivity(inte);

    }

    public void gooldPapers() {
        Intent inte = new Intent(this, OldPaperListActivity.class);
        startActivity(inte);
    }

    public void goalert() {
        Intent inte = new Intent(this, AlertListActivity.class);
        startActivity(inte);
    }

    public void goapps() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:sample_dev"));
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        goback();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated allows an empty options menu.
        return true;
    }
}
