/*
 * Measures wall-clock time in milliseconds from construction until the first call to stop.
 */
package com.nordatro.bendy;

public final class ElapsedTimer {

    long fallbackMillis = 10L;
    long startMillis = 0L;
    long elapsedMillis = 0L;

    public ElapsedTimer() {

        startMillis = System.currentTimeMillis();
    }


    public final void stop() {

        // stop clears startMillis, so a second stop keeps the first reading.
        if (startMillis > 0) {
            elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis < 0) {
                // A clock that moved backwards gives a negative difference, which is replaced by
                // the small fallback.
                elapsedMillis = fallbackMillis;
            }
        }
        startMillis = 0L;
    }


    public final int getElapsed() {

        return Math.round(elapsedMillis);
    }
}
