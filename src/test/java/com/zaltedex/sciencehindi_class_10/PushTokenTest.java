/*
 * Tests that a new push token passed to MyFirebaseInstanceIDService is stored locally as regId and
 * sent to the back end under the current user's id.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;

import com.zaltedex.sciencehindi_class_10.alertsold.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTokenTest extends AppTestBase {

    @Test
    public void newTokenIsStoredAsRegIdAndKeptOnTheBackendForTheUser() {
        firstStart();
        // The service is built directly and given the token, without any real push service.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-42");
        phone.settle();
        assertEquals("token-42", data().readSharedPref("regId"));
        // The back end holds the token under the userid that firstStart stored.
        assertEquals("token-42", backend.token(data().readSharedPref("userid")));
    }
}
