/*
 * Holds one question's eleven values, set either by Gson through the @SerializedName keys or by
 * the constructor. It has getters only, so an instance never changes after it is built.
 */
package com.zaltedex.sciencehindi_class_10.content_new.mcqs;

import com.google.gson.annotations.SerializedName;

/**
 * One MCQ, from the API (Sno, chaptid and the texts Base64) or from a mcq_new row, whose column
 * order the constructor follows.
 */
public class MCQModel {
    /**
     * The JSON key match is case-sensitive, so the capital S must match the key exactly.
     */
    @SerializedName("Sno")
    private String Sno;
    @SerializedName("question")
    private String question;
    @SerializedName("opta")
    private String opta;
    @SerializedName("optb")
    private String optb;
    @SerializedName("optc")
    private String optc;
    @SerializedName("optd")
    private String optd;
    @SerializedName("ans")
    private String ans;
    @SerializedName("explanation")
    private String explanation;
    @SerializedName("img")
    private String img;
    @SerializedName("chaptid")
    private String chaptid;
    /**
     * Gson parses the JSON value into an int, unlike the string fields.
     */
    @SerializedName("status")
    private int status;

    /**
     * Arguments follow the mcq_new column order, so a caller reading the cursor by index must keep
     * that order. Swapping two String arguments still compiles but mixes up the values.
     */
    public MCQModel(String Sno, String question, String opta, String optb, String optc, String optd, String ans, String explanation, String img, String chaptid, int status) {
        this.Sno = Sno;
        this.question = question;
        this.opta = opta;
        this.optb = optb;
        this.optc = optc;
        this.optd = optd;
        this.ans = ans;
        this.explanation = explanation;
        this.img = img;
        this.chaptid = chaptid;
        this.status = status;
    }

    public String getSno() {
        return Sno;
    }

    public String getQuestion() {
        return question;
    }

    public String getOpta() {
        return opta;
    }

    public String getOptb() {
        return optb;
    }

    public String getOptc() {
        return optc;
    }

    public String getOptd() {
        return optd;
    }

    public String getAns() {
        return ans;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getImg() {
        return img;
    }

    public String getChaptid() {
        return chaptid;
    }

    public int getStatus() {
        return status;
    }
}
