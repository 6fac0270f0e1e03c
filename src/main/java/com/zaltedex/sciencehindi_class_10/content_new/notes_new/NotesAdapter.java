/*
 * Lists a lesson's notes in a RecyclerView as a vertical timeline of titles, one row per
 * NotesModel. Each row shows a circle and two connector lines, coloured by the note's read status.
 * The connector above the first row and the one below the last are hidden. Tapping a title opens
 * NotesActivity at that note's position with the lesson id and name, so the pager there starts on
 * the tapped note.
 */
package com.zaltedex.sciencehindi_class_10.content_new.notes_new;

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

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.PageViewHolder> {
    int cposition;
    String lessonnamef;
    private final Context context;
    private MyPersonalData myPersonalData;
    List<NotesModel> notesModels;

    public NotesAdapter(Context context, List<NotesModel> notesModels, String lessonnamef, int cposition) {
        this.context = context;
        this.notesModels = notesModels;
        this.lessonnamef = lessonnamef;
        this.cposition = cposition;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Created here rather than in the constructor; because a holder is always created before
        // it is bound, it is set before onBindViewHolder uses it.
        myPersonalData = new MyPersonalData(context);
        return new PageViewHolder(LayoutInflater.from(context).inflate(R.layout.onepoint, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final PageViewHolder holder, final int position) {
        final NotesModel notesModel = notesModels.get(position);
        holder.catname.setText(myPersonalData.decodeBase64(notesModel.gettitle()));
        // Only a status string equal to "1" counts as read; null or any other value gets the
        // unread circle and the divider colour.
        if (notesModel.getStatus() != null && notesModel.getStatus().equals("1")) {
            holder.tickimg.setImageResource(R.drawable.circle2);
            holder.line1.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.line2.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else {
            holder.tickimg.setImageResource(R.drawable.circle1);
            holder.line1.setBackgroundColor(context.getResources().getColor(R.color.divider));
            holder.line2.setBackgroundColor(context.getResources().getColor(R.color.divider));
        }
        holder.catname.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, NotesActivity.class);
                // position is the adapter position captured when this listener was made, and it
                // names the right page only if NotesActivity loads the same notes in the same
                // order.
                intent.putExtra("position", position);
                intent.putExtra("cposition", cposition);
                intent.putExtra("chapterid", notesModel.getlessonid());
                intent.putExtra("lessonname", lessonnamef);
                context.startActivity(intent);
            }
        });
        // For three rows, row 0 hides line1, row 2 hides line2 and row 1 shows both; a single row
        // hides both lines.
        if (position == 0) {
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
        }
        if (position + 1 == notesModels.size()) {
            holder.line2.setVisibility(View.GONE);
        } else {
            holder.line2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return notesModels.size();
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
        TextView catname;
        ImageView tickimg;
        LinearLayout line1,line2;

        /**
         * Looks up the four row views once per inflated row, so binding does not have to search
         * for them again.
         */
        public PageViewHolder(View view) {
            super(view);
            catname = view.findViewById(R.id.catname);
            tickimg = view.findViewById(R.id.circle1);
            line1 = view.findViewById(R.id.line1);
            line2 = view.findViewById(R.id.line2);
        }
    }
}
