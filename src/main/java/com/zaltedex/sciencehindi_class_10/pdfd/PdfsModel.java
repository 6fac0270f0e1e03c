/*
 * Holds one PDF entry that Gson builds from JSON, mapping the keys _id, title, detail and pdflink
 * onto private fields. There are no setters, so values come only from deserialization and are read
 * back through the getters.
 */
package com.zaltedex.sciencehindi_class_10.pdfd;

import com.google.gson.annotations.SerializedName;

/**
 * One old-paper entry. Every value arrives Base64-encoded; the adapter decodes them.
 */
public class PdfsModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;
    @SerializedName("pdflink")
    private String pdflink;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getPdflink() {
        return pdflink;
    }
}
