/*
 * Binds one lesson row of a cursor into a list item. It turns the row's image name into a
 * drawable, builds a notes-plus-questions summary, sizes two progress bars by layout weight, and
 * shows the chapter label and lesson name. Every value is read by column name, so the cursor's
 * query must supply catnamea, lesson_img, totalnotes, totalall, tscore and catid.
 */
package com.zaltedex.sciencehindi_class_10.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.sciencehindi_class_10.R;

public class LessonCursorAdapter extends ResourceCursorAdapter {


    public LessonCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);


    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView catname = view.findViewById(R.id.catname);
        TextView textDetail = view.findViewById(R.id.textDetail);
        TextView textchapter = view.findViewById(R.id.chapterno);

        String subname = cursor.getString(cursor.getColumnIndex("catnamea"));
        String mdrawable = cursor.getString(cursor.getColumnIndex("lesson_img"));
        //set image here
        int resID = context.getResources().getIdentifier(mdrawable, "drawable", context.getPackageName());
        ImageView img_cir = view.findViewById(R.id.catimg);
        img_cir.setImageResource(resID);

        //set detail here
        int ttotalnotes = cursor.getInt(cursor.getColumnIndex("totalnotes"));
        int ttotalall_att = cursor.getInt(cursor.getColumnIndex("totalall"));
        // Questions are whatever totalall counts beyond the notes: totalall 12 with totalnotes 5
        // gives 7, shown as 5 notes plus 7 questions.
        int totalques = ttotalall_att - ttotalnotes;
        String detailx = ttotalnotes + " नोट्स" + " + " + totalques + " प्रश्न";
        //set progress status here
        int tscore = cursor.getInt(cursor.getColumnIndex("tscore"));
        int tremain = ttotalall_att - tscore;
        // The two bars share the row by layout weight. With totalall 10 and tscore 4, tremain is
        // 6, so the two views get weights 4 and 6 as they are assigned below.
        LinearLayout.LayoutParams paramscore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, tscore);
        LinearLayout.LayoutParams paramremain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, tremain);
        LinearLayout done = view.findViewById(R.id.done);
        LinearLayout remain = view.findViewById(R.id.remain);
        done.setLayoutParams(paramremain);
        remain.setLayoutParams(paramscore);
        String chapterid = cursor.getString(cursor.getColumnIndex("catid"));
        textchapter.setText("Chapter " + chapterid);
        catname.setText(subname);
        textDetail.setText(detailx);


    }
}
