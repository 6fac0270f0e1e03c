/*
 * Gson model for one state entry, with its "_id" and "state_name" kept as strings. It is filled
 * from the "states" array of BasicInfoModel.
 */
package com.zaltedex.sciencehindi_class_10.signin;

import com.google.gson.annotations.SerializedName;

public class StatesModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("state_name")
    private String state_name;

    public StatesModel(String _id, String state_name) {
        this._id = _id;
        this.state_name = state_name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
