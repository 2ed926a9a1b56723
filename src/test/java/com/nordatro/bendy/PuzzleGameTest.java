/*
 * Plays the first puzzle of the free set through touches dispatched to the puzzle screen's layout:
 * tracing and tapping words, mistakes and cleared letters, the score, the back confirmation, the
 * sound button and recreation. Before each test the app is reset and the puzzle opened from the
 * first set's list; the controller is kept so a test can pause or recreate the screen. A word's
 * cells are found by searching the grid read from the database.
 */
package com.nordatro.bendy;

import static com.nordatro.bendy.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** Plays the first puzzle of the free set, Colours: RED, TAN, BLUE, PINK, GOLD, GREY. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {

    private ActivityController<PuzzleActivity> controller;
    private PuzzleActivity puzzle;

    @Before
    public void setUp() {
        reset();
        new GamePreferences(app()).setScore(1, 10000); // a best score that this play won't beat
        controller = puzzle(list(0), 0);
        puzzle = controller.get();
    }

    private int[][] path(int word) {
        // The index is the word's position in puzzleWords; its text, with spaces taken out, is
        // searched for in the grid.
        return AppDriver.path(puzzle, puzzle.puzzleWords.get(word).text);
    }

    private boolean struck(int word) {
        // A found word is drawn struck through in its text view.
        return (puzzle.puzzleWords.get(word).view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private boolean played(int sound) {
        // The shadow of the sound pool records each resource that was played.
        return shadowOf(puzzle.soundPool).wasResourcePlayed(sound);
    }

    /**
     * Down and up on the same cell, each followed by settle, make one tap.
     */
    private void tap(int[] cell) {
        touch(puzzle, MotionEvent.ACTION_DOWN, cell);
        touch(puzzle, MotionEvent.ACTION_UP, cell);
    }

    @Test
    public void tracingFindsWordsAndCountsWrongPaths() {
        trace(puzzle, path(0));
        assertTrue(struck(0));
        assertTrue(played(R.raw.word_tone));

        int[][] blue = path(2);
        trace(puzzle, new int[][] {blue[0], blue[1]});
        // Two letters of BLUE are no word: the trace counts one mistake, its letters are cleared
        // and the miss sound plays.
        assertEquals(1, puzzle.mistakes);
        assertFalse(puzzle.letterView.hasChanges());
        assertTrue(played(R.raw.miss_gavel));

        // leaving the grid checks the trace as lifting does
        int[][] tan = path(1);
        touch(puzzle, MotionEvent.ACTION_DOWN, tan[0]);
        for (int[] cell : tan) touch(puzzle, MotionEvent.ACTION_MOVE, cell);
        // Row 0, column 5 lies just right of the five columns.
        touch(puzzle, MotionEvent.ACTION_MOVE, new int[] {0, 5});
        assertTrue(struck(1));
        // A word checked on leaving the grid adds no mistake.
        assertEquals(1, puzzle.mistakes);
    }

    @Test
    public void aCheckKeepsToTheTraceThatEndedWhileLaterTouchesGoOn() {
        int[][] red = path(0);
        int[][] tan = path(1);
        touch(puzzle, MotionEvent.ACTION_DOWN, red[0]);
        for (int[] cell : red) touch(puzzle, MotionEvent.ACTION_MOVE, cell);
        // hold blocks the single background thread, so the check queued by the lift waits while
        // the next press starts a new selection.
        CountDownLatch held = hold();
        press(puzzle, MotionEvent.ACTION_UP, red[red.length - 1]);
        press(puzzle, MotionEvent.ACTION_DOWN, tan[0]); // before the check has run
        held.countDown();
        settle();
        assertTrue(struck(0));
        for (int[] cell : red) assertTrue(puzzle.letterView.cells[cell[0]][cell[1]].found);
        assertFalse(puzzle.letterView.cells[tan[0][0]][tan[0][1]].found);
        // The check marked RED found but left the newer selection alone, so T is still selected.
        assertEquals("T", puzzle.letterView.getSelectedWord());
        assertEquals(0, puzzle.mistakes);
    }

    @Test
    public void tappingFindsWordsAndMissesOtherTaps() {
        click(puzzle, R.id.radioTap);
        for (int[] cell : path(0)) tap(cell);
        assertTrue(struck(0)); // found as soon as it is spelled

        int[][] tan = path(1);
        tap(tan[0]);
        tap(new int[] {4, 4});
        assertTrue(played(R.raw.miss_gavel));
        // A tap that can't extend the selection plays the miss sound but keeps the selection and
        // counts no mistake.
        assertEquals("T", puzzle.letterView.getSelectedWord());
        assertEquals(0, puzzle.mistakes);

        click(puzzle, R.id.btClear);
        assertEquals("", puzzle.letterView.getSelectedWord());
        // Clearing a started selection counts as a mistake.
        assertEquals(1, puzzle.mistakes);

        tap(tan[0]);
        tap(tan[1]);
        tap(tan[1]); // ends the selection: TA is no word
        assertEquals(2, puzzle.mistakes);
        assertFalse(puzzle.letterView.hasChanges());

        tap(tan[0]);
        controller.pause(); // an unfinished selection is settled
        settle();
        assertEquals(3, puzzle.mistakes);
    }

    @Test
    public void theScoreFallsWithTimeMistakesAndClearedLetters() {
        trace(puzzle, path(0)); // a bonus: nothing cleared before it
        int[][] blue = path(2);
        trace(puzzle, new int[][] {blue[0], blue[1]}); // a mistake, two letters cleared
        trace(puzzle, path(1)); // no bonus after the clear
        assertEquals(1, puzzle.bonusWords);
        assertEquals(2, puzzle.letterView.getPenaltyCount());
        // After 10000 ms with one mistake, two cleared letters and one bonus word, the expected
        // 590 is written as 600 less three tens plus 20.
        assertEquals(600 - 10 - 10 - 10 + 20, puzzle.calculateScore(10000));
        // After an hour, 3600000 ms, the expected score is 50.
        assertEquals(50, puzzle.calculateScore(3600000));
    }

    @Test
    public void backAsksToQuitOnlyOnceAWordIsFound() {
        trace(puzzle, path(0));
        puzzle.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonCancel).performClick();
        assertFalse(confirm.isShowing());
        // Cancel only closes the dialog; the puzzle goes on.
        assertFalse(puzzle.isFinishing());

        puzzle.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        settle();
        assertTrue(puzzle.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(puzzle).getResultCode());

        PuzzleActivity fresh = puzzle(list(0), 0).get();
        fresh.onBackPressed();
        settle();
        // A puzzle with no word found yet finishes on back with no dialog.
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void theSoundButtonFlipsTheSettingAndItsIcon() {
        ImageButton btSound = (ImageButton) puzzle.findViewById(R.id.btSound);
        // Each click flips the stored sound setting and swaps the button's icon to match.
        click(puzzle, R.id.btSound);
        assertFalse(new GamePreferences(app()).getSound());
        assertEquals(R.drawable.ic_lock_ringer_off, shadowOf(btSound.getDrawable()).getCreatedFromResId());
        click(puzzle, R.id.btSound);
        assertTrue(new GamePreferences(app()).getSound());
        assertEquals(R.drawable.ic_lock_ringer_on, shadowOf(btSound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recreatingKeepsFoundWordsCellsAndTheBestScore() {
        int[][] red = path(0);
        trace(puzzle, red);
        // recreate destroys and rebuilds the screen, so found words, found cells and letters must
        // all come back.
        controller.recreate();
        settle();
        puzzle = controller.get();
        assertTrue(struck(0));
        assertFalse(struck(1));
        for (int[] cell : red) assertTrue(puzzle.letterView.cells[cell[0]][cell[1]].found);
        assertFalse(puzzle.letterView.cells[4][4].found);
        // The letters come back too: RED's second cell still holds E.
        assertEquals("E", puzzle.letterView.cells[red[1][0]][red[1][1]].letter);

        traceAll(puzzle);
        assertTrue(puzzle.isComplete());
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessageExtra)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        // The finish dialog's extra text stays empty, and after OK the stored best of 10000 is
        // kept.
        assertEquals(10000, new GamePreferences(app()).getScore(1));
    }
}
