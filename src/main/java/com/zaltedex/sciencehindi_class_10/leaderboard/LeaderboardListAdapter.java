/*
 * Binds the leaderboard response to RecyclerView rows. It reads a list of at least two elements:
 * row 0 shows the user's rank and score from element 0's first testdata entry, and rows 1 to n
 * show the n toppers from element 1's topper list. The row count and the view type are both worked
 * out from that topper list's size. Text values are Base64-decoded through MyPersonalData before
 * display, and photos load through Glide as circle crops.
 */
package com.zaltedex.sciencehindi_class_10.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

import java.util.List;

public class LeaderboardListAdapter extends RecyclerView.Adapter<LeaderboardListAdapter.PageViewHolder> {
    Context context;
    List<TestToppersModel> testToppersModels;
    MyPersonalData myPersonalData;

    private static final int Layout_one = 0;
    private static final int Layout_two = 1;
    private static final int Layout_three = 2;

    public LeaderboardListAdapter(Context context, List<TestToppersModel> testToppersModels) {
        this.context = context;
        this.testToppersModels = testToppersModels;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 toppers, position 0 is the header and positions 1 to 3 are topper rows.
        if (position < 1) {
            return Layout_one;
        } else if (position < testToppersModels.get(1).getTopperModels().size() + 1) {

            return Layout_two;
        } else {
            return Layout_three;
        }
    }


    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Created here because onCreateViewHolder always runs before any binding, and
        // onBindViewHolder decodes through this object.
        myPersonalData = new MyPersonalData(context);
        View view;
        PageViewHolder viewHolder;
        if (viewType == Layout_one) {
            // The header row uses its own layout; both other types inflate the topper layout.
            view = LayoutInflater.from(context).inflate(R.layout.single_toppers_info, viewGroup, false);
            viewHolder = new PageViewHolder(view);

        } else if (viewType == Layout_two) {
            view = LayoutInflater.from(context).inflate(R.layout.topper_single, viewGroup, false);
            viewHolder = new PageViewHolder(view);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.topper_single, viewGroup, false);
            viewHolder = new PageViewHolder(view);


        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, final int position) {

        if (position < 1) {
            // With position 0, this reads the first testdata entry of element 0.
            LessonsModel lessonsModel = testToppersModels.get(0).getTestdata().get(position);
            holder.testname.setText(myPersonalData.decodeBase64(lessonsModel.getYourrank()));
            // A null or empty score shows as "0"; otherwise the decoded text is shown as it
            // stands.
            String score = "0";
            if (lessonsModel.getScore() != null && !lessonsModel.getScore().equals("")) {
                score = myPersonalData.decodeBase64(lessonsModel.getScore());
            }
            holder.totlattempt.setText(score);
        } else if (position < testToppersModels.get(1).getTopperModels().size() + 1) {
            // The rank label follows the row position, so position 1 shows "#1".
            holder.sno.setText("#" + position);
            // Subtracting one skips the header row, so row 1 binds topper index 0.
            TopperModel topperModel = testToppersModels.get(1).getTopperModels().get(position - 1);
            holder.name.setText(myPersonalData.decodeBase64(topperModel.getToppername()));
            // The decoded score is parsed as a double and rounded up, so "72.3" shows as 73.
            int score = (int) Math.ceil(Double.parseDouble(myPersonalData.decodeBase64(topperModel.getTestscore())));
            holder.score.setText(score + "");
            // The user drawable shows while the photo loads, and the image is cropped to a circle.
            RequestOptions cropOptions = RequestOptions.circleCropTransform();
            Glide.with(context).load(myPersonalData.decodeBase64(topperModel.getPhoto()))
                    .placeholder(context.getResources().getDrawable(R.drawable.user))
                    .apply(cropOptions)
                    .into(holder.userphoto);

        }

    }

    @Override
    public int getItemCount() {
        // One header plus one row per topper: 5 toppers give 6 rows.
        return testToppersModels.get(1).getTopperModels().size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
        /**
         * One holder class serves both layouts and looks up every id; binding touches only the
         * views that belong to the row's type.
         */
        TextView name, score, detail, sno, totlattempt, testname;
        ImageView userphoto;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            detail = itemView.findViewById(R.id.detail);
            name = itemView.findViewById(R.id.name);
            userphoto = itemView.findViewById(R.id.userphoto);
            score = itemView.findViewById(R.id.score);
            totlattempt = itemView.findViewById(R.id.totlattempt);
            sno = itemView.findViewById(R.id.sno);
            testname = itemView.findViewById(R.id.testname);
        }
    }
}
