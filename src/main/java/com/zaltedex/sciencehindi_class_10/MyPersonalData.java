/*
 * Gathers helpers around one Context and the preference file it opens in the constructor. Typed
 * lists go through saveList and getList as Gson JSON under a caller-chosen key. The stored basic
 * info is read back by getapikey, and signOut clears the user keys by writing "". Database access
 * opens a fresh ExternalDbOpenHelper on each call. downloadpdf checks for a saved file, otherwise
 * streams it on a worker thread and posts the result back to the main looper before starting
 * PDFActivity.
 */
package com.zaltedex.sciencehindi_class_10;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltedex.sciencehindi_class_10.content_new.mcqs.MCQModel;
import com.zaltedex.sciencehindi_class_10.dbhelper.ExternalDbOpenHelper;
import com.zaltedex.sciencehindi_class_10.leaderboard.TestToppersModel;
import com.zaltedex.sciencehindi_class_10.pdfd.PDFActivity;
import com.zaltedex.sciencehindi_class_10.pdfd.PdfsModel;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoModel;
import com.zaltedex.sciencehindi_class_10.signin.ConstantModel;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: the preference file named by R.string.prefname (lists kept there as Gson JSON),
 * the content database, Base64 text, the banner ad, PDF downloads and sign-out.
 */
public class MyPersonalData {
    /**
     * Used for resources, system services and starting activities. downloadpdf starts activities
     * without FLAG_ACTIVITY_NEW_TASK, so it expects an Activity context.
     */
    private final Context context;
    /**
     * Opened once here and shared by every read and store helper.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * A single Gson instance serves every list save and read.
     */
    private final Gson gson = new Gson();

