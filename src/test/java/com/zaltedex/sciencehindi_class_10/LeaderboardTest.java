/*
 * Tests the leaderboard screen against the local back end. The first test registers a second user,
 * posts points for both users through the same endpoint the app uses, and reads the rows shown in
 * the list. The second test replaces the leaderboard reply with one that has no toppers, and
 * checks twice that the list stays hidden.
 */
package com.zaltedex.sciencehindi_class_10;

import static com.zaltedex.sciencehindi_class_10.ProfileTest.points;
import static com.zaltedex.sciencehindi_class_10.ProfileTest.post;
import static com.zaltedex.sciencehindi_class_10.ProfileTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.leaderboard.LeaderboardListActivity;

import org.junit.Test;

public class LeaderboardTest extends AppTestBase {

    @Test
    public void showsYourRankAndScoreThenTheToppers() throws Exception {
        MainActivity home = (MainActivity) firstStart();
        // The guest id is the one firstStart registered; Ravi is registered here as a second,
        // non-self user.
        String guest = data().readSharedPref("userid");
        String ravi = user(post("reg_api.php", "name=Ravi&self=false")).get("userid").getAsString();
        // Ravi gets three point records and the guest gets one, so the expected order is Ravi with
        // 3, then Guest User with 1.
        post("addviewpoints_api.php", points(ravi, "notes", "1", "notes", "2", "newqu", "3"));
        post("addviewpoints_api.php", points(guest, "content", "1"));

        home.findViewById(R.id.leaderboard).performClick();
        // The wait also needs an adapter on the list, because the rows exist only after the reply
        // has been bound.
        assertTrue(phone.runUntil(a -> a instanceof LeaderboardListActivity
                && ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter() != null, 10000));
        // settle lays out the rows; without it, findViewHolderForAdapterPosition in text() returns
        // null.
        phone.settle();
        RecyclerView list = phone.top().findViewById(R.id.recyclerview);
        // Three rows: row 0 carries your own rank 2 and score 1, and rows 1 and 2 are the two
        // toppers.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", text(list, 0, R.id.testname));
        assertEquals("1", text(list, 0, R.id.totlattempt));
        assertEquals("#1 Ravi 3", text(list, 1, R.id.sno) + " " + text(list, 1, R.id.name) + " " + text(list, 1, R.id.score));
        assertEquals("#2 Guest User 1", text(list, 2, R.id.sno) + " " + text(list, 2, R.id.name) + " " + text(list, 2, R.id.score));
    }

    @Test
    public void replyWithoutToppersHidesTheListAndIsNotKeptForTheNextVisit() {
        MainActivity home = (MainActivity) firstStart();
        // From here on, the leaderboard endpoint answers with only your own rank and score, and
        // with no toppers.
        serveInstead("/leaderboard_api_new.php", 200, "[{\"testdata\":[{\"yourrank\":\"MQ==\",\"score\":\"MA==\"}]}]");
        // The second visit must hide the list again, which shows that the first visit's reply is
        // not reused.
        for (int visit = 0; visit < 2; visit++) {
            home.findViewById(R.id.leaderboard).performClick();
            assertTrue(phone.runUntil(a -> a instanceof LeaderboardListActivity, 5000));
            phone.settle();
            assertEquals(View.GONE, phone.top().findViewById(R.id.recyclerview).getVisibility());
            phone.top().onBackPressed();
            assertTrue(phone.runUntil(a -> a == home, 5000));
        }
    }

    /**
     * Reads the text of one view in a laid-out row. The row must already be bound, or the view
     * holder lookup yields null.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
