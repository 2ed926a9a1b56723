/*
 * Checks the database helper against real SQLite files: the copy from the assets must replace
 * whatever database file is there, an upgrade must end at version 2 even when its script fails,
 * and the script reader must split SQL text into statements.
 */
package com.nordatro.bendy;

import static com.nordatro.bendy.AppDriver.app;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static long count(SQLiteDatabase db, String sql) {
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    @Test
    public void theCopyReplacesTheFileAndIsUpgraded() {
        // An unrelated database at version 2 is put where the copy goes; afterwards its table
        // "other" must be gone, so the file was replaced and not just reopened.
        File file = app().getDatabasePath("bendy.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE other (x)");
        old.setVersion(2);
        old.close();

        DatabaseHelper helper = new DatabaseHelper(app());
        helper.copyDatabaseFromAssets();
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(0, count(db, "SELECT count(*) FROM sqlite_master WHERE name = 'other'"));
        assertEquals(5, count(db, "SELECT count(*) FROM puzzleset"));
        assertEquals(2, db.getVersion());
        assertEquals(1, count(db, "SELECT count(*) FROM puzzle WHERE title = 'Music' AND setid = 1"));
        assertEquals(4, count(db, "SELECT count(*) FROM word WHERE puzzleid = 9"));
        helper.close();
    }

    @Test
    public void aFailingUpgradeScriptStillOpensAtTheNewVersion() {
        DatabaseHelper helper = new DatabaseHelper(app());
        helper.copyDatabaseFromAssets();
        // Closing at version 1 makes the next open run the upgrade to version 2.
        helper.getWritableDatabase().setVersion(1);
        helper.close();

        // the script's rows are there already, so its first insert fails
        SQLiteDatabase db = helper.getWritableDatabase();
        // The version still moves to 2 and puzzle 9 keeps its 4 words, so the failed insert added
        // no duplicates.
        assertEquals(2, db.getVersion());
        assertEquals(4, count(db, "SELECT count(*) FROM word WHERE puzzleid = 9"));
        helper.close();
    }

    @Test
    public void sqlScriptsKeepLineBreaksAndSkipCommentsAndBlocks() throws Exception {
        String script = "-- a comment\n"
                + "INSERT INTO t\n  VALUES (1);\n"
                + "\n/* one line */\n"
                + "/* a block\nDROP TABLE t;\n*/\n"
                + "{ a brace block\nDROP TABLE u;\n}\n"
                + "DELETE FROM t; UPDATE t SET x = 2;\n";
        String[] sql = IoUtils.readSqlStatements(new BufferedReader(new StringReader(script)));
        // Comment lines, blank lines and both kinds of block are dropped; statements split at
        // semicolons, which are removed, a line's indentation is dropped and each line is joined
        // after a line break, while a statement that follows another on the same line keeps its
        // leading space.
        assertArrayEquals(new String[] {"\nINSERT INTO t\nVALUES (1)", "\nDELETE FROM t", " UPDATE t SET x = 2"}, sql);
    }
}
