/*
 * End-to-end tests of the feedback form against the local back end. In the first, a guest reaches
 * the form from home through the contact screen and submits a rating and a message. The back end's
 * recorded fields are then decoded with plain and compared. In the second, a send with the back
 * end down leaves the form usable, and sending again after a restart succeeds.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import android.content.Intent;

import com.zaltedex.sciencehindi_class_10.feedback.FeedbackActivity;

import localbackend.LocalBackend;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class FeedbackTest extends AppTestBase {

    /**
     * The MIME decoder also accepts line breaks inside the encoded text, which the basic decoder
     * rejects.
     */
    private static String plain(String b64) {
        return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }

    @Test
    public void contactToFeedbackStoredOnBackend() {
        Activity home = firstStart();
        home.findViewById(R.id.contact).performClick();
        assertTrue(phone.runUntil(a -> a instanceof ContactActivity, 5000));
        phone.top().findViewById(R.id.feedbackbutton).performClick();
        assertTrue(phone.runUntil(a -> a instanceof FeedbackActivity, 5000));
        Activity form = phone.top();

        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4.5f);
        ((EditText) form.findViewById(R.id.ed1)).setText("अच्छा ऐप, और प्रश्न जोड़ें");
        form.findViewById(R.id.buttonsubmit).performClick();
        phone.settle();

        // Exactly one submission reached the back end, with no duplicate from the single tap.
        assertEquals(1, backend.feedback().size());
        Map<String, String> sent = backend.feedback().get(0);
        assertEquals("अच्छा ऐप, और प्रश्न जोड़ें", plain(sent.get("message")));
        assertEquals("4.5", plain(sent.get("rating")));
        // The id "1" and the name "Guest User" are the guest account that firstStart signs in.
        assertEquals("1", plain(sent.get("userid")));
        assertEquals("Guest User", plain(sent.get("username")));
        assertEquals("com.zaltedex.sciencehindi_class_10", plain(sent.get("applink")));
        // A successful send swaps the form container ll1 for the submitted message.
        assertEquals(View.VISIBLE, form.findViewById(R.id.formsubmission).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll1).getVisibility());
    }

    @Test
    public void failedSendLeavesTheFormToSendAgain() {
        firstStart();
        Activity form = phone.start(new Intent(phone.app, FeedbackActivity.class));
        ((EditText) form.findViewById(R.id.ed1)).setText("Good app");
        // With the back end down the request fails, which exercises the failure callback.
        backend.stop();
        form.findViewById(R.id.buttonsubmit).performClick();
        phone.settle();
        // The failure path restores the button, keeps the form visible and hides the progress bar,
        // so the user can send again.
        assertTrue(form.findViewById(R.id.buttonsubmit).isClickable());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.progressBar2).getVisibility());

        // Assigning the field lets the teardown stop this new instance.
        backend = LocalBackend.start(18765);
        form.findViewById(R.id.buttonsubmit).performClick();
        phone.settle();
        assertEquals("Good app", plain(backend.feedback().get(0).get("message")));
        assertEquals(View.VISIBLE, form.findViewById(R.id.formsubmission).getVisibility());
    }
}
