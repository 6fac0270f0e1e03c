/*
 * Binds each alert row into a list card: the title, the message with HTML stripped, and, when the
 * row has a link, either a rounded image or a YouTube thumbnail with a play button. The card's
 * icon asks for confirmation and then deletes that alert from the table. A MyPersonalData instance
 * is created on each bind and is also used by the delete dialog, so deletion relies on at least
 * one row having been bound. After a successful delete, the alert list activity is started again
 * to show the new contents.
 */
package com.zaltedex.sciencehindi_class_10.alerts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

/**
 * {@link AlertCursorAdapter} binds each alert row of the cursor to a list item layout.
 */
public class AlertCursorAdapter extends ResourceCursorAdapter {
    /**
     * Context from the constructor, used for Glide loads, the confirmation dialog, toasts and
     * restarting the list.
     */
    Context context;
    MyPersonalData myPersonalData;

    /**
     * Constructs a new {@link AlertCursorAdapter}.
     *
     * @param context The context
     * @param c       The cursor from which to get the data.
     */
    public AlertCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
        this.context = context;


    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        myPersonalData = new MyPersonalData(context);


// init view with collected data
        TextView textviewTitle = view.findViewById(R.id.title_text);
        TextView textviewtDetail = view.findViewById(R.id.detail_text);
        ImageView imageView = view.findViewById(R.id.imageview);
        ImageView playbutton = view.findViewById(R.id.playbutton);
        // The play button is reset on every bind because list item views are reused; only the
        // YouTube path shows it again.
        playbutton.setVisibility(View.GONE);

        //collect data form db
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        // A null link becomes an empty string, and the stored text "null" is treated below as no
        // link as well.
        String image_url = "";
                if ( cursor.getString(cursor.getColumnIndex("link")) != null){
                    image_url = cursor.getString(cursor.getColumnIndex("link"));
                }

        int alertid = cursor.getInt(cursor.getColumnIndex("_id"));


        //fix data to the views
        textviewTitle.setText(title);
        // String concatenation turns a null message into the text "null", so removeHtml is never
        // given null.
        message = message + "";
        textviewtDetail.setText(myPersonalData.removeHtml(message));

        //set image
        if (image_url != null && !image_url.equals("") && !image_url.equals("null")) {

            if (image_url.contains("https://www.youtube.com/")) {
                String searchFor = "https://www.youtube.com/watch?v=";

                setyoutube_video_img(image_url, searchFor, imageView, playbutton);

            } else if (image_url.contains("https://youtu.be/")) {
                String searchFor = "https://youtu.be/";

                setyoutube_video_img(image_url, searchFor, imageView, playbutton);

            } else {
                // GranularRoundedCorners(8, 8, 0, 0) rounds only the top-left and top-right
                // corners by 8 pixels, after the image is fitted.
                Glide.with(context)
                        .load(image_url)
                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                        .apply(new RequestOptions().transform(new FitCenter(), new GranularRoundedCorners(8, 8, 0, 0)))
                        .into(imageView);
                playbutton.setVisibility(View.GONE);

            }

            imageView.setVisibility(View.VISIBLE);

        } else {
            // Hiding the view also keeps a reused item from showing the previous row's picture.
            imageView.setVisibility(View.GONE);

        }


        ImageView deleteicon = view.findViewById(R.id.shareit);
        // alertid is captured on each bind, so the listener of a reused view targets the row that
        // view currently shows.
        deleteicon.setOnClickListener(v -> showAlert(alertid));
    }

    //set thumb ////////////////////////////////
    public void setyoutube_video_img(String link, String searchFor, ImageView imageView, ImageView playbutton) {
        String vidid = link.replace(searchFor, "");
        String stringUrl = "https://img.youtube.com/vi/" + vidid + "/sddefault.jpg";
        playbutton.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(stringUrl)
                .apply(new RequestOptions().transform(new FitCenter(), new GranularRoundedCorners(64, 64, 0, 0)))
                .placeholder(R.drawable.placeholder)
                .into(imageView);



    }

    public void showAlert(int alertid) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With cancelling turned off, only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to delete this entry?");
        builder.setPositiveButton("Delete",
                (dialog, id) -> {

                    SQLiteDatabase database = myPersonalData.openDatabase(context);
                    // The row id is an int, so the where clause is built by concatenation. delete
                    // returns the number of affected rows, and anything above zero means the row
                    // was removed.
                    boolean deleted = database.delete("alerts", "_id" + "=" + alertid, null) > 0;


                    if (deleted) {
                        Toast.makeText(context, "DELETED", Toast.LENGTH_SHORT).show();
                        dialog.cancel();

                        // Starting AlertListActivity shows a list without the deleted row, instead
                        // of refreshing this adapter's cursor.
                        Intent intent = new Intent(context, AlertListActivity.class);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "ERROR", Toast.LENGTH_SHORT).show();

                        dialog.cancel();
                    }


                });
        builder.setNegativeButton("Cancel ",
                (dialog, id) -> {
                    dialog.cancel();
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
