package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;

import com.zaltedex.sciencehindi_class_10.alertsold.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTokenTest extends AppTestBase {

    @Test
    public void newTokenIsStoredAsRegId() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-42");
        assertEquals("token-42", data().readSharedPref("regId"));
    }
}
