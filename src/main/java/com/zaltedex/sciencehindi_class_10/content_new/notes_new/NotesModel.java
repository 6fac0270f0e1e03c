/*
 * Holds one short note's five string values, filled by Gson from the @SerializedName keys or by
 * the constructor in the order NotesListActivity reads the cursor.
 */
package com.zaltedex.sciencehindi_class_10.content_new.notes_new;

import com.google.gson.annotations.SerializedName;

/**
 * One short note, from the API or from a short_notes_new row, whose column order the constructor
 * follows.
 */
public class NotesModel {
    @SerializedName("_id")
    private String _id;
    /**
     * SlidingNotes_Adapter passes title and detail through decodeBase64 before showing them.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;
    @SerializedName("lessonid")
    private String lessonid;
    /**
     * Kept as a String, because NotesListActivity reads column 4 with getString.
     */
    @SerializedName("status")
    private String status;

    /**
     * The order is _id, title, detail, lessonid, status, matching the cursor indexes 0 to 4.
     */
    public NotesModel(String _id, String title, String detail, String lessonid, String status) {
        this._id = _id;
        this.title = title;
        this.detail = detail;
        this.lessonid = lessonid;
        this.status = status;
    }

    public String get_id() {
        return _id;
    }

    public String gettitle() {
        return title;
    }

    public String getdetail() {
        return detail;
    }

    public String getlessonid() {
        return lessonid;
    }

    public String getStatus() {
        return status;
    }
}
