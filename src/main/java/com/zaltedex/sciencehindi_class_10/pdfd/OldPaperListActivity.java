/*
 * Shows a one-column list of PDF entries, first from a list cached through MyPersonalData under a
 * key built from the version number, then from the server through PDFsViewModel. loaddata fetches
 * the page at offsetvalue, replaces the list contents with it and saves the result back under the
 * same key. After a non-empty result it adds a scroll listener that asks for the next page when
 * the last item is fully visible, and appends that page. The fields noMoreData, lastaddeditemcount
 * and offsetvalue are shared by both paths and gate paging, so a new page is not requested while
 * one is pending. Up and back both go to MainActivity and finish this screen.
 */
package com.zaltedex.sciencehindi_class_10.pdfd;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MainActivity;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class OldPaperListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Set true while a page request is pending or after a short page; while it is true the scroll
     * listener requests nothing.
     */
    boolean noMoreData = false;
    /**
     * Size of the last batch received; paging starts only once it reaches the minimum_items_20
     * resource value.
     */
    int lastaddeditemcount = 0;
    /**
     * Offset sent to the server, starting at 0; each next-page request adds one to it, not
     * loadvalue.
     */
    int offsetvalue;
    TextView contentadded;
    ProgressBar loadmoreprogressBar,progressBar;

    /**
     * Number of items asked for in each request.
     */
    int loadvalue= 20 ;
    Toolbar toolbar;
    /**
     * Backing list shared with the adapter by reference; it is changed in place so the adapter
     * sees each change after a notify call.
     */
    List<PdfsModel> pdfsModels ;
    OldPaperListAdapter adapter ;
    MyPersonalData myPersonalData;
    RelativeLayout r3;
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_layout);
        myPersonalData=new MyPersonalData(this);

        toolbar =  findViewById(R.id.toolbar);
        contentadded = findViewById(R.id.contentadded);
        contentadded.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("PDFs");
        }

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        myPersonalData.showAdaptiveBanner(this,adContainerView);

        loadmoreprogressBar = findViewById(R.id.loadmoreprogressBar);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView =  findViewById(R.id.recyclerview);
        r3 =  findViewById(R.id.r3);
        recyclerView.setHasFixedSize(true) ;
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);

        // A list cached by an earlier run is shown at once, and the network result later replaces
        // its contents.
        pdfsModels= myPersonalData.getPDFsList("pdfsdata_"+myPersonalData.versionNum());
        if(pdfsModels !=null){
            progressBar.setVisibility(View.GONE);
            contentadded.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter =new OldPaperListAdapter(this,pdfsModels) ;
            recyclerView.setAdapter(adapter);
        }else{
            // With no cache the list stays hidden and the spinner keeps running until the first
            // response arrives.
            recyclerView.setVisibility(View.GONE);
        }


        // Runs even when a cache is shown, so the list is refreshed from the server.
        loaddata();
    }

    public void loaddata(){
        // The retry snackbar appears only with no connection and no cached list; with a cache the
        // request is still made.
        if (!myPersonalData.isInternetAvailable() && pdfsModels==null) {

            Snackbar.make(r3, getResources().getString(R.string.internet_connect), Snackbar.LENGTH_INDEFINITE) .setAction(getResources().getString(R.string.refresh), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refresh repeats the whole check, so another snackbar appears if the device
                    // is still offline.
                    loaddata();

                }
            }).show();
        }else{
            userid =myPersonalData.readSharedPref("userid");
            // A new view model on each call has no LiveData yet, so getPDFsData always starts a
            // fresh request.
            PDFsViewModel pageViewModel = new PDFsViewModel();

            // Observed with this activity as owner, so results are delivered only while it is at
            // least started.
            pageViewModel.getPDFsData(userid,"",offsetvalue,loadvalue,"").observe(this, new Observer<List<PdfsModel>>() {
                @Override
                public void onChanged(@Nullable List<PdfsModel> firstpdfsModels) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The response is saved under the same cache key before it is checked.
                    myPersonalData.savePDFsArrayList(firstpdfsModels,"pdfsdata_"+myPersonalData.versionNum());
                    // Nothing returned: the list and the spinner are hidden and the empty-state text
                    // shown.
                    if (firstpdfsModels==null||firstpdfsModels.size()<1){
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        contentadded.setVisibility(View.VISIBLE);

                    }else{
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        contentadded.setVisibility(View.GONE);


                        // First data with no cache: the response list becomes the backing list and
                        // a new adapter is attached.
                        if(pdfsModels==null){
                            pdfsModels=firstpdfsModels;
                            adapter =new OldPaperListAdapter(OldPaperListActivity.this,pdfsModels) ;
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
                        }else{
                            // A cached list already exists: it is refilled in place so the adapter
                            // built in onCreate keeps pointing at it.
                            pdfsModels.clear();
                            pdfsModels.addAll(firstpdfsModels);
                            adapter.notifyDataSetChanged();
                        }

                        // pdfsModels is non-null here, so this is its size; e.g. a first page of
                        // 20 items gives 20, which the scroll listener compares to
                        // minimum_items_20.
                        lastaddeditemcount=(pdfsModels!=null && pdfsModels.size()>0)?pdfsModels.size():0;

                        // Paging is attached only after a non-empty load.
                        initScrollListener();
                    }
                }
            });
        }
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Load the next page once the last item is fully visible
                if (!noMoreData && lastaddeditemcount >= OldPaperListActivity.this.getResources().getInteger(R.integer.minimum_items_20)) {
                    // Fires when the last fully visible position is the last index, e.g. position
                    // 19 of a 20-item list.
                    if (linearLayoutManager != null
                            && linearLayoutManager.findLastCompletelyVisibleItemPosition() == pdfsModels.size() - 1) {
                        loadmoreprogressBar.setVisibility(View.VISIBLE);
                        // Set before the request so further scroll events do not start a second
                        // one.
                        noMoreData = true;
                        // The first extra page moves the offset from 0 to 1.
                        offsetvalue = offsetvalue + 1;

                        PDFsViewModel pageViewModel = new PDFsViewModel();

                        pageViewModel.getPDFsData(userid,"",offsetvalue,loadvalue,"").observe(OldPaperListActivity.this, new Observer<List<PdfsModel>>() {
                            @Override
                            public void onChanged(@Nullable List<PdfsModel> morepdfsModels) {
                                // A null or empty batch leaves the previous count unchanged.
                                lastaddeditemcount=(morepdfsModels!=null && morepdfsModels.size()>0)?morepdfsModels.size():lastaddeditemcount;

                                loadmoreprogressBar.setVisibility(View.GONE);
                                if (morepdfsModels != null) {
                                    // New items go after the current end and only that range is
                                    // announced, e.g. 20 existing plus 20 new inserts positions 20
                                    // to 39.
                                    int insertStart = pdfsModels.size();
                                    pdfsModels.addAll(morepdfsModels);
                                    adapter.notifyItemRangeInserted(insertStart, morepdfsModels.size());
                                    // The whole grown list is cached, so a later start shows every
                                    // page loaded so far.
                                    myPersonalData.savePDFsArrayList(pdfsModels,"pdfsdata_"+myPersonalData.versionNum());
                                }
                                // Paging resumes only if the batch has at least minimum_items
                                // entries; a shorter or empty batch is taken as the end and stops
                                // further requests.
                                if(morepdfsModels!=null && morepdfsModels.size()>0 && morepdfsModels.size() >= getResources().getInteger(R.integer.minimum_items)){
                                    noMoreData = false;
                                }else{
                                    noMoreData = true;
                                }

                            }
                        });

                    }
                }

            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }



    @Override
    public void onPause() {

        super.onPause();
    }




    /**
     * Opens MainActivity and closes this screen; used by both Up and back.
     */
    public void gohome(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater();


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The toolbar Up arrow.
            case android.R.id.home:
                gohome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        gohome();
    }

}
