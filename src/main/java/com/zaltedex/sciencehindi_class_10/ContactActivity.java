/*
 * Shows the contact address from R.string.email, sends mail to that same address through a
 * chooser, and opens FeedbackActivity. Back and the toolbar Up arrow both go through gohome, which
 * starts MainActivity and finishes this screen.
 */
package com.zaltedex.sciencehindi_class_10;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.sciencehindi_class_10.feedback.FeedbackActivity;

/**
 * Shows the contact address, mails it, and opens the feedback form.
 */
public class ContactActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and installed as the support action bar.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call, because the views exist only after the layout
        // is inflated.
        setContentView(R.layout.contact);
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns this toolbar only after this call, and the null check below
        // still guards its use.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.contact_us_title));
        }
        TextView email = findViewById(R.id.emailtext);
        email.setText(getString(R.string.email));
    }

    /**
     * Takes a View so it has the signature a layout onClick handler needs, and it hands off to
     * sendmaila.
     */
    public void gomail(View view) {
        sendmaila();
    }

    public void gofeedback(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    public void sendmaila() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects a String array of recipients, so the one address is wrapped in an
        // array.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            // When no app can take the intent, startActivity throws ActivityNotFoundException, and
            // the toast below reports it.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishing after starting MainActivity keeps this screen off the back stack.
     */
    public void gohome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default pop, so Back always lands on MainActivity.
        gohome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            gohome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
