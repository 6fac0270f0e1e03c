/*
 * Opens a downloaded PDF in a PDFView and lets the user share the file; the file is found in the
 * app's external Downloads folder under the name in the savednamepdf extra. Intent extras are read
 * only when the package name matches. An interstitial ad loads in the background. Leaving through
 * Up or back shows the ad if it has loaded, and gohomea runs after the ad is dismissed or fails to
 * show, or at once when no ad is ready. gohomea returns to OldPaperListActivity when activityname
 * is "oldpaperactivity" and to LessonsActivity otherwise.
 */
package com.zaltedex.sciencehindi_class_10.pdfd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.zaltedex.sciencehindi_class_10.LessonsActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class PDFActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, OnLoadCompleteListener {

    PDFView pdfView;
    Toolbar toolbar;
    ProgressBar progressBar;

    String fileaddress,savednamepdf,lessonid,subjectid,mainclassid,lessonname,pdfFileName,activityname;
    /**
     * Page shown first; 0 is the first page.
     */
    Integer pageNumber = 0;
    String sname="AIM App";
    MyPersonalData myPersonalData;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer);
        myPersonalData = new MyPersonalData(this);

        if(getPackageName()!=null && getPackageName().equals("com.zaltedex.sciencehindi_class_10")){

            // Missing extras fall back to defaults: the lesson name to a fixed label, the three
            // ids to "0", and the other strings to empty.
            Bundle b = getIntent().getExtras();
            lessonname= (b != null && getIntent().hasExtra("lessonname"))?b.getString("lessonname"):"AIM App";
            savednamepdf= (b != null && getIntent().hasExtra("savednamepdf"))?b.getString("savednamepdf"):"" ;
            activityname= (b != null && getIntent().hasExtra("activityname"))?b.getString("activityname"):"" ;

            lessonid=(getIntent().hasExtra("lessonid") && b != null)?b.getString("lessonid"):"0";
            subjectid=(getIntent().hasExtra("subjectid") && b != null)?b.getString("subjectid"):"0";
            mainclassid=(getIntent().hasExtra("mainclassid") && b != null)?b.getString("mainclassid"):"0";
        }

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this,adContainerView);
        // sname is used as the toolbar title and in the share text.
        sname=lessonname;

        progressBar=findViewById(R.id.progressBar);
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(sname);
        }
        // E.g. savednamepdf "ch1.pdf7" gives the Downloads folder, then the appfoldername folder,
        // then "ch1.pdf7", which is the path the list adapter checks.
        fileaddress = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +"/"+getResources().getString(R.string.appfoldername)+"/"+ savednamepdf;

        pdfView =findViewById(R.id.pdfv);
        // Loading is asynchronous; loadComplete hides the spinner once the document is ready.
        displayFromFile(fileaddress);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad loads alongside the PDF; until onAdLoaded runs, gohome skips the ad.
        InterstitialAd.load(this,getResources().getString(R.string.int_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Called when fullscreen content is dismissed.
                        gohomea();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        gohomea();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Clear the reference so the ad is not shown a second time.
                        mInterstitialAd = null;

                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("MIK",loadAdError.getMessage());
                // With no ad, gohome goes straight to gohomea.
                mInterstitialAd = null;
            }
        });

    }

    public void buttonShareFile(){

        File myfile = new File(fileaddress);
        // Nothing is shared if the file is absent.
        if (!myfile.exists()) {
            Toast.makeText(this, "File doesn't exists", Toast.LENGTH_LONG).show();
            return;
        }

        // Shared as a content URI, so the receiving app reads the file without needing direct file
        // access.
        Uri contentUri = FileProvider.getUriForFile(this, "com.junusoft.aim.provider", myfile);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "\nI am reading this " + sname + ". You can also read it. \n" + getResources().getString(R.string.description) + "\n\nInstall this app now from Play store: \n https://play.google.com/store/apps/details?id=com.zaltedex.sciencehindi_class_10");
        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(sendIntent, "Share the file ..."));
    }


    private void displayFromFile(String filepath) {
        pdfFileName = filepath;
        File myfile = new File(pdfFileName);


        // Opens at pageNumber with vertical swiping, annotations drawn and a scroll handle; onLoad
        // routes completion to loadComplete.
        pdfView.fromFile(myfile)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(false)
                //This will allow the annotations (your drawings) to be rendered on top of your existing PDF document.
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {

        pdfView.getDocumentMeta();

        // Walks the outline starting with "-" as the separator.
        printBookmarksTree(pdfView.getTableOfContents(), "-");
        progressBar.setVisibility(View.GONE);


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Recurses depth-first into each bookmark that has children, adding one dash to the separator
     * per level.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                gohome();
                return true;
            case R.id.share:
                // Sends the PDF file itself, not only text.
                buttonShareFile();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares only the text message and store listing, without the file.
     */
    public void sharepdf(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "\nI am reading this "+sname+". You can also read it. \n" + getResources().getString(R.string.description)+"\n\nInstall this app now from Play store: \n https://play.google.com/store/apps/details?id=com.zaltedex.sciencehindi_class_10");

        PDFActivity.this.startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return true;
    }
    @Override
    public void onBackPressed() {
        gohome();
    }
    public void gohome(){
        // Navigation waits for the ad: its callback calls gohomea when the ad closes or fails to
        // show.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            gohomea();
        }

    }

    public void gohomea(){
        // activityname is null when the extras were skipped, so the check guards against that
        // before comparing.
        if(activityname!=null && activityname.equals("oldpaperactivity")){
            startActivity(new Intent(this,OldPaperListActivity.class));
            finish();
        }else{
            startActivity(new Intent(this,LessonsActivity.class));
            finish();

        }
    }

}
