package com.nordatro.bendy;

import android.graphics.Paint;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Checks a letter selection against the puzzle words and updates the board with the
 * outcome.
 */
final class SaveProgressTask extends AsyncTask<Object, Void, Object> {

  final PuzzleActivity activity;
  /**
   * Set only when doInBackground returns true, so onPostExecute reads it only on that branch.
   */
  private WordHolder word;
  /**
   * The selection as it stood when the check started, taken on the UI thread: later touches
   * change the view's selection while the check runs.
   */
  private final ArrayList<LetterView.CellTag> selection;
  private final String selectedWord;

  // background
  @Override
  protected final Object doInBackground(Object... params) {
    boolean foundWord = false;
    if (activity.isRemainingWord(selectedWord)) {
        activity.removeRemainingWord(selectedWord);

        word = activity.findWord(selectedWord);
        foundWord  = true;
    }
    return foundWord;
  }

  // UI thread
  @Override
  protected final void onPostExecute(Object param) {
      super.onPostExecute(param);

      if ((Boolean)param) {
          word.view.setPaintFlags(word.view.getPaintFlags()
                  | Paint.STRIKE_THRU_TEXT_FLAG);

          activity.letterView.markSelectionFound(selection);
          activity.playSound(1);
          activity.bonusWords += activity.letterView.getBonus();

          // Feedback code 1 marks a found word, 2 completion and 3 a miss.
          if (activity.isComplete()) {
              activity.playSound(2);
              // The timer is stopped before its elapsed time is read, so the score uses the final
              // value plus any paused time.
              activity.timer.stop();

              activity.score = activity.calculateScore(activity.timer.getElapsed() + activity.pausedMillis);

              String bestScoreMessage = activity.isBestScore() ? (String)activity.getResources().getText(R.string.strBestTimeMsg) : "";
              activity.showPuzzleMessage(bestScoreMessage);
      }
      } else {
      // An empty selection is neither cleared nor counted as a mistake, nor is one that later
      // touches have replaced.
      if (activity.letterView.hasSelection() && activity.letterView.isSelection(selection)) {
          activity.playSound(3);
          activity.letterView.clearSelection();
          activity.mistakes++;
      }
      }
  }
  
  SaveProgressTask(PuzzleActivity activity) {
      this.activity = activity;
      selection = activity.letterView.getSelection();
      selectedWord = activity.letterView.getSelectedWord();
  }
  
}
