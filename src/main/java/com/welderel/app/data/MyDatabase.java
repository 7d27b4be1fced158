/*
 * Opens a SQLite database file at version 1 and, the first time it is created, runs each statement
 * of an asset script against it in order. onUpgrade does nothing, so raising the version number
 * leaves the existing tables as they are.
 */
package com.welderel.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

// The network database; on first open it is filled from the SQL statements in assets/rs_map.sql.
public class MyDatabase extends SQLiteOpenHelper {
    private final Context context;

    public MyDatabase(Context context) {
        super(context, "rs_map.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (Scanner scanner = new Scanner(context.getAssets().open("rs_map.sql"), "UTF-8")) {
            // Splits only where a semicolon is followed by optional whitespace and a newline, so a
            // semicolon inside a line stays within one statement, and a final statement without a
            // trailing newline is still returned as the last token.
            scanner.useDelimiter(";\\s*\\n");
            while (scanner.hasNext())
                db.execSQL(scanner.next());
        } catch (IOException e) {
            // An unreadable script is rethrown unchecked, so opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
