/*
 * Tests answering on QuestionActivity. The test opens lesson 1's content list, answers with
 * several taps, and checks that only the first try counts in the right and wrong tallies. It also
 * checks that text rows hide their options, and that finishing the list stores the lesson score.
 * Small helpers read and tap on the top activity, step with Next, and run one-number queries on
 * the database.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class QuestionTest extends AppTestBase {

    /**
     * Reads a TextView on whatever activity is on top now.
     */
    private String text(int id) {
        return ((TextView) phone.top().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        phone.top().findViewById(id).performClick();
    }

    /**
     * Next must be visible before tapping. The wait parses as (QuestionActivity with this
     * qunumber) or ResultActivity, because && binds tighter than ||, so stepping past the last row
     * also succeeds.
     */
    private void next(int qunumber) {
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.buttonNext).getVisibility());
        tap(R.id.buttonNext);
        assertTrue(phone.runUntil(a -> a instanceof QuestionActivity
                && a.getIntent().getIntExtra("qunumber", -1) == qunumber || a instanceof ResultActivity, 5000));
    }

    /**
     * Reads the first column of the first row, then closes the database it got from db().
     */
    private int number(String sql) {
        SQLiteDatabase db = db();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void answersCountFirstTryMarkReadAndScoreLesson() {
        // As LessonsActivity opens the list of lesson 1's content (seed: text, qu 'a', text, qu 'c').
        Activity list = phone.start(new Intent(phone.app, QuestionListActivity.class)
                .putExtra("lessonid", 1).putExtra("qunumber", 0).putExtra("type", "content"));
        ListView rows = list.findViewById(R.id.categorylist);
        // qunumber follows list position from 0. Row 1 is content _id 2, which is question 'a';
        // next(2) is the second text row, next(3) is question 'c', and next(4) runs past the four
        // rows to ResultActivity.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        assertTrue(phone.runUntil(a -> a instanceof QuestionActivity, 5000));

        // A question row shows its options.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.optd).getVisibility());
        // b is wrong and sets wrong to 1. The later taps on d and the right answer a do not change
        // the tallies, so the result stays 0 right and 1 wrong.
        tap(R.id.optb);
        tap(R.id.optd);
        tap(R.id.opta);
        assertEquals("0", text(R.id.right));
        assertEquals("1", text(R.id.wrong));
        // The answered row is marked read and earns one "content" point.
        assertEquals(1, number("SELECT status FROM content WHERE _id=2"));
        assertEquals(1, number("SELECT COUNT(*) FROM points WHERE content_type='content' AND contentid=2"));

        // A text row: its b64('no') options stay hidden.
        next(2);
        for (int id : new int[]{R.id.opta, R.id.optb, R.id.optc, R.id.optd}) {
            assertEquals(View.GONE, phone.top().findViewById(id).getVisibility());
        }
        next(3);
        // c is right on the first try, so right becomes 1.
        tap(R.id.optc);
        assertEquals("1", text(R.id.right));
        assertEquals("1", text(R.id.wrong));
        next(4);
        assertTrue(phone.top() instanceof ResultActivity);
        // The result screen shows 1 and lesson 1's score is stored as 1, the same as the one
        // first-try right answer.
        assertEquals("1", text(R.id.percentView));
        assertEquals(1, number("SELECT score FROM lesson WHERE _id=1"));
    }
}
