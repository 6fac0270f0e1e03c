/*
 * Gson maps each JSON key to the field of the same name through @SerializedName. The class has
 * only getters, so an instance is filled by deserialization and then read back.
 * ProfileEditActivity, for example, prefills its form from username, dob, district, phonenumber,
 * gender and state.
 */
package com.zaltedex.sciencehindi_class_10.signin;

import com.google.gson.annotations.SerializedName;

/**
 * One user record from the sign-in and profile replies, stored as JSON under "signindata" and
 * "profiledata". Every value is a string.
 */
public class UserInfoAddModel {
    /**
     * A key absent from the JSON leaves its field null, because Gson sets only the keys it finds.
     */
    @SerializedName("userid")
    private String userid;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("photo")
    private String photo;
    @SerializedName("realphoto")
    private String realphoto;
    /**
     * gender and state are matched against spinner options by exact string equality when the
     * profile form is filled.
     */
    @SerializedName("gender")
    private String gender;
    @SerializedName("dob")
    private String dob;
    @SerializedName("state")
    private String state;
    @SerializedName("district")
    private String district;
    /**
     * This can hold the literal text "null" for an account without a number, which the profile
     * form shows as an empty field.
     */
    @SerializedName("phonenumber")
    private String phonenumber;
    @SerializedName("self")
    private String self;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRealphoto() {
        return realphoto;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSelf() {
        return self;
    }
}
