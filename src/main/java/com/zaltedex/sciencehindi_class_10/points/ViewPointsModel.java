/*
 * Gson-mapped record for one points entry returned by the server. Each field is bound to its JSON
 * key through @SerializedName, and every value is kept as a String. DataAddActivity reads
 * content_type and contentid from these records to find the local row to mark. The constructor and
 * accessors only store and return the raw values.
 */
package com.zaltedex.sciencehindi_class_10.points;

import com.google.gson.annotations.SerializedName;

public class ViewPointsModel {
    @SerializedName("_id")
    private String _id;

    @SerializedName("userid")
    private String userid;

    /**
     * content_type and contentid are kept exactly as received, base64-encoded; DataAddActivity
     * decodes them into a table choice and a row key.
     */
    @SerializedName("content_type")
    private String content_type;

    @SerializedName("contentid")
    private String contentid;


    /**
     * points and dated stay as text; nothing here parses them into numbers or dates.
     */
    @SerializedName("points")
    private String points;


    @SerializedName("dated")
    private String dated;

    public ViewPointsModel(String _id, String userid, String content_type, String contentid, String points, String dated) {
        this._id = _id;
        this.userid = userid;
        this.content_type = content_type;
        this.contentid=contentid;
        this.points = points;
        this.dated = dated;
    }
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }



    /**
     * This getter and its setter keep the field's lowercase name, getcontent_type, and callers
     * must use that exact spelling.
     */
    public String getcontent_type() {
        return content_type;
    }

    public void setcontent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }


    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }


}
