/*
 * Reads every row of short_notes_new whose lessonid equals the "catid" extra into NotesModel
 * objects, then hands that list to NotesAdapter and scrolls it to the "position" extra. The query
 * and list building run on the main thread, synchronously in onCreate, before showdata runs.
 * cposition is never used here; it only passes through, into the adapter and back out to the
 * chapter list. Up and Back share gohome.
 */
package com.zaltedex.sciencehindi_class_10.content_new.notes_new;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.content_new.chapters.ChaptersListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notes of one chapter (extra "catid") from the local short_notes_new table. It restores
 * the scroll position passed back from NotesActivity.
 */
public class NotesListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    NotesAdapter adapter;
    List<NotesModel> notesModelListsaved;
    MyPersonalData myPersonalData;
    FrameLayout adContainerView;
    Toolbar toolbar;
    String catid, lessonname;
    int position, cposition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myPersonalData = new MyPersonalData(this);
        adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this, adContainerView);

        Bundle extras = getIntent().getExtras();
        // Each extra is read only when the intent has it and the bundle exists. Otherwise strings
        // default to "" and ints to 0, so a bare intent gives an empty title and a query for
        // lessonid = "".
        catid = getIntent().hasExtra("catid") && extras != null ? extras.getString("catid") : "";
        position = getIntent().hasExtra("position") && extras != null ? extras.getInt("position") : 0;
        cposition = getIntent().hasExtra("cposition") && extras != null ? extras.getInt("cposition") : 0;
        lessonname = getIntent().hasExtra("lessonname") && extras != null ? extras.getString("lessonname") : "";

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(lessonname);
        }

        progressBar = findViewById(R.id.progressBar2);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the notes out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        notesModelListsaved = new ArrayList<>();

        SQLiteDatabase database = myPersonalData.openDatabase(this);
        Cursor cursor = database.rawQuery("SELECT * from short_notes_new WHERE lessonid=?", new String[]{catid});

        // Columns are read in table order: _id, title, detail, lessonid, status.
        cursor.moveToFirst();
        // On an empty result moveToFirst returns false and isAfterLast is already true, so nothing
        // is added and the list stays empty.
        while (!cursor.isAfterLast()) {
            notesModelListsaved.add(new NotesModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            cursor.moveToNext();
        }
        cursor.close();

        showdata();
    }


    void showdata() {
        // The bar can be hidden at once, because the rows were all loaded before this runs.
        progressBar.setVisibility(View.GONE);
        adapter = new NotesAdapter(this, notesModelListsaved, lessonname, cposition);
        recyclerView.setAdapter(adapter);
        // With the default position 0 the list stays at its top; position 5 brings the sixth note
        // into view.
        recyclerView.scrollToPosition(position);
    }


    /**
     * Up and Back both lead here. The chapter list is started with cposition so it can restore its
     * own position, and this screen is finished so it does not stay underneath.
     */
    public void gohome() {
        Intent intent = new Intent(this, ChaptersListActivity.class);
        intent.putExtra("cposition", cposition);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (Up) item is handled; any other id falls through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the default finish never runs here; gohome finishes the screen
        // itself.
        gohome();
    }
}
