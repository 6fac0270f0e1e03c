/*
 * Tests that opening a note from chapter 2's notes list marks that note read in short_notes_new
 * and records a "newnotes" point for it. The path runs through ChaptersTest's helpers to reach the
 * list.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.content_new.notes_new.NotesActivity;
import com.zaltedex.sciencehindi_class_10.content_new.notes_new.NotesListActivity;

import org.junit.Test;

public class NotesTest extends AppTestBase {
    @Test
    public void openedNoteIsMarkedReadWithPoint() {
        Activity chapters = ChaptersTest.openChapters(phone);
        ChaptersTest.row(chapters, 1).findViewById(R.id.button_notes).performClick();
        // Waits until the fourth row is built, then expects exactly four notes for chapter 2.
        assertTrue(phone.runUntil(a -> a instanceof NotesListActivity && ChaptersTest.row(a, 3) != null, 5000));
        Activity notes = phone.top();
        assertEquals(4, ((RecyclerView) notes.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        ChaptersTest.row(notes, 1).findViewById(R.id.catname).performClick();
        assertTrue(phone.runUntil(a -> a instanceof NotesActivity, 5000));
        phone.settle();
        // the second note of chapter 2 is note 6
        assertEquals("1", DatabaseUtils.stringForQuery(db(), "SELECT status FROM short_notes_new WHERE _id=6", null));
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "short_notes_new", "status=1"));
        // group_concat with DISTINCT merges every "newnotes" point into one string, so "6" means
        // that each such point names note 6 and no other note.
        assertEquals("6", DatabaseUtils.stringForQuery(db(),
                "SELECT group_concat(DISTINCT contentid) FROM points WHERE content_type='newnotes'", null));
    }
}
