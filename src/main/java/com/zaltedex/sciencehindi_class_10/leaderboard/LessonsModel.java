/*
 * Gson maps one testdata entry of the leaderboard response onto this class, which has a getter and
 * a setter for each of its nine string fields. The @SerializedName keys bind each field to its
 * JSON name, so a Java field can be renamed while parsing keeps working, but changing a key stops
 * that value from being read. The leaderboard adapter reads only yourrank and score, and decodes
 * both from Base64 before display.
 */
package com.zaltedex.sciencehindi_class_10.leaderboard;

import com.google.gson.annotations.SerializedName;

public class LessonsModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("lesson_eng")
    private String lesson_eng;
    @SerializedName("lesson_hin")
    private String lesson_hin;
    @SerializedName("lesson_img")
    private String lesson_img;

    @SerializedName("usersnum")
    private String usersnum;

    @SerializedName("totalcount")
    private String totalcount;

    /**
     * Base64 text that the adapter decodes and shows in the header row's testname view.
     */
    @SerializedName("yourrank")
    private String yourrank;

    /**
     * May be null or empty, in which case the adapter shows "0" instead of decoding it.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("lessoncat")
    private String lessoncat;

    /**
     * The parameter order differs from the field order: lessoncat comes third, and totalcount
     * comes before usersnum.
     */
    public LessonsModel(String _id, String lesson_eng, String lessoncat, String lesson_hin, String lesson_img, String totalcount, String usersnum, String yourrank, String score) {
        this._id = _id;
        this.lesson_eng = lesson_eng;
        this.lesson_hin = lesson_hin;
        this.lesson_img = lesson_img;
        this.usersnum = usersnum;
        this.totalcount = totalcount;
        this.yourrank = yourrank;
        this.score = score;
        this.lessoncat = lessoncat;
    }

    public String getLessoncat() {
        return lessoncat;
    }

    public void setLessoncat(String lessoncat) {
        this.lessoncat = lessoncat;
    }

    public String getYourrank() {
        return yourrank;
    }

    public void setYourrank(String yourrank) {
        this.yourrank = yourrank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUsersnum() {
        return usersnum;
    }

    public void setUsersnum(String usersnum) {
        this.usersnum = usersnum;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLesson_eng() {
        return lesson_eng;
    }

    public void setLesson_eng(String lesson_eng) {
        this.lesson_eng = lesson_eng;
    }

    public String getLesson_hin() {
        return lesson_hin;
    }

    public void setLesson_hin(String lesson_hin) {
        this.lesson_hin = lesson_hin;
    }

    public String getLesson_img() {
        return lesson_img;
    }

    public void setLesson_img(String lesson_img) {
        this.lesson_img = lesson_img;
    }
}
