/*
 * Drives the result screen through Phone: result() starts ResultActivity with the extras of a
 * finished extra-question round and settles, and firstExtraQuestion() checks that the screen in
 * front is a QuestionActivity showing a given extra question number. One test follows the retry
 * and next clicks into the next question screen, and the other checks that lesson 2 hides next.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class ResultTest extends AppTestBase {

    /** The result screen as QuestionActivity opens it from the last extra question of the lesson. */
    private ResultActivity result(int lessonid) {
        ResultActivity result = (ResultActivity) phone.start(new Intent(phone.app, ResultActivity.class)
                .putExtra("lessonid", lessonid).putExtra("catid", 0).putExtra("score", 1)
                .putExtra("noscore", 1).putExtra("type", "extraqu").putExtra("qunumber", 3));
        // Runs posted main-looper tasks, such as the ad stub's queued load callback, before the
        // screen is checked.
        phone.settle();
        return result;
    }

    private boolean firstExtraQuestion(String number) {
        // The label must match exactly, leading space included; runUntil keeps retrying until the
        // new activity is in front.
        return phone.top() instanceof QuestionActivity
                && ((TextView) phone.top().findViewById(R.id.qunum)).getText().toString().equals(" (Extra Qu.) No.-" + number);
    }

    @Test
    public void repeatAndNextLessonOpenFirstItemOfSameType() {
        ResultActivity result = result(1);
        assertEquals(View.VISIBLE, result.findViewById(R.id.buttonNext).getVisibility());
        result.findViewById(R.id.retryButton).performClick();
        // Seed: extraqu rows 1-3 belong to lesson 1, 4-6 to lesson 2.
        assertTrue(phone.runUntil(a -> firstExtraQuestion("1"), 5000));

        result = result(1);
        assertNotNull(result.mInterstitialAd);
        result.findViewById(R.id.buttonNext).performClick();
        assertNull(result.mInterstitialAd);
        // Lesson 1 plus one gives lesson 2, whose first row shows as No.-4 rather than No.-1.
        assertTrue(phone.runUntil(a -> firstExtraQuestion("4"), 5000));
        assertEquals(2, phone.top().getIntent().getIntExtra("lessonid", 0));
    }

    @Test
    public void nextHiddenOnLastLesson() {
        assertEquals(View.GONE, result(2).findViewById(R.id.buttonNext).getVisibility());
    }
}
