/*
 * Robolectric tests of the alert list against the local back end. Each checks both the rows shown
 * and the alerts table, which rows renders as id:status pairs in id order, such as "1:0 2:1". The
 * first test follows a fetch, a delete and an open, and opening an alert sets its status to 1. The
 * second deletes an alert while offline, then checks that a later online fetch adds the missing
 * alert without bringing back the deleted one.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaltedex.sciencehindi_class_10.alerts.AlertActivity;
import com.zaltedex.sciencehindi_class_10.alerts.AlertListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AlertsTest extends AppTestBase {

    /**
     * The status is read as an int, so the result holds only digits, colons and spaces, with the
     * trailing space trimmed off.
     */
    private String rows() {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery("SELECT _id, status FROM alerts ORDER BY _id", null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(c.getInt(0)).append(':').append(c.getInt(1)).append(' ');
        c.close();
        return s.toString().trim();
    }

    /**
     * setSelection scrolls the position into view, and settle lets the layout run. A ListView
     * holds children only for visible rows, so the child index is offset by the first visible
     * position: position 2 with first visible 1 gives child 1.
     */
    private View row(ListView lv, int position) {
        lv.setSelection(position);
        phone.settle();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    @Test
    public void listFetchesNewOpenMarksReadDeleteRemoves() {
        Activity list = phone.start(new Intent(phone.app, AlertListActivity.class));
        phone.settle();
        ListView lv = list.findViewById(R.id.alertlist);
        // the two local alerts plus the back end's alert 3, the one the table lacked
        assertEquals(3, lv.getCount());
        // All three rows are unread (status 0) until one is opened.
        assertEquals("1:0 2:0 3:0", rows());

        // the fetched alert deleted: the relaunched list does not fetch it back
        row(lv, 2).findViewById(R.id.shareit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        // The delete relaunches the list, so the ListView must be looked up again on the new top
        // screen.
        assertNotSame(list, phone.top());
        lv = phone.top().findViewById(R.id.alertlist);
        assertEquals("1:0 2:0", rows());
        assertEquals(2, lv.getCount());

        // performItemClick takes the row view, the position and its id. Position 1 is alert 2.
        lv.performItemClick(row(lv, 1), 1, lv.getItemIdAtPosition(1));
        assertTrue(phone.runUntil(a -> a instanceof AlertActivity, 5000));
        assertEquals("अभ्यास करते रहें",
                ((TextView) phone.top().findViewById(R.id.title_text)).getText().toString());
        // Only the opened alert 2 changes to status 1, and alert 1 stays unread.
        assertEquals("1:0 2:1", rows());
    }

    @Test
    public void newestDeletedBeforeFirstFetchStaysDeleted() {
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the phone as offline, so the list shows only
        // local rows. The previous NetworkInfo is kept so it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity list = phone.start(new Intent(phone.app, AlertListActivity.class));
        phone.settle();
        row(list.findViewById(R.id.alertlist), 1).findViewById(R.id.shareit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        // Position 1 was alert 2, so only alert 1 remains.
        assertEquals("1:0", rows());

        // Restoring the saved network lets the next launch fetch from the back end.
        shadowOf(cm).setActiveNetworkInfo(online);
        phone.start(new Intent(phone.app, AlertListActivity.class));
        phone.settle();
        // Alert 3 is added, but the deleted alert 2 is not brought back.
        assertEquals("1:0 3:0", rows());
    }
}
