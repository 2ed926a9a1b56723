/*
 * Manages the game's SQLite database, which ships as an asset and is copied into the app's
 * database path. The helper reads the schema version from a resource. Upgrades run SQL scripts
 * from assets one version step at a time. Static and instance query methods return puzzle sets,
 * puzzles, grid rows and words. Puzzle, grid-row and word queries add the stored display setting
 * from GamePreferences as a suffix to the table name, so each display has its own tables.
 */
package com.nordatro.bendy;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The same name serves as the asset file name and the on-device database name.
     */
    private static String databaseName = "bendy.sqlite";
    private static String databaseDirPath = "/" + Environment.getDataDirectory() + "/data/com.example.app/databases" + "/";
    private static String databasePath = databaseDirPath + databaseName;

    private boolean created = false;
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, context.getResources().getInteger(R.integer.databaseVersion));
        this.context = context;

        // The path from the Context replaces the default built in the static initializer; the copy
        // writes to this path.
        databasePath = context.getDatabasePath(databaseName).getAbsolutePath();
    }


    /**
     * Overwrites the on-device database with the bundled asset copy. An IOException is turned into
     * an Error, which stops the app rather than leaving a half-copied file in use.
     */
    public final void copyDatabaseFromAssets() {

        // Opening the database first makes SQLiteOpenHelper create the file and its directory, so
        // the copy has a target.
        getWritableDatabase();
        created = true;

        if (created) {
            try {
                // The helper's connection is closed before its file is overwritten.
                close();
                InputStream istream = context.getAssets().open(databaseName);
                OutputStream ostream = new FileOutputStream(databasePath);
                IoUtils.copyStream(istream, ostream);
                // Reopening after the copy registers the copied file with the helper. It is then
                // closed again so that later callers get a fresh handle.
                getWritableDatabase().close();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        created = true;
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the SQL script from assets for each version step up to the new version.
        try {
            for (int i = oldVersion; i < newVersion; i++) {
                InputStream inputStream = null;
                String sqlFile = "";
                // Each step maps its target version to a script. Going from version 1 to 3 looks
                // for scripts for versions 2 and 3. Only version 2 has one, so the step to 3 logs
                // an empty name and runs nothing.
                switch (i + 1) {
                    case 2: {
                        sqlFile = "upgrade_db_to_v2.sql";
                        break;
                    }
                }

                Log.v("DatabaseHelper", "onUpgrade: looking for resource file " + sqlFile);

                if (!sqlFile.isEmpty()) {
                    inputStream = context.getResources().getAssets().open(sqlFile);
                }

                if (inputStream != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String[] sqlList = IoUtils.readSqlStatements(reader);

                    for (String sql : sqlList) {
                        // Statements run one at a time in file order, as IoUtils split them on
                        // semicolons.
                        db.execSQL(sql);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed. The statements and steps after it do not run,
            // yet the open still succeeds with the new version number.
            e.printStackTrace();
        }
    }


    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }


    /**
     * Returns every puzzle set as a PuzzleSetItem (id, title), ordered by id. On an SQLException
     * the error is logged and the rows read so far are returned, so the list may be empty.
     */
    public static List loadPuzzleSets(SQLiteDatabase db) {

        List sets = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = db.query("puzzleset", new String[]{"_id", "title"},
                    null, null, null, null, "_id");

            cursor.moveToFirst();

            // The loop is bounded by getCount, so an empty result yields an empty list even though
            // moveToFirst failed.
            for (int i = 0; i < cursor.getCount(); i++) {
                PuzzleSetItem prow = new PuzzleSetItem(cursor.getShort(0), cursor.getString(1));
                sets.add(prow);
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            Log.v("DatabaseHelper", e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return sets;
    }


    /**
     * Lists the puzzles of one set and level, sorted by upper-cased title, as PuzzleInfo holding
     * id, title and the grid size from maxx and maxy.
     */
    public final List loadPuzzles(SQLiteDatabase db, int setId, int level) {

        Cursor cursor = null;
        List prows = new ArrayList();

        try {
            GamePreferences prefs = new GamePreferences(context);
            String display = prefs.getDisplay();
            cursor = db.query("puzzle" + display, new String[]{"_id", "title", "maxx", "maxy"},
                    "setid = ? and level = ?", new String[]{Integer.toString(setId), Integer.toString(level)}, null, null, "uppertitle");
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                PuzzleInfo prow = new PuzzleInfo(cursor.getShort(0), cursor.getString(1), cursor.getShort(2), cursor.getShort(3));
                prows.add(prow);
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            Log.v("DatabaseHelper", e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return prows;
    }


    /**
     * Returns the rows of letters for a puzzle in rownum order. The cursor is already moved to its
     * first row, and the caller owns and must close it.
     */
    public final Cursor loadGridRows(SQLiteDatabase db, int puzzleId) {

        GamePreferences prefs = new GamePreferences(context);
        String display = prefs.getDisplay();
        Cursor cursor = db.query("gridrow" + display, new String[]{"letters"}, "puzzleid = ?",
                new String[]{Integer.toString(puzzleId)}, null, null, "rownum");

        cursor.moveToFirst();
        return cursor;
    }


    /**
     * Returns the puzzle's words in no set order as an open cursor on its first row; the caller
     * closes it.
     */
    public final Cursor loadWords(SQLiteDatabase db, int puzzleId) {

        GamePreferences prefs = new GamePreferences(context);
        String display = prefs.getDisplay();
        Cursor cursor = db.query("word" + display, new String[]{"word"}, "puzzleid = ?",
                new String[]{Integer.toString(puzzleId)}, null, null, null);

        cursor.moveToFirst();
        return cursor;
    }
}
