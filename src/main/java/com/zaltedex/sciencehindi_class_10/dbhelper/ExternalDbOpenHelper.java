package com.zaltedex.sciencehindi_class_10.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets under the same name as the database. onCreate
 * and onUpgrade do nothing, so every table must already exist in that file.
 */
public  class ExternalDbOpenHelper extends SQLiteOpenHelper {

    //The app's database directory, as the framework reports it, with a trailing slash.
    private static String DB_PATH;

    private static String DB_NAME;

    private SQLiteDatabase mDataBase;

    private final Context mContext;

    private static final int DB_VERSION = 1;

    public ExternalDbOpenHelper(Context context, String databaseName) {
        super(context, databaseName, null, DB_VERSION);

        DB_PATH = context.getDatabasePath(databaseName).getParent() + "/";

        this.mContext = context;

        DB_NAME = databaseName;

        // The copy must run before getReadableDatabase, so that the handle opened next points at
        // the asset copy and not at an empty database made by the framework.
        copyDataBase();

        this.getReadableDatabase();
    }

    /**
     * Check if the database file exists.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Copies the database from the assets folder if it is not yet in the system folder
     */
    private void copyDataBase() {
        if (!checkDataBase()) {
            // Opening and closing first makes the framework create the databases directory and an
            // empty file, so the FileOutputStream below has somewhere to write. The copy then
            // overwrites that file.
            this.getReadableDatabase();
            this.close();
            try {
                //Copy the database from assets
                copyDBFile();
            } catch (IOException mIOException) {
                // Any read or write failure becomes an Error, which catch (Exception) blocks do
                // not catch.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder
     */
    private void copyDBFile() throws IOException {
        try (InputStream mInput = mContext.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
    }

    /**
     * Open the database, so we can query it
     *
     * @return the opened database
     * @throws SQLException if the database is unable to be opened/created
     */
    public SQLiteDatabase openDataBase() throws SQLException {

        // With CREATE_IF_NECESSARY, a missing file yields a new empty database rather than an
        // exception.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);

        return mDataBase;
    }

    /**
     * Closes the current database
     */
    @Override
    public synchronized void close() {
        // Closes the handle from openDataBase as well as the helper's own.
        if (mDataBase != null)
            mDataBase.close();

        super.close();
    }

    /**
     * Called by the SDK if a database needs to be created. The database is copied from the assets instead.
     *
     * @param db The database.
     */
    @Override
    public void onCreate( SQLiteDatabase db ) {}

    /**
     * Called by the SDK if the database version is increased. No schema changes are made.
     *
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
    }

}
