/*
 * Shows one alert from the local alerts table: its title, its HTML detail and an optional image or
 * YouTube thumbnail. It marks the alert read and lets the user page to neighbouring alerts or
 * share the alert. An alert either arrives in the intent extras or, when no title is given, is
 * loaded from the table by its position offset. Paging restarts this activity with only an offset,
 * so every later screen takes the loading path. The offset and the total alert count decide which
 * paging buttons appear, and any text-to-speech engine is stopped and shut down before leaving.
 */
package com.zaltedex.sciencehindi_class_10.alerts;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;

import com.bumptech.glide.Glide;
import com.zaltedex.sciencehindi_class_10.MainActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

import java.io.ByteArrayOutputStream;

public class AlertActivity extends AppCompatActivity {
   FrameLayout adContainerView;
   MyPersonalData myPersonalData;
   String title;
   String detail;
   String type;
   RelativeLayout img_layout;
   ImageView imageview;
   ImageView playbutton;
   String vidid;
   /**
    * Row id of the shown alert, used to mark it read; it is 0 when neither the extras nor the
    * table lookup supply one.
    */
   int alertid;
   TextView next,previous;
   /**
    * Zero-based position of the shown alert in the alerts table; paging hands offset plus or minus
    * one to the next instance.
    */
   int offset;
   String link;
   TextToSpeech textToSpeech;
Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertlayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.facts));
        }
       myPersonalData=new MyPersonalData(AlertActivity.this);
        SQLiteDatabase database = myPersonalData.openDatabase(AlertActivity.this);
        // The total is read once so that the next button can be hidden on the last alert.
        Cursor cursor = database.rawQuery("select count(*) as ac from alerts", null);
        cursor.moveToFirst();
        int alertcount = cursor.getInt(0);
        cursor.close();
//        Ad code starts
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(AlertActivity.this,adContainerView);

//        Ad code ends
        Bundle bundle = getIntent().getExtras();
        if (getIntent() != null) {
            title = (bundle != null && bundle.getString("title") != null) ?
                    bundle.getString("title") : "";
            detail = (bundle != null && bundle.getString("message") != null) ?
                    bundle.getString("message") : "";
            type = (bundle != null && bundle.getString("type") != null) ?
                    bundle.getString("type") : "";
            link = (bundle != null && bundle.getString("link") != null) ?
                    bundle.getString("link") :    "";
            // Bundle.getInt returns 0 for a missing key, so a missing, zero or negative id or
            // offset ends up as 0.
            alertid=(bundle != null && bundle.getInt("_id")>0 ) ?
                    bundle.getInt("_id") :    0;
            offset=(bundle != null && bundle.getInt("offset")>0 ) ?
                    bundle.getInt("offset") :    0;
            // no alert passed in: load the one at the given position
            if ((title == null ||title.equals(""))&&offset>=0){
                // The offset is never negative at this point, so this runs whenever the title is
                // empty. With offset 2 the query skips two rows and reads the third.
                String query = "SELECT * FROM alerts LIMIT 1 OFFSET " + offset;
                Cursor alertcursor = database.rawQuery(query, null);
                alertcursor.moveToFirst();
                title = alertcursor.getString(alertcursor.getColumnIndex("title"));
                detail = alertcursor.getString(alertcursor.getColumnIndex("message"));
                link = alertcursor.getString(alertcursor.getColumnIndex("link"));
                alertid = alertcursor.getInt(alertcursor.getColumnIndex("_id"));
                alertcursor.close();

            }

        } else {
            title = "......";
            detail ="";
            type = "alert";
            link = "";
        }

        img_layout=findViewById(R.id.img_layout);
        img_layout.setVisibility(View.GONE);
        playbutton=findViewById(R.id.playbutton);
        playbutton.setVisibility(View.GONE);
        imageview=findViewById(R.id.imageview);

