/*
 * Tests the past papers list. The list loads in pages of 20 as you scroll, and a download opens
 * the file in PDFActivity. Coming back, the row shows a delete icon, and deleting removes the file
 * and restores the download icon. A second test stops the local back end to show that no page is
 * requested after a short page, then restarts the back end on the same port.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.pdfd.OldPaperListActivity;
import com.zaltedex.sciencehindi_class_10.pdfd.PDFActivity;

import localbackend.LocalBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class OldPapersTest extends AppTestBase {

    /**
     * Starts the list and settles, so that the first page is loaded and bound before the test
     * reads it.
     */
    private RecyclerView open() {
        Activity list = phone.start(new Intent(phone.app, OldPaperListActivity.class));
        phone.settle();
        return list.findViewById(R.id.recyclerview);
    }

    /**
     * Settling after the scroll lets any page load and row binding finish. The row at the position
     * must be bound before icon() can read it.
     */
    private void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        phone.settle();
    }

    /**
     * Returns the drawable resource the row's icon was made from, so it can be compared with
     * R.drawable ids.
     */
    private int icon(RecyclerView rv, int position) {
        ImageView check = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkimg);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesDownloadOpenBackAndDelete() {
        RecyclerView rv = open();
        // The first page holds 20 rows; reaching row 19 fetches a second page of 5, giving 25.
        assertEquals(20, rv.getAdapter().getItemCount());
        scrollTo(rv, 19);
        assertEquals(25, rv.getAdapter().getItemCount());

        scrollTo(rv, 0);
        File saved = new File(phone.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "sciencehindi_class_10/science_2024_set_a.pdf1");
        assertEquals(R.drawable.ic_download_file, icon(rv, 0));
        // card3 downloads the paper and opens the viewer; the file must then exist and the first
        // of its 3 pages must be shown.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card3).performClick();
        assertTrue(phone.runUntil(a -> a instanceof PDFActivity, 10000));
        phone.settle();
        Activity pdf = phone.top();
        assertTrue(saved.exists());
        assertEquals("Page 1 of 3", ((TextView) pdf.findViewById(R.id.pdfv)).getText().toString());
        assertEquals(View.GONE, pdf.findViewById(R.id.progressBar).getVisibility());

        // Back finishes the viewer and leaves the rebound list on top.
        pdf.onBackPressed();
        phone.settle();
        assertTrue(pdf.isFinishing());
        Activity list = phone.top();
        assertTrue(list instanceof OldPaperListActivity);
        rv = list.findViewById(R.id.recyclerview);
        // downloadpdf's file name is the one the row checks: saved row offers delete, others download
        assertEquals(R.drawable.ic_twotone_delete_24, icon(rv, 0));
        assertEquals(R.drawable.ic_download_file, icon(rv, 1));

        // Tapping the delete icon asks for confirmation, and only the positive button deletes the
        // file.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertFalse(saved.exists());
        assertEquals(R.drawable.ic_download_file, icon(rv, 0));
    }

    @Test
    public void pagingStopsAfterShortPage() {
        RecyclerView rv = open();
        scrollTo(rv, 19);
        assertEquals(25, rv.getAdapter().getItemCount());
        View loading = ((View) rv.getParent()).findViewById(R.id.loadmoreprogressBar);
        // With the back end down, any further page request would leave the loading bar showing.
        backend.stop();
        try {
            scrollTo(rv, 0);
            // Returns to the last row, 24, which would trigger a new page request if paging were
            // still on.
            scrollTo(rv, 24);
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(25, rv.getAdapter().getItemCount());
        } finally {
            // Restarts the back end on port 18765, the port ProfileTest.post calls, even when an
            // assertion fails.
            backend = LocalBackend.start(18765);
        }
    }
}
