/*
 * Robolectric tests of the first launch of a fresh install against the local back end. They check
 * that the splash starts one content service at a time, chosen by the notesadded and mcqadded
 * flags. The home screen is reached once notes, MCQs and basic info are stored and a guest is
 * signed in, and pending points are sent. Home must still open when the guest sign-in fails or
 * returns no user. splashStarts launches the splash and returns the single service it started.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;

import com.zaltedex.sciencehindi_class_10.services.MyBasicInfoService;
import com.zaltedex.sciencehindi_class_10.services.MyMCQService;
import com.zaltedex.sciencehindi_class_10.services.MyNotesService;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoModel;

import org.junit.Test;

import java.util.List;

public class FirstStartTest extends AppTestBase {

    @Test
    public void freshInstallFillsContentSignsInGuestAndSendsPoints() {
        // A point recorded before the first start must be uploaded and removed from the table by
        // the time home appears.
        data().insertpoint("notes", 3);

        assertEquals(MainActivity.class, firstStart().getClass());
        // Ten notes and ten MCQs are expected from the local back end.
        assertEquals(10, DatabaseUtils.queryNumEntries(db(), "short_notes_new"));
        assertEquals(10, DatabaseUtils.queryNumEntries(db(), "mcq_new"));
        // The id "1" is the guest account the first start signs in.
        assertEquals("1", data().readSharedPref("userid"));
        // Basic info is stored under the versioned key, the same one the profile form reads its
        // states from.
        assertFalse(data().getBasicArrayList("basicdata_7").isEmpty());
        assertEquals("false", data().readSharedPref("firsttime"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "points"));
    }

    @Test
    public void splashStartsTheMissingDownloadOrShowsRetryOffline() {
        // With no flags set, the notes download comes first. notesadded moves the splash on to
        // MCQs, and both flags lead to basic info.
        assertEquals(MyNotesService.class.getName(), splashStarts());
        data().storeSharedPref("notesadded", "true");
        assertEquals(MyMCQService.class.getName(), splashStarts());
        data().storeSharedPref("mcqadded", "true");
        assertEquals(MyBasicInfoService.class.getName(), splashStarts());

        // Clearing mcqadded makes a download needed again, and the phone is then taken offline.
        data().storeSharedPref("mcqadded", "");
        shadowOf((ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = phone.start(new Intent(phone.app, SplashActivity.class));
        // Offline, no service is started. The retry view appears and the progress bar is hidden.
        assertNull(shadowOf(phone.app).getNextStartedService());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.nointernet).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void splashPausedDuringTheFirstDownloadStillOpensHome() {
        phone.launchApp();
        // Turning the screen off and on in mid-download pauses and resumes the splash.
        phone.screenOff();
        phone.settle();
        phone.screenOn();
        assertTrue(phone.runUntil(a -> a instanceof MainActivity, 10000));
    }

    @Test
    public void guestSignInThatFailsOrGivesNoUserStillOpensHomeAndKeepsBasicData() {
        firstStart();
        List<BasicInfoModel> basic = data().getBasicArrayList("basicdata_7");
        // An empty userid makes the next launch attempt the guest sign-in again.
        data().storeSharedPref("userid", "");
        // With the back end down that sign-in fails outright.
        backend.stop();
        phone.launchApp();
        assertTrue(phone.runUntil(a -> a instanceof MainActivity, 10000));

        // The sign-in path now answers with two entries whose second has an empty usersdata list,
        // so there is no user to store.
        serveInstead("/reg_api.php", 200, "[{\"status\":\"MQ==\"},{\"usersdata\":[]}]");
        phone.launchApp();
        assertTrue(phone.runUntil(a -> a instanceof MainActivity, 10000));
        phone.settle();
        // With no user in the reply, userid stays empty.
        assertEquals("", data().readSharedPref("userid"));
        // The stored basic info keeps its size, so neither failed sign-in overwrote it.
        assertEquals(basic.size(), data().getBasicArrayList("basicdata_7").size());
    }

    private String splashStarts() {
        phone.start(new Intent(phone.app, SplashActivity.class));
        String started = shadowOf(phone.app).getNextStartedService().getComponent().getClassName();
        // No second started service is queued, so exactly one was started.
        assertNull(shadowOf(phone.app).getNextStartedService());
        return started;
    }
}