// setting the xml data
        TextView textviewTitle = findViewById(R.id.title_text);
        textviewTitle.setText(title);

        TextView textviewtDetail = findViewById(R.id.detail_text);
       // The detail is rendered as HTML through MyPersonalData, and plain web URLs in the text are
       // then made clickable.
       textviewtDetail.setText(myPersonalData.showHtml(detail));
        LinkifyCompat.addLinks(textviewtDetail, Linkify.WEB_URLS);

        if (link != null && !link.equals("")) {

          // Links in either YouTube form become a thumbnail with a play button; any other link is
          // loaded directly as an image.
          if (link.contains("https://www.youtube.com/")){
              String searchFor = "https://www.youtube.com/watch?v=";
              setyoutube_video_img(searchFor);
          }else  if (link.contains("https://youtu.be/")){
              String searchFor = "https://youtu.be/";
              setyoutube_video_img(searchFor);
          }else {
              Glide.with(this)
                      .load(link)
                      .placeholder(this.getResources().getDrawable(R.drawable.placeholder))
                      .into(imageview);
              playbutton.setVisibility(View.GONE);

          }

            img_layout.setVisibility(View.VISIBLE);

        } else {
            img_layout.setVisibility(View.GONE);

        }
        // The alert is marked on every display, so it counts as read as soon as it is opened.
        update_read_status_Alert(alertid);

         next=findViewById(R.id.next);
        previous=findViewById(R.id.previous);
        // With 5 alerts, offset 4 hides next and offset 0 hides previous. An alert opened with a
        // title but no offset counts as position 0.
        if (alertcount==(offset+1)){
            next.setVisibility(View.GONE);
        }else {
            next.setVisibility(View.VISIBLE);
        }
        if (offset==0){
            previous.setVisibility(View.GONE);
        }else {
            previous.setVisibility(View.VISIBLE);
        }
    // Text-to-speech is released before paging because this instance finishes immediately
    // afterwards.
    next.setOnClickListener(v -> {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        nextpre(offset+1);
    });
    previous.setOnClickListener(v -> {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        nextpre(offset-1);
    });

    }
/**
 * Starts a new instance that carries only the offset, then finishes this one, so the back stack
 * keeps a single alert screen. With no title in its extras, the new instance reads the alert at
 * that offset from the table.
 */
public void nextpre(int off){
       Intent intent = new Intent(AlertActivity.this,AlertActivity.class );
        intent.putExtra("offset", off);
        startActivity(intent);
      finish();
}

//set thumb ////////////////////////////////
    public void setyoutube_video_img(String searchFor){
        vidid = link.replace(searchFor, "");
        String stringUrl = "https://img.youtube.com/vi/" + vidid + "/sddefault.jpg";
        playbutton.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(stringUrl)
                .placeholder(this.getResources().getDrawable(R.drawable.placeholder))
                .into(imageview);
        imageview.setOnClickListener(view -> watchYoutubeVideo(vidid));

    }

/**
 * Tries the YouTube app first through its vnd.youtube scheme, and falls back to a browser URL when
 * no activity handles that intent.
 */
public  void  watchYoutubeVideo (String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=" + id));
    try {
        startActivity(appIntent);
    } catch (ActivityNotFoundException ex) {
        startActivity(webIntent);
    }

}

    /**
     * Sets status to 1 for the row with this id. Any exception from the update is swallowed, and
     * the helper is closed afterwards.
     */
    public  void update_read_status_Alert(Integer id){
        SqliteHelperClass dbHelper = new SqliteHelperClass(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", "1");
        try {
            db.update("alerts", values, "_id" + "=" + id, null);
        }catch (Exception e ){

        }
        dbHelper.close();
    }

//sharenow
    public void sharenow(View view) {
        // Shares the alert as an image plus text. The image is the one on screen when the alert
        // has a link, or the app banner otherwise. It is written into the media store so that its
        // content URI can go in EXTRA_STREAM. The text joins title and detail between separator
        // lines, followed by a store link built from the package name.
        Bitmap image;
            // Without storage permission the user is asked, and nothing is shared on this tap.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                myPersonalData.askPermissionStorage(AlertActivity.this);
            } else {
                myPersonalData.storeSharedPref("showad","no");
                if (link != null && !link.equals("")) {
                    // The bitmap is whatever the ImageView currently shows: the loaded picture or
                    // thumbnail, or the placeholder if loading has not finished.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) imageview.getDrawable();
                    image = bitmapDrawable.getBitmap();
                } else {
                   image = BitmapFactory.decodeResource(AlertActivity.this.getResources(), R.drawable.appbanner);
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App : " + title);
                image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String dots = "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7";
                String mybody = title + "\n" + dots + "\n" + detail +
                        "\n" + dots + "\n" +
                        getString(R.string.app_name) + " App Link - " + "\n"
                        + " https://play.google.com/store/apps/details?id="
                        + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, mybody);
                // insertImage stores the bitmap with the title as its name and returns its URI as
                // a string, which is parsed for the share intent.
                String image_path = MediaStore.Images.Media.insertImage(getContentResolver(), image, title, null);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(image_path));
                startActivity(Intent.createChooser(share, "Select"));
            }


    }





    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, gohome starts MainActivity when this screen is the
        // task's root, so leaving the task's last screen still opens the main screen.
        gohome();

    }
    @Override
    public void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    //go home here

    public void gohome() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // If other screens sit beneath this one, finishing returns to them. As task root,
        // MainActivity is started instead, and on this path from the up button this activity
        // itself is not finished.
        if (isTaskRoot()) {
            Intent intent = new Intent(AlertActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu stays empty; returning true still lets the options menu be displayed.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same exit path as the back button.
        if (item.getItemId() == android.R.id.home) {

            gohome();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

}
