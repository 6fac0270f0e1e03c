/*
 * Shows an exit confirmation screen. The "no" view restarts MainActivity in a fresh task. The
 * "yes" view and the back key both go through exit, which cancels any pending reset of the
 * back-press flag and then runs the default back handling.
 */
package com.zaltedex.sciencehindi_class_10;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {
    MyPersonalData myPersonalData;
    private android.os.Handler mExitHandler;
    private Runnable mExitRunnable;
    private boolean mRecentlyBackPressed = false;

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);
        mExitHandler = new android.os.Handler();
        mExitRunnable = new Runnable() {
            @Override
            public void run() {
                mRecentlyBackPressed = false;
            }
        };
        myPersonalData = new MyPersonalData(this);
        TextView no= findViewById(R.id.no);
        no.setOnClickListener(view -> gohome());
        TextView yes= findViewById(R.id.yes);
        yes.setOnClickListener(view -> exit());
    }

    public void gohome() {
        Intent inte = new Intent(this, MainActivity.class);
        inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this screen
        // included, before MainActivity starts.
        inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(inte);
    }

    /**
     * The pending run is removed on the first call; mExitHandler is null afterwards.
     */
    public void exit() {
            if (mExitHandler != null) mExitHandler.removeCallbacks(mExitRunnable);
            mExitHandler = null;
            // This calls the superclass handler directly because this class's own onBackPressed
            // routes back into exit and would recurse.
            super.onBackPressed();
        }

    @Override
    public void onBackPressed() {
        exit();
   }
}
