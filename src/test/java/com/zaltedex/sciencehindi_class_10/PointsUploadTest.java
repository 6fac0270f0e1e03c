/*
 * Tests the upload of point records. Two points are stored locally and their row format is
 * checked; then, with a user id set, PointSendonServerService must send them. The local table must
 * be emptied, and the back end must return both records for that user, with type and id
 * Base64-encoded.
 */
package com.zaltedex.sciencehindi_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zaltedex.sciencehindi_class_10.points.ViewPointsModel;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiClient;
import com.zaltedex.sciencehindi_class_10.retrofitapi.ApiInterface;
import com.zaltedex.sciencehindi_class_10.services.PointSendonServerService;

import java.util.List;

import org.junit.Test;

public class PointsUploadTest extends AppTestBase {

    @Test
    public void recordedPointsReachTheBackEndAndLeaveTheDevice() throws Exception {
        data().insertpoint("notes", 5);
        data().insertpoint("newqu", 2);
        Cursor row = db().rawQuery("SELECT content_type, contentid, dated FROM points ORDER BY _id", null);
        row.moveToFirst();
        assertEquals("notes", row.getString(0));
        assertEquals(5, row.getInt(1));
        // The dated column has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(row.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        row.close();

        // The service uploads under the stored userid, so the back end is queried with "7".
        data().storeSharedPref("userid", "7");
        phone.app.startService(new Intent(phone.app, PointSendonServerService.class));
        // settle lets the started service finish its upload.
        phone.settle();

        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "points"));
        // Reads back what the back end holds for user 7 through the app's own Retrofit client.
        List<ViewPointsModel> sent = ApiClient.getClient().create(ApiInterface.class).retrivePointsData("7").execute().body();
        assertEquals(2, sent.size());
        // The second record is the "newqu" point, so the order of insertion is kept. Type and id
        // come back Base64-encoded, while userid is plain.
        assertEquals("newqu", data().decodeBase64(sent.get(1).getcontent_type()));
        assertEquals("2", data().decodeBase64(sent.get(1).getContentid()));
        assertEquals("7", sent.get(1).getUserid());
    }
}
