/*
 * Robolectric tests of the puzzle set screen, which lists five sets with a Play, Buy or Coming
 * soon button per row. Clicking a row opens its puzzle list, starts a purchase through IabHelper,
 * or shows a message. IabHelper.setOwnedForTest decides which product ids count as owned. A
 * purchase of any other product fails at once, so the tests can check both paths.
 */
package com.nordatro.bendy;

import static com.nordatro.bendy.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.nordatro.bendy.error.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSetTest {

    @Before
    public void setUp() {
        reset();
    }

    private static String label(PuzzleSetActivity sets, int position) {
        return rowText(sets.listView, position, R.id.buttonBuy);
    }

    @Test
    public void listsTheBundledSets() {
        PuzzleSetActivity sets = sets();
        assertEquals(5, sets.listView.getAdapter().getCount());
        assertEquals("Starter", rowText(sets.listView, 0, R.id.tvPuzzleSetTitle));
        String[] labels = {"Play", "Buy", "Buy", "Buy", "Coming soon"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(sets, i));
        }
    }

    @Test
    public void aPlaySetOpensItsPuzzleList() {
        PuzzleSetActivity sets = sets();
        clickRow(sets.listView, 0);
        // Row 0 opens set id 1, which holds four puzzles.
        PuzzleListActivity list = AppDriver.<PuzzleListActivity>next(sets).get();
        assertEquals(1, list.puzzleSetId);
        assertEquals(4, list.listView.getAdapter().getCount());
    }

    @Test
    public void buyingUnpaidKeepsTheSetForSale() {
        PuzzleSetActivity sets = sets();
        // With nothing owned, the purchase reports failure right away with response 3, so the
        // label stays Buy and nothing is stored.
        clickRow(sets.listView, 1);
        assertEquals("Buy", label(sets, 1));
        // The loading dialog shown for the purchase must be closed even after the purchase fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        assertFalse(new GamePreferences(app()).isPurchased(2));
    }

    @Test
    public void buyingAnOwnedSetOpensItForGood() {
        IabHelper.setOwnedForTest("puzzleset2");
        PuzzleSetActivity sets = sets();
        clickRow(sets.listView, 1);
        assertEquals("Play", label(sets, 1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the owned products and opening a new screen shows the purchase was kept in
        // preferences.
        IabHelper.setOwnedForTest();
        assertEquals("Play", label(sets(), 1));
    }

    @Test
    public void aComingSoonSetShowsAMessage() {
        PuzzleSetActivity sets = sets();
        // Row 4 is the coming-soon set, and its dialog closes on OK.
        clickRow(sets.listView, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(sets.getString(R.string.strComingSoon),
                ((TextView) dialog.findViewById(R.id.textMessage)).getText().toString());
        dialog.findViewById(R.id.buttonOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ownedProductsAreStoredAtStart() {
        // The inventory read when the screen starts holds puzzleset3, so set 3 in row 2 is stored
        // as purchased while row 1 stays Buy.
        IabHelper.setOwnedForTest("puzzleset3");
        PuzzleSetActivity sets = sets();
        assertTrue(new GamePreferences(app()).isPurchased(3));
        assertEquals("Play", label(sets, 2));
        assertEquals("Buy", label(sets, 1));
    }
}
