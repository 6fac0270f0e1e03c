/*
 * Shows one stored row of a lesson's question or content table on a single screen, lets the
 * learner pick among up to four options, keeps a running right and wrong tally, and moves to the
 * neighbouring row by starting a new instance of itself. onCreate reads the table name, lesson,
 * position and both tallies from the launching intent's extras. It then queries the database
 * opened through MyPersonalData for the sound setting, the lesson title, the row at that position
 * and the lesson's row count. Stored text columns are Base64-decoded before display, and the shown
 * row is marked in its table. Next and Back forward the tallies together with the position plus or
 * minus one, so the score exists only in intent extras handed from screen to screen.
 */
package com.zaltedex.sciencehindi_class_10;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.bumptech.glide.Glide;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.nio.charset.StandardCharsets;

public class QuestionActivity extends AppCompatActivity {
    FrameLayout adContainerView;
    ImageButton buttonNext, buttonBack, buttonShare;
    /**
     * type is used directly as the table name in every query, and it also selects the label and
     * whether the tallies are shown.
     */
    String type, content_head, content;
    /**
     * qunumber is the zero-based offset of the shown row within the lesson, score and noscore are
     * the carried tallies, qucount is the lesson's row count, and remain is qucount minus
     * qunumber.
     */
    int catid, lessonid, qunumber, noscore, score, qucount, voicestatus, remain;
    /**
     * Set again for each screen; the first wrong pick clears it, so each screen adds at most one
     * to either tally.
     */
    boolean firsttry;
    Button opta_view, optb_view, optc_view, optd_view;
    MyPersonalData myPersonalData;
    private SQLiteDatabase database;
    TextView right, wrong;

    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The completion callback is empty, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        myPersonalData = new MyPersonalData(this);


        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);


        // The launching intent must carry these extras. A missing int key reads as 0, and a
        // missing "type" leaves null, which fails at the first type.equals call.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        catid = extras.getInt("catid");
        lessonid = extras.getInt("lessonid");
        qunumber = extras.getInt("qunumber");
        score = extras.getInt("score");
        noscore = extras.getInt("noscore");
        firsttry = true;
        Log.e(getClass().toString(), "Score Top : " + score);
        Log.e(getClass().toString(), "noscore Top : " + noscore);

        LinearLayout content_layout = findViewById(R.id.content_layout);
        LinearLayout qu_layout = findViewById(R.id.qu_layout);

        TextView catname_view = findViewById(R.id.catname);
        TextView qunum_view = findViewById(R.id.qunum);

        wrong = findViewById(R.id.wrong);
        right = findViewById(R.id.right);

        TextView content_head_view = findViewById(R.id.content_head);
        TextView content_view = findViewById(R.id.content);

        ImageView content_img_view = findViewById(R.id.content_img);

        TextView qu_head_view = findViewById(R.id.qu_head);
        TextView qu_view = findViewById(R.id.qu);

        ImageView qu_img_view = findViewById(R.id.qu_img);

        opta_view = findViewById(R.id.opta);
        optb_view = findViewById(R.id.optb);
        optc_view = findViewById(R.id.optc);
        optd_view = findViewById(R.id.optd);


        buttonNext = findViewById(R.id.buttonNext);
        buttonBack = findViewById(R.id.buttonBack);
        buttonShare = findViewById(R.id.buttonShare);
        database = myPersonalData.openDatabase(this);

        // Only the first row of the voice table is read, and status 1 means sound is on. The table
        // must hold a row, because getInt after a failed moveToFirst throws.
        Cursor get_voice_cur = database.rawQuery("SELECT status  FROM voice LIMIT 1", null);

        get_voice_cur.moveToFirst();
        voicestatus = get_voice_cur.getInt(0);
        get_voice_cur.close();

        // The title comes from the lesson row whose _id equals lessonid, and such a row must exist
        // for getString(1) to succeed.
        Cursor get_lesson_cur = database.rawQuery("SELECT _id,lesson_name  FROM lesson WHERE _id=" + lessonid, null);

        get_lesson_cur.moveToFirst();
        String lesson_name = get_lesson_cur.getString(1);
        get_lesson_cur.close();

        getSupportActionBar().setTitle(lesson_name);


        final ImageButton voice = findViewById(R.id.voice);
        if (voicestatus == 1)
            voice.setImageResource(R.drawable.sound);
        else
            voice.setImageResource(R.drawable.mute);


        // The right and wrong counters are visible only for the "content" table and hidden for
        // every other type.
        if (type.equals("content")) {
            right.setVisibility(View.VISIBLE);
            wrong.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
            wrong.setVisibility(View.GONE);
        }


        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                if (voicestatus == 1) {
                    values.put("status", 0);
                    database.update("voice", values, "_id=1", null);
                    voice.setImageResource(R.drawable.mute);
                    voicestatus = 0;
                } else {
                    values.put("status", 1);
                    database.update("voice", values, "_id=1", null);
                    voice.setImageResource(R.drawable.sound);
                    voicestatus = 1;
                }
            }
        });


        // OFFSET selects the zero-based position among the lesson's rows, so qunumber 3 returns
        // the fourth row. There is no ORDER BY, so the order is whatever SQLite returns, and the
        // reads below rely on the table's column order from _id at index 0 through index 12.
        Cursor get_cur = database.rawQuery("SELECT * from " + type + " WHERE lessonid=" + lessonid + " LIMIT 1 OFFSET " + qunumber, null);
        get_cur.moveToFirst();

        int id = get_cur.getInt(0);
        String kind = get_cur.getString(1);
        content_head = get_cur.getString(2);
        content = get_cur.getString(3);
        String img = get_cur.getString(4);
        String opta = get_cur.getString(5);
        String optb = get_cur.getString(6);
        String optc = get_cur.getString(7);
        String optd = get_cur.getString(8);
        final String ans = get_cur.getString(9);
        String note = get_cur.getString(10);
        String mybook = get_cur.getString(11);
        int bookmarkId = get_cur.getInt(12);

        // Only the header, body, four options and note are decoded. kind, img and ans are used
        // exactly as stored.
        content_head = new String(Base64.decode(content_head, Base64.DEFAULT), StandardCharsets.UTF_8);
        content = new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        opta = new String(Base64.decode(opta, Base64.DEFAULT), StandardCharsets.UTF_8);
        optb = new String(Base64.decode(optb, Base64.DEFAULT), StandardCharsets.UTF_8);
        optc = new String(Base64.decode(optc, Base64.DEFAULT), StandardCharsets.UTF_8);
        optd = new String(Base64.decode(optd, Base64.DEFAULT), StandardCharsets.UTF_8);
        note = new String(Base64.decode(note, Base64.DEFAULT), StandardCharsets.UTF_8);

        // Sets status to 1 on the shown row in its own table before handing the same type and id
        // to insertpoint.
        ContentValues values = new ContentValues();
        values.put("status", 1);
        database.update(type, values, "_id=" + id, null);
        myPersonalData.insertpoint(type, id);


        String head_qu;

        // Chooses the label suffix from the table name, with any unlisted table falling back to
        // the objective label.
        if (type.equals("extraqu")) {
            head_qu = " (Extra Qu.)";
        } else if (type.equals("ncertqu")) {
            head_qu = " (NCERT Qu)";
        } else if (type.equals("notes")) {
            head_qu = " (Notes)";
        } else head_qu = " (Obj. Qu.)";

        // The number shown is the row's _id, not qunumber + 1, so it matches the position only
        // when ids run in order.
        qunum_view.setText(head_qu + " No.-" + id);
        // A kind of "qu" shows the question layout and any other value shows the content layout.
        // Both layouts are filled below regardless.
        if (kind.equals("qu")) {
            content_layout.setVisibility(View.GONE);
            qu_layout.setVisibility(View.VISIBLE);
        } else {
            qu_layout.setVisibility(View.GONE);
            content_layout.setVisibility(View.VISIBLE);
        }
        // The header is hidden when the decoded text is "no", empty or equal to that literal.
        // Otherwise it is shown as is.
        if (content_head.equals("no") || content_head.equals("") || content_head.equals("MA==")) {
            content_head_view.setVisibility(View.GONE);
        } else {
            content_head_view.setText(content_head);
        }

        content_view.setText(content);

        // img is not decoded and is used as a drawable resource name. getIdentifier returns 0 when
        // no drawable has that name.
        if (img.equals("no") || img.equals("MA==") || img.equals("0")) {
            content_img_view.setVisibility(View.GONE);
        } else {
            int res_id = getResources().getIdentifier(img, "drawable", getPackageName());
            Glide.with(this).load(res_id).into(content_img_view);
        }

        // The question layout hides its header only for "no", so an empty header still leaves the
        // view visible there.
        if (content_head.equals("no")) {
            qu_head_view.setVisibility(View.GONE);
        } else {
            qu_head_view.setText(content_head);
        }
        qu_view.setText(content);

        // The question image is hidden only for "no". Any other value, including "0", goes through
        // the resource lookup.
        if (img.equals("no")) {
            qu_img_view.setVisibility(View.GONE);
        } else {
            int res_id = getResources().getIdentifier(img, "drawable", getPackageName());
            Glide.with(this).load(res_id).into(qu_img_view);
        }

        // Each option is hidden on the same three values as the header, so a two-choice row can
        // fill only a and b and leave two buttons.
        if (opta.equals("no") || opta.equals("") || opta.equals("MA==")) {
            opta_view.setVisibility(View.GONE);
        } else {
            opta_view.setText(opta);
        }
        if (optb.equals("no") || optb.equals("") || optb.equals("MA==")) {
            optb_view.setVisibility(View.GONE);
        } else {
            optb_view.setText(optb);
        }
        if (optc.equals("no") || optc.equals("") || optc.equals("MA==")) {
            optc_view.setVisibility(View.GONE);
        } else {
            optc_view.setText(optc);
        }
        if (optd.equals("no") || optd.equals("") || optd.equals("MA==")) {
            optd_view.setVisibility(View.GONE);
        } else {
            optd_view.setText(optd);
        }
        get_cur.close();
        // The players are created once per screen, started only while voicestatus is 1 and
        // released when the screen is destroyed. Back reuses the same sound as Next.
        final MediaPlayer mp_right = MediaPlayer.create(this, R.raw.right);
        final MediaPlayer mp_wrong = MediaPlayer.create(this, R.raw.wrong);
        final MediaPlayer mp_next = MediaPlayer.create(this, R.raw.next);
        final MediaPlayer mp_back = MediaPlayer.create(this, R.raw.next);
        // The observer ties the release of all four players to ON_DESTROY, so they stay usable for
        // every click while the screen exists.
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mp_right.release();
                mp_wrong.release();
                mp_next.release();
                mp_back.release();
            }
        });


        // The lesson's row count in this table drives the Next and Back decisions and the progress
        // bar below.
        Cursor get_qu_total = database.rawQuery("SELECT COUNT(*) AS qucount FROM " + type + " WHERE lessonid= " + lessonid, null);
        get_qu_total.moveToFirst();
        qucount = get_qu_total.getInt(0);
        get_qu_total.close();
        right.setText("" + score);
        wrong.setText("" + noscore);


        // With 10 rows at position 3, remain is 7, and at position 10 it is 0.
        remain = qucount - qunumber;
        LinearLayout.LayoutParams params_done;
        LinearLayout.LayoutParams params_remain;
        // The two weights split the bar's width between the positions covered and those left.
        params_done = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, qunumber);
        params_remain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, remain);
        LinearLayout done_view = findViewById(R.id.done);
        LinearLayout remain_view = findViewById(R.id.remain);
        // done_view receives the remain weight and remain_view the qunumber weight. With 10 rows
        // at position 3, done_view gets 7 and remain_view gets 3.
        done_view.setLayoutParams(params_remain);
        remain_view.setLayoutParams(params_done);

        // Loaded once and shared by both counters in every option handler.
        final Animation zoom_in = AnimationUtils.loadAnimation(QuestionActivity.this, R.anim.zoom_in);

        // ans holds the stored letter of the right option. A correct pick marks the button green
        // and disables all four so no further pick can count, and it scores only if no wrong pick
        // came first. A wrong pick disables just that button, so the learner may keep trying, and
        // only the first miss is counted.
        opta_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ans.equals("a")) {
                    opta_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    opta_view.setBackgroundResource(R.drawable.custom_button_qu_green);
                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);
                    if (voicestatus == 1) mp_right.start();
                    if (firsttry) {
                        score++;
                        right.setText("" + score);
                        right.startAnimation(zoom_in);
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    if (firsttry) {
                        noscore++;
                        // Here the flag is cleared inside the first-miss block. The b, c and d
                        // handlers clear it after the block, which leaves the same state.
                        firsttry = false;
                        wrong.setText("" + noscore);
                        wrong.startAnimation(zoom_in);
                    }

                    if (voicestatus == 1) mp_wrong.start();
                    opta_view.setEnabled(false);
                    opta_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    opta_view.setBackgroundResource(R.drawable.custom_button_qu_red);
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }

            }
        });
        // Same rules as option A, with "b" as the right letter.
        optb_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ans.equals("b")) {
                    optb_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optb_view.setBackgroundResource(R.drawable.custom_button_qu_green);
                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);
                    if (voicestatus == 1) mp_right.start();
                    if (firsttry) {
                        score++;
                        right.setText("" + score);
                        right.startAnimation(zoom_in);
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    if (firsttry) {
                        noscore++;
                        wrong.setText("" + noscore);
                        wrong.startAnimation(zoom_in);
                    }
                    if (voicestatus == 1) mp_wrong.start();
                    optb_view.setEnabled(false);
                    optb_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optb_view.setBackgroundResource(R.drawable.custom_button_qu_red);
                    firsttry = false;
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }

            }
        });
        // Same rules as option A, with "c" as the right letter.
        optc_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ans.equals("c")) {
                    optc_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optc_view.setBackgroundResource(R.drawable.custom_button_qu_green);
                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);
                    if (voicestatus == 1) mp_right.start();
                    if (firsttry) {
                        score++;
                        right.setText("" + score);
                        right.startAnimation(zoom_in);
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    if (firsttry) {
                        noscore++;
                        wrong.setText("" + noscore);
                        wrong.startAnimation(zoom_in);
                    }
                    if (voicestatus == 1) mp_wrong.start();
                    optc_view.setEnabled(false);
                    optc_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optc_view.setBackgroundResource(R.drawable.custom_button_qu_red);
                    firsttry = false;
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }

            }
        });
        // Same rules as option A, with "d" as the right letter.
        optd_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ans.equals("d")) {
                    optd_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optd_view.setBackgroundResource(R.drawable.custom_button_qu_green);
                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);
                    if (voicestatus == 1) mp_right.start();
                    if (firsttry) {
                        score++;
                        right.setText("" + score);
                        right.startAnimation(zoom_in);
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    if (firsttry) {
                        noscore++;
                        wrong.setText("" + noscore);
                        wrong.startAnimation(zoom_in);
                    }
                    if (voicestatus == 1) mp_wrong.start();
                    optd_view.setEnabled(false);
                    optd_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optd_view.setBackgroundResource(R.drawable.custom_button_qu_red);
                    firsttry = false;
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }

            }
        });


        // Next stays on the last question (it opens the result screen) and hides only past it.
        // For example, with 10 questions, positions 10 and up hide Next.
        if (qucount < qunumber + 1) {
            buttonNext.setVisibility(View.GONE);
        }
        // remain is 0 only when qunumber equals qucount, a position past the last row. Next and
        // Back are both hidden there.
        if (remain == 0) {
            buttonNext.setVisibility(View.GONE);
        }
        buttonNext.setOnClickListener(v -> {

            Intent qu_activity;
            // On the last row the next screen is the result. With 10 rows at position 9, 10 <= 10
            // holds, so ResultActivity opens with qunumber 10. At position 4, QuestionActivity
            // opens with position 5.
            if (qucount <= qunumber + 1) {
                qu_activity = new Intent(getBaseContext(), ResultActivity.class);
                buttonNext.setVisibility(View.GONE);
            } else {
                qu_activity = new Intent(getBaseContext(), QuestionActivity.class);
            }
            qu_activity.putExtra("lessonid", lessonid);
            qu_activity.putExtra("catid", catid);
            qu_activity.putExtra("score", score);
            qu_activity.putExtra("noscore", noscore);
            qu_activity.putExtra("type", type);
            // The current screen is not finished, so it stays on the back stack under the new one,
            // and the tallies travel as extras.
            qu_activity.putExtra("qunumber", qunumber + 1);
            if (voicestatus == 1) mp_next.start();
            startActivity(qu_activity);


        });


        // Position 0 is the first row, so Back is hidden there.
        if (qunumber < 1) {
            buttonBack.setVisibility(View.GONE);
        }
        if (remain == 0) {
            buttonBack.setVisibility(View.GONE);
        }
        buttonBack.setOnClickListener(v -> {

            Intent qu_activity;

            // This condition holds only when qunumber is at least qucount + 1. With 10 rows at
            // position 5, 10 <= 4 is false and the row at position 4 opens with the current
            // tallies, so answering it again adds to them.
            if (qucount <= qunumber - 1) {
                qu_activity = new Intent(getBaseContext(), ResultActivity.class);
                buttonBack.setVisibility(View.GONE);
            } else {
                qu_activity = new Intent(getBaseContext(), QuestionActivity.class);
            }

            qu_activity.putExtra("lessonid", lessonid);
            qu_activity.putExtra("catid", catid);
            qu_activity.putExtra("score", score);
            qu_activity.putExtra("noscore", noscore);
            qu_activity.putExtra("type", type);
            qu_activity.putExtra("qunumber", qunumber - 1);
            if (voicestatus == 1) mp_back.start();
            startActivity(qu_activity);

        });


    }

    /**
     * The shared text combines the decoded header and body with a store link built from this app's
     * package name. Before onCreate has read a row, both fields are null.
     */
    public void sharenow(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, content_head + "\n" + content + "\n Find at - \n https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
    }

    /**
     * Opens a chooser for an email to the address in R.string.email. ActivityNotFoundException is
     * caught and reported with a toast rather than ending the activity.
     */
    public void sendmaila() {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {

            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Opens the question list for the same lesson, table and position as a new activity on top of
     * this one.
     */
    public void gohome() {
        Intent my_intent = new Intent(this,
                QuestionListActivity.class);
        my_intent.putExtra("catid", catid);
        my_intent.putExtra("type", type);
        my_intent.putExtra("qunumber", qunumber);
        my_intent.putExtra("lessonid", lessonid);

        startActivity(my_intent);

    }

    /**
     * Starts a market search intent. Unlike the email helper, it does not catch
     * ActivityNotFoundException.
     */
    public void goappsa() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);
    }

    /**
     * No menu resource is inflated, so the toolbar shows only the Up arrow enabled in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    /**
     * android.R.id.home is the Up arrow enabled in onCreate, and it routes to gohome. Every other
     * item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Starts AlertListActivity with no extras.
     */
    public void goalert() {
        Intent intent = new Intent(this, AlertListActivity.class);
        startActivity(intent);
    }


    /**
     * Replaces the default back action: super is not called, so this screen is not finished, and
     * the list screen opens with the current table, lesson and position.
     */
    @Override
    public void onBackPressed() {
        Intent my_intent = new Intent(this,
                QuestionListActivity.class);
        my_intent.putExtra("type", type);
        my_intent.putExtra("catid", catid);
        my_intent.putExtra("lessonid", lessonid);
        my_intent.putExtra("qunumber", qunumber);
        startActivity(my_intent);

    }

}
