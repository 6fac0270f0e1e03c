/*
 * Tests MCQ answering. The test opens chapter 1's MCQ list through ChaptersTest, then opens the
 * question pager and answers one MCQ right and one wrong. It then checks the status column of
 * mcq_new, the points table and the card colours. page() finds pager pages by their question
 * number, because only pages the pager has built can be found.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zaltedex.sciencehindi_class_10.content_new.mcqs.MCQListActivity;
import com.zaltedex.sciencehindi_class_10.content_new.mcqs.QuestionActivity;

import org.junit.Test;

public class MCQTest extends AppTestBase {
    @Test
    public void rightAnswerMarksMcqWithPointAndColoursDiffer() {
        // Goes from the chapters screen to chapter 1's MCQ list, and waits until its second row
        // exists before tapping it.
        Activity chapters = ChaptersTest.openChapters(phone);
        ChaptersTest.row(chapters, 0).findViewById(R.id.button_mcq).performClick();
        assertTrue(phone.runUntil(a -> a instanceof MCQListActivity && ChaptersTest.row(a, 1) != null, 5000));
        ChaptersTest.row(phone.top(), 1).findViewById(R.id.catname).performClick();
        // Waits until page 3 is built, so that both pages the test taps are present.
        assertTrue(phone.runUntil(a -> a instanceof QuestionActivity && page(a, 3) != null, 5000));
        Activity pager = phone.top();

        // MCQ 2 (answer b) answered right, MCQ 3 (answer c) answered wrong with a
        page(pager, 2).findViewById(R.id.optb).performClick();
        page(pager, 3).findViewById(R.id.opta).performClick();

        // Only the right answer marks its row: Sno 2 gets status 1, while Sno 1, never answered,
        // keeps 0.
        assertEquals("1", DatabaseUtils.stringForQuery(db(), "SELECT status FROM mcq_new WHERE Sno=2", null));
        assertEquals("0", DatabaseUtils.stringForQuery(db(), "SELECT status FROM mcq_new WHERE Sno=1", null));
        // The right answer records exactly one "newqu" point for content id 2.
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "points", "content_type='newqu' AND contentid=2"));
        // A right choice is coloured homea and a wrong choice redvibrant.
        assertEquals(pager.getColor(R.color.homea), color(page(pager, 2), R.id.optb));
        assertEquals(pager.getColor(R.color.redvibrant), color(page(pager, 3), R.id.opta));
    }

    /** The pager page of the question numbered n, or null while it is not built. */
    private static View page(Activity a, int n) {
        // Scans only the pager's current child views and matches them by their "Question: n"
        // label. The child order is not the question order.
        ViewGroup pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView no = pager.getChildAt(i).findViewById(R.id.textViewid);
            if (no != null && no.getText().toString().equals("Question: " + n)) return pager.getChildAt(i);
        }
        return null;
    }

    /**
     * Returns the default colour of the card's background colour list, which is the colour the
     * card shows at rest.
     */
    private static int color(View page, int card) {
        return ((CardView) page.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }
}
