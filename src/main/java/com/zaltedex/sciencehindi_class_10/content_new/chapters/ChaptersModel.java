/*
 * Holds one lesson row. It serves as the Gson target for the chapters API, using the
 * @SerializedName keys, and as the row built from the local progress query. Every field is a
 * String, including score and totalpoints, which the adapter parses to ints.
 */
package com.zaltedex.sciencehindi_class_10.content_new.chapters;

import com.google.gson.annotations.SerializedName;

public class ChaptersModel {

    /**
     * From the API this goes through decodeBase64 and parseInt before it is inserted. From the
     * query it is the table's _id read as a string.
     */
    @SerializedName("_id")
    private String _id;

    @SerializedName("lesson_name")
    private String lesson_name;

    @SerializedName("lesson_detail")
    private String lesson_detail;

    @SerializedName("lesson_img")
    private String lesson_img;

    @SerializedName("catid")
    private String catid;

    /**
     * Not written to lessonnew by insertchapters. The local query computes it as the count of MCQs
     * plus notes for the lesson, for example 12 + 8 = 20.
     */
    public String getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(String totalpoints) {
        this.totalpoints = totalpoints;
    }

    /**
     * From the query this is the number of MCQs and notes with status=1. The adapter treats null
     * or empty as 0.
     */
    @SerializedName("score")
    private String score;

    @SerializedName("status")
    private String status;

    @SerializedName("totalpoints")
    private String totalpoints;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getLesson_detail() {
        return lesson_detail;
    }

    public void setLesson_detail(String lesson_detail) {
        this.lesson_detail = lesson_detail;
    }

    public String getLesson_img() {
        return lesson_img;
    }

    public void setLesson_img(String lesson_img) {
        this.lesson_img = lesson_img;
    }

    /**
     * The argument order differs from the field order: catid comes before score, and lesson_img
     * comes after score. The query-based caller relies on that order.
     */
    public ChaptersModel(String _id, String lesson_name, String lesson_detail, String catid,
                         String score, String lesson_img, String status, String totalpoints) {
        this._id = _id;
        this.lesson_name = lesson_name;
        this.lesson_detail = lesson_detail;
        this.lesson_img = lesson_img;
        this.catid=catid;
        this.score=score;
        this.status=status;
        this.totalpoints = totalpoints;
    }
}
