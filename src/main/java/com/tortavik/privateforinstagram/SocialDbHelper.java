/*
 * Gives access to a prebuilt SQLite database that ships in the app assets and is copied to a fixed
 * path on first use. Callers run prepareDatabase to make sure the file exists, then openDatabase
 * to fill the database field that every query, insert and delete uses, and close at the end. The
 * data methods catch every exception, print it and return their default result instead of
 * throwing.
 */
package com.tortavik.privateforinstagram;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SocialDbHelper extends SQLiteOpenHelper {

    /**
     * Fixed directory where the database is checked for and copied to; databaseExists creates it
     * if it is missing.
     */
    private static String databasePath = "/data/data/com.tortavik.likeforlikes/databases/";
    /**
     * The same name is used for the asset, the copied file and the helper's own database.
     */
    private static String databaseName = "socialbase.db3";
    private final Context context;
    /**
     * Set only by openDatabase; while it is null, the data methods end in their catch blocks.
     */
    private SQLiteDatabase database;

    // constructor

    public SocialDbHelper(Context context) {
        // Uses version 1 with empty onCreate and onUpgrade, because the schema comes from the
        // copied asset file rather than from SQL here.
        super(context, databaseName, null, 1);
        this.context = context;


    }

    // check if database exists
    private boolean databaseExists() {
        SQLiteDatabase db = null;
        // A failed read-only open throws SQLiteException and leaves db null, which counts as the
        // file being absent.
        try {
            File file = new File(databasePath);
            if (!file.exists()) {

                file.mkdir();

            }
            db = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database doesn't exist
        }
        if (db != null) {
            // The check only needs to know that the open worked, so the handle is closed at once.
            db.close();
        }
        return db != null;
    }

    // copy database from assets

    private void copyDatabaseFromAssets() throws IOException {

        InputStream dbInputStream = context.getAssets().open(databaseName);
        String outFileName = databasePath + databaseName;
        OutputStream dbOutputStream = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies up to 1024 bytes per pass; read returns -1 at the end of the stream, which ends
        // the loop.
        while ((length = dbInputStream.read(buffer)) > 0) {
            dbOutputStream.write(buffer, 0, length);
        }
        dbOutputStream.flush();
        dbOutputStream.close();
        dbInputStream.close();
    }

    // load the accounts of one network
    public ArrayList<SocialAccount> getAccountsByNetwork(String network) {
        ArrayList<SocialAccount> socialList = new ArrayList<SocialAccount>();
        try {
            String sql = "SELECT * FROM tblsocial WHERE network1=?";
            // The array fills the ? placeholder, so the network value is bound as a parameter
            // rather than spliced into the SQL text.
            Cursor cursor = database.rawQuery(sql, new String[]{network});
            // On an empty result, isAfterLast is already true, so the loop is skipped and the list
            // stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // SELECT * is read by position: column 0 is taken as the id, column 1 as the
                // username and column 2 as the network, so this depends on the table's column
                // order.
                SocialAccount account = new SocialAccount(cursor.getString(1), cursor.getString(2), cursor.getInt(0));
                socialList.add(account);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return socialList;
    }

    public void prepareDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (dbExist) {
            // do nothing: database already exist

        } else {
            // database does not exist, copy it from assets
            getReadableDatabase();

            try {
                close();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A copy failure becomes an Error, so callers that catch IOException will not see
                // it.
                throw new Error("Error copying database");
            }
        }
    }

    public boolean insertAccount(String username, String network) {
        try {
            String sql = "INSERT INTO tblsocial (username1, network1) VALUES (?,?)";
            // Only username1 and network1 are given; _id is left to the table.
            database.execSQL(sql, new Object[]{username, network});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void onCreate(SQLiteDatabase db) {

    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean deleteAccount(String id) {
        try {

            String sql = "DELETE FROM tblsocial WHERE _id=?";
            database.execSQL(sql, new Object[]{id});
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return true;

    }

    public boolean deleteAllAccounts() {
        try {
            String sql = "DELETE FROM tblsocial";
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Returns true only when a row has this id.
     */
    public boolean verifyAccount(String id) {
        boolean present = false;
        try {
            String sql = "SELECT username1 FROM tblsocial WHERE _id=?";
            Cursor cursor = database.rawQuery(sql, new String[]{id});
            // moveToFirst is true exactly when the query returned at least one row.
            present = cursor.moveToFirst();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return present;
        }
        return present;

    }

    @Override
    public synchronized void close() {
        // Closes the handle opened by openDatabase as well as any database that the base helper
        // opened.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public boolean deleteGoogleEntries() {
        try {

            // Removes every row with the network code GE and leaves rows of other networks.
            String sql = "DELETE FROM tblsocial WHERE network1='GE'";
            database.execSQL(sql);
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return true;

    }

    public boolean deleteTelegramEntries() {
        try {

            // Removes every row with the network code TG and leaves rows of other networks.
            String sql = "DELETE FROM tblsocial WHERE network1='TG'";
            database.execSQL(sql);
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return true;

    }

}
