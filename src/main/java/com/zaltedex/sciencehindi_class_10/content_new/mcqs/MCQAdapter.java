/*
 * Renders a vertical progress list of one chapter's MCQ questions, each row showing the decoded
 * question text, a marker chosen by the row's status, and connector lines to the rows above and
 * below. onCreateViewHolder creates the MyPersonalData helper that onBindViewHolder then uses to
 * decode the text, so binding relies on a holder having been created first, which RecyclerView
 * always does. Tapping a row opens QuestionActivity at that row's index, carrying the chapter id,
 * lesson name and cposition given to the constructor so the question screen can later rebuild this
 * list.
 */
package com.zaltedex.sciencehindi_class_10.content_new.mcqs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

import java.util.List;

public class MCQAdapter extends RecyclerView.Adapter<MCQAdapter.PageViewHolder> {

    List<MCQModel> mcqModels;
    /**
     * Passed through unchanged to QuestionActivity as the cposition extra; the adapter reads it
     * for nothing else.
     */
    int cposition;
    String lessonnamef;
    private final Context context;
    private MyPersonalData myPersonalData;

    public MCQAdapter(Context ctx, List<MCQModel> mcqModels , String lessonname, int position) {
        this.context = ctx;
        this.mcqModels = mcqModels;
        this.lessonnamef = lessonname;
        this.cposition = position;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recreated on each holder creation, and the field is shared by every later bind.
        myPersonalData = new MyPersonalData(context);
        return new PageViewHolder(LayoutInflater.from(context).inflate(R.layout.onepoint, parent, false));
    }


    @Override
    public void onBindViewHolder(PageViewHolder holder, final int position) {
        MCQModel rowItem = mcqModels.get(position);
        holder.catname.setText(myPersonalData.decodeBase64(rowItem.getQuestion()));

        // Status 1 gives the filled marker and green connectors, and any other value, including 0,
        // gives the plain marker and divider-coloured connectors. Both branches set all three
        // views because holders are recycled and would otherwise keep a previous row's look.
        if (rowItem.getStatus() == 1){
            holder.tickimg.setImageResource(R.drawable.circle2);
            holder.line1.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.line2.setBackgroundColor(context.getResources().getColor(R.color.green));
        }else {
            holder.tickimg.setImageResource(R.drawable.circle1);
            holder.line1.setBackgroundColor(context.getResources().getColor(R.color.divider));
            holder.line2.setBackgroundColor(context.getResources().getColor(R.color.divider));
        }


        holder.catname.setOnClickListener(view -> {
            Intent intent = new Intent(context, QuestionActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("chapterid", rowItem.getChaptid());
            intent.putExtra("lessonname", lessonnamef);
            intent.putExtra("cposition", cposition);
            context.startActivity(intent);
        });

        // line1 joins this row to the one above and line2 to the one below, so the ends are
        // hidden: with three rows, row 0 hides line1, row 2 hides line2 and row 1 shows both,
        // while a single row hides both.
        if (position == 0) {
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
        }

        if ((position+1) == mcqModels.size()) {
            holder.line2.setVisibility(View.GONE);
        } else {
            holder.line2.setVisibility(View.VISIBLE);
        }

    }




    @Override
    public int getItemCount() {
        return mcqModels.size();
    }


    public class PageViewHolder extends RecyclerView.ViewHolder {

        ImageView tickimg;
        TextView catname;
        LinearLayout line1, line2;

        public PageViewHolder(View itemView) {
            super(itemView);
            catname = itemView.findViewById(R.id.catname);
            tickimg = itemView.findViewById(R.id.circle1);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }
    }



}
