package com.zaltedex.sciencehindi_class_10.leaderboard;

import com.google.gson.annotations.SerializedName;

/**
 * One topper of the leaderboard. The adapter Base64-decodes each value before showing it.
 */
public class TopperModel {
    @SerializedName("toppername")
    private String toppername;
    @SerializedName("testscore")
    private String testscore;
    @SerializedName("photo")
    private String photo;

    public String getToppername() {
        return toppername;
    }

    public String getTestscore() {
        return testscore;
    }

    public String getPhoto() {
        return photo;
    }
}
