/*
 * Robolectric tests of the chapter list against the local back end. In the first, an empty
 * lessonnew table is fetched, stored and shown in a relaunched screen. In the second, a failed
 * fetch hides the progress bar and offers a Snackbar action that fetches again. The third checks
 * the weights each row's two progress parts get from done and remaining items. openChapters and
 * row are static so other tests can reuse them. row returns null until the RecyclerView has bound
 * a holder, and runUntil polls on that.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.content_new.chapters.ChaptersListActivity;
import com.zaltedex.sciencehindi_class_10.services.MyNotesService;

import host.Phone;
import localbackend.LocalBackend;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that all three chapter rows are laid out. */
@Config(qualifiers = "h1200dp")
public class ChaptersTest extends AppTestBase {

    /** The chapters list reached on an install whose notes and MCQs the first start's services stored. */
    static Activity openChapters(Phone phone) {
        // Running MyNotesService and settling fills the local content before the list reads it.
        phone.app.startService(new Intent(phone.app, MyNotesService.class));
        phone.settle();
        phone.start(new Intent(phone.app, ChaptersListActivity.class));
        // This waits up to 10 seconds for row 0 to be bound. The result is not asserted, so the
        // caller has to check the returned screen.
        phone.runUntil(a -> row(a, 0) != null, 10000);
        return phone.top();
    }

    /** The bound view of a RecyclerView row of the screen, or null. */
    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // which is why the tall-screen qualifier is needed before row 2 can be read.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void emptyListIsFetchedStoredAndShown() {
        Activity first = phone.start(new Intent(phone.app, ChaptersListActivity.class));
        assertTrue(phone.runUntil(a -> row(a, 2) != null, 10000));

        Activity shown = phone.top();
        // After storing the fetched chapters the screen relaunches itself, so the one shown is a
        // new instance.
        assertNotSame(first, shown);
        // The three chapters from the back end are now stored locally, and the adapter shows the
        // same three.
        assertEquals(3, DatabaseUtils.queryNumEntries(db(), "lessonnew"));
        assertEquals(3, ((RecyclerView) shown.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        View row = row(shown, 0);
        assertEquals("1", ((TextView) row.findViewById(R.id.snoo)).getText().toString());
        assertEquals("Chemical Reactions and Equations", ((TextView) row.findViewById(R.id.catname)).getText().toString());
        assertEquals("रासायनिक अभिक्रियाएँ एवं समीकरण", ((TextView) row.findViewById(R.id.textDetail)).getText().toString());
    }

    @Test
    public void failedFetchOffersRefreshThatFetchesAgain() {
        backend.stop();
        Activity first = phone.start(new Intent(phone.app, ChaptersListActivity.class));
        phone.settle();
        // After the failed fetch the progress bar is hidden rather than left spinning.
        assertEquals(View.GONE, first.findViewById(R.id.progressBar2).getVisibility());
        // The back end is restarted before the tap so that the retry can succeed. Assigning the
        // field lets the teardown stop this new instance.
        backend = LocalBackend.start(18765);
        // The Snackbar hangs off the window's decor view, and the Material library's
        // snackbar_action id is its action button.
        first.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(phone.runUntil(a -> row(a, 2) != null, 10000));
    }

    @Test
    public void progressWeightsFollowDoneItemsEvenWhenMcqsLack() {
        phone.app.startService(new Intent(phone.app, MyNotesService.class));
        phone.settle();
        SQLiteDatabase db = db();
        ContentValues done = new ContentValues();
        done.put("status", 1);
        // Status 1 marks an item done. MCQs 1 and 2 plus note 1 are chapter 1's three done items,
        // and note 9 is the done note of chapter 3.
        db.update("mcq_new", done, "Sno IN (1, 2)", null);
        db.update("short_notes_new", done, "_id IN (1, 9)", null);
        // Removing every MCQ of chapter 3 leaves its progress resting on its notes alone.
        db.delete("mcq_new", "chaptid=3", null);

        phone.start(new Intent(phone.app, ChaptersListActivity.class));
        assertTrue(phone.runUntil(a -> row(a, 2) != null, 10000));
        Activity list = phone.top();
        // chapter 1: 4 MCQs + 4 notes, 3 done; chapter 2: 8, none done; chapter 3: no MCQs, 1 of 2 notes done
        assertWeights(list, 0, 3, 5);
        assertWeights(list, 1, 0, 8);
        // Weights 1 and 1 split the row evenly, so chapter 3 shows half done even with no MCQs.
        assertWeights(list, 2, 1, 1);
    }

    /** Both parts are MATCH_PARENT wide, so their widths go inversely to their weights: done carries the remainder. */
    private static void assertWeights(Activity list, int position, float score, float remaining) {
        View row = row(list, position);
        // A delta of 0 demands exact equality, which holds because the weights are whole counts.
        assertEquals(score, ((LinearLayout.LayoutParams) row.findViewById(R.id.remain).getLayoutParams()).weight, 0);
        assertEquals(remaining, ((LinearLayout.LayoutParams) row.findViewById(R.id.done).getLayoutParams()).weight, 0);
    }
}
