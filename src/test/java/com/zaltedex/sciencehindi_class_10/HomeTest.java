/*
 * Tests the home screen's navigation and exit flow: each of the four cards must start its own
 * screen, and back on home must go through an exit screen. On that screen, No returns to
 * MainActivity and Yes finishes it and leaves no activity on top.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;
import com.zaltedex.sciencehindi_class_10.content_new.chapters.ChaptersListActivity;
import com.zaltedex.sciencehindi_class_10.pdfd.OldPaperListActivity;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void cardsOpenTheirScreensAndBackAsksBeforeLeaving() {
        Activity home = firstStart();
        // The cards and screens arrays are paired by index, so card i must start screens[i]. Both
        // arrays must change together.
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        Class<?>[] screens = {LessonsActivity.class, OldPaperListActivity.class, ChaptersListActivity.class, AlertListActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            // getNextStartedActivity takes the recorded start off the queue, so each loop pass
            // sees only the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
        }

        // Back on home does not close the app directly. The exit screen must appear first, and its
        // No must bring MainActivity back.
        home.onBackPressed();
        assertTrue(phone.runUntil(a -> a instanceof ExitActivity, 5000));
        phone.top().findViewById(R.id.no).performClick();
        assertTrue(phone.runUntil(a -> a instanceof MainActivity, 5000));

        phone.top().onBackPressed();
        assertTrue(phone.runUntil(a -> a instanceof ExitActivity, 5000));
        Activity exit = phone.top();
        // Yes is tapped twice on the same exit screen; after that the screen must be finishing.
        exit.findViewById(R.id.yes).performClick();
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        // Once settled, there is no top activity, which shows that the app has closed.
        phone.settle();
        assertNull(phone.top());
    }
}
