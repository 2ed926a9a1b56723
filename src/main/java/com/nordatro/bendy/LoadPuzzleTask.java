/*
 * Loads one puzzle off the UI thread and then shows it. The background step reads the sound
 * setting, loads the sounds, fills the letter grid from the database unless state is being
 * restored, and builds puzzleWords from the word rows. onPostExecute sets the title and word
 * texts. On a fresh start it seeds remainingWords; on a restore it strikes through every word that
 * isRemainingWord rejects. It then dismisses the loading dialog.
 */
package com.nordatro.bendy;

import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

final class LoadPuzzleTask extends AsyncTask<Object, Void, String> {

  final PuzzleActivity activity;

  // background
  @Override
  protected final String doInBackground(Object... params) {
    return loadWords();
  }

  // UI thread
  @Override
  protected final void onPostExecute(String param) {
    super.onPostExecute(param);

    ((TextView)activity.findViewById(R.id.pzTitle)).setText(activity.title);

    activity.updateSoundButton();

    for (int i=0; i<activity.puzzleWords.size(); i++) {
    WordHolder holder = activity.puzzleWords.get(i);

        holder.view.setText(holder.text);
        if (!activity.restoreState) {
            // Spaces are removed, so "ICE CREAM" is kept as "ICECREAM" while the view still shows
            // the spaced text.
            activity.remainingWords.add(holder.text.replaceAll(" ", ""));
        }
    }

    activity.letterView.refresh();
    // strike through any words already found
    if (activity.restoreState) {
        Log.v("PuzzleActivity", "onPostExecute remainingWords = " + activity.remainingWords);
    for (int i=0; i<activity.puzzleWords.size(); i++) {
        WordHolder holder = activity.puzzleWords.get(i);
        
        Log.v("PuzzleActivity", "onPostExecute checking if previously found: " +holder.text);
        
        // Words that isRemainingWord rejects on a restore are struck through again.
        if (!activity.isRemainingWord(holder.text)) {
        // crossed off previously
            Log.v("PuzzleActivity", "onResume crossing off word "  +holder.text);
        holder.view.setPaintFlags(holder.view.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
    }
    try {
        activity.loadingDialog.dismiss();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }  // end onPostExecute
  
  LoadPuzzleTask(PuzzleActivity activity) {
      this.activity = activity;
  }

  private String loadWords() {
    try {
      try {
      activity.store = new GamePreferences(activity);
      activity.soundOn = activity.store.getSound();
      activity.loadSounds();

      if (!activity.restoreState) {
          Cursor c = activity.getDatabaseHelper().loadGridRows(activity.getDatabase(), activity.puzzleId);

          activity.letterView.setLetters(c);
          c.close();
      }

      // Cleared first so that a reload does not append a second copy of each word.
      activity.puzzleWords.clear();

      Cursor cursor = activity.getDatabaseHelper().loadWords(activity.getDatabase(), activity.puzzleId);
      int j = cursor.getCount();
      for (int i=0; i<j; i++) {
          WordHolder word = new WordHolder(activity);
          word.text = cursor.getString(0).trim();
          // Row i takes the view whose id is named word(i+1), so the layout needs one such id per
          // word row; for example, the third row goes to word3.
          word.view = activity.findViewById(activity.getResources().getIdentifier("word"+(i+1), "id", activity.getPackageName()));
          activity.puzzleWords.add(word);

          cursor.moveToNext();
      }
      cursor.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
    } finally {
    }

    return null;
  }

}
