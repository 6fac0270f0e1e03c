/*
 * Tests profile flows against the local back end: night mode, Google sign-in that brings back an
 * existing account's points, profile edit and logout. It also covers a sign-in reply without a
 * user list, DataAddActivity syncing points into local tables, and refusal of an empty username.
 * The static helpers user, profile, points and post call the back end directly over HTTP on port
 * 18765, and LeaderboardTest reuses them. post is the only one that sends requests; user and
 * profile parse its replies.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.SignInChooserActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltedex.sciencehindi_class_10.points.DataAddActivity;
import com.zaltedex.sciencehindi_class_10.profileedit.ProfileActivity;
import com.zaltedex.sciencehindi_class_10.profileedit.ProfileEditActivity;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ProfileTest extends AppTestBase {
    /**
     * The email is shared by the back-end setup and the sign-in form, so that sign-in finds the
     * same account.
     */
    static final String EMAIL = "asha@example.com";

    @Test
    public void nightModeThenGuestSignsInGetsProgressBackEditsProfileAndLogsOut() throws Exception {
        // The same email's user already has a point on the back end, sent from another install,
        // whose sign-in sent the account's missing phone number as "null".
        String uid = user(post("reg_api.php", "name=Asha&self=true&phonenumber=null&email=" + EMAIL)).get("userid").getAsString();
        // The existing account gets one point, for note 2, which sign-in must bring to this
        // device.
        post("addviewpoints_api.php", points(uid, "notes", "2"));
        firstStart().findViewById(R.id.profile).performClick();
        phone.runUntil(a -> a instanceof ProfileActivity, 5000);
        // Night mode on, stored and applied to the restarted screen; then back to day mode.
        phone.top().findViewById(R.id.switch2).performClick();
        // Settling lets the switch's stored value and mode change take effect on the restarted
        // screen.
        phone.settle();
        assertTrue(nightPrefs().getBoolean("nightmode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The restarted screen must show the switch on.
        assertTrue(((Switch) phone.top().findViewById(R.id.switch2)).isChecked());
        phone.top().findViewById(R.id.switch2).performClick();
        phone.settle();
        // The default is true here, so the check passes only if false was really stored.
        assertFalse(nightPrefs().getBoolean("nightmode", true));

        Activity profile = phone.top();
        // The guest id is kept so that logout can be shown to create a different user.
        String guest = data().readSharedPref("userid");
        signInWithGoogle(profile);
        assertTrue(phone.runUntil(a -> a instanceof ProfileEditActivity, 15000));
        // Sign-in by email replaces the guest id with the existing account's id.
        assertEquals(uid, data().readSharedPref("userid"));
        // The account's note-2 point is synced into the local notes table.
        assertEquals(1, status("notes", 2));

        Activity edit = phone.top();
        // The account has no phone number: the field is empty, not "null".
        assertEquals("", ((EditText) edit.findViewById(R.id.phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.username)).setText("asha10");
        // Submitting saves the username on the back end and returns to the profile screen.
        edit.findViewById(R.id.submit).performClick();
        assertTrue(phone.runUntil(a -> a instanceof ProfileActivity, 10000));
        assertEquals("asha10", profile(uid).get("username").getAsString());

        phone.top().findViewById(R.id.logoutbutton).performClick();
        // Logout may take long, so the wait is up to 30 seconds.
        assertTrue(phone.runUntil(a -> a instanceof MainActivity, 30000));
        // After logout, a fresh non-empty user id differs from both earlier ids, and "self" is
        // "false".
        String fresh = data().readSharedPref("userid");
        assertNotEquals("", fresh);
        assertNotEquals(uid, fresh);
        assertNotEquals(guest, fresh);
        assertEquals("false", data().readSharedPref("self"));
    }

    @Test
    public void signInReplyWithoutUserListOpensSignInAgain() {
        firstStart().findViewById(R.id.profile).performClick();
        phone.runUntil(a -> a instanceof ProfileActivity, 5000);
        Activity profile = phone.top();
        // From here on, the sign-in endpoint replies with a status only and no user list.
        serveInstead("/reg_api.php", 200, "[{\"status\":\"MQ==\"}]");
        signInWithGoogle(profile);
        // A new ProfileActivity must open, and userid becomes "1".
        assertTrue(phone.runUntil(a -> a instanceof ProfileActivity && a != profile, 10000));
        assertEquals("1", data().readSharedPref("userid"));
    }

    /** Google sign-in from the profile screen with the chooser's form, as Asha. */
    private void signInWithGoogle(Activity profile) {
        // The chooser's form is addressed by child index: 1 is the name field, 2 the email field
        // and 3 the submit button. A layout change breaks these indexes.
        profile.findViewById(R.id.sign_in_button).performClick();
        phone.runUntil(a -> a instanceof SignInChooserActivity, 5000);
        Activity chooser = phone.top();
        ViewGroup form = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("Asha");
        ((EditText) form.getChildAt(2)).setText(EMAIL);
        form.getChildAt(3).performClick();
        // The chooser's result code and intent are handed to the profile screen by hand through
        // receiveResult.
        shadowOf(profile).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void dataAddMarksEachTypeInItsTableAndOpensProfileForANamedUser() throws Exception {
        firstStart();
        // Registers the account and gives it a username, then posts one point of every type.
        String uid = user(post("reg_api.php", "name=Asha&self=true&email=" + EMAIL)).get("userid").getAsString();
        post("profile_api.php", "username=asha10&email=" + EMAIL);
        post("addviewpoints_api.php", points(uid, "notes", "1", "content", "3", "ncertqu", "4", "extraqu", "5",
                "newnotes", "2", "newqu", "6", "alerts", "1"));
        data().storeSharedPref("userid", uid);
        // profiledata is stored from the back end's reply, as a signed-in device would hold it.
        data().storeSharedPref("profiledata", post("profile_data_api.php", "userid=" + uid));
        // The activity is started in a new, cleared task with the email extra.
        phone.start(new Intent(phone.app, DataAddActivity.class).putExtra("email", EMAIL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A named user ends up on ProfileActivity.
        assertTrue(phone.runUntil(a -> a instanceof ProfileActivity, 10000));

        // notes, content, ncertqu and extraqu mark rows in the tables of the same name; only the
        // posted id changes, so notes 2 stays 0.
        assertEquals(1, status("notes", 1));
        assertEquals(0, status("notes", 2));
        assertEquals(1, status("content", 3));
        assertEquals(1, status("ncertqu", 4));
        assertEquals(1, status("extraqu", 5));
        // newnotes maps to short_notes_new and newqu to mcq_new; alerts marks nothing.
        assertEquals(1, status("short_notes_new", 2));
        assertEquals(0, status("short_notes_new", 1));
        assertEquals(1, status("mcq_new", 6));
        assertEquals(0, status("mcq_new", 1));
        assertEquals(0, status("alerts", 1));
    }

    @Test
    public void dataAddGoesOnWhenThePointsCannotBeFetched() {
        firstStart();
        // With the back end down, DataAddActivity must still move on, to ProfileEditActivity.
        backend.stop();
        phone.start(new Intent(phone.app, DataAddActivity.class));
        assertTrue(phone.runUntil(a -> a instanceof ProfileEditActivity, 10000));
    }

    @Test
    public void emptyUsernameIsRefusedAndNotSent() throws Exception {
        post("reg_api.php", "name=Asha&self=true&email=" + EMAIL);
        post("profile_api.php", "username=asha10&email=" + EMAIL);
        // The edit screen looks the account up by this stored email.
        data().storeSharedPref("email", EMAIL);
        Activity edit = phone.start(new Intent(phone.app, ProfileEditActivity.class));
        EditText username = edit.findViewById(R.id.username);
        // A username made only of spaces counts as empty.
        username.setText("  ");
        edit.findViewById(R.id.submit).performClick();
        phone.settle();
        // The field shows the required-username error, the screen stays on top, and the back end
        // keeps asha10.
        assertEquals(edit.getString(R.string.username_required_msg), String.valueOf(username.getError()));
        assertEquals(edit, phone.top());
        assertEquals("asha10", profile("1").get("username").getAsString());
    }

    /**
     * Night mode is stored in a preferences file named after the app name plus "_prefs".
     */
    private SharedPreferences nightPrefs() {
        return phone.app.getSharedPreferences(phone.app.getString(R.string.app_name) + "_prefs", Context.MODE_PRIVATE);
    }

    /**
     * mcq_new is keyed by Sno and the other tables by _id. The table name is joined into the SQL,
     * and the id is bound as an argument. The row must exist for getInt to read it.
     */
    private int status(String table, int id) {
        try (Cursor c = db().rawQuery("SELECT status FROM " + table + " WHERE "
                + (table.equals("mcq_new") ? "Sno" : "_id") + "=?", new String[]{"" + id})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Takes element 1 of the reply array, then the first entry of its usersdata array.
     */
    static JsonObject user(String reply) {
        return JsonParser.parseString(reply).getAsJsonArray().get(1).getAsJsonObject().getAsJsonArray("usersdata").get(0).getAsJsonObject();
    }

    /**
     * Returns the first element of the profile reply array for the user.
     */
    static JsonObject profile(String userid) throws IOException {
        return JsonParser.parseString(post("profile_data_api.php", "userid=" + userid)).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** Point records for a user as the app posts them: pairs of type and id, Base64-encoded. */
    static String points(String userid, String... typeAndId) {
        // Each pair of arguments gives one record. An odd count makes typeAndId[i + 1] fail with
        // ArrayIndexOutOfBoundsException. For example, ("7", "notes", "5") gives one object with
        // userid 7 and the Base64 of "notes" and of "5".
        JsonArray list = new JsonArray();
        for (int i = 0; i < typeAndId.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("userid", userid);
            p.addProperty("content_type", Base64.getEncoder().encodeToString(typeAndId[i].getBytes(StandardCharsets.UTF_8)));
            p.addProperty("contentid", Base64.getEncoder().encodeToString(typeAndId[i + 1].getBytes(StandardCharsets.UTF_8)));
            list.add(p);
        }
        return list.toString();
    }

    /** A request to the local back end's endpoint (form fields, or a JSON body for the points). */
    static String post(String endpoint, String body) throws IOException {
        // Port 18765 is the local back end started by LocalBackend.start.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18765/" + endpoint).openConnection();
        c.setDoOutput(true);
        // A body that starts with "[", such as the output of points(), is sent as JSON; any other
        // body is sent as form fields.
        c.setRequestProperty("Content-Type", body.startsWith("[") ? "application/json" : "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an error status, so a failing call fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
