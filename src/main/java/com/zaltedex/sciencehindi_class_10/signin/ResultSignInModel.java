/*
 * Gson model for a sign-in or profile reply: a "result" string plus a "usersdata" array parsed
 * into UserInfoAddModel items. The list is null when the key is absent.
 */
package com.zaltedex.sciencehindi_class_10.signin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultSignInModel {
    @SerializedName("result")
    private String result;
    @SerializedName("usersdata")
    private ArrayList<UserInfoAddModel> usersdata;

    public ResultSignInModel(String result, ArrayList<UserInfoAddModel> usersdata) {
        this.result = result;
        this.usersdata = usersdata;
    }

    public ArrayList<UserInfoAddModel> getUsersdata() {
        return usersdata;
    }

    public void setUsersdata(ArrayList<UserInfoAddModel> usersdata) {
        this.usersdata = usersdata;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
