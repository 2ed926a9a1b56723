/*
 * Robolectric tests of the puzzle list screen: it shows the puzzles of a set in title order, with
 * each stored best score and a checkmark beside any puzzle that has one. The tests store scores
 * through GamePreferences before opening the list, then solve puzzles and pass each result back to
 * the list by hand. They rely on the row at position p belonging to puzzle id p+1.
 */
package com.nordatro.bendy;

import static com.nordatro.bendy.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleListTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Builds a fresh row through the adapter with no recycled view, so the checkmark reflects the
     * adapter's current data.
     */
    private static boolean checked(PuzzleListActivity list, int position) {
        return list.listView.getAdapter().getView(position, null, list.listView)
                .findViewById(R.id.imageCheckmark).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsTheSetInTitleOrderWithBestScores() {
        // Stored under puzzle id 2, so it should appear in row 1 once the list loads.
        new GamePreferences(app()).setScore(2, 640);
        PuzzleListActivity list = list(0);
        String[] titles = {"Colours", "Desserts", "Music", "Weather"}; // Music comes from the version 2 script
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], rowText(list.listView, i, R.id.tvPuzzleTitle));
        }
        assertEquals("640", rowText(list.listView, 1, R.id.tvScore));
        assertTrue(checked(list, 1));
        // A puzzle with no stored score shows empty score text and no checkmark.
        assertEquals("", rowText(list.listView, 0, R.id.tvScore));
        assertFalse(checked(list, 0));
    }

    /** Solves the puzzle at that position and brings its result back to the list. */
    private static String[] solve(PuzzleListActivity list, int position) {
        PuzzleActivity puzzle = puzzle(list, position).get();
        traceAll(puzzle);
        // Read before OK is clicked, because clicking OK finishes the puzzle.
        String extra = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessageExtra)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        assertTrue(puzzle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
        // Robolectric does not carry results between activities by itself, so the puzzle's result
        // is fed to the list here.
        shadowOf(list).receiveResult(puzzle.getIntent(), Activity.RESULT_OK, shadowOf(puzzle).getResultIntent());
        // Returns the extra message, the score text now shown in the row, and the puzzle's own
        // score.
        return new String[] {extra, rowText(list.listView, position, R.id.tvScore), String.valueOf(puzzle.score)};
    }

    @Test
    public void aBetterScoreIsShownAndAWorseOneKeepsTheBest() {
        // Row 1 starts with a best of 10000 that its solve is expected not to beat, while row 0
        // has no best yet.
        new GamePreferences(app()).setScore(2, 10000);
        PuzzleListActivity list = list(0);

        String[] better = solve(list, 0);
        assertEquals(list.getString(R.string.strBestTimeMsg), better[0]);
        assertEquals(better[2], better[1]);
        assertTrue(checked(list, 0));
        assertEquals(Integer.parseInt(better[2]), new GamePreferences(app()).getScore(1));

        String[] worse = solve(list, 1);
        // No best-time message appears when the stored best is kept.
        assertEquals("", worse[0]);
        assertEquals("10000", worse[1]);
        assertEquals(10000, new GamePreferences(app()).getScore(2));
    }
}
