/*
 * Binds each question row as one step of a vertical timeline. The heading text is Base64-decoded
 * from the row. The connector lines on either side of the marker are hidden at the two ends of the
 * list. A positive status switches the marker and both connectors to the completed style. Position
 * and count come from the cursor itself, so the ends follow the cursor's current row order.
 */
package com.zaltedex.sciencehindi_class_10.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.sciencehindi_class_10.R;

import java.io.UnsupportedEncodingException;

public class QuCursorAdapterNew extends ResourceCursorAdapter {



    public QuCursorAdapterNew(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);

    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {


        String question_head = cursor.getString(cursor.getColumnIndex("content_head"));
        // fall back to the full content when no heading is stored
        if (question_head.equals("") || question_head.equals("bm8=")) {
            question_head = cursor.getString(cursor.getColumnIndex("content"));
        }

        // The stored text is Base64: it is decoded to bytes and then read as UTF-8. If that
        // charset were unsupported, headtext would stay null and the view would be given null
        // text.
        byte[] data = Base64.decode(question_head, Base64.DEFAULT);
        String headtext = null;
        try {
            headtext = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        TextView catname = view.findViewById(R.id.catname);

        int status = cursor.getInt(cursor.getColumnIndex("status"));

        catname.setText(headtext);

        LinearLayout line1 = view.findViewById(R.id.line1);
        LinearLayout line2 = view.findViewById(R.id.line2);
        // With three rows, position 0 hides line1, position 2 hides line2 and position 1 shows
        // both; a single-row cursor hides both lines.
        if (cursor.getPosition() == 0) {
            line1.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        if (cursor.getPosition() + 1 == cursor.getCount()) {
            line2.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
        }

        ImageView img = view.findViewById(R.id.circle1);
        // Any status above zero counts as done. Zero or less uses circle1 and the divider color on
        // both connectors.
        if (status > 0) {
            img.setImageResource(R.drawable.circle2);
            line1.setBackgroundColor(context.getResources().getColor(R.color.green));
            line2.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else {
            img.setImageResource(R.drawable.circle1);
            line1.setBackgroundColor(context.getResources().getColor(R.color.divider));
            line2.setBackgroundColor(context.getResources().getColor(R.color.divider));
        }


    }
}
