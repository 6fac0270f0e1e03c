/*
 * Gson model for one app constant: an "_id", a "stringvalue" and a "title", all kept as strings.
 */
package com.zaltedex.sciencehindi_class_10.signin;

import com.google.gson.annotations.SerializedName;

public class ConstantModel {
    /**
     * The id stays a string here. Any number parsing is left to whoever reads it.
     */
    @SerializedName("_id")
    private String _id;
    @SerializedName("stringvalue")
    private String stringvalue;
    @SerializedName("title")
    private String title;

    public ConstantModel(String _id, String stringvalue, String title) {
        this._id = _id;
        this.stringvalue = stringvalue;
        this.title = title;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStringvalue() {
        return stringvalue;
    }

    public void setStringvalue(String stringvalue) {
        this.stringvalue = stringvalue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
