/*
 * One row of a puzzle list: id, title and grid size are fixed when it is made, while the best
 * score starts at 0 and is set afterwards.
 */
package com.nordatro.bendy;

/**
 * One puzzle of a set, as listed: its id, title, grid size and best score.
 */
public final class PuzzleInfo {

    private final int id;
    private final String title;
    private final int maxX;
    private final int maxY;
    /**
     * Stays 0 until setScore is called; setScore stores any value as given.
     */
    private int score = 0;

    public PuzzleInfo(int id, String title, int maxX, int maxY) {
        this.id = id;
        this.title = title;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getMaxX() {
        return maxX;
    }

    public final int getMaxY() {
        return maxY;
    }
}