    public MyPersonalData(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.prefname), Context.MODE_PRIVATE);
    }

    /**
     * Static so SqliteHelperClass can name the same database file without an instance.
     */
    public static String dbname() {
        return "sciencehindi_class_10.db";
    }

    /**
     * Each call builds a new helper and returns an open database, and the caller must close it, as
     * insertpoint does.
     */
    public SQLiteDatabase openDatabase(Context context) {
        return new ExternalDbOpenHelper(context, dbname()).openDataBase();
    }

    /**
     * A key never stored reads "".
     */
    public String readSharedPref(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void storeSharedPref(String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible to readSharedPref at
        // once.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public String decodeBase64(String coded) {
        if (coded == null) {
            return "";
        }
        return new String(Base64.decode(coded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public String encodeBase64(String text) {
        if (text == null) {
            return "";
        }
        // NO_WRAP leaves out line breaks, so the output is a single line, and DEFAULT decoding
        // reads it back.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Part of the "basicdata_" key in getapikey, so basic info saved under another version code is
     * not found.
     */
    public int versionNum() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * Loads an anchored adaptive banner as wide as the screen into the container.
     */
    public void showAdaptiveBanner(Activity activity, FrameLayout container) {
        // The width in dp is pixels divided by density, truncated. For example, 1080 px at density
        // 2.75 gives 392 dp.
        float density = activity.getResources().getDisplayMetrics().density;
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        // Clearing the container first means repeated calls replace the banner instead of stacking
        // new ones.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public Spanned showHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public String removeHtml(String html) {
        // The parsed spans are dropped by toString, leaving the plain text with entities already
        // decoded.
        return showHtml(html).toString();
    }

    /**
     * Shows the text, or hides the view when the text is null or empty.
     */
    public void settextvisibility(TextView textView, String text) {
        if (text == null || text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serialises any list to JSON. A null list is written as the text "null".
     */
    private void saveList(Object list, String key) {
        storeSharedPref(key, gson.toJson(list));
    }

    /**
     * Gives null when nothing (or "") is stored under the key.
     */
    private <T> T getList(String key, Type type) {
        // T is inferred from the caller, so the Type passed in must match the element type that
        // was saved.
        return gson.fromJson(readSharedPref(key), type);
    }

    public void saveArrayList(ArrayList<String> list, String key) {
        saveList(list, key);
    }

    public void saveMCQArrayList(List<MCQModel> list, String key) {
        saveList(list, key);
    }

    public void saveBasicArrayList(List<BasicInfoModel> list, String key) {
        saveList(list, key);
    }

    public List<BasicInfoModel> getBasicArrayList(String key) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // BasicInfoModel objects rather than maps.
        return getList(key, new TypeToken<ArrayList<BasicInfoModel>>() {}.getType());
    }

    public void saveuserArrayList(List<UserInfoAddModel> list, String key) {
        saveList(list, key);
    }

    public void saveProfileArrayList(List<UserInfoAddModel> list, String key) {
        saveList(list, key);
    }

    public List<UserInfoAddModel> getProfileArrayList(String key) {
        return getList(key, new TypeToken<ArrayList<UserInfoAddModel>>() {}.getType());
    }

    public void savePDFsArrayList(List<PdfsModel> list, String key) {
        saveList(list, key);
    }

    public List<PdfsModel> getPDFsList(String key) {
        return getList(key, new TypeToken<ArrayList<PdfsModel>>() {}.getType());
    }

    public void saveToppersList(List<TestToppersModel> list, String key) {
        saveList(list, key);
    }

    public List<TestToppersModel> getToppersArrayList(String key) {
        return getList(key, new TypeToken<ArrayList<TestToppersModel>>() {}.getType());
    }

    /**
     * Records one point in the local points table; PointSendonServerService sends it later.
     */
    public void insertpoint(String type, int id) {
        ContentValues values = new ContentValues();
        values.put("content_type", type);
        values.put("contentid", id);
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale is.
        values.put("dated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        SQLiteDatabase database = openDatabase(context);
        database.insert("points", null, values);
        // Closed right after the insert because openDatabase hands out a new connection on each
        // call.
        database.close();
    }

    /**
     * Opens the saved copy of the PDF in PDFActivity, downloading it first when it is not there.
     * The file is <external Downloads>/<appfoldername>/<last segment of link + id>.
     */
    public void downloadpdf(View view, int id, String link, String name, String activityname, String lessonid, String subjectid, String mainclassid) {
        // The link after its last "/" with the id appended. For example, a link ending
        // "/files/ch1.pdf" with id 7 gives "ch1.pdf7". A link with no "/" keeps its whole text.
        String savedname = link.substring(link.lastIndexOf("/") + 1) + id;
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.appfoldername));
        File pdffile = new File(folder, savedname);
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("lessonname", name);
        intent.putExtra("savednamepdf", savedname);
        intent.putExtra("activityname", activityname);
        intent.putExtra("lessonid", lessonid);
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("mainclassid", mainclassid);
        // A saved file opens straight away, with no network check.
        if (pdffile.exists()) {
            context.startActivity(intent);
            return;
        }
        // Disabling the tapped view keeps a second tap from starting a second download of the same
        // file while this one runs.
        view.setEnabled(false);
        view.setAlpha(0.5f);
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
        // Created here, on the calling thread, and bound to the main looper, so the UI work after
        // the download runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The bytes go to a .part file first, so an interrupted download never looks saved.
            File partfile = new File(folder, savedname + ".part");
            boolean done = false;
            try {
                folder.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                // Only an HTTP 200 response is written. Any other code leaves done false, which
                // leads to the failure toast.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(partfile)) {
                        byte[] buffer = new byte[8192];
                        int length;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((length = input.read(buffer)) > 0) {
                            output.write(buffer, 0, length);
                        }
                    }
                    // The rename runs after try-with-resources has closed the output, so the final
                    // name only ever holds a complete file.
                    done = partfile.renameTo(pdffile);
                }
                connection.disconnect();
            } catch (Exception ignored) {
            }
            if (!done) {
                partfile.delete();
            }
            // done is reassigned above, so the lambda needs this effectively final copy.
            boolean opened = done;
            handler.post(() -> {
                view.setEnabled(true);
                view.setAlpha(1f);
                if (opened) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Download failed. Try again.", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    public void deletepdffile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public void askPermissionStorage(Activity activity) {
        // The result arrives in the activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * "nightmode" from the app_name + "_prefs" file, false when never set.
     */
    public boolean nightmodeinfo() {
        // Reads a separate preference file, not the one held in sharedPreferences.
        return context.getSharedPreferences(context.getString(R.string.app_name) + "_prefs", Context.MODE_PRIVATE)
                .getBoolean("nightmode", false);
    }

    /**
     * The stringvalue of the stored basic info's appconstants entry titled "apikey", "" when none.
     */
    public String getapikey() {
        // For example, version code 12 reads the key "basicdata_12". Only the first entry's
        // constants are searched, and the first title match wins.
        List<BasicInfoModel> basicInfo = getBasicArrayList("basicdata_" + versionNum());
        if (basicInfo != null && basicInfo.size() > 0 && basicInfo.get(0).getAppconstants() != null) {
            for (ConstantModel constant : basicInfo.get(0).getAppconstants()) {
                if ("apikey".equals(constant.getTitle())) {
                    return constant.getStringvalue();
                }
            }
        }
        return "";
    }

    /**
     * Forgets the stored user and restarts at the splash screen, which signs in a fresh guest.
     */
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        // Writing "" makes these keys read the same as if never stored, and getList on them gives
        // null.
        storeSharedPref("userid", "");
        storeSharedPref("self", "");
        storeSharedPref("email", "");
        storeSharedPref("profiledata", "");
        storeSharedPref("signindata", "");
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to screens opened
        // before sign-out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
