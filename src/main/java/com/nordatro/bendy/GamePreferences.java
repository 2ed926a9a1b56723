/*
 * Wraps four SharedPreferences files: settings, saved puzzle state, per-puzzle scores and
 * purchases. Each getter supplies its own default. Each setter commits synchronously and then
 * tells BackupManager that data changed, so the values take part in backup. Cell-level puzzle
 * state uses composite keys built from a prefix, a row and a column. Puzzle id 1 counts as
 * purchased whether or not a flag is stored.
 */
package com.nordatro.bendy;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class GamePreferences {

    private static String puzzlePrefsName = "puzzle";
    private static String puzzleRowsKey = "puzzle_rows";
    private static String puzzleColsKey = "puzzle_cols";
    private static String puzzleLetterKey = "puzzle_letter";
    private static String letterFoundKey = "letter_found";

    private static String settingsPrefsName = "settings";
    private static String displayKey = "display";
    private static String soundKey = "sound";
    private static String helpKey = "help";

    private static String scoresPrefsName = "scores";
    private static String purchasesPrefsName = "purchases";

    private SharedPreferences settingsPrefs;
    private SharedPreferences puzzlePrefs;
    private SharedPreferences scoresPrefs;
    private SharedPreferences purchasesPrefs;

    private Context context;


    public GamePreferences(Context context) {

        this.context = context;

        settingsPrefs = context.getSharedPreferences(settingsPrefsName, Context.MODE_PRIVATE);
        scoresPrefs = context.getSharedPreferences(scoresPrefsName, Context.MODE_PRIVATE);
        puzzlePrefs = context.getSharedPreferences(puzzlePrefsName, Context.MODE_PRIVATE);
        purchasesPrefs = context.getSharedPreferences(purchasesPrefsName, Context.MODE_PRIVATE);
    }


    /**
     * Sound defaults to on until a value is stored.
     */
    public final Boolean getSound() {

        return settingsPrefs.getBoolean(soundKey, true);
    }


    public final void setSound(Boolean sound) {

        Editor editor = settingsPrefs.edit();
        editor.putBoolean(soundKey, sound);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    public final Boolean getHelpShown() {

        return settingsPrefs.getBoolean(helpKey, false);
    }


    public final void setHelpShown(Boolean helpShown) {

        Editor editor = settingsPrefs.edit();
        editor.putBoolean(helpKey, helpShown);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    /**
     * The returned value is used as a table-name suffix by DatabaseHelper, so changing it switches
     * which puzzle tables are read.
     */
    public final String getDisplay() {

        return settingsPrefs.getString(displayKey, "");
    }


    public final void setDisplay(String display) {

        Editor editor = settingsPrefs.edit();
        editor.putString(displayKey, display);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    /**
     * Scores are keyed by the id's decimal text. The long here and the int in setScore therefore
     * reach the same entry for equal values. Unplayed puzzles score 0.
     */
    public final int getScore(long puzzleId) {

        return scoresPrefs.getInt(String.valueOf(puzzleId), 0);
    }


    public final void setScore(int puzzleId, int score) {

        Editor editor = scoresPrefs.edit();
        editor.putInt(String.valueOf(puzzleId), score);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    /**
     * Builds keys such as "puzzle_letter-3-7" for row 3, column 7. Each cell therefore gets its
     * own letter and found-flag entry within the puzzle file.
     */
    private static String makeKey(String keyPrefix, int row, int col) {

        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(keyPrefix);
        keyBuilder.append("-");
        keyBuilder.append(row);
        keyBuilder.append("-");
        keyBuilder.append(col);
        return keyBuilder.toString();
    }


    /**
     * With nothing saved, the grid is taken as 10 rows and 10 columns.
     */
    public final int getPuzzleRows() {

        return puzzlePrefs.getInt(puzzleRowsKey, 10);
    }


    public final void setPuzzleRows(int rows) {

        Editor editor = puzzlePrefs.edit();
        editor.putInt(puzzleRowsKey, rows);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    public final int getPuzzleCols() {

        return puzzlePrefs.getInt(puzzleColsKey, 10);
    }


    public final void setPuzzleCols(int cols) {

        Editor editor = puzzlePrefs.edit();
        editor.putInt(puzzleColsKey, cols);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    /**
     * Returns the stored letter for a cell, or an empty string when no letter has been saved.
     */
    public final String getPuzzleLetter(int row, int col) {

        return puzzlePrefs.getString(makeKey(puzzleLetterKey, row, col), "");
    }


    public final void setPuzzleLetter(int row, int col, String letter) {

        Editor editor = puzzlePrefs.edit();
        editor.putString(makeKey(puzzleLetterKey, row, col), letter);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    public final Boolean getLetterFound(int row, int col) {

        return puzzlePrefs.getBoolean(makeKey(letterFoundKey, row, col), false);
    }


    public final void setLetterFound(int row, int col, Boolean found) {

        Editor editor = puzzlePrefs.edit();
        editor.putBoolean(makeKey(letterFoundKey, row, col), found);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    public final Boolean isPurchased(int puzzleId) {

        Boolean result = checkPurchase(String.valueOf(puzzleId));

        return result;
    }


    /**
     * The comparison is on the decimal string. Only "1" matches, so ids such as "10" still read
     * the purchases file.
     */
    private Boolean checkPurchase(String puzzleIdStr) {

        Boolean result = false;

        if (puzzleIdStr.equalsIgnoreCase("1")) {
            // Always purchased
            result = true;
        } else {
            result = purchasesPrefs.getBoolean(puzzleIdStr, false);
        }
        return result;
    }


    public final void setPurchased(int puzzleId) {

        String puzzleIdStr = String.valueOf(puzzleId);

        Editor editor = purchasesPrefs.edit();
        editor.putBoolean(puzzleIdStr, true);
        editor.commit();

        BackupManager backup = new BackupManager(context);
        backup.dataChanged();
    }


    public final void clearPurchased(int puzzleId) {

        String puzzleIdStr = String.valueOf(puzzleId);
        // Removal is skipped when the id is not recorded as purchased, which avoids a needless
        // commit and backup notice.
        boolean purchased = checkPurchase(puzzleIdStr);

        if (purchased) {
            Editor editor = purchasesPrefs.edit();
            editor.remove(puzzleIdStr);
            editor.commit();

            BackupManager backup = new BackupManager(context);
            backup.dataChanged();
        }
    }
}
