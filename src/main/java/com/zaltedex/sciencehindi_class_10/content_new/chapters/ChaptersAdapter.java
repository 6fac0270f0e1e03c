/*
 * Binds lesson rows to cards in a RecyclerView. Each card shows the lesson name and detail after
 * passing them through decodeBase64, a 1-based serial number, and a two-part bar whose
 * LinearLayout weights come from the row's score and total points. The notes button opens
 * NotesListActivity. The MCQ button shows an interstitial if one is held, and otherwise goes
 * through gonextlayout to MCQListActivity. Both paths pass the same "cposition", "lessonname" and
 * "catid" extras.
 */
package com.zaltedex.sciencehindi_class_10.content_new.chapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;
import com.zaltedex.sciencehindi_class_10.content_new.mcqs.MCQListActivity;
import com.zaltedex.sciencehindi_class_10.content_new.notes_new.NotesListActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.PageViewHolder>{

    private final Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read this same list.
     */
    List<ChaptersModel> pagesModels;
    private MyPersonalData myPersonalData;
    private InterstitialAd mInterstitialAd;

    public ChaptersAdapter(Context context, List<ChaptersModel> pagesModels)
    {
        this.context = context;
        this.pagesModels = pagesModels;

    }

    @NonNull
    @Override
    public ChaptersAdapter.PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // RecyclerView calls onCreateViewHolder before the first onBindViewHolder, so
        // myPersonalData is always set by the time bind uses it.
        myPersonalData = new MyPersonalData(context);

        View v = LayoutInflater.from(context).inflate(R.layout.new_onelesson, parent, false);

        ChaptersAdapter.PageViewHolder holder = new ChaptersAdapter.PageViewHolder(v);
        return holder;
    }

    public  class  PageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView catimg;
        TextView title;
        Button button_notes;
        Button button_mcq;
        TextView textDetail;
        TextView sno;
        LinearLayout done,remain;

        public PageViewHolder(View itemView) {
            super(itemView);

            catimg=itemView.findViewById(R.id.catimg);
            title = itemView.findViewById(R.id.catname);
            textDetail = itemView.findViewById(R.id.textDetail);
            button_notes=itemView.findViewById(R.id.button_notes);
            button_mcq=itemView.findViewById(R.id.button_mcq);
            done=itemView.findViewById(R.id.done);
            remain=itemView.findViewById(R.id.remain);

            sno=itemView.findViewById(R.id.snoo);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChaptersAdapter.PageViewHolder holder, int position) {

        ChaptersModel pagesModel =pagesModels.get(position);
        holder.title.setText(myPersonalData.decodeBase64(pagesModel.getLesson_detail()));
        holder.textDetail.setText(myPersonalData.decodeBase64(pagesModel.getLesson_name()));

        // position is 0-based, so the first row shows "1".
        holder.sno.setText(""+(position+1));

        // 25 is used when totalpoints is null or empty. A non-numeric value makes parseInt throw
        // NumberFormatException during bind.
        int total_pts=25;

        if(pagesModel.getTotalpoints()!=null && !pagesModel.getTotalpoints().equals(""))
        {
            total_pts = Integer.parseInt(pagesModel.getTotalpoints());
        }

        int score=0;
        if(pagesModel.getScore()!=null && !pagesModel.getScore().equals(""))
        {
            score = Integer.parseInt(pagesModel.getScore());
        }
        // Worked example: totalpoints "20" and score "7" give remaining 13. A score above the
        // total makes remaining negative.
        int remaining=total_pts-score;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,score);
        LinearLayout.LayoutParams lp_remain = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,remaining);

        // With score 7 of 20, the done view gets weight 13 and the remain view gets weight 7, so
        // the parent space splits 13:7 between them.
        holder.done.setLayoutParams(lp_remain);
        holder.remain.setLayoutParams(lp);

        Log.d("MIK ss", total_pts+"  "+score);


        holder.button_notes.setOnClickListener(v -> {
            Intent intent = new Intent(context, NotesListActivity.class);
            // position and pagesModel are captured at bind time, so the intent carries the row as
            // it was when the card was bound.
            intent.putExtra("cposition", position);
            intent.putExtra("lessonname", myPersonalData.decodeBase64(pagesModel.getLesson_name()));
            intent.putExtra("catid", pagesModel.get_id());
            context.startActivity(intent);
        });

        holder.button_mcq.setOnClickListener(v -> {

            String title = myPersonalData.decodeBase64(pagesModel.getLesson_name());

            // When an ad is held, the click only shows it and does not navigate. context must be
            // an Activity for this cast to succeed.
            if (mInterstitialAd != null) {
                mInterstitialAd.show((Activity) context);
            } else {
                gonextlayout(title,position,pagesModel.get_id());
            }
        });
    }

    /**
     * Starts MCQListActivity with the same extras as the notes path. title arrives already decoded
     * from the click handler.
     */
    public void gonextlayout(String title,int position,String catid){
        Intent intent=new Intent(context,MCQListActivity.class);
        intent.putExtra("cposition",position);
        intent.putExtra("lessonname",title);
        intent.putExtra("catid",catid);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return pagesModels.size();
    }
}
