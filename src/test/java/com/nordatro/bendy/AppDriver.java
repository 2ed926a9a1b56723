package com.nordatro.bendy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.nordatro.bendy.error.IabHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Drives the app through its own screens, as a player would. */
final class AppDriver {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();

    /**
     * Each test starts a fresh process: no database helper yet, nothing owned. The app's tasks
     * run one at a time on a background thread, as AsyncTask runs them, and are counted.
     */
    static void reset() {
        BendyActivity.databaseHelper = null;
        IabHelper.setOwnedForTest();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    /** Waits for the app's background tasks and runs what they post to the main thread. */
    static void settle() {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10); // real time: the background threads run on the real clock
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("background work did not finish");
    }

    static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app as Android starts it, through its launch intent. */
    static MainActivity start() {
        return AppDriver.<MainActivity>launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).get();
    }

    /** The screen that the given one opened last. */
    static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen was opened");
        return launch(intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void clickRow(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        settle();
    }

    /** The text of a row's child view, made by the list's own adapter. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The sets screen, reached from the main screen once help has been seen. */
    static PuzzleSetActivity sets() {
        new GamePreferences(app()).setHelpShown(true);
        MainActivity main = start();
        click(main, R.id.btPlay);
        return AppDriver.<PuzzleSetActivity>next(main).get();
    }

    static PuzzleListActivity list(int setPosition) {
        PuzzleSetActivity sets = sets();
        clickRow(sets.listView, setPosition);
        return AppDriver.<PuzzleListActivity>next(sets).get();
    }

    static ActivityController<PuzzleActivity> puzzle(PuzzleListActivity list, int position) {
        clickRow(list.listView, position);
        return next(list);
    }

    /** Keeps the app's background tasks waiting until the returned latch is counted down. */
    static CountDownLatch hold() {
        CountDownLatch latch = new CountDownLatch(1);
        background.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return latch;
    }

    /** A touch at a cell's centre, in the coordinates of the layout that holds the grid. */
    static void press(PuzzleActivity activity, int action, int[] cell) {
        LetterView view = activity.letterView;
        float size = Math.min(view.getWidth(), view.getHeight()) / 5f;
        MotionEvent event = MotionEvent.obtain(0, 0, action,
                view.getLeft() + (cell[1] + 0.5f) * size, view.getTop() + (cell[0] + 0.5f) * size, 0);
        activity.findViewById(R.id.screenPuzzle).dispatchTouchEvent(event);
    }

    /** A touch, and then what it started. */
    static void touch(PuzzleActivity activity, int action, int[] cell) {
        press(activity, action, cell);
        settle();
    }

    static void trace(PuzzleActivity activity, int[][] cells) {
        touch(activity, MotionEvent.ACTION_DOWN, cells[0]);
        for (int[] cell : cells) {
            touch(activity, MotionEvent.ACTION_MOVE, cell);
        }
        touch(activity, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    static void traceAll(PuzzleActivity activity) {
        for (WordHolder word : new ArrayList<WordHolder>(activity.puzzleWords)) {
            trace(activity, path(activity, word.text));
        }
    }

    /** The cells where a word lies in the puzzle's grid, read from the database. */
    static int[][] path(PuzzleActivity activity, String word) {
        Cursor cursor = activity.getDatabaseHelper().loadGridRows(activity.getDatabase(), activity.puzzleId);
        List<String> rows = new ArrayList<String>();
        for (; !cursor.isAfterLast(); cursor.moveToNext()) rows.add(cursor.getString(0));
        cursor.close();
        String letters = word.replace(" ", "");
        int[][] path = new int[letters.length()][];
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 5; c++) {
                if (follow(rows, letters, 0, r, c, path)) return path;
            }
        }
        throw new AssertionError(word + " is not in the grid");
    }

    private static boolean follow(List<String> rows, String letters, int i, int r, int c, int[][] path) {
        if (r < 0 || c < 0 || r >= 5 || c >= 5 || rows.get(r).charAt(c) != letters.charAt(i)) return false;
        for (int j = 0; j < i; j++) {
            if (path[j][0] == r && path[j][1] == c) return false;
        }
        path[i] = new int[] {r, c};
        return i == letters.length() - 1
                || follow(rows, letters, i + 1, r + 1, c, path) || follow(rows, letters, i + 1, r - 1, c, path)
                || follow(rows, letters, i + 1, r, c + 1, path) || follow(rows, letters, i + 1, r, c - 1, path);
    }
}
