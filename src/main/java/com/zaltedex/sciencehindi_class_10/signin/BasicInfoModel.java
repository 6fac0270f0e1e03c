/*
 * Gson model for one basic-info entry. The "states" array becomes StatesModel items and
 * "appconstants" becomes ConstantModel items. A key missing from the JSON leaves its list null.
 */
package com.zaltedex.sciencehindi_class_10.signin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BasicInfoModel {
    @SerializedName("states")
    private ArrayList<StatesModel> states;
    @SerializedName("appconstants")
    private ArrayList<ConstantModel> appconstants;

    public BasicInfoModel(ArrayList<StatesModel> states, ArrayList<ConstantModel> appconstants) {
        this.states = states;
        this.appconstants = appconstants;
    }

    /**
     * The getters return the stored list itself, so changing it changes this model.
     */
    public ArrayList<StatesModel> getStates() {
        return states;
    }

    public void setStates(ArrayList<StatesModel> states) {
        this.states = states;
    }

    public ArrayList<ConstantModel> getAppconstants() {
        return appconstants;
    }

    public void setAppconstants(ArrayList<ConstantModel> appconstants) {
        this.appconstants = appconstants;
    }
}
