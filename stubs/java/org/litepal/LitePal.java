// Stand-in for the LitePal library (org.litepal): holds the context its SQLite store is opened with.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    /** Called once from the Application's onCreate. */
    public static synchronized void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made on first use, one per model class
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return helper.getWritableDatabase();
    }
}
