package com.zaltedex.sciencehindi_class_10.alerts;

import android.content.Context;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.dbhelper.ExternalDbOpenHelper;

/**
 * Helper over the app's content database, which holds the alerts table.
 */
public class SqliteHelperClass extends ExternalDbOpenHelper {

    public SqliteHelperClass(Context context) {
        super(context, MyPersonalData.dbname());
    }
}
