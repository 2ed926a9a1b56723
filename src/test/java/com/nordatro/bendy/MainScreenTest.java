/*
 * Starts the app through its launch intent and checks the main screen: its two buttons, help
 * opened by the first play only, and sound switched off in settings showing up in a puzzle's state
 * and icon.
 */
package com.nordatro.bendy;

import static com.nordatro.bendy.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Clears the shared database helper and routes the app's tasks through the counted
        // background thread, so each test starts fresh and settle can wait for them.
        reset();
    }

    @Test
    public void appStartsAtTheMainScreen() {
        MainActivity main = start();
        assertEquals("Play", ((Button) main.findViewById(R.id.btPlay)).getText().toString());
        assertEquals("Settings", ((Button) main.findViewById(R.id.btSettings)).getText().toString());
    }

    @Test
    public void firstPlayShowsHelpThenTheSets() {
        MainActivity main = start();
        click(main, R.id.btPlay);
        HelpActivity help = AppDriver.<HelpActivity>next(main).get();
        click(help, R.id.btClose);
        assertTrue(help.isFinishing());

        // Opening help stored that it was shown, so the same button now opens the sets screen.
        click(main, R.id.btPlay);
        assertTrue(next(main).get() instanceof PuzzleSetActivity);
    }

    @Test
    public void soundTurnedOffInSettingsReachesThePuzzle() {
        MainActivity main = start();
        click(main, R.id.btSettings);
        SettingsActivity settings = AppDriver.<SettingsActivity>next(main).get();
        click(settings, R.id.radioSoundOff);
        click(settings, R.id.btDone);
        assertTrue(settings.isFinishing());
        assertFalse(new GamePreferences(app()).getSound());

        // list(0) starts a new main screen, so the setting must come from the stored preferences
        // and not from the first screen.
        PuzzleActivity puzzle = puzzle(list(0), 0).get();
        assertFalse(puzzle.soundOn);
        ImageButton btSound = (ImageButton) puzzle.findViewById(R.id.btSound);
        assertEquals(R.drawable.ic_lock_ringer_off, shadowOf(btSound.getDrawable()).getCreatedFromResId());
    }
}
