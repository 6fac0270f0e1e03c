/*
 * Gson maps one element of the leaderboard response array onto this class, pairing a testdata list
 * with a topperdata list. The adapter reads testdata from element 0 and topperdata from element 1.
 */
package com.zaltedex.sciencehindi_class_10.leaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestToppersModel {
    @SerializedName("testdata")
    private ArrayList<LessonsModel> testdata;

    @SerializedName("topperdata")
    private ArrayList<TopperModel> topperdata;

    public TestToppersModel(ArrayList<LessonsModel> testdata, ArrayList<TopperModel> topperdata) {
        this.testdata = testdata;
        this.topperdata = topperdata;
    }

    public ArrayList<LessonsModel> getTestdata() {
        return testdata;
    }

    public void setTestdata(ArrayList<LessonsModel> testdata) {
        this.testdata = testdata;
    }

    /**
     * Gson fills the topperdata field by its key and does not use this method, so renaming the
     * getter does not affect parsing.
     */
    public ArrayList<TopperModel> getTopperModels() {
        return topperdata;
    }

    public void setTopperModels(ArrayList<TopperModel> topperdata) {
        this.topperdata = topperdata;
    }
}
