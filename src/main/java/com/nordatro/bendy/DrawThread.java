/*
 * Runs a loop on its own thread. On each pass it locks the surface canvas, asks the LetterView to
 * redraw through postInvalidate while holding the surface holder's lock, and posts the canvas
 * back. The loop continues until setRunning(false) is called from another thread.
 */
package com.nordatro.bendy;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class DrawThread extends Thread {

    final LetterView view;
    /**
     * Volatile so a stop request from another thread ends the loop on its next check.
     */
    private volatile boolean running = false;
    private SurfaceHolder holder;

    public DrawThread(LetterView aView, SurfaceHolder surfaceHolder) {
        super();
        view = aView;
        holder = surfaceHolder;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public final void run() {
        Canvas canv;
        while (running) {
            canv = null;
            try {
                canv = holder.lockCanvas(null);
                synchronized (holder) {
                    view.postInvalidate();
                }
            } finally {
                // The finally block unlocks the canvas even when invalidation throws. lockCanvas
                // can return null, so only a locked canvas is posted.
                if (canv != null) {
                    holder.unlockCanvasAndPost(canv);
                }
            }
        }
    }
}
