package com.zaltedex.sciencehindi_class_10.alerts;

import com.google.gson.annotations.SerializedName;

/**
 * One alert from the notification API, kept as a row of the local alerts table.
 */
public class AlertsListModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("link")
    private String link;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }
}
