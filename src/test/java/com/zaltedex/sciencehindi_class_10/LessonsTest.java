/*
 * Tests the lessons screen and what it opens. Rows come from the seeded database; tapping a row
 * shows a dialog of content types, and one type opens a QuestionListActivity with that lesson's
 * items while another downloads the lesson's PDF into the viewer. A shared helper checks that both
 * lists share the app name and description.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.sciencehindi_class_10.pdfd.PDFActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LessonsTest extends AppTestBase {

    @Test
    public void lessonRowsAndTypeDialogOpenItemList() {
        // The lessons screen is started directly, without going through home.
        Activity lessons = phone.start(new Intent(phone.app, LessonsActivity.class));
        ListView list = lessons.findViewById(R.id.categorylist);
        // The seed holds two lessons.
        assertEquals(2, list.getAdapter().getCount());
        assertSharesAppNameAndDescription(lessons);
        // Seed: lesson 2 has 4 content, 3 notes, 3 NCERT and 3 extra rows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Chapter 2", ((TextView) row.findViewById(R.id.chapterno)).getText().toString());
        // The question count adds up the lesson's question rows: 4 content, 3 NCERT and 3 extra
        // make 10, shown next to its 3 notes.
        assertEquals("3 नोट्स + 10 प्रश्न", ((TextView) row.findViewById(R.id.textDetail)).getText().toString());

        // The click must carry the same row view and position 1, so that the dialog names lesson
        // 2.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("प्रकाश - परावर्तन तथा अपवर्तन", ((TextView) dialog.findViewById(R.id.chaptername)).getText().toString());
        // type3r opens NCERT questions: the list gets type "ncertqu" and lesson id 2, and shows
        // lesson 2's 3 NCERT rows.
        dialog.findViewById(R.id.type3r).performClick();
        assertTrue(phone.runUntil(a -> a instanceof QuestionListActivity, 5000));
        Activity items = phone.top();
        assertEquals("ncertqu", items.getIntent().getStringExtra("type"));
        assertEquals(2, items.getIntent().getIntExtra("lessonid", 0));
        assertEquals(3, ((ListView) items.findViewById(R.id.categorylist)).getAdapter().getCount());
        assertSharesAppNameAndDescription(items);
        // Back leaves the item list for the lessons.
        items.onBackPressed();
        // Back starts a new LessonsActivity instead of returning to the first instance; the a !=
        // lessons check pins this down.
        assertTrue(phone.runUntil(a -> a instanceof LessonsActivity && a != lessons, 5000));
        assertTrue(items.isFinishing());
    }

    /**
     * Share starts a chooser; the intent it wraps under EXTRA_INTENT must carry text that begins
     * with the app name line and then the description line.
     */
    private void assertSharesAppNameAndDescription(Activity screen) {
        screen.findViewById(R.id.sharebutton).performClick();
        Intent send = shadowOf(phone.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                screen.getString(R.string.app_name) + "\n" + screen.getString(R.string.description) + "\n"));
    }

    @Test
    public void pdfRowDownloadsLessonPdfAndOpensViewer() {
        Activity lessons = phone.start(new Intent(phone.app, LessonsActivity.class));
        ListView list = lessons.findViewById(R.id.categorylist);
        // Row 0 is lesson 1, and type5r is the PDF choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.type5r).performClick();
        assertTrue(phone.runUntil(a -> a instanceof PDFActivity, 10000));
        phone.settle();
        // The download lands under the app's Downloads folder, in a sciencehindi_class_10
        // subfolder, with the name lesson1.pdf1.
        File saved = new File(phone.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sciencehindi_class_10/lesson1.pdf1");
        assertTrue(saved.length() > 0);
        // The back end's lesson1.pdf has 3 pages.
        assertEquals("Page 1 of 3", ((TextView) phone.top().findViewById(R.id.pdfv)).getText().toString());
    }
}
